/*
 * Binds ListShowBean items into a photo list where several rows can be checked at once. Each row
 * shows a Glide-loaded image (hidden for type 2), up to six text labels, and a checkbox. The
 * checkbox's checked state is read on every bind from BeanCheckManager: the set of ids stored for
 * the bean's task id must contain the bean's id. Checkbox clicks are only forwarded, with position
 * and bean, to the OnItemCheckClickListener set from outside. The adapter never writes to
 * BeanCheckManager itself, so the listener's owner must update it and refresh for the box to stay
 * checked after rebinding.
 */
package com.ixderio.agmobile.house.task.view.adapter;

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
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.task.util.BeanCheckManager;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

/**
 * 图片下载的multiChoice的adapter
 */
public class DownloadPhotoCheckAdapter extends BaseViewListAdapter<ListShowBean> {

    /**
     * Receives checkbox clicks; while it is null, clicks are ignored.
     */
    protected OnItemCheckClickListener mOnItemCheckClickListener;

    public DownloadPhotoCheckAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_download_photo_check, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The click handler is re-registered on every bind, so a recycled holder reports the
            // position it is bound to now; the bean is read from mDatas when the click happens.
            ClickUtil.bind(itemHolder.cb_check, (view) -> {
                if (this.mOnItemCheckClickListener != null) {
                    this.mOnItemCheckClickListener.onItemCheckClick(view, position, mDatas.get(position));
                }
            });
            ListShowBean bean = mDatas.get(position);
            if (bean.getType() == 2) {
                //type为2时不显示图片
                itemHolder.iv.setVisibility(View.GONE);
            } else {
                itemHolder.iv.setVisibility(View.VISIBLE);
                String img = bean.getImg();
                // Clearing the Glide request first stops an earlier load for this recycled
                // ImageView from finishing over the no-picture image.
                if (TextUtils.isEmpty(img)) {
                    Glide.with(mContext).clear(itemHolder.iv);
                    itemHolder.iv.setImageResource(R.mipmap.common_ic_no_pic);
                } else {
                    // The URL comes from GlideTokenImageLoader.getImgUrl and is sent with an empty
                    // header set. DiskCacheStrategy.NONE keeps nothing on disk, so a row that was
                    // scrolled away fetches its image again. dontAnimate stops the placeholder
                    // from cross-fading on recycled rows.
                    GlideUrl gu = new GlideUrl(GlideTokenImageLoader.getImgUrl(img), new LazyHeaders.Builder().build());
                    Glide.with(mContext)
                            .load(gu)
                            .error(R.mipmap.layer_ic_load_fail)
                            .placeholder(R.mipmap.bpm_record_photo_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//添加缓存策略
                            .dontAnimate()//去除动画
                            .into(itemHolder.iv);
                }
            }
            noEmptySetText(bean.getLeftDownTv(), itemHolder.tv_left_down);
            noEmptySetText(bean.getLeftUpTv(), itemHolder.tv_left_up);
            noEmptySetText(bean.getMarkTv(), itemHolder.tv_mark_id);
            noEmptySetText(bean.getRightUpTv(), itemHolder.tv_right_up);
            noEmptySetText(bean.getRightDownTv(), itemHolder.tv_right_down);
            noEmptySetText(bean.getStrtype(), itemHolder.tv_type);
            // The checked state must be set on every bind, since recycled holders keep the state
            // of the row they showed before.
            setSelected(BeanCheckManager.getInstance().getAllBeansByType(bean.getTaskid()).contains(bean.getId()), itemHolder.cb_check);
        }
    }

    /**
     * Hides the label when StringUtil.isNull accepts the text, so rows without a value leave no
     * empty gap; otherwise it shows the label and sets the text.
     */
    private void noEmptySetText(String s, TextView view) {
        if (StringUtil.isNull(s)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(s);
        }
    }

    private void setSelected(boolean isSelect, AppCompatCheckBox cb_select) {
        cb_select.setChecked(isSelect);
    }


    /**
     * Looks up the row's views once per inflated layout, so binding does no findViewById calls.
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

        public ItemViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv_photo);
            tv_left_up = (TextView) view.findViewById(R.id.tv_left_up);
            tv_left_down = (TextView) view.findViewById(R.id.tv_left_down);
            tv_right_up = (TextView) view.findViewById(R.id.tv_right_up);
            tv_right_down = (TextView) view.findViewById(R.id.tv_right_down);
            tv_mark_id = (TextView) view.findViewById(R.id.tv_mark_id);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            cb_check = (AppCompatCheckBox) view.findViewById(R.id.cb_check);
        }
    }

    /**
     * 设置checkbox的点击事件监听
     *
     * @param onItemCheckClickListener 接口回调
     */
    public void setOnItemCheckClickListener(OnItemCheckClickListener onItemCheckClickListener) {
        this.mOnItemCheckClickListener = onItemCheckClickListener;
    }

    /**
     * Callback for checkbox clicks; deciding what the click means for the selection is left to the
     * implementer.
     */
    public interface OnItemCheckClickListener {
        void onItemCheckClick(View view, int position, ListShowBean bean);
    }
}
