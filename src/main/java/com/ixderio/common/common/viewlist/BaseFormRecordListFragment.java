/*
 * Shows a list of form records in a RecyclerView, where each record can be opened, added or
 * deleted, and folds the record a form screen sends back into that list. onCreateView runs
 * initArguments, initView and initRecordMenus in that order. Subclasses supply the adapter and
 * jumpToForm. An item click remembers the record in mNowEditingRecord so onActivityResult can
 * replace or remove it, and deleted records gather in mDatasRemoved apart from the live list that
 * getRecords returns.
 */
package com.ixderio.common.common.viewlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.R;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.view.loadinglayout.LoadingMaskLayout;
import com.ixderio.agmobile.common.view.navigation.menu.MenuItem;
import com.ixderio.agmobile.common.view.navigation.menu.MenuPopup;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseFormRecordListFragment<T extends Object> extends Fragment implements BaseViewListAdapter.OnItemClickListener<T>,
        BaseViewListAdapter.OnItemLongClickListener<T> {

    /**
     * onActivityResult only handles a result that carries this request code.
     */
    protected static final int REQ_FORM = 0x65;

    protected View mView;

    protected LoadingMaskLayout mask_layout;

    protected ArrayList<T> mDatas;

    /**
     * Records taken out through the delete menu or a delete result from the form. They are kept
     * here after leaving mDatas.
     */
    protected ArrayList<T> mDatasRemoved;

    protected View btn_add;

    protected ImageView iv_add;

    protected TextView tv_add;

    protected View btn_add_floating;

    protected View btn_complete_floating;

    protected ImageView iv_add_floating;

    protected RecyclerView rv_records;

    protected BaseViewListAdapter<T> mAdapter;

    /**
     * Record opened by an item click. onActivityResult uses it to find the entry to replace or
     * remove, then sets it back to null.
     */
    protected T mNowEditingRecord;

    /**
     * Record whose long-click menu is open. The delete menu item uses it and then clears it.
     */
    protected T mLongClickedRecord;

    protected MenuPopup mRecordMenuPopup;

    /**
     * 表单状态，默认为1
     */
    protected int mFormState = 1;

    /**
     * 添加表单记录
     */
    public static final int RECORD_ACTION_ADD = 1;
    /**
     * 修改表单记录
     */
    public static final int RECORD_ACTION_EDIT = 2;
    /**
     * 删除表单记录
     */
    public static final int RECORD_ACTION_DELETE = 3;

    public static final String EXTRA_RECORD = "EXTRA_RECORD";

    public static final String EXTRA_RECORD_ACTION = "EXTRA_RECORD_ACTION";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.viewlist_fragment_form_record,container,false);

        // initArguments must run before initView, because initView hands mDatas to the adapter and
        // would otherwise pass null.
        initArguments();
        initView();
        initRecordMenus();

        return mView;
    }

    protected void initArguments(){
        // Both lists are made anew each time the view is created, so records held before that are
        // dropped.
        mDatas = new ArrayList<T>();
        mDatasRemoved = new ArrayList<T>();

        mFormState = 1;
    }

    protected void initView(){
        btn_add = findViewById(R.id.btn_add);
        iv_add = findViewById(R.id.iv_add);
        tv_add = findViewById(R.id.tv_add);

        btn_add_floating = findViewById(R.id.btn_add_floating);
        btn_complete_floating = findViewById(R.id.btn_complete_floating);
        iv_add_floating = findViewById(R.id.iv_add_floating);
        rv_records = findViewById(R.id.rv_records);
        mask_layout = findViewById(R.id.mask_layout);

        rv_records.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = initAdapter();
        rv_records.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setDatas(mDatas);

        btn_complete_floating.setOnClickListener(this::onComplete);
        btn_add.setOnClickListener(this::onAddButtonClick);
        btn_add_floating.setOnClickListener(this::onAddButtonClick);

        // The loading mask stays up until refreshMaskLayout runs. In this class that only happens
        // after a delete or a form result.
        mask_layout.showLoading(null);
    }

    protected void initRecordMenus(){
        ArrayList<MenuItem> recordMenus = new ArrayList<>();
        // The click handler matches on the title resource, not on the -1 id.
        recordMenus.add(new MenuItem(-1,R.string.bpm_view_record_menu_delete,false));
        mRecordMenuPopup = new MenuPopup(getContext(),recordMenus);
        mRecordMenuPopup.setMenuClickListener((MenuItem item)->{
            if(item.titleResId == R.string.bpm_view_record_menu_delete){
                if(mLongClickedRecord != null){
                    deleteRecord(mLongClickedRecord);
                    // Cleared so that a later menu click with no new long press deletes nothing.
                    mLongClickedRecord = null;
                }
            }
        });
    }

    /**
     * 查找View,从mView中获取
     * @param id view id
     * @param <V> View type
     * @return Target View
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(@IdRes int id){
        // The cast is unchecked, so a wrong V at the call site fails with ClassCastException where
        // the result is assigned.
        return (V)mView.findViewById(id);
    }

    protected abstract BaseViewListAdapter<T> initAdapter();

    protected void onAddButtonClick(View v){
        // A null record asks jumpToForm for a new, empty form.
        jumpToForm(null,mFormState);
    }

    protected void onComplete(View v){

    }

    protected abstract void jumpToForm(@Nullable T formRecord,int formState);

    protected void refreshMaskLayout(){
        // An empty or null list shows the "click to add" hint. Otherwise the mask is hidden and
        // listLoaded is posted, so it runs on a later main-thread pass after the current work.
        if(ListUtil.isEmpty(mDatas)){
            mask_layout.showEmpty(getString(R.string.bpm_view_no_result_click_to_add),null);
        }else{
            mask_layout.hide();
            rv_records.post(this::listLoaded);
        }
    }

    /**
     * Hook that runs after the list is shown; it does nothing by default.
     */
    protected void listLoaded(){

    }

    @Override
    public void onItemClick(View view, int position, T record) {
        mNowEditingRecord = record;
        jumpToForm(record,mFormState);
    }

    @Override
    public boolean onItemLongClick(View view, int position, T record) {
        // In form state 3 no delete menu opens, but the press is still reported as handled by
        // returning true.
        if(mFormState != 3){
            mLongClickedRecord = record;
            mRecordMenuPopup.show(view);
        }
        return true;
    }

    protected void deleteRecord(T record) {
        // The record is added to mDatasRemoved before it is removed from mDatas. remove drops the
        // first element equal to it, and then the adapter and the mask are refreshed.
        mDatasRemoved.add(record);
        mDatas.remove(record);
        mAdapter.setDatas(mDatas);
        refreshMaskLayout();
    }

    public ArrayList<T> getRecords(){
        return mDatas;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold; otherwise the result is ignored.
        if(requestCode == REQ_FORM && resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra(EXTRA_RECORD)){
            try {
                Serializable formRecord = data.getSerializableExtra(EXTRA_RECORD);
                // A missing action extra counts as an add.
                int recordAction = data.getIntExtra(EXTRA_RECORD_ACTION,RECORD_ACTION_ADD);
                if(recordAction == RECORD_ACTION_EDIT){
                    if(mNowEditingRecord != null){
                        // The returned record takes the edited record's slot, found by equals. For
                        // example, an edited record at index 2 is replaced at index 2.
                        mDatas.set(mDatas.indexOf(mNowEditingRecord),(T)formRecord);
                        mNowEditingRecord = null;
                    }
                }else if(recordAction == RECORD_ACTION_DELETE){
                    if(mNowEditingRecord != null){
                        mDatasRemoved.add(mNowEditingRecord);
                        mDatas.remove(mNowEditingRecord);
                        mNowEditingRecord = null;
                    }
                }else{
                    // New records go to the top of the list, at index 0.
                    mDatas.add(0,(T)formRecord);
                }
                mAdapter.setDatas(mDatas);
                refreshMaskLayout();
            }catch (Exception e){
                e.printStackTrace();
                LogUtil.e(getClass().getSimpleName(),"表单界面返回记录类型需要与列表界面指定记录类型一致");
            }

        }
    }

}
