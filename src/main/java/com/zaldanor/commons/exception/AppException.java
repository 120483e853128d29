/*
 * Checked, so callers must catch or declare it; getCode returns exactly the code the two-argument
 * constructor received.
 */
package com.zaldanor.commons.exception;

/**
 * Base of the app's own checked failures; carries an error code (0 when none is given).
 */
public class AppException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public AppException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public AppException(String msg) {
        this(msg, 0);
    }

    public int getCode() {
        return code;
    }
}
