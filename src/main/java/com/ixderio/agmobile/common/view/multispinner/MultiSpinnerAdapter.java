/*
 * Binds a list of option texts for the dropdown popup and colours each one as selected or not. It
 * applies the tap rules itself before telling the listener. Selection is kept as a list of texts
 * in tap order. The owner swaps the list with refreshData and sets rules with setAllowSelectCount
 * and setAllowCancelSelect. It must call notifyDataSetChanged itself after changing data or
 * selection, because only a tap triggers a rebind here.
 */
package com.ixderio.agmobile.common.view.multispinner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选下拉框的选项列表。选中状态按文本记录，相同文本的项共享一个选中状态
 */
public class MultiSpinnerAdapter extends RecyclerView.Adapter<MultiSpinnerAdapter.ViewHolder> {

    private final int mItemLayoutId;
    private final Context mContext;
    private final LayoutInflater mInflater;

    private List<String> mObjects = new ArrayList<>();
    private final List<String> mSelectedItems = new ArrayList<>();
    /**
     * 像素大小，-1 表示使用布局中的大小
     */
    private int mItemTextSize = -1;
    /**
     * -1 不限，1 单选，其他值为最多可选数量
     */
    private int mAllowSelectCount = -1;
    private boolean mAllowCancelSelect = false;
    private IOnItemSelectListener mOnItemSelectListener;

    /**
     * @param itemLayoutId 选项布局，需含id为textView的TextView
     */
    public MultiSpinnerAdapter(Context context, @LayoutRes int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 保存列表本身，不刷新；之后需调用 notifyDataSetChanged
     */
    public void refreshData(List<String> objects) {
        mObjects = objects;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mItemLayoutId, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The item's own width is replaced so every row fills the list, and short texts still give
        // full-width tap rows.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String text = mObjects.get(position);
        TextView textView = holder.itemView.findViewById(R.id.textView);
        textView.setText(text);
        // Both colours are set on every bind, so a recycled row never keeps the colour of the item
        // it showed before.
        textView.setTextColor(ContextCompat.getColor(mContext,
                mSelectedItems.contains(text) ? R.color.agmobile_primary : R.color.agmobile_text_body));
        // -1 keeps the layout's own size; AMMultiSpinner always sets a size, so there it is always
        // applied.
        if (mItemTextSize != -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize);
        }

        holder.itemView.setOnClickListener(v -> {
            // isSelect tells whether the item is selected after the click.
            boolean isSelect = true;
            // The cases run in this order. A selected item is removed only if cancelling is
            // allowed; otherwise it stays selected. Single choice replaces the pick. Otherwise the
            // item is added while under the limit, e.g. limit 3 with 3 selected refuses the tap
            // and reports false.
            if (mSelectedItems.contains(text)) {
                if (mAllowCancelSelect) {
                    mSelectedItems.remove(text);
                    isSelect = false;
                }
            } else if (mAllowSelectCount == 1) {
                // Single choice replaces the previous pick.
                mSelectedItems.clear();
                mSelectedItems.add(text);
            } else if (mAllowSelectCount == -1 || mAllowSelectCount > mSelectedItems.size()) {
                mSelectedItems.add(text);
            } else {
                isSelect = false;
            }
            // Every row is rebound because single choice or removal can change rows other than the
            // tapped one.
            notifyDataSetChanged();
            if (mOnItemSelectListener != null) {
                // The live selection list is passed, not a copy.
                mOnItemSelectListener.onItemClick(position, text, mSelectedItems, isSelect);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public int getAllowSelectCount() {
        return mAllowSelectCount;
    }

    public void setAllowSelectCount(int allowSelectCount) {
        mAllowSelectCount = allowSelectCount;
    }

    public void setAllowCancelSelect(boolean cancelSelect) {
        mAllowCancelSelect = cancelSelect;
    }

    /**
     * 设置已选中的项；为空时不改变当前选择
     */
    public void setSelectedItems(List<String> items) {
        if (items == null) {
            return;
        }
        // Copies the items, so later changes to the caller's list leave the selection alone; no
        // count limit is applied here.
        mSelectedItems.clear();
        mSelectedItems.addAll(items);
    }

    public void clearSelection() {
        mSelectedItems.clear();
    }

    /**
     * @param pxSize 像素大小
     */
    public void setItemTextSize(int pxSize) {
        mItemTextSize = pxSize;
    }

    public void setOnItemSelectListener(IOnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface IOnItemSelectListener {
        /**
         * @param pos                 被点击项的位置
         * @param key                 被点击项的文本
         * @param currentSelectedKeys 当前全部选中项
         * @param isSelected          点击后该项是否为选中
         */
        void onItemClick(int pos, String key, List<String> currentSelectedKeys, boolean isSelected);
    }
}
