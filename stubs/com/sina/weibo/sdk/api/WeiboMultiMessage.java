package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve: the parts of one share.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
