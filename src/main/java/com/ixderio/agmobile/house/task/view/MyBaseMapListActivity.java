/*
 * Hosts the offline base-map screen: it sets the title, supplies a single MyBaseMapFragment1 tab,
 * wires the back button and shows an area button that opens DrawRectangleMapWebActivity.
 * initContract picks the offline or online list view and presenter from HouseUrlManager.OFFLINE.
 * On destroy it clears the task filter and task id held by the MyTaskManager singleton.
 */
package com.ixderio.agmobile.house.task.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.webmap.view.DrawRectangleMapWebActivity;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.view.OfflineViewListPresenter;
import com.ixderio.common.common.view.OfflineViewListView;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.ViewListPresenter;
import com.ixderio.common.common.viewlist.ViewListView;

import java.util.ArrayList;

public class MyBaseMapListActivity extends BaseViewListActivity {

    /**
     * Rebuilt on every getFragments call, so it always holds only the tabs from the latest call.
     */
    private ArrayList<MyBaseMapFragment1> mFragments;

    @Override
    protected void initArguments() {
        super.initArguments();
        mTitleText = "离线底图";
    }

    @Override
    protected ArrayList<MyBaseMapFragment1> getFragments() {
        mFragments = new ArrayList<>();
        // Status 1 and page 0 are the same values the fragment falls back to when its arguments
        // are missing.
        mFragments.add(MyBaseMapFragment1.newInstance(1, 0));
        return mFragments;
    }

    /**
     * Declares three filter fields; the key of the "time" field is the one
     * MyBaseMapFragment1.parseFilterParams splits into startTime and endTime.
     */
    private ViewInfo getHouseViewInfo() {
        FormBuilder formBuilder = new FormBuilder()
                .addElement(new ElementBuilder("taskName")
                        .widget(new WidgetBuilder("textbox")
                                .addProperty("title", "任务名称")
                                .addProperty("tips", "输入任务名称筛选")
                                .build())
                        .build())
                .addElement(new ElementBuilder("taskType")
                  .widget(new WidgetBuilder("spinner")
                                .addProperty("title", "任务类型")
                                .addProperty("tips", "选择任务类型筛选")
                                .maxLimit(1)
                                .dictTypeCode("task_type")
                                .build())
                        .build())
                .addElement(new ElementBuilder("time")
                        .widget(new WidgetBuilder("CUSTOM_TIME_INTERVAL")
                                .addProperty("title", "任务发布时间")
                                .addProperty("tips", "输入任务时间筛选")
                                .build())
                        .build())
        ;
        return formBuilder.buildAsViewInfo();
    }

    @Override
    protected void initView() {
        super.initView();

        mView.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The layout may not contain tv_area, so the button is shown and wired only when it is
        // found.
        TextView tv_area = (TextView) mView.findViewById(R.id.tv_area);
        if(tv_area != null) {
            tv_area.setVisibility(View.VISIBLE);
            tv_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DrawRectangleMapWebActivity.start(MyBaseMapListActivity.this);
                }
            });
        }
    }

    /**
     * 根据是否离线选择列表的视图与 Presenter
     */
    @Override
    protected void initContract(ViewGroup viewGroup) {
        // The view and presenter are created as a matching pair, because each presenter is
        // constructed around the view made beside it.
        if (HouseUrlManager.OFFLINE) {
            mView = new OfflineViewListView(viewGroup, getSupportFragmentManager(), new AwWidgetFactory());
            mPresenter = new OfflineViewListPresenter(mView);
        } else {
            mView = new ViewListView(viewGroup, getSupportFragmentManager(), new AwWidgetFactory());
            mPresenter = new ViewListPresenter(mView);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both values live in an app-wide singleton, so they are cleared here to keep a later task
        // screen from picking up this screen's filter or task id.
        MyTaskManager.getInstance().setMyTaskSelectParam(null);
        MyTaskManager.getInstance().setMyTaskId(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
