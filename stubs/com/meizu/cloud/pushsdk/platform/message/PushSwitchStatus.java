package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for Meizu's push SDK, which Maven Central does not serve: a status it reports.
 */
public class PushSwitchStatus {
}
