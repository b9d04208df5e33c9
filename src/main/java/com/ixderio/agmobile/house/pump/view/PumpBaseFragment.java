/*
 * Base for pump form screens built on AgFormFragment. It fills widgets from a field map, formats
 * epoch-millisecond dates, shows or hides the other-material field, and checks widgets before
 * submit. Photo removals flow from the fileList picker's delete callback into deleteIds, which
 * generateFormRecord joins into a deletePhotoId value. setData must therefore have registered the
 * listener before any deletion is tracked. Form state 3 is a detail view in which onFormLoaded
 * clears every hint, and reEdit switches between it and state 2.
 */
package com.ixderio.agmobile.house.pump.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PumpBaseFragment extends AgFormFragment implements AGImagePicker.OnImagePickerRemoveListener{
    /**
     * Holds the codes whose visibility was set through saveWidgetVisible, each with its last saved
     * value; setWidgetVisible changes a widget without recording it here.
     */
    protected Map<String, Boolean> mVisibleTypes = new HashMap<>();

    /**
     * Does nothing until the form presenter exists; true switches to state 2 for editing again,
     * false to detail state 3.
     */
    public void reEdit(boolean isconfirm) {
        if (mFormPresenter == null) {
            return;
        }
        if (isconfirm) {
            mFormPresenter.setFormState(2);//重新编辑
        } else {
            mFormPresenter.setFormState(3);//详情
        }
    }

    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        // A missing state defaults to 1; getArguments() must not be null, so the fragment has to
        // be created with arguments.
        mFormState = bundle.getInt(AgFormFragment.EXTRA_FORM_STATE, 1);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void setData(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Map keys are widget codes; keys with no widget, and null values, are skipped.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if(widget== null || entry.getValue() == null){
                continue;
            }
            if (entry.getKey().equals("dcsj")) {//设置调查日期格式
                // dcsj holds epoch milliseconds as text and is shown as yyyy-MM-dd HH:mm:ss; a
                // value that is not a number throws NumberFormatException.
                widget.setValue(getDateToString(Long.parseLong(entry.getValue().toString())));

            } else if (entry.getKey().equals("jhsj")) {
                // jhsj gets the same pattern through Calendar, so both paths yield the same text
                // for the same millis.
                long time = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                widget.setValue(sdf.format(calendar.getTime()));

            } else if (entry.getKey().equals("gjgcf")) {
                widget.setValue(entry.getValue().toString());

                // The value is set first so the selected list read here reflects it; the gjgcf
                // view must be an AGMultiCheck or the cast throws.
                List<String> selectValue = ((AGMultiCheck) mFormPresenter.getWidget("gjgcf").getView()).getSelectedItemList();
                // Either spelling of "other" reveals qtgjgcf without recording it. Otherwise
                // qtgjgcf is hidden, its hidden state is saved in mVisibleTypes and its value is
                // cleared, so no stale text stays behind.
                if (selectValue.contains("其他") || selectValue.contains("其它")) {
                    setWidgetVisible("qtgjgcf", true);
                } else {
                    saveWidgetVisible("qtgjgcf", false);
                    mFormPresenter.setWidgetValue("qtgjgcf", "");
                }
            } else if (TextUtils.equals("jcny", entry.getKey()) || TextUtils.equals("jcsj", entry.getKey())) {
                if (entry.getValue() == null) {
                    continue;
                }
                widget.setValue(getDateToString(Long.parseLong(entry.getValue().toString())));
            } else {
                // fileList is not filled from the map; only the remove listener is attached, so
                // deleting a picture lands in onDeleteButtonClick.
                if (entry.getKey().equals("fileList")){
                    if (widget.getView() instanceof NewAGImagePicker){
                        ((NewAGImagePicker)widget.getView()).setOnImagePickerRemoveListener(this);
                    }
                }else {

                    // Any other value is shown as its String.valueOf text, e.g. Integer 3 becomes
                    // "3".
                    widget.setValue(String.valueOf(entry.getValue()));
                }

            }
        }
    }



    protected void setWidgetVisible(String code, boolean visible) {
        setAndSaveWidgetVisible(code, visible, false);
    }

    protected void saveWidgetVisible(String code, boolean visible) {
        setAndSaveWidgetVisible(code, visible, true);
    }

    /**
     * Does nothing before the presenter exists or for an unknown code, and in either case nothing
     * is recorded.
     */
    protected void setAndSaveWidgetVisible(String code, boolean visible, boolean isSave) {
        if (mFormPresenter == null) {
            return;
        }
        BaseFormWidget formWidget = mFormPresenter.getWidget(code);
        if (formWidget != null) {
            if (isSave) {
                mVisibleTypes.put(code, visible);
            }
            formWidget.setVisible(visible);
        }
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The base form's button container is hidden on every load, whatever the state.
        btn_container.setVisibility(View.GONE);
        if (mFormState == 3) {
            cleanHine();
        }
    }

    protected void cleanHine() {
        Map<String, BaseFormWidget> map = mFormView.getWidgetMap();
        for (Map.Entry<String, BaseFormWidget> entry : map.entrySet()) {
            if (StringUtil.isTwoStringEqual(entry.getKey(), "map_btn")) {
                continue;
            }
            // Every widget except map_btn must have an ICombineView view, or this cast throws
            // ClassCastException.
            ICombineView view = (ICombineView) entry.getValue().getView();
            view.setHint("");
        }
    }

    /**
     * With false, checking falls to the base form validation. With true, the first visible widget
     * that fails its own rule or has no value is scrolled into view, gets one toast and ends the
     * check with false.
     */
    public boolean validate(boolean validateEveryWidget) {
        //校验所有字段
        if (validateEveryWidget) {
            Collection<BaseFormWidget> collection = mFormView.getWidgetMap().values();
            for (BaseFormWidget widget : collection) {
                boolean flag = widget.validate();
                // isEmpty is true when the widget has a value, following checkEmptyByType's
                // result.
                boolean isEmpty = checkEmptyByType(widget);

                // The first widget property supplies the title used both in the skip tests and in
                // the toast text.
                String title = widget.getElement().getWidget().getProperties().get(0).getValue();
                boolean isSkip = TextUtils.equals(title, "检核人id")
                        || TextUtils.equals(title, "检核人")
                        || TextUtils.equals(title, "检核时间")
                        || TextUtils.equals(title, "核检人电话")
                        || TextUtils.equals(title, "核检人机构")
                        || TextUtils.equals(title, "调查类型")
                        || TextUtils.equals(title, "调查状态");
                // These two titles are passed over with no check at all.
                if (TextUtils.equals(title, "检核状态") || TextUtils.equals(title, "检核意见")) {
                    continue;
                }

                if ((!flag || !isEmpty) && !isSkip) {
                    // Hidden widgets, dividers (which hold no value), form_button and bz never stop
                    // validation. The loop simply moves past them.
                    if (mScrollView != null && widget.isVisible() && !(widget.getView() instanceof AGDivider) && !widget.getElement().getWidget().getWidgetCode().equals("form_button") && !widget.getElement().getElementId().equals("bz")) {
                        mScrollView.scrollTo(0, widget.getView().getTop());
                        // The invalid-input toast needs a value to be present, so a widget that is
                        // both invalid and empty gets only the cannot-be-empty toast.
                        if (!flag && isEmpty) {
                            // A disabled widget can't be edited in the app, so its toast points
                            // the user to the web system.
                            if (!widget.isEnable()) {
                                ToastUtil.shortToast(getContext(), title + "输入不合法请在web系统上进行修改");
                            } else {
                                ToastUtil.shortToast(getContext(), title + "输入不合法");
                            }
                        }
                        if (!isEmpty) {
                            if (!widget.isEnable()) {
                                ToastUtil.shortToast(getContext(), title + "不能为空请在web系统上进行填写");
                            } else {
                                ToastUtil.shortToast(getContext(), title + "不能为空");
                            }
                        }


                        return false;
                    }
                }
            }
        } else {
            return super.validate();
        }
        return true;
    }

    //当值是String时，isEmpty()
    //当值是List时，size() == 0
    //其他类型视为有值
    protected boolean checkEmptyByType(BaseFormWidget widget) {
        // The result means "has a value", so null returns false; e.g. "" gives false, a one-item
        // list gives true and an Integer 0 gives true.
        Object value = widget.getValue();
        if (value == null) {
            return false;
        }

        boolean hasValue = true;
        if (value instanceof String) {
            String sValue = (String) value;
            hasValue = !StringUtil.isEmpty(sValue);
        } else if (value instanceof List) {

            List<String> sValues  = (List<String>) value;
            hasValue = sValues.size() != 0;
        }
        return hasValue;
    }

    @Override
    public void onNetworkChange(boolean success, boolean message) {
        // In offline mode, network changes are ignored and the base handler does not run.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        super.onNetworkChange(success, message);
    }

    /**
     * 向照片控件添加图片
     */
    public void setPic(ArrayList<FileBean> pics) {
        // Does nothing for forms without a fileList widget; otherwise that widget's view must be a
        // NewAGImagePicker.
        if (mFormPresenter.getWidget("fileList") == null) {
            return;
        }
        ((NewAGImagePicker) mFormPresenter.getWidget("fileList").getView()).addImages(pics);
    }


    /**
     * Server ids of photos removed in this fragment. Nothing here clears it, so the ids pile up
     * over the fragment's lifetime and go into every record generated afterwards.
     */
    ArrayList<String> deleteIds = new ArrayList<>();
    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();

        if(deleteIds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String s : deleteIds) {
                sb.append(s);
                sb.append(",");
            }
            // Drops the trailing comma, so ids 12 and 34 give "12,34".
            String deletedDocumentId = sb.toString().substring(0, sb.length() - 1);
            record.getValues().put("deletePhotoId", deletedDocumentId);
        }
        return record;
    }
    @Override
    public void onDeleteButtonClick(View view, int position, String item, ArrayList<String> itemList) {
        NewAGImagePicker imagePicker = ((NewAGImagePicker) mFormPresenter.getWidget("fileList").getView());
        // The bean is read before removeImage, because afterwards the position would point at the
        // next picture.
        FileBean fileBean = imagePicker.getValue().get(position);

        String deletedDocId = fileBean.getId();
        // Beans with a null id are removed from the picker but not recorded for the server.
        if (deletedDocId != null) {
            deleteIds.add(deletedDocId);
        }
        imagePicker.removeImage(position);
    }

    /**
     * Formats in the device's default time zone, so 0 gives 1970-01-01 00:00:00 only when that
     * zone is UTC.
     */
    public String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
