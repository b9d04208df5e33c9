/*
 * Shows the monomer records belonging to one record number (bh) as a paged list, and lets the user
 * add, open, edit and delete them. initArguments reads the bundle before initView runs. initView
 * then sets the add button from the form state and picks the online or offline repository that
 * list loading, detail lookup and deletion all go through. Opening an item and pressing its change
 * button both fetch the full detail and start the add/edit activity with the current state, while
 * adding needs a non-empty record number. The list reloads after a deletion or a
 * RefreshMonomerListEven from EventBus, and Rx subscriptions and the EventBus registration end in
 * onDestroy.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.waterfacility.moudle.MonomerInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.RefreshMonomerListEven;
import com.ixderio.agmobile.house.waterfacility.source.IWatFacRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacOfflineRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacRepository;
import com.ixderio.agmobile.house.waterfacility.view.adapter.MonomerListAdapter;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单体信息
 */
public class MonomerListFragment extends BaseViewListFragment<MonomerInfoBean> implements MonomerListAdapter.ItemBtnOnClickListener {
    /**
     * Request code shared by the add and the detail activity launches.
     */
    private static final int REQ_NEXT_INFO = 103;
    /**
     * Set only through setIsBLSystem and forwarded unchanged as the blxt extra.
     */
    private String isBLSystem;
    /**
     * Parent record number from the bh argument. It keys list loading and deletion, and while it
     * is empty the add button only shows a toast.
     */
    String recordNo;

    private boolean isSample;//是否为抽查
    private int mFormState;//表单状态
    private boolean isCanEdit;
    private TextView dtzsText;

    private int facilityCategory;//设施类别
    private Bundle mBundle;

    /**
     * Assigned in initView according to HouseUrlManager.OFFLINE, so every data call depends on
     * initView having run.
     */
    IWatFacRepository mRepository;

    /**
     * Holds the detail and delete subscriptions so onDestroy can drop them together.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Used by newInstance. After the system recreates the fragment this field is null again, and
     * initArguments falls back to getArguments().
     */
    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    /**
     * Arguments are kept in mBundle through setBundle and also set as the fragment arguments, so
     * initArguments can read them after the fragment is recreated.
     */
    public static MonomerListFragment newInstance(int formState, Bundle bundle) {
        // A null bundle is replaced so the state can still be stored. The stored EXTRA_FORM_STATE
        // is what initArguments reads back.
        if (bundle == null) {
            bundle = new Bundle();
        }
        MonomerListFragment fragment = new MonomerListFragment();
        bundle.putInt("EXTRA_FORM_STATE", formState);
        fragment.setBundle(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard avoids registering the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.viewlist_fragment, container, false);
        // initArguments must run before initView, because initView reads mFormState for the add
        // button and its click handler uses recordNo and facilityCategory.
        initArguments();
        initView();
        return mView;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        if (mBundle == null) {
            mBundle = getArguments();
        }
        // Defaults apply when a key is absent: category 1, not a sample, form state 3 (add button
        // hidden) and editable.
        facilityCategory = mBundle.getInt("sslb", 1);
        recordNo = mBundle.getString("bh");
        isSample = mBundle.getBoolean("EXTRA_TASK_ISSAMPLE", false);
        mFormState = mBundle.getInt("EXTRA_FORM_STATE", 3);
        isCanEdit = mBundle.getBoolean("EXTRA_CANEDIT", true);
    }

    /**
     * 再次编辑
     *
     * @param isReEdit 是否再次编辑
     */
    public void reEdit(boolean isReEdit) {
        // Example: reEdit(true) sets state 2, which shows the add button for survey users, while
        // reEdit(false) sets 3 and hides it.
        mFormState = isReEdit ? 2 : 3;
        setButtonState(mFormState);
    }

    /**
     * initArguments reassigns facilityCategory from the bundle, so a value set before onCreateView
     * is overwritten. A later call affects the next add or detail launch.
     */
    public void setFormType(int facilityCategory) {
        this.facilityCategory = facilityCategory;
    }

    @Override
    protected void initView() {
        super.initView();
        dtzsText = mView.findViewById(R.id.et_content);//单体总数
        dtzsText.setVisibility(View.VISIBLE);
        refresh_layout.setEnableRefresh(false);

        if (HouseUrlManager.OFFLINE) {
            refresh_layout.setEnableLoadMore(false);
        } else {
            refresh_layout.setEnableLoadMore(true);
        }

        setButtonState(mFormState);

        if (HouseUrlManager.OFFLINE) {
            mRepository = new WatFacOfflineRepository();
        } else {
            mRepository = new WatFacRepository();
        }

        // With no record number only a toast is shown. Otherwise the add activity opens with isAdd
        // set to true and the current category, blxt and bh, and its result comes back under
        // REQ_NEXT_INFO.
        btn_add_floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(recordNo)) {
                    ToastUtil.shortToast(getContext(), "请先填写管理信息并保存后新增单体信息！");
                } else {
                    Intent intent = new Intent(getContext(), QG_AddNewMonomerInfoActivity.class);
                    intent.putExtra("isAdd",true);
                    intent.putExtra("sslb", facilityCategory);
                    intent.putExtra("blxt", isBLSystem);
                    intent.putExtra("bh", recordNo);
                    startActivityForResult(intent, REQ_NEXT_INFO);
                }
            }
        });

        // The empty mask reflects mDatas at the moment the view is built.
        if (mDatas.size() == 0) {
            mask_layout.showEmpty("当前无单体信息", null);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setMonomerTotal(String total) {
        dtzsText.setText("单体总数: " + total);
    }

    private void setButtonState(int formState) {
        // The add button is visible only for survey users, and only when the form state is not 3.
        if (UserConstant.isSurvey && formState != 3) {
            btn_add_floating.setVisibility(View.VISIBLE);
        } else {
            btn_add_floating.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseViewListAdapter<MonomerInfoBean> initAdapter() {
        return new MonomerListAdapter(getContext(), this);
    }


    @Override
    protected Observable<ApiResult<List<MonomerInfoBean>>> loadDatas(int page, int pageSize, Map<String, String> params) {
        // params is ignored. Paging, the sample flag and the activity go straight to the
        // repository, keyed by recordNo.
        return mRepository.getMonomerList(recordNo, page, pageSize, isSample, getActivity());
    }

    @Override
    public void onItemClick(View v, int position, MonomerInfoBean data) {
        getMonomerInfoDetail(data);
    }

    /**
     * 获取单体信息
     */
    @SuppressLint("CheckResult")
    private void getMonomerInfoDetail(final MonomerInfoBean data) {
        Intent intent = new Intent(getContext(), QG_AddNewMonomerInfoActivity.class);
        compositeDisposable.add(mRepository.getMonomerInfoDetail(data.getBh(), data.getId(),false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<MonomerInfoBean>>() {
                    @Override
                    public void accept(ApiResult<MonomerInfoBean> result) throws Exception {
                        if (result != null&&result.isSuccess()) {
                            intent.putExtra("EXTRA_FORM_STATE", mFormState);
                            intent.putExtra("data", result.getData());
                            intent.putExtra("sslb", facilityCategory);
                            intent.putExtra("bh", recordNo);
                            intent.putExtra("blxt",isBLSystem);
                            intent.putExtra("EXTRA_TASK_ISSAMPLE", isSample);
                            intent.putExtra("EXTRA_CANEDIT", isCanEdit);
                            startActivityForResult(intent, REQ_NEXT_INFO);
                        } else {
                            ToastUtil.shortToast(getContext(), "获取单体失败:" + (result == null ? "请重试" : result.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.shortToast(getContext(), "获取单体失败");
                    }
                }));
    }


    /**
     * 删除
     */
    @Override
    public void onDeleteButtonClick(final MonomerInfoBean data) {
        // Only the positive button starts a deletion, because the negative listener does nothing.
        DialogUtil.MessageBox(getContext(), "提醒", "是否确定要删除该单体信息？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A progress dialog covers the request. Each of the three outcomes (failed result,
                // success and error) dismisses it.
                final ProgressDialog loadingDialog = new ProgressDialog(getContext());
                loadingDialog.setMessage("删除中，请稍后");
                loadingDialog.show();
                // Deletion is by parent record number and the item's id. On success,
                // loadDatas(true) reloads the list so the removed row disappears.
                Disposable d = mRepository.deleteMonomerInfo(recordNo, data.getId(),null,false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ApiResult>() {
                            @Override
                            public void accept(ApiResult apiResult) throws Exception {
                                if (apiResult == null || !apiResult.isSuccess()) {
                                    ToastUtil.shortToast(getContext(), "删除失败" + (apiResult == null ? "" : ":" + apiResult.getMessage()));
                                    loadingDialog.dismiss();
                                    return;
                                }
                                ToastUtil.shortToast(getContext(), "删除成功");
                                //主页面刷新
                                loadDatas(true);
                                loadingDialog.dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                ToastUtil.shortToast(getContext(), "删除失败");
                                loadingDialog.dismiss();
                            }
                        });

                compositeDisposable.add(d);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

    }


    @Override
    public void onChangeButtonClick(MonomerInfoBean data) {
        getMonomerInfoDetail(data);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRefreshMonomerListEvent(RefreshMonomerListEven event) {
        //收到刷新事件后重新加载列表
        loadDatas(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes any pending detail or delete request, so their callbacks do not run
        // after destruction. Unregistering is guarded like the registration in onCreate.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    /**
     * True only when the adapter holds at least one item. A null data list counts as empty.
     */
    public boolean checkHaveMonomer(){
        if(mAdapter.getDatas()!=null && mAdapter.getDatas().size()>0){
            return true;
        }
        return false;
    }


    @Override
    public boolean onItemLongClick(View v, int position, MonomerInfoBean data) {
        return false;
    }

    public String getIsBLSystem() {
        return isBLSystem;
    }

    public void setIsBLSystem(String isBLSystem) {
        this.isBLSystem = isBLSystem;
    }
}
