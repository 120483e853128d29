/*
 * Converts server error codes and thrown exceptions into user-facing text and error Resources. An
 * ErrorCode is localised through a string resource named after its lower-cased constant name,
 * falling back to that raw name. The toErrorResource methods log the throwable, wrap it, store an
 * API status in udf1 and use the network message for connection failures.
 */
package com.zaldanor.receipt.common.util;

import android.content.res.Resources;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.base.BaseModel;
import com.zaldanor.commons.exception.ApiException;
import com.zaldanor.commons.exception.ConnectionException;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.model.data.Resource;

public class ErrorMapper {

    public static String getLocalizedName(ErrorCode code) {
        return getString(code.name().toLowerCase());
    }

    public static String getLocalizedNameById(Long codeValue) {
        if (codeValue == null) {
            return "";
        }
        return getLocalizedName(ErrorCode.fromValue(codeValue.intValue()));
    }

    /**
     * Resources.getText(id, null) returns the null default when the identifier does not resolve,
     * which triggers the fallback to the raw name.
     */
    private static String getString(String name) {
        Resources resources = ReceiptApp.getAppContext().getResources();
        @SuppressWarnings("ConstantConditions")
        CharSequence result = resources.getText(resources.getIdentifier(name, "string",
                ReceiptApp.getAppContext().getPackageName()), null);
        return result != null ? result.toString() : name;
    }

    /**
     * Keeps the exception's own message for API errors; only the numeric status goes into udf1.
     */
    public static <T extends ApiRequest & ApiRequest2> Resource<T> toErrorResource(Throwable e) {
        LogUtils.logError(e);
        Resource<T> apiResponse = Resource.error(e.getMessage(), null, e);
        if (e instanceof ApiException) {
            apiResponse.setUdf1((long) ((ApiException) e).toApiStatus().getCode());
        } else if (e instanceof ConnectionException) {
            apiResponse.message = ResourceUtils.getStringById(R.string.error_network_connection);
        }
        return apiResponse;
    }

    /**
     * Unlike toErrorResource, this also replaces an API error's message with the localised
     * ErrorCode name, in addition to storing the code.
     */
    public static <T extends BaseModel> Resource<T> toErrorResourceWithCode(Throwable e) {
        LogUtils.logError(e);
        Resource<T> apiResponse = Resource.error(e.getMessage(), null, e);
        if (e instanceof ApiException) {
            int code = ((ApiException) e).toApiStatus().getCode();
            ErrorCode errorCode = ErrorCode.fromValue(code);
            apiResponse.setUdf1((long) code);
            apiResponse.message = ErrorMapper.getLocalizedName(errorCode);
        } else if (e instanceof ConnectionException) {
            apiResponse.message = ResourceUtils.getStringById(R.string.error_network_connection);
        }
        return apiResponse;
    }

    /**
     * The null check runs before unboxing, so a missing code is simply no match.
     */
    public static boolean matchesCode(Long resolvedCode, ErrorCode unauthorized) {
        return resolvedCode != null && resolvedCode == unauthorized.value;
    }
}
