/*
 * Keeps the best score in the private DataSaver preferences under the key score. saveScore writes
 * only when the new value is strictly higher than the stored one.
 */
package com.lanmelia.android.shakeit;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmelia.android.util.TaggedLogger;

public class ScoreSaver {
    private static TaggedLogger logger = new TaggedLogger(ScoreSaver.class.getSimpleName());
    final Context context;

    public ScoreSaver(Context context) {
        this.context = context;
    }

    public final void saveScore(int score) {
        SharedPreferences prefs = this.context.getSharedPreferences("DataSaver",
                Context.MODE_PRIVATE);

        // A missing entry reads as -1, so the first score of 0 or more is saved. With 12 stored, a
        // score of 12 writes nothing and 13 replaces it.
        int best = prefs.getInt("score", -1);
        if (score > best) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("score", score);
            editor.apply();
        }
    }
}
