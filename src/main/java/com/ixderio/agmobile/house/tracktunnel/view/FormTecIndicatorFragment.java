/*
 * Sets up the FORM_OUTWATER_INFO13 technical-indicator form and keeps its follow-up fields in step
 * with the choices made. initArguments fixes the form code and creates a matching empty
 * FormRecord. onFormLoaded adds the widget listener once the base load is done and notifies a
 * TrackTabActivity host. onValueChange then shows each field's companion widget only when the
 * choice is 其他 and hides it otherwise. For cs the check uses the raw value instead of the item
 * label.
 */
package com.ixderio.agmobile.house.tracktunnel.view;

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

    /**
     * The offline-submit flag as read once in initArguments.
     */
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;
    /**
     * Created with the instance, so this list is never null.
     */
    ArrayList<String> currentPhotos=new ArrayList<>();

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
        // Assigned before the record is created so that the record carries this code.
        mFormCode = "FORM_OUTWATER_INFO13";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Other hosts, and a null activity, are skipped by the instanceof test.
        if(activity instanceof TrackTabActivity){
            ((TrackTabActivity)activity).formReadly();
        }
    }


    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        switch (elementCode) {
            // For cs the raw value decides: qtcs shows when String.valueOf(value) passes
            // StringUtil.isNotNull and contains 其他, so a value such as A,其他 shows it. A null value
            // becomes the string null, which contains no 其他.
            case "cs":
                if (item != null) ((IDictItem) item).getLabel();
                saveWidgetVisible("qtcs",
                        (StringUtil.isNotNull(String.valueOf(value)) &&
                                String.valueOf(value).contains("其他")));
                break;
            case "cd":
                // Here only 其他 shows the companion; 无法查明 or a null item hides it, unlike the
                // census form.
                String cdLavel = item == null ? "" : ((IDictItem) item).getLabel();
                // A null item becomes the empty string, which hides qtcd.
                saveWidgetVisible("qtcd", cdLavel.equals("其他"));
                break;
            case "shclgy":
                String shclgyLavel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtshclgy", shclgyLavel.equals("其他"));
                break;
            case "sdclgy":
                String sdclgyLavel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsdclgy", sdclgyLavel.equals("其他"));
                break;
            case "yjyjtj":
                String yjyjtjLavel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtyjyjtj", yjyjtjLavel.equals("其他"));
                break;
            case "wncl":
                String wnclLavel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtwncl", wnclLavel.equals("其他"));
                break;
            case "wncz":
                String wnczLavel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtwncz", wnczLavel.equals("其他"));
                break;
            case "wspfbz":
                String wspfbzLavel = item == null ? "" : ((IDictItem) item).getLabel();
                // This companion code and the next two do not follow the qt-plus-code pattern of
                // the others; they must match the form's element codes exactly as written.
                saveWidgetVisible("qsrqtwspfbzwspfbz", wspfbzLavel.equals("其他"));
                break;
            case "zxjcjszb":
                String zxjcjszbLavel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qsrqtjszbzxjcjszb", zxjcjszbLavel.equals("其他"));
                break;
            case "zxjccszb":
                String zxjccszbLavel = item == null ? "" : ((IDictItem) item).getLabel();
                // Codes not listed here change no widget visibility.
                saveWidgetVisible("qsrqtcszbzxjccszb", zxjccszbLavel.equals("其他"));
                break;
        }

    }
}
