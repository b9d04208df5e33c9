/*
 * Contract for choice widgets filled from data of type P. They report each selection change to
 * OnItemSelectedListener with label, value, position and checked state; the other setters tune how
 * choices are shown, entered and returned.
 */
package com.ixderio.agmobile.common.view.combineview;

/**
 * 选择类控件：由字典项初始化，选中项变化时回调
 *
 * @param <P> 初始化数据的类型
 */
public interface ICheckView<P> {

    interface OnItemSelectedListener {
        void onItemSelected(String itemString, Object itemValue, int position, boolean isChecked);
    }

    void initData(P data);

    void setSelection(int position);

    void setOnItemSelectedListener(OnItemSelectedListener listener);

    void setIsReturnCode(boolean isReturnCode);

    void setShowDictChildren(boolean showDictChildren);

    void setAllowCancelCheck(boolean allowCancelCheck);

    void setAllowTextInput(boolean allowTextInput);

    void setTextInputCodes(String[] codes);

    void setTextInputLabels(String[] labels);

    void setTextInputHints(String[] hints);
}
