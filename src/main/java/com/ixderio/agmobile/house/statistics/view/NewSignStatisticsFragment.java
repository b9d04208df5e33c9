package com.ixderio.agmobile.house.statistics.view;

import android.support.v4.app.Fragment;

/**
 * 统计页面的签到统计页
 */
public class NewSignStatisticsFragment extends Fragment {
}
