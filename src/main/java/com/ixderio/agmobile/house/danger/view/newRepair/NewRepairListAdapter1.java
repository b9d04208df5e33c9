/*
 * Binds each DangerListBean row into the item_new_repair_list layout, filling three fixed text
 * rows, up to two extra rows, an optional remark block and a photo. The caller picks which extra
 * rows show by passing one of the SHOW_ constants to setItemStyle before the rows are bound.
 * setText gives every text row the same label-plus-value format, with "无" standing in for an empty
 * value. getLabelByValue turns a stored code into its dictionary label for the distribution-status
 * row.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class NewRepairListAdapter1 extends BaseViewListAdapter<DangerListBean> {

    /**
     * Style constants compared in the switch inside onBindViewHolder; a value other than these
     * three leaves both extra rows with whatever text and visibility a recycled view already had.
     */
    public static final int SHOW_FWYT = 11;
    public static final int SHOW_CSRS_FFZT = 14;
    public static final int SHOW_JDJG = 45;
    /**
     * Starts at SHOW_FWYT, so rows bound before any setItemStyle call show a single extra row.
     */
    private int mItemStyle = SHOW_FWYT;


    public NewRepairListAdapter1(Context context) {
        super(context);
    }

    /**
     * Only stores the style; it does not refresh the list, so rows already on screen keep their
     * old layout until they are bound again.
     */
    public void setItemStyle(int itemStyle) {
        mItemStyle = itemStyle;
    }

    @NonNull
    @Override
    public BaseDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the list adds the view itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_repair_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DangerListBean itemData = mDatas.get(position);

            // The null check comes first so a missing code cannot throw; only the exact text "1"
            // shows the remark block. Both branches set visibility because recycled holders keep
            // their previous state.
            if (itemData.getAqcpCode() != null && itemData.getAqcpCode().equals("1")) {
                itemViewHolder.zdyh_remark_rl.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.zdyh_remark_rl.setVisibility(View.GONE);
            }


            setText("房屋编号：", itemData.getYhfwbh(), itemViewHolder.tv_fwbh);
            setText("产权人：", itemData.getCqr(), itemViewHolder.tv_cqr);
            setText("重大隐患类别：", itemData.getZdyhlx(), itemViewHolder.tv_yhlb);
            switch (mItemStyle) {
                case SHOW_FWYT: {
                    setText("房屋用途：", itemData.getFwyt(), itemViewHolder.tv_extra1);
                    itemViewHolder.tv_extra1.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_extra2.setVisibility(View.GONE);
                    break;
                }
                case SHOW_CSRS_FFZT: {
                    setText("场所人数：", itemData.getCsrs(), itemViewHolder.tv_extra1);
                    // The stored code is shown through its dictionary label; an empty code and a
                    // code with no match both end up as "分发状态：无", since the empty label from
                    // getLabelByValue is also turned into "无" by setText.
                    setText("分发状态：", getLabelByValue(itemData.getZzrwjsbm()), itemViewHolder.tv_extra2);
                    itemViewHolder.tv_extra1.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_extra2.setVisibility(View.VISIBLE);
                    break;
                }
                case SHOW_JDJG: {
                    setText("鉴定结果：", itemData.getHsjdjl(), itemViewHolder.tv_extra1);
                    itemViewHolder.tv_extra1.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_extra2.setVisibility(View.GONE);
                    break;
                }
            }

            // Glide loads only a non-null path; otherwise the view is cleared. DiskCacheStrategy.NONE keeps the image out
            // of the disk cache, so it is fetched again on later binds.
            if (itemData.getZmFilePath() != null) {
                Glide.with(mContext).load(itemData.getZmFilePath())
                        .error(R.mipmap.layer_ic_load_fail)
                        .placeholder(R.mipmap.bpm_record_photo_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(itemViewHolder.iv_photo);
            } else {
                // Clearing cancels any pending load for this recycled view, so an earlier row's
                // image cannot arrive after the view has been rebound to a row without a path.
                Glide.with(mContext).clear(itemViewHolder.iv_photo);
                itemViewHolder.iv_photo.setImageDrawable(null);
            }
        }
    }

    /**
     * Looks up each child view once per inflated layout, so later binds reuse the references
     * instead of searching the view tree again.
     */
    private static class ItemViewHolder extends BaseDataViewHolder {
        private ImageView iv_photo;
        private View zdyh_remark_rl;
        private TextView tv_fwbh, tv_cqr, tv_yhlb, tv_extra1, tv_extra2;


        public ItemViewHolder(View view) {
            super(view);
            iv_photo = view.findViewById(R.id.iv_photo);
            zdyh_remark_rl = view.findViewById(R.id.zdyh_remark_rl);
            tv_fwbh = view.findViewById(R.id.tv_fwbh);
            tv_cqr = view.findViewById(R.id.tv_cqr);
            tv_yhlb = view.findViewById(R.id.tv_yhlb);
            tv_extra1 = view.findViewById(R.id.tv_extra1);
            tv_extra2 = view.findViewById(R.id.tv_extra2);
        }
    }

    /**
     * Joins the label and the value; for example the title "产权人：" with a null or empty value gives
     * "产权人：无".
     */
    private void setText(String title, String value, TextView textView) {
        if (TextUtils.isEmpty(value)) {
            textView.setText(title + "无");
        } else {
            textView.setText(title + value);
        }
    }

    /**
     * Returns "无" for an empty code without touching the dictionary; otherwise it scans the items
     * under the given parent type code and returns the first label whose value equals the code.
     */
    private String getLabelByValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "无";
        }
        // A new repository is created and the list is fetched again on every bind of a row in the
        // SHOW_CSRS_FFZT style.
        List<DictItem> list = new AgDictRepository().getDictItemByParentTypeCode("yhpc_xfaq_zzrwjsbm");
        for (DictItem item : list) {
            if (item.getValue().equals(value))
                return item.getLabel();
        }
        // No item matched, so the caller gets an empty label.
        return "";
    }
}
