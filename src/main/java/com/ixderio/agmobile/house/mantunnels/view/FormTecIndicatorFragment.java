/*
 * Drives the technical-indicator form "FORM_OUTWATER_INFO13". initArguments sets the form code and
 * an empty record. onFormLoaded subscribes to widget changes and tells a hosting ManTabActivity
 * the form is ready. onValueChange shows or hides the free-text companion field of each selector,
 * depending on whether the choice is "其他". Visibility goes through saveWidgetVisible from the base
 * class.
 */
package com.ixderio.agmobile.house.mantunnels.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

public class FormTecIndicatorFragment extends WatPipeBaseFragment implements WidgetListener {

    private ArrayList<String> mOnlinePhotos;
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * Read once during initArguments from OfflineSubmitManager.
     */
    private boolean isOfflineSubmit;

    /**
     * Puts the form state into the caller's bundle, which becomes the fragment's arguments, so
     * args must be non-null.
     */
    public static FormTecIndicatorFragment newInstance(int formState, Bundle args){
        FormTecIndicatorFragment fragment = new FormTecIndicatorFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_OUTWATER_INFO13";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Added after loading so that onValueChange receives changes to the selectors.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if(activity instanceof ManTabActivity){
            ((ManTabActivity)activity).formReadly();
        }
    }



    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String code = widget.getElement().getElementCode();
        switch (code){
            // A null item gives an empty label, so clearing "cd" hides "qtcd". Picking the item
            // labelled "其他" shows it.
            case "cd":{
                IDictItem dictItem = (IDictItem) item;
                String label = dictItem == null ? "" : dictItem.getLabel();
                saveWidgetVisible("qtcd",label.equals("其他"));
                break;
            }
            case "cs":{
                IDictItem dictItem = (IDictItem) item;
                if (dictItem != null) dictItem.getLabel();
                // Unlike the other cases, "cs" checks the value text for "其他", so a combined value
                // such as "A,其他" still shows "qtcs".
                saveWidgetVisible("qtcs",StringUtil.isNotNull(String.valueOf(value)) && String.valueOf(value).contains("其他"));
                break;
            }
            // The same label rule applies, but the companion codes for this case and the next two
            // are longer composite names.
            case "zxjccszb":{
                IDictItem dictItem = (IDictItem) item;
                String label = dictItem == null ? "" : dictItem.getLabel();
                saveWidgetVisible("qsrqtcszbzxjccszb",label.equals("其他"));
                break;
            }
            case "zxjcjszb":{
                IDictItem dictItem = (IDictItem) item;
                String label = dictItem == null ? "" : dictItem.getLabel();
                saveWidgetVisible("qsrqtjszbzxjcjszb",label.equals("其他"));
                break;
            }
            case "wspfbz":{
                IDictItem dictItem = (IDictItem) item;
                String label = dictItem == null ? "" : dictItem.getLabel();
                saveWidgetVisible("qsrqtwspfbzwspfbz",label.equals("其他"));
                break;
            }
            // From here to the end, each selector's companion is its own code with a "qt" prefix.
            case "wncz":{
                IDictItem dictItem = (IDictItem) item;
                String label = dictItem == null ? "" : dictItem.getLabel();
                saveWidgetVisible("qtwncz",label.equals("其他"));
                break;
            }
            case "wncl":{
                IDictItem dictItem = (IDictItem) item;
                String label = dictItem == null ? "" : dictItem.getLabel();
                saveWidgetVisible("qtwncl",label.equals("其他"));
                break;
            }
            case "yjyjtj":{
                IDictItem dictItem = (IDictItem) item;
                String label = dictItem == null ? "" : dictItem.getLabel();
                saveWidgetVisible("qtyjyjtj",label.equals("其他"));
                break;
            }
            case "sdclgy":{
                IDictItem dictItem = (IDictItem) item;
                String label = dictItem == null ? "" : dictItem.getLabel();
                saveWidgetVisible("qtsdclgy",label.equals("其他"));
                break;
            }
            case "shclgy":{
                IDictItem dictItem = (IDictItem) item;
                String label = dictItem == null ? "" : dictItem.getLabel();
                saveWidgetVisible("qtshclgy",label.equals("其他"));
                break;
            }
        }
    }
}
