/*
 * Shows the gas station general property form, coded FORM_GAS_STATION_PERFORMANCE. Like the data
 * census fragment, it registers for its widget changes and tells a hosting GasStationTabActivity
 * once the form is loaded. Four choice fields each drive the visibility of a matching qt-prefixed
 * follow-up field through setWidgetVisible.
 */
package com.ixderio.agmobile.house.gas.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

public class FormGeneralPropertyFragment extends WatPipeBaseFragment implements WidgetListener {
    /**
     * Puts state into the caller's args under EXTRA_FORM_STATE and reuses that bundle as the
     * fragment's arguments, so args must not be null.
     */
    public static FormGeneralPropertyFragment newInstance(int state, Bundle args) {
        FormGeneralPropertyFragment fragment = new FormGeneralPropertyFragment();
        args.putInt(EXTRA_FORM_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The offline flag is read once, when arguments are set up, so a later change in
        // OfflineSubmitManager is not seen here.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GAS_STATION_PERFORMANCE";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof GasStationTabActivity) {
            ((GasStationTabActivity) activity).formReadly();
        }
    }

    private ArrayList<String> mOnlinePhotos;
    private boolean isOfflineSubmit;

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // Each check compares against the element code in turn. Since the codes differ, at most
        // one branch runs per change. value is matched through toString(), e.g. value 其他 shows the
        // follow-up whatever isChecked is.
        String elementCode = widget.getElement().getElementCode();
        if (TextUtils.equals("gqxs", elementCode)) {
            // 其他 always shows the follow-up field. 无法查明 shows it only when isChecked is set.
            setWidgetVisible("qtgqxs", TextUtils.equals("其他", value.toString()) || (TextUtils.equals("无法查明", value.toString()) && isChecked));
        }
        if (TextUtils.equals("wgjc", elementCode)) {
            setWidgetVisible("qtwgjc", TextUtils.equals("其他", value.toString()) || (TextUtils.equals("无法查明", value.toString()) && isChecked));
        }
        if (TextUtils.equals("zljzwqk", elementCode)) {
            setWidgetVisible("qtzljzwqk", TextUtils.equals("其他", value.toString()) || (TextUtils.equals("无法查明", value.toString()) && isChecked));
        }
        if (TextUtils.equals("sfczdzckq", elementCode)) {
            // Same rule as the other fields: 其他 always shows the field, while 无法查明 shows it only when
            // isChecked is set.
            setWidgetVisible("qtsfczdzckq", TextUtils.equals("其他", value.toString()) || (TextUtils.equals("无法查明", value.toString()) && isChecked));
        }

    }

    ArrayList<String> currentPhotos = new ArrayList<>();


}
