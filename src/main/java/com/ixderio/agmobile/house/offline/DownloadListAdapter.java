/*
 * Binds each DownloadBean to a row showing the task name and a state label. A progress bar and a
 * "done/total" hint appear only while a download is running or paused. The rows read from mDatas,
 * which the base adapter holds. stateText maps each known DownloadStateBean state to its label and
 * falls back to a waiting label for any other value.
 */
package com.ixderio.agmobile.house.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListAdapter;
import com.ixderio.agmobile.house.R;
import com.ixderio.common.offline.model.DownloadStateBean;

/**
 * 离线数据下载列表：任务名、下载状态与进度
 */
public class DownloadListAdapter extends BaseViewListAdapter<DownloadBean> {

    public DownloadListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without adding it
        // to the parent here; the list attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_input, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        // The base binding runs first, then this row's own views are set on top of it.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            DownloadBean data = mDatas.get(position);
            itemHolder.tvLine1Left.setText(data.getTaskName());
            itemHolder.tvLine1Right.setText(stateText(data.getDownloadState()));
            // Paused counts as downloading so the bar and count stay on screen with the progress
            // reached so far.
            boolean downloading = data.getDownloadState() == DownloadStateBean.STATE_DOWNLOADING
                    || data.getDownloadState() == DownloadStateBean.STATE_PAUSE;
            // Both visibilities are set on every bind, because a reused row may still show a bar
            // left over from an earlier item.
            itemHolder.pb_download_process.setVisibility(downloading ? View.VISIBLE : View.GONE);
            itemHolder.tv_download_hint.setVisibility(downloading ? View.VISIBLE : View.GONE);
            if (downloading) {
                int total = data.getTotalCount();
                // Widening to long keeps count * 100 from overflowing int for large counts. With
                // 45 of 120 done, 4500 / 120 gives 37. A total of 0 gives 0 instead of dividing by
                // zero.
                int percent = total > 0 ? (int) ((long) data.getDownloadCount() * 100 / total) : 0;
                itemHolder.pb_download_process.setProgress(percent);
                // Shows the raw counts, for example "45/120".
                itemHolder.tv_download_hint.setText(data.getDownloadCount() + "/" + total);
            }
        }
    }

    /**
     * Any state not listed here, including an unset 0 or an unknown value, gets the waiting label.
     */
    private String stateText(int state) {
        switch (state) {
            case DownloadStateBean.STATE_DOWNLOADING:
                return "下载中";
            case DownloadStateBean.STATE_PAUSE:
                return "已暂停";
            case DownloadStateBean.STATE_STOP:
                return "已停止";
            case DownloadStateBean.STATE_COMPLETE:
                return "下载完成";
            case DownloadStateBean.STATE_ERROR:
                return "下载失败";
            default:
                return "等待下载";
        }
    }

    /**
     * Looks up the four views once per row so later binds do not search the layout again.
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
        private TextView tvLine1Left;
        private TextView tvLine1Right;
        private ProgressBar pb_download_process;
        private TextView tv_download_hint;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvLine1Left = itemView.findViewById(R.id.tv_line1_left);
            tvLine1Right = itemView.findViewById(R.id.tv_line1_right);
            pb_download_process = itemView.findViewById(R.id.pb_download_process);
            tv_download_hint = itemView.findViewById(R.id.tv_download_hint);
        }
    }
}
