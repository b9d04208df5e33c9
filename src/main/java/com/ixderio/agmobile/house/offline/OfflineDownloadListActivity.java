/*
 * Hosts one DownloadListFragment in the base list activity under an offline data download title.
 */
package com.ixderio.agmobile.house.offline;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListActivity;
import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListFragment;

import java.util.ArrayList;

/**
 * 数据列表
 */
public class OfflineDownloadListActivity extends BaseViewListActivity {
	private DownloadListFragment mDownloadListFragment;

	@Override
	protected void initView() {
		// Assigned before calling super.initView(), so the value is already in place when the base
		// setup runs.
		mTitleText = "离线数据下载";
		super.initView();
	}

	@Override
	protected ArrayList<? extends BaseViewListFragment> getFragments() {
		ArrayList<BaseViewListFragment> fragments = new ArrayList<>();
		mDownloadListFragment = DownloadListFragment.newInstance();
		fragments.add(mDownloadListFragment);
		return fragments;
	}
}
