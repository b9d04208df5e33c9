/*
 * Serializable holder for one filled sub-form, mapping field keys to text values and to lists of
 * attached files.
 */
package com.ixderio.agmobile.common.view.combineview.bean;

import com.ixderio.agmobile.common.lib.model.FileBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 一份子表单的数据：文本值与文件
 */
public class MultiForm implements Serializable {

    /**
     * Both maps are stored as passed and stay null until set; serializing needs map types that are
     * themselves serializable.
     */
    private Map<String, String> strMap;
    private Map<String, ArrayList<FileBean>> fileMap;

    public Map<String, String> getStrMap() {
        return strMap;
    }

    public void setStrMap(Map<String, String> strMap) {
        this.strMap = strMap;
    }

    public Map<String, ArrayList<FileBean>> getFileMap() {
        return fileMap;
    }

    public void setFileMap(Map<String, ArrayList<FileBean>> fileMap) {
        this.fileMap = fileMap;
    }
}
