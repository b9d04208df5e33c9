/*
 * Lets the user pick one or more options from a dictionary list and turns the picks into a stored
 * string. The mode is fixed at construction. In single-line mode an AGCheckPopup holds the options
 * and the selection, and the view shows the joined text. In multi-line mode an AGMultiCheckAdapter
 * holds them inside a grid RecyclerView. Both keep selections by label, and mDictItems maps labels
 * to values in getValue and values back to labels in setValue, so initData should come before
 * setValue.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.ui.GridSpacingItemDecoration;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 单选/多选：选项来自字典项（显示 label，保存 value）。
 * 单行模式点击后在全屏弹窗中选择，多行模式选项直接平铺；值为选中项以逗号连接，
 * 允许输入说明的选项记为 "值:说明"。
 */
public class AGMultiCheck extends LinearLayout implements ICombineView<String>, ICheckView<List<? extends IDictItem>>,
        View.OnClickListener {

    protected String mName;
    /**
     * The constructors set filter and single-line mode before init, because the layout and the
     * view binding are chosen from them.
     */
    protected boolean mIsFilterMode = false;
    protected boolean mIsSingleLine = true;
    protected boolean mIsRequire = false;
    protected boolean mShowDividerTop = false;
    protected boolean mEditable = true;
    protected boolean isReadOnly = false;
    /**
     * Closes the popup after a pick only when mMaxLimit is exactly 1, so with the default limit of
     * -1 it has no effect.
     */
    protected boolean mDismissWhenSingleSelection = true;
    /**
     * When true, getValue writes each item's dictionary value; labels without a matching item are
     * written as they are.
     */
    protected boolean mIsReturnCode = true;
    /**
     * Works only in single-line mode and must be set before initData, which reads it to choose
     * between flat labels and a label-to-children map.
     */
    protected boolean mShowDictChildren = false;
    protected boolean mAllowTextInput = false;
    protected String[] mTextInputLabels;
    protected String[] mTextInputHints;
    protected String[] mTextInputCodes;
    protected int mMaxLimit = -1;
    /**
     * Grid columns and spacing are read once in initView, so later changes do not alter an
     * existing grid.
     */
    protected int defaultSpanCount = 3;
    protected int defaultDividerWidthDp = 8;

    protected TextView tv_name;
    protected View ll_bg;
    protected ViewGroup view_title;
    protected View tv_requiredTag;
    protected TextView tv_error;
    protected EditText et_extra;
    protected TextView tv_content;
    protected TextView tv_content_readonly;
    protected ImageView iv_arrow;
    protected AGCheckPopup mPopup;
    protected RecyclerView rv_content;
    protected AGMultiCheckAdapter mAdapter;
    protected GridLayoutManager mGridLayoutManager;

    /**
     * Replaced by initData; every label or value lookup scans this list in order, so the first
     * item that matches wins.
     */
    protected List<IDictItem> mDictItems = new ArrayList<>();
    protected ICombineView.IHelpValidate mIHelpValidate;
    /**
     * The internal click handlers forward to this wrapper, which setOnItemSelectedListener builds.
     */
    protected AGCheckListAdapter.OnItemClickListener onItemSelectedListener;
    protected PopupWindow.OnDismissListener onDismissListener;

    public AGMultiCheck(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Inflated from XML: filter mode off and single-line mode on, the field defaults.
     */
    public AGMultiCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * @param filterMode 紧凑样式（筛选条件中使用）
     */
    public AGMultiCheck(Context context, boolean filterMode) {
        super(context);
        mIsFilterMode = filterMode;
        init(context, null);
    }

    /**
     * @param singleLine false 时选项直接平铺在控件中
     */
    public AGMultiCheck(Context context, boolean filterMode, boolean singleLine) {
        super(context);
        mIsFilterMode = filterMode;
        mIsSingleLine = singleLine;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Passes the three candidate layouts; a subclass can swap the single-line one through
        // getLineViewLayout.
        initView(context, attrs, R.layout.view_multicheckbox_filter, getLineViewLayout(), R.layout.view_multicheckbox);
    }

    protected int getLineViewLayout() {
        return R.layout.view_multicheckbox_line;
    }

    /**
     * 按模式载入布局（子类已载入时沿用其布局）并绑定控件
     */
    protected void initView(Context context, AttributeSet attrs, int filterLayoutId, int singleLineLayoutId, int multiLineLayoutId) {
        if (attrs != null) {
            // Only the title text is read from XML attributes; everything else comes from setters.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AGMultiCheck);
            mName = a.getString(R.styleable.AGMultiCheck_checkboxTextViewName);
            a.recycle();
        }
        // A subclass that inflated its own layout first keeps it.
        if (getChildCount() == 0) {
            // Filter mode wins: filterMode true picks the filter layout whatever mIsSingleLine is,
            // but the binding below still follows mIsSingleLine, so that layout must carry the
            // views of the chosen mode.
            int layoutId = mIsFilterMode ? filterLayoutId : mIsSingleLine ? singleLineLayoutId : multiLineLayoutId;
            SkinManager.getInstance().inflate(context, layoutId, this);
        }
        tv_name = findViewById(R.id.tv_name);
        ll_bg = findViewById(R.id.ll_bg);
        view_title = findViewById(R.id.ll_title);
        tv_requiredTag = findViewById(R.id.tv_requiredTag);
        tv_error = findViewById(R.id.tv_error);
        et_extra = findViewById(R.id.et_extra);
        // mName is null here unless XML supplied it.
        tv_name.setText(mName);
        // Applies mIsRequire, still false at construction, so the tag starts hidden.
        showRequireTag(mIsRequire);
        if (mIsSingleLine) {
            tv_content = findViewById(R.id.tv_content);
            tv_content_readonly = findViewById(R.id.tv_content_readonly);
            iv_arrow = findViewById(R.id.iv_arrow);
            // The popup gets the title only here; a later setTextViewName updates mName and
            // tv_name but does not reach it.
            mPopup = new AGCheckPopup(getContext(), mName);
            mPopup.setOnItemClickListener(new AGCheckListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String value, int position, boolean isSelected) {
                    // Auto-dismiss needs all three: a new selection rather than a deselection, the
                    // flag on, and a limit of exactly 1.
                    if (isSelected && mDismissWhenSingleSelection && mMaxLimit == 1) {
                        mPopup.dismiss();
                    }
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemClick(value, position, isSelected);
                    }
                }
            });
            // The shown text and the validation update only when the popup closes, not on each tap
            // inside it.
            mPopup.setOnDismissListener(() -> {
                refreshContent();
                if (mIHelpValidate != null) {
                    mIHelpValidate.validate();
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            });
            // A tap anywhere on the view opens the popup, subject to the checks in onClick.
            setOnClickListener(this);
        } else {
            rv_content = findViewById(R.id.rv_content);
            mAdapter = new AGMultiCheckAdapter(getContext());
            mAdapter.setOnItemClickListener(new AGCheckListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String value, int position, boolean isSelected) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemClick(value, position, isSelected);
                    }
                    // Multi-line mode has no dismiss step, so validation runs after every tap.
                    if (mIHelpValidate != null) {
                        mIHelpValidate.validate();
                    }
                }
            });
            mGridLayoutManager = new GridLayoutManager(getContext(), defaultSpanCount);
            rv_content.addItemDecoration(new GridSpacingItemDecoration(getContext(), defaultSpanCount, defaultDividerWidthDp));
            rv_content.setLayoutManager(mGridLayoutManager);
            // With nested scrolling off, the grid does not join the nested scrolling of an
            // enclosing scroll container.
            rv_content.setNestedScrollingEnabled(false);
            rv_content.setAdapter(mAdapter);
        }
        setShowDividerTop(mShowDividerTop);
    }

    public void setShowDividerTop(boolean showDividerTop) {
        mShowDividerTop = showDividerTop;
        View divider = findViewById(R.id.view_divider_top);
        // The top divider is optional in the layouts; when it is absent, only the flag is stored.
        if (divider != null) {
            divider.setVisibility(showDividerTop ? VISIBLE : GONE);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mIsSingleLine && mEditable && !isReadOnly) {
            mPopup.show(v);
        }
    }

    /**
     * 按选中项刷新显示文字
     */
    protected void refreshContent() {
        // Multi-line layouts have no summary text view, so nothing is done there.
        if (tv_content == null) return;
        StringBuilder builder = new StringBuilder();
        Map<String, CharSequence> inputTexts = getInputTexts();
        // Joins labels with commas and puts ":text" after items that have input text: picks A and
        // B, with text x on B, give "A,B:x".
        for (String label : getSelectedItemList()) {
            if (builder.length() > 0) builder.append(",");
            builder.append(label);
            CharSequence extra = inputTexts.get(label);
            if (extra != null && extra.length() > 0) builder.append(":").append(extra);
        }
        tv_content.setText(builder.toString());
        if (tv_content_readonly != null) {
            tv_content_readonly.setText(builder.toString());
        }
    }

    /**
     * 选中项的显示文字
     */
    public List<String> getSelectedItemList() {
        if (mIsSingleLine) return mPopup.getSelectedItems();
        return mAdapter.getSelectedItems();
    }

    public Map<String, List<String>> getSelectedItemsMap() {
        if (mIsSingleLine) return mPopup.getSelectedItemsMap();
        // Multi-line mode has no child map and returns a new empty map on each call.
        return new HashMap<>();
    }

    public Map<String, CharSequence> getInputTexts() {
        if (mIsSingleLine) return mPopup.getInputTexts();
        // Only the popup supports text input, so multi-line mode always reports none.
        return Collections.emptyMap();
    }

    private IDictItem findItemByLabel(String label) {
        for (IDictItem item : mDictItems) {
            // Returns the first item whose label matches, or null, which getValue treats as a
            // label to write as it is.
            if (label.equals(item.getLabel())) return item;
        }
        return null;
    }

    private String toLabel(String codeOrLabel) {
        for (IDictItem item : mDictItems) {
            // Maps a dictionary value to its label; input that matches no value comes back
            // unchanged, so labels pass through too.
            if (codeOrLabel.equals(item.getValue())) return item.getLabel();
        }
        return codeOrLabel;
    }

    @Override
    public void initData(List<? extends IDictItem> data) {
        // A fresh list is filled from the argument instead of keeping the caller's list; null data
        // gives no items.
        mDictItems = new ArrayList<>();
        if (data != null) mDictItems.addAll(data);
        if (mShowDictChildren && mIsSingleLine) {
            // Insertion order keeps the dictionary order, and an item without children maps to an
            // empty list.
            LinkedHashMap<String, List<String>> itemsMap = new LinkedHashMap<>();
            for (IDictItem item : mDictItems) {
                List<String> children = new ArrayList<>();
                if (item.getChildren() != null) {
                    for (IDictItem child : item.getChildren()) {
                        children.add(child.getLabel());
                    }
                }
                itemsMap.put(item.getLabel(), children);
            }
            // This path sets the map without first clearing the earlier selection.
            mPopup.setItemsMap(itemsMap);
        } else {
            List<String> labels = new ArrayList<>();
            for (IDictItem item : mDictItems) {
                labels.add(item.getLabel());
            }
            if (mIsSingleLine) {
                // The selection is cleared before the new items are set, so earlier picks are not
                // carried onto the new list.
                mPopup.clearSelection();
                mPopup.setItems(labels);
            } else {
                mAdapter.clearSelection();
                mAdapter.setItems(labels);
            }
        }
        // Refreshes the summary so it matches the reset selection.
        refreshContent();
    }

    @Override
    public void setSelection(int position) {
        if (mIsSingleLine) {
            mPopup.setSelection(position);
        } else {
            mAdapter.setSelection(position);
        }
        refreshContent();
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener == null ? null : new AGCheckListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String value, int position, boolean isSelected) {
                // The listener receives the label together with its dictionary item, which is null
                // when no item matches.
                listener.onItemSelected(value, findItemByLabel(value), position, isSelected);
            }
        };
    }

    @Override
    public void setIsReturnCode(boolean isReturnCode) {
        mIsReturnCode = isReturnCode;
    }

    @Override
    public void setShowDictChildren(boolean showDictChildren) {
        mShowDictChildren = showDictChildren;
    }

    @Override
    public void setAllowCancelCheck(boolean allowCancelCheck) {
        if (mIsSingleLine) {
            mPopup.setAllowCancelSelect(allowCancelCheck);
        } else {
            mAdapter.setAllowCancelSelect(allowCancelCheck);
        }
    }

    @Override
    public void setAllowTextInput(boolean allowTextInput) {
        mAllowTextInput = allowTextInput;
        if (mIsSingleLine) mPopup.setAllowTextInput(allowTextInput);
    }

    /**
     * 按字典值指定可输入说明的选项（需已 initData）
     */
    @Override
    public void setTextInputCodes(String[] codes) {
        mTextInputCodes = codes;
        // Converts codes to labels with toLabel: code "2", against an item with value "2" and
        // label "Other", becomes "Other"; unknown codes stay as they are.
        String[] labels = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            labels[i] = toLabel(codes[i]);
        }
        setTextInputLabels(labels);
    }

    @Override
    public void setTextInputLabels(String[] labels) {
        mTextInputLabels = labels;
        if (mIsSingleLine) mPopup.setTextInputLabels(labels);
    }

    @Override
    public void setTextInputHints(String[] hints) {
        mTextInputHints = hints;
        if (mIsSingleLine) mPopup.setTextInputHints(hints);
    }

    @Override
    public void setMaxLimit(int maxLimit) {
        mMaxLimit = maxLimit;
        if (mIsSingleLine) {
            // The limit goes to whichever holder the current mode uses.
            mPopup.setAllowSelectCount(maxLimit);
        } else {
            mAdapter.setAllowSelectCount(maxLimit);
        }
    }

    /**
     * 逗号分隔的值（或显示文字），"值:说明" 同时填入说明；显示下级选项时为 getValue 给出的 JSON
     */
    @Override
    public void setValue(String value) {
        if (mShowDictChildren && mIsSingleLine) {
            // In this mode the value is the JSON that getValue produces; Gson gives null for a
            // null string, and that becomes an empty map.
            HashMap<String, List<String>> selected = new Gson().fromJson(value, new TypeToken<HashMap<String, List<String>>>() {
            }.getType());
            mPopup.clearSelection();
            mPopup.setSelectedItemsMap(selected == null ? new HashMap<>() : selected);
            refreshContent();
            return;
        }
        List<String> labels = new ArrayList<>();
        Map<String, CharSequence> inputTexts = new HashMap<>();
        if (value != null && !value.isEmpty()) {
            // Items are split on commas, so neither values nor input texts can contain one.
            for (String token : value.split(",")) {
                String extra = null;
                int colon = token.indexOf(':');
                // Splits at the first colon after position 0: "2:abc" gives value "2" and text
                // "abc", while ":abc" is kept whole as a value.
                if (colon > 0) {
                    extra = token.substring(colon + 1);
                    token = token.substring(0, colon);
                }
                // Each value becomes its label, and any text is stored under that label.
                String label = toLabel(token);
                labels.add(label);
                if (extra != null) inputTexts.put(label, extra);
            }
        }
        if (mIsSingleLine) {
            // The popup selection is cleared first; the adapter path receives only labels, so
            // input texts are dropped in multi-line mode.
            mPopup.clearSelection();
            mPopup.setSelectedItems(labels);
            mPopup.setInputTexts(inputTexts);
        } else {
            mAdapter.setSelectedItems(labels);
        }
        refreshContent();
    }

    @Override
    public String getValue() {
        if (mShowDictChildren && mIsSingleLine) {
            // Serialises the label-to-children map as it is, with labels rather than codes.
            return new Gson().toJson(getSelectedItemsMap());
        }
        Map<String, CharSequence> inputTexts = getInputTexts();
        StringBuilder builder = new StringBuilder();
        for (String label : getSelectedItemList()) {
            if (builder.length() > 0) builder.append(",");
            IDictItem item = findItemByLabel(label);
            // Writes the item's value when return-code is on and an item matches, otherwise the
            // label: items A (value 1) and Other (value 9), with text x on Other, give "1,9:x".
            builder.append(mIsReturnCode && item != null ? item.getValue() : label);
            CharSequence extra = inputTexts.get(label);
            if (extra != null && extra.length() > 0) builder.append(":").append(extra);
        }
        return builder.toString();
    }

    @Override
    public void setTextViewName(String name) {
        mName = name;
        tv_name.setText(name);
    }

    @Override
    public void setTitleTextSize(int size) {
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setHint(String hint) {
        // Only single-line layouts have a content view to carry the hint.
        if (tv_content != null) tv_content.setHint(hint);
    }

    @Override
    public void showHint(boolean show) {
        // Hiding clears the hint, while showing changes nothing, so a hint cleared this way must
        // be set again.
        if (!show) setHint("");
    }

    @Override
    public void showRequireTag(boolean show) {
        // The flag is stored even when no tag view is bound yet.
        mIsRequire = show;
        if (tv_requiredTag != null) tv_requiredTag.setVisibility(show ? VISIBLE : GONE);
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
        mEditable = enable;
        // Disabling also blocks clicks and hides the arrow, and the popup or adapter stops
        // accepting taps.
        setClickable(enable);
        if (iv_arrow != null) iv_arrow.setVisibility(enable ? VISIBLE : GONE);
        if (mIsSingleLine) {
            mPopup.setSelectable(enable);
        } else {
            mAdapter.setSelectable(enable);
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
        // Swaps between the editable and read-only text views only when the layout has both;
        // onClick also checks isReadOnly, so the popup stays closed either way.
        if (tv_content != null && tv_content_readonly != null) {
            tv_content.setVisibility(readOnly ? GONE : VISIBLE);
            tv_content_readonly.setVisibility(readOnly ? VISIBLE : GONE);
        }
    }

    @Override
    public void helpValidate(IHelpValidate validate) {
        mIHelpValidate = validate;
    }

    @Override
    public String getValidateName() {
        // The validation name is the title text at call time, so it follows setTextViewName.
        return tv_name.getText().toString();
    }

    @Override
    public String getValidateUnit() {
        return "项";
    }

    @Override
    public View getView() {
        return this;
    }
}
