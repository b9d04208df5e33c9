/*
 * Shows one paged list of inspection records for a single progress status and, for status 99, lets
 * the user long-press into a multi-select mode and push the chosen locally cached records to the
 * server. The fragment is built through newInstance, whose arguments initArguments reads back.
 * onCreateView creates the repository and local data sources that the submit path depends on, so
 * submission needs the view to exist. loadDatas rewrites the filter map and asks the repository
 * for a page. submitData feeds each selected item through submitDangerInfo, which rebuilds form
 * values and photo groups from the local store, submits or deletes on the server, then updates
 * local storage. Rounds of submission share the counters submitCount, successNum and
 * selectedCount, which reSet zeroes; finished or failed rounds post RefreshListEven, which this
 * fragment also receives and answers with a reload.
 */
package com.ixderio.agmobile.house.danger.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.ui.progressdialog.ProgressDialogUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.danger.bean.CqrInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.dangerofflinetask.model.SubmitCacheBean;
import com.ixderio.agmobile.house.dangerofflinetask.model.SubmitResultBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.OfflineUseDateRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐患排查数据列表，待上传状态下可长按进入多选并批量提交
 */
public class DangerListFragment extends BaseViewListFragment<DangerListBean> {
    /**
     * Read from the "status" argument; it picks the count type code in loadDatas, is handed to the
     * adapter in initAdapter, and only the value 99 allows long-press selection.
     */
    private int mStatus = 0;//进展状态 0:未完成，1:进行中，2：已完成，99待上传
    /**
     * Passed to the hosting activity's loadDatasOtherPage when a load here should refresh the
     * other status pages; it is not reassigned within this class.
     */
    private int mPage = 0;//传递给其他页面的页码 用于筛选
    /**
     * Upper bound on selected items: onItemClick refuses a further selection once selectedCount
     * reaches it, and the submit button label shows it as the denominator, e.g. "提交(3/20)".
     */
    private int maxCount = 20;
    /**
     * Result code that onActivityResult treats as a request to reload the list, whatever the
     * request code was.
     */
    public static final int REFRESH_LIST = 220;


    /**
     * Created in onCreateView, and again in loadDatas if a load runs while it is still null.
     */
    protected IDangerRepository mRepository;
    private Button btnSubmit;
    private Button btnCancel;
    private Context mContext;
    /**
     * Cleared in onDestroy; the submit and usage-upload subscriptions are added to
     * mCompositeDisposable instead.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Filled from the adapter's selected items when submit is pressed; submitData's retry step
     * matches server results back to these beans by bh, and reSet empties it.
     */
    private List<DangerListBean> mSelectedBeans = new ArrayList<>();
    /**
     * Switches item taps between toggling selection and opening the detail form; set by
     * onItemLongClick, cleared by reSet.
     */
    private boolean isSelectedMode;
    /**
     * Kept in step with taps and the first long press; submitData compares successNum against it
     * to decide whether a batch is finished.
     */
    private int selectedCount;
    private View mFooter;
    OfflineUseDateRepository offlineUseDateRepository = new OfflineUseDateRepository();
    /**
     * Holds the latest submit subscription; each retry round overwrites it, while every round's
     * subscription has already been added to mCompositeDisposable.
     */
    private Disposable mDisposable;
    /**
     * Number of submit rounds in the current batch; the first call to submitData makes it 1 and
     * the batch stops at 3.
     */
    private int submitCount = 0;
    /**
     * Accumulates successes over all rounds of a batch, so a retry only adds the items that
     * succeed on that round.
     */
    private int successNum = 0;
    /**
     * When set, loadDatas adds it to the query as "lastAreaCode" with an "xzqdm-" prefix, e.g.
     * "4401" becomes "xzqdm-4401".
     */
    private String mAreaCode;
    /**
     * Delegates with an empty area code.
     */
    public static DangerListFragment newInstance(int status){
        return newInstance(status,"");
    }
    /**
     * Stores status and area code in the arguments bundle, which Android keeps across fragment
     * recreation and initArguments reads back.
     */
    public static DangerListFragment newInstance(int status , String areaCode){
        DangerListFragment fragment=new DangerListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("status",status );
        bundle.putString("areaCode",areaCode );
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set from outside through setOtherFilterChange; while true, the next loadDatas does not call
     * loadDatasOtherPage, and that load clears it again.
     */
    private boolean isOtherFilterChange=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Everything set after the super call is read later by submitDangerInfo, deleteFac and
       // getFileBeansByGroupId, none of which can run before this method.
       View v= super.onCreateView(inflater, container, savedInstanceState);
        mRepository = new DangerRepository();

        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The isRegistered check keeps a second onCreate from registering twice, which EventBus
        // rejects with an exception.
        super.onCreate(savedInstanceState);
        /**
         * 注册事件
         */
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Falls back to 1 if the bundle has no "status" entry; newInstance always writes one.
        mStatus=getArguments().getInt("status",1);
        mAreaCode=getArguments().getString("areaCode");
    }

    @Override
    protected void initView() {
        super.initView();
        // The footer holds the submit and cancel buttons; reSet hides it.
        mFooter = findViewById(com.ixderio.agmobile.house.R.id.footer_container);
        btnSubmit = (Button) findViewById(com.ixderio.agmobile.house.R.id.btn_submit);
        btnCancel = (Button) findViewById(com.ixderio.agmobile.house.R.id.btn_cancel);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gathers every item flagged as selected in the adapter's current data into
                // mSelectedBeans, the list submitData and its retries work from.
                for (DangerListBean dataBean : mAdapter.getDatas()) {
                    if (dataBean.isSelected()) {
                        mSelectedBeans.add(dataBean);
                    }

                }

                // With nothing selected only a toast is shown; otherwise a non-cancelable progress
                // dialog stays up until submitData's finish or error branch dismisses it.
                if (!ListUtil.isEmpty(mSelectedBeans)) {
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
                // Leaves selection mode and zeroes the batch counters without submitting anything.
                reSet();

            }
        });
    }

    /**
     * Runs one submit round: every bean goes through submitDangerInfo via flatMap, so items
     * proceed concurrently and results arrive in no fixed order; toList waits for all of them and
     * hands the list to the main thread. Successful submits and successful deletes both count as
     * successes. The batch ends on the third round or once successNum equals selectedCount;
     * otherwise the method calls itself with the beans still failing. Example: 5 selected, 3
     * succeed in round 1, the other 2 are resubmitted, both succeed in round 2, so successNum
     * reaches 5 and the batch ends.
     */
    public void submitData(List<DangerListBean> dangerListBeans) {
        // Counted before the round starts, so the finish check below sees 1 on the first round.
        submitCount++;
        mDisposable = Observable.fromIterable(dangerListBeans)
                .flatMap(dangerLisrBean -> submitDangerInfo(dangerLisrBean))
                .flatMap(new Function<SubmitResultBean, ObservableSource<SubmitResultBean>>() {
                    @Override
                    public ObservableSource<SubmitResultBean> apply(@NonNull SubmitResultBean submitResultBean) throws Exception {
                        return Observable.just(submitResultBean);
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitResultBeanList -> {
                    // Adds this round's successes to the running total kept across rounds.
                    for (SubmitResultBean dataBean : submitResultBeanList) {
                        if (dataBean.isSuccess()||dataBean.isDeleteSuccess()) {
                            successNum++;
                        }
                    }

                    Log.d("ywdev", "数据提交次数：" + submitCount + "\n提交数据条数：" + selectedCount + "\n提交数据成功条数：" + successNum);

                    // Either condition ends the batch: all selected items succeeded, or the third
                    // round has finished, whatever remains unsent.
                    if (submitCount == 3 || successNum == selectedCount) {
                        ToastUtil.shortToast(getActivity(), "提交" + selectedCount + "条，成功" + successNum + "条");
                        // After the count toast, cached usage time is uploaded, selection state is
                        // cleared, and RefreshListEven makes this and any other subscribed page
                        // reload.
                        uploadOfflineDate(LoginManager.getInstance().getCurrentUser().getLoginName());
                        reSet();
                        EventBus.getDefault().post(new RefreshListEven());
                        ProgressDialogUtil.dismissAll();
                    } else {
                        // Only beans with a non-null bh whose result says neither submitted nor
                        // deleted are retried. A bean whose local record was missing produced no
                        // result at all, so it is never retried; if every remaining bean is like
                        // that, the recursion runs with an empty list, adds nothing, and stops
                        // when submitCount reaches 3.
                        ArrayList<DangerListBean> newSelectedList = new ArrayList<>();
                        for (DangerListBean dataBean : mSelectedBeans) {
                            for (SubmitResultBean submitResultBean : submitResultBeanList) {
                                if (dataBean.getBh() != null)
                                    if (dataBean.getBh().equals(submitResultBean.getBh()) &&!submitResultBean.isDeleteSuccess()){
                                        if (!submitResultBean.isSuccess())
                                            //添加没有提交成功的数据，进行最多三次的重复提交
                                            newSelectedList.add(dataBean);
                                    }
                            }
                        }
                        //递归方法，重新提交
                        submitData(newSelectedList);
                    }
                }, throwable -> {
                    // Any error from a single item, such as the missing-permission exception in
                    // submitDangerInfo, fails the whole toList, so no count toast is shown;
                    // selection is reset and the list refreshed anyway.
                    throwable.printStackTrace();
                    reSet();
                    EventBus.getDefault().post(new RefreshListEven());
                    ProgressDialogUtil.dismissAll();
                });
        // Tying the round to mCompositeDisposable lets the base fragment's disposal stop an
        // unfinished batch.
        mCompositeDisposable.add(mDisposable);
    }

    /**
     * 提交离线缓存的使用时长数据
     *
     * @param userName
     */
    private void uploadOfflineDate(String userName) {
        //离线缓存的使用时长
        Disposable takeladngDisposable = offlineUseDateRepository.uploadOfflineUseDate(userName);
        // uploadOfflineUseDate can return null, so only a real subscription is tracked.
        if (takeladngDisposable != null) {
            mCompositeDisposable.add(takeladngDisposable);
        }
    }

    /**
     * Set in onCreateView from MyTaskManager.
     */
    private String mTaskId;
    /**
     * Set in onCreateView; deleteFac uses it to build the photo directory path.
     */
    private String loginName;
    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    /**
     * Set in onCreateView; deleteFac reads its task name and task type when building the photo
     * directory path.
     */
    private TaskDetail taskDetail;
    private DangerListBean submitBean;
    /**
     * Builds the upload for one list item and emits at most one SubmitResultBean. After a 500 ms
     * delay, the item's local record is looked up, its form JSON is flattened into a string map
     * and its photo groups are loaded; the network call then runs on the io scheduler and the
     * local store is updated on the main thread. If no local record exists, nothing is emitted and
     * submitData sees no result for this item.
     */
    private Observable<SubmitResultBean> submitDangerInfo(DangerListBean dataBean) {

        return Observable.just(dataBean)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(bean -> {
                    SubmitCacheBean submitCacheBean = new SubmitCacheBean();

                    // bh here holds the item's getId(), not getBh(); it is the key for the local
                    // record and becomes the SubmitCacheBean id, while getBh() is used only to tag
                    // results for submitData.
                    String bh = bean.getId();

                    Map<String, String> params = new HashMap<>();
                    params.put("yhpcId", bh);
                    SubmitBean dataBeanByBh = mAttributesDataSource.getDataBeanByBh(params);
                    // A missing record shows a toast and completes without emitting, so the item
                    // is neither counted as a success nor retried.
                    if (dataBeanByBh ==null){
                        ToastUtils.show("离线提交失败，请检查数据本地数据");
                        return Observable.<SubmitCacheBean>empty();
                    }

                    String jsonStr = dataBeanByBh.getJson();
                    String originalJson = dataBeanByBh.getOriginalJson();
                    String newJson = dataBeanByBh.getSubmitJson();
                    String status = dataBeanByBh.getStatus();

                    //获取数据体
                    Type type = new TypeToken<DangerInfoBean>() {
                    }.getType();
                    // The jyaq list is taken out and nulled before the data object is serialized,
                    // because the following parse targets HashMap<String, String> and a nested
                    // list could not be read back as a String; the list and the owners are then
                    // re-added as JSON strings.
                    DangerInfoBean formBean = GsonUtils.getObject(jsonStr, type);
                    List<YhpcJyaqBean> jyaqBeen = formBean.getData().getJyaqList();
                    List<CqrInfoBean> owners = formBean.getOwners();
                    formBean.getData().setJyaqList(null);
                    String templateString = GsonUtils.getJson(formBean.getData());
                    type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    HashMap<String, String> mParam = GsonUtils.getObject(templateString, type);
                    mParam.put("jyaqList", GsonUtils.getJson(jyaqBeen));
                    mParam.put("owners", GsonUtils.getJson(owners));



                    // The rebuilt map is used when either originalJson or submitJson is empty;
                    // only when both are present is the stored submit JSON parsed and sent
                    // instead, e.g. original "{}" plus submit JSON present means the submit JSON
                    // wins.
                    HashMap<String, String> params1 = (TextUtils.isEmpty(originalJson) || TextUtils.isEmpty(newJson)) ? mParam : GsonUtils.getObject(newJson, new TypeToken<HashMap<String, String>>() {
                    }.getType());


                    // Each of these photo group ids is resolved by getFileBeansByGroupId into a
                    // map entry keyed by the upload field name, such as "fwzmzpFile".
                    String fwzmzpGroupt = dataBeanByBh
                            .getFwzmzpPhotoId_str();
                    String fwbmzpGroupt = dataBeanByBh
                            .getFwbmzpPhotoId_str();
                    String fwzczpGroupt = dataBeanByBh
                            .getFwzczpPhotoId_str();
                    String fwyczpGroupt = dataBeanByBh
                            .getFwyczpPhotoId_str();
                    String gcybgPhotoId = dataBeanByBh
                            .getJyfwgcymzpPhotoId_str();
                    String aqjdjlzpPhotoId = dataBeanByBh
                            .getAqjdjlzpPhotoId_str();
                    String zjfcjbzpPhotoId = dataBeanByBh
                            .getZjfcjbzpPhotoId_str();
                    String xzxkzzPhotoId = dataBeanByBh
                            .getXzxkzzPhotoId_str();
                    String dzzhaqyhzpPhotoId = dataBeanByBh
                            .getDzzhaqyhzpPhotoId_str();
                    String bxssbwzpPhotoId = dataBeanByBh
                            .getBxssbwzpPhotoId_str();
                    String xfaqqkzpPhotoId = dataBeanByBh
                            .getXfaqqkzpPhotoId_str();
                    String yyzzPhotoId = dataBeanByBh
                            .getYyzzPhotoId_str();
                    String jyxkhyPhotoId = dataBeanByBh
                            .getJyxkhyPhotoId_str();
                    String fwaqjdbgPhotoId = dataBeanByBh
                            .getFwaqjdbgPhotoId_str();
                    String fwytzmzpPhotoId = dataBeanByBh
                            .getFwytzmzpPhotoId_str();
                    String qzCqrGroupt = dataBeanByBh.getCqrQzzpGrouptPhotoId_str();
                    String qzPcrGroupt = dataBeanByBh.getPcrQzzpGrouptPhotoId_str();
                    String qzDrPcrGroupt = dataBeanByBh.getDrPcrQzzpGrouptPhotoId_str();
                    String qzZjGroupt = dataBeanByBh.getZjQzzpGrouptPhotoId_str();
                    String qzCgbGroupt = dataBeanByBh.getCgbQzzpGrouptPhotoId_str();

                    // Field name to file list; putAll means a later group returning the same key
                    // replaces an earlier one.
                    HashMap<String, List<FileBean>> mStringListHashMap = new HashMap<>();

                    mStringListHashMap.putAll(getFileBeansByGroupId(fwzmzpGroupt, "fwzmzpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(fwbmzpGroupt, "fwbmzpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(fwzczpGroupt, "fwzczpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(fwyczpGroupt, "fwyczpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(gcybgPhotoId, "jyfwgcymzpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(aqjdjlzpPhotoId, "aqjdjlzpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(zjfcjbzpPhotoId, "zjfcjbzpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(xzxkzzPhotoId, "xzxkzzpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(dzzhaqyhzpPhotoId, "dzzhaqyhzpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(bxssbwzpPhotoId, "bxssbwzpFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(xfaqqkzpPhotoId, "xfaqqkzpFile"));

                    mStringListHashMap.putAll(getFileBeansByGroupId(qzCqrGroupt, "cqrQzFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(qzPcrGroupt, "pcrQzFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(qzDrPcrGroupt, "drPcrQzFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(qzZjGroupt, "zjQzFile"));
                    mStringListHashMap.putAll(getFileBeansByGroupId(qzCgbGroupt, "cgbQzFile"));


                    try {
                        // Parses the saved JSON again, this time reading the jyaq list from the
                        // top-level bean; a parse failure only shows a toast and the upload
                        // continues with the photos gathered so far.
                        DangerInfoBean dangerHouseInfoBean = new Gson().fromJson(dataBeanByBh.getJson(), new TypeToken<DangerInfoBean>() {
                        }.getType());
                        List<YhpcJyaqBean> jyaq = dangerHouseInfoBean.getJyaqList();

                        if (jyaq!=null)
                        for (YhpcJyaqBean jyaqBean : jyaq) {
                            // Each jyaq item adds four groups filtered by its jyyt value, keyed
                            // with that value appended, e.g. jyyt 3 gives "yyzzFile3" containing
                            // only photos whose task id is "3".
                            mStringListHashMap.putAll(getFileBeansByGroupId(yyzzPhotoId, "yyzzFile"+jyaqBean.getJyyt(), jyaqBean.getJyyt()+""));
                            mStringListHashMap.putAll(getFileBeansByGroupId(jyxkhyPhotoId, "jyxkhyFile"+jyaqBean.getJyyt(), jyaqBean.getJyyt()+""));
                            mStringListHashMap.putAll(getFileBeansByGroupId(fwaqjdbgPhotoId, "fwaqjdbgFile"+jyaqBean.getJyyt(), jyaqBean.getJyyt()+""));
                            mStringListHashMap.putAll(getFileBeansByGroupId(fwytzmzpPhotoId, "fwytzmzpFile"+jyaqBean.getJyyt(), jyaqBean.getJyyt()+""));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("离线提交失败，请检查数据");
                    }

                    // 得到要删除的id 赋值到提交的参数列表里
                    String deleteId = StringHandUtil.transToDeletePhotoIds(dataBeanByBh.getPhotoIds(), mStringListHashMap);
                    // deleteId is computed while the map still lists every local photo, before
                    // numeric-id entries are dropped below.
                    params1.put("deleteId", deleteId);

                    //遍历全部的影像，使过滤不上传
                    for (Map.Entry<String, List<FileBean>> entry : mStringListHashMap.entrySet()) {
                        // Long.parseLong also throws on null or text ids, so those files stay in
                        // the upload, e.g. id "12345" is removed while "a1b2" remains; keys are
                        // kept even if their list becomes empty.
                        Iterator<FileBean> iterator = entry.getValue().iterator();
                        //id 为纯数字的影像从上传列表中移除
                        while (iterator.hasNext()) {
                            FileBean fileBean = iterator.next();
                            try {
                                long id = Long.parseLong(fileBean.getId());
                                iterator.remove();
                            } catch (Exception e) {
                            }


                        }
                    }

                    // The values map carries the deleteId added above; the photo map is the
                    // filtered one.
                    submitCacheBean.setValues(params1);
                    submitCacheBean.setPhotos(mStringListHashMap);

                    submitCacheBean.setStatus(status);
                    submitCacheBean.setId(bh);
                    submitCacheBean.setStatus(dataBeanByBh.getStatus());
                    // sfsc and scyy travel with the bean so the next step can choose between
                    // delete and submit.
                    submitCacheBean.setSfsc(dataBeanByBh.getSfsc());
                    submitCacheBean.setScyy(dataBeanByBh.getScyy());

                    return Observable.just(submitCacheBean);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(submitBean -> {

                    DangerRepository houseService = new DangerRepository();

                    // An sfsc of "0" sends a delete request instead of a submit; without an area
                    // code the thrown exception fails the whole batch through submitData's error
                    // branch.
                    if (TextUtils.equals("0",submitBean.getSfsc())) {
                        String xzqdm = UserConstant.getXzqh(UserConstant.XZQH.XZQDM);
                        if (xzqdm == null) {
                            Exception exception = new Exception("当前用户没有删除权限");
                            throw exception;
                        }
                        //调用删除接口
                        return houseService.houseDelete(xzqdm, submitBean.getId(), submitBean.getScyy(), "yhpc", null)
                                .map(submitResult -> {
                                    // The result carries both the list item's bh, used by
                                    // submitData for retry matching, and the record id, used for
                                    // local cleanup.
                                    SubmitResultBean submitResultBean = new SubmitResultBean();
                                    submitResultBean.setBh(dataBean.getBh());
                                    submitResultBean.setId(submitBean.getId());
                                    if (submitResult.isSuccess()) {
                                        submitResultBean.setDeleteSuccess(true);
                                    } else {
                                        submitResultBean.setDeleteSuccess(false);
                                    }
                                    return submitResultBean;
                                });
                    }

                    //提交数据及影像
                    return houseService.submitDangerHouse(submitBean.getValues(), submitBean.getPhotos(), "2".equals(submitBean.getStatus()), 1, false)
                            .map(submitResult -> {
                                SubmitResultBean submitResultBean = new SubmitResultBean();
                                submitResultBean.setBh(dataBean.getBh());
                                submitResultBean.setId(submitBean.getId());
                                if (submitResult.isSuccess()) {
                                    submitResultBean.setSuccess(true);
                                } else {
                                    submitResultBean.setSuccess(false);
                                }
                                return submitResultBean;
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(submitResultBean -> {

                    // A confirmed server delete removes the local record, its photo rows and its
                    // photo directory.
                    if (submitResultBean.isDeleteSuccess()){
                        deleteFac(submitResultBean.getId());
                    }

                    // A confirmed submit marks the local record as submitted rather than deleting
                    // it.
                    if (submitResultBean.isSuccess()) {
                        synFormData(submitResultBean.getId());
                    }

                   return submitResultBean;

                });

    }

    /**
     * Removes the photo rows and the record stored under key "yhpcId", then the photo directory
     * whose path is built from login name, task name, task type, TaskDetail.TASK_ID and the record
     * id.
     */
    private void deleteFac(String bh) {
        Map<String, String> params = new HashMap<>();
        params.put("yhpcId", bh);
        mPhotoLocalDataSource.deletePhotoBean(params);
        mAttributesDataSource.deleteDataBean(params);
        AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR,
                loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + TaskDetail.TASK_ID, bh));
    }


    /**
     * Sets modifyStatus to "0" and isSubmit to "1" and saves the record; does nothing if the
     * record is already gone.
     */
    private void synFormData(String bh) {
        Map<String, String> params = new HashMap<>();
        params.put("yhpcId", bh);
        SubmitBean dataBean = mAttributesDataSource.getDataBeanByBh(params);
        if (dataBean != null) {
            dataBean.setModifyStatus("0");
            dataBean.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(dataBean);
        }
    }




    private void reSet() {
        // Called after every batch, on cancel and at the start of each status-99 load, so
        // selection and counters never carry over into a new list.
        isSelectedMode = false;
        mFooter.setVisibility(View.GONE);
        for (DangerListBean dataBean : mDatas) {
        }
        ((DangerListAdapter) mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
        submitCount = 0;
        successNum = 0;
    }
    @Override
    protected BaseViewListAdapter<DangerListBean> initAdapter() {
        // The adapter receives the status so it can render per status.
        return new DangerListAdapter(getContext(),mStatus);
    }

    /**
     * True until the first load, which therefore does not ask the activity to reload other pages.
     */
    private boolean isInit=true;

    /**
     * 按状态和筛选条件加载列表，并更新标签页上的数量
     * @param pageNum
     * @param pageSize
     * @param map
     * @return
     */
    @Override
    protected Observable<ApiResult<List<DangerListBean>>> loadDatas(final int pageNum, int pageSize, Map<String, String> map) {

        // On the upload page every load drops any selection and turns off load-more.
        if (mStatus==99){
            reSet();
            refresh_layout.setEnableLoadMore(false);
        }

        // A user-driven reload on a status 0, 1 or 2 page also asks the activity to reload the
        // other pages, passing the same filter map.
        if (mStatus!=99&&!isInit&&!isOtherFilterChange) {
            if (getActivity()!=null)
            ((DangerListActivity)getActivity()).loadDatasOtherPage(mPage,map);
        }

        isOtherFilterChange=false;
        isInit=false;

        // parseFilterParams edits and returns the map it was given, so the removals below also
        // change the caller's map.
        final Map<String, String> params=parseFilterParams(map);
        if (StringUtil.isNotNull(mAreaCode)){
            params.put("lastAreaCode","xzqdm-"+mAreaCode);
        }
        // getTdxzCondition reads the raw "tdxz" and "tdxzxflx" entries, so it must run before
        // "tdxz" is overwritten and "tdxzxflx" removed; a null result is stored as the value.
        params.put("tdxz", getTdxzCondition(params, pageNum));

        //把传过来的参数都移除
        params.remove("tdxzxflx");

        // Same ordering as above: "xzqksxlx", "gytd", "ghfwnjttd" and "ghfwwjttd" are read inside
        // getXzsxCondition and only removed afterwards.
        params.put("xzxksx", getXzsxCondition(params, pageNum));

        params.remove("xzqksxlx");

        params.remove("gytd");

        params.remove("ghfwnjttd");
        params.remove("ghfwwjttd");

        // Status 0, and any status not listed in the switch, counts under DANGER_UNINVEST.
        String typeCode="DANGER_UNINVEST";
        //进展状态 0:未完成，1:进行中，2：已完成，99待上传
        switch (mStatus){
            case 1:
                typeCode="DANGER_INVESTING";
                break;
            case 2:
                typeCode="DANGER_INVESTED";
                break;
            case 99:
                typeCode="DANGER_UNUPLOAD";
                break;

        }

        if (mRepository == null)
            mRepository = new DangerRepository();

        if ("offline".equals("release")&&mStatus==99){
            params.put("examinateStats", "1");
        }


        // A final copy so the anonymous Function below can capture the chosen code.
        String finalTypeCode1 = typeCode;
        return mRepository.getDangerFacList(pageNum,pageSize, mStatus, params )
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ApiResult<List<DangerListBean>>, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(
                            @NonNull ApiResult<List<DangerListBean>> facilityListBeanApiResult)
                            throws Exception {

                        // The tab badge shows the task-wide total MyTaskManager holds for the type
                        // code, not the size of this page; a failed load shows 0, and a
                        // non-numeric total makes parseInt throw, failing this load.
                        if (facilityListBeanApiResult.isSuccess()){
                            int taskDangerListTotal = Integer.parseInt(MyTaskManager.getInstance().getTaskObjectTotalByType(finalTypeCode1));
                            setTaskCompleteStatusListTabBadge(mStatus,taskDangerListTotal);
                        }else {
                            setTaskCompleteStatusListTabBadge(mStatus,0);
                        }

                        return facilityListBeanApiResult;
                    }
                });
    }

    /**
     * The status argument does not affect the badge; only num is shown.
     */
    private void setTaskCompleteStatusListTabBadge(int status, int num) {

        setTabBadge(String.valueOf(num));

    }



    /**
     * Splits "time" and "checkTime" ranges into separate start and end entries and removes the
     * original keys. Example: "100,200" gives startTime 100 and endTime 200, while "0,200" gives
     * only endTime; a value with no comma adds nothing.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> map ) {
        Map<String,String> params=map;
        String timestr=map.get("time");
        map.remove("time");
        if (!TextUtils.isEmpty(timestr)){
            String[] times = timestr.split(",");
            if (times.length >= 2) {
                if (!StringUtil.isEmpty(times[0]) && !StringUtil.isTwoStringEqual("0", times[0]))
                    params.put("startTime", times[0]);
                if (!StringUtil.isEmpty(times[1]) && !StringUtil.isTwoStringEqual("0", times[1]))
                    params.put("endTime", times[1]);
            }

        }

        String timestr2=map.get("checkTime");
        map.remove("checkTime");
        if (!TextUtils.isEmpty(timestr2)){
            String[] times = timestr2.split(",");
            if (times.length >= 2) {
                if (!StringUtil.isEmpty(times[0]) && !StringUtil.isTwoStringEqual("0", times[0]))
                    params.put("checkstartTime", times[0]);
                if (!StringUtil.isEmpty(times[1]) && !StringUtil.isTwoStringEqual("0", times[1]))
                    params.put("checkendTime", times[1]);
            }

        }

        return params;

    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, final int position, final DangerListBean bean) {

        // In selection mode a tap toggles the item and updates the counter; at 20 selected,
        // tapping an unselected item only shows the limit toast.
        if (bean == null) return;
        if (isSelectedMode) {
            if (!bean.isSelected()) {
                if (selectedCount < maxCount) {
                    mAdapter.getDatas().get(position).setSelected(true);
                    selectedCount++;
                } else {
                    ToastUtil.shortToast(mContext, "最多选择" + maxCount + "个");
                }
            } else {
                mAdapter.getDatas().get(position).setSelected(false);
                selectedCount--;
            }

            btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");
            return;
        }

        // Outside selection mode a tap opens the form for the record, passing its identifiers and
        // location fields.
        Intent intent = DangerFormActivity.getIntent(mContext.getApplicationContext(),
                bean.getBh(),bean.getFwbh(),bean.getId(),bean.getYhfwbh(),bean.getFwlb(),bean.getProvince(),bean.getCity(),bean.getXzqdm(),bean.getCoor());
        if ("offline".equals("release")&&mStatus==99){
            intent.putExtra("EXTRA_IS_OFFLINE_CHECK",true);
        }

        startActivity(intent);




    }

    /**
     * Copies the array into a new modifiable ArrayList.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] eventTypeIdArray) {
        ArrayList<Integer> types = new ArrayList<>();
        Collections.addAll(types, eventTypeIdArray);
        return types;
    }

    @Override
    public boolean onItemLongClick(View view, int position, DangerListBean bean) {
        //仅待上传状态可长按进入多选
        if (mStatus != 99) return true;
        if (isSelectedMode) {
            return true;
        }

        // The pressed item becomes the first selection, so the counter starts at 1 and the label
        // reads "提交(1/20)".
        isSelectedMode = true;
        ((DangerListAdapter) mAdapter).setSelectMode(true);
        selectedCount++;
        btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");
        mAdapter.getDatas().get(position).setSelected(true);
        mAdapter.newNotifyDataSetChanged();
        if ("offline".equals("release")){
            mFooter.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code returning REFRESH_LIST causes a reload.
        if (resultCode == REFRESH_LIST) {
            loadDatas(true);
        }

    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads store the context; onDetach clears it.
        super.onAttach(context);
        if (context != null) {
            mContext = context;
        }

    }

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
     * Lets the activity mark the next load as caused by another page's filter change.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    /**
     * 收到刷新事件后重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven even) {

        loadDatas(true);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onCreate, so a destroyed fragment
        // receives no further refresh events.
        compositeDisposable.clear();
        /**
         * 注销事件
         */
        if (EventBus.getDefault().isRegistered(this)) {
            //注销
            EventBus.getDefault().unregister(this);
        }
    }

    public int getDataCount(){
        // Reports 0 when the adapter holds no items.
        if (ListUtil.isEmpty(mAdapter.getDatas())){
            return 0;
        }
        return mAdapter.getDatas().size();
    }

    private Map<String, List<FileBean>> getFileBeansByGroupId(String id, @NonNull String keyNmae) {

       // Passes a null task id, which selects the unfiltered branch in the overload below.
       return getFileBeansByGroupId(id,keyNmae,null);
    }

    /**
     * Loads the local photos of one group and converts them to FileBeans under keyName. With no
     * taskId every photo is kept, but photos from a task other than TaskDetail.TASK_ID go under a
     * suffixed key, e.g. "fwzmzpFile_7" for task "7". With a taskId only photos whose task id
     * equals it are kept, all under the plain key.
     */
    private Map<String, List<FileBean>> getFileBeansByGroupId(String id, @NonNull String keyName,@NonNull String taskId) {
        Map<String, String> params = new HashMap<>();
        HashMap<String, List<FileBean>> stringListHashMap = new HashMap<>();

        params.put("groupId", id);
        //查询数据库里面的内容
        List<PhotoLocalBean> fileBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
        //遍历内容转化成处理的参数
        for (PhotoLocalBean photoLocalBean : fileBeans) {
            if (TextUtils.isEmpty(taskId)){
                FileBean fileBean = new FileBean();

                fileBean.setPath(photoLocalBean.getFilePath());
                fileBean.setName(photoLocalBean.getFileName());
                fileBean.setId(photoLocalBean.getPhotoId());

                // keyName is changed for one photo only; it is restored afterwards so the next
                // photo starts from the original key.
                String temp = keyName;
                //不是本次任务的影像，key 后跟上其任务ID
                if (!photoLocalBean.getTaskId().equals(TaskDetail.TASK_ID)) {
                    keyName = temp +"_"+ photoLocalBean.getTaskId();
                }
                if (stringListHashMap.get(keyName) == null) {
                    ArrayList<FileBean> fileBeanList = new ArrayList<>();

                    fileBeanList.add(fileBean);
                    stringListHashMap.put(keyName, fileBeanList);
                } else {

                    stringListHashMap.get(keyName).add(fileBean);
                }
                if (temp != null) {
                    keyName = temp;
                }
            }else {
                if (taskId.equals(photoLocalBean.getTaskId())){
                    FileBean fileBean = new FileBean();

                    fileBean.setPath(photoLocalBean.getFilePath());
                    fileBean.setName(photoLocalBean.getFileName());
                    fileBean.setId(photoLocalBean.getPhotoId());

                    if (stringListHashMap.get(keyName) == null) {
                        ArrayList<FileBean> fileBeanList = new ArrayList<>();

                        fileBeanList.add(fileBean);
                        stringListHashMap.put(keyName, fileBeanList);
                    } else {

                        stringListHashMap.get(keyName).add(fileBean);
                    }
                }
            }

        }
        return stringListHashMap;
    }

    /**
     * Builds the "tdxz" filter as comma-joined pairs, only on page 1 and only when the selected
     * values have no duplicates; otherwise null. Value "1" pairs with each "tdxzxflx" entry or, if
     * none, each yhpc_gytd dict value; "2" does the same with yhpc_jttd. Example: tdxz "1,2" and
     * tdxzxflx "x,y" give "1,x,1,y,2,x,2,y"; "1,1" gives null; other values are ignored.
     */
    private String getTdxzCondition(Map<String, String> params, int pageNum) {
        AgDictRepository dictRepository = new AgDictRepository();
        //国有土地
        List<DictItem> gydmList = dictRepository.getDictItemByParentTypeCode("yhpc_gytd");
        //集体土地
        List<DictItem> jtdmList = dictRepository.getDictItemByParentTypeCode("yhpc_jttd");

        List<String> tdxzList = new ArrayList<>();


        String[] tdxzs = {};

        if (!TextUtils.isEmpty(params.get("tdxz")) && pageNum == 1) {
            String[] splitTdxzs = params.get("tdxz").split(",");
            List<String> splitList = new ArrayList<>(Arrays.asList(splitTdxzs));
            Set<String> splitSet = new HashSet<>(splitList);
            //有重复项时不作为条件
            if (splitList.size() == splitSet.size()) {
                tdxzs = splitTdxzs;
            }
        }


        for (String tdxz : tdxzs) {

            if (tdxz.equals("1")) {
                if (!TextUtils.isEmpty(params.get("tdxzxflx"))) {
                    String[] tdxzxflxs = params.get("tdxzxflx").split(",");
                    for (String s : tdxzxflxs) {
                        tdxzList.add(tdxz + "," + s);
                    }
                } else {
                    for (DictItem item : gydmList) {
                        tdxzList.add(tdxz + "," + item.getValue());
                    }
                }

            } else if (tdxz.equals("2")) {

                if (!TextUtils.isEmpty(params.get("tdxzxflx"))) {
                    String[] tdxzxflxs = params.get("tdxzxflx").split(",");
                    for (String s : tdxzxflxs) {
                        tdxzList.add(tdxz + "," + s);
                    }
                } else {
                    for (DictItem item : jtdmList) {
                        tdxzList.add(tdxz + "," + item.getValue());
                    }
                }

            }
        }

        StringBuffer sb = new StringBuffer();

        for (Object tdxzxf : tdxzList) {
            sb.append(tdxzxf + ",");
        }

        if (sb.length() > 0)
            return sb.substring(0, sb.length() - 1);//返回去除最后多出逗号的字符串
        else
            return null;
    }


    /**
     * Builds the "xzxksx" filter the same way from "xzqksxlx": "1" pairs with "gytd" entries or
     * yhpc_xzqksx4 values, "2" with "ghfwnjttd" or yhpc_xzqksx2, "3" with "ghfwwjttd" or
     * yhpc_xzqksx3. Example: xzqksxlx "3" and ghfwwjttd "a" give "3,a"; no usable values, a page
     * other than 1 or duplicates give null.
     */
    private String getXzsxCondition(Map<String, String> params, int pageNum) {
        AgDictRepository dictRepository = new AgDictRepository();

        List<DictItem> jttdList = dictRepository.getDictItemByParentTypeCode("yhpc_xzqksx2");
        List<DictItem> gzqyList = dictRepository.getDictItemByParentTypeCode("yhpc_xzqksx3");
        //国有土地
        List<DictItem> gytdList = dictRepository.getDictItemByParentTypeCode("yhpc_xzqksx4");


        List<String> xzsxList = new ArrayList<>();


        String[] xzqkxzs = {};

        if (!TextUtils.isEmpty(params.get("xzqksxlx")) && pageNum == 1) {
            String[] splitXzqkxzs = params.get("xzqksxlx").split(",");
            List<String> splitList = new ArrayList<>(Arrays.asList(splitXzqkxzs));
            Set<String> splitSet = new HashSet<>(splitList);
            //有重复项时不作为条件
            if (splitList.size() == splitSet.size()) {
                xzqkxzs = splitXzqkxzs;
            }
        }


        for (String tdxz : xzqkxzs) {

            if (tdxz.equals("1")) {
                if (!TextUtils.isEmpty(params.get("gytd"))) {
                    String[] tdxzxflxs = params.get("gytd").split(",");
                    for (String s : tdxzxflxs) {
                        xzsxList.add(tdxz + "," + s);
                    }
                } else {
                    for (DictItem item : gytdList) {
                        xzsxList.add(tdxz + "," + item.getValue());
                    }
                }

            } else if (tdxz.equals("2")) {

                if (!TextUtils.isEmpty(params.get("ghfwnjttd"))) {
                    String[] tdxzxflxs = params.get("ghfwnjttd").split(",");
                    for (String s : tdxzxflxs) {
                        xzsxList.add(tdxz + "," + s);
                    }
                } else {
                    for (DictItem item : jttdList) {
                        xzsxList.add(tdxz + "," + item.getValue());
                    }
                }

            } else if (tdxz.equals("3")) {

                if (!TextUtils.isEmpty(params.get("ghfwwjttd"))) {
                    String[] tdxzxflxs = params.get("ghfwwjttd").split(",");
                    for (String s : tdxzxflxs) {
                        xzsxList.add(tdxz + "," + s);
                    }
                } else {
                    for (DictItem item : gzqyList) {
                        xzsxList.add(tdxz + "," + item.getValue());
                    }
                }

            }
        }

        StringBuffer sb = new StringBuffer();

        for (Object tdxzxf : xzsxList) {
            sb.append(tdxzxf + ",");
        }

        if (sb.length() > 0)
            return sb.substring(0, sb.length() - 1);//返回去除最后多出逗号的字符串
        else
            return null;
    }
}
