/*
 * Shows one statistics tab for each category enabled in the OrgRankBean passed as EXTRA_ORG_RANK.
 * initData fills three parallel lists (titles, fragments and task-type codes), so one pager index
 * picks a tab title, its fragment and its code. The progress button uses the current page index to
 * open the task list for the category on screen. onCreate reads the extra before initData, which
 * uses the bean without a null check.
 */
package com.ixderio.agmobile.house.surveystatistic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Button;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.view.MyTaskListActivity;
import com.ixderio.common.mine.model.OrgRankBean;

import java.util.ArrayList;
import java.util.List;

public class SurveyStatisticActivity extends AppCompatActivity {

    /**
     * Intent key for the Serializable OrgRankBean. Callers must supply it, because initData calls
     * the result's getters directly.
     */
    public static final String EXTRA_ORG_RANK = "EXTRA_ORG_RANK";

    private TabLayout tabLayout;
    private CustomScrollViewPager viewPager;
    private WebView webView;

    private Button btn_progress_detail;

    private OrgRankBean orgRankBean;

    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Task-type code for each tab, at the same index as the tab's entries in mTitles and
     * mFragments.
     */
    private List<Integer> mTaskType = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_statistic);

        initArguments();
        initView();
        initData();
    }

    private void initArguments() {
        Intent intent = getIntent();
        orgRankBean = (OrgRankBean) intent.getSerializableExtra(EXTRA_ORG_RANK);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        btn_progress_detail = findViewById(R.id.btn_progress_detail);
        // The empty check covers a bean with no category enabled, where no current tab exists to
        // map. Example: with only road and gas enabled, page 1 sends type 6.
        btn_progress_detail.setOnClickListener(v -> {
            if (mTaskType.isEmpty()) {
                return;
            }
            Intent intent = new Intent(SurveyStatisticActivity.this, MyTaskListActivity.class);
            intent.putExtra("EXTRA_STATISTIC",true);
            intent.putExtra("EXTRA_TYPE",mTaskType.get(viewPager.getCurrentItem()));
            intent.putExtra("EXTRA_TITLE","调查列表");
            startActivity(intent);
        });
    }

    private void initData(){

        // A category is added only when its getter returns exactly "1"; null or any other value
        // skips it. Tab order is fixed by these checks, not by code number, so gardens 8 and
        // lighting 9 come before guards 7.
        if ("1".equals(orgRankBean.getHouse())){
            mTitles.add("房屋");
            mTaskType.add(1);
            mFragments.add(HouseStatisticFragment.newInstance(orgRankBean));
        }
        if ("1".equals(orgRankBean.getRoad())){
            mTitles.add("道路");
            mTaskType.add(2);
            mFragments.add(RoadStatisticFragment.newInstance(orgRankBean));
        }
        if ("1".equals(orgRankBean.getBridge())){
            mTitles.add("桥梁");
            mTaskType.add(3);
            mFragments.add(BridgeStatisticFragment.newInstance(orgRankBean));
        }
        if ("1".equals(orgRankBean.getWater())){
            mTitles.add("供水");
            mTaskType.add(4);
            mFragments.add(WaterStatisticFragment.newInstance(orgRankBean));
        }
        if ("1".equals(orgRankBean.getSewage())){
            mTitles.add("排水");
            mTaskType.add(5);
            mFragments.add(WaterOutStatisticFragment.newInstance(orgRankBean));
        }
        if ("1".equals(orgRankBean.getGas())){
            mTitles.add("城镇燃气");
            mTaskType.add(6);
            mFragments.add(GasStatisticFragment.newInstance(orgRankBean));
        }
        if ("1".equals(orgRankBean.getGardens())){
            mTitles.add("园林绿化");
            mTaskType.add(8);
            mFragments.add(GardenStatisticFragment.newInstance(orgRankBean));
        }
        if ("1".equals(orgRankBean.getLighting())){
            mTitles.add("城镇照明");
            mTaskType.add(9);
            mFragments.add(LightStatisticFragment.newInstance(orgRankBean));
        }
        if ("1".equals(orgRankBean.getGuards())){
            mTitles.add("城镇环卫");
            mTaskType.add(7);
            mFragments.add(GuardStatisticFragment.newInstance(orgRankBean));
        }
        if ("1".equals(orgRankBean.getUnderground())){
            mTitles.add("地下设施调查");
            mTaskType.add(10);
            mFragments.add(UndergroundStatisticFragment.newInstance(orgRankBean));
        }

        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager(),mFragments,mTitles);
        viewPager.setAdapter(adapter);
        // The offscreen limit keeps every page alive, so swiping does not tear down a fragment's
        // view. Each fragment's once-per-view load therefore runs only the first time its tab is
        // shown.
        viewPager.setOffscreenPageLimit(mTitles.size());
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * 分页Adapter
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's own lists by reference, so adapter positions match the indexes in
         * mTaskType.
         */
        private List<Fragment> _fragments;
        private List<String> _titles;

        private MyPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this._fragments = fragments;
            this._titles = titles;
        }

        /**
         * FragmentPagerAdapter asks for a position only when its manager does not already hold
         * that page, and this returns the instance built in initData.
         */
        @Override
        public Fragment getItem(int position) {
            return _fragments.get(position);
        }

        @Override
        public int getCount() {
            return _fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return _titles.get(position);
        }
    }
}
