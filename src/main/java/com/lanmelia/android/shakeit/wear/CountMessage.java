/*
 * COUNT message that carries an int count, which toBytes writes after the type code.
 */
package com.lanmelia.android.shakeit.wear;

public final class CountMessage extends Message {
    public final int count;

    public CountMessage(int count) {
        super(COUNT);
        this.count = count;
    }
}
