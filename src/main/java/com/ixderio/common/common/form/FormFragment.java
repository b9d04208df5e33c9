/*
 * Hosts a dynamic business form inside a fragment. It reads the form code, state, draft record and
 * linked objects from its arguments, inflates a fixed layout, and hands the form container to a
 * FormView/FormPresenter pair that builds and drives the widgets. Once the combined
 * runtime-permission request succeeds, it loads either a saved draft or a new form. The
 * presenter's load listener then shows the action buttons, replaces placeholders in the title and
 * copies values from linked objects into widgets. Submit, save and delete go through the presenter
 * and close the host activity with RESULT_OK on success, while a network listener toggles an error
 * banner.
 */
package com.ixderio.common.common.form;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.R;
import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.model.FormLinkage;
import com.ixderio.agmobile.busi.bpm.form.view.FormLoadListener;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.database.model.RealmStringPair;
import com.ixderio.agmobile.common.lib.net.NetConnectionUtil;
import com.ixderio.agmobile.common.lib.net.NetworkStateManager;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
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
 * Subclasses customise the flow through the protected hooks shouldLoadImmediately, loadForm,
 * onFormWillLoad, onFormLoaded, onFormLoadError and initContract. The presenter and view fields
 * stay null until initView runs from onCreateView, which is why the lifecycle forwards check them.
 */
public class FormFragment extends Fragment implements NetworkStateManager.OnNetworkChangedListener {
    /**
     * Argument keys read by initArguments. newInstance only sets the form code, state and record,
     * so callers that need the app id, title or relative objects must put them into the Bundle
     * themselves.
     */
    public static String EXTRA_APP_ID = "EXTRA_APP_ID";
    public static String EXTRA_FORM_CODE = "EXTRA_FORM_CODE";
    public static String EXTRA_TITLE = "EXTRA_TITLE";
    public static String EXTRA_RELATIVE_OBJECTS = "EXTRA_RELATIVE_OBJECTS";
    public static String EXTRA_FORM_RECORD = "EXTRA_FORM_RECORD";
    public static String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";

    protected String mTitleText;
    protected String mWorkflowId;
    protected String mFormCode;
    /**
     * A value of 3 leaves the bottom buttons alone in showFormButtons, and enableEditButton
     * switches between 3 and 2.
     */
    protected int mFormState;
    /**
     * Non-null means a draft is being reopened. It takes precedence over mFormCode in loadForm and
     * is deleted after a successful submit or by the delete button.
     */
    protected FormRecord mRecord;
    /**
     * Source objects for linkages. FormRecord entries are read through their value map, and
     * anything else is converted to a map with Gson.
     */
    protected Serializable[] mRelativeObjects;

    protected View mView;

    protected ViewGroup mRootLayout;
    protected ViewGroup mFormRoot;
    protected ViewGroup mFormContainer;
    protected ViewGroup mHeaderContainer;
    protected ViewGroup mFooterContainer;
    protected ViewGroup mFloatingContainerTop;

    protected IFormContract.Presenter mFormPresenter;
    protected IFormContract.View mFormView;

    protected TitleBar title_bar;
    protected RxPermissions rxPermissions;
    protected CompositeDisposable compositeDisposable;

    protected ViewGroup loading_layout;
    protected Button btn_submit;
    protected Button btn_save;
    protected Button btn_delete;
    protected View view_net_error;
    protected View view_divider_btn_container;
    protected ViewGroup btn_container;
    protected ScrollView mScrollView;

    /**
     * Registered in onCreateView before the views exist, so onNetworkChange must tolerate a null
     * banner.
     */
    protected NetworkStateManager mNetworkStateManager;//网络状态管理

    /**
     * The record is only put when non-null, so a null record leaves mRecord null and loadForm
     * takes the new-form path.
     */
    public static FormFragment newInstance(String formCode, int formState, FormRecord record) {
        Bundle bundle = new Bundle();
        bundle.putString(FormFragment.EXTRA_FORM_CODE, formCode);
        bundle.putInt(FormFragment.EXTRA_FORM_STATE, formState);
        if (record != null) {
            bundle.putSerializable(FormFragment.EXTRA_FORM_RECORD, record);
        }
        FormFragment formFragment = new FormFragment();
        formFragment.setArguments(bundle);
        return formFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bpm_activity_form, container, false);
        rxPermissions = new RxPermissions(this);
        compositeDisposable = new CompositeDisposable();

        //注册网络监听器，在网络改变时进行回调
        if (mNetworkStateManager != null) {
            // onCreateView can run again on the same instance when the view is recreated;
            // unregistering first keeps a single listener attached.
            mNetworkStateManager.unregisterNetworkChangeListener();
        }
        mNetworkStateManager = new NetworkStateManager();
        mNetworkStateManager.registerNetworkChangeListener(getActivity(), this);

        //初始化参数
        initArguments();

        //初始化视图
        initView();

        //申请所有权限并且加载表单
        Disposable disposable = rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            // requestEachCombined emits one result covering all nine permissions, so the form
            // loads only when every one is granted. Any refusal shows a toast and finishes the
            // host activity.
            if (permission.granted) {
                // `permission.name` is granted !
                if (shouldLoadImmediately()) {
                    // 调用表单加载前回调
                    onFormWillLoad();
                    loadForm();
                } else {
                    // When a subclass returns false, the loading overlay stays visible until that
                    // subclass calls loadForm itself, for example loadForm(FormInfo).
                    loading_layout.setVisibility(View.VISIBLE);
                    // 调用表单加载前回调
                    onFormWillLoad();
                }
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Denied permission without ask never again
                ToastUtil.shortToast(getActivity(), "拒绝权限不能使用表单功能");
                getActivity().finish();
            } else {
                // Denied permission with ask never again
                // Need to go to the settings
                ToastUtil.shortToast(getActivity(), "请打开系统设置，并授予相关权限");
                getActivity().finish();
            }
        });
        // Kept in the composite so that onDestroy cancels a request still pending.
        compositeDisposable.add(disposable);
        return mView;
    }

    /**
     * 初始化参数
     */
    protected void initArguments() {
        // Runs before initView, which sets the title bar from mTitleText. Missing keys leave the
        // fields null, and the state defaults to 3.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mWorkflowId = bundle.getString(EXTRA_APP_ID);
            mFormCode = bundle.getString(EXTRA_FORM_CODE);
            mTitleText = bundle.getString(EXTRA_TITLE);
            mFormState = bundle.getInt(EXTRA_FORM_STATE, 3);
            Serializable serializable = bundle.getSerializable(EXTRA_FORM_RECORD);

            if (serializable != null) {
                mRecord = (FormRecord) serializable;
            }

            mRelativeObjects = (Serializable[]) bundle.getSerializable(EXTRA_RELATIVE_OBJECTS);
        }
    }

    //fragment的findViewById需要使用view来找控件
    protected <T extends View> T findViewById(@IdRes int id) {
        // mView is only assigned in onCreateView, so calling this earlier throws a
        // NullPointerException.
        return mView.findViewById(id);
    }

    @SuppressLint("WrongViewCast")
    protected void initView() {
        // findViewById
        mRootLayout = (ViewGroup) findViewById(R.id.root_layout);
        // Every id below must exist in bpm_activity_form, and the casts assume the widget types
        // declared there.
        mFormRoot = (ViewGroup) findViewById(R.id.form_root);
        mHeaderContainer = (ViewGroup) findViewById(R.id.header_container);
        mFooterContainer = (ViewGroup) findViewById(R.id.footer_container);
        mFormContainer = (ViewGroup) findViewById(R.id.ll_container);
        mFloatingContainerTop = (ViewGroup) findViewById(R.id.floating_container_top);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        loading_layout = (ViewGroup) findViewById(R.id.loading_layout);

        // 提交按钮
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(v -> submit());
        // 保存按钮
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(v -> save());
        // 删除按钮
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(v -> delete());

        // 按钮布局
        btn_container = (ViewGroup) findViewById(R.id.btn_container);
        // 底部按钮的分割线
        view_divider_btn_container = findViewById(R.id.view_divider_btn_container);
        // 网络错误提示
        view_net_error = findViewById(R.id.view_net_error);
        TextView tv_error = (TextView) view_net_error.findViewById(R.id.tv_error);
        tv_error.setText(R.string.bpm_view_net_problem);

        mScrollView = (ScrollView) findViewById(R.id.sv_bpm_activity_form);

        // The text is set although the bar is hidden here; onFormLoaded may later overwrite it
        // with the form's own title.
        title_bar.setTitleText(mTitleText);
        title_bar.setVisibility(View.GONE);

        // 网络没连接时显示提示布局，连接时隐藏
        if (!NetConnectionUtil.isConnected(getContext())) {
            // Only the initial state is set here; later changes arrive through onNetworkChange.
            view_net_error.setVisibility(View.VISIBLE);
        }

        // Creates mFormView and mFormPresenter, so it has to run before the two calls below that
        // use them.
        initContract(mFormContainer, mScrollView);

        mFormView.setFloatingContainer(mFloatingContainerTop);

        // onLoadFinish reads mFormState at the moment loading ends, so a state changed by
        // enableEditButton before a reload is the one used for the buttons.
        mFormPresenter.addLoadListener(new FormLoadListener() {
            @Override
            public void onLoadFinish() {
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
     * Override to supply a different view or presenter. Both fields must be non-null afterwards,
     * because the rest of the class uses them unchecked.
     */
    protected void initContract(ViewGroup formContainer, ScrollView scrollView) {
        mFormView = new FormView(formContainer, scrollView);
        mFormPresenter = new FormPresenter(getContext(), mFormView);
    }

    /**
     * 表单是否要立刻加载
     * 如果还需要用到组织信息，系统服务信息等信息，可以不立刻加载表单，重写loadForm()来加载表单
     */
    protected boolean shouldLoadImmediately() {
        return true;
    }

    /**
     * A draft record takes precedence over mFormCode. Example: a record with app id "A" and no
     * form code, opened with code "F", loads with workflow id "A" and gets "F" written into it.
     */
    protected void loadForm() {
        if (mRecord != null) {//加载草稿
            if (mRecord.getAppId() != null) {
                mWorkflowId = mRecord.getAppId();
            }
            if (mRecord.getFormCode() == null) {
                mRecord.setFormCode(mFormCode);
            }
            mFormPresenter.setWorkflowId(mWorkflowId);
            mFormPresenter.load(mRecord, mFormState);
        } else if (mFormCode == null || mFormCode.isEmpty()){
            Log.e(getClass().getSimpleName(), "请指定表单编号");
        } else {//加载新表单
            // Falls back to an empty org id when nobody is logged in.
            String orgId = "";
            if (LoginManager.getInstance().getCurrentUser() != null) {
                orgId = LoginManager.getInstance().getCurrentUser().getOrgId();
            }
            mFormPresenter.load(orgId, mFormCode, mFormState);
        }
    }

    /**
     * Uses the same draft handling as loadForm(), but the form definition comes from the caller.
     * For a new form the code is taken from formInfo, so mFormCode matches what was loaded.
     */
    protected void loadForm(FormInfo formInfo) {
        if (mRecord != null) {//加载草稿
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

    protected void enableEditButton(boolean enable) {
        if (enable) {
            title_bar.setMoreButtonVisible(true);
            title_bar.setMoreButtonText(getString(R.string.bpm_form_btn_edit));
            title_bar.setMoreButtonAction(v -> {
                // From state 3 it enters editing in place: only submit is shown, and the presenter
                // switches to state 2 without a reload.
                if (mFormPresenter.getFormState() == 3) {
                    btn_container.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.GONE);

                    mFormState = 2;
                    mFormPresenter.setFormState(mFormState);
                    title_bar.setMoreButtonText(getString(R.string.bpm_form_btn_cancel_edit));
                } else if (mFormPresenter.getFormState() == 2) {
                    btn_container.setVisibility(View.GONE);
                    title_bar.setMoreButtonText(getString(R.string.bpm_form_btn_edit));

                    mFormState = 3;
                    loadForm();
                }
            });
        } else {
            title_bar.setMoreButtonVisible(false);
        }
    }

    /**
     * Only ever makes the buttons visible. For state 3 it leaves their visibility as it is, so
     * hiding them is up to the layout or enableEditButton.
     */
    protected void showFormButtons(int formState) {
        if (formState != 3) {
            view_divider_btn_container.setVisibility(View.VISIBLE);
            btn_container.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 表单加载前回调
     */
    protected void onFormWillLoad() {
    }

    /**
     * 表单加载后回调
     */
    @CallSuper
    protected void onFormLoaded() {
        // Overrides must call super, since this hides the loading overlay and fills in the title
        // and linked values.
        loading_layout.setVisibility(View.GONE);
        mFormPresenter.onResume();

        FormInfo formInfo = mFormPresenter.getFormInfo();

        // The record-based title is only used when a draft exists; otherwise the plain form title
        // applies. If both are empty, the title from the arguments stays.
        if (!TextUtils.isEmpty(formInfo.getTitleWithRecord()) && mRecord != null) {
            setTitleWithRecord(formInfo.getTitleWithRecord());
        } else if (!TextUtils.isEmpty(formInfo.getTitle())) {
            title_bar.setTitleText(formInfo.getTitle());
        }

        setRelativeElementsValue(formInfo);
    }

    /**
     * 加载完成后，设置标题的参数替换
     * @param title 要被参数替换的标题，比如：${fbsj}-运行监测表单
     */
    protected void setTitleWithRecord(String title) {
        // Group 1 is the whole ${name} placeholder and group 2 is the name inside the braces.
        String pattern = "(\\$\\{([^\\}]*)\\})";
        Pattern r = Pattern.compile(pattern);

        Matcher m = r.matcher(title);
        Map<String, String> values = mRecord.getValues();
        // With no record values the title bar is left untouched, so the raw placeholders are never
        // shown.
        if (values != null && !values.isEmpty()) {
            if (m.find()) {
                int start = 0;
                // find(start) resets the matcher and scans the original string from index start,
                // while replacements go into the title copy. replace swaps every occurrence, so
                // finding an already handled placeholder again changes nothing. Example:
                // "${fbsj}-运行监测表单" with values {fbsj: "X"} becomes "X-运行监测表单", and a name missing
                // from values is replaced by an empty string.
                while (m.find(start)) {

                    String regex = m.group(1);
                    String varName = m.group(2);
                    if (values.containsKey(varName)) {
                        title = title.replace(regex, values.get(varName));
                    } else {
                        title = title.replace(regex, "");
                    }
                    start++;
                }
            }
            title_bar.setTitleText(title);
        }
    }

    /**
     * 加载关联控件，当表单页面存在关联控件时，需要将值设置给对应的控件
     * 1，form属性中linkages关联元素不为空，说明存在关联控件
     * 2，formCode属性不为空，说明表示需要打开其它表单，将其它表单的某个控件的值设置给需要关联的控件；
     *    表示打开表单的数据是表单记录，比如如下打卡的的时候关联签到的地点：
     *    "linkage": [{
     *        "formCode": "C5A6548C-3F49-4DBD-8F7F-36CD71D7FB95",
     *        "relativeElements": [
     *            {
     *                "key": "DK_LOC",
     *                "value": "SIGN_LOC"
     *            },
     *            {
     *                "key": "DK_ADDRESS",
     *                "value": "SIGN_ADDRESS"
     *            }
     *        ]
     *    ]}
     * 3，formCode属性为空，说明表单打开的时候同时保存的一些其它的数据，比如报警布控中就是这种情况，
     *    绘制多边形的时候同时保存了范围坐标列表，可以让搜索控件默认输入zoom的值
     */
    protected void setRelativeElementsValue(FormInfo formInfo) {
        // Nothing is copied unless the form declares linkages and linked objects were passed in.
        if (ListUtil.isEmpty(formInfo.getLinkages())) {
            return;
        }

        if (ListUtil.isEmpty(mRelativeObjects)) {
            return;
        }

        Gson gson = new Gson();
        for (FormLinkage linkage : formInfo.getLinkages()) {
            String formCode = linkage.getFormCode();
            // Linkages without a form code match by field name alone. For each pair, the first
            // linked object that has the pair's value as a key supplies the widget value for the
            // pair's key, and later objects are skipped.
            if (TextUtils.isEmpty(formCode)) {//说明不是根据表单编号关联的关联对象，可以是使用它的Key值直接获取值
                for (RealmStringPair relativeElement: linkage.getRelativeElements()) {
                    for (Serializable serializable : mRelativeObjects) {
                        if (serializable instanceof FormRecord) {
                            Map<String, String> map = ((FormRecord) serializable).getValues();
                            if (map != null && map.containsKey(relativeElement.getValue())) {
                                String value = map.get(relativeElement.getValue());
                                mFormPresenter.setWidgetValue(relativeElement.getKey(), value);
                                break;
                            }
                        } else {
                            try {
                                // Round-tripping through JSON turns any serializable bean into a
                                // field map, and Gson maps JSON numbers to Double here. A
                                // conversion failure is printed, and that object is skipped.
                                String json = gson.toJson(serializable);
                                Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                                }.getType());

                                if (map.containsKey(relativeElement.getValue())) {
                                    Object object = map.get(relativeElement.getValue());
                                    mFormPresenter.setWidgetValue(relativeElement.getKey(), object);
                                    break;
                                }
                            } catch (Exception e) {e.printStackTrace();}
                        }
                    }
                }
                continue;
            }

            // Linkages with a form code only read FormRecord objects of that same form. Every
            // matching record is applied, so a later match overwrites values set by an earlier
            // one.
            for (Serializable serializable : mRelativeObjects) {
                if (serializable instanceof FormRecord) {
                    FormRecord record = (FormRecord) serializable;
                    if (formCode.equals(record.getFormCode())) {//打开表单编号相同，说明是打开同一张表单
                        // A matching record without values stops the search for this linkage, even
                        // if later objects would match.
                        if (record.getValues() == null) {
                            break;
                        }
                        Map<String, String> map = record.getValues();
                        for (RealmStringPair relativeElement: linkage.getRelativeElements()) {
                            //这里这么使用是反过来的，将上个表单的值取出来设置给这里的key
                            if (map.containsKey(relativeElement.getValue())) {
                                // The key names the widget in this form and the value names the
                                // field in the linked record; for example, DK_LOC receives the
                                // record's SIGN_LOC.
                                mFormPresenter.setWidgetValue(relativeElement.getKey(), map.get(relativeElement.getValue()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 表单加载失败后调用
     * @param throwable
     */
    protected void onFormLoadError(Throwable throwable) {
    }

    /**
     * 提交
     */
    protected void submit() {
        // Invalid input returns here without showing the dialog or starting a submit.
        if (mFormPresenter.validate()) {//表单控件验证通过再提交
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.bpm_form_message_submitting));
            progressDialog.show();
            // Results are observed on the main thread because the callbacks show toasts and finish
            // the activity. The dialog is dismissed on both outcomes.
            Disposable disposable = mFormPresenter.submit().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(record -> {//提交成功
                        ToastUtil.shortToast(getContext(), R.string.bpm_message_submit_success);

                        // After a successful submit, a reopened draft is removed so it does not
                        // linger.
                        if (mRecord != null) {//提交的是草稿,则删除草稿
                            mFormPresenter.deleteRecord(mRecord);
                        }

                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        progressDialog.dismiss();
                    }, throwable -> {//提交失败
                        throwable.printStackTrace();
                        ToastUtil.shortToast(getContext(), R.string.bpm_message_submit_failed);
                        progressDialog.dismiss();
                    });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 保存，保存不验证表单控件值的合法性
     */
    protected void save() {
        // Unlike submit, no validation runs, so incomplete forms can be stored. Success also
        // closes the page with RESULT_OK, and both toasts reuse the submit message resources.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.bpm_form_message_saving));
        progressDialog.show();
        Disposable disposable = mFormPresenter.save().observeOn(AndroidSchedulers.mainThread())
                .subscribe(record -> {//保存成功
                    ToastUtil.shortToast(getContext(), R.string.bpm_message_submit_success);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    progressDialog.dismiss();
                }, throwable -> {//保存失败
                    throwable.printStackTrace();
                    ToastUtil.shortToast(getContext(), R.string.bpm_message_submit_failed);
                    progressDialog.dismiss();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 删除草稿，删除后关闭页面
     */
    protected void delete() {
        // Without a draft the button does nothing and the page stays open.
        if (mRecord != null) {//存在草稿时删除草稿
            mFormPresenter.deleteRecord(mRecord);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Entry points for a host that embeds the fragment and validates or builds records itself.
     * Both need the presenter created in initView.
     */
    public boolean validate() {
        return mFormPresenter.validate();
    }

    public FormRecord generateFormRecord() {
        return mFormPresenter.generateFormRecord();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFormPresenter != null) {
            mFormPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFormPresenter != null) {
            mFormPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because the presenter only exists after onCreateView. onFormLoaded also calls
        // the presenter's onResume once loading ends.
        if (mFormPresenter != null) {
            mFormPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFormPresenter != null) {
            mFormPresenter.onDestroy();
        }

        if (mNetworkStateManager != null) {
            mNetworkStateManager.unregisterNetworkChangeListener();
        }

        // Clearing cancels pending permission, submit and save subscriptions so their callbacks do
        // not reach a destroyed activity. Setting it to null leaves onCreateView to create a new
        // one.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    @Override
    public void onNetworkChange(boolean previousConnect, boolean currentConnect) {
        // The callback can arrive before initView has looked up the banner.
        if (view_net_error == null) return;

        // Only transitions change the banner; repeated reports of the same state are ignored.
        if (!previousConnect && currentConnect) {
            view_net_error.setVisibility(View.GONE);
        } else if (previousConnect && !currentConnect) {
            view_net_error.setVisibility(View.VISIBLE);
        }
    }
}
