/*
 * The contract each request class implements alongside extending ApiRequest. The shown requests
 * return a new map from getParams and getFiles on every call, and a constant path from a static
 * endpointPath.
 */
package com.TorreNix.generatedAPI.base;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * What ServerConnector needs from a request: the path and the HTTP methods to use, the params and
 * files to send, and the parsing of the "response" object of a successful reply.
 */
public interface ApiRequest2 {

    /**
     * Fills the request from the "response" object; a missing required key throws ApiException.
     */
    void parseResponse(JSONObject response) throws Exception;

    /**
     * Params to send; optional params that are null are left out, a null required one throws
     * ApiException.
     */
    Map<String, Object> getParams();

    /**
     * Files to send; a non-empty map makes the request multipart.
     */
    Map<String, File> getFiles();

    /**
     * Path relative to the base URL of the API server, without a leading slash.
     */
    String getPath();

    /**
     * Whether the request must be sent authenticated; GetPrices and ObtainTrial both return true.
     */
    boolean requiresAuth();

    /**
     * The first "post" or "get" in the list decides how the request is sent.
     */
    String[] getHttpMethods();
}
