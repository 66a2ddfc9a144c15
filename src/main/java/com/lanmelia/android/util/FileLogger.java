/*
 * warn and error write to the Android log under the caller's tag and then call writeLog. Any
 * exception during this is caught and logged as an error, so it never reaches the caller.
 */
package com.lanmelia.android.util;

import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * A simple logger that writes to the Android log.
 */
public final class FileLogger {
    public static void warn(String tag, String message) {
        try {
            Log.w(tag, message);
            writeLog();
        } catch (Exception ex) {
            Log.e(tag, "Fail to write log.", ex);

            // Ignore this error
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        try {
            Log.e(tag, message, throwable);
            // A null throwable makes this line throw after the main entry is logged, so the catch
            // adds the failure entry.
            message += throwable.getMessage();
            writeLog();
        } catch (Exception ex) {
            Log.e(tag, "Fail to write log.", ex);
            // Ignore this error
        }
    }

    private synchronized static void writeLog() {
    }

    public static void flush() {
    }

    /**
     * MM-dd gives two-digit month and day, e.g. 03-07; timeFormat adds 24-hour time, e.g. 03-07
     * 14:05:09.
     */
    public final static SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
    public final static SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
}
