/*
 * Process-wide singleton that tracks sampling-task progress: callers set mTotol, report each
 * checked object through addCheck, and ask checkCanFinish whether the check count has reached the
 * total.
 */
package com.ixderio.agmobile.house.sample.manager;

import com.ixderio.agmobile.common.lib.validate.StringUtil;

import java.util.ArrayList;

public class SampleManager {

    private SampleManager(){

    }
    private static volatile SampleManager mInstent;
    public String mTaskId; //当前任务ID
    public ArrayList<String> mFiltrateCoors;    //过滤
    private String mLastObjectId;
    public int mTotol = 0,mCheck = 0;


    public static SampleManager getInstent() {
        if (mInstent == null){
            synchronized (SampleManager.class){
                if (mInstent == null){
                    mInstent = new SampleManager();
                }
            }
        }
        return mInstent;
    }
    public void  addCheck(String objectid){
        // Only a repeat of the immediately preceding id is skipped, so the sequence A, B, A counts
        // three checks.
        if (StringUtil.isTwoStringEqual(mLastObjectId,objectid)){
            return;
        }
        mLastObjectId = objectid;
        mCheck ++;
    }
    public boolean checkCanFinish() {
        return mCheck >= mTotol;
    }
}
