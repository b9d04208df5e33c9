/*
 * A FileBean that falls back to its own server fields when the base path, thumbnail path or name
 * is null, and also carries a fileId.
 */
package com.ixderio.agmobile.house.danger.bean;

import com.ixderio.agmobile.common.lib.model.FileBean;

/**
 * 服务端已有的附件（隐患鉴定报告等），以 fileId 识别；本地路径为空时显示服务端地址。
 */
public class YhkFileBean extends FileBean {

    private String fileId;
    private String fileName;
    private String filePath;
    private String thumbFilePath;

    public String getFileId() {
        return fileId;
    }

    @Override
    public String getPath() {
        // Only null triggers the fallback; an empty base path is returned as it is.
        return super.getPath() != null ? super.getPath() : filePath;
    }

    @Override
    public String getThumbPath() {
        return super.getThumbPath() != null ? super.getThumbPath() : thumbFilePath;
    }

    @Override
    public String getName() {
        return super.getName() != null ? super.getName() : fileName;
    }
}
