/*
 * Lazily creates one Handler bound to the main Looper, so receiver callbacks posted through it run
 * on the UI thread.
 */
package com.veltetro.push.common;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static Handler mainHandler = null;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (MainHandler.class) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }

        return mainHandler;
    }
}
