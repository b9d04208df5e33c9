/*
 * Presents two water-supply object categories, each opening MainMapWebMapActivity, and adapts the
 * screen to offline mode and to the user's role on the task. onCreate copies the task fields from
 * the launching Intent, then initView shows the offline banner when HouseUrlManager.OFFLINE is
 * set. It wires the two click handlers, which load the fields into an IntentLike, and finally sets
 * the title by comparing the task's leader id with the logged-in user's id.
 */
package com.ixderio.agmobile.house.task.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.manager.HouseUrlManager;

import java.util.ArrayList;
import java.util.Collections;

public class WaterTaskObjectChangeActivity  extends AppCompatActivity {
    public static final String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";
    public static final String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    public static final String EXTRA_TASKID = "EXTRA_TASKID";
    public static final String EXTRA_TASKLEADERID = "EXTRA_TASKLEADERID";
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_watertaskobjectchange);
        // Unchecked cast that gives null when the extra is absent and throws ClassCastException
        // for a Serializable that is not an ArrayList.
        mAddTypes = (ArrayList<Integer>) getIntent().getSerializableExtra(EXTRA_ADDTYPES); //新增点的类型
        mTaskType = getIntent().getStringExtra(EXTRA_TASKTYPE);
        mTaskId = getIntent().getStringExtra(EXTRA_TASKID);
        mTaskLeaderId = getIntent().getStringExtra(EXTRA_TASKLEADERID);
        // Defaults to 1 when no status extra is present.
        mTaskStatus = getIntent().getIntExtra(EXTRA_TASK_STATUS, 1);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mIsSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        initView();
    }

    /**
     * Needs the views inflated by setContentView beforehand; otherwise findViewById returns null
     * and the visibility and listener calls throw.
     */
    private void initView() {
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        MyTaskRepository myTaskRepository = new MyTaskRepository();
        //自来水设备
        View waterfacility_view=  findViewById(R.id.waterfacility);

        View ll_offline_mode = findViewById(R.id.ll_offline_mode);
        // The static flag is read once here, so the banner keeps this visibility even if the flag
        // changes while the screen is open.
        boolean isOfflineMode = HouseUrlManager.OFFLINE;
        if (isOfflineMode) {
            ll_offline_mode.setVisibility(View.VISIBLE);
        } else {
            ll_offline_mode.setVisibility(View.GONE);
        }

        waterfacility_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Extras are placed on the IntentLike from getClearIntentLike, not on this Intent,
                // which starts with only its target class.
                Intent intent = new Intent(WaterTaskObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                // Sub-type 41 goes with add type 6 here, and the pipe handler below uses 42 with
                // 7.
                intentLike.putExtra("SUB_TASKTYPE",41);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{6}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                startActivity(intent);
            }
        });
        //水管
        findViewById(R.id.waterpipe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WaterTaskObjectChangeActivity.this, MainMapWebMapActivity.class);
                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra(EXTRA_TASKTYPE, mTaskType);
                intentLike.putExtra(EXTRA_ADDTYPES, mAddTypes);
                intentLike.putExtra("SUB_TASKTYPE",42);
                intentLike.putExtra(EXTRA_ADDTYPES, getAddTypes(new Integer[]{7}));
                intentLike.putExtra(EXTRA_TASKID, mTaskId);
                intentLike.putExtra(EXTRA_TASKLEADERID, mTaskLeaderId);
                intentLike.putExtra(EXTRA_TITLE, mTitle);
                intentLike.putExtra(EXTRA_TASK_STATUS, mTaskStatus);
                intentLike.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
                startActivity(intent);
            }
        });
        // When the leader id is empty or the status is 2, neither branch below runs, so the title
        // and this button keep what the layout sets.
        WEUIButton btn_complete = (WEUIButton) findViewById(R.id.btn_complete);
        // Status comes from the shared MyTaskManager instance rather than from mTaskStatus read
        // from the Intent, so the two values can differ.
        int mTaskStatusMode = MyTaskManager.getInstance().getStatus();
        // the title only changes for tasks with a leader and a status other than 2
        if (!TextUtils.isEmpty(mTaskLeaderId) && mTaskStatusMode != 2) {
            // Reached only when mTaskLeaderId is non-empty and therefore non-null, so the equals
            // call on it cannot throw.
            String myUserId = LoginManager.getInstance().getCurrentUser().getUserId();
            if (mTaskLeaderId.equals(myUserId)) {//判断是否本人负责了，区别是否是组长
                //是组长
                btn_complete.setVisibility(View.GONE);//隐藏完成按钮
                mTitleBar.setTitle("供水任务调查(组长)");
            } else {
                //是调查员
                mTitleBar.setTitle("供水任务调查(调查员)");
            }
        }
    }


    /**
     * Returns a fresh ArrayList with the array's elements, so it can be put as a Serializable
     * extra. For example, {6} becomes [6], an empty array yields an empty list, and a null array
     * throws NullPointerException.
     */
    private static  ArrayList<Integer> getAddTypes(Integer[] types) {
        ArrayList<Integer> addTypes = new ArrayList<>();
        Collections.addAll(addTypes, types);
        return addTypes;
    }
}
