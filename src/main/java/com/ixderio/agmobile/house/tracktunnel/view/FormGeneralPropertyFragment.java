/*
 * Sets up a second tunnel form with a date floor and follow-up fields. initArguments fixes the
 * form code and creates a matching empty FormRecord. After the base load, onFormLoaded adds the
 * widget listener, notifies a TrackTabActivity host, and sets the earliest selectable time of the
 * sjbcsj YearTimePicker to 1 Jan 1900. onValueChange then shows a qt-prefixed companion for four
 * dictionary fields when the choice is 其他 or 无法查明.
 */
package com.ixderio.agmobile.house.tracktunnel.view;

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

public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * The offline-submit flag as read once in initArguments.
     */
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;
    /**
     * Created with the instance, so this list is never null.
     */
    ArrayList<String> currentPhotos=new ArrayList<>();

    public static FormGeneralPropertyFragment newInstance(int formState, Bundle args) {
        FormGeneralPropertyFragment fragment = new FormGeneralPropertyFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // Assigned before the record is created so the record is tagged with this form code.
        mFormCode = "FORM_URRT_CITY_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a TrackTabActivity host gets the ready signal; other hosts and a null activity are
        // skipped.
        if(activity instanceof TrackTabActivity){
            ((TrackTabActivity)activity).formReadly();
        }

        // The catch is here because SimpleDateFormat.parse declares the checked ParseException;
        // the constant input matches the pattern.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The date is parsed in the device's default time zone, so the floor is local midnight
            // on 1 Jan 1900, a negative epoch-millisecond value.
            long time = format.parse("1900-01-01").getTime();
            long l = Long.parseLong(String.valueOf(time));
            // Requires an sjbcsj widget whose view is a YearTimePicker; any other view type throws
            // ClassCastException, which the ParseException handler below does not catch.
            YearTimePicker yearTimePicker = (YearTimePicker) mFormPresenter.getWidget("sjbcsj").getView();
            yearTimePicker.setMinMillseconds(l);
        } catch (
                ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode){
            case "jgxs":
                String jgxsLabel = item == null ? "" : ((IDictItem)item).getLabel();
                // Either label shows qtjgxs; a null item becomes the empty string and hides it.
                saveWidgetVisible("qtjgxs", jgxsLabel.equals("其他") || jgxsLabel.equals("无法查明"));
                break;
            case "wgjc":
                String wgjcLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtwgjc", wgjcLabel.equals("其他") || wgjcLabel.equals("无法查明"));
                break;
            case "gjgcf":
                String gjgcfLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtgjgcf", gjgcfLabel.equals("其他") || gjgcfLabel.equals("无法查明"));
                break;
            case "sfczdzckq":
                String sfczdzckqLabel = item == null ? "" : ((IDictItem)item).getLabel();
                // Same rule with the labels checked in the other order, which gives the same
                // result.
                saveWidgetVisible("qtsfczdzckq", sfczdzckqLabel.equals("无法查明") || sfczdzckqLabel.equals("其他"));
                break;
        }
    }

}
