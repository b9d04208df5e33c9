/*
 * Binds RoadSectionInfoBean items from the base adapter's mDatas into the facility list row
 * layout. onCreateViewHolder inflates a row into a SectionViewHolder, and onBindViewHolder fills
 * it after the base class has bound the row.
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
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shows one road section per row: its first photo, main or side road, start and end address, and
 * its length.
 */
public class RoadSectionListAdapter extends BaseViewListAdapter<RoadSectionInfoBean> {

    public RoadSectionListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_facilitielist, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        // The base binding runs first; holders of any other type get only that base binding.
        super.onBindViewHolder(holder, position);
        if (holder instanceof SectionViewHolder) {
            RoadSectionInfoBean section = mDatas.get(position);
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;

            String url = null;
            // The first photo's thumb path is used, or its full path when the thumb path is empty.
            if (!ListUtil.isEmpty(section.getPhotos())) {
                FileBean fileBean = section.getPhotos().get(0);
                url = !TextUtils.isEmpty(fileBean.getThumbPath()) ? fileBean.getThumbPath() : fileBean.getPath();
            }
            // With no usable URL the image view is hidden, so a recycled row does not show a stale
            // picture.
            if (!TextUtils.isEmpty(url)) {
                sectionHolder.iv_photo.setVisibility(View.VISIBLE);
                // Disk caching is off, so an image no longer held in memory is fetched from its
                // source again on each bind.
                Glide.with(mContext)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(sectionHolder.iv_photo);
            } else {
                sectionHolder.iv_photo.setVisibility(View.GONE);
            }

            // isMain "2" is a side road; anything else is the main road.
            sectionHolder.tv_type.setText("2".equals(section.getIsMain()) ? "辅路" : "主路");
            // A null param or a null address becomes empty text; for example, start "A" with no
            // end param shows "A — ".
            String start = section.getStartParam() == null ? "" : section.getStartParam().getAddr();
            String end = section.getEndParam() == null ? "" : section.getEndParam().getAddr();
            sectionHolder.tv_addr.setText((start == null ? "" : start) + " — " + (end == null ? "" : end));
            // Shown as stored with 公里 appended, so "1.5" reads "1.5公里"; null or empty shows
            // nothing.
            sectionHolder.tv_length.setText(TextUtils.isEmpty(section.getSectionLength()) ? "" : section.getSectionLength() + "公里");
        }
    }

    class SectionViewHolder extends BaseDataViewHolder {

        ImageView iv_photo;
        TextView tv_type, tv_addr, tv_length;

        public SectionViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            // The row layout's tv_name and tv_right_up views carry the address and the length.
            tv_addr = (TextView) itemView.findViewById(R.id.tv_name);
            tv_length = (TextView) itemView.findViewById(R.id.tv_right_up);
        }
    }
}
