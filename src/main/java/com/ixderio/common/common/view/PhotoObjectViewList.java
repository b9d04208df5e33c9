/*
 * Replaces the base list view's layout with a skinned layout that adds a complete button. It binds
 * the inherited drawer, search bar, error view, tabs, pager and add button from that layout. The
 * complete button forwards clicks to the inherited addClickListener, and showAddButton always
 * hides the add button while toggling the complete button instead. Search keywords are stored per
 * tab title and trigger a reload, and the filter action opens the end drawer.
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
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.common.R;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.IWidgetFactory;

/**
 * Describe：已完成巡检
 */

public class PhotoObjectViewList extends ViewListView {

    private WEUIButton completeBtn;

    public PhotoObjectViewList(ViewGroup container, FragmentManager fragmentManager) {
        super(container, fragmentManager);
    }

    public PhotoObjectViewList(ViewGroup container, FragmentManager fragmentManager, IWidgetFactory widgetFactory) {
        super(container, fragmentManager, widgetFactory);
    }

    @Override
    protected void initView() {
        // Inflated without attaching and then added by hand, so mRootView is the layout's own root
        // view and not the container.
        mRootView = SkinManager.getInstance().inflate(mContext, R.layout.common_view_taskobjectviewlist, mContainer, false);
        mContainer.addView(mRootView);
        // Most ids come from the bpm module's R class, while btn_complete comes from this module's
        // R class; the layout must define both sets.
        drawer_layout = (DrawerLayout) findViewById(com.ixderio.agmobile.busi.bpm.R.id.drawer_layout);
        drawer_container = (ViewGroup) findViewById(com.ixderio.agmobile.busi.bpm.R.id.drawer_container);
        search_title_bar = (SearchTitleBar) findViewById(com.ixderio.agmobile.busi.bpm.R.id.search_title_bar);
        view_net_error = findViewById(com.ixderio.agmobile.busi.bpm.R.id.view_net_error);
        tab_layout = (TabLayout) findViewById(com.ixderio.agmobile.busi.bpm.R.id.tab_layout);
        view_pager = (NoScrollViewPager) findViewById(com.ixderio.agmobile.busi.bpm.R.id.view_pager);
        btn_add = findViewById(com.ixderio.agmobile.busi.bpm.R.id.btn_add);
        completeBtn = (WEUIButton) findViewById(R.id.btn_complete);

        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks reach whatever listener was registered for adding, and nothing happens
                // while none is set.
                if(addClickListener != null) {
                    addClickListener.onAddClick(v);
                }
            }
        });

        search_title_bar.setKeyWordClickListener((keyword) -> {
            // The keyword is stored under the title of the visible page, so each tab keeps its own
            // keyword, and the reload then runs with the inherited isLoadWhenDataNoChange flag.
            mKeywordMap.put(titleAt(view_pager.getCurrentItem()), keyword);
            search_title_bar.showKeyword(keyword, false);
            notifyLoadData(isLoadWhenDataNoChange);
        });
        search_title_bar.setFilterListener((v) -> {
            // Filters live in a drawer that opens from the end edge.
            drawer_layout.openDrawer(Gravity.END);
        });
    }

    @Override
    public void showAddButton(boolean canShow) {
        // The add button stays hidden whatever canShow says; the flag only controls the complete
        // button.
        btn_add.setVisibility(View.GONE);
        completeBtn.setVisibility(canShow ? View.VISIBLE : View.GONE);
    }

    public WEUIButton getCompleteBtn() {
        return completeBtn;
    }
}
