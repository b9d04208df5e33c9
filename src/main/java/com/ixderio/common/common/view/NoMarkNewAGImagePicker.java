/*
 * A photo picker that passes false to NewAGImagePicker's constructor and reports its value type as
 * an ArrayList of FileBean.
 */
package com.ixderio.common.common.view;

import android.content.Context;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 不加水印的照片选择
 */
public class NoMarkNewAGImagePicker extends NewAGImagePicker {

    public NoMarkNewAGImagePicker(Context context) {
        super(context, false);
    }

    /**
     * 与 AGImagePicker 相同的照片列表类型（父类按直接父类查找，这里隔了一层）
     */
    @Override
    public Type getValueType() {
        // The anonymous TypeToken subclass keeps the generic argument, so getType returns
        // ArrayList<FileBean> rather than a raw ArrayList.
        return new TypeToken<ArrayList<FileBean>>() {
        }.getType();
    }
}
