/*
 * Carries file metadata and has no logic. TrackTabActivity copies fileId onto a FileBean and picks
 * a display path from filePath or thumbFilePath, depending on whether it runs offline.
 */
package com.ixderio.agmobile.house.uploadfacility.moudle;

import java.io.Serializable;

/**
 * One attached file of a record as the server lists it (file id, name, extension, paths of the file and its thumbnail). Serializable, since the detail beans that hold these lists are.
 */
public class FileListBean implements Serializable {

    /**
     * Kept constant so that a serialized copy still deserializes after compatible field changes;
     * changing it makes older copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String fileId;
    private String fileName;
    private String extension;
    /**
     * Offline, TrackTabActivity treats this as a local file path and shows the file only if it
     * exists; online, it turns the path into an image URL through GlideTokenImageLoader.
     */
    private String filePath;
    /**
     * Shown offline when filePath is null or its file no longer exists.
     */
    private String thumbFilePath;
    private String thumbFileRelativePath;
    private String groupId;
    private String taskId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
