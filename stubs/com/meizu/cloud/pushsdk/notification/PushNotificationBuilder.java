package com.meizu.cloud.pushsdk.notification;

/**
 * Stand-in for Meizu's push SDK, which Maven Central does not serve: the notification builder it
 * hands to the receiver.
 */
public class PushNotificationBuilder {
}
