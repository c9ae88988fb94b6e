package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge, which Maven Central does not serve: answers a page call that no named
 * handler takes.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
