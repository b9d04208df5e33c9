/*
 * Groups two nested models for dictionary data: a type code with its tree flag, and the items of a
 * dictionary. Both nested classes have only getters, and nothing in them assigns a field, so each
 * field reads null until something outside fills it.
 */
package com.ixderio.common.common.model;

/**
 * 字典服务（agcloud）返回的字典类型与字典项
 */
public class AgcloudDict {

    /**
     * 字典类型；isTree 为 "1" 时是树形字典
     */
    public static class AgcloudDictTypeCode {

        private String typeCode;
        /**
         * The flag is held as a String, like isActive below; nothing here parses or checks its
         * value.
         */
        private String isTree;

        public String getTypeCode() {
            return typeCode;
        }

        public String getIsTree() {
            return isTree;
        }
    }

    /**
     * 字典项；isActive 为 "0" 时已停用
     */
    public static class AgcloudDictTreeItem {

        private String id;
        private String itemName;
        private String itemCode;
        private String typeCode;
        private String isActive;
        private String updateTime;

        public String getId() {
            return id;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String getIsActive() {
            return isActive;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
