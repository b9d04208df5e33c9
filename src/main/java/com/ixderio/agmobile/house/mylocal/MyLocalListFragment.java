/*
 * Lists the current user's records saved offline, lets the user open one in its edit form or
 * delete it, and reloads when either finishes. initView must run before loading, because it
 * creates the repository and reads the user id. loadDatas fetches the records, and transformData
 * parses each one's JSON by its type code into a house, road or bridge bean, which the three
 * ToShow methods turn into ListShowBean rows. Clicks dispatch on the row's type to a form started
 * with request 1010. Long presses confirm and delete through the repository, and
 * compositeDisposable holds those subscriptions until onDestroy clears them.
 */
package com.ixderio.agmobile.house.mylocal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListAdapter;
import com.ixderio.agmobile.busi.bpm.viewlist.view.BaseViewListFragment;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.moudle.BridgeDetailBean;
import com.ixderio.agmobile.house.bridge.view.BridgeTableActivity;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.road.moudle.RoadRealBean;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.source.IOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.source.OfflineDataRepository;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MyLocalListFragment extends BaseViewListFragment<ListShowBean> {
    IOfflineRepository mRepository;
    /**
     * Holds each delete subscription made from a long press.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Read once in initView from the logged-in user; every list load asks the repository for this
     * user's records.
     */
    private String userId;
    public static MyLocalListFragment newInstance() {
        return  new MyLocalListFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        mRepository = new OfflineDataRepository();
        userId = LoginManager.getInstance().getCurrentUser().getUserId();
    }

    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        return new MyLocalListAdapter(getContext());
    }

    /**
     * offset, count and params are not passed on, so every call asks the repository for the user's
     * whole list at once. map converts the stored result before it reaches the base fragment.
     */
    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int offset, int count, Map<String, String> params) {

        return mRepository.getListBeans(userId).map(new Function<ApiResult<List<SubmitBean>>, ApiResult<List<ListShowBean>>>() {
            @Override
            public ApiResult<List<ListShowBean>> apply(@NonNull ApiResult<List<SubmitBean>> listApiResult) throws Exception {
                return transformData(listApiResult);
            }
        });
    }

    /**
     * A failed repository result becomes a failed result with no data. A successful one keeps the
     * record order and adds one row per stored SubmitBean.
     */
    private ApiResult<List<ListShowBean>> transformData(ApiResult<List<SubmitBean>> listApiResult) {
        ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
        if (!listApiResult.isSuccess()) {
            apiResult.setSuccess(false);
        } else {
            List<SubmitBean> submitBeans = listApiResult.getData();
            List<ListShowBean> showBeans = new ArrayList<>();
            for (SubmitBean bean : submitBeans) {
                String json = bean.getJson();
                String type = bean.getType();
                ListShowBean showBean;
                showBean = null;
                // Types 0 and 1 parse the same HouseDetailBean and differ only in the type passed
                // on. Each branch copies the save time into dcsj for the date column. For a record
                // added locally, it writes the local id into bh, since the row id is later read
                // from bh for opening and deleting.
                if (TextUtils.equals("0", type)) { //城镇房屋
                    HouseDetailBean detailBean = GsonUtils.getObject(json, new TypeToken<HouseDetailBean>() {
                    }.getType());
                    detailBean.setDcsj(bean.getSaveTime());
                    if (bean.isAdd()) {
                        detailBean.setBh(bean.getId());
                    }
                    showBean = houseBeanToShow(detailBean, 0, bean.isAdd());
                }
                if (TextUtils.equals("1", type)) {//农村房屋
                    HouseDetailBean detailBean = GsonUtils.getObject(json, new TypeToken<HouseDetailBean>() {
                    }.getType());
                    detailBean.setDcsj(bean.getSaveTime());
                    if (bean.isAdd()) {
                        detailBean.setBh(bean.getId());
                    }
                    showBean = houseBeanToShow(detailBean, 1, bean.isAdd());
                }
                // Road and bridge records follow the same steps with their own bean classes.
                if (TextUtils.equals("2", type)) {//市政道路
                    RoadRealBean realBean = GsonUtils.getObject(json, new TypeToken<RoadRealBean>() {
                    }.getType());
                    realBean.setDcsj(bean.getSaveTime());
                    if (bean.isAdd()) {
                        realBean.setBh(bean.getId());
                    }
                    showBean = roadBeanToShow(realBean, 2, bean.isAdd());
                }
                if (TextUtils.equals("3", type)) {//市政桥梁
                    BridgeDetailBean detailBean = GsonUtils.getObject(json, new TypeToken<BridgeDetailBean>() {
                    }.getType());
                    detailBean.setDcsj(bean.getSaveTime());
                    if (bean.isAdd()) {
                        detailBean.setBh(bean.getId());
                    }
                    showBean = bridgeBeanToShow(detailBean, 3, bean.isAdd());
                }
                showBeans.add(showBean);
            }
            apiResult.setSuccess(true);
            apiResult.setData(showBeans);
        }
        return apiResult;
    }

    /**
     * Picks the labels from type and fields. Type 0 starts as urban residential with type_more 0,
     * and fwlb "0120" switches it to non-residential with type_more 1; onItemClick maps type_more
     * 1 back to "0120" and 0 to "0110". Type 1 is rural non-residential when houseType is "2",
     * else rural residential.
     */
    private ListShowBean houseBeanToShow(HouseDetailBean detail, int type, boolean isAdd) {
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(detail.getBh());
        if (type == 0) {
            String typeText = "城镇住宅";
            listShowBean.setType_more(0);
            if (TextUtils.equals("0120", detail.getFwlb())) {
                typeText = "城镇非住宅";
                listShowBean.setType_more(1);
            }
            listShowBean.setStrtype(typeText);
        } else {
            listShowBean.setStrtype("2".equals(detail.getHouseType())?"农村非住宅":"农村住宅");
        }
        listShowBean.setAdd(isAdd);
        listShowBean.setLeftDownTv(detail.getAddress());
        listShowBean.setType(type);
        // new Date reads dcsj as epoch milliseconds, and TimeUtil formats the resulting date.
        listShowBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(detail.getDcsj())));
        listShowBean.setMarkTv("房屋编号:" + StringUtil.getNotNullString(detail.getFwbh(), ""));
        // Rural rows show the house number in the top-left slot instead of the building name, and
        // a null value in either becomes an empty string.
        String name = StringUtil.getNotNullString(detail.getJzmc(), "");
        if (type == 1) {
            listShowBean.setLeftUpTv(StringUtil.getNotNullString(detail.getFwbh(), ""));
        } else {
            listShowBean.setLeftUpTv(name);
        }

        listShowBean.setRightUpTv(type == 0 ? "城镇房屋" : "农村房屋");

        return listShowBean;
    }


    /**
     * Road rows set no user id and no type_more. The date comes from the boxed dcsj, unboxed with
     * longValue, and the road number is concatenated as is.
     */
    private ListShowBean roadBeanToShow(RoadRealBean detail, int type, boolean isAdd) {
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(detail.getBh());
        listShowBean.setLeftDownTv(detail.getAddress());
        listShowBean.setAdd(isAdd);
        listShowBean.setType(type);
        listShowBean.setStrtype("市政道路");
        listShowBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(detail.getDcsj().longValue())));
        listShowBean.setMarkTv("道路编号:" + detail.getDlbh());
        String name = StringUtil.getNotNullString(detail.getDlmc(), "");
        // An empty or missing road name shows the placeholder text instead, so the top-left slot
        // always has text.
        if (TextUtils.isEmpty(name)) {
            listShowBean.setLeftUpTv("无");
        } else {
            listShowBean.setLeftUpTv(name);
        }
        return listShowBean;
    }


    /**
     * Bridge rows also carry dcrId as the row's userid, which onItemClick sends as
     * EXTRA_APPEAR_DCR_ID.
     */
    private ListShowBean bridgeBeanToShow(BridgeDetailBean detail, int type, boolean isAdd) {
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(detail.getBh());
        listShowBean.setLeftDownTv(detail.getAddress());
        listShowBean.setType(type);
        listShowBean.setAdd(isAdd);
        listShowBean.setStrtype("市政桥梁");
        listShowBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(detail.getDcsj())));
        listShowBean.setMarkTv("桥梁编号:" + StringUtil.getNotNullString(detail.getQlbh(), ""));
        listShowBean.setUserid(detail.getDcrId());
        String name = StringUtil.getNotNullString(detail.getQlmc(), "");
        // Without a bridge name, the top-left slot shows sjmc, with qlbh as getNotNullString's
        // fallback when sjmc is null.
        if (TextUtils.isEmpty(name)) {
            listShowBean.setLeftUpTv(StringUtil.getNotNullString(detail.getSjmc(), detail.getQlbh()));
        } else {
            listShowBean.setLeftUpTv(name);
        }
        return listShowBean;
    }


    /**
     * Chooses the form by the row's type and passes the row id, mode 3 and true to each. Houses
     * also pass a category code, either derived from type_more or the rural code "0130". Every
     * intent gets EXTRA_APPEAR_ISADD, and the form starts with request 1010 so onActivityResult
     * can reload on success.
     */
    @Override
    public void onItemClick(View v, int position, ListShowBean itemData) {
        Intent intent = null;
        switch (itemData.getType()) {
            case 0:
                intent = HouseTableActivity.getIntent(getActivity(), itemData.getId(), itemData.getType_more() == 1 ? "0120" : "0110", 3, true);
                break;
            case 1:
                intent = HouseTableActivity.getIntent(getActivity(), itemData.getId(), "0130", 3, true);
                break;
            case 2:
                intent = RoadFormActivity.getIntent(getActivity(), itemData.getId(), 3, true, itemData.getUserid());
                // The road form also gets the added flag through the IntentLike holder, as well as
                // through the intent extra set below.
                IntentLike.getIntentLike().putExtra("EXTRA_APPEAR_ISADD", itemData.isAdd());
                break;
            case 3:
                intent = BridgeTableActivity.getIntent(getActivity(), itemData.getId(), "", 3, true);
                intent.putExtra("EXTRA_APPEAR_DCR_ID", itemData.getUserid());
                break;
            case 4:
                intent = WatFacTableActivity.getIntent(getActivity(), itemData.getId(), itemData.getUserid(), itemData.getType_more(), 3, true);
                break;
            case 5:
                intent = WatPipeTableActivity.getIntent(getActivity(), itemData.getId(), itemData.getUserid(), "" + itemData.getType_more(), 3, true);
                break;

        }
        intent.putExtra("EXTRA_APPEAR_ISADD", itemData.isAdd());
        startActivityForResult(intent, 1010);
    }

    /**
     * Asks for confirmation first, and only the positive button deletes, using the row's type code
     * as a string and its id. The result is observed on the main thread. A success reloads the
     * list, and a failed result or an error shows a toast.
     */
    @Override
    public boolean onItemLongClick(View v, final int position, final ListShowBean itemData) {
        DialogUtil.MessageBox(getContext(), "提示", "是否删除本条记录?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String id = itemData.getId();
                Disposable disposable = mRepository.deleteBean(itemData.getType() + "", id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(@NonNull ApiResult<String> stringApiResult) throws Exception {
                                if (stringApiResult.isSuccess()) {
                                    loadDatas(true);
                                } else {
                                    ToastUtil.shortToast(getContext(), "删除失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                ToastUtil.shortToast(getContext(), "删除失败");
                            }
                        });
                // Kept so onDestroy can dispose it and no callback runs against a destroyed
                // fragment.
                compositeDisposable.add(disposable);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return false;
    }

    /**
     * Results reach here, including those MyLocalListActivity forwards, and only RESULT_OK
     * triggers a full reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadDatas(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes pending delete subscriptions, so their toasts and reloads no longer run.
        compositeDisposable.clear();
    }
}
