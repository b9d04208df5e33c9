/*
 * Base class for paged list fragments; its abstract initAdapter is narrowed to return this
 * package's adapter type.
 */
package com.ixderio.agmobile.busi.bpm.viewlist.view;

/**
 * 表单引擎的分页列表Fragment基类，与应用的分页列表相同，适配器为本包的 BaseViewListAdapter
 *
 * @param <T> 列表项数据类型
 */
public abstract class BaseViewListFragment<T> extends com.ixderio.common.common.viewlist.BaseViewListFragment<T> {

    @Override
    protected abstract BaseViewListAdapter<T> initAdapter();
}
