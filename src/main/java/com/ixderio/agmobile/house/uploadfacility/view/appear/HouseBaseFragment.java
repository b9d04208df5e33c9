/*
 * Base fragment for house survey forms. It builds the form's view and presenter, then checks
 * entries before submission. validate checks non-empty ID and year fields first, then walks every
 * widget. In offline mode it applies title-based exemptions and shows toasts; in online mode it
 * defers to each widget's own validate. mVisibleTypes caches chosen widget visibility so that
 * hidden groups can be restored later. initContract must run before any method that touches
 * mFormPresenter or mFormView. Several methods guard against a null presenter, but validate,
 * validate1, getAllFiles and setData do not.
 */
package com.ixderio.agmobile.house.uploadfacility.view.appear;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.BpmInjection;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.uploadfacility.util.FormHintUtil;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.form.FormPresenter;
import com.ixderio.common.common.form.FormView;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.widget.BaseFormWidget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public abstract class HouseBaseFragment extends AgFormFragment {
    protected TextView tvError;
    public String mBh;
    public String buildTime;
    public String mFWBh;
    protected int mClick_type = 0;
    /**
     * Widget id to last saved visibility. Only the saving variants of setAndSaveWidgetVisible
     * write it, and reSetVisible, reSetAllVisible and setAllGone read it.
     */
    protected Map<String, Boolean> mVisibleTypes = new HashMap<>();
    protected boolean mIsInitVisible = false;
    protected boolean isSample = false;
    protected boolean isHouseMerge;

    /**
     * These flags persist across calls and across the widget loop in validate. Whether an
     * organisation-code field is checked depends on the owner field being visited before it in the
     * widget map's iteration order; otherwise the value left by an earlier pass applies.
     */
    protected boolean isCheckNumber = false;
    protected boolean isCheckNumber2 = false;

    /**
     * Editable maps to form state 2 and read-only to 3. State 3 is also the one where onFormLoaded
     * clears the hints of disabled widgets.
     */
    public void reEdit(boolean edit) {
        if (mFormPresenter == null) {
            return;
        }
        mFormPresenter.setFormState(edit ? 2 : 3);
    }

    @Override
    protected void initView() {
        super.initView();

        // In offline mode the network-error panel is reused to show the offline icon and tip. It
        // stays visible because onNetworkChange returns early in that mode.
        if (HouseUrlManager.OFFLINE) {
            view_net_error.setVisibility(View.VISIBLE);
            TextView tvError = view_net_error.findViewById(R.id.tv_error);
            ImageView ivError = view_net_error.findViewById(R.id.iv_error);
            ivError.setImageResource(R.mipmap.ico_offline);
            tvError.setText(getContext().getText(R.string.form_offline_text_tip));
        }
    }

    @Override
    protected void initContract(ViewGroup viewContainer, ScrollView scrollView) {
        mFormView = new FormView(viewContainer, scrollView, AgInjection.provideWidgetFactory());

        mFormPresenter = new FormPresenter(getContext(), mFormView,
                AgInjection.provideFormRepository(getContext()),
                BpmInjection.provideRecordRepository(getContext()),
                AgInjection.provideDictRepository(getContext()));
    }

    /**
     * Returns at the first failure, after a toast. The not-surveyed reason is checked even when
     * photos are exempt, and photo failures also scroll to the picker.
     */
    public boolean validate1(String departure) {

        //调查来源为“处于依法确定的不对外开放场所/区域”或“处于依法确定的不对外开放场所或区域”时不做照片验证
        boolean needToValidate = !(
                StringUtil.isTwoStringEqual(departure, "处于依法确定的不对外开放场所/区域")
                        || StringUtil.isTwoStringEqual(departure, "处于依法确定的不对外开放场所或区域")
        );

        BaseFormWidget visibleWidget = mFormPresenter.getWidget("bxydcyy"); //不需要调查 ，填写原因
        // A visible reason field with an empty value blocks saving; a hidden one is ignored.
        if (visibleWidget != null && visibleWidget.isVisible() && !StringUtil.isNotNull(visibleWidget.getValue().toString())) {
            ToastUtil.shortToast(getContext(), "请选择不需调查原因");
            return false;
        }

        BaseFormWidget pic = mFormPresenter.getWidget("photosfile");
        if (pic != null && needToValidate && !pic.validate()) {
            ToastUtil.shortToast(getContext(), "现场照片不能为空");
            mScrollView.scrollTo(0, pic.getView().getTop());
            return false;
        }

        BaseFormWidget pic1 = mFormPresenter.getWidget("xczpFile");
        if (pic1 != null && needToValidate && !pic1.validate()) {
            ToastUtil.shortToast(getContext(), "现场照片不能为空");
            mScrollView.scrollTo(0, pic1.getView().getTop());
            return false;
        }

        return true;
    }

    /**
     * When whetherOfline is true, failures get a toast naming the field title. When it is false,
     * only the scroll happens, and the widget's own validate decides the result.
     */
    public boolean validate(boolean whetherOfline) {

        BaseFormWidget sfz = mFormPresenter.getWidget("sfz");

        BaseFormWidget gzsj = mFormPresenter.getWidget("gzsj"); //改造时间
        BaseFormWidget jgsj = mFormPresenter.getWidget("jgsj"); //加固时间
        BaseFormWidget sfzh1 = mFormPresenter.getWidget("sfzh1"); //身份证号
        BaseFormWidget sfzh2 = mFormPresenter.getWidget("sfzh2"); //身份证号2
        BaseFormWidget sfzh3 = mFormPresenter.getWidget("sfzh3"); //身份证号3
        BaseFormWidget sfzh4 = mFormPresenter.getWidget("sfzh4"); //身份证号4

        // ID fields are checked only when visible and non-empty, in order 1 to 4. checkSFZ returns
        // true here, so these checks pass unless a subclass overrides it.
        if (sfzh1 != null && sfzh1.isVisible() && StringUtil.isNotNull(sfzh1.getValue().toString())) {
            if (!checkSFZ(null, sfzh1.getValue().toString())) {
                mScrollView.scrollTo(0, sfzh1.getView().getTop());
                ToastUtil.shortToast(getContext(), "请输入正确的身份证号");
                return false;
            }
        }

        if (sfzh2 != null && sfzh2.isVisible() && StringUtil.isNotNull(sfzh2.getValue().toString())) {
            if (!checkSFZ(null, sfzh2.getValue().toString())) {
                mScrollView.scrollTo(0, sfzh2.getView().getTop());
                ToastUtil.shortToast(getContext(), "请输入正确的身份证号");
                return false;
            }
        }

        if (sfzh3 != null && sfzh3.isVisible() && StringUtil.isNotNull(sfzh3.getValue().toString())) {
            if (!checkSFZ(null, sfzh3.getValue().toString())) {
                mScrollView.scrollTo(0, sfzh3.getView().getTop());
                ToastUtil.shortToast(getContext(), "请输入正确的身份证号");
                return false;
            }
        }

        if (sfzh4 != null && sfzh4.isVisible() && StringUtil.isNotNull(sfzh4.getValue().toString())) {
            if (!checkSFZ(null, sfzh4.getValue().toString())) {
                mScrollView.scrollTo(0, sfzh4.getView().getTop());
                ToastUtil.shortToast(getContext(), "请输入正确的身份证号");
                return false;
            }
        }

        //如有改造时间  判断时间是否合法
        if (gzsj != null && gzsj.isVisible() && StringUtil.isNotNull(gzsj.getValue().toString())) {
            if (!checkDate(gzsj.getValue().toString())) {
                mScrollView.scrollTo(0, gzsj.getView().getTop());
                ToastUtil.shortToast(getContext(), "改造时间不合法，请输入正确的改造时间");
                return false;
            }
        }

        //如有加固时间  判断时间是否合法
        if (jgsj != null && jgsj.isVisible() && StringUtil.isNotNull(jgsj.getValue().toString())) {
            if (!checkDate(jgsj.getValue().toString())) {
                mScrollView.scrollTo(0, jgsj.getView().getTop());
                ToastUtil.shortToast(getContext(), "加固时间不合法，请输入正确的加固时间，多个时间用英文逗号隔开");
                return false;
            }
        }

        if (whetherOfline) {
            for (BaseFormWidget widget : mFormView.getWidgetMap().values()) {
                // A subclass returning true from specialValidate exempts the widget entirely. A
                // false from specialValidate1 marks an otherwise valid widget as invalid.
                boolean b = specialValidate(true, widget);
                if (b) {
                    continue;
                }
                boolean validate = widget.validate();
                boolean specialValid = specialValidate1(true, widget);
                if (!specialValid) {
                    validate = false;
                }
                String code = widget.getElement().getElementCode();
                // These three element codes are always skipped in offline mode, whatever their
                // value.
                if (code.equals("jzdzz") || code.equals("jzdzh") || code.equals("cqdw")) {
                    continue;
                }

                boolean filled = checkEmptyByType(widget);

                String title = widget.getElement().getWidget().getStringProperty("title");

                // The checks below are matched by the widget's title property, not its element
                // code.
                if (TextUtils.equals(title, "检核状态") || TextUtils.equals(title, "检核意见")) { //检核状态 检核意见不验证
                    continue;
                } else if (TextUtils.equals(title, "抗震构造措施照片") && mFormCode.equals("FORM_CITY_HOUSE_INFO_T3")) {

                    // Assumes the widget's view is a NewAGImagePicker, so a different view type
                    // throws ClassCastException. Its error text is cleared so that no stale
                    // message stays on the exempt picker.
                    NewAGImagePicker newAGEditText = (NewAGImagePicker) widget.getView();
                    newAGEditText.setErrorText("");

                    continue;

                } else if (TextUtils.equals(title, "风险隐患部位照片") && mFormCode.equals("FORM_CITY_HOUSE_INFO_T3")) {
                    NewAGImagePicker newAGEditText = (NewAGImagePicker) widget.getView();
                    newAGEditText.setErrorText("");

                    continue;
                } else if ((TextUtils.equals(title, "现场调查情况") && !filled) ||
                        (TextUtils.equals(title, "抗震构造措施") && !filled) ||
                        (TextUtils.equals(title, "改造情况") && !filled) ||
                        (TextUtils.equals(title, "改扩建内容") && !filled) ||
                        (TextUtils.equals(title, "改造内容") && !filled) ||
                        (TextUtils.equals(title, "辅助用房") && !filled) ||
                        (TextUtils.equals(title, "属性复用") && !filled)) {

                    continue;
                } else if (TextUtils.equals(title, "产权单位(如有)")) {

                    // The owner field's view must be a TagAGEditText. Its displayed title decides
                    // whether the ID-number field below becomes required.
                    TagAGEditText tagAGEditText = (TagAGEditText) widget.getView();
                    if (TextUtils.equals(tagAGEditText.getTitleName(), "产权单位（产权人)")) {
                        //产权单位已填写时才验证机构代码(身份证号)
                        isCheckNumber = checkEmptyByType(widget);
                    }

                    continue;
                } else if (!isCheckNumber && TextUtils.equals(title, "机构代码(身份证号)")) {
                    continue;
                } else if (TextUtils.equals(title, "产权单位")) {
                    //产权单位已填写时才验证机构代码
                    isCheckNumber2 = checkEmptyByType(widget);
                    continue;
                } else if (!isCheckNumber2 && TextUtils.equals(title, "机构代码")) {
                    continue;
                } else {
                    // Valid and filled means the widget passes. Valid but empty, or invalid, goes
                    // on to the visibility check below.
                    if(validate){
                        if(checkEmptyByType(widget)){
                            continue;
                        }
                    }

                    // Hidden or disabled widgets never fail this pass, nor do buttons, dividers or
                    // the bz element.
                    if (mScrollView != null &&
                            widget.isVisible() && widget.isEnable()) {
                        String control = widget.getElement().getWidget().getWidgetCode();
                        if (control.equals("form_button") || control.equals("divider_group")) {//分隔线没有值
                            continue;
                        }
                        if (widget.getElement().getElementId().equals("bz")) {  //备注允许为空
                            continue;
                        }
                        mScrollView.scrollTo(0, widget.getView().getTop());
                        // An invalid but filled field gets the input-is-invalid toast, and an
                        // empty one gets the cannot-be-empty toast. For the site-survey section
                        // neither toast is shown, but the method still returns false.
                        if(!validate){
                            if(checkEmptyByType(widget)&&!TextUtils.equals("现场调查情况", title)){
                                ToastUtil.shortToast(getContext(), title+"输入不合法");
                            }
                        }
                        if(!checkEmptyByType(widget)&&!TextUtils.equals("现场调查情况", title)){
                            ToastUtil.shortToast(getContext(), title+"不能为空");
                        }
                        return false;
                    }
                }
            }


        } else {
            for (BaseFormWidget widget : mFormView.getWidgetMap().values()) {
                // Online mode reads the title from the first widget property rather than by the
                // title key.
                String title = widget.getElement().getWidget().getProperties().get(0).getValue();

                boolean b = specialValidate(false, widget);

                if (b) {
                    continue;
                }
                // The property-unit widget is exempt only when both its property title and its
                // view's title are that label. The cast requires a TagAGEditText view.
                if ( (TextUtils.equals(title, "产权单位") && TextUtils.equals(((TagAGEditText) widget.getView()).getTitleName(), "产权单位")) ) { //产权单位不做验证
                    continue;
                }

                // Updates isCheckNumber even in online mode, so a later offline pass starts from
                // this value.
                if (title.contains("产权单位")) {

                    TagAGEditText tagAGEditText = (TagAGEditText) widget.getView();
                    if (TextUtils.equals(tagAGEditText.getTitleName(), "产权单位（产权人)")) {
                        isCheckNumber = checkEmptyByType(widget);
                    }

                }

                if (!widget.validate()) {
                    mScrollView.scrollTo(0, widget.getView().getTop());
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 直接使用父类的验证
     */
    public boolean noNeedToInvestigateValidate(){
        // Skips this class's overrides and runs AgFormFragment's validate.
        return super.validate();
    }

    /**
     * Null gives false, a String is filled when non-empty, and a List is filled when it has at
     * least one element. Any other value type counts as filled.
     */
    protected boolean checkEmptyByType(BaseFormWidget widget) {
        if (widget.getValue() == null) {
            return false;
        }

        if (widget.getValue() instanceof String) {
            return !StringUtil.isEmpty((String) widget.getValue());
        } else if (widget.getValue() instanceof List) {
            if (((List) widget.getValue()).size() == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    //身份证
    protected boolean checkSFZ(TagAGEditText tagAGEditText, CharSequence s) {
        return true;
    }

    protected boolean checkDate(String data) {
        // Only digits and ASCII commas pass this regex. An empty string also matches but then
        // fails the four-digit check below.
        boolean matches = Pattern.matches("[,\\d]*", data); //只允许数字和英文逗号

        if (matches) {

            if (data.contains(",") || data.contains("，")) { //多个年份用逗号隔开

                // A trailing comma, as in "A," where A is a year, is rejected before splitting.
                String lastOne = data.substring(data.length() - 1);


                if (lastOne.equals(",") ||lastOne.equals("，") ) { //多个年份时不能以逗号结尾
                    return false;
                }

                String[] split;

                if (data.contains(",")) {
                    split = data.split(",");
                } else {
                    split = data.split("，");
                }

                for (int i = 0; i < split.length; i++) {
                    // Each part must be four digits starting with 1 or 2, no later than the
                    // current year, and no earlier than buildTime, which counts as 0 when empty.
                    // An empty part from ",," leaves effectiveDate false, and a non-numeric
                    // buildTime throws and is caught, so both return false.
                    String date = split[i];

                    boolean matches1 = Pattern.matches("^[12][0-9]{3}$", date);
                    boolean effectiveDate = false;

                    try {
                        if (!TextUtils.isEmpty(date)) {

                            int currentYear = Integer.valueOf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                            int targetYear = Integer.valueOf(date);
                            int startBuildYear = TextUtils.isEmpty(buildTime) ? 0 : Integer.valueOf(buildTime);


                            if (targetYear > currentYear) { //年份大于当前年 非法
                                effectiveDate = false;
                            } else {
                                if (targetYear < startBuildYear) { //年份不能早于建设年份
                                    effectiveDate = false;
                                } else {
                                    effectiveDate = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        return false;
                    }


                    if (!matches1 || !effectiveDate) {
                        return false;
                    }
                }

                return true;

            } else {

                // Single-year case, with the same rules as each part above.
                boolean matches1 = Pattern.matches("^[12][0-9]{3}$", data);
                boolean effectiveDate = false;

                try {
                    if (!TextUtils.isEmpty(data)) {

                        int currentYear = Integer.valueOf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                        int targetYear = Integer.valueOf(data);
                        int startBuildYear = TextUtils.isEmpty(buildTime) ? 0 : Integer.valueOf(buildTime);


                        if (targetYear > currentYear) { //年份大于当前年 非法
                            effectiveDate = false;
                        } else {
                            if (targetYear < startBuildYear) { //年份不能早于建设年份
                                effectiveDate = false;
                            } else {
                                effectiveDate = true;
                            }
                        }
                    }
                } catch (Exception e) { //内容不是数字
                    return false;
                }

                return matches1 && effectiveDate;
            }

        } else {
            return false;
        }

    }

    /**
     * Removes placeholder hints from disabled widgets so that read-only forms show no input
     * prompts. Every widget view must implement ICombineView or the cast throws.
     */
    protected void cleanHine() {
        Map<String, BaseFormWidget> widgetMap = mFormView.getWidgetMap();
        for (Map.Entry<String, BaseFormWidget> entry : widgetMap.entrySet()) {
            BaseFormWidget value = entry.getValue();
            ICombineView view = (ICombineView) value.getView();
            if (!value.isEnable()) {
                view.setHint("");
            }
        }
    }

    /**
     * Restores hints only for widget keys present in FormHintUtil's config; other widgets keep
     * whatever hint they have.
     */
    protected void reSetHine() {
        Map<String, String> formHintConfig = FormHintUtil.getFormHintConfig();
        Map<String, BaseFormWidget> widgetMap = mFormView.getWidgetMap();

        for (Map.Entry<String, BaseFormWidget> entry : widgetMap.entrySet()) {
            if (formHintConfig.containsKey(entry.getKey())) {
                ICombineView view = (ICombineView) entry.getValue().getView();
                view.setHint(formHintConfig.get(entry.getKey()));
            }
        }
    }

    /**
     * Empty hook for subclasses; nothing here calls it.
     */
    protected void setFormType(String houseStructure, String houseUse, String houseType) {

    }

    public HashMap<String, ArrayList<FileBean>> getAllFiles() {
        return mFormPresenter.getFiles();
    }

    /**
     * Default hook: no widget is exempted from validation.
     */
    protected boolean specialValidate(boolean isOfline, BaseFormWidget widget) {
        return false;
    }

    /**
     * Default hook: no extra failure is added.
     */
    protected boolean specialValidate1(boolean isOfline, BaseFormWidget widget) {
        return true;
    }

    /**
     * Empty hooks for subclasses to receive picked photo lists.
     */
    public void setPic(ArrayList<FileBean> fileBeans){

    }

    public void setPic1(ArrayList<FileBean> fileBeans){

    }

    public void setPic2(ArrayList<FileBean> fileBeans){

    }

    public void setPic3(ArrayList<FileBean> fileBeans){

    }

    public void setPic4(ArrayList<FileBean> fileBeans){

    }
    public void setPic5(ArrayList<FileBean> fileBeans){

    }

    @Override
    protected void initArguments() {
        // Defaults when arguments are absent: form state 1, click type 0, and false for sample and
        // merge.
        mFormState = getArguments().getInt(EXTRA_FORM_STATE, 1);
        mClick_type = getArguments().getInt("click_type", 0);
        isSample = getArguments().getBoolean("EXTRA_TASK_ISSAMPLE", false);
        isHouseMerge = getArguments().getBoolean("EXTRA_HOUSE_MERGE");
    }

    /**
     * Keys without a widget and null values are skipped, so existing widget values are kept.
     * Non-null values are passed through String.valueOf, so numbers or lists arrive as their
     * string form.
     */
    public void setData(Map<String, Object> tData) {
        for (Map.Entry<String, Object> summaryBean : tData.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(summaryBean.getKey());
            //空数据回显不做回显
            if (widget != null) {
                if (summaryBean.getValue() != null) {
                    widget.setValue(String.valueOf(summaryBean.getValue()));
                }
            }
        }
    }

    /**
     * Applies visibility without recording it in mVisibleTypes.
     */
    protected void setWidgetVisible(String id, boolean visible) {
        setAndSaveWidgetVisible(id, visible, false);
    }

    //保存
    protected void saveWidgetVisible(String id, boolean visible) {
        setAndSaveWidgetVisible(id, visible, true);
    }

    /**
     * With apply false, only the remembered state changes and the widget stays as it is.
     */
    protected void saveWidgetVisible(String id, boolean visible, boolean apply) {
        setAndSaveWidgetVisible(id, visible, true, apply);
    }

    //隐藏所有
    protected void setAllGone() {
        // Hides every remembered widget but keeps the stored values, so reSetAllVisible can bring
        // them back.
        for (Map.Entry<String, Boolean> entry : mVisibleTypes.entrySet()) {
            setWidgetVisible(entry.getKey(), false);
        }
    }

    /**
     * An id never saved is hidden rather than left as it is.
     */
    protected void reSetVisible(String id) {
        if (mVisibleTypes.containsKey(id)) {
            setWidgetVisible(id, mVisibleTypes.get(id));
        } else {
            setWidgetVisible(id, false);
        }
    }

    protected void reSetAllVisible() {
        for (Map.Entry<String, Boolean> entry : mVisibleTypes.entrySet()) {
            setWidgetVisible(entry.getKey(), entry.getValue());
        }
    }

    protected void setAndSaveWidgetVisible(String id, boolean visible, boolean needSave) {
        setAndSaveWidgetVisible(id, visible, needSave, true);
    }

    /**
     * Nothing is recorded when the presenter is null or the id has no widget, so visibility cannot
     * be saved before the form is loaded.
     */
    protected void setAndSaveWidgetVisible(String id, boolean visible, boolean needSave, boolean apply) {
        if (mFormPresenter == null) {
            return;
        }
        BaseFormWidget widget = mFormPresenter.getWidget(id);
        if (widget != null) {
            if (needSave) {
                mVisibleTypes.put(id, visible);
            }
            if (apply) {
                widget.setVisible(visible);
            }
        }
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        //隐藏所有按钮
        btn_container.setVisibility(View.GONE);
        if (mFormState == 3) {
            cleanHine();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected, boolean isWifi) {
        // Suppresses the parent's network handling while offline, which keeps the offline panel
        // set in initView.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        super.onNetworkChange(isConnected, isWifi);
    }

    //延迟500ms后再分发 onActivityResult
    protected void onActivityResultDelay(int requestCode, int resultCode, Intent data) {
        HouseBaseFragment houseBaseFragment = this;
        // Re-delivers the same result after 500 ms on the main thread through this fragment's
        // onActivityResult. The subscription is kept in compositeDisposable, so disposing that
        // container cancels a call still pending.
        Disposable subscribe = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LogUtil.d("房屋表单activity被回收，重新初始化"+  ",当前fragment为 ："+houseBaseFragment.getClass().getName());
                    HouseBaseFragment.this.onActivityResult(requestCode,  resultCode,  data);
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * True only when the presenter exists and reports at least one widget value.
     */
    public boolean isReady() {
        if(mFormPresenter == null) {
            return false;
        }
        return !mFormPresenter.getWidgetValues().isEmpty();
    }

    protected void setAddressTips(AGEditText text){
        // Red text and an 11-size hint make the address format guidance stand out.
        int colorRed = Color.RED;
        text.setEditTextColor(colorRed);
        text.setHintTextSize(11);
        // This sets the field's hint, so the instruction text shows only while the field is
        // empty and never becomes its content.
        text.setHint("(地址需要具体填写到自然村及门牌号。XX村（村民小组）XX路（街/巷）XX号)");
    }

}
