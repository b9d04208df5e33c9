/*
 * Groups the record shapes that describe the objects inside a task: a house, a road, a bridge and
 * a water item, plus a selectable list entry. Each record carries a bh code. getObjectTaskList in
 * the repository turns the server's JSON array into a list of one of these types, chosen by task
 * type, and then keeps only the bh values. Gson fills the private fields by name, so field names
 * must match the JSON keys, and keys with no matching field are skipped.
 */
package com.ixderio.agmobile.house.task.model;

public class MyObjiectTaskBean {

    public Object ListShowBean;

    /**
     * A picked entry for a list: title and bh identify it, type is an int and type_more holds a
     * finer string detail.
     */
    public static class ListShowBean {
        /**
         * 选取的名称
         */

        private String title;
        /**
         * 选取的编号
         */

        private String bh;
        /**
         * 选取的类型
         */

        private int type;

        /**
         * 详细类型
         */
        private String type_more;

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

        /**
         * type is an int, so a missing value reads as 0 rather than null.
         */
        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * 表格中单个房屋所在的信息
     */

    public class HouseBean {
        /**
         * 房屋编号
         */
        private String bh;
        /**
         * 房屋编号
         */
        private String fwbh;
        /**
         * 房屋类型
         */
        private String fwlb;
        /**
         * 房屋备注
         */
        private String bz;
        /**
         * 区划代码
         */
        private String xzqdm;

        /**
         * userId and taskId are plain strings read from the JSON as they are; nothing here links
         * them to the logged-in user.
         */
        private String userId;

        private String taskId;

        /**
         * 房屋面积
         */
        private double fwmj;

        /**
         * The repository collects this bh, not fwbh, when it builds the list of house codes.
         */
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

        /**
         * Area is a double, so a missing JSON value leaves it at 0.0 rather than null.
         */
        public double getFwmj() {
            return fwmj;
        }

        public void setFwmj(double fwmj) {
            this.fwmj = fwmj;
        }
    }

    /**
     * 表格中单个道路所在的信息
     * 道路 1111 金塔北街
     * 1111是对应的编号
     * 金塔北街是对应的名称
     */

    public class RoadBean {
        /**
         * 道路编号
         */
        private String bh;
        /**
         * 详细名称
         */
        private String roadName;
        /**
         * 道路类型
         */
        private String roadType;
        private String xzqdm;
        private String userId;

        private String taskId;

        public String getRoadType() {
            return roadType;
        }

        public void setRoadType(String roadType) {
            this.roadType = roadType;
        }

        /**
         * This is the value getObjectTaskList returns for road tasks (taskType 2); for the example
         * above it would be 1111, kept as a string so leading zeros are not lost.
         */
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
     * A bridge record; bh is the code the repository collects for taskType 3, while qlbh is a
     * separate code that it does not read.
     */
    public class BridgeBean {
        private String bh;
        private String taskId;
        private String userId;
        private String brName;
        private String brType;


        /**
         * xzqdm is the area code string, matching the field of the same name on the house and road
         * records.
         */
        private String xzqdm;
        private String qlbh;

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
     * The smallest record: only bh and taskId are mapped, so any other keys in a water item's JSON
     * are dropped when Gson parses it for taskType 4.
     */
    public class WaterBean {
        private String bh;
        private String taskId;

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
}
