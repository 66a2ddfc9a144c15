package com.lanmelia.android.shakeit.wear;

import java.util.Date;

/**
 * A score record from either wear or mobile.
 */
public final class ScoreRecord {
    public int score;
    /**
     * Built from the item's datetime field as epoch milliseconds.
     */
    public Date time;
    public boolean byWear;
}
