package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for Meizu's push SDK, which Maven Central does not serve: the outcome of an alias
 * subscription.
 */
public class SubAliasStatus {
    private String alias;

    /**
     * Never set, so always null; the SDK fills it from the reply.
     */
    public String getAlias() {
        return alias;
    }
}
