/*
 * Unchecked, so the generated requests and enum lookups can throw it without declaring it.
 */
package com.TorreNix.generatedAPI.base;

/**
 * Thrown when a request is built with a missing required param, or when a reply or an enum code
 * cannot be read.
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ApiException(String msg) {
        super(msg);
    }
}
