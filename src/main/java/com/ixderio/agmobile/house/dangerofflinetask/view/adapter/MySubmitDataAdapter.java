/*
 * Shows submitted ListShowBean records as photo rows with captions, a status tag and an optional
 * checkbox. Each bind loads the picture with Glide and fills the optional captions. It restyles
 * the upper-right tag from the record's sfsc value: "0" gives a deleted tag on an error
 * background, "2" a restored tag, and any other value leaves the record's own text. Checkboxes
 * appear only in select mode and mirror each record's own isSelected flag. The adapter does not
 * handle taps on them.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MySubmitDataAdapter extends BaseViewListAdapter<ListShowBean> {
    private User mUser = LoginManager.getInstance().getCurrentUser();
    /**
     * Read on each bind, so a change affects rows only as they are next bound.
     */
    private boolean isSelectMode;


    public MySubmitDataAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewListAdapter.BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_my_submit_data, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder myHolder = (ItemViewHolder) holder;

            final ListShowBean record = mDatas.get(position);

            //显示图片
            String img = record.getImg();
            // Type 2 records have no picture, so the image view is hidden and nothing is loaded.
            if (record.getType() == 2) {
                myHolder.iv.setVisibility(View.GONE);
            } else {
                myHolder.iv.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(img)) {
                    // Cancels any pending load on this recycled view, so the no-picture icon
                    // stays.
                    Glide.with(mContext).clear(myHolder.iv);
                    myHolder.iv.setImageResource(R.mipmap.common_ic_no_pic);
                } else {
                    // The image string goes to Glide as it is, with no URL conversion or headers.
                    // Disk caching is skipped.
                    Glide.with(mContext)
                            .load(img)
                            .error(R.mipmap.layer_ic_load_fail)
                            .placeholder(R.mipmap.bpm_record_photo_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
                            .dontAnimate()
                            .into(myHolder.iv);
                }
            }
            noEmptySetText(record.getLeftDownTv(), myHolder.tv_left_down);
            noEmptySetText(record.getLeftUpTv(), myHolder.tv_left_up);
            noEmptySetText(record.getMarkTv(), myHolder.tv_mark_id);
            noEmptySetText(record.getRightUpTv(), myHolder.tv_right_up);
            // The tag's inflated colors and background are restored first. Without this, a reused
            // holder that last showed a deleted record would keep its white-on-error look.
            myHolder.tv_right_up.setTextColor(myHolder.rightUpColors);
            myHolder.tv_right_up.setBackground(myHolder.rightUpBackground);
            // The status text is set after the record's own text, so it replaces it. For a null
            // sfsc or any value other than "0" and "2", the record's text stays.
            if (record.getSfsc() != null && record.getSfsc().equals("0")) {
                myHolder.tv_right_up.setTextColor(Color.WHITE);
                myHolder.tv_right_up.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_error_round, null));
                noEmptySetText("已删除", myHolder.tv_right_up);
            } else if (record.getSfsc() != null && record.getSfsc().equals("2")) {
                noEmptySetText("已恢复", myHolder.tv_right_up);
            }
            noEmptySetText(record.getRightDownTv(), myHolder.tv_right_down);
            noEmptySetText(record.getStrtype(), myHolder.tv_type);

            // With select mode off, the box is hidden and its checked state is left untouched.
            if (isSelectMode) {
                myHolder.cb_check.setVisibility(View.VISIBLE);
                setSelected(record.isSelected(), myHolder.cb_check);
            } else {
                myHolder.cb_check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the view when StringUtil.isNull reports the text as missing; otherwise it shows the
     * text.
     */
    private void noEmptySetText(String str, TextView textView) {
        if (StringUtil.isNull(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }

    private void setSelected(boolean isSelected, AppCompatCheckBox cbCheck) {
        cbCheck.setChecked(isSelected);
    }

    public static class ItemViewHolder extends BaseDataViewHolder {
        private ImageView iv;
        TextView tv_left_up;
        TextView tv_left_down;
        TextView tv_right_up;
        TextView tv_right_down;
        TextView tv_mark_id;
        TextView tv_type;
        AppCompatCheckBox cb_check;
        /**
         * Default text colors and background of the tag as inflated, kept so each bind can reset
         * the tag.
         */
        private ColorStateList rightUpColors;
        private Drawable rightUpBackground;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_photo);
            tv_left_up = itemView.findViewById(R.id.tv_left_up);
            tv_left_down = itemView.findViewById(R.id.tv_left_down);
            tv_right_up = itemView.findViewById(R.id.tv_right_up);
            rightUpColors = tv_right_up.getTextColors();
            rightUpBackground = tv_right_up.getBackground();
            tv_right_down = itemView.findViewById(R.id.tv_right_down);
            tv_mark_id = itemView.findViewById(R.id.tv_mark_id);
            tv_type = itemView.findViewById(R.id.tv_type);
            cb_check = itemView.findViewById(R.id.cb_check);
        }
    }

    /**
     * Does not refresh the list itself.
     */
    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }
}
