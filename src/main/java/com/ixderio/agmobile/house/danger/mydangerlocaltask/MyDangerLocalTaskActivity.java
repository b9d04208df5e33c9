/*
 * Screen for the locally stored task list. It sets the header title and gives the base list
 * activity one fragment, made by MyDangerLocalTaskFragment.newInstance, to show the tasks.
 */
package com.ixderio.agmobile.house.danger.mydangerlocaltask;

import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import java.util.ArrayList;

public class MyDangerLocalTaskActivity extends BaseViewListActivity {
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    private ArrayList<MyDangerLocalTaskFragment> mFragments;

    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "本地任务";
    }

    @Override
    protected ArrayList<? extends BaseViewListFragment> getFragments() {
        // Each call builds a new list and replaces any list already held in mFragments.
        mFragments = new ArrayList<>();
        mFragments.add(MyDangerLocalTaskFragment.newInstance());
        return mFragments;
    }
}
