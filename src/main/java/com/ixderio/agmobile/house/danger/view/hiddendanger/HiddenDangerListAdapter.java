/*
 * Binds DangerListBean rows into list items that show the house number, owner, last editor with
 * time, a key-hazard badge and an address line. The address is built from dictionary labels for
 * province, city, county, town and village, then cached by row id in mCodeMap so later binds skip
 * the lookups. Every text goes through noEmptySetText, which hides a view with empty content but
 * keeps its space. The constructor takes the current user and a dictionary repository, and
 * ItemViewHolder holds the view references for one row.
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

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

public class HiddenDangerListAdapter extends BaseViewListAdapter<DangerListBean> {

    /**
     * 隐患排查状态
     */
    private int pcStatus;

    private boolean isSelectMode;


    private User mUser;

    /**
     * Address cache keyed by row id. It is filled in onBindViewHolder and never cleared in this
     * adapter, so a row keeps its first address while the adapter lives.
     */
    private Map<String, String> mCodeMap = new HashMap<>();

    /**
     * Dictionary source for the five address labels.
     */
    private AgDictRepository adr;

    public HiddenDangerListAdapter(Context mContext, int pcStatus) {
        super(mContext);
        this.pcStatus = pcStatus;
        mUser = LoginManager.getInstance().getCurrentUser();
        adr = new AgDictRepository();
    }

    /**
     * Ignores both arguments and refreshes the whole list.
     */
    public void notifyDataSetChanged(int position, DangerListBean data) {
        newNotifyDataSetChanged();
    }

    @Override
    public BaseViewListAdapter.BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the item take layout params from
        // the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_danger_yh_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewListAdapter.BaseDataViewHolder h, int position) {
        // The base class binds first; the code below adds only the row fields.
        super.onBindViewHolder(h, position);
        if (h instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) h;
            final DangerListBean data = mDatas.get(position);
            //左上角的房屋编号
            noEmptySetText("房屋编号：", data.getYhfwbh(), holder.tv_left_up);
            //产权人
            noEmptySetText("产权人：", data.getCqr(), holder.tv_type);

            //左下角的最后填表人 最后填表时间
            String czsj = data.getHsjdjl() != null ? data.getHsjdjl() : "";
            // Null parts become "" so the joined text never shows "null"; the result is "name
            // time".
            String czr = data.getPgjlName() != null ? data.getPgjlName() : "";
            noEmptySetText("", czr + " " + czsj, holder.tv_left_down);
            // zdyh_remark_rl是重点隐患的标识符 aqcpCode为1就是重点隐患
            if (data.getAqcpCode() != null && data.getAqcpCode().equals("1")) {
                holder.zdyh_remark_rl.setVisibility(View.VISIBLE);
            } else {
                holder.zdyh_remark_rl.setVisibility(View.GONE);
            }

            // A cached non-null address skips all five dictionary lookups.
            if (mCodeMap.containsKey(data.getId()) && mCodeMap.get(data.getId()) != null) {
                noEmptySetText("", mCodeMap.get(data.getId()), holder.tv_mark_id);
            } else {
                // The address is built only when a province is present and the environment is not
                // DEV; otherwise the line is hidden and nothing is cached, so the check runs again
                // on the next bind.
                if (data.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                    String sheng = adr.getProvinceLabelByValue(data.getProvince());
                    sheng = StringUtil.isNotNull(sheng) ? sheng + " " : "";
                    String shi = adr.getCityLabelByValue(data.getCity());
                    shi = StringUtil.isNotNull(shi) ? shi + " " : "";
                    String xian = adr.getXzqdmLabelByValue(data.getXzqdm());
                    xian = StringUtil.isNull(xian) ? "" : xian;
                    String xiang = adr.getTownLabelByValue(data.getTown());
                    xiang = StringUtil.isNull(xiang) ? "" : xiang;
                    String cun = adr.getVillageLabelByValue(data.getVillage());
                    cun = StringUtil.isNull(cun) ? "" : cun;
                    // Province and city get a trailing space while county, town and village join
                    // directly, so labels "A", "B", "C", "D", "E" give "A B CDE".
                    String addr = sheng + shi + xian + xiang + cun;
                    mCodeMap.put(data.getId(), addr);
                    noEmptySetText("", addr, holder.tv_mark_id);
                } else {
                    noEmptySetText("", "", holder.tv_mark_id);
                }
            }
        }

    }

    /**
     * Empty content makes the view INVISIBLE, keeping its space, and skips the text. Non-empty
     * content is shown as title plus content, and the visibility is set back to VISIBLE for reused
     * views.
     */
    private void noEmptySetText(String title, String content, TextView textView) {
        if (StringUtil.isNull(content)) {
            textView.setVisibility(View.INVISIBLE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(title + content);
    }

    private void setSelected(boolean flag, AppCompatCheckBox picSelected) {
        picSelected.setChecked(flag);
    }


    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
    }

    /**
     * Looks up each row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    public static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
        private TextView tv_left_up;
        private TextView tv_right_up;
        private View viewDividerTop;
        private TextView tv_type;
        private TextView tv_left_down;
        private ImageView imageView;
        private TextView tv_right_down;
        private TextView tv_mark_id;
        private RelativeLayout zdyh_remark_rl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            viewDividerTop = itemView.findViewById(R.id.view_divider_top);
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_left_up = (TextView) itemView.findViewById(R.id.tv_left_up);
            tv_right_up = (TextView) itemView.findViewById(R.id.tv_right_up);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_left_down = (TextView) itemView.findViewById(R.id.tv_left_down);
            tv_right_down = (TextView) itemView.findViewById(R.id.tv_right_down);
            tv_mark_id = (TextView) itemView.findViewById(R.id.tv_mark_id);
            zdyh_remark_rl = (RelativeLayout) itemView.findViewById(R.id.zdyh_remark_rl);
        }
    }
}
