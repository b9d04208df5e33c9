/*
 * Renders the import list and runs the spatial half of an import for each row. A click on a row's
 * right-hand label passes several guards; then doinput marks the import as running and asks the
 * InputListener to import form data. That callback returns the path of the task's shape zip.
 * zipShp unzips it into the user's decrypted shape folder and loads it into the Spatialite
 * database one shapefile at a time, on an IO thread. The collected per-file results decide between
 * an error message and showComplete, and success is reported back through onAllDataReady. The
 * InputManager singleton flag is shared with the fragment and activity: it is set when an import
 * starts and cleared by each outcome here.
 */
package com.ixderio.agmobile.house.offline.input.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.offline.input.InputManager;
import com.ixderio.agmobile.house.offline.input.listener.InputListener;
import com.ixderio.agmobile.house.offline.input.model.InputListBean;
import com.ixderio.agmobile.house.offline.spatialite.LoadShapeFileCallback;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ZipPwdUtils;
import com.ixderio.common.common.util.ZipUtils;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.osmdroid.views.MapView;

public class InputAdapter extends BaseViewListAdapter<InputListBean> {
    /**
     * Holds the unzip and load chains so onBackPressed can cancel them all at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private InputListener mInputListener;
    AttributesLocalDataSource attributesLocalDataSource;
    String mUserId;
    private String loginName;

    public InputAdapter(Context context, InputListener listener) {
        super(context);
        mInputListener = listener;
        attributesLocalDataSource = new AttributesLocalDataSource();
        mUserId = LoginManager.getInstance().getCurrentUser().getUserId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
    }

    @Override
    public BaseViewListAdapter.BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_input_doc, parent, false);
            return new ItemDocHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_input, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Log entries get view type 1 and the tip layout; all other entries get type 0 and the
        // task row.
        return mDatas.get(position).isLog() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(BaseViewListAdapter.BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            InputListBean data = mDatas.get(position);
            itemHolder.tvLine1Left.setText(data.getAllTaskName());
            // A saved task offers re-import and an unsaved one plain import; a task already
            // imported in this session overrides both with the success label.
            itemHolder.tvLine1Right.setText(data.isSave() ? "重新导入" :"本地导入");
            if (data.isInputSuccess()){
                itemHolder.tvLine1Right.setText("导入成功");
            }
            itemHolder.tvLine1Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String taskType = data.getTaskType();
                    // Guards run in this order: pending offline survey data for this user and task
                    // blocks the click first, then an import already running, then a task already
                    // imported. Only after these does a saved task ask for overwrite confirmation.
                    if (attributesLocalDataSource.checkSubmit(mUserId,data.getTaskId(), StringHandUtil.handTaskType(taskType))){
                        ToastUtil.longToast(mContext,"存在未提交的离线调查数据，请先提交离线数据后再进行刷新任务数据！");
                        return;
                    }

                    if (InputManager.getInstance().isInputing){
                        ToastUtil.shortToast(mContext,"当前有任务正在导入，请稍后再操作");
                        return;
                    }
                    if (data.isInputSuccess()){
                        return;
                    }
                    if (data.isSave()) {
                        DialogUtil.MessageBox(mContext, "提示", "已经存在该任务的本地信息，如果重新导入将覆盖原有本地信息，是否重新导入？", (dialog, which) -> {
                            doinput(itemHolder,data);
                            dialog.dismiss();

                        }, (dialog, which) -> {
                            dialog.dismiss();
                        });
                    } else {
                        doinput(itemHolder,data);
                    }
                }
            });
        }
    }

    final void doinput( ItemViewHolder myHolder, InputListBean bean) {
        // The flag is set before the form import begins, so clicks on any row are refused until an
        // outcome clears it.
        InputManager.getInstance().isInputing = true;
        myHolder.pb_download_process.setVisibility(View.VISIBLE);
        myHolder.tv_download_hint.setVisibility(View.VISIBLE);
        myHolder.tv_download_hint.setText("正在导入任务表单数据");
        myHolder.tv_download_hint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary,null ));
        mInputListener.onTaskDownload(bean, new DownloadProgressCallBack<String>() {

            @Override
            public void onStart() {
                myHolder.tv_download_hint.setText("正在导入任务表单数据");

            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                showErrorMessage("导入出现未知错误", myHolder);
            }

            @Override
            public void update(long l, long l1, boolean b) {
                // Percent of bytes done over the total; for example, 50 of 200 gives 25.
                int progress = (int) (l * 100 / l1);
                HttpLog.e(progress + "% ");
                myHolder.pb_download_process.setProgress(progress);
            }

            @Override
            public void onComplete(String path) {

                // The path from the fragment is the task's shape zip; unpacking and loading
                // continue there.
                zipShp(path, bean.getTaskId(), myHolder, bean);
            }
        });
    }

    @SuppressLint("CheckResult")
    protected void zipShp(final String path, final String taskId, final ItemViewHolder myHolder, final InputListBean bean) {
        try {
            myHolder.tv_download_hint.setText("解析数据中，请勿关闭此页面");
            // The inflated map layout is never shown; its MapView is only handed to the database
            // loader for each shapefile.
            View mapLayout = View.inflate(mContext, R.layout.activity_offline_map, null);
            MapView mapView = mapLayout.findViewById(R.id.mapview);
            myHolder.pb_download_process.setIndeterminate(false);
            // One-element arrays let the lambdas below update the file count and the number
            // finished, since captured locals must be effectively final.
            int[] total = {0};
            int[] progress = {0};
            Disposable disposable = Observable.fromCallable(() -> {
                // The zip is unpacked into the shape folder for this user and task name, and each
                // .shp file found there becomes one item downstream.
                String outputDirectory = String.format(TaskConstant.DECRYPT_SHP_PATH(),loginName,bean.getAllTaskName());
                ZipPwdUtils.unzipFolder(path, outputDirectory, null);
                return ZipUtils.searchFiles(outputDirectory, ".shp", false);

            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(strings -> {
                        // Recording the count here gives the hint its denominator before any file
                        // loads.
                        total[0] = strings.size();
                        return Observable.fromIterable(strings);
                    })
                    .map(shpPath -> {
                        final String[] result = {"success"};
                        // Each file maps to the value result holds when the loader returns:
                        // "success" unless onError ran first, and "error" if it did.
                        SpatialiteDatabaseManager.get().loadShapeFileIntoDb(mapView, shpPath, taskId, new LoadShapeFileCallback() {
                            @Override
                            public void onUpdate(int curProgress, int maxProgress) {
                                // Scaled to a percentage; for example, 3 of 12 gives 25.
                                int p = curProgress * 100 / maxProgress;
                                HttpLog.e(p + "% ");
                                myHolder.pb_download_process.setProgress(p);
                            }

                            @Override
                            public void onCompelte() {
                                result[0] = "success";
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                result[0] = "error";
                            }
                        });
                        return result[0];
                    }).observeOn(AndroidSchedulers.mainThread())
                    .map(s -> {
                        // Runs on the main thread once per finished file, so for five shapefiles
                        // the hint counts from 1/5 up to 5/5.
                        myHolder.tv_download_hint.setText("解析数据中，请勿关闭此页面 " + (++progress[0]) + "/" + total[0]);
                        return s;
                    })
                    .toList()
                    .subscribe(o -> {
                        // An empty list means the unzipped folder held no .shp files. A list with
                        // no "success" result means every shapefile failed to load.
                        if (o.size() == 0) {
                            showErrorMessage("无空间数据，请检查离线数据包是否包含空间数据", myHolder);
                        } else if (!o.contains("success")) {
                            showErrorMessage("解析数据出错", myHolder);
                        } else {
                            showComplete("解析数据成功", myHolder, bean);
                            // Only when at least one file loaded does the fragment mark the task
                            // as successful.
                            mInputListener.onAllDataReady(taskId);

                        }
                        // The decrypted folder for this task is removed after both outcomes, and
                        // the error handler below does the same.
                        AMFileUtil.deleteFile(new File(String.format(TaskConstant.DECRYPT_DIR(),loginName)+"/"+bean.getAllTaskName()));

                    }, throwable -> {
                        throwable.printStackTrace();
                        showErrorMessage("解析数据出错", myHolder);
                        AMFileUtil.deleteFile(new File(String.format(TaskConstant.DECRYPT_DIR(),loginName)+"/"+bean.getAllTaskName()));
                    });
            compositeDisposable.add(disposable);


        } catch (Exception e) {
            // Catches only errors raised while setting up the chain, such as inflating the layout;
            // errors inside the chain reach the subscriber's error handler instead.
            e.printStackTrace();
            showErrorMessage("解析数据出现错误", myHolder);
        }
    }

    protected void showErrorMessage(String message, ItemViewHolder myHolder) {

        // The hint stays visible in red with the message, the bar is hidden and the label offers a
        // re-import. The flag is cleared so any row can be tried again.
        myHolder.tv_download_hint.setTextColor(Color.RED);
        myHolder.tv_download_hint.setText(message);
        myHolder.pb_download_process.setVisibility(View.GONE);
        myHolder.tvLine1Right.setText("重新导入");
        InputManager.getInstance().isInputing = false;

    }

    protected void showComplete(String message, ItemViewHolder myHolder, InputListBean data) {
        myHolder.pb_download_process.setVisibility(View.GONE);
        myHolder.tv_download_hint.setVisibility(View.GONE);
        myHolder.tvLine1Right.setText("导入成功");
        // Removing the listener makes this row inert. The matching bean is also flagged, so a
        // later rebind shows the success label and its new listener stops at the already-imported
        // guard.
        myHolder.tvLine1Right.setOnClickListener(null);
        for(InputListBean bean : mDatas){
            // Only the first entry with the same task id is marked.
            if (bean.getTaskId().equals(data.getTaskId())){
                bean.setInputSuccess(true);
                break;
            }
        }

        InputManager.getInstance().isInputing = false;
    }

    /**
     * Row holder for task entries; the adapter's import methods read and update its views
     * directly.
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
        private TextView tvLine1Left;
        private TextView tvLine1Right;
        ProgressBar pb_download_process;
        private TextView tv_download_hint;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvLine1Left = itemView.findViewById(R.id.tv_line1_left);
            tvLine1Right = itemView.findViewById(R.id.tv_line1_right);
            pb_download_process = itemView.findViewById(R.id.pb_download_process);
            tv_download_hint = itemView.findViewById(R.id.tv_download_hint);
        }
    }

    public static class ItemDocHolder extends BaseDataViewHolder {
        public ItemDocHolder(View itemView) {
            super(itemView);
            TextView textView = itemView.findViewById(R.id.tv_line1_left);
            User user = LoginManager.getInstance().getCurrentUser();
            // The tip text is formatted with the current user's login name.
            textView.setText(itemView.getContext().getString(R.string.input_tips,user.getLoginName()));
        }
    }

    public void onBackPressed() {
        // clear() disposes running chains but keeps the container usable, so an import can be
        // started again later.
        compositeDisposable.clear();
    }


}
