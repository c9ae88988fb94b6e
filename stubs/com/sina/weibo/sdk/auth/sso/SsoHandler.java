package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve. It answers as a phone without
 * the Weibo app: authorization fails at once.
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }

    /**
     * Results are ignored; the SDK hands them to the listener.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
