/*
 * Wraps the shared file-picker view so that it opens a picker screen filtered to images and PDFs,
 * and reports the value type it carries. jumpToFile builds the launch Intent with the remaining
 * selection count and a CompositeFilter, and the chosen files come back through the parent's
 * REQ_FILE_PICKER result handling. getValueType reads the type argument by reflection from the
 * inheritance chain.
 */
package com.ixderio.common.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.agmobile.common.view.filepicker.filter.CompositeFilter;
import com.ixderio.agmobile.common.view.filepicker.ui.WEUIFilePickerActivity;
import com.ixderio.common.common.filter.ImageAndPdfFilter;

import java.io.FileFilter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ImageAndPdfFilePicker extends AgFilePicker {

    public ImageAndPdfFilePicker(Context context) {
        super(context);
    }

    public ImageAndPdfFilePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageAndPdfFilePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageAndPdfFilePicker(Context context, boolean singleLine) {
        super(context, singleLine);
    }

    public ImageAndPdfFilePicker(Context context, @Nullable AttributeSet attrs, boolean singleLine) {
        super(context, attrs, singleLine);
    }

    @Override
    public void jumpToFile(Activity activity) {
        // Launches WEUIFilePickerActivity for a result; the picker learns its limits only through
        // the two extras added below.
        Intent intent = new Intent(getContext(), WEUIFilePickerActivity.class);
        // Sends only the free slots, not the full maximum: with a maximum of 9 and 3 files already
        // listed, the picker may return at most 6 more.
        intent.putExtra("selectLimit",
                fcRecyclerView.getMaxItemCount() - fcRecyclerView.getItemCount());
        // ImageAndPdfFilter is wrapped in a one-element list because CompositeFilter takes a list
        // of FileFilter instances and is what travels under "arg_filter".
        ImageAndPdfFilter imageAndPdfFilter = new ImageAndPdfFilter();
        ArrayList<FileFilter> arrayList = new ArrayList<>();
        arrayList.add(imageAndPdfFilter);
        CompositeFilter filter = new CompositeFilter(arrayList);
        intent.putExtra("arg_filter", filter);
        // With a null activity nothing is started and no result can come back, so the call has no
        // effect.
        if (activity != null) {
            activity.startActivityForResult(intent, REQ_FILE_PICKER);
        }
    }

    @Override
    public Type getValueType() {
        //获取类上泛型信息
        Type type = null;
        try {
            // Walks two levels up from the runtime class, to the class above AgFilePicker when
            // called on this exact type, and takes the type argument of that class's first
            // directly declared interface. A subclass of this picker would shift the walk one
            // level down. If that class has no interfaces, index 0 throws, the exception is
            // caught, and null is returned; null is also returned when the first interface is not
            // parameterized.
            Class<?> superClass = getClass().getSuperclass().getSuperclass();
            Type[] genericInterfaces = superClass.getGenericInterfaces();
            if (genericInterfaces[0] instanceof ParameterizedType) {
                Type[] actualTypeArguments = ((ParameterizedType) genericInterfaces[0]).getActualTypeArguments();
                type = actualTypeArguments[0];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return type;
    }
}
