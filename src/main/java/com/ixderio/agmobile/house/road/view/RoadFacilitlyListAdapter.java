/*
 * Binds each facility item to a row: a Glide thumbnail from the first photo (thumbnail path
 * preferred, then full path, else a placeholder), the facility type from the item's info map, and
 * the address of its end parameter. Every field is set on every bind, with empty text or a cleared
 * image when data is missing, so reused rows never keep values from a previous item.
 */
package com.ixderio.agmobile.house.road.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListAdapter;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RoadFacilitlyListAdapter extends BaseViewListAdapter<RoadFacilitlyBean> {
    public RoadFacilitlyListAdapter(Context context) {
        super(context);
    }

    public RoadFacilitlyListAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Although named header, this is the row layout; it is inflated without attaching so the
        // list can attach it itself.
        View header = mInflater.inflate(R.layout.item_facilitielist, parent, false);
        return new FacilitieListViewHolder(header);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof FacilitieListViewHolder) {
            RoadFacilitlyBean mBaseList = mDatas.get(position);
            FacilitieListViewHolder mHolder = (FacilitieListViewHolder) holder;
            String url = null;
            if (!ListUtil.isEmpty(mBaseList.getPhotoList())) {
                FileBean fileBean = mBaseList.getPhotoList().get(0);

                if (!TextUtils.isEmpty(fileBean.getThumbPath())) {
                    url = fileBean.getThumbPath();
                } else if (!TextUtils.isEmpty(fileBean.getPath())) {
                    url = fileBean.getPath();
                }

                if (url != null) {
                    Glide.with(mContext)
                            .load(url)
                            .error(R.mipmap.layer_ic_load_fail)
                            .placeholder(R.mipmap.bpm_record_photo_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(mHolder.iv_photo);
                } else {
                    // Clearing stops any load still pending for the reused view before the
                    // placeholder is set; without it an older request could later overwrite the
                    // placeholder.
                    Glide.with(mContext).clear(mHolder.iv_photo);
                    mHolder.iv_photo.setImageResource(R.mipmap.bga_pp_ic_holder_light);
                }
            } else {
                Glide.with(mContext).clear(mHolder.iv_photo);
                mHolder.iv_photo.setImageResource(R.mipmap.bga_pp_ic_holder_light);
            }


            // getFacilitieInfo is read without a null check, so every item must carry an info map;
            // only the "facilityType" key may be missing.
            if (mBaseList.getFacilitieInfo().get("facilityType") != null) {
                mHolder.tv_type.setText(mBaseList.getFacilitieInfo().get("facilityType"));
            } else {
                mHolder.tv_type.setText("");
            }

            if (mBaseList.getEndParam() != null) {
                mHolder.tv_addr.setText((mBaseList.getEndParam().getAddr()));
            } else {
                mHolder.tv_addr.setText("");
            }

            String status = mBaseList.getFacilitieInfo().get("status");
            // A status of "1" gives "调查中" and anything else gives "已调查", but the view is hidden
            // straight after, so the text never shows.
            mHolder.tv_right_up.setText(StringUtil.isTwoStringEqual(status,"1")?"调查中":"已调查");
            mHolder.tv_right_up.setVisibility(View.GONE);
        }
    }

    class FacilitieListViewHolder extends BaseDataViewHolder {

        ImageView iv_photo;
        TextView tv_addr,tv_type;
        TextView tv_right_up;

        public FacilitieListViewHolder(View itemView) {
            super(itemView);

            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            // The address is written into the view whose id is tv_name.
            tv_addr = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_right_up = (TextView) itemView.findViewById(R.id.tv_right_up);
        }
    }
}
