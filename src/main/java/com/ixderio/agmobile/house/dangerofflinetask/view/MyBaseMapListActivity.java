/*
 * Hosts the offline base-map screen, titled "离线底图", with one MyBaseMapFragment1 created for status
 * 1 and page 0. initContract picks the offline or online list view and presenter from
 * HouseUrlManager.OFFLINE. initView wires the back button and an optional area button that
 * launches DrawRectangleMapWebActivity. When the screen is destroyed, it clears the selection
 * parameter and task id held by the MyTaskManager singleton.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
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

    private ArrayList<MyBaseMapFragment1> mFragments;
    @Override
    protected void initArguments() {
        super.initArguments();

        mTitleText = "离线底图";
    }

    @Override
    protected ArrayList<MyBaseMapFragment1> getFragments() {
        // Builds a fresh list on each call and keeps it in mFragments.
        mFragments = new ArrayList<>();
        mFragments.add(MyBaseMapFragment1.newInstance(1, 0));
        return mFragments;
    }



    /**
     * Describes a filter form with three fields: a task-name textbox, a single-choice task-type
     * spinner filled from the "task_type" dictionary, and a custom time-interval widget. Its
     * "time" key is the one MyBaseMapFragment1.parseFilterParams splits into startTime and
     * endTime.
     */
    private ViewInfo getHouseViewInfo() {
        return new FormBuilder()

                .addElement(new ElementBuilder("taskName")
                        .widget(
                                new WidgetBuilder("textbox")
                                        .addProperty("title", "任务名称")
                                        .addProperty("tips", "输入任务名称筛选")
                                        .build()


                        ).build())

                .addElement(new ElementBuilder("taskType")
                        .widget(
                                new WidgetBuilder("spinner")
                                        .addProperty("title", "任务类型")
                                        .addProperty("tips", "选择任务类型筛选")
                                        .maxLimit(1)
                                        .dictTypeCode("task_type")
                                        .build()
                        ).build())

                .addElement(new ElementBuilder("time")
                        .widget(
                                new WidgetBuilder("CUSTOM_TIME_INTERVAL")
                                        .addProperty("title", "任务发布时间")
                                        .addProperty("tips", "输入任务时间筛选")

                                        .build()

                        ).build())

                .buildAsViewInfo();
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
        // The layout may not contain tv_area, so the area button is shown and wired only when it
        // is found.
        TextView tvArea = (TextView) mView.findViewById(R.id.tv_area);
        if (tvArea != null) {
            tvArea.setVisibility(View.VISIBLE);
            tvArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DrawRectangleMapWebActivity.start(MyBaseMapListActivity.this);
                }
            });
        }

    }

    @Override
    protected void initContract(ViewGroup rootView) {
        // Offline mode uses the offline view and presenter classes; both branches build their view
        // with an AwWidgetFactory.
        if (HouseUrlManager.OFFLINE) {
            mView = new OfflineViewListView(rootView, getSupportFragmentManager(), new AwWidgetFactory());
            mPresenter = new OfflineViewListPresenter(mView);
        } else {
            mView = new ViewListView(rootView, getSupportFragmentManager(), new AwWidgetFactory());
            mPresenter = new ViewListPresenter(mView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared MyTaskManager values to null when this screen is destroyed.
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
