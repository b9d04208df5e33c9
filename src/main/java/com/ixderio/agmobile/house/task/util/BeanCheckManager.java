/*
 * Tracks an ordered list of primary-key values for each type string, in a lazily created
 * singleton. Callers add and remove keys per type, read back the list for a type, and clear every
 * type at once.
 */
package com.ixderio.agmobile.house.task.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BeanCheckManager {

    private static volatile BeanCheckManager INSTANCE;

    /**
     * Types keep insertion order. A list can hold the same pk more than once because adding never
     * checks for duplicates.
     */
    private LinkedHashMap<String, List<String>> mBeansMap = new LinkedHashMap<>(10);

    public static BeanCheckManager getInstance(){
        if (INSTANCE == null){
            synchronized (BeanCheckManager.class){
                if (INSTANCE == null)
                INSTANCE = new BeanCheckManager();
            }
        }
        return INSTANCE;
    }

    private BeanCheckManager(){

    }

    public void addBeanInType(String type, String pkValue){
        if (mBeansMap.get(type) != null){
            mBeansMap.get(type).add(pkValue);
        }else {
            List<String> pks = new ArrayList<>();
            pks.add(pkValue);
            mBeansMap.put(type, pks);
        }
    }

    public void removeBeanOutType(String type, String pkValue){
        if (mBeansMap.get(type) != null){
            // List.remove(Object) drops only the first equal entry. An unknown type is ignored.
            mBeansMap.get(type).remove(pkValue);
        }
    }

    public List<String> getAllBeansByType(String type){
        // An unknown type gets a new empty list, so adding to that list does not register the
        // type. A known type returns the live stored list.
        if (mBeansMap.get(type) == null) return new ArrayList<>();

        return mBeansMap.get(type);
    }

    public void clear(){
        mBeansMap.clear();
    }
}
