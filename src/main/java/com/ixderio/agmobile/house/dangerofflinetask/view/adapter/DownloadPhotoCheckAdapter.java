/*
 * Binds ListShowBean records into photo rows that each carry a checkbox for picking photos to
 * download. Each bind loads the picture through Glide and fills six optional captions. It reads
 * the checked state from the shared BeanCheckManager set for the record's task id, not from the
 * bean itself. Checkbox taps are only passed on to the registered OnItemCheckClickListener. The
 * adapter never changes the selection set, so the box keeps its state only if the listener updates
 * BeanCheckManager and the row is bound again.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.ui.ClickUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.dangerofflinetask.util.BeanCheckManager;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class DownloadPhotoCheckAdapter extends BaseViewListAdapter<ListShowBean> {
    /**
     * Optional; while it is null, checkbox taps are not reported anywhere.
     */
    protected OnItemCheckClickListener mOnItemCheckClickListener;


    public DownloadPhotoCheckAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewListAdapter.BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_download_photo_check, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder myHolder = (ItemViewHolder) holder;
            // The handler is set again on every bind, so a recycled holder reports the position
            // and record it shows now.
            ClickUtil.bind(myHolder.cb_check, view -> {
                if (mOnItemCheckClickListener != null)
                    mOnItemCheckClickListener.onItemCheckClick(view, position, mDatas.get(position));
            });

            final ListShowBean record = mDatas.get(position);

            //显示图片
            String img = record.getImg();
            // Type 2 records have no picture, so the image view is hidden and nothing is loaded.
            if (record.getType() == 2) {
                myHolder.iv.setVisibility(View.GONE);
            } else {
                myHolder.iv.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(img)) {
                    // Clearing cancels any Glide request still aimed at this recycled view, so a
                    // late load cannot overwrite the no-picture icon.
                    Glide.with(mContext).clear(myHolder.iv);
                    myHolder.iv.setImageResource(R.mipmap.common_ic_no_pic);
                } else {
                    // The header set is built empty, and the URL comes from
                    // GlideTokenImageLoader.getImgUrl applied to the stored image value. Disk
                    // caching is skipped, so a picture not in memory is fetched again.
                    LazyHeaders.Builder builder = new LazyHeaders.Builder();
                    LazyHeaders headers = builder.build();
                    GlideUrl glideUrl = new GlideUrl(GlideTokenImageLoader.getImgUrl(img), headers);
                    Glide.with(mContext)
                            .load(glideUrl)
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
            noEmptySetText(record.getRightDownTv(), myHolder.tv_right_down);
            noEmptySetText(record.getStrtype(), myHolder.tv_type);

            // The box is checked only if the record's id is in the set BeanCheckManager keeps
            // under the record's task id. For example, a record with id "a" in task "t" shows
            // checked only while "a" is in the set for "t".
            boolean isSelected = BeanCheckManager.getInstance().getAllBeansByType(record.getTaskid()).contains(record.getId());
            setSelected(isSelected, myHolder.cb_check);
        }
    }

    /**
     * Hides the view when StringUtil.isNull reports the text as missing, so a missing caption
     * collapses instead of keeping old text from a reused holder.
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

    /**
     * Looks up each row view once per inflated layout, so binds reuse the references.
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
        public ImageView iv;
        public TextView tv_left_up;
        TextView tv_left_down;
        TextView tv_right_up;
        TextView tv_right_down;
        TextView tv_mark_id;
        TextView tv_type;
        AppCompatCheckBox cb_check;


        public ItemViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_photo);
            tv_left_up = itemView.findViewById(R.id.tv_left_up);
            tv_left_down = itemView.findViewById(R.id.tv_left_down);
            tv_right_up = itemView.findViewById(R.id.tv_right_up);
            tv_right_down = itemView.findViewById(R.id.tv_right_down);
            tv_mark_id = itemView.findViewById(R.id.tv_mark_id);
            tv_type = itemView.findViewById(R.id.tv_type);
            cb_check = itemView.findViewById(R.id.cb_check);
        }
    }

    public static interface OnItemCheckClickListener {
        void onItemCheckClick(View v, int position, ListShowBean listShowBean);
    }

    public void setOnItemCheckClickListener(OnItemCheckClickListener onItemCheckClickListener) {
        mOnItemCheckClickListener = onItemCheckClickListener;
    }


}
