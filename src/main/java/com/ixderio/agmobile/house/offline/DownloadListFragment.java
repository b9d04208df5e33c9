/*
 * A list fragment whose rows come from the download repository and are shown through
 * DownloadListAdapter. The repository is created in initView, which must run before loadDatas uses
 * it. Refresh and load-more are turned off on each load, so the list arrives as a single page.
 */
package com.ixderio.agmobile.house.offline;

import android.view.View;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListAdapter;
import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListFragment;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class DownloadListFragment extends BaseViewListFragment<DownloadBean> {

	public static DownloadListFragment newInstance() {
		return new DownloadListFragment();
	}

	private IDownloadRepository mRepository;

	@Override
	protected void initView() {
		super.initView();
		mRepository = new DownloadRepository(getContext());
	}

	@Override
	protected BaseViewListAdapter<DownloadBean> initAdapter() {
		return new DownloadListAdapter(getContext());
	}

	@Override
	protected Observable<ApiResult<List<DownloadBean>>> loadDatas(int pageNo, int pageSize, Map<String, String> values) {
		//不显示刷新控件
		refresh_layout.setEnableRefresh(false);
		refresh_layout.setEnableLoadMore(false);
		// The page number, page size and filter values are not passed on, so every call asks the
		// repository for the same full list.
		return mRepository.getDownloadList();
	}

	@Override
	public void onItemClick(View view, int position, DownloadBean model) {

	}

	@Override
	public boolean onItemLongClick(View view, int position, DownloadBean model) {
		return false;
	}
}
