package com.ixderio.agmobile.house.statistics.view;

import android.support.v4.app.Fragment;

/**
 * 统计页面的上报统计页
 */
public class NewReportStatisticsFragment extends Fragment {
}
