/*
 * Binds each DangerListBean row of the repair list into the item_danger_yh_list layout.
 * onCreateViewHolder inflates a row and wraps it in an ItemViewHolder, which finds the child views
 * once. onBindViewHolder then fills the house number, the owner and the getHsjdjl text through
 * noEmptySetText, which hides a TextView instead of showing a bare label. It shows the remark
 * block only for records whose getAqcpCode is "1". It also builds an area text from dictionary
 * lookups and caches it by record id in mCodeMap, so later binds of the same record skip the
 * lookups.
 */
package com.ixderio.agmobile.house.danger.view.repair;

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

/**
 * @Describe： 整改列表的适配器
 */

public class RepairListAdapter extends BaseViewListAdapter<DangerListBean> {
    /**
     * Read from LoginManager once, when the adapter is created, so a later change of login is not
     * picked up by this instance.
     */
    private User mUser;

    /**
     * Dictionary that turns the province, city, xzqdm, town and village codes of a record into
     * display labels for the area line.
     */
    private AgDictRepository adr;

    // 按记录 id 缓存拼接好的行政区划名称
    private Map<String, String> mCodeMap = new HashMap<>();

    /**
     * Status of the tab this adapter was created for, as given to the constructor.
     */
    private int pcStatus;
    private boolean isSelectMode;

    public RepairListAdapter(Context context, int pcStatus) {
        super(context);
        this.pcStatus = pcStatus;
        mUser = LoginManager.getInstance().getCurrentUser();
        adr = new AgDictRepository();
    }


    /**
     * Both arguments are ignored; any call just triggers the base class's full refresh.
     */
    public void notifyDataSetChanged(int pageIndex, DangerListBean newObject) {
        newNotifyDataSetChanged();
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_danger_yh_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, final int position) {
        // The base binding runs first; the row fields below are filled only when the holder is an
        // ItemViewHolder.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DangerListBean dangerListBean = mDatas.get(position);

            // An empty value hides its TextView as INVISIBLE, so a prefix such as 房屋编号： never
            // shows on its own and the row keeps its layout space.
            noEmptySetText("房屋编号：", dangerListBean.getYhfwbh(), itemViewHolder.tv_left_up);
            noEmptySetText("产权人：", dangerListBean.getCqr(), itemViewHolder.tv_type);
            noEmptySetText("", dangerListBean.getHsjdjl(), itemViewHolder.tv_left_down);

            // Visibility is set in both branches because recycled holders keep the previous row's
            // state; null or any value other than "1" hides the block with GONE.
            if (dangerListBean.getAqcpCode() != null && dangerListBean.getAqcpCode().equals("1")) {
                itemViewHolder.zdyh_remark_rl.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.zdyh_remark_rl.setVisibility(View.GONE);
            }

            // A record id seen before reuses the string built on its first bind; entries are never
            // removed, so a record keeps its first area text for the adapter's lifetime.
            if (mCodeMap.containsKey(dangerListBean.getId()) && mCodeMap.get(dangerListBean.getId()) != null) {
                noEmptySetText("", mCodeMap.get(dangerListBean.getId()), itemViewHolder.tv_mark_id);
            } else if (dangerListBean.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                // Province and city labels get a trailing space, while the xzqdm, town and village
                // labels are joined directly; for labels A, B, C, D, E the result is "A B CDE". A
                // missing label adds "", so the others still show.
                String provincePart ="";
                String provinceLabelByValue = adr.getProvinceLabelByValue(dangerListBean.getProvince());
                if (StringUtil.isNotNull(provinceLabelByValue)) {
                    provincePart = provinceLabelByValue+" ";
                }
                String cityLabelByValue = adr.getCityLabelByValue(dangerListBean.getCity());
                String cityPart = "";
                if (StringUtil.isNotNull(cityLabelByValue)) {
                    cityPart = cityLabelByValue + " ";
                }

                String xzqdmLabelByValue = adr.getXzqdmLabelByValue(dangerListBean.getXzqdm());
                if (StringUtil.isNull(xzqdmLabelByValue)) {
                    xzqdmLabelByValue = "";
                }
                String townLabelByValue = adr.getTownLabelByValue(dangerListBean.getTown());
                if (StringUtil.isNull(townLabelByValue)) {
                    townLabelByValue = "";
                }
                String villageLabelByValue = adr.getVillageLabelByValue(dangerListBean.getVillage());
                if (StringUtil.isNull(villageLabelByValue)) {
                    villageLabelByValue = "";
                }
                // The joined text is cached even when every label was missing and it is empty;
                // later binds then take the cache branch and hide the view through noEmptySetText.
                mCodeMap.put(dangerListBean.getId(), provincePart+cityPart+xzqdmLabelByValue+townLabelByValue+villageLabelByValue);
                noEmptySetText("", provincePart+cityPart+xzqdmLabelByValue+townLabelByValue+villageLabelByValue, itemViewHolder.tv_mark_id);
            } else {
                // Passing null makes noEmptySetText hide the area view.
                noEmptySetText("", null, itemViewHolder.tv_mark_id);
            }

        }
    }

    /**
     * Adds the title prefix only to non-empty content; for null or empty content the view is set
     * INVISIBLE and its old text is left in place but not drawn.
     */
    private void noEmptySetText(String title, String content, TextView textView) {
        if (StringUtil.isNull(content)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title + content);
        }
    }


    private void setSelected(boolean status, AppCompatCheckBox checkBox) {
        checkBox.setChecked(status);
    }

    /**
     * Holds the row's child views, looked up once per inflated row so that binding does not repeat
     * findViewById.
     */
    public static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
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
            tv_left_up = (TextView) view.findViewById(R.id.tv_left_up);
            tv_right_up = (TextView) view.findViewById(R.id.tv_right_up);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_left_down = (TextView) view.findViewById(R.id.tv_left_down);
            tv_right_down = (TextView) view.findViewById(R.id.tv_right_down);
            tv_mark_id = (TextView) view.findViewById(R.id.tv_mark_id);
            zdyh_remark_rl = (RelativeLayout) view.findViewById(R.id.zdyh_remark_rl);
        }
    }

    /**
     * Only stores the flag; redrawing the rows is left to the caller.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
    }
}
