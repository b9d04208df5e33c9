/*
 * Base adapter for paged lists. It holds the data list, reports its size, and wires each row's
 * click and long-click to listeners that receive the row's view, position and data. Rows bound
 * without the super call get no listeners. Refreshes go through newNotifyDataSetChanged, which
 * uses the SwipeMenuRecyclerView set on the adapter to post the refresh to the main thread when
 * the caller is on another thread or the list is mid-layout.
 */
package com.ixderio.common.common.viewlist;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ixderio.agmobile.common.view.swiperecyclerview.SwipeMenuRecyclerView;

import java.util.List;

/**
 * 分页列表的适配器基类：子类创建并绑定列表项，基类持有数据并分发列表项的点击与长按
 *
 * @param <T> 列表项数据类型
 */
public abstract class BaseViewListAdapter<T> extends RecyclerView.Adapter<BaseViewListAdapter.BaseDataViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Shared with the caller, not copied, so outside changes show only after
     * newNotifyDataSetChanged. A null list counts as empty.
     */
    protected List<T> mDatas;
    /**
     * 列表类型，由子类自行解释
     */
    protected int mType;

    protected OnItemClickListener<T> mOnItemClickListener;
    protected OnItemLongClickListener<T> mOnItemLongClickListener;
    protected SwipeMenuRecyclerView mSwipeMenuRecyclerView;

    public BaseViewListAdapter(Context context) {
        this(context, 0);
    }

    public BaseViewListAdapter(Context context, int type) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mType = type;
    }

    /**
     * 设置数据并刷新列表；保留传入的列表本身
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        newNotifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 子类先调用本方法，点击与长按交给监听器，传回点击时的位置和数据
     */
    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so after inserts or removals the data still
            // matches the row. NO_POSITION, such as for a row being removed, is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, adapterPosition, mDatas.get(adapterPosition));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            // With no listener or no position, the long click is not consumed.
            if (mOnItemLongClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                return mOnItemLongClickListener.onItemLongClick(v, adapterPosition, mDatas.get(adapterPosition));
            }
            return false;
        });
    }

    /**
     * 刷新整个列表；不在主线程或列表正在布局时，推迟到主线程下一轮
     */
    public void newNotifyDataSetChanged() {
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        // With no list view set, the refresh runs at once on whatever thread called it.
        if (mSwipeMenuRecyclerView != null && (!onMainThread || mSwipeMenuRecyclerView.isComputingLayout())) {
            // post runs the refresh on the main thread after the current layout pass, because
            // RecyclerView rejects a data change notified during layout.
            mSwipeMenuRecyclerView.post(this::notifyDataSetChanged);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 显示本适配器的列表，newNotifyDataSetChanged 借它推迟刷新
     */
    public void setSwipeMenuRecyclerView(SwipeMenuRecyclerView swipeMenuRecyclerView) {
        mSwipeMenuRecyclerView = swipeMenuRecyclerView;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        /**
         * @return 是否已处理该长按
         */
        boolean onItemLongClick(View view, int position, T data);
    }

    /**
     * One shared holder type, so every subclass fits the adapter's generic bound.
     */
    public static class BaseDataViewHolder extends RecyclerView.ViewHolder {

        public BaseDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}
