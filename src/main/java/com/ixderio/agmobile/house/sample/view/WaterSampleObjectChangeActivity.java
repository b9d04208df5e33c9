/*
 * Copies a task's type, id, leader id, status, title and add types out of the launching Intent and
 * shows an offline banner when HouseUrlManager.OFFLINE is set. It then gives two views click
 * listeners that open MainMapWebMapActivity. Each listener puts the stored task fields, a sample
 * flag of true, a fixed SUB_TASKTYPE and a one-element add-type list into the holder from
 * IntentLike.getClearIntentLike, then starts the map screen. Sub-type 41 goes with add type 6, and
 * 42 goes with 7. The extra keys are written as string literals throughout.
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
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.manager.HouseUrlManager;

import java.util.ArrayList;
import java.util.Collections;

public class WaterSampleObjectChangeActivity extends AppCompatActivity {
    private TitleBar titleBar;
    private String mTitle;
    private  String mTaskId;
    private String mTaskLeaderId;
    private  int mTaskStatus;
    private String mTaskType;
    private ArrayList<Integer> mAddTypes;
    private boolean isleader=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sample_water_object_change);
        // This is null when the caller omitted the extra. The buttons send their own fixed
        // add-type lists rather than this one.
        mAddTypes=(ArrayList<Integer>)getIntent().getSerializableExtra("EXTRA_ADDTYPES");
        mTaskType=getIntent().getStringExtra("EXTRA_TASKTYPE");
        mTaskId=getIntent().getStringExtra("EXTRA_TASKID");
        mTaskLeaderId=getIntent().getStringExtra("EXTRA_TASKLEADERID");
        // The status defaults to 1 when no status extra was sent.
        mTaskStatus=getIntent().getIntExtra("EXTRA_TASK_STATUS", 1);
        mTitle=getIntent().getStringExtra("EXTRA_TITLE");
        // Called after setContentView so the findViewById lookups in initView succeed.
        initView();


    }

    @SuppressLint("CheckResult")
    private void  initView()
    {
        titleBar=findViewById(R.id.title_bar);
        MyTaskRepository taskRepository=new MyTaskRepository();
        View txtCommit=findViewById(R.id.waterfacility);
        View ll_offline_mode = findViewById(R.id.ll_offline_mode);
        // OFFLINE is read once here. The banner is hidden when the flag is false and shown when it
        // is true, and a change to the flag while the screen is open is not reflected.
        if(!HouseUrlManager.OFFLINE){
            ll_offline_mode.setVisibility(View.GONE);
        }else{
            //标题 如果是离线模式 则提示 离线模式
            ll_offline_mode.setVisibility(View.VISIBLE);
        }
        // Listener for the waterfacility view, which is held in txtCommit. Its values go on the
        // IntentLike holder, not on the Intent it starts.
        txtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(WaterSampleObjectChangeActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike= IntentLike.getClearIntentLike();
                intentLike.putExtra("EXTRA_TASKTYPE",mTaskType);
                intentLike.putExtra("EXTRA_TASKID",mTaskId);
                intentLike.putExtra("EXTRA_TASKLEADERID",mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE",mTitle);
                intentLike.putExtra("EXTRA_TASK_STATUS",mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                //子任务
                intentLike.putExtra("SUB_TASKTYPE",41);
                // getAddTypes(new Integer[]{6}) yields [6], paired with sub-type 41.
                intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{6}));
                startActivity(intent);
            }
        });

        findViewById(R.id.waterpipe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WaterSampleObjectChangeActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike= IntentLike.getClearIntentLike();
                intentLike.putExtra("EXTRA_TASKTYPE",mTaskType);
                intentLike.putExtra("EXTRA_TASKID",mTaskId);
                intentLike.putExtra("EXTRA_TASKLEADERID",mTaskLeaderId);
                intentLike.putExtra("EXTRA_TITLE",mTitle);
                intentLike.putExtra("EXTRA_TASK_STATUS",mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",true);
                // The pipe button uses sub-type 42 with add type 7. Apart from those two values,
                // it sends the same fields as the facility button.
                intentLike.putExtra("SUB_TASKTYPE",42);
                intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{7}));
                startActivity(intent);
            }
        });


    }
    /**
     * Copies the given array into a new mutable ArrayList, keeping the order; {7} becomes [7]. A
     * null array would make Collections.addAll throw NullPointerException.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] mAddTypes){
        ArrayList<Integer> addTypes=new ArrayList<>();
        Collections.addAll(addTypes,mAddTypes);
        return addTypes;
    }

    /**
     * Only calls through to the superclass, since the screen holds no resources of its own to
     * release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
