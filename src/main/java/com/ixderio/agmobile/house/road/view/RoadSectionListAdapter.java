package com.ixderio.agmobile.house.road.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListAdapter;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;

/**
 * Shows one road section per row: its start and end names and its length.
 */
public class RoadSectionListAdapter extends BaseViewListAdapter<RoadSectionInfoBean> {
    public RoadSectionListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_roadsection_list, parent, false);
        return new RoadSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof RoadSectionViewHolder) {
            RoadSectionInfoBean section = mDatas.get(position);
            RoadSectionViewHolder mHolder = (RoadSectionViewHolder) holder;
            String start = section.getStartParam() == null ? "" : section.getStartParam().getAddr();
            String end = section.getEndParam() == null ? "" : section.getEndParam().getAddr();
            mHolder.tv_name.setText((start == null ? "" : start) + " - " + (end == null ? "" : end));
            mHolder.tv_length.setText(section.getSectionLength() == null ? "" : section.getSectionLength() + "km");
        }
    }

    class RoadSectionViewHolder extends BaseDataViewHolder {

        TextView tv_name;
        TextView tv_length;

        public RoadSectionViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_length = (TextView) itemView.findViewById(R.id.tv_length);
        }
    }
}
