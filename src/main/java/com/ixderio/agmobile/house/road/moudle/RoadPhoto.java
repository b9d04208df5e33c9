/*
 * Serializable record of one uploaded road photo: its file id and name, full path, absolute and
 * relative thumbnail paths, and photo group id. The accessors only store and return the strings
 * and do not check the paths.
 */
package com.ixderio.agmobile.house.road.moudle;

import java.io.Serializable;

public class RoadPhoto implements Serializable {

    private String fileId;
    private String fileName;
    private String filePath;
    private String thumbFilePath;
    private String thumbFileRelativePath;
    /**
     * Group id; RoadSectionDetailBean keeps a group id in roadPhoto next to its list of these
     * photos.
     */
    private String groupId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbFilePath() {
        return thumbFilePath;
    }

    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    public String getThumbFileRelativePath() {
        return thumbFileRelativePath;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
