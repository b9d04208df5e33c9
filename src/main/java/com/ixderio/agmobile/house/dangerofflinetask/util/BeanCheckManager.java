/*
 * Keeps lists of strings grouped under a string type key in one process-wide instance, with types
 * kept in the order they were first added by the LinkedHashMap. A type's list is created on its
 * first add and stays in the map even after it is emptied, until clear drops every type.
 */
package com.ixderio.agmobile.house.dangerofflinetask.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 按类型管理对象
 */

public class BeanCheckManager {
    // 单例
    private static volatile BeanCheckManager INSTANCE;
    // 按类型保存的对象列表
    private LinkedHashMap<String,List<String>> mBeansMap;

    // 初始化
    private BeanCheckManager() {
        mBeansMap = new LinkedHashMap<>(10);
    }

    // 单例
    public static BeanCheckManager getInstance() {
        if(INSTANCE == null) {
            synchronized (BeanCheckManager.class) {
                if(INSTANCE == null) {
                    INSTANCE = new BeanCheckManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 将对象加入到对应类型的列表中
     */
    public void addBeanInType(String type, String bean) {

        if (mBeansMap.get(type) != null) {
            mBeansMap.get(type).add(bean);
        } else {
            List<String> beanList = new ArrayList<>();
            beanList.add(bean);
            mBeansMap.put(type, beanList);
        }
    }

    /**
     * 将对象从对应类型的列表中移除
     */
    public void removeBeanOutType(String type, String bean) {
        if (mBeansMap.get(type) != null) {
            // List.remove drops only the first equal entry, so a value added twice under a type
            // needs two removals to be gone.
            mBeansMap.get(type).remove(bean);
        }
    }

    /**
     * 获得该类型下所有缓存的对象
     */
    public List<String> getAllBeansByType(String type) {
        // An unknown type yields a new empty list that is not stored, so adding to it does not
        // register the type; a known type returns the live stored list.
        if (mBeansMap.get(type) == null)
            return new ArrayList<>();
        return mBeansMap.get(type);
    }

    /**
     * 清空集合
     */
    public void clear() {
        mBeansMap.clear();
    }
}
