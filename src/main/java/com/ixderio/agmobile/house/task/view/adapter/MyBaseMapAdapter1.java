/*
 * Binds a list of DownloadTask rows, each carrying a MyTaskBean, into base-map rows and picks each
 * row's controls from its download state. The first line shows a town label or the task name, and
 * the second shows address labels. The adapter does not download anything itself. Download, pause
 * and the refresh after a delete are all requested by sending a "house.startdownload" broadcast
 * that carries a position, where -1 stands for pause or refresh, so a receiver elsewhere acts on
 * it. Deleting asks for confirmation and removes the task's tile folders. Progress comes back
 * through refreshData or refreshSingleData, which redraw the rows.
 */
package com.ixderio.agmobile.house.task.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.event.WktEvent;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.source.MyOfflineTaskRepository;
import com.ixderio.agmobile.house.task.view.TaskDownloadListener;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.amlog.util.FileUtil;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.offline.model.DownloadStateDao;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 底图列表适配器，包含下载、暂停和删除功能。
 */

public class MyBaseMapAdapter1 extends BaseViewListAdapter<DownloadTask> {


    private int curPosistion = -1;
    private User mUser = LoginManager.getInstance().getCurrentUser();
    private TaskDownloadListener mTaskDownloadListener;
    private       SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Dictionary lookups that turn the bean's stored town, province, city and xzqdm values into
     * display labels.
     */
    private AgDictRepository adr;

    public MyBaseMapAdapter1(Context context, TaskDownloadListener mTaskDownloadListener) {
        super(context);
        this.mTaskDownloadListener = mTaskDownloadListener;
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        adr = new AgDictRepository();
    }


    /**
     * Every row inflates item_my_base_map and is wrapped in ItemViewHolder, so the instanceof
     * check in onBindViewHolder passes for every holder this adapter creates.
     */
    @Override
    public BaseViewListAdapter.BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item view
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_base_map, parent, false);
        return new ItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(BaseViewListAdapter.BaseDataViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        super.onBindViewHolder(holder, position);

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder newHolder = (ItemViewHolder) holder;

            // Each task must carry a non-null MyTaskBean, because the cast and the getProvince
            // call below rely on it.
            final DownloadTask downloadTask = mDatas.get(position);

            final MyTaskBean data = (MyTaskBean) downloadTask.getTaskBean();

            String town = adr.getTownLabelByValue((((MyTaskBean) downloadTask.getTaskBean()).getTown()));
            // The title uses the town label when the lookup returns text and falls back to the
            // task name otherwise. If both are empty, noEmptySetText hides the line.
            noEmptySetText(TextUtils.isEmpty(town)?((MyTaskBean) downloadTask.getTaskBean()).getTaskName():town, newHolder.tvLine1Left);
            // Only the province is null-checked. Each label gets a trailing space only when it is
            // non-empty, so province "A", an empty city and xzqdm "C" give "A C". A null province
            // shows the fixed custom-range text instead.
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
            }else{
                noEmptySetText("自定义范围", newHolder.tvLine2);
            }

            // The icon is reset on every bind because PAUSE switches it to ic_start_download and
            // the error path switches it to ic_warn. Without the reset, a recycled holder would
            // keep the old icon.
            newHolder.iv_download.setImageResource(R.mipmap.ic_download_fill);

            switch (downloadTask.getDownloadState()) {
                // READY shows only the download button and hides progress, hint, counters, cancel
                // and delete.
                case READY: {
                    newHolder.iv_download.setVisibility(View.VISIBLE);
                    newHolder.iv_cancel.setVisibility(View.GONE);
                    newHolder.iv_delete.setVisibility(View.GONE);
                    newHolder.pb_download_process.setVisibility(View.GONE);
                    newHolder.tv_download_hint.setVisibility(View.GONE);
                    newHolder.ll_download_container.setVisibility(View.GONE);
                    break;
                }
                // DOWNLOADING swaps the download button for the cancel (pause) button and draws a
                // determinate bar from getProgress.
                case DOWNLOADING: {
                    newHolder.iv_download.setVisibility(View.GONE);
                    newHolder.iv_cancel.setVisibility(View.VISIBLE);
                    newHolder.iv_delete.setVisibility(View.GONE);
                    newHolder.pb_download_process.setVisibility(View.VISIBLE);
                    newHolder.pb_download_process.setIndeterminate(false);
                    newHolder.pb_download_process.setProgress(downloadTask.getProgress());
                    newHolder.tv_download_hint.setVisibility(View.VISIBLE);
                    newHolder.tv_download_hint.setTextColor(mContext.getResources().getColor(R.color.agmobile_primary));
                    newHolder.tv_download_hint.setText("下载中");
                    newHolder.ll_download_container.setVisibility(View.VISIBLE);

                    // Shown as "current / total", for example "35" and " / 120". These two values
                    // are set while downloading and while paused.
                    newHolder.tv_download_current.setText(String.valueOf(downloadTask.getCurrent()));
                    newHolder.tv_download_total.setText(" / " + String.valueOf(downloadTask.getTotal()));
                    break;
                }
                // ERROR and FAIL share one layout: a red hint and a warning icon on the download
                // button. The button stays clickable, so tapping it calls startDownload again.
                case ERROR:
                case FAIL:  //下载失败

                    showErrorMessage("下载失败，请重新下载", newHolder);

                    break;

                // COMPLETE leaves only the delete button visible, next to the completion hint.
                case COMPLETE: {
                    {
                        newHolder.tv_download_hint.setVisibility(View.VISIBLE);
                        newHolder.tv_download_hint.setText("下载完成");
                        newHolder.tv_download_hint.setTextColor(mContext.getResources().getColor(R.color.agmobile_primary));
                        newHolder.ll_download_container.setVisibility(View.GONE);

                        newHolder.pb_download_process.setVisibility(View.GONE);
                        newHolder.iv_download.setVisibility(View.GONE);
                        newHolder.iv_cancel.setVisibility(View.GONE);
                        newHolder.iv_delete.setVisibility(View.VISIBLE);
                        newHolder.iv_delete.setImageResource(R.mipmap.ic_delete_fill);
                    }
                    break;
                }
                // PAUSE matches DOWNLOADING except that the download button, showing the start
                // icon, replaces cancel. Tapping it resumes the download through startDownload.
                case PAUSE: {
                    {
                        newHolder.iv_download.setVisibility(View.VISIBLE);
                        newHolder.iv_cancel.setVisibility(View.GONE);
                        newHolder.iv_delete.setVisibility(View.GONE);
                        newHolder.pb_download_process.setVisibility(View.VISIBLE);
                        newHolder.pb_download_process.setIndeterminate(false);
                        newHolder.pb_download_process.setProgress(downloadTask.getProgress());
                        newHolder.tv_download_hint.setVisibility(View.VISIBLE);
                        newHolder.iv_download.setImageResource(R.mipmap.ic_start_download);
                        newHolder.tv_download_hint.setTextColor(mContext.getResources().getColor(R.color.agmobile_primary));
                        newHolder.tv_download_hint.setText("已暂停");
                        newHolder.ll_download_container.setVisibility(View.VISIBLE);
                        newHolder.tv_download_current.setText(String.valueOf(downloadTask.getCurrent()));
                        newHolder.tv_download_total.setText(" / " + String.valueOf(downloadTask.getTotal()));
                    }
                    break;
                }
                // Other states change no visibility here.
                default:
                    break;

            }

            // A task whose id is "0" always shows the delete button, whatever branch ran above.
            // That id also selects the repository deletion inside the delete dialog.
            if("0".equals(downloadTask.getTaskId())){
                newHolder.iv_delete.setVisibility(View.VISIBLE);
                newHolder.iv_delete.setImageResource(R.mipmap.ic_delete_fill);
            }

            // The listener is created on every bind, so it captures this row's downloadTask and
            // data rather than those of an earlier row that used the holder.
            newHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {


                    //清除所有已经下载的瓦片数据
                    DialogUtil.MessageBox(mContext, "提示", "确定要删除该底图？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The five folder deletions run first, then one of two branches. Any
                            // exception from the deletions or from building the subscription is
                            // only printed, and the dialog closes with no message to the user.
                            try {

                                deleteFile(TaskConstant.IMG_PATH);
                                deleteFile(TaskConstant.CIA_PATH);
                                deleteFile(TaskConstant.VEC_PATH);
                                deleteFile(TaskConstant.CVA_PATH);
                                deleteFile(TaskConstant.IMG_HD_PATH);

                                // For id "0", the basemap record is deleted by task name on the io
                                // scheduler. The success callback runs on the main thread: it
                                // broadcasts position -1, removes the stored download-state entry
                                // and posts WktEvent(null). Errors from the stream are only
                                // printed.
                                if("0".equals(downloadTask.getTaskId())){
                                    MyOfflineTaskRepository myOfflineTaskRepository = new MyOfflineTaskRepository();
                                    myOfflineTaskRepository.deleteBasemapByTaskName(((MyTaskBean) downloadTask.getTaskBean()).getTaskName())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    Intent intent = new Intent("house.startdownload");
                                                    intent.putExtra("position", -1);
                                                    mContext.sendBroadcast(intent);
                                                    new DownloadStateDao().delete(data.getTaskName());//删除文件的同时也删除保存在数据库中的文件名
                                                    EventBus.getDefault().post(new WktEvent(null));
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    throwable.printStackTrace();
                                                }
                                            });
                                }else {
                                    // Other tasks are set back to READY in place and the whole
                                    // list is redrawn, so the row shows the download button again.
                                    downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.READY);
                                    newNotifyDataSetChanged();
                                }


                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                        }

                            // This removes the stored download-state entry for the task name, then
                            // recursively deletes the folder path/taskName if it exists. For path
                            // IMG_PATH and name "T1", that folder is IMG_PATH/T1. With five calls,
                            // the entry deletion runs five times.
                            private void deleteFile(String path) {
                                new DownloadStateDao().delete(data.getTaskName());//删除文件的同时也删除保存在数据库中的文件名
                                File file = new File(path, data.getTaskName());
                                if (file.exists()) {
                                    FileUtil.deleteDir(file);
                                }
                            }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                }
            });



            // Start, resume and retry all go through startDownload with the position bound for
            // this row.
            newHolder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDownload(position);
                }
            });


            // On confirm, this only broadcasts position -1. The adapter's data is not changed
            // here, and the negative button does nothing.
            newHolder.iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.MessageBox(mContext, "提示", "是否暂停下载", (dialog, which) -> {
                        Intent intent = new Intent("house.startdownload");
                        intent.putExtra("position", -1);
                        mContext.sendBroadcast(intent);
                    }, (dialog, which) -> {
                    });
                }
            });


        }
    }

    /**
     * An empty string hides the view instead of showing a blank line. Setting VISIBLE in the other
     * branch restores views that an earlier bind of a recycled holder had hidden.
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
     * 及时更新列表的数据
     *
     * @param datas
     */
    public void refreshData(List<DownloadTask> datas) {
        // The caller's list reference is stored as-is, so later changes the caller makes to that
        // list show up on the next redraw.
        this.mDatas = datas;
        newNotifyDataSetChanged();
    }


    /**
     * 刷新单个data
     *
     * @param position
     * @param newData
     */
    public void refreshSingleData(int position, DownloadTask newData) {
        // An empty list is ignored. The row is updated only when the save name at that position
        // matches newData's, so a position that now points at another task is skipped. Only state
        // and progress are copied, so the current and total counters keep their earlier values.
        if (mDatas.size() == 0) return;
        if (mDatas.get(position).getSaveName().equals(newData.getSaveName())) {
            //只更新下载状态和进度
            mDatas.get(position).setDownloadState(newData.getDownloadState());
            mDatas.get(position).setProgress(newData.getProgress());
            notifyItemChanged(position);
        }
    }


    /**
     * This sets the state of every control in the row. The download button is explicitly enabled
     * and clickable again, since showComplete turns both off.
     */
    protected void showErrorMessage(String msg, ItemViewHolder holder) {
        holder.tv_download_hint.setTextColor(Color.RED);
        holder.tv_download_hint.setText(msg);
        holder.tv_download_hint.setVisibility(View.VISIBLE);

        holder.ll_download_container.setVisibility(View.VISIBLE);

        holder.iv_download.setVisibility(View.VISIBLE);
        holder.iv_download.setImageResource(R.mipmap.ic_warn);
        holder.pb_download_process.setVisibility(View.GONE);
        holder.iv_download.setEnabled(true);
        holder.iv_cancel.setVisibility(View.GONE);
        holder.iv_delete.setVisibility(View.GONE);

        holder.iv_download.setClickable(true);
    }

    /**
     * This shows a selected-radio icon on a download button that is disabled and not clickable,
     * and hides progress, hint and counters.
     */
    protected void showComplete(String msg, ItemViewHolder holder) {
        holder.pb_download_process.setVisibility(View.GONE);
        holder.tv_download_hint.setVisibility(View.GONE);
        holder.ll_download_container.setVisibility(View.GONE);

        holder.iv_download.setVisibility(View.VISIBLE);
        holder.iv_download.setImageResource(R.mipmap.ic_radio_selected);
        holder.iv_download.setEnabled(false);
        holder.iv_download.setClickable(false);
    }


    /**
     * The broadcast always carries "position". "coor" is added only when the WKT is non-empty, and
     * "name" only when the task bean is non-null. For example, position 2 with an empty WKT and
     * bean name "T" sends position=2 and name=T.
     */
    protected void startDownload(int position) {
        DownloadTask downloadTask = mDatas.get(position);
        Intent intent = new Intent("house.startdownload");
        intent.putExtra("position", position);
        if (!TextUtils.isEmpty(downloadTask.getWkt())) {
            intent.putExtra("coor", downloadTask.getWkt());
        }
        if (downloadTask.getTaskBean() != null) {
            intent.putExtra("name", ((MyTaskBean) downloadTask.getTaskBean()).getTaskName());
        }

        mContext.sendBroadcast(intent);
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
        private ImageView iv_delete;
        private ImageView iv_cancel;
        private TextView tv_download_current;
        private TextView tv_download_total;
        private ViewGroup ll_download_container;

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
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_cancel = (ImageView) itemView.findViewById(R.id.iv_cancel);
            tv_download_current = (TextView) itemView.findViewById(R.id.tv_download_current);
            tv_download_total = (TextView) itemView.findViewById(R.id.tv_download_total);
            ll_download_container = (ViewGroup) itemView.findViewById(R.id.ll_download_container);
        }
    }


}
