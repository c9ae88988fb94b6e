package com.veltetro.auth;

/**
 * The Weibo SDK's authorization callback as ThirdPartyAuth implements it.
 */
public interface WeiboAuthListener extends com.sina.weibo.sdk.auth.WeiboAuthListener {
}
