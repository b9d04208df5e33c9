/*
 * Groups plain getter and setter holders for list rows and for road, bridge, water and house
 * records. DangerOfflineTaskRepository.getObjectTaskList fills the four record types from a JSON
 * array with Gson, through the TypeToken subclasses in the source package, and reads back only
 * getBh from each. That Gson is built with defaults, so JSON keys match these field names exactly,
 * and renaming a field changes which key it is read from.
 */
package com.ixderio.agmobile.house.dangerofflinetask.model;

public class MyObjiectTaskBean {
    /**
     * Declared as Object and sharing its name with the nested class below. Java keeps field names
     * and type names apart, so both compile and refer to different things.
     */
    public Object ListShowBean;

    /**
     * Static nested class, so it can be created without a MyObjiectTaskBean instance, unlike the
     * four non-static record classes that follow.
     */
    public static class ListShowBean {
        //每个item显示的title
        private String title;
        /**
         * type is numeric while type_more and bh are free text, and this class stores them without
         * any checks.
         */
        private int type;
        private String type_more;
        private String bh;

        public String getType_more() {
            return type_more;
        }

        public void setType_more(String type_more) {
            this.type_more = type_more;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * In the shown code these are created only by Gson in the repository, for moudleType 4, and
     * they keep just taskId and bh.
     */
    public class WaterBean {
        private String taskId;
        private String bh;

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
    /**
     * Record for moudleType 3 in the repository, where only bh is read from its seven fields; qlbh
     * is a separate field from bh.
     */
    public class BridgeBean {
        private String brType;
        private String qlbh;
        private String taskId;
        private String xzqdm;
        private String bh;
        private String userId;
        private String brName;

        public String getBrType() {
            return brType;
        }

        public void setBrType(String brType) {
            this.brType = brType;
        }

        public String getQlbh() {
            return qlbh;
        }

        public void setQlbh(String qlbh) {
            this.qlbh = qlbh;
        }

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public String getXzqdm() {
            return xzqdm;
        }

        public void setXzqdm(String xzqdm) {
            this.xzqdm = xzqdm;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBrName() {
            return brName;
        }

        public void setBrName(String brName) {
            this.brName = brName;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * Record for moudleType 2, where the repository collects each item's bh in list order.
     */
    public class RoadBean {
        private String roadType;
        private String taskId;
        private String xzqdm;
        private String bh;
        private String userId;
        private String roadName;


        public String getRoadType() {
            return roadType;
        }

        public void setRoadType(String roadType) {
            this.roadType = roadType;
        }

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public String getXzqdm() {
            return xzqdm;
        }

        public void setXzqdm(String xzqdm) {
            this.xzqdm = xzqdm;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getRoadName() {
            return roadName;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }
    }

    /**
     * Record for any moudleType other than 2, 3 or 4, such as 1 or 5, and here too the repository
     * reads only bh.
     */
    public class HouseBean {
        private String taskId;
        private String bh;
        private String xzqdm;
        private String userId;
        private String fwlb;
        private String fwbh;
        /**
         * fwmj is the one numeric field: a JSON number maps to it, and when the key is absent it
         * stays 0.0.
         */
        private double fwmj;
        private String bz;

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public String getFwbh() {
            return fwbh;
        }

        public void setFwbh(String fwbh) {
            this.fwbh = fwbh;
        }

        public String getFwlb() {
            return fwlb;
        }

        public void setFwlb(String fwlb) {
            this.fwlb = fwlb;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getXzqdm() {
            return xzqdm;
        }

        public void setXzqdm(String xzqdm) {
            this.xzqdm = xzqdm;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public double getFwmj() {
            return fwmj;
        }

        public void setFwmj(double fwmj) {
            this.fwmj = fwmj;
        }
    }
}
