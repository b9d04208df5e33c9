/*
 * Binds danger-survey records to rows of item_danger_list, and the pcStatus passed to the
 * constructor decides how much of each row is filled. With pcStatus 0 a row shows only the house
 * number. Any other value adds the survey number, a region label and the building category. Values
 * 1 and 2 also add the owner summary, the photo and the address, and 1 adds the signing status.
 * Region labels come from AgDictRepository lookups and are cached per record id in mCodeMap, so
 * later binds of the same record reuse the text.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

public class DbListAdapter extends BaseViewListAdapter<DangerListBean> {

    private boolean isSelectMode;
    private User mUser;
    private int pcStatus;
    /**
     * Maps record id to its region label. Entries are written only by the dictionary-lookup branch
     * and are never removed, so a label built once is shown for that id on every later bind.
     */
    private Map<String, String> mCodeMap = new HashMap<>();

    private AgDictRepository adr;

    /**
     * pcStatus is fixed for the adapter's lifetime, and the current user is read once, here.
     */
    public DbListAdapter(Context context, int pcStatus) {
        super(context);
        this.pcStatus = pcStatus;
        mUser = LoginManager.getInstance().getCurrentUser();
        adr = new AgDictRepository();
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_danger_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Only right decides visibility: when StringUtil.isNull(right) holds the view is hidden
     * whatever left is, so ("房屋编号：", null) gives a GONE view rather than a bare prefix.
     */
    private void noEmptySetText(String left, String right, TextView textView) {
        if (StringUtil.isNull(right)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(left + right);
        }
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DangerListBean bean = mDatas.get(position);
            // The pcStatus 0 path returns right after setting the house number, so none of the
            // steps below run for it.
            if (pcStatus == 0) {
                Integer status = bean.getStatus();
                if (status == 2) {
                    noEmptySetText("已", "调查", itemViewHolder.tv_right_up);
                } else if (status == 1) {
                    noEmptySetText("调查", "中", itemViewHolder.tv_right_up);
                } else {
                    noEmptySetText("未", "调查", itemViewHolder.tv_right_up);
                }
                itemViewHolder.tv_right_up.setVisibility(View.GONE);
                noEmptySetText("房屋编号：", bean.getFwbh(), itemViewHolder.tv_left_up);
                return;
            }
            noEmptySetText("排查编号：", bean.getYhfwbh(), itemViewHolder.tv_left_up);
            // A cached label is used first, which skips the five dictionary lookups below.
            if (mCodeMap.containsKey(bean.getId()) && mCodeMap.get(bean.getId()) != null) {
                noEmptySetText("", mCodeMap.get(bean.getId()), itemViewHolder.tv_mark_id);
            } else if (bean.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV){
                String province = adr.getProvinceLabelByValue(bean.getProvince());
                // Province and city each get a trailing space, while the lower levels are joined
                // directly. Labels P, C, X, T, V give "P C XTV", and a level whose lookup comes
                // back empty is simply left out.
                province = StringUtil.isNotNull(province) ? province + " " : "";

                String city = adr.getCityLabelByValue(bean.getCity());
                city = StringUtil.isNotNull(city) ? city + " " : "";


                String xzqdm = adr.getXzqdmLabelByValue(bean.getXzqdm());
                xzqdm = StringUtil.isNull(xzqdm) ? "" : xzqdm;

                String town = adr.getTownLabelByValue(bean.getTown());
                town = StringUtil.isNull(town) ? "" : town;

                String village = adr.getVillageLabelByValue(bean.getVillage());
                village = StringUtil.isNull(village) ? "" : village;

                // The concatenation is never null, so the null check on read only matters for ids
                // that were never stored.
                mCodeMap.put(bean.getId(), province + city + xzqdm + town + village);
                noEmptySetText("", province + city + xzqdm + town + village, itemViewHolder.tv_mark_id);
            } else {
                itemViewHolder.tv_mark_id.setVisibility(View.GONE);
            }
            // The tag background and colour are set on every bind because recycled rows reuse the
            // same view.
            itemViewHolder.tv_right_up.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_round, null));
            itemViewHolder.tv_right_up.setTextColor(Color.parseColor("#F9C071"));
            if (StringUtil.isNotEmpty(bean.getFwlb())) {
                // Scans the local building-type dictionary and stops at the first item whose value
                // equals the record's fwlb. If nothing matches, tv_type is not touched.
                for (DictItem typeBean : LocalDictConfig.getBuildTypeCityForDanger()) {
                    if (StringUtil.isTwoStringEqual(typeBean.getValue(), bean.getFwlb())) {
                        noEmptySetText("房屋类别：", typeBean.getLabel(), itemViewHolder.tv_type);
                        itemViewHolder.tv_type.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            Integer status = bean.getStatus();
            if (status == 2) {
                noEmptySetText("已", "调查", itemViewHolder.tv_right_up);
            } else if (status == 1) {
                noEmptySetText("调查", "中", itemViewHolder.tv_right_up);
            } else {
                noEmptySetText("未", "调查", itemViewHolder.tv_right_up);
            }

            itemViewHolder.tv_right_up.setVisibility(View.GONE);

            // Only 1 and 2 have a case. Other non-zero values finish with the common fields above.
            switch (pcStatus) {
                case 1:
                case 2:
                    String owner = "";
                    if (bean.getCqr() == null) {
                        owner = "无";
                    } else {
                        String[] cqrs;
                        // cqr is a comma-separated owner list. "A,B,C" splits into three parts and
                        // gives "A等3户", while "A" gives "A". Java's split drops trailing empty
                        // strings, so "" gives [""] (length 1) and "," gives an empty array; both
                        // end up as "无".
                        cqrs = bean.getCqr().split(",");
                        if (cqrs.length == 1) {
                            if (cqrs[0].equals("")) {
                                owner = "无";
                            } else {
                                owner = cqrs[0];
                            }
                        } else if (cqrs.length > 1) {
                            owner = cqrs[0] + "等" + cqrs.length + "户";
                        } else {
                            owner = "无";
                        }
                    }

                    noEmptySetText("产权人/使用人 ", owner, itemViewHolder.tv_left_down);

                    // Maps the qzStatus code to a signing-progress text, with null treated the
                    // same as "1". Codes outside "1" to "7" set no text.
                    if (pcStatus == 1) {
                        itemViewHolder.tv_type.setVisibility(View.VISIBLE);
                        if (bean.getQzStatus() == null || bean.getQzStatus().equals("1")) {
                            noEmptySetText("", "填报员1未签字确认", itemViewHolder.tv_type);
                        } else if (bean.getQzStatus().equals("2")) {
                            noEmptySetText("", "填报员1已签字确认", itemViewHolder.tv_type);
                        } else if (bean.getQzStatus().equals("3")) {
                            noEmptySetText("", "填报员2已签字确认", itemViewHolder.tv_type);
                        } else if (bean.getQzStatus().equals("4")) {
                            noEmptySetText("", "专业技术人员不通过", itemViewHolder.tv_type);
                        } else if (bean.getQzStatus().equals("5")) {
                            noEmptySetText("", "专业技术人员通过", itemViewHolder.tv_type);
                        } else if (bean.getQzStatus().equals("6")) {
                            noEmptySetText("", "村(社区)主要负责人不通过", itemViewHolder.tv_type);
                        } else if (bean.getQzStatus().equals("7")) {
                            noEmptySetText("", "村(社区)主要负责人通过", itemViewHolder.tv_type);
                        }
                    }


                    if (bean.getZmFilePath() != null) {
                        // Disk caching is off, so the image is fetched again on every bind. A null
                        // path shows the default photo.
                        Glide.with(mContext)
                                .load(bean.getZmFilePath())
                                .error(R.mipmap.layer_ic_load_fail)
                                .placeholder(R.mipmap.bpm_record_photo_default)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate()
                                .into(itemViewHolder.imageView);
                    } else {
                        // Clearing cancels any Glide request still pending for this recycled
                        // ImageView, so a photo from an earlier record cannot load into this row
                        // after the default image is set.
                        Glide.with(mContext).clear(itemViewHolder.imageView);
                        itemViewHolder.imageView.setImageResource(R.mipmap.bpm_record_photo_default);
                    }

                    // A non-null address replaces the region label in tv_mark_id. An empty address
                    // hides the view through noEmptySetText.
                    if (bean.getAddress() != null) {
                        noEmptySetText("", bean.getAddress(), itemViewHolder.tv_mark_id);
                    }
                    break;
            }

        }
    }

    private void setSelected(boolean isSelected, AppCompatCheckBox checkBox) {
        checkBox.setChecked(isSelected);
    }


    /**
     * Looks up the row's child views once per inflated row so binds don't repeat findViewById. The
     * fields are private, but the enclosing adapter can still read them because this is a nested
     * class.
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
        }
    }


    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }

}
