/*
 * Shows a list of MenuItem as a four-column grid and turns a tap into either a listener callback
 * or an Activity launch. setMenuItems copies the given list into mMenuItems, which the inner
 * adapter reads for both its count and its bindings. Each bound cell calls onMenuClick with the
 * holder's current position and its item. onMenuClick lets the listener claim the tap first;
 * otherwise, if the item names an Activity class, it builds an Intent from the item's params and
 * starts it from the view's context.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.common.R;
import com.ixderio.common.common.model.MenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 菜单宫格：每行4项，点击时先交给监听，监听未处理则打开菜单项的界面
 */
public class AutoMenuView extends RecyclerView {

    private static final int SPAN_COUNT = 4;

    /**
     * The view's own copy of the items, so later changes to the list passed to setMenuItems reach
     * the grid only when setMenuItems is called again.
     */
    private final List<MenuItem> mMenuItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public AutoMenuView(Context context) {
        this(context, null);
    }

    public AutoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        // setMenuItems refreshes through getAdapter(), so it relies on this adapter staying in
        // place.
        setAdapter(new MenuAdapter());
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        mMenuItems.clear();
        if (menuItems != null) {
            mMenuItems.addAll(menuItems);
        }
        // A full refresh, since the whole list may have changed; a null list just empties the
        // grid.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void onMenuClick(int position, MenuItem item) {
        // A listener that returns true takes the tap. If it returns false, or there is no
        // listener, the default launch follows.
        if (mOnItemClickListener != null && mOnItemClickListener.onItemClick(position, item)) {
            return;
        }
        // An item with no Activity class is only reported to the listener.
        if (item.getActivityClass() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), item.getActivityClass());
        // Each value is put under its key with the extra type of its class. Integer and Boolean
        // are unboxed, so the receiving screen reads them with getIntExtra and getBooleanExtra.
        // Null values and values of any other type are left out without notice.
        for (Map.Entry<String, Object> param : item.getParams().entrySet()) {
            Object value = param.getValue();
            if (value instanceof Integer) {
                intent.putExtra(param.getKey(), (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(param.getKey(), (boolean) (Boolean) value);
            } else if (value instanceof String) {
                intent.putExtra(param.getKey(), (String) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(param.getKey(), (Serializable) value);
            }
        }
        getContext().startActivity(intent);
    }

    public interface OnItemClickListener {
        /**
         * @return true 表示已处理，不再打开菜单项的界面
         */
        boolean onItemClick(int position, MenuItem item);
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the cell itself; parent still
            // supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_auto_menu_item, parent, false);
            return new MenuHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            MenuItem item = mMenuItems.get(position);
            holder.ivIcon.setImageResource(item.getIconResId());
            holder.tvName.setText(item.getName());
            // The position is read at tap time, so it is right even after items move, while the
            // item is the one captured at bind time.
            holder.itemView.setOnClickListener(v -> onMenuClick(holder.getAdapterPosition(), item));
        }

        @Override
        public int getItemCount() {
            return mMenuItems.size();
        }
    }

    private static class MenuHolder extends RecyclerView.ViewHolder {

        final ImageView ivIcon;
        final TextView tvName;

        MenuHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused at every bind.
            ivIcon = itemView.findViewById(R.id.iv_menu_icon);
            tvName = itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
