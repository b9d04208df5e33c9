/*
 * Base form fragment that fills form widgets from a server record, keeps track of which dependent
 * widgets are shown, collects the ids of removed photos for the submitted record, and validates
 * widgets before submit. setData writes values and, for some multi-select fields, shows or hides
 * the fields that depend on them, recording that choice in mVisibleTypes. setAllGone and
 * reSetVisible later hide or restore only the widgets recorded there. Removing an image from the
 * fileList picker adds its id to deleteIds, which generateFormRecord sends as one comma-joined
 * "deletePhotoId" value. validate walks every widget, applies label-based and cross-field
 * exemptions, and stops at the first widget it reports.
 */
package com.ixderio.agmobile.house.waterpipe.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.uploadfacility.util.FormHintUtil;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.AgDictRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the concrete form and can hook into validation through specialValidate,
 * specialValidate1 and the empty setFormType and setQylb methods.
 */
public abstract class WatPipeBaseFragment extends AgFormFragment implements AGImagePicker.OnImagePickerRemoveListener {

    /**
     * Keyed by element id and written only by saveWidgetVisible, so setAllGone and reSetVisible
     * affect only widgets whose visibility was saved this way.
     */
    protected Map<String, Boolean> mVisibleTypes = new HashMap<>();
    protected boolean isSample = false;//是否是样本
    /**
     * Read from the host activity's intent rather than the fragment arguments, and also pushed
     * into the OfflineSubmitManager singleton.
     */
    private boolean isOfflineSubmit;//是否离线提交

    //需要删除的图片
    ArrayList<String> deleteIds = new ArrayList<>();


    /**
     * Does nothing until the presenter exists; passes state 2 when there is an edit event and 3
     * otherwise, and onFormLoaded blanks all hints when the state is 3.
     */
    public void reEdit(boolean hasEditEvent) {
        if (mFormPresenter == null){
            return;
        }
        if (hasEditEvent){
            mFormPresenter.setFormState(2);
        }
        else {
            mFormPresenter.setFormState(3);
        }

    }

    /**
     * Every widget except "map_btn" must have a view implementing ICombineView, or the cast throws
     * ClassCastException.
     */
    protected void cleanHine(){
        for (Map.Entry<String,BaseFormWidget> entry:mFormView.getWidgetMap().entrySet()){
            if (StringUtil.isTwoStringEqual(entry.getKey(),"map_btn")){
                continue;
            }
            ICombineView combineView = (ICombineView) entry.getValue().getView();
            combineView.setHint("");
        }
    }

    /**
     * Only keys found in the hint config get a hint back, so after cleanHine any widget missing
     * from the config keeps an empty hint.
     */
    protected void reSetHine(){
        Map<String,String> hintMap = FormHintUtil.getFormHintConfig();
        for (Map.Entry<String,BaseFormWidget> entry:mFormView.getWidgetMap().entrySet()){
            if (!hintMap.containsKey(entry.getKey())){
                continue;
            }
            ICombineView combineView = (ICombineView) entry.getValue().getView();
            combineView.setHint(hintMap.get(entry.getKey()));
        }
    }

    /**
     * Appends to the images already in the picker. The mFormPresenter field is not null-checked
     * here, and the view must be a NewAGImagePicker.
     */
    public void setPic(ArrayList<FileBean> list){
        if (mFormPresenter.getWidget("fileList")==null){
            return;
        }
        ((NewAGImagePicker)mFormPresenter.getWidget("fileList").getView()).addImages(list);
    }

    public HashMap<String, ArrayList<FileBean>> getAllFiles() {
        return  mFormPresenter.getFiles();
    }


    @Override
    protected void initArguments() {
        // Falls back to state 1 when the argument is absent.
        mFormState = getArguments().getInt(AgFormFragment.EXTRA_FORM_STATE, 1);
        this.isSample = getArguments().getBoolean("EXTRA_TASK_ISSAMPLE",false);
        this.isOfflineSubmit = getActivity().getIntent().getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT",false);
        OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
    }


    @Override
    protected void initView() {
        super.initView();
        // In offline mode the network error panel is reused as an offline notice, with its own
        // icon and text.
        if (HouseUrlManager.OFFLINE){
            view_net_error.setVisibility(View.VISIBLE);
            TextView textView = (TextView) view_net_error.findViewById(R.id.tv_error);
            ImageView ivError = (ImageView) view_net_error.findViewById(R.id.iv_error);
            ivError.setImageResource(R.mipmap.ico_offline);
            textView.setText(getContext().getText(R.string.form_offline_text_tip));
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        // With nothing deleted, the record is returned unchanged and has no "deletePhotoId" key.
        if (deleteIds.size() <= 0) {
            return formRecord;
        }
        StringBuffer buffer = new StringBuffer();
        for (String id : deleteIds) {
            buffer.append(id);
            buffer.append(",");
        }
        // Drops the trailing comma, so ids ["a","b"] build "a,b," and become "a,b". Duplicate ids
        // are not removed.
        String photoIds = buffer.toString().substring(0, buffer.length() - 1);
        formRecord.getValues().put("deletePhotoId", photoIds);
        return formRecord;
    }

    /**
     * 将请求返回的数据显示在表单中
     *
     */
    public void setData(Map<String, Object> map) {

        // Region values are held back and applied after the loop in a fixed order: province, city,
        // xzqdm, town, village. This does not depend on the map's iteration order.
        String thisProvince = "";
        String thiscity = "";
        String thisxzqdm = "";
        String thisTown = "";
        String thisVillage = "";

        // Entries with no matching widget or with a null value are skipped entirely.
        for (Map.Entry<String, Object> values : map.entrySet()) {
            BaseFormWidget formWidget = mFormPresenter.getWidget(values.getKey());
            if (formWidget != null && values.getValue() != null) {
                // The value is set first so the AGMultiCheck can report its selection, which then
                // shows or hides three count fields. A hidden field has its value cleared, so the
                // result depends on whether that field's own entry was processed before or after
                // this one.
                if (values.getKey().equals("ylss")){
                    formWidget.setValue(values.getValue().toString());
                    List<String> selectList = ((AGMultiCheck) mFormPresenter.getWidget("ylss").getView()).getSelectedItemList();
                    saveWidgetVisible("dxylsbsl",selectList.contains("有大型游乐设施"));
                    saveWidgetVisible("ybylsbsl",selectList.contains("有一般游乐设施"));
                    saveWidgetVisible("ssylsbsl",selectList.contains("有水上游乐设施"));

                    continue;
                }
                if (values.getKey().equals("dxylsbsl")){
                    formWidget.setValue(String.valueOf(values.getValue()));
                    continue;
                }

                // Choosing "其他" shows the free-text field that goes with it; otherwise that field
                // is hidden and cleared.
                if (values.getKey().equals("zxjcjszb")){
                    formWidget.setValue(values.getValue().toString());
                    List<String> selectList = ((AGMultiCheck) mFormPresenter.getWidget("zxjcjszb").getView()).getSelectedItemList();
                    saveWidgetVisible("qsrqtjszbzxjcjszb",selectList.contains("其他"));
                    continue;
                }
                if (values.getKey().equals("zxjccszb")){
                    formWidget.setValue(values.getValue().toString());
                    List<String> selectList = ((AGMultiCheck) mFormPresenter.getWidget("zxjccszb").getView()).getSelectedItemList();
                    saveWidgetVisible("qsrqtcszbzxjccszb",selectList.contains("其他"));
                    continue;
                }

                // The value must be epoch milliseconds in text form, or Long.parseLong throws
                // NumberFormatException.
                if (values.getKey().equals("dcsj") || values.getKey().equals("jhsj")){
                    formWidget.setValue(getDateToString(Long.parseLong(values.getValue().toString())));
                } else if (TextUtils.equals("jcsj",values.getKey()) && values.getValue()!=null){
                    formWidget.setValue(getDateToString(Long.parseLong(values.getValue().toString())));
                } else if (values.getKey().equals("fileList")){
                    if (formWidget.getView() instanceof NewAGImagePicker) {
                        ((NewAGImagePicker) formWidget.getView()).setOnImagePickerRemoveListener(this);
                    }
                } else if (TextUtils.equals("province",values.getKey()) && values.getValue()!=null){
                    thisProvince = values.getValue().toString();

                } else if (TextUtils.equals("city",values.getKey()) && values.getValue()!=null){
                    thiscity = values.getValue().toString();

                } else if (TextUtils.equals("xzqdm",values.getKey()) && values.getValue()!=null){
                    thisxzqdm = values.getValue().toString();

                } else if (TextUtils.equals("town",values.getKey()) && values.getValue()!=null){
                    thisTown = values.getValue().toString();

                } else if (TextUtils.equals("village",values.getKey()) && values.getValue()!=null){
                    thisVillage = values.getValue().toString();

                }
                else {
                    formWidget.setValue(String.valueOf(values.getValue()));
                }
            }
        }

        // Each held region value is written only when StringUtil.isNotNull accepts it and its
        // widget exists.
        if (StringUtil.isNotNull(thisProvince)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("province");
            if (formWidget != null) {
                formWidget.setValue(thisProvince);
            }
        }
        if (StringUtil.isNotNull(thiscity)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("city");
            if (formWidget != null) {
                formWidget.setValue(thiscity);
            }
        }
        if (StringUtil.isNotNull(thisxzqdm)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("xzqdm");
            if (formWidget != null) {
                formWidget.setValue(thisxzqdm);
            }
        }
        AgDictRepository agDictRepository = new AgDictRepository();
        if (StringUtil.isNotNull(thisTown)) {
            agDictRepository.getTownLabelByValue(thisTown);
            BaseFormWidget formWidget = mFormPresenter.getWidget("town");
            if (formWidget != null) {
                formWidget.setValue(thisTown);
            }
        }
        if (StringUtil.isNotNull(thisVillage)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("village");
            if (formWidget != null) {
                formWidget.setValue(thisVillage);
            }
        }
    }

    /**
     * Formats in the device's default time zone and locale, with a new formatter per call; for
     * example 1000 gives "1970-01-01 00:00:01" when the zone is UTC.
     */
    public String getDateToString(long milSecond) { Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date); }

    /**
     * Changes visibility without recording it, so reSetVisible will not restore this change.
     */
    protected void setWidgetVisible(String viewId, boolean visible) {
        setAndSaveWidgetVisible(viewId, visible, false);
    }

    protected void saveWidgetVisible(String viewId, boolean visible) {
        setAndSaveWidgetVisible(viewId, visible, true);
    }

    /**
     * The recorded flags are left untouched, but each widget is hidden and so has its value
     * cleared. reSetVisible restores visibility only, not those values.
     */
    protected void setAllGone(){
        for (Map.Entry<String,Boolean> entry:mVisibleTypes.entrySet()){
            setWidgetVisible(entry.getKey(),false);
        }
    }

    protected void reSetVisible(){
        for (Map.Entry<String,Boolean> entry:mVisibleTypes.entrySet()){
            setWidgetVisible(entry.getKey(),entry.getValue().booleanValue());
        }
    }

    /**
     * A no-op when the presenter or the widget is missing; in that case nothing is recorded
     * either. Hiding always clears the value to "".
     */
    protected void setAndSaveWidgetVisible(String viewId, boolean visible, boolean save) {
        if(mFormPresenter==null){
            return;
        }
        BaseFormWidget formWidget = mFormPresenter.getWidget(viewId);
        if (formWidget != null) {
            if (save){
                mVisibleTypes.put(viewId, visible);
            }
            formWidget.setVisible(visible);
            if (!visible){
                formWidget.setValue("");
            }
        }
    }


    /**
     * Empty here; a subclass gives it behavior by overriding.
     */
    protected void setFormType(int type) {
    }

    public void setQylb(int type){
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The button container stays hidden for every form loaded through this class.
        btn_container.setVisibility(View.GONE);
        if (mFormState == 3){
            cleanHine();
        }
    }

    /**
     * With showTip it checks validity and emptiness, scrolls, shows one toast and returns false at
     * the first reportable widget. Without showTip it only runs each widget's own validate and
     * returns at the first failure.
     */
    public boolean validate(boolean showTip) {
        if (showTip){

            // Cross-field values are read before the loop. If a widget exists but its getValue
            // returns null, the toString call throws.
            String gj = "";
            String dmccc = "";
            String dmcck = "";
            String zjyctzgzs = "";
            String zjycgkj = "";
            if (mFormPresenter.getWidget("gj") != null){
                gj = mFormPresenter.getWidget("gj").getValue().toString();
            }
            if (mFormPresenter.getWidget("dmccc") != null){
                dmccc = mFormPresenter.getWidget("dmccc").getValue().toString();
            }
            if (mFormPresenter.getWidget("dmcck") != null){
                dmcck = mFormPresenter.getWidget("dmcck").getValue().toString();
            }
            if (mFormPresenter.getWidget("zjyctzgzsjw") != null){
                zjyctzgzs = mFormPresenter.getWidget("zjyctzgzsjw").getValue().toString();
            }
            if (mFormPresenter.getWidget("zjycgkjsjw") != null){
                zjycgkj = mFormPresenter.getWidget("zjycgkjsjw").getValue().toString();
            }
            for (BaseFormWidget formWidget : mFormView.getWidgetMap().values()) {
                // When specialValidate returns true, the widget is skipped; the default returns
                // false.
                boolean specialValidate = specialValidate(true, formWidget);
                if (specialValidate) {
                    continue;
                }
                boolean validate = formWidget.validate();

                // specialValidate1 returning false forces the widget to count as invalid even if
                // its own check passed.
                if(!specialValidate1(true,formWidget)){
                    validate = false;
                }

                boolean notEmpty = checkEmptyByType(formWidget);
                // The first property's value is used as the widget label, both for exemptions and
                // in the toast text.
                String tip = formWidget.getElement().getWidget().getProperties().get(0).getValue();
                // Widgets with these labels are never reported. gj is exempt when dmccc and dmcck
                // are both filled, and dmccc and dmcck are exempt when gj is filled. zjyctzgzsj
                // and zjycgkjsj are exempt when their companion widget holds "99999".
                if (TextUtils.equals(tip, "检核状态") || TextUtils.equals(tip, "检核意见")
                        || TextUtils.equals(tip, "检核人") || TextUtils.equals(tip, "检核员")
                        || TextUtils.equals(tip, "检核人id") || TextUtils.equals(tip, "检核时间")
                        || TextUtils.equals(tip, "核检时间") || TextUtils.equals(tip, "检核人电话")
                        || TextUtils.equals(tip, "核检人电话") || TextUtils.equals(tip, "联系电话")
                        || TextUtils.equals(tip, "检核人机构") || TextUtils.equals(tip, "核检人机构")
                        || TextUtils.equals(tip, "检核员单位") || TextUtils.equals(tip, "检核人单位")
                        || TextUtils.equals(tip, "调查人") || TextUtils.equals(tip, "调查时间")
                        || TextUtils.equals(tip, "采集单位") || TextUtils.equals(tip, "调查状态")
                        || TextUtils.equals(tip, "调查类型") || TextUtils.equals(tip, "所属单位")
                        || TextUtils.equals(tip,"联系电话")
                ||(formWidget.getElement().getElementId().equals("gj")&& (dmccc.length() != 0 && dmcck.length() != 0))
                ||(formWidget.getElement().getElementId().equals("dmccc")&& gj.length() != 0)
                ||(formWidget.getElement().getElementId().equals("dmcck")&& gj.length() != 0)
                ||(StringUtil.isTwoStringEqual(zjyctzgzs, "99999") && formWidget.getElement().getElementId().equals("zjyctzgzsj"))
                || (StringUtil.isTwoStringEqual(zjycgkj, "99999") && formWidget.getElement().getElementId().equals("zjycgkjsj"))
                ) {
                } else if (!validate || !notEmpty) { //如果输入不合法或者为空
                    // Each continue below ignores the failure rather than reporting it, so a
                    // hidden, divider or button widget that fails still lets validate return true.
                    if (mScrollView == null) {
                        continue;
                    }
                    if (!formWidget.isVisible()) { //如果当前控件已经被隐藏，就不应该进行滚动的操作
                        continue;
                    }
                    if (formWidget.getView() instanceof AGDivider) {//分隔线没有值
                        continue;
                    }
                    if (formWidget.getElement().getWidget().getWidgetCode().equals("form_button")) {//如果是按钮类型的控件，也不应该滚动到按钮
                        continue;
                    }

                    // The bz and xcdcqk widgets never block submission.
                    if (formWidget.getElement().getElementId().equals("bz")
                    ||formWidget.getElement().getElementId().equals("xcdcqk")
                            ){
                        continue;
                    }
                    // getTop is relative to the view's parent, so the scroll position matches the
                    // form only when widgets sit directly in the scrolled container.
                    mScrollView.scrollTo(0, formWidget.getView().getTop());

                    // The two branches are mutually exclusive, so exactly one toast appears. A
                    // disabled widget gets a message pointing to the web system, since it cannot
                    // be edited here.
                    if (!validate && notEmpty) {
                        if (!formWidget.isEnable()) {
                            ToastUtil.shortToast(getContext(), tip + "输入不合法请在web系统上进行修改");

                        } else {
                            ToastUtil.shortToast(getContext(), tip + "输入不合法");
                        }
                    }

                    if (!notEmpty) {
                        if (!formWidget.isEnable()) {
                            ToastUtil.shortToast(getContext(), tip + "不能为空请在web系统上进行填写");
                        } else {
                            ToastUtil.shortToast(getContext(), tip + "不能为空");
                        }
                    }

                    return false;
                }
            }

            return true;
        } else {

            // This pass has no label exemptions, no empty or visibility checks, and no null check
            // on mScrollView.
            for (BaseFormWidget formWidget : mFormView.getWidgetMap().values()) {
                String tip = formWidget.getElement().getWidget().getProperties().get(0).getValue();
                if (specialValidate(false, formWidget)) {
                    continue;
                }
                boolean validate = formWidget.validate();

                if (!validate) {
                    mScrollView.scrollTo(0, formWidget.getView().getTop());
                    return false;

                }
            }
            return true;
        }
    }

    /**
     * Returns true when the value is present. It is false for null, for a string
     * StringUtil.isEmpty rejects, and for an empty List; any other type counts as filled.
     */
    protected boolean checkEmptyByType(BaseFormWidget formWidget) {
        Object value;
        if ((value = formWidget.getValue()) == null) {
            return false;
        }

        if (value instanceof String) {
            String str = (String) value;
            if (StringUtil.isEmpty(str)) {
                return false;
            }
        } else if (value instanceof List) {
            List<String> list = ((List<String>) value);
            if (list.size() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Default hook: returning true removes a widget from validation entirely.
     */
    protected boolean specialValidate(boolean showTip,BaseFormWidget formWidget){
        return false;
    }

    /**
     *  额外校验，返回false时该控件视为输入不合法
     * @param showTip
     * @param formWidget
     * @return
     */
    protected boolean specialValidate1(boolean showTip,BaseFormWidget formWidget){
        return true;
    }



    /**
     * 离线状态则不进行操作
     *
     * @param isConnected
     * @param isMobieDataNetwork
     */
    @Override
    public void onNetworkChange(boolean isConnected, boolean isMobieDataNetwork) {
        // In offline mode network changes are ignored, so the base class never reacts to
        // connectivity.
        if (HouseUrlManager.OFFLINE){
            return;
        }
        super.onNetworkChange(isConnected, isMobieDataNetwork);
    }

    @Override
    public void onDeleteButtonClick(View view, int position, String imagePath, ArrayList<String> images) {
        // position indexes the picker's value list, whose items must be FileBean. Only items with
        // an id are queued for deletion on the server; the image is removed from the picker either
        // way.
        NewAGImagePicker newAGImagePicker = (NewAGImagePicker) mFormPresenter.getWidget("fileList").getView();
        List<?> fileBeans = newAGImagePicker.getValue();
        String id = ((FileBean) fileBeans.get(position)).getId();
        if (id != null) {
            deleteIds.add(id);
        }
        newAGImagePicker.removeImage(position);
    }

    /**
     * 获取是否不需要核查的选项值
     * @return
     */
    public boolean isNoNeedInvestigate() {
        // Returns true only when both widgets exist, xcdcqk holds "0" and bxdcyy passes its own
        // validation. A null xcdcqk value throws on equals.
        BaseFormWidget xcdcqk = mFormPresenter.getWidget("xcdcqk");
        BaseFormWidget bxdcyy = mFormPresenter.getWidget("bxdcyy");
        if (xcdcqk != null && bxdcyy != null) {
            String xcdcqkStr = (String) xcdcqk.getValue();
            if (xcdcqkStr.equals("0") && bxdcyy.validate()) {//表示为0且无需调查原因校验通过
                return true;
            }
        }
        return false;
    }


    /**
     * Always true here; a subclass can override it to add its own rule.
     */
    public boolean noNeedToInvestigateValidate() {
        return true;
    }

}
