/*
 * Fragment for the form with code FORM_OUTWATER_INFO33 that shows or hides dependent fields from
 * dictionary answers. Setup follows the census form: newInstance puts the form state in the
 * bundle, initArguments fixes the code and record, and onFormLoaded registers the listener and
 * notifies a StoreFacilityTabActivity host.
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

public class FormFacilityIndFragment extends WatPipeBaseFragment implements WidgetListener {

    private boolean isOfflineSubmit;
    private String mCoor;
    private ArrayList<String> mOnlineAttaches;

    ArrayList<String> currentAttaches = new ArrayList<>();

    /**
     * @param formState 表单状态
     * @param arg       需要包含 EXTRA_MAP_COOR map坐标
     */
    public static FormFacilityIndFragment newInstance(int formState, Bundle arg) {
        FormFacilityIndFragment fragment = new FormFacilityIndFragment();
        // The caller's Bundle is modified directly, not copied.
        arg.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Set after super so this code, and the fresh record tagged with it, replace any base
        // values.
        mFormCode = "FORM_OUTWATER_INFO33";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }


    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof StoreFacilityTabActivity) {
            ((StoreFacilityTabActivity) activity).formReadly();
        }
    }


    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        // Every handled field delivers an IDictItem or null (no selection), and labels are compared exactly.
        switch (widget.getElement().getElementCode()) {
            // The constant is compared first, so a null label from a cleared choice hides clgm
            // with no NullPointerException; only the exact label "设置" shows it.
            case "sfszclss":
                String sfszclss = item == null ? null : ((IDictItem) item).getLabel();
                saveWidgetVisible("clgm", "设置".equals(sfszclss));
                break;
            // One answer drives two widgets: "设置泵" shows both tsbzzjgl and ll, and any other label
            // or a cleared choice hides both.
            case "sfszb":
                String sfszb = item == null ? null : ((IDictItem) item).getLabel();
                saveWidgetVisible("tsbzzjgl", "设置泵".equals(sfszb));
                saveWidgetVisible("ll", "设置泵".equals(sfszb));
                break;
            // qtcxss appears for either "其他" or "无法查明", the same pair the census form uses for its
            // companions.
            case "cxss":
                String cxss = item == null ? null : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtcxss", "其他".equals(cxss)||"无法查明".equals(cxss));
                break;
        }
    }
}
