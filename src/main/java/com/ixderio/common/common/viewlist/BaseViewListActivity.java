/*
 * Hosts a paged list screen built from a ViewListView and a ViewListPresenter once runtime
 * permissions are granted. onCreate asks for all the listed permissions as one combined request.
 * Only a grant goes on to read the intent extras, build the view and presenter, and set up the
 * view, in that order; a denial or an error shows a toast and finishes. Subclasses supply the
 * fragments and may override the page titles, view infos, horizontal scrolling and the filter
 * change handler. onDestroy tears down the presenter, the view and the permission subscription.
 */
package com.ixderio.common.common.viewlist;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.R;
import com.ixderio.agmobile.busi.bpm.view.model.ViewInfo;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseViewListActivity extends AppCompatActivity{

    /**
     * The one page title that getPageTitles returns by default.
     */
    protected static final String TITLE_DEFAULT = "TITLE_DEFAULT";

    /**
     * 视图类型
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
 * 标题text
 */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    protected IViewListContract.Presenter mPresenter;

    protected ViewListView mView;

    protected String mTitleText;

    /**
     * 申请动态权限
     */
    protected RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Holds the permission subscription so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    public Bundle savedInstanceState;
    /**
     * Read from EXTRA_TYPE, defaulting to 1. It decides whether the total count and the filter are
     * shown.
     */
    private int mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewlist_activity);

        //申请相关权限
        Disposable disposable = rxPermissions
                .requestEachCombined(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    // requestEachCombined emits one result for the whole group, and granted is
                    // true only when every listed permission is granted.
                    if (permission.granted) {
                        // `permission.name` is granted
                        ViewGroup root = (ViewGroup) findViewById(R.id.ll_root);
                        // initArguments sets the title and type, and initContract creates mView
                        // and mPresenter. initView needs both, so this order is required.
                        initArguments();
                        initContract(root);
                        initView();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        ToastUtil.shortToast(getApplicationContext(), "拒绝权限功能不能正常使用");
                        // shouldShowRequestPermissionRationale means at least one permission was
                        // denied without "never ask again".
                        finish();
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        ToastUtil.shortToast(getApplicationContext(), "请打开系统设置，并授予相关权限");
                        finish();
                    }
                },(Throwable t)->{
                    ToastUtil.shortToast(getApplicationContext(), "请打开系统设置，并授予相关权限");
                    t.printStackTrace();
                    finish();
                });

        compositeDisposable.add(disposable);
    }

    @CallSuper
    protected void initArguments(){
        Intent intent = getIntent();
        // With no intent, mTitleText stays null and mType stays 0, so type 0 falls through to
        // showing the filter.
        if(intent == null) return;
        mTitleText = intent.getStringExtra(EXTRA_TITLE);
        mType = getIntent().getIntExtra(EXTRA_TYPE,1);
    }

    protected void initContract(ViewGroup root){
        mView = new ViewListView(root,getSupportFragmentManager());
        mPresenter = new ViewListPresenter(mView);
    }

    protected void initView(){
        mView.setFilterWidgetValueChangeListener(this::onFilterWidgetValueChange);
        mView.setTitle(mTitleText);
        mView.showAddButton(false);
        mView.showListToggle(false);
        mView.showSearch(false);
        // Only type 100 shows the total count.
        if(mType == 100) {
            mView.showTotalCount(true);
        }
        Map<String, ViewInfo> viewInfoMap = getViewInfos();
        // Filter visibility is set only when getViewInfos returns a map. Types 5 through 10 hide
        // it, so type 7 hides the filter and type 4 shows it.
        if(viewInfoMap != null) {
            if(mType == 5 || mType == 6 || mType == 7
                    || mType == 8 || mType == 9 || mType == 10){
                mView.showFilter(false);
            }else {
                mView.showFilter(true);
            }
        }
        // The presenter gets the page titles, fragments, view infos and scroll flag in one call.
        mPresenter.init(getPageTitles(),getFragments(),viewInfoMap,canScrollHorizontal());

        mView.setBackButtonListener(v->{
            finish();
        });
    }

    protected abstract ArrayList<? extends BaseViewListFragment> getFragments();

    /**
     * Defaults to true; override it to turn off horizontal scrolling.
     */
    protected boolean canScrollHorizontal(){
        return true;
    }

    protected ArrayList<String> getPageTitles(){
        ArrayList<String> titles = new ArrayList<>();
        titles.add(TITLE_DEFAULT);
        return titles;
    }

    protected Map<String,ViewInfo> getViewInfos(){
        return null;
    }

    /**
     * Default filter change handler. It ignores the change and returns null, and it has the shape
     * the view's listener expects.
     */
    protected Void onFilterWidgetValueChange(String label, BaseFormWidget widget, Object value, @Nullable Object extraOfValue, boolean isInit){
        return null;
    }

    /**
     * Returns null until permissions are granted and initContract has run.
     */
    public IViewListContract.View getViewListView(){
        return mView;
    }

    @CallSuper
    @Override
    public void onBackPressed() {
        // Normal back handling runs when the view was never built or showDrawer(false) returns
        // false. A true result uses up the back press.
        if(mView == null || !mView.showDrawer(false)){
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a finish after a denial, where the presenter and view were never
        // created.
        if(mPresenter != null) {
            mPresenter.onDestroy();
        }
        if(mView != null) {
            mView.onDestroy();
        }
        // clear disposes the permission subscription, so its callback cannot run after the
        // activity is destroyed.
        compositeDisposable.clear();
    }
}
