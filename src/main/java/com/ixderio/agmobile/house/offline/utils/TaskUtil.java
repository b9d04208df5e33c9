package com.ixderio.agmobile.house.offline.utils;

import com.ixderio.common.dict.web.model.TagBean;

import java.util.List;

/**
 * State of the task being worked on, shared by the task, map and form screens.
 */
public class TaskUtil {

    /**
     * Outline of the current task (or of the picked area), handed to the web map pages as
     * taskcoor. Null until a task or area is chosen.
     */
    public static String taskCoor;

    /**
     * Tags of the picked area for city houses (scene "1").
     */
    public static List<TagBean> tagList;

    /**
     * Tags of the picked area for country houses (scene "2").
     */
    public static List<TagBean> tagList_cou;
}
