package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge, which Maven Central does not serve: takes a page call that no named
 * handler takes, and gives no reply.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
