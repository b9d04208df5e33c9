/*
 * Completion callback for asynchronous DAO work. It reports either a raw result list or an error
 * message.
 */
package com.ixderio.agmobile.common.lib.database;

import java.util.List;

/**
 * 异步dao操作的回调；写操作成功时结果为null，查询成功时为结果列表
 *
 */
public interface CommonDBCallback {

    void onSuccess(List result);

    /**
     * error可能为null
     */
    void onError(String error);
}
