/*
 * Shows a menu of four drainage-related object categories, and tapping one opens
 * MainMapWebMapActivity for the current task. onCreate reads the task type, id, leader id, status,
 * title, sample flag and add-type list from the launching Intent into fields, then initView
 * attaches one click handler per category view. Each handler copies the stored fields into an
 * IntentLike. It adds a SUB_TASKTYPE code and a single-element add-type list that belong to that
 * category, then starts the map screen.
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

public class WaterOutTaskObjectActivity extends AppCompatActivity {

    /**
     * Incoming extras are read and outgoing ones written under these same key strings, so the two
     * sides always agree on key names.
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
     * onCreate replaces this default. The key "EXTRA_TASK_ISSAMPLE" is written as a literal both
     * where it is read and in each handler.
     */
    private boolean mIsSample = false;

    private ArrayList<Integer> mAddTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_wateroutobject);
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId = getIntent().getStringExtra(EXTRA_TASKLEADERID);
        // When the launching Intent has no status extra, the status becomes 1.
        mTaskStatus = getIntent().getIntExtra(EXTRA_TASK_STATUS, 1);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        // Unchecked cast that gives null if the extra is missing and throws ClassCastException if
        // it holds a Serializable that is not an ArrayList.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES); //新增点的类型
        initView();
    }

    /**
     * Looks up views in activity_task_wateroutobject, which setContentView must have inflated
     * first, or findViewById returns null and the listener calls throw.
     */
    private void initView() {
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        MyTaskRepository myTaskRepository = new MyTaskRepository();
        View wateroutfacility_view=  findViewById(R.id.wateroutfacility);
        wateroutfacility_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Values are stored on the IntentLike from getClearIntentLike; the Intent handed
                // to startActivity holds only the target class.
                Intent intent = new Intent(WaterOutTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Codes pair up per category: sub-type 51 with add type 8 here, then 52/9, 53/10
                // and 54/11 in the handlers that follow.
                intentLike.putExtra("SUB_TASKTYPE",51);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{8}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                // This activity is not finished, so Back returns from the map to this menu.
                startActivity(intent);
            }
        });
        findViewById(R.id.wateroutpump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WaterOutTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{9}));
                intentLike.putExtra("SUB_TASKTYPE",52);
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                startActivity(intent);
            }
        });
        findViewById(R.id.storedevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WaterOutTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra("SUB_TASKTYPE",53);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{10}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                startActivity(intent);
            }
        });
        findViewById(R.id.wateroutpipe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WaterOutTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{11}));
                intentLike.putExtra("SUB_TASKTYPE",54);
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
     * Builds a new ArrayList holding the array's elements in order, Serializable so it can go into
     * extras. For example, {8} gives [8] and an empty array gives an empty list, while a null
     * array throws NullPointerException inside Collections.addAll.
     */
    private static  ArrayList<Integer> getAddTypes(Integer[] types) {
        ArrayList<Integer> addTypes = new ArrayList<>();
        Collections.addAll(addTypes, types);
        return addTypes;
    }
}
