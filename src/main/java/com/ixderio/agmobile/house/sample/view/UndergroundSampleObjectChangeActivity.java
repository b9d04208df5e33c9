/*
 * Shows a menu of four underground facility buttons for a sample-check task and, when one is
 * tapped, opens MainMapWebMapActivity for that kind. onCreate copies the task values from the
 * launching Intent into fields, and initView installs the handlers that forward them. Each handler
 * fills an IntentLike from IntentLike.getClearIntentLike() with those values, one add type from 27
 * to 30 and one SUB_TASKTYPE from 1001 to 1004. It then starts the map screen with an Intent
 * naming only the target class.
 */
package com.ixderio.agmobile.house.sample.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Describe:地下设施
 */

public class UndergroundSampleObjectChangeActivity extends AppCompatActivity {


    //地下设施
    public static final String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    //添加的地图类型
    public static final String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";
    //任务ID
    public static final String EXTRA_TASKID = "EXTRA_TASKID";
    /**
     * Key for the task leader's id, read in onCreate and sent on under the same key by every
     * button.
     */
    public static final String EXTRA_TASKLEADERID = "EXTRA_TASKLEADERID";
    // 任务状态
    public static final String EXTRA_TASK_STATUS = "EXTRA_TASK_STATUS";
    //任务名称
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    //抽查类型
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    //是否是抽查任务
    private boolean mIsSample = false;
    //是否是抽查组长
    private boolean isleader = false;
    //抽查是否完成
    private boolean mSampCanFinish = false;
    //抽查是否通过
    private String mSampPass;
    //抽查意见
    private String mSampOpinion;
    /**
     * Leader id, task type, task id and title are null when the launching Intent lacks them; the
     * handlers only forward them.
     */
    private String mTaskLeaderId;
    private String mTaskType;
    private String mTaskId;
    private ArrayList<Integer> mAddTypes;
    private ISampleTaskRepository mRepository;
    private String mTitle;
    /**
     * Falls back to 1 when EXTRA_TASK_STATUS is missing, and that is the value each button
     * forwards.
     */
    private int mTaskStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls look the buttons up in this layout
        // and would return null without it.
        setContentView(R.layout.activity_task_undergroundobject);

        // Null when the launching Intent has no EXTRA_ADDTYPES; the cast is unchecked, so the
        // element type is not verified.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES);
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId = getIntent().getStringExtra(EXTRA_TASKLEADERID);
        mTaskStatus = getIntent().getIntExtra(EXTRA_TASK_STATUS, 1);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // Literal keys with false as the default; the handlers send EXTRA_TASK_ISSAMPLE as true
        // regardless of this value.
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        mSampCanFinish = getIntent().getBooleanExtra("EXTRA_TASK_CANFINISH", false);
        mSampPass = getIntent().getStringExtra("EXTRA_SAMP_PASS");
        mSampOpinion = getIntent().getStringExtra("EXTRA_SAMP_OPINION");

        initView();
    }

    /**
     * Wires four buttons whose listeners differ only in the add type and SUB_TASKTYPE they send.
     */
    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);

        findViewById(R.id.manfacility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent names only the target; all task values go onto the IntentLike below.
                Intent intent = new Intent(UndergroundSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // The received list, possibly null, is put here, and a one-element list is put
                // under the same EXTRA_ADDTYPES key a few puts later.
                intentLike.putExtra(EXTRA_ADDTYPES, mAddTypes);
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                // Add type 27 pairs with SUB_TASKTYPE 1001; each later button raises both by one,
                // ending at 30 with 1004.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{27}));
                intentLike.putExtra("SUB_TASKTYPE", 1001);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                // Always true here, independent of mIsSample.
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        findViewById(R.id.unroadfacility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UndergroundSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, mAddTypes);
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                // Second button: add type 28 with sub-task type 1002.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{28}));
                intentLike.putExtra("SUB_TASKTYPE", 1002);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        findViewById(R.id.trackfacility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UndergroundSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, mAddTypes);
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                // Third button: add type 29 with sub-task type 1003.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{29}));
                intentLike.putExtra("SUB_TASKTYPE", 1003);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        findViewById(R.id.defencefacility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UndergroundSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, mAddTypes);
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                // Last button: add type 30 with sub-task type 1004.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{30}));
                intentLike.putExtra("SUB_TASKTYPE", 1004);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps the array in a new ArrayList in order, e.g. {27} gives [27], a Serializable list for
     * EXTRA_ADDTYPES; a null array would throw, but callers pass literals.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] addTypeArr) {
        ArrayList<Integer> addTypes = new ArrayList<>();
        Collections.addAll(addTypes, addTypeArr);
        return addTypes;
    }
}
