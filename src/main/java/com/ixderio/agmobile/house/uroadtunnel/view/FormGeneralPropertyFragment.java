/*
 * Backs the form with code FORM_UNDERGROUND_CITY_INFO2. The lifecycle matches the sibling form
 * fragments: initArguments binds a fresh FormRecord to the form code, and onFormLoaded registers
 * the widget listener and signals a UroadTabActivity host. onFormLoaded also sets the earliest
 * selectable date on the sjbcsj year picker. onValueChange then reveals the free-text follow-up
 * fields when a dictionary choice calls for them.
 */
package com.ixderio.agmobile.house.uroadtunnel.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {
    ArrayList<String> currentPhotos = new ArrayList();
    private ArrayList<String> mOnlinePhotos;
    private boolean isOfflineSubmit;

    /**
     * Puts formState into the supplied bundle, which must be non-null, and attaches that bundle as
     * the fragment's arguments.
     */
    public static FormGeneralPropertyFragment newInstance(int formState, Bundle args) {
        FormGeneralPropertyFragment fragment = new FormGeneralPropertyFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Read once here; later changes to the manager's flag are not seen by this fragment.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_UNDERGROUND_CITY_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        // Registering only after super.onFormLoaded means visibility rules apply to changes made
        // once the form exists.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof UroadTabActivity) {
            ((UroadTabActivity) activity).formReadly();
        }
        //最早可选日期为1900-01-01
        try {
            // Parsing uses the device's default time zone, so the value is midnight at the start
            // of 1900 local time in epoch milliseconds. This is a negative number, since it falls
            // before 1970.
            long minDate = Long.parseLong(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("1900-01-01").getTime()));
            // The form must define sjbcsj with a YearTimePicker view; a missing widget or another
            // view type throws here, outside the catch.
            YearTimePicker timePicker = ((YearTimePicker) mFormPresenter.getWidget("sjbcsj")
                    .getView());
            timePicker.setMinMillseconds(minDate);
        } catch (ParseException e) {
            // A parse failure only logs the stack trace, and the picker keeps its default minimum.
            e.printStackTrace();
        }
    }

    @Override
    public void setData(Map<String, Object> record) {
        super.setData(record);
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode) {
            // For example, a label of "其他" or "无法查明" shows qtjgxs, while any other label, or a
            // null item (label ""), hides it.
            case "jgxs":
                saveWidgetVisible("qtjgxs", label(item).equals("其他") || label(item).equals("无法查明"));
                break;
            case "wgjc":
                saveWidgetVisible("qtwgjc", label(item).equals("其他") || label(item).equals("无法查明"));
                break;
            case "gjgcf":
                saveWidgetVisible("qtgjgcf", label(item).equals("其他") || label(item).equals("无法查明"));
                break;
            case "zjycdzxhgkjsj":
                // The comparison is exact, including the ASCII parentheses, so only the label
                // "改扩建时间(年)" shows gkj.
                saveWidgetVisible("gkj", label(item).equals("改扩建时间(年)"));
                break;
            case "sfczdzckq":
                saveWidgetVisible("qtsfczdzckq", label(item).equals("无法查明") || label(item).equals("其他"));
                break;
        }
    }

    /**
     * Returns "" for a null item, so a cleared choice hides the dependent field. A non-null item
     * must be an IDictItem.
     */
    private static String label(@Nullable Object rawValue) {
        return rawValue == null ? "" : ((IDictItem) rawValue).getLabel();
    }
}
