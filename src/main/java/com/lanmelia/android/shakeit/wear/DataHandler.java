/*
 * Base for sync handlers that keeps the path given to setPath, so that subclasses can compare item
 * authorities against it.
 */
package com.lanmelia.android.shakeit.wear;

abstract class DataHandler implements DataSyncHandler {
    protected String path;

    DataHandler() {
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }
}
