package com.lanmelia.android.shakeit.wear;

import java.util.List;

public interface DataSyncHandler {
    /**
     * NodeCallback passes the local node id here before its refresh.
     */
    void setPath(String path);

    void handleItems(List items);

    Object getResult();
}
