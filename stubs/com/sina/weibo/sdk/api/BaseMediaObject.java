package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve: what every shared object has.
 */
public class BaseMediaObject {
    public String actionUrl;
    public String title;
    public String description;
}
