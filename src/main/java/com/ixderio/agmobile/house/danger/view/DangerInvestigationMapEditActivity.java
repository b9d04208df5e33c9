/*
 * Hosts a web map page where the user draws or edits the geometry of an investigated house, road,
 * bridge, facility or water pipe, and takes the result back into the app. initArguments copies the
 * intent extras into fields and into the shared mWebLayerInitBean. initUrl depends on mAddTypes
 * being set there; it picks the page URL and toolbar title and attaches the layer list. loadData
 * serializes everything into JSON for the page's initData function. The page reports back through
 * finishHouseEdit or finishHouseCut, which save through a danger repository or post an EventBus
 * event and then close the activity.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.danger.source.DangerOfflineRepository;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLayerInitBean;
import com.ixderio.agmobile.house.webmap.view.BaseMapWebActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.manager.WebLayerRepository;
import com.ixderio.common.common.util.GeodesicUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 房屋排查地图编辑
 */

public class DangerInvestigationMapEditActivity extends BaseMapWebActivity {
    /**
     * Log tag used by both finish callbacks and the split save.
     */
    private String TAG = DangerInvestigationMapEditActivity.class.getSimpleName();
    /**
     * Shared payload that initArguments, initUrl and loadData each fill in part; loadData sends it
     * to the page as the house content.
     */
    private WebLayerInitBean mWebLayerInitBean = new WebLayerInitBean();
    private boolean mIsOnlyEdit;
    private String mVillage;
    private String mFWLB;
    private String mDislodge;
    private String mYHID;
    private String mBh;
    private String mYHFWBH;
    private String mStatus;
    private String mFWBH;
    /**
     * Zero means the page is chosen by the single add type; any other value picks a page by itself
     * in initUrl.
     */
    private int mType = 0;
    /**
     * initUrl needs exactly one entry here; with none or several, the activity closes before a
     * page is loaded.
     */
    private ArrayList<Integer> mAddTypes;
    private String mWeb_coor;
    private String mHouseType;
    /**
     * Area multiplier; when non-zero, every computed or page-supplied area is multiplied by it.
     */
    private int mCs;
    private boolean mIsReadOnly = false;
    /**
     * Type marker put on the posted WebAddressEvent so that receivers can tell a house edit result
     * apart.
     */
    public static final String HOUSE_EDTI = "HOUSE_EDTI";
    /**
     * Role code sent to the page; it stays empty when no role flag is set.
     */
    private String userType = "";

    @Override
    protected void initView() {
        super.initView();
        // The flags are tested in sequence with no else, so the last true flag wins; a user
        // flagged both admin and QC gets "6".
        if (UserConstant.isAdmin) {
            userType = "1";
        }
        if (UserConstant.isDistrict) {
            userType = "2";
        }
        if (UserConstant.isOrdinary) {
            userType = "3";
        }
        if (UserConstant.isSurvey) {
            userType = "4";
        }
        if (UserConstant.isCheck) {
            userType = "5";
        }
        if (UserConstant.isQC) {
            userType = "6";
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        IntentLike intentLike = IntentLike.getIntentLike();
        // Unchecked cast of the serialized list; a missing extra leaves it null, and initUrl then
        // finishes the activity.
        mAddTypes = (ArrayList<Integer>) intentLike.getSerializableExtra("EXTRA_ADDTYPES");
        mWebLayerInitBean.setTypes(mAddTypes);
        mWeb_coor = intentLike.getStringExtra("EXTRA_MAP_COOR");
        mCs = intentLike.getIntExtra("EXTRA_CS", 0);
        mIsReadOnly = intentLike.getBooleanExtra("EXTRA_READONLY", false);
        mType = intentLike.getIntExtra("EXTRA_MAP_USE_TYPE", 0);
        mHouseType = intentLike.getStringExtra("EXTRA_HOUSETYPE");
        // The task coordinate is the unit code of the user's first organization; a null first
        // entry gives an empty string instead.
        if (LoginManager.getInstance().getCurrentUser().getOrganizations().get(0) != null) {
            mWebLayerInitBean.setTaskcoor(LoginManager.getInstance().getCurrentUser().getOrganizations().get(0).getUnitGbCode());
        } else {
            mWebLayerInitBean.setTaskcoor("");
        }
        // Reads the same "bh" extra as mBh below.
        mDislodge = intentLike.getStringExtra("bh");
        mIsOnlyEdit = intentLike.getBooleanExtra("EXTRA_ISONLYEDIT", false);
        mFWBH = intentLike.getStringExtra("EXTRA_APPEAR_FWBH");
        mFWLB = intentLike.getStringExtra("EXTRA_FWLB");
        mStatus = intentLike.getStringExtra("STATUS");
        mYHFWBH = intentLike.getStringExtra("EXTRA_YHFWBH");
        mYHID = intentLike.getStringExtra("EXTRA_YHID");
        mBh = intentLike.getStringExtra("bh");
        mVillage = intentLike.getStringExtra("EXTRA_VILLAGE");

        // The dislodge list is reset to empty every time, while an existing filtrate list is kept
        // and only created when absent.
        mWebLayerInitBean.setDislodge(new ArrayList<>());
        if (mWebLayerInitBean.getFiltrate() == null) {
            mWebLayerInitBean.setFiltrate(new ArrayList<>());
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        Gson gson = new Gson();
        // Editing starts from the original geometry in mWeb_coor; the house being edited is
        // identified by mBh and mYHID, and both examine flags are off.
        WebHouseInitBean bean = new WebHouseInitBean();
        bean.setHouseContent(mWebLayerInitBean);
        bean.setOriginHouseArr(mWeb_coor);
        bean.setUserType(userType);
        bean.setExamine(false);
        bean.setExamine_Country(false);

        bean.setEditBh(mBh);
        bean.setEditId(mYHID);

        String json = gson.toJson(bean);
        // If serialization yields nothing or there is no WebView, the activity closes instead of
        // showing an empty map.
        if (!TextUtils.isEmpty(json) & webView != null) {
            // The JSON is placed straight into the script as an object literal argument, so the
            // page receives a parsed object and not a string.
            webView.loadUrl("javascript:initData(" + json + ");");
        } else {
            finish();
        }
    }

    @Override
    protected String initUrl() {
        // Guard: returns an empty URL and finishes unless exactly one add type was passed.
        if (mAddTypes == null || mAddTypes.size() != 1) {
            finish();
            return "";
        }
        // Default page; types that no case overrides, such as 7, keep this URL and change only the
        // title.
        String url = HouseUrlManager.WEB_HOUSE_UPDATE;
        // Layers are built from the add types and stored before the page loads, so initData can
        // send them later.
        WebLayerRepository repository = new WebLayerRepository(true, false, mAddTypes);
        mWebLayerInitBean.setLayers(repository.getLoadLayerInfoList(null));
        if (mType == 0) {
            // With mType 0 the single add type selects the page, e.g. [3] loads the bridge update
            // page titled as a bridge address.
            switch (mAddTypes.get(0)) {
                case 0:
                case 1:
                    url = HouseUrlManager.WEB_HOUSE_UPDATE;
                    tb_dispatch_title.setTitle("房屋地址");
                    break;
                case 7:
                    tb_dispatch_title.setTitle("供水管线地址");
                    break;
                case 77:
                    url = HouseUrlManager.WEB_DANGER_UPDATE;
                    tb_dispatch_title.setTitle("自建房地址");
                    break;
                case 2:
                    url = HouseUrlManager.WEB_ROAD_UPDATE;
                    tb_dispatch_title.setTitle("道路地址");
                    break;
                case 3:
                    url = HouseUrlManager.WEB_BRIDGE_UPDATE;
                    tb_dispatch_title.setTitle("桥梁地址");
                    break;
            }
        } else {
            // A non-zero mType ignores the add type; an unlisted value keeps the default URL and
            // leaves the title unchanged.
            switch (mType) {
                case 1:
                    url = HouseUrlManager.WEB_ROAD_LINE_SHOW;
                    tb_dispatch_title.setTitle("道路分段");
                    break;
                case 2:
                    url = HouseUrlManager.WEB_ROAD_FENDUAN;
                    tb_dispatch_title.setTitle("道路分段");
                    break;
                case 3:
                    // No existing coordinates means a new facility, so the add page is used;
                    // otherwise the edit page is used.
                    url = StringUtil.isNull(mWeb_coor) ? HouseUrlManager.WEB_ROAD_FACILITY_ADD : HouseUrlManager.WEB_ROAD_FACILITY_EDIT;
                    tb_dispatch_title.setTitle("道路设施");
                    break;
               case 4:
                   url = HouseUrlManager.WEB_DANGER_APARTLINE;
                   tb_dispatch_title.setTitle("排查房屋分割");
                   break;
               case 5:

                   // The country form flag decides between the water pipe editor and the road line
                   // viewer.
                   url = HouseUrlManager.IS_COUNTRY_FORM ? HouseUrlManager.WEB_WATPIPE_UPDATE : HouseUrlManager.WEB_ROAD_LINE_SHOW;
                   tb_dispatch_title.setTitle("供水管线");
           }
        }

        return url;
    }

    @JavascriptInterface
    public void finishHouseEdit(String coor, double measure) {
        showProgressDialog();
        finishHouseEdit(coor, null, measure);
    }

    /**
     * 完成房屋的创建或修改
     */
    public void finishHouseEdit(String coor, String addresses_json, double measure) {
        // Computes the final area, then either saves the geometry at once (only-edit mode) or
        // hands the result back to the opener through EventBus.
        LogUtil.d(TAG, "完成房屋编辑:finishHouseEdit:" + coor + "--" + addresses_json);
        // A non-zero geodesic area of the drawn polygon replaces the page's measure, and mCs then
        // scales it; e.g. area 0, measure 50, mCs 2 gives 100.
        double area = GeodesicUtils.geodesicAreas(coor);
        if (area != 0) {
            measure = area;
        }
        if (mCs != 0) {
            measure = measure * mCs;
        }
        // Only-edit mode saves on the server and dismisses the dialog in the callbacks; the other
        // path needs no network call.
        if (mIsOnlyEdit) {
            IDangerRepository repository = new DangerRepository();
            // The same coordinate string is passed for both geometry arguments, together with the
            // identifiers and village read in initArguments.
            Disposable disposable = repository.saveHouseWithoutProperty(coor, coor, mBh, mYHID, mFWBH, mStatus, mVillage)
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> result) throws Exception {
                            dismissProgressDialog();
                            if (null != result && result.isSuccess()) {
                                // RefreshListEven tells list screens to reload before this screen
                                // closes.
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑成功");
                                finish();
                            } else if (null != result && null != result.getMessage()) {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑失败:" + result.getMessage());
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            dismissProgressDialog();
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "编辑失败");
                            e.printStackTrace();
                        }
                    });

            // Tracked in compositeDisposable so the subscription can be disposed together with the
            // activity.
            compositeDisposable.add(disposable);

        } else {
            dismissProgressDialog();
            WebAddressEvent webAddressEvent = new WebAddressEvent();
            webAddressEvent.area = measure;
            webAddressEvent.coor = coor;
            webAddressEvent.type = HOUSE_EDTI;
            // Address details are parsed into a DetailAddress only when JSON is present; otherwise
            // the event carries coordinates and area only.
            if (StringUtil.isNotNull(addresses_json)) {
                webAddressEvent.webAddressBean = new Gson().fromJson(addresses_json, DetailAddress.class);
            }
            EventBus.getDefault().post(webAddressEvent);
            finish();
        }
    }

    /**
     * 完成房屋分割
     *
     * @param jsonStr
     */
    @JavascriptInterface
    public void finishHouseCut(String jsonStr) {
        LogUtil.d(TAG, "完成房屋分割:finishHouseCut:" + jsonStr + "--" + mWeb_coor);
        // Methods marked @JavascriptInterface run on the WebView's bridge thread, so parsing,
        // dialogs and toasts are moved onto the UI thread.
        runOnUiThread(() -> {
            try {
                Gson gson = new Gson();
                WebHouseSplitBean webHouseSplitBean = gson.fromJson(jsonStr, WebHouseSplitBean.class);
                WebHouseSplitBean.QueryJsonBean queryJsonBean = webHouseSplitBean.getQuery_json();
                // 分割后的两个房屋信息
                List<WebHouseSplitBean.SplitJsonBean> splitJsonBeanList = webHouseSplitBean.getSplit_json();
                // The split must yield at least two pieces; fewer entries, bad JSON or a missing
                // field throws and ends in the "split failed" toast.
                WebHouseSplitBean.SplitJsonBean splitJsonBean = splitJsonBeanList.get(0);
                WebHouseSplitBean.SplitJsonBean splitJsonBean4 = splitJsonBeanList.get(1);
                showProgressDialog();
                // The original geometry from the intent goes along as the source shape that was
                // split.
                saveSplitHouse(queryJsonBean, splitJsonBean, splitJsonBean4, mWeb_coor);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "分割失败");
            }
        });

    }

    /**
     * 拆分房屋
     *
     * @param splitJsonBean
     * @param splitJsonBean2
     */
    private void saveSplitHouse(WebHouseSplitBean.QueryJsonBean queryJsonBean, @NonNull WebHouseSplitBean.SplitJsonBean splitJsonBean, WebHouseSplitBean.SplitJsonBean splitJsonBean2, String bz_origin) {
        LogUtil.d(TAG, "完成房屋分割:saveSplitHouse:" + bz_origin + "--" + splitJsonBean.getAddress_json() + "--" + splitJsonBean2.getAddress_json());

        IDangerRepository repository;
        if ("offline".equals("release")) {
            if (HouseUrlManager.OFFLINE) {
                repository = new DangerOfflineRepository();
            } else {
                repository = new DangerRepository();
            }
        } else {
            repository = new DangerRepository();
        }

        // Pieces keep the page's order; coor and areas are parallel arrays, with index 0 the first
        // piece.
        String[] coor = new String[]{splitJsonBean.getCoor(), splitJsonBean2.getCoor()};
        String[] areas = new String[2];
        double area = GeodesicUtils.geodesicAreas(coor[0]);
        double area2 = GeodesicUtils.geodesicAreas(coor[1]);
        // mCs scales both the geodesic areas and the page-supplied areas, so the fallback below is
        // already scaled.
        if (mCs != 0) {
            area = area * mCs;
            splitJsonBean.setArea(splitJsonBean.getArea() * mCs);
            area2 = area2 * mCs;
            splitJsonBean2.setArea(splitJsonBean2.getArea() * mCs);
        }
        // The page area is used when the geodesic area is zero; e.g. geodesic 0, page area 12.5
        // and mCs 2 give "25.0".
        areas[0] = String.valueOf(area == 0 ? splitJsonBean.getArea() : area);
        areas[1] = area2 != 0 ? String.valueOf(area2) : String.valueOf(splitJsonBean2.getArea());


        // The shape, house category and status of the queried original house come from the page's
        // query JSON; mBh, mFWBH and mYHID identify it.
        Disposable disposable = repository.houseSplit(mBh, queryJsonBean.get_$St_areaShape292(), bz_origin, mFWBH, queryJsonBean.getFwlb(), coor, areas, String.valueOf(queryJsonBean.getStatus()), mYHID)
                .subscribe(result -> {
                    dismissProgressDialog();
                    if (null != result && result.isSuccess()) {
                        // On success the result is set to RESULT_OK before finishing, so the
                        // caller can see that the split was saved.
                        runOnUiThread(() -> {
                            ToastUtil.shortToast(DangerInvestigationMapEditActivity.this, "分割成功");
                            setResult(RESULT_OK);
                            finish();
                        });
                    } else if (null != result && null != result.getMessage()) {
                        ToastUtil.shortToast(DangerInvestigationMapEditActivity.this, "分割失败:" + result.getMessage());
                    } else {
                        ToastUtil.shortToast(DangerInvestigationMapEditActivity.this, "分割失败");
                    }
                }, e -> {
                    dismissProgressDialog();
                    ToastUtil.shortToast(DangerInvestigationMapEditActivity.this, "分割失败");
                    e.printStackTrace();
                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the system font scale is not the default, getResources is called to force it back
        // to default.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Each time the font scale is not 1, the configuration is reset to defaults, so text sizes
        // on this screen ignore the system font size setting.
        Resources res = super.getResources();
        //屏幕font缩放的比例
        if (res.getConfiguration().fontScale != 1) {
            //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }

        return res;
    }

}
