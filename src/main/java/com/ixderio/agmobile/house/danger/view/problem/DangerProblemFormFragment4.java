/*
 * Drives the fourth survey page (form code HN_FORM_DANGER_HOUSE4), which records fire-safety
 * hazards and their photos. The sfczxfaq answer decides whether the czxfaq hazard list is used.
 * Each checked czxfaq item, labelled from dictionary yhpc_czxfaq, gets an image picker with id
 * xfaqqkzpFile_ plus its value, and value 99 shows the qtxfaq field. setData, onValueChange and
 * setXfaqqkzp create or remove these pickers, while setXfaqqkzp and setJyfwgcymzp add server file
 * ids to mOnlineFiles, which generateFormRecord checks against the form's files to build
 * deletePhotoId4.
 */
package com.ixderio.agmobile.house.danger.view.problem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.danger.util.DangerDynamicPicUtil;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment2;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 隐患排查表单填报
 *
 */

public class DangerProblemFormFragment4 extends DangerBaseFormFragment2 implements WidgetListener {

    /**
     * Set from mFormState when the form loads; it is 3 until then.
     */
    private int _formState = 3;

    /**
     * 在线上的和本地的文件比较  删除服务器上的文件
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * Writes the form state into the given Bundle itself and uses it as the arguments, so extra
     * must not be null.
     */
    public static DangerProblemFormFragment4 newInstance(int formState, Bundle extra) {
        Bundle args = extra;
        DangerProblemFormFragment4 fragment = new DangerProblemFormFragment4();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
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
        // Added before the base load finishes, so any value change made during it reaches
        // onValueChange.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        super.onFormLoaded();
    }

    @Override
    public void setData(Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            //判断是否存在消防隐患
            if (TextUtils.equals("sfczxfaq", entry.getKey()) && entry.getValue() != null) {
                // An answer of 1 shows czxfaq. Any other value hides, without removing, every
                // widget whose element code contains xfaqqkzpFile_.
                if(entry.getValue().toString().equals("1")){
                    saveWidgetVisible("czxfaq",true);//控制显示存在的消防隐患
                }else{
                    List<BaseFormWidget> visableWidget = mFormPresenter.getAllWidgets();
                    for(BaseFormWidget widget: visableWidget){
                        if (widget.getmElement().getElementCode().contains("xfaqqkzpFile_")) {
                            widget.setVisible(false);
                        }
                    }
                }

            }
            //选中“其他”时显示消防隐患其他控件，并添加动态图片控件
            if (TextUtils.equals("czxfaq", entry.getKey()) && entry.getValue() != null) {
                String dictValue = entry.getValue().toString();//如 0,1,3
                // qtxfaq is shown only if the hazard list contains 99, for example 0,99, and
                // sfczxfaq is 1.
                boolean isVisibleXfaqqtk = dictValue.contains("99") && "1".equals(data.get("sfczxfaq"));//显示或隐藏消防隐患其他控件
                saveWidgetVisible("qtxfaq", isVisibleXfaqqtk);

                // With sfczxfaq 1, values 0,1,3 give pickers xfaqqkzpFile_0, _1 and _3, each only
                // if yhpc_czxfaq has a label for it.
                if ("1".equals(data.get("sfczxfaq"))) {
                    String[] values = dictValue.split(",");
                    for (String s : values) {
                        String itemLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_czxfaq", s);
                        if (!TextUtils.isEmpty(itemLabel)) {
                            DangerDynamicPicUtil.addImagePickerAfterCheck("消防安全隐患-" + itemLabel, "xfaqqkzpFile_" + s, "qtxfaq", false, mFormPresenter);
                        }
                    }
                }
            }

            // Null values and keys with no widget are skipped, after the hazard branches above
            // have already run.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget == null || entry.getValue() == null) {
                continue;
            }
            widget.setValue(String.valueOf(entry.getValue()));

        }
        initFormData = true;//设置数据时不需要再进行重新加载图片的数据
        // A stored 0 disables only item 0, and any other answer disables every item.
        if (data.get("sfczxfaq") != null) {
            NewAGMultiCheck newAGDictMultiCheckSfhcxfaq = (NewAGMultiCheck) mFormPresenter.getWidget("sfczxfaq").getView();
            newAGDictMultiCheckSfhcxfaq.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);//设置详情中选项前面的图标

            if ("0".equals(data.get("sfczxfaq"))) {
                newAGDictMultiCheckSfhcxfaq.setDisableItemListByValue(Arrays.asList("0"));
            } else if (data.get("sfczxfaq") != null) {
                newAGDictMultiCheckSfhcxfaq.disableItemList();
            }
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        //这里做一个删除在线文件的处理
        String deleteIds = "";
        Map<String, String> value = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        // Works on a copy of mOnlineFiles and restores the original at the end, so each call
        // starts from every known server id.
        ArrayList<String> onlineFiles = mOnlineFiles;
        mOnlineFiles = new ArrayList<>(onlineFiles);
        // Server ids found among the record's files are struck off, and the rest belong to files
        // removed from the form.
        for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
                // Hazard photos lose every underscore, then get the part that
                // FileUtil2.getUndeLineString takes from the key inserted before the extension.
                // With part 2 and suffix jpg, a_b.jpg becomes ab_2.jpg.
                if (!TextUtils.isEmpty(FileUtil2.getUndeLineString(entry.getKey())) && entry.getKey().contains("xfaqqkzpFile") && !TextUtils.isEmpty(fileBean.getName())) {
                    String nameOld = fileBean.getName();
                    nameOld = nameOld.replace("_", "");
                    String endName = "." + FileUtil2.getFileSuffix(nameOld);
                    String newName = nameOld.replace(endName, "_" + FileUtil2.getUndeLineString(entry.getKey()) + endName);
                    fileBean.setName(newName);
                }
            }
        }

        // Leftover ids are joined with commas into deletePhotoId4, and the key is not written when
        // none are left.
        if (mOnlineFiles.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i=0;i<mOnlineFiles.size();i++) {
                String file = mOnlineFiles.get(i);
                stringBuilder.append(file);
                if(i != mOnlineFiles.size() -1){
                    stringBuilder.append(",");
                }
            }
            deleteIds = stringBuilder.toString();
        }
        if (!TextUtils.isEmpty(deleteIds)) {
            value.put("deletePhotoId4", deleteIds);
        }
        mOnlineFiles = onlineFiles;

        return record;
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
    public void onValueChange(BaseFormWidget w, Object oldValue, @Nullable Object o, boolean byUser) {
        String elementCode = w.getElement().getElementCode();
        if ("sfczxfaq".equals(elementCode)) {//是否存在消防安全隐患
            // This clean-up runs for any change to 0, by the user or not. The picker for each
            // checked hazard is removed, czxfaq is emptied and qtxfaq is hidden.
            if (w.getValue().equals("0")) {//如果选项值为否 则将文件类型的动态控件删除掉 并且隐藏文本类型控件
                Object xfaqWidgteValue = mFormPresenter.getWidget("czxfaq").getValue();
                String[] xfxkzs = xfaqWidgteValue == null ? new String[]{} : xfaqWidgteValue.toString().split(",");
                for (String strXfaq : xfxkzs) {
                    //当选择否后 删除之前动态显示的控件 并清空控件的值
                    String widgetId = "xfaqqkzpFile_" + strXfaq;
                    mFormPresenter.removeElements(widgetId);
                }
                mFormPresenter.getWidget("czxfaq").setValue("");
                saveWidgetVisible("qtxfaq", false);
            }
            DictItem dictItem = (DictItem) o;
            // czxfaq becomes visible only when the user picks 1. For code-made changes, the stored
            // answer from mDangerInfoDetail is written back when present.
            saveWidgetVisible("czxfaq", dictItem.getValue().equals("1") && byUser, w.isVisible());
            if (!byUser && mDangerInfoDetail.getSfczxfaq() != null) {
                w.setValue(mDangerInfoDetail.getSfczxfaq());
            }
        } else if ("czxfaq".equals(elementCode)) {
            // The value is cast to String, so czxfaq must hold one, and qtxfaq follows whether it
            // contains 99.
            saveWidgetVisible("qtxfaq", ((String) w.getValue()).contains("99"), w.isVisible());
            //根据是否存在消防安全隐患动态的显示多媒体组件 动态的隐藏多媒体组件
            if (mFormPresenter.getWidget("sfczxfaq").getValue().equals("1")) {
                //添加或删除图片空间根据是否被选择
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("消防安全隐患-" + oldValue.toString(), "xfaqqkzpFile_" + ((DictItem) o).getValue(), "qtxfaq", false, mFormPresenter, byUser);
            }

        }

    }

    public void setXfaqqkzp(Map<String, ArrayList<FileBean>> map) {
        // Keys are yhpc_czxfaq values. Each file id is recorded once even when the key has no
        // label, and images go only into a picker that exists after the add call.
        for (Map.Entry<String, ArrayList<FileBean>> entry : map.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {
                    mOnlineFiles.add(fileBean.getId());
                }
            }
            String dictVal = entry.getKey();
            String itemLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, "yhpc_czxfaq", dictVal);
            if (!TextUtils.isEmpty(itemLabel)) {
                DangerDynamicPicUtil.addImagePickerAfterCheck("消防安全隐患-" + itemLabel, "xfaqqkzpFile_" + dictVal, "qtxfaq", false, mFormPresenter);
                //添加完成后才能获取到这个动态的控件实例
                BaseFormWidget widget = mFormPresenter.getWidget("xfaqqkzpFile_" + entry.getKey());
                if (widget != null) {
                    ((NewAGImagePicker) widget.getView()).addImages(entry.getValue());
                }
            }
        }
    }

    public void setJyfwgcymzp(ArrayList<FileBean> fileBeans) {
        // Records each id once in mOnlineFiles, even when the form has no jyfwgcymzpFile picker to
        // show the files in.
        for (FileBean fileBean : fileBeans) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("jyfwgcymzpFile");
        if (widget != null) {
            ((NewAGImagePicker) widget.getView()).addImages(fileBeans);
        }
    }
}
