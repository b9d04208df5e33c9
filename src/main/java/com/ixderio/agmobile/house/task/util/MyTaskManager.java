/*
 * Holds the context of the current task in one shared instance: identifiers, status, date, select
 * parameters, coordinates, detail object and object counts. Values go in through setters and come
 * out through getters with no checks or conversion. close clears the per-item count map and the
 * select parameters and drops the shared instance, so the next getInstance call starts with every
 * field at its default. A large block of string constants supplies fixed identifiers that pair
 * object kinds with states or pages.
 */
package com.ixderio.agmobile.house.task.util;

import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.common.common.model.AGSelectParam;

import java.util.HashMap;

public class MyTaskManager{

    private String myTaskId;
    /**
     * Type and status are plain ints whose meaning is set by callers. Both read 0 until set.
     */
    private int myTaskType;
    private int status;
    /**
     * Stored as a raw long with no unit handling here. It reads 0 until set.
     */
    private long actualDate;
    private AGSelectParam myTaskSelectParam;
    private String mTaskCoor;
    /**
     * The detail object is kept by reference, so later changes made to it elsewhere show through
     * getTaskDetail.
     */
    private TaskDetail taskDetail;
    private String xzqdm;

    /**
     * A single overall count, independent of cashMap. Setting one never updates the other.
     */
    private int TaskObjectTotal;
    /**
     * The shared instance. close sets it back to null, and the next getInstance call then builds a
     * new one.
     */
    private static MyTaskManager INSTANCE;
    /**
     * Maps an itemId to its count, stored as a String. Counts are not parsed or summed here, and a
     * second put for the same itemId replaces the earlier value.
     */
    private HashMap<String,String> cashMap = new HashMap<>();

    /**
     * Double-checked creation. The outer null test skips locking once an instance exists. The
     * inner test under the class lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static MyTaskManager getInstance(){
        if (INSTANCE == null){
            synchronized (MyTaskManager.class){
                if (INSTANCE == null)
                INSTANCE = new MyTaskManager();
            }
        }
        return INSTANCE;
    }

    /**
     * This constructor is public, so code can also build a separate instance whose fields are not
     * shared with the one returned by getInstance.
     */
    public MyTaskManager() {
    }


    public void setMyTaskType(int myTaskType) {
        this.myTaskType = myTaskType;
    }

    public int getMyTaskType() {
        return myTaskType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setActualDate(long actualDate) {
        this.actualDate = actualDate;
    }

    public long getActualDate() {
        return actualDate;
    }

    /**
     * Kept by reference. Besides the count map, it is the only field that close clears.
     */
    public void setMyTaskSelectParam(AGSelectParam param) {
        this.myTaskSelectParam = param;
    }

    public AGSelectParam getMyTaskSelectParam() {
        return myTaskSelectParam;
    }

    public void setMyTaskId(String taskId) {
        this.myTaskId = taskId;
    }

    public String getMyTaskId() {
        return myTaskId;
    }

    public String getTaskCoor() {
        return mTaskCoor;
    }

    public void setTaskCoor(String mTaskCoor) {
        this.mTaskCoor = mTaskCoor;
    }

    public void setTaskDetail(TaskDetail taskDetail) {
        this.taskDetail = taskDetail;
    }

    public TaskDetail getTaskDetail() {
        return taskDetail;
    }

    public void setTaskObjectTotal(int taskObjectTotal) {
        TaskObjectTotal = taskObjectTotal;
    }

    public int getTaskObjectTotal() {
        return TaskObjectTotal;
    }

    /**
     * Example: setTaskObjectTotalMap("a", "12") followed by getTaskObjectTotalByType("a") returns
     * "12". Calling it again with "15" replaces the stored value.
     */
    public void setTaskObjectTotalMap(String itemId, String count){
        cashMap.put(itemId,count);
    }

    /**
     * Returns null for an itemId that was never stored, or after close has cleared the map.
     */
    public String getTaskObjectTotalByType(String itemId){
        return cashMap.get(itemId);
    }

    /**
     * Code that still holds this object keeps seeing the fields not reset here, such as myTaskId,
     * taskDetail and xzqdm. getInstance afterwards returns a new object with all fields at their
     * defaults.
     */
    public void close(){
        cashMap.clear();
        myTaskSelectParam = null;
        INSTANCE = null;
    }

    /**
     * Identifier constants, mostly in groups of four states per object kind. Some values differ
     * from their constant names; for example CITYHOUSE_INVESTING holds "CITYHOUSE_INVESTINT".
     * Always refer to the constant instead of retyping its name as text.
     */
    public static final String CITYHOUSE_UNUPLOAD = "CITYHOUSE_UNUPLOAD";
    public static final String CITYHOUSE_UNINVEST = "CITYHOUSE_UNINVEST";
    public static final String CITYHOUSE_INVESTING = "CITYHOUSE_INVESTINT";
    public static final String CITYHOUSE_INVESTED = "CITYHOUSE_INVESTED";

    public static final String COUNTRYHOUSE_UNUPLOAD = "COUNTRYHOUSE_UNUPLOAD";
    public static final String COUNTRYHOUSE_UNINVEST = "COUNTRYHOUSE_UNINVEST";
    public static final String COUNTRYHOUSE_INVESTING = "COUNTRYHOUSE_INVESTINT";
    public static final String COUNTRYHOUSE_INVESTED = "COUNTRYHOUSE_INVESTED";

    public static final String PUMP_UNUPLOAD = "PUMP_UNUPLOAD";
    public static final String PUMP_UNINVEST = "PUMP_UNINVEST";
    public static final String PUMP_INVESTING = "PUMP_INVESTINT";
    public static final String PUMP_INVESTED = "PUMP_INVESTED";

    public static final String ROAD_UNUPLOAD = "ROAD_UNUPLOAD";
    public static final String ROAD_UNINVEST = "ROAD_UNINVEST";
    public static final String ROAD_INVESTING = "ROAD_INVESTINT";
    public static final String ROAD_INVESTED = "ROAD_INVESTED";

    public static final String UROAD_UNUPLOAD = "UROAD_UNUPLOAD";
    public static final String UROAD_UNINVEST = "UROAD_UNINVEST";
    public static final String UROAD_INVESTING = "UROAD_INVESTING";
    public static final String UROAD_INVESTED = "UROAD_INVESTED";

    /**
     * These are page identifiers rather than states: three for SJKPTZ here and four for REPAIR
     * below.
     */
    public static final String SJKPTZ_PAGE1 = "SJKPTZ_PAGE1";
    public static final String SJKPTZ_PAGE2 = "SJKPTZ_PAGE2";
    public static final String SJKPTZ_PAGE3 = "SJKPTZ_PAGE3";

    public static final String REPAIR_PAGE1 = "REPAIR_PAGE1";
    public static final String REPAIR_PAGE2 = "REPAIR_PAGE2";
    public static final String REPAIR_PAGE3 = "REPAIR_PAGE3";
    public static final String REPAIR_PAGE4 = "REPAIR_PAGE4";

    public static final String SCENERY_UNUPLOAD = "SCENERY_UNUPLOAD";
    public static final String SCENERY_UNINVEST = "SCENERY_UNINVEST";
    public static final String SCENERY_INVESTING = "SCENERY_INVESTING";
    public static final String SCENERY_INVESTED = "SCENERY_INVESTED";

    public static final String OLDTREE_UNUPLOAD = "OLDTREE_UNUPLOAD";
    public static final String OLDTREE_UNINVEST = "OLDTREE_UNINVEST";
    public static final String OLDTREE_INVESTING = "OLDTREE_INVESTING";
    public static final String OLDTREE_INVESTED = "OLDTREE_INVESTED";

    public static final String GARDEN_UNUPLOAD = "GARDEN_UNUPLOAD";
    public static final String GARDEN_UNINVEST = "GARDEN_UNINVEST";
    public static final String GARDEN_INVESTING = "GARDEN_INVESTING";
    public static final String GARDEN_INVESTED = "GARDEN_INVESTED";

    public static final String TRACK_UNUPLOAD = "TRACK_UNUPLOAD";
    public static final String TRACK_UNINVEST = "TRACK_UNINVEST";
    public static final String TRACK_INVESTING = "TRACK_INVESTING";
    public static final String TRACK_INVESTED = "TRACK_INVESTED";
    /**
     * REPAIR_ALL and the three constants after it are repair progress values, separate from the
     * REPAIR page constants above.
     */
    public static final String REPAIR_ALL = "REPAIR_ALL";
    public static final String REPAIR_DONE = "REPAIR_DONE";
    public static final String REPAIR_DONGING = "REPAIR_DONGING";
    public static final String REPAIR_UNDONE = "REPAIR_UNDONE";
    /**
     * The value starts with DEFENCEL, unlike the other three DEFENCE values.
     */
    public static final String DEFENCE_UNUPLOAD = "DEFENCEL_UNUPLOAD";
    public static final String DEFENCE_UNINVEST = "DEFENCE_UNINVEST";
    public static final String DEFENCE_INVESTING = "DEFENCE_INVESTING";
    public static final String DEFENCE_INVESTED = "DEFENCE_INVESTED";

    public static final String DANGER_UNUPLOAD = "DANGER_UNUPLOAD";
    public static final String DANGER_UNINVEST = "DANGER_UNINVEST";
    public static final String DANGER_INVESTING = "DANGER_INVESTING";
    public static final String DANGER_INVESTED = "DANGER_INVESTED";

    /**
     * The suffix 1 keeps these values distinct from DANGER_DONE, DANGER_DONGING and DANGER_UNDONE,
     * which are declared further down.
     */
    public static final String DANGER_DONE1 = "DANGER_DONE1";
    public static final String DANGER_DONGING1 = "DANGER_DONGING1";
    public static final String DANGER_UNDONE1 = "DANGER_UNDONE1";

    public static final String HOLDER_UNUPLOAD = "HOLDER_UNUPLOAD";
    public static final String HOLDER_UNINVEST = "HOLDER_UNINVEST";
    public static final String HOLDER_INVESTING = "HOLDER_INVESTING";
    public static final String HOLDER_INVESTED = "HOLDER_INVESTED";

    public static final String FILLING_UNUPLOAD = "FILLING_UNUPLOAD";
    public static final String FILLING_UNINVEST = "FILLING_UNINVEST";
    public static final String FILLING_INVESTING = "FILLING_INVESTING";
    public static final String FILLING_INVESTED = "FILLING_INVESTED";

    public static final String SEWAGE_UNUPLOAD = "SEWAGE_UNUPLOAD";
    public static final String SEWAGE_UNINVEST = "SEWAGE_UNINVEST";
    public static final String SEWAGE_INVESTING = "SEWAGE_INVESTINT";
    public static final String SEWAGE_INVESTED = "SEWAGE_INVESTED";

    public static final String LINE_UNUPLOAD = "LINE_UNUPLOAD";
    public static final String LINE_UNINVEST = "LINE_UNINVEST";
    public static final String LINE_INVESTING = "LINE_INVESTING";
    public static final String LINE_INVESTED = "LINE_INVESTED";

    public static final String STATION_UNUPLOAD = "STATION_UNUPLOAD";
    public static final String STATION_UNINVEST = "STATION_UNINVEST";
    public static final String STATION_INVESTING = "STATION_INVESTING";
    public static final String STATION_INVESTED = "STATION_INVESTED";

    /**
     * A double underscore appears in both the name and value of FUNCTION__UNUPLOAD, but only in
     * the value of FUNCTION_INVESTED.
     */
    public static final String FUNCTION__UNUPLOAD = "FUNCTION__UNUPLOAD";
    public static final String FUNCTION_UNINVEST = "FUNCTION_UNINVEST";
    public static final String FUNCTION_INVESTING = "FUNCTION_INVESTING";
    public static final String FUNCTION_INVESTED = "FUNCTION__INVESTED";

    public static final String LPG_UNUPLOAD = "LPG_UNUPLOAD";
    public static final String LPG_UNINVEST = "LPG_UNINVEST";
    public static final String LPG_INVESTING = "LPG_INVESTING";
    public static final String LPG_INVESTED = "LPG_INVESTED";

    public static final String MAN_UNUPLOAD = "MAN_UNUPLOAD";
    public static final String MAN_UNINVEST = "MAN_UNINVEST";
    public static final String MAN_INVESTING = "MAN_INVESTING";
    public static final String MAN_INVESTED = "MAN_INVESTED";

    public static final String STORE_UNUPLOAD = "STORE_UNUPLOAD";
    public static final String STORE_UNINVEST = "STORE_UNINVEST";
    public static final String STORE_INVESTING = "STORE_INVESTING";
    public static final String STORE_INVESTED = "STORE_INVESTED";


    /**
     * HIDDENDANGER has seven identifiers: one ALL value, three codes named TZJY, WXPG and CC, and
     * three progress values.
     */
    public static final String HIDDENDANGER_ALL = "HIDDENDANGER_ALL";
    public static final String HIDDENDANGER_TZJY = "HIDDENDANGER_TZJY";
    public static final String HIDDENDANGER_WXPG = "HIDDENDANGER_WXPG";
    public static final String HIDDENDANGER_CC = "HIDDENDANGER_CC";
    public static final String HIDDENDANGER_UNDONE = "HIDDENDANGER_UNDONE";
    public static final String HIDDENDANGER_DONE = "HIDDENDANGER_DONE";
    public static final String HIDDENDANGER_DONGING = "HIDDENDANGER_DONGING";

    public static final String WATFAC_UNUPLOAD = "WATFAC_UNUPLOAD";
    public static final String WATFAC_UNINVEST = "WATFAC_UNINVEST";
    public static final String WATFAC_INVESTING = "WATFAC_INVESTINT";
    public static final String WATFAC_INVESTED = "WATFAC_INVESTED";

    public static final String WATLINE_UNUPLOAD = "WATLINE_UNUPLOAD";
    public static final String WATLINE_UNINVEST = "WATLINE_UNINVEST";
    public static final String WATLINE_INVESTING = "WATLINE_INVESTINT";
    public static final String WATLINE_INVESTED = "WATLINE_INVESTED";

    public static final String STOCKFILL_UNUPLOAD = "STOCKFILL_UNUPLOAD";
    public static final String STOCKFILL_UNINVEST = "STOCKFILL_UNINVEST";
    public static final String STOCKFILL_INVESTING = "STOCKFILL_INVESTING";
    public static final String STOCKFILL_INVESTED = "STOCKFILL_INVESTED";

    public static final String SANIFILL_UNUPLOAD = "SANIFILL_UNUPLOAD";
    public static final String SANIFILL_UNINVEST = "SANIFILL_UNINVEST";
    public static final String SANIFILL_INVESTING = "SANIFILL_INVESTING";
    public static final String SANIFILL_INVESTED = "SANIFILL_INVESTED";

    public static final String HIGH_UNUPLOAD = "HIGH_UNUPLOAD";
    public static final String HIGH_UNINVEST = "HIGH_UNINVEST";
    public static final String HIGH_INVESTING = "HIGH_INVESTING";
    public static final String HIGH_INVESTED = "HIGH_INVESTED";

    public static final String SANIBUILDING_UNUPLOAD = "SANIBUILDING_UNUPLOAD";
    public static final String SANIBUILDING_UNINVEST = "SANIBUILDING_UNINVEST";
    public static final String SANIBUILDING_INVESTING = "SANIBUILDING_INVESTING";
    public static final String SANIBUILDING_INVESTED = "SANIBUILDING_INVESTED";

    public static final String SANIBUILDED_UNUPLOAD = "SANIBUILDED_UNUPLOAD";
    public static final String SANIBUILDED_UNINVEST = "SANIBUILDED_UNINVEST";
    public static final String SANIBUILDED_INVESTING = "SANIBUILDED_INVESTING";
    public static final String SANIBUILDED_INVESTED = "SANIBUILDED_INVESTED";

    public static final String KWTPPROPOSED_UNUPLOAD = "KWTPPROPOSED_UNUPLOAD";
    public static final String KWTPPROPOSED_UNINVEST = "KWTPPROPOSED_UNINVEST";
    public static final String KWTPPROPOSED_INVESTING = "KWTPPROPOSED_INVESTING";
    public static final String KWTPPROPOSED_INVESTED = "KWTPPROPOSED_INVESTED";

    public static final String KWTPBUILT_UNUPLOAD = "KWTPBUILT_UNUPLOAD";
    public static final String KWTPBUILT_UNINVEST = "KWTPBUILT_UNINVEST";
    public static final String KWTPBUILT_INVESTING = "KWTPBUILT_INVESTING";
    public static final String KWTPBUILT_INVESTED = "KWTPBUILT_INVESTED";

    /**
     * Counter-check states, followed by the unsuffixed DANGER_DONE, DANGER_DONGING and
     * DANGER_UNDONE values.
     */
    public static final String DANGER_UNCOUNTERCHECKER = "DANGER_UNCOUNTERCHECKER";
    public static final String DANGER_COUNTERCHECKING = "DANGER_COUNTERCHECKING";
    public static final String DANGER_COUNTERCHECKED = "DANGER_COUNTERCHECKED";
    public static final String DANGER_DONE = "DANGER_DONE";
    public static final String DANGER_DONGING = "DANGER_DONGING";
    public static final String DANGER_UNDONE = "DANGER_UNDONE";

    /**
     * In this group UNUPLOAD is declared last. Each constant is independent, so declaration order
     * has no effect.
     */
    public static final String WTSINCINERATIONPLANT_UNINVEST = "WTSINCINERATIONPLANT_UNINVEST";
    public static final String WTSINCINERATIONPLANT_INVESTING = "WTSINCINERATIONPLANT_INVESTING";
    public static final String WTSINCINERATIONPLANT_INVESTED = "WTSINCINERATIONPLANT_INVESTED";
    public static final String WTSINCINERATIONPLANT_UNUPLOAD = "WTSINCINERATIONPLANT_UNUPLOAD";


    /**
     * Stored as given. close does not reset it.
     */
    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getXzqdm() {
        return xzqdm;
    }
}
