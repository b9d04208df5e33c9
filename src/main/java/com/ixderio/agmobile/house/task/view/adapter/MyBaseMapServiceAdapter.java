/*
 * Binds DownloadTask rows, each carrying a MyTaskBean, for base-map services that are stored as
 * local mbtiles files. The row shows the task name and, when a province is set, address labels.
 * Visibility of the download button is first decided by whether an image or vector mbtiles file
 * for the task already exists, then adjusted by the download state. A tap on download, honoured
 * only when a TaskDownloadListener was given, switches the row to an in-progress look and
 * broadcasts "house.startdownload" with the row position. Later state and progress arrive through
 * refreshSingleData. A COMPLETE row whose saved file is under 100 bytes has that file deleted
 * during binding.
 */
package com.ixderio.agmobile.house.task.view.adapter;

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
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.view.TaskDownloadListener;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.io.File;

/**
 * 底图服务列表适配器，包含下载功能，使用本地化的mbtiles文件作为底图。
 */

public class MyBaseMapServiceAdapter extends BaseViewListAdapter<DownloadTask> {


    private User mUser = LoginManager.getInstance().getCurrentUser();
    private TaskDownloadListener mTaskDownloadListener;
    /**
     * Dictionary lookups that turn the bean's province, city and xzqdm values into display labels.
     */
    private AgDictRepository adr;

    public MyBaseMapServiceAdapter(Context context, TaskDownloadListener mTaskDownloadListener) {
        super(context);
        this.mTaskDownloadListener = mTaskDownloadListener;
        adr = new AgDictRepository();
    }


    /**
     * This uses the same layout as the base-map list, but the holder here looks up only the title,
     * address, download button, progress bar and hint.
     */
    @Override
    public BaseViewListAdapter.BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item view
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_base_map, parent, false);
        return new ItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final BaseViewListAdapter.BaseDataViewHolder holder, final int position) {

        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder newHolder = (ItemViewHolder) holder;

            final DownloadTask downloadTask = mDatas.get(position);

            // Each task must carry a non-null MyTaskBean, because the cast and getTaskName rely on
            // it.
            final MyTaskBean data = (MyTaskBean) downloadTask.getTaskBean();


            noEmptySetText(data.getTaskName(), newHolder.tvLine1Left);

            // Labels are joined with a space only after the non-empty ones, so province "A", an
            // empty city and xzqdm "C" give "A C". A null province hides the address line.
            if (data.getProvince() != null) {
                String province = adr.getProvinceLabelByValue(data.getProvince());
                if(StringUtil.isNotNull(province)) province += " ";
                else  province = "";
                String city = adr.getCityLabelByValue( data.getCity());
                if(StringUtil.isNotNull(city)) city += " ";
                else city = "";
                String xzqdm =  adr.getXzqdmLabelByValue( data.getXzqdm());
                if(StringUtil.isNull(xzqdm)) xzqdm = "";
                noEmptySetText(province + city + xzqdm, newHolder.tvLine2);
            } else {
                newHolder.tvLine2.setVisibility(View.GONE);
            }

            //已存在影像或矢量mbtiles文件时隐藏下载按钮
            String mbtiles = TaskConstant.IMG_PATH + "/" + data.getTaskName() + "_影像.mbtiles";
            // For a task named "T1", the paths are IMG_PATH + "/T1_影像.mbtiles" and VEC_PATH +
            // "/T1_矢量.mbtiles". Either file existing is enough to hide the button.
            String mbtiles1 = TaskConstant.VEC_PATH + "/" + data.getTaskName() + "_矢量.mbtiles";

            if (new File(mbtiles).exists() || new File(mbtiles1).exists()) {
                newHolder.iv_download.setVisibility(View.GONE);
            } else {
                newHolder.iv_download.setVisibility(View.VISIBLE);
            }
            // DOWNLOADING, the failure states and COMPLETE set the controls for their state. The
            // other states keep the file check's visibility and show the download icon, with no
            // progress bar or hint left from a row this holder showed before.
            switch (downloadTask.getDownloadState()) {
                // DOWNLOADING hides the button even when no mbtiles file exists, and draws a
                // determinate bar from getProgress. The hint is not changed in this branch.
                case DOWNLOADING: {
                    newHolder.iv_download.setVisibility(View.GONE);
                    newHolder.pb_download_process.setVisibility(View.VISIBLE);
                    newHolder.pb_download_process.setIndeterminate(false);
                    newHolder.pb_download_process.setProgress(downloadTask.getProgress());
                    break;
                }
                // After the error view, the break falls through to the listener setup below, so
                // the warning-icon button can start the download again.
                case ERROR:
                case FAIL:  //下载失败

                    showErrorMessage("下载失败", newHolder);
                    break;

                case COMPLETE: {
                    // File.length returns 0 for a missing file, so a missing file also counts as
                    // too small. A 40-byte file, for example, is deleted and the row shows the
                    // damaged-file message.
                    String filePath = downloadTask.getSavePath() + "/" + downloadTask.getSaveName();
                    File file = new File(filePath);
                    // A file under 100 bytes is deleted right here during binding.
                    if (file.length() < 100) {//文件过小视为下载损坏
                        AMFileOpUtil.deleteFile(filePath);
                        showErrorMessage("下载文件损坏，请重新下载", newHolder);
                        break;
                    }

                    newHolder.tv_download_hint.setVisibility(View.GONE);

                    newHolder.pb_download_process.setVisibility(View.GONE);
                    newHolder.iv_download.setVisibility(View.VISIBLE);
                    // The listener is cleared before setClickable(false) because setting a click
                    // listener on a view makes it clickable. The return that follows skips the
                    // listener setup below, so a finished row stays inert.
                    newHolder.iv_download.setOnClickListener(null);
                    newHolder.iv_download.setClickable(false);
                    newHolder.iv_download.setImageResource(R.mipmap.temp_project_delete);
                    return;
                }
                default:
                    // The download icon is restored here because a failure bind sets ic_warn and
                    // COMPLETE sets the delete icon on the same button.
                    newHolder.iv_download.setImageResource(R.mipmap.ic_download_fill);
                    newHolder.pb_download_process.setVisibility(View.GONE);
                    newHolder.tv_download_hint.setVisibility(View.GONE);
                    break;

            }

            // If the listener is null, a tap does nothing. Otherwise the row switches to the
            // in-progress look at once, before any state change reaches mDatas. The broadcast
            // carries only the position, and any exception is just printed.
            newHolder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mTaskDownloadListener != null) {
                            newHolder.iv_download.setVisibility(View.GONE);
                            newHolder.pb_download_process.setVisibility(View.VISIBLE);
                            newHolder.tv_download_hint.setVisibility(View.VISIBLE);
                            newHolder.tv_download_hint.setText("正在下载中");

                            Intent intent = new Intent("house.startdownload");
                            intent.putExtra("position", position);
                            mContext.sendBroadcast(intent);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * An empty string hides the view, and the other branch makes it visible again for recycled
     * holders.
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
     * 刷新单个data
     *
     * @param position
     * @param newData
     */
    public void refreshSingleData(int position, DownloadTask newData) {
        // An empty list is ignored, and the row changes only when the save name at that position
        // matches newData's. Only state and progress are copied before the single row is redrawn.
        if (mDatas.size() == 0) return;
        if (mDatas.get(position).getSaveName().equals(newData.getSaveName())) {
            //只更新下载状态和进度
            mDatas.get(position).setDownloadState(newData.getDownloadState());
            mDatas.get(position).setProgress(newData.getProgress());
            notifyItemChanged(position);
        }
    }


    /**
     * This sets a red hint, the warning icon on a visible download button and a hidden progress
     * bar. The button's enabled and clickable flags are left as they are.
     */
    protected void showErrorMessage(String msg, ItemViewHolder holder) {
        holder.tv_download_hint.setVisibility(View.VISIBLE);
        holder.tv_download_hint.setTextColor(Color.RED);
        holder.tv_download_hint.setText(msg);
        holder.iv_download.setVisibility(View.VISIBLE);
        holder.iv_download.setImageResource(R.mipmap.ic_warn);
        holder.pb_download_process.setVisibility(View.GONE);
    }

    /**
     * This hides the progress bar and hint and shows a selected-radio icon on a download button
     * that is disabled and not clickable.
     */
    protected void showComplete(String msg, ItemViewHolder holder) {
        holder.pb_download_process.setVisibility(View.GONE);
        holder.tv_download_hint.setVisibility(View.GONE);

        holder.iv_download.setVisibility(View.VISIBLE);
        holder.iv_download.setImageResource(R.mipmap.ic_radio_selected);
        holder.iv_download.setEnabled(false);
        holder.iv_download.setClickable(false);
    }

    /**
     * Holds the row's views, found once when the row is inflated, so that binding does not repeat
     * findViewById.
     */
    public static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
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
            tvLine1Left = (TextView) itemView.findViewById(R.id.tv_line1_left);
            tvLine1Right = (TextView) itemView.findViewById(R.id.tv_line1_right);
            tvLine2 = (TextView) itemView.findViewById(R.id.tv_line2);

            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);
            pb_download_process = (ProgressBar) itemView.findViewById(R.id.pb_download_process);
            tv_download_hint = (TextView) itemView.findViewById(R.id.tv_download_hint);
            cl_base_map_column = (ViewGroup) itemView.findViewById(R.id.cl_base_map_column);
        }
    }
}
