/*
 * Converts objects to maps by reflection over their own declared instance fields, and diffs old
 * and new string maps into change sets. objectToMap and objectToMap2 read each non-static field.
 * When empties are excluded, they pass each value through trimFirstAndLastChar to drop a trailing
 * ".0". compareData builds one diff in which unchanged keys are marked null and then dropped by
 * removeMapNullValue, and compareMapList runs it on each pair of records matched by "id". The
 * other methods are small helpers: emptiness filters, a category-code check, key sorting and
 * reading a LinkedHashMap's last entry.
 */
package com.ixderio.common.common.util;

import android.text.TextUtils;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.ListUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 将实体类对象转换为Map
 */
public class MapUtil {

    /**
     * Delegates with containsEmpty false, so null, empty and "null" field values are left out and
     * kept values come back as strings.
     */
    public static Map<String,Object> objectToMap(Object obj) {
        Map<String,Object> map = new HashMap<>();
        return objectToMap(obj,false);
    }

    /**
     *
     * @param obj 需要封装的对象
     * @param containsEmpty true. 包含对象中值为null或者为空 false. 去除对象中值为null或者为空
     * @return
     */
    public static Map<String,Object> objectToMap(Object obj, boolean containsEmpty) {
        // Null input yields null rather than an empty map, so callers must check before iterating.
        if(obj == null){
            return null;
        }

        // LinkedHashMap keeps entries in the order getDeclaredFields returns the fields;
        // objectToMap2 uses a HashMap and gives no order.
        Map<String,Object> map = new LinkedHashMap<String,Object>();

        try {
            // Only fields declared on the object's own class are read; fields inherited from
            // superclasses are not included.
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Needed to read private fields; without it field.get throws
                // IllegalAccessException, the catch below ends the loop, and only the fields read
                // so far are returned.
                field.setAccessible(true);
                if (containsEmpty){
                    // Raw values are stored, nulls included, so with containsEmpty true the map
                    // holds the field objects rather than strings.
                    map.put(field.getName(), field.get(obj));
                }else {
                    // Skips null, "" and values whose toString is "null". Kept values become
                    // strings: a Double 12.0 is stored as "12", while 12.5 stays "12.5".
                    if (field != null&&field.get(obj)!= null&&!"".equals(field.get(obj).toString())&&!"null".equals(field.get(obj).toString())) {
                        map.put(field.getName(), trimFirstAndLastChar(field.get(obj).toString(),".0"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 将实体类对象转化为Map<String, String>
     * @param obj
     * @param containsEmpty
     * @return
     */
    public static Map<String,String> objectToMap2(Object obj, boolean containsEmpty) {
        if(obj == null) {
            return null;
        }

        // Same rules as objectToMap, but every value is a String; with containsEmpty true,
        // String.valueOf turns a null field into the text "null".
        Map<String,String> map = new HashMap<String,String>();
        try {
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (containsEmpty) {
                    map.put(field.getName(), String.valueOf(field.get(obj)));
                } else {
                    if (field.get(obj) != null && !"".equals(field.get(obj).toString()) && !"null".equals(field.get(obj).toString())) {
                        map.put(field.getName(), trimFirstAndLastChar(field.get(obj).toString(), ".0"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 去除小数点后面多余的0
     * @param element
     * @return
     */
    public static String trimFirstAndLastChar(String element,String c){
        String beginIndexAndendIndex = c;
        // The contains test runs first, so substring(length - 2) only runs on strings of at least
        // two characters. Only the last two characters are compared, which matches a two-character
        // c such as ".0". Examples: "3.0" gives "3", "12.00" ends in "00" and is unchanged,
        // "10.0.1" ends in ".1" and is unchanged.
        if(element.contains(beginIndexAndendIndex)){
            if(TextUtils.equals(element.substring(element.length() - 2),beginIndexAndendIndex)){
                return element.substring(0,element.length() - 2);
            }else {
                return element;
            }
        }else {
            return  element;
        }
    }

    /**
     * Removes keys whose value is null or empty, mutating and returning the same map. Keys are
     * collected first and removed afterwards, because removing from the map while its keySet
     * iterator is in use would throw ConcurrentModificationException.
     */
    public static Map<String,String> removeMapEmptyValue(Map<String,String> hashMap){
        Iterator<String> iterator = hashMap.keySet().iterator();
        List<String> deleteKey =  new ArrayList<>();
        while (iterator.hasNext()){
            String next = iterator.next();
            if (TextUtils.isEmpty(hashMap.get(next))){
                deleteKey.add(next);
            }
        }
        for (String s : deleteKey){
            hashMap.remove(s);
        }
        return hashMap;
    }

    /**
     * Removes only null values, so "" survives; compareData relies on this to keep "" as a
     * cleared-value marker while dropping the unchanged keys it marked null.
     */
    public static Map<String,String> removeMapNullValue(Map<String,String> hashMap){
        Iterator<String> iterator = hashMap.keySet().iterator();
        List<String> deleteKey =  new ArrayList<>();
        while (iterator.hasNext()){
            String next = iterator.next();
            if (hashMap.get(next) == null){
                deleteKey.add(next);
            }
        }
        for (String s : deleteKey){
            hashMap.remove(s);
        }
        return hashMap;
    }

    /**
     * 是否新增或者修改
     * @param oldData
     * @param newData
     * @return
     */
    public static boolean isToAddUpdate(HashMap<String, String> oldData, HashMap<String, String> newData) {
        // Returns false when the old map has no "fwlb" value. Otherwise it returns true only if
        // both values fall in the same group: both "0130", or both in {"0110", "0120"}. For
        // example, old "0110" with new "0120" gives true, and old "0130" with new "0110" gives
        // false; a missing new value gives false.
        if (TextUtils.isEmpty(oldData.get("fwlb")) || TextUtils.isEmpty(oldData.get("fwlb"))) {
            return false;
        } else {
            if (TextUtils.equals("0130", oldData.get("fwlb"))){
                if (TextUtils.equals("0130", newData.get("fwlb"))){
                    return true;
                }else {
                    return false;
                }
            }else {
                if (TextUtils.equals("0120", oldData.get("fwlb")) || TextUtils.equals("0110", oldData.get("fwlb"))) {
                    if (TextUtils.equals("0110", newData.get("fwlb")) || TextUtils.equals("0120", newData.get("fwlb"))) {
                        return true;
                    } else {
                        return false;
                    }
                }else {
                    return false;
                }
            }
        }
    }

    /**
     *
     * @param oldData
     * @param newData
     * @return
     */
    public static HashMap<String, String> compareData(HashMap<String, String> oldData, HashMap<String, String> newData){
        //如果oldData为空，则返回newData
        if (oldData == null){
            // The result here is newData itself, not a copy; past this point newData must be
            // non-null, since its keySet is read.
            return newData;
        }
        //相同的key值的List
        ArrayList<String> sameKeys =  new ArrayList<String>();
        //oldData的keyset
        ArrayList<String> oldOnlyKeys = new ArrayList<String>(oldData.keySet());
        //newData的keyset
        ArrayList<String> newOnlyKeys = new ArrayList<String>(newData.keySet());
        //复制一份newData，方便修改
        HashMap<String, String> hashMap = new HashMap<String, String>(newData);
        //比对相同key的value
        Iterator<Map.Entry<String,String>> iterator = oldData.entrySet().iterator();
        // Nested scan costing old size times new size: for each old entry, the new entry with the
        // same key is looked up and the two values are compared.
        while (iterator.hasNext()){
            Map.Entry<String, String> next = iterator.next();
            Iterator<Map.Entry<String,String>> newIterator = newData.entrySet().iterator();
            while (newIterator.hasNext()){
                Map.Entry<String, String> newEntry = newIterator.next();
                //有相同的key值
                if (next.getKey().equals(newEntry.getKey())){
                    sameKeys.add(newEntry.getKey());
                    //两者相等，设置为空
                    if (TextUtils.equals(newEntry.getValue(), next.getValue())){
                        // Unchanged values are marked null here and removed by removeMapNullValue
                        // at the end; changed values keep the new value already in the copy.
                        hashMap.put(newEntry.getKey(), null);
                    }
                    // Keys are unique within a map, so the scan stops at the first match.
                    break;
                }
            }
        }
        // What remains in each list are the keys present in only that map.
        oldOnlyKeys.removeAll(sameKeys);
        newOnlyKeys.removeAll(sameKeys);
        //其他的key的值都设置为""
        for (String next : oldOnlyKeys){
            // A key dropped from newData becomes "" to signal clearing, but only if its old value
            // was non-empty; an old empty value produces no entry.
            if (!TextUtils.isEmpty(oldData.get(next))){
                hashMap.put(next, "");
            }
        }
        for (String next : newOnlyKeys){
            hashMap.put(next,newData.get(next));
        }
        //返回比较之后的值
        removeMapNullValue(hashMap);
        // Example: old {a=1, b=2, c=3} and new {a=1, b=5, d=7} give {b=5, c="", d=7}.
        return hashMap;
    }

    /**
     * 管道
     * @param oldList
     * @param newList
     * @param type
     * @return
     */
    public static List<HashMap<String, String>> compareMapList(List<HashMap<String, String>> oldList, List<HashMap<String, String>> newList, String type){
        List<HashMap<String, String>> hashMaps = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        List<HashMap<String, String>> leftMap = new ArrayList<>();
        List<String> sameIds = new ArrayList<>();

        //找到相同id的Map
        for (HashMap<String, String> oldMap : oldList){
            for (HashMap<String, String> newMap : newList){
                // Records pair by equal non-null "id". An id is added once per matching pair, so a
                // repeated id yields one diff entry per occurrence below.
                if (oldMap.get("id") != null && oldMap.get("id").equals(newMap.get("id"))){
                    sameIds.add(newMap.get("id"));
                }
            }
        }
        // With no shared id, newList is returned as is, so its records keep their ids and skip the
        // blanking done by the loop at the end.
        if (ListUtil.isEmpty(sameIds)){
            return newList;
        }

        //封装相同的id
        for (String string : sameIds){
            //oldList里面找到对应的map
            HashMap<String, String> oldMap = new HashMap<>();
            HashMap<String, String> newMap = new HashMap<>();
            // Each lookup takes the first record carrying that non-empty id; one exists in both
            // lists because the id came from a matched pair.
            for (HashMap<String, String> t : oldList){
                if (t.containsKey("id")){
                    if (!TextUtils.isEmpty(t.get("id"))){
                        if (string.equals(t.get("id"))){
                            oldMap = t;
                            break;
                        }
                    }
                }
            }

            //找到对应的newData
            for (HashMap<String, String> t : newList){
                if (t.containsKey("id")){
                    if (!TextUtils.isEmpty(t.get("id"))){
                        if (string.equals(t.get("id"))){
                            newMap = t;
                            break;
                        }
                    }
                }
            }
            //比较oldMap和newMap,hashMap是修改过的newData
            hashMap = compareData(oldMap, newMap);
            // id and points are put back after the diff even when unchanged, so every result
            // carries them (as null if newMap lacks them).
            hashMap.put("id", newMap.get("id"));
            hashMap.put("points", newMap.get("points"));

            //管道
            if ("1".equals(type)){
                // For type "1" the roadPhoto key is always present in the diff: a missing, empty
                // or "0" value becomes "", and any other value is copied from the new record.
                if (!TextUtils.isEmpty(newMap.get("roadPhoto"))){
                    if ("0".equals(newMap.get("roadPhoto"))){
                        hashMap.put("roadPhoto", "");
                    }else {
                        hashMap.put("roadPhoto", newMap.get("roadPhoto"));
                    }
                }else {
                    hashMap.put("roadPhoto", "");
                }
            }
            //化粪池
            if ("2".equals(type)){
                // Type "2" treats photo the same way roadPhoto is treated for type "1", and also
                // always carries serialNum.
                hashMap.put("serialNum", newMap.get("serialNum"));
                if (!TextUtils.isEmpty(newMap.get("photo"))){
                    if ("0".equals(newMap.get("photo"))){
                        hashMap.put("photo", "");
                    }else {
                        hashMap.put("photo", newMap.get("photo"));
                    }
                }else {
                    hashMap.put("photo", "");
                }
            }
            hashMaps.add(hashMap);
        }

        //newList中id未匹配上的map
        Iterator<HashMap<String, String>> iterator = newList.iterator();
        while(iterator.hasNext()){
            HashMap<String, String> next = iterator.next();
            // New records with no matched id get their id set to "", mutating newList's own maps.
            // The re-puts copy each key's own value, so a key that was absent is inserted with
            // null.
            if (!sameIds.contains(next.get("id"))){
                next.put("id", "");
                if ("1".equals(type)){
                    next.put("roadPhoto", next.get("roadPhoto"));
                }
                if ("2".equals(type)){
                    next.put("photo", next.get("photo"));
                    next.put("serialNum", next.get("serialNum"));
                }
                leftMap.add(next);
            }
        }

        //最后的结果
        hashMaps.addAll(leftMap);
        // Result order: diffs for matched ids in sameIds order, then the unmatched new records in
        // newList order.
        return hashMaps;
    }

    /**
     * 将Map中的Key值进行排序
     */
    public static Map<String, List<? extends FileBean>> sortMapByKey(Map<String,List<? extends FileBean>> enclosureMap) {
        // Null or empty input gives a new empty HashMap; otherwise a TreeMap ordered by natural
        // String order, so "10" sorts before "2", and a null key makes putAll throw
        // NullPointerException.
        if (enclosureMap == null || enclosureMap.isEmpty()) {
            return new HashMap<>();
        }
        Map<String, List<? extends FileBean>> map = new TreeMap<String, List<? extends FileBean>>((k1,k2)->k1.compareTo(k2));
        map.putAll(enclosureMap);
        return map;
    }

    /**
     * 获取LinkedHashMap最后一项
     * @param map
     * @return
     */
    public static <K, V> Map.Entry<K, V> getLinkedHashMapTail(LinkedHashMap<K, V> map) {
        // Walks every entry to reach the last one in iteration order, so cost is linear; returns
        // null for an empty map.
        Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
        Map.Entry<K, V> tail = null;
        while (iterator.hasNext()) {
            tail = iterator.next();
        }
        return tail;
    }

}
