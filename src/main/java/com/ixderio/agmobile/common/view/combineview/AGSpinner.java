/*
 * A titled form field for single choice, built around an Android Spinner. Options are held in
 * parallel lists, where index i of mLabels and mValues is one option. mDictItems is filled
 * alongside when the options came from initData. The ArrayAdapter shows mLabels itself, so every
 * reload edits these lists in place and then notifies the adapter. Spinner selection events go to
 * the change listener, then the item-selected listener, then the validator. getValue maps the
 * spinner's selected position to either the value or the label.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下拉单选：选项为 显示文字→值，值为选中项的值
 */
public class AGSpinner extends LinearLayout implements ICombineView<String>, ICheckView<List<? extends IDictItem>> {

    public interface OnSpinnerChangeListener {
        void onChange(int position, Object value);
    }

    private TextView tv_name;
    private View tv_requiredTag;
    private Spinner sp_content;
    private TextView tv_error;
    /**
     * The adapter holds this exact list, so the list is refilled and never reassigned. A new list
     * would leave the spinner showing the old labels.
     */
    private final List<String> mLabels = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();
    private final List<IDictItem> mDictItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private boolean mIsReturnCode = true;
    private OnSpinnerChangeListener mOnSpinnerChangeListener;
    private OnItemSelectedListener mOnItemSelectedListener;
    private IHelpValidate mIHelpValidate;

    public AGSpinner(Context context) {
        this(context, null);
    }

    public AGSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View root = SkinManager.getInstance().inflate(context, R.layout.view_spinner, this);
        tv_name = root.findViewById(R.id.tv_name);
        tv_requiredTag = root.findViewById(R.id.tv_requiredTag);
        sp_content = root.findViewById(R.id.sp_content);
        tv_error = root.findViewById(R.id.tv_error);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, mLabels);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_content.setAdapter(mAdapter);
        sp_content.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSpinnerChangeListener != null) {
                    // The Spinner also calls this when setSelection changes the position, so
                    // programmatic picks notify the listeners as well.
                    mOnSpinnerChangeListener.onChange(position, mValues.get(position));
                }
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(mLabels.get(position),
                            position < mDictItems.size() ? mDictItems.get(position) : mValues.get(position), position, true);
                }
                if (mIHelpValidate != null) {
                    mIHelpValidate.validate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * @param data 显示文字→值
     */
    public void setSpinnerData(Map<String, Object> data) {
        // All three lists are cleared together so indexes stay aligned.
        mLabels.clear();
        mValues.clear();
        mDictItems.clear();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            mLabels.add(entry.getKey());
            mValues.add(entry.getValue());
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnSpinnerChangeListener(OnSpinnerChangeListener listener) {
        mOnSpinnerChangeListener = listener;
    }

    @Override
    public void initData(List<? extends IDictItem> data) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (data != null) {
            for (IDictItem item : data) {
                // Duplicate labels collapse into one map entry that holds the later value.
                map.put(item.getLabel(), item.getValue());
            }
        }
        setSpinnerData(map);
        // This must follow setSpinnerData, which clears mDictItems.
        if (data != null) mDictItems.addAll(data);
    }

    @Override
    public void setSelection(int position) {
        // Out-of-range positions are ignored rather than passed to the Spinner.
        if (position >= 0 && position < mLabels.size()) sp_content.setSelection(position);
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

    /**
     * 按值（或显示文字）选中
     */
    @Override
    public void setValue(String value) {
        if (value == null) return;
        for (int i = 0; i < mLabels.size(); i++) {
            // Matches either the value's text or the label, whatever mIsReturnCode is set to, and
            // the first match wins. With options "A"→1 and "B"→2, both setValue("2") and
            // setValue("B") select index 1. If nothing matches, the current selection is kept.
            if (value.equals(String.valueOf(mValues.get(i))) || value.equals(mLabels.get(i))) {
                sp_content.setSelection(i);
                return;
            }
        }
    }

    @Override
    public String getValue() {
        int position = sp_content.getSelectedItemPosition();
        // An empty spinner reports a negative position, which gives "".
        if (position < 0 || position >= mLabels.size()) return "";
        return mIsReturnCode ? String.valueOf(mValues.get(position)) : mLabels.get(position);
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
        // Only the spinner is disabled; the title and error views are unchanged.
        sp_content.setEnabled(enable);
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
        return "";
    }

    @Override
    public View getSpinner() {
        return sp_content;
    }

    @Override
    public View getView() {
        return this;
    }
}
