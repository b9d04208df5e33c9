/*
 * Binds each HistorySjkpDatasBean to an item_history_sjkp row in a BaseQuickAdapter list. Each row
 * shows a numbered return heading plus the returner, return time and return reason read from the
 * bean's nested sjkp data.
 */
package com.ixderio.agmobile.house.danger.view.evaluate;

import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.HistorySjkpDatasBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HistorySjkpAdapter extends BaseQuickAdapter<HistorySjkpDatasBean,BaseViewHolder> {

    public HistorySjkpAdapter(List<HistorySjkpDatasBean> data) {
        super(R.layout.item_history_sjkp,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistorySjkpDatasBean item) {
        ((TextView)helper.getView(R.id.tv_title2)).setText("第"+(helper.getAdapterPosition()+1)+"次退回详情");
        ((TextView)helper.getView(R.id.kpy_tv)).setText("退回人："+item.getSjkpData().getKpy());
        ((TextView)helper.getView(R.id.kpsj_tv)).setText("退回时间："+item.getSjkpData().getKpsj());
        ((TextView)helper.getView(R.id.dckpyj_tv)).setText("督查评级退回原因："+item.getSjkpData().getDckpyj());
    }
}
