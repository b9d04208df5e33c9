/*
 * Holds the shared state of the current task in one process-wide instance. It has string keys for
 * a count per object category and state, a map from those keys to count text, and the selected
 * task's type, status, date, query parameters, id, coordinates, detail object, total and region
 * code. Counts are written with setTaskObjectTotalMap and read with getTaskObjectTotalByType using
 * the key constants. close empties the count map, drops the query parameters and clears the
 * instance reference, so the next getInstance builds a fresh object.
 */
package com.ixderio.agmobile.house.dangerofflinetask.util;

import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.common.common.model.AGSelectParam;

import java.util.HashMap;

/**
 * 我的任务缓存类
 */
public class MyTaskManager {
    /**
     * 任务总数Key
     */
    public static final String DANGER_UNINVEST = "DANGER_UNINVEST";
    /**
     * The count map is looked up by the string value, not the constant name, so code that passes a
     * literal instead of a constant must match the value exactly.
     */
    public static final String DANGER_INVESTING = "DANGER_INVESTING";
    public static final String DANGER_INVESTED = "DANGER_INVESTED";
    public static final String DANGER_UNUPLOAD = "DANGER_UNUPLOAD";
    public static final String DANGER_DONGING = "DANGER_DONGING";
    public static final String DANGER_DONE = "DANGER_DONE";
    public static final String DANGER_UNDONE = "DANGER_UNDONE";
    /**
     * The keys ending in 1 are distinct from their unsuffixed forms, so a count stored under
     * DANGER_DONE1 is not seen under DANGER_DONE and the reverse.
     */
    public static final String DANGER_UNDONE1 = "DANGER_UNDONE1";
    public static final String DANGER_DONE1 = "DANGER_DONE1";
    public static final String DANGER_DONGING1 = "DANGER_DONGING1";

    //Filling
    public static final String FILLING_UNINVEST = "FILLING_UNINVEST";
    /**
     * Each category from here on has four keys ending in UNINVEST, INVESTING, INVESTED and
     * UNUPLOAD, and each key holds its own slot in the count map.
     */
    public static final String FILLING_INVESTING = "FILLING_INVESTING";
    public static final String FILLING_INVESTED = "FILLING_INVESTED";
    public static final String FILLING_UNUPLOAD = "FILLING_UNUPLOAD";

    //STOCKFILL
    public static final String STOCKFILL_UNINVEST = "STOCKFILL_UNINVEST";
    public static final String STOCKFILL_INVESTING = "STOCKFILL_INVESTING";
    public static final String STOCKFILL_INVESTED = "STOCKFILL_INVESTED";
    public static final String STOCKFILL_UNUPLOAD = "STOCKFILL_UNUPLOAD";

    //构筑物
    public static final String MAN_UNINVEST = "MAN_UNINVEST";
    public static final String MAN_INVESTING = "MAN_INVESTING";
    public static final String MAN_INVESTED = "MAN_INVESTED";
    public static final String MAN_UNUPLOAD = "MAN_UNUPLOAD";

    //公园
    public static final String GARDEN_UNINVEST = "GARDEN_UNINVEST";
    public static final String GARDEN_INVESTING = "GARDEN_INVESTING";
    public static final String GARDEN_INVESTED = "GARDEN_INVESTED";
    public static final String GARDEN_UNUPLOAD = "GARDEN_UNUPLOAD";

    //风景名胜区
    public static final String SCENERY_UNINVEST = "SCENERY_UNINVEST";
    public static final String SCENERY_INVESTING = "SCENERY_INVESTING";
    public static final String SCENERY_INVESTED = "SCENERY_INVESTED";
    public static final String SCENERY_UNUPLOAD = "SCENERY_UNUPLOAD";

    //污泥处理站
    public static final String SANIFILL_UNINVEST = "SANIFILL_UNINVEST";
    public static final String SANIFILL_INVESTING = "SANIFILL_INVESTING";
    public static final String SANIFILL_INVESTED = "SANIFILL_INVESTED";
    public static final String SANIFILL_UNUPLOAD = "SANIFILL_UNUPLOAD";

    //垃圾填埋场
    public static final String LPG_UNINVEST = "LPG_UNINVEST";
    public static final String LPG_INVESTING = "LPG_INVESTING";
    public static final String LPG_INVESTED = "LPG_INVESTED";
    public static final String LPG_UNUPLOAD = "LPG_UNUPLOAD";

    //垃圾焚烧厂
    public static final String WTSINCINERATIONPLANT_UNINVEST = "WTSINCINERATIONPLANT_UNINVEST";
    public static final String WTSINCINERATIONPLANT_INVESTING = "WTSINCINERATIONPLANT_INVESTING";
    public static final String WTSINCINERATIONPLANT_INVESTED = "WTSINCINERATIONPLANT_INVESTED";
    public static final String WTSINCINERATIONPLANT_UNUPLOAD = "WTSINCINERATIONPLANT_UNUPLOAD";

    //公厕
    public static final String KWTPPROPOSED_UNINVEST = "KWTPPROPOSED_UNINVEST";
    public static final String KWTPPROPOSED_INVESTING = "KWTPPROPOSED_INVESTING";
    public static final String KWTPPROPOSED_INVESTED = "KWTPPROPOSED_INVESTED";
    public static final String KWTPPROPOSED_UNUPLOAD = "KWTPPROPOSED_UNUPLOAD";

    //已建公厕
    public static final String KWTPBUILT_UNINVEST = "KWTPBUILT_UNINVEST";
    public static final String KWTPBUILT_INVESTING = "KWTPBUILT_INVESTING";
    public static final String KWTPBUILT_INVESTED = "KWTPBUILT_INVESTED";
    public static final String KWTPBUILT_UNUPLOAD = "KWTPBUILT_UNUPLOAD";

    //陆上货运站点
    public static final String TRACK_UNINVEST = "TRACK_UNINVEST";
    public static final String TRACK_INVESTING = "TRACK_INVESTING";
    public static final String TRACK_INVESTED = "TRACK_INVESTED";
    public static final String TRACK_UNUPLOAD = "TRACK_UNUPLOAD";

    //停车场
    public static final String PUMP_UNINVEST = "PUMP_UNINVEST";
    public static final String PUMP_INVESTING = "PUMP_INVESTINT";
    public static final String PUMP_INVESTED = "PUMP_INVESTED";
    public static final String PUMP_UNUPLOAD = "PUMP_UNUPLOAD";

    //加油站
    public static final String STATION_UNINVEST = "STATION_UNINVEST";
    public static final String STATION_INVESTING = "STATION_INVESTING";
    public static final String STATION_INVESTED = "STATION_INVESTED";
    public static final String STATION_UNUPLOAD = "STATION_UNUPLOAD";

    //燃气站点
    public static final String HOLDER_UNINVEST = "HOLDER_UNINVEST";
    public static final String HOLDER_INVESTING = "HOLDER_INVESTING";
    public static final String HOLDER_INVESTED= "HOLDER_INVESTED";
    public static final String HOLDER_UNUPLOAD = "HOLDER_UNUPLOAD";

    //高速管线
    public static final String HIGH_UNINVEST = "HIGH_UNINVEST";
    public static final String HIGH_INVESTING = "HIGH_INVESTING";
    public static final String HIGH_INVESTED = "HIGH_INVESTED";
    public static final String HIGH_UNUPLOAD = "HIGH_UNUPLOAD";

    // 道路下水管线
    public static final String SEWAGE_UNINVEST = "SEWAGE_UNINVEST";
    public static final String SEWAGE_INVESTING = "SEWAGE_INVESTINT";
    public static final String SEWAGE_INVESTED = "SEWAGE_INVESTED";
    public static final String SEWAGE_UNUPLOAD = "SEWAGE_UNUPLOAD";

    // 污水处理厂
    public static final String WATFAC_UNINVEST = "WATFAC_UNINVEST";
    public static final String WATFAC_INVESTING = "WATFAC_INVESTINT";
    public static final String WATFAC_INVESTED = "WATFAC_INVESTED";
    public static final String WATFAC_UNUPLOAD = "WATFAC_UNUPLOAD";

    // 城市供水1
    public static final String WATLINE_UNINVEST = "WATLINE_UNINVEST";
    public static final String WATLINE_INVESTING = "WATLINE_INVESTINT";
    public static final String WATLINE_INVESTED = "WATLINE_INVESTED";
    public static final String WATLINE_UNUPLOAD = "WATLINE_UNUPLOAD";

    // 城乡道路
    public static final String ROAD_UNINVEST = "ROAD_UNINVEST";
    public static final String ROAD_INVESTING = "ROAD_INVESTINT";
    public static final String ROAD_INVESTED = "ROAD_INVESTED";
    public static final String ROAD_UNUPLOAD = "ROAD_UNUPLOAD";

    // 老村庄分布
    public static final String OLDTREE_UNINVEST = "OLDTREE_UNINVEST";
    public static final String OLDTREE_INVESTING = "OLDTREE_INVESTING";
    public static final String OLDTREE_INVESTED = "OLDTREE_INVESTED";
    public static final String OLDTREE_UNUPLOAD = "OLDTREE_UNUPLOAD";

    // 自建房分布表
    public static final String CITYHOUSE_UNINVEST = "CITYHOUSE_UNINVEST";
    public static final String CITYHOUSE_INVESTING = "CITYHOUSE_INVESTINT";
    public static final String CITYHOUSE_INVESTED = "CITYHOUSE_INVESTED";
    public static final String CITYHOUSE_UNUPLOAD = "CITYHOUSE_UNUPLOAD";

    // 农村自建房分布表
    public static final String COUNTRYHOUSE_UNINVEST = "COUNTRYHOUSE_UNINVEST";
    public static final String COUNTRYHOUSE_INVESTING = "COUNTRYHOUSE_INVESTINT";
    public static final String COUNTRYHOUSE_INVESTED = "COUNTRYHOUSE_INVESTED";
    public static final String COUNTRYHOUSE_UNUPLOAD = "COUNTRYHOUSE_UNUPLOAD";

    // 城区道路
    public static final String UROAD_UNINVEST = "UROAD_UNINVEST";
    public static final String UROAD_INVESTING = "UROAD_INVESTING";
    public static final String UROAD_INVESTED = "UROAD_INVESTED";
    public static final String UROAD_UNUPLOAD = "UROAD_UNUPLOAD";

    /**
     * These three groups have no category comment; like the rest, each value is used only as a map
     * key, so it must stay unique across all groups or two counts would share one slot.
     */
    public static final String DEFENCE_UNINVEST = "DEFENCE_UNINVEST";
    public static final String DEFENCE_INVESTING = "DEFENCE_INVESTING";
    public static final String DEFENCE_INVESTED = "DEFENCE_INVESTED";
    public static final String DEFENCE_UNUPLOAD = "DEFENCEL_UNUPLOAD";

    public static final String FUNCTION_UNINVEST = "FUNCTION_UNINVEST";
    public static final String FUNCTION_INVESTING = "FUNCTION_INVESTING";
    public static final String FUNCTION_INVESTED = "FUNCTION__INVESTED";
    public static final String FUNCTION__UNUPLOAD = "FUNCTION__UNUPLOAD";

    public static final String STORE_UNINVEST = "STORE_UNINVEST";
    public static final String STORE_INVESTING = "STORE_INVESTING";
    public static final String STORE_INVESTED = "STORE_INVESTED";
    public static final String STORE_UNUPLOAD = "STORE_UNUPLOAD";

    // 已建化粪池
    public static final String SANIBUILDED_UNINVEST = "SANIBUILDED_UNINVEST";
    public static final String SANIBUILDED_INVESTING = "SANIBUILDED_INVESTING";
    public static final String SANIBUILDED_INVESTED = "SANIBUILDED_INVESTED";
    public static final String SANIBUILDED_UNUPLOAD = "SANIBUILDED_UNUPLOAD";

    // 道路下水管线
    public static final String LINE_UNINVEST = "LINE_UNINVEST";
    public static final String LINE_INVESTING = "LINE_INVESTING";
    public static final String LINE_INVESTED = "LINE_INVESTED";
    public static final String LINE_UNUPLOAD = "LINE_UNUPLOAD";

    // 标准化厕所
    public static final String SANIBUILDING_UNINVEST = "SANIBUILDING_UNINVEST";
    public static final String SANIBUILDING_INVESTING = "SANIBUILDING_INVESTING";
    public static final String SANIBUILDING_INVESTED = "SANIBUILDING_INVESTED";
    public static final String SANIBUILDING_UNUPLOAD = "SANIBUILDING_UNUPLOAD";
    

    /**
     * 单例
     */
    private static volatile MyTaskManager INSTANCE;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, the inner
     * check keeps two threads that both saw null from each creating one, and volatile makes the
     * fully built object visible to other threads.
     */
    public static MyTaskManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MyTaskManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MyTaskManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 任务总数对象
     */
    private HashMap<String, String> cashMap = new HashMap<>();


    /**
     * 我的任务类型
     */
    private int myTaskType;

    /**
     * 任务状态
     */
    private int status;

    /**
     * 任务完成日期
     */
    private long actualDate;

    /**
     * AGSelectParam任务列表查询参数
     */
    private AGSelectParam myTaskSelectParam;

    /**
     * 任务ID
     */
    private String myTaskId;

    /**
     * 缓存坐标
     */
    private String mTaskCoor;


    /**
     * 任务对象
     */
    private TaskDetail taskDetail;

    /**
     * 任务对象总数
     */
    private int TaskObjectTotal;

    /**
     * 行政区代码
     */
    private String xzqdm;

    /**
     * The type is stored as given with no range check, and close does not reset it.
     */
    public void setMyTaskType(int myTaskType) {
        this.myTaskType = myTaskType;
    }


    public int getMyTaskType() {
        return myTaskType;
    }

    /**
     * Plain int status with no range check; it stays at 0 until set and is kept by close.
     */
    public void setStatus(int status) {
        this.status = status;
    }


    public int getStatus() {
        return status;
    }


    /**
     * Stays 0 until set; close leaves it unchanged on the old object.
     */
    public void setActualDate(long actualDate) {
        this.actualDate = actualDate;
    }


    public long getActualDate() {
        return actualDate;
    }


    /**
     * Stored by reference; close sets it to null, so getMyTaskSelectParam returns null on the same
     * object after close.
     */
    public void setMyTaskSelectParam(AGSelectParam myTaskSelectParam) {
        this.myTaskSelectParam = myTaskSelectParam;
    }


    public AGSelectParam getMyTaskSelectParam() {
        return myTaskSelectParam;
    }


    /**
     * The id is kept as given, and null is accepted.
     */
    public void setMyTaskId(String myTaskId) {
        this.myTaskId = myTaskId;
    }


    public String getMyTaskId() {
        return myTaskId;
    }

    /**
     * 获取原始坐标
     */
    public String getTaskCoor() {
        return mTaskCoor;
    }

    /**
     * 设置原始坐标
     */
    public void setTaskCoor(String mTaskCoor) {
        // The coordinate text is stored without parsing or checking its format.
        this.mTaskCoor = mTaskCoor;
    }

    /**
     * The detail object is stored by reference, so changes to it by the caller are seen through
     * getTaskDetail; close does not clear it.
     */
    public void setTaskDetail(TaskDetail detail) {
        this.taskDetail = detail;
    }

    public TaskDetail getTaskDetail() {
        return taskDetail;
    }

    /**
     * This single total is separate from the per-key counts in the map and is not reset by close.
     */
    public void setTaskObjectTotal(int taskObjectTotal) {
        TaskObjectTotal = taskObjectTotal;
    }

    public int getTaskObjectTotal() {
        return TaskObjectTotal;
    }

    /**
     * Stores count text under a key and replaces any earlier value for the same key; a null key is
     * accepted by HashMap.
     */
    public void setTaskObjectTotalMap(String type, String taskObjectTotal) {
        cashMap.put(type, taskObjectTotal);
    }

    /**
     * Returns null for a key never stored, or for any key after close has emptied the map.
     */
    public String getTaskObjectTotalByType(String type) {
        return cashMap.get(type);
    }

    /**
     * 清空缓存并释放单例
     */
    public void close() {
        // Only the count map and the query parameters are cleared; type, status, date, id,
        // coordinates, detail, total and region code keep their values on this object for callers
        // that still hold it.
        cashMap.clear();
        myTaskSelectParam = null;
        // Dropping the reference makes the next getInstance create a new object with every field
        // at its default.
        INSTANCE = null;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    /**
     * The region code is stored as given and close does not clear it.
     */
    public void setXzqdm(String mXzqdm) {
        this.xzqdm = mXzqdm;
    }
}
