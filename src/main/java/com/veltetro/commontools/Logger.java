/*
 * Every logging call ends in one of three sinks: the d pair writes debug lines, the info pair
 * writes info lines and the error pair writes error lines. The other methods only forward to
 * these, with the fixed tag when no tag is given. The debug switch is one static field shared by
 * the whole process.
 */
package com.veltetro.commontools;

import android.util.Log;

/**
 * Log helper shared by the app. Everything below error level is written only while debug is set.
 */
public class Logger {

    private static final String TAG = "BrainStorm";

    /**
     * Public and static, so callers can set it directly as well as through setDebug; it starts
     * false.
     */
    public static boolean debug = false;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf writes a null message as the text "null" rather than passing null on.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String msg) {
        info(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        // The throwable is handed on, so its stack trace is logged with the message; unlike the
        // one-argument error, this overload takes its own tag.
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
