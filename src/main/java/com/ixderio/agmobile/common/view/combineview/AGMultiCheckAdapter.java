/*
 * Shows a list of strings as tappable labels and tracks which are selected, keyed by the item
 * text, so equal strings share one selected state. Every tap goes through onItemClick, which
 * applies four rules in order: the mSelectable switch, the cancel rule for items already selected,
 * the count limit, and the listener's onBeforeItemClick veto. It then redraws and reports the
 * change through the listener.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 平铺的选项：每项一个可选中的标签，可限制选中数量
 */
public class AGMultiCheckAdapter extends RecyclerView.Adapter<AGMultiCheckAdapter.ItemHolder> {

    private final Context mContext;
    private List<String> mItems = new ArrayList<>();
    private final List<String> mSelected = new ArrayList<>();
    /**
     * -1 means no limit. 1 means single choice, where a new pick replaces the old one. Any other
     * value caps the number of picks.
     */
    private int mAllowSelectCount = -1;
    private boolean mAllowCancelSelect = true;
    private boolean mSelectable = true;
    private AGCheckListAdapter.OnItemClickListener mOnItemClickListener;

    public AGMultiCheckAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.view_multicheck_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        String item = mItems.get(position);
        holder.tv_name.setText(item);
        holder.tv_name.setSelected(mSelected.contains(item));
        // The position is read at click time so it is current after rows move. It is negative once
        // the holder is unbound, and onItemClick ignores that.
        holder.tv_name.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    private void onItemClick(int position) {
        // Ignores taps while selection is off and taps on stale holders with a negative position.
        if (!mSelectable || position < 0) return;
        String item = mItems.get(position);
        if (mSelected.contains(item)) {
            // With cancelling off, a tap on a selected item does nothing. The item stays selected
            // and no callback fires.
            if (!mAllowCancelSelect) return;
            mSelected.remove(item);
            notifyItemChanged(position);
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(item, position, false);
            return;
        }
        // In single-choice mode the old pick is dropped without asking onBeforeItemClick, so the
        // veto only applies in the other modes. Example: with a limit of 2 and "A" and "B"
        // selected, tapping "C" returns at the size check and fires no callback.
        if (mAllowSelectCount == 1) {
            mSelected.clear();
        } else if (mAllowSelectCount != -1 && mSelected.size() >= mAllowSelectCount) {
            return;
        } else if (mOnItemClickListener != null && !mOnItemClickListener.onBeforeItemClick(item, position)) {
            return;
        }
        mSelected.add(item);
        // The whole list is redrawn, not just this row, because in single-choice mode the row that
        // was cleared must redraw too.
        notifyDataSetChanged();
        if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(item, position, true);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(List<String> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection as given; neither the count limit nor mSelectable is checked.
     */
    public void setSelectedItems(List<String> items) {
        mSelected.clear();
        mSelected.addAll(items);
        notifyDataSetChanged();
    }

    public List<String> getSelectedItems() {
        // Returns the adapter's own list, not a copy. Changes made through it alter the selection
        // without a redraw.
        return mSelected;
    }

    /**
     * A programmatic single pick. It ignores mSelectable and the count limit, skips
     * onBeforeItemClick, and still reports the item as checked to the listener.
     */
    public void setSelection(int position) {
        if (position < 0 || position >= mItems.size()) return;
        mSelected.clear();
        mSelected.add(mItems.get(position));
        notifyDataSetChanged();
        if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(mItems.get(position), position, true);
    }

    public void clearSelection() {
        mSelected.clear();
        notifyDataSetChanged();
    }

    public void setAllowSelectCount(int allowSelectCount) {
        // Applies from the next tap on. Picks already made are not trimmed to the new limit.
        mAllowSelectCount = allowSelectCount;
    }

    public void setAllowCancelSelect(boolean allowCancelSelect) {
        mAllowCancelSelect = allowCancelSelect;
    }

    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
    }

    public void setOnItemClickListener(AGCheckListAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;

        ItemHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
