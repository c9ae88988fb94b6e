/*
 * Lists the push sources; receivers stamp each message with one, and saved tokens are keyed by its
 * name.
 */
package com.veltetro.push.common;

public enum PushVendor {
    MIUI,
    EMUI,
    FLYME,
    JPUSH;

}
