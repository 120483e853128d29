/*
 * Signals a failure to reach the server, such as no network or an I/O error.
 */
package com.zaldanor.commons.exception;

public class ConnectionException extends AppException {

    private static final long serialVersionUID = 1L;

    public ConnectionException(String msg) {
        super(msg);
    }

}
