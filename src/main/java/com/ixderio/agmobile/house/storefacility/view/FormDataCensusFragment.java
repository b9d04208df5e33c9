/*
 * Fragment for the form with code FORM_OUTWATER_INFO34 that shows or hides companion fields as
 * dictionary answers change. newInstance stores the form state in the argument bundle, and
 * initArguments fixes the form code and creates a new record for it. onFormLoaded then registers
 * the fragment as a widget listener and tells a hosting StoreFacilityTabActivity that the form is
 * ready. After that, onValueChange toggles each companion widget from the chosen label.
 */
package com.ixderio.agmobile.house.storefacility.view;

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

public class FormDataCensusFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;
    private String mCoor;
    private ArrayList<String> mOnlineAttaches;

    ArrayList<String> currentAttaches = new ArrayList<>();

    /**
     * @param formState 表单状态
     * @param arg       需要包含 EXTRA_MAP_COOR map坐标
     */
    public static FormDataCensusFragment newInstance(int formState, Bundle arg) {
        FormDataCensusFragment fragment = new FormDataCensusFragment();
        arg.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // super runs first, so the form code and record set below win over any the base class
        // assigned; the record is a new FormRecord tagged with the same code.
        super.initArguments();
        mFormCode = "FORM_OUTWATER_INFO34";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // Read under the literal key "EXTRA_MAP_COOR"; null when the caller did not supply it.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }


    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registration follows the base load step. Only a StoreFacilityTabActivity host is told
        // the form is ready; any other host gets no call.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof StoreFacilityTabActivity) {
            ((StoreFacilityTabActivity) activity).formReadly();
        }
    }


    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // Each handled field delivers an IDictItem, or null when cleared, which hides the companion. Labels are matched exactly, so
        // changing a dictionary label changes which companion widgets appear.
        switch (widget.getElement().getElementCode()) {
            // For example, picking "其他" for sjsynx shows qtsjsynx, and any later other label hides
            // it again. Each of the seven cases pairs a field with its "qt"-prefixed companion,
            // and other element codes are ignored.
            case "sjsynx":
                String sjsynxStr = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsjsynx", sjsynxStr.equals("无法查明") || sjsynxStr.equals("其他"));
                break;
            case "jgsjaqdj":
                String jgsjaqdjStr = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjgsjaqdj", jgsjaqdjStr.equals("无法查明") || jgsjaqdjStr.equals("其他"));
                break;
            case "sfcydzdld":
                String sfcydzdldStr = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcydzdld", sfcydzdldStr.equals("无法查明") || sfcydzdldStr.equals("其他"));
                break;
            case "sfczbldz":
                String sfczbldzStr = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfczbldz", sfczbldzStr.equals("无法查明") || sfczbldzStr.equals("其他"));
                break;
            case "sfcyqbscz":
                String sfcyqbsczStr = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcyqbscz", sfcyqbsczStr.equals("无法查明") || sfcyqbsczStr.equals("其他"));
                break;
            case "jzwkzsflb":
                String jzwkzsflbStr = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsflb", jzwkzsflbStr.equals("无法查明") || jzwkzsflbStr.equals("其他"));
                break;
            case "jzwkzsfyd":
                String jzwkzsfydStr = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsfyd", jzwkzsfydStr.equals("无法查明") || jzwkzsfydStr.equals("其他"));
                break;

        }
    }
}
