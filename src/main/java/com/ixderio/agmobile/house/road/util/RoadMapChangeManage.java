/*
 * Turns raw road attribute maps into display values through a field configuration. getInstant
 * builds a new instance whose ordered mCofigMap maps field codes to a ChangeConfig holding a show
 * type, a label and sometimes a third argument. It also attaches a dictionary repository taken
 * from the context. dataToShow follows the configuration's order and keys its result by label.
 * fomatData follows the input's order, keys by code and copies unconfigured keys through. Both
 * methods replace the inherited mMap on every call and return it.
 */
package com.ixderio.agmobile.house.road.util;

import android.content.Context;

import com.ixderio.agmobile.house.uploadfacility.util.BaseMapChangeManage;
import com.ixderio.common.common.form.AgInjection;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoadMapChangeManage extends BaseMapChangeManage {

    // showType: 0 string, 1 local dict, 2 dict, 3 time, 4 double, 5 year-month-day
    public static RoadMapChangeManage getInstant(Context context) {
        // Each call creates a fresh instance, so callers never share mMap between themselves.
        RoadMapChangeManage roadMapChangeManage = new RoadMapChangeManage();
        // Insertion order fixes the row order of dataToShow, from 道路名称 first to 日期 last.
        LinkedHashMap<String, ChangeConfig> cofigMap = new LinkedHashMap<>();
        cofigMap.put("dlmc", new ChangeConfig(0, "道路名称"));
        cofigMap.put("dlbh", new ChangeConfig(0, "道路编号"));
        cofigMap.put("qdmc", new ChangeConfig(0, "道路起点"));
        cofigMap.put("zdmc", new ChangeConfig(0, "道路终点"));
        cofigMap.put("dlzc", new ChangeConfig(0, "自动计算道路总长", "公里"));
        cofigMap.put("dczc", new ChangeConfig(0, "道路总长","公里"));
        cofigMap.put("gctz", new ChangeConfig(0, "工程投资","万元"));
        cofigMap.put("csjzsmx", new ChangeConfig(1, "是否为城市救灾生命线", 106));
        cofigMap.put("dcr", new ChangeConfig(0, "信息采集人"));
        cofigMap.put("orgName", new ChangeConfig(0, "单位"));
        cofigMap.put("phone", new ChangeConfig(0, "联系电话"));
        cofigMap.put("dcsj", new ChangeConfig(3, "日期"));
        roadMapChangeManage.mCofigMap = cofigMap;
        // The Context is used only to obtain this repository.
        roadMapChangeManage.mIDictRepository = AgInjection.provideDictRepository(context);
        return roadMapChangeManage;
    }

    /**
     * This is the same as the two-argument form with a null list.
     */
    public LinkedHashMap<String, Object> dataToShow(Map<String, Object> res) {
        return dataToShow(res, null);
    }

    /**
     * Every configured field gives exactly one label entry, and keys in res with no configuration
     * are ignored. For example, {dlmc: "A", x: 1} gives "道路名称" whatever putString stores, and ""
     * for every other label.
     */
    public LinkedHashMap<String, Object> dataToShow(Map<String, Object> res, List<String> unDoneAttriList) {
        mMap = new LinkedHashMap<>();


        for (Map.Entry<String, ChangeConfig> entry : mCofigMap.entrySet()) {
            String key = entry.getKey();
            ChangeConfig config = entry.getValue();

            if (res.containsKey(key)) {
                Object obj = res.get(key);

                // Empty values are handled before dispatch, so the put helpers only ever receive
                // non-empty input.
                if (isEmpty(obj)) {
                    mMap.put(config.name, "");
                } else {

                    // A showType outside 0 to 5 puts nothing, so that label is then missing from
                    // the result.
                    switch (config.showType) {
                        case 0:
                            putString(obj, config);
                            break;
                        case 1:
                            putLocalDict(obj, config);
                            break;
                        case 2:
                            putDict(obj, config);
                            break;
                        case 3:
                            putTime(obj, config);
                            break;
                        case 4:
                            putDouble(obj, config);
                            break;
                        case 5:
                            putYMD(obj, config);
                            break;
                    }
                }
            } else {
                mMap.put(config.name, "");
            }
        }

        return mMap;
    }

    /**
     * Output keys are field codes in the order of res. A configured key whose value is empty keeps
     * the original object, so null stays null rather than becoming "".
     */
    public LinkedHashMap<String, Object> fomatData(Map<String, Object> res) {

        mMap = new LinkedHashMap<>();

        for (Map.Entry<String, Object> entry : res.entrySet()) {
            String key = entry.getKey();
            if (mCofigMap.containsKey(key)) {
                // This is the same value as entry.getValue(), fetched again from res.
                Object obj = res.get(key);

                if (isEmpty(obj)) {
                    mMap.put(key, obj);
                } else {
                    ChangeConfig config = mCofigMap.get(key);
                    // A configured key whose showType is outside 0 to 5 is left out of the result
                    // entirely.
                    switch (config.showType) {
                        case 0:
                            mMap.put(key, getString(obj, config));
                            break;
                        case 1:
                            mMap.put(key, getLocalDict(obj,config));
                            break;
                        case 2:
                            mMap.put(key, getDict(obj,config));
                            break;
                        case 3:
                            mMap.put(key, getTime(obj,config));
                            break;
                        case 4:
                            mMap.put(key, getDouble(obj,config));
                            break;
                        case 5:
                            mMap.put(key, getYMD(obj,config));
                            break;
                    }
                }
            } else {
                // Keys with no configuration pass through unchanged, so nothing from res is lost
                // apart from configured keys with an unknown showType.
                mMap.put(key, entry.getValue());
            }
        }

        return mMap;
    }

}
