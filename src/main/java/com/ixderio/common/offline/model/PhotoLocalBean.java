/*
 * Persisted record of one photo that belongs to a data item in a task. It holds local paths and
 * source paths for both the image and its thumbnail.
 */
package com.ixderio.common.offline.model;

import com.ixderio.common.orm.db.annotation.PrimaryKey;
import com.ixderio.common.orm.db.enums.AssignType;

import java.util.UUID;

/**
 * 描述：本地保存的照片，filePath/thumbFilePath为本地路径，srcPath/srcThumbFilePath为原路径
 */
public class PhotoLocalBean {

    @PrimaryKey(AssignType.BY_MYSELF)
    private String id = UUID.randomUUID().toString();
    /**
     * Photo id, kept apart from the row key in id.
     */
    private String photoId;
    //照片组id
    private String groupId;
    private String fileName;
    private String filePath;
    private String thumbFilePath;
    private String srcPath;
    private String srcThumbFilePath;
    /**
     * Task and owner ids stored with each photo, next to the data item number in bh.
     */
    private String taskId;
    //所属数据的编号
    private String bh;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFileName() {
        return fileName;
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

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getSrcThumbFilePath() {
        return srcThumbFilePath;
    }

    public void setSrcThumbFilePath(String srcThumbFilePath) {
        this.srcThumbFilePath = srcThumbFilePath;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
