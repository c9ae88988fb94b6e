/*
 * Writes info-level messages to Logcat under the fixed AndroidPush tag.
 */
package com.veltetro.push.common;

public class PushLog {
    public static void info(String info) {
        android.util.Log.i("AndroidPush", info);
    }
}
