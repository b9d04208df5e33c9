/*
 * Shows a screen with five choices, and each choice opens MainMapWebMapActivity for a sampling
 * task. onCreate copies the caller's launch extras into fields and then calls initView, which
 * wires one click handler per choice. Each handler fills a fresh IntentLike holder with the stored
 * task type, id, leader id, title and status, a one-element add-type list and a SUB_TASKTYPE, sets
 * EXTRA_TASK_ISSAMPLE to true, and starts the map screen. The received add-type list is read in
 * onCreate but is not forwarded by any handler, because each choice sends only its own fixed id.
 * initView must run after setContentView so that findViewById finds the layout's views.
 */
package com.ixderio.agmobile.house.sample.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;

import java.util.ArrayList;
import java.util.Collections;

public class GassSampleObjectChangeActivity extends AppCompatActivity {
    /**
     * Callers use these keys on the launching Intent; the handlers send most of the same keys as
     * literals, and only EXTRA_TASK_STATUS goes through a constant.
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
        setContentView(R.layout.activity_task_gasstaskobject);
        // This is null when EXTRA_ADDTYPES is absent, and a non-ArrayList value fails this cast
        // with ClassCastException; element types are not checked.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES);
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId=getIntent().getStringExtra(EXTRA_TASKLEADERID);
        // Status falls back to 1 when the extra is missing; the string extras fall back to null
        // and the two booleans to false.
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
        new MyTaskRepository();
        // The gate-station choice sends add type 12 with SUB_TASKTYPE 61. In all five handlers the
        // add-type id and the SUB_TASKTYPE rise together, from 12 to 16 and from 61 to 65, so the
        // two values in each handler have to be kept in step.
        findViewById(R.id.gate_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(GassSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                // The values go onto this IntentLike holder and not onto intent, which carries
                // only the target activity class.
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra( "EXTRA_TASKTYPE", mTaskType);
                // The list [12] replaces the received mAddTypes for this launch; the handler never
                // puts the stored list.
                intentLike.putExtra( "EXTRA_ADDTYPES", getAddTypes(new Integer[]{12}));
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra( "SUB_TASKTYPE", 61);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE", mTitle);
                intentLike.putExtra( EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra( "EXTRA_TASK_ISSAMPLE", true);
                startActivity(intent);



            }
        });

        // The holder-station choice sends add type 13 with SUB_TASKTYPE 62. Apart from these two
        // values, its payload matches the gate-station handler.
        findViewById(R.id.holder_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GassSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra( "EXTRA_TASKTYPE", mTaskType);
                intentLike.putExtra( "EXTRA_ADDTYPES", getAddTypes(new Integer[]{13}));
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra( "SUB_TASKTYPE", 62);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE", mTitle);
                intentLike.putExtra( EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra( "EXTRA_TASK_ISSAMPLE", true);
                startActivity(intent);
            }
        });

        // The lp_gas choice sends add type 14 with SUB_TASKTYPE 63.
        findViewById(R.id.lp_gas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GassSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra( "EXTRA_TASKTYPE", mTaskType);
                intentLike.putExtra( "EXTRA_ADDTYPES", getAddTypes(new Integer[]{14}));
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra( "SUB_TASKTYPE", 63);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE", mTitle);
                intentLike.putExtra( EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra( "EXTRA_TASK_ISSAMPLE", true);
                startActivity(intent);
            }
        });

        // The lpg_station choice sends add type 15 with SUB_TASKTYPE 64.
        findViewById(R.id.lpg_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GassSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra( "EXTRA_TASKTYPE", mTaskType);
                intentLike.putExtra( "EXTRA_ADDTYPES", getAddTypes(new Integer[]{15}));
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra( "SUB_TASKTYPE", 64);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE", mTitle);
                intentLike.putExtra( EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra( "EXTRA_TASK_ISSAMPLE", true);
                startActivity(intent);
            }
        });

        // The gas-pipe choice sends add type 16 with SUB_TASKTYPE 65, which completes the run from
        // 12 to 16 and from 61 to 65.
        findViewById(R.id.gas_pipe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GassSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra( "EXTRA_TASKTYPE", mTaskType);
                intentLike.putExtra( "EXTRA_ADDTYPES", getAddTypes(new Integer[]{16}));
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra( "SUB_TASKTYPE", 65);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE", mTitle);
                intentLike.putExtra( EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra( "EXTRA_TASK_ISSAMPLE", true);
                // Every handler sets EXTRA_TASK_ISSAMPLE to true, whatever value mIsSample
                // received in onCreate.
                startActivity(intent);
            }
        });


    }
        /**
         * Copies the ids into a new ArrayList in array order, so {12} gives [12], and the result
         * is Serializable for use as an extra. A null array makes Collections.addAll throw
         * NullPointerException.
         */
        private static ArrayList<Integer> getAddTypes(Integer[] addTypeIds) {
            ArrayList<Integer> addTypes = new ArrayList<>();
            Collections.addAll(addTypes, addTypeIds);
            return addTypes;
        }
}
