/*
 * Backs the form with code FORM_OUTWATER_INFO13, using the same load sequence as the sibling form
 * fragments. initArguments binds a fresh FormRecord to the form code after the base setup.
 * onFormLoaded registers the fragment as widget listener and signals a UroadTabActivity host.
 * onValueChange then reveals the free-text fields that accompany an "其他" choice, matching the
 * label exactly, or for cs, searching the raw value text.
 */
package com.ixderio.agmobile.house.uroadtunnel.view;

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
    ArrayList<String> currentPhotos = new ArrayList();
    private ArrayList<String> mOnlinePhotos;
    private boolean isOfflineSubmit;

    /**
     * Stores formState in the given bundle, which must be non-null, and attaches it as the
     * arguments.
     */
    public static FormTecIndicatorFragment newInstance(int formState, Bundle args) {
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

        // The listener is added after the base class has loaded the form, so only later value
        // changes drive visibility.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof UroadTabActivity){
            ((UroadTabActivity)activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode) {
            // Unlike the other cases, cs tests the raw value text rather than the item label, so
            // any value containing "其他" counts. For example, a value of "工业,其他" shows qtcs. A null
            // value becomes the text "null", which does not contain "其他", so the field is hidden.
            case "cs":
                label(item);
                saveWidgetVisible("qtcs", StringUtil.isNotNull(String.valueOf(value)) && String.valueOf(value).contains("其他")? true: false);
                break;
            case "cd":
                // The label must equal "其他" exactly; in this form "无法查明" does not reveal anything.
                saveWidgetVisible("qtcd", label(item).equals("其他"));
                break;
            case "shclgy":
                saveWidgetVisible("qtshclgy", label(item).equals("其他"));
                break;
            case "sdclgy":
                saveWidgetVisible("qtsdclgy", label(item).equals("其他"));
                break;
            case "yjyjtj":
                saveWidgetVisible("qtyjyjtj", label(item).equals("其他"));
                break;
            case "wncl":
                saveWidgetVisible("qtwncl", label(item).equals("其他"));
                break;
            case "wncz":
                saveWidgetVisible("qtwncz", label(item).equals("其他"));
                break;
            case "wspfbz":
                // The revealed field's code does not follow the "qt" plus element code pattern, so
                // its exact name must match the form definition.
                saveWidgetVisible("qsrqtwspfbzwspfbz", label(item).equals("其他"));
                break;
            case "zxjcjszb":
                saveWidgetVisible("qsrqtjszbzxjcjszb", label(item).equals("其他"));
                break;
            case "zxjccszb":
                saveWidgetVisible("qsrqtcszbzxjccszb", label(item).equals("其他"));
                break;
        }
    }

    /**
     * Null yields "", which never equals "其他", so clearing a choice hides its field; a non-null
     * item must be an IDictItem.
     */
    private static String label(@Nullable Object rawValue) {
        return rawValue == null ? "" : ((IDictItem) rawValue).getLabel();
    }
}
