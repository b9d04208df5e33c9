/*
 * Adapter base for form-engine lists that adds nothing to the common adapter; both constructors
 * only pass their arguments to the common adapter.
 */
package com.ixderio.agmobile.busi.bpm.viewlist.view;

import android.content.Context;

/**
 * 表单引擎列表的适配器基类，与应用的列表适配器相同
 *
 * @param <T> 列表项数据类型
 */
public abstract class BaseViewListAdapter<T> extends com.ixderio.common.common.viewlist.BaseViewListAdapter<T> {

    public BaseViewListAdapter(Context context) {
        super(context);
    }

    public BaseViewListAdapter(Context context, int type) {
        super(context, type);
    }
}
