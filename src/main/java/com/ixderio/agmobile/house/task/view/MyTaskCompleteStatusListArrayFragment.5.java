package com.ixderio.agmobile.house.task.view;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceDetailInfoBean;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.gas.model.GasStationDetailInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderDetailInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgDetailInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeDetailInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsDetailInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryDetailInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManDetailInfoBean;
import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.myupload.modle.SewageListBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeDetailInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoDetailBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillDetailInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillDetailInfoBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityDetailInfoBean;
import com.ixderio.agmobile.house.task.source.MyTaskCompleteStatusRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.tracktunnel.model.TrackDetailInfoBean;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadDetailInfoBean;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantDetailInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Task list for one examine-status tab, shown as ListShowBean rows. Each load resolves which
 * object type to query, maps that type's repository result into rows, and sets the badge for this
 * tab's status as a side effect.
 */
public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {

    /**
     * This must be non-null before the first load, since every branch calls it.
     */
    protected MyTaskCompleteStatusRepository mRepository;

    /**
     * 列表状态  0--未调查（默认）  1--调查中    2--已调查    3--待上传
     **/
    private int examineStatus = 0;

    /**
     * This page number goes to the host activity's loadDatasOtherPage. It is separate from the
     * page argument that the base list passes to loadDatas.
     */
    private int mPage = 0;

    /**
     * 任务类型为4~10时实际使用的子任务类型
     **/
    private int mSubTasktype = 0;

    //是否上方筛选条件改变
    private boolean isOtherFilterChange = false;

    //是否是第一次进入列表
    private boolean isInit = true;


    /**
     * The base list calls this for each page. The result's success flag is false when the
     * repository emits null or an empty list, and its data is never null. Status 3 also switches
     * off load-more, and the badge for examineStatus is set each time the returned observable
     * emits.
     */
    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int page, int customLength, Map<String, String> filterMap) {

        // The pending-upload tab (status 3) is not paged. Load-more is turned off on every load,
        // so only the rows from this request fill the list. That is also why that tab's badge
        // counts the returned rows instead of reading a stored total.
        if (examineStatus == 3) {
            reSet();
            refresh_layout.setEnableLoadMore(false);
        }

        // The host activity loads its other page only on later loads of tabs 0 to 2 that were not
        // triggered by a change to the filters above the list. The first entry and filter-driven
        // reloads skip it. The cast requires the fragment to sit in
        // MyTaskCompleteStatusListActivity; any other host throws ClassCastException here.
        if (examineStatus != 3 &&
                !isInit &&
                !isOtherFilterChange) {
            ((MyTaskCompleteStatusListActivity) getActivity()).loadDatasOtherPage(mPage, filterMap);
        }
        // Both flags are cleared only after the check above, so each one affects this single load.
        // A filter change must set isOtherFilterChange again before its reload, or the host
        // activity is asked to load its page as well.
        isOtherFilterChange = false;
        isInit = false;
        // 解析筛选条件
        filterMap = parseFilterParams(filterMap);
        // 获取当前是哪个listActivity(结构)
        int type = MyTaskManager.getInstance().getMyTaskType();
        // The type is resolved in this order. The manager's task type is the default. A non-empty
        // object_type filter may replace it, but only with 0 or 1. Any type from 4 to 10 is then
        // replaced by mSubTasktype. Examples: object_type "1" gives 1, the country-house list.
        // object_type "3" with manager type 2 gives 2, the road list. Manager type 6 with
        // mSubTasktype 61 gives 61, the gas-station list.
        try {
            // An empty object_type counts as absent, so it keeps the manager's type.
            if ((filterMap.get("object_type") != null && !"".equals(filterMap.get("object_type")))) {
                // A non-numeric value throws NumberFormatException here, which the catch below
                // handles.
                type = Integer.parseInt(filterMap.get("object_type"));
                // From the filter, only 0 and 1 are kept. Any other number goes back to the
                // manager's type before the 4-to-10 check.
                if (!(type == 0 || type == 1)) {
                    type = MyTaskManager.getInstance().getMyTaskType();
                }
                if (type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 10) {
                    type = mSubTasktype;
                }

            }
            // This runs whether or not object_type was given. On the normal path, a task type of 4
            // to 10 never reaches the switch itself.
            if (type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9
                    || type == 10) {
                type = mSubTasktype;
            }

        } catch (Exception ex) {
            // Any exception in the block, such as a non-numeric object_type, lands here. The
            // manager's type is then used exactly as returned, and the 4-to-10 substitution is not
            // applied on this path.
            type = MyTaskManager.getInstance().getMyTaskType();
        }

        // Every case returns, so no case falls through. A type without its own case goes to the
        // default city-house branch, and that includes 0 and an mSubTasktype left at its initial
        // 0.
        switch (type) {
            //农村住房
            case 1:

                // observeOn comes before map so the mapping runs on the Android main thread,
                // because the mapping also sets the tab badge. If map moved above observeOn, the
                // badge would be set from whatever thread the repository emits on.
                return mRepository.getCountryHouseList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<HouseListBean>, ApiResult<List<ListShowBean>>>() {

                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<HouseListBean> houseListBeen) throws Exception {
                                // A fresh list is built on every emission, so rows from earlier
                                // pages are never reused here.
                                List<ListShowBean> pages = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();


                                // The value stays -1 only if examineStatus is outside 0 to 3. In
                                // that case the badge is given -1.
                                int totalCurrent = -1;
                                if (houseListBeen != null && houseListBeen.size() > 0) {
                                    apiResult.setSuccess(true);
                                    HouseListBean houseBean = houseListBeen.get(0);
                                    // 更新角标 (工单数)
                                    switch (examineStatus) {
                                        case 0:
                                            // Each key is the object prefix joined to a status
                                            // suffix. It is looked up as a literal string, so it
                                            // must match the key under which MyTaskManager stores
                                            // that total. Integer.valueOf turns the stored value
                                            // into the badge number.
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("COUNTRYHOUSE_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("COUNTRYHOUSE_INVESTINT"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("COUNTRYHOUSE_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("COUNTRYHOUSE_UNUPLOAD"));
                                            break;
                                    }
                                    // Tabs 0 to 2 show the stored total for the whole status, not
                                    // the size of this page. For example, a first page of 10 rows
                                    // with a stored total of 37 shows 37.
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为房屋总数
                                        setTaskCompleteStatusListTabBadge(examineStatus, houseListBeen.size());
                                    }
                                    // The second argument is 1 for country houses; the city-house
                                    // branch passes 0 to the same mapper.
                                    for (HouseListBean landinfoBean : houseListBeen) {
                                        pages.add(houseBeanToShow(landinfoBean, 1));
                                    }
                                } else {
                                    // A null or empty result gives success false, an empty data
                                    // list and a badge of 0. This happens for any empty page the
                                    // repository returns.
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);

                                }
                                // Data is set on both paths, so the caller always receives a list,
                                // never null. It is empty when success is false.
                                apiResult.setData(pages);
                                return apiResult;
                            }
                        });
            //道路
            case 2:

                // Road list. The pattern matches the country-house branch: ROAD_ keys give the
                // badge for tabs 0 to 2, tab 3 counts rows, and an empty result gives success
                // false with a badge of 0.
                return mRepository.getRoadUploadList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<RoadListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<RoadListBean> roadListBeen) throws Exception {
                                List<ListShowBean> roadBeanList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                                // The value stays -1 only for an examineStatus outside 0 to 3.
                                int totalCurrent = -1;
                                if (roadListBeen != null && roadListBeen.size() > 0) {
                                    apiResult.setSuccess(true);
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("ROAD_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("ROAD_INVESTINT"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("ROAD_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("ROAD_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为道路总数
                                        setTaskCompleteStatusListTabBadge(examineStatus, roadListBeen.size());
                                    }
                                    // One row per road, in the order the repository returned them.
                                    for (RoadListBean roadListBean : roadListBeen) {
                                        roadBeanList.add(roadBeanToShow(roadListBean));
                                    }
                                } else {
                                    // An empty or null result still leaves an empty data list
                                    // below.
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(roadBeanList);
                                return apiResult;
                            }
                        });
            //桥梁
            case 3:

                // Bridge list. No per-status key is used here, so tabs 0 to 2 all show the same
                // overall total from getTaskObjectTotal.
                return mRepository.getBridgeHouseList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<BridgeListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<BridgeListBean> bridgeListBean) throws Exception {
                                List<ListShowBean> bridgeBeanList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (bridgeListBean != null && bridgeListBean.size() > 0) {
                                    apiResult.setSuccess(true);
                                    // 获取桥梁的任务总数
                                    int totalCurrent = MyTaskManager.getInstance().getTaskObjectTotal();
                                    //单独获取每个的total 不支持桥梁
                                    if (examineStatus != 3) {
                                        // On tabs 0 to 2 this value comes from the overall total,
                                        // so it does not change between statuses.
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为桥梁总数
                                        setTaskCompleteStatusListTabBadge(examineStatus, bridgeListBean.size());
                                    }
                                    // One row per bridge, in repository order.
                                    for (BridgeListBean bridgeBean : bridgeListBean) {
                                        bridgeBeanList.add(bridgeBeanToShow(bridgeBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(bridgeBeanList);
                                return apiResult;
                            }
                        });

            // 给水设施
            case 41:

                // Water-facility list, written as a lambda. The contract is the same as the
                // anonymous Function branches: the badge comes from WATFAC_ keys on tabs 0 to 2
                // and from the row count on tab 3.
                return mRepository.getWatFacilityTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(totallist -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (totallist != null && totallist.size() > 0) {
                                apiResult.setSuccess(true);
                                // Declared inside the non-empty branch, because the empty path
                                // sets the badge to 0 directly.
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATFAC_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATFAC_INVESTINT"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATFAC_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATFAC_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, totallist.size());
                                }
                                // 遍历数据装化数据类型
                                for (WatFacListBean taskBean : totallist) {
                                    // One row per facility, in repository order.
                                    beanList.add(watFacilityBeanToShow(taskBean));
                                }
                            } else {
                                // An empty or null result still returns a non-null, empty data
                                // list.
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 给水管线
            case 42:

                // Water-pipe list. The badge keys use the WATLINE_ prefix, and the rest of the
                // handling matches the other branches.
                return mRepository.getWatPipeListBean(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<WatPipeListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<WatPipeListBean> taskBeanList) throws Exception {
                                List<ListShowBean> beanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (taskBeanList != null && taskBeanList.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATLINE_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATLINE_INVESTINT"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATLINE_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WATLINE_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                    }

                                    // 遍历数据装化数据类型
                                    for (WatPipeListBean taskBean : taskBeanList) {
                                        // This helper converts one pipe bean into a display row.
                                        beanList.add(watPipeListBean(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(beanList);
                                return apiResult;
                            }
                        });
            // 排水设施
            case 51:
                // Sewage-facility list. Badge totals come from SEWAGE_ keys, and tab 3 counts
                // rows.
                return mRepository.getSewageList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SEWAGE_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SEWAGE_INVESTINT"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SEWAGE_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SEWAGE_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }

                                // 遍历数据装化数据类型
                                for (SewageListBean taskBean : taskBeanList) {
                                    // One row per sewage bean, in repository order.
                                    beanList.add(sewageBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //泵站
            case 52:

                // Pump-station list. The repository emits detail beans directly, and the
                // pumpListBean helper maps each one to a row.
                return mRepository.getPumpTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<PumpInfoDetailBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<PumpInfoDetailBean> pumpListBeen) throws Exception {
                                List<ListShowBean> pumpBeanList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (pumpListBeen != null && pumpListBeen.size() > 0) {
                                    apiResult.setSuccess(true);
                                    // The value stays -1 only for an examineStatus outside 0 to 3.
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("PUMP_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("PUMP_INVESTINT"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("PUMP_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("PUMP_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, pumpListBeen.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (PumpInfoDetailBean pumpListBean : pumpListBeen) {
                                        // Rows keep the order the repository emitted.
                                        pumpBeanList.add(pumpListBean(pumpListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(pumpBeanList);
                                return apiResult;
                            }
                        });
            // 调蓄设施
            case 53:
                // Storage-facility list. Badge totals come from STORE_ keys, and tab 3 counts
                // rows.
                return mRepository.getStoreList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STORE_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STORE_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STORE_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STORE_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }

                                // 遍历数据装化数据类型
                                for (StoreFacilityDetailInfoBean taskBean : taskBeanList) {
                                    // One row per storage facility, in repository order.
                                    beanList.add(storeBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //管线
            case 54:

                // Drainage line list. Badge totals come from LINE_ keys, and each detail bean is
                // mapped by the lineListBean helper.
                return mRepository.getLineTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<LineInfoDetailBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<LineInfoDetailBean> lineListBean) throws Exception {
                                List<ListShowBean> lineShowList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (lineListBean != null && lineListBean.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LINE_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LINE_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LINE_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LINE_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, lineListBean.size());
                                    }

                                    // 遍历数据装化数据类型
                                    for (LineInfoDetailBean stationListBean : lineListBean) {
                                        // Rows keep the order the repository emitted.
                                        lineShowList.add(lineListBean(stationListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(lineShowList);
                                return apiResult;
                            }
                        });
            //  加气站
            case 61:
                // Gas-station list. Badge totals come from STATION_ keys, and tab 3 counts rows.
                return mRepository.getGasStationList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STATION_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STATION_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STATION_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STATION_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (GasStationDetailInfoBean taskBean : taskBeanList) {
                                    // One row per gas station, in repository order.
                                    beanList.add(gasStationBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  储配站
            case 62:
                // Storage and distribution station list. Badge totals come from HOLDER_ keys.
                return mRepository.getDistributionList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HOLDER_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HOLDER_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HOLDER_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HOLDER_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (GasHolderDetailInfoBean taskBean : taskBeanList) {
                                    // This helper converts one holder detail bean into a row.
                                    beanList.add(distributionBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  瓶装气站
            case 63:
                // Bottled-gas station list. Badge totals come from LPG_ keys.
                return mRepository.getLpgGasList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LPG_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LPG_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LPG_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("LPG_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (LpGasDetailInfoBean taskBean : taskBeanList) {
                                    // One row per bottled-gas station, in repository order.
                                    beanList.add(lpgBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  充装站
            case 64:
                // Filling-station list. Badge totals come from FILLING_ keys.
                return mRepository.getFillingList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FILLING_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FILLING_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FILLING_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FILLING_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (GasLpgDetailInfoBean taskBean : taskBeanList) {
                                    // This helper converts one filling-station detail bean into a
                                    // row.
                                    beanList.add(fillingBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  高压天然气管线
            case 65:
                // High-pressure gas pipeline list. Badge totals come from HIGH_ keys, and each
                // bean is mapped by highListBean.
                return mRepository.getHighTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<GassPipeDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<GassPipeDetailInfoBean> lineListBean) throws Exception {
                                List<ListShowBean> lineShowList = new ArrayList<ListShowBean>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (lineListBean != null && lineListBean.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HIGH_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HIGH_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HIGH_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("HIGH_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, lineListBean.size());
                                    }

                                    // 遍历数据装化数据类型
                                    for (GassPipeDetailInfoBean stationListBean : lineListBean) {
                                        // Rows keep the order the repository emitted.
                                        lineShowList.add(highListBean(stationListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(lineShowList);
                                return apiResult;
                            }
                        });
            //  功能照明设施
            case 67:
                // Functional lighting list. Badge totals come from keys starting with FUNCTION.
                return mRepository.getFunctionTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION_UNINVEST"));
                                        break;
                                    case 1:
                                        MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION_INVESTING");
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION__INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("FUNCTION__UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (FunctionDetailInfoBean taskBean : taskBeanList) {
                                    // One row per lighting facility, in repository order.
                                    beanList.add(functionBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  景观照明设施
            case 68:
                // Landscape lighting list. Badge totals come from SCENERY_ keys.
                return mRepository.getSceneryTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SCENERY_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SCENERY_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SCENERY_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SCENERY_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (SceneryDetailInfoBean taskBean : taskBeanList) {
                                    // One row per landscape lighting facility, in repository
                                    // order.
                                    beanList.add(sceneryBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  生活垃圾已建设施
            case 71:
                // Built household-waste facility list. Badge totals come from SANIBUILDED_ keys.
                return mRepository.getSaniBuildedTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDED_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDED_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDED_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDED_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (LifeRefuseDetailInfoBean taskBean : taskBeanList) {
                                    // This helper converts one built-facility bean into a row.
                                    beanList.add(saniBuildedBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //生活垃圾在建设施
            case 72:

                // Household-waste facility under construction list. Badge totals come from
                // SANIBUILDING_ keys.
                return mRepository.getSaniBuildingTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDING_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDING_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDING_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIBUILDING_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (LifeRefuseBuildingDetailInfoBean taskBean : taskBeanList) {
                                    // This helper converts one under-construction bean into a row.
                                    beanList.add(saniBuildingBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  生活垃圾填埋设施
            case 73:

                // Household-waste landfill list. Badge totals come from SANIFILL_ keys.
                return mRepository.getSaniFillTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIFILL_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIFILL_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIFILL_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("SANIFILL_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (SaniFillDetailInfoBean taskBean : taskBeanList) {
                                    // One row per landfill, in repository order.
                                    beanList.add(saniFillBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            //  存量填埋场地
            case 74:

                // Stock landfill site list. Badge totals come from STOCKFILL_ keys.
                return mRepository.getStockFillTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STOCKFILL_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STOCKFILL_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STOCKFILL_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("STOCKFILL_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (StockFillDetailInfoBean taskBean : taskBeanList) {
                                    // One row per stock landfill site, in repository order.
                                    beanList.add(stockFillBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 餐厨废弃物已建处理场所
            case 75:
                // Built kitchen-waste facility list. Badge totals come from KWTPBUILT_ keys.
                return mRepository.getKwtpBuiltTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<KitchenScrapsDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<KitchenScrapsDetailInfoBean> kitchenScrapsDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (kitchenScrapsDetailInfoBeans != null && kitchenScrapsDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPBUILT_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPBUILT_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPBUILT_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPBUILT_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, kitchenScrapsDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (KitchenScrapsDetailInfoBean taskBean : kitchenScrapsDetailInfoBeans) {
                                        // This helper converts one built kitchen-waste bean into a
                                        // row.
                                        taskBeanList.add(kwtpBuiltListBean(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 餐厨废弃物拟建处理场所
            case 76:
                // Proposed kitchen-waste facility list. Badge totals come from KWTPPROPOSED_ keys.
                return mRepository.getKwtpProposedTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<KitchenwasteproposedDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<KitchenwasteproposedDetailInfoBean> kitchenwasteproposedDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (kitchenwasteproposedDetailInfoBeans != null && kitchenwasteproposedDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPPROPOSED_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPPROPOSED_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPPROPOSED_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("KWTPPROPOSED_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, kitchenwasteproposedDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (KitchenwasteproposedDetailInfoBean taskBean : kitchenwasteproposedDetailInfoBeans) {
                                        // This helper converts one proposed-site bean into a row.
                                        taskBeanList.add(kwtpProposedListBean(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 生活垃圾焚烧厂
            case 77:
                // Household-waste incineration plant list. Badge totals come from
                // WTSINCINERATIONPLANT_ keys.
                return mRepository.getWtsIncinerationPlantTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<WtsIncinerationPlantDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<WtsIncinerationPlantDetailInfoBean> wtsIncinerationPlantDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (wtsIncinerationPlantDetailInfoBeans != null && wtsIncinerationPlantDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WTSINCINERATIONPLANT_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WTSINCINERATIONPLANT_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WTSINCINERATIONPLANT_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("WTSINCINERATIONPLANT_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, wtsIncinerationPlantDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (WtsIncinerationPlantDetailInfoBean taskBean : wtsIncinerationPlantDetailInfoBeans) {
                                        // This helper converts one incineration-plant bean into a
                                        // row.
                                        taskBeanList.add(wtsIncinerationPlantListBean(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 园林绿化
            case 81:
                // Landscaping list. Badge totals come from GARDEN_ keys.
                return mRepository.getGardenGreenTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<GardenGreenDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<GardenGreenDetailInfoBean> gardenGreenDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (gardenGreenDetailInfoBeans != null && gardenGreenDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("GARDEN_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("GARDEN_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("GARDEN_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("GARDEN_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, gardenGreenDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (GardenGreenDetailInfoBean taskBean : gardenGreenDetailInfoBeans) {
                                        // One row per landscaping object, in repository order.
                                        taskBeanList.add(gardenBeanToShow(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 古树名木
            case 82:
                // Old and notable tree list. Badge totals come from OLDTREE_ keys.
                return mRepository.getOldTreeTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<List<OldTreeDetailInfoBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<OldTreeDetailInfoBean> oldTreeDetailInfoBeans) throws Exception {
                                List<ListShowBean> taskBeanList = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();

                                if (oldTreeDetailInfoBeans != null && oldTreeDetailInfoBeans.size() > 0) {
                                    apiResult.setSuccess(true);
                                    int totalCurrent = -1;
                                    switch (examineStatus) {
                                        case 0:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("OLDTREE_UNINVEST"));
                                            break;
                                        case 1:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("OLDTREE_INVESTING"));
                                            break;
                                        case 2:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("OLDTREE_INVESTED"));
                                            break;
                                        case 3:
                                            totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("OLDTREE_UNUPLOAD"));
                                            break;
                                    }
                                    // 更新角标(工单数)
                                    if (examineStatus != 3) {
                                        setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                    } else {
                                        //更新待上传角标为列表条数
                                        setTaskCompleteStatusListTabBadge(examineStatus, oldTreeDetailInfoBeans.size());
                                    }
                                    // 遍历数据装化数据类型
                                    for (OldTreeDetailInfoBean taskBean : oldTreeDetailInfoBeans) {
                                        // One row per tree, in repository order.
                                        taskBeanList.add(oldTreeBeanToShow(taskBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(taskBeanList);
                                return apiResult;
                            }
                        });
            // 人行隧道
            case 1001:

                // Pedestrian tunnel list. Badge totals come from MAN_ keys.
                return mRepository.getManTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("MAN_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("MAN_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("MAN_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("MAN_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (ManDetailInfoBean taskBean : taskBeanList) {
                                    // One row per pedestrian tunnel, in repository order.
                                    beanList.add(manBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 道路隧道
            case 1002:

                // Road tunnel list. Badge totals come from UROAD_ keys.
                return mRepository.getUroadTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("UROAD_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("UROAD_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("UROAD_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("UROAD_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (UroadDetailInfoBean taskBean : taskBeanList) {
                                    // One row per road tunnel, in repository order.
                                    beanList.add(uroadBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 轨道隧道
            case 1003:

                // Rail tunnel list. Badge totals come from TRACK_ keys.
                return mRepository.getTrackTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("TRACK_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("TRACK_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("TRACK_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("TRACK_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (TrackDetailInfoBean taskBean : taskBeanList) {
                                    // One row per rail tunnel, in repository order.
                                    beanList.add(trackBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });
            // 人防隧道
            case 1004:

                // Civil-defence tunnel list. Badge totals for tabs 0 to 2 come from DEFENCE_ keys.
                return mRepository.getDefenceTaskList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(taskBeanList -> {
                            List<ListShowBean> beanList = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (null != taskBeanList && taskBeanList.size() > 0) {
                                apiResult.setSuccess(true);
                                int totalCurrent = -1;
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("DEFENCE_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("DEFENCE_INVESTING"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("DEFENCE_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("DEFENCEL_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为列表条数
                                    setTaskCompleteStatusListTabBadge(examineStatus, taskBeanList.size());
                                }
                                // 遍历数据装化数据类型
                                for (DefenceDetailInfoBean taskBean : taskBeanList) {
                                    // One row per civil-defence tunnel, in repository order.
                                    beanList.add(defenceBeanToShow(taskBean));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(beanList);
                            return apiResult;
                        });

            // 城镇住房
            default:
                // City-house list. This branch is reached for type 0 and for every type that has
                // no case above, including an mSubTasktype that matches none of them.
                return mRepository.getCityHouseList(page, customLength, examineStatus, filterMap).observeOn(AndroidSchedulers.mainThread())
                        .map(houseListBeen -> {
                            List<ListShowBean> pages = new ArrayList<ListShowBean>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            // The value stays -1 only for an examineStatus outside 0 to 3.
                            int totalCurrent = -1;
                            if (houseListBeen != null && houseListBeen.size() > 0) {
                                apiResult.setSuccess(true);
                                switch (examineStatus) {
                                    case 0:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("CITYHOUSE_UNINVEST"));
                                        break;
                                    case 1:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("CITYHOUSE_INVESTINT"));
                                        break;
                                    case 2:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("CITYHOUSE_INVESTED"));
                                        break;
                                    case 3:
                                        totalCurrent = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType("CITYHOUSE_UNUPLOAD"));
                                        break;
                                }
                                // 更新角标(工单数)
                                if (examineStatus != 3) {
                                    setTaskCompleteStatusListTabBadge(examineStatus, totalCurrent);
                                } else {
                                    //更新待上传角标为房屋总数
                                    setTaskCompleteStatusListTabBadge(examineStatus, houseListBeen.size());
                                }
                                for (HouseListBean houseBean : houseListBeen) {
                                    // The second argument is 0 for city houses, where the
                                    // country-house branch passes 1.
                                    pages.add(houseBeanToShow(houseBean, 0));
                                }
                            } else {
                                // An empty or null result gives success false and a badge of 0,
                                // and the data below is still an empty list.
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(pages);
                            return apiResult;
                        });
        }
    }
}
