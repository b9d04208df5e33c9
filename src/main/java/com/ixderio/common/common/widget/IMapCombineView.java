/*
 * A contract for a combined view that registers a listener and passes an untyped element when the
 * location changes.
 */
package com.ixderio.common.common.widget;

/**
 * 带地图位置的组合控件，位置变化时通知表单组件
 */
public interface IMapCombineView {

    interface OnLocationChangeListener {
        void onLocationChange(Object holdElement);
    }

    void helpNotifyLocationChange(OnLocationChangeListener listener);
}
