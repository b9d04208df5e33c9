/*
 * Provides a base form fragment that switches the form between states 2 and 3, blanks or restores
 * widget hints, shows a field's before-change value and change time as help text, and adds a
 * required-value check to validation. Image removals in the fileList picker are collected by
 * onDeleteButtonClick into deleteIds, which generateFormRecord later joins into the deletePhotoId
 * value. Visibility set through saveWidgetVisible is recorded in mVisibleTypes, so setAllGone and
 * reSetVisible can hide or restore exactly those widgets later. Most methods read mFormPresenter
 * or mFormView, so the form must already be built when they are called.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.form.model.Property;
import com.ixderio.agmobile.busi.bpm.form.model.WidgetModel;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.uploadfacility.util.FormHintUtil;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.form.NewAGEditField;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.view.NewAGHelpInfoTextInterval;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract, so a concrete subclass supplies the form; the picker remove-listener contract is met
 * by onDeleteButtonClick.
 */
public abstract class WatFacBaseFragment extends AgFormFragment implements AGImagePicker.OnImagePickerRemoveListener {

    /**
     * Does nothing until the presenter exists; sets state 2 when isEdit is true and 3 otherwise,
     * then reapplies the configured hints that onFormLoaded blanks in state 3.
     */
    public void reEdit(boolean isEdit) {
        if (mFormPresenter == null) {
            return;
        }
        mFormPresenter.setFormState(isEdit ? 2 : 3);
        // 恢复提示语
        reSetHine();
    }

    /**
     * Validates only the fileList widget, so every other field is ignored; the presenter and that
     * widget must already exist, as neither is checked for null.
     */
    public boolean noNeedToInvestigateValidate() {
        BaseFormWidget fileList = mFormPresenter.getWidget("fileList");
        return fileList.validate();
    }

    /**
     * 清理编辑模式的hine
     */
    protected void cleanHine() {
        // Every widget view is cast to ICombineView, so each view in the map must implement it;
        // the hint becomes an empty string.
        Map<String, BaseFormWidget> widgets = mFormView.getWidgetMap();
        Set<Map.Entry<String, BaseFormWidget>> entries = widgets.entrySet();
        Iterator<Map.Entry<String, BaseFormWidget>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseFormWidget> entity = iterator.next();
            BaseFormWidget baseFormWidget = entity.getValue();
            ((ICombineView) baseFormWidget.getView()).setHint("");
        }
    }

    protected void reSetHine() {
        // Only widgets whose key appears in the hint config get a hint; the others keep their
        // current hint, so after cleanHine the unlisted widgets stay blank.
        Map<String, String> formHintConfig = FormHintUtil.getFormHintConfig();

        Map<String, BaseFormWidget> widgets = mFormView.getWidgetMap();
        Set<Map.Entry<String, BaseFormWidget>> entries = widgets.entrySet();
        Iterator<Map.Entry<String, BaseFormWidget>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseFormWidget> entity = iterator.next();
            BaseFormWidget baseFormWidget = entity.getValue();
            if (formHintConfig.containsKey(entity.getKey())) {
                ((ICombineView) baseFormWidget.getView()).setHint(formHintConfig.get(entity.getKey()));
            }
        }
    }

    /**
     * For each visible widget, scans the change map for the first entry whose key is contained in
     * the widget key; the inner loop always ends after that first match, so at most one change
     * entry is shown per widget.
     */
    public void showChangeHis(Map<String, Object> actualChangeMap) {
        Map<String, BaseFormWidget> widgets = mFormView.getWidgetMap();
        Set<Map.Entry<String, BaseFormWidget>> entries = widgets.entrySet();
        Iterator<Map.Entry<String, BaseFormWidget>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseFormWidget> entity = iterator.next();
            BaseFormWidget baseFormWidget = entity.getValue();
// Hidden widgets get no help text.
if(!baseFormWidget.isVisible()) continue;
            Map<String, Object> map = actualChangeMap;
            Set<Map.Entry<String, Object>> mapEntries = map.entrySet();
            Iterator<Map.Entry<String, Object>> mapIterator = mapEntries.iterator();
            outwhile:
            while (mapIterator.hasNext()) {
                Map.Entry<String, Object> mapIteratorEntity = mapIterator.next();

                // A substring test, not equality: change key ssmc matches widget keys ssmc and
                // xssmc alike.
                if (StringUtil.isNotNull(entity.getKey()) && entity.getKey().contains(mapIteratorEntity.getKey())) {
                    String changeValue = String.valueOf(mapIteratorEntity.getValue());
                    // An empty change value ends the search for this widget and shows nothing.
                    if (StringUtil.isNull(changeValue)) {
                        break outwhile;
                    }
                    // Only values carrying the <o> separator are displayed; for example A<o>B
                    // gives before-value A and change time B.
                    if (changeValue.contains("<o>")) {
                        // 保留空的整改时间，保证数组有两项
                        String[] changeValueArr = changeValue.split("<o>", -1);
                        WidgetModel widgetModel = baseFormWidget.getElement().getWidget();
                        String widgetCode = widgetModel.getWidgetCode();

                        // The text is the 整改前: label followed by the before-value, or 空 when that
                        // part is empty, plus a second line with the change time only when the
                        // time part is non-empty.
                        String beforeChangeValue = "整改前:";
                        // Checkbox values hold stored codes, so they are turned into labels first;
                        // this branch shows its own text and ends the search, skipping the generic
                        // path below.
                        if (StringUtil.isTwoStringEqual(widgetCode, "NEW_CHECK_BOX")) {
                            if (StringUtil.isNotNull(changeValueArr[0])) {
                                Object initData = widgetModel.getObjectProperty("initData", null);
                                //没设置初始化数据
                                if (initData == null) {
                                    // Without initData, the whole first part, commas included, is
                                    // looked up as a single value under dictTypeCode; with no
                                    // dictTypeCode nothing is appended after the label.
                                    String dictTypeCode = widgetModel.getStringProperty("dictTypeCode", "");
                                    if (StringUtil.isNotNull(dictTypeCode)) {
                                        String beforeChangeValueThis = AgInjection.provideDictRepository(HouseApplication.getHouseApplicationContext()).getLabelByParentTypeCodeAndValue(dictTypeCode, changeValueArr[0]);
                                        beforeChangeValue += beforeChangeValueThis;
                                    }
                                } else {//有初始化数据
                                    try {
                                        // The cast is unchecked; if an item is not a DictItem or a
                                        // lookup throws, the exception is printed and the label
                                        // gets no values.
                                        List<DictItem> datas = (List<DictItem>) initData;
                                        StringBuilder stringBuilder = new StringBuilder();
                                        // Worked case: 1.0,3 splits into 1.0 and 3, .0 is removed
                                        // to give 1 and 3, and each is matched to the first
                                        // DictItem with that value; matched labels are joined with
                                        // commas and unmatched codes are dropped.
                                        String[] valueUse = changeValueArr[0].split(",");
                                        for(int k = 0;k < valueUse.length;k++) {
                                            String value = valueUse[k];
                                            value = value.replace(".0","");
                                            for (DictItem dictItem : datas) {
                                                if (dictItem.getValue().equals(value)) {
                                                    if (stringBuilder.length() != 0) {
                                                        stringBuilder.append(",");
                                                    }
                                                    stringBuilder.append(dictItem.getLabel());
                                                    break;
                                                }
                                            }
                                        }
                                        String beforeChangeValueThis = stringBuilder.toString();
                                        // When no code matched, the builder is empty and the label
                                        // stays without values.
                                        if (!TextUtils.isEmpty(beforeChangeValueThis)) {
                                            beforeChangeValue += beforeChangeValueThis;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                beforeChangeValue += "空";
                            }
                            if (StringUtil.isNotNull(changeValueArr[1])) {
                                beforeChangeValue += "\n整改时间:" + changeValueArr[1];
                            }
                            ((NewAGMultiCheck) baseFormWidget.getView()).showHelpInfo(true, beforeChangeValue, false);
                            break outwhile;
                        }

                        // Widgets other than checkboxes show the raw before-value.
                        if (StringUtil.isNotNull(changeValueArr[0])) {
                            beforeChangeValue += changeValueArr[0];
                        } else {
                            beforeChangeValue += "空";
                        }
                        if (StringUtil.isNotNull(changeValueArr[1])) {
                            beforeChangeValue += "\n整改时间:" + changeValueArr[1];
                        }
                        // Only these four widget codes display the text; for any other code the
                        // built text is discarded.
                        if (StringUtil.isTwoStringEqual(widgetCode, "TAG_EDIT_TEXT")) {
                            ((TagAGEditText) baseFormWidget.getView()).showHelpInfo(true, beforeChangeValue, false);
                        } else if (StringUtil.isTwoStringEqual(widgetCode, "YEAR_TIME_PICKER")) {
                            ((YearTimePicker) baseFormWidget.getView()).showHelpInfo(true, beforeChangeValue, false);
                        } else if (StringUtil.isTwoStringEqual(widgetCode, "HELPINFO_TEXTINTERVAL")) {
                            ((NewAGHelpInfoTextInterval) baseFormWidget.getView()).showHelpInfo(true, beforeChangeValue, false);
                        } else if (StringUtil.isTwoStringEqual(widgetCode, "textarea")) {
                            ((NewAGEditField) baseFormWidget.getView()).showHelpInfo(true, beforeChangeValue, false);
                        }

                        break outwhile;
                    }
                    // Reached when the matched value has no <o> separator, so the search for this
                    // widget stops without help text.
                    break;
                }
            }
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base record and adds deletePhotoId only when at least one image with an
        // id was removed.
        FormRecord formRecord = super.generateFormRecord();
        if (deleteIds.size() <= 0) return formRecord;

        StringBuffer sb = new StringBuffer();
        for (String it : deleteIds) {
            sb.append(it).append(",");
        }

        // Drops the trailing comma, so ids a and b give the buffer a,b, and the value a,b; the
        // size check above keeps this from running on an empty buffer.
        String deletePhotoIds = sb.toString().substring(0, sb.length() - 1);
        formRecord.getValues().put("deletePhotoId", deletePhotoIds);
        return formRecord;
    }

    /**
     * Ids of removed images that carried an id, filled by onDeleteButtonClick and read by
     * generateFormRecord.
     */
    ArrayList<String> deleteIds = new ArrayList<>();

    @Override
    public void onDeleteButtonClick(View view, int position, String cropImagePath, ArrayList<String> deletePaths) {
        // The id is read before removeImage because removal shifts later positions; an image with
        // no id is removed without being recorded.
        NewAGImagePicker fileList = (NewAGImagePicker) mFormPresenter.getWidget("fileList").getView();
        String id = fileList.getValue().get(position).getId();
        if (id != null) {
            deleteIds.add(id);
        }
        fileList.removeImage(position);
    }

    public void setPic(ArrayList<FileBean> pic) {

    }

    public HashMap<String, ArrayList<FileBean>> getAllFiles() {
        return mFormPresenter.getFiles();
    }

    /**
     * Read from the EXTRA_TASK_ISSAMPLE argument in initArguments; false when the argument is
     * absent.
     */
    protected boolean isSample = false;
    // 可见和不可见的类型
    protected Map<String, Boolean> mVisibleTypes = new HashMap<>();

    @Override
    protected void initArguments() {
        // Defaults to state 1 when EXTRA_FORM_STATE is absent; onFormLoaded later compares this
        // value with 3.
        mFormState = getArguments().getInt(EXTRA_FORM_STATE, 1);
        isSample = getArguments().getBoolean("EXTRA_TASK_ISSAMPLE", false);

    }

    @Override
    protected void initView() {
        super.initView();

        // In offline mode the network-error view is shown, carrying the offline icon and offline
        // tip text.
        if (HouseUrlManager.OFFLINE) {
            view_net_error.setVisibility(View.VISIBLE);
            TextView tv_error = (TextView) view_net_error.findViewById(R.id.tv_error);
            ImageView iv_error = (ImageView) view_net_error.findViewById(R.id.iv_error);
            iv_error.setImageResource(R.mipmap.ico_offline);
            tv_error.setText(getContext().getText(R.string.form_offline_text_tip));
        }
    }

    /**
     * 先加载表单，再回显数据
     */
    public void setData(Map<String, Object> map) {
        // Each value is converted with String.valueOf, so an Integer 5 is set as 5; keys with no
        // matching widget and null values are skipped.
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            BaseFormWidget widget = mFormPresenter.getWidget(next.getKey());
            if (widget != null && next.getValue() != null) {
                String value = String.valueOf(next.getValue());
                widget.setValue(value);
            }
        }
    }

    /**
     * Changes visibility without recording it, so reSetVisible will not restore this change.
     */
    protected void setWidgetVisible(String widgetName, boolean visible) {
        setAndSaveWidgetVisible(widgetName, visible, false);
    }

    /**
     * Changes visibility and records it in mVisibleTypes for setAllGone and reSetVisible.
     */
    protected void saveWidgetVisible(String widgetName, boolean visible) {
        setAndSaveWidgetVisible(widgetName, visible, true);
    }

    /**
     * 设置相关控件都不可见
     */
    protected void setAllGone() {
        // Only widgets recorded through saveWidgetVisible are hidden, and their recorded values
        // stay unchanged because setWidgetVisible does not save.
        for (Map.Entry<String, Boolean> mVisibleType : mVisibleTypes.entrySet()) {
            setWidgetVisible(mVisibleType.getKey(), false);
        }
    }

    /**
     * 恢复对应控件的显示隐藏状态
     */
    protected void reSetVisible() {
        // Reapplies each recorded value, for example after setAllGone.
        for (Map.Entry<String, Boolean> mVisibleType : mVisibleTypes.entrySet()) {
            setWidgetVisible(mVisibleType.getKey(), mVisibleType.getValue());
        }
    }

    /**
     * 设置控件显示隐藏
     *
     * @param widgetName 控件名
     * @param visible    是否显示
     */
    protected void setAndSaveWidgetVisible(String widgetName, boolean visible, boolean needSave) {
        // Before the presenter exists, or for an unknown widget name, nothing is shown, hidden or
        // recorded.
        if (mFormPresenter == null) {
            return;
        }
        BaseFormWidget widget = mFormPresenter.getWidget(widgetName);
        if (widget != null) {
            if (needSave) {
                mVisibleTypes.put(widgetName, visible);
            }
            widget.setVisible(visible);
        }
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // 隐藏按钮
        btn_container.setVisibility(View.GONE);
        // In state 3, every hint is blanked once the form is loaded; reEdit reapplies the
        // configured hints later.
        if (mFormState == 3) {
            cleanHine();
        }
    }

    /**
     * 表单验证，验证所有控件
     *
     * @param checkAll 是否验证所有必填控件非空，true则验证
     * @return 是否验证通过
     */
    public boolean validate(boolean checkAll) {
        // When checkAll is false, the base validation is used unchanged.
        if (checkAll) {
            Collection<BaseFormWidget> widgets = mFormView.getWidgetMap().values();
            for (BaseFormWidget widget : widgets) {
                // regexValidate is the widget's own rule check and couldValidate is the non-empty
                // check; both run before the skip test.
                boolean regexValidate = widget.validate();
                boolean couldValidate = checkEmptyByType(widget);
                List<Property> properties = widget.getElement().getWidget().getProperties();
                // The first property is taken as the title for the skip list and the toast texts,
                // so every widget needs at least one property.
                String widgetTitle = properties.get(0).getValue();

                // A widget is skipped if it has a listed title, passes both checks, is hidden, is
                // a divider (which holds no value), is a form button, or has element id bz, sjfz
                // or sjxz. When there is no scroll view, every widget is skipped and the result is
                // true.
                if (
                        TextUtils.equals(widgetTitle, "检核状态") ||
                                TextUtils.equals(widgetTitle, "检核意见") ||
                                TextUtils.equals(widgetTitle, "检核人") ||
                                TextUtils.equals(widgetTitle, "检核员") ||
                                TextUtils.equals(widgetTitle, "检核人" + "id") ||
                                TextUtils.equals(widgetTitle, "检核时间") ||
                                TextUtils.equals(widgetTitle, "核检时间") ||
                                TextUtils.equals(widgetTitle, "检核人电话") ||
                                TextUtils.equals(widgetTitle, "核检人电话") ||
                                TextUtils.equals(widgetTitle, "联系电话") ||
                                TextUtils.equals(widgetTitle, "检核人机构") ||
                                TextUtils.equals(widgetTitle, "核检人机构") ||
                                TextUtils.equals(widgetTitle, "检核员单位") ||
                                TextUtils.equals(widgetTitle, "检核人单位") ||
                                TextUtils.equals(widgetTitle, "调查人") ||
                                TextUtils.equals(widgetTitle, "调查时间") ||
                                TextUtils.equals(widgetTitle, "采集单位") ||
                                TextUtils.equals(widgetTitle, "调查状态") ||
                                TextUtils.equals(widgetTitle, "调查类型")||
                                regexValidate && couldValidate ||
                                mScrollView == null ||
                                !widget.isVisible() ||
                                widget.getView() instanceof AGDivider ||
                                widget.getElement().getWidget().getWidgetCode().equals("form_button") ||
                                widget.getElement().getElementId().equals("bz") ||
                                widget.getElement().getElementId().equals("sjfz") ||
                                widget.getElement().getElementId().equals("sjxz")
                ) {
                    continue;
                }


                // The first failing widget in map iteration order is scrolled into view and
                // reported, and validation stops there with false.
                mScrollView.scrollTo(0, widget.getView().getTop());
                // A filled but invalid widget gets the 输入不合法 message and an empty one gets 不能为空;
                // the two cases exclude each other, and for a disabled widget the message points
                // to the web system.
                if(!regexValidate && couldValidate){
                    if(!widget.isEnable()){
                        ToastUtil.shortToast(getContext(), widgetTitle + "输入不合法请在web系统上进行修改");
                    }else {
                        ToastUtil.shortToast(getContext(), widgetTitle + "输入不合法");
                    }
                }
                if (!couldValidate) {
                    if(!widget.isEnable()){
                        ToastUtil.shortToast(getContext(), widgetTitle + "不能为空请在web系统上进行填写");
                    }else {
                        ToastUtil.shortToast(getContext(), widgetTitle + "不能为空");
                    }

                }
                return false;
            }
        } else {
            return super.validate();
        }
        return true;
    }

    /**
     * 验证非空
     */
    protected boolean checkEmptyByType(BaseFormWidget widget) {

        // null, a string that StringUtil.isEmpty reports as empty, and an empty list count as
        // empty; any other value counts as filled.
        Object value = widget.getValue();
        if (value == null) {
            return false;
        }

        if (value instanceof String) {
            return !StringUtil.isEmpty((String) value);
        }

        if (value instanceof java.util.List) {
            return ((List) value).size() != 0;
        }
        return true;
    }


    @Override
    public void onNetworkChange(boolean enable, boolean wifi) {
        // While offline, network changes never reach the base handling.
        if (HouseUrlManager.OFFLINE) {
            return;
        }

        super.onNetworkChange(enable, wifi);
    }

    protected void setFormType(int type) {

    }

}
