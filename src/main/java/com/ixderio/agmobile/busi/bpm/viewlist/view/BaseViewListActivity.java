/*
 * Base class for form-engine list screens: the common list activity, with its page fragments
 * narrowed to this package's fragment type.
 */
package com.ixderio.agmobile.busi.bpm.viewlist.view;

import java.util.ArrayList;

/**
 * 表单引擎的列表界面基类，与应用的列表界面相同，各页为本包的 BaseViewListFragment
 */
public abstract class BaseViewListActivity extends com.ixderio.common.common.viewlist.BaseViewListActivity {

    @Override
    protected abstract ArrayList<? extends BaseViewListFragment> getFragments();
}
