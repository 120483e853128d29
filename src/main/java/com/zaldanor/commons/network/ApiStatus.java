/*
 * Wraps a server ErrorCode so one equals method can compare it with another ApiStatus, a raw
 * Integer code or an ErrorCode.
 */
package com.zaldanor.commons.network;

import com.TorreNix.generatedAPI.api.ErrorCode;

import java.io.Serializable;

public class ApiStatus implements Serializable {

    private final ErrorCode _status;

    public ApiStatus(ErrorCode status){
        this._status = status;
    }

    public int getCode() {
        return _status.value;
    }

    public boolean equalsRawCode(ApiStatus map) {
        return map.getCode() == getCode();
    }

    public boolean equalsInteger(Integer map){
        return getCode() == map.intValue();
    }

    public boolean equalsErrorCode(ErrorCode map){
        return _status != null && _status.equals(map);
    }

    /**
     * Dispatches on the argument's type. An ApiStatus or an Integer is compared by numeric code,
     * so a status whose code is 3 equals Integer 3. An ErrorCode is compared with
     * ErrorCode.equals, and anything else, including null, is unequal.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof ApiStatus ? equalsRawCode((ApiStatus) object) :
                (object instanceof Integer ? equalsInteger((Integer) object) :
                        (object instanceof ErrorCode ? equalsErrorCode((ErrorCode) object) : false));
    }

}
