/*
 * Builds a POST call to the password-update endpoint from an email, a new password and a
 * verification code, and reads back a success flag. The constructor only stores the three values.
 * getParams checks them in order and throws ApiException naming the endpoint at the first null
 * one, so a missing value is caught before anything is sent. parseResponse fills isSuccess from
 * the reply, and getPath, getHttpMethods and requiresAuth tell the caller where and how to send
 * the call. equals compares the three inputs and the parsed result together.
 */
package com.TorreNix.generatedAPI.user;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdatePasswordRequest extends ApiRequest implements ApiRequest2, Serializable {
    protected String email;
    protected String password;
    protected String verifyCode;
    /**
     * Null until parseResponse succeeds. After that it holds the reply's is_success value.
     */
    protected Boolean isSuccess;
    @Override
    public void parseResponse(JSONObject rv) throws Exception {
        // A missing key is treated as a malformed reply and aborts parsing, so isSuccess and
        // parsedAt keep their old values.
        if (!rv.has("is_success"))
            throw new ApiException("isSuccess is missing in api UpdatePassword");
        isSuccess =  readBoolean(rv, "is_success");
        // parsedAt is stamped only after every required field has been read, so it marks a
        // complete parse.
        this.parsedAt = new Date();
    }
    // constructor use param
    public UpdatePasswordRequest(String email, String password, String verifyCode){
        this.email = email;
        this.password = password;
        this.verifyCode = verifyCode;
    }
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The checks run in field order and stop at the first failure, so if both email and
        // password are null the exception names only email.
        if (email == null)
            throw new ApiException("email is null in "+ endpoint());
        params.put("email", email);
        if (password == null)
            throw new ApiException("password is null in "+ endpoint());
        params.put("password", password);
        if (verifyCode == null)
            throw new ApiException("verifyCode is null in "+ endpoint());
        // The server key is snake_case verify_code, while the field name is camelCase.
        params.put("verify_code", verifyCode);
        return params;
    }

    @Override
    public Map<String, File> getFiles() {
        Map<String, File> files = new HashMap<>();
        // This call sends no uploads, and an empty map is returned rather than null.
        return files;
    }

    @Override
    public String getPath() {
        return endpoint();
    }

    public static String endpoint() {
        return "v3/user/update_password";
    }

    @Override
    public boolean requiresAuth() {
        // This call needs an authenticated session, unlike VerifyCodeCheckRequest, which also
        // posts an email and a code.
        return true;
    }

    @Override
    public String[] getHttpMethods() {
        String[] t = { "post" };return t;
    }
    @Override
    public boolean equals(Object s) {
        if (s == null || !(s instanceof UpdatePasswordRequest))
            return false;
        UpdatePasswordRequest service = (UpdatePasswordRequest) s;
        // Two field values match when both are null or when this value equals the other. For
        // example, null against "a" fails the first clause of the pair, and "a" against null fails
        // the second because "a".equals(null) is false.
        return
                (this.email != null || service.email == null) && (this.email == null || this.email.equals(service.email)) &&
                (this.password != null || service.password == null) && (this.password == null || this.password.equals(service.password)) &&
                (this.verifyCode != null || service.verifyCode == null) && (this.verifyCode == null || this.verifyCode.equals(service.verifyCode)) &&
                (this.isSuccess != null || service.isSuccess == null) && (this.isSuccess == null || this.isSuccess.equals(service.isSuccess));
    }

} // end of Request class
