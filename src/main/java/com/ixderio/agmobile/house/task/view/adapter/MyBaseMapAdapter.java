/*
 * Shows the user's base-map DownloadTask rows: a town label, and a province/city/county line built
 * from AgDictRepository lookups. A row then gets the download, progress, cancel or delete controls
 * that match its state. A row counts as downloaded when SharedPreferences holds true under its
 * area code, or when the file savePath/saveName exists. Download and cancel clicks do not run a
 * download here. They send a "house.startdownload" broadcast that carries the row position, or -1
 * to cancel. The receiver is expected to push progress back through refreshSingleData or
 * refreshData. Delete removes two mbtiles files and clears the stored flag.
 */
package com.ixderio.agmobile.house.task.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.util.BaseMapDownloadManager;
import com.ixderio.agmobile.house.task.view.TaskDownloadListener;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;

import java.io.File;
import java.util.List;

/**
 * 我的底图的adapter
 */
public class MyBaseMapAdapter extends BaseViewListAdapter<DownloadTask> {
    private User mUser ;

    /**
     * In this adapter it only acts as a gate: download clicks do nothing while it is null.
     */
    private TaskDownloadListener mTaskDownloadListener;
    /**
     * Holds the per-area-code "done" flags which, together with the file check, decide whether a
     * row counts as downloaded.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Turns province, city, county and town codes into display labels.
     */
    private AgDictRepository adr;

    public MyBaseMapAdapter(Context context,TaskDownloadListener mTaskDownloadListener) {
        super(context);
        mUser = LoginManager.getInstance().getCurrentUser();
        this.mTaskDownloadListener=mTaskDownloadListener;
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        adr = new AgDictRepository();
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_base_map, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder myHolder = (ItemViewHolder) holder;
            DownloadTask downloadTask = mDatas.get(position);
            // The task bean is cast to MyTaskBean, so a task holding any other bean type throws
            // ClassCastException here.
            MyTaskBean myTaskBean = (MyTaskBean) downloadTask.getTaskBean();

            noEmptySetText(adr.getTownLabelByValue(((MyTaskBean) downloadTask.getTaskBean()).getTown()), myHolder.tvLine1Left);
            // The address line is built only when a province code is present. Each part that has a
            // label is appended, and province and city add a trailing space. For example, province
            // "A", no city label and county "C" give "A C".
            if (myTaskBean.getProvince() != null) {
                String province = "";
                String provinceLabelByValue = adr.getProvinceLabelByValue(myTaskBean.getProvince());
                if (StringUtil.isNotNull(provinceLabelByValue)) {
                    province = provinceLabelByValue + " ";
                }
                String city = "";
                String cityLabelByValue = adr.getCityLabelByValue(myTaskBean.getCity());
                if (StringUtil.isNotNull(cityLabelByValue)) {
                    city = cityLabelByValue + " ";
                }
                String county = "";
                String xzqdmLabelByValue = adr.getXzqdmLabelByValue(myTaskBean.getXzqdm());
                if (!StringUtil.isNull(xzqdmLabelByValue)) {
                    county = xzqdmLabelByValue;
                }
                noEmptySetText(province + city + county, myHolder.tvLine2);
            } else {
                myHolder.tvLine2.setVisibility(View.GONE);
            }
            // While downloading, the row shows the progress bar, the hint and the cancel icon, and
            // hides download and delete.
            if (downloadTask.isDownloading()) {
                myHolder.iv_download.setVisibility(View.GONE);
                myHolder.pb_download_process.setVisibility(View.VISIBLE);
                myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                myHolder.tv_download_hint.setText("正在下载");
                myHolder.iv_cancel.setVisibility(View.VISIBLE);
                myHolder.iv_delete.setVisibility(View.GONE);
            } else {
                myHolder.iv_download.setVisibility(View.VISIBLE);
                myHolder.pb_download_process.setVisibility(View.GONE);
                myHolder.tv_download_hint.setVisibility(View.GONE);
                myHolder.iv_cancel.setVisibility(View.GONE);

                //做完标记
                if (sharedPreferencesUtil.getBoolean(downloadTask.getAreaCode(), false) || new File(downloadTask.getSavePath() + "/" + downloadTask.getSaveName()).exists()) {
                    myHolder.iv_download.setImageResource(R.drawable.ico_download_done);
                    myHolder.iv_download.setVisibility(View.GONE);
                    myHolder.iv_download.setClickable(false);
                    myHolder.iv_download.setEnabled(false);
                    myHolder.iv_delete.setVisibility(View.VISIBLE);
                } else {
                    myHolder.iv_download.setImageResource(R.drawable.ico_download);
                    myHolder.iv_download.setVisibility(View.VISIBLE);
                    myHolder.iv_cancel.setVisibility(View.GONE);
                    myHolder.iv_download.setClickable(true);
                    myHolder.iv_download.setEnabled(true);
                    myHolder.iv_delete.setVisibility(View.GONE);

                }


            }
            Log.d("yaowangdev", myTaskBean.getTaskName() + " isDownloading =》" + downloadTask.isDownloading());
            Log.d("yaowangdev", myTaskBean.getTaskName() + " done =》" + sharedPreferencesUtil.getBoolean(downloadTask.getAreaCode(), false));
            // This runs after the layout above, so FAIL and ERROR override it with the red error
            // hint and the warning icon. Other states keep the layout chosen above.
            switch (downloadTask.getDownloadState()) {
                case FAIL:
                case ERROR:
                    showErrorMessage("下载失败，请重新下载", myHolder);
                    break;
            }

            // Deletion needs confirmation. The file names are built from the town label looked up
            // by area code, plus the area code. For example, town "X" and code "123" give
            // IMG_PATH/影像_X_123.mbtiles and VEC_PATH/矢量_X_123.mbtiles. Clearing the flag
            // afterwards leaves file existence as the only thing that can still mark the row done.
            myHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.MessageBox(mContext,
                            "提示",
                            "确定要删除该底图？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    String town = adr.getTownLabelByValue(downloadTask.getAreaCode());
                                    AMFileOpUtil.deleteFile(TaskConstant.IMG_PATH + "/影像_" + town + "_" + downloadTask.getAreaCode() + ".mbtiles");
                                    AMFileOpUtil.deleteFile(TaskConstant.VEC_PATH + "/矢量_" + town + "_" + downloadTask.getAreaCode() + ".mbtiles");
                                    sharedPreferencesUtil.setBoolean(downloadTask.getAreaCode(), false);
                                    ToastUtil.shortToast(mContext, "删除成功");
                                    newNotifyDataSetChanged();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }
                    );
                }
            });


            myHolder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three gates must all pass: a listener is set, the app is not offline, and
                    // BaseMapDownloadManager reports no download in progress. That last check
                    // means only one base map downloads at a time.
                    if (mTaskDownloadListener != null ) {
                        int[] downloadState = {2, 1};
                        if(HouseUrlManager.OFFLINE){
                            ToastUtil.shortToast(mContext,"离线状态下无法下载");
                            return;
                        }

                        if (BaseMapDownloadManager.getInstance(mContext).isDownloading()) { //正在下载
                            ToastUtil.shortToast(mContext, "有底图正在下载，请稍后再试");
                            return;
                        }

                            // The row switches to the downloading look at once, before any
                            // progress arrives. The broadcast carries this bind's position, and
                            // its receiver picks the task to start.
                            myHolder.iv_download.setVisibility(View.GONE);
                            myHolder.pb_download_process.setVisibility(View.VISIBLE);
                            myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                            myHolder.iv_cancel.setVisibility(View.VISIBLE);
                            myHolder.tv_download_hint.setText("正在下载");
                            myHolder.tv_download_hint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                            Intent intent = new Intent("house.startdownload");
                            intent.putExtra("position", position);
                            mContext.sendBroadcast(intent);

                    }
                }
            });
            // Cancelling needs confirmation and is signalled to the receiver by the position value
            // -1.
            myHolder.iv_cancel.setOnClickListener(view -> {
                DialogUtil.MessageBox(mContext,
                        "提示",
                        "是否取消下载", (DialogInterface dialog, int which) -> {
                            // position为-1表示取消下载
                            Intent intent = new Intent("house.startdownload");
                            intent.putExtra("position", -1);
                            mContext.sendBroadcast(intent);
                        }, (DialogInterface dialog, int which) -> {
                        }
                );
            });
        }
    }


    private void noEmptySetText(String s, TextView view) {
        if (StringUtil.isNull(s)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(s);
        }
    }

    /**
     * Replaces the list reference directly, so later changes the caller makes to that list show up
     * in this adapter. The whole list is then rebound through newNotifyDataSetChanged.
     */
    public void refreshData(List<DownloadTask> tasks) {
        mDatas = tasks;
        newNotifyDataSetChanged();

    }

    /**
     * Applies an update only when the row at this position has the same saveName as the task. This
     * keeps a stale position from writing into another row. Only the state and progress are
     * copied, and then that single row is rebound. An empty list returns early, but a position
     * past the end of a non-empty list throws IndexOutOfBoundsException.
     */
    public void refreshSingleData(int position, DownloadTask task) {
        if (mDatas.size() == 0) {
            return;
        }
        if (mDatas.get(position).getSaveName().equals(task.getSaveName())) {
            mDatas.get(position).setDownloadState(task.getDownloadState());
            mDatas.get(position).setProgress(task.getProgress());
            notifyItemChanged(position);
        }
    }


    /**
     * Caches the row's views once per inflated layout; the outer adapter can read these private
     * fields because the class is nested.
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
        private ImageView iv_delete;
        private ImageView iv_cancel;

        public ItemViewHolder(View view) {
            super(view);
            viewDividerTop = view.findViewById(R.id.view_divider_top);
            tvLine1Left = (TextView) view.findViewById(R.id.tv_line1_left);
            tvLine1Right = (TextView) view.findViewById(R.id.tv_line1_right);
            tvLine2 = (TextView) view.findViewById(R.id.tv_line2);
            iv_download = (ImageView) view.findViewById(R.id.iv_download);
            pb_download_process = (ProgressBar) view.findViewById(R.id.pb_download_process);
            tv_download_hint = (TextView) view.findViewById(R.id.tv_download_hint);
            cl_base_map_column = (ViewGroup) view.findViewById(R.id.cl_base_map_column);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);

        }
    }

    /**
     * Turns the row into a retry state: red message, warning icon, and download re-enabled and
     * clickable. The progress bar and cancel icon are hidden so the row shows no running download.
     */
    protected void showErrorMessage(String message, ItemViewHolder holder) {
        holder.tv_download_hint.setTextColor(Color.RED);
        holder.tv_download_hint.setText(message);
        holder.tv_download_hint.setVisibility(View.VISIBLE);
        holder.iv_download.setVisibility(View.VISIBLE);
        holder.iv_download.setImageResource(R.mipmap.ic_warn);
        holder.pb_download_process.setVisibility(View.GONE);
        holder.iv_download.setEnabled(true);
        holder.iv_cancel.setVisibility(View.GONE);
        holder.iv_download.setClickable(true);


    }

    /**
     * Marks the row finished by hiding progress and hint, and showing a disabled, non-clickable
     * selected icon in place of the download button.
     */
    protected void showComplete(String message, ItemViewHolder holder) {
        holder.pb_download_process.setVisibility(View.GONE);
        holder.tv_download_hint.setVisibility(View.GONE);
        holder.iv_download.setVisibility(View.VISIBLE);
        holder.iv_download.setImageResource(R.mipmap.ic_radio_selected);
        holder.iv_download.setEnabled(false);
        holder.iv_download.setClickable(false);


    }
}
