/*
 * Turns a list of ListShowBean rows into item_my_submit_data cards. onCreateViewHolder inflates a
 * card and wraps it in an ItemViewHolder, which looks up the views once and records tv_right_up's
 * text colours and background from the layout. onBindViewHolder then fills the photo, the text
 * labels and the checkbox from mDatas. It restores the recorded right-up styling before the sfsc
 * check, so a recycled card does not keep another row's deleted styling. isSelectMode, set through
 * setSelectMode, decides whether any card shows its checkbox when it is next bound.
 */
package com.ixderio.agmobile.house.task.view.adapter;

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

    /**
     * When true, each bound card shows its checkbox, checked from bean.isSelected(). The setter
     * only stores the flag, so cards already on screen change only once they are bound again.
     */
    private boolean isSelectMode;

    /**
     * Read once in the constructor, so it stays the user who was current when the adapter was
     * built.
     */
    private User mUser;

    public MySubmitDataAdapter(Context context) {
        super(context);
        mUser = LoginManager.getInstance().getCurrentUser();
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list adds the returned card to parent itself; passing
        // true would attach it at once and return parent instead.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_submit_data, parent,false);
        return new MySubmitDataAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Any other holder type gets only the base class binding from the line above.
        if (holder instanceof MySubmitDataAdapter.ItemViewHolder) {
           MySubmitDataAdapter.ItemViewHolder itemHolder = (MySubmitDataAdapter.ItemViewHolder) holder;
            ListShowBean bean = mDatas.get(position);
            //根据类型来进行传入图片，
            if (bean.getType()==2){
                // Type 2 skips Glide entirely, so the hidden ImageView keeps whatever a recycled
                // card last showed in it.
                itemHolder.iv.setVisibility(View.GONE);
            }else {
                itemHolder.iv.setVisibility(View.VISIBLE);
               String img=bean.getImg();
                if (TextUtils.isEmpty(img)){
                    // Clearing first cancels any Glide request still pending on this recycled
                    // ImageView, which could otherwise finish later and replace the no-picture
                    // icon.
                    Glide.with(mContext).clear(itemHolder.iv);
                    itemHolder.iv.setImageResource(R.mipmap.common_ic_no_pic);
                }else {
                    // Disk caching is off, so each bind loads img from its source again.
                    // dontAnimate stops a fade on reused cards, and the error icon replaces the
                    // placeholder if the load fails.
                    Glide.with(mContext)
                            .load(img)
                            .error(R.mipmap.layer_ic_load_fail)
                            .placeholder(R.mipmap.bpm_record_photo_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(itemHolder.iv);
                }
            }
            // Each label is hidden when its value is empty, so a card shows only the fields its
            // bean carries.
            noEmptySetText(bean.getLeftDownTv(), itemHolder.tv_left_down);
            noEmptySetText(bean.getLeftUpTv(), itemHolder.tv_left_up);
            noEmptySetText(bean.getMarkTv(), itemHolder.tv_mark_id);
            noEmptySetText(bean.getRightUpTv(), itemHolder.tv_right_up);
            // Reset to the layout's own look captured in the holder, because this holder may last
            // have bound an sfsc "0" row with white text on the error background.
            itemHolder.tv_right_up.setTextColor(itemHolder.rightUpColors);
            itemHolder.tv_right_up.setBackground(itemHolder.rightUpBackground);
            // Only the "0" branch changes the colour and background. Any other sfsc value,
            // including null, keeps the layout's own.
            if (bean.getSfsc()!=null && bean.getSfsc().equals("0")){
                itemHolder.tv_right_up.setTextColor(Color.WHITE);
                itemHolder.tv_right_up.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_error_round,null));
                // This label overrides rightUpTv even when it was empty. For example, rightUpTv
                // null hides the view a few lines above, then sfsc "0" makes it visible again
                // showing this text.
                noEmptySetText("已删除",itemHolder.tv_right_up );
            }else if (bean.getSfsc()!=null && bean.getSfsc().equals("2")){
                // Only the text is swapped here; colour and background stay as just restored.
                noEmptySetText("已恢复",itemHolder.tv_right_up );
            }
            noEmptySetText(bean.getRightDownTv(), itemHolder.tv_right_down);
            noEmptySetText(bean.getStrtype(), itemHolder.tv_type);

            if (isSelectMode){
                itemHolder.cb_check.setVisibility(View.VISIBLE);
                // Only bean to view: checking the box on screen does not write back to bean here.
                setSelected(bean.isSelected(),itemHolder.cb_check);
            }else {
                itemHolder.cb_check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 非空处理
     * @param content
     * @param textView
     */
   private void noEmptySetText(String content ,TextView textView){
       // The else branch sets the view VISIBLE again because a recycled holder may have hidden it
       // for an earlier row.
       if (StringUtil.isNull(content)){
           textView.setVisibility(View.GONE);
       }else {
           textView.setVisibility(View.VISIBLE);
           textView.setText(content);
       }
   }

    private void setSelected(boolean data, AppCompatCheckBox cb_check) {
        cb_check.setChecked(data);
    }


    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }


    /**
     * ViewHolder
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
        TextView tv_left_up;
        TextView tv_left_down;
        TextView tv_right_up;
        TextView tv_right_down;
        TextView tv_mark_id;
        TextView tv_type;
        private ImageView iv;
        AppCompatCheckBox cb_check;
        /**
         * Captured in the constructor before any bind changes tv_right_up, so it holds the
         * layout's defaults that onBindViewHolder restores.
         */
        private ColorStateList rightUpColors;
        private Drawable rightUpBackground;

        public ItemViewHolder(View view) {
            super(view);
            iv=  view.findViewById(R.id.iv_photo);
            tv_left_up = (TextView) view.findViewById(R.id.tv_left_up);
            tv_left_down = (TextView) view.findViewById(R.id.tv_left_down);
            tv_right_up = (TextView) view.findViewById(R.id.tv_right_up);
            rightUpColors = tv_right_up.getTextColors();
            rightUpBackground = tv_right_up.getBackground();
            tv_right_down=view.findViewById(R.id.tv_right_down);
            tv_mark_id=view.findViewById(R.id.tv_mark_id);
            tv_type=view.findViewById(R.id.tv_type);
            cb_check=view.findViewById(R.id.cb_check);
        }
    }
}
