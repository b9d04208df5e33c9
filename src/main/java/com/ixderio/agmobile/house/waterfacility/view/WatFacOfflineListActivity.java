/*
 * Sets up a one-page offline list screen for water facility survey records. It supplies one page
 * title, one WatFacOfflineListFragment and a filter form, and it wires an OfflineViewListView with
 * an OfflineViewListPresenter as the view contract. The filter form has a text box keyed ssmc, a
 * one-choice status spinner filled from the local survey status dictionary, and a time interval
 * keyed time. The fragment later splits that time value into start and end values. Activity
 * results are passed on to the fragments so the list can reload after an edit.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import android.content.Intent;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.view.OfflineViewListPresenter;
import com.ixderio.common.common.view.OfflineViewListView;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.dict.LocalDictConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WatFacOfflineListActivity extends BaseViewListActivity {

    private ArrayList<String> mTitles;
    private ArrayList<WatFacOfflineListFragment> mFragments;

    @Override
    protected void initArguments() {
        super.initArguments();
        // Set after super.initArguments(), so this value is the one left in mTitleText.
        mTitleText = "供水设施调查";
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        mTitles = new ArrayList<>();
        // A single empty title gives the screen one page. The same string is the key for that
        // page's filter form in getViewInfos.
        mTitles.add("");
        return mTitles;
    }

    @Override
    protected ArrayList<WatFacOfflineListFragment> getFragments() {
        mFragments = new ArrayList<>();
        // The list holds exactly one fragment, at the same index as the single title.
        mFragments.add(WatFacOfflineListFragment.newInstance());
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        Map<String, ViewInfo> viewConfig = new HashMap<>();
        // Calling getPageTitles again rebuilds mTitles, but the key is still the empty string, so
        // the filter config lines up with the one page.
        viewConfig.put(getPageTitles().get(0), getWatFacViewInfo());
        return viewConfig;
    }

    @Override
    protected void initContract(ViewGroup containerView) {
        mView = new OfflineViewListView(containerView, getSupportFragmentManager(), new AwWidgetFactory());
        // The presenter is built from the view just created, so mView must be assigned first.
        mPresenter = new OfflineViewListPresenter(mView);
    }

    private ViewInfo getWatFacViewInfo() {
        FormBuilder viewBuilder = new FormBuilder();

        //设施名称
        ElementBuilder facnameElement = new ElementBuilder("ssmc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "设施名称")
                        .addProperty("tips", "输入设施名称筛选")
                        .build());
        viewBuilder.addElement(facnameElement.build());


        //状态
        ElementBuilder statusElement = new ElementBuilder("status")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title", "调查状态")
                        .maxLimit(1)
                        .initData(LocalDictConfig.getSurveyStatus())
                        .build());
        viewBuilder.addElement(statusElement.build());

        //供水设施调查时间
        ElementBuilder scsjEle = new ElementBuilder("time")
                .widget(new WidgetBuilder("CUSTOM_TIME_INTERVAL")
                        .addProperty("title", "调查时间")
                        .addProperty("tips", "输入调查时间筛选")
                        .build());
        // This filter's value reaches the fragment under the key time as a comma-joined pair,
        // which parseFilterParams splits.
        viewBuilder.addElement(scsjEle.build());

        return viewBuilder.buildAsViewInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on getFragments having filled mFragments. Each fragment gets the raw result,
        // which is how WatFacOfflineListFragment sees result code 1024.
        for (WatFacOfflineListFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
