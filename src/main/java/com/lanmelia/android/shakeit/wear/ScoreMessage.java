/*
 * SCORE message with no payload; toBytes writes only its type code.
 */
package com.lanmelia.android.shakeit.wear;

public final class ScoreMessage extends Message {
    public ScoreMessage() {
        super(SCORE);
    }
}
