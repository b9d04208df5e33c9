/*
 * Fragment for the HN_FORM_COUNTER_CHECK_FROM6 form. It copies a key-value map into widgets with
 * the same codes and shows qtzgjy when zgjy contains 99. It also tracks server photos: setCjbzp
 * records their ids and adds them to the zjfcjbzpFile picker. generateFormRecord then reports the
 * ids no longer among the record's files, comma-joined, as deletePhotoId1.
 */
package com.ixderio.agmobile.house.danger.view.countercheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CounterCheckFormFragment extends DangerBaseFormFragment implements WidgetListener{

    public static CounterCheckFormFragment newInstance(int formState, Bundle extras) {
        CounterCheckFormFragment fragment = new CounterCheckFormFragment();
        extras.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Set after super.initArguments(), so it replaces any base value, and is then copied into
        // the new FormRecord.
        mFormCode = "HN_FORM_COUNTER_CHECK_FROM6";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // 初始化form
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    private int _formState = 3;

    @Override
    protected void onFormLoaded() {
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        super.onFormLoaded();
    }


    @Override
    public void setData(Map<String, Object> data) {
        for (Map.Entry<String, Object> item : data.entrySet()) {
            // This is a substring test, so a zgjy value of "1,99" or "199" also shows qtzgjy.
            if (TextUtils.equals("zgjy",item.getKey())&&item.getValue()!=null&&item.getValue().toString().contains("99")){
                saveWidgetVisible("qtzgjy",true);
            }
            // Each key is used as a widget code. Keys with no widget or a null value are skipped,
            // and the rest are passed as text via String.valueOf.
            BaseFormWidget widget = mFormPresenter.getWidget(item.getKey());
            if (widget != null && (item.getValue() != null)) {
                widget.setValue(String.valueOf(item.getValue()));
                Log.i("formlog",item.getKey()+"---------->"+item.getValue());
            }
        }
        initFormData  = true;
    }


    public void setCjbzp(ArrayList<FileBean> fileBeans) {
        for (FileBean bean : fileBeans) {
            if(!mOnlineFiles.contains(bean.getId())){
                mOnlineFiles.add(bean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("zjfcjbzpFile");
        if(widget!=null){
            NewAGImagePicker picker = (NewAGImagePicker) widget.getView();
            picker.addImages(fileBeans);
        }
    }

    /**
     * Ids of server photos added by setCjbzp without duplicates. generateFormRecord works on a
     * copy, so the list survives repeated saves.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();

        Map<String, String> values = formRecord.getValues();
        // The local copy shadows the field; removals below do not touch the stored ids.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        String deletePhotoId = "";
        Map<String, List<? extends FileBean>> files = formRecord.getFiles();
        // Drops each id still present among the record's files; whatever remains has left the
        // form.
        if(mOnlineFiles != null && mOnlineFiles.size() > 0 ){
            for (Map.Entry<String, List<? extends FileBean>> entry : files.entrySet()) {
                List<? extends FileBean> fileIsAdded = entry.getValue();
                for (FileBean file : fileIsAdded) {
                    for (int i = 0; i < mOnlineFiles.size(); i++){
                        if(TextUtils.equals(mOnlineFiles.get(i), file.getId())){
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        // Example: stored ids [a, b, c] with only b still attached gives "a,c".
        if(mOnlineFiles.size() > 0){
            StringBuilder deletePhotoBuffer = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                deletePhotoBuffer.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    deletePhotoBuffer.append(",");
                }
            }
            deletePhotoId = deletePhotoBuffer.toString();
        }
        if(!TextUtils.isEmpty(deletePhotoId)){
            // Put only when non-empty. The key differs from the deleteId key that CityInfoFragment
            // uses.
            values.put("deletePhotoId1", deletePhotoId);
        }
      
        return formRecord;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isInitiative) {
        // Matches "99" exactly, unlike the substring test in setData, and casts newValue to
        // DictItem, so newValue must be a non-null DictItem.
        if("zgjy".equals(widget.getElement().getElementCode())){
            String value = (String) widget.getValue();
            if(((DictItem)newValue).getValue().equals("99")){
                saveWidgetVisible("qtzgjy",true);
            }else{
                saveWidgetVisible("qtzgjy",false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
