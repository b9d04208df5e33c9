/*
 * Shows a list of strings as full-width rows in a RecyclerView-style adapter and keeps the
 * selection as a list of the strings themselves, not their positions. Each bind sets the row text,
 * a skinned highlight color for selected rows and an optional pixel text size, and installs a
 * click handler. The click handler changes the selection according to mAllowSelectCount and
 * mAllowCancelSelect, rebinds every row, and then hands the shared selection list to the listener.
 * The setters only store values, so changes show after the next bind.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.common.view.multispinner.MultiSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class NewMultiSpinnerAdapter extends MultiSpinnerAdapter {

    /**
     * The caller's list itself once refreshData runs; getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<String> mObjects = new ArrayList<>(); // 显示的数据
    /**
     * Matched by String equality, so two rows with the same text are selected or cleared together.
     */
    private List<String> mSelectedItems = new ArrayList<>(); // 被选中的数据
    /**
     * -1 leaves the size given by the row layout; any other value is applied in pixels at bind
     * time.
     */
    private int mItemTextSize = -1; // 条目文本大小

    private LayoutInflater mInflater;
    private IOnItemSelectListener mOnItemSelectListener;
    private Context mContext;
    /**
     * -1 means no limit, 1 means single choice where a new pick replaces the old one, and any
     * other value caps how many items can be held.
     */
    private int mAllowSelectCount = -1; // 允许选择的数量
    private boolean mAllowCancelSelect = false; // 是否允许取消选择
    private int mItemLayoutId;
    private List<Integer> disablePositionList = new ArrayList<>();//不可选择的position

    @Override
    public void refreshData(List<String> objects) {
        // No notify happens here, so the caller must trigger a rebind after swapping the list.
        mObjects = objects;
    }

    public NewMultiSpinnerAdapter(Context context) {
        this(context, R.layout.spinner_item_layout);
    }

    public NewMultiSpinnerAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.mItemLayoutId=itemLayoutId;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Cached because onCreateViewHolder inflates a row with it for every new holder.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public NewMultiSpinnerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.multispinner_item_layout, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Overrides whatever width the row XML declares, so each row spans the list.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
        return new NewMultiSpinnerAdapter.ViewHolder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBindViewHolder(MultiSpinnerAdapter.ViewHolder viewholder, final int position) {
        final String text = mObjects.get(position);
        NewMultiSpinnerAdapter.ViewHolder viewHolder = (NewMultiSpinnerAdapter.ViewHolder) viewholder;
        viewHolder.mTextView.setText(text);
        if (mSelectedItems.contains(text)) {
            viewHolder.mTextView.setTextColor(SkinCompatResources.getColor(mContext, R.color.agmobile_primary));
        } else {
            viewHolder.mTextView.setTextColor(SkinCompatResources.getColor(mContext, R.color.agmobile_text_body));
        }
        if (mItemTextSize != -1) {
            viewHolder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize);
        }

        // A new listener is set on every bind, so the captured position and text always match the
        // row's current data.
        viewHolder.itemView.setOnClickListener(view -> {
            // 判读是否存在列表中，是则移除，否则添加
            boolean isSelect = true;
            if (mSelectedItems.contains(text)) {
                // 是否允许被取消选择
                if (mAllowCancelSelect) {
                    mSelectedItems.remove(text);
                    isSelect = false;
                }
            } else {
                // 根据选择的数量做判断：单选、多选、不限
                if (mAllowSelectCount == 1) {
                    // Example: with count 1 and [A] selected, clicking B leaves [B].
                    mSelectedItems.clear();
                    mSelectedItems.add(text);
                } else if (mAllowSelectCount == -1 || mAllowSelectCount > mSelectedItems.size()) {
                    mSelectedItems.add(text);
                } else {
                    isSelect = false;
                }
            }
            // A full rebind is needed because other rows may change color too, such as the row
            // that lost its pick in single-choice mode.
            notifyDataSetChanged();
            if (mOnItemSelectListener != null) {
                // Passes the adapter's own selection list, so later selection changes show through
                // any reference the listener keeps.
                mOnItemSelectListener.onItemClick(position, text, mSelectedItems, isSelect);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    @Override
    public int getAllowSelectCount() {
        return mAllowSelectCount;
    }

    @Override
    public void setAllowSelectCount(int allowSelectCount) {
        mAllowSelectCount = allowSelectCount;
    }

    @Override
    public void setAllowCancelSelect(boolean cancelSelect) {
        mAllowCancelSelect = cancelSelect;
    }



    @Override
    public void setSelectedItems(List<String> items) {
        // A null argument keeps the current selection, while an empty list clears it.
        if (items == null) {
            return;
        }
        // The elements are copied into the internal list, so the caller's list is not kept; no
        // rebind is triggered here.
        mSelectedItems.clear();
        mSelectedItems.addAll(items);
    }

    @Override
    public void clearSelection() {
        mSelectedItems.clear();
    }

    @Override
    public void setItemTextSize(int pxSize) {
        mItemTextSize = pxSize;
    }


    @Override
    public void setOnItemSelectListener(IOnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    public static class ViewHolder extends MultiSpinnerAdapter.ViewHolder {

        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each row layout must contain a TextView with id textView.
            mTextView = (TextView) itemView.findViewById(R.id.textView);
        }

    }
}
