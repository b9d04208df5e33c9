/*
 * Hosts a form screen that requests runtime permissions, loads a form definition (optionally with
 * an existing record) through an IFormContract presenter and view, and offers submit, save and
 * delete actions. onCreate reads the intent extras, binds the layout and builds the contract, and
 * calls loadForm only after the combined permission result arrives. The presenter's load listener
 * then sets the buttons and runs onFormLoaded, which sets the title and copies linked values from
 * the relative objects into widgets. mFormState is kept in step with the presenter and decides
 * whether the buttons and the draft prompt appear. Subclasses change behaviour through the
 * protected hook methods, and RxJava subscriptions are collected so they can be disposed in
 * onDestroy.
 */
package com.ixderio.common.common.form;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.model.FormLinkage;
import com.ixderio.agmobile.busi.bpm.form.view.FormLoadListener;
import com.ixderio.agmobile.busi.bpm.form.view.FormScrollView;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.database.model.RealmStringPair;
import com.ixderio.agmobile.common.lib.net.NetConnectionUtil;
import com.ixderio.agmobile.common.lib.net.NetworkStateManager;
import com.ixderio.agmobile.common.lib.other.SoftInputUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.common.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * onNetworkChange is called because onCreate registers this activity with its NetworkStateManager;
 * onDestroy removes that registration.
 */
public class FormActivity extends AppCompatActivity implements NetworkStateManager.OnNetworkChangedListener {

    /**
     * Intent extra keys read by initArguments; a missing form state defaults to 1, and a missing
     * record or relative-object array leaves that field null.
     */
    public static String EXTRA_APP_ID = "EXTRA_APP_ID";
    public static String EXTRA_FORM_CODE = "EXTRA_FORM_CODE";
    public static String EXTRA_TITLE = "EXTRA_TITLE";
    public static String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    public static String EXTRA_FORM_RECORD = "EXTRA_FORM_RECORD";
    public static String EXTRA_RELATIVE_OBJECTS = "EXTRA_RELATIVE_OBJECTS";
    public static String EXTRA_IS_SUB_FORM = "EXTRA_IS_SUB_FORM";
    /**
     * Created in onCreate, then cleared and set to null in onDestroy, which disposes any pending
     * permission, submit or save subscription so its callbacks do not run after teardown.
     */
    protected CompositeDisposable compositeDisposable;

    protected RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Both are assigned by initContract during initView, and the lines after that call dereference
     * them, so an override of initContract must set both.
     */
    protected IFormContract.Presenter mFormPresenter;
    protected IFormContract.View mFormView;

    protected NetworkStateManager mNetworkStateManager;

    /**
     * loadForm may replace this with the record's app id before passing it to the presenter.
     */
    protected String mWorkflowId;
    protected String mFormCode;
    protected String mTitleText;
    protected FormRecord mRecord;
    /**
     * Mirrors the presenter's form state; 3 hides the action buttons and suppresses the draft
     * prompt, and enableEditButton switches between 3 and 2.
     */
    protected int mFormState;
    /**
     * Source objects for setRelativeElementsValue; entries may be FormRecord instances or any
     * object Gson can serialize into a map.
     */
    protected Serializable[] mRelativeObjects;

    protected ViewGroup loading_layout;
    protected ViewGroup mRootLayout;
    protected ViewGroup mFormRoot;
    protected ViewGroup mFormContainer;
    protected ViewGroup mHeaderContainer;
    protected ViewGroup mFooterContainer;
    protected ViewGroup mFloatingContainerTop;
    protected ViewGroup mFloatingShareButton;
    protected TitleBar title_bar;

    protected Button btn_submit, btn_save, btn_delete;
    protected View view_divider_btn_container;
    protected ViewGroup btn_container;
    protected LinearLayout ll_btns;
    protected ScrollView mScrollView;
    protected View view_net_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bpm_activity_form);
        compositeDisposable = new CompositeDisposable();

        // Registered before the views are bound, which is why onNetworkChange checks for a null
        // error view.
        mNetworkStateManager = new NetworkStateManager();
        mNetworkStateManager.registerNetworkChangeListener(this,this);

        // Arguments are read before initView because view setup uses mTitleText and the load
        // listener reads mFormState.
        initArguments();

        initView();

        // requestEachCombined emits a single combined result for all listed permissions, so the
        // form loads only if every one is granted; any denial closes the screen, with a different
        // toast depending on whether the system may still ask again.
        Disposable disposable = rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (shouldLoadImmediately()) {
                            onFormWillLoad();
                            loadForm();
                        } else {
                            // When loading is deferred, the overlay is shown and onFormWillLoad
                            // still runs, but loadForm is not called here; the overlay is hidden
                            // again by onFormLoaded.
                            loading_layout.setVisibility(View.VISIBLE);
                            onFormWillLoad();
                        }
                    }  else if (permission.shouldShowRequestPermissionRationale) {
                        // Oups permission denied
                        ToastUtil.shortToast(getApplicationContext(), "拒绝权限不能使用表单功能");
                        finish();
                    } else {
                        // Oups permission denied and never ask again
                        ToastUtil.shortToast(getApplicationContext(), "请打开系统设置，并授予相关权限");
                        finish();
                    }
                });
        compositeDisposable.add(disposable);
    }

    // 是否立即加载表单定义并渲染，默认是立即加载
    protected boolean shouldLoadImmediately() {
        return true;
    }

    // 表单退出时是否显示保存草稿提示框，默认不显示
    protected boolean showSaveDialog() {
        return false;
    }

    // 是否显示表单滑动到底部时，显示悬浮分享按钮，默认不显示
    protected boolean showShareButton() {
        return false;
    }

    protected void initArguments() {
        mWorkflowId = getIntent().getStringExtra(EXTRA_APP_ID);
        mFormCode = getIntent().getStringExtra(EXTRA_FORM_CODE);
        mTitleText = getIntent().getStringExtra(EXTRA_TITLE);
        mFormState = getIntent().getIntExtra(EXTRA_FORM_STATE, 1);
        mRecord = (FormRecord) getIntent().getSerializableExtra(EXTRA_FORM_RECORD);
        mRelativeObjects = (Serializable[]) getIntent().getSerializableExtra(EXTRA_RELATIVE_OBJECTS);
    }

    protected void initView() {
        mRootLayout = (ViewGroup) findViewById(R.id.root_layout);
        mFormRoot = (ViewGroup) findViewById(R.id.form_root);
        mHeaderContainer = (ViewGroup) findViewById(R.id.header_container);
        mFooterContainer = (ViewGroup) findViewById(R.id.footer_container);
        mFormContainer = (ViewGroup) findViewById(R.id.ll_container);
        mFloatingContainerTop = (ViewGroup) findViewById(R.id.floating_container_top);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        loading_layout = (ViewGroup) findViewById(R.id.loading_layout);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(v -> submit());

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(v -> save());

        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(v -> delete());

        // The title bar back button and the system back key (onBackPressed) both go through
        // doBack, so the draft prompt applies to both.
        title_bar.setBackListener(v -> {
            doBack();
        });

        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        ll_btns = (LinearLayout) findViewById(R.id.ll_btns);
        view_divider_btn_container = findViewById(R.id.view_divider_btn_container);
        mFloatingShareButton = (ViewGroup) findViewById(R.id.btn_share_floating);
        view_net_error =findViewById(R.id.view_net_error);
        ((TextView) view_net_error.findViewById(R.id.tv_error)).setText(R.string.bpm_view_net_problem);

        mScrollView = (ScrollView) findViewById(R.id.sv_bpm_activity_form);

        ((FormScrollView)mScrollView).setOnScrollToBottomLintener(isBottom -> {
            // The share button hides when the scroll view reports it has reached the bottom and
            // reappears when it leaves the bottom; nothing changes unless showShareButton is
            // overridden to return true.
            if (!showShareButton()) {
                return;
            }
            if (isBottom) {
                mFloatingShareButton.setVisibility(View.GONE);
            } else {
                mFloatingShareButton.setVisibility(View.VISIBLE);
            }
        });

        title_bar.setTitleText(mTitleText);

        // Only the state at startup is checked here; later changes are handled in onNetworkChange.
        if (!NetConnectionUtil.isConnected(this)) {
            view_net_error.setVisibility(View.VISIBLE);
        }

        // Must run before the next two lines, which use the view and presenter it creates.
        initContract(mFormContainer, mScrollView);
        mFormView.setFloatingContainer(mFloatingContainerTop);

        mFormPresenter.addLoadListener(new FormLoadListener() {
            @Override
            public void onLoadFinish() {
                // Buttons are set for the current state before onFormLoaded runs, so an override
                // of onFormLoaded already sees their final visibility.
                showFormButtons(mFormState);
                onFormLoaded();
            }

            @Override
            public void onLoadError(Throwable throwable) {
                onFormLoadError(throwable);
            }
        });
    }

    /**
     * Default pairing of FormView and FormPresenter; an override can supply other implementations
     * of the contract.
     */
    protected void initContract(ViewGroup mFormContainer, ScrollView mScrollView) {
        mFormView = new FormView(mFormContainer, mScrollView);
        mFormPresenter = new FormPresenter(this, mFormView);
    }

    /**
     * Empty hook; on error onFormLoaded is not called, so the loading overlay is not hidden and
     * the buttons are not set unless a subclass handles it here.
     */
    protected void onFormLoadError(Throwable throwable) {
    }

    /**
     * The prompt appears only when the state is not 3 and a subclass enables showSaveDialog;
     * otherwise the screen closes at once.
     */
    protected void doBack() {
        // 状态为3时不提示保存草稿对话框
        if (mFormState != 3 && showSaveDialog()) {
            confirmSave();
        } else {
            finish();
        }
    }

    // 开始加载之前执行
    protected void onFormWillLoad() {

    }

    /**
     * With a record, the record's app id overrides the intent's workflow id, and a record without
     * a form code takes the intent's. Without a record, a missing or empty form code only logs and
     * returns, leaving the form unloaded. The region code is the current user's org id, or an
     * empty string when no user is logged in.
     */
    protected void loadForm() {
        if (mRecord != null) {
            if (mRecord.getAppId() != null) {
                mWorkflowId = mRecord.getAppId();
            }
            if (mRecord.getFormCode() == null) {
                mRecord.setFormCode(mFormCode);
            }
            // Set on the presenter before load so the load uses it; it can still be null if
            // neither the intent nor the record supplied one.
            mFormPresenter.setWorkflowId(mWorkflowId);
            mFormPresenter.load(mRecord, mFormState);
        } else {
            if (mFormCode == null || mFormCode.isEmpty()) {
                Log.e(getClass().getSimpleName(), "请指定表单编号");
                return;
            }
            String regionCode = "";
            if (LoginManager.getInstance().getCurrentUser() != null) {
                regionCode = LoginManager.getInstance().getCurrentUser().getOrgId();
            }
            mFormPresenter.load(regionCode, mFormCode, mFormState);
        }
    }

    /**
     * Same as loadForm but with a definition already in hand; without a record, the form code is
     * copied from formInfo so that a later loadForm(), such as the one in enableEditButton, can
     * reload it.
     */
    protected void loadForm(FormInfo formInfo) {
        if (mRecord != null) {
            if (mRecord.getAppId() != null) {
                mWorkflowId = mRecord.getAppId();
            }
            if (mRecord.getFormCode() == null) {
                mRecord.setFormCode(mFormCode);
            }
            mFormPresenter.setWorkflowId(mWorkflowId);
            mFormPresenter.load(formInfo, mRecord, mFormState);
        } else {
            mFormCode = formInfo.getFormCode();
            mFormPresenter.load(formInfo, mFormState);
        }
    }

    /**
     * Tapping the title-bar button in state 3 switches both the activity and the presenter to 2
     * and shows only the submit button. Tapping in state 2 sets mFormState to 3 and reloads, and
     * the load listener then hides the buttons through showFormButtons(3). In any other state a
     * tap does nothing.
     */
    protected void enableEditButton(boolean enable) {
        if (enable) {
            title_bar.setMoreButtonVisible(true);
            title_bar.setMoreButtonText(getString(R.string.bpm_form_btn_edit));
            title_bar.setMoreButtonAction(v -> {
                if (mFormPresenter.getFormState() == 3) {
                    // 切换到可编辑状态
                    btn_container.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.GONE);

                    mFormState = 2;
                    mFormPresenter.setFormState(2);
                    title_bar.setMoreButtonText(getString(R.string.bpm_form_btn_cancel_edit));
                } else if (mFormPresenter.getFormState() == 2) {
                    // 可编辑状态切换到不可编辑状态之后，刷新
                    btn_container.setVisibility(View.GONE);
                    title_bar.setMoreButtonText(getString(R.string.bpm_form_btn_edit));
                    // The presenter's state is not set here; it receives 3 through the load call
                    // in loadForm.
                    mFormState = 3;
                    loadForm();
                }
            });
        } else {
            title_bar.setMoreButtonVisible(false);
        }
    }

    /**
     * Every state except 3 shows the divider, the container, submit and save; the delete button is
     * never changed here.
     */
    protected void showFormButtons(int state) {
        if (state != 3) {
            view_divider_btn_container.setVisibility(View.VISIBLE);
            btn_container.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
        } else {
            view_divider_btn_container.setVisibility(View.GONE);
            btn_container.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses must call super, because this method hides the loading overlay and fills in the
     * title and linked values.
     */
    @CallSuper
    protected void onFormLoaded() {
        loading_layout.setVisibility(View.GONE);
        // Called here as well as from onResume, so the presenter gets a resume after the form has
        // loaded even when the activity resumed earlier.
        mFormPresenter.onResume();
        FormInfo formInfo = mFormPresenter.getFormInfo();
        // The record template is used only when a record exists; otherwise the definition's plain
        // title is used; if neither applies, the intent title set in initView stays.
        if (!TextUtils.isEmpty(formInfo.getTitleWithRecord()) && mRecord != null) {
            setTitleWithRecord(formInfo.getTitleWithRecord());
        } else if (!TextUtils.isEmpty(formInfo.getTitle())) {
            title_bar.setTitleText(formInfo.getTitle());
        }

        setRelativeElementsValue(formInfo);
        if (showShareButton()) {
            mFloatingShareButton.setVisibility(View.VISIBLE);
        } else {
            mFloatingShareButton.setVisibility(View.GONE);
        }
    }

    // 用记录中的值替换标题里的${key}占位符
    protected void setTitleWithRecord(String titleWithRecord) {
        // With no record values the method returns without touching the title bar, so the earlier
        // title stays instead of the raw template.
        Map<String, String> values = mRecord.getValues();
        if (values == null || values.isEmpty()) {
            return;
        }

        // Group 1 is the whole placeholder and group 2 the key inside the braces, e.g. "${code}"
        // and "code".
        String regex = "(\\$\\{([^\\}]*)\\})";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(titleWithRecord);

        // Every placeholder in the title is replaced, so with values {code: "A-01"} the title
        // "No. ${code}" becomes "No. A-01". A key missing from the values is replaced by an
        // empty string.
        if (matcher.find()) {// key 属性名，value：属性值，属性名这对应表单元素的key
            // find(i) restarts the search of the unchanged original input at index i, so the same
            // placeholder is found for several values of i; the repeats have no effect because
            // String.replace has already removed every occurrence of that placeholder from the
            // working string.
            for(int i = 0; matcher.find(i); i++){
                String placeholder = matcher.group(1);
                String key = matcher.group(2);
                if (values.containsKey(key)) {
                    titleWithRecord = titleWithRecord.replace(placeholder, values.get(key));
                } else {
                    titleWithRecord = titleWithRecord.replace(placeholder, "");
                }
            }
        }
        // A template with no placeholders is shown as it is.
        title_bar.setTitleText(titleWithRecord);
    }

    // 设置表单控件的值，控件之间的关联
    protected void setRelativeElementsValue(FormInfo formInfo) {
        // Returns when there are no linkages or no relative objects. In each pair, the key is the
        // target widget key and the value is the field name looked up in a source object.
        if (ListUtil.isEmpty(formInfo.getLinkages()) || ListUtil.isEmpty(mRelativeObjects)) {
            return;
        }

        Gson gson = new Gson();

        for (FormLinkage linkage : formInfo.getLinkages()) {
            String formCode = linkage.getFormCode();

            // 未指定表单编号的关联，从第一个含该值的关联对象中取值
            if (TextUtils.isEmpty(formCode)) {
                // Each pair is searched on its own, so different widgets can take values from
                // different objects.
                for (RealmStringPair pair : linkage.getRelativeElements()) {
                    for (Serializable object : mRelativeObjects) {
                        if (object instanceof FormRecord) {
                            Map<String, String> map = ((FormRecord) object).getValues();
                            if (map != null && map.containsKey(pair.getValue())) {
                                mFormPresenter.setWidgetValue(pair.getKey(), map.get(pair.getValue()));
                                // Leaves only the loop over objects and moves on to the next pair.
                                break;
                            }
                        } else {//非表单对象，先转成Map再取值
                            try {
                                // Converting to JSON and back turns any object into a map of its
                                // serialized fields; under Gson's default mapping to Object,
                                // numbers come back as Double, so an int field 5 reaches the
                                // widget as 5.0.
                                Map<String, Object> map = gson.fromJson(gson.toJson(object), new TypeToken<Map<String, Object>>() {
                                }.getType());
                                if (map.containsKey(pair.getValue())) {
                                    mFormPresenter.setWidgetValue(pair.getKey(), map.get(pair.getValue()));
                                    break;
                                }
                            } catch (Exception e) {
                                // A conversion failure skips only this object, and the search
                                // continues with the next one.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                continue;
            }

            // Linkages that name a form code read only FormRecord objects with that form code; all
            // other objects are ignored.
            Serializable[] mRelativeObjects = this.mRelativeObjects;
            // 外来表单数据对应元素的关联
            SubFormInfo:
            for (Serializable object : mRelativeObjects) {
                if (object instanceof FormRecord) {
                    FormRecord formRecord = (FormRecord) object;
                    if (!formCode.equals(formRecord.getFormCode())) {
                        continue;
                    }
                    if (formRecord.getValues() == null) {
                        // A matching record with null values ends the search for this linkage,
                        // even if later records also match.
                        break SubFormInfo;
                    }
                    Map<String, String> values = formRecord.getValues();
                    // Every matching record is applied in order, so when several match, later
                    // records overwrite values set by earlier ones.
                    for (RealmStringPair pair : linkage.getRelativeElements()) {
                        if (values.containsKey(pair.getValue())) {
                            mFormPresenter.setWidgetValue(pair.getKey(), values.get(pair.getValue()));
                        }
                    }
                }
            }
        }
    }

    protected void submit() {
        // When validation fails, no dialog is shown and no request is made.
        if (mFormPresenter.validate()) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.bpm_form_message_submitting));
            dialog.show();
            Disposable disposable = mFormPresenter.submit()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(formRecord -> {
                        ToastUtil.shortToast(this, R.string.bpm_message_submit_success);
                        // On success, the record that opened the form is deleted through the
                        // presenter before RESULT_OK is reported and the screen closes.
                        if (mRecord != null) {
                            mFormPresenter.deleteRecord(mRecord);
                        }
                        setResult(RESULT_OK);
                        finish();
                        dialog.dismiss();
                    }, throwable -> {
                        throwable.printStackTrace();
                        // On failure only the dialog closes, so the user stays on the form and can
                        // retry.
                        ToastUtil.shortToast(this, R.string.bpm_message_submit_failed);
                        dialog.dismiss();
                    });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Unlike submit, no validation runs first, so an incomplete form can be saved.
     */
    protected void save() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.bpm_form_message_saving));
        dialog.show();
        Disposable disposable = mFormPresenter.save()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(formRecord -> {
                    ToastUtil.shortToast(this, R.string.bpm_message_save_success);
                    setResult(RESULT_OK);
                    finish();
                    dialog.dismiss();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.shortToast(this, R.string.bpm_message_save_failed);
                    dialog.dismiss();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Deletes with no confirmation and only when a record was passed in; without one the tap does
     * nothing.
     */
    protected void delete() {
        if (mRecord != null) {
            mFormPresenter.deleteRecord(mRecord);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Cancel closes the screen without saving; confirm calls save, which closes the screen only on
     * success, so a failed save leaves the user on the form.
     */
    protected void confirmSave() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_form_confirm_save, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        tv_title.setText("提示");
        tv_dialog_content.setText("是否要保存草稿？");
        tv_dialog_content.setGravity(Gravity.CENTER);
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        btn_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            save();
        });

        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard, using the title bar as the anchor view.
        SoftInputUtil.toggle(title_bar, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter can handle results for activities it started.
        mFormPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks allow teardown even if onCreate did not reach these assignments.
        if (mFormPresenter != null) {
            mFormPresenter.onDestroy();
        }
        if (mNetworkStateManager!=null){
            mNetworkStateManager.unregisterNetworkChangeListener();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFormPresenter != null) {
            mFormPresenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFormPresenter != null) {
            mFormPresenter.onResume();
        }
    }

    @Override
    public void onNetworkChange(boolean wasConnected, boolean isConnected) {
        // The listener is registered before initView assigns this view, so an early callback is
        // ignored.
        if (view_net_error==null){
            return;
        }
        // Only a change between connected and disconnected updates the view; a repeated report of
        // the same state leaves it as it is.
        if(!wasConnected&&isConnected){
            view_net_error.setVisibility(View.GONE);
        }else if (wasConnected&&!isConnected){
            view_net_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Returns the activity's copy; after editing is cancelled this is 3 while the presenter still
     * reports 2 until the reload passes 3 to it.
     */
    public int getFormState(){
        return mFormState;
    }
}
