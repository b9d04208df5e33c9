/*
 * Binds MyTaskBean records to item_my_local_task rows. Each row shows the task name, a type label
 * chosen from the numeric task type, a region line built from dictionary labels, the planned and
 * actual completion dates, and the creator with the creation time. Lines with empty text are
 * hidden through noEmptySetText, so the row shrinks to the fields it has. LocalTaskHolder looks up
 * the row's views once when the row is created, so binding only fills them.
 */
package com.ixderio.agmobile.house.danger.mydangerlocaltask;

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

public class MyDangerLocalTaskAdapter extends BaseViewListAdapter<MyTaskBean> {
    /**
     * Dictionary lookup that turns the stored province, city and xzqdm codes into display labels.
     */
    private AgDictRepository adr = new AgDictRepository();

    public MyDangerLocalTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, final int dataType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_local_task, parent, false);
        return new LocalTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, final int position) {
        // The base class binds first; the task fields below are filled only for LocalTaskHolder
        // rows.
        super.onBindViewHolder(holder, position);
        if (holder instanceof LocalTaskHolder) {
            LocalTaskHolder localTaskHolder = (LocalTaskHolder) holder;
            MyTaskBean myTaskBean = mDatas.get(position);
            noEmptySetText(myTaskBean.getTaskName(), localTaskHolder.tvLine1Left);
            // The house survey label is the default for type 1 and for any value other than 2, 3
            // or 4. For example, type 3 replaces it with the bridge survey label.
            String taskType = "房屋调查";
            switch (myTaskBean.getTaskType()) {
                case 2:
                    taskType = "道路调查";
                    break;
                case 3:
                    taskType = "桥梁调查";
                    break;
                case 4:
                    taskType = "供水调查";
                    break;
                default:
                    break;
            }
            noEmptySetText(taskType, localTaskHolder.tvLine1Right);

            // The region line is built only when a province value is present. Otherwise tvLine2 is
            // hidden.
            if (myTaskBean.getProvince() != null) {
                String province = adr.getProvinceLabelByValue(myTaskBean.getProvince());
                // A present part gets a trailing space as a separator and a missing part becomes
                // empty. With a province and an area but no city, the line reads "province area"
                // with a single space.
                province = StringUtil.isNotNull(province) ? province + " " : "";
                String city = adr.getCityLabelByValue(myTaskBean.getCity());
                city = StringUtil.isNotNull(city) ? city + " " : "";
                String xzqdmLabel = adr.getXzqdmLabelByValue(myTaskBean.getXzqdm());
                String area = StringUtil.isNull(xzqdmLabel) ? "" : xzqdmLabel;
                String location = province + city + area;
                String areas = location;
                // If every lookup comes back empty, the joined string is empty and noEmptySetText
                // hides the line.
                noEmptySetText(areas, localTaskHolder.tvLine2);
            } else {
                localTaskHolder.tvLine2.setVisibility(View.GONE);
            }

            // The Date constructor reads planDate as epoch milliseconds; the actual and creation
            // dates below are read the same way.
            String planStr = TimeUtil.getStringTimeYMD(new Date(myTaskBean.getPlanDate()));
            if (StringUtil.isNotNull(planStr)) {
                localTaskHolder.tvLine3.setVisibility(View.VISIBLE);
                localTaskHolder.tvLine3.setText("计划完成:" + planStr);
            } else {
                localTaskHolder.tvLine3.setVisibility(View.GONE);
            }
            if (myTaskBean.getActualDate() != 0) {
                String actualStr = TimeUtil.getStringTimeYMDSFromDate(new Date(myTaskBean.getActualDate()));
                localTaskHolder.tvLine4.setVisibility(View.VISIBLE);
                localTaskHolder.tvLine4.setText("实际完成:" + actualStr);
            } else {
                localTaskHolder.tvLine4.setVisibility(View.GONE);
            }
            String createTime = TimeUtil.getStringTimeYMDSFromDate(new Date(myTaskBean.getCreateTime()));
            if (StringUtil.isNotNull(createTime)) {
                localTaskHolder.tvLine5.setVisibility(View.VISIBLE);
                localTaskHolder.tvLine5.setText(myTaskBean.getCreateUserName() + "发布于:" + createTime);
            } else {
                // If the creation time formats to empty, only the creator name and the published
                // suffix are shown, with no time.
                localTaskHolder.tvLine5.setText(myTaskBean.getCreateUserName() + "发布");
            }


        }
    }

    /**
     * Sets visibility in both branches, so a view left hidden by an earlier bind is shown again
     * when this record has text.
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
     * Holds the row's views, each looked up once by id when the row is created.
     */
    public static class LocalTaskHolder extends BaseDataViewHolder {
        private View viewDividerTop;
        private TextView tvLine1Left;
        private TextView tvLine1Right;
        private TextView tvLine2;
        private TextView tvLine3;
        private TextView tvLine4;
        private TextView tvLine5;

        public LocalTaskHolder(View view) {
            super(view);
            viewDividerTop = view.findViewById(R.id.view_divider_top);
            tvLine1Left = (TextView)view.findViewById(R.id.tv_line1_left);
            tvLine1Right = (TextView)view.findViewById(R.id.tv_line1_right);
            tvLine2 = (TextView)view.findViewById(R.id.tv_line2);
            tvLine3 = (TextView)view.findViewById(R.id.tv_line3);
            tvLine4 = (TextView)view.findViewById(R.id.tv_line4);
            tvLine5 = (TextView)view.findViewById(R.id.tv_line5);
        }
    }
}
