package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve: shared text.
 */
public class TextObject extends BaseMediaObject {
    public String text;
}
