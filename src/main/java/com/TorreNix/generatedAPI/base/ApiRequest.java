/*
 * The request classes extend this base; they set parsedAt as the last step of parseResponse and
 * can read their reply fields with readBoolean.
 */
package com.TorreNix.generatedAPI.base;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common state of the requests: the time of the last successful parse and the boolean reader
 * shared by the parsers.
 */
public abstract class ApiRequest {

    /** Set when a reply has been parsed in full. */
    protected Date parsedAt;

    /**
     * The server sends booleans either as JSON booleans or as numbers (0 = false); the strings
     * "true" and "1" count as true as well.
     */
    protected Boolean readBoolean(JSONObject o, String key) throws JSONException {
        Object value = o.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // The number is compared as a double, so any non-zero value, such as 2 or -1, reads as
            // true.
            return ((Number) value).doubleValue() != 0;
        }
        // A JSON null turns into the text "null" and reads as false; a missing key has already
        // thrown JSONException from get.
        String text = String.valueOf(value);
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
