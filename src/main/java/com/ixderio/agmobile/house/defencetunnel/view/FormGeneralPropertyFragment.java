/*
 * Backs one form tab: it sets its form code on a new FormRecord, and when the form loads it
 * listens for widget changes, tells a hosting DefenceTabActivity the form is ready, and limits the
 * sjbcsj year picker so no date earlier than the start of 1900 can be chosen. Each dictionary
 * selection on four known elements then shows or hides the matching qt-prefixed widget.
 */
package com.ixderio.agmobile.house.defencetunnel.view;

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
import java.util.Date;

/**
 * 人防工程基本信息
 * */
public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * super runs first, then the form code is fixed and mirrored into a fresh FormRecord.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_CIVIL_DEFENCE_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    private boolean isOfflineSubmit;


    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registered after the base load step, so changes are only reported once the form exists.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity fragmentActivity = getActivity();
        // A null or different host activity fails the instanceof test and skips the ready call.
        if (fragmentActivity instanceof DefenceTabActivity) {
            ((DefenceTabActivity) fragmentActivity).formReadly();
        }
        // 设置时间最小值为1900年1月1日
        String minTime = "1900-01-01";
        // The pattern is parsed in the device's default time zone, so the minimum is local
        // midnight of 1900-01-01, not UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(minTime);
            // Parsing String.valueOf(x) back with Long.parseLong yields the same value as
            // date.getTime().
            long minMillis = Long.parseLong(String.valueOf(date.getTime()));
            // The sjbcsj widget's view must be a YearTimePicker, or the cast throws
            // ClassCastException.
            YearTimePicker year = (YearTimePicker) mFormPresenter.getWidget("sjbcsj").getView();
            year.setMinMillseconds(minMillis);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The state is stored in the caller's Bundle, which then becomes the fragment's arguments;
     * args must not be null.
     */
    public static FormGeneralPropertyFragment newInstance(int _formState, Bundle args) {

        FormGeneralPropertyFragment generalPropertyFragment = new FormGeneralPropertyFragment();
        args.putInt(EXTRA_FORM_STATE, _formState);
        generalPropertyFragment.setArguments(args);
        return generalPropertyFragment;
    }

    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;

    @Override
    public void onValueChange(BaseFormWidget formWidget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = formWidget.getElement().getElementCode();
        // Codes not handled here leave all visibility unchanged.
        switch (elementCode) {
            case "jgxs":
                String jgxsLabel = ((IDictItem) item).getLabel();
                // "其他" or "无法查明" shows qtjgxs; any other label hides it. item must be a non-null
                // IDictItem.
                saveWidgetVisible("qtjgxs", jgxsLabel.equals("其他") || jgxsLabel.equals("无法查明"));
                break;
            case "gjgcf":
                String gjgcfLabel = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtgjgcf", gjgcfLabel.equals("其他")|| gjgcfLabel.equals("无法查明"));
                break;
            case "wgjc":
                String wgjcLabel = ((IDictItem) item).getLabel();
                saveWidgetVisible("qtwgjc", wgjcLabel.equals("其他") || wgjcLabel.equals("无法查明"));
                break;
            case "sfczdzckq":
                String sfczdzckqLabel = ((IDictItem) item).getLabel();
                // Same rule as above for qtsfczdzckq; only the order of the two label checks
                // differs.
                saveWidgetVisible("qtsfczdzckq", sfczdzckqLabel.equals("无法查明") || sfczdzckqLabel.equals("其他"));
                break;

        }
    }
}
