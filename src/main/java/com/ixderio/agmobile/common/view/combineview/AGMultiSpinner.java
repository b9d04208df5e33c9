/*
 * A titled form field for multiple choice, built around an AMMultiSpinner with a required marker
 * and an error line. Options arrive either as a label-to-value map through setSpinnerData, or as
 * IDictItems through initData. initData turns the items into an ordered map and also keeps them in
 * mDictItems so a position can be mapped back to its item. Each pick in the inner spinner goes
 * first to the change listener, then to the item-selected listener, then to the validator. Several
 * ICheckView hooks have empty bodies.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.multispinner.AMMultiSpinner;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下拉多选：选项为 显示文字→值，值为选中项的值以逗号连接
 */
public class AGMultiSpinner extends LinearLayout implements ICombineView<String>, ICheckView<List<? extends IDictItem>> {

    public interface OnSpinnerChangeListener {
        void onChange(int position, List<Object> selected, Object value, boolean checked);
    }

    protected TextView tv_name;
    protected View tv_requiredTag;
    protected TextView tv_error;
    protected AMMultiSpinner amMultiSpinner;
    /**
     * Stays empty when options came straight from setSpinnerData. In that case lookups by position
     * yield nothing.
     */
    protected List<IDictItem> mDictItems = new ArrayList<>();
    /**
     * When true, values are read and written as the comma-joined option values. When false, they
     * are read and written as label text.
     */
    protected boolean mIsReturnCode = true;
    protected IHelpValidate mIHelpValidate;
    private OnSpinnerChangeListener mOnSpinnerChangeListener;
    private OnItemSelectedListener mOnItemSelectedListener;

    public AGMultiSpinner(Context context) {
        this(context, false);
    }

    /**
     * @param hasPermission 不使用，与 AGMultiSpinner(Context, null) 相同
     */
    public AGMultiSpinner(Context context, boolean hasPermission) {
        super(context);
        setOrientation(VERTICAL);
        initView(context, null, 0, 0);
    }

    public AGMultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView(context, attrs, 0, 0);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View root = SkinManager.getInstance().inflate(context, R.layout.view_multispinner, this);
        tv_name = root.findViewById(R.id.tv_name);
        tv_requiredTag = root.findViewById(R.id.tv_requiredTag);
        tv_error = root.findViewById(R.id.tv_error);
        amMultiSpinner = root.findViewById(R.id.ams_content);
        amMultiSpinner.setOnItemClickListener((position, data, key, isSelected) -> {
            if (mOnSpinnerChangeListener != null) {
                mOnSpinnerChangeListener.onChange(position, data, key, isSelected);
            }
            if (mOnItemSelectedListener != null) {
                // The item is null if the position is out of range or no dict items were kept.
                IDictItem item = position >= 0 && position < mDictItems.size() ? mDictItems.get(position) : null;
                // String.valueOf turns a null key into the text "null".
                mOnItemSelectedListener.onItemSelected(String.valueOf(key), item, position, isSelected);
            }
            if (mIHelpValidate != null) {
                mIHelpValidate.validate();
            }
        });
    }

    /**
     * @param data 显示文字→值
     */
    public void setSpinnerData(Map<String, Object> data) {
        // Clears the dict items, so a direct call drops the link between positions and items.
        mDictItems.clear();
        amMultiSpinner.setItemsMap(data);
    }

    public void setOnSpinnerChangeListener(OnSpinnerChangeListener listener) {
        mOnSpinnerChangeListener = listener;
    }

    @Override
    public void initData(List<? extends IDictItem> data) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (data != null) {
            for (IDictItem item : data) {
                // A LinkedHashMap keeps the list order. If two items share a label, the map holds
                // one entry carrying the later value.
                map.put(item.getLabel(), item.getValue());
            }
        }
        setSpinnerData(map);
        // This must run after setSpinnerData, because that call empties mDictItems.
        if (data != null) mDictItems.addAll(data);
    }

    @Override
    public void setSelection(int position) {
        // Bounds are checked against mDictItems, so nothing happens if the data came through
        // setSpinnerData. The pick is passed to the inner spinner by its label.
        if (position < 0 || position >= mDictItems.size()) return;
        List<String> keys = new ArrayList<>();
        keys.add(mDictItems.get(position).getLabel());
        amMultiSpinner.selectItems(keys);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void setIsReturnCode(boolean isReturnCode) {
        mIsReturnCode = isReturnCode;
    }

    @Override
    public void setShowDictChildren(boolean showDictChildren) {
    }

    @Override
    public void setAllowCancelCheck(boolean allowCancelCheck) {
        amMultiSpinner.setAllowCancelCheck(allowCancelCheck);
    }

    @Override
    public void setAllowTextInput(boolean allowTextInput) {
    }

    @Override
    public void setTextInputCodes(String[] codes) {
    }

    @Override
    public void setTextInputLabels(String[] labels) {
    }

    @Override
    public void setTextInputHints(String[] hints) {
    }

    @Override
    public void setMaxLimit(int maxLimit) {
        // The limit is passed on as the inner spinner's allowed selection count.
        amMultiSpinner.setAllowSelectCount(maxLimit);
    }

    /**
     * 逗号分隔的值（isReturnCode 为 false 时为显示文字）
     */
    @Override
    public void setValue(String value) {
        if (mIsReturnCode) {
            amMultiSpinner.setValue(value);
        } else {
            amMultiSpinner.setLabel(value);
        }
    }

    @Override
    public String getValue() {
        // In label mode the inner spinner's label text is returned as is.
        if (!mIsReturnCode) return amMultiSpinner.getLable();
        StringBuilder builder = new StringBuilder();
        // Joins the selected values in the order the inner spinner gives them. Picks 1 and 3 give
        // "1,3"; no picks give "".
        for (Object value : amMultiSpinner.getCurrentSelected()) {
            if (builder.length() > 0) builder.append(",");
            builder.append(value);
        }
        return builder.toString();
    }

    @Override
    public void setTextViewName(String name) {
        tv_name.setText(name);
    }

    @Override
    public void setTitleTextSize(int size) {
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setHint(String hint) {
        amMultiSpinner.setHint(hint);
    }

    @Override
    public void showRequireTag(boolean show) {
        tv_requiredTag.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setErrorText(String errorText) {
        tv_error.setText(errorText);
    }

    @Override
    public void showErrorText(boolean show) {
        tv_error.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setEnable(boolean enable) {
        // Enabling maps to the inner spinner's editable flag.
        amMultiSpinner.setEditable(enable);
    }

    @Override
    public void helpValidate(IHelpValidate validate) {
        mIHelpValidate = validate;
    }

    @Override
    public String getValidateName() {
        return tv_name.getText().toString();
    }

    @Override
    public String getValidateUnit() {
        return "项";
    }

    @Override
    public View getSpinner() {
        return amMultiSpinner;
    }

    @Override
    public View getView() {
        return this;
    }
}
