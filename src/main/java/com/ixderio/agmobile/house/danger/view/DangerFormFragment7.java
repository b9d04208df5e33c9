/*
 * Builds and manages a repeatable block of business-safety widgets inside a danger-survey form,
 * one group per business use, and turns the groups into a JSON list on submit. All widgets of a
 * group share an integer suffix, and that suffix is the group's key in mTypeList.
 * createFormElement adds a group; showFormElement, hideFormElement and removeFormElement act on
 * one by that suffix; getParamType reads the suffix back from any widget code. Groups come from
 * loaded data (setYhpcJyaq), from the add dialog (invoke) or from events. generateFormRecord packs
 * the visible groups into YhpcJyaqBean objects, and validate runs it after checking that the
 * summed headcount stays within 20000.
 */
package com.ixderio.agmobile.house.danger.view;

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
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.view.NewAGDivider;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;
import com.hjq.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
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
 * 隐患排查信息表：经营、人员聚集、数量巨大（表7）
 */

public class DangerFormFragment7 extends DangerBaseFormFragment implements WidgetListener, DangerAddBusinessDialog.DangerBusinessTypeCallback {

    /**
     * Ids of server photos shown through setFiles, kept without duplicates and never cleared here.
     * generateFormRecord compares them with the record's current files to work out which ones were
     * deleted.
     */
    private ArrayList<String> mOnlinePhotos = new ArrayList<>();
    /**
     * Copy of mFormState taken in onFormLoaded; it holds 3 until then.
     */
    private int _formState = 3;
    /**
     * Group key to business-use type value. The largest key decides the next key for new groups.
     */
    private LinkedHashMap<Integer, String> mTypeList = new LinkedHashMap<>();

    /**
     * Dialog that picks a business-use type and answers through invoke, which creates the new
     * group.
     */
    private DangerAddBusinessDialog mDialog;
    private View mBtnAddBusiness;
    /**
     * Last isBusiness value received from FwytEvent. When true, validate requires at least one
     * widget value, and setEdit may show the add button.
     */
    private boolean isEnable = false;
    /**
     * Server list handed to setYhpcJyaq. generateFormRecord uses it to carry file fields back by
     * id, and setEdit uses it to toggle delete icons on the loaded groups.
     */
    private List<YhpcJyaqBean> mDatas;
    /**
     * Free-text label for the "99" type. It is set from the "qtjzgn" value in setData, from the
     * dialog in invoke, or by setQtJYLX. It is sent back as "qtjzgn" and replaces the dictionary
     * label for "99".
     */
    private String mQtJYLX;

    /**
     * Writes the form state into the caller's bundle and uses that same bundle as the arguments,
     * so the bundle must not be null.
     */
    public static DangerFormFragment7 newInstance(int formState, Bundle bundle) {
        DangerFormFragment7 fragment = new DangerFormFragment7();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Registration is guarded so a repeated call does not register twice, and onDestroy undoes
        // it. The lookup of btn_add_floating needs the view to exist, and the dialog setup needs
        // an attached activity.
        super.initArguments();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFormCode = "HN_FORM_DANGER_HOUSE5";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        mDialog = new DangerAddBusinessDialog();
        mDialog.setFragmentManager(fm);
        mDialog.setBusinessCallback(this);

        mBtnAddBusiness = findViewById(R.id.btn_add_floating);
        // The current free-text label is passed to the dialog before each show, so the dialog sees
        // a label restored by setData or chosen earlier.
        mBtnAddBusiness.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mQtJYLX)) {
                mDialog.setQtJylx(mQtJYLX);
            }
            mDialog.showDialog();
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onFormLoaded() {
        // Makes this fragment receive widget changes, which onValueChange uses to show or hide
        // dependent widgets within a group.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        super.onFormLoaded();
    }

    @Override
    public void setData(Map<String, Object> values) {
        // 恢复值
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (TextUtils.equals("qtjzgn", entry.getKey()) && entry.getValue() != null) {
                mQtJYLX = entry.getValue().toString();
            }
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }

        // Marks the restore as done for the base class.
        initFormData = true;
    }

    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        // Returns a fresh map holding the presenter's file lists, so changes to the outer map do
        // not reach the presenter.
        HashMap<String, List<? extends FileBean>> fileWidgetMap = new HashMap<>();
        fileWidgetMap.putAll(mFormPresenter.getFiles());
        return fileWidgetMap;
    }

    /**
     * 重写获取表单数据
     * 经营用途为动态表单的形式，页面上可添加也可删除
     */
    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base record's values keyed by widget code and regroups them by group
        // suffix into one bean per group. The flat values are then replaced with the JSON list,
        // the photo delete list, the free-text label and the joined type list.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> widgetValues = formRecord.getValues();

        List<YhpcJyaqBean> datas = new ArrayList<>();
        Map<String, YhpcJyaqBean> dataMap = new HashMap<>();
        List<String> jzgn = new ArrayList<>();

        // Keys with no widget are skipped. For example, "sfqdscztdj2" gives group key "2", and
        // mTypeList.get(2) gives its type value, such as "99".
        for (Map.Entry<String, String> entry : widgetValues.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null) {
                // Hidden widgets are skipped, so a group hidden by hideFormElement or a FwytEvent
                // adds no bean and no type.
                if (!widget.isVisible()) {
                    continue;
                }

                String jyyt = getParamType(entry.getKey());
                String type = mTypeList.get(Integer.valueOf(jyyt));
                // jzgn keeps each type once, in first-seen order, for the joined list built below.
                if (!jzgn.contains(type)) {
                    jzgn.add(type);
                }
                // The first visible widget of a group creates its bean, holding the group key and
                // type. It also takes the server id from the hidden "id"+key widget, so loaded
                // groups can be matched later.
                if (jyyt != null && dataMap.get(jyyt) == null) {
                    // 动态添加的行业用途控件
                    YhpcJyaqBean dto = new YhpcJyaqBean();
                    dto.setJyyt(Integer.valueOf(jyyt));
                    dto.setJyytType(Integer.valueOf(type));
                    BaseFormWidget idWidget = mFormPresenter.getWidget("id" + jyyt);
                    String id = null;
                    if (idWidget != null && idWidget.getValue() != null) {
                        id = idWidget.getValue().toString();
                    }
                    if (!TextUtils.isEmpty(id)) {
                        dto.setId(id);
                    }
                    dataMap.put(jyyt, dto);
                }

                // Codes are matched by substring. No field name below is contained in another
                // group widget's code, so each value reaches exactly one setter. Empty values are
                // left unset. Yes/no answers go through Integer.valueOf, while sfwfjyxk and the
                // text fields stay strings.
                if (entry.getKey().contains("sfqdscztdj")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setSfqdscztdj(Integer.valueOf(entry.getValue()));
                    }
                }
                if (entry.getKey().contains("sfhdjyxkz")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setSfhdjyxkz(Integer.valueOf(entry.getValue()));
                    }
                }
                if (entry.getKey().contains("sfwfjyxk")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setSfwfjyxk(entry.getValue());
                    }
                }
                if (entry.getKey().contains("sfcfwjyxk")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setSfcfwjyxk(Integer.valueOf(entry.getValue()));
                    }
                }
                if (entry.getKey().contains("sfcjfwaqjdbg")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setSfcjfwaqjdbg(Integer.valueOf(entry.getValue()));
                    }
                }
                if (entry.getKey().contains("jyaqJddwmc")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setJyaqJddw(entry.getValue());
                    }
                }
                if (entry.getKey().contains("jyaqTyshxydm")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setJyaqTyshxydm(entry.getValue());
                    }
                }
                if (entry.getKey().contains("sfcjxfyshbaccsx")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setSfcjxfyshbaccsx(Integer.valueOf(entry.getValue()));
                    }
                }
                if (entry.getKey().contains("jyxkhynr")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setJyxkhynr(entry.getValue());
                    }
                }
                if (entry.getKey().contains("yyzznr")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setYyzznr(entry.getValue());
                    }
                }
                if (entry.getKey().contains("ldrksOrKrnrks")) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        dataMap.get(jyyt).setLdrksOrKrnrks(entry.getValue());
                    }
                }
            }
        }

        // A bean whose id matches a loaded bean takes back that bean's file fields, type and key.
        // These are not gathered from widgets here. New groups have no id and keep what was built
        // above.
        for (Map.Entry<String, YhpcJyaqBean> entry : dataMap.entrySet()) {
            if (mDatas != null) {
                for (YhpcJyaqBean bean : mDatas) {
                    if (!TextUtils.isEmpty(entry.getValue().getId())
                            && entry.getValue().getId().equals(bean.getId())) {
                        entry.getValue().setJyxkhy(bean.getJyxkhy());
                        entry.getValue().setJyytType(bean.getJyytType());
                        entry.getValue().setJyyt(bean.getJyyt());
                        entry.getValue().setFwaqjdbg(bean.getFwaqjdbg());
                        entry.getValue().setYyzz(bean.getYyzz());
                        entry.getValue().setFwytzmzp(bean.getFwytzmzp());
                    }
                }
            }
            datas.add(entry.getValue());
        }
        // Individual widget codes are dropped from the submission; only jyaqList and the keys
        // added below are sent.
        widgetValues.clear();
        widgetValues.put("jyaqList", GsonUtils.getJson(datas));

        // 计算已被删除的线上图片id
        Map<String, List<FileBean>> imageFileWidgetMap = formRecord.getFiles();
        String deleteImageIds = "";
        // mOnlinePhotos holds the ids of server photos shown by setFiles. Ids still present among
        // the record's files are removed, and whatever is left is sent as the comma-joined delete
        // list, e.g. "a,c". The removal works on a copy so the field keeps every id, since
        // validate also calls this method.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            ArrayList<String> remainingPhotos = new ArrayList<>(mOnlinePhotos);

            //提交记录中的图片控件的ID集合
            for (Map.Entry<String, List<FileBean>> entry : imageFileWidgetMap.entrySet()) {
                List<FileBean> imageFileBeans = entry.getValue();
                for (FileBean fileBean : imageFileBeans) {
                    for (int i = 0; i < remainingPhotos.size(); i++) {
                        // 与线上图片的id相等，说明该原图仍保留
                        if (TextUtils.equals(remainingPhotos.get(i), fileBean.getId())) {
                            //移除该原图
                            remainingPhotos.remove(i);
                        }
                    }
                }
            }

            if (remainingPhotos.size() > 0) {
                StringBuilder deleteImageIdsBuilder = new StringBuilder();
                for (int i = 0; i < remainingPhotos.size(); i++) {
                    deleteImageIdsBuilder.append(remainingPhotos.get(i));
                    if (i != remainingPhotos.size() - 1) {
                        deleteImageIdsBuilder.append(",");
                    }
                }
                deleteImageIds = deleteImageIdsBuilder.toString();
            }
        }

        if (!TextUtils.isEmpty(deleteImageIds)) {
            widgetValues.put("deletePhotoForm5", deleteImageIds);
        }

        // The free-text label is sent only when one is set.
        if (!TextUtils.isEmpty(mQtJYLX)) {
            widgetValues.put("qtjzgn", mQtJYLX);
        }
        formRecord.setValues(widgetValues);

        // Joins the distinct non-empty types with commas. For example, types "3" and "99" give
        // "3,99". No "jzgn" key is written when no type is found.
        StringBuilder typeBuild = new StringBuilder();
        for (String type : jzgn) {
            if (!TextUtils.isEmpty(type)) {
                typeBuild.append(type);
                typeBuild.append(",");
            }
        }

        String typeString = typeBuild.toString();
        if (!typeString.isEmpty()) {
            typeString = typeString.substring(0, typeString.length() - 1);
            widgetValues.put("jzgn", typeString); // 经营用途
        }

        return formRecord;
    }

    @Override
    public void setPic(ArrayList<FileBean> diskFiles) {

    }

    @Override
    public void setFile(ArrayList<FileBean> paths) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 控制表单控件的显示
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isFirstInit) {
        // Each branch needs a numeric suffix on the code, so dictionary-free widgets such as
        // error_tip fall through. The new value is read as a DictItem's value.
        String code = widget.getElement().getElementCode();
        if (code.contains("sfqdscztdj") && getParamType(code) != null) {
            String value = newValue == null ? null : ((DictItem) newValue).getValue();
            // The registration-photo and code widgets of the same group are shown only when the
            // change carries isFirstInit and the value is "1". Every other case hides them.
            if (isFirstInit && "1".equals(value)) {
                saveWidgetVisible("yyzzFile" + getParamType(code), true);
                saveWidgetVisible("yyzznr" + getParamType(code), true);
            } else {
                saveWidgetVisible("yyzzFile" + getParamType(code), false);
                saveWidgetVisible("yyzznr" + getParamType(code), false);
            }
        } else if (code.contains("sfhdjyxkz") && getParamType(code) != null) {
            String value = newValue == null ? null : ((DictItem) newValue).getValue();
            // The licence branch uses "10" as its yes value, matching the yes10OrNo0 dictionary
            // given to that checkbox.
            if (isFirstInit && "10".equals(value)) {
                saveWidgetVisible("jyxkhyFile" + getParamType(code), true);
                saveWidgetVisible("jyxkhynr" + getParamType(code), true);
                saveWidgetVisible("sfwfjyxk" + getParamType(code), true);
            } else {
                saveWidgetVisible("jyxkhyFile" + getParamType(code), false);
                saveWidgetVisible("jyxkhynr" + getParamType(code), false);
                saveWidgetVisible("sfwfjyxk" + getParamType(code), false);
            }
        } else if (code.contains("sfcjfwaqjdbg") && getParamType(code) != null) {
            String value = newValue == null ? null : ((DictItem) newValue).getValue();
            if (isFirstInit && "1".equals(value)) {
                saveWidgetVisible("jyaqJddwmc" + getParamType(code), true);
                saveWidgetVisible("jyaqTyshxydm" + getParamType(code), true);
                saveWidgetVisible("fwaqjdbgFile" + getParamType(code), true);
            } else {
                saveWidgetVisible("jyaqJddwmc" + getParamType(code), false);
                saveWidgetVisible("jyaqTyshxydm" + getParamType(code), false);
                saveWidgetVisible("fwaqjdbgFile" + getParamType(code), false);
            }
        } else if (code.contains("ldrksOrKrnrks") && getParamType(code) != null) {
            // Any headcount edit recomputes the total across all groups and toggles the shared
            // error tip.
            showTotalPeopleError(true);
        }

    }

    /**
     * 上传文件列表数据回显
     */
    public void setFiles(Map<String, List<FileListBean>> fileMap) {
        // For each widget code, converts the server file entries into uploaded FileBeans with
        // image-loader URLs and puts them into that code's image picker.
        if (fileMap == null) return;
        for (Map.Entry<String, List<FileListBean>> map : fileMap.entrySet()) {
            List<FileListBean> imageFileListBeans = map.getValue();
            // 初始化已有图片
            ArrayList<FileBean> uploadedImageFiles = new ArrayList<>();
            if (imageFileListBeans != null && !imageFileListBeans.isEmpty()) {
                for (FileListBean fileListBean : imageFileListBeans) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(fileListBean.getFileId());
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                    fileBean.setUploaded(true);
                    // Adds each id to mOnlinePhotos only once, so repeated calls do not list the
                    // same photo twice in the delete check.
                    boolean isNew = true;
                    for (String str : mOnlinePhotos) {
                        if (StringUtil.isTwoStringEqual(str, fileBean.getId())) {
                            isNew = false;
                            break;
                        }
                    }
                    if (isNew) {
                        mOnlinePhotos.add(fileBean.getId());
                    }
                    uploadedImageFiles.add(fileBean);
                }

                // Codes with no widget are skipped after their ids are recorded. A null or empty
                // list leaves the picker unchanged.
                if (mFormPresenter.getWidget(map.getKey()) == null) continue;
                NewAGImagePicker imagePicker = (NewAGImagePicker) mFormPresenter.getWidget(map.getKey()).getView();
                imagePicker.setValue(uploadedImageFiles);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFwytEvent(FwytEvent event) {
        // The add button shows only when UserConstant.isDanger is set, the form state is 1 or 2,
        // and the event reports a business use.
        int state = mFormPresenter.getFormState();
        if (UserConstant.isDanger && (state == 1 || state == 2)) {
            mBtnAddBusiness.setVisibility(event.isBusiness ? View.VISIBLE : View.GONE);
        } else {
            mBtnAddBusiness.setVisibility(View.GONE);
        }
        isEnable = event.isBusiness;
        // Shows or hides every created group at once, following isBusiness.
        for (Map.Entry<Integer, String> entry : mTypeList.entrySet()) {
            if (!event.isBusiness) {
                hideFormElement(entry.getKey().toString());
            } else {
                showFormElement(entry.getKey().toString());
            }
        }
    }

    /**
     * With isShowAll, each listed id is shown when hide is true and hidden otherwise, and the
     * method stops there.
     */
    public void onEvent(JyxaqEvent event) {
        if (event.isShowAll && event.jyxaqxs != null) {
            for (String id : event.jyxaqxs) {
                if (event.hide) {
                    showFormElement(id);
                } else {
                    hideFormElement(id);
                }
            }
            return;
        }

        // Collects the suffixes of all widget codes that are not in the event's list, once each,
        // and hides those groups.
        List<String> removes = new ArrayList<>();
        for (Map.Entry<String, String> entry : mFormPresenter.getWidgetValues().entrySet()) {
            String type = getParamType(entry.getKey());
            if (!event.jyxaqxs.contains(type) && !removes.contains(type)) {
                removes.add(type);
            }
        }

        for (String id : removes) {
            hideFormElement(id);
        }

        // 选中的行业用途
        for (int i = 0; i < event.jyxaqxs.size(); i++) {
            if (!hasFormElement(event.jyxaqxs.get(i))) {
                createFormElement(getJyytLabelByValue(event.jyxaqxs.get(i)), event.jyxaqxs.get(i));
            } else {
                showFormElement(event.jyxaqxs.get(i));
            }
        }
    }

    @Override
    public void invoke(String json, String qtJylx) {
        String title = qtJylx == null ? getJyytLabelByValue(json) : qtJylx;
        changeQtFormDividerTitle(qtJylx);
        createFormElement(title, json);

        if (qtJylx != null) {
            mQtJYLX = qtJylx;
        }
    }

    private void createFormElement(String title, String json) {
        createFormElement(title, json, -1);
    }

    /**
     * 动态创建控件
     */
    private void createFormElement(String title, String json, int formKey) {
        // 错误提示
        if (mFormPresenter.getWidget("error_tip") == null) {
            // The single error tip is shared by all groups. It is created hidden with the first
            // group and toggled later by showTotalPeopleError.
            createErrorElement("经营性房屋容纳总人数不能超过20000人");
        }

        // New groups (formKey -1) get 0 when none exist, else the largest key + 1. Keys
        // 0,1,3 give 4, and keys inserted as 5 then 2 give 6. Loaded groups pass their jyyt as the
        // key instead.
        int divider_group_index;
        if (formKey == -1 && mTypeList.isEmpty()) {
            divider_group_index = mTypeList.size();
        } else if (formKey == -1 && !mTypeList.isEmpty()) {
            List<Integer> keys = new ArrayList<>(mTypeList.keySet());
            int lastKey = Collections.max(keys);
            divider_group_index = lastKey + 1;
        } else {
            divider_group_index = formKey;
        }

        // The key is recorded before the widgets are built, so the next new group's key
        // computation already sees it.
        mTypeList.put(divider_group_index, json);
        // 分组
        Element dividerGroupElem = new ElementBuilder("divider_group" + divider_group_index)
                .widget(new WidgetBuilder("DIVIDER_GROUP2")
                        .title(title).build()
                ).build();

        // The hidden id widget holds a loaded group's server id for generateFormRecord. The
        // headcount regex that follows accepts an empty value, 1 to 9999, or 10000 to 19999 with
        // up to two decimals. For example, 15000.5 passes and 20000 fails.
        Element id_textbox = new ElementBuilder("id" + divider_group_index)
                .widget(new WidgetBuilder("textbox").isVisible(false).build()
                ).build();

        // 场所可容纳的人数
        Element ldrks = new ElementBuilder("ldrksOrKrnrks" + divider_group_index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "场所可容纳的人数")
                        .textInputType("number")
                        .regex("(^$)|(^[1-9](\\d{0,3})?$)|(^[1]\\d{4}(\\.\\d{1,2})?$)")
                        .regexRemark("请输入正确的数字，0<长度<20000").isRequired(true).hint("请输入").build()
                ).build();

        // 是否取得市场主体登记
        Element sfqdscztdj_checkbox = new ElementBuilder("sfqdscztdj" + divider_group_index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否取得市场主体登记")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true).hint("请选择").build()
                ).build();

        // 工商营业执照
        Element yyzzFile_image_picker = new ElementBuilder("yyzzFile" + divider_group_index)
                .widget(new WidgetBuilder("imagepicker").addProperty("title", "工商营业执照(照片)")
                        .isRequired(true).isVisible(false).minLimit(1).build()
                ).build();

        // 工商登记
        Element yyzznr_edit_text = new ElementBuilder("yyzznr" + divider_group_index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "工商登记(统一社会信用代码)")
                        .isRequired(true).isVisible(false).hint("请填写").build()
                ).build();

        // 是否取得经营许可
        Element sfhdjyxkz_checkbox = new ElementBuilder("sfhdjyxkz" + divider_group_index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否取得经营许可登记")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yes10OrNo0())
                        .isRequired(true).isVisible(true).hint("请选择").build()
                ).build();

        // Starts hidden; onValueChange or showFormElement reveals it with the licence photo and
        // text when the licence answer is "10".
        Element sfwfjyxk_checkbox = new ElementBuilder("sfwfjyxk" + divider_group_index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否违法经营许可审批")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true).isVisible(false).hint("请选择").build()
                ).build();

        // 经营许可证
        Element jyxkk_image_picker = new ElementBuilder("jyxkhyFile" + divider_group_index)
                .widget(new WidgetBuilder("imagepicker").addProperty("title", "经营许可证(照片)")
                        .isRequired(true).isVisible(false).minLimit(1).build()
                ).build();

        // 经营许可证，行业
        Element jyxkz_edit_text = new ElementBuilder("jyxkhynr" + divider_group_index)
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "经营许可行业")
                        .isRequired(true).isVisible(false).hint("请填写").build()
                ).build();

        // 是否超范围经营
        Element jyqd_checkbox = new ElementBuilder("sfcfwjyxk" + divider_group_index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否超范围经营")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true).isVisible(true).hint("请选择").build()
                ).build();

        // 是否出具房屋安全鉴定报告
        Element fwaqjdbg_checkbox = new ElementBuilder("sfcjfwaqjdbg" + divider_group_index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否出具房屋安全鉴定报告")
                        .isRequired(true).isVisible(true)
                        .initData(LocalDictConfig.yesOrNo())
                        .maxLimit(1)
                        .build()
                ).build();

        // Report photos need at least two images and start hidden until the report answer is "1".
        Element fwaqjdbg_image_picker = new ElementBuilder("fwaqjdbgFile" + divider_group_index)
                .widget(new WidgetBuilder("imagepicker").addProperty("title", "房屋安全鉴定报告(照片)")
                        .isRequired(true).isVisible(false).minLimit(2).build()
                ).build();

        // The appraisal unit name and the credit code below are both limited to 50 characters and
        // start hidden.
        Element edit_jddwmc = new ElementBuilder("jyaqJddwmc" + divider_group_index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "鉴定单位名称")
                        .isRequired(true).isVisible(false).maxLimit(50).build()
                ).build();

        Element edit_tyshxydm = new ElementBuilder("jyaqTyshxydm" + divider_group_index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "统一社会信用代码")
                        .isRequired(true).isVisible(false).maxLimit(50).build()
                ).build();

        // 消防安全是否经过当地消防安全职能部门验收、备案、抽查或者安全检查
        Element sfcjxfyshbaccsx_checkbox = new ElementBuilder("sfcjxfyshbaccsx" + divider_group_index)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否出具消防验收或备案抽查手续")
                        .isRequired(true)
                        .initData(LocalDictConfig.yesOrNo())
                        .maxLimit(1)
                        .build()
                ).build();

        // 经营场所照片
        Element fwytzmzp_image_picker = new ElementBuilder("fwytzmzpFile" + divider_group_index)
                .widget(new WidgetBuilder("imagepicker").addProperty("title", "经营场所(照片)")
                        .isRequired(true).minLimit(2).build()
                ).build();

        // All 17 group widgets are added in this order. hideFormElement and removeFormElement act
        // on the same 17 codes.
        ArrayList<Element> elements = new ArrayList<>();
        elements.add(dividerGroupElem);
        elements.add(id_textbox);
        elements.add(ldrks);
        elements.add(sfqdscztdj_checkbox);
        elements.add(yyzzFile_image_picker);
        elements.add(yyzznr_edit_text);
        elements.add(sfhdjyxkz_checkbox);
        elements.add(sfwfjyxk_checkbox);
        elements.add(jyxkk_image_picker);
        elements.add(jyxkz_edit_text);
        elements.add(jyqd_checkbox);
        elements.add(fwaqjdbg_checkbox);
        elements.add(fwaqjdbg_image_picker);
        elements.add(edit_jddwmc);
        elements.add(edit_tyshxydm);
        elements.add(sfcjxfyshbaccsx_checkbox);
        elements.add(fwytzmzp_image_picker);

        mFormPresenter.addElements(elements);

        // Runs after addElements, because a picker can only get a request code once its widget
        // exists. Codes without a widget are skipped.
        setImagePickerRequestCode("yyzzFile" + divider_group_index,
                "jyxkhyFile" + divider_group_index,
                "fwytzmzpFile" + divider_group_index,
                "fwaqjdbgFile" + divider_group_index
        );

        // Connects the group's divider to mDeleteListener so its delete icon can remove the whole
        // group.
        setAgDividerListener("divider_group" + divider_group_index);
    }

    private void createErrorElement(String error) {
        // A hidden divider-style title used as the headcount error banner; validate fails while it
        // is visible.
        Element errorTipElement = new ElementBuilder("error_tip")
                .widget(new WidgetBuilder("DIVIDER_GROUP_ERROR_TITILE")
                        .title(error)
                        .isVisible(false).build()).build();
        ArrayList<Element> elements = new ArrayList<>();
        elements.add(errorTipElement);
        mFormPresenter.addElements(elements);
    }

    private Boolean hasFormElement(String json) {
        // A group is taken to exist when its "sfqdscztdj" widget is found under the given suffix.
        return mFormPresenter.getWidget("sfqdscztdj" + json) != null;
    }

    private long getTotalPeolpeCount() {
        // Sums the headcount widgets of all groups, hidden ones included. A value that fails to
        // parse, or is null, is logged and skipped.
        BigDecimal total = BigDecimal.ZERO;
        //总人数
        for (BaseFormWidget widget : mFormPresenter.getAllWidgets()) {
            if (widget.getElement().getElementCode().contains("ldrksOrKrnrks")) {
                try {
                    BigDecimal people = new BigDecimal(widget.getValue().toString());
                    total = total.add(people);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Rounds up to a whole number. For example, 10000.5 plus 9999.6 gives 20000.1, which
        // rounds to 20001 and so exceeds the limit.
        return total.setScale(0, RoundingMode.CEILING).longValue();
    }

    private void showTotalPeopleError(boolean isUser) {
        // A total of -1 tells the overload to compute the sum from the widgets.
        showTotalPeopleError(isUser, -1);
    }

    private void showTotalPeopleError(boolean isUser, long total) {
        // Nothing happens when the error tip has not been created yet, that is, before the first
        // group exists.
        if (total < 0) total = getTotalPeolpeCount();
        if (mFormPresenter.getWidget("error_tip") != null) {
            // A call that is not user-driven always hides the tip. Otherwise the tip shows only
            // when the total is above 20000; for example, 15000 and 6000 give 21000.
            if (!isUser) {
                mFormPresenter.getWidget("error_tip").setVisible(false);
                return;
            }
            if (total > 20000) {
                mFormPresenter.getWidget("error_tip").setVisible(true);
            } else {
                mFormPresenter.getWidget("error_tip").setVisible(false);
            }
        }
    }

    private void showFormElement(String json) {
        // 不要显示id
        mFormPresenter.getWidget("id" + json).setVisible(false);

        // The group's id widget stays hidden. The divider shows a delete icon only when isDanger
        // is set and the form state is 1 or 2; a view of another type is logged and skipped.
        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("divider_group" + json);
        baseFormWidget.setVisible(true);
        int state = mFormPresenter.getFormState();
        if (UserConstant.isDanger && (state == 1 || state == 2)) {
            try {
                ((NewAGDivider) baseFormWidget.getView()).showDelete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mFormPresenter.getWidget("ldrksOrKrnrks" + json).setVisible(true);
        mFormPresenter.getWidget("sfqdscztdj" + json).setVisible(true);
        // Dependent widgets come back only when their controlling answer is set: "1" for
        // registration, "10" for licence and "1" for the appraisal report.
        Object tableValue = mFormPresenter.getWidget("sfqdscztdj" + json).getValue();
        if (tableValue != null && "1".equals(tableValue.toString())) {
            saveWidgetVisible("yyzzFile" + json, true);
            saveWidgetVisible("yyzznr" + json, true);
        }

        mFormPresenter.getWidget("sfhdjyxkz" + json).setVisible(true);
        Object jyValue = mFormPresenter.getWidget("sfhdjyxkz" + json).getValue();
        if (jyValue != null && "10".equals(jyValue.toString())) {
            saveWidgetVisible("jyxkhyFile" + json, true);
            saveWidgetVisible("jyxkhynr" + json, true);
            saveWidgetVisible("sfwfjyxk" + json, true);
        }

        mFormPresenter.getWidget("sfcjfwaqjdbg" + json).setVisible(true);
        Object whjy_zsqValue = mFormPresenter.getWidget("sfcjfwaqjdbg" + json).getValue();
        if (whjy_zsqValue != null && "1".equals(whjy_zsqValue.toString())) {
            saveWidgetVisible("jyaqJddwmc" + json, true);
            saveWidgetVisible("jyaqTyshxydm" + json, true);
            saveWidgetVisible("fwaqjdbgFile" + json, true);
        }

        // These widgets have no controlling answer and are always shown with the group.
        mFormPresenter.getWidget("sfcfwjyxk" + json).setVisible(true);
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + json).setVisible(true);
        mFormPresenter.getWidget("fwytzmzpFile" + json).setVisible(true);
    }

    private void hideFormElement(String json) {
        // Hides the error tip first and then every widget of the group. Because hidden widgets are
        // skipped in generateFormRecord, a hidden group is left out of the submission but keeps
        // its values.
        showTotalPeopleError(false);
        mFormPresenter.getWidget("divider_group" + json).setVisible(false);
        mFormPresenter.getWidget("ldrksOrKrnrks" + json).setVisible(false);
        mFormPresenter.getWidget("sfqdscztdj" + json).setVisible(false);
        mFormPresenter.getWidget("yyzzFile" + json).setVisible(false);
        mFormPresenter.getWidget("sfhdjyxkz" + json).setVisible(false);
        mFormPresenter.getWidget("sfwfjyxk" + json).setVisible(false);
        mFormPresenter.getWidget("jyxkhyFile" + json).setVisible(false);
        mFormPresenter.getWidget("sfcfwjyxk" + json).setVisible(false);
        mFormPresenter.getWidget("sfcjfwaqjdbg" + json).setVisible(false);
        mFormPresenter.getWidget("fwaqjdbgFile" + json).setVisible(false);
        mFormPresenter.getWidget("jyaqTyshxydm" + json).setVisible(false);
        mFormPresenter.getWidget("jyaqJddwmc" + json).setVisible(false);
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + json).setVisible(false);
        mFormPresenter.getWidget("yyzznr" + json).setVisible(false);
        mFormPresenter.getWidget("jyxkhynr" + json).setVisible(false);
        mFormPresenter.getWidget("fwytzmzpFile" + json).setVisible(false);
        mFormPresenter.getWidget("id" + json).setVisible(false);

    }

    private void removeFormElement(String json) {
        // Removes all 17 widgets for good. The caller must also drop the key from mTypeList, as
        // the delete listener does.
        mFormPresenter.removeElements("divider_group" + json);
        mFormPresenter.removeElements("ldrksOrKrnrks" + json);
        mFormPresenter.removeElements("sfqdscztdj" + json);
        mFormPresenter.removeElements("yyzzFile" + json);
        mFormPresenter.removeElements("sfhdjyxkz" + json);
        mFormPresenter.removeElements("sfwfjyxk" + json);
        mFormPresenter.removeElements("jyxkhyFile" + json);
        mFormPresenter.removeElements("sfcfwjyxk" + json);
        mFormPresenter.removeElements("sfcjfwaqjdbg" + json);
        mFormPresenter.removeElements("fwaqjdbgFile" + json);
        mFormPresenter.removeElements("jyaqJddwmc" + json);
        mFormPresenter.removeElements("jyaqTyshxydm" + json);
        mFormPresenter.removeElements("sfcjxfyshbaccsx" + json);
        mFormPresenter.removeElements("yyzznr" + json);
        mFormPresenter.removeElements("jyxkhynr" + json);
        mFormPresenter.removeElements("fwytzmzpFile" + json);
        mFormPresenter.removeElements("id" + json);

    }

    /**
     * 通过控件的code获取行业用途的值
     */
    private String getParamType(String elementCode) {
        // Returns the trailing run of digits of a code. For example, "jyaqJddwmc12" gives "12",
        // and "error_tip" gives null.
        Pattern p = Pattern.compile("(\\d+)$"); // 匹配一个或多个连续的数字
        Matcher m = p.matcher(elementCode);

        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    /**
     * 根据行业用途的值,获取行业用途的label
     */
    private String getJyytLabelByValue(String value) {
        // Looks up the label of a type value in the "yhpc_jzgn" dictionary. It returns null for an
        // empty value, a missing dictionary or an unknown value.
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        List<? extends IDictItem> items = mFormPresenter.getDictItemsOrTreeItems("yhpc_jzgn");
        if (items == null) {
            return null;
        }
        for (IDictItem item : items) {
            if (value.equals(item.getValue())) {
                // For "99", the free-text label wins over the dictionary label once it is set.
                if ("99".equals(value)) {
                    return mQtJYLX == null ? item.getLabel() : mQtJYLX;
                }
                return item.getLabel();
            }
        }
        return null;
    }

    public void setYhpcJyaq(List<YhpcJyaqBean> list) {
        if (list == null) {
            return;
        }
        // Keeps the list for generateFormRecord and setEdit. Each usable item becomes a group
        // keyed by its jyyt, titled and typed by jyytType, and filled with its values. The summed
        // headcount then drives the error tip.
        mDatas = list;
        BigDecimal total = BigDecimal.ZERO;
        for (YhpcJyaqBean item : list) {
            // 行业用途为空,直接去掉
            if (item.getJyyt() == null || item.getJyytType() == null) {
                // Items missing either the key or the type are skipped and build no widgets.
                continue;
            }
            //行业用途类型的值
            String json = String.valueOf(item.getJyytType() == null ? item.getJyyt() : item.getJyytType());
            //创建控件
            createFormElement(getJyytLabelByValue(String.valueOf(json)), String.valueOf(json), item.getJyyt());
            // The value fill and the count share one try. Values are filled first, so a people
            // count that does not parse still leaves this item's values filled in.
            try {
                setFormValue(item);
                total = total.add(new BigDecimal(item.getLdrksOrKrnrks()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The summed headcount is rounded up like getTotalPeolpeCount and passed in directly, so
        // the tip reflects the loaded values.
        showTotalPeopleError(true, total.setScale(0, RoundingMode.CEILING).longValue());

    }

    private void setFormValue(YhpcJyaqBean item) throws Exception {
        // Widgets are found by the item's jyyt, which is the key the group was created with. A
        // missing widget throws, and setYhpcJyaq catches it. Null numbers and texts become empty
        // strings; the two appraisal fields are passed through as they are.
        String json = String.valueOf(item.getJyyt()); // 行业用途
        mFormPresenter.getWidget("id" + json).setValue(item.getId());
        mFormPresenter.getWidget("sfqdscztdj" + json).setValue(String.valueOf(item.getSfqdscztdj() == null ? "" : item.getSfqdscztdj()));
        mFormPresenter.getWidget("ldrksOrKrnrks" + json).setValue(String.valueOf(item.getLdrksOrKrnrks() == null ? "" : item.getLdrksOrKrnrks()));
        mFormPresenter.getWidget("sfhdjyxkz" + json).setValue(String.valueOf(item.getSfhdjyxkz() == null ? "" : item.getSfhdjyxkz()));
        mFormPresenter.getWidget("sfwfjyxk" + json).setValue(String.valueOf(item.getSfwfjyxk() == null ? "" : item.getSfwfjyxk()));
        mFormPresenter.getWidget("sfcfwjyxk" + json).setValue(String.valueOf(item.getSfcfwjyxk() == null ? "" : item.getSfcfwjyxk()));
        mFormPresenter.getWidget("sfcjfwaqjdbg" + json).setValue(String.valueOf(item.getSfcjfwaqjdbg() == null ? "" : item.getSfcjfwaqjdbg()));
        mFormPresenter.getWidget("jyaqJddwmc" + json).setValue(item.getJyaqJddw());
        mFormPresenter.getWidget("jyaqTyshxydm" + json).setValue(item.getJyaqTyshxydm());
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + json).setValue(String.valueOf(item.getSfcjxfyshbaccsx() == null ? "" : item.getSfcjxfyshbaccsx()));
        mFormPresenter.getWidget("yyzznr" + json).setValue(String.valueOf(item.getYyzznr() == null ? "" : item.getYyzznr()));
        mFormPresenter.getWidget("jyxkhynr" + json).setValue(String.valueOf(item.getJyxkhynr() == null ? "" : item.getJyxkhynr()));
    }

    // 为图片控件分配唯一的请求码
    private void setImagePickerRequestCode(String... code) {
        BaseFormWidget imagePickerWidget;
        for (String imagePickerId : code) {
            // Each picker gets its own request code from the widget factory, so image results
            // return to the right group's picker.
            imagePickerWidget = mFormPresenter.getWidget(imagePickerId);
            if (imagePickerWidget != null && imagePickerWidget.getView() != null) {
                ((NewAGImagePicker) imagePickerWidget.getView()).
                        setRequestCode(AgInjection.provideWidgetFactory().getUniqueRequestCode());
            }
        }
    }

    public NewAGDivider.NewAGDividerDeleteLisener mDeleteListener = dividerName -> {
        // Gets the group key from the divider code. For example, "divider_group3" gives "3"; a
        // code without digits is ignored.
        String json = getParamType(dividerName);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        //创建“确定”和“取消”二合一的dialog
        DialogUtil.MessageBox(getActivity(), "提醒", "请确认是否删除此经营安全性信息", "确定", (dialog, wich) -> {
            // On confirm, the key is dropped from mTypeList before the widgets are removed, then
            // the total is rechecked. Removing the largest key lets the next new group reuse it.
            int formKey = Integer.valueOf(json);
            mTypeList.remove(formKey);
            removeFormElement(json);
            showTotalPeopleError(true);
        }, "取消", (dialog, wich) -> {

        });
    };

    private void setAgDividerListener(String code) {
        // Only dividers whose view is a NewAGDivider can take the listener; a missing widget or
        // view is skipped.
        BaseFormWidget agDivider = mFormPresenter.getWidget(code);
        if (agDivider != null && agDivider.getView() != null) {
            ((NewAGDivider) agDivider.getView()).setDeleteListener(mDeleteListener);
        }
    }

    private void changeQtFormDividerTitle(String title) {
        // Renames every group whose type is "99" to the given free text. An empty title changes
        // nothing.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        for (Map.Entry<Integer, String> entry : mTypeList.entrySet()) {
            if (!"99".equals(entry.getValue())) {
                continue;
            }

            BaseFormWidget widget = mFormPresenter.getWidget("divider_group" + entry.getKey());
            if (widget != null) {
                widget.setTitle(title);
            }
        }
    }

    public void setQtJYLX(String qtjylx) {
        mQtJYLX = qtjylx;
    }

    @Override
    public boolean validate(boolean updateUI, boolean showMessage) {
        // Starts from the base result. In business mode, an empty set of widget values fails
        // validation, moves the pager to page 4 and shows a toast.
        boolean result = super.validate(updateUI, showMessage);
        if (isEnable) {
            result = result && !mFormPresenter.getWidgetValues().isEmpty();
            if (!result) {
                ((DangerFormActivity) getActivity()).getViewPager().setCurrentItem(4);
                ToastUtils.show("经营用途房屋需添加经营安全性信息");
            }
        }
        // A visible headcount error tip fails validation on its own.
        BaseFormWidget widget = mFormPresenter.getWidget("error_tip");

        if (widget != null && widget.isVisible()) {
            result = false;
            ToastUtils.show("经营性房屋容纳总人数不能超过20000人");
        }

        // generateFormRecord runs on every validation, and a null record fails it.
        FormRecord record = generateFormRecord();
        if (record == null) {
            result = false;
        }
        return result;
    }

    public void setEdit(boolean isEdit) {
        // Does nothing until initArguments has found the button.
        if (mBtnAddBusiness == null) {
            return;
        }

        // In read mode, the button and the delete icons of loaded groups are hidden. Groups added
        // later through the dialog are not in mDatas and are left as they are.
        if (!isEdit) {
            mBtnAddBusiness.setVisibility(View.GONE);
            if (mDatas != null) {
                for (YhpcJyaqBean item : mDatas) {
                    if (item.getJyyt() == null) continue;
                    String json = String.valueOf(item.getJyyt());
                    BaseFormWidget baseFormWidget = mFormPresenter.getWidget("divider_group" + json);
                    try {
                        ((NewAGDivider) baseFormWidget.getView()).hideDelete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (UserConstant.isDanger && isEnable) {
            // Edit mode shows the button and the delete icons only when isDanger and the business
            // flag are both set. Otherwise they are hidden, just as in read mode.
            mBtnAddBusiness.setVisibility(View.VISIBLE);
            if (mDatas != null) {
                for (YhpcJyaqBean item : mDatas) {
                    if (item.getJyyt() == null) {
                        continue;
                    }
                    String json = String.valueOf(item.getJyyt());
                    BaseFormWidget baseFormWidget = mFormPresenter.getWidget("divider_group" + json);
                    try {
                        ((NewAGDivider) baseFormWidget.getView()).showDelete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            mBtnAddBusiness.setVisibility(View.GONE);
            if (mDatas != null) {
                for (YhpcJyaqBean item : mDatas) {
                    if (item.getJyyt() == null) continue;
                    String json = String.valueOf(item.getJyyt());
                    BaseFormWidget baseFormWidget = mFormPresenter.getWidget("divider_group" + json);
                    try {
                        ((NewAGDivider) baseFormWidget.getView()).hideDelete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
