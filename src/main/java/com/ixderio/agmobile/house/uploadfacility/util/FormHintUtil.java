/*
 * Supplies placeholder hint text for form fields, keyed by field name, as a freshly built map on
 * each call.
 */
package com.ixderio.agmobile.house.uploadfacility.util;

import java.util.HashMap;
import java.util.Map;

public class FormHintUtil {

    /**
     * A new HashMap is built on every call, so a caller can change it without affecting other
     * callers. Two shared hint strings cover most keys: one for households through jgsj, and
     * another for areaCode onward.
     */
    public static final Map<String, String> getFormHintConfig() {
        Map<String,String> map = new HashMap<>();
        map.put("households", "请填写");
        map.put("sfzh", "请填写");
        map.put("rk", "请填写");
        map.put("cqdw", "请填写");
        map.put("jzmj", "请填写");
        map.put("fjs", "请填写");
        map.put("zjdmj", "请填写");
        map.put("cs", "请填写");
        map.put("gd", "请填写");
        map.put("dxcs", "请填写");
        map.put("buildTime", "请填写");
        map.put("jznd", "请填写");
        map.put("gzsj", "请填写");
        map.put("jgsj", "请填写");
        map.put("areaCode", "请选择");
        map.put("mqsyzk", "请选择");
        map.put("propertyManagement", "请选择");
        map.put("ywqqjgcl", "请选择");
        map.put("czfwjglx", "请选择");
        map.put("jglx", "请选择");
        map.put("jzyt", "请选择");
        map.put("yt", "请选择");
        map.put("live", "请选择");
        map.put("sfszcg", "请选择");
        map.put("sfkzjg", "请选择");
        map.put("kzsf", "请选择");
        map.put("kzgzcs", "请选择");
        map.put("jzfs", "请选择");
        // The keys map, userName, orgName and reportTime each get their own text instead of a
        // shared hint.
        map.put("map", "点击右端图标选择或填写房屋地址");
        map.put("szqk", "请选择");
        map.put("ywlfbxqx", "请选择");
        map.put("cbjl", "请选择");
        map.put("userName", "信息采集人");
        map.put("orgName", "单位");
        map.put("reportTime", "未知采集时间");
        return map;
    }
}
