/*
 * Implements a horizontal single-choice strip on RecyclerView. initSelectData installs a
 * CustomCheckAdapter with a horizontal LinearLayoutManager, loads the IDictItem list, selects
 * position 0 at once and reselects on each item click. The adapter keeps one selected position,
 * giving that row the checked background and primary text color and every other row the unchecked
 * ones. OnSelectedListener reports the chosen index. initSelectData must run before
 * selectPosition, because mAdapter is null until then.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomCheckView extends RecyclerView {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected CustomCheckAdapter mAdapter;
    protected OnSelectedListener listener;

    public CustomCheckView(Context context) {
        this(context, null);
    }

    public CustomCheckView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void initSelectData(List<IDictItem> itemList, OnSelectedListener selectedListener) {
        mAdapter = new CustomCheckAdapter(R.layout.item_custom_check_layout);
        CustomCheckView.this.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        CustomCheckView.this.setHasFixedSize(true);
        CustomCheckView.this.setAdapter(mAdapter);

        mAdapter.setNewData(itemList);
        // Selects the first item right away, so the listener fires once during setup before any
        // click. With an empty list it still reports index 0.
        selectPosition(0, selectedListener);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition(position, selectedListener);
            }
        });
    }

    /**
     * The position is not range-checked. notifyDataSetChanged rebinds every row, so the previously
     * checked row gets its unchecked style back. A null listener skips the callback but still
     * moves the highlight.
     */
    public void selectPosition(int position, OnSelectedListener listener) {
        mAdapter.setSelectPosition((position));
        mAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    class CustomCheckAdapter extends BaseQuickAdapter<IDictItem, BaseViewHolder> {
        /**
         * Starts at 0, matching the selection initSelectData makes.
         */
        private int selectPosition = 0;

        public CustomCheckAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, IDictItem item) {
            helper.setText(R.id.tv_name, item.getLabel());
            // Compares the holder's adapter position, not the item, with the stored selection. The
            // check therefore follows the position: if the list contents change, the same index
            // stays checked.
            if (helper.getAdapterPosition() == selectPosition) {
                helper.setBackgroundRes(R.id.container, R.drawable.bg_custom_check_agmobile);
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.agmobile_primary));
            } else {
                helper.setBackgroundRes(R.id.container, R.drawable.bg_custom_uncheck_agmobile);
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.agmobile_grey_1));
            }
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }
    }

    public interface OnSelectedListener {
        void onSelected(int index);
    }
}
