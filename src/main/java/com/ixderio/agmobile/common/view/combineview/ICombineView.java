package com.ixderio.agmobile.common.view.combineview;

import android.view.View;

import com.ixderio.agmobile.busi.bpm.common.model.JumpItem;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 组合控件：表单组件（BaseFormWidget）通过它设置标题、提示、值与校验结果
 *
 * @param <T> 控件值的类型
 */
public interface ICombineView<T> {

    /**
     * 校验回调，控件在值变化或失去焦点时调用，返回是否通过
     */
    interface IHelpValidate {
        boolean validate();
    }

    void setTextViewName(String name);

    void setHint(String hint);

    void showRequireTag(boolean show);

    void setErrorText(String errorText);

    void showErrorText(boolean show);

    void setEnable(boolean enable);

    void setValue(T value);

    T getValue();

    void helpValidate(IHelpValidate validate);

    String getValidateName();

    String getValidateUnit();

    View getView();

    /**
     * 值的类型，默认取实现类声明的 ICombineView 类型参数
     */
    default Type getValueType() {
        Class<?> clazz = getClass();
        while (clazz != null) {
            for (Type type : clazz.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == ICombineView.class) {
                    Type valueType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (valueType instanceof ParameterizedType || valueType instanceof Class) {
                        return valueType;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }

    default boolean checkCombineView() {
        return true;
    }

    default void setTitleTextSize(int size) {
    }

    default void setTitleTextColor(int color) {
    }

    default void setHintTextSize(int size) {
    }

    default void setHintTextColor(int color) {
    }

    default void showHint(boolean show) {
    }

    default void setReadOnly(boolean readOnly) {
    }

    default void setMaxLimit(int maxLimit) {
    }

    default void setMinLimit(int minLimit) {
    }

    default void setShowCleanBtn(boolean show) {
    }

    default void setMode(String mode) {
    }

    default void showButton(boolean show) {
    }

    default void setExtraTitles(String[] titles) {
    }

    default void setHeight(int height) {
    }

    default void setMinHeight(int minHeight) {
    }

    default void setColumnCount(int columnCount) {
    }

    default void setInputType(String inputType) {
    }

    default void setDigits(String digits) {
    }

    default void setJumpMapAction(String action) {
    }

    default void setJumpToActivity(JumpItem jumpItem) {
    }

    default void setVideoParameters(double quality, int duration) {
    }

    default void showTemplateBtn(boolean show) {
    }

    default void setTemplateList(Object templates) {
    }

    default void setTagField(String tagField) {
    }

    default String getTagField() {
        return null;
    }

    default View getButton() {
        return null;
    }

    default View getSpinner() {
        return null;
    }
}
