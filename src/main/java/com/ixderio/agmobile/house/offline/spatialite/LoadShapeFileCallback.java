package com.ixderio.agmobile.house.offline.spatialite;

/**
 * Progress of loading a shapefile into the local spatial database.
 */
public interface LoadShapeFileCallback {

    /**
     * Called before each feature is stored: curProgress features of maxProgress are done.
     */
    void onUpdate(int curProgress, int maxProgress);

    void onCompelte();

    void onError(Throwable throwable);
}
