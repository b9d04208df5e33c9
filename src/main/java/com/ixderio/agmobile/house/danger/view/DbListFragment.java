/*
 * Shows a paged list of house danger records from DangerRepository, with a header view above the
 * list that shows the total count and a label. Before each query, loadDatas rewrites the filter
 * map: it expands the "zzcs" multi-select into "type,value" pairs, drops the sub-filter keys, and
 * parseFilterParams turns the time ranges into start and end keys. The query result is observed on
 * the main thread, which updates the header number and the tab badge. onCreateView creates the
 * header, the repositories and the task fields that later calls read. Item clicks open a form
 * activity and remember the clicked record for jumpDangerForm, and both RefreshListEven events and
 * the REFRESH_LIST result code reload the list.
 */
package com.ixderio.agmobile.house.danger.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckFormActivity;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.OfflineUseDateRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DensityUtils;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.offline.model.SubmitBean;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.constraint.SkinCompatConstraintLayout;

public class DbListFragment extends BaseViewListFragment<DangerListBean> {
    /**
     * Tab status read from the arguments; it is passed to the adapter and the repository and
     * decides which badge case applies.
     */
    private int mStatus = 0;

    private int mPage = 0;

    /**
     * Uses an empty area code and non-sample mode.
     */
    public static DbListFragment newInstance(int status) {
        return newInstance(status,"",false);
    }

    /**
     * The Bundle keys must match those read back in initArguments.
     */
    public static DbListFragment newInstance(int status, String mAreaCode,boolean isSample) {
        DbListFragment fragment = new DbListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("areaCode", mAreaCode);
        bundle.putBoolean("isSample",isSample);
        fragment.setArguments(bundle);
        return fragment;
    }


    protected IDangerRepository mRepository;
    /**
     * Cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Override
    public void onResume() {
        super.onResume();
        // onCreateView also assigns the repository, so this only matters when it is still null.
        if(mRepository == null){
            mRepository = new DangerRepository();
        }

    }
    /**
     * Set in both onAttach overloads and cleared in onDetach; the dp conversion, MyHead and the
     * intents in this class all read it.
     */
    private Context mContext;
    private Disposable mDisposable;
    private String mAreaCode;
    private MyHead head;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base root view is cast to SkinCompatConstraintLayout, so the base layout must use
        // that type as its root.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        SkinCompatConstraintLayout cslv = (SkinCompatConstraintLayout) view;
        View header = cslv.getChildAt(0);
        // Moves the first child down 46dp to leave room for the header that is added below.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) header.getLayoutParams();
        lp.topMargin = DensityUtils.dp2px(mContext,46);
        header.setLayoutParams(lp);

        head = new MyHead(mContext);
        ConstraintLayout.LayoutParams lp1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        // Added last, so it is drawn above the earlier children.
        cslv.addView(head,lp1);

        mRepository = new DangerRepository();
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        // The task id, login name and task detail come from shared managers and are used to build
        // the photo directory path in deleteFac.
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Missing keys fall back to status 0, a null area code and non-sample mode.
        mStatus = getArguments().getInt("status", 0);
        mAreaCode = getArguments().getString("areaCode");
        isSample = getArguments().getBoolean("isSample",false);
    }
    private boolean isSelectedMode;
    private int selectedCount;
    /**
     * 脚布局相关
     */
    private View mFooter;
    private Button btnSubmit, btnCancel;
    @Override
    protected void initView() {
        super.initView();
        // The footer is hidden again by reSet, and Cancel calls reSet to leave selection mode.
        mFooter = findViewById(R.id.footer_container);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSet();
            }
        });
    }
    private List<DangerListBean> mSelectedBeans = new ArrayList<>();

    OfflineUseDateRepository offlineUseDateRepository = new OfflineUseDateRepository();

    private int submitCount = 0;
    private int successNum = 0;
    private DangerListBean submitBean;
    private SubmitBean dataBeanByBh;
    private String mTaskId;
    private String loginName;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private TaskDetail taskDetail;
    private AttributesLocalDataSource mAttributesDataSource;

    /**
     * Only a non-null disposable is added to the tracked set.
     */
    private void uploadOfflineDate(String bh) {
        Disposable disposable = offlineUseDateRepository.uploadOfflineUseDate(bh);
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }



    /**
     * Deletes the local photo and attribute records for the bh, then its photo directory. The path
     * is built from the login name and "taskName-handledType-taskId", for example "A-T-9", so
     * taskDetail must be non-null.
     */
    private void deleteFac(String bh) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(params);
        mAttributesDataSource.deleteDataBean(params);
        AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh));
    }

    /**
     * Marks the stored record as unmodified ("0") and submitted ("1") and saves it back; nothing
     * happens when no record exists for the bh.
     */
    private void synFormData(String bh){
        Map<String, String> params = new HashMap<String, String>();
        params.put("bh", bh);
        SubmitBean dataBeanByBh = mAttributesDataSource.getDataBeanByBh(params);
        if (dataBeanByBh != null) {
            dataBeanByBh.setModifyStatus("0");
            dataBeanByBh.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(dataBeanByBh);
        }
    }



    /**
     * Leaves selection mode: hides the footer, switches the adapter out of select mode, redraws
     * the list, and resets the selection and the submit counters to empty and zero.
     */
    private void reSet(){
        isSelectedMode = false;
        mFooter.setVisibility(View.GONE);
        for(DangerListBean bean:mDatas){

        }
        ((DbListAdapter)mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
        submitCount = 0;
        successNum = 0;
    }

    @Override
    protected BaseViewListAdapter<DangerListBean> initAdapter() {
        // The adapter receives the same status as the query.
        return new DbListAdapter(getContext(), mStatus);
    }


    /**
     * Result code that makes onActivityResult reload the list.
     */
    public static final int REFRESH_LIST = 220;

    private int maxCount = 20;

    private boolean isSample = false;

    @Override
    protected Observable<ApiResult<List<DangerListBean>>> loadDatas(int page, int rows, Map<String, String> filterMap) {
        // On every call after the first, unless setOtherFilterChange(true) was called before it,
        // the host DbListActivity is asked to load with the same filters. The cast means the host
        // must be a DbListActivity. Both flags are reset further down.
        if(!isInit&&!isOtherFilterChange){
            ((DbListActivity)getActivity()).loadDatasOtherPage(mPage,filterMap);
        }
        //多选过滤
        AgDictRepository dictRepository = new AgDictRepository();
        // These dictionary lists supply every value of a type when the user picked no sub-values
        // for it.
        List<DictItem> glcList = dictRepository.getDictItemByParentTypeCode("yhpc_glcs");
        List<DictItem> gccList = dictRepository.getDictItemByParentTypeCode("yhpc_gccs");
        List<DictItem> wfccList = dictRepository.getDictItemByParentTypeCode("yhpc_wfjscc");


        List<String> zzcs = new ArrayList<>();
        String [] typeAry = new String[]{};
        // The zzcs list is expanded only on page 1 and only when it has no duplicates. For
        // example, "1,2" is accepted and "1,1" is not; when it is not expanded, typeAry stays
        // empty and zzcs keeps its incoming value.
        if(!TextUtils.isEmpty(filterMap.get("zzcs"))&&page == 1){
            String str  = filterMap.get("zzcs");
            String[] arys = str.split(",");
            List<String> ary1 = new ArrayList<>(Arrays.asList(arys));
            Set<String> ary2 = new HashSet<>(ary1);
            if(ary1.size()==ary2.size()){
                typeAry  = arys;
            }
        }



        // Types "1", "2" and "3" read the sub-keys glcs, gccs and wfjscc; other types add nothing.
        // For example, zzcs "1" with glcs "a,b" gives "1,a" and "1,b", and with glcs empty it
        // gives one pair for each yhpc_glcs dictionary value.
        for(int i = 0;i<typeAry.length;i++){
            String type = typeAry[i];
            if(type.equals("1")){
                if(!TextUtils.isEmpty(filterMap.get("glcs"))){
                    String[] ajSource = filterMap.get("glcs").split(",");
                    for(int j = 0;j<ajSource.length;j++){
                        zzcs.add(type+","+ajSource[j]);
                    }

                }else{
                    for(DictItem t:glcList){
                        zzcs.add(type+","+t.getValue());
                    }
                }
            }else if(type.equals("2")){
                if(!TextUtils.isEmpty(filterMap.get("gccs"))){
                    String[] gccsSource = filterMap.get("gccs").split(",");
                    for(int j = 0;j<gccsSource.length;j++){
                        zzcs.add(type+","+gccsSource[j]);
                    }
                }else{
                    for(DictItem t:gccList){
                        zzcs.add(type+","+t.getValue());
                    }
                }

            }else if(type.equals("3")){
                if(!TextUtils.isEmpty(filterMap.get("wfjscc"))){
                    String[] wfccSource = filterMap.get("wfjscc").split(",");
                    for(int j = 0;j<wfccSource.length;j++){
                        zzcs.add(type+","+wfccSource[j]);
                    }
                }else{
                    for(DictItem t:wfccList){
                        zzcs.add(type+","+t.getValue());
                    }
                }

            }
        }

        // The pairs are joined with commas and the trailing comma is cut off, so "1,a" and "1,b"
        // become "1,a,1,b". When there are no pairs, zzcs is not replaced.
        StringBuffer sb = new StringBuffer();
        Iterator<String> iterator = zzcs.iterator();
        while (iterator.hasNext()){
            sb.append(iterator.next()+",");
        }
        if(sb.length()>0){
            String filter = sb.substring(0,sb.length()-1);
            filterMap.put("zzcs",filter);
        }

        // The sub-keys are always removed, so they are never sent as separate parameters.
        filterMap.remove("glcs");
        filterMap.remove("gccs");
        filterMap.remove("wfjscc");
        isOtherFilterChange = false;
        isInit = false;


        // parseFilterParams changes and returns the same map, so map and filterMap are one object.
        Map<String, String> map = parseFilterParams(filterMap);
        if (StringUtil.isNotNull(mAreaCode)) {
            map.put("lastAreaCode", "xzqdm-" + mAreaCode);
        }
        // The map must contain "a20" and "pcqk", because their values are dereferenced without a
        // null check.
        if(map.get("a20").equals("0")){
            map.put("riskSort","0");
        }

        if(isSample){
            //抽查任务列表
            switch (mStatus){
                case 0:{
                    //全部
                    break;
                }
            }

        }else{
            switch (mStatus){
                case 1:

                    break;
                case 2:
                    break;
                case 3:
                    break;
            }
        }

        // The header shows one label when pcqk is "0" and the other label in every other case.
        if(map.get("pcqk").equals("0")){
            head.head_text.setText("无需排查房屋");
        }else{
            head.head_text.setText("自建房排查总量");
        }

        // The query is observed on the main thread so that the mapping step can set views. The
        // total is read from the first item, so an empty list throws in get(0), which is caught,
        // and the count stays 0. For example, a success result whose first item has total 57 sets
        // the header and the badge to "57"; a failure result sets the badge to "0" and clears the
        // header.
        return mRepository.queryHouseListPageFilter(page, rows, mStatus, map).observeOn(AndroidSchedulers.mainThread()).map(new Function<ApiResult<List<DangerListBean>>, ApiResult<List<DangerListBean>>>() {
            @Override
            public ApiResult<List<DangerListBean>> apply(ApiResult<List<DangerListBean>> listApiResult) throws Exception {
                List<DangerListBean> datas = listApiResult.getData();
                int count = 0;
                if (listApiResult.isSuccess()) {
                    if (datas != null) {
                        try {
                            count = datas.get(0).getTotal();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (head != null && head.head_number != null)
                    head.head_number.setText(count + "");
                    setTaskCompleteStatusListTabBadge(mStatus, count);
                } else {
                    setTaskCompleteStatusListTabBadge(mStatus, 0);
                    head.head_number.setText("");
                }
                return listApiResult;
            }
        });
    }

    /**
     * Only the listed tabs receive a badge: 0, 3 and 4 in sample mode, and 1, 2 and 3 otherwise.
     * Any other index is ignored.
     */
    private void setTaskCompleteStatusListTabBadge(int tabIndex, int count) {
        String badge = String.valueOf(count);
        if(isSample){
            switch (tabIndex) {
                case 0://全部抽查任务
                    setTabBadge(badge);
                    break;
                case 3://抽查整改
                    setTabBadge(badge);
                    break;
                case 4://已整改
                    setTabBadge(badge);
                    break;
                default:
                    break;
            }

        }else{
            switch (tabIndex) {
                case 1://包栋列表
                    setTabBadge(badge);
                    break;
                case 2://已发包列表
                    setTabBadge(badge);
                    break;
                case 3://已完成列表tab
                    setTabBadge(badge);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Splits "time" into startTime and endTime and "checkTime" into checkstartTime and
     * checkendTime, skipping parts that are empty or "0", and always removes the original keys.
     * For example, "0,X" sets only the end key. split drops trailing empty strings, so "X," yields
     * one part and adds nothing.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterMap) {

        String time = filterMap.get("time");
        filterMap.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(",");
            if (times.length >= 2) {
                if (!StringUtil.isEmpty(times[0]) && !StringUtil.isTwoStringEqual("0", times[0])) {
                    filterMap.put("startTime", times[0]);
                }
                if (!StringUtil.isEmpty(times[1]) && !StringUtil.isTwoStringEqual("0", times[1])) {
                    filterMap.put("endTime", times[1]);
                }
            }
        }
        String checkTime = filterMap.get("checkTime");
        filterMap.remove("checkTime");
        if (!TextUtils.isEmpty(checkTime)) {
            String[] checkTimes = checkTime.split(",");
            if (checkTimes.length >= 2) {
                if (!StringUtil.isEmpty(checkTimes[0]) && !StringUtil.isTwoStringEqual("0", checkTimes[0])) {
                    filterMap.put("checkstartTime", checkTimes[0]);
                }
                if (!StringUtil.isEmpty(checkTimes[1]) && !StringUtil.isTwoStringEqual("0", checkTimes[1])) {
                    filterMap.put("checkendTime", checkTimes[1]);
                }
            }
        }

        return filterMap;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, int position, DangerListBean dangerListBean) {

        // A null record is ignored.
        if(dangerListBean==null){
            return ;
        }
        // Kept so that jumpDangerForm can open the problem form for the last clicked record.
        mCurretInfo = dangerListBean;

        // Users with org rank "1" on the super version open the counter-check form; everyone else
        // opens the danger form with source "db".
        if (UserConstant.orgRank.equals("1")&&UserConstant.isSuperVersion) {
            startActivity(CounterCheckFormActivity.getIntent(mContext.getApplicationContext(),
            false, false, mStatus, dangerListBean.getId(),"", dangerListBean.getBh(),
            "", dangerListBean.getId(), dangerListBean.getYhfwbh(),
            mStatus+"", dangerListBean.getProvince(),dangerListBean.getCity(),dangerListBean.getXzqdm(),
                "",-1)
            );
        } else {
            startActivity(
                    DangerFormActivity.getIntent1(mContext.getApplicationContext(),
                            true,dangerListBean.getBh(), dangerListBean.getFwbh(), dangerListBean.getId(),
                            dangerListBean.getYhfwbh(), dangerListBean.getFwlb(),dangerListBean.getProvince(), dangerListBean.getCity(),
                            dangerListBean.getXzqdm(),"","db")
            );
        }
    }

    /**
     * Returns the array's elements in a new ArrayList.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] objs) {
        ArrayList<Integer> list = new ArrayList<>();
        Collections.addAll(list, objs);
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with this result code reloads the list.
        if (resultCode == REFRESH_LIST) {
            loadDatas(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null context is ignored, so mContext keeps its earlier value.
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The deprecated overload sets the same field, whichever overload the platform calls.
        if (activity != null) {
            mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field keeps the fragment from holding a context after detach.
        mContext = null;
    }

    private DangerListBean mCurretInfo;

    /**
     * Passing true skips the host's loadDatasOtherPage call on the next load only, because
     * loadDatas resets the flag.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    private boolean isOtherFilterChange = false;

    /**
     * Stays true until the first loadDatas, so the first load does not call the host activity.
     */
    private boolean isInit = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven event){
        loadDatas(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the tracked disposables and unregisters from EventBus only if registered.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取当前列表数量
     *
     * @return
     */
    public int getDataCount() {
        // Returns 0 when ListUtil reports the adapter's list as empty, and otherwise its size.
        return ListUtil.isEmpty(mAdapter.getDatas()) ? 0 : mAdapter.getDatas().size();
    }


    @Override
    public boolean onItemLongClick(View view, int position, DangerListBean dangerListBean) {
        // Returning true consumes the long press without any other action.
        return true;
    }

    /**
     * Requires an item to have been clicked first; otherwise it shows a toast and opens nothing.
     */
    public void jumpDangerForm() {
        if (mCurretInfo == null) {
            ToastUtils.show("未选择任务");
            return;
        }
        startActivity(
                DangerProblemFormActivity.getIntent(mContext.getApplicationContext(),
                        mCurretInfo.getBh(), mCurretInfo.getFwbh(), mCurretInfo.getId(),
                        mCurretInfo.getYhfwbh(), mCurretInfo.getFwlb(),mCurretInfo.getProvince(),
                        mCurretInfo.getCity(),mCurretInfo.getXzqdm(),"",mCurretInfo.getId(),mCurretInfo.getWtqdzt(),
                        mCurretInfo.getWtqd(),"")
        );
    }
}
