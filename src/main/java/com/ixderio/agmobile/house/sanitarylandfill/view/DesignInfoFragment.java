/*
 * Drives the landfill design-information form: it binds the design form code to a new FormRecord
 * and, once the form is loaded, listens to its own widgets and shows or hides follow-up inputs
 * from the chosen dictionary labels or multi-check items. Visibility follows two patterns. A
 * yes/no choice shows one of two inputs, and an "other"-style choice reveals a matching input
 * whose code is prefixed with qt. setData copies loaded values into widgets by element code, then
 * applies the czfsxs and fsxs rules again so restored selections get the same layout as user
 * edits.
 */
package com.ixderio.agmobile.house.sanitarylandfill.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 设计信息
 */
public class DesignInfoFragment extends WatPipeBaseFragment implements WidgetListener {

    private String mCoor;
    //是否离线提交
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlineAttaches;
    ArrayList<String> currentAttaches = new ArrayList<>();

    /**
     * Writes formState into the caller's own Bundle and uses that same Bundle as the arguments, so
     * the caller's object is changed too.
     */
    public static DesignInfoFragment newInstance(int formState, Bundle bundle) {
        DesignInfoFragment fragment = new DesignInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();

        // The form code and a new FormRecord carrying it are set on every call, replacing any
        // record held before.
        mFormCode = "FORM_SANITATION_SANITARYLANDFILL_DESIGNINFO";

        // The offline flag is read once here, so later changes in OfflineSubmitManager are not
        // seen through this field.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();

        mCoor = getArguments().getString("EXTRA_MAP_COOR");

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The listener is attached only once the form is loaded, so onValueChange handles edits
        // made after loading.
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        // The host is told the form is ready only when it is a SanitaryLandFillActivity; any other
        // host gets no call.
        if (activity instanceof SanitaryLandFillActivity) {
            ((SanitaryLandFillActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        switch (widget.getElement().getElementCode()) {
            case "sjfzwfcm":
                // A cleared selection (null item) counts as an empty label; otherwise the
                // IDictItem's label decides which inputs are visible.
                String label = item == null ? "" : ((IDictItem) item).getLabel();
                // Example: label 是 shows qtsjfzwfcm and hides sjfz, 否 does the reverse, and an
                // empty label hides both.
                saveWidgetVisible("qtsjfzwfcm", label.equals("是"));
                saveWidgetVisible("sjfz", label.equals("否"));
                break;

            case "jgsjaqdj":
            case "jzwkzsfld":
            case "jzwkzsflb":
            case "sfcydzdld":
            case "sfczbldz":
            case "sfcyqbscz":
            case "sfczblz":
                // 选择“其他”或“无法查明”时显示对应的 qt 输入项
                String value1 = item == null ? "" : ((IDictItem) item).getLabel();
                // The target code is the changed element's code with qt in front, so jgsjaqdj
                // drives qtjgsjaqdj; any other label, including an empty one, hides it.
                saveWidgetVisible("qt" + widget.getElement().getElementCode(), value1.equals("其他") || value1.equals("无法查明"));
                break;

            case "sjxzwfcm":
                // Same yes/no pattern as sjfzwfcm: 是 shows qtsjxzwfcm, 否 shows sjxz, and anything
                // else hides both.
                String sjxzwfcm = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsjxzwfcm", sjxzwfcm.equals("是"));
                saveWidgetVisible("sjxz", sjxzwfcm.equals("否"));
                break;
            case "czfsxs":
            case "dxsdpxt":
            case "slydpxt":
                //当选择其他形式时候多输入

                AGMultiCheck czfsxsCheck = (AGMultiCheck) mFormPresenter.getWidget("czfsxs").getView();
                if (czfsxsCheck.getSelectedItemList().contains("其他形式")) {
                    setWidgetVisible("qsrqtfsxsczfsxs", true);
                } else {
                    // Hiding also empties the value, so text typed for 其他形式 does not stay once
                    // that option is deselected.
                    setWidgetVisible("qsrqtfsxsczfsxs", false);
                    mFormPresenter.setWidgetValue("qsrqtfsxsczfsxs", "");
                }
                break;
            case "fsxs"://防渗形式

                AGMultiCheck fsxsCheck = (AGMultiCheck) mFormPresenter.getWidget("fsxs").getView();
                // Selecting 水平防渗 hides and empties both czfswzjxs and czfsxs; without it both are
                // shown again.
                if (fsxsCheck.getSelectedItemList().contains("水平防渗")) {

                    setWidgetVisible("czfswzjxs", false);
                    setWidgetVisible("czfsxs", false);

                    mFormPresenter.setWidgetValue("czfswzjxs", "");
                    mFormPresenter.setWidgetValue("czfsxs", "");
                } else {
                    setWidgetVisible("czfswzjxs", true);
                    setWidgetVisible("czfsxs", true);
                }

                break;
            case "kjchyxm":
                AGMultiCheck kjchyxmCheck = (AGMultiCheck) mFormPresenter.getWidget("kjchyxm").getView();
                if (kjchyxmCheck.getSelectedItemList().contains("其他")) {
                    setWidgetVisible("qtkjchyxm", true);
                } else {
                    setWidgetVisible("qtkjchyxm", false);
                    mFormPresenter.setWidgetValue("qtkjchyxm", "");
                }
                break;
        }

    }

    @Override
    public void setData(Map<String, Object> data) {

        // Each non-null value is written as its String.valueOf text to the widget whose element
        // code equals the key; keys without a widget are skipped.
        for (Map.Entry entry : data.entrySet()) {

            BaseFormWidget widget = mFormPresenter.getWidget((String) entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }

        }

        // After loading, the czfsxs rule and then the fsxs rule from onValueChange are applied to
        // the restored selections.
        if (((AGMultiCheck) mFormPresenter.getWidget("czfsxs").getView()).getSelectedItemList().contains("其他形式")) {
            setWidgetVisible("qsrqtfsxsczfsxs", true);
        } else {
            setWidgetVisible("qsrqtfsxsczfsxs", false);
            mFormPresenter.setWidgetValue("qsrqtfsxsczfsxs", "");
        }


        // Because fsxs runs last, a restored 水平防渗 empties czfsxs after the lines above have
        // already set its extra input's visibility.
        AGMultiCheck fsxsCheck = (AGMultiCheck) mFormPresenter.getWidget("fsxs").getView();
        if (fsxsCheck.getSelectedItemList().contains("水平防渗")) {

            setWidgetVisible("czfswzjxs", false);
            setWidgetVisible("czfsxs", false);

            mFormPresenter.setWidgetValue("czfswzjxs", "");
            mFormPresenter.setWidgetValue("czfsxs", "");
        } else {
            setWidgetVisible("czfswzjxs", true);
            setWidgetVisible("czfsxs", true);
        }

    }

}
