/*
 * Builds a tabbed list screen. It inflates a layout into the container, binds a ViewPager of list
 * fragments to a TabLayout, and fills a right-hand drawer with one filter form per page, made from
 * ViewInfo elements by a widget factory. The page title keys each page's keyword, filter form,
 * filter widgets and last applied query. Every load passes through notifyLoadData, which gathers
 * the visible filter values and the keyword. It calls the fragment's loadDatas only when forced or
 * when these differ from the last applied set.
 */
package com.ixderio.common.common.viewlist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.busi.bpm.view.view.SearchTitleBar;
import com.ixderio.agmobile.common.lib.common.Function;
import com.ixderio.agmobile.common.lib.common.Function5;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.other.SoftInputUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGTextInterval;
import com.ixderio.agmobile.common.view.combineview.AGTimeInterval;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.agmobile.common.view.widget.NoScrollViewPager;
import com.ixderio.common.R;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.IWidgetFactory;
import com.ixderio.common.common.widget.WidgetFactory;
import com.ixderio.common.common.widget.WidgetListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The view side of the view-list contract; the presenter arrives through setPresenter and is only
 * read here when a filter widget names a dictTypeCode.
 */
public class ViewListView implements IViewListContract.View {

    /**
     * Taken from the container in the constructor; used for inflation, widget creation and badge
     * views.
     */
    protected Context mContext;
    public TabLayout tab_layout;
    public NoScrollViewPager view_pager;
    /**
     * Starts as the list passed to init, because the cast does not copy it. The lifecycle callback
     * may clear and refill it with the fragments the manager actually creates, and the pager
     * adapter shares the same list.
     */
    public List<BaseViewListFragment> mFragments;
    public FragmentManager mFragmentManager;
    /**
     * May hold fewer titles than there are fragments; titleAt and the adapter then reuse the last
     * title, so it must not be empty.
     */
    public List<String> mPageTitles;
    public MyPageAdapter mPageAdapter;
    public ViewListViewPagerListener mViewPagerListener;
    public View btn_add;
    protected SearchTitleBar search_title_bar;
    protected View mRootView;
    /**
     * A page with no filter has no entry or a null one, which makes showFilterView hide the filter
     * button for it.
     */
    protected HashMap<String, View> mFilterViewMap;//页码对应的Filter View
    /**
     * Each inner map keeps element order; divider entries are dropped once their views are laid
     * out, so values, reset and lookups only see real inputs.
     */
    protected HashMap<String, LinkedHashMap<String, BaseFormWidget>> mWidgetsMapMap = new HashMap<>();//用于保存Filter的widgets
    /**
     * Holds a copy of the last query sent to each page's fragment; notifyLoadData compares new
     * values against it to skip unchanged loads.
     */
    protected HashMap<String, Map<String, String>> mFilterParamMapMap = new HashMap<>();//用于保存Filter的参数
    protected IWidgetFactory mWidgetFactory;
    protected IViewListContract.Presenter mPresenter;
    /**
     * Called with the page title, the widget, the old value, the new value and whether the user
     * set it; see FilterWidgetListener.
     */
    protected Function5<String, BaseFormWidget, Object, Object, Boolean, Void> mFilterWidgetValueChangeListener;
    protected DrawerLayout drawer_layout;//视图的抽屉（整个抽屉）
    protected ViewGroup drawer_container;//视图的抽屉的容器（用于配置过滤条件）
    protected View view_net_error;//网络错误
    /**
     * Keyed by tab position; a badge is made once per tab and then updated in place.
     */
    protected HashMap<Integer, Badge> mTabBadgeMap;//用于保存未读数
    protected ViewGroup mContainer;

    /**
     * 底部统计信息的总数
     */
    public TextView tv_total_count;
    public Button data_check_btn;/** 只查看资料验收 */
    public Button house_check_btn;/** 只查看户验收 */
    public LinearLayout type_ll;
    /** 是否有筛选条件已应用（抽屉关闭时是否需要刷新筛选），默认为false */
    protected boolean mShouldApplyWhenDrawerClosed = false;
    /** 是否是通过点击确定按钮关闭抽屉，默认为false（用于和用户触发应用筛选条件作区分） */
    protected boolean mClickBtnDrawerClosed = false;
    /** 作为搜索关键字 */
    protected HashMap<String, String> mKeywordMap = new HashMap<>();
    protected OnAddClickListener addClickListener;
    protected OnResetListener resetListener;
    /**
     * Each is run with null right after the filters are built and every page has been
     * force-loaded.
     */
    protected List<Function<Void, Void>> mViewLoadListener = new ArrayList<>();
    protected boolean mShowSearch = false;//是否有搜索按钮
    /**
     * Passed as forceLoad by the keyword, drawer-close and confirm paths, so when true those paths
     * reload even if the query is unchanged.
     */
    protected boolean isLoadWhenDataNoChange = false;//当数据无变化时，是否需要进行获取数据（默认为否，主要适用于筛选条件的不同，但使用了一样的笔者展示筛选，此时页面切换需要刷新。）
    protected BeforeConfirmListener beforeConfirmListener;

    /**
     * Inflates the layout at once, so every later call can rely on the bound views.
     */
    public ViewListView(ViewGroup container, FragmentManager manager, IWidgetFactory iWidgetFactory) {
        mContainer = container;
        mContext = container.getContext();
        mFragmentManager = manager;
        mFilterViewMap = new HashMap<>();
        mTabBadgeMap = new HashMap<>();
        mWidgetFactory = iWidgetFactory;
        initView();
    }

    /**
     * Uses the default WidgetFactory for filter widgets.
     */
    public ViewListView(ViewGroup container, FragmentManager manager) {
        this(container, manager, new WidgetFactory());
    }

    protected void initView() {
        // Inflated without attaching and then added explicitly, so the root becomes a child of the
        // container; findViewById searches only this root, so every lookup below must follow it.
        mRootView = SkinManager.getInstance().inflate(mContext, R.layout.viewlist_view_new, mContainer, false);
        mContainer.addView(mRootView);

        drawer_layout = findViewById(R.id.drawer_layout);
        tv_total_count = findViewById(R.id.tv_total_count);
        drawer_container = findViewById(R.id.drawer_container);
        search_title_bar = findViewById(R.id.search_title_bar);
        type_ll = findViewById(R.id.type_ll);
        data_check_btn = findViewById(R.id.head_btn1);
        house_check_btn = findViewById(R.id.head_btn2);

        view_net_error = findViewById(R.id.view_net_error);
        tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        //设置标题栏
        btn_add = findViewById(R.id.btn_add);
        // The lambda reads addClickListener at click time, so a listener set later still takes
        // effect; with none set the click does nothing.
        btn_add.setOnClickListener(v -> {
            if (addClickListener != null) {
                addClickListener.onAddClick(v);
            }
        });
        search_title_bar.setKeyWordClickListener(keyword -> {
            // The keyword is stored under the current page's title, so each page keeps its own
            // search text and pages sharing a title share one keyword.
            mKeywordMap.put(titleAt(view_pager.getCurrentItem()), keyword);
            search_title_bar.showKeyword(keyword, false);//是否显示红色提示图标
            // With isLoadWhenDataNoChange false, a keyword equal to the previous one causes no
            // reload.
            notifyLoadData(isLoadWhenDataNoChange);

        });
        search_title_bar.setFilterListener(containerView -> {
            // Once initFilter has locked the drawer closed, swipes cannot open it, but openDrawer
            // from code still does.
            drawer_layout.openDrawer(Gravity.END);
        });
    }

    public SearchTitleBar getSearchTitle() {
        return search_title_bar;
    }

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void init(List<String> titles, List<? extends BaseViewListFragment> fragments, @Nullable Map<String, ViewInfo> filterInfoMap, boolean scrollable) {
        mPageTitles = titles;
        // Unchecked cast of the caller's list; clearing or adding through mFragments later changes
        // that same list.
        mFragments = (List<BaseViewListFragment>) fragments;

        // Registered non-recursively, so only fragments held directly by this manager are counted,
        // not their child fragments.
        mFragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // Counts view creations and is never reset; the setup block below runs when it equals
            // the fragment count.
            int count = 0;

            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                // If the first view created belongs to a fragment not in the list, the list is
                // emptied so it is refilled with the instances the manager really shows.
                if (!mFragments.contains(f) && count == 0) {
                    mFragments.clear();
                }
                if (f instanceof BaseViewListFragment && !mFragments.contains(f)) {
                    mFragments.add((BaseViewListFragment) f);
                }
                // Example: with three fragments, the third view creation brings count to 3.
                // Filters are built, each page is force-loaded once and the view-load listeners
                // run. A fourth creation gives 4 and does nothing unless the list has grown to
                // four.
                if (++count == mFragments.size()) {//初始化完成所有Fragment后
                    initFilter(filterInfoMap);
                    for (int i = 0; i < mFragments.size(); i++) {
                        notifyLoadData(i, true);
                    }

                    for (Function<Void, Void> loadListener : mViewLoadListener) {
                        loadListener.apply(null);
                    }
                }
            }
        }, false);


        //初始化的标题数小于Fragment的数
        for (int i = 0; i < mFragments.size(); i++) {
            // Titles are clamped by index: with two titles and four fragments, fragments 2 and 3
            // both get the second title.
            String title = mPageTitles.get(Math.min(i, mPageTitles.size() - 1));
            // Arguments are created only when missing, so existing arguments keep their other
            // entries.
            if (mFragments.get(i).getArguments() == null) {
                Bundle arguments = new Bundle();
                mFragments.get(i).setArguments(arguments);
            }
            mFragments.get(i).getArguments().putString("EXTRA_NAME", title);
            // Seeds an empty keyword for each title; duplicate titles leave a single entry.
            mKeywordMap.put(title, "");
        }

        //初始化ViewPager
        mPageAdapter = new MyPageAdapter(mFragmentManager, mPageTitles, mFragments);
        view_pager.setAdapter(mPageAdapter);
        view_pager.setScroll(scrollable);

        tab_layout.setupWithViewPager(view_pager);
        // Puts every page within the offscreen limit, so all fragment views get created and kept,
        // which the lifecycle counter above depends on.
        view_pager.setOffscreenPageLimit(mFragments.size());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages only swaps the shown filter form and keyword; it does not load
                // data.
                showFilterView(titleAt(position));
                showSearchView(titleAt(position));
                if (mViewPagerListener != null) {
                    mViewPagerListener.onChange(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a single title the tabs are hidden even if several fragments exist.
        if (mPageTitles.size() == 1) {
            tab_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initFilter(Map<String, ViewInfo> filterInfoMap) {
        // A null map hides the filter button and skips the drawer lock and the listener below.
        if (filterInfoMap == null) {
            showFilter(false);
            return;
        }
        for (Map.Entry<String, ViewInfo> viewInfo : filterInfoMap.entrySet()) {
            // Pages whose ViewInfo is null get no filter form, so the filter button stays hidden
            // for them.
            if (viewInfo.getValue() != null) {
                initFilterView(viewInfo.getKey(), viewInfo.getValue());
            }
        }

        // Locked closed so it cannot be swiped open; it is unlocked only while open so it can be
        // swiped shut, and relocked on close.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                // A close by swipe or back reloads only when mShouldApplyWhenDrawerClosed is set.
                // A close from the confirm button has already loaded, so its flag is cleared here
                // instead of loading twice.
                if (mShouldApplyWhenDrawerClosed && mClickBtnDrawerClosed == false) {
                    notifyLoadData(isLoadWhenDataNoChange);

                } else {
                    mClickBtnDrawerClosed = false;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Shows the form of whichever page is current now, since page selection may have fired
        // before the forms existed.
        showFilterView(titleAt(view_pager.getCurrentItem()));
    }

    /**
     * Only a null ViewInfo takes the early return, which records null for the page in both maps.
     */
    protected void initFilterView(String pageTitle, ViewInfo filterViewInfo) {
        if (filterViewInfo == null) {
            mFilterViewMap.put(pageTitle, null);
            mWidgetsMapMap.put(pageTitle, null);
            return;
        }
        // All pages' forms live side by side in the drawer container; showFilterView keeps only
        // one visible.
        View filterView = SkinManager.getInstance().inflate(mContext, R.layout.view_filter, drawer_container, false);
        ViewGroup container = filterView.findViewById(R.id.view_container);
        drawer_container.addView(filterView);
        mFilterViewMap.put(pageTitle, filterView);

        //初始化Filter 筛选条件
        final LinkedHashMap<String, BaseFormWidget> widgetsMap = new LinkedHashMap<>();
        mWidgetsMapMap.put(pageTitle, widgetsMap);
        // One listener per page, holding that page's widget map so cascades only reach widgets of
        // the same form.
        FilterWidgetListener widgetListener = new FilterWidgetListener(pageTitle, widgetsMap);
        // Reads mFilterWidgetValueChangeListener on each change, so setting it after the filters
        // are built still works.
        widgetListener.setFilterWidgetValueChangeListener((pageTitle1, widget, oldValue, newValue, isUserSet) -> {
            if (mFilterWidgetValueChangeListener != null) {
                mFilterWidgetValueChangeListener.apply(pageTitle1, widget, oldValue, newValue, isUserSet);
            }
            return null;
        });


        for (Element element : filterViewInfo.getElements()) {
            BaseFormWidget filterWidget = mWidgetFactory.create(mContext, element, true);
            // Elements the factory cannot build are skipped and never enter the map.
            if (filterWidget == null) {
                continue;
            }
            filterWidget.setFormState(1);
            filterWidget.setWidgetListener(widgetListener);
            // Each divider gets a unique code so several dividers do not overwrite each other in
            // the map; the code is written back into the Element itself.
            if (element.getWidget().getWidgetCode().equals("divider_group")) {
                element.setElementCode("FORM#DIVIDER" + UUID.randomUUID().toString());
            }
            // Keyed by element code; a second element with the same code replaces the first
            // widget's entry, and only the later widget is laid out.
            widgetsMap.put(element.getElementCode(), filterWidget);
        }
        // Data sources are tried in order: the initData property, then a dictArray JSON list, then
        // dictionary items from the presenter by dictTypeCode. The first that succeeds ends the
        // search, and an exception only falls through to the next source.
        for (BaseFormWidget widget : widgetsMap.values()) {
            if (widget != null) {
                Object initData = widget.getElement().getWidget().getObjectProperty("initData");
                if (initData != null) {
                    try {
                        widget.initData(initData);
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String dictArray = widget.getElement().getWidget().getStringProperty("dictArray");
                if (!StringUtil.isEmpty(dictArray)) {
                    try {
                        // Parsed as a list of DictItem; a null result also falls through to
                        // dictTypeCode.
                        List<? extends IDictItem> dictItems = new Gson().fromJson(dictArray, new TypeToken<ArrayList<DictItem>>() {
                        }.getType());
                        if (dictItems != null) {
                            widget.initData(dictItems);
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String dictTypeCode = widget.getElement().getWidget().getStringProperty("dictTypeCode");
                if (!StringUtil.isEmpty(dictTypeCode)) {
                    // Needs setPresenter to have been called before filters are built whenever an
                    // element has a dictTypeCode.
                    List<?> dictItems = mPresenter.getDictItemsOrTreeItems(dictTypeCode);
                    if (dictItems != null) {
                        widget.initData(dictItems);
                    }
                }

            }
        }
        // Laid out in map order while divider entries are still present, so dividers appear in the
        // form.
        for (Map.Entry<String, BaseFormWidget> next : widgetsMap.entrySet()) {
            container.addView(next.getValue().getView());
        }
        //无用的widget
        Iterator<Map.Entry<String, BaseFormWidget>> iterator = widgetsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseFormWidget> next = iterator.next();
            if (next.getKey().contains("FORM#DIVIDER")) {
                iterator.remove();
            }
        }


        // A custom reset listener replaces the default; the default puts an empty string in every
        // widget, and neither path reloads data.
        filterView.findViewById(R.id.btn_reset).setOnClickListener(v -> {
            if (resetListener != null) {
                resetListener.onReset(widgetsMap);
            } else {
                for (BaseFormWidget widget : widgetsMap.values()) {
                    widget.setValue("");
                }
            }
        });
        filterView.findViewById(R.id.btn_finish).setOnClickListener(v -> {
            if (beforeConfirmListener != null) {
                beforeConfirmListener.beforeConfirm();
            }
            // The flag must be set before closeDrawer, because onDrawerClosed fires later and uses
            // it to skip a second load.
            mClickBtnDrawerClosed = true;
            drawer_layout.closeDrawer(Gravity.END);
            // Loads the current page at once rather than waiting for the close animation.
            notifyLoadData(isLoadWhenDataNoChange);
        });
    }


    /**
     * Hides every form, then shows only the one for currentPage and shows the filter button only
     * if such a form exists.
     */
    public void showFilterView(String currentPage) {
        for (View filterView : mFilterViewMap.values()) {
            if (filterView != null) {
                filterView.setVisibility(View.GONE);
            }
        }
        View filterView = mFilterViewMap.get(currentPage);
        if (filterView != null) {
            filterView.setVisibility(View.VISIBLE);
            search_title_bar.showFilter(true);
        } else {
            search_title_bar.showFilter(false);
        }
    }

    /**
     * Only shows the filter button; it does not change which form is visible.
     */
    public void showFilterView() {
        search_title_bar.showFilter(true);
    }

    public void showSearchView(String currentPage) {
        // Does nothing when search is off or the page has no keyword entry.
        if (!mShowSearch) return;
        if (!mKeywordMap.containsKey(currentPage)) return;
        String keyword = mKeywordMap.get(currentPage);
        // An empty keyword is shown with the marker flag off; any other keyword is shown with it
        // on.
        if (TextUtils.isEmpty(keyword)) {
            search_title_bar.showKeyword(keyword, false);
        } else {
            search_title_bar.showKeyword(keyword, true);
        }
    }

    @Override
    public void setIsLoadWhenDataNoChange(boolean isLoad) {
        isLoadWhenDataNoChange = isLoad;

    }

    @Override
    public void notifyLoadData(boolean forceLoad) {
        // Acts on the page the pager currently shows.
        notifyLoadData(view_pager.getCurrentItem(), forceLoad);
    }

    @Override
    public void setShouldApplyWhenDrawerClosed(boolean shouldApplyWhenDrawerClosed) {
        mShouldApplyWhenDrawerClosed = shouldApplyWhenDrawerClosed;
    }

    /**
     * Title of the page at the position; pages beyond the title list reuse the last title.
     */
    protected String titleAt(int position) {
        return mPageTitles.get(Math.min(position, mPageTitles.size() - 1));
    }

    //查询条件是否有变化，有变化才赋值mFilterParamMapMap
    protected void notifyLoadData(int position, boolean forceLoad) {
        // Hides the soft keyboard before loading.
        SoftInputUtil.toggle(view_pager, false);

        BaseViewListFragment fragment = mFragments.get(position);
        // getFilterWidgetValues returns a new map, so adding the keyword below does not touch the
        // widgets.
        Map<String, String> tmpFilterParamMap = getFilterWidgetValues(titleAt(position));
        // Put last, so a filter element whose code is "keyword" is overwritten by the search
        // keyword.
        tmpFilterParamMap.put("keyword", mKeywordMap.containsKey(titleAt(position)) ? mKeywordMap.get(titleAt(position)) : "");

        // Forced loads skip the comparison and always reach an attached fragment.
        if (forceLoad) {
            Map<String, String> filterParamMap = new HashMap<>();
            // The stored copy is separate from the map handed to the fragment, so changes the
            // fragment makes to its map do not affect later comparisons.
            filterParamMap.putAll(tmpFilterParamMap);
            mFilterParamMapMap.put(titleAt(position), filterParamMap);
            // When the fragment is detached, the query is still recorded but only an error is
            // logged.
            if (fragment.isDetached() == false) {
                fragment.loadDatas(tmpFilterParamMap);
            } else
                LogUtil.e(getClass().getSimpleName(), "Cannot load data, fragment has detached.");
            return;
        }
        Map<String, String> filterParamMap = mFilterParamMapMap.get(titleAt(position));

        // No stored query for the page means the comparison is skipped and data loads.
        if (filterParamMap == null) {
            filterParamMap = new HashMap<>();
        } else {
            /**
             * 判断条件是否发生变化
             */


            if (filterParamMap.size() == tmpFilterParamMap.size()) {
                boolean isNotMatch = false;
                for (Map.Entry<String, String> entry : tmpFilterParamMap.entrySet()) {
                    if (filterParamMap.containsKey(entry.getKey())) {
                        String oldValue = filterParamMap.get(entry.getKey());
                        String newValue = tmpFilterParamMap.get(entry.getKey());
                        // Two null values count as equal; one null against a non-null counts as a
                        // change.
                        if (!(oldValue == null && newValue == null)) {//不是双方都为空
                            if ((oldValue == null && newValue != null) || (oldValue != null && newValue == null)) {
                                isNotMatch = true;
                                break;
                            } else if (!oldValue.equals(newValue)) {
                                isNotMatch = true;
                                break;
                            }
                        }
                    } else {//缺少某个字段肯定不一致
                        // A key missing from the stored map counts as a change.
                        isNotMatch = true;
                        break;
                    }
                }
                if (!isNotMatch) {
                    return;
                }

            }

        }
        // The stored map instance is reused, with its contents replaced by the new query.
        filterParamMap.clear();
        filterParamMap.putAll(tmpFilterParamMap);
        mFilterParamMapMap.put(titleAt(position), filterParamMap);
        // The fragment receives the freshly built map, not the stored one.
        fragment.loadDatas(tmpFilterParamMap);


    }

    @Override
    public void setPresenter(IViewListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setTitle(CharSequence title) {
        search_title_bar.setTitle(title);
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        view_pager.addOnPageChangeListener(listener);
    }

    @Override
    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        view_pager.removeOnPageChangeListener(listener);
    }

    @Override
    public void showSearch(boolean showSearch) {
        mShowSearch = showSearch;
        search_title_bar.showSearch(showSearch);
    }

    public void showTotalCount(boolean showTotalCount) {
        // Only ever shows the count; passing false leaves its visibility as it was.
        if (showTotalCount) {
            tv_total_count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showListToggle(boolean showListToggle) {
        search_title_bar.showListToggle(showListToggle);
    }

    @Override
    public void showAddButton(boolean showAddButton) {
        // GONE, so the hidden button takes no space in the layout.
        btn_add.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showFilter(boolean show) {
        search_title_bar.showFilter(show);
    }

    @Override
    public boolean showDrawer(boolean show) {
        // Returns true only when the drawer state was changed by opening a closed drawer or
        // closing an open one; a request matching the current state returns false.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            if (show) {
                return false;
            } else {
                drawer_layout.closeDrawer(Gravity.END);
                return true;
            }
        } else {
            if (show) {
                drawer_layout.openDrawer(Gravity.END);
                return true;
            } else {
                return false;
            }
        }

    }

    @Override
    public void setBackButtonListener(View.OnClickListener backButtonListener) {
        search_title_bar.setBackListener(backButtonListener);
    }


    @Override
    public void setAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    @Override
    public void setResetListener(OnResetListener resetListener) {
        this.resetListener = resetListener;
    }

    @Override
    public void showNetError(boolean show) {
        view_net_error.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFilterWidgetValueChangeListener(Function5<String, BaseFormWidget, Object, Object, Boolean, Void> filterWidgetValueChangeListener) {
        mFilterWidgetValueChangeListener = filterWidgetValueChangeListener;
    }

    @Override
    public Map<String, BaseFormWidget> getFilterWidgetMap(String page) {
        // Returns null for a page without filters, not an empty map.
        return mWidgetsMapMap.get(page);
    }

    @Override
    public Map<String, String> getFilterWidgetValues(String page) {
        LinkedHashMap<String, BaseFormWidget> widgetMap = mWidgetsMapMap.get(page);
        // A page without widgets yields an empty map, so a load still sends the keyword.
        if (widgetMap == null) return new HashMap<>();

        Map<String, String> paramMap = new HashMap<>();
        for (Map.Entry<String, BaseFormWidget> entry : widgetMap.entrySet()) {
            BaseFormWidget widget = entry.getValue();
            // Hidden widgets, such as cascade targets hidden by FilterWidgetListener, are left out
            // of the query.
            if (widget.getView().getVisibility() != View.VISIBLE) continue;
            Object value = widget.getValue();
            // Interval widgets whose element code holds two comma-separated codes spread their
            // comma-separated value over both. Example: codes "min,max" with value "10,20" give
            // min=10 and max=20. "10" gives both 10, "" splits to one empty string and gives both
            // empty, and "," splits to no parts and also gives both empty.
            if (widget.getView() instanceof AGTimeInterval || widget.getView() instanceof AGTextInterval) {
                String[] codes = widget.getElement().getElementCode().split(",");
                if (codes.length > 1) {
                    String[] values = ((String) value).split(",");
                    if (values.length == 0) {
                        paramMap.put(codes[0], "");
                        paramMap.put(codes[1], "");
                    } else if (values.length == 1) {
                        paramMap.put(codes[0], values[0]);
                        paramMap.put(codes[1], values[0]);
                    } else {
                        paramMap.put(codes[0], values[0]);
                        paramMap.put(codes[1], values[1]);
                    }
                } else {
                    // With a single code the whole value is sent under it.
                    paramMap.put(codes[0], value.toString());
                }
            } else if (value instanceof String) {
                // Plain string values are keyed by the element code.
                paramMap.put(entry.getKey(), value.toString());
            } else if (value instanceof Map) {
                // Map values are merged under their own keys; values of any other type, including
                // null, are left out.
                paramMap.putAll((Map) value);
            }
        }
        return paramMap;
    }

    @Override
    public BaseFormWidget getFilterWidget(String page, String elementCode) {
        // Linear search by element code over the page's remaining widgets; null when the page or
        // code is unknown.
        Map<String, BaseFormWidget> widgetMap = getFilterWidgetMap(page);
        if (widgetMap != null) {
            for (BaseFormWidget widget : widgetMap.values()) {
                if (widget.getElement().getElementCode().equals(elementCode)) {
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * A tab's badge is created once and cached by position. The tab's view is read from
     * TabLayout.Tab's "view" field (the support library 28 name) by reflection. If that fails, the error is only logged
     * and nothing is cached, so a later call tries again. "0" goes through setBadgeNumber instead
     * of being set as text.
     */
    @Override
    public void setTabBadge(int position, String value) {
        if (mTabBadgeMap.containsKey(position)) {
            Badge badge = mTabBadgeMap.get(position);
            if (value.equals("0")) {
                badge.setBadgeNumber(0);
            } else {
                badge.setBadgeText(value);
            }
        } else {
            try {
                TabLayout.Tab tab = tab_layout.getTabAt(position);
                Field mViewF = TabLayout.Tab.class.getDeclaredField("view");
                mViewF.setAccessible(true);
                View view = (View) mViewF.get(tab);
                QBadgeView badgeView = new QBadgeView(mContext);
                Badge badge = badgeView.bindTarget(view);
                if (value.equals("0")) {
                    badge.setBadgeNumber(0);
                } else {
                    badge.setBadgeText(value);
                }
                mTabBadgeMap.put(position, badge);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setTabBadge(String title, String value) {
        // Uses the first tab whose title matches; an unknown title gives -1, which is passed on as
        // the position.
        int index = mPageTitles.indexOf(title);
        setTabBadge(index, value);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the fragment at the first matching title's index; fragments that only reuse the last
     * title cannot be reached this way.
     */
    protected BaseViewListFragment getFragmentByPage(String page) {
        for (int i = 0; i < mPageTitles.size(); i++) {
            if (mPageTitles.get(i).equals(page)) {
                return mFragments.get(i);
            }
        }
        return null;
    }

    @Override
    public TabLayout getTabLayout() {
        return tab_layout;
    }

    @Override
    public ViewPager getViewPager() {
        return view_pager;
    }

    @Override
    public void addViewLoadListener(Function<Void, Void> listener) {
        // Listeners are only run when the setup block in init fires, so one added after that run
        // is not called for it.
        mViewLoadListener.add(listener);
    }

    @Override
    public void onDestroy() {

    }

    public void setBeforeConfirmListener(BeforeConfirmListener beforeConfirmListener) {
        this.beforeConfirmListener = beforeConfirmListener;
    }

    @Override
    public int getCurrentFragmentPosition() {
        // Returns -1 only when the pager has not been bound.
        return view_pager == null ? -1 : view_pager.getCurrentItem();
    }

    @Override
    public void setViewPagerListener(ViewListViewPagerListener viewPagerListener) {
        mViewPagerListener = viewPagerListener;
    }

    /**
     * Called by the confirm button before the drawer closes and data loads.
     */
    public interface BeforeConfirmListener {
        void beforeConfirm();
    }

    public interface OnAddClickListener {

        void onAddClick(View v);
    }

    /***
     * 重置
     */
    public interface OnResetListener {

        /**
         * Receives the page's live widget map, so changes made to its widgets show up in the next
         * query.
         */
        void onReset(LinkedHashMap<String, BaseFormWidget> mWidgetsMap);
    }

    /**
     * Pages come from the shared fragment list, and titles are clamped the same way as titleAt.
     */
    public static class MyPageAdapter extends FragmentPagerAdapter {
        private List<String> _titles;
        private List<? extends Fragment> _fragments;

        public MyPageAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
            super(fm);
            _titles = titles;
            _fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing fragment instance rather than creating one.
            return _fragments.get(position);
        }

        @Override
        public int getCount() {
            return _fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return _titles.get(Math.min(position, _titles.size() - 1));
        }
    }

    /**
     * Drives cascades between widgets of one form and then forwards every change to the outer
     * listener.
     */
    protected static class FilterWidgetListener implements WidgetListener {
        LinkedHashMap<String, BaseFormWidget> _widgetsMap;
        String _pageTitle;
        Function5<String, BaseFormWidget, Object, Object, Boolean, Void> _filterWidgetValueChangeListener;

        FilterWidgetListener(String pageTitle, LinkedHashMap<String, BaseFormWidget> widgetsMap) {
            _pageTitle = pageTitle;
            _widgetsMap = widgetsMap;
        }

        @Override
        public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isSetFromUser) {

            // Only widgets that name related element codes start a cascade.
            String[] relativeElementCodes = widget.getRelativeElementCodes();
            if (relativeElementCodes != null && relativeElementCodes.length != 0) {
                List<BaseFormWidget> relativeWidgets = new ArrayList<>();
                // Each code is matched to the first widget with that code in the same page;
                // unmatched codes are skipped.
                for (String elementCode : relativeElementCodes) {
                    for (BaseFormWidget filterWidget : _widgetsMap.values()) {
                        if (filterWidget.getElement().getElementCode().equals(elementCode)) {
                            relativeWidgets.add(filterWidget);
                            break;
                        }
                    }
                }
                // Only a dictionary item value triggers the cascade; any other value, including
                // null, leaves the related widgets untouched.
                if (newValue != null && (newValue instanceof IDictItem)) {
                    if (isSetFromUser) {
                        IDictItem dictItem = (IDictItem) newValue;

                        // The related widgets get the chosen item's children as options and are
                        // shown; an exception stops the loop for the remaining widgets and is only
                        // printed.
                        try {
                            for (BaseFormWidget relativeWidget : relativeWidgets) {
                                relativeWidget.initData(dictItem.getChildren());
                                relativeWidget.setVisible(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // When the chosen item has no children the related widgets are hidden
                        // again, which also drops them from getFilterWidgetValues.
                        if (dictItem.getChildren() == null || dictItem.getChildren().isEmpty()) {
                            for (BaseFormWidget relativeWidget : relativeWidgets) {
                                relativeWidget.setVisible(false);
                            }
                        }

                    } else {//为了同步数据
                        // A value set from code clears and hides the related widgets.
                        for (BaseFormWidget relativeWidget : relativeWidgets) {
                            relativeWidget.initData(null);
                            relativeWidget.setVisible(false);
                        }
                    }
                }
            }

            // Forwarded after the cascade for every change, together with this form's page title.
            if (_filterWidgetValueChangeListener != null) {
                _filterWidgetValueChangeListener.apply(_pageTitle, widget, oldValue, newValue, isSetFromUser);
            }
        }

        public void setFilterWidgetValueChangeListener(Function5<String, BaseFormWidget, Object, Object, Boolean, Void> filterWidgetValueChangeListener) {
            _filterWidgetValueChangeListener = filterWidgetValueChangeListener;
        }
    }
}
