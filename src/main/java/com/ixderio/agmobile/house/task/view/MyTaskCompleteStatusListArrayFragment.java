package com.ixderio.agmobile.house.task.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.MyTaskCompleteStatusRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.FacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.SubmitBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * List page for one examine status of the current task, with a footer for selecting rows and
 * submitting them in batches.
 */
public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {

    protected MyTaskCompleteStatusRepository mRepository;
    private Disposable mDisposable;

    private int examineStatus = 0;
    private boolean mIsAdd = true;
    private int mPage = 0;

    //任务类型
    private int mSubTasktype = 0;

    /**
     * Upper limit for the select-all button, and the denominator shown on the submit button.
     */
    private int maxCount = 20;

    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private FacilityLocalDataSource mFacilityLocalSource;

    private String mTaskId;
    private String loginName;
    private TaskDetail taskDetail;
    private View mFooter;
    private Button btnSubmit, btnCancel, btnAutoClick;

    private boolean isSelectedMode;

    private List<ListShowBean> mSelectedBeans = new ArrayList<>();
    /**
     * Counts submit rounds in submitData, or queue positions in submitDataQueue; submitData stops
     * after the third round.
     */
    private int submitCount = 0;


    private int successNum = 0;
    private Context mContext;
    private boolean isOtherFilterChange = false;
    private boolean isInit = true;


    private ListShowBean submitBean;

    private int selectedCount;
    /**
     * Selected rows keyed by main number, or by id when a row has none; only the first row of each
     * key is submitted.
     */
    private Map<String, List<ListShowBean>> repeatSelectLisShowBean = new HashMap<>();

    /**
     * 一个Fragmengt加载一页
     */
    public static MyTaskCompleteStatusListArrayFragment newInstance(int examineStatus, int mPosition, int subTaskType) {
        // These bundle keys must match the ones read in initArguments, which falls back to 0 for
        // any missing key.
        MyTaskCompleteStatusListArrayFragment allInfoListArrayFragmengt = new MyTaskCompleteStatusListArrayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("examineStatus", examineStatus);
        bundle.putInt("page", mPosition);
        bundle.putInt("subTasktype", subTaskType);
        allInfoListArrayFragmengt.setArguments(bundle);
        return allInfoListArrayFragmengt;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        mFacilityLocalSource = new FacilityLocalDataSource();
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRepository = new MyTaskCompleteStatusRepository();
        // EventBus throws if the same subscriber registers twice, so a re-created fragment
        // registers only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        examineStatus = getArguments().getInt("examineStatus", 0);
        mPage = getArguments().getInt("page", 0);
        mSubTasktype =  getArguments().getInt("subTasktype", 0);
    }

    @Override
    protected void initView() {
        super.initView();

        mFooter = findViewById(R.id.footer_container);

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        btnAutoClick = (Button) findViewById(R.id.btn_auto_click);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                int taskType = MyTaskManager.getInstance().getMyTaskType();



                //加入重复数据过滤

                for (ListShowBean bean : mAdapter.getDatas()) {
                    if (bean.isSelected()) {

                        // Rows sharing a main number fall into one group, e.g. three selected rows
                        // with the same mainBh give a single submission; rows without one group by
                        // their own id.
                        String bh = null;
                        if (bean.getMainBh() == null) {
                            bh = bean.getId();
                        } else {
                            bh = bean.getMainBh();
                        }

                        if (!repeatSelectLisShowBean.containsKey(bh)) {
                            repeatSelectLisShowBean.put(bh, new ArrayList<>());
                        }
                        repeatSelectLisShowBean.get(bh).add(bean);
                    }
                }


                // Only the first row of each group goes into mSelectedBeans; groups are read in
                // HashMap order, so submission order need not follow list order.
                for (Map.Entry<String, List<ListShowBean>> entry : repeatSelectLisShowBean.entrySet()
                        ) {
                    if (!entry.getValue().isEmpty()) {
                        mSelectedBeans.add((entry.getValue().get(0)));
                    }
                }


                if (!ListUtil.isEmpty(mSelectedBeans)) {
                    ProgressDialogUtil.showProgressDialog(getContext(), "正在提交，请耐心等待", false);
                    submitData(mSelectedBeans, taskType);
                } else {
                    ToastUtil.shortToast(getActivity(), "请选择要提交的数据");
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSet();
            }
        });

        btnAutoClick.setOnClickListener(v -> {
            // Only the first maxCount rows are toggled; with 25 rows loaded, rows 21 to 25 keep
            // their state and the button reads 提交(20/20).
            int actualCount = mAdapter.getDatas() == null ? 0 : mAdapter.getDatas().size();
            actualCount = actualCount > maxCount ? maxCount : actualCount;

            //全选或者全不选
            boolean isAllSelected = false;
            // isAllSelected ends true when any of those rows is unselected, so one click selects
            // them all; only when all are already selected does the click clear them.
            for (int i = 0; i < actualCount; i++) {
                ListShowBean bean = mAdapter.getDatas().get(i);
                if (!bean.isSelected()) {
                    isAllSelected = true;
                    break;
                }
            }
            for (int i = 0; i < actualCount; i++) {
                mAdapter.getDatas().get(i).setSelected(isAllSelected);
            }

            // selectedCount is the total the submit methods compare their success count against.
            selectedCount = isAllSelected ? actualCount : 0;
            mAdapter.newNotifyDataSetChanged();

            btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");

        });
    }



    /**
     * Submits mSelectedBeans one at a time: each call takes the row at submitCount - 1 and calls
     * itself again from the result until successNum reaches selectedCount.
     */
    @SuppressLint("CheckResult")
    private void submitDataQueue(int taskType) {
        submitCount++;

        List<SubmitResultBean> mSuccessBean = new ArrayList<>();
        List<ListShowBean> mErrorBean = new ArrayList<>();
        ListShowBean bean = mSelectedBeans.get(submitCount - 1);

        Observable<SubmitResultBean> observable = null;
        // Task types 1 to 4 pick the house, road, bridge or water pipe submit.
        switch (taskType) {
            case 1:
                observable = submitHouse(bean);
                break;
            case 2:
                observable = submitRoad(bean);
                break;
            case 3:
                observable = submitBridge(bean);
                break;
            case 4:
                observable = submitWatPipe(bean);
                break;
        }
        mDisposable = observable.delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitResultBean -> {
                    if (submitResultBean.isSuccess() || submitResultBean.isDeleteSuccess()) {
                        mSuccessBean.add(submitResultBean);
                    } else {
                        mErrorBean.add(bean);
                    }
                    successNum += mSuccessBean.size();
                    if (successNum == selectedCount) {
                        ToastUtil.shortToast(getActivity(), "提交" + selectedCount + "条，成功" + successNum + "条");
                        reSet();
                        EventBus.getDefault().post(new RefreshListEven());
                        ProgressDialogUtil.dismissAll();
                    } else {
                        submitDataQueue(taskType);
                    }


                }, throwable -> {
                    // Any error ends the whole queue: the list is reset, a refresh is broadcast
                    // and the dialog is closed.
                    throwable.printStackTrace();
                    reSet();
                    EventBus.getDefault().post(new RefreshListEven());
                    ProgressDialogUtil.dismissAll();
                });
        mCompositeDisposable.add(mDisposable);

    }



    /**
     * Sends all given rows together, each delayed 500 ms, and waits for every result through
     * toList before checking totals; failed rows go into a new round, at most three rounds in all.
     */
    private void submitData(List<ListShowBean> selectedBeans, final int taskType) {
        // Each call, retries included, counts as one round.
        submitCount++;
        mDisposable = Observable.fromIterable(selectedBeans).flatMap(new Function<ListShowBean, ObservableSource<SubmitResultBean>>() {
            @SuppressLint("CheckResult")
            @Override
            public ObservableSource<SubmitResultBean> apply(ListShowBean bean) throws Exception {
                switch (taskType) {
                    case 1:
                        return submitHouse(bean).delay(500, TimeUnit.MILLISECONDS);
                    case 2:
                        return submitRoad(bean).delay(500, TimeUnit.MILLISECONDS);
                    case 3:
                        return submitBridge(bean).delay(500, TimeUnit.MILLISECONDS);
                    case 4:
                        return submitWatPipe(bean).delay(500, TimeUnit.MILLISECONDS);
                    default:
                        // Unknown task types still emit one result, so toList can complete.
                        return Observable.just(new SubmitResultBean()).delay(500, TimeUnit.MILLISECONDS);
                }
            }
        })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitResultBeans -> {
                    Log.i("plus complete", "complete");
                    for (SubmitResultBean bean : submitResultBeans
                            ) {
                        if (bean.isSuccess() || bean.isDeleteSuccess()) {
                            successNum++;
                        }
                    }
                    Log.d("ywdev", "数据提交次数：" + submitCount + "\n提交数据条数：" + selectedCount + "\n提交数据成功条数：" + successNum);
                    Log.d("plus", "实际提交的条数（辅助用房不单独提交，故不包含辅助用房）：" + repeatSelectLisShowBean.size());
                    //数据提交超过三轮或者数据全部提交完成后提醒结束
                    if (submitCount == 3 || successNum == selectedCount || successNum == repeatSelectLisShowBean.size()) {
                        ToastUtil.shortToast(getContext(), "提交" + selectedCount + "条，成功" + successNum + "条");
                        reSet();
                        EventBus.getDefault().post(new RefreshListEven());
                        ProgressDialogUtil.dismissAll();

                    } else { //若未全部提交成功，再次提交失败的数据
                        List<ListShowBean> againBeans = new ArrayList<>();
                        for (ListShowBean bean : mSelectedBeans) {
                            for (SubmitResultBean resultBean : submitResultBeans) {
                                // Rows are matched to results by id against the result's bh; a row
                                // whose result succeeded or was deleted is not sent again.
                                if (bean.getId() != null && bean.getId().equals(resultBean.getBh()) && !resultBean.isDeleteSuccess() && !resultBean.isSuccess()) {
                                    againBeans.add(bean);
                                }
                            }
                        }
                        if (!againBeans.isEmpty()) {
                            submitData(againBeans, taskType);
                        } else {
                            // Reached when no failed result matches a selected row by id.
                            ToastUtil.shortToast(getContext(), "数据提交失败!");
                            reSet();
                            EventBus.getDefault().post(new RefreshListEven());
                            ProgressDialogUtil.dismissAll();
                        }
                    }
                }, throwable -> {
                    // An error from any row ends the round, and the results already collected in
                    // it are not counted.
                    throwable.printStackTrace();
                    reSet();
                    EventBus.getDefault().post(new RefreshListEven());
                    ProgressDialogUtil.dismissAll();
                });
        mCompositeDisposable.add(mDisposable);
    }


    /**
     * Marks the local form record with this bh as submitted and unmodified; does nothing if no
     * record is stored.
     */
    final void synFormData(String bh) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        SubmitBean dataBean = mAttributesDataSource.getDataBeanByBh(map);
        if (dataBean != null) {
            dataBean.setModifyStatus("0");
            dataBean.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(dataBean);
        }
    }

    /**
     * Reverse of synFormData: marks the local record as modified and not yet submitted.
     */
    private void synFormDataByErr(String bh) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        SubmitBean dataBean = mAttributesDataSource.getDataBeanByBh(map);
        if (dataBean != null) {
            dataBean.setModifyStatus("1");
            dataBean.setIsSubmit("0");
            mAttributesDataSource.saveDataBean(dataBean);
        }
    }
}
