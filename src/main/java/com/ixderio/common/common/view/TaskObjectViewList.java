/*
 * Builds the view-list screen: it inflates a skinned layout into the container, binds the
 * inherited drawer, search bar, tab, pager and add-button fields, and adds a complete button.
 * Submitted search keywords feed the inherited keyword map and reload, and the filter button opens
 * the side drawer. The add and complete buttons are hidden at start, on every showAddButton call
 * and after the filter panel opens. The leader flag and status are only stored, by the
 * five-argument constructor.
 */
package com.ixderio.common.common.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.view.view.SearchTitleBar;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.agmobile.common.view.widget.NoScrollViewPager;
import com.ixderio.common.R;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.IWidgetFactory;

public class TaskObjectViewList extends ViewListView {

    /**
     * Assigned only by the five-argument constructor; the two-argument constructor leaves them
     * false and 0, and nothing in this class reads them.
     */
    private boolean isleader;
    private int status;
    private View completeBtn;

    /**
     * No widget factory is passed here, so the base is built without one.
     */
    public TaskObjectViewList(ViewGroup container, FragmentManager fragmentManager) {
        super(container, fragmentManager);
    }

    public TaskObjectViewList(ViewGroup container, FragmentManager fragmentManager, IWidgetFactory mWidgetFactory, boolean isleader, int status) {
        super(container, fragmentManager, mWidgetFactory);
        this.isleader = isleader;
        this.status = status;
    }

    @Override
    protected void initView() {
        mRootView = SkinManager.getInstance().inflate(mContext, R.layout.viewlist_view_new, mContainer, false);
        // The inflated root is attached to mContainer right after inflation, before any lookup
        // below.
        mContainer.addView(mRootView);
        // Most ids come from the bpm module's R class; only the complete button is looked up
        // through this module's R.
        drawer_layout = (DrawerLayout) findViewById(com.ixderio.agmobile.busi.bpm.R.id.drawer_layout);
        drawer_container = (ViewGroup) findViewById(com.ixderio.agmobile.busi.bpm.R.id.drawer_container);
        search_title_bar = (SearchTitleBar) findViewById(com.ixderio.agmobile.busi.bpm.R.id.search_title_bar);
        view_net_error = findViewById(com.ixderio.agmobile.busi.bpm.R.id.view_net_error);
        tab_layout = (TabLayout) findViewById(com.ixderio.agmobile.busi.bpm.R.id.tab_layout);
        view_pager = (NoScrollViewPager) findViewById(com.ixderio.agmobile.busi.bpm.R.id.view_pager);
        btn_add = findViewById(com.ixderio.agmobile.busi.bpm.R.id.btn_add);
        completeBtn = findViewById(R.id.btn_complete);
        // Hidden from the start, and showAddButton keeps it hidden whenever the base asks to show
        // buttons.
        completeBtn.setVisibility(View.GONE);

        // A tap on the complete button goes to the same addClickListener used for adding, and does
        // nothing while no listener is set.
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(addClickListener!=null){
                   addClickListener.onAddClick(v);
               }
            }
        });

        search_title_bar.setKeyWordClickListener((keyword) -> {
            // The keyword is stored under the title of the current tab, so each tab keeps its own
            // keyword. Pages beyond the title list share the last title.
            mKeywordMap.put(titleAt(view_pager.getCurrentItem()), keyword);
            // Shows the submitted keyword on the bar, then asks for a reload using the inherited
            // isLoadWhenDataNoChange flag.
            search_title_bar.showKeyword(keyword, false);
            notifyLoadData(isLoadWhenDataNoChange);
        });

        search_title_bar.setFilterListener((v) -> {
            // The drawer slides in from the END edge, which is the right side in left-to-right
            // layouts.
            drawer_layout.openDrawer(Gravity.END);
        });
    }

    /**
     * 始终隐藏添加按钮和完成按钮
     */
    @Override
    public void showAddButton(boolean show) {
        // The show argument is ignored, so any call from the base also leaves both buttons gone.
        btn_add.setVisibility(View.GONE);
        completeBtn.setVisibility(View.GONE);
    }


    /**
     * 展开筛选的侧拉面板
     */
    @Override
    public void showFilterView(String key) {
        // The base call runs first, so any button visibility it changes is undone by the hide that
        // follows.
        super.showFilterView(key);
        showAddButton(false);
    }

}
