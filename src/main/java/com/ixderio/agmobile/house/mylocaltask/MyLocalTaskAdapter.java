/*
 * Binds task beans into rows of up to five text lines: the name and survey type, region labels
 * looked up from the dictionary, then the planned, actual and creation dates. Each line is hidden
 * when its value is empty, so rows collapse instead of showing blanks. The holder finds the row
 * views once when a row is inflated, so each bind only sets text and visibility.
 */
package com.ixderio.agmobile.house.mylocaltask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.util.Date;

public class MyLocalTaskAdapter extends BaseViewListAdapter<MyTaskBean> {


    /**
     * Dictionary lookup that turns the stored province, city and region codes into display labels.
     */
    private AgDictRepository adr = new AgDictRepository();

    public MyLocalTaskAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_local_task, parent, false);
        return new MyLocalTaskAdapter.LocalTaskHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only holders made by this adapter get task fields; any other holder keeps just the base
        // binding.
        if (holder instanceof MyLocalTaskAdapter.LocalTaskHolder) {
            MyLocalTaskAdapter.LocalTaskHolder localTaskHolder = (MyLocalTaskAdapter.LocalTaskHolder) holder;
            MyTaskBean data = mDatas.get(position);
            noEmptySetText(data.getTaskName(), localTaskHolder.tvLine1Left);
            // Type 1 and any unrecognised code fall back to house survey; for example, type 3
            // shows bridge survey and type 7 still shows house survey.
            String taskType = "房屋调查";
            if (data.getTaskType() == 2)
                taskType = "道路调查";
            else if (data.getTaskType() == 3)
                taskType = "桥梁调查";
            else if (data.getTaskType() == 4)
                taskType = "供水调查";
            noEmptySetText(taskType, localTaskHolder.tvLine1Right);
            // The province alone decides whether the second line appears; city and region are
            // looked up only then. Province and city get a trailing space only when found, so
            // missing parts leave no double spaces, and if all three are empty the line is hidden.
            if (data.getProvince() != null) {
                String province = adr.getProvinceLabelByValue(data.getProvince());
                province = StringUtil.isNotNull(province) ? province + " " : "";
                String city = adr.getCityLabelByValue(data.getCity());
                city = StringUtil.isNotNull(city) ? city + " " : "";
                String xzqdm = adr.getXzqdmLabelByValue(data.getXzqdm());
                if (StringUtil.isNull(xzqdm))
                    xzqdm = "";
                noEmptySetText(province + city + xzqdm, localTaskHolder.tvLine2);
            } else {
                // Rows are recycled, so the line is hidden explicitly rather than left showing an
                // earlier row's region.
                localTaskHolder.tvLine2.setVisibility(View.GONE);
            }
            // The plan date has no zero check, unlike the actual date below; its line is hidden
            // only when the formatted text is empty.
            String planDate = TimeUtil.getStringTimeYMD(new Date(data.getPlanDate()));
            if (StringUtil.isNotNull(planDate)) {
                localTaskHolder.tvLine3.setVisibility(View.VISIBLE);
                localTaskHolder.tvLine3.setText("计划完成:" + planDate);
            } else {
                localTaskHolder.tvLine3.setVisibility(View.GONE);
            }
            // A zero actual date is treated as absent and its line hidden; otherwise the date is
            // shown with its time.
            if (data.getActualDate() != 0) {
                String actualTime = TimeUtil.getStringTimeYMDSFromDate(new Date(data.getActualDate()));
                localTaskHolder.tvLine4.setVisibility(View.VISIBLE);
                localTaskHolder.tvLine4.setText("实际完成:" + actualTime);

            } else {
                localTaskHolder.tvLine4.setVisibility(View.GONE);
            }
            String createTime = TimeUtil.getStringTimeYMDSFromDate(new Date(data.getCreateTime()));
            if (StringUtil.isNotNull(createTime)) {
                localTaskHolder.tvLine5.setVisibility(View.VISIBLE);
                localTaskHolder.tvLine5.setText(data.getCreateUserName() + "发布于:" + createTime);
            } else {
                // When the creation time formats to empty, the publisher line stays with just the
                // name and no time.
                localTaskHolder.tvLine5.setText(data.getCreateUserName() + "发布");
            }
        }
    }

    /**
     * Visibility is set in both branches because rows are recycled, so a line hidden for one task
     * must be shown again for the next.
     */
    private void noEmptySetText(String text, TextView textView) {
        if (StringUtil.isNull(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Caches the row's views once per inflated row so each bind only updates them.
     */
    public static class LocalTaskHolder extends BaseDataViewHolder {

        private View viewDividerTop;

        private TextView tvLine1Left; //第一行左边
        private TextView tvLine1Right; //第一行右边
        private TextView tvLine2; //第二行
        private TextView tvLine3; //第三行
        private TextView tvLine4; //第四行
        private TextView tvLine5; //第五行

        public LocalTaskHolder(View itemView) {
            super(itemView);

            viewDividerTop = itemView.findViewById(R.id.view_divider_top);
            tvLine1Left = itemView.findViewById(R.id.tv_line1_left);
            tvLine1Right = itemView.findViewById(R.id.tv_line1_right);
            tvLine2 = itemView.findViewById(R.id.tv_line2);
            tvLine3 = itemView.findViewById(R.id.tv_line3);
            tvLine4 = itemView.findViewById(R.id.tv_line4);
            tvLine5 = itemView.findViewById(R.id.tv_line5);
        }
    }
}
