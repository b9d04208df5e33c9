/*
 * Shows a menu of four underground facility categories, and tapping one opens
 * MainMapWebMapActivity for the current task. onCreate copies the task type, id, leader id,
 * status, title, sample flag and add-type list from the launching Intent into fields, then
 * initView attaches the click handlers. Each handler reads those fields when it is clicked, so it
 * sees the values set in onCreate. It writes them to an IntentLike together with a
 * category-specific SUB_TASKTYPE code and a one-element add-type list, then starts the map
 * activity.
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

public class UndergroundTaskObjectActivity extends AppCompatActivity {
    /**
     * The same EXTRA_ key strings are used both for reading the incoming extras and for writing
     * the outgoing ones, so what this screen receives and what it passes on stay under matching
     * keys.
     */
    public static final String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    public static final String EXTRA_TASKID = "EXTRA_TASKID";
    public static final String EXTRA_TASKLEADERID = "EXTRA_TASKLEADERID";
    public static final String EXTRA_TASK_STATUS = "EXTRA_TASK_STATUS";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";

    private String mTaskType;
    private String mTaskId;
    private String mTaskLeaderId;
    private int mTaskStatus;
    private String mTitle;
    /**
     * The launch value overwrites this in onCreate. It is read under the literal key
     * "EXTRA_TASK_ISSAMPLE" rather than a constant, and every handler writes it back under that
     * same literal.
     */
    private boolean mIsSample = false;

    private ArrayList<Integer> mAddTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_undergroundobject);
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId = getIntent().getStringExtra(EXTRA_TASKLEADERID);
        // Falls back to status 1 when the launching Intent has no status extra.
        mTaskStatus = getIntent().getIntExtra(EXTRA_TASK_STATUS, 1);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        // Unchecked cast: it yields null when the extra is absent, and it throws
        // ClassCastException if the extra is a Serializable other than an ArrayList.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES); //新增点的类型
        initView();
    }

    /**
     * Resolves views from activity_task_undergroundobject, so it must run after setContentView;
     * otherwise findViewById returns null and setOnClickListener throws.
     */
    private void initView() {
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        MyTaskRepository myTaskRepository = new MyTaskRepository();
        View manufacilty_view=  findViewById(R.id.manfacility);
        manufacilty_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The extras are put on the IntentLike returned by getClearIntentLike, not on this
                // Intent, which is started carrying only its target class.
                Intent intent = new Intent(UndergroundTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Each handler pairs one sub-type code with one add type: 1001 with 27 here, then
                // 1002/28, 1003/29 and 1004/30 in the handlers below.
                intentLike.putExtra("SUB_TASKTYPE",1001);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{27}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                // No finish() follows, so this menu stays on the back stack under the map screen.
                startActivity(intent);
            }
        });
        findViewById(R.id.unroadfacility).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(UndergroundTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{28}));
                intentLike.putExtra("SUB_TASKTYPE",1002);
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                startActivity(intent);
            }
        });
        findViewById(R.id.trackfacility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UndergroundTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra("SUB_TASKTYPE",1003);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{29}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                startActivity(intent);
            }
        });
        findViewById(R.id.defencefacility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UndergroundTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{30}));
                intentLike.putExtra("SUB_TASKTYPE",1004);
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                startActivity(intent);
            }
        });

    }


    /**
     * Copies the array into a new mutable ArrayList, which is Serializable and can be passed as an
     * extra. For example, {27} becomes [27], an empty array gives an empty list, and a null array
     * makes Collections.addAll throw NullPointerException.
     */
    private static  ArrayList<Integer> getAddTypes(Integer[] types) {
        ArrayList<Integer> addTypes = new ArrayList<>();
        Collections.addAll(addTypes, types);
        return addTypes;
    }
}
