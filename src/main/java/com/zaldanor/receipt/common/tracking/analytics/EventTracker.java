/*
 * Builds an analytics event with ordered parameters and writes it to the debug log on send.
 */
package com.zaldanor.receipt.common.tracking.analytics;

import com.zaldanor.receipt.common.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: created by name, given optional parameters, then sent. No analytics
 * service is wired in, so send() writes the event to the debug log. An event that is only
 * created and never sent records nothing.
 */
public class EventTracker {
    private final String name;
    /**
     * Insertion-ordered, so the log lists parameters in the order they were added; adding a key
     * again keeps its first position with the new value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    private EventTracker(String name) {
        this.name = name;
    }

    public static EventTracker create(String name) {
        return new EventTracker(name);
    }

    public EventTracker addParam(String key, int value) {
        params.put(key, value);
        return this;
    }

    public void send() {
        // e.g. create("scan").addParam("pages", 2).send() logs "Event: scan {pages=2}".
        LogUtils.logDebug(params.isEmpty() ? "Event: " + name : "Event: " + name + " " + params);
    }
}
