/*
 * Lets a form button report taps on its filled sub-forms, passing label, value, position and
 * checked state.
 */
package com.ixderio.agmobile.common.view.combineview;

/**
 * 打开子表单的按钮控件，点击已填子表单时回调其位置
 */
public interface IFormButton {

    interface OnItemClickListener {
        void onItemClick(String itemString, Object itemValue, int position, boolean isChecked);
    }

    void setOnItemClickListener(OnItemClickListener listener);
}
