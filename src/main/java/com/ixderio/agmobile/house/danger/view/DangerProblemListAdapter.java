/*
 * Builds one list row for each item in a danger-check list. onBindViewHolder reads an item from
 * mDatas by position and fills the holder's views from its fields. Dictionary lookups turn region
 * codes into labels. The user's org rank decides whether the row shows the region or the street
 * address. When an item's isShowDetailInfo is set, a details panel shows the return details, or a
 * loading view while those details are still null. noEmptySetText is the shared helper: it hides
 * any view whose text is empty, so a row's layout shrinks to the fields it actually has.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter over DangerListBean rows. Views are bound again on every bind, so each branch below sets
 * visibility both ways to undo what a recycled holder showed for an earlier item.
 */
public class DangerProblemListAdapter extends BaseViewListAdapter<DangerListBean> {
    private boolean isSelectMode;
    private User mUser;
    private int pcStatus;
    private Map<String, String> mCodeMap = new HashMap<>();

    private AgDictRepository adr;

    /**
     * The current user is read once, here, so the adapter keeps that user for its whole life.
     * status is stored as given.
     */
    public DangerProblemListAdapter(Context context, int status) {
        super(context);
        this.pcStatus = status;
        mUser = LoginManager.getInstance().getCurrentUser();
        adr = new AgDictRepository();
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_danger_problem_list and its views are looked up once in
        // ItemViewHolder.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_danger_problem_list, null, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewListAdapter.BaseDataViewHolder holder, int position) {
        // The base class binds first; the code below only handles rows built by this adapter's
        // ItemViewHolder.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            DangerListBean fw = mDatas.get(position);
            noEmptySetText("排查编号：", fw.getYhfwbh(), viewHolder.tv_left_up);

            // Owner, address and return reason are shown only when the item has a province and the
            // app is not in the DEV environment; otherwise the else branch hides all three.
            if (fw.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                // Province and city get a trailing space only when found, so a missing label adds
                // no stray space. County, town and village are joined with no separator.
                String province = adr.getProvinceLabelByValue(fw.getProvince());
                if (StringUtil.isNotNull(province))
                    province += " ";
                else province = "";

                String city = adr.getCityLabelByValue(fw.getCity());
                if (StringUtil.isNotNull(city))
                    city += " ";
                else city = "";

                String county = adr.getXzqdmLabelByValue(fw.getXzqdm());
                if (StringUtil.isNull(county)) county = "";

                String town = adr.getTownLabelByValue(fw.getTown());
                if (StringUtil.isNull(town)) town = "";

                String village = adr.getVillageLabelByValue(fw.getVillage());
                if (StringUtil.isNull(village)) village = "";

                noEmptySetText("", fw.getCqr(), viewHolder.tv_cqr);
                // org ranks 3 and 4 see the administrative region instead of the address
                if ("4".equals(UserConstant.orgRank) || "3".equals(UserConstant.orgRank)) {
                    String address = province + city + county + town + village;
                    noEmptySetText("", address, viewHolder.tv_address);
                } else {
                    String address = fw.getAddress();
                    noEmptySetText("", address, viewHolder.tv_address);
                }
                String wtqdCode = fw.getWtqd();
                String wtqd = null;
                // Codes 1 to 4 each map to a fixed return-level label. An empty or unknown code
                // leaves wtqd null, so noEmptySetText hides the view.
                if (!TextUtils.isEmpty(wtqdCode)) {
                    switch (wtqdCode) {
                        case "1":
                            wtqd = "乡镇退回";
                            break;
                        case "2":
                            wtqd = "区县退回";
                            break;
                        case "3":
                            wtqd = "市级退回";
                            break;
                        case "4":
                            wtqd = "省级退回";
                            break;
                    }
                }
                noEmptySetText("", wtqd, viewHolder.tv_back_reason);
            } else {
                viewHolder.tv_cqr.setVisibility(View.GONE);
                viewHolder.tv_address.setVisibility(View.GONE);
                viewHolder.tv_back_reason.setVisibility(View.GONE);
            }

            // The status tag's background and colour are set on every bind, even though the tag is
            // hidden below.
            viewHolder.tv_right_up.setBackground(ResourcesCompat.getDrawable(mContext.getResources(),
                    R.drawable.backgroud_tag_round, null));
            viewHolder.tv_right_up.setTextColor(Color.parseColor("#F9C071"));

            // Finds the first build-type entry whose value matches the item's type and writes its
            // label, but the type view then ends up hidden.
            if (StringUtil.isNotEmpty(fw.getFwlb())) {
                for (DictItem item : LocalDictConfig.getBuildTypeCityForDanger()) {
                    if (StringUtil.isTwoStringEqual(item.getValue(), fw.getFwlb())) {
                        noEmptySetText("房屋类别：", item.getLabel(), viewHolder.tv_type);
                        viewHolder.tv_type.setVisibility(View.GONE);
                        break;
                    }
                }
            }
            // Status 2, 1 and any other value each give their own tag text. The tag is then set to
            // GONE, so the text is never shown.
            Integer status = fw.getStatus();
            if (status == 2) {
                noEmptySetText("已", "调查", viewHolder.tv_right_up);
            } else if (status == 1) {
                noEmptySetText("调查", "中", viewHolder.tv_right_up);
            } else {
                noEmptySetText("未", "调查", viewHolder.tv_right_up);
            }
            viewHolder.tv_right_up.setVisibility(View.GONE);

            // An expanded item shows the details panel once its problem info has loaded, and the
            // loading view until then.
            if (fw.isShowDetailInfo()) {
                if (fw.getDangerProblemInfo() != null) {
                    viewHolder.ll_extra_msg.setVisibility(View.VISIBLE);
                    viewHolder.loading.setVisibility(View.GONE);

                    String wtqdCode = fw.getWtqd();
                    String problemSource = "";
                    // Unlike the return-reason line above, an unknown code here shows a failure
                    // label, and an empty code shows an empty source.
                    if (!TextUtils.isEmpty(wtqdCode)) {
                        switch (wtqdCode) {
                            case "1":
                                problemSource = "乡镇退回";
                                break;
                            case "2":
                                problemSource = "区县退回";
                                break;
                            case "3":
                                problemSource = "市级退回";
                                break;
                            case "4":
                                problemSource = "省级退回";
                                break;
                            default:
                                problemSource = "获取失败";
                                break;
                        }
                    }
                    viewHolder.tv_problem_source.setText("存疑数据来源: " + problemSource);
                    viewHolder.tv_problem_back_people.setText("退回人: " + fw.getDangerProblemInfo().getUserName());
                    String OperateTime = fw.getDangerProblemInfo().getOperateTime();
                    String time = "";
                    try {
                        // OperateTime is read as epoch milliseconds and formatted in the device's
                        // time zone. If it does not parse, the exception is printed and time stays
                        // empty, so the line shows only its prefix.
                        long timestamp = Long.valueOf(OperateTime);
                        Date d = new Date(timestamp);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        time = sdf.format(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewHolder.tv_problem_back_time.setText("退回时间: " + time);
                    viewHolder.tv_problem_back_descrip.setText("退回原因: " + fw.getDangerProblemInfo().getOperateDesc());
                } else {
                    viewHolder.ll_extra_msg.setVisibility(View.GONE);
                    viewHolder.loading.setVisibility(View.VISIBLE);
                }
                // Selected state follows the expanded flag, so the row's selector can style open
                // rows.
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.ll_extra_msg.setVisibility(View.GONE);
                viewHolder.loading.setVisibility(View.GONE);
                viewHolder.itemView.setSelected(false);
            }

            // The marker view is shown only for the exact value "1"; null or any other value hides
            // it.
            if ("1".equals(fw.getSfzdaqyh()))
                viewHolder.danger_verydanger.setVisibility(View.VISIBLE);
            else
                viewHolder.danger_verydanger.setVisibility(View.GONE);

            // Disk caching is off, so the photo is loaded again on every bind. A null path shows
            // the default photo.
            if (fw.getZmFilePath() != null) {
                Glide.with(mContext)
                        .load(fw.getZmFilePath())
                        .error(R.mipmap.layer_ic_load_fail)
                        .placeholder(R.mipmap.bpm_record_photo_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(viewHolder.imageView);
            } else {
                // Clearing first cancels any load still pending on this recycled view, so a late
                // result for an earlier item cannot replace the default photo.
                Glide.with(mContext).clear(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.mipmap.bpm_record_photo_default);
            }
        }
    }

    /**
     * Prepends preStr only when text is present. When StringUtil.isNull reports text as empty, the
     * view is hidden and keeps its old text.
     */
    private void noEmptySetText(String preStr, String text, TextView textView) {
        if (StringUtil.isNull(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(preStr + text);
        }
    }

    private void setSelected(boolean isSelected, AppCompatCheckBox checkBox) {
        checkBox.setChecked(isSelected);
    }

    /**
     * Only stores the flag; the binding code does not read it.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }

    /**
     * Both arguments are ignored; every call refreshes the whole list through the base class's
     * newNotifyDataSetChanged.
     */
    public void notifyDataSetChanged(int firstIndex, DangerListBean fw) {
        newNotifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once when the row is created, so binding does not search
     * the view tree again.
     */
    public static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
        private View viewDividerTop;
        private TextView tv_left_up;
        private TextView tv_right_up;
        private TextView tv_left_down;
        private TextView tv_right_down;
        private ImageView imageView;

        private TextView tv_type;

        private TextView tv_mark_id;
        private TextView tv_back_reason;
        private TextView tv_cqr;

        private TextView tv_address;


        private View ll_extra_msg;
        private TextView tv_problem_source;
        private TextView tv_problem_back_people;
        private TextView tv_problem_back_time;
        private TextView tv_problem_back_descrip;
        private View loading;
        private View danger_verydanger;

        public ItemViewHolder(View view) {
            super(view);
            viewDividerTop = view.findViewById(R.id.view_divider_top);
            imageView = (ImageView) view.findViewById(R.id.iv_photo);
            tv_left_up = (TextView) view.findViewById(R.id.tv_left_up);
            tv_right_up = (TextView) view.findViewById(R.id.tv_right_up);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_left_down = (TextView) view.findViewById(R.id.tv_left_down);
            tv_right_down = (TextView) view.findViewById(R.id.tv_right_down);

            tv_mark_id = (TextView) view.findViewById(R.id.tv_mark_id);
            tv_back_reason = (TextView) view.findViewById(R.id.tv_back_reason);
            tv_cqr = (TextView) view.findViewById(R.id.tv_cqr);
            tv_address = (TextView) view.findViewById(R.id.tv_address);

            // ll_extra_msg and loading are the two states of the expanded area: onBindViewHolder
            // shows at most one of them at a time.
            ll_extra_msg = view.findViewById(R.id.ll_extra_msg);
            tv_problem_source = (TextView) view.findViewById(R.id.problem_source);
            tv_problem_back_people = (TextView) view.findViewById(R.id.problem_back_people);
            tv_problem_back_time = (TextView) view.findViewById(R.id.problem_back_time);
            tv_problem_back_descrip = (TextView) view.findViewById(R.id.problem_back_descrip);

            loading = view.findViewById(R.id.problem_loading);

            // Marker shown only for items whose sfzdaqyh is "1".
            danger_verydanger = view.findViewById(R.id.danger_verydanger);
        }
    }

}
