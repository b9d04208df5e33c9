package com.ixderio.agmobile.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.view.DangerListActivity;
import com.ixderio.agmobile.house.danger.view.DangerProblemListActivity;
import com.ixderio.agmobile.house.danger.view.investigate.InvestigateListActivity;

import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MenuTodoListFragment1 extends Fragment {



    private View mView;

    private View rl_task1,rl_task2,rl_task3,rl_task4;

    private TextView task_count1,task_count2,task_count3,task_count4;
    /**
     * Final and created with the fragment; onDestroy clears it, which drops a pending count
     * request.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private DangerRepository mDangerRepository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_menu_todo_list_1, container, false);
        mDangerRepository = new DangerRepository();
        initView();
        // initData must run after initView because its callback writes into the task_count views.
        initData();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    /**
     * Called from onCreateView() after mView is inflated, before initData(). All eight views are looked up from it.
     */
    private void initView(){
        rl_task1 = mView.findViewById(R.id.rl_task1);
        rl_task2 = mView.findViewById(R.id.rl_task2);
        rl_task3 = mView.findViewById(R.id.rl_task3);
        rl_task4 = mView.findViewById(R.id.rl_task4);
        task_count1 = mView.findViewById(R.id.task_count1);
        task_count2 = mView.findViewById(R.id.task_count2);
        task_count3 = mView.findViewById(R.id.task_count3);
        task_count4 = mView.findViewById(R.id.task_count4);
        // All four rows share one listener, which branches on the clicked view's id.
        rl_task1.setOnClickListener(mClick);
        rl_task2.setOnClickListener(mClick);
        rl_task3.setOnClickListener(mClick);
        rl_task4.setOnClickListener(mClick);
    }

    private void initData(){
        // 获取统计数据
        Disposable disposable = mDangerRepository.getMyTaskCount().subscribe(new Consumer<ApiResult<Map<String, String>>>() {
            @Override
            public void accept(ApiResult<Map<String, String>> mapApiResult) throws Exception {
                // A null or unsuccessful result leaves the counts as they are in the layout.
                if (mapApiResult != null && mapApiResult.isSuccess()) {
                    Map<String, String> data = mapApiResult.getData();
                    // Each key fills its row's count in order; a missing key yields null, which a
                    // TextView shows as empty text. No scheduler is set here and the callback
                    // writes views, so getMyTaskCount must emit on the main thread.
                    task_count1.setText(data.get("pcrw"));
                    task_count2.setText(data.get("yhjd"));
                    task_count3.setText(data.get("yhzz"));
                    task_count4.setText(data.get("wtqd"));
                }
            }
        });
        compositeDisposable.add(disposable);
    }


    /**
     * Declared as a field so the same listener instance is shared by every row; each target
     * activity gets the same pair of extras.
     */
    private final View.OnClickListener mClick = v -> {
        switch (v.getId()){
            case R.id.rl_task1:
                Intent dangerListIntent = new Intent(getActivity(), DangerListActivity.class);
                dangerListIntent.putExtra("EXTRA_TYPE", 1);
                dangerListIntent.putExtra("EXTRA_ISLEADER", false);
                startActivity(dangerListIntent);
                break;
            case R.id.rl_task2:
                Intent investigateListIntent = new Intent(getActivity(), InvestigateListActivity.class);
                investigateListIntent.putExtra("EXTRA_TYPE", 1);
                investigateListIntent.putExtra("EXTRA_ISLEADER", false);
                startActivity(investigateListIntent);
                break;
            case R.id.rl_task3:

                break;
            case R.id.rl_task4:
                Intent problemListIntent = new Intent(getActivity(), DangerProblemListActivity.class);
                problemListIntent.putExtra("EXTRA_TYPE", 1);
                problemListIntent.putExtra("EXTRA_ISLEADER", false);
                startActivity(problemListIntent);
                break;
        }
    };
}
