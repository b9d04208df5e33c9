/*
 * Hosts the local task list screen: it sets the title the base list activity shows and supplies a
 * single list fragment that loads and displays the tasks.
 */
package com.ixderio.agmobile.house.mylocaltask;

import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import java.util.ArrayList;

public class MyLocalTaskActivity extends BaseViewListActivity {



    public static final String EXTRA_TITLE = "EXTRA_TITLE"; //标题


    private ArrayList<MyLocalTaskFragment> mFragments;



    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "本地任务";
    }

    @Override
    protected ArrayList<? extends BaseViewListFragment> getFragments() {
        // A new list is built on each call, replacing the earlier one, and it holds exactly one
        // fragment.
        mFragments = new ArrayList<>();
        mFragments.add(MyLocalTaskFragment.newInstance());
        return mFragments;
    }
}
