package com.sina.weibo.sdk.utils;

/**
 * Stand-in for the Weibo SDK, which Maven Central does not serve: its log switch.
 */
public class LogUtil {
    public static boolean sIsLogEnable = false;
}
