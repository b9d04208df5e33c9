/*
 * Binds danger-investigation records to list rows, showing the investigation number, owner, review
 * status and region path for each one. Each bind fills one ItemViewHolder from the record at that
 * position through noEmptySetText, which hides a view when its value is empty. Region labels come
 * from the dictionary repository and are cached by record id in mCodeMap, so a record's path is
 * looked up only once while the adapter lives.
 */
package com.ixderio.agmobile.house.danger.view.investigate;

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
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.util.HashMap;
import java.util.Map;

public class InvestigateListAdapter extends BaseViewListAdapter<DangerListBean> {

    /**
     * Record id to joined region label. It is never cleared here, so a record keeps the label it
     * first got, even an empty one.
     */
    private Map<String, String> mCodeMap = new HashMap<>();
    private boolean isSelectMode;
    private AgDictRepository adr;
    private User mUser;
    private int pcStatus;

    public InvestigateListAdapter(Context context, int pcStatus) {
        super(context);
        this.pcStatus = pcStatus;
        // The current user is read once at construction and not refreshed afterward.
        this.mUser = LoginManager.getInstance().getCurrentUser();
        this.adr = new AgDictRepository();
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_danger_pc_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        // The base bind runs first, and this class then overwrites the row's own text views.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            DangerListBean bean = mDatas.get(position);

            // The label is prepended only when the value is non-empty, so an empty value hides the
            // row instead of showing a bare label.
            noEmptySetText("排查编号：", bean.getYhfwbh(), itemHolder.tv_left_up);

            noEmptySetText("产权人：", bean.getCqr(), itemHolder.tv_type);

            // The status line is only set when status isn't -1 and qzStatus is present. Otherwise
            // tv_left_down is hidden.
            if (bean.getStatus() != -1 && bean.getQzStatus() != null) {
                switch (bean.getQzStatus()) {
                    // Only qzStatus codes 8 to 12 have a text; any other code falls to default and
                    // hides the line.
                    case "8":
                        noEmptySetText("", "专业技术员退回", itemHolder.tv_left_down);
                        break;
                    case "9":
                        noEmptySetText("", "专业技术员通过", itemHolder.tv_left_down);
                        break;
                    case "10":
                        noEmptySetText("", "排查员不通过-待审核", itemHolder.tv_left_down);
                        break;
                    case "11":
                        noEmptySetText("", "排查员不通过-已审核", itemHolder.tv_left_down);
                        break;
                    case "12":
                        noEmptySetText("", "排查员通过", itemHolder.tv_left_down);
                        break;
                    default:
                        noEmptySetText("", "", itemHolder.tv_left_down);
                        break;
                }
            } else {
                noEmptySetText("", "", itemHolder.tv_left_down);
            }

            // Only aqcpCode exactly "1" shows the remark block. Null or any other value uses GONE,
            // so the block takes no space, unlike the INVISIBLE text views.
            if (bean.getAqcpCode() != null && bean.getAqcpCode().equals("1")) {
                itemHolder.zdyh_remark_rl.setVisibility(View.VISIBLE);
            } else {
                itemHolder.zdyh_remark_rl.setVisibility(View.GONE);
            }

            // 行政区划名称按 id 缓存，避免重复查询字典
            if (!mCodeMap.containsKey(bean.getId()) || mCodeMap.get(bean.getId()) == null) {
                // Labels are looked up only when province is set and the build isn't on DEV.
                // Otherwise nothing is cached and tv_mark_id is hidden.
                if (bean.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                    // Province and city get a trailing space, while district, town and village are
                    // joined directly. For example, labels A, B, C, empty and D give "A B CD".
                    String bef = adr.getProvinceLabelByValue(bean.getProvince());
                    bef = StringUtil.isNotNull(bef) ? bef + " " : "";
                    String cityLabel = adr.getCityLabelByValue(bean.getCity());
                    cityLabel = StringUtil.isNotNull(cityLabel) ? cityLabel + " " : "";
                    String quLabel = adr.getXzqdmLabelByValue(bean.getXzqdm());
                    quLabel = StringUtil.isNull(quLabel) ? "" : quLabel;
                    String jieLabel = adr.getTownLabelByValue(bean.getTown());
                    jieLabel = StringUtil.isNull(jieLabel) ? "" : jieLabel;
                    String cunLabel = adr.getVillageLabelByValue(bean.getVillage());
                    cunLabel = StringUtil.isNull(cunLabel) ? "" : cunLabel;

                    // An all-empty result is still cached. Later binds then hit the cache branch
                    // and keep the view hidden without querying the dictionary again.
                    mCodeMap.put(bean.getId(), bef + cityLabel + quLabel + jieLabel + cunLabel);
                    noEmptySetText("", bef + cityLabel + quLabel + jieLabel + cunLabel, itemHolder.tv_mark_id);
                } else {
                    noEmptySetText("", "", itemHolder.tv_mark_id);
                }
            } else {
                noEmptySetText("", mCodeMap.get(bean.getId()), itemHolder.tv_mark_id);
            }

        }
    }

    /**
     * Null or empty values use INVISIBLE rather than GONE, so the view keeps its space and the row
     * layout does not shift between records.
     */
    private void noEmptySetText(String label, String value, TextView textView) {
        if (StringUtil.isNull(value)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(label + value);
        }
    }

    private void setSelected(boolean isSelected, AppCompatCheckBox imageView) {
        imageView.setChecked(isSelected);
    }

    public void setSelectMode(boolean flag) {
        isSelectMode = flag;
    }

    /**
     * Every view is looked up once per inflated row. Binding then writes to these fields instead
     * of searching the hierarchy again.
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
        private View viewDividerTop;
        private ImageView imageView;
        private RelativeLayout zdyh_remark_rl;
        private TextView tv_left_up, tv_right_up, tv_type, tv_left_down, tv_right_down,tv_mark_id;
        public ItemViewHolder(View view) {
            super(view);
            viewDividerTop = view.findViewById(R.id.view_divider_top);
            imageView = (ImageView) view.findViewById(R.id.iv_photo);
            tv_left_up = (TextView) view.findViewById(R.id.tv_left_up);
            tv_right_up = (TextView) view.findViewById(R.id.tv_right_up);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_left_down = (TextView) view.findViewById(R.id.tv_left_down);
            tv_right_down = (TextView) view.findViewById(R.id.tv_right_down);
            tv_mark_id = (TextView)view.findViewById(R.id.tv_mark_id);
            zdyh_remark_rl = (RelativeLayout)view.findViewById(R.id.zdyh_remark_rl);
        }
    }
}
