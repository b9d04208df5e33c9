/*
 * Shows one page of a photo-download check list and lets the user tick items for download, up to a
 * limit set by the host screen. loadDatas turns the filter map into server parameters, picks a
 * town-house, rural-house or road query from the object type, and maps each result into a
 * ListShowBean. Ticks are stored in the BeanCheckManager singleton under each item's task id, and
 * the running count and limit come from the host DownloadPhotoCheckActivity, so the fragment must
 * be attached to that activity. Tapping a row opens the form screen that matches the item's type,
 * and passes along the add flag read from the filters.
 */
package com.ixderio.agmobile.house.task.view;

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
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.task.source.MyTaskCompleteStatusRepository;
import com.ixderio.agmobile.house.task.util.BeanCheckManager;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.task.view.adapter.DownloadPhotoCheckAdapter;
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

public class DownloadPhotoCheckListFragment extends BaseViewListFragment<ListShowBean> implements DownloadPhotoCheckAdapter.OnItemCheckClickListener{

    /**
     * When true, the next loadDatas call does not call loadDatasOtherPage on the host, and the
     * flag is then cleared.
     */
    private boolean isOtherFilterChange = false;
    // 上传状态
    private int examineStatus = 0;
    protected MyTaskCompleteStatusRepository mRepository;


    /**
     * Stays true only until the first loadDatas call, so the first load never tells the other
     * pages to reload.
     */
    private boolean isInit = true;
    // 是否是普通的添加
    private boolean mIsAdd = true;

    public static DownloadPhotoCheckListFragment newInstance(int status, int page) {
        DownloadPhotoCheckListFragment fragment = new DownloadPhotoCheckListFragment();
        Bundle args = new Bundle();
        args.putInt("examineStatus", status);
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRepository = new MyTaskCompleteStatusRepository();
        return view;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        examineStatus = getArguments().getInt("examineStatus",0);
        // Overwrites the base class's mPage with the page index given to newInstance, and this
        // index is what gets passed back to the host in loadDatasOtherPage.
        mPage = getArguments().getInt("page",0);
    }

    @Override
    protected void initView() {
        super.initView();
        ((DownloadPhotoCheckAdapter)mAdapter).setOnItemCheckClickListener(this);
    }

    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        return  new DownloadPhotoCheckAdapter(getContext());
    }

    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int page, int pageSize, Map<String, String> filterParams) {
        // Any load after the first one asks the host to reload its other pages with the same
        // filters, unless setOtherFilterChange(true) was called just before.
        if(!isInit && !isOtherFilterChange)
            ((DownloadPhotoCheckActivity)getActivity()).loadDatasOtherPage(mPage,filterParams);
        isOtherFilterChange = false;
        isInit = false;
        Map<String, String> newMap = parseFilterParams(filterParams);
        int objType;
        try {
            // A missing or non-numeric object_type makes parseInt throw, and the catch then falls
            // back to the task type. Any value other than 0 or 1 also falls back, so object_type
            // "2" ends up using getMyTaskType().
            objType = Integer.parseInt(newMap.get("object_type"));
            if(objType != 0 && objType != 1){
                objType = MyTaskManager.getInstance().getMyTaskType();
            }
        }catch (Exception e){
            objType = MyTaskManager.getInstance().getMyTaskType();
        }
        switch (objType){
            case 1:// 农村

                // A null list from the repository is reported as success false but still carries
                // an empty list. Each item is converted with type 1, the rural code.
                return mRepository.getCountryHouseList(page,pageSize,examineStatus,newMap).map(houseBeen -> {
                    List<ListShowBean> mResultList = new ArrayList<>();
                    ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                    if (houseBeen != null) {
                        apiResult.setSuccess(true);
                        for (HouseListBean houseBean : houseBeen) {
                            mResultList.add(houseBeanToShow(houseBean, 1));
                        }
                    } else {
                        apiResult.setSuccess(false);
                    }
                    apiResult.setData(mResultList);
                    return apiResult;
                }).observeOn(AndroidSchedulers.mainThread());
            case 2://市政道路

                // Road results go through roadBeanToShow, which sets the type to 2 and the
                // surveyor id that onItemClick later passes to the road form.
                return mRepository.getRoadUploadList(page,pageSize,examineStatus,newMap).map(houseBeen -> {
                    List<ListShowBean> mResultList = new ArrayList<>();
                    ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                    if (houseBeen != null) {
                        apiResult.setSuccess(true);

                        for (RoadListBean roadBean : houseBeen) {
                            mResultList.add(roadBeanToShow(roadBean));
                        }
                    } else {
                        apiResult.setSuccess(false);
                    }
                    apiResult.setData(mResultList);
                    return apiResult;
                }).observeOn(AndroidSchedulers.mainThread());
            case 0://城镇
            default:

                // Type 0 and any type not matched above use the town-house query.
                return mRepository.getCityHouseList(page,pageSize,examineStatus,newMap).map(houseBeen -> {
                    List<ListShowBean> mResultList = new ArrayList<>();
                    ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                    if (houseBeen != null) {
                        apiResult.setSuccess(true);
                        for (HouseListBean houseBean : houseBeen) {
                            mResultList.add(houseBeanToShow(houseBean, 0));
                        }
                    } else {
                        apiResult.setSuccess(false);
                    }
                    apiResult.setData(mResultList);
                    return apiResult;
                }).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * 解析过滤参数
     *
     * @param filterParams 之前的过滤参数
     * @return 解析后的过滤参数
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {
        // The caller's map is changed in place and then returned, not copied.
        Map<String, String> map = filterParams;
        // time参数处理
        String time = map.get("time");
        map.remove("time");
        if (!TextUtils.isEmpty(time)) {
            // "a,b" becomes startTime=a and endTime=b. A value with no comma only has time
            // removed, and anything after a second comma is ignored.
            String[] times = time.split(",");
            if (times.length >= 2) {
                map.put("startTime", times[0]);
                map.put("endTime", times[1]);
            }
        }

        // 是否是添加参数处理
        mIsAdd = StringUtil.isTwoStringEqual("0", map.get("isAdd"));

        // 更新类型参数处理
        if (StringUtil.isNull(map.get("gxlx"))) {
            map.remove("gxlx");
        }

        // 设施类别参数处理
        if (StringUtil.isNull(map.get("sslb"))) {
            map.remove("sslb");
        }

        // keyword参数不传给服务端
        if (map.containsKey("keyword")) {
            map.remove("keyword");
        }
        return map;
    }

    /**
     * 城市或者农村的bean转为显示的bean
     *
     * @param houseBean 城市或者农村的bean
     * @return 显示的bean
     */
    private ListShowBean houseBeanToShow(HouseListBean houseBean, int type) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(houseBean.getBh());
        // Type 0 is town and anything else is rural. For town items, fwlb "0120" gives type_more 1
        // and any other code gives 0, and onItemClick turns this back into "0120" or "0110".
        if (type == 0) {
            int type_more = 0;
            String typeName = "城镇住宅";
            if (TextUtils.equals("0120", houseBean.getFwlb())) {
                typeName = "城镇非住宅";
                type_more = 1;
            }
            showBean.setType_more(type_more);
            showBean.setStrtype(typeName);
        } else {
            String houseTypename = 2 == houseBean.getHouseType() ? "农村非住宅" : "农村住宅";
            showBean.setStrtype(houseTypename);
        }
        showBean.setImg(houseBean.getFilePath());
        showBean.setTaskid(houseBean.getTaskId());
        showBean.setLeftDownTv(houseBean.getAddress());
        showBean.setType(type);
        showBean.setSfsc(String.valueOf(houseBean.getUsfl()));
        // getDcsj() feeds Date directly here, with no null check as the road conversion has.
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(houseBean.getDcsj())));
        showBean.setMarkTv("房屋编号:" + StringUtil.getNotNullString(houseBean.getFwbh(), ""));
        String buildName = StringUtil.getNotNullString(houseBean.getJzmc(), "");
        // The top-left text shows the building name, or the house number when the name is null or
        // empty.
        if (TextUtils.isEmpty(buildName)) {
            showBean.setLeftUpTv(StringUtil.getNotNullString(houseBean.getFwbh(), ""));
        } else {
            showBean.setLeftUpTv(buildName);
        }

        return showBean;
    }

    /**
     * 市政道路的bean转为显示的bean
     *
     * @param roadBean 市政道路的bean
     * @return 显示的bean
     */
    private ListShowBean roadBeanToShow(RoadListBean roadBean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(roadBean.getBh());
        showBean.setImg(roadBean.getFilePath());
        showBean.setLeftDownTv(roadBean.getAddress());
        showBean.setTaskid(roadBean.getTaskId());
        showBean.setUserid(roadBean.getDcrId());
        showBean.setSfsc(String.valueOf(roadBean.getUsfl()));
        // Type 2 is the code that makes onItemClick open the road form.
        showBean.setType(2);
        showBean.setStrtype("市政道路");
        if (roadBean.getDcsj() != null){
            showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(roadBean.getDcsj())));
        }
        // A null or empty road number is shown as "无" after the label.
        if (!TextUtils.isEmpty(StringUtil.getNotNullString(roadBean.getDlbh(), "")))
            showBean.setMarkTv("道路编号:" + roadBean.getDlbh());
        else
            showBean.setMarkTv("道路编号:无");
        String roadName = StringUtil.getNotNullString(roadBean.getDlmc(), "");
        if (TextUtils.isEmpty(roadName)) {
            showBean.setLeftUpTv("无");
        } else {
            showBean.setLeftUpTv(roadName);
        }
        return showBean;
    }

    @Override
    public void onItemClick(View view, int position, ListShowBean showBean) {
        Intent intent;
        // The converters in this class only produce types 0, 1 and 2. The last argument of each
        // getIntent call is true unless MyTaskManager reports status 2.
        switch (showBean.getType()) {
            case 1:// 农村房屋
                intent = HouseTableActivity.getIntent(getActivity(), showBean.getId(), "0130",3, MyTaskManager.getInstance().getStatus() != 2);
                break;
            case 2:// 市政道路
                intent = RoadFormActivity.getIntent(getActivity(), showBean.getId(), 3, MyTaskManager.getInstance().getStatus() != 2, showBean.getUserid());
                // For roads the add flag is also put on the shared IntentLike holder, as well as
                // on the intent after the switch.
                IntentLike.getIntentLike().putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
                break;
            case 3:// 桥梁
                intent = BridgeTableActivity.getIntent(getActivity(), showBean.getId(), "",3, MyTaskManager.getInstance().getStatus() != 2);
                // 此时的id为调查人id
                intent.putExtra("EXTRA_APPEAR_DCR_ID", showBean.getUserid());
                break;
            case 4://水质取样点
                intent = WatFacTableActivity.getIntent(getActivity(), showBean.getId(), showBean.getUserid(), showBean.getType_more(),3, MyTaskManager.getInstance().getStatus() != 2);
                break;
            case 5://水管道
                intent = WatPipeTableActivity.getIntent(getActivity(), showBean.getId(), showBean.getUserid(), "" + showBean.getType_more(),3, MyTaskManager.getInstance().getStatus() != 2);
                break;
            case 0://城镇房屋
            default:
                intent = HouseTableActivity.getIntent(getActivity(), showBean.getId(), showBean.getType_more() == 1 ? "0120" : "0110",3,MyTaskManager.getInstance().getStatus() != 2);
                break;
        }
        // Every branch reaches this line, so each form gets the add flag parsed by the latest
        // parseFilterParams call.
        intent.putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, int position, ListShowBean data) {
        return false;
    }

    public void setOtherFilterChange(boolean bool){
        isOtherFilterChange = bool;
    }

    @Override
    public void onItemCheckClick(View view, int position, ListShowBean data) {
        int count = ((DownloadPhotoCheckActivity)getActivity()).getSelectedCount();
        int max = ((DownloadPhotoCheckActivity)getActivity()).getMaxCount();
        // Selection toggles. An id already stored under its task id is removed and the count goes
        // down by one. Otherwise it is added only while the count is below max, so with max 9 and
        // count 9 a tenth tap just shows the toast.
        if(BeanCheckManager.getInstance().getAllBeansByType(data.getTaskid()).contains(data.getId())){
            count -= 1;
            BeanCheckManager.getInstance().removeBeanOutType(data.getTaskid(),data.getId());
        }else{
            if(count < max){
                count += 1;
                BeanCheckManager.getInstance().addBeanInType(data.getTaskid(),data.getId());
            }else{
                ToastUtil.shortToast(getContext(),"最多选择" + max + "个");
            }
        }
        // The adapter is refreshed so the checkbox shows the new state, and the host gets the
        // updated count to show next to the limit.
        mAdapter.newNotifyDataSetChanged();
        ((DownloadPhotoCheckActivity)getActivity()).onControl(count,max);
    }
}
