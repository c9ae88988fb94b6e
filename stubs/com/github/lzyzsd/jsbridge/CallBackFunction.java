package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge, which Maven Central does not serve: receives a page handler's reply.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
