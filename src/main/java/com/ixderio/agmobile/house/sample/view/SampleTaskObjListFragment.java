/*
 * Shows the sampled objects of one inspection task as a paged list, and opens a form that depends
 * on the object's type when a row is tapped. The base list fragment calls loadDatas with a page
 * and a filter map. parseFilterParams rewrites the filters, and listToShow turns each returned
 * object into a row bean whose type and type_more later choose the form in onItemClick. Task id,
 * type, sub type and status come from the fragment arguments and are passed on to every opened
 * form. A RefreshListEven on EventBus triggers a reload; the fragment registers in onCreate and
 * unregisters in onDestroy.
 */
package com.ixderio.agmobile.house.sample.view;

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

import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.view.BridgeTableActivity;
import com.ixderio.agmobile.house.defencetunnel.view.DefenceTabActivity;
import com.ixderio.agmobile.house.gardengreen.view.GardenGreenTabActivity;
import com.ixderio.agmobile.house.gas.view.GasStationTabActivity;
import com.ixderio.agmobile.house.gasholderstation.view.GasHolderTabActivity;
import com.ixderio.agmobile.house.gaslpgstation.view.GasLpgTabActivity;
import com.ixderio.agmobile.house.gaslpstation.view.LpGasTabActivity;
import com.ixderio.agmobile.house.gasspipe.view.GassPipeTabActivity;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.view.KitchenScrapsTabActivity;
import com.ixderio.agmobile.house.kitchenwasteproposed.view.KitchenWasteProposedActivity;
import com.ixderio.agmobile.house.liferefusebuilding.view.LifeRefuseBuildingTabActivity;
import com.ixderio.agmobile.house.liferefusebuilt.view.LifeRefusetabActivity;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.FunctionLightingTabActivity;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.SceneryLightingTabActivity;
import com.ixderio.agmobile.house.mantunnels.view.ManTabActivity;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.oldtree.view.OldTreeTabActivity;
import com.ixderio.agmobile.house.pipeline.view.PipeLineTabActivity;
import com.ixderio.agmobile.house.pump.view.PumpTabActivity;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.adapter.SampleObjListAdapter;
import com.ixderio.agmobile.house.sanitarylandfill.view.SanitaryLandFillActivity;
import com.ixderio.agmobile.house.sewagestation.view.SewageStationTabActivity;
import com.ixderio.agmobile.house.stocklandfill.view.StockLandFillActivity;
import com.ixderio.agmobile.house.storefacility.view.StoreFacilityTabActivity;
import com.ixderio.agmobile.house.tracktunnel.view.TrackTabActivity;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.uroadtunnel.view.UroadTabActivity;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.wasteburning.view.WasteBurningActivity;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SampleTaskObjListFragment extends BaseViewListFragment<ListShowBean> {

    /**
     * Created in onCreateView, so it is set only once the view exists; loadDatas depends on it.
     */
    protected ISampleTaskRepository mRepository;

    private Context mContext;
    private Disposable mDisposable;
    private int examineStatus = 0;
    private int mPage = 0;
    private Button btnCancel;
    private Button btnSubmit;

    private List<ListShowBean> mSelectedBeans = new ArrayList<>();
    private ListShowBean submitBean;

    /**
     * These two flags decide whether a load is reported to the host activity. The first load and
     * any load flagged through setOtherFilterChange are not reported; every other load is.
     */
    private boolean isOtherFilterChange = false;
    private boolean isInit = true;
    /**
     * Holds the raw "tasktype" filter of the latest load, read before parseFilterParams fills in a
     * default. It may be null, and listToShow uses it when an object has no fwlb.
     */
    private String mFilterType = "0";

    private String mTaskId;//主任务id
    private String mTaskType;//主任务的类型
    /**
     * Is -1 when the argument is absent. It selects the form within a type group in onItemClick
     * and becomes the default "tasktype" filter.
     */
    private int mTaskSubType;//主任务的子 类型

    private int mTaskStatus;


    /**
     * Writes the tab status and page into the given bundle itself rather than a copy. That bundle
     * is expected to already hold the task extras that initArguments reads.
     */
    public static SampleTaskObjListFragment newInstance(int state,int page,Bundle bundle){
        SampleTaskObjListFragment fragment = new SampleTaskObjListFragment();
        if (bundle == null){
            bundle = new Bundle();
        }
        bundle.putInt("examineStatus",state);
        bundle.putInt("page",page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRepository = new SampleTaskRepository();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Missing keys fall back to 0. The exceptions are the task id and type, which stay null,
        // and SUB_TASKTYPE, which becomes -1.
        examineStatus = getArguments().getInt("examineStatus", 0);
        mPage = getArguments().getInt("page", 0);
        mTaskId = getArguments().getString("EXTRA_TASKID");
        mTaskType = getArguments().getString("EXTRA_TASKTYPE");
        mTaskSubType = getArguments().getInt("SUB_TASKTYPE",-1);
        mTaskStatus = getArguments().getInt("EXTRA_TASK_STATUS",0);
    }

    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        return new SampleObjListAdapter(getContext());
    }

    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int pageIndex, int pageSize, Map<String, String> filterParams) {
        // Reads the filter before parseFilterParams may add a default "tasktype", so a filter with
        // no type leaves this null.
        this.mFilterType = filterParams.get("tasktype");
        // Later loads are forwarded to the host with this fragment's page index. The cast requires
        // the host to be a SampleTaskObjListActivity. The flag reset that follows means one
        // setOtherFilterChange(true) suppresses only one forward.
        if(!isInit && !isOtherFilterChange){
            ((SampleTaskObjListActivity)getActivity()).loadDatasOtherPage(mPage,filterParams);
        }
        isOtherFilterChange = false;
        isInit = false;

        Map<String, String> params = parseFilterParams(filterParams);
        //筛选分类不合理 直接不显示数据
        String filterSubTaskType = subDictType2RealType(mFilterType);
        if(TextUtils.equals(mTaskType,"1")
                && filterSubTaskType!=null
                && !TextUtils.equals(filterSubTaskType,mTaskSubType+"")){
            LogUtil.d("出错了,不匹配,字典：" + filterSubTaskType + " subType  " + mTaskSubType);
            // A successful result with no data, so the list shows as empty rather than as an
            // error.
            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
            apiResult.setSuccess(true);
            return Observable.just(apiResult);

        } else {
            Observable<ApiResult<List<ListShowBean>>> listObservable = mRepository.getSampleTaskObjectList(pageIndex,
                    pageSize, mTaskId, params)
                    .map(taskObjApi -> {
                        List<ListShowBean> listRespones = new ArrayList<>();
                        ApiResult<List<ListShowBean>> listApiResult = new ApiResult<>();
                        if (!taskObjApi.isSuccess() || taskObjApi.getData() == null) {
                            listApiResult.setSuccess(false);
                        } else {
                            List<SampleTaskObjectBean> entitys = taskObjApi.getData();
                            for (SampleTaskObjectBean centity : entitys) {
                                listRespones.add(listToShow(centity));
                            }
                            listApiResult.setSuccess(true);
                            listApiResult.setData(listRespones);

                        }
                        return listApiResult;
                    }).observeOn(AndroidSchedulers.mainThread());
            return listObservable;
        }
    }

    /**
     * entityClass to listshowClass
     *
     */

    private ListShowBean listToShow(SampleTaskObjectBean entity) {
        // Status "1" shows as passed. "2" or "3" show a single mismatch, and "2,3" or "3,2" show
        // both. Any other value, including null, keeps the unchecked text.
        ListShowBean bean = new ListShowBean();
        bean.setId(entity.getBh());
        bean.setUserid(entity.getUserId());
        bean.setLeftUpTv(entity.getMc());
        String status = entity.getpPass();
        String statusText = "未核查";
        bean.setSampleId(entity.getId());
        if (StringUtil.isTwoStringEqual(status,"1")) {
            statusText = "通过";
        } else {
            if (StringUtil.isTwoStringEqual(status,"2")) {
                statusText = "图形不一致";
            } else if (StringUtil.isTwoStringEqual(status,"3")) {
                statusText = "属性不一致";
            } else if (StringUtil.isTwoStringEqual(status,"2,3") || StringUtil.isTwoStringEqual(status,"3,2")) {
                statusText = "图形不一致、属性不一致";
            }
        }

        bean.setRightUpTv(statusText);

        // For tasks other than type "1", the task type string becomes the row type directly, with
        // empty mapping to 0. Row type chooses the form in onItemClick.
        if(!"1".equals(entity.getTaskType())){
            bean.setType(TextUtils.isEmpty(entity.getTaskType()) ? 0 : Integer.parseInt(entity.getTaskType()));
        }else {
            // fwlb "0110" gives type 0 and more 0, and "0120" gives type 0 and more 1. Both reach
            // the default branch in onItemClick, which passes "0110" or "0120". Any other fwlb
            // gives type 1, which opens the house form with "0130".
            if(StringUtil.isNotNull(entity.getFwlb())){
                if("0110".equals(entity.getFwlb())){
                    bean.setType(0);
                    bean.setType_more(0);
                }else if("0120".equals(entity.getFwlb())){
                    bean.setType(0);
                    bean.setType_more(1);
                }else {
                    bean.setType(1);
                }
            }else {
                // With no fwlb, the current filter decides: "0" gives type 0 and anything else,
                // including null, gives type 1.
                if(StringUtil.isTwoStringEqual(mFilterType,"0")){
                    bean.setType(0);
                }else {
                    bean.setType(1);
                }

            }
        }

        bean.setLeftDownTv("信息采集人："+ StringUtil.getNotNullString(entity.getDcr(),""));
        bean.setMarkTv("对象编号："+ StringUtil.getNotNullString(entity.getObjbh(),""));

        return bean;
    }


    /**
     * 筛选后对数据源进行处理，比如自定义筛选
     *
     *
     * @param originParams
     */
    protected Map<String, String> parseFilterParams(Map<String, String> originParams) {
        // The incoming map is not copied, so the caller's filter map loses "time" and "keyword"
        // and gains the keys added here.
        Map<String, String> params = originParams;

        //处理时间筛选
        String time = params.get("time");
        // "time" is always removed. A value like "a,b" becomes startTime "a" and endTime "b", and
        // a value without a comma adds nothing.
        params.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] ts = time.split(",");
            if (ts.length >= 2) {
                params.put("startTime", ts[0]);
                params.put("endTime", ts[1]);
            }
        }
        // Blank "gxlx" and "sslb" are dropped so they are not sent as empty parameters.
        if(StringUtil.isNull(params.get("gxlx"))){
            params.remove("gxlx");
        }
        if(StringUtil.isNull(params.get("sslb"))){
            params.remove("sslb");
        }
        if (params.containsKey("keyword")) {
            params.remove("keyword");
        }


        //处理对象类型及默认类型
        if (StringUtil.isEmpty(params.get("tasktype"))) {//该处防止重复添加
            // Only an empty "tasktype" gets a default: the sub type when one was given, otherwise
            // the main task type.
            if(mTaskSubType != -1){
                params.put("tasktype", String.valueOf(mTaskSubType));
            }else {
                params.put("tasktype", mTaskType);
            }

        }
        return params;
    }


    @Override
    public void onItemClick(View view, int position, ListShowBean o) {

        Intent intent = null;
        // Row type chooses the form group, and for types 4 to 10 the task's sub type chooses the
        // form within it. Every form gets the object id and the arguments 3 and false.
        switch (o.getType()){
            case 2:
                //道路
                intent = RoadFormActivity.getIntent(getActivity(),o.getId(),3,false,o.getUserid());
                break;
            case 3:
                intent = BridgeTableActivity.getIntent(getActivity(),o.getId(),"",3,false);
                break;

            case 1:
                intent = HouseTableActivity.getIntent(getActivity(),o.getId(),"0130",3,false);
                break;
            case 4:
                // In groups 4 to 7, a sub type that matches no branch leaves intent null and the
                // click is ignored. Groups 8, 9 and 10 fall back to their last form instead.
                if(mTaskSubType == 41){
                    //供水设施
                    intent = WatFacTableActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more(),3,false);
                }else if(mTaskSubType == 42){
                    //供水管线
                    intent = WatPipeTableActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }
                break;
            case 5:
                if(mTaskSubType == 51){
                    intent = SewageStationTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType == 52){
                    intent = StoreFacilityTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType == 53){
                    intent = PumpTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType == 54){
                    intent = PipeLineTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }
                break;
            case 6:
                if(mTaskSubType == 61){
                    intent = GasStationTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType == 62){
                    intent = GasHolderTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType == 64){
                    intent = GasLpgTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType == 63){
                    intent = LpGasTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType == 65){
                    intent = GassPipeTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }
                break;
            case 7:
                if(mTaskSubType ==71){
                    intent = LifeRefusetabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType ==72){
                    intent = LifeRefuseBuildingTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType ==73){
                    intent = SanitaryLandFillActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType ==74){
                    intent = StockLandFillActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType ==75){
                    intent = KitchenScrapsTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType ==76){
                    intent = KitchenWasteProposedActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType ==77){
                    intent = WasteBurningActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }
                break;
            case 8:

                if(mTaskSubType == 81){
                   intent = GardenGreenTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else{
                    intent = OldTreeTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }
                break;
            case 9:
                if(mTaskSubType == 67){
                    intent = FunctionLightingTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else{
                    intent = SceneryLightingTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }
                break;
            case 10:
                if(mTaskSubType ==1001){

                    intent = ManTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);

                }else if(mTaskSubType ==1002){
                    intent = UroadTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else if(mTaskSubType ==1003){
                    intent = TrackTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }else{
                    intent = DefenceTabActivity.getIntent(getActivity(),o.getId(),o.getUserid(),o.getType_more()+"",3,false);
                }
                break;
            // Type 0, and any unlisted type, opens the house form. type_more 1 passes "0120" and
            // anything else passes "0110".
            default:
                //房屋
                intent = HouseTableActivity.getIntent(getActivity(),o.getId(),o.getType_more()==1?"0120":"0110",3,false);
                break;
        }
        if (intent == null) {
            return;
        }
        // For roads the task extras go to the shared IntentLike instead of the Intent. The sample
        // id is still put on the Intent for every type.
        if (o.getType()==2){
            IntentLike intentLike = IntentLike.getIntentLike();
            intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
            intentLike.putExtra("EXTRA_TASKID",mTaskId);
            intentLike.putExtra("EXTRA_TASK_STATUS",mTaskStatus);
        }else{
            intent.putExtra("EXTRA_TASK_ISSAMPLE",true);
            intent.putExtra("EXTRA_TASKID",mTaskId);
            intent.putExtra("EXTRA_TASK_STATUS",mTaskStatus);
        }

        intent.putExtra("EXTRA_TASK_SAMPLE_ID", o.getSampleId());
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both attach overloads keep the context until onDetach clears it.
        if (activity != null) {
            this.mContext = activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            this.mContext = context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }


    @Override
    public boolean onItemLongClick(View view, int position, ListShowBean o) {
        // Returning true consumes the long press, so it has no effect on the list.
        return true;
    }


    /**
     * Called before a reload to stop that one load from being forwarded to the host activity in
     * loadDatas.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven event) {//处理返回信息后回刷列表
        // Runs on the main thread. It reloads the list and sets result code 1 on the host, so
        // getActivity() must not be null when the event arrives.
        loadDatas(true);
        getActivity().setResult(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any stored subscription and unregisters from EventBus, mirroring the guarded
        // registration in onCreate.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * States 0 to 3 all set the tab badge to the count as text; any other state leaves the badge
     * unchanged.
     */
    private void setTaskCompleteStatusListTabBadge(int state, int list_cont) {
        String countSize = String.valueOf(list_cont);
        switch (state) {
            case 0:
                setTabBadge(countSize);
                break;
            case 1:
                setTabBadge(countSize);
                break;
            case 2:
                setTabBadge(countSize);
            case 3:
                setTabBadge(countSize);
                break;
        }

    }


    /**
     * 字典中的类型加一得到实际类型，无法解析时返回null
     *
     *
     * @param ground
     * @return
     */
    private String subDictType2RealType(String ground){
       // Returns the dictionary value plus one as text, for example "3" gives "4". Null input
       // returns null, and a non-numeric input prints the stack trace and also returns null.
       if(ground == null){
           return null;
       }
        String subGround = null;
        try {
            subGround = (Integer.valueOf(ground) +1) +"";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subGround;
    }
}
