/*
 * Loads the current user's locally stored tasks page by page from the offline repository and, on a
 * tap, fetches that task's detail and opens the matching screen. Before it starts the next
 * activity, the click handler stores the task's id, status, actual date, type and detail, plus a
 * coordinate-based select parameter, in the shared task manager singleton. It also stores the
 * coordinate in a static field, so the opened screen can read them. Detail requests are collected
 * in a disposable set that is cleared on destroy, so a reply arriving after the fragment is gone
 * is dropped.
 */
package com.ixderio.agmobile.house.mylocaltask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.ITaskRepository;
import com.ixderio.agmobile.house.task.source.MyOfflineTaskRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.task.view.WaterTaskObjectChangeActivity;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.ProgressDialogUtil;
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

public class MyLocalTaskFragment extends BaseViewListFragment<MyTaskBean> {

    /**
     * Created in initArguments, so loading and item clicks depend on that step having run first.
     */
    private ITaskRepository mOfflineTaskRepository;
    /**
     * Holds every detail request started by a tap until onDestroy clears them.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The arguments bundle is left empty; nothing is read from it.
     */
    public static MyLocalTaskFragment newInstance() {
        Bundle args = new Bundle();
        MyLocalTaskFragment fragment = new MyLocalTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void initArguments() {
        super.initArguments();
        mOfflineTaskRepository = new MyOfflineTaskRepository();
    }

    @Override
    protected BaseViewListAdapter<MyTaskBean> initAdapter() {
        return new MyLocalTaskAdapter(getContext());
    }

    /**
     * Page number and size are passed straight through, the third argument is fixed at 1, and the
     * filter map is ignored in favour of null.
     */
    @Override
    protected Observable<ApiResult<List<MyTaskBean>>> loadDatas(int pageNo, int pageSize, Map<String, String> filterMap) {
        /**
         * 获取当前用户的本地任务列表
         * @param pageNo 页码
         * @param pageSize 每页条数
         */
        return mOfflineTaskRepository.getMyTaskList(pageNo,pageSize,1,null);
    }

    @Override
    public boolean onItemLongClick(View view, int position, MyTaskBean data) {
        // Long presses are not consumed and trigger no action.
        return false;
    }

    @Override
    public void onItemClick(View view, int position, MyTaskBean data) {
        if (data == null) {
            return;
        }
        // The check keeps repeated taps from opening a second dialog while one is already up.
        if (!ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.showProgressDialog(getActivity(), false);
        }
        // The detail is fetched by the tapped task's id and handled on the main thread, because
        // the handler dismisses dialogs, shows toasts and starts activities.
        Disposable subscribe = mOfflineTaskRepository.getTaskDitale(data.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    // A null or unsuccessful result takes the same failure path as a thrown error:
                    // the dialog is closed and a toast shown.
                    if (result != null && result.isSuccess()) {
                        TaskDetail detail = result.getData();
                        String coor = detail.getCoor();
                        // The select parameter is built from the detail's coordinate, with an
                        // empty first argument.
                        AGSelectParam param = SelectParamUtil.createSelectParam("", coor);
                        Intent intent = new Intent(getActivity(), MainMapWebMapActivity.class);

                        // The manager is filled before startActivity, so the target screen finds
                        // the task state already set.
                        MyTaskManager.getInstance().setMyTaskSelectParam(param);
                        MyTaskManager.getInstance().setMyTaskId(data.getId());
                        MyTaskManager.getInstance().setStatus(data.getStatus());
                        MyTaskManager.getInstance().setActualDate(data.getActualDate());
                        MyTaskManager.getInstance().setMyTaskType(data.getTaskType());
                        MyTaskManager.getInstance().setTaskDetail(detail);

                        String title = "房屋";

                        // Type 4 opens the object change screen with add type 7; every other type
                        // opens the map screen.
                        if(data.getTaskType() == 4){
                            //跳转到供水任务页面
                            Intent waterIntent = new Intent(getActivity(), WaterTaskObjectChangeActivity.class);
                            waterIntent.putExtra("EXTRA_TASKTYPE",String.valueOf(data.getTaskType()));
                            TaskUtil.taskCoor = coor;
                            waterIntent.putExtra("EXTRA_TASKID",data.getId());
                            waterIntent.putExtra("EXTRA_ADDTYPES",getAddTypes(new Integer[]{7}));
                            waterIntent.putExtra("EXTRA_TASKLEADERID",data.getLeaderId());
                            waterIntent.putExtra("EXTRA_TITLE","房屋任务:"+data.getTaskName());
                            getActivity().startActivity(waterIntent);
                        }else {
                            // Types 2 and 3 map to add types 2 and 3 with road and bridge titles;
                            // type 1 and any other code get add types 0 and 1 with the house
                            // title, so type 5 opens as a house task.
                            switch (data.getTaskType()) {
                                case 2:
                                    title = "道路";
                                    intent.putExtra("EXTRA_ADDTYPES",getAddTypes(new Integer[]{2}));
                                    break;
                                case 3:
                                    title = "桥梁";
                                    intent.putExtra("EXTRA_ADDTYPES",getAddTypes(new Integer[]{3}));
                                    break;
                                default:
                                    intent.putExtra("EXTRA_ADDTYPES",getAddTypes(new Integer[]{0,1}));
                                    break;
                            }
                            //区分任务类型传值(房屋任务:MainMapWebMapActivity)
                            intent.putExtra("EXTRA_TASKTYPE", String.valueOf(data.getTaskType()));
                            // The coordinate is also kept in a static field that outlives this
                            // fragment and is shared with other code.
                            TaskUtil.taskCoor = coor;
                            intent.putExtra("EXTRA_TASKID", data.getId());
                            intent.putExtra("EXTRA_TASKLEADERID",data.getLeaderId());
                            intent.putExtra("EXTRA_TITLE", title + "任务:" + data.getTaskName());
                            getActivity().startActivity(intent);}
                    } else {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(getActivity(), "获取任务详情失败，请调整网络返回重试");
                    }
                }, throwable -> {
                    // Repository or network errors end here, with the same dialog cleanup and
                    // toast as an unsuccessful result.
                    throwable.printStackTrace();
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.shortToast(getActivity(), "获取任务详情失败，请调整网络返回重试");
                });
        // Registered so that onDestroy can dispose the request if the fragment goes away before
        // the reply arrives.
        compositeDisposable.add(subscribe);
    }

    /**
     * Copies the given codes into a new ArrayList, which putExtra stores as a serializable value.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] addTypes) {
        ArrayList<Integer> list = new ArrayList<>();
        Collections.addAll(list, addTypes);
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes any pending detail requests, so their callbacks never run against a
        // destroyed fragment.
        compositeDisposable.clear();
    }
}
