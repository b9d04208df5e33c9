/*
 * Fills each row of the evaluate list with one EvaluateListBean: the inspection number, owner,
 * status name and an address or region line. Most rows are filled through noEmptySetText, which
 * hides a field when its value is empty and shows it otherwise. Region codes are turned into
 * labels through AgDictRepository, and the joined labels are kept per record id in mCodeMap, so a
 * record's later binds show the cached labels rather than looking them up again.
 */
package com.ixderio.agmobile.house.danger.view.evaluate;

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
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.util.HashMap;
import java.util.Map;

public class EvaluateListAdapter extends BaseViewListAdapter<EvaluateListBean> {
    private boolean isSelectMode;
    /**
     * Record id to joined region labels. An entry is added only on a cache miss when province is
     * non-null and the environment is not DEV, and nothing here removes entries, so they outlive
     * data refreshes.
     */
    private Map<String, String> mCodeMap = new HashMap<>();
    private int pcStatus;
    private User mUser;
    /**
     * Dictionary that turns province, city, district, town and village codes into labels.
     */
    private AgDictRepository adr;


    public EvaluateListAdapter(Context context, int pcStatus) {
        super(context);
        this.pcStatus = pcStatus;
        // The current user is read once, when the adapter is built.
        mUser = LoginManager.getInstance().getCurrentUser();
        adr = new AgDictRepository();
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_danger_pc_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = ((ItemViewHolder) holder);
            // position indexes mDatas directly, so it must be within the adapter's current data.
            EvaluateListBean data = mDatas.get(position);
            noEmptySetText("排查编号：",data.getYhfwbh(),viewHolder.tv_left_up);
            noEmptySetText("产权人：",data.getCqr(),viewHolder.tv_type);
            // A status of -1 or a null status name hides the line. The visibility is set on both
            // branches because row views are reused.
            if (data.getStatus() != -1 && data.getZgztName() != null) {
                noEmptySetText("",data.getZgztName()+"",viewHolder.tv_left_down);
            } else {
                viewHolder.tv_left_down.setVisibility(View.GONE);
            }

            // The remark row is hidden for every item.
            viewHolder.zdyh_remark_rl.setVisibility(View.GONE);
            // On a cache hit the joined labels are shown in place of the address.
            if (mCodeMap.containsKey(data.getId()) && mCodeMap.get(data.getId()) != null) {
                noEmptySetText("",mCodeMap.get(data.getId()),viewHolder.tv_mark_id);
            } else {
                // When province is null or the environment is DEV, nothing is cached and
                // tv_mark_id is hidden.
                if (data.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                    String provinceLabel = adr.getProvinceLabelByValue(data.getProvince());
                    String cityLabel = adr.getCityLabelByValue(data.getCity());
                    String xzqdmLabel = adr.getXzqdmLabelByValue(data.getXzqdm());
                    String townLabel = adr.getTownLabelByValue(data.getTown());
                    String villageLabel = adr.getVillageLabelByValue(data.getVillage());
                    // Only province and city get a trailing space; the rest are joined with no
                    // separator. For example, labels A, B, D, null and V give "A B DV".
                    provinceLabel = StringUtil.isNotNull(provinceLabel) ? provinceLabel + " " : "";
                    cityLabel = StringUtil.isNotNull(cityLabel) ? cityLabel + " " : "";
                    xzqdmLabel = StringUtil.isNull(xzqdmLabel) ? "" : xzqdmLabel;
                    townLabel = StringUtil.isNull(townLabel) ? "" : townLabel;
                    villageLabel = StringUtil.isNull(villageLabel) ? "" : villageLabel;
                    mCodeMap.put(data.getId(), provinceLabel + cityLabel + xzqdmLabel + townLabel + villageLabel);
                    // On a miss, the address is shown and the labels just cached are not, so the
                    // first bind of a record shows its address and later binds show the cached
                    // labels.
                    noEmptySetText("",data.getAddress(),viewHolder.tv_mark_id);
                } else {
                    viewHolder.tv_mark_id.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * A null or empty str hides tv. Otherwise the view is made visible again and tips is prefixed,
     * for example "产权人：" with "X" gives "产权人：X".
     */
    private void noEmptySetText(String tips, String str, TextView tv) {
        if(StringUtil.isNull(str)){
            tv.setVisibility(View.GONE);
        }else{
            tv.setVisibility(View.VISIBLE);
            tv.setText(tips+str);
        }
    }


    private void setSelected(boolean selected, AppCompatCheckBox checkBox) {
        checkBox.setChecked(selected);
    }

    /**
     * The fragment's reSet calls this with false.
     */
    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }

    /**
     * Looks up every row view once per holder. Each id must exist in item_danger_pc_list, or the
     * lookup yields null and binding fails.
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
        private View viewDividerTop;
        private ImageView imageView;
        private TextView tv_left_up;
        private TextView tv_right_up;
        private TextView tv_type;
        private TextView tv_right_down;
        private TextView tv_left_down;
        private TextView tv_mark_id;
        private RelativeLayout zdyh_remark_rl;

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
            zdyh_remark_rl = itemView.findViewById(R.id.zdyh_remark_rl);
        }
    }
}
