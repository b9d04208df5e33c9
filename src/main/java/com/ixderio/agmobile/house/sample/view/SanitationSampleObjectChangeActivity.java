/*
 * Shows a menu of sanitation facility buttons for a sample-check task and, when one is tapped,
 * opens MainMapWebMapActivity for that facility kind. onCreate copies the task values from the
 * launching Intent into fields, and initView then wires seven buttons whose handlers read those
 * fields. Each handler fills an IntentLike from IntentLike.getClearIntentLike() with the shared
 * task values plus one add type and one SUB_TASKTYPE for that button. It then starts the map
 * screen with a plain Intent that names only the target class. The fields are set once in onCreate
 * and only read afterwards, so every tap forwards the values from the launching Intent.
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

/**
 * Describe:卫生设施
 */

public class SanitationSampleObjectChangeActivity extends AppCompatActivity {


    //卫生设施
    public static final String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    //添加的地图类型
    public static final String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";
    //任务ID
    public static final String EXTRA_TASKID = "EXTRA_TASKID";
    /**
     * Key for the task leader's id; the value read under it in onCreate is sent on under the same
     * key by every button.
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
     * Leader id, task type, task id and title come from the launching Intent and are null when
     * that extra is absent; no handler changes them, each only forwards them.
     */
    private String mTaskLeaderId;
    private String mTaskType;
    private String mTaskId;
    private ArrayList<Integer> mAddTypes;
    private ISampleTaskRepository mRepository;
    private String mTitle;
    /**
     * Falls back to 1 when the launching Intent has no EXTRA_TASK_STATUS, and that value is what
     * every button forwards.
     */
    private int mTaskStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById there looks the buttons up
        // in it; without it the lookups return null and setOnClickListener throws.
        setContentView(R.layout.activity_sanitation);

        // getSerializableExtra returns null when the key is missing, so mAddTypes may be null, and
        // the cast is unchecked, so the element type is not verified here.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES);
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId = getIntent().getStringExtra(EXTRA_TASKLEADERID);
        mTaskStatus = getIntent().getIntExtra(EXTRA_TASK_STATUS, 1);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // These four values use literal keys rather than the constants above, and the booleans
        // default to false when absent; the handlers send EXTRA_TASK_ISSAMPLE as true whatever was
        // read here.
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        mSampCanFinish = getIntent().getBooleanExtra("EXTRA_TASK_CANFINISH", false);
        mSampPass = getIntent().getStringExtra("EXTRA_SAMP_PASS");
        mSampOpinion = getIntent().getStringExtra("EXTRA_SAMP_OPINION");

        initView();
    }

    /**
     * Attaches one click listener to each of seven buttons; the listeners differ only in the add
     * type and SUB_TASKTYPE they send.
     */
    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

        MyTaskRepository respository = new MyTaskRepository();

        findViewById(R.id.shljyjss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries only the target activity; every task value below is put on
                // the IntentLike, not on this Intent.
                Intent intent = new Intent(SanitationSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                // Values go onto the IntentLike returned here under the same key constants that
                // onCreate reads, so the keys match on both sides.
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // The add type goes as a one-element list, e.g. [20] for this button, matching the
                // ArrayList shape that onCreate reads back from EXTRA_ADDTYPES.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{20}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                // Add type and sub-task type are paired per button: 20 with 71 here, then 21 with
                // 72, up to 26 with 77, so in this file the sub-task type is always the add type
                // plus 51.
                intentLike.putExtra("SUB_TASKTYPE", 71);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                // Set to true on every button, independent of the mIsSample value read in
                // onCreate.
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        findViewById(R.id.shljnjss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SanitationSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Second button: add type 21 with sub-task type 72; all other extras match the
                // first handler.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{21}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 72);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        findViewById(R.id.shljwstmc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SanitationSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Add type 22 with sub-task type 73.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{22}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 73);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        findViewById(R.id.clljtmc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SanitationSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Add type 23 with sub-task type 74.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{23}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 74);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        findViewById(R.id.cyljyjss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SanitationSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Add type 24 with sub-task type 75.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{24}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 75);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        findViewById(R.id.cyljnjss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SanitationSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Add type 25 with sub-task type 76.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{25}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 76);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        findViewById(R.id.shljfsc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SanitationSampleObjectChangeActivity.this, MainMapWebMapActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Last button: add type 26 with sub-task type 77.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{26}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 77);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies the array into a new ArrayList in array order, e.g. {20} gives [20]; ArrayList is
     * Serializable, so the result fits the getSerializableExtra read of EXTRA_ADDTYPES. A null
     * array would make Collections.addAll throw, but every caller passes a literal.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] addTypeArr) {
        ArrayList<Integer> addTypes = new ArrayList<>();
        Collections.addAll(addTypes, addTypeArr);
        return addTypes;
    }
}
