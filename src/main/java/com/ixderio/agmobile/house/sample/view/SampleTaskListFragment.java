/*
 * Shows one tab's page of sampling-inspection tasks for a single status and opens the matching
 * inspection screen when a task is tapped. The base list calls loadDatas with a page number and a
 * filter map. parseFilterParams turns the "time" range into startTime/endTime, and the repository
 * fetches the rows. A tap first fetches the task's range through the repository, then jumpToForm
 * picks the target screen by task type; it stores that range in TaskUtil.taskCoor and the sample
 * counts in the SampleManager singleton before starting the screen. The isInit and
 * isOtherFilterChange flags decide when the host SampleTaskListActivity is asked to reload its
 * other pages.
 */
package com.ixderio.agmobile.house.sample.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.ui.progressdialog.DefaultProgressDialogMaker;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.model.SampleTaskBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.adapter.SampleTaskListAdapter;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SampleTaskListFragment extends BaseViewListFragment<SampleTaskBean> {

    /**
     * Created only in online mode and stays null offline, in which case loadDatas returns an empty
     * result instead of querying.
     */
    protected ISampleTaskRepository mRepository;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Dialog mProgressDialog;

    /**
     * The initial value 1 is replaced in initArguments, which falls back to 0 when the "status"
     * argument is missing.
     */
    private int mStatus = 1;
    /**
     * Index of this tab inside the host activity, passed back to it in loadDatasOtherPage.
     */
    private int mPage = 0;
    // 标记是否其他Tab的筛选条件发生了改变
    private boolean isOtherFilterChange = false;
    /**
     * True until the first loadDatas call, so the very first load of each tab never notifies the
     * host activity.
     */
    private boolean isInit = true;

    /**
     * Both values go into the arguments Bundle under "status" and "page", which initArguments
     * reads back under the same keys.
     */
    public static SampleTaskListFragment newInstance(int status, int page){
        SampleTaskListFragment f = new SampleTaskListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putInt("page", page);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        //仅在线模式创建数据仓库
        if (!HouseUrlManager.OFFLINE) {
            mRepository = new SampleTaskRepository();
        }

        // One dialog per created view, shown while a tapped task's range is being fetched and
        // dismissed on every outcome.
        DefaultProgressDialogMaker maker = new DefaultProgressDialogMaker();
        maker.setContent(getActivity().getResources().getString(R.string.progressdialog_please_wait));
        mProgressDialog = maker.makeDialog(getActivity());
        return view;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        //定义任务状态
        mStatus = getArguments().getInt("status", 0);
        // getInt without a default yields 0 when "page" is absent.
        mPage = getArguments().getInt("page");
    }

    @Override
    protected void initView() {
        super.initView();

        //离线模式禁用刷新和加载更多,在线模式则要启用加载更多
        if (HouseUrlManager.OFFLINE) {

            refresh_layout.setEnableRefresh(false);
            refresh_layout.setEnableLoadMore(false);
        } else {
            refresh_layout.setEnableLoadMore(true);
        }



    }

    @Override
    protected BaseViewListAdapter<SampleTaskBean> initAdapter() {
        return new SampleTaskListAdapter(getContext());
    }

    @Override
    protected Observable<ApiResult<List<SampleTaskBean>>> loadDatas(int page, int initPageSize, Map<String, String> conditions) {
        if (!isInit && !isOtherFilterChange){
            // 非首次且非其他Tab筛选变化触发的加载，通知Activity处理其他页
            ((SampleTaskListActivity)getActivity()).loadDatasOtherPage(mPage, conditions);
        }
        // Both flags are reset after the check, so a setOtherFilterChange(true) suppresses only
        // the next load; e.g. first load: no call, second load: call, a load after
        // setOtherFilterChange(true): no call, the one after: call.
        isOtherFilterChange = false;
        isInit = false;

        // 解析筛选条件
        conditions = parseFilterParams(conditions);

        if (mRepository == null){
            // Hands the base list a single empty ApiResult so offline mode completes a load
            // without any request.
            return Observable.just(new ApiResult<List<SampleTaskBean>>()).subscribeOn(AndroidSchedulers.mainThread());
        }
        // mStatus is added here so this tab only receives tasks of its own status.
        return mRepository.getSampleTaskList(page, initPageSize, mStatus, conditions);
    }

    /**
     * Edits the given map in place and returns it. Example: time "a,b" becomes startTime "a" and
     * endTime "b" with "time" removed; "a" alone is dropped with no dates added; parts after the
     * second are ignored; "0,b" ends with only endTime "b".
     */
    protected Map<String, String> parseFilterParams(Map<String, String> conditions){
        // 时间范围
        String time = conditions.get("time");
        conditions.remove("time");
        if (!TextUtils.isEmpty(time) ){
            String[] times = time.split(",");
            if (times.length >= 2){
                conditions.put("startTime", times[0]);
                conditions.put("endTime", times[1]);
            }
        }

        // Also cleans a startTime that was passed in directly rather than derived from "time"; an
        // empty value or "0" means no lower bound.
        if (conditions.containsKey("startTime")){
            String startTime = conditions.get("startTime");
            if (StringUtil.isEmpty(startTime) || StringUtil.isTwoStringEqual("0", startTime)){
                conditions.remove("startTime");
            }
        }
        if (conditions.containsKey("endTime")){
            String endTime = conditions.get("endTime");
            if (StringUtil.isEmpty(endTime) || StringUtil.isTwoStringEqual("0", endTime)){
                conditions.remove("endTime");
            }
        }

        return conditions;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, int position, SampleTaskBean data) {
        if (data == null)
            return;
        //查询任务范围后跳转
        {
            // The isShowing check keeps a second quick tap from showing the dialog twice.
            if (mProgressDialog != null && !mProgressDialog.isShowing()){
                mProgressDialog.show();
            }
            String xzqdm = data.getXzqdm();
            // The task type is sent as a string with the region code; results are observed on the
            // main thread because the callbacks touch the dialog, toasts and startActivity.
            Disposable disposable = mRepository.getTaskRange(String.valueOf(data.getTaskType()), xzqdm)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(apiResult -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                        // On success the returned string is the task range handed to the next
                        // screen.
                        if (apiResult != null && apiResult.isSuccess()){
                            String s = apiResult.getData();
                            // 判断执行跳转
                            jumpToForm(data, s);
                        } else {
                            // A failed result still opens the task with an empty range and warns
                            // the user that sampling may be affected.
                            if (mProgressDialog != null && mProgressDialog.isShowing()){
                                mProgressDialog.dismiss();
                            }
                            // 判断执行跳转
                            jumpToForm(data, "");
                            ToastUtil.shortToast(getActivity(), "获取任务范围失败，可能影响您的正常抽检，请调整网络返回重试");
                        }
                    }, (e) -> {
                        // A thrown error follows the same path as a failed result: dismiss, open
                        // with an empty range, warn.
                        e.printStackTrace();
                        if (mProgressDialog != null && mProgressDialog.isShowing()){
                            mProgressDialog.dismiss();
                        }
                        // 判断执行跳转
                        jumpToForm(data, "");
                        ToastUtil.shortToast(getActivity(), "获取任务范围失败，可能影响您的正常抽检，请调整网络返回重试");
                    });
            // Tracked so onDestroy can drop a lookup still pending when the fragment is destroyed.
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Types 4 to 10 open a dedicated facility screen whose title prefix names the facility, and
     * add types are always [7]. Every other type opens the web map with add types [2] for 2, [3]
     * for 3 and [0, 1] otherwise. For example, type 6 opens GassSampleObjectChangeActivity titled
     * "城镇燃气抽检任务:" plus the task name. Each branch writes the range s into the static
     * TaskUtil.taskCoor before starting the screen.
     */
    private void jumpToForm(SampleTaskBean data, String s) {
        Intent webmapIntent = new Intent(getActivity(), MainMapWebMapActivity.class);
        Intent intent = null;

        // Default label for web-map titles; types 2 and 3 replace it with road and bridge labels.
        String taskName = "房屋";
        //设施类抽检任务,直接跳相关的Activity
        if (data.getTaskType() == 4){
            intent = new Intent(getActivity(), WaterSampleObjectChangeActivity.class);
            intent.putExtra("EXTRA_TITLE", "管线抽检任务:" + data.getTaskName());
        }else if (data.getTaskType() == 5){
            intent = new Intent(getActivity(), WaterOutSampleObjectChangeActivity.class);
            intent.putExtra("EXTRA_TITLE", "排水抽检任务:" + data.getTaskName());
        }else if (data.getTaskType() == 6) {
            intent = new Intent(getActivity(), GassSampleObjectChangeActivity.class);
            intent.putExtra("EXTRA_TITLE", "城镇燃气抽检任务:" + data.getTaskName());
        }else if (data.getTaskType() == 9) {
            intent = new Intent(getActivity(), LightSampleObjectChangeActivity.class);
            intent.putExtra("EXTRA_TITLE", "照明抽检任务:" + data.getTaskName());
        }else if (data.getTaskType() == 10) {
            intent = new Intent(getActivity(), UndergroundSampleObjectChangeActivity.class);
            intent.putExtra("EXTRA_TITLE", "地下设施抽检任务:" + data.getTaskName());
        }else if (data.getTaskType() == 8) {
            intent = new Intent(getActivity(), GardenSampleObjectChangeActivity.class);
            intent.putExtra("EXTRA_TITLE", "园林绿化抽检任务:" + data.getTaskName());
        }else if (data.getTaskType() == 7) {
            intent = new Intent(getActivity(), SanitationSampleObjectChangeActivity.class);
            intent.putExtra("EXTRA_TITLE", "城镇环卫抽检任务:" + data.getTaskName());
        }else{
            switch (data.getTaskType()) {
                case 2:
                    taskName = "道路";
                    webmapIntent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{2}));
                    break;
                case 3:
                    taskName = "桥梁";
                    webmapIntent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{3}));
                    break;
                default:
                    webmapIntent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{0, 1}));
            }
            //Web 离线模式
            if (HouseUrlManager.OFFLINE) {
                // In offline mode every task extra is put directly on the web-map intent.
                webmapIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(data.getTaskType()));
                TaskUtil.taskCoor = s;
                webmapIntent.putExtra("EXTRA_TASKID", data.getId());
                webmapIntent.putExtra("EXTRA_TASK_STATUS", data.getStatus());
                webmapIntent.putExtra("EXTRA_TASKLEADERID", data.getLeaderId());
                // True only when the sample total equals the checked total, e.g. 5 and 5 gives
                // true, 5 and 3 gives false.
                webmapIntent.putExtra("EXTRA_TASK_CANFINISH", data.getSampTotal() == data.getCheckTotal());
                // The same two counts are also kept in the SampleManager singleton for code that
                // reads them from there.
                SampleManager.getInstent().mTotol = data.getSampTotal();
                SampleManager.getInstent().mCheck = data.getCheckTotal();
                webmapIntent.putExtra("EXTRA_SAMP_PASS",data.getSampPass());
                webmapIntent.putExtra("EXTRA_SAMP_OPINION",data.getSampOpinion());
                webmapIntent.putExtra("EXTRA_TITLE", taskName + "抽检任务:" + data.getTaskName());
                webmapIntent.putExtra("EXTRA_TASK_ISSAMPLE", true);
            } else {
                // In online mode the task extras go into the IntentLike from getClearIntentLike.
                // Only this branch adds SUB_TASKTYPE, and case 1 yields the same [0, 1] add types
                // as the default.
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra("EXTRA_TASKTYPE", String.valueOf(data.getTaskType()));
                TaskUtil.taskCoor = s;
                intentLike.putExtra("EXTRA_TASKID", data.getId());
                intentLike.putExtra("SUB_TASKTYPE",data.getTaskSubtype());
                intentLike.putExtra("EXTRA_TASK_STATUS", data.getStatus());
                intentLike.putExtra("EXTRA_TASKLEADERID", data.getLeaderId());
                intentLike.putExtra("EXTRA_TASK_CANFINISH", data.getSampTotal() == data.getCheckTotal());
                SampleManager.getInstent().mTotol = data.getSampTotal();
                SampleManager.getInstent().mCheck = data.getCheckTotal();
                intentLike.putExtra("EXTRA_SAMP_PASS",data.getSampPass());
                intentLike.putExtra("EXTRA_SAMP_OPINION",data.getSampOpinion());
                intentLike.putExtra("EXTRA_TITLE", taskName + "抽检任务:" + data.getTaskName());
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", true);
                switch (data.getTaskType()) {
                    case 2:
                        intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{2}));
                        break;
                    case 3:
                        intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{3}));
                        break;
                    case 1:
                        intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{0, 1}));
                        break;
                    default:
                        intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{0, 1}));
                }
            }
            // The return keeps the facility-intent code below from running, since intent is still
            // null for these types.
            getActivity().startActivity(webmapIntent);
            return;
        }

        // Reached only for types 4 to 10, where intent was assigned above.
        intent.putExtra("EXTRA_TASKTYPE", String.valueOf(data.getTaskType()));
        TaskUtil.taskCoor = s;
        intent.putExtra("EXTRA_TASK_STATUS", data.getStatus());
        intent.putExtra("EXTRA_TASKID", data.getId());
        intent.putExtra("EXTRA_TASK_CANFINISH", data.getSampTotal() == data.getCheckTotal());
        SampleManager.getInstent().mTotol = data.getSampTotal();
        SampleManager.getInstent().mCheck = data.getCheckTotal();
        intent.putExtra("EXTRA_SAMP_PASS",data.getSampPass());
        intent.putExtra("EXTRA_SAMP_OPINION",data.getSampOpinion());
        intent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{7}));
        intent.putExtra("EXTRA_TASKLEADERID", data.getLeaderId());
        intent.putExtra("EXTRA_TASK_ISSAMPLE", true);
        getActivity().startActivity(intent);
    }

    /**
     * Copies the array into an ArrayList, which is Serializable and so can be stored with
     * putExtra.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] objects) {
        ArrayList<Integer> ints = new ArrayList<>();
        Collections.addAll(ints, objects);
        return ints;
    }

    /**
     * Setting this to true makes the next loadDatas skip loadDatasOtherPage; the flag is cleared
     * by that load.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    @Override
    public boolean onItemLongClick(View view, int position, SampleTaskBean data) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK redraws the list through the adapter, and no data is reloaded here; any
        // other result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            mAdapter.newNotifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread; it reloads the list through the base class and sets result
     * code 1 on the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven recallDialogEvent) {
        loadDatas(true);
        getActivity().setResult(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any task-range lookup still running so its callback cannot touch a destroyed
        // fragment.
        compositeDisposable.clear();
    }

}
