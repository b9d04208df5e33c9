package com.ixderio.agmobile.house.uploadfacility.util;

import android.content.Context;

import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.dict.LocalDictConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a house record map of the map pages into display values. The kind picks the building
 * type list: 0 and 1 are city houses (fwlb other than "0130"; 1 is "0120", non-residential), 2 to
 * 6 country houses (fwlb "0130"; 3 villa, 4 farmhouse, 5 double certificate, 6 fwlx "4").
 */
public class HouseMapChangeManage extends BaseMapChangeManage {

    /**
     * A new manager on every call. The record map is not read; it is passed in so that the
     * caller can format that same map with fomatData.
     */
    public static HouseMapChangeManage getInstant(Context context, int houseKind, Map<String, Object> res) {
        HouseMapChangeManage manage = new HouseMapChangeManage();
        LinkedHashMap<String, ChangeConfig> cofigMap = new LinkedHashMap<>();
        cofigMap.put("buildType", new ChangeConfig(1, "建筑类型",
                houseKind >= 2 ? LocalDictConfig.GETCOUNBUILDTYPE : LocalDictConfig.GETCITYBUILDTYPE));
        cofigMap.put("cbjl", new ChangeConfig(1, "抗震结论", LocalDictConfig.GETCBJL));
        cofigMap.put("fwmj", new ChangeConfig(4, "房屋面积"));
        cofigMap.put("dcmj", new ChangeConfig(4, "调查面积"));
        cofigMap.put("dcsj", new ChangeConfig(3, "调查时间"));
        manage.mCofigMap = cofigMap;
        manage.mIDictRepository = AgInjection.provideDictRepository(context);
        return manage;
    }

    /**
     * Keeps the keys and order of res: configured fields get their display value, empty values
     * and unconfigured fields pass through unchanged.
     */
    public LinkedHashMap<String, Object> fomatData(Map<String, Object> res) {
        mMap = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : res.entrySet()) {
            String key = entry.getKey();
            Object obj = entry.getValue();
            ChangeConfig config = mCofigMap.get(key);
            if (config == null || isEmpty(obj)) {
                mMap.put(key, obj);
                continue;
            }
            switch (config.showType) {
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
                default:
                    mMap.put(key, getString(obj, config));
                    break;
            }
        }
        return mMap;
    }
}
