package com.ixderio.agmobile.house;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.house.danger.source.DangerRepository;

import io.reactivex.disposables.CompositeDisposable;

public class MenuTodoListFragment2 extends Fragment {

    private View mView;
    /**
     * Cleared in onDestroy, so any request added later is dropped when the fragment is destroyed.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private DangerRepository mDangerRepository;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The repository is created before initData, which is the step meant to use it.
        mDangerRepository = new DangerRepository();
        initView();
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

    private void initData(){
        // TODO: 获取统计数据


    }

    private void initView(){

    }
}
