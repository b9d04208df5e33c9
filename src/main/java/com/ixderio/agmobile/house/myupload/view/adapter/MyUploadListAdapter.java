/*
 * Binds ListShowBean records to rows inflated from item_my_house, and each ItemViewHolder looks up
 * its photo and six text views once. On bind the base adapter binds first. Then a type 2 bean
 * hides the photo, while other types load the image through Glide, or show a no-picture icon when
 * the path is empty. Each text field shows only when its string is non-empty, so missing values
 * collapse their view.
 */
package com.ixderio.agmobile.house.myupload.view.adapter;

import android.content.Context;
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
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class MyUploadListAdapter extends BaseViewListAdapter<ListShowBean>{

	/**
	 * Read once, at construction, from the login manager's current user.
	 */
	private User mUser = LoginManager.getInstance().getCurrentUser();

	public MyUploadListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_house, parent, false);
		return new ItemViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(BaseDataViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder vh = ((ItemViewHolder) holder);
			ListShowBean bean = mDatas.get(position);
			// GONE rather than INVISIBLE, so type 2 rows give up the photo's space in the layout.
			if (bean.getType() == 2) {
				vh.iv.setVisibility(View.GONE);
			} else {
				vh.iv.setVisibility(View.VISIBLE);
				String imgDir = bean.getImg();
				if (TextUtils.isEmpty(imgDir)) {
					// Clearing cancels any Glide request still pending on this recycled view, so a
					// late image from an earlier row cannot replace the fallback icon.
					Glide.with(mContext).clear(vh.iv);
					vh.iv.setImageResource(R.mipmap.common_ic_no_pic);
				} else {
					LazyHeaders headers = new LazyHeaders.Builder().build();
					GlideUrl gUrl = new GlideUrl(GlideTokenImageLoader.getImgUrl(imgDir), headers);
					// With disk caching off, the image is fetched again on each bind unless Glide
					// still holds it in memory.
					Glide.with(mContext)
							.load(gUrl)
							.error(R.mipmap.layer_ic_load_fail)
							.placeholder(R.mipmap.bpm_record_photo_default)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.dontAnimate()
							.into(vh.iv);
				}
			}

			noEmptySetText(bean.getLeftDownTv(), vh.tv_left_down);
			noEmptySetText(bean.getLeftUpTv(), vh.tv_left_up);
			noEmptySetText(bean.getMarkTv(), vh.tv_mark_id);
			noEmptySetText(bean.getRightUpTv(), vh.tv_right_up);
			noEmptySetText(bean.getRightDownTv(), vh.tv_right_down);
			noEmptySetText(bean.getStrtype(), vh.tv_type);
		}
	}

	/**
	 * Rows are recycled, so both branches set visibility; a view hidden for one bean would
	 * otherwise stay hidden for the next.
	 */
	private void noEmptySetText(String s, TextView view) {
		if (StringUtil.isNull(s)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(s);
		}
	}

	public static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
		private ImageView iv;
		TextView tv_left_up;
		TextView tv_left_down;
		TextView tv_right_up;
		TextView tv_right_down;
		TextView tv_mark_id;
		TextView tv_type;

		public ItemViewHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.iv_photo);
			tv_left_up = itemView.findViewById(R.id.tv_left_up);
			tv_left_down = itemView.findViewById(R.id.tv_left_down);
			tv_right_up = itemView.findViewById(R.id.tv_right_up);
			tv_right_down = itemView.findViewById(R.id.tv_right_down);
			tv_mark_id = itemView.findViewById(R.id.tv_mark_id);
			tv_type = itemView.findViewById(R.id.tv_type);
		}
	}
}
