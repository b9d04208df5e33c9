/*
 * Shows three statistics pages in tabs for the organisation passed in the launching intent.
 * onCreate reads the OrgRankBean extra, sets the title from the organisation's level, wires a
 * task-list button and then hides it. It then builds the pages through a FragmentPagerAdapter that
 * is linked to the TabLayout. Count and rate values are kept on the activity behind public
 * accessors.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.surveystatistic.view.CustomScrollViewPager;
import com.ixderio.agmobile.house.task.view.MyTaskListActivity;
import com.ixderio.common.mine.model.OrgRankBean;

import java.util.ArrayList;
import java.util.List;

public class DangerStatisticAnalysisActivity extends AppCompatActivity {

    /**
     * The extra must hold a Serializable OrgRankBean. initView reads it without a null check.
     */
    public static final String EXTRA_ORG_RANK = "EXTRA_ORG_RANK";
    private Button btn_progress_detail;

    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Maps a page index to the task type sent by the progress-detail button. initData adds the
     * single value 10.
     */
    private List<Integer> mTaskType = new ArrayList<>();

    private OrgRankBean orgRankBean;


    private WebView webView;

    private int totalCount;
    private int jyxCount;
    private String jyxRate;
    private int fjyxCount;
    private String fjyxRate;

    private int aqjdCount;
    private int aqyhCount;
    private int zzkCount;
    private String zzkRate;
    private int fzzkCount;
    private String fzzkRate;

    private DangerStatisticXzqdmDialog mDistrictDialog;
    private TitleBar titleBar;
    private TabLayout tabLayout;
    private CustomScrollViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_statistic);

        // initArguments must run before initView, because the title switch reads orgRankBean.
        initArguments();
        initView();
        initData();
    }

    private void initArguments() {
        orgRankBean = (OrgRankBean) getIntent().getSerializableExtra(EXTRA_ORG_RANK);
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);

        // The title is chosen from the level string. Case "1" has no break and falls through into
        // default, which only exits. Any other level leaves the title unchanged.
        switch (orgRankBean.getOrgRankLevel()) {
            case "5":
                titleBar.setTitle("普查进度");
                break;
            case "4":
                titleBar.setTitle("排查进度");
                break;
            case "3":
                titleBar.setTitle("复查进度");
                break;
            case "2":
                titleBar.setTitle("抽核进度");
                break;
            case "1":
                titleBar.setTitle("自建房安全专项整治排查进度");
            default:
                break;
        }
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        btn_progress_detail = findViewById(R.id.btn_progress_detail);
        // The listener opens the task list in statistic mode, passing the task type at the index
        // of the current page.
        btn_progress_detail.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyTaskListActivity.class);
            intent.putExtra("EXTRA_STATISTIC", true);
            intent.putExtra("EXTRA_TYPE", mTaskType.get(viewPager.getCurrentItem()));
            intent.putExtra("EXTRA_TITLE", "自建房安全专项整治调查");
            startActivity(intent);
        });
        // The button is hidden right after it is wired, so the listener only fires if something
        // makes it visible.
        btn_progress_detail.setVisibility(View.GONE);

    }

    private void initData() {
        // Titles and fragments are added in the same order. The adapter pairs them by position, so
        // the tab at index 2 shows DangerStatisticFragment.
        mTitles.add("进度统计");
        mTitles.add("成果统计");
        mTitles.add("隐患统计");

        mTaskType.add(10);

        mFragments.add(DangerSurveyEchartStatisticFragment.newInstance(orgRankBean));
        mFragments.add(ResultStatisticAnalysisFragment.newInstance(orgRankBean));
        mFragments.add(DangerStatisticFragment.newInstance(orgRankBean));

        MyPageAdapter pageAdapter = new MyPageAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(pageAdapter);
        // The limit equals the page count, so all three pages stay attached and are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(mTitles.size());

        // The tab labels come from the adapter's getPageTitle, so mTitles must be filled before
        // this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * These accessors are the only code that reads or writes the count and rate fields.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getJyxCount() {
        return jyxCount;
    }

    public void setJyxCount(int jyxCount) {
        this.jyxCount = jyxCount;
    }

    public String getJyxRate() {
        return jyxRate;
    }

    public void setJyxRate(String jyxRate) {
        this.jyxRate = jyxRate;
    }

    public int getFjyxCount() {
        return fjyxCount;
    }

    public void setFjyxCount(int fjyxCount) {
        this.fjyxCount = fjyxCount;
    }

    public String getFjyxRate() {
        return fjyxRate;
    }

    public void setFjyxRate(String fjyxRate) {
        this.fjyxRate = fjyxRate;
    }

    public int getAqjdCount() {
        return aqjdCount;
    }

    public void setAqjdCount(int aqjdCount) {
        this.aqjdCount = aqjdCount;
    }

    public int getAqyhCount() {
        return aqyhCount;
    }

    public void setAqyhCount(int aqyhCount) {
        this.aqyhCount = aqyhCount;
    }

    public int getZzkCount() {
        return zzkCount;
    }

    public void setZzkCount(int zzkCount) {
        this.zzkCount = zzkCount;
    }

    public String getZzkRate() {
        return zzkRate;
    }

    public void setZzkRate(String zzkRate) {
        this.zzkRate = zzkRate;
    }

    public int getFzzkCount() {
        return fzzkCount;
    }

    public void setFzzkCount(int fzzkCount) {
        this.fzzkCount = fzzkCount;
    }

    public String getFzzkRate() {
        return fzzkRate;
    }

    public void setFzzkRate(String fzzkRate) {
        this.fzzkRate = fzzkRate;
    }


    /**
     * Serves the activity's fragment and title lists by position.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> _fragments;
        private List<String> _titles;

        /**
         * 继承FragmentPagerAdapter, 实现构造方法
         *
         * @param fm
         * @param fragments
         * @param titles
         */
        private MyPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            // Keeps the activity's own list references rather than copies, so any later change to
            // those lists changes what the pager serves.
            super(fm);
            this._fragments = fragments;
            this._titles = titles;

        }

        /**
         * 该方法返回的fragment会对应到ViewPager的页面.
         */
        @Override
        public Fragment getItem(int position) {
            return this._fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list. getPageTitle indexes the title list at the
            // same positions, so it must be at least as long.
            return this._fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return _titles.get(position);
        }
    }

}
