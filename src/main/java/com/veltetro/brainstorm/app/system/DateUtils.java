/*
 * Formats epoch milliseconds as a local clock time or a calendar date, using the device's default
 * time zone and locale.
 */
package com.veltetro.brainstorm.app.system;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String formatTime(long time) {
        // A new SimpleDateFormat per call keeps callers on different threads from sharing
        // formatter state; HH gives a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    public static String formatDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Same as formatDate but with dots as the separators.
     */
    public static String formatDateDot(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }
}
