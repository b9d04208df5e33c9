/*
 * Runs the "business safety" step of the house hazard check, where each business type on a house
 * gets its own block of widgets whose element codes share one numeric suffix. Blocks come from
 * loaded data in setYhpcJyaq, from the type dialog through invoke, or from a JyxaqEvent, and
 * mTypeList maps each suffix to its business type value. onValueChange and showFormElement show a
 * block's follow-up widgets from its yes/no answers. A shared error tip shows whenever the summed
 * capacity of all blocks exceeds 20000. generateFormRecord turns the visible widgets back into one
 * YhpcJyaqBean per suffix, sends them as JSON under "jyaqList", and adds deleted photo ids, the
 * custom type name and the joined type list.
 */
package com.ixderio.agmobile.house.danger.view.problem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.FwytEvent;
import com.ixderio.agmobile.house.danger.bean.JyxaqEvent;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.util.DangerAddBusinessDialog;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment2;
import com.ixderio.agmobile.house.danger.view.DangerProblemFormActivity;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.view.NewAGDivider;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐患排查：经营安全性
 */

public class DangerProblemFormFragment7 extends DangerBaseFormFragment2 implements WidgetListener, DangerAddBusinessDialog.DangerBusinessTypeCallback {

    /**
     * Floating button that opens the type dialog. It is shown only in danger mode with business
     * use, and onFwytEvent and setEdit switch it.
     */
    private View mBtnAddBusiness;

    /**
     * Ids of all photos loaded by setFiles, each kept once. generateFormRecord treats any of them
     * that no picker still holds as deleted.
     */
    private ArrayList<String> mOnlinePhotos = new ArrayList<>();


    /**
     * Type picker shared by every tap on the add button. The chosen type comes back through
     * invoke.
     */
    private DangerAddBusinessDialog mDialog;

    /**
     * Copy of mFormState taken in onFormLoaded. The field starts at 3, the state setEdit uses for
     * the non-editing case.
     */
    private int _formState = 3;

    /**
     * Maps each block's numeric suffix to its business type value. "99" is the type whose name the
     * user types. The delete listener removes entries, and changeQtFormDividerTitle and
     * onFwytEvent walk the map in insertion order.
     */
    private LinkedHashMap<Integer, String> mTypeList = new LinkedHashMap<>();
    /**
     * isBusiness from the last FwytEvent. When true, validate requires at least one value, and
     * setEdit shows the add button in danger mode.
     */
    private boolean isEnable = false;
    /**
     * User-typed name for type "99". It is used as that type's divider title and is sent as
     * "qtjzgn".
     */
    private String mQtJYLX;//其他经营类型

    /**
     * Puts the form state into the caller's bundle, which must not be null, and uses that same
     * bundle as the fragment arguments.
     */
    public static DangerProblemFormFragment7 newInstance(int formState, Bundle bundle) {
        DangerProblemFormFragment7 fragment = new DangerProblemFormFragment7();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The isRegistered guard stops a second register call if this runs again, because EventBus
        // throws on registering one subscriber twice. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The form code is fixed here, and the record starts empty with it. Values are added to
        // that record only later through generateFormRecord.
        mFormCode = "HN_FORM_DANGER_HOUSE5";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);

        // The dialog gets the activity's fragment manager and this fragment as callback, so a
        // chosen type reaches invoke.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        mDialog = new DangerAddBusinessDialog();
        mDialog.setFragmentManager(fragmentManager);
        mDialog.setBusinessCallback(this);

        // The fragment view must already be inflated here, because the button comes from
        // findViewById.
        mBtnAddBusiness = findViewById(R.id.btn_add_floating);
        mBtnAddBusiness.setOnClickListener(v -> {
            // Passing the stored custom name lets the dialog reuse a "99" name entered earlier or
            // loaded by setData.
            if (!TextUtils.isEmpty(mQtJYLX)) {
                mDialog.setQtJylx(mQtJYLX);
            }
            mDialog.showDialog();
        });
    }

    @Override
    public void onViewCreated(@NonNull @androidx.annotation.NonNull View view, @Nullable @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initArguments, so events stop reaching a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onFormLoaded() {
        // The fragment listens to its own widgets, so onValueChange receives every check box and
        // text change in the added blocks.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        super.onFormLoaded();
    }

    @Override
    public void setData(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (TextUtils.equals("qtjzgn", entry.getKey()) && entry.getValue() != null) {
                mQtJYLX = entry.getValue().toString();
            }
            BaseFormWidget formWidget = mFormPresenter.getWidget(entry.getKey());
            if (formWidget != null && entry.getValue() != null) {
                formWidget.setValue(String.valueOf(entry.getValue()));
            }
        }

        initFormData = true;
    }

    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        HashMap<String, List<? extends FileBean>> files = new HashMap<>();
        files.putAll(mFormPresenter.getFiles());
        return files;
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> widgetValues = record.getValues();

        List<YhpcJyaqBean> mJyaqList = new ArrayList<>();
        Map<String,YhpcJyaqBean> mYhpcJyaqBeanMap = new HashMap<>();
        List<String> chooseJylxs = new ArrayList<>();
        for (Map.Entry<String, String> entry : widgetValues.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            // Hidden blocks drop out here, so a block hidden by onFwytEvent or onEvent is neither
            // saved nor counted in "jzgn".
            if (widget == null || !widget.isVisible()) {
                continue;
            }
            String elementCode = entry.getKey();
            // Integer.valueOf(null) throws, so every visible widget with a value must have a code
            // that ends in digits, as all block widgets do.
            String key = getParamType(elementCode);
            String jyytType = mTypeList.get(Integer.valueOf(key));
            // Collects each type once, in the order it is first met. A suffix missing from
            // mTypeList adds null, which the join below skips.
            if (!chooseJylxs.contains(jyytType)){
                chooseJylxs.add(jyytType);
            }
            // The first visible widget of a suffix creates its bean. The hidden "id" widget of
            // that suffix gives the loaded row's id, which the merge below uses to match the bean.
            if (key != null && mYhpcJyaqBeanMap.get(key) == null) {
                YhpcJyaqBean yhpcJyaqBean = new YhpcJyaqBean();
                yhpcJyaqBean.setJyyt(Integer.valueOf(key));
                // The type value must parse as an integer, as the dictionary values used as keys
                // do.
                yhpcJyaqBean.setJyytType(Integer.valueOf(jyytType));
                BaseFormWidget formWidget = mFormPresenter.getWidget("id" + key);
                String jjdxId = null;
                if (formWidget != null && formWidget.getValue() != null) {
                    jjdxId = formWidget.getValue().toString();
                }
                if (!TextUtils.isEmpty(jjdxId)) {
                    yhpcJyaqBean.setId(jjdxId);
                }

                mYhpcJyaqBeanMap.put(key, yhpcJyaqBean);
            }
            // Matched with contains, not equals. Image picker codes such as "yyzzFile3" fit no
            // branch, so photos travel only through record.getFiles. Yes/no answers are parsed to
            // Integer, "sfwfjyxk" stays a String, and empty answers leave the field null.
            if (elementCode.contains("sfqdscztdj")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mYhpcJyaqBeanMap.get(key).setSfqdscztdj(Integer.valueOf(entry.getValue()));
                }
            } else if (elementCode.contains("sfhdjyxkz")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                    }
                    mYhpcJyaqBeanMap.get(key).setSfhdjyxkz(Integer.valueOf(entry.getValue()));
                }
            } else if (elementCode.contains("sfwfjyxk")) {   //是否违反经营许可
                if (!TextUtils.isEmpty(entry.getValue())) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                    }
                    mYhpcJyaqBeanMap.get(key).setSfwfjyxk(entry.getValue());
                }
            } else if (elementCode.contains("sfcfwjyxk")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mYhpcJyaqBeanMap.get(key).setSfcfwjyxk(Integer.valueOf(entry.getValue()));
                }
            } else if (elementCode.contains("sfcjfwaqjdbg")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mYhpcJyaqBeanMap.get(key).setSfcjfwaqjdbg(Integer.valueOf(entry.getValue()));
                }
            } else if (elementCode.contains("jyaqJddwmc")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mYhpcJyaqBeanMap.get(key).setJyaqJddw(entry.getValue());
                }
            } else if (elementCode.contains("jyaqTyshxydm")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mYhpcJyaqBeanMap.get(key).setJyaqTyshxydm(entry.getValue());
                }
            } else if (elementCode.contains("sfcjxfyshbaccsx")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mYhpcJyaqBeanMap.get(key).setSfcjxfyshbaccsx(Integer.valueOf(entry.getValue()));
                }
            } else if (elementCode.contains("jyxkhynr")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mYhpcJyaqBeanMap.get(key).setJyxkhynr(entry.getValue());
                }
            } else if (elementCode.contains("yyzznr")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mYhpcJyaqBeanMap.get(key).setYyzznr(entry.getValue());
                }
            } else if (elementCode.contains("ldrksOrKrnrks")) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    mYhpcJyaqBeanMap.get(key).setLdrksOrKrnrks(entry.getValue());
                }
            }
        }

        // Only beans whose id matches a loaded bean get the fields this form does not show, such
        // as jyxkhy, yyzz, fwaqjdbg and fwytzmzp, copied from loaded data. This also resets jyyt
        // and jyytType to their loaded values. New blocks have no id and keep only form values.
        for (Map.Entry<String, YhpcJyaqBean> entry : mYhpcJyaqBeanMap.entrySet()){
            // 获取其他字段值
            if (mDatas != null){
                for (YhpcJyaqBean yhpcJyaqBean : mDatas){
                    if (!TextUtils.isEmpty(entry.getValue().getId()) && entry.getValue().getId().equals(yhpcJyaqBean.getId()) ){
                        entry.getValue().setJyxkhy(yhpcJyaqBean.getJyxkhy());
                        entry.getValue().setJyytType(yhpcJyaqBean.getJyytType());
                        entry.getValue().setJyyt(yhpcJyaqBean.getJyyt());
                        entry.getValue().setFwaqjdbg(yhpcJyaqBean.getFwaqjdbg());
                        entry.getValue().setYyzz(yhpcJyaqBean.getYyzz());
                        entry.getValue().setFwytzmzp(yhpcJyaqBean.getFwytzmzp());
                    }
                }
            }
            mJyaqList.add(entry.getValue());
        }
        // After this the record's plain values hold only "jyaqList", plus "deletePhotoForm5",
        // "qtjzgn" and "jzgn" when they are not empty. The per-widget codes are not sent.
        widgetValues.clear();
        widgetValues.put("jyaqList", GsonUtils.getJson(mJyaqList));

        // The record's file map, keyed by picker code, holds the photos each picker has now.
        Map<String, ? extends List<? extends FileBean>> fileMaps = record.getFiles();
        String deleteFileIds =  "" ;
        // Photo ids loaded from the server that no longer appear in any picker are treated as
        // deleted and sent comma-joined. For example, loaded "a","b","c" with only "b" still
        // present gives "a,c". Matching ids are removed from a copy, so mOnlinePhotos keeps every
        // loaded id across calls.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            // The copy keeps mOnlinePhotos whole. Because removal is by index inside a forward
            // loop, an id that appears twice in a row in the copy could be skipped, but setFiles
            // never adds an id twice.
            List<String> deletedPhotos = new ArrayList<>(mOnlinePhotos);
            for (Map.Entry<String, ? extends List<? extends FileBean>> entry : fileMaps.entrySet()) {
                for (FileBean fb : entry.getValue()) {
                    for (int i = 0; i < deletedPhotos.size(); i++) {
                        if (TextUtils.equals(deletedPhotos.get(i),fb.getId())) {
                            deletedPhotos.remove(i);
                        }
                    }
                }
            }
            if (deletedPhotos.size() > 0) {
                StringBuilder onlinePhotoIds = new StringBuilder();
                for (int i = 0; i < deletedPhotos.size(); i++) {
                    onlinePhotoIds.append(deletedPhotos.get(i));
                    if (i != deletedPhotos.size() - 1) {
                        onlinePhotoIds.append(",");
                    }
                }
                deleteFileIds = onlinePhotoIds.toString();
            }
        }
        if (!TextUtils.isEmpty(deleteFileIds)) {
            widgetValues.put("deletePhotoForm5", deleteFileIds);
        }
        if (!TextUtils.isEmpty(mQtJYLX)){
            widgetValues.put("qtjzgn", mQtJYLX);
        }
        record.setValues(widgetValues);

        //拼接经营类型
        StringBuilder jylx = new StringBuilder();
        for (String s : chooseJylxs) {
            if (!TextUtils.isEmpty(s)){
                jylx.append(s);
                jylx.append(",");
            }
        }
        String result = jylx.toString();
        if (!result.isEmpty()){
            widgetValues.put("jzgn",result.substring(0,result.length()-1));
        }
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
    public void onValueChange(BaseFormWidget widget, Object data, @Nullable @androidx.annotation.Nullable Object codeItem, boolean isSelected) {
        String elementCode = widget.getElement().getElementCode();
        // The loaded bean whose jyyt equals this block's suffix. It is null for blocks added in
        // this session, so they skip the restore steps.
        YhpcJyaqBean yhpcJyaqBean  = isExistInDatas(getParamType(elementCode));
        if (elementCode.contains("sfqdscztdj") && getParamType(elementCode) != null) {
            String value = ((DictItem) codeItem).getValue();
            // In the yesOrNo dictionary "1" means yes. It shows the licence photo and the credit
            // code box. Any other value, or clearing the box, hides both.
            if (isSelected && "1".equals(value)) {
                saveWidgetVisible("yyzzFile" + getParamType(elementCode), true);
                saveWidgetVisible("yyzznr" + getParamType(elementCode), true);
            } else {
                saveWidgetVisible("yyzzFile" + getParamType(elementCode), false);
                saveWidgetVisible("yyzznr" + getParamType(elementCode), false);
            }
            if (!isSelected && yhpcJyaqBean != null) {
                if (yhpcJyaqBean.getSfqdscztdj() != null) {
                    widget.setValue(yhpcJyaqBean.getSfqdscztdj() + "");
                }
            }
        } else if (elementCode.contains("sfhdjyxkz") && getParamType(elementCode) != null) {
            String value = ((DictItem) codeItem).getValue();
            // This check box uses the yes10OrNo0 dictionary, so yes is "10". It shows the permit
            // photo, the permit trade and the violation question.
            if (isSelected && "10".equals(value)) {
                saveWidgetVisible("jyxkhyFile" + getParamType(elementCode), true);
                saveWidgetVisible("jyxkhynr" + getParamType(elementCode), true);
                saveWidgetVisible("sfwfjyxk" + getParamType(elementCode), true);
            } else {
                saveWidgetVisible("jyxkhyFile" + getParamType(elementCode), false);
                saveWidgetVisible("jyxkhynr" + getParamType(elementCode), false);
                saveWidgetVisible("sfwfjyxk" + getParamType(elementCode), false);

            }
            if (!isSelected && yhpcJyaqBean != null) {
                if (yhpcJyaqBean.getSfhdjyxkz() != null) {
                }
            }
        } else if (elementCode.contains("sfcjfwaqjdbg") && getParamType(elementCode) != null) {
            String value = ((DictItem) codeItem).getValue();
            // Yes here shows the appraisal unit name, its credit code and the report photo, which
            // needs at least two images.
            if (isSelected && "1".equals(value)) {
                saveWidgetVisible("jyaqJddwmc" + getParamType(elementCode), true);
                saveWidgetVisible("jyaqTyshxydm" + getParamType(elementCode), true);
                saveWidgetVisible("fwaqjdbgFile" + getParamType(elementCode), true);
            } else {
                saveWidgetVisible("jyaqJddwmc" + getParamType(elementCode), false);
                saveWidgetVisible("jyaqTyshxydm" + getParamType(elementCode), false);
                saveWidgetVisible("fwaqjdbgFile" + getParamType(elementCode), false);
            }
            if (!isSelected && yhpcJyaqBean != null) {
                if (yhpcJyaqBean.getSfcjfwaqjdbg() != null) {
                    widget.setValue(yhpcJyaqBean.getSfcjfwaqjdbg() + "");
                }
            }
        } else if (elementCode.contains("sfwfjyxk") && getParamType(elementCode) != null) {
            if (!isSelected && yhpcJyaqBean != null) {
                if (yhpcJyaqBean.getSfwfjyxk() != null) {
                    widget.setValue(yhpcJyaqBean.getSfwfjyxk());
                }
            }
        } else if (elementCode.contains("sfcfwjyxk")) {
            if (getParamType(elementCode) != null) {

            } else {

            }

        } else if (elementCode.contains("sfcjxfyshbaccsx") && getParamType(elementCode) != null) {
            if (!isSelected && yhpcJyaqBean != null) {
                if (yhpcJyaqBean.getSfcjxfyshbaccsx() != null) {
                    widget.setValue(yhpcJyaqBean.getSfcjxfyshbaccsx() + "");
                }
            }
        } else if (elementCode.contains("ldrksOrKrnrks") && getParamType(elementCode) != null) {
            // Each capacity edit recomputes the total of all blocks and shows the error tip when
            // it is above 20000.
            showTotalPeopleError(true);
        }
    }

    /**
     * Turns the server file lists into uploaded FileBeans with image URLs from
     * GlideTokenImageLoader, and puts them into the picker with the same code. Call it after
     * setYhpcJyaq has built the blocks, so the pickers exist. Ids are recorded in mOnlinePhotos
     * even when no picker matches. A null or empty list leaves its picker as it was.
     */
    public void setFiles(Map<String, List<FileListBean>> files) {
        if (files == null) {
            return;
        }
        for (Map.Entry<String, List<FileListBean>> entry : files.entrySet()) {
            List<FileListBean> fileList = entry.getValue();
            ArrayList<FileBean> fileBeans = new ArrayList<>();
            if (fileList != null && !fileList.isEmpty()) {
                for (FileListBean f : fileList) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(f.getFileId());
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(f.getFilePath()));
                    fileBean.setUploaded(true);
                    boolean isAdd = true;
                    // Ids already recorded are not added again, so calling this more than once
                    // keeps one entry per id.
                    for (String id : mOnlinePhotos) {
                        if (StringUtil.isTwoStringEqual(id, fileBean.getId())) {
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd) {
                        mOnlinePhotos.add(fileBean.getId());
                    }

                    fileBeans.add(fileBean);
                }
                // The widget's view must be a NewAGImagePicker. The value is set only when the
                // list has files.
                if (mFormPresenter.getWidget(entry.getKey()) != null) {
                    ((NewAGImagePicker) mFormPresenter.getWidget(entry.getKey()).getView()).setValue(fileBeans);
                }
            }
        }
    }

    @Override
    public void setPic(ArrayList<FileBean> fileBean) {

    }
    @Override
    public void setFile(ArrayList<FileBean> fileBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFwytEvent(FwytEvent fwytEvent) {
        int formState = mFormPresenter.getFormState();
        if (UserConstant.isDanger && (formState == 1 || formState == 2)) {
            //如果没有房屋用途，那么不允许添加经营安全性
            mBtnAddBusiness.setVisibility(fwytEvent.isBusiness ? View.VISIBLE : View.GONE);
        }else {
            mBtnAddBusiness.setVisibility(View.GONE);
        }
        isEnable = fwytEvent.isBusiness;
        for (Map.Entry<Integer, String> entry : mTypeList.entrySet()) {
            if(!fwytEvent.isBusiness){
                hideFormElement(entry.getKey().toString());
            }else {
                showFormElement(entry.getKey().toString());
            }
        }
    }

    /**
     * With isShowAll, each listed suffix is shown when hide is set and hidden when it is not, and
     * nothing else changes. Otherwise the list is the full wanted set: suffixes of current widgets
     * that are not listed are hidden, and each listed value is shown if a block with that suffix
     * exists, or created as a new block with the next free suffix.
     */
    public void onEvent(JyxaqEvent event) {
        if (event.isShowAll && event.jyxaqxs != null){
            for (String jjdxb : event.jyxaqxs) {
                if (event.hide){
                    showFormElement(jjdxb);
                }else {
                    hideFormElement(jjdxb);
                }
            }
            return;
        }

        List<String> needRemoveList = new ArrayList<>();
        for (Map.Entry<String, String> entry : mFormPresenter.getWidgetValues().entrySet()) {
            // One entry per suffix is collected, so each block is hidden once, not once per
            // widget.
            String key = getParamType(entry.getKey());
            if (!event.jyxaqxs.contains(key) && !needRemoveList.contains(key)) {
                needRemoveList.add(key);
            }
        }

        for (String key : needRemoveList) {
            hideFormElement(key);
        }

        for (int i = 0; i < event.jyxaqxs.size(); i++) {
            if (!hasFormElement(event.jyxaqxs.get(i))) {
                // The title comes from the "yhpc_jzgn" dictionary, and the listed value becomes
                // the block's type value.
                createFormElement(getJyytLabelByValue(event.jyxaqxs.get(i)), event.jyxaqxs.get(i));
            } else {
                showFormElement(event.jyxaqxs.get(i));
            }
        }
    }

    /**
     * A new block from the dialog or an event: the next free suffix is used and the delete icon
     * stays shown.
     */
    private void createFormElement(String label, String value) {
        createFormElement(label, value, -1, false);
    }

    /**
     * @param divider_name       分割线标题
     * @param paramType          存放在 YhpcJyaqBean 的类型字段
     * @param hideDeleteDivider  是否隐藏删除图标
     */
    private void createFormElement(String divider_name, String paramType, int index, boolean hideDeleteDivider) {

        if (mFormPresenter.getWidget("error_tip") == null) {
            createErrorElement("经营性房屋容纳总人数不能超过20000人");
        }

        // Index -1 means pick the next one: 0 for the first group, otherwise the largest key
        // plus one. With keys inserted as 0 then 4, the next group gets 5. Server groups pass
        // their jyyt instead.
        if (index == -1 && mTypeList.isEmpty()) {
            index = mTypeList.size();
        } else if (index == -1 && !mTypeList.isEmpty()) {
            List<Integer> keySet = new ArrayList<>(mTypeList.keySet());
            index = Collections.max(keySet) + 1;
        }

        // Map.put replaces an entry that has the same suffix, so each suffix maps to a single
        // type.
        mTypeList.put(index, paramType);
        Element element_divider = new ElementBuilder("divider_group" + index)
                .widget(new WidgetBuilder("DIVIDER_GROUP2")
                        .title(divider_name)
                        .build())
                .build();

        Element id = new ElementBuilder("id" + index)
                .widget(new WidgetBuilder("textbox")
                .isVisible(false)
                .build()).build();

        // The pattern accepts an empty value, whole numbers from 1 to 9999, or 10000 to 19999 with
        // up to two decimals. So "250" and "12000.5" pass, while "0" and "20000" fail. The total
        // across blocks is checked apart from this.
        Element element_ldrs = new ElementBuilder("ldrksOrKrnrks" + index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "场所可容纳的人数")
                        .textInputType("number")
                        .regex("(^$)|(^[1-9](\\d{0,3})?$)|(^[1]\\d{4}(\\.\\d{1,2})?$)")
                        .regexRemark("请输入正确的数字，0<长度<20000")
                        .isRequired(true).hint("请输入")
                        .build())
                .build();
        Element element_sfqdscztdj = new ElementBuilder("sfqdscztdj" + index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否取得市场主体登记")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true).hint("请选择")
                        .build())
                .build();
        Element element_yyzzFile = new ElementBuilder("yyzzFile" + index)
                .widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", "工商营业执照(照片)")
                        .isRequired(true)
                        .isVisible(false)
                        .minLimit(1)
                        .build())
                .build();
        Element element_yyzznr = new ElementBuilder("yyzznr" + index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "工商登记(统一社会信用代码)")
                        .isRequired(true)
                        .isVisible(false)
                        .hint("请填写")
                        .build())
                .build();
        // Uses the yes10OrNo0 dictionary, so yes arrives as "10", not "1". onValueChange,
        // showFormElement and setFormValue all test for "10".
        Element element_sfhdjyxkz = new ElementBuilder("sfhdjyxkz" + index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否取得经营许可登记")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yes10OrNo0())
                        .isRequired(true)
                        .isVisible(true)
                        .hint("请选择")
                        .build())
                .build();
        Element element_sfwfjyxk = new ElementBuilder("sfwfjyxk" + index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否违法经营许可审批")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true)
                        .isVisible(false)
                        .hint("请选择")
                        .build())
                .build();
        Element element_jyxkhyFile = new ElementBuilder("jyxkhyFile" + index)
                .widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", "经营许可证(照片)")
                        .isRequired(true)
                        .isVisible(false)
                        .minLimit(1)
                        .build())
                .build();
        Element element_jyxkhynr = new ElementBuilder("jyxkhynr" + index)
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "经营许可行业")
                        .isRequired(true)
                        .isVisible(false)
                        .hint("请填写")
                        .build())
                .build();
        Element element_sfcfwjyxk = new ElementBuilder("sfcfwjyxk" + index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否超范围经营")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true)
                        .isVisible(true)
                        .hint("请选择")
                        .build())
                .build();
        Element element_sfcjfwaqjdbg = new ElementBuilder("sfcjfwaqjdbg" + index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否出具房屋安全鉴定报告")
                        .isRequired(true)
                        .isVisible(true)
                        .initData(LocalDictConfig.yesOrNo())
                        .maxLimit(1)
                        .build())
                .build();
        // This picker and the business-site photo picker need at least two images. The licence and
        // permit pickers need one.
        Element element_fwaqjdbgFile = new ElementBuilder("fwaqjdbgFile" + index)
                .widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", "房屋安全鉴定报告(照片)")
                        .isRequired(true)
                        .isVisible(false)
                        .minLimit(2)
                        .build())
                .build();
        Element element_jyaqJddw = new ElementBuilder("jyaqJddwmc" + index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "鉴定单位名称")
                        .isRequired(true)
                        .isVisible(false)
                        .maxLimit(50)
                        .build())
                .build();
        Element element_jyaqTyshxydm = new ElementBuilder("jyaqTyshxydm" + index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "统一社会信用代码")
                        .isRequired(true)
                        .isVisible(false)
                        .maxLimit(50)
                        .build())
                .build();

        Element element_sfcjxfyshbaccsx = new ElementBuilder("sfcjxfyshbaccsx" + index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否出具消防验收或备案抽查手续")
                        .isRequired(true)
                        .initData(LocalDictConfig.yesOrNo())
                        .maxLimit(1)
                        .build())
                .build();

        Element element_fwytzmzp = new ElementBuilder("fwytzmzpFile" + index)
                .widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", "经营场所(照片)")
                        .isRequired(true)
                        .minLimit(2)
                        .build())
                .build();


        ArrayList<Element> elements = new ArrayList<>();
        elements.add(element_divider);
        elements.add(id);
        elements.add(element_ldrs);
        elements.add(element_sfqdscztdj);
        elements.add(element_yyzzFile);
        elements.add(element_yyzznr);
        elements.add(element_sfhdjyxkz);
        elements.add(element_sfwfjyxk);
        elements.add(element_jyxkhyFile);
        elements.add(element_jyxkhynr);
        elements.add(element_sfcfwjyxk);
        elements.add(element_sfcjfwaqjdbg);
        elements.add(element_fwaqjdbgFile);
        elements.add(element_jyaqJddw);
        elements.add(element_jyaqTyshxydm);
        elements.add(element_sfcjxfyshbaccsx);
        elements.add(element_fwytzmzp);
        // The elements must be added before any lookup below, because getWidget only finds widgets
        // for elements already in the presenter.
        mFormPresenter.addElements(elements);
        // The presenter gets all four image pickers of this block from the widget factory, each
        // with its own request code.
        setImagePickerRequestCode(
                "yyzzFile" + index,
                "jyxkhyFile" + index,
                "fwytzmzpFile" + index,
                "fwaqjdbgFile" + index
        );

        // Delete icons are hidden for blocks from loaded data (hideDeleteDivider true) and kept
        // for blocks added in this session.
        setAgDividerListener("divider_group" + index, hideDeleteDivider);
        // Each of the six check boxes is cast to NewAGMultiCheck and gets the ICON_INCREASE_MODIFY
        // icon. setFormValue later sets two of them to -1 when loaded data already holds an
        // answer.
        NewAGMultiCheck newAGMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("sfcjxfyshbaccsx" + index).getView();
        newAGMultiCheck.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
        NewAGMultiCheck newAGMultiCheck1 = (NewAGMultiCheck) mFormPresenter.getWidget("sfcjfwaqjdbg" + index).getView();
        newAGMultiCheck1.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
        NewAGMultiCheck newAGMultiCheck3 = (NewAGMultiCheck) mFormPresenter.getWidget("sfcfwjyxk" + index).getView();
        newAGMultiCheck3.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
        NewAGMultiCheck newAGMultiCheck4 = (NewAGMultiCheck) mFormPresenter.getWidget("sfqdscztdj" + index).getView();
        newAGMultiCheck4.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
        NewAGMultiCheck newAGMultiCheck5 = (NewAGMultiCheck) mFormPresenter.getWidget("sfhdjyxkz" + index).getView();
        newAGMultiCheck5.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
        NewAGMultiCheck newAGMultiCheck6 = (NewAGMultiCheck) mFormPresenter.getWidget("sfwfjyxk" + index).getView();
        newAGMultiCheck6.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
    }

    /**
     * A single shared listener for every divider. It takes the divider's code, for example
     * "divider_group5" gives suffix "5", and asks for confirmation. On confirm it drops the suffix
     * from mTypeList, removes all 17 elements and checks the capacity total again. A code with no
     * trailing digits is ignored.
     */
    public NewAGDivider.NewAGDividerDeleteLisener mDeleteListener = elementCode -> {
        String key = getParamType(elementCode);
        if (TextUtils.isEmpty(key)){
            return;
        }
        DialogUtil.MessageBox(getActivity(),
                "提醒",
                "请确认是否删除此经营安全性信息",
                "确定", (dialog, which) -> {
                    int intKey = Integer.valueOf(key);
                    // Map.remove takes the boxed Integer so it matches the Integer keys of
                    // mTypeList.
                    mTypeList.remove(Integer.valueOf(intKey));
                    removeFormElement(key);
                    showTotalPeopleError(true);//实时检测是否超过20000
                }, "取消", (dialog, which) -> {
                });
    };

    /**
     * A hidden title row added once after the widgets that exist at that time. Only
     * showTotalPeopleError and hideFormElement change whether it shows.
     */
    private void createErrorElement(String err_msg){

        Element divider_error_msg = new ElementBuilder("error_tip")
                .widget(new WidgetBuilder("DIVIDER_GROUP_ERROR_TITILE")
                        .title(err_msg)
                        .isVisible(false)
                        .build())
                .build();
        ArrayList<Element> elements = new ArrayList<>();
        elements.add(divider_error_msg);
        mFormPresenter.addElements(elements);
    }

    /**
     * One widget stands for the whole block. All 17 are created and removed together, so the check
     * holds for the block.
     */
    private Boolean hasFormElement(String key) {
        return mFormPresenter.getWidget("sfqdscztdj" + key) != null;
    }

    /**
     * 获取场所可容纳的人数总和*/
    private long getTotalPeolpeCount(){
        long toalPeolpeCount = 0;
        for (BaseFormWidget baseFormWidget : mFormPresenter.getAllWidgets()){
            String elementCode = baseFormWidget.getElement().getElementCode();
            if (elementCode.contains("ldrksOrKrnrks")){
                try {
                    // Values that cannot be parsed, such as "", add nothing to the total; decimals
                    // such as "15000.5" are rounded up.
                    toalPeolpeCount = toalPeolpeCount + (long) Math.ceil(Double.parseDouble(baseFormWidget.getValue().toString()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return toalPeolpeCount;
    }


    // 检测经营安全所有可容纳总人数大于20000
    private void showTotalPeopleError(boolean isError){
        showTotalPeopleError(isError,-1);
    }
    // 检测经营安全所有可容纳总人数大于20000
    private void showTotalPeopleError(boolean isError,long toalPeolpeCount){
        if (toalPeolpeCount < 0){
            toalPeolpeCount = getTotalPeolpeCount();
        }
        if (mFormPresenter.getWidget("error_tip") != null){
            if (!isError){
                mFormPresenter.getWidget("error_tip").setVisible(false);
            }else {
                if (toalPeolpeCount > 20000){
                    mFormPresenter.getWidget("error_tip").setVisible(true);
                }else {
                    mFormPresenter.getWidget("error_tip").setVisible(false);
                }
            }
        }

    }


    /**
     * The key must be the suffix of an existing block, or getWidget returns null and a call on it
     * throws. Base widgets are shown, and each group of follow-up widgets returns only if its
     * question holds the yes value ("1", or "10" for the permit). The capacity total is then
     * checked again.
     */
    private void showFormElement(String key) {
        // The id widget only carries the loaded row id and is never shown.
        mFormPresenter.getWidget("id" + key).setVisible(false);
        BaseFormWidget widget = mFormPresenter.getWidget("divider_group" + key);
        widget.setVisible(true);
        int formState = mFormPresenter.getFormState();
        // The delete icon shows only in danger mode with form state 1 or 2. A divider view that is
        // not a NewAGDivider is caught and logged.
        if (UserConstant.isDanger && (formState == 1 || formState == 2)) {
            try {
                ((NewAGDivider) widget.getView()).showDelete();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        mFormPresenter.getWidget("ldrksOrKrnrks" + key).setVisible(true);
        mFormPresenter.getWidget("sfqdscztdj" + key).setVisible(true);
        Object value = mFormPresenter.getWidget("sfqdscztdj" + key).getValue();
        if (value != null && "1".equals(value.toString())) {
            saveWidgetVisible("yyzzFile" + key, true);
            saveWidgetVisible("yyzznr" + key, true);
        }
        mFormPresenter.getWidget("sfhdjyxkz" + key).setVisible(true);
        Object jyxkValue = mFormPresenter.getWidget("sfhdjyxkz" + key).getValue();
        if (jyxkValue != null && "10".equals(jyxkValue.toString())) {
            saveWidgetVisible("jyxkhyFile" + key, true);
            saveWidgetVisible("jyxkhynr" + key, true);
            saveWidgetVisible("sfwfjyxk" + key, true);
        }
        mFormPresenter.getWidget("sfcjfwaqjdbg" + key).setVisible(true);
        value = mFormPresenter.getWidget("sfcjfwaqjdbg" + key).getValue();
        if (value != null && "1".equals(value.toString())) {
            saveWidgetVisible("jyaqJddwmc" + key, true);
            saveWidgetVisible("jyaqTyshxydm" + key, true);
            saveWidgetVisible("fwaqjdbgFile" + key, true);
        }
        mFormPresenter.getWidget("sfcfwjyxk" + key).setVisible(true);
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + key).setVisible(true);
        mFormPresenter.getWidget("fwytzmzpFile" + key).setVisible(true);
        showTotalPeopleError(true);
    }

    private void hideFormElement(String key) {
        // Hides the tip first, without counting, so hiding any block clears the error until the
        // next capacity edit or showFormElement.
        showTotalPeopleError(false);
        mFormPresenter.getWidget("divider_group" + key).setVisible(false);
        mFormPresenter.getWidget("ldrksOrKrnrks" + key).setVisible(false);
        mFormPresenter.getWidget("sfqdscztdj" + key).setVisible(false);
        mFormPresenter.getWidget("yyzzFile" + key).setVisible(false);
        mFormPresenter.getWidget("sfhdjyxkz" + key).setVisible(false);
        mFormPresenter.getWidget("sfwfjyxk" + key).setVisible(false);
        mFormPresenter.getWidget("jyxkhyFile" + key).setVisible(false);
        mFormPresenter.getWidget("sfcfwjyxk" + key).setVisible(false);
        mFormPresenter.getWidget("sfcjfwaqjdbg" + key).setVisible(false);
        mFormPresenter.getWidget("fwaqjdbgFile" + key).setVisible(false);
        mFormPresenter.getWidget("jyaqTyshxydm" + key).setVisible(false);
        mFormPresenter.getWidget("jyaqJddwmc" + key).setVisible(false);
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + key).setVisible(false);
        mFormPresenter.getWidget("yyzznr" + key).setVisible(false);
        mFormPresenter.getWidget("jyxkhynr" + key).setVisible(false);
        mFormPresenter.getWidget("fwytzmzpFile" + key).setVisible(false);
        mFormPresenter.getWidget("id" + key).setVisible(false);
    }

    /**
     * Removes all 17 elements of the block. The shared error tip stays, and callers must update
     * mTypeList themselves.
     */
    private void removeFormElement(String key) {
        mFormPresenter.removeElements("divider_group" + key);
        mFormPresenter.removeElements("ldrksOrKrnrks" + key);
        mFormPresenter.removeElements("sfqdscztdj" + key);
        mFormPresenter.removeElements("yyzzFile" + key);
        mFormPresenter.removeElements("sfhdjyxkz" + key);
        mFormPresenter.removeElements("sfwfjyxk" + key);
        mFormPresenter.removeElements("jyxkhyFile" + key);
        mFormPresenter.removeElements("sfcfwjyxk" + key);
        mFormPresenter.removeElements("sfcjfwaqjdbg" + key);
        mFormPresenter.removeElements("fwaqjdbgFile" + key);
        mFormPresenter.removeElements("jyaqJddwmc" + key);
        mFormPresenter.removeElements("jyaqTyshxydm" + key);
        mFormPresenter.removeElements("sfcjxfyshbaccsx" + key);
        mFormPresenter.removeElements("yyzznr" + key);
        mFormPresenter.removeElements("jyxkhynr" + key);
        mFormPresenter.removeElements("fwytzmzpFile" + key);
        mFormPresenter.removeElements("id" + key);
    }
    //test12 -> 12
    private String getParamType(String elementCode) {
        // Returns the trailing digits, for example "divider_group5" gives "5". It returns null for
        // a code with no trailing digits, such as "error_tip".
        Matcher matcher = Pattern.compile("(\\d+)$").matcher(elementCode);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;

    }

    /**
     * Finds the label of a type value in the "yhpc_jzgn" dictionary. For "99" it uses the stored
     * custom name when one is set. It returns null for an empty value, a missing dictionary or no
     * match.
     */
    private String getJyytLabelByValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        List items = mFormPresenter.getDictItemsOrTreeItems("yhpc_jzgn");
        if (items == null) {
            return null;
        }
        for (IDictItem dictItem : (List<IDictItem>) items) {
            if (value.equals(dictItem.getValue())) {
                if ("99".equals(value)){//其他类型用户可自定义
                    return mQtJYLX == null ? dictItem.getLabel() : mQtJYLX;
                }
                return dictItem.getLabel();


            }
        }
        return null;
    }

    /**
     * The business rows loaded from the server. onValueChange uses them to restore answers,
     * generateFormRecord to merge fields that are not on the form, and setEdit to hide delete
     * icons.
     */
    private List<YhpcJyaqBean> mDatas;//用于系统默认经营安全性

    /**
     * A null list is ignored and leaves the old data. Each row that has both jyyt and jyytType
     * becomes a block whose suffix is jyyt and whose type is jyytType, with its delete icon
     * hidden. Its answers are filled in and its capacity is added to the total. The tip is then
     * updated with that total, without reading the widgets again.
     */
    public void setYhpcJyaq(List<YhpcJyaqBean> yhpcJyaqList) {
        if (yhpcJyaqList == null) {
            return;
        }
        mDatas = yhpcJyaqList;
        long toalPeolpeCount = 0;
        for (YhpcJyaqBean yhpcJyaqBean : yhpcJyaqList) {
            if (yhpcJyaqBean.getJyyt() == null || yhpcJyaqBean.getJyytType() == null) {
                continue;
            }
            // Both fields were checked above, so typeTemp is always jyytType.
            String typeTemp = String.valueOf(yhpcJyaqBean.getJyytType() == null ? yhpcJyaqBean.getJyyt() : yhpcJyaqBean.getJyytType());
            createFormElement(getJyytLabelByValue(typeTemp), String.valueOf(typeTemp),
                    yhpcJyaqBean.getJyyt(), true);
            // If the capacity is not a number, its count is left out of the total; the saved
            // answers are still loaded.
            try {
                setFormValue(yhpcJyaqBean);
                toalPeolpeCount = toalPeolpeCount + (long) Math.ceil(Double.parseDouble(yhpcJyaqBean.getLdrksOrKrnrks()));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        showTotalPeopleError(true,toalPeolpeCount); // 刷新

    }

    /**
     * Fills the block whose suffix is the row's jyyt, turning null numbers into "". It throws when
     * a widget is missing, which setYhpcJyaq catches. Then answered check boxes are restricted: a
     * saved 0 calls setDisableItemListByValue with "0", and any other saved answer calls
     * disableItemList.
     */
    private void setFormValue(YhpcJyaqBean yhpcJyaqBean) throws Exception {
        String key = String.valueOf(yhpcJyaqBean.getJyyt());
        mFormPresenter.getWidget("id" + key).setValue(yhpcJyaqBean.getId());
        mFormPresenter.getWidget("sfqdscztdj" + key).setValue(yhpcJyaqBean.getSfqdscztdj() == null? "":yhpcJyaqBean.getSfqdscztdj()+"");
        mFormPresenter.getWidget("ldrksOrKrnrks" + key).setValue(yhpcJyaqBean.getLdrksOrKrnrks() == null? "":yhpcJyaqBean.getLdrksOrKrnrks()+"");
        mFormPresenter.getWidget("sfhdjyxkz" + key).setValue(yhpcJyaqBean.getSfhdjyxkz() == null? "":yhpcJyaqBean.getSfhdjyxkz()+"");
        mFormPresenter.getWidget("sfwfjyxk" + key).setValue(yhpcJyaqBean.getSfwfjyxk() == null? "":yhpcJyaqBean.getSfwfjyxk()+"");
        mFormPresenter.getWidget("sfcfwjyxk" + key).setValue(yhpcJyaqBean.getSfcfwjyxk() == null? "":yhpcJyaqBean.getSfcfwjyxk()+"");
        mFormPresenter.getWidget("sfcjfwaqjdbg" + key).setValue(yhpcJyaqBean.getSfcjfwaqjdbg() == null? "":yhpcJyaqBean.getSfcjfwaqjdbg()+"");
        mFormPresenter.getWidget("jyaqJddwmc" + key).setValue(yhpcJyaqBean.getJyaqJddw());
        mFormPresenter.getWidget("jyaqTyshxydm" + key).setValue(yhpcJyaqBean.getJyaqTyshxydm());
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + key).setValue(yhpcJyaqBean.getSfcjxfyshbaccsx() == null? "":yhpcJyaqBean.getSfcjxfyshbaccsx()+"");
        mFormPresenter.getWidget("yyzznr" + key).setValue(yhpcJyaqBean.getYyzznr() == null? "":yhpcJyaqBean.getYyzznr()+"");
        mFormPresenter.getWidget("jyxkhynr" + key).setValue(yhpcJyaqBean.getJyxkhynr() == null? "":yhpcJyaqBean.getJyxkhynr()+"");
        if (yhpcJyaqBean.getSfqdscztdj() != null) {
            NewAGMultiCheck newAGMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("sfqdscztdj" + key).getView();
            if (yhpcJyaqBean.getSfqdscztdj() == 0) {
                newAGMultiCheck.setDisableItemListByValue(Arrays.asList("0"));
            }else if (yhpcJyaqBean.getSfqdscztdj() != null){
                newAGMultiCheck.disableItemList();
            }
        }
        // For this question and for out-of-scope trading, a saved answer only changes the icon to
        // -1 and does not disable items.
        if (yhpcJyaqBean.getSfhdjyxkz() != null) {
            ((NewAGMultiCheck) mFormPresenter.getWidget("sfhdjyxkz" + key).getView()).setIconTo(-1);
        }
        // The violation question is restricted only when the permit answer is "10", the value that
        // makes that question visible.
        if (yhpcJyaqBean.getSfhdjyxkz() != null && 10 == yhpcJyaqBean.getSfhdjyxkz()) {
            NewAGMultiCheck newAGMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("sfwfjyxk" + key).getView();
            if ("0".equals(yhpcJyaqBean.getSfwfjyxk())) {
                newAGMultiCheck.setDisableItemListByValue(Arrays.asList("0"));
            }else if (yhpcJyaqBean.getSfwfjyxk() != null){
                newAGMultiCheck.disableItemList();
            }
        }
        if (yhpcJyaqBean.getSfcfwjyxk() != null) {
            ((NewAGMultiCheck) mFormPresenter.getWidget("sfcfwjyxk" + key).getView()).setIconTo(-1);
        }
        if (yhpcJyaqBean.getSfcjfwaqjdbg() != null) {
            NewAGMultiCheck newAGMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("sfcjfwaqjdbg" + key).getView();
            if (yhpcJyaqBean.getSfcjfwaqjdbg() == 0) {
                newAGMultiCheck.setDisableItemListByValue(Arrays.asList("0"));
            }else if (yhpcJyaqBean.getSfcjfwaqjdbg() != null){
                newAGMultiCheck.disableItemList();
            }
        }
        if (yhpcJyaqBean.getSfcjxfyshbaccsx() != null) {
            NewAGMultiCheck newAGMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("sfcjxfyshbaccsx" + key).getView();
            if (yhpcJyaqBean.getSfcjxfyshbaccsx() == 0) {
                newAGMultiCheck.setDisableItemListByValue(Arrays.asList("0"));
            }else if (yhpcJyaqBean.getSfcjxfyshbaccsx() != null){
                newAGMultiCheck.disableItemList();
            }
        }

    }

    /**
     * Only pickers that exist and have a view get a code. Any view found must be a
     * NewAGImagePicker.
     */
    private void setImagePickerRequestCode(String... ids) {
        for (String id : ids) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget(id);
            if (baseFormWidget != null && baseFormWidget.getView() != null) {
                ((NewAGImagePicker) baseFormWidget.getView()).setRequestCode(AgInjection.provideWidgetFactory().getUniqueRequestCode());
            }
        }
    }

    /**
     * Every divider gets the same mDeleteListener. Blocks from loaded data also have the icon
     * hidden at once.
     */
    private void setAgDividerListener(String id, boolean hideDeleteDivider) {
        BaseFormWidget baseFormWidget = mFormPresenter.getWidget(id);
        if (baseFormWidget != null && baseFormWidget.getView() != null) {
            ((NewAGDivider) baseFormWidget.getView()).setDeleteListener(mDeleteListener);
            if (hideDeleteDivider) {
                ((NewAGDivider) baseFormWidget.getView()).hideDelete();
            }
        }

    }

    // 经营安全性回调
    @Override
    public void invoke(String label, String qtjz) {
        String typeTemp = qtjz == null ? getJyytLabelByValue(label) : qtjz;
        changeQtFormDividerTitle(qtjz);
        createFormElement(typeTemp, label);
        // Stored after the group is created; the new group's title comes from qtjz directly. An
        // ordinary type passes no qtjz and keeps the stored name.
        if (qtjz != null) {
            mQtJYLX = qtjz;
        }
    }

    /**
     * An empty name does nothing. Otherwise every block whose type value is "99" gets the new
     * title, so all "other" blocks share one name.
     */
    private void changeQtFormDividerTitle(String qtjz) {
        if (TextUtils.isEmpty(qtjz)) {
            return;
        }
        for (Map.Entry<Integer, String> entry : mTypeList.entrySet()) {
            String key = entry.getValue();
            if (!"99".equals(key)) {
                continue;
            }
            BaseFormWidget dividerGroup = mFormPresenter.getWidget("divider_group" + entry.getKey());
            if (dividerGroup != null) {
                dividerGroup.setTitle(qtjz);
            }
        }
    }

    /**
     * Sets the custom name from outside, so the dialog prefill and getJyytLabelByValue use it.
     */
    public void setQtJYLX(String qtJYLX) {
        mQtJYLX = qtJYLX;
    }

    @Override
    public boolean validate(boolean showErrorManual, boolean ignoreInVisibleWidget, boolean babyAlso) {
        boolean isValidate = super.validate(showErrorManual, ignoreInVisibleWidget, babyAlso);
        if (isEnable) {
            isValidate = isValidate && !mFormPresenter.getWidgetValues().isEmpty();
            if (!isValidate) {
                ((DangerProblemFormActivity) getActivity()).getViewPager().setCurrentItem(4);
                ToastUtils.show("经营用途房屋需添加经营安全性信息");
            }
        }
        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("error_tip");
        if (baseFormWidget != null && baseFormWidget.isVisible()) {
            ToastUtils.show("经营性房屋容纳总人数不能超过20000人");
            isValidate = false;
        }
        // The non-short-circuit & runs generateFormRecord on every validate, even after a failure,
        // so it runs here too.
        return isValidate & (generateFormRecord() != null ? true :false);
    }


    /**
     * Does nothing until initArguments has found the button. When not editing, it hides the button
     * and the delete icons of loaded blocks and sets the presenter to form state 3. When editing,
     * the button shows only for danger mode with business use; otherwise the loaded blocks' delete
     * icons are hidden too.
     */
    public void setEdit(boolean isEdit) {
        if (mBtnAddBusiness == null) {
            return;
        }

        if (!isEdit) {
            mBtnAddBusiness.setVisibility(View.GONE);
            if (mDatas != null){
                for (YhpcJyaqBean yhpcJyaqBean : mDatas){
                    if (yhpcJyaqBean.getJyyt() == null){
                        continue;
                    }
                    String key = String.valueOf(yhpcJyaqBean.getJyyt());
                    BaseFormWidget widget = mFormPresenter.getWidget("divider_group" + key);
                    try {
                        ((NewAGDivider) widget.getView()).hideDelete();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
            if (mFormPresenter != null) {
                // The shown code treats only form states 1 and 2 as editable when it shows delete
                // icons and the add button.
                mFormPresenter.setFormState(3);
            }

        } else {
            if (UserConstant.isDanger && isEnable) {
                mBtnAddBusiness.setVisibility(View.VISIBLE);
            } else {
                mBtnAddBusiness.setVisibility(View.GONE);

                if (mDatas != null){
                    for (YhpcJyaqBean yhpcJyaqBean : mDatas){
                        if (yhpcJyaqBean.getJyyt() == null){
                            continue;
                        }
                        String key = String.valueOf(yhpcJyaqBean.getJyyt());
                        BaseFormWidget widget = mFormPresenter.getWidget("divider_group" + key);
                        try {
                            ((NewAGDivider) widget.getView()).hideDelete();
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }
                }
            }
        }
    }

    /**
     * Returns the first loaded row whose jyyt equals the suffix. It returns null when nothing was
     * loaded or the key is empty. A non-empty key must be numeric, or Integer.valueOf throws.
     */
    private YhpcJyaqBean isExistInDatas(String key) {
        if (mDatas == null || mDatas.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }
        for (YhpcJyaqBean yhpcJyaqBean : mDatas) {
            if (Integer.valueOf(key).equals(yhpcJyaqBean.getJyyt())) {
                return yhpcJyaqBean;
            }
        }
        return null;
    }

}
