/*
 * Binds each DangerListBean row into the item_danger_pc_list layout for the review list. The bind
 * fills an inspection-number line, an owner line, a review-status line, a remark block and an area
 * line. The status line's wording depends on the constructor's checkType, the bean's status fields
 * and the static UserConstant.orgRank. The area line is built from dictionary lookups and cached
 * per bean id in mCodeMap, which lasts as long as the adapter. noEmptySetText sets a labelled
 * value or hides the view, so every optional view is reset on each bind of a recycled row.
 */
package com.ixderio.agmobile.house.danger.view.countercheck;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * 风险点复查适配器
 *
 */

public class CounterCheckListAdapter extends BaseViewListAdapter<DangerListBean> {
    /**
     * Maps bean id to its composed area label. An entry is added the first time a row with a
     * province is bound outside DEV, so later binds of the same id skip the five dictionary
     * lookups. No shown code removes entries, so a label stays as it was first computed for that
     * id.
     */
    private Map<String, String> mCodeMap = new HashMap<>();
    private boolean isSelectMode;
    private int fcStatus;
    private int checkType = -1;
    /**
     * Turns the bean's province, city, xzqdm, town and village codes into display labels for
     * tv_mark_id.
     */
    private AgDictRepository adr;
    private User mUser;
    /**
     * The status argument is stored but not read in the bind. checkType picks the status pair
     * shown: 0 is self-check review, 1 is daily review, and any other value hides tv_left_down.
     */
    public CounterCheckListAdapter(Context context, int status, int checkType) {
        super(context);
        this.fcStatus = status;
        this.checkType = checkType;
        mUser = LoginManager.getInstance().getCurrentUser();
        adr = new AgDictRepository();
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_danger_pc_list, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Only ItemViewHolder rows are filled here; any other holder keeps only what the base bind
        // set.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DangerListBean bean = mDatas.get(position);

            // 排查编号
            noEmptySetText("排查编号：", bean.getYhfwbh(), itemViewHolder.tv_left_up);

            // 产权人
            noEmptySetText("产权人：",bean.getCqr(), itemViewHolder.tv_type);

            // Status "0" shows returned wording and "1" shows passed wording. orgRank "2" switches
            // the 复查 wording to 核查. A null or other status hides tv_left_down.
            noEmptySetText("", null, itemViewHolder.tv_left_down);
            // Worked case: checkType 0, zlfcfuyStatus "1", orgRank not "2", zlfcJjStatus "1" gives
            // "复查通过 " then " 已审核", shown as "复查通过  已审核". The appends run only after noEmptySetText
            // has set text and made the view visible.
            if (checkType == 0) {//自查复查
                if (bean.getZlfcfuyStatus() != null && bean.getZlfcfuyStatus().equals("0")) {
                    // 整改责任分散户复查状态
                    if (UserConstant.orgRank.equals("2"))
                        noEmptySetText("", "核查退回 ", itemViewHolder.tv_left_down);
                    else
                        noEmptySetText("", "复查退回 ", itemViewHolder.tv_left_down);

                    // 整改责任分散户复查打基状态
                    if (bean.getZlfcJjStatus() != null && bean.getZlfcJjStatus().equals("0"))
                        itemViewHolder.tv_left_down.append(" 待审核");
                    else if (bean.getZlfcJjStatus() != null && bean.getZlfcJjStatus().equals("1"))
                        itemViewHolder.tv_left_down.append(" 已审核");
                } else if (bean.getZlfcfuyStatus() != null && bean.getZlfcfuyStatus().equals("1")){
                    // 整改责任分散户复查状态
                    if (UserConstant.orgRank.equals("2"))
                        noEmptySetText("","核查通过 ",itemViewHolder.tv_left_down);
                    else {
                        noEmptySetText("","复查通过 ",itemViewHolder.tv_left_down);
                    }

                    // 整改责任分散户复查打基状态
                    if (bean.getZlfcJjStatus() != null && bean.getZlfcJjStatus().equals("0"))
                        itemViewHolder.tv_left_down.append("待审核");
                    else if (bean.getZlfcJjStatus() != null && bean.getZlfcJjStatus().equals("1"))
                        itemViewHolder.tv_left_down.append(" 已审核");
                }
            } else if (checkType == 1) { //日常复查
                // Same pattern on the daily-review fields. For example, status "0", orgRank "2"
                // and JjStatus "0" give "核查退回 待审核". A null JjStatus, or any value other than "0"
                // or "1", leaves only the first part.
                if (bean.getRhfcfcyStatus() != null && bean.getRhfcfcyStatus().equals("0")) {
                    // 日常复查状态
                    if (UserConstant.orgRank.equals("2"))
                        noEmptySetText("", "核查退回 ", itemViewHolder.tv_left_down);
                    else
                        noEmptySetText("", "复查退回 ", itemViewHolder.tv_left_down);

                    // 日常复查打基状态
                    if (bean.getRhfcJjStatus() != null && bean.getRhfcJjStatus().equals("0"))
                        itemViewHolder.tv_left_down.append("待审核");
                    else if (bean.getRhfcJjStatus() != null && bean.getRhfcJjStatus().equals("1"))
                        itemViewHolder.tv_left_down.append("已审核");
                } else if (bean.getRhfcfcyStatus() != null && bean.getRhfcfcyStatus().equals("1")){
                    // 日常复查状态
                    if (UserConstant.orgRank.equals("2"))
                        noEmptySetText("", "核查通过  ", itemViewHolder.tv_left_down);
                    else {
                        noEmptySetText("", "复查通过  ", itemViewHolder.tv_left_down);
                    }


                    // 日常复查打基状态
                    if (bean.getRhfcJjStatus() != null && bean.getRhfcJjStatus().equals("0"))
                        itemViewHolder.tv_left_down.append("待审核");
                    else if (bean.getRhfcJjStatus() != null && bean.getRhfcJjStatus().equals("1"))
                        itemViewHolder.tv_left_down.append("已审核");
                }
            }

            // Only the exact string "1" shows the remark block. A null or any other value sets
            // GONE explicitly, so a recycled row does not keep an earlier row's visibility.
            if (bean.getAqcpCode() != null && bean.getAqcpCode().equals("1")){
                itemViewHolder.zdyh_remark_rl.setVisibility(View.VISIBLE);
            }
            else {
                itemViewHolder.zdyh_remark_rl.setVisibility(View.GONE);
            }

            // Cache hit: the stored label is reused without dictionary lookups. An empty cached
            // label still hides the view through noEmptySetText.
            if (mCodeMap.containsKey(bean.getId()) && mCodeMap.get(bean.getId()) != null) {
                noEmptySetText("", mCodeMap.get(bean.getId()), itemViewHolder.tv_mark_id);
            }else {
                // When province is null or the environment is DEV, tv_mark_id is hidden, so a
                // recycled row does not show its old text.
                noEmptySetText("", null, itemViewHolder.tv_mark_id);
                if (bean.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                    String province = adr.getProvinceLabelByValue(bean.getProvince());
                    // Province and city get a trailing space only when present, while xzqdm, town
                    // and village are joined with no separator. For example, labels A, B, C,
                    // missing town and D give "A B CD".
                    province = StringUtil.isNotNull(province) ? province + " " : "";
                    String city = adr.getCityLabelByValue(bean.getCity());
                    city = StringUtil.isNotNull(city) ? city + " " : "";
                    String xzqdm = adr.getXzqdmLabelByValue(bean.getXzqdm());
                    xzqdm = StringUtil.isNull(xzqdm) ? "" : xzqdm;
                    String town = adr.getTownLabelByValue(bean.getTown());
                    town = StringUtil.isNull(town) ? "" : town;
                    String village = adr.getVillageLabelByValue(bean.getVillage());
                    village = StringUtil.isNull(village) ? "" : village;
                    // The label is cached before it is shown, so the next bind of this id takes
                    // the cache branch even when the composed label is empty.
                    mCodeMap.put(bean.getId(), province + city + xzqdm + town + village);
                    noEmptySetText("", province + city + xzqdm + town + village, itemViewHolder.tv_mark_id);
                }
            }
        }
    }


    /**
     * Looks up every view in the row once at creation, so binding doesn't search the layout by id
     * on each scroll.
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
        private View viewDividerTop;
        private ImageView imageView;
        private TextView tv_left_up;
        private TextView tv_right_up;
        private TextView tv_type;
        private TextView tv_left_down;
        private TextView tv_right_down;
        private TextView tv_mark_id;
        private RelativeLayout zdyh_remark_rl;

        public ItemViewHolder(View view) {
            super(view);

            viewDividerTop = view.findViewById(R.id.view_divider_top);
            imageView = (ImageView) view.findViewById(R.id.iv_photo);
            tv_left_up = (TextView)view.findViewById(R.id.tv_left_up);
            tv_right_up = (TextView)view.findViewById(R.id.tv_right_up);
            tv_type = (TextView)view.findViewById(R.id.tv_type);
            tv_left_down = (TextView)view.findViewById(R.id.tv_left_down);
            tv_right_down = (TextView)view.findViewById(R.id.tv_right_down);
            tv_mark_id = (TextView)view.findViewById(R.id.tv_mark_id);
            zdyh_remark_rl = (RelativeLayout) view.findViewById(R.id.zdyh_remark_rl);
        }
    }

    /**
     * Hides the view when origin is null or empty per StringUtil.isNull; otherwise it shows label
     * plus value. Callers pass a null origin as a plain "hide" before deciding whether to fill a
     * view.
     */
    private void noEmptySetText(String labelString, String origin, TextView targetTextView) {
        if (StringUtil.isNull(origin)) {
            targetTextView.setVisibility(View.GONE);
        } else {
            targetTextView.setVisibility(View.VISIBLE);
            targetTextView.setText(labelString + origin);
        }
    }

    private void setSelected(boolean selected, AppCompatCheckBox select) {
        select.setChecked(selected);
    }

    /**
     * Stores the multi-select flag; the list fragment follows each call with a data refresh.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }
}
