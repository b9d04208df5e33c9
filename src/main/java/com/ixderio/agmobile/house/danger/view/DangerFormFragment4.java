/*
 * Backs the form page with definition code HN_FORM_DANGER_HOUSE4. It loads saved values and
 * toggles czxfaq and qtxfaq from the sfczxfaq and czxfaq answers. While sfczxfaq is "1", it keeps
 * one xfaqqkzpFile_ image picker per checked czxfaq item. setXfaqqkzp and setJyfwgcymzp load
 * existing pictures and record their ids in mOnlineFiles. generateFormRecord then lists the
 * recorded ids no longer on the form as deletePhotoId4. There is no EventBus use here.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.danger.util.DangerDynamicPicUtil;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DangerFormFragment4 extends DangerBaseFormFragment implements WidgetListener {
    /**
     * Copy of mFormState taken in onFormLoaded; it is 3 until then.
     */
    private int _formState = 3;

    /**
     * Server-side picture ids recorded without duplicates by setXfaqqkzp and setJyfwgcymzp.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * The caller's bundle is changed: formState is stored in it under EXTRA_FORM_STATE.
     */
    public static DangerFormFragment4 newInstance(int formState, Bundle bundle) {
        DangerFormFragment4 fragment = new DangerFormFragment4();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "HN_FORM_DANGER_HOUSE4";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        super.onFormLoaded();
    }

    @Override
    public void setData(Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // sfczxfaq "1" shows czxfaq. Any other value hides every widget whose element code
            // contains xfaqqkzpFile_; those widgets are hidden, not removed.
            if (TextUtils.equals("sfczxfaq", entry.getKey()) && entry.getValue() != null) {
                String sfczxfaq = entry.getValue().toString();
                if (sfczxfaq.equals("1")) {
                    saveWidgetVisible("czxfaq", true);
                } else {
                    List<BaseFormWidget> lists = mFormPresenter.getAllWidgets();
                    for (BaseFormWidget w : lists) {
                        if (w.getmElement().getElementCode().contains("xfaqqkzpFile_")) {
                            w.setVisible(false);
                        }
                    }
                }
            }

            if (TextUtils.equals("czxfaq", entry.getKey()) && entry.getValue() != null) {
                String czxfaq = entry.getValue().toString();
                //选择其他显示填写选择的消防安全隐患
                saveWidgetVisible("qtxfaq", czxfaq.contains("99") && "1".equals(data.get("sfczxfaq")));
                if ("1".equals(data.get("sfczxfaq"))) {
                    for (String key : czxfaq.split(",")) {
                        String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_czxfaq", key);
                        if (!TextUtils.isEmpty(label))
                            DangerDynamicPicUtil.addImagePickerAfterCheck("消防安全隐患"+"-" + label, "xfaqqkzpFile_" + key, "qtxfaq", false, mFormPresenter);
                    }
                }
            }

            // Entries with no widget or a null value are skipped.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        initFormData = true;
    }

    @Override
    public FormRecord generateFormRecord() {
        // Same three steps as in the HOUSE2 page. It works on a copy, so the field keeps every
        // recorded id for a later call. Ids matched by files still on the form drop out, and the
        // rest go to deletePhotoId4.
        FormRecord r = super.generateFormRecord();
        Map<String, String> v = r.getValues();
        // 已经上传的删除后台
        String deleteFilesStr = "";
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);

        for (Map.Entry<String, List<? extends FileBean>> entry : r.getFiles().entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (mOnlineFiles != null) {
                    if (mOnlineFiles.size() > 0) {
                        for (int i = 0; i < mOnlineFiles.size(); i++) {
                            if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                mOnlineFiles.remove(i);
                            }
                        }
                    }
                }

                //添加文件名后缀
                if (TextUtils.isEmpty(FileUtil2.getUndeLineString(entry.getKey())))
                    continue;
                // Strips underscores from the name, then inserts "_" plus getUndeLineString(key)
                // before the extension. jyfwgcymzpFile pictures are matched above but not renamed.
                if (entry.getKey().contains("xfaqqkzpFile")) {
                    if (!TextUtils.isEmpty(fileBean.getName())) {
                        String originName = fileBean.getName();
                        //去掉不合法的下划线
                        originName = originName.replace("_", "");
                        String fileSuffix = FileUtil2.getFileSuffix(originName);
                        String suffix = "." + fileSuffix;
                        fileBean.setName(originName.replace(suffix, "_" + FileUtil2.getUndeLineString(entry.getKey()) + suffix));
                    }
                }
            }
        }
        // Comma-joined, with no trailing comma.
        if (mOnlineFiles.size() > 0) {
            StringBuilder deleteFiles = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                deleteFiles.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    deleteFiles.append(",");
                }
            }
            deleteFilesStr = deleteFiles.toString();
        }

        if (!TextUtils.isEmpty(deleteFilesStr)) {
            v.put("deletePhotoId4", deleteFilesStr);
        }

        return r;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object o, @Nullable @androidx.annotation.Nullable Object o1, boolean b) {
        String elementCode = baseFormWidget.getElement().getElementCode();
        if ("sfczxfaq".equals(elementCode)) {
            // Answering "0" removes the picker of each checked czxfaq value, clears czxfaq and
            // hides qtxfaq.
            if (baseFormWidget.getValue().equals("0")) {
                //移除消防安全照片选择框
                Object xzxksx = mFormPresenter.getWidget("czxfaq").getValue();
                for (String key : xzxksx == null ? new String[]{} : xzxksx.toString().split(",")) {
                    mFormPresenter.removeElements("xfaqqkzpFile_" + key);//动态删除相关控件
                }
                mFormPresenter.getWidget("czxfaq").setValue("");
                //隐藏其他消防安全隐患
                saveWidgetVisible("qtxfaq", false);
            }
            // czxfaq is shown only when the chosen value is "1" and b is true; sfczxfaq's own
            // visibility is passed as the extra argument.
            saveWidgetVisible("czxfaq",(((DictItem) o1).getValue().equals("1") && b), baseFormWidget.isVisible());
        } else if ("czxfaq".equals(elementCode)) {
                // qtxfaq follows whether the whole current value text contains "99".
                saveWidgetVisible("qtxfaq", ((String) baseFormWidget.getValue()).contains("99"), baseFormWidget.isVisible());
            // Pickers are added or removed per item only while sfczxfaq is "1".
            if (mFormPresenter.getWidget("sfczxfaq").getValue().equals("1"))
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("消防安全隐患"+"-" + o.toString(), "xfaqqkzpFile_" + ((DictItem) o1).getValue(), "qtxfaq", false, mFormPresenter, b);
        }
    }

    /**
     * Keys are czxfaq values. Ids are recorded first; a picker is created and filled only when the
     * key's label is found in yhpc_czxfaq.
     */
    public void setXfaqqkzp(Map<String, ArrayList<FileBean>> files) {
        for (Map.Entry<String, ArrayList<FileBean>> entry : files.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId()))
                    mOnlineFiles.add(fileBean.getId());
            }
            String key = entry.getKey();
            String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_czxfaq", key);
            if (TextUtils.isEmpty(label))
                continue;
            DangerDynamicPicUtil.addImagePickerAfterCheck("消防安全隐患"+"-" + label, "xfaqqkzpFile_" + key, "qtxfaq", false, mFormPresenter);

            BaseFormWidget imgWidget = mFormPresenter.getWidget("xfaqqkzpFile_" + entry.getKey());
            if (imgWidget != null) ((NewAGImagePicker) imgWidget.getView()).addImages(entry.getValue());
        }
    }

    /**
     * Records the ids, then fills the single jyfwgcymzpFile picker. The images are not added if
     * that widget does not exist, but the ids are still recorded.
     */
    public void setJyfwgcymzp(ArrayList<FileBean> fileBeans) {
        for (FileBean fileBean : fileBeans) {
            if (!mOnlineFiles.contains(fileBean.getId()))
                mOnlineFiles.add(fileBean.getId());
        }
        BaseFormWidget imgWidget = mFormPresenter.getWidget("jyfwgcymzpFile");
        if (imgWidget != null) ((NewAGImagePicker) imgWidget.getView()).addImages(fileBeans);
    }
}
