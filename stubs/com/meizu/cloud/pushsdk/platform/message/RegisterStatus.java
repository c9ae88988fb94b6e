package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for Meizu's push SDK, which Maven Central does not serve: the outcome of a register.
 */
public class RegisterStatus {
    private String pushId;

    /**
     * Never set, so always null; the SDK fills it from the reply.
     */
    public String getPushId() {
        return pushId;
    }
}
