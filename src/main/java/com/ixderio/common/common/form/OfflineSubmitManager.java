/*
 * Holds one process-wide flag telling callers whether the current form is being submitted offline;
 * the instance is created on the first getInstance call and the flag stays false until
 * setOfflineSubmit changes it.
 */
package com.ixderio.common.common.form;

/**
 * 简单管理离线表单的提交状态
 */

public class OfflineSubmitManager {

    private static OfflineSubmitManager INSTANCE;
    /** 表单是否为离线提交 */
    private boolean isOfflineSubmit;

    public static OfflineSubmitManager getInstance() {
        if (INSTANCE == null) {
            // The second null check inside the lock lets only one racing first call create the
            // instance.
            synchronized (OfflineSubmitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OfflineSubmitManager();
                }
            }
        }
        return INSTANCE;
    }

    private OfflineSubmitManager() {

    }

    public boolean isOfflineSubmit() {
        return isOfflineSubmit;
    }

    public void setOfflineSubmit(boolean offlineSubmit) {
        isOfflineSubmit = offlineSubmit;
    }

}
