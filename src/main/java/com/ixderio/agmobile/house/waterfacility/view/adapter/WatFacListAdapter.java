/*
 * Binds each WatFacListBean in the adapter's mDatas list to an item_my_task row. The row shows a
 * name, a status tag, an optional region line built from dictionary labels, a survey time, a
 * facility number and, in select mode, a checkbox. onCreateViewHolder inflates the row and
 * ItemViewHolder caches its views. onBindViewHolder then fills them and resets style and
 * visibility on every call, because holders are reused. The tag text is decided in a fixed order
 * in which later checks overwrite earlier ones, and setSelectMode only stores a flag that the next
 * bind reads.
 */
package com.ixderio.agmobile.house.waterfacility.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.util.Date;

public class WatFacListAdapter extends BaseViewListAdapter<WatFacListBean> {

    /**
     * Current user, read once from LoginManager when the adapter is built, so a later login change
     * is not seen through this field.
     */
    private User mUser;

    private boolean isSelectMode;

    /**
     * One dictionary lookup shared by all rows, used to turn the province, city and xzqdm codes
     * into display labels.
     */
    private AgDictRepository adr;

    public WatFacListAdapter(Context context) {
        super(context);
        mUser = LoginManager.getInstance().getCurrentUser();
        adr = new AgDictRepository();
    }

    @Override
    public BaseViewListAdapter.BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params but is not added to
        // the parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_task, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewListAdapter.BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            WatFacListBean bean = mDatas.get(position);
            noEmptySetText(bean.getSsmc(), itemHolder.tvLine1Left);
            // The default tag style is applied on every bind because a reused holder may still
            // carry the white-on-error look set for a deleted row.
            itemHolder.tvLine1Right.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_round, null));
            itemHolder.tvLine1Right.setTextColor(Color.parseColor("#F9C071"));
            // Tag text is set in order: status, then usfl, then isSubmit, and each later match
            // overwrites the text only. Example: status 2, usfl 0 and isSubmit "1" give 已调查, then
            // 已删除 with white text on the error background, and finally 已提交, which keeps that
            // white-on-error style.
            if (bean.getStatus() == 2) {
                noEmptySetText("已调查", itemHolder.tvLine1Right);
            } else {
                noEmptySetText("调查中", itemHolder.tvLine1Right);
            }

            if (bean.getUsfl() == 0) {
                //已删除
                noEmptySetText("已删除", itemHolder.tvLine1Right);
                itemHolder.tvLine1Right.setTextColor(Color.WHITE);
                itemHolder.tvLine1Right.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_error_round, null));
            } else if (bean.getUsfl() == 2) {
                noEmptySetText("已恢复", itemHolder.tvLine1Right);
            }
            // The region line is skipped in DEV. It is filled only when all three dictionary
            // labels resolve to non-empty text; otherwise tvLine2 is hidden.
            itemHolder.tvLine2.setVisibility(View.GONE);
            if (bean.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                String province = StringUtil.getNotNullString(adr.getProvinceLabelByValue(bean.getProvince()), "");
                String city = StringUtil.getNotNullString(adr.getCityLabelByValue(bean.getCity()), "");
                String county = StringUtil.getNotNullString(adr.getXzqdmLabelByValue(bean.getXzqdm()), "");
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
                    noEmptySetText(province + " " + city + " " + county, itemHolder.tvLine2);
                }
            }
            if (TextUtils.equals("1", bean.getIsSubmit())) {
                noEmptySetText("已提交", itemHolder.tvLine1Right);
            }

            // An empty string goes through noEmptySetText, so whether tvLine21 and tvLine5 are
            // hidden follows what StringUtil.isNull reports for that value.
            noEmptySetText("", itemHolder.tvLine21);
            // dcsj is read as epoch milliseconds; if it is not a number, or is null, parseLong
            // throws and the raw value is shown instead, e.g. "abc" gives 调查时间：abc and null gives
            // 调查时间：null.
            try {
                noEmptySetText("调查时间：" + TimeUtil.getStringTimeYMD(new Date(Long.parseLong(bean.getDcsj()))), itemHolder.tvLine3);
            } catch (Exception e) {
                noEmptySetText("调查时间：" + bean.getDcsj(), itemHolder.tvLine3);
            }
            // Uses ssbh, or bh when ssbh is null or empty; for example, ssbh "" with bh "B1" shows
            // 设施编号：B1.
            noEmptySetText("设施编号：" + (TextUtils.isEmpty(bean.getSsbh()) ? bean.getBh() : bean.getSsbh()), itemHolder.tvLine4);
            noEmptySetText("", itemHolder.tvLine5);

            // The checkbox mirrors the bean's selected flag; outside select mode it is only
            // hidden, and the flag is left as it was.
            if (isSelectMode) {
                itemHolder.cb_check.setVisibility(View.VISIBLE);
                setSelected(bean.isSelected(), itemHolder.cb_check);
            } else {
                itemHolder.cb_check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the view when StringUtil.isNull reports the text as null, otherwise makes it visible
     * again, which undoes a hide left over from an earlier bind of the same holder.
     */
    private void noEmptySetText(String str, TextView tv) {
        if (StringUtil.isNull(str)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);
        }
    }

    /**
     * Only stores the flag; rows already on screen keep their old checkbox visibility until they
     * are bound again.
     */
    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
    }

    private void setSelected(boolean cecked, AppCompatCheckBox checkBox) {
        checkBox.setChecked(cecked);
    }

    /**
     * Looks up each row view once per inflated layout; the enclosing adapter reads its private
     * fields directly, which Java allows for a nested class.
     */
    public static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
        private View viewDividerTop;
        private TextView tvLine1Left;
        private TextView tvLine1Right;
        private TextView tvLine2;
        private TextView tvLine21;
        private TextView tvLine3;
        private TextView tvLine4;
        private TextView tvLine5;
        private AppCompatCheckBox cb_check;

        public ItemViewHolder(View view) {
            super(view);
            viewDividerTop = view.findViewById(R.id.view_divider_top);
            tvLine1Left = (TextView) view.findViewById(R.id.tv_line1_left);
            tvLine1Right = (TextView) view.findViewById(R.id.tv_line1_right);
            tvLine2 = (TextView) view.findViewById(R.id.tv_line2);
            tvLine21 = (TextView) view.findViewById(R.id.tv_line21);
            tvLine3 = (TextView) view.findViewById(R.id.tv_line3);
            tvLine4 = (TextView) view.findViewById(R.id.tv_line4);
            tvLine5 = (TextView) view.findViewById(R.id.tv_line5);
            cb_check = (AppCompatCheckBox) view.findViewById(R.id.cb_check);
        }
    }

}
