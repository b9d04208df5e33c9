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
        if(obj == null){
            return null;
        }

        Map<String,Object> map = new LinkedHashMap<String,Object>();

        try {
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (containsEmpty){
                    map.put(field.getName(), field.get(obj));
                }else {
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
            return newData;
        }
        //相同的key值的List
        ArrayList<String> listE =  new ArrayList<String>();
        //oldData的keyset
        ArrayList<String> listO = new ArrayList<String>(oldData.keySet());
        //newData的keyset
        ArrayList<String> listT = new ArrayList<String>(newData.keySet());
        //复制一份newData，方便修改
        HashMap<String, String> hashMap = new HashMap<String, String>(newData);
        //比对相同key的value
        Iterator<Map.Entry<String,String>> iterator = oldData.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> next = iterator.next();
            Iterator<Map.Entry<String,String>> iterator1 = newData.entrySet().iterator();
            while (iterator1.hasNext()){
                Map.Entry<String, String> next1 = iterator1.next();
                //有相同的key值
                if (next.getKey().equals(next1.getKey())){
                    listE.add(next1.getKey());
                    //两者相等，设置为空
                    if (TextUtils.equals(next1.getValue(), next.getValue())){
                        hashMap.put(next1.getKey(), null);
                    }
                    break;
                }
            }
        }
        listO.removeAll(listE);
        listT.removeAll(listE);
        //其他的key的值都设置为""
        for (String next : listO){
            if (!TextUtils.isEmpty(oldData.get(next))){
                hashMap.put(next, "");
            }
        }
        for (String next : listT){
            hashMap.put(next,newData.get(next));
        }
        //返回比较之后的值
        removeMapNullValue(hashMap);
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
        List<String> listE = new ArrayList<>();

        //找到相同id的Map
        for (HashMap<String, String> map1 : oldList){
            for (HashMap<String, String> map2 : newList){
                if (map1.get("id") != null && map1.get("id").equals(map2.get("id"))){
                    listE.add(map2.get("id"));
                }
            }
        }
        if (ListUtil.isEmpty(listE)){
            return newList;
        }

        //封装相同的id
        for (String string : listE){
            //oldList里面找到对应的map
            HashMap<String, String> map1 = new HashMap<>();
            HashMap<String, String> map2 = new HashMap<>();
            for (HashMap<String, String> t : oldList){
                if (t.containsKey("id")){
                    if (!TextUtils.isEmpty(t.get("id"))){
                        if (string.equals(t.get("id"))){
                            map1 = t;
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
                            map2 = t;
                            break;
                        }
                    }
                }
            }
            //比较map1和map2,hashMap是修改过的newData
            hashMap = compareData(map1, map2);
            hashMap.put("id", map2.get("id"));
            hashMap.put("points", map2.get("points"));

            //管道
            if ("1".equals(type)){
                if (!TextUtils.isEmpty(map2.get("roadPhoto"))){
                    if ("0".equals(map2.get("roadPhoto"))){
                        hashMap.put("roadPhoto", "");
                    }else {
                        hashMap.put("roadPhoto", map2.get("roadPhoto"));
                    }
                }else {
                    hashMap.put("roadPhoto", "");
                }
            }
            //化粪池
            if ("2".equals(type)){
                hashMap.put("serialNum", map2.get("serialNum"));
                if (!TextUtils.isEmpty(map2.get("photo"))){
                    if ("0".equals(map2.get("photo"))){
                        hashMap.put("photo", "");
                    }else {
                        hashMap.put("photo", map2.get("photo"));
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
            if (!listE.contains(next.get("id"))){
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
        return hashMaps;
    }

    /**
     * 将Map中的Key值进行排序
     */
    public static Map<String, List<? extends FileBean>> sortMapByKey(Map<String,List<? extends FileBean>> enclosureMap) {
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
        Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
        Map.Entry<K, V> tail = null;
        while (iterator.hasNext()) {
            tail = iterator.next();
        }
        return tail;
    }

}
