/*
 * Offers two buttons that each open MainMapWebMapActivity for one kind of task object. onCreate
 * copies the task's extras from the launching Intent into fields. Each click handler puts those
 * fields, plus its own add-type list and sub task type, into the IntentLike from
 * getClearIntentLike. It then starts the map activity with a plain Intent.
 */
package com.ixderio.agmobile.house.task.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 城市亮化任务对象选择（设施、管线）
 */
public class UbanLightingTaskObjectActivity extends AppCompatActivity {

    private boolean mIsSample = false;

    public static final String EXTRA_TASKID = "EXTRA_TASKID";
    public static final String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private String mTaskType;
    private String mTaskId;
    private String mTaskLeaderId;
    public static final String EXTRA_TASKLEADERID = "EXTRA_TASKLEADERID";
    public static final String EXTRA_TASK_STATUS = "EXTRA_TASK_STATUS";
    private int mTaskStatus;
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    private String mTitle;
    public static final String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";
    private ArrayList<Integer> mAddTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_ubanlightingtaskobject);
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId = getIntent().getStringExtra(EXTRA_TASKLEADERID);
        // Defaults to 1 when the launcher sends no status.
        mTaskStatus = getIntent().getIntExtra(EXTRA_TASK_STATUS, 1);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // The key is a literal rather than a constant; both click handlers pass the value on under
        // the same string.
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        // getSerializableExtra returns null when the extra is missing, and the cast expects an
        // ArrayList of Integer.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES);

        initView();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        new MyTaskRepository();

        // The facility button sends add types [18] and sub task type 67; everything else matches
        // the pipe button.
        findViewById(R.id.facilitytask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UbanLightingTaskObjectActivity.this, MainMapWebMapActivity.class);
                // The extras below go into the IntentLike object, not into the Intent passed to
                // startActivity.
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{18}));
                intentLike.putExtra("SUB_TASKTYPE", 67);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                startActivity(intent);
            }
        });

        // The pipe button sends add types [19] and sub task type 68. Apart from that it is a copy
        // of the facility handler, so any change to the shared extras must be made in both.
        findViewById(R.id.pipetask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UbanLightingTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{19}));
                intentLike.putExtra("SUB_TASKTYPE", 68);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new ArrayList holding the array's elements in order, e.g. {18} gives [18], matching
     * the ArrayList type read back under EXTRA_ADDTYPES.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] intArray) {
        ArrayList<Integer> list = new ArrayList<>();
        Collections.addAll(list, intArray);
        return list;
    }
}
