/*
 * Builds the sanitary landfill target-info form on top of WatPipeBaseFragment and keeps its
 * follow-up fields in step with the answers that control them. initArguments fixes the form code,
 * reads the offline-submit flag and map coordinate, and starts a new FormRecord. onFormLoaded then
 * registers the fragment as the presenter's widget listener and, when the host is
 * SanitaryLandFillActivity, calls its formReadly. onValueChange shows or hides follow-up widgets
 * for five controlling codes, and setData fills widgets from a map before applying the 其他/其它 rule
 * to zxjcxtlwzb.
 */
package com.ixderio.agmobile.house.sanitarylandfill.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 卫生填埋场目标信息表单
 */
public class TargetInfoFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    /**
     * Raw map coordinate string from the argument key EXTRA_MAP_COOR; null when the bundle lacks
     * that key.
     */
    private String mCoor;

    ArrayList<String> currentAttaches = new ArrayList<>();

    public TargetInfoFragment() {
    }

    /**
     * Writes formState into the caller's own bundle and attaches that same bundle as arguments, so
     * bundle must be non-null and the caller sees the added key.
     */
    public static TargetInfoFragment newInstance(int formState, Bundle bundle) {
        TargetInfoFragment fragment = new TargetInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initArguments() {
        // Base handling runs first, so the form code and record assigned below are the values left
        // in place.
        super.initArguments();
        this.mFormCode = "FORM_SANITATION_SANITARYLANDFILL_TARGETINFO";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        this.mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        this.mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Done once mFormPresenter holds the loaded form, so onValueChange receives widget changes
        // from this point on.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // A null activity or any other host fails instanceof, so formReadly is called only on a
        // SanitaryLandFillActivity.
        if (activity instanceof SanitaryLandFillActivity) {
            ((SanitaryLandFillActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String widgetCode = widget.getElement().getElementCode();
        if (TextUtils.equals("slyqnsyclgy", widgetCode)) {
            // value must be non-null for toString. Checking 自行处理 shows clgy and clgm; another
            // value or unchecking hides both without clearing them.
            if (TextUtils.equals("自行处理", value.toString()) && isChecked) {
                setWidgetVisible("clgy", true);
                setWidgetVisible("clgm", true);
            } else {
                setWidgetVisible("clgy", false);
                setWidgetVisible("clgm", false);
            }
        } else if (TextUtils.equals("zxjcxtsflw", widgetCode)) {
            // Hiding zxjcxtlwzb also hides and blanks its text field qsrqtzbzxjcxtlwzb, so no
            // entry remains behind a hidden option.
            if ( TextUtils.equals("联网", value.toString()) && isChecked) {
                setWidgetVisible("zxjcxtlwzb", true);
            } else {
                setWidgetVisible("zxjcxtlwzb", false);
                setWidgetVisible("qsrqtzbzxjcxtlwzb", false);
                mFormPresenter.getWidget("zxjcxtlwzb").setValue("");
                mFormPresenter.setWidgetValue("qsrqtzbzxjcxtlwzb", "");
            }
        } else if (widgetCode.equals("zxjcxtlwzb")) {
            // Reads the current selection from the view rather than from value. Both spellings 其他 and
            // 其它 count as the other option.
            List<String> selectedList = ((AGMultiCheck)mFormPresenter.getWidget("zxjcxtlwzb").getView()).getSelectedItemList();
            if (selectedList.contains("其他") || selectedList.contains("其它")) {
                setWidgetVisible("qsrqtzbzxjcxtlwzb", true);
            } else {
                setWidgetVisible("qsrqtzbzxjcxtlwzb", false);
                mFormPresenter.setWidgetValue("qsrqtzbzxjcxtlwzb", "");
            }

        } else if (TextUtils.equals("tmkqczdwt", widgetCode)) {
            // Only the spelling 其他 matches here, unlike the zxjcxtlwzb branch; any other case
            // hides qttmkqczdwt and empties it.
            if (value.toString().equals("其他") && isChecked) {
                setWidgetVisible("qttmkqczdwt", true);
            } else {
                setWidgetVisible("qttmkqczdwt", false);
                mFormPresenter.getWidget("qttmkqczdwt").setValue("");
            }
        } else if (TextUtils.equals("slyqczdwt", widgetCode)) {
            if (value.toString().equals("其他") && isChecked) {
                setWidgetVisible("qtslyqczdwt", true);
            } else {
                setWidgetVisible("qtslyqczdwt", false);
                mFormPresenter.getWidget("qtslyqczdwt").setValue("");
            }
        }
    }

    @Override
    public void setData(Map<String, Object> model) {
        // Keys with no widget and null values are skipped; others are written as text via
        // String.valueOf, so an Integer 3 becomes "3".
        for (Map.Entry<String, Object> entry : model.entrySet()) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget(entry.getKey());
            if (baseFormWidget != null && entry.getValue() != null) {
                baseFormWidget.setValue(String.valueOf(entry.getValue()));
            }
        }
        // Runs after the loop, so the loaded selection decides: with 其它 among the choices the text
        // field shows, otherwise any loaded qsrqtzbzxjcxtlwzb text is cleared. Needs that widget
        // to exist with an AGMultiCheck view.
        List<String> selectedList = ((AGMultiCheck)mFormPresenter.getWidget("zxjcxtlwzb").getView()).getSelectedItemList();
        if (selectedList.contains("其他") || selectedList.contains("其它")) {
            setWidgetVisible("qsrqtzbzxjcxtlwzb", true);
        } else {
            setWidgetVisible("qsrqtzbzxjcxtlwzb", false);
            mFormPresenter.setWidgetValue("qsrqtzbzxjcxtlwzb", "");
        }
    }
}
