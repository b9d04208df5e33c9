/*
 * Binds ListShowBean items to rows of the item_my_local_data layout: an optional photo, four
 * corner texts, a mark and a type label. Text fields with no value are hidden. The top-right tag
 * becomes a deleted or submitted badge according to the bean's flags. Because rows are recycled,
 * each bind first restores the tag's original colour and background, which LocalListHolder
 * captured.
 */
package com.ixderio.agmobile.house.mylocaltask;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.ui.ClickUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 本地调查任务列表适配器
 */

public class MyLocalTaskSurveyListAdapter extends BaseViewListAdapter<ListShowBean> {


    public MyLocalTaskSurveyListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout parameters without
        // adding the view to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_local_data, parent, false);
        return new LocalListHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof LocalListHolder) {
            LocalListHolder holder_ = (LocalListHolder) holder;
            ListShowBean listShowBean = mDatas.get(position);
            // Type 2 rows show no photo at all; every other row shows the image view, with a
            // no-picture icon when the image code is empty.
            if (listShowBean.getType() == 2) {
                ((LocalListHolder) holder).iv.setVisibility(View.GONE);
            } else {
                holder_.iv.setVisibility(View.VISIBLE);
                String attCode = listShowBean.getImg();
                if (TextUtils.isEmpty(attCode)) {
                    // Clearing cancels any Glide load still pending on this recycled view, so a
                    // late result cannot replace the no-picture icon.
                    Glide.with(mContext).clear(holder_.iv);
                    ((LocalListHolder) holder).iv.setImageResource(R.mipmap.common_ic_no_pic);
                } else {
                    // With the disk cache disabled, the image is fetched again rather than read
                    // from Glide's disk cache; the placeholder shows while loading and the fail
                    // icon on error.
                    Glide.with(mContext).load(attCode)
                            .error(R.mipmap.layer_ic_load_fail)
                            .placeholder(R.mipmap.bpm_record_photo_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(holder_.iv);
                }
            }
            noEmptySetText(listShowBean.getLeftDownTv(), holder_.tv_left_down);
            noEmptySetText(listShowBean.getLeftUpTv(), holder_.tv_left_up);
            noEmptySetText(listShowBean.getMarkTv(), holder_.tv_mark_id);
            noEmptySetText(listShowBean.getRightUpTv(), holder_.tv_right_up);
            // Restores the defaults captured when the holder was created, since a recycled row may
            // still carry the white text and badge from a deleted or submitted item.
            holder_.tv_right_up.setTextColor(holder_.rightUpColors);
            holder_.tv_right_up.setBackground(holder_.rightUpBackground);
            // The deleted flag is the string "0"; a null flag counts as not deleted.
            if (listShowBean.getSfsc() != null && listShowBean.getSfsc().equals("0")) {
                holder_.tv_right_up.setTextColor(Color.WHITE);
                holder_.tv_right_up.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_error_round, null));
                noEmptySetText("已删除", holder_.tv_right_up);
                // 已删除的条目点击不做处理
                ClickUtil.bind(holder.itemView, view -> {
                });
            }
            // Checked after the deleted case, so an item that is both deleted and submitted shows
            // the submitted badge and text but keeps the white text colour set above.
            if (TextUtils.equals("1", listShowBean.getIsSubmit())) {
                holder_.tv_right_up.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_round, null));
                noEmptySetText("已提交", holder_.tv_right_up);
            }
            noEmptySetText(listShowBean.getRightDownTv(), holder_.tv_right_down);
            noEmptySetText(listShowBean.getStrtype(), holder_.tv_type);
        }
    }


    /**
     * Visibility is set in both branches because the view may come from a recycled row that hid
     * it.
     */
    private void noEmptySetText(String value, TextView textView) {
        if (StringUtil.isNull(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    public static class LocalListHolder extends BaseViewListAdapter.BaseDataViewHolder {
        private ImageView iv;
        TextView tv_left_up, tv_left_down, tv_right_up, tv_right_down, tv_mark_id, tv_type;
        private ColorStateList rightUpColors;
        private Drawable rightUpBackground;

        LocalListHolder(View contentView) {
            super(contentView);
            iv = (ImageView) contentView.findViewById(R.id.iv_photo);
            tv_left_up = (TextView) contentView.findViewById(R.id.tv_left_up);
            tv_left_down = (TextView) contentView.findViewById(R.id.tv_left_down);
            tv_right_up = (TextView) contentView.findViewById(R.id.tv_right_up);
            // Captured right after lookup, before any bind changes them, so onBindViewHolder can
            // reset the tag to its layout defaults.
            rightUpColors = tv_right_up.getTextColors();
            rightUpBackground = tv_right_up.getBackground();
            tv_right_down = (TextView) contentView.findViewById(R.id.tv_right_down);
            tv_mark_id = (TextView) contentView.findViewById(R.id.tv_mark_id);
            tv_type = (TextView) contentView.findViewById(R.id.tv_type);
        }

    }
}
