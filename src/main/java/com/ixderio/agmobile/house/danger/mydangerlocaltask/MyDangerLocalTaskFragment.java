/*
 * Lists the user's offline tasks and opens the matching work screen when one is tapped.
 * MyOfflineTaskRepository, created in initArguments, supplies the list, and
 * MyDangerLocalTaskAdapter draws the rows. A tap shows a progress dialog and loads the task
 * detail. It then stores the selection, id, status, actual date, type and detail in the
 * MyTaskManager singleton and the coordinates in TaskUtil.taskCoor. Finally it starts the map
 * activity, or the water object change screen for type 4, with extras for the task and its
 * clickable component types. Subscriptions go into a CompositeDisposable that onDestroy clears.
 */
package com.ixderio.agmobile.house.danger.mydangerlocaltask;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDangerLocalTaskFragment extends BaseViewListFragment<MyTaskBean> {
    private ITaskRepository mOfflineTaskRepository;
    /**
     * Collects the detail-load subscriptions so onDestroy can dispose of them, and their callbacks
     * no longer run against a destroyed fragment.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static MyDangerLocalTaskFragment newInstance() {
        // The arguments bundle stays empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        MyDangerLocalTaskFragment fragment = new MyDangerLocalTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Created here, so loadDatas and onItemClick rely on initArguments having run before them.
        mOfflineTaskRepository = new MyOfflineTaskRepository();
    }

    @Override
    protected BaseViewListAdapter<MyTaskBean> initAdapter() {
        return new MyDangerLocalTaskAdapter(getContext());
    }

    @Override
    protected Observable<ApiResult<List<MyTaskBean>>> loadDatas(int pageIndex, int pageSize, Map<String, String> filters) {
        // Only pageIndex and pageSize come from the caller. The filters argument is not forwarded:
        // the repository always gets the fixed value 1 and a new empty map.
        return mOfflineTaskRepository.getMyTaskList(pageIndex, pageSize, 1, new HashMap<>());
    }

    @Override
    public void onItemClick(View view, int dataType, MyTaskBean datum) {
        // A null item returns at once, before any dialog is shown.
        if (datum == null) {
            return;
        }

        // showProgressDialog is called only when no dialog is already showing, for example after a
        // quick second tap.
        if(!ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.showProgressDialog(getActivity(),false);
        }

        // Results arrive on the main thread because both callbacks dismiss dialogs, start
        // activities and show toasts.
        Disposable d = mOfflineTaskRepository.getTaskDitale(datum.getId()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(ProgressDialogUtil.isShowing()){
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    if (result != null && result.isSuccess()) {
                        TaskDetail taskDetail = result.getData();
                        String coor = taskDetail.getCoor();
                        // The coordinates from the detail become the map selection parameter,
                        // which MyTaskManager stores together with the clicked item's fields
                        // below.
                        AGSelectParam selectParam = SelectParamUtil.createSelectParam("", coor);
                        Intent intent = new Intent(getActivity(), MainMapWebMapActivity.class);
                        MyTaskManager.getInstance().setMyTaskSelectParam(selectParam);
                        MyTaskManager.getInstance().setMyTaskId(datum.getId());
                        MyTaskManager.getInstance().setStatus(datum.getStatus());
                        MyTaskManager.getInstance().setActualDate(datum.getActualDate());
                        MyTaskManager.getInstance().setMyTaskType(datum.getTaskType());
                        MyTaskManager.getInstance().setTaskDetail(taskDetail);
                        String taskName = "房屋";
                        // Type 4 goes to the water object change screen; every other type goes to
                        // the map activity.
                        if (datum.getTaskType() != 4) {
                            switch (datum.getTaskType()) {
                                case 2:
                                    taskName = "道路";
                                    // Type 2 passes [2] with the road prefix and type 3 passes [3]
                                    // with the bridge prefix. Type 1, or any other value that is
                                    // not 4, keeps the house prefix and passes [0, 1].
                                    intent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{2}));
                                    break;
                                case 3:
                                    taskName = "桥梁";
                                    intent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{3}));
                                    break;
                                default:
                                    intent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{0, 1}));
                                    break;
                            }
                            // The task type travels as a String extra, not an int.
                            intent.putExtra("EXTRA_TASKTYPE", String.valueOf(datum.getTaskType()));
                            // A static field shared across the app; each tap overwrites it with
                            // the latest task's coordinates.
                            TaskUtil.taskCoor = coor;
                            intent.putExtra("EXTRA_TASKID", datum.getId());
                            intent.putExtra("EXTRA_TASKLEADERID", datum.getLeaderId());
                            // For example, a type 3 task named "A" gets the title "桥梁任务:A".
                            intent.putExtra("EXTRA_TITLE", taskName + "任务:" + datum.getTaskName());
                            getActivity().startActivity(intent);
                        } else {
                            // 供水任务进入对象变更页面
                            Intent waterIntent = new Intent(getActivity(), WaterTaskObjectChangeActivity.class);
                            waterIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(datum.getTaskType()));
                            TaskUtil.taskCoor = coor;
                            waterIntent.putExtra("EXTRA_TASKID", datum.getId());
                            // Water tasks allow only component type 7.
                            waterIntent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{7}));
                            waterIntent.putExtra("EXTRA_TASKLEADERID", datum.getLeaderId());
                            waterIntent.putExtra("EXTRA_TITLE", "供水任务:" + datum.getTaskName());
                            getActivity().startActivity(waterIntent);
                        }
                    } else {
                        if(ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        // A null or unsuccessful result shows a toast asking the user to check the
                        // network and retry, and no screen is opened.
                        ToastUtil.shortToast(getActivity(), "获取任务详情失败，请调整网络返回重试");
                    }
                }, throwable -> {
                    // Errors from the detail load end here. The stack trace is printed, the dialog
                    // is dismissed and the same toast as an unsuccessful result is shown.
                    throwable.printStackTrace();
                    if(ProgressDialogUtil.isShowing()){
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.shortToast(getActivity(), "获取任务详情失败，请调整网络返回重试");
                });
        compositeDisposable.add(d);
    }

    /**
     * 获取在地图上能点选到的组件
     */
    private static ArrayList<Integer> getAddTypes(Integer[] addTypes) {
        ArrayList<Integer> addTypeList = new ArrayList<>();
        Collections.addAll(addTypeList, addTypes);
        return addTypeList;
    }

    @Override
    public boolean onItemLongClick(View view, int position, MyTaskBean datum) {
        // Returning false leaves long presses unhandled, so they are not consumed.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes of every pending subscription and leaves the container usable.
        compositeDisposable.clear();
    }
}
