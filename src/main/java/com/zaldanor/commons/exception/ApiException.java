/*
 * Carries a server error message and numeric code; toApiStatus maps that code through
 * ErrorCode.fromValue and wraps the result in an ApiStatus.
 */
package com.zaldanor.commons.exception;

import com.TorreNix.generatedAPI.api.ErrorCode;
import com.zaldanor.commons.network.ApiStatus;

public class ApiException extends AppException {

    public ApiException(String msg, int code) {
        super(msg, code);
    }

    public ApiStatus toApiStatus() {
        ErrorCode ec = ErrorCode.fromValue(getCode());
        return new ApiStatus(ec);
    }
}
