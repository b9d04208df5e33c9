/*
 * Converts a bridge record's raw field values into display values for the map page. getInstant
 * builds a manager holding an ordered per-field table (show type, label and, for lengths and
 * areas, a unit) and a dictionary repository. fomatData then walks a record and sends each
 * configured, non-empty value to the formatter its show type picks, keeping every key in the
 * record's order. The formatters and the fields mMap, mCofigMap and mIDictRepository come from the
 * base class, so getInstant must run before fomatData.
 */
package com.ixderio.agmobile.house.bridge.util;

import android.content.Context;

import com.ixderio.agmobile.house.uploadfacility.util.BaseMapChangeManage;
import com.ixderio.common.common.form.AgInjection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a bridge record map into display values for the map page, using the per-field
 * configuration built in getInstant.
 */
public class BridgeMapChangeManage extends BaseMapChangeManage {

    // showType: 0 string, 1 local dict, 2 dict, 3 time, 4 double, 5 year-month-day
    public static BridgeMapChangeManage getInstant(Context context) {
        BridgeMapChangeManage manage = new BridgeMapChangeManage();
        // Insertion order of this LinkedHashMap fixes the field order; only qlzc, qlmj and dczc
        // carry a unit as a third argument.
        LinkedHashMap<String, ChangeConfig> cofigMap = new LinkedHashMap<>();
        cofigMap.put("qlmc", new ChangeConfig(0, "桥梁名称"));
        cofigMap.put("qlbh", new ChangeConfig(0, "桥梁编号"));
        cofigMap.put("szlm", new ChangeConfig(0, "所在路名"));
        cofigMap.put("qlzc", new ChangeConfig(4, "桥梁总长", "米"));
        cofigMap.put("qlmj", new ChangeConfig(4, "桥梁面积", "平方米"));
        cofigMap.put("dczc", new ChangeConfig(4, "调查总长", "米"));
        cofigMap.put("gldw", new ChangeConfig(0, "管理单位"));
        cofigMap.put("dcr", new ChangeConfig(0, "信息采集人"));
        cofigMap.put("orgName", new ChangeConfig(0, "单位"));
        cofigMap.put("phone", new ChangeConfig(0, "联系电话"));
        cofigMap.put("dcsj", new ChangeConfig(3, "日期"));
        manage.mCofigMap = cofigMap;
        // Stored for the base-class formatters; the fields configured here use only show types 0,
        // 3 and 4.
        manage.mIDictRepository = AgInjection.provideDictRepository(context);
        return manage;
    }

    /**
     * Keeps the field keys and the order of res; configured fields get their display value, the
     * others and empty values pass through unchanged.
     */
    public LinkedHashMap<String, Object> fomatData(Map<String, Object> res) {
        // A fresh map is made on each call, so a map returned earlier is not changed by a later
        // call, but the field then points to the new one.
        mMap = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : res.entrySet()) {
            String key = entry.getKey();
            Object obj = entry.getValue();
            if (!mCofigMap.containsKey(key) || isEmpty(obj)) {
                mMap.put(key, obj);
                continue;
            }
            ChangeConfig config = mCofigMap.get(key);
            // For example qlzc has show type 4, so its value goes to getDouble with the unit 米. A
            // show type outside 0 to 5 matches no case, so that key is left out of the result
            // entirely.
            switch (config.showType) {
                case 0:
                    mMap.put(key, getString(obj, config));
                    break;
                case 1:
                    mMap.put(key, getLocalDict(obj, config));
                    break;
                case 2:
                    mMap.put(key, getDict(obj, config));
                    break;
                case 3:
                    mMap.put(key, getTime(obj, config));
                    break;
                case 4:
                    mMap.put(key, getDouble(obj, config));
                    break;
                case 5:
                    mMap.put(key, getYMD(obj, config));
                    break;
            }
        }
        return mMap;
    }
}
