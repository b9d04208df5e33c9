/*
 * Defines the contract between a tabbed, filterable list screen and its presenter. The presenter
 * is set up with tab titles, one BaseViewListFragment per tab and an optional ViewInfo map for
 * filters, and it supplies dictionary or tree items for filter fields. The View side owns tabs,
 * pager, drawer, filter widgets and button callbacks, and hands fragments their filter values by
 * fragment name.
 */
package com.ixderio.common.common.viewlist;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.lib.common.Function;
import com.ixderio.agmobile.common.lib.common.Function5;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.widget.BaseFormWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IViewListContract {

    /**
     * Shared key for the keyword search term.
     */
    String PARAM_KEYWORD = "keyword";

    interface Presenter {
        /**
         * The list of titles and the list of fragments are taken as parallel lists, one title per
         * tab; a null view-info map is allowed.
         */
        void init(ArrayList<String> titles, ArrayList<? extends BaseViewListFragment> fragments, @Nullable Map<String, ViewInfo> viewInfoMap, boolean mIsFilterEnabled);

        List<? extends IDictItem> getDictItemsOrTreeItems(String key);

        int getCurrentFragmentPosition();

        void onDestroy();
    }

    interface View {
        void showFilter(boolean show);

        void showSearch(boolean show);

        void showListToggle(boolean show);

        void showAddButton(boolean show);

        void setTitle(CharSequence title);

        /**
         * Picks the tab by its name, the value a fragment passes as mName.
         */
        void setTabBadge(String tabName, String value);

        /**
         * Picks the tab by its index in the pager.
         */
        void setTabBadge(int position, String value);

        <T extends android.view.View> T findViewById(@IdRes int id);

        void setShouldApplyWhenDrawerClosed(boolean shouldApply);

        /**
         * The listener receives the index of each tab that is switched to.
         */
        void setViewPagerListener(ViewListViewPagerListener listener);

        /**
         * 设置返回按钮的回调
         */
        void setBackButtonListener(android.view.View.OnClickListener listener);


        /**
         * 设置添加按钮的回调
         */
        void setAddClickListener(ViewListView.OnAddClickListener listener);

        /**
         * 设置重置按钮回调
         */
        void setResetListener(ViewListView.OnResetListener listener);

        /**
         * Index of the tab currently shown in the pager.
         */
        int getCurrentFragmentPosition();

        /**
         * 获取单个筛选条件的控件
         *
         * @param name 类名
         * @param key  请求后端需要的字段名
         * @return BaseFormWidget
         */
        BaseFormWidget getFilterWidget(String name, String key);

        /**
         * 获取该fragment的筛选条件map
         *
         * @param name fragment的类名
         * @return 请求筛选所需要的条件
         */
        Map<String, BaseFormWidget> getFilterWidgetMap(String name);

        /**
         * 获取该fragment的筛选条件返回值
         */
        Map<String, String> getFilterWidgetValues(String name);

        /**
         * 设置筛选控件值变化的监听
         *
         * @param f 值变化时的回调
         */
        void setFilterWidgetValueChangeListener(Function5<String, BaseFormWidget, Object, Object, Boolean, Void> f);

        /**
         * 设置ViewTab是否在数据没有变化的时候也加载数据
         *
         * @param isLoadWhenDataChange 是否在数据没有变化的时候也加载数据
         */
        void setIsLoadWhenDataNoChange(boolean isLoadWhenDataChange);

        /**
         * Exposes the tab widget directly, for callers that need more than the methods above.
         */
        TabLayout getTabLayout();

        ViewPager getViewPager();

        /**
         * 初始化筛选条件
         *
         * @param filterMap 筛选条件
         */
        void initFilter(@Nullable Map<String, ViewInfo> filterMap);

        /**
         * Page change listeners are added and removed here, so removal needs the same listener
         * instance that was added.
         */
        void addOnPageChangeListener(ViewPager.OnPageChangeListener listener);

        void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener);

        void setPresenter(Presenter presenter);

        void onDestroy();

        /**
         * The boolean result reports the drawer action; its meaning is set by the implementing
         * view.
         */
        boolean showDrawer(boolean show);

        /**
         * 添加页面加载的监听器
         */
        void addViewLoadListener(Function<Void, Void> f);

        /**
         * 通知加载数据
         *
         * @param isRefresh 是否刷新
         */
        void notifyLoadData(boolean isRefresh);

        Context getContext();

        /**
         * Same parameters as Presenter.init, but it takes plain List types.
         */
        void init(List<String> titles, List<? extends BaseViewListFragment> fragments, @Nullable Map<String, ViewInfo> viewInfoMap, boolean isFilterEnabled);

        /**
         * Shows or hides the network error state.
         */
        void showNetError(boolean is);
    }
}
