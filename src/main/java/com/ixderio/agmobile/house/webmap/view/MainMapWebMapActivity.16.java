package com.ixderio.agmobile.house.webmap.view;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.util.RoadUtils;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

// JavaScript-callable handlers that open the map edit screen for each kind of map
// facility or road, passing the coordinates, type and task identifiers along.
@SuppressWarnings("unchecked")
public class MainMapWebMapActivity extends BaseMapWebActivity {
    /**
     * Passed unchanged as EXTRA_TASKID by every handler, so the edit screen receives null whenever
     * this has not been set.
     */
    private String mTaskId;
    /**
     * Keyed by the bh string from the page config. The road, drainage line, water pipe and gas
     * pipe handlers open the edit screen only when an entry with a non-null object exists here.
     * Otherwise they show a "deleted" toast.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();

    /**
     * Called from the page's JavaScript with the clicked point and a JSON config. The cached
     * object for bh must be a RoadInfoDetail. Any parse, lookup or cast failure lands in the catch
     * at the end, so no screen opens and the page gets no result.
     */
    @JavascriptInterface
    public void jumpRoadEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            // Every extra in this method is put on this IntentLike, not on intent. The intent
            // itself is started without extras of its own.
            IntentLike intentLike = IntentLike.getClearIntentLike();
            ArrayList<Integer> type = new ArrayList<>();
            // This one-element type list is the extra that tells the handlers apart; each handler
            // uses its own code, and this one uses 2.
            type.add(2);
            JSONObject jsonObject = new JSONObject(config);
            // opt returns null for a missing key, which is sent as "0". An explicit JSON null
            // comes back as JSONObject.NULL and is sent as the string "null".
            Object status = jsonObject.opt("status");
            // get throws when bh is missing, which aborts the jump. Concatenating with "" turns a
            // numeric bh such as 1024 into "1024", the same string form used as the cache key.
            String bh = jsonObject.get("bh") + "";
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                List<RoadSectionDetailBean> tempList = ((RoadInfoDetail) webCommonBean.getObject()).getRoadSectionList();
                ArrayList<RoadSectionInfoBean> roadSectionInfoBeanArrayList = new ArrayList<>();
                // When there are no stored sections, one section is built from the config's start
                // and end names and coordinates. Both ends take the whole clicked point as their
                // geometry.
                if (tempList == null || tempList.size() == 0) {//无路段信息
                    RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
                    // A missing or JSON-null start name leaves the start param unset instead of
                    // storing the text "null". The end name below follows the same rule.
                    if (!jsonObject.isNull("start_point_name"))
                        roadSectionInfoBean.setStartParam(SelectParamUtil.CreateRoadSelectParam(
                                jsonObject.get("start_point_name") + "",
                                jsonObject.get("start_point") + "",
                                point));
                    if (!jsonObject.isNull("end_point_name"))
                        roadSectionInfoBean.setEndParam(SelectParamUtil.CreateRoadSelectParam(
                                jsonObject.get("end_point_name") + "",
                                jsonObject.get("end_point") + "",
                                point
                        ));

                    roadSectionInfoBeanArrayList.add(roadSectionInfoBean);
                } else {
                    // Each stored section keeps its id, length and main flag. Its start and end
                    // params both use the section's own points rather than the clicked point.
                    for (RoadSectionDetailBean roadSectionDetailBean : tempList) {
                        RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
                        roadSectionInfoBean.setId(roadSectionDetailBean.getId());
                        roadSectionInfoBean.setStartParam(SelectParamUtil.CreateRoadSelectParam(
                                roadSectionDetailBean.getQdmc(), roadSectionDetailBean.getQdzb(),
                                roadSectionDetailBean.getPoints()));
                        roadSectionInfoBean.setEndParam(SelectParamUtil.CreateRoadSelectParam(
                                roadSectionDetailBean.getZdmc(), roadSectionDetailBean.getZdzb(),
                                roadSectionDetailBean.getPoints()));
                        roadSectionInfoBean.setDcLength(roadSectionDetailBean.getDcLength());
                        roadSectionInfoBean.setIsMain(roadSectionDetailBean.getIsMain());
                        roadSectionInfoBean.setPoints(roadSectionDetailBean.getPoints());
                        roadSectionInfoBeanArrayList.add(roadSectionInfoBean);
                    }
                }
                intentLike.putExtra("EXTRA_MAP_COOR", point);
                intentLike.putExtra("EXTRA_ADDTYPES", type);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
                // Sections are passed in the order that RoadUtils.sortRoadSectionInfoBean returns,
                // not in the cached order.
                intentLike.putExtra("EXTRA_MAP_SECTION_LIST", (ArrayList) RoadUtils.sortRoadSectionInfoBean(roadSectionInfoBeanArrayList));
                startActivity(intent);
            } else {
                // Reached when bh has no cache entry or the entry's object is null.
                ToastUtil.shortToast(this, "该道路已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no cache check here, so any config with a bh opens the edit screen. This handler
     * sets EXTRA_READONLY to false explicitly. The road, pump, drainage line, water pipe and gas
     * pipe handlers leave it unset.
     */
    @JavascriptInterface
    public void jumpBridgeEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(3);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bh is sent as both EXTRA_CS and bh, and pump_bh is sent separately as EXTRA_ONLYEDIT_BH.
     * There is no cache check before opening.
     */
    @JavascriptInterface
    public void jumpPumpEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {

            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            // optString never returns null, so a missing pump_bh still yields a non-null string.
            String pump_bh = String.valueOf(jsonObject.optString("pump_bh"));
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(9);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("EXTRA_CS", bh);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_ONLYEDIT_BH", pump_bh);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // This is the only handler whose catch shows the "deleted" toast. A malformed config
            // or a missing bh is therefore reported as a deleted pump.
            ToastUtil.shortToast(this, "该泵站已被删除，无法进行调查编辑");
        }
    }

    /**
     * Uses the same cache check as the road handler but sends no section list. The type code is
     * 11.
     */
    @JavascriptInterface
    public void jumpLineEdit(String point, String config) {//排水管线编辑
        LogUtil.d(point + "----" + config);
        try {
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            ArrayList<Integer> type = new ArrayList<>();
            type.add(11);
            JSONObject jsonObject = new JSONObject(config);
            Object status = jsonObject.opt("status");
            String bh = jsonObject.get("bh") + "";
            String line_bh = String.valueOf(jsonObject.optString("line_bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", point);
                intentLike.putExtra("EXTRA_ADDTYPES", type);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
                startActivity(intent);
            } else {
                ToastUtil.shortToast(this, "该排水管线已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpLineEdit with type code 5. The only other difference is the toast text.
     */
    @JavascriptInterface
    public void jumpWaterPipeEdit(String point, String config) {// 供水管线编辑
        LogUtil.d(point + "----" + config);
        try {
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            ArrayList<Integer> type = new ArrayList<>();
            type.add(5);
            JSONObject jsonObject = new JSONObject(config);
            Object status = jsonObject.opt("status");
            String bh = jsonObject.get("bh") + "";
            String line_bh = String.valueOf(jsonObject.optString("line_bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", point);
                intentLike.putExtra("EXTRA_ADDTYPES", type);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
                startActivity(intent);
            } else ToastUtil.shortToast(this, "该管线已被删除，无法进行调查编辑");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpBridgeEdit: no cache check, EXTRA_READONLY false, type code 8.
     */
    @JavascriptInterface
    public void jumpSewageEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(8);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpBridgeEdit with type code 4.
     */
    @JavascriptInterface
    public void jumpWatFacEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(4);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //编辑二次供水高位水池
    @JavascriptInterface
    public void jumpStoreEdit(String point, String config) {
        // Same flow as jumpBridgeEdit with type code 10.
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(10);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//编辑天然气管道
    @JavascriptInterface
    public void jumpHighEdit(String point, String config) {
        // Uses the same cache check as jumpLineEdit, with type code 16. A missing entry shows the
        // gas pipe "deleted" toast.
        LogUtil.d(point + "----" + config);
        try {

            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            ArrayList<Integer> type = new ArrayList<>();
            type.add(16);
            JSONObject jsonObject = new JSONObject(config);
            Object status = jsonObject.opt("status");
            String bh = jsonObject.get("bh") + "";
            String high_bh = String.valueOf(jsonObject.optString("high_bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean != null && webCommonBean.getObject() != null) {
                intentLike.putExtra("EXTRA_MAP_COOR", point);
                intentLike.putExtra("EXTRA_ADDTYPES", type);
                intentLike.putExtra("EXTRA_ISONLYEDIT", true);
                intentLike.putExtra("bh", bh);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
                startActivity(intent);
            } else {
                ToastUtil.shortToast(this, "该天然气管道已被删除，无法进行调查编辑");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpBridgeEdit with type code 12.
     */
    @JavascriptInterface
    public void jumpStationEdit(String point, String config) {
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(12);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as jumpBridgeEdit with type code 41.
     */
    @JavascriptInterface
    public void jumpWaterFacilityEdit(String point, String config) {//供水检查井编辑
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(41);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//点击编辑单元配水小区编辑
    @JavascriptInterface
    public void jumpDistributionEdit(String point, String config) {
        // Same flow as jumpBridgeEdit with type code 13.
        LogUtil.d(point + "----" + config);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String bh = jsonObject.get("bh") + "";
            Object status = jsonObject.opt("status");
            //调查表单编辑
            Intent intent = new Intent(this, MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_MAP_COOR", point);
            intentLike.putExtra("EXTRA_READONLY", false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            ArrayList<Integer> type = new ArrayList<>();
            type.add(13);
            intentLike.putExtra("EXTRA_ADDTYPES", type);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击编辑液化石油气
     */
    @JavascriptInterface
    public void jumpLpgEdit(String point, String config) {
		// Same flow as jumpBridgeEdit with type code 14.
		LogUtil.d(point + "----" + config);
		try {
			JSONObject jsonObject = new JSONObject(config);
			String bh = jsonObject.get("bh") + "";
			Object status = jsonObject.opt("status");
			//调查表单编辑
			Intent intent = new Intent(this, MapWebEditActivity.class);
			IntentLike intentLike = IntentLike.getClearIntentLike();
			intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
			intentLike.putExtra("EXTRA_MAP_COOR", point);
			intentLike.putExtra("EXTRA_READONLY", false);
			intentLike.putExtra("EXTRA_ISONLYEDIT", true);
			ArrayList<Integer> type = new ArrayList<>();
			type.add(14);
			intentLike.putExtra("EXTRA_ADDTYPES", type);
			intentLike.putExtra("bh", bh);
			intentLike.putExtra("EXTRA_TASKID", mTaskId);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * 编辑加气站
     */
	@JavascriptInterface
	public void jumpFillingEdit(String point, String config) {
		// Same flow as jumpBridgeEdit with type code 15.
		LogUtil.d(point + "----" + config);
		try {
			JSONObject jsonObject = new JSONObject(config);
			String bh = jsonObject.get("bh") + "";
			Object status = jsonObject.opt("status");
			//调查表单编辑
			Intent intent = new Intent(this, MapWebEditActivity.class);
			IntentLike intentLike = IntentLike.getClearIntentLike();
			intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
			intentLike.putExtra("EXTRA_MAP_COOR", point);
			intentLike.putExtra("EXTRA_READONLY", false);
			intentLike.putExtra("EXTRA_ISONLYEDIT", true);
			ArrayList<Integer> type = new ArrayList<>();
			type.add(15);
			intentLike.putExtra("EXTRA_ADDTYPES", type);
			intentLike.putExtra("bh", bh);
			intentLike.putExtra("EXTRA_TASKID", mTaskId);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 进行园林绿化编辑
     */
    @JavascriptInterface
    public void jumpGardenEdit(String point, String config) {
    	// Same flow as jumpBridgeEdit with type code 171. Codes are not limited to single or
    	// double digits.
    	LogUtil.d(point + "----" + config);
    	try {
    		JSONObject jsonObject = new JSONObject(config);
    		String bh = jsonObject.get("bh") + "";
    		Object status = jsonObject.opt("status");
    		//调查表单编辑
    		Intent intent = new Intent(this, MapWebEditActivity.class);
    		IntentLike intentLike = IntentLike.getClearIntentLike();
    		intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
    		intentLike.putExtra("EXTRA_MAP_COOR", point);
    		intentLike.putExtra("EXTRA_READONLY", false);
    		intentLike.putExtra("EXTRA_ISONLYEDIT", true);
    		ArrayList<Integer> type = new ArrayList<>();
    		type.add(171);
    		intentLike.putExtra("EXTRA_ADDTYPES", type);
    		intentLike.putExtra("bh", bh);
    		intentLike.putExtra("EXTRA_TASKID", mTaskId);
    		startActivity(intent);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * 古树名点击编辑
     */
    @JavascriptInterface
    public void jumpOldTreeEdit(String point, String config) {
    	// Same flow as jumpBridgeEdit with type code 172.
    	LogUtil.d(point + "----" + config);
    	try {
    		JSONObject jsonObject = new JSONObject(config);
    		String bh = jsonObject.get("bh") + "";
    		Object status = jsonObject.opt("status");
    		//调查表单编辑
    		Intent intent = new Intent(this, MapWebEditActivity.class);
    		IntentLike intentLike = IntentLike.getClearIntentLike();
    		intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
    		intentLike.putExtra("EXTRA_MAP_COOR", point);
    		intentLike.putExtra("EXTRA_READONLY", false);
    		intentLike.putExtra("EXTRA_ISONLYEDIT", true);
    		ArrayList<Integer> type = new ArrayList<>();
    		type.add(172);
    		intentLike.putExtra("EXTRA_ADDTYPES", type);
    		intentLike.putExtra("bh", bh);
    		intentLike.putExtra("EXTRA_TASKID", mTaskId);
    		startActivity(intent);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
