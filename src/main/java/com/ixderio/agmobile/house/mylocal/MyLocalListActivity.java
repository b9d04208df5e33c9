/*
 * Shows the local-data list screen. It sets the title text, gives the base list activity one
 * MyLocalListFragment, and passes every activity result on to that fragment so it can reload after
 * an edit form returns.
 */
package com.ixderio.agmobile.house.mylocal;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListActivity;
import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListFragment;

import java.util.ArrayList;

public class MyLocalListActivity extends BaseViewListActivity {
    /**
     * Filled by getFragments, and onActivityResult walks it, so it relies on getFragments having
     * run first.
     */
    private ArrayList<MyLocalListFragment> mFragments;

    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "本地数据";
    }

    @Override
    protected ArrayList<? extends BaseViewListFragment> getFragments() {
        mFragments = new ArrayList<MyLocalListFragment>();
        mFragments.add(MyLocalListFragment.newInstance());
        return mFragments;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fm: mFragments) {
            fm.onActivityResult(requestCode, resultCode, data);
        }
    }
}
