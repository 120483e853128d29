/*
 * Asks the server whether a verification code matches an email, sending both in a POST that needs
 * no authentication and reading back an is_success flag. getParams requires both values and throws
 * ApiException naming the endpoint if either one is null. parseResponse stores the flag and stamps
 * parsedAt. The class has the same shape as UpdatePasswordRequest, without the password.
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

public class VerifyCodeCheckRequest extends ApiRequest implements ApiRequest2, Serializable {
    protected String email;
    protected String verifyCode;
    protected Boolean isSuccess;
    @Override
    public void parseResponse(JSONObject rv) throws Exception {
        // A missing key throws before anything is assigned, so isSuccess and parsedAt keep their
        // previous values.
        if (!rv.has("is_success"))
            throw new ApiException("isSuccess is missing in api VerifyCodeCheck");
        isSuccess =  readBoolean(rv, "is_success");
        this.parsedAt = new Date();
    }
    // constructor use param
    public VerifyCodeCheckRequest(String email, String verifyCode){
        this.email = email;
        this.verifyCode = verifyCode;
    }
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // email is checked first, so when both values are null the exception names email.
        if (email == null)
            throw new ApiException("email is null in "+ endpoint());
        params.put("email", email);
        if (verifyCode == null)
            throw new ApiException("verifyCode is null in "+ endpoint());
        params.put("verify_code", verifyCode);
        return params;
    }

    @Override
    public Map<String, File> getFiles() {
        Map<String, File> files = new HashMap<>();
        return files;
    }

    @Override
    public String getPath() {
        return endpoint();
    }

    public static String endpoint() {
        return "v3/user/verify_code_check";
    }

    @Override
    public boolean requiresAuth() {
        // The server can be called without an existing session.
        return false;
    }

    @Override
    public String[] getHttpMethods() {
        String[] t = { "post" };return t;
    }
    @Override
    public boolean equals(Object s) {
        if (s == null || !(s instanceof VerifyCodeCheckRequest))
            return false;
        VerifyCodeCheckRequest service = (VerifyCodeCheckRequest) s;
        // isSuccess is part of the comparison, so a parsed request whose flag is set does not
        // equal an unparsed one with the same email and code.
        return
                (this.email != null || service.email == null) && (this.email == null || this.email.equals(service.email)) &&
                (this.verifyCode != null || service.verifyCode == null) && (this.verifyCode == null || this.verifyCode.equals(service.verifyCode)) &&
                (this.isSuccess != null || service.isSuccess == null) && (this.isSuccess == null || this.isSuccess.equals(service.isSuccess));
    }

} // end of Request class
