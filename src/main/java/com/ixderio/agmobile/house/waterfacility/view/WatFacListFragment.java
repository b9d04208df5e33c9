/*
 * Lists water-facility records for one status tab, pages them in through the repository, and on
 * the status-2 tab lets the user long-press to pick up to maxCount records and submit them. Each
 * picked record is rebuilt from the local attribute and photo stores and then either deleted on
 * the server or submitted with its photos. Afterwards the local copy is removed or marked as
 * submitted. Records that failed are resubmitted, for at most three rounds. The counters
 * selectedCount, submitCount and successNum and the list mSelectedBeans live across those rounds
 * until reSet clears them, and the RefreshListEven posted at the end makes every registered
 * instance, this one included, reload its page.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.TaskExportRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterfacility.source.IWatFacRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacRepository;
import com.ixderio.agmobile.house.waterfacility.view.adapter.WatFacListAdapter;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance shows one status, taken from its arguments, and talks to its host activity through
 * loadDatasOtherPage and setOtherFilterChange.
 */
public class WatFacListFragment extends BaseViewListFragment<WatFacListBean> {

    /**
     * Status of this tab, read in initArguments; the value 2 turns on multi-select submission,
     * offline-submit detail pages and the per-type badge count.
     */
    private int mStatus = 0;
    /**
     * Page number handed to the host activity when this list reloads.
     */
    private int mPage = 0;
    /**
     * Latest submission round; each call to submitData overwrites it and also adds it to the base
     * class's mCompositeDisposable.
     */
    private Disposable mDisposable;
    /**
     * Created in onCreateView, so loadDatas can only run after the view exists.
     */
    protected IWatFacRepository mRepository;

    /**
     * The status goes into the arguments so that initArguments can read it back after the fragment
     * is recreated.
     */
    public static WatFacListFragment newInstance(int status) {

        Bundle args = new Bundle();
        args.putInt("status", status);
        WatFacListFragment fragment = new WatFacListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Submit and cancel buttons sit in mFooter, which is shown only in selection mode.
     */
    private Button btnSubmit;
    private Button btnCancel;

    /**
     * Set by a long press on the status-2 tab; while it is true, a tap toggles selection instead
     * of opening the record, and reSet clears it.
     */
    private boolean isSelectedMode;
    //最大上传个数
    private int maxCount = 20;
    //选中的数量
    private int selectedCount;
    /**
     * Cleared in onDestroy; the submit and export subscriptions go into the base class's
     * mCompositeDisposable instead.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private WatFacListBean submitBean;

    /**
     * Local stores that submitWatFac reads from and deleteFac and synFormData write to, keyed by
     * "bh" and "groupId".
     */
    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    /**
     * Task identity captured when the view is created; deleteFac uses these three values to build
     * the cached photo folder path.
     */
    private String mTaskId;
    private String loginName;
    private TaskDetail taskDetail;
    /**
     * Set in both onAttach overloads and nulled in onDetach, so toasts and dialogs that use it
     * after detach receive null.
     */
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the view; the stores and task data are set up afterwards, and
        // getLoginName needs a logged-in current user or it throws.
        View view =   super.onCreateView(inflater, container, savedInstanceState);

        mRepository = new WatFacRepository();
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the same subscriber twice makes EventBus throw, so the fragment checks
        // first; onDestroy undoes this.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Falls back to 1 when no "status" was passed in.
        mStatus = getArguments().getInt("status", 1);
    }

    private View mFooter;

    @Override
    protected void initView() {
        super.initView();
        mFooter = findViewById(R.id.footer_container);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected rows are appended to mSelectedBeans, which is emptied only by reSet
                // once the submission ends or is cancelled.
                List<WatFacListBean> datas = mAdapter.getDatas();
                for (WatFacListBean data : datas) {
                    if (data.isSelected()) {
                        mSelectedBeans.add(data);
                    }
                }
                if (!ListUtil.isEmpty(mSelectedBeans)) {
                    // The dialog cannot be cancelled and stays up until submitData reaches its
                    // final branch or its error branch.
                    ProgressDialogUtil.showProgressDialog(getActivity(), "正在提交，请耐心等待", false);
                    submitData(mSelectedBeans);

                } else {
                    ToastUtil.shortToast(getActivity(), "请选择要提交的数据");
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSet();
            }
        });
    }
    /**
     * The original selection; each retry round picks its failed records out of this list.
     */
    private List<WatFacListBean> mSelectedBeans = new ArrayList<>();

    /**
     * Number of rounds started; the third round ends the submission whatever its outcome.
     */
    private int submitCount = 0;
    /**
     * Successes summed over all rounds and compared with selectedCount.
     */
    private int successNum = 0;
    /**
     * Submits every bean at once through flatMap, gathers all results with toList and counts the
     * successes on the main thread. Example: 5 selected and 3 succeed, so successNum is 3 and the
     * 2 failed records go into round 2; if both succeed, successNum reaches 5 and the process
     * stops. Otherwise round 3 ends it with a toast showing the partial count.
     */
    public void submitData(List<WatFacListBean> selectedBeans){
        submitCount ++;
        // Lets the anonymous consumer read the fragment's selectedCount.
        final WatFacListFragment that = this;
        // flatMap merges results in completion order, so results are matched back to records by bh
        // rather than by position.
        mDisposable = Observable.fromIterable(selectedBeans)
                .flatMap(new Function<WatFacListBean, ObservableSource<SubmitResultBean>>() {
                    @Override
                    public ObservableSource<SubmitResultBean> apply(WatFacListBean watFacBean) throws Exception {
                        return submitWatFac(watFacBean);
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<SubmitResultBean>>() {
                               @Override
                               public void accept(List<SubmitResultBean> submitResultBeans) throws Exception {
                                   for (SubmitResultBean resultBean : submitResultBeans) {
                                       // A server-side delete counts as a success just like a
                                       // submit.
                                       if(resultBean.isSuccess() || resultBean.isDeleteSuccess()){
                                           successNum ++;
                                       }
                                   }
                                   Log.d("ywdev","数据提交次数：" + submitCount
                                           + "\n提交数据条数：" + selectedCount
                                           + "\n提交数据成功条数：" + successNum);
                                   // Stops on the third round, or as soon as every selected record
                                   // has succeeded in some round.
                                   if(submitCount == 3 || successNum == selectedCount){
                                       ToastUtil.shortToast(getActivity(), "提交" + that.selectedCount + "条，" + "成功" + successNum + "条");
                                       reSet();
                                       //通知刷新列表
                                       EventBus.getDefault().post(new RefreshListEven());
                                       ProgressDialogUtil.dismissAll();
                                   }else{
                                       // Rebuilt from mSelectedBeans by bh; a record whose bh is
                                       // null never matches and so is never retried.
                                       List<WatFacListBean> resubmitList = new ArrayList<>();
                                       for (WatFacListBean watFacBean : mSelectedBeans) {
                                           for (SubmitResultBean resultBean : submitResultBeans) {
                                               if(watFacBean.getBh() != null && watFacBean.getBh().equals(resultBean.getBh())){
                                                   if(!resultBean.isDeleteSuccess() && !resultBean.isSuccess()){
                                                       resubmitList.add(watFacBean);
                                                   }
                                               }
                                           }

                                       }
                                       // Recursive call; submitCount is incremented again at its
                                       // start.
                                       submitData(resubmitList);
                                   }
                               }
                           }
                        , new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any single failing record makes toList fail, so the whole round
                                // ends here without a result toast, but the selection is still
                                // reset and the lists still reload.
                                reSet();
                                EventBus.getDefault().post(new RefreshListEven());
                                ProgressDialogUtil.dismissAll();
                            }
                        });


        mCompositeDisposable.add(mDisposable);
    }


    /**
     * Per record: waits 500 ms, builds a SubmitCacheBean from the local stores, calls the server
     * on the io scheduler, then updates local data on the main thread.
     */
    private Observable<SubmitResultBean> submitWatFac(WatFacListBean watFacBean) {
        // delay emits on RxJava's computation scheduler by default, so the map below runs there
        // and not on the main thread given to subscribeOn.
        return Observable.just(watFacBean)
                .delay(500, TimeUnit.MILLISECONDS)
                .map(new Function<WatFacListBean, SubmitCacheBean>() {
                    @Override
                    public SubmitCacheBean apply(WatFacListBean watFacBean) throws Exception {
                        SubmitCacheBean submitCacheBean = new SubmitCacheBean();
                        String bh = watFacBean.getBh();
                        Map<String, String> params = new HashMap<>();
                        params.put("bh", bh);
                        // A null lookup result would throw at getJson and fail the whole round
                        // through the error consumer.
                        SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(params);
                        String json = submitBean.getJson();
                        String originalJson = submitBean.getOriginalJson();
                        String submitJson = submitBean.getSubmitJson();
                        String status = submitBean.getStatus();
                        // Form values start from json and are replaced by submitJson when both
                        // originalJson and submitJson are non-empty.
                        HashMap<String, String> values = GsonUtils.getObject
                                (json, new TypeToken<HashMap<String, String>>() {}.getType());
                        if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitJson)) {
                            values = GsonUtils.getObject
                                    (submitJson, new TypeToken<HashMap<String, String>>() {}.getType());
                        }
                        String photoGroupId_str = submitBean.getPhotoGroupId_str();
                        Map<String, String> mapParam = new HashMap<>();
                        mapParam.put("groupId", photoGroupId_str);
                        // Photos are found through the record's photo group id, not through bh.
                        List<PhotoLocalBean> photoBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(mapParam);
                        FileBean fileBean;
                        List<FileBean> photos = new ArrayList<>();
                        for (PhotoLocalBean photoBean : photoBeans) {
                            fileBean = new FileBean();
                            fileBean.setPath(photoBean.getFilePath());
                            fileBean.setName(photoBean.getFileName());
                            fileBean.setId(photoBean.getPhotoId());
                            photos.add(fileBean);
                        }

                        Map<String, List<FileBean>> files = new HashMap<>();
                        // The server receives the photos under the "photofile" key.
                        files.put("photofile", photos);
                        String photoIdsStr = submitBean.getPhotoIds();
                        // Runs before the numeric-id filter below, so it sees every photo the
                        // record currently has.
                        String deletePhotoIds = StringHandUtil.transToDeletePhotoIds(photoIdsStr, files);
                        values.put("deletePhotoId", deletePhotoIds);
                        //去除id为数字的照片（已上传过的照片）
                        for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                            Iterator<FileBean> iter = entry.getValue().iterator();
                            while (iter.hasNext()) {
                                FileBean photoBean = iter.next();
                                try {
                                    Long.parseLong(photoBean.getId());
                                    iter.remove();
                                } catch (Exception e) {
                                }
                            }
                        }
                        submitCacheBean.setValues(values);
                        submitCacheBean.setPhotos(files);
                        submitCacheBean.setStatus(status);
                        submitCacheBean.setBh(bh);
                        submitCacheBean.setSfsc(submitBean.getSfsc());
                        return submitCacheBean;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Function<SubmitCacheBean, ObservableSource<SubmitResultBean>>() {
                    @Override
                    public ObservableSource<SubmitResultBean> apply(SubmitCacheBean submitCacheBean) throws Exception {
                        WatFacRepository repository = new WatFacRepository();
                        // When sfsc equals "0" the record is deleted on the server with
                        // deleteWatFacInfo; any other value submits it.
                        if(TextUtils.equals("0", submitCacheBean.getSfsc())){
                           return repository.deleteWatFacInfo(submitCacheBean.getBh()).map(new Function<ApiResult<String>, SubmitResultBean>() {
                                @Override
                                public SubmitResultBean apply(ApiResult<String> submitResultBean) throws Exception {
                                    SubmitResultBean submitBean = new SubmitResultBean();
                                    // Carries bh through so submitData and the final map can match
                                    // the result to its record.
                                    submitBean.setBh(submitCacheBean.getBh());
                                    if(submitResultBean.isSuccess()){
                                        submitBean.setDeleteSuccess(true);
                                    }else{
                                        submitBean.setDeleteSuccess(false);
                                    }
                                    return submitBean;
                                }
                            });
                        }else{
                            // The boolean argument is true only when the cached status is "2"; 1
                            // and 3 are passed through unchanged.
                            return repository.submitWatFacInfo(submitCacheBean.getValues(),
                                    submitCacheBean.getPhotos(), 1,
                                    TextUtils.equals("2", submitCacheBean.getStatus()), 3)
                                    .map(new Function<ApiResult<String>, SubmitResultBean>() {
                                        @Override
                                        public SubmitResultBean apply(ApiResult<String> submitResultBean) throws Exception {
                                            SubmitResultBean submitBean = new SubmitResultBean();
                                            submitBean.setBh(submitCacheBean.getBh());
                                            if(submitResultBean.isSuccess()){
                                                submitBean.setSuccess(true);
                                            }else{
                                                submitBean.setSuccess(false);
                                            }
                                            return submitBean;
                                        }
                                    });
                        }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SubmitResultBean, SubmitResultBean>() {
                    @Override
                    public SubmitResultBean apply(SubmitResultBean submitResultBean) throws Exception {
                        // After a server delete, the local record and its photos are removed;
                        // after a submit, the local record is marked as submitted.
                        if(submitResultBean.isDeleteSuccess()){
                            //清除本地数据
                            deleteFac(submitResultBean.getBh());
                        }
                        if(submitResultBean.isSuccess()){
                            synFormData(submitResultBean.getBh());
                        }
                        return submitResultBean;
                    }
                });

    }

    /**
     * Removes the photo rows and attribute row for bh, then deletes the cached photo folder. The
     * folder path is formatted from loginName, "taskName-typeLabel-taskId" and bh.
     */
    private void deleteFac(String bh){
        Map<String, String> params = new HashMap<>();
        params.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(params);
        mAttributesDataSource.deleteDataBean(params);
        //删除缓存图片
        String photoDir = String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName()+"-"+ StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,bh);
        AMFileOpUtil.deleteFile(photoDir);
    }

    /**
     * Marks a submitted record with modifyStatus "0" and isSubmit "1" and saves it; does nothing
     * if no local row matches bh.
     */
    private void synFormData(String bh){
        Map<String, String> params = new HashMap<>();
        params.put("bh", bh);
        SubmitBean dataBean = mAttributesDataSource.getDataBeanByBh(params);
        if(dataBean != null){
            dataBean.setModifyStatus("0");
            dataBean.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(dataBean);
        }
    }

    /**
     * Leaves selection mode and zeroes all submission counters; it touches views, so it runs only
     * from main-thread callbacks, and mFooter must already be set by initView.
     */
    private void reSet(){
        isSelectedMode = false;
        mFooter.setVisibility(View.GONE);
        for (WatFacListBean data : mDatas) {
            data.setSelected(false);
        }
        ((WatFacListAdapter)mAdapter).setSelectMode(isSelectedMode);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
        submitCount = 0;
        successNum = 0;
    }

    @Override
    protected BaseViewListAdapter<WatFacListBean> initAdapter() {
        return new WatFacListAdapter(getContext());
    }

    /**
     * On the status-2 tab, each load first clears any selection. Unless this is the first load or
     * the reload came through setOtherFilterChange, the host activity is asked to reload its other
     * page too. The result is then used to update the tab badge.
     */
    @Override
    protected Observable<ApiResult<List<WatFacListBean>>> loadDatas(int page, int pageSize, Map<String, String> params) {
        if (mStatus == 2) {
            reSet();
        }
        // The cast requires the host to be a WatFacListActivity. isInit is true only for the first
        // call, and both flags are cleared afterwards.
        if (!isInit && !isOtherFilterChange) {
            ((WatFacListActivity) getActivity()).loadDatasOtherPage(mPage, params);
        }
        isOtherFilterChange = false;
        isInit = false;
        // Changes the caller's map in place.
        params = parseFilterParams(params);
        return mRepository.getWatFacList(page, pageSize, mStatus, params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ApiResult<List<WatFacListBean>>, ApiResult<List<WatFacListBean>>>() {
                    @Override
                    public ApiResult<List<WatFacListBean>> apply(ApiResult<List<WatFacListBean>> result) throws
                            Exception {
                        List<WatFacListBean> watFacInfoBeans = result.getData();
                        if (watFacInfoBeans != null && watFacInfoBeans.size() > 0) {
                            // Non-empty results on tabs other than 2 show the task's total object
                            // count; tab 2 parses its per-type total, using 0 when that string is
                            // empty; an empty or null list shows 0.
                            int tatolPipes = MyTaskManager.getInstance().getTaskObjectTotal();
                            if (mStatus != 2) {
                                setTaskCompleteStatusListTabBadge(mStatus, tatolPipes);
                            } else {
                                String totalCount = MyTaskManager.getInstance().getTaskObjectTotalByType(mStatus + "");
                                setTaskCompleteStatusListTabBadge(mStatus,
                                        !TextUtils.isEmpty(totalCount) ? Integer.parseInt(totalCount) : 0);
                            }

                        } else {
                            setTaskCompleteStatusListTabBadge(mStatus, 0);
                        }
                        return result;
                    }
                });
    }

    /**
     * Positions 0, 1 and 2 all set the badge the same way; any other position leaves it unchanged.
     */
    private void setTaskCompleteStatusListTabBadge(int position, int badgeNum) {
        String count = String.valueOf(badgeNum);
        switch (position) {
            case 0:
                setTabBadge(count);
                break;
            case 1:
                setTabBadge(count);
                break;
            case 2:
                setTabBadge(count);
                break;
        }
    }

    /**
     * Turns "time" = "start,end" into separate startTime and endTime entries. "time" is always
     * removed, so a value with only one part is dropped altogether.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {
        String time = filterParams.get("time");
        filterParams.remove("time");

        //转换查询时间条件的格式
        if (!TextUtils.isEmpty(time)) {
            String times[] = time.split(",");
            if (times.length >= 2) {
                filterParams.put("startTime", times[0]);
                filterParams.put("endTime", times[1]);
            }
        }
        return filterParams;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, int position, final WatFacListBean data) {
        if (data == null) {
            return;
        }

        // In selection mode, a tap toggles the row, with the total held at maxCount: with 20
        // already selected, a 21st tap only shows a toast.
        if (isSelectedMode) {
            if(!data.isSelected()){
                if(selectedCount < maxCount){
                    // Changes the adapter's row at position rather than the data argument.
                    mAdapter.getDatas().get(position).setSelected(true);
                    selectedCount ++;
                }else{
                    ToastUtil.shortToast(mContext, "最多选择" + maxCount + "个");
                }
            }else{
                mAdapter.getDatas().get(position).setSelected(false);
                selectedCount --;
            }
            mAdapter.newNotifyDataSetChanged();
            btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");
            return;
        }

        Intent intent;
        try {
            // A null sslb becomes category 1; a non-numeric sslb throws NumberFormatException,
            // which is caught here and shown as a toast without navigating. The last argument is
            // false only when the task manager's status is 2.
            intent = WatFacTableActivity.getIntent(getActivity(),
                    data.getBh(),
                    data.getDcrId(),
                    Integer.parseInt(data.getSslb() == null ? "1" : data.getSslb()),
                    3,
                    MyTaskManager.getInstance().getStatus() != 2);
        } catch (Exception e) {
            ToastUtil.shortToast(getContext(), "设施类别数据有误");
            return;
        }
        if(mStatus == 2){
            intent.putExtra("EXTRA_IS_OFFLINE_SUBMIT", true);
        }
        // onActivityResult reloads on result code 1024 whatever the request code.
        startActivityForResult(intent, 100);
    }

    /**
     * Collects the varargs into a new mutable list.
     */
    private static ArrayList<Integer> getAddTypes(Integer... values) {
        ArrayList<Integer> types = new ArrayList<>();
        Collections.addAll(types, values);
        return types;
    }

    /**
     * Only on the status-2 tab and only outside selection mode, a long press enters selection with
     * the pressed row as the first pick. It always returns true, so the long press never falls
     * through to a click.
     */
    @Override
    public boolean onItemLongClick(View view, int position, WatFacListBean data) {
        if (mStatus != 2) {
            return true;
        }
        if (isSelectedMode) {
            return true;
        }
        isSelectedMode = true;
        ((WatFacListAdapter)mAdapter).setSelectMode(isSelectedMode);
        selectedCount ++;
        btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");
        mAdapter.getDatas().get(position).setSelected(true);
        mAdapter.newNotifyDataSetChanged();
        mFooter.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the detail page's reload signal; any other result leaves the list as it is.
        if (resultCode == 1024) {
            loadDatas(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            mContext = context;
        }
    }

    /**
     * Older platform versions call only this overload, so both overloads store the context.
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
        mContext = null;
    }

    /**
     * Set by the host activity so that the next loadDatas does not call back into
     * loadDatasOtherPage.
     */
    private boolean isOtherFilterChange = false;
    private boolean isInit = true;
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    /**
     * Every RefreshListEven reloads this list, including the one this fragment posts after
     * submitting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven evenBean) {
        loadDatas(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Returns 0 when the adapter holds no rows.
     */
    public int getDataCount(){
        if(!ListUtil.isEmpty(mAdapter.getDatas())){
            return mAdapter.getDatas().size();
        }
        return 0;
    }

    /**
     * Exports type 4 through TaskExportRepository; a null observable means nothing happens. A
     * progress dialog shows on subscribe, and the result path is shown from the application name
     * onward, e.g. ".../AppName/export/x" becomes "AppName/export/x".
     */
    public void exportUnsubmitData() {
        TaskExportRepository taskExportRepository = new TaskExportRepository();
        Observable<String> observable = taskExportRepository.exportWatPipe(4);
        if(observable != null){
            Disposable disposable = observable.observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            ProgressDialogUtil.showProgressDialog(mContext, "正在导出待提交数据，请等候", true);
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            ProgressDialogUtil.dismissAll();
                            DialogUtil.MessageBox(mContext, "导出完成", "导出文件保存在\n“" + s.substring(s.indexOf(AppUtils.getApplicationName())) + "”中");

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ProgressDialogUtil.dismissAll();
                            ToastUtil.shortToast(mContext, "导出失败，请重试");
                        }
                    });
            mCompositeDisposable.add(disposable);
        }

    }
}
