/*
 * Holds one tag fixed at construction and passes it with every warn and error call to FileLogger;
 * flush forwards without a tag.
 */
package com.lanmelia.android.util;

/**
 * Logger with predefined tag.
 */
public final class TaggedLogger {
    private final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    public final void flush() {
        FileLogger.flush();
    }

    public final void warn(String message) {
        FileLogger.warn(tag, message);
    }

    public final void error(String message, Throwable throwable) {
        FileLogger.error(tag, message, throwable);
    }
}
