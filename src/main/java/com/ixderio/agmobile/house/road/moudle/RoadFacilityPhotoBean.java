/*
 * Serializable record of one road facility photo: file id, name, paths and group id.
 */
package com.ixderio.agmobile.house.road.moudle;

import java.io.Serializable;

public class RoadFacilityPhotoBean implements Serializable {

    private String fileId;
    private String fileName;
    private String filePath;
    private String thumbFilePath;
    private String groupId;
}
