/*
 * Binds each ListShowBean to an item_my_local_data row: a thumbnail plus six text slots for the
 * two left lines, the two right lines, the mark and the type label. The base adapter supplies
 * mDatas and mContext. onCreateViewHolder builds a LocalListHolder that caches the views, and
 * onBindViewHolder fills them, hiding any text slot whose value StringUtil.isNull rejects.
 */
package com.ixderio.agmobile.house.mylocal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListAdapter;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class MyLocalListAdapter  extends BaseViewListAdapter<ListShowBean> {

    public MyLocalListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_local_data, parent, false);
        return new LocalListHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof LocalListHolder) {
            LocalListHolder vHolder = (LocalListHolder) holder;
            ListShowBean showBean = mDatas.get(position);
            String img = showBean.getImg();
            // With no image, cancel any Glide load still bound to this recycled view first.
            // Otherwise that load could finish later and replace the no-picture icon.
            if (TextUtils.isEmpty(img)) {
                Glide.with(mContext).clear(vHolder.iv);
                vHolder.iv.setImageResource(R.mipmap.common_ic_no_pic);
            } else {
                // GlideTokenImageLoader turns the path into a full URL, which is wrapped with an
                // empty header set. The disk cache is switched off, so each bind fetches again
                // unless Glide's memory cache holds the image. A default photo shows meanwhile and
                // a failure icon shows on error.
                LazyHeaders headers = new LazyHeaders.Builder().build();
                GlideUrl cacheUrl = new GlideUrl(GlideTokenImageLoader.getImgUrl(img), headers);
                Glide.with(mContext).load(cacheUrl).error(R.mipmap.layer_ic_load_fail)
                        .placeholder(R.mipmap.bpm_record_photo_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(vHolder.iv);
            }
            noEmptySetText(showBean.getLeftDownTv(),vHolder.tv_left_down);
            noEmptySetText( showBean.getLeftUpTv(),vHolder.tv_left_up);
            noEmptySetText( showBean.getMarkTv(),vHolder.tv_mark_id);

            noEmptySetText(  showBean.getRightUpTv(),vHolder.tv_right_up);
            noEmptySetText(  showBean.getRightDownTv(),vHolder.tv_right_down);
            noEmptySetText(  showBean.getStrtype(),vHolder.tv_type);



        }
    }

    /**
     * Shows the text only when StringUtil.isNull rejects it not; otherwise it hides the view with
     * GONE so the row collapses. It sets VISIBLE again because a recycled row may have been hidden
     * on an earlier bind.
     */
    private void noEmptySetText(String text,TextView textView){
        if(StringUtil.isNull(text)){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Looks up the row's image and six text views once per created row, so binding needs no
     * findViewById.
     */
    public static class LocalListHolder extends BaseDataViewHolder {

        private ImageView iv;
        TextView tv_left_up;
        TextView tv_left_down;
        TextView tv_right_up;
        TextView tv_right_down;
        TextView tv_mark_id;
        TextView tv_type;

        LocalListHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_left_up = (TextView) itemView.findViewById(R.id.tv_left_up);
            tv_left_down = (TextView) itemView.findViewById(R.id.tv_left_down);

            tv_right_up = (TextView) itemView.findViewById(R.id.tv_right_up);
            tv_right_down = (TextView) itemView.findViewById(R.id.tv_right_down);
            tv_mark_id = (TextView) itemView.findViewById(R.id.tv_mark_id);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);

        }
    }

}
