package com.ixderio.common.common.viewlist;

import android.support.annotation.Nullable;

import com.ixderio.agmobile.busi.bpm.BpmInjection;
import com.ixderio.agmobile.busi.bpm.dict.IDictRepository;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.view.combineview.IDictItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分页列表界面的Presenter：把页签、各页Fragment与筛选定义交给View，筛选控件的字典项从字典仓库读取。
 * 各页的数据由其Fragment自己分页加载
 */
public class ViewListPresenter implements IViewListContract.Presenter {

    protected IViewListContract.View mView;
    protected IDictRepository mDictRepository;

    public ViewListPresenter(IViewListContract.View view) {
        mView = view;
        mDictRepository = BpmInjection.provideDictRepository(view.getContext());
        // The view reads dict items through the presenter while it builds the filters.
        mView.setPresenter(this);
    }

    @Override
    public void init(ArrayList<String> titles, ArrayList<? extends BaseViewListFragment> fragments, @Nullable Map<String, ViewInfo> viewInfoMap, boolean mIsFilterEnabled) {
        mView.init(titles, fragments, viewInfoMap, mIsFilterEnabled);
    }

    @Override
    public List<? extends IDictItem> getDictItemsOrTreeItems(String key) {
        return mDictRepository.getDictItemByParentTypeCode(key);
    }

    @Override
    public int getCurrentFragmentPosition() {
        return mView.getCurrentFragmentPosition();
    }

    @Override
    public void onDestroy() {
        mView = null;
    }
}
