/*
 * Message of type CLEAR with no payload; toBytes writes only the type code.
 */
package com.lanmelia.android.shakeit.wear;

public final class ClearMessage extends Message {
    public ClearMessage() {
        super(CLEAR);
    }
}
