package com.ixderio.agmobile.house.webmap.view;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.mylocaltask.MyLocalTaskSurveyListActivity;
import com.ixderio.agmobile.house.sample.view.SampleTaskObjListActivity;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListActivity;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLayerInitBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainMapWebMapActivity extends BaseMapWebActivity {

    private String TAG = MainMapWebMapActivity.class.getSimpleName();


    private AttributesLocalDataSource attributesLocalDataSource;

    private int mSubTaskType;
    private boolean isLeader = false;

    private boolean isPropertiesMulti = false;

    private ArrayList<Integer> mAddTypes;
    private ArrayList<String> mAttachedHouseIdArr;
    private String mDislodge;
    private Map<String, String> mFilterParams;
    private String mSampOpinion;
    private String mSampPass;
    private String mTaskId;
    private String mTaskLeaderId;
    private int mTaskStatus;
    private String mTaskType;
    private String mTitle;
    private String mUserId;
    private String mWeb_coor;
    private WebLayerInitBean mWebLayerInitBean = new WebLayerInitBean();
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();
    private int mQueryType = 0;
    private boolean mIsSample = false;
    private boolean mSampCanFinish = false;
    private String userType = "";
    private int mIsLoad = 0;
    private int mShouldLoad = 1;
    private int mMaxQuery = 1;
    private int mLoad = 1;

    @Override
    protected void initView() {

        // EventBus throws if the same subscriber is registered twice, so this guard lets initView
        // run again without failing. Registration happens before super.initView().
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.initView();

        // The progress-list button is only wired up when a task id is present. Otherwise the
        // toolbar keeps its default behaviour.
        if (!StringUtil.isEmpty(mTaskId)) {
            // isLeader stays false unless a leader id is present and equals the current user's id.
            // The equals call on mTaskLeaderId never throws here, even when userId is null.
            if (!TextUtils.isEmpty(mTaskLeaderId)) {
                String userId = LoginManager.getInstance().getCurrentUser().getUserId();
                if (mTaskLeaderId.equals(userId)) {
                    isLeader = true;
                }
            }
            tb_dispatch_title.setMoreButtonText(mIsSample ? "抽检进度列表" : "调查进度列表");
            tb_dispatch_title.setMoreButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开任务列表
                    if (mIsSample) {
                        Intent intent = new Intent(MainMapWebMapActivity.this, SampleTaskObjListActivity.class);
                        intent.putExtra("EXTRA_TASKTYPE", mTaskType);
                        intent.putExtra("SUB_TASKTYPE", mSubTaskType);
                        intent.putExtra("EXTRA_ISLEADER", isLeader);
                        intent.putExtra("EXTRA_TASKID", mTaskId);
                        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
                        intent.putExtra("EXTRA_TASK_CANFINISH", mSampCanFinish);
                        intent.putExtra("EXTRA_SAMP_PASS", mSampPass);
                        intent.putExtra("EXTRA_SAMP_OPINION", mSampOpinion);
                        startActivity(intent);
                    } else {
                        // In offline mode the button opens the local survey list instead of the
                        // completion status list.
                        if (HouseUrlManager.OFFLINE) {
                            Intent intent = new Intent(MainMapWebMapActivity.this, MyLocalTaskSurveyListActivity.class);
                            try {
                                // Integer.valueOf throws NumberFormatException for a null or
                                // non-numeric mTaskType, and the catch falls back to 1. For
                                // example, "2" gives 2 and null gives 1.
                                intent.putExtra("EXTRA_TYPE", Integer.valueOf(mTaskType).intValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                intent.putExtra("EXTRA_TYPE", 1);
                            }
                            intent.putExtra("EXTRA_ISLEADER", isLeader);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainMapWebMapActivity.this, MyTaskCompleteStatusListActivity.class);
                            try {
                                // Same parsing and fallback as the offline branch. This list also
                                // receives SUB_TASKTYPE.
                                intent.putExtra("EXTRA_TYPE", Integer.valueOf(mTaskType).intValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                intent.putExtra("EXTRA_TYPE", 1);
                            }
                            intent.putExtra("EXTRA_ISLEADER", isLeader);
                            intent.putExtra("SUB_TASKTYPE", mSubTaskType);
                            startActivity(intent);
                        }

                    }
                }
            });
        }

        // Later checks overwrite earlier ones, so if several flags are true the last one wins:
        // with isAdmin and isCheck both set, userType ends as "5". If no flag is set it stays "".
        if (UserConstant.isAdmin) {
            userType = "1";
        }

        if (UserConstant.isDistrict) {
            userType = "2";
        }

        if (UserConstant.isOrdinary) {
            userType = "3";
        }

        if (UserConstant.isSurvey) {
            userType = "4";
        }

        if (UserConstant.isCheck) {
            userType = "5";
        }

    }
}
