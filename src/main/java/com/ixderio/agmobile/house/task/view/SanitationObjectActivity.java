/*
 * Shows a menu of sanitation check categories for one task and opens the web map screen for
 * whichever category is tapped. onCreate copies the task id, type, leader id, status, title,
 * sampling flag and add-type list from the launching Intent into fields, then initView wires seven
 * tiles. Each tile's click handler puts those fields, plus its own one-element add-type list and
 * SUB_TASKTYPE code, into an IntentLike and starts MainMapWebMapActivity. The fields are set only
 * in onCreate and only read afterwards, so every click forwards the values the screen was launched
 * with.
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
 * 卫生按检查对象分类子项
 */
public class SanitationObjectActivity extends AppCompatActivity{

    /**
     * These keys are read in onCreate and reused when forwarding values in initView, so the caller
     * and this screen must agree on each string.
     */
    public final static String EXTRA_TASKID="EXTRA_TASKID";
    public final static String EXTRA_TYPE="EXTRA_TYPE";
    /**
     * Carries a serializable ArrayList of Integer on the way in; on the way out each tile sends a
     * list built by getAddTypes.
     */
    public final static String EXTRA_ADDTYPES="EXTRA_ADDTYPES";
    public final static String EXTRA_TASKTYPE="EXTRA_TASKTYPE";
    public final static String EXTRA_TASKLEADERID="EXTRA_TASKLEADERID";
    public final static String EXTRA_TASK_STATUS="EXTRA_TASK_STATUS";
    public final static String EXTRA_TITLE="EXTRA_TITLE";

    private String mTaskType;
    private String mTaskId;
    private String mTitle;
    private String mTaskLeaderId;
    /**
     * Holds 1 when the launching Intent carries no status.
     */
    private int mTaskStatus;
    private ArrayList<Integer> mAddTypes;
    private boolean mIsSample=false;//是否处于抽样阶段

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanitation);

        // getStringExtra yields null for any absent key, and such nulls are forwarded unchanged by
        // every tile.
        mTaskType=getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId=getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId=getIntent().getStringExtra(EXTRA_TASKLEADERID);
        mTaskStatus=getIntent().getIntExtra(EXTRA_TASK_STATUS,1);
        mTitle=getIntent().getStringExtra(EXTRA_TITLE);
        // Read with a literal key rather than a constant; the handlers forward it under the same
        // literal, so the two spellings must stay identical.
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE",false);
        // Unchecked cast: null if the extra is absent, and a ClassCastException if some other
        // Serializable was stored under this key.
        mAddTypes=(ArrayList<Integer>)getIntent().getSerializableExtra(EXTRA_ADDTYPES);
        // initView looks up views with findViewById, so it has to run after setContentView.
        initView();
    }

    private void initView() {
        TitleBar titleBar=findViewById(R.id.title_bar);

        MyTaskRepository repository=new MyTaskRepository();

        //房示例数
        View shljySelectView=findViewById(R.id.shljyjss);
        // Every tile below repeats this handler and differs only in its view id, add type and
        // SUB_TASKTYPE.
        shljySelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent is given only the target activity; every extra in this handler is
                // written to the IntentLike instead.
                Intent intent=new Intent(SanitationObjectActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike=IntentLike.getClearIntentLike();
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKTYPE,mTaskType);
                // getAddTypes(new Integer[]{20}) yields the list [20]; this tile pairs add type 20
                // with sub type 71.
                intentLike.putExtra(SanitationObjectActivity.EXTRA_ADDTYPES,getAddTypes(new Integer[]{20}));
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKID,mTaskId);
                intentLike.putExtra("SUB_TASKTYPE",71);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                // Forwards the sampling flag under the literal key that onCreate reads.
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                // The Intent passed here holds only the target class set when it was created.
                startActivity(intent);
            }
        });

        //房检查数
        View shljnjssSeelctView=findViewById(R.id.shljnjss);
        shljnjssSeelctView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SanitationObjectActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike=IntentLike.getClearIntentLike();
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKTYPE,mTaskType);
                // Pairs add type 21 with sub type 72.
                intentLike.putExtra(SanitationObjectActivity.EXTRA_ADDTYPES,getAddTypes(new Integer[]{21}));
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKID,mTaskId);
                intentLike.putExtra("SUB_TASKTYPE",72);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);

                startActivity(intent);
            }
        });

        //网示例数
        View wsljsSelectView=findViewById(R.id.shljwstmc);
        wsljsSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SanitationObjectActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike=IntentLike.getClearIntentLike();
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKTYPE,mTaskType);
                // Pairs add type 22 with sub type 73.
                intentLike.putExtra(SanitationObjectActivity.EXTRA_ADDTYPES,getAddTypes(new Integer[]{22}));
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKID,mTaskId);
                intentLike.putExtra("SUB_TASKTYPE",73);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);

                startActivity(intent);
            }
        });

        //网检查数
        View wsljtncSelectView=findViewById(R.id.clljtmc);
        wsljtncSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SanitationObjectActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike=IntentLike.getClearIntentLike();
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKTYPE,mTaskType);
                // Pairs add type 23 with sub type 74.
                intentLike.putExtra(SanitationObjectActivity.EXTRA_ADDTYPES,getAddTypes(new Integer[]{23}));
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKID,mTaskId);
                intentLike.putExtra("SUB_TASKTYPE",74);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);

                startActivity(intent);
            }
        });

        //菜、农、农业示例数
        View cyljSelectView=findViewById(R.id.cyljyjss);
        cyljSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SanitationObjectActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike=IntentLike.getClearIntentLike();
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKTYPE,mTaskType);
                // Pairs add type 24 with sub type 75.
                intentLike.putExtra(SanitationObjectActivity.EXTRA_ADDTYPES,getAddTypes(new Integer[]{24}));
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKID,mTaskId);
                intentLike.putExtra("SUB_TASKTYPE",75);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                startActivity(intent);
            }
        });

        //菜、农、农业检查数
        View wsncSelectView=findViewById(R.id.cyljnjss);
        wsncSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SanitationObjectActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike=IntentLike.getClearIntentLike();
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKTYPE,mTaskType);
                // Pairs add type 25 with sub type 76.
                intentLike.putExtra(SanitationObjectActivity.EXTRA_ADDTYPES,getAddTypes(new Integer[]{25}));
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKID,mTaskId);
                intentLike.putExtra("SUB_TASKTYPE",76);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                startActivity(intent);
            }
        });

        //食品店分数采集
        View shpfsjcView=findViewById(R.id.shljfsc);
        shpfsjcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SanitationObjectActivity.this,MainMapWebMapActivity.class);
                IntentLike intentLike=IntentLike.getClearIntentLike();
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKTYPE,mTaskType);
                // The last tile pairs 26 with 77. Across the seven tiles, add types 20 to 26 map
                // in order onto sub types 71 to 77, so each sub type is its add type plus 51.
                intentLike.putExtra(SanitationObjectActivity.EXTRA_ADDTYPES,getAddTypes(new Integer[]{26}));
                intentLike.putExtra(SanitationObjectActivity.EXTRA_TASKID,mTaskId);
                intentLike.putExtra("SUB_TASKTYPE",77);
                intentLike.putExtra(EXTRA_TASKLEADERID,mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE,mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS,mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE",mIsSample);
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps the given codes in a new resizable ArrayList, the type that the incoming
     * EXTRA_ADDTYPES is cast to in onCreate; for example, {24} becomes [24].
     */
    private static ArrayList<Integer> getAddTypes(Integer[] typeArray){
        ArrayList<Integer> addTypes=new ArrayList<>();
        // Appends the elements in array order. A null array would throw here, but every caller
        // passes a one-element literal.
        Collections.addAll(addTypes,typeArray);
        return addTypes;
    }
}
