/*
 * Builds the list screen around the sample object layout and wires its complete, message, search
 * and filter controls to the base view list. The complete button reuses the base add listener,
 * while the message button calls its own listener set through setMsgClickListener.
 */
package com.ixderio.agmobile.house.sample.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.view.view.SearchTitleBar;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.agmobile.common.view.widget.NoScrollViewPager;
import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.IWidgetFactory;

public class SampleTaskObjectViewList extends ViewListView {


    public View btn_complete;
    public View btn_msg;
    public View ll_complete;
    protected ViewListView.OnAddClickListener msgClickListener;

    private boolean isleader;
    private int status;

    public SampleTaskObjectViewList(ViewGroup container, FragmentManager fragmentManager) {
        super(container, fragmentManager);
    }

    /**
     * Stores the leader flag and status alongside the base setup.
     */
    public SampleTaskObjectViewList(ViewGroup container, FragmentManager fragmentManager, IWidgetFactory widgetFactory,boolean isLeader,int status) {
        super(container, fragmentManager, widgetFactory);
        this.isleader = isLeader;
        this.status = status;
    }

    @Override
    protected void initView() {
        // The base fields are looked up from this layout, so it must contain every id used below,
        // including the complete and message buttons.
        mRootView = SkinManager.getInstance().inflate(mContext, R.layout.viewlist_sample_object, mContainer, false);
        mContainer.addView(mRootView);

        drawer_layout = (DrawerLayout)findViewById( R.id.drawer_layout);
        drawer_container = (ViewGroup) findViewById(R.id.drawer_container);
        search_title_bar = (SearchTitleBar) findViewById(R.id.search_title_bar);
        view_net_error = findViewById(R.id.view_net_error);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (NoScrollViewPager) findViewById(R.id.view_pager);
        btn_add =  findViewById(R.id.btn_add);

        //提交views
        ll_complete = findViewById(R.id.ll_complete);
        btn_complete =  findViewById(R.id.btn_complete);

        btn_msg = findViewById(R.id.btn_msg);

        // The listener is read at click time, so it may be set after initView.
        btn_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onAddClick(v);
                }
            }
        });

        // Tapping complete is reported to whatever listener the base class holds for the add
        // button.
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) {
                    addClickListener.onAddClick(v);
                }
            }
        });

        // The keyword is stored per tab title of the current page, shown in the bar, and then a
        // reload is requested.
        search_title_bar.setKeyWordClickListener(keyword -> {
            mKeywordMap.put(titleAt(view_pager.getCurrentItem()), keyword);
            search_title_bar.showKeyword(keyword,false);
            notifyLoadData(isLoadWhenDataNoChange);
        });
        search_title_bar.setFilterListener(v -> drawer_layout.openDrawer(Gravity.END));
    }


    /**
     * 始终隐藏添加按钮
     *
     */
    @Override
    public void showAddButton(boolean isShow) {
        // The argument is ignored, so the add button stays hidden whatever the caller asks.
        btn_add.setVisibility(View.GONE);
    }

    /**
     * msg消息监听
     *
     */
    public void setMsgClickListener(ViewListView.OnAddClickListener msgClickListener) {
        // Reuses the add-click callback type for the message button.
        this.msgClickListener = msgClickListener;
    }

}
