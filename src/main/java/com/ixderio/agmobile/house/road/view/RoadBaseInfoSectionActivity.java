/*
 * Hosts a road-section form: it reads the section's addresses, length, photos, index and saved
 * values from IntentLike and forwards them in a BundleLike to a RoadFormFragment placed in
 * fragment_container. The integer form state picks which buttons show: 3 shows only edit (or
 * nothing), 2 is editing after tapping edit, and any other value shows submit. Sample tasks and
 * admin, district or ordinary users are forced into state 3. Submit validates the fragment, packs
 * the form values, files, visible-info map, latest addresses and the unchanged section index into
 * a result Intent, and finishes with RESULT_OK.
 */
package com.ixderio.agmobile.house.road.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.utils.BundleLike;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RoadBaseInfoSectionActivity extends AppCompatActivity {
    private RoadFormFragment roadSectionFormFragment;
    private RoadSectionListFragment roadSectionListFragment;
    private AGSelectParam roadParam;
    private AGSelectParam mStartParam, mEndParam;
    private String sectionLength;
    private ArrayList<FileBean> roadSectionPhotos, unMainRoadSectionPhotos;
    /**
     * Defaults to -1 when the caller passes no index; it is returned unchanged in the result so
     * the caller can tell which section was edited.
     */
    private int sectionIndex = -1;
    private String sectionParam;
    /**
     * Defaults to 1, which setButtonState treats like any state other than 2 or 3: submit shown,
     * edit and delete hidden.
     */
    private int mFormState = 1;
    private Button btn_delete, btn_submit, btn_edit;
    private ViewGroup btn_container;
    /**
     * Cleared for admin, district and ordinary users in initView, which makes setButtonState hide
     * the whole button bar in state 3.
     */
    private boolean isCanEdit = true;
    private boolean isValidate;
    private boolean isFinish;
    private boolean isSample;
    /**
     * 修改完后观测路段信息输出参数
     */
    private Map<String,String> RoadSectionVisibleInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_view_sectionlist);
        IntentLike intentLike = IntentLike.getIntentLike();
        Serializable serializable = intentLike.getSerializableExtra("roadParam");
        if (serializable != null) {
            roadParam = (AGSelectParam) serializable;
        }
        mStartParam = (AGSelectParam) intentLike.getSerializableExtra("startDetailAddress");
        mEndParam = (AGSelectParam) intentLike.getSerializableExtra("endDetailAddress");
        sectionLength = intentLike.getStringExtra("sectionLength");
        roadSectionPhotos = (ArrayList<FileBean>) intentLike.getSerializableExtra("photos");
        unMainRoadSectionPhotos = (ArrayList<FileBean>) intentLike.getSerializableExtra("unMainRoadphotos");
        sectionIndex = intentLike.getIntExtra("sectionIndex", -1);
        sectionParam = intentLike.getStringExtra("sectionParam");
        mFormState = intentLike.getIntExtra("EXTRA_FORM_STATE", 1);
        isValidate = intentLike.getBooleanExtra("isValidate", false);
        isFinish = intentLike.getBooleanExtra("isFinish", false);
        isCanEdit = intentLike.getBooleanExtra("isCanEdit", true);
        isSample = intentLike.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        // Runs before initView, so the role check there can still override it, and both overrides
        // happen before the fragment is built with mFormState.
        if (isSample) {
            mFormState = 3;
        }
        // initView must come before newInstance below, because it may change mFormState to 3 and
        // the fragment receives that value.
        initView();
        BundleLike bundleLike = new BundleLike();
        if (roadParam != null) {
            bundleLike.putExtra("roadParam", roadParam);
        }
        bundleLike.putExtra("startDetailAddress", mStartParam);
        bundleLike.putExtra("endDetailAddress", mEndParam);
        bundleLike.putExtra("sectionLength", sectionLength);
        bundleLike.putExtra("photos", roadSectionPhotos);
        bundleLike.putExtra("unMainRoadphotos", unMainRoadSectionPhotos);
        bundleLike.putExtra("sectionParam", sectionParam);
        // After recreation the fragment manager has already restored the form fragment, so it is
        // looked up instead of adding a second copy; the restored one keeps its own arguments and
        // the new BundleLike goes unused.
        if (savedInstanceState != null) {
            roadSectionFormFragment = (RoadFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (roadSectionFormFragment == null) {
            roadSectionFormFragment = RoadFormFragment.newInstance("FROM_ROADSECTION_INFO", bundleLike, mFormState);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, roadSectionFormFragment).commit();
        }
        // This listener replaces mStartParam/mEndParam whenever the fragment calls it, so the
        // result bundle in submit reads the latest addresses.
        roadSectionFormFragment.setRoadSectionSubmitClickListener(new RoadFormFragment.RoadSectionSubmitClickListener() {
            @Override
            public void onItemClick(AGSelectParam mStartSelectParam, AGSelectParam mEndSelectParam, Map<String, String> changeVisibleInfo) {
                mStartParam = mStartSelectParam;
                mEndParam = mEndSelectParam;
            }
        });
    }

    private void initView(){
        btn_container = (ViewGroup) findViewById(R.id.btn_container2);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        // The button bar is hidden here, but setButtonState sets it visible again on every call;
        // it stays hidden only because isCanEdit is false, which hides it again in state 3.
        if (UserConstant.isAdmin||UserConstant.isDistrict||UserConstant.isOrdinary){
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }
        // throttleFirst passes the first tap and drops further taps for 2 seconds, so a quick
        // double tap on submit cannot set the result and call finish twice.
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                delete();

            }
        });
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                submit();

            }
        });

        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mFormState = 2;
                // The fragment exists by the time a user can tap, so this call also reaches
                // reEdit(true) and unlocks the form.
                setButtonState(mFormState);
            }
        });
        setButtonState(mFormState);
    }

    @SuppressLint("CheckResult")
    public void formReadly() {
        if (isValidate)
            validate(isFinish);
    }

    private boolean validate(boolean isRequestFocus) {
        // Returns true while no fragment exists; otherwise it passes the focus flag to the
        // fragment and always sends false as the second argument.
        return roadSectionFormFragment == null || roadSectionFormFragment.validate(isRequestFocus, false);
    }
    private void submit() {
        // Relies on the fragment being set, which onCreate always does before any button can be
        // tapped; nothing is returned if validation fails, so the screen stays open.
        if (roadSectionFormFragment.validate()) {
            Intent intent = new Intent();
            FormRecord record = roadSectionFormFragment.generateFormRecord2();
            Map<String, String> values = record.getValues();
            Map files = record.getFiles();
            RoadSectionVisibleInfo = roadSectionFormFragment.getRoadSectionVisibleInfos();
            Bundle bundle = new Bundle();
            bundle.putSerializable("startDetailAddress", mStartParam);
            bundle.putSerializable("endDetailAddress", mEndParam);
            bundle.putString("roadSectionVisibleInfo", JsonUtil.getJson(RoadSectionVisibleInfo));
            bundle.putInt("sectionIndex", sectionIndex);
            // The edited values go back as JSON under the same "sectionParam" key the section
            // arrived with, so the caller can feed the result straight into a later launch.
            bundle.putString("sectionParam", JsonUtil.getJson(values));
            // The raw files map is cast to Serializable; a map holding values that are not
            // serializable would fail when the bundle is written.
            bundle.putSerializable("sectionPhoto", (Serializable) files);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
    private void delete() {

    }
    private void setButtonState(int isEdit) {
        // Each call starts from a visible bar so a change from state 3 to 2 brings the buttons
        // back.
        btn_container.setVisibility(View.VISIBLE);
        if (isEdit == 3) {
            if (!isCanEdit || isSample) {
                btn_container.setVisibility(View.GONE);
            }
            btn_edit.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
        } else if (isEdit == 2) {
            btn_edit.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            // During the first call from initView the fragment is not created yet, so a state of 2
            // from the launching Intent does not call reEdit at startup.
            if (roadSectionFormFragment != null) {
                roadSectionFormFragment.reEdit(true);
            }
        } else {
            btn_delete.setVisibility(View.GONE);
            btn_edit.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on so the form fragment can handle
        // results of screens it started; the fragment is already set by onCreate.
        roadSectionFormFragment.onActivityResult(requestCode, resultCode, data);
    }
}
