/*
 * Saves log entries to the local database only when their action type is one of the listed codes,
 * and reads them back through the same data-access object in the order its descending query
 * returns.
 */
package com.ixderio.agmobile.bluetooth;

import com.ixderio.agmobile.bluetooth.model.LogData;

import java.util.List;

public class LogManager {
    // 存入数据库过滤器
    private int[] mActionWhiteList = new int[] {
            1, 2, 11, 12, 21, 24, 25, 62, 64, 65, 71, 22, 23, 91
    };

    private LocalDao mDao;

    LogManager(AMDatabase db) {
        mDao = new LocalDao(db);
    }

    /**
     * 保存日志
     */
    void saveLog(LogData logData) {
        if (isActionInList(logData.getActionType())) {
            mDao.saveLogData(logData);
        }
    }

    /**
     * 获取日志
     */
    public List<LogData> getLogs() {
        // 获取日志列表
        return mDao.getLogDatasDesc();
    }

    /**
     * 判断指令是否在日志记录列表中
     */
    private boolean isActionInList(int action) {
        // Linear scan over the 14 codes; e.g. action 22 matches, while action 3 returns false and
        // saveLog skips it.
        for (int id : mActionWhiteList) {
            if (action == id) {
                return true;
            }
        }

        return false;
    }
}
