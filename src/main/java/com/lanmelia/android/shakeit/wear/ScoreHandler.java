/*
 * Syncs score records. handleItems turns each data map into a ScoreRecord, keeping the highest
 * score seen as the result and the record whose URI authority equals this handler's path as this
 * node's stored value. put writes the same three keys that handleItems reads. Both fields persist
 * across calls, so the best score never drops.
 */
package com.lanmelia.android.shakeit.wear;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.Date;
import java.util.List;

/**
 * Handler to sync score from all client devices.
 */
public final class ScoreHandler extends DataHandler {
    private ScoreRecord bestScore;
    private ScoreRecord ownScore;

    public ScoreHandler() {
        super();
    }

    @Override
    public final void handleItems(List items) {
        for (Object item : items) {
            DataMapItem dataItem = (DataMapItem) item;
            ScoreRecord record = new ScoreRecord();
            record.score = dataItem.getDataMap().getInt("score");
            record.time = new Date(dataItem.getDataMap().getLong("datetime"));
            record.byWear = dataItem.getDataMap().getBoolean("byWear");
            // The strict comparison keeps the earlier record on a tie; for example, scores 5, 7
            // and 7 leave the first 7 as best.
            if (bestScore == null || bestScore.score < record.score) {
                bestScore = record;
            }
            // path stays null until NodeCallback sets the local node id, and equals(null) is
            // false, so no own record is taken before then.
            if (dataItem.getUri().getAuthority().equals(path)) {
                ownScore = record;
            }
        }
    }

    @Override
    public final Object getResult() {
        return bestScore;
    }

    @Override
    public final Object getStoredValue() {
        return ownScore;
    }

    @Override
    public final void put(PutDataMapRequest request, Object value) {
        ScoreRecord record = (ScoreRecord) value;
        DataMap map = request.getDataMap();
        map.putInt("score", record.score);
        map.putLong("datetime", record.time.getTime());
        map.putBoolean("byWear", record.byWear);
    }
}
