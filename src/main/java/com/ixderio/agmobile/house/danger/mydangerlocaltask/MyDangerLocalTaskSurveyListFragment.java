/*
 * Lists locally stored danger-house survey records for one pair of survey and signing status
 * codes, which are read from the fragment arguments. The base list fragment calls loadDatas, which
 * asks OfflineTaskCompleteStatusRepository for a page and turns each DangerInfoBean into a
 * ListShowBean on the main thread. The same call updates this tab's badge from the total that
 * MyTaskManager keeps. The repositories are built in onCreateView, so loading depends on the view
 * having been created first. EventBus is registered in onCreate and unregistered in onDestroy, and
 * a RefreshListEven reloads the list in between.
 */
package com.ixderio.agmobile.house.danger.mydangerlocaltask;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.danger.bean.CqrInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoDetail;
import com.ixderio.agmobile.house.danger.mydangerlocaltask.source.OfflineTaskCompleteStatusRepository;
import com.ixderio.agmobile.house.danger.view.DangerFormActivity;
import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.LocalDictConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的已普查的业务列表fragment
 */
public class MyDangerLocalTaskSurveyListFragment extends BaseViewListFragment<ListShowBean> {

    /**
     * Page index of this tab within the host activity; it is passed back when the activity is
     * asked to reload the other tabs.
     */
    private int mPage = 0;
    private int examineStatus = 0;
    /**
     * pcStatus and qzStatus are sent to the repository query, and together they form the badge
     * key, e.g. pc 1 and qz 2 give "12".
     */
    private int pcStatus = 0;
    private int qzStatus = 0;
    /**
     * Set by parseFilterParams from the "isAdd" filter and passed to the form as
     * EXTRA_APPEAR_ISADD; it keeps its last value until the next filter parse.
     */
    private boolean mIsAdd = true;
    /**
     * A single load with this flag set does not forward the reload to the activity; loadDatas
     * clears it after each call.
     */
    private boolean isOtherFilterChange = false;
    /**
     * True only until the first loadDatas call, so the first load never triggers a reload of the
     * other tabs.
     */
    private boolean isInit = true;
    private OfflineTaskCompleteStatusRepository mRepository;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private AttributesLocalDataSource mAttributesDataSource;
    private AgDictRepository adr;
    /**
     * Caches the assembled address text per house id, so the dictionary lookups run at most once
     * per record while the fragment lives.
     */
    private Map<String, String> mCodeMap = new HashMap<>();

    /**
     * The argument keys written here are the ones initArguments reads back.
     */
    public static MyDangerLocalTaskSurveyListFragment newInstance(int pc, int qz, int page) {
        MyDangerLocalTaskSurveyListFragment fragment = new MyDangerLocalTaskSurveyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_PC_STATUS", pc);
        bundle.putInt("EXTRA_QZ_STATUS", qz);
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //EventBus注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The repository and data sources are created here rather than in onCreate, so loadDatas
        // needs onCreateView to have run first.
        mRepository = new OfflineTaskCompleteStatusRepository();
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        adr = new AgDictRepository();
        return view;
    }

    @Override
    protected void initArguments() {
        super.initArguments();

        // newInstance does not put "examineStatus", so this stays 0 for fragments made through it.
        examineStatus = getArguments().getInt("examineStatus", 0);
        pcStatus = getArguments().getInt("EXTRA_PC_STATUS", 0);
        qzStatus = getArguments().getInt("EXTRA_QZ_STATUS", 0);
        mPage = getArguments().getInt("page", 0);
    }


    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        return new MyDangerLocalTaskSurveyListAdapter(getContext());
    }


    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int page, int pageSize, Map<String, String> filters) {
        // Except for the first load and loads flagged by setOtherFilterChange, each load asks the
        // host activity to reload the other pages with the same filters. The cast requires the
        // host to be MyDangerLocalTaskSurveyListActivity.
        if (!isInit && !isOtherFilterChange) {
            ((MyDangerLocalTaskSurveyListActivity) getActivity()).loadDatasOtherPage(mPage, filters);
        }
        isOtherFilterChange = false;
        isInit = false;
        // Mapping runs after observeOn, so the badge update inside the map happens on the main
        // thread.
        return mRepository.getDangerHouseList(page, pageSize, qzStatus, pcStatus, filters)
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    List<ListShowBean> listShowBean = new ArrayList<>();
                    ApiResult<List<ListShowBean>> result2 = new ApiResult<>();
                    // A null or empty result yields success false with an empty list, and the
                    // badge is reset to 0.
                    if (result != null && result.size() > 0) {
                        result2.setSuccess(true);
                        // 获取总条数
                        String taskObjectTotal = MyTaskManager.getInstance().getTaskObjectTotalByType("" + pcStatus + qzStatus);
                        // An empty total from MyTaskManager shows as 0; otherwise the stored
                        // string is parsed, e.g. "15" gives a badge of 15.
                        setTaskCompleteStatusListTabBadge("" + pcStatus + qzStatus, !TextUtils.isEmpty(taskObjectTotal) ? Integer.parseInt(taskObjectTotal) : 0);
                        for (DangerInfoBean re : result) {
                            listShowBean.add(dangerBeanToShow(re, 1));
                        }
                    } else {
                        result2.setSuccess(false);
                        setTaskCompleteStatusListTabBadge("" + pcStatus + qzStatus, 0);
                    }

                    result2.setData(listShowBean);
                    return result2;
                });
    }

    /**
     * Road records get type 2, and the top-left text falls back to "无" when the road name is
     * empty.
     */
    private ListShowBean roadBeanToShow(RoadListBean re) {
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(re.getBh());
        listShowBean.setImg(re.getFilePath());
        listShowBean.setUserid(re.getDcrId());
        listShowBean.setType(2);
        listShowBean.setIsSubmit(re.getIsSubmit());
        listShowBean.setSfsc(String.valueOf(re.getUsfl()));
        listShowBean.setStrtype("市政道路");
        listShowBean.setMarkTv("道路编号:" + StringUtil.getNotNullString(re.getDlbh(), "无"));
        String dlmc = StringUtil.getNotNullString(re.getDlmc(), "");
        if (TextUtils.isEmpty(dlmc)) {
            listShowBean.setLeftUpTv("无");
        } else {
            listShowBean.setLeftUpTv(dlmc);
        }
        listAddPic(listShowBean);
        return listShowBean;
    }

    /**
     * Bridge records get type 3. When the bridge name is empty, the top-left text uses sjmc, or
     * qlbh if sjmc is missing.
     */
    private ListShowBean bridgeBeanToShow(BridgeListBean re) {
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(re.getBh());
        listShowBean.setImg(re.getFilePath());
        listShowBean.setType(3);
        listShowBean.setIsSubmit(re.getIsSubmit());
        listShowBean.setSfsc(String.valueOf(re.getUsfl()));
        listShowBean.setStrtype("市政桥梁");
        listShowBean.setMarkTv("桥梁编号:" + StringUtil.getNotNullString(re.getQlbh(), "无"));
        listShowBean.setUserid(re.getDcrId());
        String qlmc = StringUtil.getNotNullString(re.getQlmc(), "");
        if (TextUtils.isEmpty(qlmc)) {
            listShowBean.setLeftUpTv(StringUtil.getNotNullString(re.getSjmc(), re.getQlbh()));
        } else {
            listShowBean.setLeftUpTv(qlmc);
        }
        listAddPic(listShowBean);
        return listShowBean;
    }

    /**
     * The type argument becomes the item type that onItemClick checks; loadDatas passes 1. Only
     * the first house photo, if there is one, is used as the image.
     */
    private ListShowBean dangerBeanToShow(DangerInfoBean re, int type) {
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(re.getData().getId());
        if (re.getFwzczpFile() != null && !re.getFwzczpFile().isEmpty()) {
            listShowBean.setImg(re.getFwzczpFile().get(0).getFilePath());
        }

        List<CqrInfoBean> data;
        // The owner list on the outer bean wins; the detail's owner list is used only when the
        // outer one is null.
        if (re.getOwners() == null) {
            data = re.getData().getOwners();
        } else {
            data = re.getOwners();
        }
        String Tv;
        if (data == null) {
            Tv = "无";
        } else if (data.size() == 1) {
            Tv = TextUtils.isEmpty(data.get(0).getCqr()) ? "无" : data.get(0).getCqr();
        } else if (data.size() > 1) {
            String dataName = TextUtils.isEmpty(data.get(0).getCqr()) ? "" : data.get(0).getCqr();
            dataName = dataName + "等" + data.size() + "户";
            Tv = dataName;
        } else {
            Tv = "无";
        }
        listShowBean.setLeftDownTv("产权人/使用人 " + Tv);
        listShowBean.setLeftUpTv("普查编号:" + StringUtil.getNotNullString(re.getData().getYhfwbh(), "无"));
        listShowBean.setType(type);
        DangerInfoDetail houseInfo = re.getData();
        // A cached address for this id is reused when present.
        if (mCodeMap.containsKey(houseInfo.getId()) && mCodeMap.get(houseInfo.getId()) != null) {
            String address = mCodeMap.get(houseInfo.getId());
            listShowBean.setMarkTv(address);
        } else {
            // Without a province code, or in the DEV environment, no address is built, so markTv
            // stays unset and nothing is cached.
            if (houseInfo.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                // 获取地址代码描述
                String province = adr.getProvinceLabelByValue(houseInfo.getProvince());
                // Only province and city get a trailing space, e.g. P, C, X, T, V become "P C
                // XTV". Missing labels become empty strings.
                province = StringUtil.isNotNull(province) ? province + " " : "";
                String city = adr.getCityLabelByValue(houseInfo.getCity());
                city = StringUtil.isNotNull(city) ? city + " " : "";
                String xzqdm = adr.getXzqdmLabelByValue(houseInfo.getXzqdm());
                xzqdm = StringUtil.isNull(xzqdm) ? "" : xzqdm;
                String town = adr.getTownLabelByValue(houseInfo.getTown());
                town = StringUtil.isNull(town) ? "" : town;
                String village = adr.getVillageLabelByValue(houseInfo.getVillage());
                village = StringUtil.isNull(village) ? "" : village;
                mCodeMap.put(houseInfo.getId(), province + city + xzqdm + town + village);
                listShowBean.setMarkTv(province + city + xzqdm + town + village);
            }
        }

        // qzStatus values 2 through 7 each map to a fixed progress label. Null or "1" shows the
        // "filler 1 not completed" label, and any other value leaves rightDownTv unset.
        if (houseInfo.getQzStatus()!=null && !houseInfo.getQzStatus().equals("1")) {
            if(houseInfo.getQzStatus().equals("2")){
                listShowBean.setRightDownTv("填报员1已完成");

            }else if(houseInfo.getQzStatus().equals("3")){
                listShowBean.setRightDownTv("填报员2已完成");

            }else if(houseInfo.getQzStatus().equals("4")){
                listShowBean.setRightDownTv("专业技术人员不通过");

            }else if(houseInfo.getQzStatus().equals("5")){
                listShowBean.setRightDownTv("专业技术人员通过");

            }else if(houseInfo.getQzStatus().equals("6")){
                listShowBean.setRightDownTv("村(社区)主要负责人不通过");

            }else if(houseInfo.getQzStatus().equals("7")){
                listShowBean.setRightDownTv("村(社区)主要负责人通过");

            }
        }else{
            listShowBean.setRightDownTv("填报员1未完成");

        }

        listShowBean.setIsSubmit(re.getIsSubmit());
        listAddPic(listShowBean);
        return listShowBean;
    }

    /**
     * Pipeline records get type 5. The numeric gxlx is stored as type_more, with 0 when it is
     * null.
     */
    private ListShowBean watPipeListBean(WatPipeListBean re) {
        ListShowBean listShowBean = new ListShowBean();
        listShowBean.setId(re.getBh());
        listShowBean.setImg(re.getFilePath());
        listShowBean.setLeftDownTv("");
        listShowBean.setType(5);
        listShowBean.setSfsc(String.valueOf(re.getUsfl()));
        listShowBean.setType_more(StringUtil.isNull(re.getGxlx()) ? 0 : Integer.parseInt(re.getGxlx()));
        listShowBean.setIsSubmit(re.getIsSubmit());
        List<DictItem> tydmItems = LocalDictConfig.getGxlxTypeDic();
        // The category label comes from the first local dictionary entry whose value equals gxlx
        // as text. If none matches, strtype is not set.
        for (DictItem bean : tydmItems) {
            if (StringUtil.isTwoStringEqual(String.valueOf(re.getGxlx()), bean.getValue())) {
                listShowBean.setStrtype(bean.getLabel());
                break;
            }
        }

        // dcsj is read as epoch milliseconds and shown as a Chinese year-month-day date.
        listShowBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(re.getDcsj()))));
        // The pipeline number falls back to bh and then to "无".
        listShowBean.setMarkTv("管线编号:" + StringUtil.getNotNullString(re.getGxbh(), StringUtil.getNotNullString(re.getBh(), "无")));
        listShowBean.setUserid(re.getDcrId());
        String sswz = StringUtil.getNotNullString("", "");
        if (TextUtils.isEmpty(sswz)) {
            listShowBean.setLeftUpTv(StringUtil.getNotNullString(re.getGxbh(), StringUtil.getNotNullString(re.getBh(), "")));
        } else {
            listShowBean.setLeftUpTv(sswz);
        }

        listAddPic(listShowBean);
        return listShowBean;
    }

    private void listAddPic(ListShowBean mViewListShowBean) {
    }

    /**
     * Changes the given map in place and returns it. "time" is always removed; a value such as
     * "a,b" becomes startTime "a" and endTime "b", and a value with no comma adds neither key.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filter) {
        String time = filter.get("time");
        filter.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(",");
            if (times.length >= 2) {
                filter.put("startTime", times[0]);
                filter.put("endTime", times[1]);
            }
        }
        // isAdd is true only when the filter's "isAdd" equals "0".
        mIsAdd = StringUtil.isTwoStringEqual("0", filter.get("isAdd"));
        // Blank gxlx and sslb entries are dropped so they are not sent as empty criteria. keyword
        // is always dropped.
        if (StringUtil.isNull(filter.get("gxlx"))) {
            filter.remove("gxlx");
        }
        if (StringUtil.isNull(filter.get("sslb"))) {
            filter.remove("sslb");
        }
        if (filter.containsKey("keyword")) {
            filter.remove("keyword");
        }
        return filter;
    }

    /**
     * When set to true, the next loadDatas call skips telling the activity to reload the other
     * pages.
     */
    public void setOtherFilterChange(boolean isFilterChange) {
        this.isOtherFilterChange = isFilterChange;
    }

    @Override
    public void onItemClick(View view, int position, ListShowBean listShowBean) {
        // Records already submitted ("1") are not opened for local editing; the user is told to
        // view them online instead.
        if (TextUtils.equals("1", listShowBean.getIsSubmit())) {
            ToastUtil.shortToast(getContext(), "表单已提交至服务器，请在线查看");
            return;
        }
        Intent intent = null;
        if (listShowBean.getType() == 1) {
            // The record id is passed both as the first argument and as the fourth argument of the
            // form intent.
            intent = DangerFormActivity.getIntent(getActivity(), listShowBean.getId(),
                    "", listShowBean.getId(), listShowBean.getYhfwbh(), "", null,null, null, null);
        }
        intent.putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
        // The form is opened in offline-submit mode, and the isAdd flag from the last filter parse
        // is carried along with it.
        intent.putExtra("EXTRA_IS_OFFLINE_SUBMIT", true);
        startActivity(intent);
    }


    /**
     * 接收列表刷新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven even) {
        // Runs on the main thread because of ThreadMode.MAIN, and reloads through the base class's
        // loadDatas(true).
        loadDatas(true);
    }

    @Override
    public boolean onItemLongClick(View view, int position, ListShowBean data) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes this safe to call even when registration in onCreate did
        // not happen.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Only the count reaches the badge, as text; e.g. 0 gives "0".
     */
    private void setTaskCompleteStatusListTabBadge(String type, int count) {
        setTabBadge(String.valueOf(count));
    }
}
