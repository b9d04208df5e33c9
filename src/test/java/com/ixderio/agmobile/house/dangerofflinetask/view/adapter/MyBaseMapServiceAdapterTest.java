/*
 * Binds three download tasks that share one task bean to one reused view holder, in the order
 * FAIL, DOWNLOADING, READY. It then checks that the last bind, READY, leaves the holder looking
 * like a new one: the download icon is visible with ic_download_fill, and the progress bar and
 * hint are gone.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskBean;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the hazard tasks' base maps: a row holder that showed a failed and then a running
 * download shows an idle task as a new holder does.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBaseMapServiceAdapterTest {

    @Test
    public void aReusedHolderShowsAnIdleTaskAsNew() {
        Application app = RuntimeEnvironment.getApplication();
        DangerTaskBean bean = new DangerTaskBean();
        bean.setTaskName("芙蓉区底图");
        List<DownloadTask> rows = new ArrayList<>();
        // The order matters: the READY task is bound last, so any view state left over from the
        // failed or running binds would show in the assertions.
        for (DownloadTask.DOWNLOAD_STATE state : new DownloadTask.DOWNLOAD_STATE[]{
                DownloadTask.DOWNLOAD_STATE.FAIL, DownloadTask.DOWNLOAD_STATE.DOWNLOADING, DownloadTask.DOWNLOAD_STATE.READY}) {
            DownloadTask task = new DownloadTask().setTaskBean(bean);
            task.setDownloadState(state);
            rows.add(task);
        }
        MyBaseMapServiceAdapter adapter = new MyBaseMapServiceAdapter(app, null);
        adapter.setDatas(rows);
        // One holder is created once and reused for every bind below.
        BaseViewListAdapter.BaseDataViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);

        for (int i = 0; i < rows.size(); i++) {
            adapter.onBindViewHolder(holder, i);
        }

        ImageView download = holder.itemView.findViewById(R.id.iv_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        // getCreatedFromResId tells which drawable resource the ImageView was last given.
        assertEquals(R.mipmap.ic_download_fill, shadowOf(download.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.pb_download_process).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_download_hint).getVisibility());
    }
}
