/*
 * Static helpers for a dynamic form presenter: insert an image-picker element relative to another
 * element, add or remove that picker depending on a flag, and look up a dictionary label from its
 * value. Each add path first checks presenter.getWidget for the image id, so the same picker id is
 * inserted at most once. After insertion, the picker view gets its own request code from the
 * widget factory.
 */
package com.ixderio.agmobile.house.danger.util;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.form.IFormContract;
import com.ixderio.common.common.view.NewAGImagePicker;

import java.util.List;

/**
 * 动态表单工具类
 */
public class DangerDynamicPicUtil {

    /**
     * Returns early if a widget with this id exists; otherwise it builds an "imagepicker" widget
     * carrying the title property and the required flag, and passes it to addElements with
     * fromElementId and 0.
     */
    public static void addImagePicker(String imageNodeTitle, String imageId, String fromElementId, boolean isRequired, IFormContract.Presenter presenter) {
        if (presenter.getWidget(imageId) != null) return;
        presenter.addElements(fromElementId, 0, new ElementBuilder(imageId)
                .widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", imageNodeTitle)
                        .isRequired(isRequired)
                        .build())
                .build());
        // The cast expects the newly added widget's view to be a NewAGImagePicker, and it relies
        // on addElements having registered the id so getWidget finds it.
        NewAGImagePicker imagePicker = (NewAGImagePicker) (presenter.getWidget(imageId).getView());
        imagePicker.setRequestCode(AgInjection.provideWidgetFactory().getUniqueRequestCode());
    }

    public static void addOrRemoveImagePickerAfterCheck(String imageNodeTitle, String imageId,
                                                        String fromElementId, boolean isRequired,
                                                        IFormContract.Presenter presenter, boolean check) {
        // With check true, the picker is added only if it is missing; with false, the id is
        // removed.
        if (check) {
            if (presenter.getWidget(imageId) == null) {
                addImagePicker(imageNodeTitle, imageId, fromElementId, isRequired, presenter);
            }
        } else {
            presenter.removeElements(imageId);
        }
    }

    public static void addImagePickerAfterCheck(String imageNodeTitle, String imageId,
                                                String fromElementId, boolean isRequired,
                                                IFormContract.Presenter presenter) {
        // Adds the picker only when it is missing and never removes it; this is the one-way form
        // of the method above.
        if (presenter.getWidget(imageId) == null) {
            addImagePicker(imageNodeTitle, imageId, fromElementId, isRequired, presenter);
        }
    }

    /**
     *  根据字典编号和值去获取字典项名称
     * @param presenter 表单presnter
     * @param dictTypeCode  字典类型编号
     * @param value  字典值
     */
    public static String getLabelByValue( IFormContract.Presenter presenter, String dictTypeCode, String value) {
        // Returns null for an empty value, a missing dictionary, or no matching item; otherwise it
        // returns the label of the first item whose value equals the given one.
        if (TextUtils.isEmpty(value)) return null;
        List<IDictItem> itemList = presenter.getDictItemsOrTreeItems(dictTypeCode);
        if (itemList==null) return null;
        for (IDictItem dictItem : itemList){
            if (value.equals(dictItem.getValue())){
                return dictItem.getLabel();
            }
        }
        return null;
    }
}
