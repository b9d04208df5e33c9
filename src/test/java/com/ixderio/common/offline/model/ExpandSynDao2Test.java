package com.ixderio.common.offline.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
// instrumenting the DAO lets Robolectric stand in for the device's native SQLite library (System.loadLibrary)
@Config(application = android.app.Application.class, instrumentedPackages = "com.ixderio.common.offline.model")
public class ExpandSynDao2Test {

    private static TaskLocalBean task(String taskId, String userId, long planDate) {
        TaskLocalBean bean = new TaskLocalBean();
        bean.setTaskId(taskId);
        bean.setUserId(userId);
        bean.setTaskName("task " + taskId);
        bean.setPlanDate(planDate);
        return bean;
    }

    @Test
    public void savedBeanIsFoundByWhereClauseAndDeleted() {
        ExpandSynDao2<TaskLocalBean> dao = new ExpandSynDao2<>();
        dao.insertOrUpdate(task("7", "u1", 100L));
        dao.insertOrUpdate(task("7", "u2", 300L));
        dao.insertOrUpdate(task("8", "u1", 500L));

        Map<String, String> where = new HashMap<>();
        where.put("taskId", "7");
        where.put("userId", "u2");
        TaskLocalBean found = dao.queryFirst(TaskLocalBean.class, where);
        assertEquals("task 7", found.getTaskName());
        assertEquals(300L, found.getPlanDate());

        // planDate between 200 and 600 (both exclusive), for user u1: only task 8
        List<TaskLocalBean> inRange = dao.blurredQuery(TaskLocalBean.class, Collections.singletonMap("userId", "u1"),
                Collections.<String, String>emptyMap(), Collections.singletonMap("planDate", new long[]{200, 600}));
        assertEquals(1, inRange.size());
        assertEquals("8", inRange.get(0).getTaskId());

        dao.delete(TaskLocalBean.class, where);
        assertNull(dao.queryFirst(TaskLocalBean.class, where));
        assertEquals(2, dao.queryAll(TaskLocalBean.class).size());
    }
}
