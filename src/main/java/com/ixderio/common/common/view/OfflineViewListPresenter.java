package com.ixderio.common.common.view;

import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.viewlist.IViewListContract;
import com.ixderio.common.common.viewlist.ViewListPresenter;

import java.util.List;

/**
 * 离线模式下的列表Presenter：筛选控件的字典项只从本机保存的字典读取
 */
public class OfflineViewListPresenter extends ViewListPresenter {

    private DictLocalDataSource mDictLocalDataSource;

    public OfflineViewListPresenter(IViewListContract.View view) {
        super(view);
        mDictLocalDataSource = new DictLocalDataSource();
    }

    @Override
    public List<? extends IDictItem> getDictItemsOrTreeItems(String key) {
        return mDictLocalDataSource.getDictItemByParentTypeCode(key);
    }
}
