/*
 * Binds MonomerInfoBean rows into the item_monomerlist layout. Each row gets a type label, a
 * structure form, a build date, a status text, and two buttons whose taps go to an
 * ItemBtnOnClickListener together with that row's bean. The type label comes from an
 * AgDictRepository dictionary chosen by sslb and looked up by dtlx. The structure form comes from
 * the water_jgxs dictionary looked up by jgxs. Both buttons are hidden when any of the user flags
 * isAdmin, isDistrict or isOrdinary is set. Only the constructor that takes a listener sets
 * itemBtnOnClickListener and mContext.
 */
package com.ixderio.agmobile.house.waterfacility.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.waterfacility.moudle.MonomerInfoBean;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;

import java.util.List;

/**
 * @describe 单体适配器
 */
public class MonomerListAdapter extends BaseViewListAdapter<MonomerInfoBean> {
    private Context mContext;
    /**
     * Receives change and delete taps. It is set only by the first constructor, so rows from the
     * (Context, int) constructor have no receiver.
     */
    private ItemBtnOnClickListener itemBtnOnClickListener;
    private static final String[] LB_ARRAY = {"取水设施单体", "净水厂设施单体", "加压泵站单体", "调压站单体"};


    public MonomerListAdapter(Context context, ItemBtnOnClickListener itemOnClickListener) {
        super(context);
        this.itemBtnOnClickListener = itemOnClickListener;
        this.mContext = context;
    }

    public MonomerListAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    public BaseViewListAdapter.BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        View mView = mInflater.inflate(R.layout.item_monomerlist, parent, false);
        return new MonomerListAdapter.FacilitieListViewHolder(mView);
    }

    /**
     * viewHolder
     */
    class FacilitieListViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
        /**
         * tv_type 单体类型
         * mid_text 该单位的建筑形式
         * tv_status 完成或者未完成
         */
        TextView tv_addr, tv_type, tv_mid, tv_right_up, tv_right_down, tv_status;

        public FacilitieListViewHolder(View itemView) {
            super(itemView);
            // The field named tv_addr is bound to the tv_name view and later shows the build date.
            tv_addr = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_mid = (TextView) itemView.findViewById(R.id.mid_text);
            tv_right_up = itemView.findViewById(R.id.tv_right_up);
            tv_right_down = itemView.findViewById(R.id.tv_right_down);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewListAdapter.BaseDataViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        if (baseViewHolder instanceof FacilitieListViewHolder) {
            MonomerInfoBean info = mDatas.get(position);
            FacilitieListViewHolder holder = (FacilitieListViewHolder) baseViewHolder;

            // There are three cases. A null dtlx shows nothing, an empty dtlx shows only the type
            // label prefix, and anything else goes through setDtlx, which therefore never gets a
            // null or empty dtlx.
            if (info.getDtlx() != null) {
                if (TextUtils.isEmpty(info.getDtlx())) {
                    holder.tv_type.setText("单体类型：");
                } else {
                    holder.tv_type.setText(setDtlx(info));
                }
            } else {
                holder.tv_type.setText("");
            }
            // 没有建筑形式时显示其他建筑形式的内容
            holder.tv_mid.setText(getJgxs(info));
            holder.tv_addr.setText("建成日期：" + info.getJcrq());
            holder.tv_status.setText(getStatus(info));
            // Listeners are set on every bind, so a recycled holder calls back with the bean for
            // its current position.
            holder.tv_right_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemBtnOnClickListener.onChangeButtonClick(info);
                }
            });
            holder.tv_right_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemBtnOnClickListener.onDeleteButtonClick(info);
                }
            });
            //管理员、区级和普通用户隐藏修改和删除按钮
            if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
                holder.tv_right_down.setVisibility(View.GONE);
                holder.tv_right_up.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 判断完成的状态
     */
    private String getStatus(MonomerInfoBean info) {
        // Status 0 and 1 both give the same not-completed text. Any other value, including a
        // negative one, counts as completed.
        if (info.getStatus() == 0) {
            return "未完成";
        } else if (info.getStatus() == 1) {
            return "未完成";
        } else {
            return "已完成";
        }
    }

    /**
     * 设置建造形式
     */
    private String getJgxs(MonomerInfoBean info) {
        String jgxs = "";
        // An empty or null jgxs falls back to qtjgxs, which is returned as is.
        if (TextUtils.isEmpty(info.getJgxs())) {
            return info.getQtjgxs();
        } else {
            // The dictionary is fetched again on every bind, not cached.
            List<DictItem> wateJgxsItme = new AgDictRepository().getDictItemByParentTypeCode("water_jgxs");
            // The loop does not stop at the first match, so if codes repeat the last label wins.
            // With no match the result stays the empty string.
            for (IDictItem item : wateJgxsItme) {
                String value = item.getLabel();
                String code = item.getValue();
                if (info.getJgxs().equals(code)) {
                    jgxs = value;
                }
            }
            return jgxs;
        }
    }

    /**
     * 设置单体类型
     */
    private String setDtlx(MonomerInfoBean info) {
        List<DictItem> wateJgxsItmes = null;
        // sslb values "1" to "4" each pick their own dictionary. Any other value uses the list
        // from LocalDictConfig.isHasN().
        switch (info.getSslb()) {
            case "1":
                wateJgxsItmes = new AgDictRepository().getDictItemByParentTypeCode("water_dtxl_qsss");
                break;
            case "2":
                wateJgxsItmes = new AgDictRepository().getDictItemByParentTypeCode("water_dtxl_jscss");
                break;
            case "3":
                wateJgxsItmes = new AgDictRepository().getDictItemByParentTypeCode("water_dtxl_jybz");
                break;
            case "4":
                wateJgxsItmes = new AgDictRepository().getDictItemByParentTypeCode("water_dtxl_tyz");
                break;
            default:
                wateJgxsItmes = LocalDictConfig.isHasN();

        }
        for (IDictItem item : wateJgxsItmes) {
            String value = item.getLabel();
            String code = item.getValue();
            if (info.getDtlx().equals(code)) {
                // Code 99999 shows the free text from getDtlxDt instead of the dictionary label.
                // For example, dtlx "99999" with dtlxDt "X" displays X.
                return "99999".equals(code) ? info.getDtlxDt() : value;
            }
        }
        // When no dictionary entry matches, the raw dtlx code is shown.
        return info.getDtlx();
    }

    public interface ItemBtnOnClickListener {
        void onChangeButtonClick(MonomerInfoBean info);

        void onDeleteButtonClick(MonomerInfoBean info);
    }
}
