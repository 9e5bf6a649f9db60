/*
 * Callers of SDKHttp.Require implement it, often as a lambda; the token lets one listener tell its
 * requests apart.
 */
package com.obbenix.sdk;

/**
 * Receives the body of an SDKHttp request, or null when it failed, with the token it was started
 * with.
 */
public interface SDKHttpListener {
    void OnHttpCallback(SDKHttp http, String response, Object userToken);
}
