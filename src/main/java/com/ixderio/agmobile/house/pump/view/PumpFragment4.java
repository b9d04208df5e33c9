/*
 * Drives the fourth form tab, set up like the other tabs and announced to a PumpTabActivity host
 * once loaded. It differs in two places. setPic hands pictures straight to the fileList picker
 * instead of to the base handler, and onValueChange reacts only to the bzxz field.
 */
package com.ixderio.agmobile.house.pump.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

public class PumpFragment4 extends PumpBaseFragment implements WidgetListener {
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;
    ArrayList<String> currentPhotos = new ArrayList<>();

    public static PumpFragment4 newInstance(int formState, Bundle args) {
        PumpFragment4 fragment = new PumpFragment4();
        args.putInt(PumpBaseFragment.EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // The form code is set after super.initArguments, and a fresh FormRecord carries it.
        mFormCode = "FORM_OUTWATER_INFO24";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof PumpTabActivity) {
            ((PumpTabActivity) activity).formReadly();
        }
    }

    @Override
    public void setPic(ArrayList<FileBean> fileBeans) {
        // super.setPic is not called, so photos reach only the picker, and a form without a
        // fileList widget ignores them.
        if(mFormPresenter.getWidget("fileList") == null) {
            return;
        }
        ((NewAGImagePicker) mFormPresenter.getWidget("fileList").getView()).addImages(fileBeans);
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        // Any element code other than bzxz falls to default and changes nothing.
        switch (elementCode) {
            case "bzxz":
                // qtbzxz is visible only while the chosen label is 其他; a cleared (null) item
                // hides it.
                saveWidgetVisible("qtbzxz", item != null && ((IDictItem) item).getLabel().equals("其他"));
                break;
            default:
                break;
        }
    }
}
