package com.ixderio.agmobile.house.webmap.view;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.waterfacility.source.WatFacRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GeodesicUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMapWebMapActivity extends BaseMapWebActivity {

    private String mTaskId;

    /**
     * Keyed by bh; a missing entry or a null object is treated as a deleted feature.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();

    private ArrayList<Integer> mAddTypes;

    /**
     * Every handled exit reports a result to the page through onSaveMergeFinish: 1 only after a
     * successful merge, 0 otherwise.
     */
    @JavascriptInterface
    public void jumpHouseFormWithSave(String splitJsonStr, String refreshBh, String houseJson, String houseAroundCoor, double areaFromPic) {
        LogUtil.d("finishMerge", houseJson + "--" + areaFromPic + "--" + houseAroundCoor + "--" + splitJsonStr);
        try {
            double areaFromCalc = GeodesicUtils.geodesicAreas(houseAroundCoor);
            // When the geodesic area of the outline comes out as 0, the area passed in by the page
            // is used instead.
            if (areaFromCalc == 0)
                areaFromCalc = areaFromPic;
            JSONObject json = new JSONObject(houseJson);
            // get throws JSONException when "bh" is absent, which ends in the catch below; valueOf
            // turns a numeric bh into the string key used by mQueryString.
            final String refreshHouseBh = String.valueOf(json.get("bh"));
            // A nonzero getCs result multiplies the area, e.g. 80.5 with 3 gives 241.5; a result
            // of 0 leaves the area unscaled.
            int cs = getCs(refreshHouseBh);
            if (cs != 0) areaFromCalc = areaFromCalc * cs;
            // optString yields an empty string, not an exception, when the key is missing.
            final String houseParent = String.valueOf(json.optString("fwbh"));
            final String houseResourceType = String.valueOf(json.optString("fwlb"));
            // Only the value "2" is kept; anything else, including a missing key (valueOf gives
            // "null"), becomes "1".
            String houseTypeTemp = String.valueOf(json.opt("houseType"));
            final String houseType;
            if(TextUtils.equals("2", houseTypeTemp)) {
                houseType = "2";
            } else {
                houseType = "1";
            }

            //校验房屋是否已被删除
            WebCommonBean webCommonBeanFinishMode;

            //根据bh直接查询结果
            webCommonBeanFinishMode = mQueryString.get(refreshHouseBh);

            // A feature that is absent or has no object counts as deleted, so the merge is
            // reported as failed.
            if (webCommonBeanFinishMode == null || webCommonBeanFinishMode.getObject() == null) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                onSaveMergeFinish(0);
                return;
            }

            HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBeanFinishMode.getObject();
            if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                onSaveMergeFinish(0);
                return;
            }

            //农村还是城镇
            if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                Integer addType = mAddTypes.get(0);
                boolean check;
                // fwlb "0130" requires add type 1, and every other fwlb requires add type 0; a
                // mismatch asks the user before continuing.
                if(StringUtil.isTwoStringEqual(houseResourceType, "0130")) {
                    check = (addType == 1);
                } else {
                    check = (addType == 0);
                }
                if(!check) {
                    boolean chutfwlb = StringUtil.isTwoStringEqual(houseResourceType, "0130");
                    String msg = "该房屋已被调查,且上次调查记录为" + (chutfwlb ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (chutfwlb ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                    // areaFromCalc is reassigned above, so the lambda needs this effectively final
                    // copy.
                    double finalAreaFromCalc = areaFromCalc;
                    // Confirming saves the merge and cancelling reports 0, so the page gets a
                    // result on both branches.
                    DialogUtil.MessageBox(this, "提醒", msg, (dialog, which) -> saveMerge(splitJsonStr, 0 , houseAroundCoor, finalAreaFromCalc, refreshHouseBh, houseInfoBean.getReal().getStatus(), houseParent, houseResourceType, houseType), (dialog, which) -> onSaveMergeFinish(0));
                    return;
                }
            }

            // fiveFloor is always 0 on this path.
            saveMerge(splitJsonStr, 0 , houseAroundCoor, areaFromCalc, refreshHouseBh, houseInfoBean.getReal().getStatus(), houseParent, houseResourceType, houseType);

        } catch (JSONException e) {
            e.printStackTrace();
            onSaveMergeFinish(0);
            ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
        }
    }

    /**
     * The repository depends on the offline flag; results are observed on the main thread, and on
     * success the list refresh is posted before the page is told 1.
     */
    private void saveMerge(String splitJsonStr, int fiveFloor, String houseAroundCoor, double areaFromCalc, String refreshHouseBh, int status, String houseParent, String houseResourceType, String houseType) {
        IHouseRepository iHouseRepository;
        if (HouseUrlManager.OFFLINE) {
            iHouseRepository = new HouseOfflineRepository();
        } else {
            iHouseRepository = new HouseRepository();
        }

        Disposable disposable = iHouseRepository.houseMerge(this, refreshHouseBh, status, splitJsonStr, fiveFloor, areaFromCalc, houseAroundCoor, mTaskId, houseParent, houseResourceType, houseType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                            // A null result and an unsuccessful one both report 0; only a non-null
                            // result has a message to show.
                            if (it != null && it.isSuccess()) {
                                EventBus.getDefault().post(new RefreshListEven());
                                onSaveMergeFinish(1);
                            } else {
                                onSaveMergeFinish(0);
                                if (it != null) {
                                    ToastUtil.shortToast(this, it.getMessage());
                                } else
                                    ToastUtil.shortToast(this, "房屋合并失败");
                            }
                        }, ((Throwable throwable) -> {
                            ToastUtil.shortToast(this, "房屋合并失败");
                            onSaveMergeFinish(0);
                        }
                        ));

        compositeDisposable.add(disposable);
    }

    private void onSaveMergeFinish(int result) {
        // JavascriptInterface methods are called off the UI thread, and the WebView may only be
        // touched on the UI thread, so the callback into the page is posted there.
        runOnUiThread(() -> webView.loadUrl("javascript:onSaveMergeHouseFinish(" + result + ");"));
    }

    //设施点
    @JavascriptInterface
    public void jumpAddNewWaterStation(boolean bCreateMode, String houseType, String refreshBh, String houseJson, String houseAroundCoor, double areaFromPic) {
        // JavaScript entry without a split bean; passes null for it.
        jumpAddNewWaterStation(bCreateMode, houseType, refreshBh, houseJson, houseAroundCoor, areaFromPic, null);
    }

    /**
     * In create mode houseJson is not read; in edit mode it must parse and contain "bh" and
     * "fwlb".
     */
    public void jumpAddNewWaterStation(boolean bCreateMode, String houseType, String refreshBh, String houseJson, String houseAroundCoor, double areaFromPic, WebHouseSplitBean houseSplitBean) {
        LogUtil.d("jumpAddNewStation", houseJson + "--" + houseAroundCoor);
        double areaFromCalc = GeodesicUtils.geodesicAreas(houseAroundCoor);
        if (areaFromCalc == 0)
            areaFromCalc = areaFromPic;
        if (bCreateMode) {//submit new one
            Observable<ApiResult<String>> apiResultResponesObservable;
            if (HouseUrlManager.OFFLINE) {
                Map<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", houseAroundCoor);
                params.put("defaultCoor", houseAroundCoor);
                params.put("taskId", mTaskId);
                params.put("fwlb", houseType);
                HouseOfflineRepository houseOfflineRepository = new HouseOfflineRepository();
                // Only the offline observable is moved to the main thread here.
                apiResultResponesObservable = houseOfflineRepository.submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                WatFacRepository houseRepository = new WatFacRepository();
                apiResultResponesObservable = houseRepository.addNewWaterStationWithoutProperty(houseAroundCoor, houseAroundCoor, mTaskId, "", "");
            }
            Disposable disposable = apiResultResponesObservable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> it) throws Exception {
                    if (it != null && it.isSuccess()) {
                        //离线情况更新图层的显示
                        if (HouseUrlManager.OFFLINE) {
                            // Offline, the result data holds the new bh, which is registered so
                            // the upload layer shows the new feature.
                            final String bh = it.getData();
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        EventBus.getDefault().post(new RefreshListEven());
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            compositeDisposable.add(disposable);

        } else {//fill history
            try {
                JSONObject json = new JSONObject(houseJson);
                final String refreshHouseBh = String.valueOf(json.get("bh"));
                // Unlike the merge path, fwlb is required here; if it is missing, parsing fails
                // into the catch.
                final String refreshHouseBhType = String.valueOf(json.get("fwlb"));
                final String houseParent = String.valueOf(json.optString("fwbh"));

                //校验房屋是否已被删除
                WebCommonBean webCommonBeanFinishMode;

                //根据bh直接查询结果
                webCommonBeanFinishMode = mQueryString.get(refreshHouseBh);

                // In this edit path, failures only show a toast; no finish callback goes back to
                // the page.
                if (webCommonBeanFinishMode == null || webCommonBeanFinishMode.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBeanFinishMode.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                //农村还是城镇
                if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                    Integer addType = mAddTypes.get(0);
                    boolean check;
                    if(StringUtil.isTwoStringEqual(refreshHouseBhType, "0130")) {
                        check = (addType == 1);
                    } else {
                        check = (addType == 0);
                    }
                    if(!check) {
                        boolean chutfwlb = StringUtil.isTwoStringEqual(refreshHouseBhType, "0130");
                        String msg = "该房屋已被调查,且上次调查记录为" + (chutfwlb ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (chutfwlb ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                        double finalAreaFromCalc = areaFromCalc;
                        // Cancelling does nothing, so the form is opened only after confirmation.
                        DialogUtil.MessageBox(this, "提醒", msg, (dialog, which) -> jumpToForm(getHouseIntent(refreshHouseBh, refreshHouseBhType, houseInfoBean, bCreateMode, houseAroundCoor, refreshBh, finalAreaFromCalc, houseSplitBean, houseParent), webCommonBeanFinishMode.isHis()), (dialog, which) -> {

                        });
                        return;
                    }
                }

                jumpToForm(getHouseIntent(refreshHouseBh, refreshHouseBhType, houseInfoBean, bCreateMode, houseAroundCoor, refreshBh, areaFromCalc, houseSplitBean, houseParent), webCommonBeanFinishMode.isHis());

            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    //管线
    @JavascriptInterface
    public void jumpAddNewWaterPipe(boolean bCreateMode, String houseType, String houseJson, String houseAroundCoor) {
        LogUtil.d("jumpAddNewWaterPipe", houseJson + "--" + houseAroundCoor);
        double areaFromCalc = GeodesicUtils.geodesicAreas(houseAroundCoor);
        if (bCreateMode) {//submit new one
            Observable<ApiResult<String>> apiResultResponesObservable;
            if (HouseUrlManager.OFFLINE) {
                Map<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", houseAroundCoor);
                params.put("defaultCoor", houseAroundCoor);
                params.put("taskId", mTaskId);
                HouseOfflineRepository houseOfflineRepository = new HouseOfflineRepository();
                apiResultResponesObservable = houseOfflineRepository.submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                WatPipeRepository houseRepository = new WatPipeRepository();
                apiResultResponesObservable = houseRepository.addNewWaterPipeWithoutProperty(houseAroundCoor, houseAroundCoor, mTaskId, "", "");
            }
            Disposable disposable = apiResultResponesObservable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> it) throws Exception {
                    if (it != null && it.isSuccess()) {
                        //离线情况更新图层的显示
                        if (HouseUrlManager.OFFLINE) {
                            final String bh = it.getData();
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        EventBus.getDefault().post(new RefreshListEven());
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            compositeDisposable.add(disposable);

        } else {//fill history
            try {
                JSONObject json = new JSONObject(houseJson);
                // optString is used for bzbh, so a missing bzbh is an empty string rather than an
                // error.
                final String houseBh = String.valueOf(json.get("bh"));//用于获取编辑信息
                final String houseBzBh = String.valueOf(json.optString("bzbh"));
                //校验管线是否已被删除
                WebCommonBean webCommonBeanFinishMode;

                //根据bh直接查询结果
                webCommonBeanFinishMode = mQueryString.get(houseBh);

                if (webCommonBeanFinishMode == null || webCommonBeanFinishMode.getObject() == null) {
                    ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
                    return;
                }

                LineInfoBean lineInfoBean = (LineInfoBean) webCommonBeanFinishMode.getObject();
                if (lineInfoBean == null || lineInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
                    return;
                }

                // This changes the cached bean inside mQueryString itself, so later lookups of the
                // same bh also see status 0.
                lineInfoBean.getReal().setStatus(0);
                jumpToForm(getLineFormIntent(houseBh, lineInfoBean, bCreateMode, houseAroundCoor, houseType, 0, houseBzBh), webCommonBeanFinishMode.isHis());

            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
            }
        }
    }

    @JavascriptInterface
    public void jumpAddNewSewage(boolean bCreateMode, String zrzh, String houseType, String houseJson, String score, double areaFromPic) {
        // JavaScript entry without the extra argument; passes null for it.
        jumpAddNewSewage(bCreateMode, zrzh, houseType, houseJson, score, areaFromPic, null);
    }

}
