/*
 * Shows the "other information" page of the stock landfill form. The page follows the same setup
 * as its sibling pages: form code, fresh record, arguments, and a ready signal to
 * StockLandFillActivity. Unlike them, it loads existing pictures into its photo picker through
 * setPic. Its widget listener is registered but reacts to no changes.
 */
package com.ixderio.agmobile.house.stocklandfill.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

/**
 * Description: 其他页面
 */
public class OtherInfoFragment extends WatPipeBaseFragment implements WidgetListener {
    private String mCoor;
    ArrayList<String> currentAttaches = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;
    private ArrayList<String> mOnlineAttaches;
    private boolean isOfflineSubmit;


    /**
     * Stores the form state in the given non-null bundle and sets that bundle as the fragment's
     * arguments.
     */
    public static OtherInfoFragment newInstance(int _formState, Bundle bundle) {
        OtherInfoFragment fragment = new OtherInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, _formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_SANITATION_STOCKLANDFILL_OTHERINFO";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // The widgets exist only after the base call, so the listener is added and the activity
        // notified afterwards.
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof StockLandFillActivity) {
            ((StockLandFillActivity) activity).formReadly();
        }
    }


    @Override
    public void setPic(ArrayList<FileBean> pics) {
        // Builds a new list of the ids of the given pictures on each call and passes the same
        // FileBeans to the picker on the photosfile widget. The pics argument must be non-null,
        // and the form must define photosfile.
        mOnlinePhotos = new ArrayList<>();
        for (FileBean fileBean : pics) {
            mOnlinePhotos.add(fileBean.getId());
        }
        NewAGImagePicker photoPicker = (NewAGImagePicker) mFormPresenter.getWidget("photosfile").getView();
        photoPicker.addImages(pics);
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
    }

}
