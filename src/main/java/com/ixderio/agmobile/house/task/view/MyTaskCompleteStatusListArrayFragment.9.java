package com.ixderio.agmobile.house.task.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;
import com.ixderio.agmobile.house.task.source.TaskExportRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.task.view.adapter.MySubmitDataAdapter;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.SubmitBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {

    @Override
    public boolean onItemLongClick(View view, int position, ListShowBean bean) {
        // Selection applies only to the pending-submit list (status 3). Returning true still
        // consumes the long-press in every other status.
        if (examineStatus != 3) {//待提交
            return true;
        }
        // Only the first long-press enters selection mode and selects its item. Later long-presses
        // are consumed without changing the selection.
        if(isSelectedMode){
            return true;
        }
        //已选中
        isSelectedMode = true;
        ((MySubmitDataAdapter)mAdapter).setSelectMode(true);
        //选中
        selectedCount++;
        // Shows the running count against the cap, e.g. the first selection reads "提交(1/20)" while
        // maxCount is 20.
        btnSubmit.setText("提交(" + selectedCount + "/"+maxCount+")");
        mAdapter.getDatas().get(position).setSelected(true);
        mAdapter.newNotifyDataSetChanged();
        btnAutoClick.setVisibility(View.VISIBLE);
        mFooter.setVisibility(View.VISIBLE);
        return true;
    }


    private View mFooter;

    private int examineStatus = 0;//查询状态
    private int maxCount = 20;//最大提交数量


    private Context mContext;
    private AttributesLocalDataSource mAttributesDataSource;
    private boolean isOtherFilterChange = false;

    private Button btnSubmit;
    private Button btnAutoClick;

    private boolean isSelectedMode;

    private int selectedCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            mContext = context;
        }
    }

    /**
     * The Activity overload is kept alongside the Context one, so mContext is set by whichever the
     * platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached host is no longer referenced from this fragment.
        mContext = null;
    }

    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven refreshListEven) {
        // Reloads from the first page, then sets result 1 on the host activity so its caller can
        // see that the list changed.
        loadDatas(true);
        getActivity().setResult(1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending export and submit streams so their callbacks stop after the fragment is
        // destroyed.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // Guarded so a fragment that never registered is not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    private void setTaskCompleteStatusListTabBadge(int type, int count) {
        String badge = String.valueOf(count);
        // Every listed type sets the same badge text. Any other type leaves the badge unchanged.
        switch (type) {
            case 0:
                setTabBadge(badge);
                break;
            case 1:
                setTabBadge(badge);
                break;
            case 2:
                setTabBadge(badge);
            case 3://待提交
                setTabBadge(badge);
                break;

        }
    }

    public int getDataCount() {
        // A null or empty adapter list counts as 0.
        if (ListUtil.isEmpty(mAdapter.getDatas())) {
            return 0;
        }
        return mAdapter.getDatas().size();
    }

    /**
     * 导出未提交数据
     */
    public void exportUnsubmitData() {
        if (examineStatus != 3) {//只能导出待提交
            return;
        }
        TaskExportRepository repository = new TaskExportRepository();
        Observable<String> exportObservable = null;
        int taskType = MyTaskManager.getInstance().getMyTaskType();
        // Only task types 1 to 4 have an export. Any other type leaves exportObservable null and
        // the method does nothing.
        switch (taskType) {
            case 1:
                exportObservable = repository.exportHouse();
                break;
            case 2:
                exportObservable = repository.exportRoad();
                break;
            case 3:
                exportObservable = repository.exportBridge();
                break;
            case 4:
                exportObservable = repository.exportWatPipe(5);
                break;
        }

        if (exportObservable == null) {
            return;
        }

        // Results are delivered on the main thread because both callbacks touch dialogs and
        // toasts.
        Disposable disposable = exportObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ProgressDialogUtil.showProgressDialog(mContext, "正在导出待提交数据，请等候", true);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        ProgressDialogUtil.dismissAll();
                        // Shows the path from the application name onward, e.g. ".../0/<app
                        // name>/export/a.xls" is shown as "<app name>/export/a.xls".
                        DialogUtil.MessageBox(mContext, "导出完成",
                                "导出文件保存在\n“" + path.substring(path.indexOf(AppUtils.getApplicationName())) + "”中");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ProgressDialogUtil.dismissAll();
                        ToastUtil.shortToast(mContext, "导出失败，请重试");
                    }
                });
        // Tracked so onDestroy can cancel an export that is still running.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Submits a house together with its locally added auxiliary buildings. The main house is
     * submitted last, carrying the auxiliaries' online numbers. The whole chain, including the
     * local lookups, runs on the io scheduler. The stream emits one SubmitResultBean.
     */
    private Observable<SubmitResultBean> submitHouse(final ListShowBean bean) {
        return Observable.just(bean)
                .flatMap(new Function<ListShowBean, ObservableSource<SubmitBean>>() {
                    @Override
                    public ObservableSource<SubmitBean> apply(ListShowBean listShowBean) throws Exception {
                        Log.i("plus ", "submit begin" + listShowBean.getId());
                        //正在提交的任务
                        String bh = listShowBean.getId();
                        Map<String, String> selectParams = new HashMap<>();
                        selectParams.put("bh", bh);
                        SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(selectParams);
                        //获取主房编号
                        String houseBh = submitBean.getFzyfMainHouseBh();
                        // The same params map is reused; overwriting "bh" switches the lookup from
                        // the auxiliary building to its main house.
                        if (!TextUtils.isEmpty(houseBh)) {
                            selectParams.put("bh",houseBh);
                            //当为辅助用房时，以主房提交为准
                            submitBean = mAttributesDataSource.getDataBeanByBh(selectParams);
                        }
                        return Observable.just(submitBean);
                    }
                })
                .flatMap(new Function<SubmitBean, ObservableSource<List<SubmitBean>>>() {
                    @Override
                    public ObservableSource<List<SubmitBean>> apply(SubmitBean submitBean) throws Exception {
                        String fzyfList = submitBean.getFzyfList();
                        List<SubmitBean> beans = new ArrayList<>();
                        // The main house always goes first in the list. Auxiliaries are added only
                        // if they exist locally and their number ends in "_add"; all others are
                        // skipped here.
                        if (!TextUtils.isEmpty(fzyfList)) {
                            // 主房在前，其后为本地新增的辅助用房
                            JSONArray array = new JSONArray(fzyfList);
                            beans.add(submitBean);
                            for (int i = 0; i < array.length(); i++) {
                                String bh = array.getJSONObject(i).getString("bh");
                                if (!TextUtils.isEmpty(bh)){
                                    Map<String, String> params = new HashMap<>();
                                    params.put("bh", bh);
                                    SubmitBean fzyf = mAttributesDataSource.getDataBeanByBh(params);
                                    //编号以 _add 结尾的是本地新增数据
                                    if (fzyf != null && fzyf.getBh().endsWith("_add")) {
                                        beans.add(fzyf);
                                    }
                                }
                            }
                        } else {
                            // With no auxiliary list, the main house is the only entry.
                            beans.add(0, submitBean);
                        }
                        return Observable.just(beans);
                    }
                })
                .flatMap(new Function<List<SubmitBean>, ObservableSource<SubmitBean>>() {
                    @Override
                    public ObservableSource<SubmitBean> apply(List<SubmitBean> submitBeans) throws Exception {
                        return Observable.fromIterable(submitBeans);
                    }
                })
                .flatMap(new Function<SubmitBean, ObservableSource<SubmitCacheBean>>() {
                    @Override
                    public ObservableSource<SubmitCacheBean> apply(SubmitBean submitBean) throws Exception {
                        // First pass with false for every entry, including the main house.
                        return submitSingleHouse(submitBean, false);
                    }
                })
                    .flatMap(submitCacheBean -> {
                        //非本地新增的数据不单独上线
                        if (!submitCacheBean.getBh().endsWith("_add")) {
                            SubmitResultBean resultBean = new SubmitResultBean();
                            resultBean.setBh(submitCacheBean.getBh());
                            resultBean.setSuccess(true);
                            return Observable.just(resultBean);
                        }
                        return submitOnline(submitCacheBean, false).map(submitResultBean -> submitResultBean);
                    })
                .toList()
                .flatMapObservable(new Function<List<SubmitResultBean>, ObservableSource<SubmitResultBean>>() {
                    @Override
                    public ObservableSource<SubmitResultBean> apply(List<SubmitResultBean> beans) throws Exception {
                        // Entry 0 is treated as the main house from here on, and entries 1 onward
                        // as its auxiliaries.
                        Log.i("plus ", "flatMapObservable");
                        // An empty result list, or any entry that is null or has neither success
                        // nor delete success, yields a single failed result. In that case the
                        // final main-house submission is skipped.
                        if (beans == null || beans.size() == 0) {
                            SubmitResultBean bean = new SubmitResultBean();
                            bean.setSuccess(false);
                            return Observable.just(bean);
                        }
                        for (SubmitResultBean bean : beans) {
                            if (bean == null || (!bean.isSuccess()&&!bean.isDeleteSuccess())) {
                                SubmitResultBean bean1 = new SubmitResultBean();
                                bean1.setSuccess(false);
                                return Observable.just(bean1);
                            }
                        }
                        //过滤出主房信息
                        Map<String, String> param = new HashMap<>();
                        param.put("bh", beans.get(0).getBh());
                        // The main house is reread from local storage by its local number. Its
                        // online number, when present, replaces that local number before the final
                        // submission.
                        SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(param);
                        if (!TextUtils.isEmpty(beans.get(0).getOnlineBh())) {
                            //使用主房的线上编号
                            submitBean.setBh(beans.get(0).getOnlineBh());
                        }
                        Log.i("plus", "submitBean   bh" + submitBean.getBh());

                        //无辅助用房仅提交主房信息
                        if (beans.size() == 1) {
                            return submitSingleHouse(submitBean, true).flatMap(new Function<SubmitCacheBean, ObservableSource<SubmitResultBean>>() {
                                @Override
                                public ObservableSource<SubmitResultBean> apply(SubmitCacheBean submitCacheBean1) throws Exception {
                                    return submitOnline(submitCacheBean1, true).flatMap(new Function<SubmitResultBean, ObservableSource<SubmitResultBean>>() {
                                        @Override
                                        public ObservableSource<SubmitResultBean> apply(SubmitResultBean submitResultBean1) throws Exception {
                                            if (submitResultBean1.isDeleteSuccess()||submitResultBean1.isSuccess()) {
                                                Log.d("plus", "完成提交当前任务且没有辅助用房或辅助用房已提交成功: " + submitResultBean1.getBh());
                                                // Local data is synced only on success. On failure
                                                // the result is passed on without moving the task
                                                // back, unlike the branch with auxiliaries.
                                                synFormData(submitResultBean1.getBh());
                                            }
                                            return Observable.just(submitResultBean1);
                                        }
                                    });
                                }
                            });
                        }
                        //将已上线的辅助用房编号写回主房的辅助用房列表
                        JSONArray array = new JSONArray(submitBean.getFzyfList());
                        // Each submitted auxiliary is matched to its list entry by local number.
                        // Matching entries get the online numbers of the auxiliary and of the main
                        // house, the fixed type fields, and lose "fwbh". Entries with no match are
                        // left as they were.
                        for (int i = 1;i < beans.size(); i++) {
                            for (int k = 0;k < array.length(); k++) {
                               if (beans.get(i).getBh().equals(array.getJSONObject(k).getString("bh"))) {
                                   array.getJSONObject(k).put("bh",beans.get(i).getOnlineBh());
                                   array.getJSONObject(k).put("zzBhQg",beans.get(0).getOnlineBh());
                                   array.getJSONObject(k).put("fwlb","0130");
                                   array.getJSONObject(k).put("houseType","1");
                                   array.getJSONObject(k).put("fwlx","4");
                                   array.getJSONObject(k).remove("fwbh");
                               }
                            }
                        }
                        // The rewritten list must be stored on the bean before the second pass,
                        // which submits it with the main house.
                        submitBean.setFzyfList(array.toString());
                        return submitSingleHouse(submitBean, true).flatMap(new Function<SubmitCacheBean, ObservableSource<SubmitResultBean>>() {
                            @Override
                            public ObservableSource<SubmitResultBean> apply(SubmitCacheBean submitCacheBean1) throws Exception {
                                return submitOnline(submitCacheBean1, true).flatMap(new Function<SubmitResultBean, ObservableSource<SubmitResultBean>>() {
                                    @Override
                                    public ObservableSource<SubmitResultBean> apply(SubmitResultBean submitResultBean1) throws Exception {
                                        //提交成功则同步本地数据
                                        if (submitResultBean1.isDeleteSuccess()||submitResultBean1.isSuccess()) {
                                            Log.d("plus", "完成提交当前任务及其辅助用房: " + submitResultBean1.getBh());
                                            synFormData(submitResultBean1.getBh());
                                        } else{//提交失败则退回待提交列表
                                            Log.d("plus", "提交当前任务及其辅助用房失败，退回到待提交任务列表: " + submitResultBean1.getBh());
                                            // A failed final submission returns the task to the
                                            // pending-submit list.
                                            synFormDataByErr(submitResultBean1.getBh());
                                        }
                                        return Observable.just(submitResultBean1);
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

}
