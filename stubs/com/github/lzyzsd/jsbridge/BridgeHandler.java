package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge, which Maven Central does not serve: handles a call made by the page.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
