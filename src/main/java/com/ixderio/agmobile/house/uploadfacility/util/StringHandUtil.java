package com.ixderio.agmobile.house.uploadfacility.util;

import android.text.TextUtils;

import com.ixderio.agmobile.common.lib.model.FileBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * String helpers of the offline stores: comma-separated id lists and the task type label that
 * names a task's folder ("&lt;task name&gt;-&lt;type label&gt;-&lt;task id&gt;").
 */
public class StringHandUtil {

    private static final int[] TASK_TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 100};
    private static final String[] TASK_TYPE_LABELS = {"房屋调查", "道路调查", "桥梁调查", "供水调查", "排水调查",
            "燃气调查", "城镇环卫", "园林绿化", "城镇照明", "地下设施", "隐患排查"};

    /**
     * Splits a comma-separated id list, e.g. "a,b" gives [a, b]. Blank entries are skipped; null
     * or empty text gives an empty list.
     */
    public static List<String> handString(String ids) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(ids)) {
            return list;
        }
        for (String id : ids.split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                list.add(id.trim());
            }
        }
        return list;
    }

    /**
     * The label of a task type code, as the task list shows it. Codes without a label of their own
     * get the housing survey label, like the list.
     */
    public static String handTaskType(int taskType) {
        for (int i = 0; i < TASK_TYPES.length; i++) {
            if (TASK_TYPES[i] == taskType) {
                return TASK_TYPE_LABELS[i];
            }
        }
        return TASK_TYPE_LABELS[0];
    }

    /**
     * The task type code of a label made by handTaskType(int); an unknown label gives the housing
     * survey code 1.
     */
    public static int handTaskType(String taskTypeLabel) {
        for (int i = 0; i < TASK_TYPE_LABELS.length; i++) {
            if (TASK_TYPE_LABELS[i].equals(taskTypeLabel)) {
                return TASK_TYPES[i];
            }
        }
        return TASK_TYPES[0];
    }

    /**
     * The ids of the record's photos (comma-separated photoIds) that are no longer among the
     * photos being submitted, joined with commas: "p1,p2,p3" with p2 still present gives "p1,p3".
     */
    public static String transToDeletePhotoIds(String photoIds, Map<String, List<FileBean>> photos) {
        Set<String> kept = new HashSet<>();
        if (photos != null) {
            for (List<FileBean> files : photos.values()) {
                if (files == null) {
                    continue;
                }
                for (FileBean file : files) {
                    if (file != null && file.getId() != null) {
                        kept.add(file.getId());
                    }
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String id : handString(photoIds)) {
            if (!kept.contains(id)) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(id);
            }
        }
        return builder.toString();
    }
}
