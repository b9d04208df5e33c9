/*
 * Base activity for the facility survey tab screens, where a subclass fills mFragments (and
 * optionally mTitles) and shows them through MyPageAdapter in view_pager. submit runs validate
 * over the pages in pager order and calls the subclass's generateBean only when every page passes.
 * sample fetches the sample-check result for mId, configures sampleResultDialog as read-only or
 * editable, and on a successful conclusion posts a refresh event and finishes with result 1.
 * setButtonState sets the button row from the form state and the isCanEdit, isSample and mStatus
 * fields, while onActivityResult fans results out to the dialog and every page. mFragments must be
 * non-null before validate, setButtonState(2), onActivityResult or the adapter are used, since
 * they iterate it directly.
 */
package com.ixderio.agmobile.house.waterpipe.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.sample.source.ISampleTaskRepository;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.sample.view.SampleResultDialog;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.ProgressDialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What the facility survey tab screens share: their pages and their validation, the sample check,
 * the button row that the form state shows, and the results handed to the sample dialog and the
 * pages. Each screen supplies its record's area, its "no need to investigate" rule and its save.
 */
public abstract class FacilityTabActivity extends AppCompatActivity {

    /**
     * Index order must match the pager order, because validate passes the index of a failing page
     * to view_pager.setCurrentItem.
     */
    protected ArrayList<WatPipeBaseFragment> mFragments;
    /**
     * Optional: null or empty falls back to the adapter's default title; otherwise it needs at
     * least as many entries as mFragments or getPageTitle throws.
     */
    protected ArrayList<String> mTitles;
    protected Button btn_delete, btn_submit, btn_save, btn_edit, btn_sample;

    protected ViewGroup btn_container;

    /**
     * Read by setButtonState only when formState is 3.
     */
    protected boolean isCanEdit = false;
    protected boolean isSample = false;
    protected SampleResultDialog sampleResultDialog = new SampleResultDialog();
    /**
     * Only the value 2 is acted on, hiding the save button in edit and new states.
     */
    protected int mStatus = -1;
    protected ViewPager view_pager;
    /**
     * Sent as "bh" in the sample query and as the record in the conclusion; when null or empty,
     * the delete button is hidden in the new state.
     */
    protected String mId;
    /**
     * mSampPass decides in sample whether the dialog is read-only.
     */
    protected String mSampTaskId, mSampPass;
    /**
     * Holds both the sample query and the conclusion request; clear() in onDestroy disposes them
     * so their callbacks no longer run.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Puts the record's administrative area into the sample query, when the record has one.
     */
    protected abstract void putSampleArea(Map<String, String> param);

    /**
     * Whether the pages are to be checked with the lighter "no need to investigate" rules.
     */
    protected abstract boolean isNoNeedToInvestigate();

    /**
     * Collects the pages' values and files and saves (isfinish false) or submits them.
     */
    protected abstract void generateBean(boolean isfinish);

    @SuppressLint("CheckResult")
    protected void sample() {
        ISampleTaskRepository repository = new SampleTaskRepository();
        // Dismissed in both the success and error callbacks.
        ProgressDialogUtil.showProgressDialog(HouseApplication.getHouseApplicationContext(), false);
        Map<String, String> param = new HashMap<>();
        param.put("bh", mId);
        param.put("taskId", mSampTaskId);
        putSampleArea(param);
        // Results are observed on the main thread because the callbacks show toasts, dialogs and
        // finish the activity.
        Disposable disposable = repository.getSampleObjectResult(param).observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
            ProgressDialogUtil.dismissAll();
            if (apiResult != null && apiResult.isSuccess()) {
                SampleTaskObjectBean bean = apiResult.getData();
                if (bean != null) {
                    // The bean is handed to the dialog unless pPass is "4" while
                    // UserConstant.isCheck is true; for example pPass "4" with isCheck false is
                    // still set.
                    if (!StringUtil.isTwoStringEqual("4", bean.getpPass()) || !UserConstant.isCheck) {
                        sampleResultDialog.setSampleTaskObjectBean(bean);
                    }
                }
                if (bean != null) {
                    // True only when both status and pPass equal "4".
                    boolean isNoNeedPic = StringUtil.isTwoStringEqual(bean.getStatus(), "4") && StringUtil.isTwoStringEqual(bean.getpPass(), "4");
                    sampleResultDialog.setNoNeedPic(isNoNeedPic);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                sampleResultDialog.setFragmentManager(fragmentManager);
                // Read-only when isSurvey is set, when mSampPass is "2" or "3", or when mSampPass
                // is "1" and the bean is null, its status is "1" or its objName is not "1"; e.g.
                // mSampPass "1", status "2", objName "1", isSurvey false leaves the dialog
                // editable with the listener below.
                if (UserConstant.isSurvey || (StringUtil.isNotNull(mSampPass) && (StringUtil.isTwoStringEqual("2", mSampPass) || StringUtil.isTwoStringEqual("3", mSampPass))) || (StringUtil.isNotNull(mSampPass) && StringUtil.isTwoStringEqual("1", mSampPass) && (bean == null || StringUtil.isTwoStringEqual("1", bean.getStatus()) || !StringUtil.isTwoStringEqual("1", bean.getObjName())))) {
                    sampleResultDialog.setEnable(false);
                } else {
                    sampleResultDialog.setSampleResultListent((isPass, fillMsg, measureMsg, reviseTime, uploadFileBeans) -> {
                        Disposable sampleDisposable = repository.changeInspectDetailConclusion(mId, mSampTaskId, isPass, fillMsg, measureMsg, reviseTime, uploadFileBeans).observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult1 -> {
                            if (apiResult1 != null && apiResult1.isSuccess()) {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论成功");
                                // Records the id, then posts the refresh event, before closing the
                                // screen.
                                SampleManager.getInstent().addCheck(mId);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.SAMPLE));
                                // The caller receives resultCode 1 only on a successful
                                // conclusion; failures keep the screen open with a toast.
                                setResult(1);
                                finish();
                            } else {
                                String msg = apiResult1 == null ? "请重试" : apiResult1.getMessage();
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败:" + msg);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "提交核查结论失败");
                        });
                        // Added to the same container so this request is also disposed with the
                        // activity.
                        compositeDisposable.add(sampleDisposable);
                    });
                }

                // Shown in both the read-only and the editable case, after all setters have run.
                sampleResultDialog.showDialog();
            } else {
                String msg = apiResult == null ? "请重试" : apiResult.getMessage();
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败:" + msg);
            }
        }, throwable -> {
            ProgressDialogUtil.dismissAll();
            throwable.printStackTrace();
            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取抽检信息失败");
        });
        compositeDisposable.add(disposable);
    }

    /**
     * 提交
     */
    protected void submit(boolean isfinish) {
        // Nothing is saved or submitted unless every page passes validate.
        if (validate(isfinish)) {
            generateBean(isfinish);
        }
    }

    /**
     * Picks the rule set once, then stops at the first failing page and switches the pager to it,
     * so later pages are not checked; an empty page list returns true.
     */
    protected boolean validate(boolean isfinish) {
        if (isNoNeedToInvestigate()) {
            for (int i = 0; i < mFragments.size(); i++) {
                WatPipeBaseFragment fragment = mFragments.get(i);
                if (!fragment.noNeedToInvestigateValidate()) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
            return true;
        } else {
            for (int i = 0; i < mFragments.size(); i++) {
                WatPipeBaseFragment fragment = mFragments.get(i);
                if (!fragment.validate(isfinish)) {
                    view_pager.setCurrentItem(i);
                    return false;
                }
            }
            return true;
        }
    }

    public void startLoading() {
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    public void dismissLoading() {
        ProgressDialogUtil.dismissAll();
    }

    /**
     * formState 3 is handled as view mode, 2 as edit, and any other value as new; btn_sample is
     * only set in view mode, so elsewhere it keeps its current visibility.
     */
    protected void setButtonState(int formState) {
        btn_container.setVisibility(View.VISIBLE);
        if (formState == 3) {
            if (!isCanEdit && !isSample) {
                btn_container.setVisibility(View.GONE);
            } else {
                // Sampling takes precedence: when isSample is true only the sample button is
                // shown, even if isCanEdit is also true.
                if (isSample) {
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                } else { // 不可编辑，查看
                    if (isCanEdit) {
                        btn_edit.setVisibility(View.VISIBLE);
                        btn_delete.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        btn_save.setVisibility(View.GONE);
                    }
                }
            }
        } else if (formState == 2) {// 编辑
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
            // Only the edit state switches every page back to editable.
            for (WatPipeBaseFragment fragment : mFragments) {
                fragment.reEdit(true);
            }
        } else {// 新建
            btn_container.setVisibility(View.VISIBLE);
            // A record without an id has nothing to delete yet.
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

    @Override
    protected void onDestroy() {
        // Disposes pending requests before the activity is torn down.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog gets the result first, then every page, so each can act on its own request
        // codes.
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for (WatPipeBaseFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads mFragments and mTitles on each call, so the lists must be filled before the adapter is
     * set on the pager.
     */
    protected class MyPageAdapter extends FragmentPagerAdapter {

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
            }
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
