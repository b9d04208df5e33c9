/*
 * Drives the form coded "FORM_INCINERATION_DOMESTICWASTE_INFO3". After the form loads, it attaches
 * a TextWatcher to the edit text of "jgzwzdgd" that flags numbers outside (0, 1000) with a red
 * tag. onValueChange shows or hides follow-up fields by the label picked in several dictionary
 * fields and by the "czfsxs" multi-check. setData copies each non-null map value into the widget
 * with the same code.
 */
package com.ixderio.agmobile.house.wasteburning.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Map;

public class TeclndicatorFragment extends WatPipeBaseFragment implements WidgetListener{
    ArrayList<String> currentAttaches = new ArrayList<>();
    private String mCoor;
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlineAttaches;

    /**
     * Puts the state into the caller's Bundle under EXTRA_FORM_STATE and attaches that same
     * Bundle.
     */
    public static TeclndicatorFragment newInstance(int state, Bundle arguments) {
        TeclndicatorFragment f = new TeclndicatorFragment();
        arguments.putInt(EXTRA_FORM_STATE, state);
        f.setArguments(arguments);
        return f;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // This code selects which form definition the base fragment loads.
        mFormCode = "FORM_INCINERATION_DOMESTICWASTE_INFO3";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The listener must be registered for the visibility rules in onValueChange to run.
        mFormPresenter.addWidgetListener(this);
        if (getActivity() instanceof WasteBurningActivity) {
            ((WasteBurningActivity) getActivity()).formReadly();
        }
        // The watcher is attached after super.onFormLoaded because the widget is looked up on the
        // loaded form.
        TagAGEditText mTagAGEditText = (TagAGEditText) mFormPresenter.getWidget("jgzwzdgd").getView();
        mTagAGEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text skips the check, so any tag already shown stays as
                // it is.
                if (s.toString().trim().length() > 0) {
                    // text that is not a number counts as out of range
                    double num;
                    try {
                        num = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        num = -1;
                    }
                    // Both bounds are exclusive. "999.9" clears the tag, while "0", "1000" and
                    // "abc" (parsed as -1) show the red tag.
                    if (num > 0 && num < 1000) {
                        mTagAGEditText.setTvTag("", false);
                    } else {
                        mTagAGEditText.setTvTagColor(Color.RED);
                        mTagAGEditText.setTvTag("请输入正确的数字，0＜X＜1000", true);
                    }
                }
            }
        });

    }

    @Override
    public void onValueChange(BaseFormWidget wiget, Object value, @Nullable Object item, boolean isChecked) {
        // In the dictionary cases a null item (cleared field) counts as an empty label;
        // otherwise it must be an IDictItem, or the cast fails.
        switch (wiget.getElement().getElementCode()) {
            // "是" shows "qtsjfzwfcm" and "否" shows "sjfz". Any other label, or a cleared field,
            // hides both fields.
            case "sjfzwfcm":
                String label = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsjfzwfcm", label.equals("是"));
                saveWidgetVisible("sjfz",label.equals("否"));
                break;
            // This uses the same yes/no rule as above, for "qtsjxzwfcm" and "sjxz".
            case "sjxzwfcm":
                String label_sjwz = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsjxzwfcm", label_sjwz.equals("是"));
                saveWidgetVisible("sjxz",label_sjwz.equals("否"));
                break;
            // In this case and the next four, the matching "qt…" field is shown only for "其他" or
            // "无法查明" and is hidden for any other label.
            case "jgsjaqdj":
                String label_jgsj = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjgsjaqdj", label_jgsj.equals("其他") || label_jgsj.equals("无法查明"));
                break;
            case "jzwkzsfld":
                String label_jzwkzsfld = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsfld", label_jzwkzsfld.equals("其他") || label_jzwkzsfld.equals("无法查明"));
                break;
            case "jzwkzsflb":
                String label_jzwkzflb = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtjzwkzsflb", label_jzwkzflb.equals("其他") || label_jzwkzflb.equals("无法查明"));
                break;
            case "sfcydzdld":
                String label_sfcydzdld = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfcydzdld", label_sfcydzdld.equals("其他") || label_sfcydzdld.equals("无法查明"));
                break;
            case "sfczblz":
                String label_sfczblz = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsfczblz", label_sfczblz.equals("其他") || label_sfczblz.equals("无法查明"));
                break;
            // A change to any of these three fields is checked against the selection of "czfsxs"
            // alone. "srqtfsxs" is shown while "其他形式" is selected. Otherwise it is hidden and
            // emptied, so no stale text remains.
            case "czfsxs":
            case "dxsdpxt":
            case "slydpxt":
                AGMultiCheck czfsxs = (AGMultiCheck) mFormPresenter.getWidget("czfsxs").getView();
                if (czfsxs.getSelectedItemList().contains("其他形式")) {
                    setWidgetVisible("srqtfsxs", true);
                } else {
                    setWidgetVisible("srqtfsxs", false);
                    mFormPresenter.setWidgetValue("srqtfsxs", "");
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void setData(Map<String, Object> data) {
        // Keys with no matching widget and null values are skipped. Every other value is set as
        // its String.valueOf text.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }

    }
}
