/*
 * VALUE message carrying an int value, which is written after the type code.
 */
package com.lanmelia.android.shakeit.wear;

public final class ValueMessage extends Message {
    public final int value;

    public ValueMessage(int value) {
        super(VALUE);
        this.value = value;
    }
}
