/*
 * Backs one form tab: it sets its form code on a new FormRecord, registers as widget listener once
 * the form loads, and notifies a hosting DefenceTabActivity. Selections on ten known elements then
 * toggle one dependent widget each. Most toggles depend on the picked dictionary label being "其他",
 * and a null item is treated as an empty label, which hides the widget.
 */
package com.ixderio.agmobile.house.defencetunnel.view;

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

/**
 * 人防工程技术指标
 * */
public class FormTecIndicatorFragment extends WatPipeBaseFragment implements WidgetListener {

    @Override
    protected void initArguments() {
        // Base arguments are read first; then the form code and a matching fresh FormRecord are
        // set.
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_OUTWATER_INFO13";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    private boolean isOfflineSubmit;


    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity fragmentActivity = getActivity();
        // Skipped when the host is another activity or the fragment has no activity.
        if (fragmentActivity instanceof DefenceTabActivity) {
            ((DefenceTabActivity) fragmentActivity).formReadly();
        }
    }

    public static FormTecIndicatorFragment newInstance(int _formState, Bundle args) {

        FormTecIndicatorFragment fragment = new FormTecIndicatorFragment();
        // Writes the state into the caller's Bundle, which becomes the arguments; args must be
        // non-null.
        args.putInt(EXTRA_FORM_STATE, _formState);
        fragment.setArguments(args);
        return fragment;
    }

    ArrayList<String> currentPhotos = new ArrayList<>();
    private ArrayList<String> mOnlinePhotos;

    @Override
    public void onValueChange(BaseFormWidget formWidget, Object value, @Nullable Object item, boolean isChecked) {
        // Codes not handled in the switch leave visibility unchanged.
        String elementCode = formWidget.getElement().getElementCode();
        switch (elementCode) {
            case "sdclgy":
                // A null item becomes "", so clearing the choice hides qtsdclgy instead of
                // throwing.
                String sdclgyLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtsdclgy", sdclgyLabel.equals("其他"));
                break;
            case "shclgy":
                String shclgyLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtshclgy", shclgyLabel.equals("其他"));
                break;
            case "cs":
                if (item != null) ((IDictItem) item).getLabel();
                // Here the stringified value is tested rather than the label, so a combined value
                // that includes "其他" anywhere, such as "A,其他", shows qtcs.
                saveWidgetVisible("qtcs", StringUtil.isNotNull(String.valueOf(value)) && String.valueOf(value).contains("其他"));
                break;
            case "cd":
                String cdLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtcd", cdLabel.equals("其他"));
                break;
            case "wspfbz":
                String wspfbzLabel = item == null ? "" : ((IDictItem) item).getLabel();
                // The target code does not follow the qt-plus-element pattern and is passed
                // exactly as written; the next two cases do the same.
                saveWidgetVisible("qsrqtwspfbzwspfbz", wspfbzLabel.equals("其他"));
                break;
            case "zxjcjszb":
                String zxjcjszbLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qsrqtjszbzxjcjszb", zxjcjszbLabel.equals("其他"));
                break;
            case "zxjccszb":
                String zxjccszbLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qsrqtcszbzxjccszb", zxjccszbLabel.equals("其他"));
                break;
            case "wncl":
                // Only an exact "其他" label shows qtwncl; any other label, or no item, hides it.
                String wnclLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtwncl", wnclLabel.equals("其他") );
                break;
            case "wncz":
                String wnczLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtwncz", wnczLabel.equals("其他"));
                break;
            case "yjyjtj":
                // Same null-safe exact-label rule, applied to qtyjyjtj.
                String yjyjtjLabel = item == null ? "" : ((IDictItem) item).getLabel();
                saveWidgetVisible("qtyjyjtj", yjyjtjLabel.equals("其他"));
                break;
        }

    }
}
