/*
 * Reads a task's type, id, leader id, status, title, add types and sample values from the
 * launching Intent, then gives four views click listeners that each open MainMapWebMapActivity for
 * one object sub-type. onCreate copies the extras into fields, and the listeners read those fields
 * when tapped. Each listener fills the holder returned by IntentLike.getClearIntentLike with the
 * shared task fields, a fixed SUB_TASKTYPE and a one-element add-type list, then starts the map
 * screen. The sub-type and add-type pairs are 51/8, 52/9, 53/10 and 54/11.
 */
package com.ixderio.agmobile.house.sample.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class WaterOutSampleObjectChangeActivity extends AppCompatActivity {
    /**
     * Sample flag read from "EXTRA_TASK_ISSAMPLE". It is false when the extra is absent.
     */
    private boolean mIsSample = false;
    private String mTitle;
    private  String mTaskId;
    private String mTaskLeaderId;
    private  int mTaskStatus;
    private String mTaskType;
    private ISampleTaskRepository mRepository;
    /**
     * Add-type list sent by the caller. It stays null when that extra is missing, and the
     * listeners send their own fixed lists instead.
     */
    private ArrayList<Integer> mAddTypes;
    private String mSampPass;
    private String mSampOpinion;
    private boolean isleader = false;
    private boolean mSampCanFinish=false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_wateroutobject);
        // getSerializableExtra returns null when the key is absent. If the caller stored a
        // Serializable that is not an ArrayList, the cast fails at runtime with
        // ClassCastException.
        mAddTypes=(ArrayList<Integer>)getIntent().getSerializableExtra(EXTRA_ADDTYPES);
        mTaskType=getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId=getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId=getIntent().getStringExtra(EXTRA_TASKLEADERID);
        // The status defaults to 1 when the caller sent no EXTRA_TASK_STATUS.
        mTaskStatus=getIntent().getIntExtra(EXTRA_TASK_STATUS, 1);
        mTitle=getIntent().getStringExtra(EXTRA_TITLE);
        // These four keys are string literals rather than the EXTRA_ constants declared at the end
        // of the class.
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        mSampCanFinish = getIntent().getBooleanExtra("EXTRA_TASK_CANFINISH", false);
        mSampPass=getIntent().getStringExtra("EXTRA_SAMP_PASS");
        mSampOpinion=getIntent().getStringExtra("EXTRA_SAMP_OPINION");
        // Runs after setContentView, so the findViewById calls in initView can find the layout's
        // views instead of returning null.
        initView();


    }


    /**
     * Registers one click listener on each object button. Each listener captures this activity and
     * reads the task fields when the button is tapped, not when the listener is registered.
     */
    @SuppressLint("CheckResult")
    private void  initView()
    {
        TitleBar titleBar=findViewById(R.id.title_bar);
        MyTaskRepository taskRepository=new MyTaskRepository();
        findViewById(R.id.wateroutfacility).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent only names the map screen. The task values are put on the IntentLike
                // holder, not on this Intent.
                Intent intent=new Intent(WaterOutSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike= IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE,mTaskType);
                // Sub-type 51 goes with add type 8 for this button. getAddTypes(new Integer[]{8})
                // yields the list [8].
                intentLike.putExtra("SUB_TASKTYPE", 51);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{8}));
                intentLike.putExtra(EXTRA_TASKID,mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                // This listener sends true under this key whatever mIsSample holds.
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        //排涝区内的排涝设施
        findViewById(R.id.wateroutpump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WaterOutSampleObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike= IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE,mTaskType);
                // Add type 9 pairs with sub-type 52 for the pump button.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{9}));
                intentLike.putExtra("SUB_TASKTYPE", 52);
                intentLike.putExtra(EXTRA_TASKID,mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        //调蓄水域外的存储设施
        findViewById(R.id.storedevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WaterOutSampleObjectChangeActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike= IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE,mTaskType);
                // Sub-type 53 pairs with add type 10 for the store-device button.
                intentLike.putExtra("SUB_TASKTYPE", 53);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{10}));
                intentLike.putExtra(EXTRA_TASKID,mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);
            }
        });

        //防洪堤和排涝管渠
        findViewById(R.id.wateroutpipe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WaterOutSampleObjectChangeActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike= IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE,mTaskType);
                // Add type 11 pairs with sub-type 54 for the pipe button.
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{11}));
                intentLike.putExtra("SUB_TASKTYPE", 54);
                intentLike.putExtra(EXTRA_TASKID,mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                // This is the only listener that passes the received mIsSample. The next line
                // writes the same key again, with true.
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                startActivity(intent);

            }
        });


    }
    /**
     * Copies the array's elements in order into a new mutable ArrayList; for example {10} becomes
     * [10]. Collections.addAll throws NullPointerException for a null array, but every caller
     * passes a literal. The method is static because it uses no activity state.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] mAddTypes){
        ArrayList<Integer> addTypes=new ArrayList<>();
        Collections.addAll(addTypes,mAddTypes);
        return addTypes;
    }


    /**
     * Extra keys used both when onCreate reads the incoming Intent and when the listeners fill the
     * IntentLike holder for the map screen.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    public static final String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";
    public static final String EXTRA_TASK_STATUS = "EXTRA_TASK_STATUS";
    public static final String EXTRA_TASKID = "EXTRA_TASKID";
    public static final String EXTRA_TASKLEADERID = "EXTRA_TASKLEADERID";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

}
