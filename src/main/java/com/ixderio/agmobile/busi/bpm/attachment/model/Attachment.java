/*
 * Describes one attachment and where it belongs. tableName, pkName and recordId locate the owning
 * record, the same triple that IAttachmentRepository takes to upload and list attachments.
 * detailId identifies the attachment itself and is what delete takes. Name, type, creation time
 * and detail id have only getters here; the path and the location fields can also be set.
 */
package com.ixderio.agmobile.busi.bpm.attachment.model;

/**
 * 附件：所属表（tableName）、字段（pkName）与记录（recordId），以及文件信息
 */
public class Attachment {

    private String detailId;
    private String attName;
    private String attType;
    private long createTime;
    private String attPath;
    private String tableName;
    private String pkName;
    private String recordId;

    public String getDetailId() {
        return detailId;
    }

    public String getAttName() {
        return attName;
    }

    public String getAttType() {
        return attType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAttPath() {
        return attPath;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
