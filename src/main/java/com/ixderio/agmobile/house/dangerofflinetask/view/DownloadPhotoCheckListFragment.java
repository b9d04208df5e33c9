/*
 * Shows a paged list of surveyed houses or roads for one examine status. Each item can be ticked
 * for photo download, and tapping an item opens its form. loadDatas parses the filter map, picks a
 * record type and turns the repository results into uniform ListShowBean rows. It also asks the
 * host DownloadPhotoCheckActivity to reload its other pages, except on the first load or after
 * setOtherFilterChange(true). Ticks are stored in BeanCheckManager per task id, while the activity
 * holds the running count and the upper limit.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.view.BridgeTableActivity;
import com.ixderio.agmobile.house.dangerofflinetask.source.MyTaskCompleteStatusRepository;
import com.ixderio.agmobile.house.dangerofflinetask.util.BeanCheckManager;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.dangerofflinetask.view.adapter.DownloadPhotoCheckAdapter;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 下载照片勾选列表的fragment
 */

public class DownloadPhotoCheckListFragment extends BaseViewListFragment<ListShowBean> implements DownloadPhotoCheckAdapter.OnItemCheckClickListener{

    /**
     * Set from outside through setOtherFilterChange and cleared on every load. While it is true,
     * the next loadDatas does not call loadDatasOtherPage on the activity.
     */
    private boolean isOtherFilterChange = false;//其他分页是否改变过筛选条件
    /**
     * True only until the first loadDatas, so the page's initial load never triggers a reload of
     * the other pages.
     */
    private boolean isInit = true;
    /**
     * Recomputed from the "isAdd" filter on each load and passed as EXTRA_APPEAR_ISADD to
     * whichever form onItemClick opens.
     */
    private boolean mIsAdd = true;//筛选条件isAdd是否为"0"

    /**
     * Created in onCreateView, so loadDatas must not run before the view exists.
     */
    protected MyTaskCompleteStatusRepository mRepository;// 拿数据用

    //加载的哪个状态
    private int examineStatus  = 0;

    /**
     * Both values go into the arguments Bundle, and initArguments reads them back into
     * examineStatus and mPage.
     */
    public static DownloadPhotoCheckListFragment newInstance(int examineStatus , int page) {
        DownloadPhotoCheckListFragment fragment = new DownloadPhotoCheckListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("examineStatus",examineStatus);
        bundle.putInt("page",page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is built first, then the repository is created for later loads.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRepository = new MyTaskCompleteStatusRepository();
        return view;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // A missing key falls back to 0. The fragment must be created through newInstance, because
        // getArguments() is null otherwise.
        examineStatus = getArguments().getInt("examineStatus", 0);
        mPage = getArguments().getInt("page",0);
    }

    @Override
    protected void initView() {
        // The cast relies on initAdapter returning a DownloadPhotoCheckAdapter. Registering this
        // fragment routes tick events to onItemCheckClick.
        super.initView();
        ((DownloadPhotoCheckAdapter)mAdapter).setOnItemCheckClickListener(this);
    }

    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        return new DownloadPhotoCheckAdapter(getContext());
    }// 设置adpater

    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int page, int pageSize, Map<String, String> filterParams) {
        // On any load after the first one that was not caused by another page's filter change, the
        // same filters are forwarded to the activity for the other pages.
        if (!isInit && !isOtherFilterChange) {
            ((DownloadPhotoCheckActivity) getActivity()).loadDatasOtherPage(mPage, filterParams);
        }
        // Both flags are reset before parsing, so a flag set by setOtherFilterChange suppresses
        // only one forward.
        isOtherFilterChange = false;
        isInit = false;
        // 解析参数
        Map<String, String> params = parseFilterParams(filterParams);

        int itemTypePosition;
        // An object_type of "0" or "1" is used as is. Any other number, a missing value
        // (parseInt(null) throws) or non-numeric text falls back to MyTaskManager's task type. For
        // example "1" selects rural houses, while "2" does not by itself select roads.
        try {
            itemTypePosition = Integer.parseInt(params.get("object_type"));
            //筛选条件
            if(itemTypePosition == 0 || itemTypePosition == 1){
            }else {
                itemTypePosition = MyTaskManager.getInstance().getMyTaskType();
            }
        }catch (Exception e){
            itemTypePosition = MyTaskManager.getInstance().getMyTaskType();
        }

        // Default is written first but still matches every value other than 1 and 2, including 0,
        // so city houses are the fallback list.
        switch (itemTypePosition) {
            default:
                // 城镇房屋
                return mRepository.getCityHouseList(page, pageSize, examineStatus,params).map(dataBeans -> {
                    List<ListShowBean> lists = new ArrayList<>();
                    ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                    if (dataBeans != null) {
                        apiResult.setSuccess(true);
                        for (HouseListBean houseListBean : dataBeans) {
                            ListShowBean bean = houseBeanToShow(houseListBean,0);
                            lists.add(bean);
                        }
                    } else {
                        apiResult.setSuccess(false);
                    }
                    apiResult.setData(lists);
                    return apiResult;

                }).observeOn(AndroidSchedulers.mainThread());

            case 1:
                // 农村房屋
                return mRepository.getCountryHouseList(page, pageSize, examineStatus,params).map(dataBeans -> {
                    List<ListShowBean> lists = new ArrayList<>();
                    ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                    if (dataBeans != null) {
                        apiResult.setSuccess(true);
                        for (HouseListBean houseListBean : dataBeans) {
                            // Type 1 marks these rows as rural, which drives their label here and
                            // the form chosen in onItemClick.
                            ListShowBean bean = houseBeanToShow(houseListBean, 1);
                            lists.add(bean);
                        }
                    } else {
                        apiResult.setSuccess(false);
                    }
                    apiResult.setData(lists);
                    return apiResult;

                }).observeOn(AndroidSchedulers.mainThread());
            case 2://市政道路
                // 市政道路
                return mRepository.getRoadUploadList(page, pageSize, examineStatus,params).map(dataBeans -> {
                    List<ListShowBean> lists = new ArrayList<>();
                    ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                    if (dataBeans != null) {
                        apiResult.setSuccess(true);
                        for (RoadListBean roadListBean : dataBeans) {
                            ListShowBean bean = roadBeanToShow(roadListBean);
                            lists.add(bean);
                        }
                    } else {
                        apiResult.setSuccess(false);
                    }
                    apiResult.setData(lists);
                    return apiResult;

                }).observeOn(AndroidSchedulers.mainThread());
        }

    }

    /**
     * 解析筛选任务传进来的参数 重命名
     * 将筛选文件中的参数放进params中做参数用
     * @param filterParams 筛选任务传进来的参数
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {

        // The caller's map is changed in place and returned, so the params used above are the same
        // object. "time" is always removed.
        String time = filterParams.get("time");
        filterParams.remove("time");
        if (!TextUtils.isEmpty(time)) {
            // A value "X,Y" becomes startTime=X and endTime=Y. A value with no comma is dropped
            // without replacement.
            String[] times = time.split(",");
            if (times.length >= 2) {
                filterParams.put("startTime", times[0]);
                filterParams.put("endTime", times[1]);
            }
        }

        String add;
        add = filterParams.get("isAdd");
        // mIsAdd becomes true only when isAdd is exactly "0". A missing isAdd leaves it false
        // unless StringUtil treats null as equal.
        mIsAdd = StringUtil.isTwoStringEqual("0",add);

        // gxlx and sslb are sent only when StringUtil.isNull does not flag them.
        if (StringUtil.isNull(filterParams.get("gxlx"))) {
            filterParams.remove("gxlx");
        }

        if (StringUtil.isNull(filterParams.get("sslb"))) {
            filterParams.remove("sslb");
        }

        // keyword is never forwarded to the repository.
        if (filterParams.containsKey("keyword")) {
            filterParams.remove("keyword");
        }

        return filterParams;
    }



    /**
     * 房屋实体转成listView可统一显示的实体类型
     *
     * @param houseListBean    房屋实体
     * @param type 0城镇房屋，1农村房屋
     * @return 统一显示的实体类型
     */
    private ListShowBean houseBeanToShow(HouseListBean houseListBean, int type) {
        // For city houses (type 0), fwlb "0120" gives the non-residential label and type_more 1,
        // and anything else gives residential with type_more 0. For rural houses, houseType 2
        // gives the non-residential label and type_more is left unset.
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(houseListBean.getBh());
        int typeMore = 0;
        if (type==0) {
            String typeName = "城镇住宅";
            typeMore = 0;
            if (TextUtils.equals("0120", houseListBean.getFwlb())) {
                typeName = "城镇非住宅";
                typeMore =  1;
            }
            listShowBean.setStrtype(typeName);
            listShowBean.setType_more(typeMore);
        } else {
            listShowBean.setStrtype(2==houseListBean.getHouseType()?"农村非住宅":"农村住宅");
        }
        listShowBean.setImg(houseListBean.getFilePath());
        listShowBean.setTaskid(houseListBean.getTaskId());
        listShowBean.setLeftDownTv(houseListBean.getAddress());
        listShowBean.setType(type);
        // usfl is stored as text, so a numeric 1 becomes "1".
        listShowBean.setSfsc(String.valueOf(houseListBean.getUsfl()));
        listShowBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(houseListBean.getDcsj())));
        String fwbh = houseListBean.getFwbh();
        // The mark line always has the house-number prefix; a null fwbh shows just the prefix.
        listShowBean.setMarkTv("房屋编号:" + StringUtil.getNotNullString(fwbh, ""));
        String jzmc = houseListBean.getJzmc();
        jzmc = StringUtil.getNotNullString(jzmc, "");
        // The top-left title is the building name, or the house number when the name is null or
        // empty.
        if (TextUtils.isEmpty(jzmc)) {
            listShowBean.setLeftUpTv(StringUtil.getNotNullString(fwbh, ""));
        } else {
            listShowBean.setLeftUpTv(jzmc);
        }
        return listShowBean;
    }

    /**
     * Road rows also carry dcrId as userid, which the road form receives in onItemClick.
     */
    private ListShowBean roadBeanToShow(RoadListBean roadListBean) {
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(roadListBean.getBh());
        listShowBean.setImg(roadListBean.getFilePath());
        listShowBean.setLeftDownTv(roadListBean.getAddress());
        listShowBean.setTaskid(roadListBean.getTaskId());
        listShowBean.setUserid(roadListBean.getDcrId());
        listShowBean.setSfsc(String.valueOf(roadListBean.getUsfl()));
        listShowBean.setType(2);
        listShowBean.setStrtype("市政道路");
        // The date is filled only when dcsj is non-null; otherwise the bottom-right text is left
        // unset.
        if (roadListBean.getDcsj() != null) {
            listShowBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(roadListBean.getDcsj())));
        }
        String markCodeStr = StringUtil.getNotNullString(roadListBean.getDlbh(), "");
        // The mark shows the road number, or "无" when it is null or empty. The road name below
        // follows the same rule.
        if (!TextUtils.isEmpty(markCodeStr)) {
            listShowBean.setMarkTv("道路编号:" + roadListBean.getDlbh());
        } else {
            listShowBean.setMarkTv("道路编号:" + "无");
        }
        String markStr = StringUtil.getNotNullString(roadListBean.getDlmc(), "");
        if (TextUtils.isEmpty(markStr)) {
            listShowBean.setLeftUpTv("无");
        } else {
            listShowBean.setLeftUpTv(markStr);
        }
        return listShowBean;
    }


    @Override
    public void onItemClick(View itemView, int position, ListShowBean bean) {
        Intent intent;
        // The row type picks the target form. Every form gets mode 3, and its last flag is false
        // only when MyTaskManager's status is 2.
        switch (bean.getType()) {
            case 1:
                // 农村房屋
                intent = HouseTableActivity.getIntent(getActivity(), bean.getId(), "0130", 3, (MyTaskManager.getInstance().getStatus() == 2) ? false:true );

                break;
            case 2:
                // 道路  跳到表单界面
                intent = RoadFormActivity.getIntent(getActivity(),bean.getId(), 3, (MyTaskManager.getInstance().getStatus() == 2) ? false:true,bean.getUserid() );
                // Road forms also receive the isAdd flag through IntentLike, besides the intent
                // extra added below.
                IntentLike.getIntentLike().putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
                break;
            case 3:
                //桥梁
                intent = BridgeTableActivity.getIntent(getActivity(), bean.getId(), "", 3, (MyTaskManager.getInstance().getStatus() == 2) ? false:true );
                // Bridge forms receive the surveyor id as an extra, since it is not part of
                // getIntent's arguments.
                intent.putExtra("EXTRA_APPEAR_DCR_ID", bean.getUserid());
                break;
            case 4:
                // 供水设施
                intent = WatFacTableActivity.getIntent(getActivity(), bean.getId(), bean.getUserid(), bean.getType_more(), 3, (MyTaskManager.getInstance().getStatus() == 2) ? false:true );
                break;
            case 5:
                // 供水管线
                intent = WatPipeTableActivity.getIntent(getActivity(), bean.getId(), bean.getUserid(), bean.getType_more() + "", 3, (MyTaskManager.getInstance().getStatus() == 2) ? false:true  );
                break;

            default:
                // City houses pass "0120" when type_more is 1 and "0110" otherwise, matching the
                // split made in houseBeanToShow.
                intent = HouseTableActivity.getIntent(getActivity(), bean.getId(), (bean.getType_more() == 1 ? "0120" : "0110"), 3, (MyTaskManager.getInstance().getStatus() == 2) ? false:true );
                break;
        }
        // Every branch assigns intent, so this extra reaches all forms.
        intent.putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
        // 通用属性设置
        startActivity(intent);

    }


    @Override
    public boolean onItemLongClick(View itemView, int position, ListShowBean devLayer) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    /**
     * Called on this page so that its next loadDatas does not forward the reload again.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    @Override
    public void onItemCheckClick(View view, int position, ListShowBean bean) {
        // The activity owns the running count and the limit. This method adjusts a local copy and
        // reports it back through onControl.
        int checkedNumber = ((DownloadPhotoCheckActivity)getActivity()).getSelectedCount();
        int maxNumber = ((DownloadPhotoCheckActivity)getActivity()).getMaxCount();

        // Ticks are grouped by task id, and membership of the row's id decides whether this tap
        // ticks or unticks.
        List<String> lists = BeanCheckManager.getInstance().getAllBeansByType(bean.getTaskid());

        // An untracked row is ticked only while the count is below the limit. With a limit of 9
        // and 9 ticked, a toast shows the limit, nothing is stored and onControl receives 9 and 9.
        if (!lists.contains(bean.getId())){
            if (checkedNumber<maxNumber){
                // 选中
                checkedNumber = checkedNumber + 1;
                BeanCheckManager.getInstance().addBeanInType(bean.getTaskid(),bean.getId());
            } else {
                //提示错误
                ToastUtil.shortToast(getContext(),"最多选择"+maxNumber+"个");
            }
        } else {
            // A row already tracked is unticked and the count drops by one, with no lower bound
            // check.
            checkedNumber = checkedNumber -1;
            BeanCheckManager.getInstance().removeBeanOutType(bean.getTaskid(),bean.getId());

        }
        // The list is redrawn before the activity is told the new count.
        mAdapter.newNotifyDataSetChanged();
        ((DownloadPhotoCheckActivity) getActivity()).onControl(checkedNumber,maxNumber);

    }

}
