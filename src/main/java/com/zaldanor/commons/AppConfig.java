/*
 * Each getConfig call builds a new config whose immutable Server holds the base URL string.
 */
package com.zaldanor.commons;

/**
 * Configuration of the API server. The base URL is the string resource api_base_url, read from
 * the application's resources; request paths are appended to it as they are.
 */
public class AppConfig {

    private final Server server;

    private AppConfig(Server server) {
        this.server = server;
    }

    public static AppConfig getConfig() {
        // The resource is read on every call; CommonApp.getContext must already return a context,
        // or this throws NullPointerException.
        return new AppConfig(new Server(CommonApp.getContext().getString(R.string.api_base_url)));
    }

    public Server getServer() {
        return server;
    }

    public static class Server {
        private final String baseUrl;

        Server(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}
