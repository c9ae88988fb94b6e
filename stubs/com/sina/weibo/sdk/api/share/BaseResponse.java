package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve: the reply to a share request.
 * errCode is 0 success, 1 cancel, 2 failure.
 */
public class BaseResponse {
    public String transaction;
    public int errCode;
    public String errMsg;
}
