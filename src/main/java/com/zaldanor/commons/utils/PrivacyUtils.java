/*
 * Answers whether privacy-policy consent must be asked for; the answer never changes.
 */
package com.zaldanor.commons.utils;

/**
 * Whether the user has to accept the privacy policy before using the app.
 */
public class PrivacyUtils {

    /**
     * Consent is asked of every user; whether it was given is kept by the caller.
     */
    public static boolean isPrivacyPolicyRequired() {
        return true;
    }
}
