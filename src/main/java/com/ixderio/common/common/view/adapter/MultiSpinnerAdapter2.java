/*
 * Feeds a RecyclerView with string rows that the user taps into a selection. Each row is inflated
 * from a layout with a text view whose id is textView and is stretched to full width. When a row
 * is bound, its text is coloured with the primary skin colour if the string is in mSelectedItems,
 * and with the body colour otherwise. A tap changes mSelectedItems according to mAllowSelectCount
 * and mAllowCancelSelect, calls notifyDataSetChanged so every visible row recolours, and then
 * reports to the optional listener. Selection is matched by string equality, so duplicate strings
 * share one selected state.
 */
package com.ixderio.common.common.view.adapter;

import android.content.Context;
import android.support.annotation.Dimension;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class MultiSpinnerAdapter2 extends RecyclerView.Adapter<MultiSpinnerAdapter2.ViewHolder> {

    private int mItemLayoutId;
    private Context mContext;
    private LayoutInflater mInflater;

    private List<String> mObjects = new ArrayList<>();
    private List<String> mSelectedItems = new ArrayList<>();
    /**
     * -1 keeps the text size set in the item layout; any other value is applied as a size in
     * pixels.
     */
    private int mItemTextSize = -1;
    /**
     * -1 means no limit; 1 means single choice, where a new tap replaces the previous pick; any
     * other value n caps the selection at n strings.
     */
    private int mAllowSelectCount = -1;
    /**
     * When false, tapping a row that is already selected leaves it selected and reports it as
     * selected.
     */
    private boolean mAllowCancelSelect = false;

    public MultiSpinnerAdapter2(Context context, @LayoutRes int itemLayoutId) {
        this.mItemLayoutId = itemLayoutId;
        init(context);
    }

    public MultiSpinnerAdapter2(Context context) {
        this(context, R.layout.spinner_item_layout);
    }

    /**
     * Keeps the caller's list by reference and makes no notify call, so the rows change only when
     * a notify is next issued.
     */
    public void refreshData(List<String> objects){
        this.mObjects = objects;
    }

    private void init(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mItemLayoutId, parent, false);

        // Inflating against the parent without attaching gives the view the parent's layout
        // params, whose width is then forced to MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        if(position == mObjects.size()){
            viewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        String item = mObjects.get(position);
        viewHolder.mTextView.setText(item);

        if(mSelectedItems.contains(item)){
            viewHolder.mTextView.setTextColor(SkinCompatResources.getColor(mContext, R.color.agmobile_primary));
        }else{
            viewHolder.mTextView.setTextColor(SkinCompatResources.getColor(mContext, R.color.agmobile_text_body));
        }
        if(mItemTextSize != -1){
            viewHolder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mItemTextSize);
        }

        // The click handler keeps the item and position of this bind, so it reports the row's data
        // as of its latest bind.
        viewHolder.itemView.setOnClickListener(v->{
            boolean isSelected = true;
            if(mSelectedItems.contains(item)){
                if(mAllowCancelSelect){
                    mSelectedItems.remove(item);
                    isSelected = false;
                }
            }else {
                // In single choice, a tap on a new string clears the earlier pick first, so the
                // list always ends with one entry.
                if(mAllowSelectCount == 1){
                    mSelectedItems.clear();
                    mSelectedItems.add(item);
                }else if(mAllowSelectCount == -1 || (mAllowSelectCount != -1 && mAllowSelectCount > mSelectedItems.size())){
                    mSelectedItems.add(item);
                } else {
                    // A rejected tap leaves the list unchanged and tells the listener selected =
                    // false.
                    isSelected = false;
                }
            }
            notifyDataSetChanged();
            // The listener receives the adapter's own list rather than a copy, so later taps
            // change the list it was given.
            if(mOnItemSelectListener != null) mOnItemSelectListener.onItemClick(position, item, mSelectedItems, isSelected);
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
        this.mAllowSelectCount = allowSelectCount;
    }

    public void setAllowCancelSelect(boolean allowCancelSelect) {
        this.mAllowCancelSelect = allowCancelSelect;
    }

    /**
     * 设置已经选中的项
     */
    public void setSelectedItems(List<String> selectedItems){
        // A null list is ignored; otherwise the strings are copied into the internal list. No
        // notify is made, so colours update on the next rebind.
        if(selectedItems == null){
            return;
        }
        mSelectedItems.clear();
        mSelectedItems.addAll(selectedItems);
    }
    public void clearSelection(){
        mSelectedItems.clear();
    }

    /**
     * 设置 item 字体大小
     * @param itemTextSize 像素大小
     */
    public void setItemTextSize(@Dimension int itemTextSize){
        mItemTextSize = itemTextSize;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.textView);
        }
    }


    private IOnItemSelectListener mOnItemSelectListener;
    public void setOnItemSelectListener(IOnItemSelectListener listener){
        mOnItemSelectListener = listener;
    }

    public interface IOnItemSelectListener{
        void onItemClick(int position, String item, List<String> selectedItems, boolean selected);
    }

}
