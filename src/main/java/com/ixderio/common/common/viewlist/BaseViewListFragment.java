/*
 * Shows one tab of a paged list: onCreateView inflates a fixed layout, then initArguments sets up
 * state and initView wires the recycler view, the adapter and the pull-to-refresh and load-more
 * listeners. Both gestures go through loadDatas(boolean), which resets or advances mPage, cancels
 * earlier requests and subscribes to the subclass's page Observable. Results are appended to
 * mDatas and pushed to the adapter, while empty, error and no-more states go to the mask and
 * refresh layouts. mIsLoading keeps requests from overlapping, and mCompositeDisposable holds the
 * request in flight until detach or destroy.
 */
package com.ixderio.common.common.viewlist;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.view.loadinglayout.LoadingMaskLayout;
import com.ixderio.agmobile.common.view.navigation.menu.MenuItem;
import com.ixderio.agmobile.common.view.navigation.menu.MenuPopup;
import com.ixderio.agmobile.common.view.swiperecyclerview.SwipeMenu;
import com.ixderio.agmobile.common.view.swiperecyclerview.SwipeMenuCreator;
import com.ixderio.agmobile.common.view.swiperecyclerview.SwipeMenuListView;
import com.ixderio.agmobile.common.view.swiperecyclerview.SwipeMenuRecyclerView;
import com.ixderio.common.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页列表Fragment基类
 */
public abstract class BaseViewListFragment<T> extends Fragment implements BaseViewListAdapter.OnItemClickListener<T>
        , BaseViewListAdapter.OnItemLongClickListener<T>, OnRefreshListener, OnLoadMoreListener, SwipeMenuListView.OnMenuItemClickListener {

    /**
     * Argument key whose value initArguments stores in mName, which setTabBadge then uses as the
     * tab name.
     */
    protected static final String EXTRA_NAME = "EXTRA_NAME";


    protected ViewGroup foot_container;
    protected ViewGroup head_container;
    protected ViewGroup loading_layout;
    protected SwipeMenuRecyclerView rv_datas;
    protected RefreshLayout refresh_layout;

    protected LoadingMaskLayout mask_layout;
    protected ViewGroup btn_container;

    /**
     * 浮动的添加按钮
     */
    protected ViewGroup btn_add_floating;

    protected BaseViewListAdapter<T> mAdapter;

    protected String mName;

    @SuppressWarnings("WeakerAccess")
    protected ArrayList<T> mDatas;

    protected View mView;

    protected Map<String, String> mFilterParams;
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Page size sent as rows; a first page shorter than this marks the list as complete.
     */
    protected int mRows = 10;
    /**
     * Page number starting at 1: set to 1 on refresh, raised before a load-more request and
     * lowered again if that request fails.
     */
    protected int mPage;

    protected MenuPopup mRecordMenuPopup;

    /**
     * Set true when a request starts and false in both the success and error callbacks; onRefresh
     * and onLoadMore do nothing while it is true.
     */
    protected boolean mIsLoading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before initArguments and initView, because findViewById reads mView and would
        // throw while it is still null.
        mView = inflater.inflate(R.layout.viewlist_fragment, container, false);
        initArguments();
        initView();
        return mView;
    }

    @CallSuper
    protected void initArguments() {
        //Fragment传参
        if (this.getArguments() != null) {
            mName = this.getArguments().getString(EXTRA_NAME);
        }
        // Created here so that loadDatas and showEmpty can use them; an override must call super,
        // as CallSuper requires.
        mFilterParams = new HashMap<>();
        mDatas = new ArrayList<>();

        mCompositeDisposable = new CompositeDisposable();
    }

    protected void initView() {
        head_container = findViewById(R.id.head_container);
        foot_container = findViewById(R.id.footer_container);
        rv_datas = findViewById(R.id.rv_datas);
        refresh_layout = findViewById(R.id.refresh_layout);
        mask_layout = findViewById(R.id.mask_layout);
        loading_layout = findViewById(R.id.loading_layout);
        btn_container = findViewById(R.id.btn_container);
        btn_add_floating = findViewById(R.id.btn_add_floating);

        // initAdapter must not return null, since listeners and the recycler view are set on the
        // result right after.
        mAdapter = initAdapter();
        rv_datas.setLayoutManager(new LinearLayoutManager(getContext()));
        // By default initMenuCreator returns null; subclasses override it to supply swipe menus.
        SwipeMenuCreator creator = initMenuCreator();
        rv_datas.setMenuCreator(creator);
        rv_datas.setOnMenuItemClickListener(this);
        rv_datas.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setSwipeMenuRecyclerView(rv_datas);

        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
        refresh_layout.setEnableFooterFollowWhenLoadFinished(true);

        // Only the reload label is set here, with a null listener; showError attaches its own
        // retry action.
        mask_layout.setAction(getString(R.string.bpm_btn_reload), null);

        // Items come from getPopuItems, so a subclass can change the popup by overriding it.
        mRecordMenuPopup = new MenuPopup(getContext(), getPopuItems());
    }

    protected SwipeMenuCreator initMenuCreator() {
        return null;
    }

    protected List<MenuItem> getPopuItems() {
        List<MenuItem> items = new ArrayList<>();
        // The default popup has a single delete entry with id -1.
        items.add(new MenuItem(-1, R.string.bpm_view_record_menu_delete, false));
        return items;
    }

    protected abstract BaseViewListAdapter<T> initAdapter();

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        //如果正在加载中则绕过
        if (mIsLoading) {
            return;
        }
        loadDatas(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (mIsLoading) {
            return;
        }
        loadDatas(false);
    }

    /**
     * Stores the given map (no copy is made) and reloads from page 1; it must not be null, because
     * showEmpty calls isEmpty on it.
     */
    protected void loadDatas(Map<String, String> filterParams) {
        mFilterParams = filterParams;
        loadDatas(true);
    }

    /**
     * 加载列表数据
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void loadDatas(final boolean isRefresh) {
        Log.d(getClass().getSimpleName(), "loadDatas() called with: isRefresh = [" + isRefresh + "]");
        if (isRefresh) {
            // Clearing the no-more-data flag lets load-more work again after an earlier page ended
            // the list.
            mPage = 1;
            if (refresh_layout != null) {
                refresh_layout.closeHeaderOrFooter();
                refresh_layout.setNoMoreData(false);
            }
        } else {
            // The page advances before the request is made and is rolled back on error.
            mPage++;
        }
        if (mCompositeDisposable != null) {
            // clear disposes every earlier subscription, so a late response from an older request
            // cannot change the list.
            mCompositeDisposable.clear();
        }
        mIsLoading = true;
        showLoading(true);
        // Results are handled on the main thread because the callbacks update views.
        Disposable disposable = loadDatas(mPage, mRows, mFilterParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mIsLoading = false;
                    if (isRefresh && mDatas != null) {
                        // Old items are dropped only once the new page arrives, so the list stays
                        // visible while a refresh runs.
                        mDatas.clear();
                    }
                    showDatas(result);
                    showLoading(false);
                    if (isRefresh) {
                        rv_datas.scrollToPosition(0);
                    }
                    // A null or empty page means no items at all on refresh, but the end of the
                    // list on load-more.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        if (isRefresh) {
                            showEmpty();
                        } else {
                            showNoMore();
                        }
                    } else {
                        //通过后台返回的Rows的个数判断是否没有更多了
                        if (mPage == 1 && result.getData() != null) {
                            if (result.getData().size() < mRows) {
                                showNoMore();
                            }
                        }
                    }
                }, e -> {
                    mIsLoading = false;
                    if (!isRefresh) {
                        // Undoes the early increment: a failed request for page 3 sets mPage back
                        // to 2, so the next load-more asks for page 3 again.
                        mPage--;
                    }
                    e.printStackTrace();
                    showLoading(false);
                    // The error mask is skipped once the fragment is detached.
                    if (!isDetached()) {
                        showError();
                    }
                });
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * page starts at 1 and rows is the page size. The returned data list should be null or empty
     * when no items remain, since that is how the end of the list is detected.
     */
    @SuppressWarnings("unused")
    protected abstract Observable<ApiResult<List<T>>> loadDatas(int page, int rows, Map<String, String> filterParams);

    protected void showDatas(ApiResult<List<T>> result) {
        List<T> datas;
        // With null data nothing is appended and the mask stays as it was; the caller then shows
        // the empty or no-more state.
        if ((datas = result.getData()) == null) {
            return;
        }
        mDatas.addAll(datas);
        mAdapter.setDatas(mDatas);
        mask_layout.hide();
    }

    protected void showError() {
        if (mask_layout != null) {
            // Retry always restarts from page 1, whichever page failed.
            mask_layout.showError("加载失败", v -> loadDatas(true));
        }
    }

    protected void showEmpty() {
        // An empty filter map picks the plain no-result text; any filter entry picks the
        // no-search-result text.
        String message = mFilterParams.isEmpty() ? getString(R.string.bpm_view_no_result) : getString(R.string.bpm_view_no_search_result);
        mask_layout.showEmpty(message, null);
    }

    protected void showNoMore() {
        refresh_layout.finishLoadMoreWithNoMoreData();
    }

    protected void showLoading(boolean show) {
        if (refresh_layout == null) {
            return;
        }
        if (show) {
            // The full loading overlay is shown only when neither the refresh header nor the
            // load-more footer is active, for example on a load started from code; those gestures
            // show their own indicators.
            if (refresh_layout.getState() != RefreshState.Refreshing) {
                if (refresh_layout.getState() != RefreshState.Loading) {
                    loading_layout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (refresh_layout == null) {
                return;
            }
            if (loading_layout != null) {
                loading_layout.setVisibility(View.GONE);
            }
            // Ends whichever indicator started the load, so the header or footer does not stay
            // open.
            if (refresh_layout.getState() == RefreshState.Refreshing) {
                refresh_layout.finishRefresh();
            }
            //如果在loading状态，则结束加载更多
            if (refresh_layout.getState() == RefreshState.Loading) {
                refresh_layout.finishLoadMore();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(int adapterPosition, SwipeMenu menu, int menuPosition) {
        // Returns false by default; subclasses with swipe menus override it.
        return false;
    }

    protected <V extends View> V findViewById(@IdRes int id) {
        return mView.findViewById(id);
    }

    /**
     * 获取ViewListActivity
     *
     * @return ViewListActivity
     */
    protected BaseViewListActivity getViewListActivity() {
        // The cast throws ClassCastException if the host activity is not a BaseViewListActivity.
        return (BaseViewListActivity) getActivity();
    }

    /**
     * 设置页签数量提示
     *
     * @param value 数量
     */
    protected void setTabBadge(String value) {
        // mName is the key that picks the tab whose badge changes.
        getViewListActivity().getViewListView().setTabBadge(mName, value);
    }

    /**
     * 设置listview 总数量
     *
     * @param value 数量
     */
    protected void setViewTotalCount(String value) {
        // Writes straight to the host activity's total-count text view.
        getViewListActivity().mView.tv_total_count.setText("" + value);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (mCompositeDisposable != null) {
            // After dispose the composite also disposes any disposable added later, so a loadDatas
            // call after this point is cancelled at once.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }
}
