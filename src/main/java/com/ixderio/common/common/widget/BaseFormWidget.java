/*
 * Wraps a combined form view (ICombineView) and configures it from the properties of a
 * server-configured Element, then validates, reads and writes its value. The constructor pushes
 * the widget properties into the view through initCombineView and then applies the isEnable and
 * isVisible flags. Option-based views (ICheckView) get their options and defaults later, through
 * initData. validate chains the empty, length, regex and view-specific checks, and shows the
 * message from mErrorText on the view. Form state, visibility and the two required flags are
 * shared state that decide which checks run. The class also forwards activity results and
 * lifecycle calls to intent-capable views, and uses reflection on the view's fields to tint a
 * danger background and to drive a sample-info popup whose icon reflects the survey result and
 * change time.
 */
package com.ixderio.common.common.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.ixderio.agmobile.busi.bpm.R;
import com.ixderio.agmobile.busi.bpm.common.model.JumpItem;
import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditField;
import com.ixderio.agmobile.common.view.combineview.AGFormButton;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheckWithSpinner;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.agmobile.common.view.combineview.ICheckView;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IFormatView;
import com.ixderio.agmobile.common.view.combineview.IIntentView;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.model.SampleItemInfoPopUpBean;
import com.ixderio.common.common.view.SampleItemInfoPopUp;
import com.ixderio.common.common.view.TagAGEditText;
import com.hjq.toast.ToastUtils;

import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * desc: 表单组件基类
 */

public class BaseFormWidget<T, P> {
    protected Context mContext;
    protected ICombineView<T> mICombineView;
    /**
     * Form state, starting at 1. In states 1 and 2, setFormState re-enables the view when the
     * isEnable property allows it; state 3 disables the view, makes it read-only and hides the
     * required tag and the hint.
     */
    protected int mFormState = 1;
    protected boolean mReadOnly = false;
    protected boolean mEnable = true;
    protected boolean mVisible = true;
    protected Element mElement;
    protected WidgetListener mWidgetListener;
    /**
     * Length limits read from minLimit and maxLimit. They hold -1 when the property is unset, and
     * any value of zero or below turns the matching check off.
     */
    protected int mMinLimit;
    protected int mMaxLimit;
    /**
     * mRequired applies while the widget is visible and mRequiredWhenInvisible while it is hidden;
     * checkEmpty picks one of them from mVisible.
     */
    protected boolean mRequired;
    protected boolean mRequiredWhenInvisible;
    /**
     * Holds the message of the most recent failing check. Each failing check overwrites it, so
     * validate shows the message of the last check that failed.
     */
    protected String mErrorText;
    /**
     * Holds the survey data shown by the sample-info popup, which also decides the icon. It is
     * replaced when showSampleInfo runs with isShow, or when the popup's confirm button fires.
     */
    private SampleItemInfoPopUpBean mSampleItemInfoPopUpBean;
    private SampleItemInfoPopUp mSampleItemInfoPopUp;

    public static final String PROPERTY_REQUIRED_WHEN_SAVE = "PROPERTY_REQUIRED_WHEN_SAVE";//提交的时候是否必填
    public static final String PROPERTY_VALIDATE_NO_NEED_REQUIRED_WHEN_SAVE = "PROPERTY_VALIDATE_NO_NEED_REQUIRED_WHEN_SAVE";
    /**
     * Key under which an RxJava Function<String, Object> custom validator may be stored among the
     * widget's object properties; checkRegex looks it up.
     */
    public static final String PROPERTY_REGEX_METHOD = "PROPERTY_REGEX_METHOD";

    /**
     * Collects the declared fields of the object's class and of every superclass up to Object,
     * subclass fields first and private and static ones included, so reflection can reach views
     * held in private fields at any level. A null object throws NullPointerException from
     * getClass.
     */
    public static Field[] getAllFields(Object object) {
        Class clazz = object.getClass();
        List<Field> fieldList = new ArrayList<>();
        while (clazz != null) {
            fieldList.addAll(new ArrayList<Field>(Arrays.asList(clazz.getDeclaredFields())));
            clazz = clazz.getSuperclass();
        }
        Field[] fields = new Field[fieldList.size()];
        fieldList.toArray(fields);
        return fields;
    }

    /**
     * @param context
     * @param element 根据后台配置生成的Element
     * @param ICombineView
     */
    public BaseFormWidget(@NonNull Context context, @NonNull Element element, ICombineView<T> ICombineView) {
        // initCombineView runs before the enable and visibility flags are applied, so every
        // property is already set by then. Overridable setters are called from here, so subclass
        // overrides run before the subclass constructor body.
        mContext = context;
        mElement = element;
        mICombineView = ICombineView;
        initCombineView();
        setEnable(element.getWidget().getBooleanProperty("isEnable", true));
        // setVisible records the flag even when there is no view, and then only skips the
        // visibility change.
        setVisible(element.getWidget().getBooleanProperty("isVisible", true));
    }

    public Element getmElement() {
        return mElement;
    }

    /**
     * Overrides the configured required flag at runtime and shows or hides the tag. Unlike
     * showRequireTag, it ignores the form state. Without a view it does nothing, not even store
     * the flag.
     */
    public void setRequiredVisiable(boolean requiredVisiable) {
        if (mICombineView == null) return;
        mRequired = requiredVisiable;
        mICombineView.showRequireTag(requiredVisiable);
    }

    public boolean isRequired() {
        return mRequired;
    }

    /**
     * Applies each widget property in turn. setDefaultValue runs after setFormat and
     * setTextInputType, so the default is written into a view that already has them.
     * setAllowTextInput is not part of this chain; initData calls it.
     */
    public void initCombineView() {//view = null时返回
        if (mICombineView == null) return;
        this.setShowTag();
        this.setTitle();
        this.setMinLimit();
        this.setMaxLimit();
        this.setHint();
        this.showRequireTag();
        this.helpValidate();
        this.setIsReturnCode();
        this.setShowDictChildren();
        this.setAllowCancelCheck();
        this.setFormat();
        this.setTextInputType();
        this.setDefaultValue();
        this.setShowCleanBtn();
        this.setMode();
        this.setButton();
        this.setExtraTitles();
        this.setLayout();
        this.setJumpMapAction();
        this.setJumpToActivity();
        this.setVideoParameters();
        this.showTemplateBtn();
        this.setCommonTemplate();
        this.setTitleTextSize();
        this.setTitleTextColor();
        this.setHintTextSize();
        this.setHintTextColor();
    }

    protected void setTitle() {
        if (mICombineView == null) return;
        // An empty or missing title leaves the view's current title in place.
        String title = mElement.getWidget().getStringProperty("title");
        if (!StringUtil.isEmpty(title))
            mICombineView.setTextViewName(title);
    }

    public void setTitle(String title) {
        if (mICombineView == null) return;
        if (!StringUtil.isEmpty(title))
            mICombineView.setTextViewName(title);
    }

    protected void setTitleTextSize() {
        if (mICombineView == null) return;
        // The text size defaults to 16 when titleTextSize is absent. The int is passed on
        // unchanged, so its unit is whatever the view's setTitleTextSize uses.
        int titleTextSize = mElement.getWidget().getIntProperty("titleTextSize", 16);
        mICombineView.setTitleTextSize(titleTextSize);
    }

    protected void setTitleTextColor() {
        if (mICombineView == null) return;
        // The default is the color resource id widget_text_key, passed as an int rather than as a
        // resolved color.
        int titleTextColor = mElement.getWidget().getIntProperty("titleTextColor", R.color.widget_text_key);
        mICombineView.setTitleTextColor(titleTextColor);
    }

    private void setShowTag() {
        // Only AGFormButton views carry a tag field; every other view skips property_tag.
        if (mICombineView == null || !(mICombineView instanceof AGFormButton))
            return;
        String showTag = mElement.getWidget().getStringProperty("property_tag");
        if (!StringUtil.isEmpty(showTag)) {
            mICombineView.setTagField(showTag);
        }
    }


    protected void showRequireTag() {
        if (mICombineView == null) return;
        // The tag is hidden in state 3 even for a required field, but mRequired stays set, so
        // checkEmpty still enforces it.
        mRequired = mElement.getWidget().getBooleanProperty("required", false);
        mRequiredWhenInvisible = mElement.getWidget().getBooleanProperty("requiredWhenInvisible", false);
        mICombineView.showRequireTag(mFormState != 3 && mRequired);
    }

    protected void setHint() {
        if (mICombineView == null) return;
        // A missing tips property gives an empty hint, which clears any earlier hint.
        String hint = mElement.getWidget().getStringProperty("tips", "");
        mICombineView.setHint(hint);
    }


    public void setHint(String hint) {
        if (mICombineView == null) return;
        mICombineView.setHint(hint);
    }

    protected void setHintTextSize() {
        if (mICombineView == null) return;
        int hintTextSize;
        // File and image pickers default to a tips text size of 12, other views to 16; an explicit
        // tipsTextSize overrides both.
        if (mICombineView instanceof AgFilePicker
                || mICombineView instanceof AGImagePicker) {
            hintTextSize = mElement.getWidget().getIntProperty("tipsTextSize", 12);
        } else {
            hintTextSize = mElement.getWidget().getIntProperty("tipsTextSize", 16);
        }
        mICombineView.setHintTextSize(hintTextSize);
    }


    protected void setHintTextColor() {
        if (mICombineView == null) return;
        int hintTextColor = mElement.getWidget().getIntProperty("tipsTextColor", R.color.agmobile_text_caption);
        mICombineView.setHintTextColor(hintTextColor);
    }

    protected void showHint() {
        if (mICombineView == null) return;
        // The hint is shown in every state except 3.
        mICombineView.showHint(mFormState != 3);
    }

    protected void setMaxLimit() {
        if (mICombineView == null) return;
        // Only a positive limit reaches the view. With the -1 default, the view's setMaxLimit is
        // never called.
        mMaxLimit = mElement.getWidget().getIntProperty("maxLimit", -1);
        if (mMaxLimit > 0)
            mICombineView.setMaxLimit(mMaxLimit);
    }

    protected void setMinLimit() {
        if (mICombineView == null) return;
        mMinLimit = mElement.getWidget().getIntProperty("minLimit", -1);
        if (mMinLimit > 0)
            mICombineView.setMinLimit(mMinLimit);
    }

    protected void helpValidate() {
        if (mICombineView == null) return;
        // Hands the view a reference to validate so the view can trigger validation itself; the
        // reference binds virtually, so a subclass override of validate is the one that runs.
        mICombineView.helpValidate(this::validate);
    }

    /**
     * @param requiredWhenSave 为true时完整校验，为false时不校验正则
     */
    public void helpValidate(boolean requiredWhenSave) {
        if (mICombineView == null) return;
        // false registers validateWithNoCheckRex instead, which runs the same chain without
        // checkRegex.
        if (requiredWhenSave) {
            mICombineView.helpValidate(this::validate);
        } else {
            mICombineView.helpValidate(this::validateWithNoCheckRex);
        }
    }

    protected void setIsReturnCode() {
        if (mICombineView == null || !(mICombineView instanceof ICheckView))
            return;
        // returnDictCode defaults to true; setShowDictChildren below defaults its flag to false.
        boolean isReturnCode = mElement.getWidget().getBooleanProperty("returnDictCode", true);
        ((ICheckView) mICombineView).setIsReturnCode(isReturnCode);
    }

    protected void setShowDictChildren() {
        if (mICombineView == null || !(mICombineView instanceof ICheckView))
            return;
        boolean showChildren = mElement.getWidget().getBooleanProperty("showDictChildren", false);
        ((ICheckView) mICombineView).setShowDictChildren(showChildren);
    }

    protected void setAllowTextInput() {
        if (mICombineView == null || !(mICombineView instanceof ICheckView))
            return;
        // Codes take priority over labels: when textInputCodes is "a,b", textInputLabels is
        // ignored. Hints are applied only when one of the lists was set, split on commas, so an
        // empty textInputHints becomes a one-element array holding an empty string. With neither
        // list set, allowTextInput alone decides, defaulting to false.
        String textInputCodes = mElement.getWidget().getStringProperty("textInputCodes", "");
        String textInputLabels = mElement.getWidget().getStringProperty("textInputLabels", "");
        boolean isSet = false;
        if (!textInputCodes.isEmpty()) {
            ((ICheckView) mICombineView).setTextInputCodes(textInputCodes.split(","));
            isSet = true;
        } else if (!textInputLabels.isEmpty()) {
            ((ICheckView) mICombineView).setTextInputLabels(textInputLabels.split(","));
            isSet = true;
        }
        if (isSet) {
            String textInputHints = mElement.getWidget().getStringProperty("textInputHints", "");
            ((ICheckView) mICombineView).setAllowTextInput(true);
            ((ICheckView) mICombineView).setTextInputHints(textInputHints.split(","));
        } else {
            boolean allowTextInput = mElement.getWidget().getBooleanProperty("allowTextInput", false);
            ((ICheckView) mICombineView).setAllowTextInput(allowTextInput);
        }
    }

    protected void setAllowCancelCheck() {
        if (mICombineView == null || !(mICombineView instanceof ICheckView)) return;
        boolean allowCancelCheck = mElement.getWidget().getBooleanProperty("allowCancelCheck", true);
        ((ICheckView) mICombineView).setAllowCancelCheck(allowCancelCheck);
    }

    protected void setFormat() {
        if (mICombineView == null || !(mICombineView instanceof IFormatView)) return;
        // Each format is passed only when present; a missing property means the matching setter is
        // never called.
        String displayFormat = mElement.getWidget().getStringProperty("formatDisplay");
        String valueFormat = mElement.getWidget().getStringProperty("formatValue");
        if (displayFormat != null)
            ((IFormatView) mICombineView).setDisplayFormat(displayFormat);
        if (valueFormat != null)
            ((IFormatView) mICombineView).setValueFormat(valueFormat);
    }

    protected void setDefaultValue() {
        // Check views are skipped because initData applies their default. The cast to T is
        // unchecked, so a ClassCastException can only appear inside a subclass setValue with a
        // concrete type, and the catch just logs it.
        if (mICombineView == null || mICombineView instanceof ICheckView) return;
        String value = mElement.getWidget().getStringProperty("defaultValue");
        if (value == null) return;
        try {
            this.setValue((T) value);//强转可能失败
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setShowCleanBtn() {
        if (mICombineView == null) return;
        // The clear button is hidden unless showcleanbtn is true.
        boolean isShowCleanBtn = mElement.getWidget().getBooleanProperty("showcleanbtn", false);
        mICombineView.setShowCleanBtn(isShowCleanBtn);
    }


    protected void setMode() {
        if (mICombineView == null) return;
        String mode = mElement.getWidget().getStringProperty("mode");
        if (mode != null)
            mICombineView.setMode(mode);
    }


    protected void setButton() {
        if (mICombineView == null) return;
        // The extra button is hidden unless showButton is true.
        boolean showButton = mElement.getWidget().getBooleanProperty("showButton", false);
        mICombineView.showButton(showButton);
    }


    protected void setExtraTitles() {
        if (mICombineView == null) return;
        String displayTitles = mElement.getWidget().getStringProperty("extraTitle");
        // extraTitle is split on commas, so "A,B" gives two titles.
        if (displayTitles != null)
            mICombineView.setExtraTitles(displayTitles.split(","));
    }


    protected void setLayout() {
        if (mICombineView == null) return;
        // -100 marks an absent property, so any other value, including 0 or -1, is forwarded to
        // the view. The same rule applies to minHeight and columnCount.
        int height = mElement.getWidget().getIntProperty("height", -100);
        if (height != -100)
            mICombineView.setHeight(height);
        int minHeight = mElement.getWidget().getIntProperty("minHeight", -100);
        if (minHeight != -100)
            mICombineView.setMinHeight(minHeight);
        int columnCount = mElement.getWidget().getIntProperty("columnCount", -100);
        if (columnCount != -100)
            mICombineView.setColumnCount(columnCount);
    }

    public void setTextInputType() {
        if (mICombineView == null) return;
        // The input type defaults to "text". textDigits restricts the accepted characters only
        // when it is non-empty.
        String type = mElement.getWidget().getStringProperty("textInputType", "text");
        mICombineView.setInputType(type);

        String digits = mElement.getWidget().getStringProperty("textDigits", "");
        if (!TextUtils.isEmpty(digits)) {
            mICombineView.setDigits(digits);
        }
    }

    /**
     * This overload changes the input type only and leaves any configured digits untouched.
     */
    public void setTextInputType(String type) {
        if (mICombineView == null) return;
        mICombineView.setInputType(type);
    }

    protected void setJumpMapAction() {
        if (mICombineView == null) return;
        // mapJumpActivity is forwarded only when it is non-empty.
        String param = mElement.getWidget().getStringProperty("mapJumpActivity", "");
        if (!StringUtil.isEmpty(param)) {
            mICombineView.setJumpMapAction(param);
        }
    }

    protected void setJumpToActivity() {
        if (mICombineView == null) return;
        // The property must hold a JumpItem; any other non-null type throws ClassCastException
        // from this cast.
        JumpItem jumpItem = (JumpItem) mElement.getWidget().getObjectProperty("jumpToActivity");
        if (jumpItem != null) {
            mICombineView.setJumpToActivity(jumpItem);
        }
    }

    protected void setVideoParameters() {
        // Only image pickers take video settings. Quality defaults to 1.0. videoDuration is read
        // as a double and truncated, so 15.9 becomes 15, and it is -1 when absent.
        if (mICombineView == null || !(mICombineView instanceof AGImagePicker))
            return;
        double quality = mElement.getWidget().getDoubleProperty("videoQuality", 1.0);
        int duration = (int) mElement.getWidget().getDoubleProperty("videoDuration", -1.0);
        mICombineView.setVideoParameters(quality, duration);
    }

    protected void showTemplateBtn() {
        // Only AGEditField views get the template button; the same type guard applies to the
        // template list below.
        if (mICombineView == null || !(mICombineView instanceof AGEditField)) return;
        boolean showTemplateBtn = mElement.getWidget().getBooleanProperty("showTemplateBtn", false);
        mICombineView.showTemplateBtn(showTemplateBtn);
    }

    protected void setCommonTemplate() {
        if (mICombineView == null || !(mICombineView instanceof AGEditField)) return;
        Object templates = mElement.getWidget().getObjectProperty("templatesCommon");
        // The templatesCommon object is passed on even when it is null.
        mICombineView.setTemplateList(templates);
    }

    /******************************************Update*********************************************************/

    /**
     * 更新View的初始化数据
     */
    public void initData(P data) {
        // Only check views take data. After the options are handed over, a defaultSelection other
        // than -1 wins and returns before defaultValue is looked at. Otherwise a present
        // defaultValue is set, and any cast error is silently ignored.
        if (mICombineView == null) return;
        if (mICombineView instanceof ICheckView) {
            ((ICheckView) mICombineView).initData(data);
            this.setAllowTextInput();
            int defaultSelection = mElement.getWidget().getIntProperty("defaultSelection", -1);
            if (defaultSelection != -1) {
                ((ICheckView) mICombineView).setSelection(defaultSelection);
                return;
            }

            String value = mElement.getWidget().getStringProperty("defaultValue");
            if (value == null) return;
            try {
                this.setValue((T) value);//强转可能失败
            } catch (Exception e) {

            }
        }
    }

    public View getView() {
        if (mICombineView == null) return null;
        return mICombineView.getView();
    }

    /**
     * Returns null unless the view is an AGFormButton.
     */
    public String getTagFiled() {
        if (mICombineView == null || !(mICombineView instanceof AGFormButton)) return null;
        return mICombineView.getTagField();
    }

    public View getButton() {
        if (mICombineView == null) return null;
        return mICombineView.getButton();
    }

    /**
     * Returns null unless the view is an AGMultiCheckWithSpinner.
     */
    public View getSpinner() {
        if (mICombineView == null || !(mICombineView instanceof AGMultiCheckWithSpinner)) return null;
        return mICombineView.getSpinner();
    }



    /******************************************Validate*********************************************************/

    /**
     * 校验组件
     */
    public boolean validate() {
        // A widget with no view always passes. The checks are joined with the non-short-circuit &,
        // so every check runs even after one fails. For example, an empty required field with
        // minLimit 2 fails checkEmpty and then checkMinLimit (length 0 < 2), so the minimum-limit
        // message is the one shown.
        if (mICombineView == null) return true;
        // A null name or unit from the view becomes "", so the built messages never contain the
        // text null.
        String validateName = StringUtil.getNotNullString(mICombineView.getValidateName(), "");
        String unit = StringUtil.getNotNullString(mICombineView.getValidateUnit(), "");
        boolean pass = true;
        pass = pass & checkEmpty(validateName);
        pass = pass & checkMinLimit(validateName, unit);
        pass = pass & checkMaxLimit(validateName, unit);
        pass = pass & checkRegex();
        pass = pass & checkCombineView();

        // On success the error is hidden, which clears an error left by an earlier run.
        if (!pass) {
            mICombineView.setErrorText(mErrorText);
            mICombineView.showErrorText(true);
        } else {
            mICombineView.showErrorText(false);
        }
        return pass;
    }

    /**
     * 不检测正则
     */
    public boolean validateWithNoCheckRex() {
        // Same chain and error handling as validate, with checkRegex left out.
        if (mICombineView == null) return true;
        String validateName = StringUtil.getNotNullString(mICombineView.getValidateName(), "");
        String unit = StringUtil.getNotNullString(mICombineView.getValidateUnit(), "");
        boolean pass = true;
        pass = pass & checkEmpty(validateName);
        pass = pass & checkMinLimit(validateName, unit);
        pass = pass & checkMaxLimit(validateName, unit);
        pass = pass & checkCombineView();

        if (!pass) {
            mICombineView.setErrorText(mErrorText);
            mICombineView.showErrorText(true);
        } else {
            mICombineView.showErrorText(false);
        }

        return pass;
    }

    /**
     * 按正则及自定义校验方法检测
     */
    protected boolean checkRegex() {
        // Hidden widgets and non-string values pass without any regex or custom check.
        if (!isVisible()) return true;
        if (!(getValue() instanceof String))
            return true;
        String regex = mElement.getWidget().getStringProperty("regex");
        // The default message comes from the validate_regex_failed resource, read through the
        // view's context.
        String regexHint = mElement.getWidget().getStringProperty("regexRemark", getView().getContext().getString(R.string.validate_regex_failed));
        Function<String, Object> function = null;
        if (mElement.getWidget().getObjectProperty(PROPERTY_REGEX_METHOD) instanceof Function) {
            function = (Function<String, Object>) mElement.getWidget().getObjectProperty(PROPERTY_REGEX_METHOD);
        }
        // Pattern.matches needs the whole value to match, so the regex \d+ rejects "12a". The
        // custom function is consulted only when the regex is empty or has matched.
        if (!StringUtil.isEmpty(regex) && !Pattern.matches(regex, (String) getValue())) {
            mErrorText = regexHint;
            return false;
        } else if (function != null) {
            try {
                // A non-empty String result fails with that text as the message, an empty one
                // passes, and a Boolean is returned as is; any other result type falls through to
                // pass.
                Object result = function.apply(getValue().toString());
                if (result instanceof String) {
                    if (!TextUtils.isEmpty(result.toString())) {
                        mErrorText = result.toString();
                        return false;
                    } else {
                        return true;
                    }
                } else if (result instanceof Boolean) {
                    return (Boolean) result;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A throwing function shows a toast and fails the check.
                ToastUtils.show("校验规则无效");
                return false;
            }
        }
        return true;
    }

    protected boolean checkMaxLimit(String validateName, String unit) {
        if (!isVisible()) return true;
        // A limit of zero or below disables the check.
        if (mMaxLimit <= 0) return true;
        if (mICombineView instanceof ICheckView)
            return checkMaxLimitByLength(validateName, unit, ((String) getValue()).split(",").length);
        if (getValue() instanceof String) {
            int strLen = 0;
            String strValue = (String) getValue();
            if (strValue != null) {
                try {
                    // Integer division of the GB2312 byte count: a Chinese character takes two
                    // bytes and counts 1, an ASCII character takes one byte and counts a half. So
                    // "ab" counts 1, "a" counts 0 and "中文" counts 2.
                    strLen = strValue.getBytes("GB2312").length / 2;//按GB2312字节数折半计算长度
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return checkMaxLimitByLength(validateName, unit, strLen);
        } else if (getValue() instanceof List) {
            // A list is measured by its number of elements.
            return checkMaxLimitByLength(validateName, unit, ((List) getValue()).size());
        }
        return true;
    }

    protected boolean checkMaxLimitByLength(String validateName, String unit, int len) {
        if (len > mMaxLimit) {
            // The message is the validate name, then the max-limit resource text, then the limit
            // and the unit.
            mErrorText = new StringBuffer(validateName)
                    .append(mContext.getString(R.string.validate_check_max_limit)).append(mMaxLimit).append(unit).toString();
            return false;
        }
        return true;
    }

    protected boolean checkMinLimit(String validateName, String unit) {
        if (!isVisible()) return true;
        // Unlike the max check, strings are measured here with String.length, in chars, so "ab"
        // counts 2 here but 1 in checkMaxLimit.
        if (mMinLimit <= 0) return true;
        if (mICombineView instanceof ICheckView)
            return checkMinLimitByLength(validateName, unit, ((String) getValue()).split(",").length);
        if (getValue() instanceof String) {
            return checkMinLimitByLength(validateName, unit, ((String) getValue()).length());
        } else if (getValue() instanceof List) {
            return checkMinLimitByLength(validateName, unit, ((List) getValue()).size());
        }
        return true;
    }

    private boolean checkMinLimitByLength(String validateName, String unit, int len) {
        if (len < mMinLimit) {
            mErrorText = new StringBuffer(validateName)
                    .append(mContext.getString(R.string.validate_check_min_limit)).append(mMinLimit).append(unit).toString();
            return false;
        }
        return true;
    }

    protected boolean checkEmpty(String validateName) {
        // validateName is not used; the message always comes from the fixed validate_check_empty
        // resource.
        boolean isVisiable = isVisible();
        if (isVisiable) {
            if (this.mRequired) return checkEmptyByType();
        } else {
            if (mRequiredWhenInvisible) return checkEmptyByType();
        }
        return true;
    }

    /**
     * null always fails. Strings fail when StringUtil.isEmpty says so, lists when their size is 0,
     * and AGSelectParam when getAddr is empty. Any other non-null type passes.
     */
    protected boolean checkEmptyByType() {
        T value = getValue();
        boolean checkPass = false;
        if (value == null) {
            checkPass = false;
        } else if (value instanceof String) {
            checkPass = !StringUtil.isEmpty((String) value);
        } else if (value instanceof List) {
            checkPass = ((List<?>) value).size() != 0;
        } else if (value instanceof AGSelectParam) {
            checkPass = !TextUtils.isEmpty(((AGSelectParam) value).getAddr());
        } else {
            checkPass = true;
        }
        if (!checkPass) mErrorText = mContext.getString(R.string.validate_check_empty);
        return checkPass;
    }

    /**
     * Delegates view-specific checks for visible widgets. This method does not set mErrorText.
     */
    protected boolean checkCombineView() {
        if (mICombineView == null) return true;
        if (!isVisible()) return true;
        return mICombineView.checkCombineView();
    }

    public T getValue() {
        if (mICombineView == null) return null;
        return mICombineView.getValue();
    }

    public Type getValueType() {
        if (mICombineView == null) return null;
        return mICombineView.getValueType();
    }

    /**
     * 设置值
     */
    public void setValue(T value) {
        if (mICombineView == null) return;
        // A null for a String-typed view becomes "", so the view receives an empty string; other
        // value types pass null through.
        if (value == null && String.class.equals(getValueType())) {
            value = (T) "";
        }
        mICombineView.setValue(value);
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * 设置enable
     */
    @CallSuper
    public void setEnable(boolean enable) {
        // Without a view the call is ignored, and mEnable keeps its old value.
        if (mICombineView == null) return;
        this.mEnable = enable;
        mICombineView.setEnable(enable);
    }

    /**
     * 设置只读
     */
    @CallSuper
    public void setReadOnly(boolean readOnly) {
        if (mICombineView == null) return;
        this.mReadOnly = readOnly;
        mICombineView.setReadOnly(readOnly);
    }

    public boolean isVisible() {
        return mVisible;
    }

    @CallSuper
    public void setVisible(boolean visible) {
        // mVisible is stored even without a view, and it gates validation: hidden widgets skip the
        // length, regex and view checks. Hiding uses GONE, so the view takes no layout space.
        this.mVisible = visible;
        if (getView() != null) {
            if (visible) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }
        }
    }

    public Element getElement() {
        return mElement;
    }

    public int getFormState() {
        return mFormState;
    }

    public void setFormState(int formState) {
        // A configured-disabled widget stays disabled in states 1 and 2 because the isEnable
        // property is checked first. Any value other than 1, 2 or 3 changes neither enable nor
        // read-only, but the tag and hint are refreshed afterwards for every value.
        this.mFormState = formState;
        switch (mFormState) {
            case 1:
            case 2:
                if (mElement.getWidget().getBooleanProperty("isEnable", true)) {
                    setEnable(true);
                    setReadOnly(false);
                }
                break;
            case 3:
                setEnable(false);
                setReadOnly(true);
                break;
        }
        this.showRequireTag();
        this.showHint();
    }

    public WidgetListener getWidgetListener() {
        return mWidgetListener;
    }

    public void setWidgetListener(WidgetListener widgetListener) {
        // The listener is stored first, even when there is no view. Each matching view type gets
        // its own binding, and a view that implements several of these types is bound for each.
        // The callbacks read mWidgetListener when they fire, so they use the listener held at that
        // moment.
        mWidgetListener = widgetListener;
        if (mICombineView == null || mWidgetListener == null) return;
        if (mICombineView instanceof ICheckView)//绑定控件选完值的监听
            ((ICheckView) mICombineView).setOnItemSelectedListener((itemString, itemValue, position, isChecked) ->
                    mWidgetListener.onValueChange(this, itemString, itemValue, isChecked));
        // Map views report the location object as the item string, with a null item value and
        // checked set to true.
        if (mICombineView instanceof IMapCombineView)//绑定控件地图位置变化的监听
            ((IMapCombineView) mICombineView).helpNotifyLocationChange((holdElement) ->
                    mWidgetListener.onValueChange(this, holdElement, null, true));
        // FormButton passes the clicked position in place of the item string.
        if (mICombineView instanceof AGFormButton)//绑定FormButton的点击事件
            ((AGFormButton) mICombineView).setOnItemClickListener((itemString, itemValue, position, isChecked) ->
                    mWidgetListener.onValueChange(this, position, itemValue, isChecked));
        // Each call adds one more TextWatcher to a TagAGEditText rather than replacing the earlier
        // one.
        if (mICombineView instanceof TagAGEditText) {//绑定AGEditField实时变化
            ((TagAGEditText) mICombineView).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit reports the Editable as both item string and value, with checked
                    // always true. BaseFormWidget.this is needed because plain this refers to the
                    // TextWatcher.
                    mWidgetListener.onValueChange(BaseFormWidget.this, editable, editable, true);
                }
            });
        }
    }

    public String[] getRelativeElementCodes() {
        // Splits relativeElement on commas: "A,B" gives two codes, while a missing property gives
        // a one-element array holding an empty string.
        String relativeElementCodes = mElement.getWidget().getStringProperty("relativeElement", "");
        return relativeElementCodes.split(",");//可能只有一个元素
    }

    /******************************************接入Intent*********************************************************/

    public void setRequestCode(int requestCode) {
        if (mICombineView == null) return;
        // Only intent-capable views take a request code; for other views the call is ignored.
        if (mICombineView instanceof IIntentView) {
            ((IIntentView) mICombineView).setRequestCode(requestCode);
        }
    }

    public int getRequestCode() {
        // -1 is returned when there is no view or the view is not intent-capable.
        if (mICombineView == null) return -1;
        if (mICombineView instanceof IIntentView) {
            return ((IIntentView) mICombineView).getRequestCode();
        }
        return -1;
    }


    /**
     * Forwards the result unfiltered; this method never compares requestCode itself, so matching
     * it is left to the view.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mICombineView == null) return;
        if (mICombineView instanceof IIntentView) {
            ((IIntentView) mICombineView).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The lifecycle calls here and below reach intent-capable views only; other views never see
     * them.
     */
    public void onDestroy() {
        if (mICombineView == null) return;
        if (mICombineView instanceof IIntentView) {
            ((IIntentView) mICombineView).onDestroy();
        }
    }

    public void onResume() {
        if (mICombineView == null) return;
        if (mICombineView instanceof IIntentView) {
            ((IIntentView) mICombineView).onResume();
        }
    }

    public void onPause() {
        if (mICombineView == null) return;
        if (mICombineView instanceof IIntentView) {
            ((IIntentView) mICombineView).onPause();
        }
    }

    /******************************************调查数据标识*********************************************************/

    public SampleItemInfoPopUp initSampleItemInfoPopUp(boolean canEdit) {
        // Reuses the cached popup unless its editability differs. A new popup starts without the
        // old one's data or click listener.
        if (mSampleItemInfoPopUp == null) {
            mSampleItemInfoPopUp = new SampleItemInfoPopUp(mContext, canEdit);
        } else if (mSampleItemInfoPopUp.isCanEdit() != canEdit) {
            mSampleItemInfoPopUp = new SampleItemInfoPopUp(mContext, canEdit);
        }
        return mSampleItemInfoPopUp;
    }


    /**
     * 危险数据
     */
    public void showDangerInfo(boolean needShowDangerInfo) {
        // Looks up a field named ll_bg anywhere in the view's class chain by reflection and paints
        // it with the danger color. The loop keeps going after a match, so if several classes
        // declare ll_bg, the one from the highest superclass wins. Errors on a single field, such
        // as a failed cast to View, are logged and skipped. With no view or no such field, nothing
        // is painted.
        View llBg = null;
        try {
            Field[] fields = getAllFields(mICombineView);
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    if (StringUtil.isTwoStringEqual(fieldName, "ll_bg")) {
                        llBg = (View) field.get(mICombineView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (llBg != null) {
            // The color is resolved from the application context's resources rather than from
            // mContext.
            llBg.setBackgroundColor(BaseApplication
                    .getHouseApplicationContext()
                    .getResources()
                    .getColor(com.ixderio.common.R.color.danger_multiplexing));
        }
    }

    /**
     * @param isShow              是否展示调查信息标签
     * @param canEdit             是否可编辑
     * @param sampleItemInfoPopUp 调查信息 bean 类
     * @param oClick              确定按钮 可以获取最终值
     */
    public void showSampleInfo(boolean isShow, boolean canEdit, SampleItemInfoPopUpBean sampleItemInfoPopUp, SampleItemInfoPopUp.ISampleItemInfoPopUpClick oClick) {
        // Both iv_sample_info and rl_sample_info must be found by reflection, in the same way as
        // showDangerInfo; otherwise the method returns without any change.
        ImageView ivSampleInfo = null;
        View rlSampleInfo = null;
        try {
            Field[] fields = getAllFields(mICombineView);
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    if (StringUtil.isTwoStringEqual(fieldName, "iv_sample_info")) {
                        ivSampleInfo = (ImageView) field.get(mICombineView);
                    } else if (StringUtil.isTwoStringEqual(fieldName, "rl_sample_info")) {
                        rlSampleInfo = (View) field.get(mICombineView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ivSampleInfo == null || rlSampleInfo == null) {
            return;
        }

        if (isShow) {
            // The key is the element code, and the value is the configured title, or "" when there
            // is no title property.
            String key = mElement.getElementCode();
            String value;
            if (mElement.getWidget().getProperty("title") == null) {
                value = "";
            } else {
                value = mElement.getWidget().getProperty("title").getValue();
            }
            // 传入的调查信息不为空时沿用它，否则创建默认实例
            if (sampleItemInfoPopUp != null) {
                // The caller's bean is changed in place with this key and value and kept as the
                // current bean.
                sampleItemInfoPopUp.setKey(key);
                sampleItemInfoPopUp.setValue(value);
                mSampleItemInfoPopUpBean = sampleItemInfoPopUp;
            } else {
                mSampleItemInfoPopUpBean = SampleItemInfoPopUpBean.getDefInstans(key, value);
            }
            // initSampleItemInfoPopUp may replace the popup when editability changed, so the data
            // and listener are set on the current instance only after that call.
            initSampleItemInfoPopUp(canEdit);
            mSampleItemInfoPopUp.setData(mSampleItemInfoPopUpBean);
            // ivSampleInfo is reassigned in the loop, so the anonymous class needs this
            // effectively final copy.
            ImageView ivSampleInfoFinal = ivSampleInfo;
            // Each click shows the popup with the bean held at click time.
            rlSampleInfo.setOnClickListener((v) -> mSampleItemInfoPopUp.show(v, mSampleItemInfoPopUpBean));
            mSampleItemInfoPopUp.setCliskListent(new SampleItemInfoPopUp.ISampleItemInfoPopUpClick() {
                @Override
                public void clickSure(SampleItemInfoPopUpBean data) {
                    // Confirm stores the edited bean, refreshes the icon, and then forwards to the
                    // caller's callback if there is one.
                    mSampleItemInfoPopUpBean = data;
                    changeIvSampleInfoResource(ivSampleInfoFinal);
                    if (oClick != null) {
                        oClick.clickSure(data);
                    }
                }
            });
        }

        // This runs whether the row is shown or hidden, so hiding still refreshes the icon from
        // the last bean.
        changeIvSampleInfoResource(ivSampleInfo);
        rlSampleInfo.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    public void changeIvSampleInfoResource(ImageView ivSampleInfo) {
        // With no bean yet, the default ic_samp_yew icon is shown.
        if (mSampleItemInfoPopUpBean == null) {
            ivSampleInfo.setImageResource(com.ixderio.common.R.drawable.ic_samp_yew);
        } else {
            // A result of "0" takes precedence over the change information and shows ic_samp_no.
            boolean isChangeResult = StringUtil.isTwoStringEqual("0", mSampleItemInfoPopUpBean.getResult());
            boolean hasChangeInfo = StringUtil.isNotEmpty(mSampleItemInfoPopUpBean.getChangeMsg())
                    || StringUtil.isNotEmpty(mSampleItemInfoPopUpBean.getChangeTime());
            boolean isUpToDate = true;
            try {
                // The change time is parsed with the default pattern in GMT+8 and compared with
                // sampleTime in epoch milliseconds. A null sampleTime counts as 0, so any change
                // after the epoch marks the data as stale. If parsing fails, for example on an
                // empty changeTime, the error is logged and the data counts as up to date.
                long changeTime = parseServerTime(mSampleItemInfoPopUpBean.getChangeTime(), "").getTime();
                long sampleTime = mSampleItemInfoPopUpBean.getSampleTime() != null ? mSampleItemInfoPopUpBean.getSampleTime() : 0;
                isUpToDate = sampleTime >= changeTime;// 是否为最新的调查数据
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isChangeResult) {
                ivSampleInfo.setImageResource(com.ixderio.common.R.drawable.ic_samp_no);
            } else if (hasChangeInfo && !isUpToDate) {
                ivSampleInfo.setImageResource(com.ixderio.common.R.drawable.ic_samp_change);
            } else {
                ivSampleInfo.setImageResource(com.ixderio.common.R.drawable.ic_samp_yew);
            }
        }
    }

    public static Date parseServerTime(String time, String pattern) throws ParseException {
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss. A new SimpleDateFormat is
        // built on each call, so no formatter instance is shared between threads.
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
        // 设置为东八区时间
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Text that does not fit the pattern throws ParseException to the caller. DateFormat.parse
        // stops after a full match, so any trailing text is ignored.
        return dateFormat.parse(time);
    }
}
