/*
 * STOP message with no payload; toBytes writes only its type code.
 */
package com.lanmelia.android.shakeit.wear;

public final class StopMessage extends Message {
    public StopMessage() {
        super(STOP);
    }
}
