package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve.
 */
public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
