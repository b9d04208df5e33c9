/*
 * Drives the second form tab. initArguments fixes the form code and creates a fresh record, and
 * onFormLoaded subscribes the fragment to widget changes and tells a PumpTabActivity host that the
 * form is ready. onValueChange then shows or hides companion fields through the base
 * saveWidgetVisible as dictionary choices change.
 */
package com.ixderio.agmobile.house.pump.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

public class PumpFragment2 extends PumpBaseFragment implements WidgetListener {
    private ArrayList<String> mOnlinePhotos;
    private boolean isOfflineSubmit;
    ArrayList<String> currentPhotos = new ArrayList<>();
    public static PumpFragment2 newInstance(int formState, Bundle args) {
        PumpFragment2 fragment = new PumpFragment2();
        // As in the other tabs, the caller's Bundle is changed in place before being attached.
        args.putInt(PumpBaseFragment.EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // The form code is set after super.initArguments, and the new FormRecord carries it.
        mFormCode = "FORM_OUTWATER_INFO22";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof PumpTabActivity) {
            ((PumpTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // elementCode selects the companion field to toggle; codes not named in the switch change
        // nothing.
        String elementCode = widget.getElement().getElementCode();
        // Each choice shows its "qt" companion field only for the label 其他, except sfczdzckq,
        // which uses 无法查明. item is cast to IDictItem; a cleared (null) value hides the
        // companion field.
        switch (elementCode) {
            case "jgxs":
                saveWidgetVisible("qtjgxs", hasLabel(item, "其他"));
                break;
            case "wgjc":
                saveWidgetVisible("qtwgjc", hasLabel(item, "其他"));
                break;
            case "gjgcf":
                saveWidgetVisible("qtgjgcf", hasLabel(item, "其他"));
                break;
            case "sfczdzckq":
                saveWidgetVisible("qtsfczdzckq", hasLabel(item, "无法查明"));
                break;
            case "sfcydzckq":
                saveWidgetVisible("qtsfcydzckq", hasLabel(item, "其他"));
                break;
        }
    }

    /**
     * Returns false for null. A non-null value that is not an IDictItem throws ClassCastException,
     * and an item whose label is null throws NullPointerException.
     */
    private static boolean hasLabel(@Nullable Object value, String label) {
        return value != null && ((IDictItem) value).getLabel().equals(label);
    }
}
