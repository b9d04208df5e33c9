/*
 * Binds ListShowBean items into item_my_local_data rows. Each row shows an optional photo, text
 * fields that are hidden when empty, and a top-right tag whose text and style switch for deleted
 * or submitted records. Holders are recycled, so LocalListHolder captures the tag's original
 * colour and background once. onBindViewHolder restores them on every bind before the status
 * overrides apply.
 */
package com.ixderio.agmobile.house.danger.mydangerlocaltask;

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

public class MyDangerLocalTaskSurveyListAdapter extends BaseViewListAdapter<ListShowBean> {

    public MyDangerLocalTaskSurveyListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_local_data, parent, false));

    }
    @Override
    public void onBindViewHolder(final BaseDataViewHolder viewHolder, final int position) {
        // The base binding runs first, and the row-specific fields are then set on top of it.
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof LocalListHolder) {
            LocalListHolder holder = (LocalListHolder) viewHolder;
            ListShowBean listShowBean = mDatas.get(position);

            // Rows of type 2 show no photo at all. Every other type shows the image view.
            if (listShowBean.getType() == 2) {
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
                String imgUrl = listShowBean.getImg();
                if (TextUtils.isEmpty(imgUrl)) {
                    // Clearing first cancels any Glide request still pending for this recycled
                    // view, so it cannot later overwrite the no-picture icon.
                    Glide.with(mContext).clear(holder.iv);
                    holder.iv.setImageResource(R.mipmap.common_ic_no_pic);
                } else {
                    // With DiskCacheStrategy.NONE, nothing is written to Glide's disk cache, so
                    // the image is fetched again on later binds. The placeholder shows while
                    // loading and the error icon on failure.
                    Glide.with(mContext)
                            .load(imgUrl)
                            .error(R.mipmap.layer_ic_load_fail)
                            .placeholder(R.mipmap.bpm_record_photo_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(holder.iv);
                }
            }
            //文字不为空时显示，否则直接隐藏
            noEmptySetText(listShowBean.getLeftDownTv(),holder.tv_left_down);
            noEmptySetText(listShowBean.getLeftUpTv(),holder.tv_left_up);
            noEmptySetText(listShowBean.getMarkTv(),holder.tv_mark_id);
            noEmptySetText(listShowBean.getRightUpTv(),holder.tv_right_up);
            // Restores the captured defaults so styling from a previously bound deleted or
            // submitted record does not carry over.
            holder.tv_right_up.setTextColor(holder.rightUpColors);
            holder.tv_right_up.setBackground(holder.rightUpBackground);
            // sfsc "0" marks the record as deleted: white text on the error background, labelled
            // 已删除.
            if (listShowBean.getSfsc()!=null&&listShowBean.getSfsc().equals("0")){//已删除
                holder.tv_right_up.setTextColor(Color.WHITE);
                holder.tv_right_up.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_error_round, null));
                // The row's click is rebound to a handler that does nothing.
                noEmptySetText("已删除",holder.tv_right_up);
                // 已删除的数据点击不做处理
                ClickUtil.bind(viewHolder.itemView, view -> {
                });
            }
            // This check runs after the deleted check, so a record that is both deleted and
            // submitted shows 已提交 on the submitted background but keeps the white text.
            if (TextUtils.equals("1", listShowBean.getIsSubmit())) {
                holder.tv_right_up.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_round, null));
                noEmptySetText("已提交",holder.tv_right_up);
            }

            noEmptySetText(listShowBean.getRightDownTv(),holder.tv_right_down);
            noEmptySetText(listShowBean.getStrtype(),holder.tv_type);
        }
    }

    /**
     * 当实体不为空将其设置到View 中去
     */
    private void noEmptySetText(String content, TextView tvContent) {
        // Any content that StringUtil.isNull treats as empty hides the view, so a blank field
        // takes no room in the row.
        if (StringUtil.isNull(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }
    public static class LocalListHolder extends BaseDataViewHolder{
        private ImageView iv;
        TextView tv_left_up,tv_left_down,tv_right_up,tv_right_down,tv_mark_id,tv_type;
        private ColorStateList rightUpColors;
        private Drawable rightUpBackground;
        LocalListHolder(View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.iv_photo);
            tv_left_up=itemView.findViewById(R.id.tv_left_up);
            tv_left_down=itemView.findViewById(R.id.tv_left_down);
            tv_right_up=itemView.findViewById(R.id.tv_right_up);
            // Read once right after inflation, before any bind restyles the tag, so they hold the
            // layout's own colour and background.
            rightUpColors=tv_right_up.getTextColors();
            rightUpBackground=tv_right_up.getBackground();
            tv_right_down=itemView.findViewById(R.id.tv_right_down);
            tv_mark_id=itemView.findViewById(R.id.tv_mark_id);
            tv_type=itemView.findViewById(R.id.tv_type);
        }
    }
}
