/*
 * Defines the payloads posted on the event bus. RxMessage pairs an int code, which subscribeByCode
 * filters on, with optional data. The nested classes serve as event types that subscribers select
 * by class, and two of them carry a connection flag.
 */
package com.zaldanor.commons.event;

public class RxMessage {

    public final int code;
    public final Object data;

    public RxMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    /**
     * Leaves data null for messages identified by code alone.
     */
    public RxMessage(int code) {
        this(code, null);
    }

    @Override
    public String toString() {
        return "RxMessage{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public static class StartEvent {
    }

    public static class ResumeEvent {
    }

    public static class PauseEvent {
    }

    public static class StopEvent {
    }

    public static class ClearEvent {
    }

    public static class CloseEvent {
    }

    public static class LoadEvent {
    }

    public static class RefreshEvent {
    }

    public static class DataEvent {
    }

    public static class NetworkStateEvent {
        public final boolean connected;

        public NetworkStateEvent(boolean connected) {
            this.connected = connected;
        }
    }

    public static class ConnectedEvent {
        public final boolean connected;

        public ConnectedEvent(boolean connected) {
            this.connected = connected;
        }
    }

    public static class ErrorEvent {
    }

    /**
     * Posted when the user logs in or out.
     */
    public static class LoginStateChangeEvent {
    }
}
