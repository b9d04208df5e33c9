/*
 * Binds danger-survey house records to list rows inflated from item_danger_list. The pcStatus mode
 * given at construction decides which fields each row shows. In mode 0 only the house number is
 * shown and binding stops early. Other modes show the survey number, an administrative-area label,
 * a status tag, an owner summary, a review stage and a photo loaded with Glide. Area labels are
 * built once per record id through AgDictRepository and kept in mCodeMap for later binds, while
 * noEmptySetText hides any field whose value is empty so rows adapt to partial records.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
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
import java.util.List;
import java.util.Map;

public class DangerListAdapter extends BaseViewListAdapter<DangerListBean> {
    /**
     * Read on every bind; changing it affects only rows bound afterwards, so callers need a rebind
     * to show or hide the checkboxes.
     */
    private boolean isSelectMode;
    private User mUser;
    /**
     * Maps a record id to its assembled area label. It is filled the first time a record is bound
     * with province set outside DEV, and is reused afterwards, so the dictionary lookups run once
     * per id for the adapter's lifetime.
     */
    private Map<String, String> mCodeMap = new HashMap<>();
    private AgDictRepository adr;

    /**
     * pcStatus is fixed for the adapter's life, and the current user is read once here, so a later
     * login change is not seen by this adapter.
     */
    public DangerListAdapter(Context context, int pcStatus) {
        super(context);
        this.pcStatus = pcStatus;
        mUser = LoginManager.getInstance().getCurrentUser();
        adr = new AgDictRepository();
    }

    /**
     * Besides the commented values, onBindViewHolder treats 99 like 1: it gets the owner summary,
     * the review-stage text and the photo.
     */
    private int pcStatus;//是否是普查模块 0房屋列表 1普查任务列表 2工作进度

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout params from the XML apply.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_danger_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        // The base binding runs first, and the rest only fills ItemViewHolder rows, so other
        // holder types keep what the base set.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            DangerListBean item = mDatas.get(position);

            String[] personArr;
            String apeopleName1 = "";
            // The status tag text is set but then hidden, so only the house number is visible. The
            // return skips the tag styling, photo and checkbox logic below, so select mode has no
            // effect in this mode.
            if (pcStatus == 0) {//房屋列表
                Integer status = item.getStatus();
                if (status == 2) {
                    noEmptySetText("已", "调查", itemHolder.tv_right_up);
                } else if (status == 1) {
                    noEmptySetText("调查", "中", itemHolder.tv_right_up);
                } else {
                    noEmptySetText("未", "调查", itemHolder.tv_right_up);
                }
                itemHolder.tv_right_up.setVisibility(View.GONE);
                noEmptySetText("房屋编号：", item.getFwbh(), itemHolder.tv_left_up);
                return;
            } else {//普查任务列表/工作进度
                if (TextUtils.isEmpty(item.getYhfwbh()) && "offline".equals("release")) {
                    noEmptySetText("", "离线新增普查任务", itemHolder.tv_left_up);
                } else {
                    noEmptySetText("普查编号：", item.getYhfwbh(), itemHolder.tv_left_up);
                }

                //显示标注地址
                if (mCodeMap.containsKey(item.getId()) && mCodeMap.get(item.getId()) != null) {
                    noEmptySetText("", mCodeMap.get(item.getId()), itemHolder.tv_mark_id);
                } else {
                    // The label is built only when province is set and the environment is not DEV.
                    // Otherwise tv_mark_id is hidden. Province and city get a
                    // trailing space and the rest are joined directly. For example, "A", "B", "c",
                    // "d" and "e" give "A B cde".
                    if (item.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                        String provinceLabel = adr.getProvinceLabelByValue(item.getProvince());
                        provinceLabel = (StringUtil.isNotNull(provinceLabel)) ? (provinceLabel + " ") : "";
                        String cityLabel = adr.getCityLabelByValue(item.getCity());
                        cityLabel = (StringUtil.isNotNull(cityLabel)) ? (cityLabel + " ") : "";
                        String xzqdmLabel = adr.getXzqdmLabelByValue(item.getXzqdm());
                        xzqdmLabel = (StringUtil.isNull(xzqdmLabel)) ? "" : xzqdmLabel;
                        String townLabel = adr.getTownLabelByValue(item.getTown());
                        townLabel = (StringUtil.isNull(townLabel)) ? "" : townLabel;
                        String villageLabel = adr.getVillageLabelByValue(item.getVillage());
                        villageLabel = (StringUtil.isNull(villageLabel)) ? "" : villageLabel;
                        mCodeMap.put(item.getId(), provinceLabel + cityLabel + xzqdmLabel + townLabel + villageLabel);
                        noEmptySetText("", provinceLabel + cityLabel + xzqdmLabel + townLabel + villageLabel, itemHolder.tv_mark_id);
                    } else {
                        itemHolder.tv_mark_id.setVisibility(View.GONE);
                    }
                }

            }
            // Tag styling comes after the mode branch, so it only applies in modes other than 0.
            itemHolder.tv_right_up.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.backgroud_tag_round, null));
            itemHolder.tv_right_up.setTextColor(Color.parseColor("#F9C071"));
            // The category is found by matching fwlb against dictionary values, and the first
            // match wins. If nothing matches, tv_type keeps whatever a previous bind of this
            // recycled row left in it.
            if (StringUtil.isNotEmpty(item.getFwlb())) {
                List<DictItem> list = LocalDictConfig.getBuildTypeCityForDanger();
                for (DictItem dictItem : list) {
                    if (StringUtil.isTwoStringEqual(dictItem.getValue(), item.getFwlb())) {
                        String buildStr = dictItem.getLabel();
                        noEmptySetText("房屋类别：", buildStr, itemHolder.tv_type);
                        itemHolder.tv_type.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            // Status mapping: 2 gives 已调查, 1 gives 调查中, and any other value gives 未调查. The tag is
            // then hidden as in mode 0.
            Integer status = item.getStatus();
            if (status == 2) {
                noEmptySetText("已", "调查", itemHolder.tv_right_up);
            } else if (status == 1) {
                noEmptySetText("调查", "中", itemHolder.tv_right_up);
            } else {
                noEmptySetText("未", "调查", itemHolder.tv_right_up);
            }
            itemHolder.tv_right_up.setVisibility(View.GONE);

            // cqr is a comma-separated list. One entry is shown as is, or as 无 when empty. Several
            // entries show the first with a count, for example "A,B,C" gives "A等3户". A value such
            // as ",," splits to no entries, leaves the name empty, and so hides the row.
            if (pcStatus == 1 || pcStatus == 2 || pcStatus == 99) {
                if (item.getCqr() != null) {
                    personArr = item.getCqr().split(",");
                    if (personArr.length == 1) {
                        apeopleName1 = personArr[0].equals("") ? "无" : personArr[0];
                    } else if (personArr.length > 1) {
                        apeopleName1 = personArr[0] + "等" + personArr.length + "户";

                    }
                } else {
                    apeopleName1 = "";
                }
                noEmptySetText("产权人/使用人 ", apeopleName1, itemHolder.tv_left_down);


                // If qzStatus is null or "1", the row shows 填报员1未完成. The values "2" to "7" map to
                // the stage texts. Any other value leaves tv_type visible with its earlier text.
                if (pcStatus == 1 || pcStatus == 99) {//普查列表需要
                    if (item.getYhfwbh() != null && item.getYhfwbh().contains("0152")) {
                        Log.i("plus", item.getYhfwbh());
                    }
                    // Forced visible because the category lookup above hides it; in modes 1 and 99
                    // tv_type carries the review stage instead.
                    itemHolder.tv_type.setVisibility(View.VISIBLE);
                    if (item.getQzStatus() != null && !item.getQzStatus().equals("1")) {
                        if (item.getQzStatus().equals("2")) {
                            noEmptySetText("", "填报员1已完成", itemHolder.tv_type);
                        } else if (item.getQzStatus().equals("3")) {
                            noEmptySetText("", "填报员2已完成", itemHolder.tv_type);
                        } else if (item.getQzStatus().equals("4")) {
                            noEmptySetText("", "专业技术人员不通过", itemHolder.tv_type);
                        } else if (item.getQzStatus().equals("5")) {
                            noEmptySetText("", "专业技术人员通过", itemHolder.tv_type);
                        } else if (item.getQzStatus().equals("6")) {
                            noEmptySetText("", "村(社区)主要负责人不通过", itemHolder.tv_type);
                        } else if (item.getQzStatus().equals("7")) {
                            noEmptySetText("", "村(社区)主要负责人通过", itemHolder.tv_type);
                        }
                    } else {
                        noEmptySetText("", "填报员1未完成", itemHolder.tv_type);
                    }

                }

                // With disk caching off, the photo is fetched again on each bind. When the path is
                // null, the image view shows the default photo.
                if (item.getZmFilePath() != null) {
                    Glide.with(mContext)
                            .load(item.getZmFilePath())
                            .error(R.mipmap.layer_ic_load_fail)
                            .placeholder(R.mipmap.bpm_record_photo_default)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(itemHolder.imageView);
                } else {
                    // Clearing cancels any load still pending for this recycled view, so an
                    // earlier record's photo cannot replace the default after it is set.
                    Glide.with(mContext).clear(itemHolder.imageView);
                    itemHolder.imageView.setImageResource(R.mipmap.bpm_record_photo_default);
                }
            }
            // The checkbox mirrors the record's selected flag only while select mode is on;
            // otherwise it is hidden.
            if (isSelectMode) {
                itemHolder.cb_check.setVisibility(View.VISIBLE);
                setSelected(item.isSelected(), itemHolder.cb_check);
            } else {
                itemHolder.cb_check.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the prefix and value together and makes the view visible, or hides the view when
     * StringUtil.isNull(s) holds. A prefix therefore never appears without a value.
     */
    private void noEmptySetText(String tip1, String s, TextView textView) {
        if (StringUtil.isNull(s)) {
            textView.setVisibility(View.GONE);
            return;
        }
        String text = tip1 + s;
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * Looks up the row's child views once per inflated row, so each bind reuses these references
     * instead of searching the layout again.
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
        private View viewDividerTop;
        private ImageView imageView;
        private TextView tv_left_up, tv_right_up;
        private TextView tv_left_down, tv_right_down;
        private TextView tv_mark_id;
        private TextView tv_type;
        AppCompatCheckBox cb_check;

        public ItemViewHolder(View itemView) {
            super(itemView);
            viewDividerTop = itemView.findViewById(R.id.view_divider_top);
            imageView = itemView.findViewById(R.id.iv_photo);

            tv_left_up = itemView.findViewById(R.id.tv_left_up);
            tv_right_up = itemView.findViewById(R.id.tv_right_up);
            tv_type = itemView.findViewById(R.id.tv_type);

            tv_left_down = itemView.findViewById(R.id.tv_left_down);
            tv_right_down = itemView.findViewById(R.id.tv_right_down);
            tv_mark_id = itemView.findViewById(R.id.tv_mark_id);
            cb_check = itemView.findViewById(R.id.cb_check);
        }
    }

    private void setSelected(boolean isSelected, AppCompatCheckBox checkBox) {
        checkBox.setChecked(isSelected);
    }

    /**
     * Only stores the flag and does not notify the adapter, so callers must trigger a rebind for
     * rows to show or hide their checkboxes.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }

}
