package com.ixderio.agmobile.house.webmap.view;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.bridge.source.BridgeOfflineRepository;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.bridge.source.IBridgeRepository;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.source.RoadOfflineRepository;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.ObjectType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMapWebMapActivity extends BaseMapWebActivity {

    /**
     * Passed to every edit form as EXTRA_TASKID; it stays null until something assigns it.
     */
    private String mTaskId;

    /**
     * 保存有那些可以查询的缓存,点击查询的实体即可从这些实体中取
     */
    private Map<String,WebCommonBean> mQueryString = new HashMap<>();

    /**
     * Opens the edit form for one map feature. queryString must be a JSON object with "bh".
     * JSONObject.get throws when "bh" is missing, and then no form opens. A numeric bh becomes its
     * string form, e.g. 123 becomes "123".
     */
    @JavascriptInterface
    public void jumpSaniBuildedEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            // opt returns null only when the key is absent, and then STATUS falls back to "0". An
            // explicit JSON null yields JSONObject.NULL, whose toString is "null", so STATUS
            // becomes "null" rather than "0".
            Object statusObj = object.opt("status");
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            intentLike.putExtra("EXTRA_READONLY",false);//非只读
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);//单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            // The four sibling methods are the same except for this single add type value (20, 21,
            // 22, 23).
            addTypes.add(20);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            // Parse and launch failures are only printed; the page gets no callback and the user
            // sees no message.
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void jumpSaniBuildingEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            Object statusObj = object.opt("status");
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            intentLike.putExtra("EXTRA_READONLY",false);//非只读
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);//单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(21);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jumpSaniFillEdit(String coor, String queryString){
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            Object statusObj = object.opt("status");
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            intentLike.putExtra("EXTRA_READONLY",false);//非只读
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);//单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(22);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jumpStockFillEdit(String coor, String queryString){
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            Object statusObj = object.opt("status");
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            intentLike.putExtra("EXTRA_READONLY",false);//非只读
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);//单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(23);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //厨余垃圾处理厂已建设施
    @JavascriptInterface
    public void jumpKwtpBuiltEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            // optString never returns null, so String.valueOf leaves the value unchanged. A
            // missing "kwtpbuilt_bh" gives an empty EXTRA_ONLYEDIT_BH.
            String kwtpBh=String.valueOf(object.optString("kwtpbuilt_bh"));
            Object statusObj = object.opt("status");
            //调查表单
            Intent intent = new Intent(this, MapWebEditActivity.class );
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            ArrayList<Integer> addTypes=new ArrayList<>();
            addTypes.add(24);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("EXTRA_CS", bh);
            intentLike.putExtra("bh", bh);
            //是否只是编辑，如果是则传bh
            intentLike.putExtra("EXTRA_ONLYEDIT_BH",kwtpBh);
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception reaches this toast, including a missing "bh", so the "deleted" message
            // does not prove the record was deleted.
            ToastUtil.shortToast(this, "该厨余垃圾处理厂已建设施已被删除，无法进行调查编辑");
        }
    }

    //厨余垃圾处理厂拟建设施
    @JavascriptInterface
    public void jumpKwtpProposedEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            String kwtpBh=String.valueOf(object.optString("kwtpproposed_bh"));
            Object statusObj = object.opt("status");
            //调查表单
            Intent intent = new Intent(this, MapWebEditActivity.class );
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            ArrayList<Integer> addTypes=new ArrayList<>();
            addTypes.add(25);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("EXTRA_CS", bh);
            intentLike.putExtra("bh", bh);
            //是否只是编辑，如果是则传bh
            intentLike.putExtra("EXTRA_ONLYEDIT_BH",kwtpBh);
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(this, "该厨余垃圾处理厂拟建设施已被删除，无法进行调查编辑");
        }
    }

    //人行通道
    @JavascriptInterface
    public void jumpManEdit(String coor, String queryString) {
        LogUtil.d(coor + "----" + queryString);
        try {
            //操作表单
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            //图层单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(27);
            JSONObject object = new JSONObject(queryString);
            Object statusObj = object.opt("status");
            String bh = String.valueOf(object.get("bh"));
            String gidStr = String.valueOf(object.optString("line_bh"));
            // The key is the string form of "bh", so a numeric 15 must be cached as "15" to match.
            WebCommonBean webCommonBean = mQueryString.get(bh);
            //附加表单数据
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", coor);
                intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", statusObj != null ? statusObj.toString() : "0");
                startActivity(intent);
            }else {
                ToastUtil.shortToast(this, "该人行通道已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpManEdit with add type 28, and it shows the same toast text.
     */
    @JavascriptInterface
    public void jumpUroadEdit(String coor, String queryString) {
        LogUtil.d(coor + "----" + queryString);
        try {
            //操作表单
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            //图层单独编辑
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(28);
            JSONObject object = new JSONObject(queryString);
            Object statusObj = object.opt("status");
            String bh = String.valueOf(object.get("bh"));
            String gidStr = String.valueOf(object.optString("line_bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            //附加表单数据
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", coor);
                intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", statusObj != null ? statusObj.toString() : "0");
                startActivity(intent);
            }else {
                ToastUtil.shortToast(this, "该人行通道已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //生活垃圾焚烧厂
    @JavascriptInterface
    public void jumpWtsIncinerationPlantEdit(String coor, String queryString) {
        LogUtil.d(coor+"----"+queryString);
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            String kwtpBh=String.valueOf(object.optString("wtsincinerationplant_bh"));
            Object statusObj = object.opt("status");
            //调查表单
            Intent intent = new Intent(this, MapWebEditActivity.class );
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR",coor);
            ArrayList<Integer> addTypes=new ArrayList<>();
            addTypes.add(26);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("EXTRA_CS", bh);
            intentLike.putExtra("bh", bh);
            //是否只是编辑，如果是则传bh
            intentLike.putExtra("EXTRA_ONLYEDIT_BH",kwtpBh);
            intentLike.putExtra("EXTRA_ISONLYEDIT",true);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS",statusObj!=null?statusObj.toString():"0");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(this, "该生活垃圾焚烧厂已被删除，无法进行调查编辑");
        }
    }

    /**
     * Has two modes. When isAddMarker is true it submits a new bridge built only from coor and
     * distance; formID, the marker arguments, queryString, markerXZqdm and markerTaskId are not
     * read in that branch. When it is false it opens the form of a cached bridge.
     */
    @JavascriptInterface
    public void jumpBridgeForm(boolean isAddMarker, String formID, String formName, String markerTitle,
                       String markerMainfo, String otherInfo, String queryString, String coor,double distance, String markerXZqdm,String markerTaskId){
        LogUtil.d("web_page","调用了jumpHouseForm");
        if(isAddMarker) {
            Gson gson = new Gson();
            HashMap<String,String> properties = new HashMap<>();
            properties.put("coor",coor);
            try {
                // String.format uses the default locale, e.g. 1234.567 gives "1234.57", but some
                // locales use a comma as the decimal separator. A failure here only leaves qlzc
                // unset; the submit still happens.
                properties.put("qlzc", String.format("%.2f", distance));
            }catch (Exception e){
                e.printStackTrace();
            }

            // Offline mode swaps in the offline repository and passes 3 as the last argument
            // instead of 2. The two must change together.
            IBridgeRepository houseRepository = new BridgeRepository();
            if(HouseUrlManager.OFFLINE){
                houseRepository = new BridgeOfflineRepository();
            }
            // observeOn the main thread is needed because webView.loadUrl must run on the UI
            // thread, and this method is entered from the JavaBridge thread.
            Disposable disposable = houseRepository.submitBridge(properties,null,false,false,HouseUrlManager.OFFLINE?3:2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result->{
                        if (result!=null && result.isSuccess()){
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                            // The page learns the outcome only through onBridgeAddFinish(1) or
                            // onBridgeAddFinish(0); every path below calls it exactly once.
                            webView.loadUrl("javascript:onBridgeAddFinish(" + 1 + ");");
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
                        }else {
                            webView.loadUrl("javascript:onBridgeAddFinish(" + 0 + ");");
                        }
                    },throwable -> {
                        webView.loadUrl("javascript:onBridgeAddFinish(" + 0 + ");");
                    });
            // The subscription is kept in compositeDisposable rather than dropped, so it can be
            // disposed together with the others.
            compositeDisposable.add(disposable);
        }else {
            try {
                JSONObject object = new JSONObject(queryString);
                String bh = String.valueOf(object.get("bh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                    // The cached object is cast straight to BridgeInfoBean. Only JSONException is
                    // caught here, so any other exception leaves this method.
                    if (webCommonBean != null && webCommonBean.getObject() != null) {
                        BridgeInfoBean infoBean = (BridgeInfoBean) webCommonBean.getObject();
                        if(infoBean!=null&&infoBean.getReal()!=null) {
                            Intent intent = getBridgeFormIntent(bh, infoBean, isAddMarker, coor, distance);
                            jumpToForm(intent,webCommonBean.isHis());
                        }else {
                            ToastUtil.shortToast(this, "该桥梁已被删除，无法进行调查编辑");
                        }
                    }else {
                        ToastUtil.shortToast(this, "该桥梁已被删除，无法进行调查编辑");
                    }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该桥梁已被删除，无法进行调查编辑");
            }
        }

    }

    /**
     * In add mode, markerTitle and otherInfo are JSON DetailAddress values, and formName and
     * markerMainfo carry the qdzb and zdzb values. The values go both into properties and into one
     * roadSection element.
     */
    @JavascriptInterface
    public void jumpRoadForm(boolean isAddMarker, String formID, String formName, String markerTitle,
                               String markerMainfo, String otherInfo, String queryString, String coor, double distance){
        LogUtil.d("web_page","调用了jumpHouseForm");
        if(isAddMarker) {
            Gson gson = new Gson();
            HashMap<String,String> properties = new HashMap<>();
            ArrayList<JsonObject> roadSection = new ArrayList<>();
            JsonObject jsonObject = new JsonObject();
            // A null or empty value is skipped. Malformed JSON makes gson.fromJson throw out of
            // this method before anything is submitted.
            if (StringUtil.isNotNull(markerTitle)) {
                DetailAddress detailAddress = gson.fromJson(markerTitle, DetailAddress.class);
                properties.put("qdmc",detailAddress.getDetailAddress());
                jsonObject.addProperty("qdmc",detailAddress.getDetailAddress());
            }
            if (StringUtil.isNotNull(otherInfo)) {
                DetailAddress detailAddress = gson.fromJson(otherInfo, DetailAddress.class);
                properties.put("zdmc",detailAddress.getDetailAddress());
                jsonObject.addProperty("zdmc",detailAddress.getDetailAddress());
            }
            properties.put("qdzb",formName);
            properties.put("zdzb",markerMainfo);
            jsonObject.addProperty("qdzb",formName);
            jsonObject.addProperty("zdzb",markerMainfo);
            properties.put("coor",coor);
            jsonObject.addProperty("coor",coor);
            try {
                // Distance is divided by 1000, e.g. 1534 gives "1.53". dlzc and sectionLength get
                // the same text. A format failure is swallowed, leaving both keys unset.
                properties.put("dlzc", String.format("%.2f", distance/1000d));
                jsonObject.addProperty("sectionLength",String.format("%.2f", distance/1000d));
            }catch (Exception e){
            }
            roadSection.add(jsonObject);
            // roadSection travels as a JSON array string inside the flat String map, holding
            // exactly one section.
            properties.put("roadSection",gson.toJson(roadSection));

            // The offline/online choice and the 3/2 argument follow the same rule as
            // jumpBridgeForm.
            Disposable disposable = (HouseUrlManager.OFFLINE ? new RoadOfflineRepository() : new RoadRepository())
                    .submitRoadInfo(properties,null,1,false,HouseUrlManager.OFFLINE?3:2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result->{
                        if (result!=null && result.isSuccess()){
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                            // Reports the result through onRoadAddFinish with 1 or 0, on the main
                            // thread for the same reason as the bridge callback.
                            webView.loadUrl("javascript:onRoadAddFinish(" + 1 + ");");
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
                        }else {
                            webView.loadUrl("javascript:onRoadAddFinish(" + 0 + ");");
                        }
                    },throwable -> {
                        webView.loadUrl("javascript:onRoadAddFinish(" + 0 + ");");
                    });
            compositeDisposable.add(disposable);
        }else {
            try {
                // The edit branch needs a cached RoadInfoDetail whose getReal() is non-null.
                // Otherwise the user gets the "deleted" toast.
                JSONObject object = new JSONObject(queryString);
                String bh = String.valueOf(object.get("bh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    RoadInfoDetail infoBean = (RoadInfoDetail) webCommonBean.getObject();
                    if(infoBean!=null&&infoBean.getReal()!=null) {
                        Intent intent = getRoadFormIntent(bh, infoBean, isAddMarker, formName, markerTitle, markerMainfo, otherInfo, coor, distance);
                        jumpToForm(intent,webCommonBean.isHis());
                    }else {
                        ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
                    }
                }else {
                    ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Opens the water pipe form of a cached WatPipeInfoBean. The taskID given by the page is
     * passed on rather than mTaskId.
     */
    @JavascriptInterface
    public void jumpWaterPipeForm(String extent,
                       String queryString, String taskID){
        LogUtil.d("web_page","调用了jumpHouseForm");
        try {
            JSONObject object = new JSONObject(queryString);
            String bh = String.valueOf(object.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                WatPipeInfoBean infoBean = (WatPipeInfoBean) webCommonBean.getObject();
                if(infoBean!=null&&infoBean.getReal()!=null) {
                    Intent intent = getWaterPipeFormIntent(bh, taskID, infoBean);
                    jumpToForm(intent,webCommonBean.isHis());
                }else {
                    ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
                }
            } else {
                ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
            }
        } catch (JSONException e) {
            // A bad queryString or a missing "bh" shows the same "deleted" message as a missing
            // cache entry.
            ToastUtil.shortToast(this, "该供水管线已被删除，无法进行调查编辑");
        }
    }

}
