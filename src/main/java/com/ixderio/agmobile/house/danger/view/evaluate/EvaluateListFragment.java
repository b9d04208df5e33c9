/*
 * Shows one status tab of the evaluate list as a paged list. newInstance stores status, areaCode
 * and checkType, and initArguments reads them back. Each load rewrites the filter params, chooses
 * a task-type key from the status, fetches a page from DangerRepository, and on the main thread
 * updates the tab badge from MyTaskManager's total. A click opens CounterCheckFormActivity, and
 * the list reloads on the REFRESH_LIST result code or on a RefreshListEven event. The host must be
 * EvaluateListActivity, since getActivity() is cast to it.
 */
package com.ixderio.agmobile.house.danger.view.evaluate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckFormActivity;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.OfflineUseDateRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.SubmitBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluateListFragment extends BaseViewListFragment<EvaluateListBean> {

    /**
     * Compared with resultCode, not requestCode, so any screen that returns it makes the list
     * reload.
     */
    public static final int REFRESH_LIST = 220;

    /**
     * Only 0, 1 and 3 map to their own task-type key and badge slot; any other value keeps the
     * default key.
     */
    private int mStatus = 0;
    /**
     * Passed unchanged to the host activity's loadDatasOtherPage.
     */
    private int mPage = 0;
    private int maxCount = 20;
    /**
     * Read from the arguments, with 0 when absent, and forwarded to the form intent.
     */
    int checkType;
    /**
     * Empty when built by the two-argument newInstance. When not empty, each load adds
     * lastAreaCode as "xzqdm-" plus the code.
     */
    private String mAreaCode;
    protected IDangerRepository mRepository;
    private AttributesLocalDataSource mAttributesDataSource;
    /**
     * Cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private String mTaskId;
    private TaskDetail taskDetail;
    private List<EvaluateListBean> mSelectedBeans = new ArrayList<>();
    private String loginName;
    private Disposable mDisposable;
    /**
     * Set in onAttach and cleared in onDetach; onItemClick reads it, so clicks must arrive while
     * attached.
     */
    private Context mContext;
    private SubmitBean dataBeanByBh;
    private EvaluateListBean submitBean;
    OfflineUseDateRepository offlineUseDateRepository = new OfflineUseDateRepository();
    private int submitCount = 0;
    private int successNum = 0;

    private boolean isSelectedMode;//判断是否为选择模式

    private int selectedCount;//用于记录选择数量

    private Button btnSubmit;
    private Button btnCancel;
    private View mFooter;


    /**
     * Passes an empty area code, so no area filter is added.
     */
    public static EvaluateListFragment newInstance(int status, int checkType) {
        return newInstance(status, "", checkType);
    }

    /**
     * The bundle keys must match those read in initArguments.
     */
    public static EvaluateListFragment newInstance(int status, String dm, int checkType) {
        EvaluateListFragment fragment = new EvaluateListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("areaCode", dm);
        bundle.putInt("checkType", checkType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        // The task id, login name and task detail are read each time the view is created;
        // getCurrentUser() must not return null here.
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws when a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // A missing status defaults to 0, which is the first tab's key.
        mStatus = getArguments().getInt("status", 0);
        mAreaCode = getArguments().getString("areaCode");
        checkType = getArguments().getInt("checkType");
    }

    @Override
    protected void initView() {
        super.initView();
        mFooter = findViewById(R.id.footer_container);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        // Cancel leaves select mode through reSet.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSet();
            }
        });
    }

    private void uploadOfflineDate(String taskId) {
        // A null result means there is nothing to track.
        Disposable subscribe = offlineUseDateRepository.uploadOfflineUseDate(taskId);
        if (subscribe != null)
            mCompositeDisposable.add(subscribe);
    }

    /**
     * Finds the stored form whose bh equals id, sets modifyStatus to "0" and isSubmit to "1", and
     * saves it; it does nothing when no form exists.
     */
    private void synFormData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", id);
        SubmitBean dataBean = mAttributesDataSource.getDataBeanByBh(map);
        if (dataBean != null) {
            dataBean.setModifyStatus("0");
            dataBean.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(dataBean);
        }
    }

    /**
     * Hides the footer, switches the adapter out of select mode, redraws, and zeroes the selection
     * and both submit counters.
     */
    private void reSet() {
        isSelectedMode = false;
        mFooter.setVisibility(View.GONE);
        for (EvaluateListBean bean : mDatas) {
        }
        ((EvaluateListAdapter) mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
        submitCount = 0;
        successNum = 0;
    }

    @Override
    protected BaseViewListAdapter<EvaluateListBean> initAdapter() {
        // mStatus becomes the adapter's pcStatus.
        return new EvaluateListAdapter(this.getContext(), this.mStatus);
    }

    @Override
    protected void loadDatas(boolean isRefresh) {
        super.loadDatas(isRefresh);
    }

    @Override
    protected Observable<ApiResult<List<EvaluateListBean>>> loadDatas(int pageAt, int pageSize, Map<String, String> params) {
        // The first load and the one right after setOtherFilterChange(true) skip asking the
        // activity to reload other tabs. Any other load asks it before parseFilterParams rewrites
        // the params, so it sees the raw "time" and "checkTime". Both flags are reset at once, so
        // only a single load is skipped.
        if (!isInit && !isOtherFilterChange) {

            //加载其他状态tab的数量,放在过滤条件改变之前
            ((EvaluateListActivity) getActivity()).loadDatasOtherPage(mPage, params);
        }
        isOtherFilterChange = false;
        isInit = false;

        // The same map is changed in place and returned.
        params = parseFilterParams(params);
        if (StringUtil.isNotNull(mAreaCode))
            params.put("lastAreaCode", "xzqdm-" + mAreaCode);
        // Status 2 or any unlisted value keeps this default key.
        String type = "DANGER_UNCOUNTERCHECKER";
        switch (this.mStatus) {
            case 0:
                type = "DANGER_UNCOUNTERCHECKER";
                break;
            case 1:
                type = "DANGER_COUNTERCHECKED";
                break;
            case 3:
                type = "DANGER_COUNTERCHECKING";
                break;
        }
        mRepository = new DangerRepository();
        final String finalType = type;
        // observeOn moves the map step, and so the badge updates, onto the main thread.
        return mRepository.getEvaluateFacList(pageAt, pageSize, this.mStatus, params).observeOn(AndroidSchedulers.mainThread()).map(new Function<ApiResult<List<EvaluateListBean>>, ApiResult<List<EvaluateListBean>>>() {
            @Override
            public ApiResult<List<EvaluateListBean>> apply(ApiResult<List<EvaluateListBean>> pageAtListApiResult) throws Exception {
                List<EvaluateListBean> data = pageAtListApiResult.getData();
                // The badge shows the task total for the type, not the size of the page.
                if (pageAtListApiResult.isSuccess() && data != null && !data.isEmpty()) {
                    int total = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType(finalType));
                    setTaskCompleteStatusListTabBadge(mStatus, total);
                } else {
                    // A failed or empty page zeroes the badge only on page 1, so an empty later
                    // page keeps the earlier count.
                    if (pageAt == 1) {
                        setTaskCompleteStatusListTabBadge(mStatus, 0);
                    }
                }
                return pageAtListApiResult;
            }
        });
    }

    /**
     * Statuses 0 and 1 also store the total in the activity's badgeNumber0 or badgeNumber1. Status
     * 3 only sets the tab badge. Every call then refreshes the activity's total count text.
     */
    private void setTaskCompleteStatusListTabBadge(int status, int total) {
        String total1 = String.valueOf(total);
        switch (status) {
            case 0:
                ((EvaluateListActivity) getActivity()).badgeNumber0 = total;
                setTabBadge(total1);
                break;
            case 1:
                ((EvaluateListActivity) getActivity()).badgeNumber1 = total;
                setTabBadge(total1);
                break;
            case 3:
                setTabBadge(total1);
                break;
        }
        ((EvaluateListActivity) getActivity()).setTotalCountTv();
    }

    /**
     * "time" and "checkTime" are always removed. Each is split on a comma, and non-empty parts
     * other than "0" become start and end keys. For example, "0,1582761599000" yields only
     * endTime.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> originParams) {
        String time = originParams.get("time");
        originParams.remove("time");
        if (!TextUtils.isEmpty(time)) {
            final String[] splitParams = time.split(",");//1577145600000,1582761599000
            // split drops trailing empty strings, so "123," gives one part and the whole range is
            // ignored.
            if (splitParams != null && splitParams.length >= 2) {
                if (!StringUtil.isEmpty(splitParams[0]) && !StringUtil.isTwoStringEqual("0", splitParams[0])) {
                    originParams.put("startTime", splitParams[0]);
                }
                if (!StringUtil.isEmpty(splitParams[1]) && !StringUtil.isTwoStringEqual("0", splitParams[1])) {
                    originParams.put("endTime", splitParams[1]);
                }
            }
        }
        String checkTime = originParams.get("checkTime");
        originParams.remove("checkTime");
        if (!TextUtils.isEmpty(checkTime)) {
            final String[] splitParams2 = checkTime.split(",");//1577145600000,1582761599000
            if (splitParams2 != null && splitParams2.length >= 2) {
                if (!StringUtil.isEmpty(splitParams2[0]) && !StringUtil.isTwoStringEqual("0", splitParams2[0])) {
                    originParams.put("checkstartTime", splitParams2[0]);
                }
                if (!StringUtil.isEmpty(splitParams2[1]) && !StringUtil.isTwoStringEqual("0", splitParams2[1])) {
                    originParams.put("checkendTime", splitParams2[1]);
                }
            }
        }
        return originParams;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, int position, EvaluateListBean data) {
        // A null row is ignored.
        if (null == data)
            return;
        String fcId =data.getYhpcId();
        String yhwjdFlg = "";
        String bh = data.getBh();
        String fwbh = "";
        String id = data.getId();
        String yhfwbh = data.getYhfwbh();
        // The status as text, for example "1" for status 1.
        String buildType = mStatus + "";
        String province = data.getProvince();
        String city = data.getCity();
        String xzqdm = data.getXzqdm();
        String mapCoor = "";

        // The application context of mContext is used. yhwjdFlg, fwbh and mapCoor are sent as
        // empty strings.
        startActivity(CounterCheckFormActivity.getIntent(mContext.getApplicationContext(),
                false,false,true,
                mStatus,fcId,yhwjdFlg,bh,fwbh,
                id,yhfwbh,buildType,province,city,xzqdm,mapCoor,checkType));
    }

    /**
     * Copies the array into a new list in order, keeping any null elements.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] types) {
        ArrayList<Integer> addTypes = new ArrayList<>();
        Collections.addAll(addTypes, types);
        return addTypes;
    }

    @Override
    public boolean onItemLongClick(View view, int position, EvaluateListBean data) {
        // Returning true consumes the long press without any action.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so requestCode plays no part.
        switch (resultCode) {
            case REFRESH_LIST:
                //处理返回刷新列表的情况
                loadDatas(true);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the context, so either entry point sets mContext.
        if (null != context) {
            mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (null != activity) {
            mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Passing true makes the next load skip asking the activity to reload other tabs.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    private boolean isOtherFilterChange = false;
    private boolean isInit = true;

    /**
     * Any RefreshListEven reloads this list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven recallEven) {
        loadDatas(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
        // Unregistering here pairs with the registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public int getDataCount() {
        // Returns 0 when the adapter's list is null or empty, as judged by ListUtil.
        return ListUtil.isEmpty(mAdapter.getDatas()) ? 0 : mAdapter.getDatas().size();
    }

}
