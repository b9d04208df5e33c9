/*
 * Shows photo paths or URLs in a four-column grid and loads each one with Glide. While editable,
 * each photo gets a delete button, and an add tile is appended while there is room. The outer view
 * owns the list and the flags, and the inner adapter reads them at bind time, so each setter
 * stores its value and then asks the adapter to rebind everything. Taps are never acted on here:
 * they go to the Delegate with the current position and the live list, and the delegate decides
 * whether to call removeItem or addMoreData.
 */
package com.ixderio.agmobile.common.view.imagepicker.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixderio.common.R;

import java.util.ArrayList;

/**
 * 九宫格照片：显示已选照片，编辑时每张带删除按钮，未满上限时末尾是添加按钮
 */
public class BGASortableNinePhotoLayout extends RecyclerView {

    /**
     * Receives every tile tap; the grid does not change until the delegate calls back into this
     * layout.
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models);
    }

    /**
     * Photo tiles take positions below the list size, and the single add tile, when shown, sits at
     * index size.
     */
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_PLUS = 1;

    private final ArrayList<String> mData = new ArrayList<>();
    private int mMaxItemCount = 9;
    private boolean mPlusEnable = true;
    private boolean mEditable = true;
    private Delegate mDelegate;
    private final PhotoAdapter mAdapter = new PhotoAdapter();

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setPlusEnable(boolean plusEnable) {
        mPlusEnable = plusEnable;
        mAdapter.notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        mAdapter.notifyDataSetChanged();
    }

    public int getMaxItemCount() {
        return mMaxItemCount;
    }

    /**
     * Changing the limit can show or hide the add tile but never trims photos already in the list.
     */
    public void setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 已有照片数
     */
    public int getItemCount() {
        // Counts photos only; the adapter's count adds one more when the add tile is shown.
        return mData.size();
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the grid only after one
     * of the setters notifies the adapter.
     */
    public ArrayList<String> getData() {
        return mData;
    }

    /**
     * Copies the items into the owned list, so later changes to the caller's list do not reach the
     * grid; null just clears.
     */
    public void setData(ArrayList<String> photos) {
        mData.clear();
        if (photos != null) mData.addAll(photos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends without checking mMaxItemCount, so the list can exceed the limit; the add tile then
     * stays hidden.
     */
    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) mData.addAll(photos);
        mAdapter.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mData.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Example: editable, plus enabled, max 9 and 9 photos gives false, so nine tiles show and no
     * add tile.
     */
    private boolean showPlus() {
        return mEditable && mPlusEnable && mData.size() < mMaxItemCount;
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @Override
        public int getItemViewType(int position) {
            // With 3 photos and the add tile shown, positions 0 to 2 are photos and position 3 is
            // the add tile.
            return position < mData.size() ? TYPE_PHOTO : TYPE_PLUS;
        }

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.imagepicker_item_nine_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            if (getItemViewType(position) == TYPE_PLUS) {
                // The add tile reuses the photo ImageView and hides the delete button, which a
                // recycled holder may have shown.
                holder.iv_photo.setImageResource(R.drawable.imagepicker_ic_add_photo);
                holder.iv_delete.setVisibility(GONE);
                holder.itemView.setOnClickListener(v -> {
                    if (mDelegate != null) {
                        mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, holder.getAdapterPosition(), mData);
                    }
                });
                return;
            }
            String model = mData.get(position);
            Glide.with(getContext()).load(model).into(holder.iv_photo);
            holder.iv_delete.setVisibility(mEditable ? VISIBLE : GONE);
            // Listeners are set again on every bind because holders are recycled between
            // positions. Reading getAdapterPosition at tap time, rather than the bound position,
            // keeps the index current after rebinds, and NO_POSITION means the item is leaving the
            // list.
            holder.iv_delete.setOnClickListener(v -> {
                if (mDelegate != null) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, pos, mData.get(pos), mData);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (mDelegate != null) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, pos, mData.get(pos), mData);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size() + (showPlus() ? 1 : 0);
        }
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView iv_photo;
        final ImageView iv_delete;

        PhotoHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
