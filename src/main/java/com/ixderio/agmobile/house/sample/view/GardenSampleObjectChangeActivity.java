/*
 * Shows a screen with two choices, and each choice opens MainMapWebMapActivity for a sampling
 * task. onCreate copies the caller's launch extras into fields and then calls initView, which
 * wires one click handler per choice. Each handler packs the stored task type, id, leader id,
 * title and status, a fixed one-element add-type list and a fixed SUB_TASKTYPE into a fresh
 * IntentLike holder, sets EXTRA_TASK_ISSAMPLE to true, and starts the map screen. initView must
 * run after setContentView, because findViewById only finds views that the inflated layout
 * created.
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

public class GardenSampleObjectChangeActivity extends AppCompatActivity {
    /**
     * These keys match what callers put on the launching Intent; the click handlers spell most of
     * the same keys as string literals, so renaming a constant here does not change what they
     * send.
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_gardenobject);
        // This is null when the caller sent no EXTRA_ADDTYPES, and a value that is not an
        // ArrayList fails this cast with ClassCastException; element types are not checked here.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES);
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId=getIntent().getStringExtra(EXTRA_TASKLEADERID);
        // Status defaults to 1 when the extra is absent, while the string extras below default to
        // null and the two boolean extras to false.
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

        // The garden choice pairs add type 171 with SUB_TASKTYPE 81.
        findViewById(R.id.garden).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GardenSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                // The extras go onto this IntentLike holder, not onto intent, so intent itself
                // carries only the target activity class.
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra( "EXTRA_TASKTYPE", mTaskType);
                intentLike.putExtra( "EXTRA_ADDTYPES", mAddTypes);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE", mTitle);
                intentLike.putExtra( "SUB_TASKTYPE", 81);
                // This is the same key as the put five lines up, and the one-element list [171] is
                // put after the received mAddTypes.
                intentLike.putExtra("EXTRA_ADDTYPES",getAddTypes(new Integer[]{171}));
                intentLike.putExtra( EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra( "EXTRA_TASK_ISSAMPLE", true);
                startActivity(intent);


            }
        });

        // The old-tree choice sends the same payload as the garden choice, except that it uses add
        // type 172 and SUB_TASKTYPE 82.
        findViewById(R.id.oldtree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GardenSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra( "EXTRA_TASKTYPE", mTaskType);
                intentLike.putExtra( "EXTRA_ADDTYPES", mAddTypes);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE", mTitle);
                // The list [172] is put under the key that already received mAddTypes, this time
                // before SUB_TASKTYPE rather than after it.
                intentLike.putExtra("EXTRA_ADDTYPES",getAddTypes(new Integer[]{172}));
                intentLike.putExtra( "SUB_TASKTYPE", 82);
                intentLike.putExtra( EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra( "EXTRA_TASK_ISSAMPLE", true);
                startActivity(intent);
            }
        });
    }
        /**
         * Copies the ids into a new ArrayList in array order, so {171} gives [171]. ArrayList is
         * Serializable, so the result can travel as a serializable extra. A null array makes
         * Collections.addAll throw NullPointerException, while null elements are copied as they
         * are.
         */
        private static ArrayList<Integer> getAddTypes(Integer[] addTypeIds) {
            ArrayList<Integer> addTypes = new ArrayList<>();
            Collections.addAll(addTypes, addTypeIds);
            return addTypes;
        }
}
