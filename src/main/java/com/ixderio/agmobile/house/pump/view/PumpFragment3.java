/*
 * Drives the third form tab, set up and announced to a PumpTabActivity host the same way as the
 * other tabs. onValueChange shows or hides companion fields from dictionary choices, and two of
 * them switch between a pair of target fields. generateFormRecord adds a comma-joined
 * deletePhotoId value whenever deleteIds holds entries.
 */
package com.ixderio.agmobile.house.pump.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

public class PumpFragment3 extends PumpBaseFragment implements WidgetListener {
    private boolean isOfflineSubmit;
    private ArrayList<String>mOnlinePhotos;
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * Photo ids joined into deletePhotoId by generateFormRecord; an empty list leaves the record
     * untouched.
     */
    ArrayList<String> deleteIds = new ArrayList<>();
    public static PumpFragment3 newInstance(int formState, Bundle args) {
        PumpFragment3 fragment = new PumpFragment3();
        args.putInt(PumpBaseFragment.EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_OUTWATER_INFO23";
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
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        // With nothing to delete, the base record is returned as is and no deletePhotoId key is
        // added.
        if(deleteIds.size() <= 0) {
            return formRecord;
        }
        StringBuffer ids = new StringBuffer();
        for (String id:deleteIds) {
            ids.append(id);
            ids.append(",");
        }
        String idString = ids.toString();
        // A comma follows every id, so the last character is cut: [a, b] builds "a,b," and ends as
        // "a,b". The early return above guarantees the buffer is non-empty, which this substring
        // needs.
        idString = idString.substring(0,ids.length()-1);
        formRecord.getValues().put("deletePhotoId", idString);
        return formRecord;
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();
        // Most fields here show their "qt" field only for the label 无法查明. A cleared (null)
        // item hides the companion fields.
        switch (elementCode) {
            case "sjsynx":
                saveWidgetVisible("qtsjsynx",hasLabel(item, "无法查明"));
                break;
            case "jgsjaqdj":
                saveWidgetVisible("qtjgsjaqdj",hasLabel(item, "无法查明"));
                break;
            case "jzwkzsfyd":
                saveWidgetVisible("qtjzwkzsfyd",hasLabel(item, "无法查明"));
                break;
            case "sfcydzdld":
                saveWidgetVisible("qtsfcydzdld",hasLabel(item, "无法查明"));
                break;
            case "sfczbldz":
                saveWidgetVisible("qtsfczbldz",hasLabel(item, "无法查明"));
                break;
            case "jzwkzsflb":
                saveWidgetVisible("qtjzwkzsflb",hasLabel(item, "无法查明"));
                break;
            case "sfcyqbscz":
                saveWidgetVisible("qtsfcyqbscz",hasLabel(item, "无法查明"));
                break;
            case "sjfzwfcm":
                // A null item becomes "" so equals cannot fail. "是" shows qtsjfzwfcm and hides
                // sjfz, "否" does the reverse, and any other label or a cleared item hides both.
                String sjfzwfcmLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtsjfzwfcm",sjfzwfcmLabel.equals("是"));
                saveWidgetVisible("sjfz",sjfzwfcmLabel.equals("否"));
                break;
            case "sjxzwfcm":
                // Same two-way switch for the pair qtsjxzwfcm and sjxz.
                String sjxzwfcmLabel = item == null ? "" : ((IDictItem)item).getLabel();
                saveWidgetVisible("qtsjxzwfcm",sjxzwfcmLabel.equals("是"));
                saveWidgetVisible("sjxz",sjxzwfcmLabel.equals("否"));
                break;
        }
    }

    /**
     * Returns false for null; a non-IDictItem value or a null label throws, as in the second tab.
     */
    private static boolean hasLabel(@Nullable Object value, String label) {
        return value != null && ((IDictItem) value).getLabel().equals(label);
    }
}
