/*
 * Describes one linkage as a source form code plus pairs mapping this form's widget codes to
 * source field names; the class has no setters.
 */
package com.ixderio.agmobile.busi.bpm.form.model;

import com.ixderio.agmobile.common.lib.database.model.RealmStringPair;

import java.util.List;

/**
 * 表单关联：从关联对象（formCode 为空时任意对象，否则该表单的记录）取值填入本表单。
 * 每个 pair 的 key 为本表单控件编码，value 为关联对象中的字段名。
 */
public class FormLinkage {

    private String formCode;
    private List<RealmStringPair> relativeElements;

    public String getFormCode() {
        return formCode;
    }

    public List<RealmStringPair> getRelativeElements() {
        return relativeElements;
    }
}
