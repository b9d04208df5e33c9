/*
 * Shows a screen with two choices, and each choice opens MainMapWebMapActivity for a sampling
 * task. onCreate reads the caller's launch extras into fields and then calls initView, which
 * attaches one click handler per choice. Each handler puts the stored task type, id, leader id,
 * title and status, a fixed one-element add-type list and a fixed SUB_TASKTYPE into a fresh
 * IntentLike holder, marks the launch as a sample, and starts the map screen. initView must run
 * after setContentView so that findViewById can find the layout's views.
 */
package com.ixderio.agmobile.house.sample.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;

import java.util.ArrayList;
import java.util.Collections;

public class LightSampleObjectChangeActivity extends AppCompatActivity {
    /**
     * Callers use these keys on the launching Intent, while the handlers mostly repeat them as
     * string literals.
     */
    public static final String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";
    public static final String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    public static final String EXTRA_TASKID = "EXTRA_TASKID";
    public static final String EXTRA_TASKLEADERID = "EXTRA_TASKLEADERID";
    public static final String EXTRA_TASK_STATUS = "EXTRA_TASK_STATUS";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private ArrayList<Integer> mAddTypes;
    private String mTaskType;
    private String mTaskId;
    private String mTaskLeaderId;
    private int mTaskStatus;

    private boolean mIsSample=false;

    private String mTitle;
    private ISampleTaskRepository mRepository;
    private boolean isleader=false;
    private boolean mSampCanFinish=false;
    private String mSampPass;
    private String mSampOpinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_ubanlightingtaskobject);
        // This is null when EXTRA_ADDTYPES is absent, and a value of another type fails this cast
        // with ClassCastException.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES);
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId=getIntent().getStringExtra(EXTRA_TASKLEADERID);
        // Status defaults to 1 when the extra is absent; the string extras default to null and the
        // two booleans to false.
        mTaskStatus=getIntent().getIntExtra(EXTRA_TASK_STATUS,1);
        mTitle=getIntent().getStringExtra(EXTRA_TITLE);
        mIsSample =getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE",false);
        mSampCanFinish =getIntent().getBooleanExtra("EXTRA_TASK_CANFINISH",false);
        mSampPass = getIntent().getStringExtra("EXTRA_SAMP_PASS");
        mSampOpinion = getIntent().getStringExtra("EXTRA_SAMP_OPINION");
        initView();
    }

    private void initView() {
        TitleBar tbtitle = (TitleBar) findViewById(R.id.title_bar);
        // The facility choice sends add type 18 with SUB_TASKTYPE 67.
        findViewById(R.id.facilitytask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LightSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                // The extras go onto this holder, not onto intent, so intent itself carries only
                // the target activity class.
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra( "EXTRA_TASKTYPE", mTaskType);
                // The received mAddTypes is put here, and the list [18] is then put under the same
                // key two lines further down.
                intentLike.putExtra( "EXTRA_ADDTYPES", mAddTypes);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE", mTitle);
                intentLike.putExtra("EXTRA_ADDTYPES",getAddTypes(new Integer[]{18}));
                intentLike.putExtra( "SUB_TASKTYPE", 67);
                intentLike.putExtra( EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra( "EXTRA_TASK_ISSAMPLE", true);
                startActivity(intent);
            }
        });

        // The pipe choice sends add type 19 with SUB_TASKTYPE 68. Unlike the facility handler, it
        // never puts the received mAddTypes, so only [19] goes under EXTRA_ADDTYPES.
        findViewById(R.id.pipetask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LightSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike=IntentLike.getClearIntentLike();
                intentLike.putExtra("EXTRA_TASKTYPE", mTaskType);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("EXTRA_ADDTYPES",getAddTypes(new Integer[]{19}));
                intentLike.putExtra( "SUB_TASKTYPE", 68);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE", mTitle);
                intentLike.putExtra( EXTRA_TASK_STATUS, mTaskStatus);
                // EXTRA_TASK_ISSAMPLE is always true here, whatever value mIsSample received at
                // launch.
                intentLike.putExtra( "EXTRA_TASK_ISSAMPLE", true);
                startActivity(intent);
            }
        });
    }
        /**
         * Copies the ids into a new ArrayList in array order, so {19} gives [19], and the result
         * is Serializable. A null array makes Collections.addAll throw NullPointerException.
         */
        private static ArrayList<Integer> getAddTypes(Integer[] addTypeIds) {
            ArrayList<Integer> addTypes = new ArrayList<>();
            Collections.addAll(addTypes, addTypeIds);
            return addTypes;
        }
}
