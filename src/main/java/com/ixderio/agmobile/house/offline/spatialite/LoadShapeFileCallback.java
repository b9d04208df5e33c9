package com.ixderio.agmobile.house.offline.spatialite;

public interface LoadShapeFileCallback {
}
