package com.ixderio.agmobile.house.danger.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import java.lang.reflect.Field;
import java.util.List;

/** Taps a hazard in a list screen's tabs as a finger on its row does (the adapter's item click). */
public final class HazardLists {

    private HazardLists() {
    }

    /** True when a tab holds the hazard; then its row's click has been made. */
    @SuppressWarnings("unchecked")
    public static boolean tap(FragmentActivity list, String yhfwbh) throws Exception {
        Field adapterField = BaseViewListFragment.class.getDeclaredField("mAdapter");
        adapterField.setAccessible(true);
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseViewListFragment && fragment.isVisible()) {
                BaseViewListAdapter<DangerListBean> adapter = (BaseViewListAdapter<DangerListBean>) adapterField.get(fragment);
                List<DangerListBean> rows = adapter == null ? null : adapter.getDatas();
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    if (yhfwbh.equals(rows.get(i).getYhfwbh())) {
                        ((BaseViewListFragment<DangerListBean>) fragment).onItemClick(fragment.getView(), i, rows.get(i));
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
