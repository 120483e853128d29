/*
 * Single-method hook through which back-key presses reach a fragment.
 */
package com.zaldanor.receipt.common.callback;

/**
 * Implemented by fragments that take over the back key; the host activity forwards its
 * onBackPressed here instead of running the default handling.
 */
public interface BackPressHandler {
    void handleBackPress();
}
