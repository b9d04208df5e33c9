/*
 * A ViewListView subclass that adds nothing; it passes the container, fragment manager and widget
 * factory straight to the parent constructor.
 */
package com.ixderio.common.common.view;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.IWidgetFactory;

/**
 * 离线模式下的列表View，与在线列表同一界面；配合 OfflineViewListPresenter 使用
 */
public class OfflineViewListView extends ViewListView {

    public OfflineViewListView(ViewGroup container, FragmentManager manager, IWidgetFactory iWidgetFactory) {
        super(container, manager, iWidgetFactory);
    }
}
