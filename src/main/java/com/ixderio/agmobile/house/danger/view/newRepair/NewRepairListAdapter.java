/*
 * Binds DangerListBean rows into item_danger_yh_list views for one list page. Each row shows the
 * house number, the owner, a lower-left text picked by mRightTextState, a marker shown when
 * aqcpCode is "1", and a region label. The label is joined from five dictionary lookups and cached
 * in mCodeMap under the row id, so later binds of the same row skip the lookups.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * 整改库列表
 *
 */
public class NewRepairListAdapter extends BaseViewListAdapter<DangerListBean> {
    /**
     * Page position given by the creator; the shown binding code does not read it.
     */
    private final int mPageIndex;

    public NewRepairListAdapter(Context context, int pageIndex) {
        super(context);
        mPageIndex = pageIndex;
        adr = new AgDictRepository();
    }

    /**
     * These two values are matched only in the onBindViewHolder switch; any other state leaves
     * tv_left_down as the recycled view last had it.
     */
    public static final int FWYT_TEXT = 0b1110010;
    public static final int JDJG_TEXT = 0b1000000010;

    /**
     * 表示左下角的 Text 应该显示什么类型的文字
     */

    private int mRightTextState = FWYT_TEXT;

    /**
     * Takes effect on the next bind; this setter does not refresh rows that are already shown.
     */
    public void setRightTextState(int rightTextState) {
        mRightTextState = rightTextState;
    }

    /**
     * Row id to joined region label, filled on first bind of each row; an empty label is stored
     * too.
     */
    private Map<String,String> mCodeMap = new HashMap<>();
     private AgDictRepository adr;


    @NonNull
    @Override
    public BaseDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_danger_yh_list, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DangerListBean data = mDatas.get(position);

            noEmptySetText("房屋编号：", data.getYhfwbh(), itemViewHolder.tv_left_up);

            noEmptySetText("产权人：", data.getCqr(), itemViewHolder.tv_type);

            switch (mRightTextState) {
                case FWYT_TEXT:
                    noEmptySetText("", data.getFwyt(), itemViewHolder.tv_left_down);
                    break;
                case JDJG_TEXT:
                    // An empty appraisal result becomes a placeholder text, so this field is not
                    // hidden in this mode.
                    noEmptySetText("", TextUtils.isEmpty(data.getHsjdjl()) ? "暂无鉴定结果" : data.getHsjdjl(), itemViewHolder.tv_left_down);
                    break;

            }

            // The null check comes first, so a missing code hides the marker and does not throw.
            if (data.getAqcpCode() != null && data.getAqcpCode().equals("1")) {
                itemViewHolder.zdyh_remark_rl.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.zdyh_remark_rl.setVisibility(View.GONE);
            }

            // 有缓存就取缓存值
            if (mCodeMap.containsKey(data.getId()) && mCodeMap.get(data.getId()) != null){
                noEmptySetText("",mCodeMap.get(data.getId()),itemViewHolder.tv_mark_id);
            }
            else {
                // Lookups run only when the row has a province and the environment is not DEV.
                // Province and city get a trailing space only when found, while county, town and
                // village are joined bare; province "A", city "B", county "C" and no town give "A
                // B C".
                if (data.getProvince() !=null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                    String provinceText = adr.getProvinceLabelByValue(data.getProvince());
                    provinceText = StringUtil.isNotNull(provinceText) ? provinceText + " " : "";
                    String cityText = adr.getCityLabelByValue(data.getCity());
                    cityText = StringUtil.isNotNull(cityText) ? cityText + " ": "";
                    String xzqdmText = adr.getXzqdmLabelByValue(data.getXzqdm());
                    xzqdmText = StringUtil.isNull(xzqdmText) ? "" : xzqdmText;
                    String townText = adr.getTownLabelByValue(data.getTown());
                    townText = StringUtil.isNull(townText) ? "" : townText;
                    String villageText = adr.getVillageLabelByValue(data.getVillage());
                    villageText = StringUtil.isNull(villageText) ? "" : villageText;
                    mCodeMap.put(data.getId(),provinceText+cityText+ xzqdmText + townText + villageText);
                    noEmptySetText("",provinceText+cityText+ xzqdmText + townText + villageText, itemViewHolder.tv_mark_id);
                } else {
                    // This branch stores nothing in the cache, so the condition is checked again
                    // on the next bind.
                    itemViewHolder.tv_mark_id.setVisibility(View.INVISIBLE);
                }
            }

        }
    }


    /**
     * 文本为空时隐藏控件，否则显示前缀加文本
     *
     * @param PreText
     * @param text
     * @param textView
     */
    private void noEmptySetText(String PreText, String text, TextView textView) {
        // Empty or null text hides the view with INVISIBLE, which keeps its layout space;
        // non-empty text is shown with the prefix.
        if (StringUtil.isNull(text)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(PreText + text);

        }
    }



    /**
     * Looks up every row view once at creation so binding does no view searches.
     */
    static class ItemViewHolder extends BaseDataViewHolder {
        private final View viewDividerTop;
        private final ImageView imageView;
        private final TextView tv_left_up;
        private final TextView tv_right_up;
        private final TextView tv_type;
        private final TextView tv_left_down;
        private final TextView tv_right_down;
        private final TextView tv_mark_id;
        private final RelativeLayout zdyh_remark_rl;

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
