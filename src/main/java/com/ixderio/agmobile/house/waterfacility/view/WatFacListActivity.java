/*
 * Shows the water-facility survey list as one tab, or two tabs when UserConstant.isSurvey is set,
 * each backed by a WatFacListFragment and given its own copy of the same three filter fields. The
 * export icon appears only on the pending tab and, after a confirmation, hands the export to that
 * tab's fragment. loadDatasOtherPage copies filter values from one tab to the others and triggers
 * their reload through ViewListView. Activity results are passed on to every fragment.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.FormBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.form.AwWidgetFactory;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.ViewListPresenter;
import com.ixderio.common.common.viewlist.ViewListView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.LocalDictConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *
 * @desc 供水设施调查列表类
 */

public class WatFacListActivity extends BaseViewListActivity {
    /**
     * Set in getFragments; each fragment's index matches its title in mTitles and its page
     * position.
     */
    private ArrayList<WatFacListFragment> mFragments;
    private ArrayList<String> mTitles;

    @Override protected void initArguments() {
        super.initArguments();
        mTitleText  = "供水设施调查";
    }

    /**
     * Index of the pending tab, which exists only when UserConstant.isSurvey; with a single tab
     * this index is past the end of mFragments.
     */
    private int unsubmitposition = 1;

    @Override protected void initView() {
        super.initView();
        ImageView iv_export = (ImageView)mView.findViewById(R.id.iv_export);
        iv_export.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The export is refused when the pending tab is missing or has no rows.
                if(mFragments.size() <= unsubmitposition || mFragments.get(unsubmitposition).getDataCount() <= 0){
                    ToastUtil.shortToast(WatFacListActivity.this,"当前没有待提交数据");
                    return;
                }

                // The export runs only from the positive button; the negative listener does
                // nothing.
                DialogUtil.MessageBox(WatFacListActivity.this, "提示", "确定要导出全部待提交数据吗？", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        exportUnsubmitData();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });
        mView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The export icon is visible only on the pending tab; its visibility before the first
            // page change is not set here.
            @Override public void onPageSelected(int position) {
                if(position != unsubmitposition){
                    iv_export.setVisibility(View.GONE);
                } else {
                    iv_export.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected ArrayList<String> getPageTitles() {
        // Builds a new list on each call; getViewInfos calls this again, replacing mTitles with an
        // equal list.
        mTitles = new ArrayList<>();
        mTitles.add("设施调查");
        if(UserConstant.isSurvey) mTitles.add("待提交");
        unsubmitposition = 1;

        return mTitles;
    }


    @Override
    protected ArrayList<WatFacListFragment> getFragments() {
        mFragments = new ArrayList<>();
        // Argument 1 is used for the survey tab and 2 for the pending tab, in the same order as
        // the titles.
        mFragments.add(WatFacListFragment.newInstance(1));
        if(UserConstant.isSurvey) mFragments.add(WatFacListFragment.newInstance(2));
        return mFragments;
    }

    @Override
    protected Map<String, ViewInfo> getViewInfos() {
        // Each tab gets a separate ViewInfo from its own getWatFacViewInfo call, keyed by tab
        // title, and loadDatasOtherPage uses that title to find filter widgets.
        Map<String, ViewInfo> infos = new HashMap<>();
        ArrayList<String> mTitles = getPageTitles();
        infos.put(mTitles.get(0),getWatFacViewInfo());
        if(UserConstant.isSurvey) infos.put(mTitles.get(1),getWatFacViewInfo());
        return infos;
    }

    @Override
    protected void initContract(ViewGroup container) {
        mView = new ViewListView(container, getSupportFragmentManager(), new AwWidgetFactory());
        mPresenter = new ViewListPresenter(mView);
    }

    /**
     * Defines the filters: a name textbox (ssmc), a single-choice status spinner (status) filled
     * from the local survey-status dictionary, and a time interval (time).
     */
    private ViewInfo getWatFacViewInfo(){
        FormBuilder formBuilder  = new FormBuilder();
        formBuilder.addElement(new ElementBuilder("ssmc")
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title","设施名称")
                        .addProperty("tips","输入设施名称筛选")
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("status")
                .widget(new WidgetBuilder("spinner")
                        .addProperty("title","调查状态")
                        .maxLimit(1)
                        .initData(LocalDictConfig.getSurveyStatus())
                        .build())
                .build());
        formBuilder.addElement(new ElementBuilder("time")
                .widget(new WidgetBuilder("CUSTOM_TIME_INTERVAL")
                        .addProperty("title","调查时间")
                        .addProperty("tips","输入调查时间筛选")
                        .build())
                .build());

        return formBuilder.buildAsViewInfo();
    }

    /**
     * Copies the given filter values to every tab except currentPosition and reloads those tabs;
     * with two tabs and currentPosition 0, only tab 1 changes.
     */
    public void loadDatasOtherPage(int currentPosition,Map<String, String> map) {
        for(int i = 0; i < mFragments.size(); i++){
            if(currentPosition == i) continue;
            try {
                Set<Map.Entry<String, String>> entries = map.entrySet();
                Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, String> next = iterator.next();
                    // Keys that have no filter widget on that tab are skipped.
                    BaseFormWidget filterWidget = mView.getFilterWidget(mTitles.get(i), next.getKey());
                    if(filterWidget != null){
                        filterWidget.setValue(next.getValue());
                    }
                }
                // The fragment is flagged before its reload is triggered.
                mFragments.get(i).setOtherFilterChange(true);
                Class c = ViewListView.class;
                // notifyLoadData is reached by reflection with setAccessible, so it is callable
                // even if not public; renaming it or changing its parameters in ViewListView would
                // only show up as a printed exception here.
                Method m = c.getDeclaredMethod("notifyLoadData", int.class,Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(mView, i,false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result, so each one must check requestCode itself.
        for (WatFacListFragment fragment : mFragments)
            fragment.onActivityResult(requestCode,resultCode,data);
    }

    private void exportUnsubmitData(){
        // Hands the export to the pending tab's fragment; the click handler has already checked
        // that it exists and has rows.
        mFragments.get(unsubmitposition).exportUnsubmitData();
    }
}
