/*
 * Offers two survey objects for one task and opens the web map screen for the one picked. The task
 * details come from the launching Intent in onCreate and are stored in fields. Each click handler
 * copies those fields, plus a fixed sub-type and a one-element add-type list, into the IntentLike
 * holder from getClearIntentLike. The Intent that starts the map screen carries no extras of its
 * own, so that screen gets these values only through IntentLike.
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

public class GardenTaskObjectActivity extends AppCompatActivity {

    public static final String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    public static final String EXTRA_TASKID = "EXTRA_TASKID";
    public static final String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";
    public static final String EXTRA_TASKLEADERID = "EXTRA_TASKLEADERID";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_TASK_STATUS = "EXTRA_TASK_STATUS";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    private String mTaskType;
    private String mTaskId;
    private String mTaskLeaderId;
    private int mTaskStatus;
    private String mTitle;
    private boolean mIsSample = false;
    private ArrayList<Integer> mAddTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_gardenobject);
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId = getIntent().getStringExtra(EXTRA_TASKLEADERID);
        // The task status defaults to 1 when the extra is missing.
        mTaskStatus = getIntent().getIntExtra(EXTRA_TASK_STATUS, 1);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        // This is null when the launching Intent has no add-type list.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES);
        initView();

    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        new MyTaskRepository();

        findViewById(R.id.garden).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GardenTaskObjectActivity.this, MainMapWebMapActivity.class);
                // The extras are written to the shared holder and not to intent, so they have to
                // be set before startActivity runs.
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra("EXTRA_TASKTYPE", mTaskType);
                intentLike.putExtra("SUB_TASKTYPE", 81);
                // The garden entry sends SUB_TASKTYPE 81 with the add types [171].
                intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{171}));
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                startActivity(intent);
            }
        });

        findViewById(R.id.oldtree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GardenTaskObjectActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra("EXTRA_TASKTYPE", mTaskType);
                // The old-tree entry sends SUB_TASKTYPE 82 with the add types [172]. The other
                // extras are the same as in the garden handler.
                intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{172}));
                intentLike.putExtra("SUB_TASKTYPE", 82);
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("EXTRA_TASKLEADERID", mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                startActivity(intent);
            }
        });

    }


    /**
     * Copies the array into a new mutable ArrayList in the same order. An ArrayList is used
     * because it can go into an extra as a Serializable, which a plain array list view from
     * Arrays.asList might not guarantee in the expected type.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] intArray) {
        ArrayList<Integer> intList = new ArrayList<>();
        Collections.addAll(intList, intArray);
        return intList;
    }
}
