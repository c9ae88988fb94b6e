package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve: an error of the SDK.
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
