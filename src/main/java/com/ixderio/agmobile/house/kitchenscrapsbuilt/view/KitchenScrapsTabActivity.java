/*
 * Hosts a four-tab survey form for a built kitchen-waste facility, used to create, view, edit,
 * delete or spot-check one record. initArguments reads the intent extras and sets the form state,
 * the sample-check mode and whether an offline or online repository backs the page. initView then
 * builds the tabs, wires the throttled buttons and opens a loading dialog. The public formReadly
 * method counts calls, and only when the count reaches the number of tabs does it load the detail
 * and push it into every tab through initData. Submit and save validate each tab, merge the tabs'
 * form records into one value map and one file map, and send them through the repository. All
 * requests share one CompositeDisposable, which onDestroy disposes.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.file.FileUtils;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsDetailInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.IKitchenScrapsRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.KitchenScrapsOfflineRepository;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.source.KitchenScrapsRepository;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.SampleResultDialog;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.FormFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity that owns the tab pager and the action buttons. Most of its state is set once from the
 * intent, then read by the button handlers and by initData.
 */
public class KitchenScrapsTabActivity extends AppCompatActivity {
    /**
     * Of these keys, the getIntent factories write only the detail id, the dcr id, the build type,
     * the form state and the can-edit flag. initArguments also reads EXTRA_APPEAR_DETAIL.
     */
    public final static String EXTRA_APPEAR_DETAIL_ID = "EXTRA_APPEAR_DETAIL_ID";//详情id
    public final static String EXTRA_APPEAR_DCR_ID = "EXTRA_APPEAR_DCR_ID";
    public final static String EXTRA_APPEAR_DETAIL = "EXTRA_APPEAR_DETAIL";//详情bean
    public static final String EXTRA_APPEAR_ISSAMPLE = "EXTRA_APPEAR_ISSAMPLE";//详情页面由抽检跳转过来标识
    public final static String EXTRA_APPEAR_ISSAMPLECHECK = "EXTRA_APPEAR_ISSAMPLECHECK";//详情页面由抽检审核跳转过来标识
    public final static String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";//表单页面建设类型
    public static final String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public final static String EXTRA_CANEDIT = "EXTRA_CANEDIT";

    /**
     * Starts at 1, so with four tabs the first three formReadly calls raise it to 2, 3 and 4, and
     * the fourth call passes the check and starts loading.
     */
    private int mFormLoad = 1;//表单就绪的数量
    /**
     * Set once loading has started, so later formReadly calls after the count is reached do not
     * fetch or fill the form a second time.
     */
    private boolean isFormLoad = false;
    /**
     * initArguments can override the passed value: it forces 1 when there is no detail id and 3 in
     * sample mode.
     */
    private int mFormState = 1; //1 填写 2 修改 3 查看

    /**
     * Intent for a new, editable record with no id and state 1.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null, 1);
    }

    /**
     * Delegates with canEdit set to true.
     */
    public static Intent getIntent(Context context, @Nullable String id, int formState) {
        return getIntent(context, id, formState, true);
    }

    /**
     * Read from the intent with a default of true. In view state 3 it decides whether the edit
     * button shows or the whole button bar is hidden.
     */
    private boolean isCanEdit = false;

    /**
     * @param detailId 传入详情id时说明用户要查看详情
     * @param formState 表单的状态
     */
    public static Intent getIntent(Context context, @Nullable String detailId, int formState, boolean canEdit) {
        // Passes an empty dcr id and build type. The empty dcr id is skipped by the isEmpty check,
        // but the empty build type is still stored.
        return getIntent(context, detailId, "", "", formState, canEdit);
    }

    /**
     * @param detailId 传进来详情编号时为 查看详情 不传 为新建
     * @param formState 表单的状态 查看详情 编辑详情 驳回重新修改
     */
    public static Intent getIntent(Context context, @Nullable String detailId, String dcr_id, String buildType, int formState, boolean canEdit) {
        // Only non-empty ids are stored. An intent without a detail id therefore opens a new
        // record, and initArguments then forces state 1.
        Intent intent = new Intent(context, KitchenScrapsTabActivity.class);
        if (!TextUtils.isEmpty(detailId)) {
            intent.putExtra(EXTRA_APPEAR_DETAIL_ID, detailId);
        }
        if (!TextUtils.isEmpty(dcr_id)) {
            intent.putExtra(EXTRA_APPEAR_DCR_ID, dcr_id);
        }
        intent.putExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, buildType);
        intent.putExtra(EXTRA_FORM_STATE, formState);
        intent.putExtra(EXTRA_CANEDIT, canEdit);
        return intent;
    }

    /**
     * The detail can arrive through EXTRA_APPEAR_DETAIL. When it is null and an id exists,
     * postDetail fetches it. sample() later reads its real part for the area code.
     */
    private KitchenScrapsInfoBean mDetailBean;
    private ViewPager view_pager;
    private ViewGroup btn_container;
    private Button btn_save;
    private Button btn_delete;
    private Button btn_edit;
    private Button btn_submit;
    private Button btn_sample;
    /**
     * Order matches mTitles. validate uses the index to jump to a failing tab, and initView uses
     * it to rebuild the pager's restore tag.
     */
    private ArrayList<WatPipeBaseFragment> mFragments;
    private MyPageAdapter mAdapter;
    private ArrayList<String> mTitles;
    /**
     * Set only when the offline repository is used. It is passed to every tab under the key
     * "detailAddress".
     */
    private AGSelectParam mSelectParam;
    /**
     * Read only for the online repository and passed to every tab as EXTRA_MAP_COOR.
     */
    private String mCoor;
    /**
     * Record number. When it is empty the page creates a new record, so the delete button is
     * hidden and no detail is loaded.
     */
    private String mId;
    private String mSampTaskId;
    private int mSampTaskStatus;//抽检任务任务状态
    private String mSampPass;//抽检结果
    /**
     * setButtonState reads it; status 2 hides the save button in edit and fill states.
     */
    private int mStatus = -1;
    private String mDcr_id;
    private int mBuildType;
    /**
     * Together with HouseUrlManager.OFFLINE, it picks the offline repository and decides how file
     * paths are built in initData.
     */
    private boolean isOfflineSubmit = false;//离线提交还是在线提交
    private boolean isSample = false;
    /**
     * Holds every request subscription so onDestroy can cancel those still pending.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Chosen in initArguments and used for detail, submit and delete calls.
     */
    private IKitchenScrapsRepository mRepository;
    /**
     * Created eagerly so that onActivityResult can forward results to it even before sample() has
     * run.
     */
    private SampleResultDialog sampleResultDialog = new SampleResultDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initArguments must run before initView, because initView reads isSample, mFormState,
        // mSelectParam, mCoor and mId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_table);
        compositeDisposable = new CompositeDisposable();
        initArguments();
        initView();
    }


    private void initView() {
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        TitleBar title_bar = findViewById(R.id.title_bar);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_edit = (Button) findViewById(R.id.btn_edit);//修改按钮
        btn_sample = (Button) findViewById(R.id.btn_sample);
        // The edit button stays hidden until setButtonState decides which buttons apply.
        btn_edit.setVisibility(View.GONE);

        if (isSample)
            title_bar.setTitleText("厨余垃圾已建设抽检调查信息表");
        else
            title_bar.setTitleText("厨余垃圾已建设施普查");

        // All four tabs receive this same Bundle instance. EXTRA_TASK_ISSAMPLE is always false
        // here, whatever isSample holds.
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailAddress", mSelectParam);
        bundle.putBoolean("EXTRA_TASK_ISSAMPLE", false);
        bundle.putSerializable("EXTRA_MAP_COOR", mCoor);
        mFragments = new ArrayList<>();
        mFragments.add(FormManagerMsgFragment.newInstance(mFormState, bundle));
        mFragments.add(FormGeneralPropertyFragment.newInstance(mFormState, bundle));
        mFragments.add(FormTeclndicatorFragment.newInstance(mFormState, bundle));
        mFragments.add(FormTeclndicatorFragment2.newInstance(mFormState, bundle));

        mTitles = new ArrayList<>();
        mTitles.add("管理信息");
        mTitles.add("现场普查");
        mTitles.add("设计资料调查");
        mTitles.add("技术指标");
        // After the activity is recreated, FragmentPagerAdapter reuses fragments stored under the
        // tag "android:switcher:<pagerId>:<position>" and never calls getItem for them. Swapping
        // the restored instances into mFragments keeps validate, setData and generateFormRecord
        // working on the fragments actually on screen rather than on new, detached ones.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + view_pager.getId() + ":" + i);
            if (restored instanceof WatPipeBaseFragment) {
                mFragments.set(i, (WatPipeBaseFragment) restored);
            }
        }
        mAdapter = new MyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(mAdapter);
        // A limit equal to the tab count keeps every tab alive, so validation and record
        // generation reach tabs the user never opened.
        view_pager.setOffscreenPageLimit(mFragments.size());
        tab_layout.setupWithViewPager(view_pager);
        // throttleFirst passes the first click and drops any further clicks within the next two
        // seconds, so one tap cannot start two deletes or submits.
        RxView.clicks(btn_delete)
                .throttleFirst(2, TimeUnit.SECONDS)//防止重复点击
                .subscribe(o -> delete());

        RxView.clicks(btn_submit)
                .throttleFirst(2, TimeUnit.SECONDS)//防止重复点击
                .subscribe(o -> submit(true));

        RxView.clicks(btn_save)
                .throttleFirst(2, TimeUnit.SECONDS)//防止重复点击
                .subscribe(o -> submit(false));

        // Editing switches to state 2. setButtonState then shows delete, submit and possibly save,
        // and calls reEdit(true) on every tab.
        RxView.clicks(btn_edit)
                .throttleFirst(2, TimeUnit.SECONDS)//防止重复点击
                .subscribe(o -> {
                    mFormState = 2;
                    setButtonState(mFormState);
                });

        RxView.clicks(btn_sample)
                .throttleFirst(2, TimeUnit.SECONDS)//防止重复点击
                .subscribe(o -> {
                    sample();
                });

        // For a new record the buttons are set at once. For an existing record initData sets them
        // later, once mStatus is known.
        if (StringUtil.isNull(mId)) {
            setButtonState(mFormState);
        }

        // The loading dialog stays open until formReadly, postDetail or initData dismisses it.
        startLoading();
    }

    private void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing flag counts as editable.
            isCanEdit = intent.getBooleanExtra(EXTRA_CANEDIT, true);
            mFormState = intent.getIntExtra(EXTRA_FORM_STATE, 1);
            isOfflineSubmit = intent.getBooleanExtra("EXTRA_IS_OFFLINE_SUBMIT", false);
            OfflineSubmitManager.getInstance().setOfflineSubmit(isOfflineSubmit);
            // Without a detail id the state falls back to 1 even if the caller asked for 2 or 3.
            if (intent.hasExtra(EXTRA_APPEAR_DETAIL_ID)) {
                mId = intent.getStringExtra(EXTRA_APPEAR_DETAIL_ID);
                mDcr_id = intent.getStringExtra(EXTRA_APPEAR_DCR_ID);
            } else {
                mFormState = 1;
            }
            mDetailBean = (KitchenScrapsInfoBean) intent.getSerializableExtra(EXTRA_APPEAR_DETAIL);
            mBuildType = intent.getIntExtra(EXTRA_APPEAR_DETAIL_BUILDTYPE, 0);
            isSample = intent.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
            // This check runs after the id check, so sample mode always ends in view state 3. The
            // pass result comes from IntentLike, not from this intent.
            if (isSample) {
                mFormState = 3;
                mSampTaskId = intent.getStringExtra("EXTRA_TASKID");
                mSampTaskStatus = getIntent().getIntExtra("EXTRA_TASK_STATUS", 0);
                mSampPass = IntentLike.getIntentLike().getStringExtra("EXTRA_SAMP_PASS");
            }

            //创建仓库类
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                mRepository = new KitchenScrapsOfflineRepository();
            } else {
                mRepository = new KitchenScrapsRepository();
                mCoor = intent.getStringExtra("EXTRA_MAP_COOR");
            }

            // The address parameter is taken from the intent only when the offline repository is
            // in use.
            if (mRepository instanceof KitchenScrapsOfflineRepository) {
                mSelectParam = (AGSelectParam) getIntent().getSerializableExtra("detailAddress");
            }
        }
    }

    /**
     * Shows the delete-reason dialog. Its callback receives the chosen reason and any other
     * reason, then calls the repository with the record id and both reasons. On success the id is
     * removed from the upload layer, a refresh event is posted, result 1 is set and the page
     * closes. On failure a toast shows the server message, or a retry hint when the result is
     * null.
     */
    private void delete() {
        DeleteTipDialog.showTipDialog(this, "qlscyy",
                (reason, otherReason) -> {
                    // The values map is built from all FormFragment tabs only on the first delete
                    // attempt and reused after that. The reason fields are then overwritten on
                    // each attempt.
                    if (valuesMap == null) {
                        valuesMap = new HashMap<>();
                        for (Fragment fragment : mFragments) {
                            if (fragment instanceof FormFragment) {
                                FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                                valuesMap.putAll(formRecord.getValues());
                            }
                        }
                    }
                    valuesMap.put("scyy", reason);
                    valuesMap.put("qtscyy", otherReason);

                    boolean isOffline = HouseUrlManager.OFFLINE;
                    Disposable disposable = mRepository.deleteKwtpBuilt(mId, reason, otherReason)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result != null && result.isSuccess()) {
                                    ToastUtil.shortToast(KitchenScrapsTabActivity.this, "删除成功");
                                    MyUploadLayerRefreshManager.getInstance().removeUploadBh(mId, 3);
                                    EventBus.getDefault().post(new RefreshListEven());//通知地图
                                    setResult(1);
                                    finish();
                                } else {
                                    ToastUtil.shortToast(this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                ToastUtil.shortToast(this, "删除失败");
                            });
                    compositeDisposable.add(disposable);
                });

    }

    /**
     * Loads the sample-check result for this record, keyed by bh, a fixed taskType and, when the
     * real data exists, its xzqdm. It then configures and shows the result dialog.
     */
    @SuppressLint("CheckResult")
    private void sample() {
        ISampleTaskRepository repository = new SampleTaskRepository();
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        Map<String, String> map = new HashMap<>();
        map.put("bh", mId);
        map.put("taskType", "7");
        if (mDetailBean.getReal() != null)
            map.put("xzqdm", mDetailBean.getReal().getXzqdm());
        Disposable disposable = repository.getSampleObjectResult(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ProgressDialogUtil.dismissAll();
                    if (result != null && result.isSuccess()) {
                        SampleTaskObjectBean bean = result.getData();
                        //是否是废除
                        if (bean != null) {
                            // The dialog gets the bean unless pPass equals "4" while
                            // UserConstant.isCheck is true.
                            if (!StringUtil.isTwoStringEqual("4", bean.getpPass()) || !UserConstant.isCheck) {
                                sampleResultDialog.setSampleTaskObjectBean(bean);
                            }
                        }
                        if (bean != null) {
                            // No picture is required only when both status and pPass equal "4".
                            boolean isOut = StringUtil.isTwoStringEqual(bean.getStatus(), "4") && StringUtil.isTwoStringEqual(bean.getpPass(), "4");
                            sampleResultDialog.setNoNeedPic(isOut);
                        }

                        FragmentManager fm = getSupportFragmentManager();
                        sampleResultDialog.setFragmentManager(fm);
                        // The dialog is editable only when all three clauses hold: the user is not
                        // a survey user; mSampPass is empty or neither "2" nor "3"; and mSampPass
                        // is empty, not "1", or the bean's status is not "1" with objName "1".
                        // Example: mSampPass "1", status "2", objName "1" makes every clause true
                        // for a non-survey user. mSampPass "2" fails the second clause, so the
                        // dialog is read-only.
                        if (!UserConstant.isSurvey
                                && (!StringUtil.isNotNull(mSampPass) || (!StringUtil.isTwoStringEqual("2", mSampPass) && !StringUtil.isTwoStringEqual("3", mSampPass)))
                                && (!StringUtil.isNotNull(mSampPass) || !StringUtil.isTwoStringEqual("1", mSampPass) || (bean != null && !StringUtil.isTwoStringEqual("1", bean.getStatus()) && StringUtil.isTwoStringEqual("1", bean.getObjName())))) {
                            // The listener sends the conclusion for this record and task. On
                            // success the id is recorded in SampleManager, the SAMPLE list is told
                            // to refresh, result 1 is set and the page closes.
                            sampleResultDialog.setSampleResultListent((value, suggest, oldPpass, onlineIds, photos) -> {
                                String id = mId;
                                Disposable disposable1 = repository.changeInspectDetailConclusion(id, mSampTaskId, value, suggest, oldPpass, onlineIds, photos)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result1 -> {
                                            if (result1 != null && result1.isSuccess()) {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                                SampleManager.getInstent().addCheck(mId);
                                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));//通知待办列表改变
                                                setResult(1);
                                                finish();
                                            } else {
                                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + (result1 == null ? "请重试" : result1.getMessage()));
                                            }
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                                        });
                                compositeDisposable.add(disposable1);
                            });
                        } else {
                            sampleResultDialog.setEnable(false);
                        }
                        // The dialog is shown in both cases; only whether it accepts input
                        // differs.
                        sampleResultDialog.showDialog();
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + (result == null ? "请重试" : result.getMessage()));
                    }
                }, throwable -> {
                    ProgressDialogUtil.dismissAll();
                    throwable.printStackTrace();
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests so their callbacks cannot touch a destroyed activity.
        // In generateBean, doOnDispose also closes that request's progress dialog.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Used only by delete. It is filled lazily and kept across repeated delete attempts.
     */
    private HashMap<String, String> valuesMap;

    /**
     * isfinish is true for the submit button and false for save. It is passed through to
     * validation, to the repository and to the toast texts.
     */
    private void submit(boolean isfinish) {

        if (!validate(isfinish)) {
            return;
        }
        generateBean(isfinish);
    }

    /**
     * Checks tabs in order. The first tab that fails becomes the current page and the check stops,
     * so later tabs are not validated on that pass.
     */
    private boolean validate(boolean isfinish) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (!mFragments.get(i).validate(isfinish)) {
                view_pager.setCurrentItem(i);
                return false;
            }
        }
        return true;
    }

    /**
     * 组装成Bean 方便传给服务器
     */
    @SuppressLint("CheckResult")
    private void generateBean(boolean isfinish) {
        // Merges every FormFragment tab into one value map and one file map. For most keys a later
        // tab overwrites an earlier one, but "jglx" keeps the first tab's value: when tab 1 gives
        // A and tab 3 gives B, B is removed from tab 3's map and A stays. Files with the same key
        // are replaced by the later tab.
        HashMap<String, String> values = new HashMap();
        Map<String, List<? extends FileBean>> files = new HashMap<>();
        for (Fragment fragment : mFragments) {//遍历fragment 获取其中的表单录入信息
            if (fragment instanceof FormFragment) {
                FormRecord formRecord = ((FormFragment) fragment).generateFormRecord();
                Map<String, String> tempValues = formRecord.getValues();
                String key = "jglx";
                if (values.containsKey(key)) {
                    tempValues.remove(key);
                }
                values.putAll(tempValues);
                files.putAll(formRecord.getFiles());
            }
        }
        // When no tab supplies bh, the activity's id is used. For a new record that value is null.
        String key = "bh";
        if (!values.containsKey(key)) {
            values.put(key, mId);
        }
        // Sizes are converted from bytes to KB and compared with 1000. For example, 1,100,000
        // bytes is about 1074 KB and is rejected, while 1,000,000 bytes is about 977 KB and
        // passes. break leaves only the current file group, so other groups are still checked and
        // may show their own toast.
        boolean isFilesValid = true;
        for (Map.Entry<String, List<? extends FileBean>> entry : files.entrySet()) {
            List<? extends FileBean> fileBeens = entry.getValue();
            for (FileBean fileBean : fileBeens) {
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                double fileSizeKB = FileUtils.getFileSize(file) / 1024.0;
                if (fileSizeKB > 1000) {
                    ToastUtils.show("文件名为“" + file.getName() + "”的图片过大,请重新选择图片");
                    isFilesValid = false;
                    break;
                }
            }
        }
        if (!isFilesValid) {
            return;
        }
        // The dialog is closed on success, on error, or when the request is disposed.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候");
        progressDialog.show();
        Disposable disposable = mRepository
                .submitKwtpBuilt(values, files, isfinish, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(progressDialog::dismiss)
                .subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> idApiResult) throws Exception {
                        progressDialog.dismiss();
                        if (idApiResult != null && idApiResult.isSuccess()) {
                            // The returned number is added to the upload layer with flag 1. Delete
                            // removes it with flag 3.
                            String bh = idApiResult.getData();
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                            setResult(1);
                            EventBus.getDefault().post(new RefreshListEven());//通知地图
                            ToastUtil.shortToast(KitchenScrapsTabActivity.this, isfinish ? "调查完成" : "保存成功");
                            finish();
                        } else {
                            ToastUtil.shortToast(KitchenScrapsTabActivity.this, isfinish ? "调查失败:" + (idApiResult == null ? "请重试" : idApiResult.getMessage()) : "保存失败:" + (idApiResult == null ? "请重试" : idApiResult.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        ToastUtil.shortToast(KitchenScrapsTabActivity.this, isfinish ? "调查失败" : "保存失败");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * State 3 shows only the sample button in sample mode, which takes precedence over isCanEdit.
     * Otherwise it shows only the edit button when editing is allowed, or hides the whole bar.
     * State 2 shows delete and submit and switches every tab back to editing. Any other state
     * shows submit, and shows delete only for an existing record. In both editable states, status
     * 2 hides save.
     */
    private void setButtonState(int formState) {
        btn_container.setVisibility(View.VISIBLE);
        if (formState == 3) {
            if (isCanEdit || isSample) {
                if (isSample) {
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                } else if (isCanEdit) {
                    btn_edit.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                }
            } else {
                btn_container.setVisibility(View.GONE);
            }
        } else if (formState == 2) {
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 0) {
                btn_delete.setVisibility(View.VISIBLE);
            }
            if (mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }
            // Each tab's reEdit(true) runs on every switch into state 2.
            for (WatPipeBaseFragment fragment : mFragments) {
                fragment.reEdit(true);
            }

        } else {
            btn_container.setVisibility(View.VISIBLE);
            // A new record has no id, so it has nothing to delete.
            btn_delete.setVisibility(StringUtil.isNull(mId) ? View.GONE : View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 由于整个页面采用ViewPager 较易出现表单内fragment还没加载好就有调用方法fragment没有ready的crash
     * 这里做的是记住初始的Fragment数量
     * 当所有的Fragment就绪时 去加载数据
     */
    @SuppressLint("CheckResult")
    public void formReadly() {
        if (mFormLoad < mFragments.size()) {
            mFormLoad++;
            return;
        }

        if (isFormLoad) {
            return;
        }
        isFormLoad = true;

        if (!TextUtils.isEmpty(mId)) {
            if (mDetailBean == null) {
                postDetail();
            } else {
                initData(mDetailBean);
            }
        } else {
            dismissLoading();
        }
    }

    /**
     * 获取详情
     */
    @SuppressLint("CheckResult")
    private void postDetail() {
        // Fetches the detail by id. Every outcome closes the loading dialog. On success the bean
        // is kept in mDetailBean so sample() can read it later.
        Disposable disposable = mRepository.getKwtpBuiltInfo(mId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.isSuccess()) {
                        KitchenScrapsInfoBean bean = result.getData();
                        if (bean != null) {
                            mDetailBean = bean;
                            initData(mDetailBean);
                        } else {
                            ToastUtil.shortToast(this, "获取厨余垃圾处理厂已建设施详情失败");
                        }
                    } else {
                        ToastUtil.shortToast(this, "获取厨余垃圾处理厂已建设施详情失败");
                    }
                    dismissLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(this, "获取厨余垃圾处理厂已建设施详情失败");
                    dismissLoading();
                });
        compositeDisposable.add(disposable);
    }


    /**
     * 初始化 表单内要处理数据
     * real 为当前数据 his 为历史数据
     * 需要把数据转换对齐后交给各个表单
     *
     * @param bean
     */
    private void initData(KitchenScrapsInfoBean bean) {
        // Converts the real and history parts to maps and turns the real part's file list into
        // FileBeans. Every tab gets the current map, or the history map when the current map is
        // null. Only FormGeneralPropertyFragment receives the pictures.
        dismissLoading();
        //-----------------------转换对齐-----------------------//
        KitchenScrapsDetailInfoBean real = bean.getReal();
        KitchenScrapsDetailInfoBean his = bean.getHis();
        // A record without current data keeps mStatus at -1.
        if (real != null) {
            mStatus = real.getStatus();
        }
        //显示提交按钮
        setButtonState(mFormState);
        ArrayList<Map<String, Object>> beans = new ArrayList<>(); //调查前调查后数据
        ArrayList<FileBean> fileBeanList = new ArrayList<>();
        Map<String, Object> realObj;
        if (his != null) {
            realObj = MapUtil.objectToMap(his);
        } else {
            realObj = null;
        }
        List<FileListBean> fileListBeanList = real == null ? null : real.getFileList();
        if (fileListBeanList != null && fileListBeanList.size() > 0) {
            for (FileListBean fileListBean : fileListBeanList) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                // Online, each path becomes an image URL through GlideTokenImageLoader. Offline,
                // the file is marked uploaded and keeps its local path if that file exists, or
                // otherwise its thumbnail path.
                if (!HouseUrlManager.OFFLINE && !isOfflineSubmit) {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                } else {
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if (filePath != null && new File(filePath).exists()) {
                        fileBean.setPath(filePath);
                    } else {
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    }
                }
                fileBeanList.add(fileBean);
            }
        }

        Map<String, Object> currentObj = MapUtil.objectToMap(real);
        beans.add(realObj);
        beans.add(currentObj);


        for (WatPipeBaseFragment fragment : mFragments) {
            if (fragment instanceof FormGeneralPropertyFragment) {
                fragment.setPic(fileBeanList);
            }
            if (currentObj == null) {
                fragment.setData(realObj);
            } else {
                fragment.setData(currentObj);
            }
        }
    }


    /**
     * Pager adapter whose items and count come straight from mFragments. Titles come from mTitles
     * by position, falling back to the default title when mTitles is empty.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {


        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTitles == null || mTitles.size() == 0) {
                return super.getPageTitle(position);
            } else {
                return mTitles.get(position);
            }
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


    }

    /**
     * The sample dialog and then every tab receive each result, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for (WatPipeBaseFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both are used around detail loading. dismissLoading calls the same dismissAll that sample()
     * uses.
     */
    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

}
