/*
 * Drives a RecyclerView check list in one of two modes: a flat list of strings, or label/value
 * pairs flattened from an ordered map, where a header text is shown above the first row of each
 * non-empty label. setExtraSelection combines the two: it turns one key of the flat list into its
 * own group of values while the other items sit under an empty label, and sets mIsShowingExtra.
 * Chosen rows are tracked in two lists, plain strings in mItemsSelected and LabelItem pairs in
 * mLabelItemsSelected. Binding reads these lists to show a check icon. Each click handler updates
 * them and then notifies, which rebinds the rows. In flat mode, selected rows can show an input
 * box whose text is kept in mTextEditMap, keyed by item string; mIsTextSetting stops text set by
 * the adapter from being recorded.
 */
package com.ixderio.common.common.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.common.view.combineview.AGCheckListAdapter;
import com.ixderio.agmobile.common.view.skin.SkinManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

public class NewAGCheckListAdapter extends RecyclerView.Adapter<NewAGCheckListAdapter.CheckItemHolder> {

    private Context mContext;
    private List<String> mItems;
    private List<String> mItemsSelected;
    private List<LabelItem> mLabelItems;
    private List<LabelItem> mLabelItemsSelected;
    /**
     * The listener type is declared in AGCheckListAdapter; its onBeforeItemClick can veto clicks
     * in multi-select mode.
     */
    private AGCheckListAdapter.OnItemClickListener mOnItemClickListener;

    private final int MODE_NO_LABEL = 1;
    private final int MODE_LABEL = 2;

    /**
     * -1 means no limit, and 1 switches clicks to single-choice handling.
     */
    private int mAllowSelectCount = -1;
    private boolean mSelectable = true;
    private boolean mAllowTextInput = false;
    private boolean mAllowCancelSelect = true;
    private Drawable mIcSelected;

    private int mMode = MODE_NO_LABEL; // 当前模式
    private boolean mIsTextSetting = false; // 是否重置输入框文字
    private HashMap<String, CharSequence> mTextEditMap; // 用于记录输入框内容
    private List<CharSequence> mTextInputLabels;
    private List<CharSequence> mTextInputHints;
    private boolean mIsShowingExtra = false; // 当前是否扩展
    /**
     * Holds item strings, not labels: a row is disabled when its displayed value is in this list.
     */
    private List<String> disableLabelList;

    public NewAGCheckListAdapter(Context context) {
        mContext = context;
        mLabelItems = new ArrayList<>();
        mLabelItemsSelected = new ArrayList<>();
        mItems = new ArrayList<>();
        mItemsSelected = new ArrayList<>();

        mIcSelected = tintDrawable(R.mipmap.ic_selected_1);

        mTextInputLabels = new ArrayList<>();
        mTextInputHints = new ArrayList<>();
        mTextEditMap = new HashMap<>();
    }

    @NonNull
    @Override
    public CheckItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = SkinManager.getInstance().inflate(mContext, R.layout.view_check_list_item, parent, false);
        return new CheckItemHolder(v);
    }

    public void setDisableLabelList(List<String> disableLabelList) {
        this.disableLabelList = disableLabelList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CheckItemHolder holder, int position) {
        // Row text; in label mode it is the value of the pair, never the label.
        String item = ""; // 当前项
        LabelItem labelItem = null;
        if (mMode == MODE_NO_LABEL) {
            item = mItems.get(position);
            holder.tv_divider.setVisibility(View.GONE);
        } else {
            labelItem = mLabelItems.get(position);
            item = mLabelItems.get(position).value;
            String labelText = mLabelItems.get(position).label;
            // With labels "", "", "A", "A", rows 0 and 1 get no header because the label is empty,
            // row 2 shows "A", and row 3 hides it because its label matches row 2.
            boolean shouldShowDivider = (position != 0 && labelText.equals(mLabelItems.get(position - 1).label)) || labelText.isEmpty() ? false : true;
            // 标题为空时不显示，首项或当前标题和上一条标题不同时才显示
            if (shouldShowDivider) {
                holder.tv_divider.setText(labelText);
                holder.tv_divider.setVisibility(View.VISIBLE);
            } else {
                holder.tv_divider.setVisibility(View.GONE);
            }
        }
        //不可用的项，该list中包含的项不可操作
        if (disableLabelList != null && !disableLabelList.isEmpty() && disableLabelList.contains(item)) {
            holder.view_content.setEnabled(false);
        } else {
            holder.view_content.setEnabled(true);
        }
        // 是否选中
        boolean isSelected = false;
        // Flat and extra modes match by value alone, across both selection lists; pure label mode
        // needs the exact label and value pair. If "X" appears under labels A and B and only (A,
        // X) is stored, pure label mode checks only the A row.
        if (mMode == MODE_NO_LABEL || mIsShowingExtra) {
            isSelected = mItemsSelected.contains(item);
            if (!isSelected) {// 如果selected里面没有相同的传入文字，找一遍看有无相同的文字
                for (LabelItem tmp : mLabelItemsSelected) {
                    if (tmp.value.equals(item)) {
                        isSelected = true;
                        break;
                    }
                }
            }
        } else {
            isSelected = mLabelItemsSelected.contains(labelItem);
        }

        holder.tv_name.setText(item);
        holder.iv_selected.setImageDrawable(mIcSelected);
        holder.iv_selected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.view_divider_bottom.setVisibility(View.GONE);
        holder.view_divider_top.setVisibility(View.VISIBLE);
        holder.view_divider_top_header.setVisibility(View.GONE);
        holder.view_divider_bottom_header.setVisibility(View.GONE);
        // 是否显示输入框
        boolean isShowingInput = false;
        // Inputs appear only in flat mode and only on selected rows. If no input labels are set,
        // just the last row can show one.
        if (mAllowTextInput && mMode == MODE_NO_LABEL && isSelected) {
            // 当前处于可输入模式、选中状态，判断是否特殊条件显示输入框
            if (mTextInputLabels != null && !mTextInputLabels.isEmpty()) {
                isShowingInput = mTextInputLabels.contains(item);
            } else {
                // 如果集合为空，则显示末项输入框
                isShowingInput = (position == getItemCount() - 1);
            }
        }
        if (isShowingInput) {
            // 显示输入框
            holder.view_input.setVisibility(View.VISIBLE);
            // 设置输入框hint
            if (mTextInputLabels != null && mTextInputLabels.contains(item)
                    && mTextInputHints != null && mTextInputHints.size() == mTextInputLabels.size()) {
                // 已知
                CharSequence hint = mTextInputHints.get(mTextInputLabels.indexOf(item));
                holder.et_input.setHint(hint);
            } else {
                // 未知
                holder.et_input.setHint(R.string.combineview_please_input);
            }
            if (mTextEditMap.containsKey(item)) {
                // 取出记录中的值
                mIsTextSetting = true;
                holder.et_input.setText(mTextEditMap.get(item));
                mIsTextSetting = false;
            } else {
                mIsTextSetting = true;
                holder.et_input.setText("");
                mIsTextSetting = false;
            }
        } else {
            holder.view_input.setVisibility(View.GONE);
            // Rows without an input are cleared too, so a recycled holder does not show text from
            // another item.
            mIsTextSetting = true;
            holder.et_input.setText(""); // 设置空白值
            mIsTextSetting = false;
        }
        // 更新输入框文字，记录用户输入
        // A rebound row drops the watcher of its previous bind, so only one records its input.
        if (holder.textWatcher != null) {
            holder.et_input.removeTextChangedListener(holder.textWatcher);
        }
        // The watcher looks up the item through getAdapterPosition when the text changes, not
        // through the bind position.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mIsTextSetting) { // 如果不是程序更改的输入框内容
                    // Stores the EditText's live Editable under the flat-mode item string.
                    mTextEditMap.put(mItems.get(holder.getAdapterPosition()), holder.et_input.getText());
                }
            }
        };
        holder.et_input.addTextChangedListener(holder.textWatcher);
        // These copies are captured by the click handler. The selected flag reflects state at bind
        // time, which is why every branch notifies so the row rebinds with fresh state.
        String finalItem = item;
        LabelItem finalLabelItem = labelItem;
        boolean finalSelected = isSelected;
        holder.view_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelectable) {
                    return;
                }
                // In single choice, onBeforeItemClick is not consulted.
                if (mAllowSelectCount == 1) { // 单选情况
                    if (finalSelected) {
                        // 当前处于选中状态，判断是否允许反选
                        if (mAllowCancelSelect) {
                            if (mMode == MODE_NO_LABEL) {
                                mItemsSelected.remove(finalItem);
                            } else {
                                mLabelItemsSelected.remove(finalLabelItem);
                                if (mIsShowingExtra) {
                                    mItemsSelected.remove(finalItem);
                                }
                            }
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(finalItem, position, false);
                            }
                            // Only this row changed, so only it is rebound.
                            notifyItemChanged(position);
                        }
                    } else {
                        // 此逻辑只有由当前不选中状态改变至选中状态时才进入，此时一定保证已选数量只有1
                        if (mMode == MODE_NO_LABEL) {
                            mItemsSelected.clear();
                            mItemsSelected.add(finalItem);
                        } else {
                            mLabelItemsSelected.clear();
                            mLabelItemsSelected.add(finalLabelItem);
                            // In extra mode, plain string picks are cleared as well, so the new
                            // label pick is the only selection.
                            if (mIsShowingExtra) {
                                mItemsSelected.clear();
                            }
                        }
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(finalItem, position, true);
                        }
                        // The previously checked row may be anywhere in the list, so every row is
                        // rebound to uncheck it.
                        notifyDataSetChanged(); // 由于选中项可能发生改变，此时需要刷新整体数据
                    }
                } else { // 多选或不限情况
                    // Returning false from onBeforeItemClick aborts both selecting and
                    // unselecting.
                    if (mOnItemClickListener != null && !mOnItemClickListener.onBeforeItemClick(finalItem, position)) {
                        return;
                    } // 走到这里只可能是选中或取消选中了
                    if (finalSelected) {
                        // 当前处于选中状态，直接处理
                        if (mMode == MODE_NO_LABEL) {
                            mItemsSelected.remove(finalItem);
                        } else {
                            mLabelItemsSelected.remove(finalLabelItem);
                            if (mIsShowingExtra) {
                                mItemsSelected.remove(finalItem);
                            }
                        }
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(finalItem, position, false);
                        }
                    } else {
                        // 从不选中到选中的过程，先处理是否允许此次操作
                        if (mMode == MODE_NO_LABEL) {
                            // The limit counts only the list for the current mode. With a limit of
                            // 2 and two picks held, the click returns without changing anything or
                            // calling back.
                            if (mAllowSelectCount != -1 && mItemsSelected.size() >= mAllowSelectCount) {
                                return;
                            }
                        } else {
                            if (mAllowSelectCount != -1 && mLabelItemsSelected.size() >= mAllowSelectCount) {
                                return;
                            }
                        }
                        if (mMode == MODE_NO_LABEL) {
                            if (!mItemsSelected.contains(finalItem)) {
                                mItemsSelected.add(finalItem);
                            }
                        } else {
                            if (!mLabelItemsSelected.contains(finalLabelItem)) {
                                mLabelItemsSelected.add(finalLabelItem);
                            }
                        }
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(finalItem, position, true);
                        }
                    }
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the current mode, so rows come from exactly one of the two lists.
        return (mMode == MODE_NO_LABEL ? mItems : mLabelItems).size();
    }

    /**
     * Keeps the caller's list by reference and returns to flat mode, leaving extra mode.
     */
    public void setItems(List<String> items) {
        mItems = items;
        mMode = MODE_NO_LABEL;
        mIsShowingExtra = false;
        notifyDataSetChanged();
    }

    /**
     * Flattens in map iteration order. For example, {A: [x, y], B: [z]} becomes (A, x), (A, y),
     * (B, z), so values with the same label stay together and get a single header.
     */
    public void setItemsMap(LinkedHashMap<String, List<String>> items) {
        mLabelItems = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : items.entrySet()) {
            for (String value : entry.getValue()) {
                LabelItem labelItem = new LabelItem(entry.getKey(), value);
                mLabelItems.add(labelItem);
            }
        }
        mMode = MODE_LABEL;
        notifyDataSetChanged();
    }

    /**
     * Clears all selections first. A null key or null values restores the flat list. A key not in
     * the flat list returns with the selection cleared and the rows left as they are.
     */
    public void setExtraSelection(String key, List<String> values) {
        clearSelection();
        if (key == null || values == null) {
            setItems(mItems);
            mIsShowingExtra = false;
            return;
        }
        if (!mItems.contains(key)) {
            return;
        }
        List<String> noKeyList = new ArrayList<>(); // 生成不包含此key的集合
        for (String tmp : mItems) {
            if (!tmp.equals(key)) {
                noKeyList.add(tmp);
            }
        }
        // The other items go under the empty label, so they get no header; the key then becomes
        // the header for its values. For example, items [a, b, c] with key b and values [b1, b2]
        // give rows a, c, then b1, b2 under "b".
        LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();
        map.put("", noKeyList);
        map.put(key, values);
        setItemsMap(map);
        mIsShowingExtra = true;
    }

    /**
     * 设置多个已选项
     */
    public void setSelectedItems(List<String> selected) {
        // Copies the given strings into the selection, replacing earlier string picks; label picks
        // stay as they are.
        mItemsSelected.clear();
        mItemsSelected.addAll(selected);
        notifyDataSetChanged();
    }

    /**
     * 设置多个已选项的同时设置标签
     */
    public void setSelectedItemsMap(HashMap<String, List<String>> selected) {
        // Replaces the label selection with a new list built from the map; string picks are left
        // as they are.
        mLabelItemsSelected = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : selected.entrySet()) {
            for (String value : entry.getValue()) {
                LabelItem labelItem = new LabelItem(entry.getKey(), value);
                mLabelItemsSelected.add(labelItem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 取得已选项
     */
    public List<String> getSelectedItems() {
        // In extra mode, values from label picks come first, followed by string picks not already
        // listed, with no duplicates. In other modes the internal list itself is returned, not a
        // copy.
        if (mIsShowingExtra) {
            List<String> list = new ArrayList<>();
            for (LabelItem labelItem : mLabelItemsSelected) {
                list.add(labelItem.value);
            }
            for (String item : mItemsSelected) {
                if (!list.contains(item)) {
                    list.add(item);
                }
            }
            return list;
        }
        return mItemsSelected;
    }

    /**
     * 取得已选项
     */
    public Map<String, List<String>> getSelectedItemsMap() {
        // Groups picks by label into a HashMap, so label order is not kept; within each label,
        // values keep their order of selection.
        Map<String, List<String>> map = new HashMap<>();
        for (LabelItem item : mLabelItemsSelected) {
            if (map.containsKey(item.label)) {
                map.get(item.label).add(item.value);
            } else {
                List<String> values = new ArrayList<>();
                values.add(item.value);
                map.put(item.label, values);
            }
        }
        return map;
    }

    /**
     * 取消所有选中
     */
    public void clearSelection() {
        // No notify is made here; rows update on the next rebind.
        mItemsSelected.clear();
        mLabelItemsSelected.clear();
    }

    /**
     * 允许最大选中项，-1为不限制
     */
    public void setAllowSelectCount(int allowSelectCount) {
        mAllowSelectCount = allowSelectCount;
    }

    /**
     * 是否允许被选中
     */
    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
    }

    /**
     * 设置选中项，手动触发点击事件，必须在setItems之后
     */
    public void setSelection(int selectedPosition) {
        // Selects a single row by code and fires the click callback with selected = true. A
        // position at or past the end returns silently without a callback.
        String value = "";
        if (mIsShowingExtra) {
            if (mLabelItems == null || mLabelItems.isEmpty() || mLabelItems.size() <= selectedPosition) {
                return;
            }
            mItemsSelected.clear();
            mLabelItemsSelected.clear(); // 单选
            value = mLabelItems.get(selectedPosition).value;
            // Extra mode stores the pick in both lists, because binding in that mode matches by
            // value across both.
            mItemsSelected.add(value); // 扩展模式两个集合均需要处理
            mLabelItemsSelected.add(mLabelItems.get(selectedPosition));
        } else if (mMode == MODE_LABEL) {
            if (mLabelItems == null || mLabelItems.isEmpty() || mLabelItems.size() <= selectedPosition) {
                return;
            }
            mLabelItemsSelected.clear(); // 单选
            mLabelItemsSelected.add(mLabelItems.get(selectedPosition));
            value = mLabelItemsSelected.get(0).value;
        } else {
            if (mItems == null || mItems.isEmpty() || mItems.size() <= selectedPosition) {
                return;
            }
            mItemsSelected.clear(); // 单选
            mItemsSelected.add(mItems.get(selectedPosition));
            value = mItemsSelected.get(0);
        }
        notifyDataSetChanged();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(value, selectedPosition, true);
        }
    }

    public void setAllowTextInput(boolean allowTextInput) {
        mAllowTextInput = allowTextInput;
    }

    public void setAllowCancelSelect(boolean allowCancelSelect) {
        mAllowCancelSelect = allowCancelSelect;
    }

    /**
     * 设置需要显示输入框的项
     * 如果集合为空，则默认显示末项输入框
     */
    public void setTextInputLabels(CharSequence[] texts) {
        // Appends to the labels already set, so repeated calls add up instead of replacing.
        if (texts != null) {
            mTextInputLabels.addAll(Arrays.asList(texts));
        }
    }

    /**
     * 设置输入框hint内容
     * 根据 setTextInputLabels 方法中设置的集合的index来显示对应位置的hint
     */
    public void setTextInputHints(CharSequence[] texts) {
        // Appends as well. Hints line up with labels by index and are used only while both lists
        // have the same size.
        if (texts != null) {
            mTextInputHints.addAll(Arrays.asList(texts));
        }
    }

    public HashMap<String, CharSequence> getInputTexts() {
        return mTextEditMap;
    }

    public void setInputTexts(Map<String, CharSequence> texts) {
        // Merges into the recorded texts, overwriting entries with the same key, and then rebinds
        // so open inputs show the new values.
        mTextEditMap.putAll(texts);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AGCheckListAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void applySkin() {
        // Rebuilds the tinted icon from the current skin. Rows pick it up as they are next bound.
        mIcSelected = tintDrawable(R.mipmap.ic_selected_1);
    }

    private Drawable tintDrawable(@DrawableRes int id) {
        // The drawable is wrapped before tinting so the tint applies to this drawable object.
        Drawable drawable = DrawableCompat.wrap(SkinCompatResources.getDrawable(mContext, id));
        DrawableCompat.setTint(drawable, SkinCompatResources.getColor(mContext, R.color.agmobile_primary));
        return drawable;
    }

    /**
     * Click callback base. onBeforeItemClick returns true by default, so a click goes ahead unless
     * a subclass overrides it and returns false.
     */
    public static abstract class OnItemClickListener {

        /**
         * @param isSelect 是否选中，暂没有考虑单选情况可能包含的大量选中项变化
         */
        public abstract void onItemClick(String value, int position, boolean isSelect);

        public boolean onBeforeItemClick(String value, int position) {
            return true;
        }
    }

    class CheckItemHolder extends RecyclerView.ViewHolder {
        View view_divider_top;
        View view_divider_bottom;
        View view_divider_top_header;
        View view_divider_bottom_header;
        View view_content;
        View view_input;
        TextView tv_divider;
        TextView tv_name;
        ImageView iv_selected;
        EditText et_input;
        /**
         * The watcher attached during this holder's last bind, kept so the next bind can remove
         * it.
         */
        TextWatcher textWatcher;

        CheckItemHolder(View itemView) {
            super(itemView);
            view_divider_top = itemView.findViewById(R.id.view_divider_top);
            view_divider_bottom = itemView.findViewById(R.id.view_divider_bottom);
            view_divider_top_header = itemView.findViewById(R.id.view_divider_top_header);
            view_divider_bottom_header = itemView.findViewById(R.id.view_divider_bottom_header);
            view_content = itemView.findViewById(R.id.view_content);
            view_input = itemView.findViewById(R.id.view_input);
            et_input = itemView.findViewById(R.id.et_input);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_divider = itemView.findViewById(R.id.tv_divider);
            iv_selected = itemView.findViewById(R.id.iv_selected);
        }
    }

    /**
     * A label and value pair. Equality on both fields drives contains and remove on the label
     * selection list.
     */
    class LabelItem {
        String label;
        String value;

        public LabelItem(String label, String value) {
            this.label = label;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof LabelItem) {
                return this.label.equals(((LabelItem) obj).label) && this.value.equals(((LabelItem) obj).value);
            } else {
                return super.equals(obj);
            }
        }
    }
}
