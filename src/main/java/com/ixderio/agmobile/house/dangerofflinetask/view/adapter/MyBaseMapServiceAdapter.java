/*
 * Lists DangerTaskBean base-map download tasks. Each row shows the task name, a region line built
 * from dictionary labels, and a download icon, progress bar and hint. The look of those three
 * follows the task's download state and whether its map files are already on disk. Tapping the
 * icon does not download directly: it switches the row to an in-progress look and broadcasts a
 * "house.startdownload" intent with the row position. Progress comes back through
 * refreshSingleData, which copies state and progress into the held task and binds the row again.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskBean;
import com.ixderio.agmobile.house.dangerofflinetask.view.TaskDownloadListener;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.io.File;

public class MyBaseMapServiceAdapter extends BaseViewListAdapter<DownloadTask> {

    /**
     * Only checked for null before a tap starts a download; it is not called in this adapter.
     */
    private TaskDownloadListener mTaskDownloadListener;
    private User mUser = LoginManager.getInstance().getCurrentUser();
    /**
     * Dictionary that turns province, city and district codes into display labels.
     */
    private AgDictRepository adr;

    public MyBaseMapServiceAdapter(Context context, TaskDownloadListener taskDownloadListener) {
        super(context);
        mTaskDownloadListener = taskDownloadListener;
        adr = new AgDictRepository();
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_my_base_map, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder myHolder = (ItemViewHolder) holder;
            DownloadTask downloadTask = mDatas.get(position);
            // Every held DownloadTask must wrap a DangerTaskBean, or this cast throws.
            DangerTaskBean task = (DangerTaskBean) downloadTask.getTaskBean();

            noEmptySetText(task.getTaskName(), myHolder.tvLine1Left);
            // The region line is built only when a province code exists. Each label found is
            // followed by a space, so province "A", no city and district "C" gives "A C". If no
            // label is found the text is empty and noEmptySetText hides the line.
            if (task.getProvince() != null) {
                String province = adr.getProvinceLabelByValue(task.getProvince());
                province = StringUtil.isNotNull(province) ? province + " " : "";
                String city = adr.getCityLabelByValue(task.getCity());
                city = StringUtil.isNotNull(city) ? city + " " : "";
                String xzqdm = adr.getXzqdmLabelByValue(task.getXzqdm());
                xzqdm = StringUtil.isNull(xzqdm) ? "" : xzqdm;
                noEmptySetText(province + city + xzqdm, myHolder.tvLine2);
            } else {
                myHolder.tvLine2.setVisibility(View.GONE);
            }

            //判断是否已经下载在本地
            if (new File(TaskConstant.IMG_PATH + "/" + task.getTaskName() + "_影像.mbtiles").exists() || new File(TaskConstant.VEC_PATH + "/" + task.getTaskName() + "_矢量.mbtiles").exists()) {
                myHolder.iv_download.setVisibility(View.GONE);
            } else {
                myHolder.iv_download.setVisibility(View.VISIBLE);
            }
            switch (downloadTask.getDownloadState()) {
                // Shows a determinate bar at the task's current progress and hides the icon, so no
                // tap can start the task again.
                case DOWNLOADING:
                    myHolder.iv_download.setVisibility(View.GONE);
                    myHolder.pb_download_process.setVisibility(View.VISIBLE);
                    myHolder.pb_download_process.setIndeterminate(false);
                    myHolder.pb_download_process.setProgress(downloadTask.getProgress());
                    break;
                // Both failure states show the warning look. Because the branch breaks, the tap
                // handler below is attached and a tap starts the download again.
                case FAIL:
                case ERROR:
                    showErrorMessage("下载失败", myHolder);
                    break;
                case COMPLETE:
                    // Joins the task's save folder and file name with a slash.
                    String filePath = downloadTask.getSavePath() + "/" + downloadTask.getSaveName();
                    //判断下载文件是不是可用
                    if (new File(filePath).length() < 100) {
                        // A completed file under 100 bytes is treated as broken: it is deleted and
                        // the row shows an error.
                        AMFileOpUtil.deleteFile(filePath);
                        showErrorMessage("下载文件损坏，请重新下载", myHolder);
                        break;
                    }
                    // A usable file shows the delete icon with its click handler removed. The
                    // method returns early, so the download handler below is never attached to
                    // this row.
                    myHolder.tv_download_hint.setVisibility(View.GONE);
                    myHolder.pb_download_process.setVisibility(View.GONE);
                    myHolder.iv_download.setVisibility(View.VISIBLE);
                    myHolder.iv_download.setOnClickListener(null);
                    myHolder.iv_download.setClickable(false);
                    myHolder.iv_download.setImageResource(R.mipmap.temp_project_delete);
                    return;
                default:
                    // A reused holder may still show another row's icon, progress bar or hint.
                    myHolder.iv_download.setImageResource(R.mipmap.ic_download_fill);
                    myHolder.pb_download_process.setVisibility(View.GONE);
                    myHolder.tv_download_hint.setVisibility(View.GONE);
                    break;
            }
            // Reached for every state except a usable completed file. The tap shows the
            // in-progress look at once, before any progress has arrived, and sends the position
            // bound now.
            myHolder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mTaskDownloadListener != null) {
                            myHolder.iv_download.setVisibility(View.GONE);
                            myHolder.pb_download_process.setVisibility(View.VISIBLE);
                            myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                            myHolder.tv_download_hint.setText("正在下载中");
                            Intent intent = new Intent("house.startdownload");
                            intent.putExtra("position", position);
                            mContext.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        // Any exception while starting is printed and swallowed, and the row keeps
                        // whatever look it had reached.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Hides the view when StringUtil.isNull reports the text as missing; otherwise it shows the
     * text.
     */
    private void noEmptySetText(String str, TextView textView) {
        if (StringUtil.isNull(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }


    /**
     * 刷新单条数据
     *
     * @param position【需要刷新的数据的位置】
     */
    public void refreshSingleData(int position, DownloadTask task) {
        // With an empty list it returns at once. It updates the held task at this position only
        // when its save name matches the given task's, so a report for a different task is
        // dropped. Notifying the change binds the row again with the new state and progress.
        if (mDatas.size() == 0) return;
        if (mDatas.get(position).getSaveName().equals(task.getSaveName())) {
            mDatas.get(position).setDownloadState(task.getDownloadState());
            mDatas.get(position).setProgress(task.getProgress());
            notifyItemChanged(position);
        }
    }

    /**
     * Error look: red hint with the given text, a visible warning icon and a hidden progress bar.
     * The icon's click handler is left as it was.
     */
    protected void showErrorMessage(String content, ItemViewHolder holder) {
        holder.tv_download_hint.setVisibility(View.VISIBLE);
        holder.tv_download_hint.setTextColor(Color.RED);
        holder.tv_download_hint.setText(content);
        holder.iv_download.setVisibility(View.VISIBLE);
        holder.iv_download.setImageResource(R.mipmap.ic_warn);
        holder.pb_download_process.setVisibility(View.GONE);
    }

    /**
     * Finished look: selected icon, disabled and not clickable, with the progress bar and hint
     * hidden.
     */
    protected void showComplete(String content, ItemViewHolder holder) {
        holder.pb_download_process.setVisibility(View.GONE);
        holder.tv_download_hint.setVisibility(View.GONE);
        holder.iv_download.setVisibility(View.VISIBLE);
        holder.iv_download.setImageResource(R.mipmap.ic_radio_selected);
        holder.iv_download.setEnabled(false);
        holder.iv_download.setClickable(false);
    }


    /**
     * Looks up each row view once per inflated layout.
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
        private View viewDividerTop;
        private TextView tvLine1Left;
        private TextView tvLine1Right;
        private TextView tvLine2;
        private ImageView iv_download;
        private ProgressBar pb_download_process;
        private TextView tv_download_hint;
        private ViewGroup cl_base_map_column;

        public ItemViewHolder(View itemView) {
            super(itemView);
            viewDividerTop = itemView.findViewById(R.id.view_divider_top);
            tvLine1Left = itemView.findViewById(R.id.tv_line1_left);
            tvLine1Right = itemView.findViewById(R.id.tv_line1_right);
            tvLine2 = itemView.findViewById(R.id.tv_line2);
            iv_download = itemView.findViewById(R.id.iv_download);
            pb_download_process = itemView.findViewById(R.id.pb_download_process);
            tv_download_hint = itemView.findViewById(R.id.tv_download_hint);
            cl_base_map_column = itemView.findViewById(R.id.cl_base_map_column);
        }
    }
}
