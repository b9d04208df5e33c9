/*
 * Shows SampleTaskBean items as five-line rows built from item_sample_task. For each position,
 * onBindViewHolder writes: line one, the task name and a status label; line two, a province, city
 * and district label; line three, the leader and planned date; line four, the actual completion
 * time; line five, the creator and creation time. Region labels come from the AgDictRepository
 * made in the constructor. Dates are millisecond timestamps wrapped in Date and formatted through
 * TimeUtil. Empty values hide their TextView through noEmptySetText.
 */
package com.ixderio.agmobile.house.sample.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.sample.model.SampleTaskBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.util.Date;

public class SampleTaskListAdapter extends BaseViewListAdapter<SampleTaskBean> {
    private User mUser;
    /**
     * Dictionary used to turn province, city and district codes into display labels on line two.
     */
    private AgDictRepository adr;
    private String mUserId;

    public SampleTaskListAdapter(Context mContext) {
        super(mContext);
        adr = new AgDictRepository();
        mUser = LoginManager.getInstance().getCurrentUser();
        // Calls getCurrentUser again and dereferences it. If it returns null, this throws and the
        // adapter cannot be created.
        mUserId = LoginManager.getInstance().getCurrentUser().getUserId();
    }
    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sample_task, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            SampleTaskBean bean = mDatas.get(position);
            noEmptySetText(bean.getTaskName(), viewHolder.tvLine1Left);
            int type = bean.getTaskType();
            String value = bean.getSampPass();
            // Kept only when status is 2 and sampPass is not empty. For example, status 2 with
            // sampPass "1" keeps "通过", while status 2 with sampPass "2" becomes "不通过".
            String label = "通过";
            // The task-type label replaces the result whenever status is not 2 or sampPass is
            // empty. For example, status 1 with type 3 gives "桥梁核查", and any type outside 2 to 10,
            // such as 0 or 1, falls to the final "房屋核查".
            if (bean.getStatus() != 2 || StringUtil.isNull(value)) {
                if (type == 2) {
                    label = "道路核查";
                } else if (type == 3) {
                    label = "桥梁核查";
                } else if (type == 4) {
                    label = "供水核查";
                } else if (type == 5) {
                    label = "排水核查";
                } else if (type == 6) {
                    label = "城镇燃气核查";
                } else if (type == 8) {
                    label = "园林绿化核查";
                }  else if (type == 9) {
                    label = "城市照明核查";
                }  else if (type == 7) {
                    label = "城镇环卫核查";
                } else if (type == 10) {
                    label = "地下设施核查";
                } else {
                    label = "房屋核查";
                }
            } else {
                // Only the value "2" changes the label; any other non-empty sampPass leaves "通过".
                if (StringUtil.isTwoStringEqual(value, "2")) {
                    label = "不通过";
                }
            }
            noEmptySetText(label, viewHolder.tvLine1Right);
            //调试环境不显示 省市
            if(bean.getProvince()!=null&& HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                String province = adr.getProvinceLabelByValue(bean.getProvince());
                if(StringUtil.isNotNull(province)){
                    // Each part carries its own trailing space, and a missing part becomes "", so
                    // no double spaces appear. For example, province "A", no city and district "C"
                    // give "A C".
                    province = province+" ";
                }else{
                    province  = "";
                }

                String city = adr.getCityLabelByValue(bean.getCity());
                if(StringUtil.isNotNull(city)){
                    city = city+" ";
                }else{
                    city  = "";
                }

                String district = adr.getXzqdmLabelByValue(bean.getXzqdm());
                if(StringUtil.isNull(district)){
                    district  = "";
                }

                // When all three lookups come back empty, the joined text is "" and line two is
                // hidden.
                noEmptySetText(province+city+district, viewHolder.tvLine2);
            } else {
                viewHolder.tvLine2.setVisibility(View.GONE);
            }
            // The planned date is always formatted. Line three's date part depends only on whether
            // the formatter returns an empty string.
            String planDate = TimeUtil.getStringTimeYMD(new Date(bean.getPlanDate()));
            String message = "";

            String tvTeamLeader = bean.getLeaderName();
            if (!StringUtil.isNull(tvTeamLeader)) {
                // Three spaces separate the leader part from the planned-date part when both are
                // present.
                message = "任务组长:" + tvTeamLeader + "   ";
            }

            if (!StringUtil.isNull(planDate)) {
                message += "计划完成:" + planDate;
            }

            // Line three is hidden only when neither a leader name nor a formatted planned date
            // was added.
            if (!StringUtil.isNull(message)) {
                viewHolder.tvLine3.setVisibility(View.VISIBLE);
                viewHolder.tvLine3.setText(message);

            } else {
                viewHolder.tvLine3.setVisibility(View.GONE);
            }

            // An actual date of 0 is treated as not finished, and line four is hidden.
            if(bean.getActualDate()!=0) {
                String actualDate = TimeUtil.getStringTimeYMDSFromDate(new Date(bean.getActualDate()));
                viewHolder.tvLine4.setVisibility(View.VISIBLE);
                viewHolder.tvLine4.setText("实际完成:" + actualDate);
            }else{
                viewHolder.tvLine4.setVisibility(View.GONE);
            }

            String date = TimeUtil.getStringTimeYMDSFromDate(new Date(bean.getCreateTime()));
            if (StringUtil.isNotNull(date)) {
                viewHolder.tvLine5.setVisibility(View.VISIBLE);
                viewHolder.tvLine5.setText(bean.getCreateUserName()+"发布于:"+date);
            } else {
                // Without a formatted date, only the creator name and "发布" are shown. Line five is
                // never hidden by this method.
                viewHolder.tvLine5.setText(bean.getCreateUserName()+"发布");
            }
        }
    }

    /**
     * Shows the view with text when StringUtil.isNull(text) is false, and hides it otherwise.
     * Setting VISIBLE explicitly undoes a GONE left by an earlier bind of a recycled row.
     */
    private void noEmptySetText(String text, TextView textView) {
        if (StringUtil.isNull(text)){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Caches the six text lines of one inflated row so binding does not search the view tree
     * again.
     */
    public static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder{
        private TextView tvLine1Left;
        private TextView tvLine1Right;
        private TextView tvLine2;
        private TextView tvLine3;
        private TextView tvLine4;
        private TextView tvLine5;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tvLine1Left = (TextView)itemView.findViewById(R.id.tv_line1_left);
            tvLine1Right = (TextView)itemView.findViewById(R.id.tv_line1_right);
            tvLine2 = (TextView)itemView.findViewById(R.id.tv_line2);
            tvLine3 = (TextView)itemView.findViewById(R.id.tv_line3);
            tvLine4 = (TextView)itemView.findViewById(R.id.tv_line4);
            tvLine5 = (TextView)itemView.findViewById(R.id.tv_line5);
        }
    }
}
