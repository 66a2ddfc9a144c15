/*
 * START message with no payload; the checker task sends it on the "activity" path.
 */
package com.lanmelia.android.shakeit.wear;

public final class StartMessage extends Message {
    public StartMessage() {
        super(START);
    }
}
