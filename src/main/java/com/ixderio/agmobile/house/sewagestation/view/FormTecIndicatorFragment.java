/*
 * Hosts the form with code FORM_OUTWATER_INFO13 and shows or hides each 其他 (other) follow-up field
 * to match the choice in its parent field. initArguments creates an empty FormRecord for that
 * code. onFormLoaded registers the fragment as a widget listener and signals a
 * SewageStationTabActivity host that the form is ready. From then on, onValueChange maps each
 * parent element code to its companion field through saveWidgetVisible.
 */
package com.ixderio.agmobile.house.sewagestation.view;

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

    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;

    //是否支持离线
    private boolean isOfflineSubmit;

    /**
     * Stores formState in the given Bundle, changing the caller's object, and passes it on as the
     * fragment arguments.
     */
    public static FormTecIndicatorFragment newInstance(int formState, Bundle data) {
        FormTecIndicatorFragment f = new FormTecIndicatorFragment();
        data.putInt(EXTRA_FORM_STATE, formState);
        f.setArguments(data);
        return f;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The offline flag is read once per initArguments call and is not refreshed later.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_OUTWATER_INFO13";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }


    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // onValueChange below depends on this registration to receive any changes, so it must
        // follow super.onFormLoaded.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if(activity instanceof SewageStationTabActivity){
            ((SewageStationTabActivity) activity).formReadly();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String code = widget.getElement().getElementCode();
        // Every case except "cs" reads the label of item, an IDictItem, or "" when it
        // is null (a cleared choice), which hides the companion field.
        switch (code) {
            case "cs":
                label(item);
                // Unlike the other cases, visibility comes from the text of value, so any value
                // whose text contains 其他 shows "qtcs". For example, "A,其他" shows it, while a value
                // without 其他 hides it.
                saveWidgetVisible("qtcs", StringUtil.isNotNull(String.valueOf(value)) && String.valueOf(value).contains("其他"));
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
            case "cd":
                saveWidgetVisible("qtcd", label(item).equals("其他"));
                break;
            // The companion codes in the last three cases don't follow the qt-plus-code pattern,
            // so they are spelled out exactly as they stand.
            case "wspfbz":
                saveWidgetVisible("qsrqtwspfbzwspfbz", label(item).equals("其他"));
                break;
            case "zxjcjszb":
                saveWidgetVisible("qsrqtjszbzxjcjszb", label(item).equals("其他"));
                break;
            case "zxjccszb":
                saveWidgetVisible("qsrqtcszbzxjccszb", label(item).equals("其他"));
                break;
            default:
                break;
        }
    }

    /**
     * A non-null argument must be an IDictItem, or the cast throws ClassCastException.
     */
    private static String label(@Nullable Object associateValue) {
        return associateValue == null ? "" : ((IDictItem) associateValue).getLabel();
    }
}
