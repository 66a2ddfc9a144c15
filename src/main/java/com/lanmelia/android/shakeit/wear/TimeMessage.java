/*
 * TIME message carrying a long, which is written after the type code as eight bytes.
 */
package com.lanmelia.android.shakeit.wear;

public final class TimeMessage extends Message {
    public final long time;

    public TimeMessage(long time) {
        super(TIME);
        this.time = time;
    }
}
