/*
 * Describes one attachment or photo. It is either a local file with its thumbnail or an uploaded
 * copy that carries the server id. It can be passed between components both as Serializable and as
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order and types,
 * because a Parcel is read back by position. getNameForUpload picks the name sent with an upload
 * and falls back to the file name in path.
 */
package com.ixderio.agmobile.common.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

/**
 * 附件/照片：本地路径或服务端地址，已上传的带服务端 id
 */
public class FileBean implements Serializable, Parcelable {

    /**
     * A fixed version id keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String path;
    private String thumbPath;
    private String thumbName;
    private String mimeType;
    private long createTime;
    private long size;
    private boolean uploaded;
    private boolean original;
    /**
     * 上传日期；拍照时也暂存"纬度,经度"供水印读取
     */
    private String uploadDate;
    /**
     * An int written and read with the other Parcel fields. Any new field must join both lists at
     * the same position.
     */
    private int icon;

    public FileBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: six strings, two longs, two
     * flag bytes, one string, then one int.
     */
    protected FileBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        path = in.readString();
        thumbPath = in.readString();
        thumbName = in.readString();
        mimeType = in.readString();
        createTime = in.readLong();
        size = in.readLong();
        // Booleans travel as one byte each, 1 for true and 0 for false, so any non-zero byte reads
        // as true.
        uploaded = in.readByte() != 0;
        original = in.readByte() != 0;
        uploadDate = in.readString();
        icon = in.readInt();
    }

    /**
     * The Parcelable contract requires this field, and the platform uses it to rebuild single
     * instances and arrays.
     */
    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel in) {
            return new FileBean(in);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(thumbPath);
        dest.writeString(thumbName);
        dest.writeString(mimeType);
        dest.writeLong(createTime);
        dest.writeLong(size);
        dest.writeByte((byte) (uploaded ? 1 : 0));
        dest.writeByte((byte) (original ? 1 : 0));
        dest.writeString(uploadDate);
        dest.writeInt(icon);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * 上传用的文件名：有 name 用 name，否则取路径中的文件名
     */
    public String getNameForUpload() {
        // An empty name counts as missing. Name "" with path /sdcard/a/IMG_1.jpg gives IMG_1.jpg,
        // and with neither set the result is an empty string, not null.
        if (name != null && name.length() > 0) {
            return name;
        }
        return path == null ? "" : new File(path).getName();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbName() {
        return thumbName;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
