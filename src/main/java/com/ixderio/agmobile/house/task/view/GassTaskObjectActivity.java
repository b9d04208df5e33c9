/*
 * Reads task context from the launching Intent into fields in onCreate, then wires five tappable
 * views so each opens MainMapWebMapActivity. Each click handler copies the same stored context
 * (type, id, leader id, title, status, sample flag) into a freshly cleared IntentLike. It also
 * adds its own one-element add-type list and a sub-task number. getAddTypes builds that list, and
 * the fields must be filled before any click, which the onCreate order guarantees.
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
 * Lets the user pick a gas facility type and opens the map for that type.
 */

public class GassTaskObjectActivity extends AppCompatActivity {

    /**
     * Keys shared with the callers that start this screen and reused unchanged when forwarding
     * values to the map screen.
     */
    public static final String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    public static final String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";
    public static final String EXTRA_TASKID = "EXTRA_TASKID";
    public static final String EXTRA_TASKLEADERID = "EXTRA_TASKLEADERID";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TASK_STATUS = "EXTRA_TASK_STATUS";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    private String mTaskType;
    private String mTaskId;
    private String mTaskLeaderId;
    /**
     * Defaults to 1 when the launcher supplied no status, because getIntExtra returns its fallback
     * for a missing key.
     */
    private int mTaskStatus;
    private String mTitle;
    /**
     * Read and forwarded under the literal key EXTRA_TASK_ISSAMPLE rather than a constant, so both
     * spellings must stay identical.
     */
    private boolean mIsSample = false;

    private ArrayList<Integer> mAddTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_gasstaskobject);
        // String extras come back null when absent, and null is then forwarded as-is to the map
        // screen.
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId = getIntent().getStringExtra(EXTRA_TASKLEADERID);
        mTaskStatus = getIntent().getIntExtra(EXTRA_TASK_STATUS,1);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE",false);
        // Unchecked cast from the serialized extra; a missing extra yields null rather than an
        // empty list.
        mAddTypes = (ArrayList<Integer>)getIntent().getSerializableExtra(EXTRA_ADDTYPES);
        initView();
    }

    /**
     * Must run after setContentView so findViewById can resolve the five views; a missing view id
     * would make the setOnClickListener call throw.
     */
    private void initView(){
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        MyTaskRepository repository = new MyTaskRepository();
        View oilGateStation = findViewById(R.id.gate_station);
        oilGateStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent carries only the target class; the task values are put into the
                // IntentLike, not onto this Intent.
                Intent intent = new Intent(GassTaskObjectActivity.this, MainMapWebMapActivity.class);
                // Taking a cleared IntentLike on every click keeps values from a previous
                // selection from leaking into this one.
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Each view pairs one add type with one sub-task number: here 12 with 61, then
                // 13/62, 14/63, 15/64 and 16/65 in the handlers below.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{12}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 61);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                // All values are placed before the activity is started, so the map screen can read
                // them as soon as it opens.
                startActivity(intent);

            }
        });

        // Same forwarding as the handler above, differing only in add type 13 and sub-task 62.
        View hodlerStation = findViewById(R.id.holder_station);
        hodlerStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GassTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{13}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 62);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                startActivity(intent);
            }
        });

        // Same forwarding pattern with add type 14 and sub-task 63.
        View LP = findViewById(R.id.lp_gas);
        LP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GassTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{14}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 63);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                startActivity(intent);
            }
        });

        // Same forwarding pattern with add type 15 and sub-task 64.
        View LPG= findViewById(R.id.lpg_station);
        LPG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GassTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{15}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 64);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                startActivity(intent);
            }
        });

        // Same forwarding pattern with add type 16 and sub-task 65.
        View GASPipe = findViewById(R.id.gas_pipe);
        GASPipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GassTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{16}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra("SUB_TASKTYPE", 65);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps the given values in a new mutable ArrayList in the same order, so each click gets its
     * own list. For example, {12} becomes [12], and an empty array gives an empty list.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] types){
        ArrayList<Integer> addTypes = new ArrayList<>();
        Collections.addAll(addTypes,types);
        return addTypes;
    }

}
