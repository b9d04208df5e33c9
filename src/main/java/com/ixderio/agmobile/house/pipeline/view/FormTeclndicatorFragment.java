/*
 * Sets up the FORM_OUTWATER_PIPE_INFO3 form. When arguments are read, it fixes the form code,
 * creates an empty FormRecord tagged with that code, and keeps the map coordinate. When the form
 * loads, it registers itself as the widget listener, which is how value changes reach
 * onValueChange, and notifies a PipeLineTabActivity host that the form is ready. Seven dictionary
 * fields each show or hide a matching "qt"-prefixed field, depending on which label was chosen.
 */
package com.ixderio.agmobile.house.pipeline.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

/**
 * Describe:外来水接驳技术指标
 */
public class FormTeclndicatorFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Coordinate text from the "EXTRA_MAP_COOR" argument; Bundle.getString gives null when that
     * key is absent.
     */
    private String mCoor;

    /**
     * Read once from the OfflineSubmitManager singleton at init, so later changes to that setting
     * are not seen by this fragment.
     */
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;

    /**
     * The form state is written into the caller's bundle itself before it is attached, so the
     * bundle must be non-null and is changed by this call.
     */
    public static FormTeclndicatorFragment newInstance(int formState, Bundle arguments) {
        FormTeclndicatorFragment formTeclndicatorFragment = new FormTeclndicatorFragment();
        arguments.putInt(EXTRA_FORM_STATE, formState);
        formTeclndicatorFragment.setArguments(arguments);
        return formTeclndicatorFragment;
    }

    @Override
    protected void initArguments() {
        // Runs after the base's argument handling, so anything it assigned to mFormCode or mRecord
        // is replaced below.
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_OUTWATER_PIPE_INFO3";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        // Depends on arguments having been attached, as newInstance does; a fragment created
        // without them fails at the next line.
        Bundle arguments = getArguments();
        mCoor = arguments.getString("EXTRA_MAP_COOR");

    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Added only after the base has loaded the form, so widget changes from this point on
        // reach onValueChange.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a PipeLineTabActivity host is told the form is ready; any other host gets no
        // notice.
        if (activity instanceof PipeLineTabActivity) {
            ((PipeLineTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {
        // The element code chooses the branch; codes not listed in the switch change nothing.
        String elementCode = baseFormWidget.getElement().getElementCode();
        // For each of these codes, item must be null or an IDictItem, or the cast throws; a
        // null value hides the companion field.
        switch (elementCode) {
            case "sjsynx":
                // Example: choosing a dict item whose label is one of the two listed strings makes
                // "qtsjsynx" visible, and choosing any other label hides it again. The six cases
                // below follow the same rule for their own "qt" fields.
                String sjsynxLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsjsynx",sjsynxLabel.equals("无法查明") || sjsynxLabel.equals("其他"));
                break;
            case "jzwkzsfyd":
                String jzwkzsfydLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsfyd",jzwkzsfydLabel.equals("无法查明") || jzwkzsfydLabel.equals("其他"));
                break;
            case "jzwkzsflb":
                String jzwkzsflbLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsflb",jzwkzsflbLabel.equals("无法查明") || jzwkzsflbLabel.equals("其他"));
                break;
            case "jgsjaqdj":
                String jgsjaqdjLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjgsjaqdj",jgsjaqdjLabel.equals("无法查明") || jgsjaqdjLabel.equals("其他"));
                break;
            case "sfcyqbscz":
                String sfcyqbsczLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcyqbscz",sfcyqbsczLabel.equals("无法查明") || sfcyqbsczLabel.equals("其他"));
                break;
            case "sfczbldz":
                String sfczbldzLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfczbldz",sfczbldzLabel.equals("无法查明") || sfczbldzLabel.equals("其他"));
                break;
            case "sfcydzdld":
                String sfcydzdldLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcydzdld",sfcydzdldLabel.equals("无法查明") || sfcydzdldLabel.equals("其他"));
                break;
        }

    }
}
