/*
 * Lets a widget take separate display and stored formats.
 */
package com.ixderio.agmobile.common.view.combineview;

/**
 * 值有显示格式与保存格式之分的控件（如时间）
 */
public interface IFormatView {

    void setDisplayFormat(String displayFormat);

    void setValueFormat(String valueFormat);
}
