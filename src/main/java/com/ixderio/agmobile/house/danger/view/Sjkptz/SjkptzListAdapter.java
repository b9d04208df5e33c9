/*
 * Binds SjkptzListBean rows into the item_danger_list layout for one ledger page. The page index
 * given to the constructor chooses the bottom text line: page 2 shows the address, and every other
 * page shows the work stage name followed by zgztName. On each bind the right-top label is hidden
 * and the house number and owner are written with fixed prefixes. Because these are string
 * concatenations, a null field shows up as the text "null".
 */
package com.ixderio.agmobile.house.danger.view.Sjkptz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;

/**
 * 省级考评台账数据适配器
 * 依托BaseViewListAdapter
 */
public class SjkptzListAdapter extends BaseViewListAdapter<SjkptzListBean> {

    /**
     * Fixed for the adapter's lifetime, so one adapter serves exactly one tab.
     */
    private final int mPageIndex;
    public SjkptzListAdapter(Context context, int pageIndex) {
        super(context);
        mPageIndex = pageIndex;
    }

    @NonNull
    @Override
    public BaseDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_danger_list, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            SjkptzListBean dangerListBean = mDatas.get(position);
            // Hidden on every bind, so a recycled view never shows stale text in this slot.
            viewHolder.tv_right_up.setVisibility(View.GONE);
            viewHolder.tv1.setText("房屋编号："+dangerListBean.getYhfwbh());
            viewHolder.tv3.setText("产权人："+dangerListBean.getCqr());
            // Page 2 is the third tab; indices 0 and 1 share the stage-and-status line, separated
            // by five spaces.
            if (mPageIndex==2){
                viewHolder.tv4.setText(dangerListBean.getAddress());
            }else {
                viewHolder.tv4.setText(dangerListBean.getWorkStageName()+"     "+ dangerListBean.getZgztName());
            }
        }
    }

    /**
     * Looks up each view once per inflated row; tv1, tv3 and tv4 map to the left-up, left-down and
     * mark-id views of the shared layout.
     */
    static class ItemViewHolder extends BaseDataViewHolder {

        private View root;
        private ImageView iv_photo;
        private TextView
                tv1, tv2, tv3, tv4, tv_right_up;

        public ItemViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.linearLayout);
            iv_photo = view.findViewById(R.id.iv_photo);
            tv1 = view.findViewById(R.id.tv_left_up);
            tv2 = view.findViewById(R.id.tv_type);
            tv3 = view.findViewById(R.id.tv_left_down);
            tv4 = view.findViewById(R.id.tv_mark_id);
            tv_right_up = view.findViewById(R.id.tv_right_up);
        }
    }
}
