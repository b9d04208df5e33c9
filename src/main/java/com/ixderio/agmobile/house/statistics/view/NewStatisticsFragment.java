/*
 * Shows a back button and three swipeable statistics pages under a tab strip. onCreateView
 * inflates the layout; onViewCreated then finds the tabs, pager and back button, builds the three
 * child fragments and their titles in matching order, and passes both to the inner adapter, which
 * the pager and TabLayout read from. mContext holds the attached context from onAttach until
 * onDetach, so the back button can finish the host activity.
 */
package com.ixderio.agmobile.house.statistics.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.house.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 统计列表页面fragment
 * **/
public class NewStatisticsFragment extends Fragment{
    /**
     * Set by either onAttach overload and cleared in onDetach; null means the fragment is not
     * attached.
     */
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_statistics, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // Does nothing once detached; otherwise the host must be an Activity, because the context
        // is cast to one.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if(mContext!=null) {
                ((Activity)mContext).finish();
            }
        });

        // Page order here must match the titles array: the fragment at index 0 pairs with the
        // first title, and so on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NewInstallStatisticsFragment());
        fragments.add(new NewReportStatisticsFragment());
        fragments.add(new NewSignStatisticsFragment());

        final String[] titles = new String[]{
                getString(R.string.install_statistic),
                getString(R.string.report_statistics),
                getString(R.string.sign_statistic)
        };

        MyPageAdapter adapter = new MyPageAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With three titles the limit is 3, so every page stays alive once created instead of
        // being rebuilt when swiped away.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * getCount comes from the fragment list and getPageTitle reads titles by the same index, so
     * titles must be at least as long as that list.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;
        private String[] mTitles;

        private MyPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context!=null) {
            mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity!=null) {
            mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext=null;
    }
}
