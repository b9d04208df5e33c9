/*
 * Hosts a RoadFormFragment for adding, viewing, editing or deleting one facility on the road whose
 * number RoadFacilityManager holds. The mode (1 add, 2 edit, 3 read-only) comes from the intent,
 * but sample tasks and some user roles force it to 3. A save or complete tap goes to the fragment,
 * and the listener set in onCreate receives the resulting bean. That bean is merged into the
 * road's facility list, and statisticRoadFacility recounts every category. generate then sends the
 * form values, photos and a 0/1 summary through the repository. When the list is still empty for
 * an existing facility, getRoadFacilityInfo downloads it first and then resumes either the delete
 * or the save.
 */
package com.ixderio.agmobile.house.road.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.road.moudle.MapAddRoadFacilityReCallEvent;
import com.ixderio.agmobile.house.road.moudle.MapReAddRoadPolyLineReCallEvent;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadPhoto;
import com.ixderio.agmobile.house.road.source.IRoadRepository;
import com.ixderio.agmobile.house.road.source.RoadOfflineRepository;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.BundleLike;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhouyou.http.EasyHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;

/***
 * 修改道路设施数据页面
 *  1、根据关联道路ID获取道路设施详细列表；
 *  2、修改根据id修改某一条道路设施的信息；
 *  3、删除某一条道路设施；
 *  4、新增某一条道路设施；
 */
public class AddNewRoadFacilitlyInfoActivity extends AppCompatActivity {

    /**
     * Holds the delete, complete, save and edit buttons, so hiding it hides all four at once.
     */
    private ViewGroup btn_container;

    private Button btn_delete;
    private Button btn_submit;
    private Button btn_save;
    private Button btn_edit;

    private RoadFormFragment roadFormFragment;

    /**
     * Form mode: 1 adds a new facility, 2 edits an existing one, 3 shows it read-only. onCreate,
     * initView and the edit button can each change it.
     */
    private int mFormState=1;
    /**
     * The facility opened from the intent's "data" extra. It stays null in add mode, and that null
     * is what separates "append" from "update by id" in the submit and delete paths.
     */
    private RoadFacilitlyBean roadFacilitlyBean;

    private boolean isSample=false;//是否是抽样
    private boolean isCanEdit=true;//是否可编辑
    private AGSelectParam mStartParam;
    private AGSelectParam mEndParam;
    private RoadFormFragment currentFragment;

    /**
     * The facilities of the current road, used for statistics. When it is empty while an existing
     * facility is open, it has not been loaded yet and must be fetched before saving or deleting.
     */
    private List<RoadFacilitlyBean> roadFacilitlyBeanList=new ArrayList<>();
    private String sectionLength;
    private String position;

    /**
     * Chosen once in onCreate: the online repository unless the app is offline or offline submit
     * is on.
     */
    private IRoadRepository mRepository;
    private boolean isOfflineSubmit;
    /**
     * Sent as the "isNew" value ("1"/"0") only on offline submits.
     */
    private boolean isNew;
    /**
     * Holds the form result while the full facility list is downloaded, so getRoadFacilityInfo can
     * apply it to the fetched entry before counting.
     */
    private RoadFacilitlyBean mEditedBean;
    /**
     * Collects every repository subscription so onDestroy can cancel requests still in flight.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_road_view_addnewfacilitieinfo);

        // Mode defaults to 1 (add) when the caller passes no state.
        mFormState = getIntent().getIntExtra("EXTRA_FORM_STATE", 1);
        isCanEdit = getIntent().getBooleanExtra("isCanEdit", true);
        isSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);

        // Read once here; a later change to offline submit does not switch the repository of an
        // open screen.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        isNew = getIntent().getBooleanExtra("isNew", false);
        // The start address is only forwarded to the fragment through bundleLike.
        mStartParam= (AGSelectParam) getIntent().getSerializableExtra("startDetailAddress");
        // Both repositories serve the IRoadRepository calls used below: delete, submit and
        // fetching the road's facility list.
        if (!HouseUrlManager.OFFLINE && !isOfflineSubmit) {
            mRepository = new RoadRepository();
        } else {
            mRepository = new RoadOfflineRepository();
        }
        // A sample task always forces read-only mode, whatever state the caller asked for.
        if (isSample) {
            //抽样时只读
            mFormState = 3;
        }

        // initView must run before the mode test below, because it can force mFormState to 3 for
        // certain user roles. The fragment is then built with that forced mode.
        initView();
        // Arguments for the fragment. Which keys are filled depends on whether an existing
        // facility is shown or a new one is added.
        BundleLike bundleLike = new BundleLike();
        bundleLike.putExtra("startDetailAddress",mStartParam);
        // Edit and read-only modes read the facility from "data". Its id is also stored in
        // RoadFacilityManager as the current facility.
        if(mFormState == 2 || mFormState == 3) {
            roadFacilitlyBean = (RoadFacilitlyBean) getIntent().getSerializableExtra("data");
            roadFacilitlyBean.getFacilitieInfo();
            RoadFacilityManager.getInstance().setId(roadFacilitlyBean.getId());
            bundleLike.putExtra("data",roadFacilitlyBean);
        }else{//新增
            // Add mode forwards the position extra and the section length field, which this class
            // does not assign.
            position=getIntent().getStringExtra("position");
            bundleLike.putExtra("facilityLength",sectionLength);
            bundleLike.putExtra("position", position);
        }

        // Takes the list RoadFacilityManager holds. If it is empty, save and delete first fetch
        // the road's facilities from the repository.
        roadFacilitlyBeanList = RoadFacilityManager.getInstance().getRoadFacilitlyBeans();
        // After recreation the fragment manager restores the old fragment. Reusing it avoids
        // adding a second form on top of it.
        if (savedInstanceState != null) {
            roadFormFragment = (RoadFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (roadFormFragment == null) {
            roadFormFragment = RoadFormFragment.newInstance("FROM_ADDROADFACILITY_INFO",bundleLike, mFormState);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, roadFormFragment).commit();
        }
        // Called with the bean the form produced and the submit code (1 save, 2 complete). It
        // merges the bean into the list, recounts and hands over to generate.
        roadFormFragment.setSubmitkOnClickListener(new RoadFormFragment.SubmitkOnClickListener() {
            @Override
            public void onAddRoadFacilityItemClick(RoadFacilitlyBean roadFacilitlyBean, int code) {

                // 拿到表单生成的道路设施信息
                if (AddNewRoadFacilitlyInfoActivity.this.roadFacilitlyBean != null && roadFacilitlyBeanList.size() == 0) {
                    // 本地没有道路设施列表，统计前需先获取该道路的全部道路设施信息

                    mEditedBean = roadFacilitlyBean;
                    // Editing with no loaded list: the fetch callback copies mEditedBean onto the
                    // matching downloaded entry, then calls generate with the same code.
                    getRoadFacilityInfo(false, code);

                } else {
                    // Edit mode copies the new length and field map onto the list entry with the
                    // same id; if no entry matches, the list is left unchanged.
                    if (AddNewRoadFacilitlyInfoActivity.this.roadFacilitlyBean != null) {
                        for (RoadFacilitlyBean bean : roadFacilitlyBeanList) {
                            if (AddNewRoadFacilitlyInfoActivity.this.roadFacilitlyBean.getId().equals(bean.getId())) {
                                bean.setSectionLength(roadFacilitlyBean.getSectionLength());
                                bean.setFacilitieInfo(roadFacilitlyBean.getFacilitieInfo());
                                break;
                            }
                        }
                    } else {
                        // Add mode appends the new bean, so the statistics count it along with the
                        // road's existing facilities.
                        roadFacilitlyBeanList.add(roadFacilitlyBean);
                    }
                    //1、更新RoadFacilityManager里的数据
                    RoadFacilityManager.getInstance().setRoadFacilitlyBeans(roadFacilitlyBeanList);
                    //2、更新数目统计
                    LinkedHashMap<String,String> statisticsInfo = statisticRoadFacility(roadFacilitlyBeanList);
                    // The recomputed counts are stored before submitting so other screens reading
                    // RoadFacilityManager see the new totals.
                    RoadFacilityManager.getInstance().setRaodFacilityInfoMap(statisticsInfo);
                    //3、执行提交逻辑
                    generate(statisticsInfo, code);
                }
            }
        });
    }

    private void initView() {
        // The button ids are fixed by the layout set in onCreate.
        btn_container = (ViewGroup) findViewById(R.id.btn_container2);

        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_edit = (Button) findViewById(R.id.btn_edit);

        // For these roles every button is hidden and the screen becomes read-only. This happens
        // before onCreate builds the fragment, so the fragment also opens read-only.
        if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary){
            //管理员/ 标准
            btn_container.setVisibility(View.GONE);
            mFormState = 3;
            isCanEdit = false;
        }

        // throttleFirst lets only the first tap in any two-second window through, so a double tap
        // cannot start two deletes or two submits.
        RxView.clicks(btn_delete).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                delete();
            }
        });
        RxView.clicks(btn_submit).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Code 2 is "complete": generate's confirm dialog asks "完成" for 2 and "保存" for
                // anything else, and the code is passed on to the repository.
                submit(2);
            }
        });

        RxView.clicks(btn_save).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Code 1 is a plain save.
                submit(1);
            }
        });
        RxView.clicks(btn_edit).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //点击编辑按钮 设置功能状态为可编辑的状态
                mFormState = 2;
                // Switches to edit mode and lets setButtonState unlock the fragment through
                // reEdit(true).
                setButtonState(mFormState);
            }
        });
        // Sets the first button layout from the mode after any role override above.
        setButtonState(mFormState);
    }

    /**
     * 删除
     */
    private void delete() {

        // Deleting needs the remaining facilities to rebuild the road totals, so an unloaded list
        // is fetched first, and deleteRoadFacilityInfo runs from that fetch's callback.
        if (roadFacilitlyBean != null && roadFacilitlyBeanList.size() == 0) {
            getRoadFacilityInfo(true);
        }else{
            deleteRoadFacilityInfo();
        }
    }

    private void deleteRoadFacilityInfo() {

        // The road number is read before the dialog opens, so the delete request uses the value
        // current at tap time.
        String bh = RoadFacilityManager.getInstance().getBh();
        // Nothing is sent until the user confirms; the negative button does nothing.
        DialogUtil.MessageBox(AddNewRoadFacilitlyInfoActivity.this, "提醒", "是否确定要删除该条道路信息？", new DialogInterface.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // When no facility is open, these stay empty and the request carries an empty
                // summary.
                LinkedHashMap<String,String> statisticsMap = new LinkedHashMap<>();
                HashMap<String,String> facilityTotalInfoMap = new HashMap<>();
                // Works on a copy so the shared list and manager change only after the server
                // confirms the delete.
                final List<RoadFacilitlyBean> remainingList = new ArrayList<>(roadFacilitlyBeanList);
                if (roadFacilitlyBean != null) {
                    for (RoadFacilitlyBean bean : remainingList) {
                        // Breaking right after remove ends the for-each before its iterator
                        // advances again, so only the first entry with this id is dropped.
                        if (roadFacilitlyBean.getId().equals(bean.getId())) {
                            remainingList.remove(bean);
                            break;
                        }
                    }

                    // Counts over the facilities that will remain, so the summary already reflects
                    // the delete.
                    statisticsMap = statisticRoadFacility(remainingList);
                }

                // Turns per-category counts into request fields: each family gets a flag key ("1"
                // if any exist, "0" if none) plus its count key copied through. For example,
                // "yxljsl"="3" gives yxlj="1", yxljsl="3". The "gj" category only produces its
                // flag. Keys are matched with contains, so each branch catches both the count key
                // and, for the last two families, the length key.
                for (Map.Entry<String, String> stringStringEntry : statisticsMap.entrySet()) {
                    if (stringStringEntry.getKey().contains("gj")) {
                        if (stringStringEntry.getValue().equals("0")) {
                            facilityTotalInfoMap.put("gj", "0");
                        }else {
                            facilityTotalInfoMap.put("gj", "1");
                        }
                    } else if (stringStringEntry.getKey().contains("yxlj")) {
                        if (stringStringEntry.getValue().equals("0")) {
                            facilityTotalInfoMap.put("yxlj", "0");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                        } else {
                            facilityTotalInfoMap.put("yxlj", "1");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                        }
                    } else if (stringStringEntry.getKey().contains("yxhd")) {
                        if (stringStringEntry.getValue().equals("0")) {
                            facilityTotalInfoMap.put("yxhd", "0");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                        } else {
                            facilityTotalInfoMap.put("yxhd", "1");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                        }
                    } else if (stringStringEntry.getKey().contains("yxjck")) {
                        if (stringStringEntry.getValue().equals("0")) {
                            facilityTotalInfoMap.put("yxjck", "0");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                        } else {
                            facilityTotalInfoMap.put("yxjck", "1");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                        }
                    } else if (stringStringEntry.getKey().contains("gljqk")) {
                        if (stringStringEntry.getValue().equals("0")) {
                            facilityTotalInfoMap.put("gljqk", "0");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                        } else {
                            facilityTotalInfoMap.put("gljqk", "1");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                        }
                    } else if (stringStringEntry.getKey().contains("gbpqk")) {
                        if (stringStringEntry.getValue().equals("0")) {
                            facilityTotalInfoMap.put("gbpqk", "0");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                        } else {
                            facilityTotalInfoMap.put("gbpqk", "1");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                        }
                    } else if (stringStringEntry.getKey().contains("gdqqk")) {
                        if (stringStringEntry.getValue().equals("0")) {
                            facilityTotalInfoMap.put("gdqqk", "0");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                        } else {
                            facilityTotalInfoMap.put("gdqqk", "1");
                            facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                        }
                    } else if (stringStringEntry.getKey().contains("yxql")) {

                        // The "yxql" branch sees both "yxqlsl" and "yxqlcd". A "0" zeroes the
                        // flag, count and length together; otherwise the matching key is copied
                        // and the flag set to "1".
                        if (stringStringEntry.getValue().equals("0") || stringStringEntry.getValue().equals((Number)0)) {
                            facilityTotalInfoMap.put("yxql", "0");
                            facilityTotalInfoMap.put("yxqlsl", "0");
                            facilityTotalInfoMap.put("yxqlcd", "0");
                        } else {

                            if (stringStringEntry.getKey().equals("yxqlsl")) {
                                facilityTotalInfoMap.put("yxql", "1");
                                facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                            } else if (stringStringEntry.getKey().equals("yxqlcd")) {
                                facilityTotalInfoMap.put("yxql", "1");
                                facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                            }
                        }
                    } else if (stringStringEntry.getKey().contains("yxsd")) {
                        // Same handling as the previous family, applied to the "yxsdsl" count and
                        // "yxsdcd" length.
                        if (stringStringEntry.getValue().equals("0") || stringStringEntry.getValue().equals((Number)0)) {
                            facilityTotalInfoMap.put("yxsd", "0");
                            facilityTotalInfoMap.put("yxsdsl", "0");
                            facilityTotalInfoMap.put("yxsdcd", "0");
                        } else {
                            if (stringStringEntry.getKey().equals("yxsdsl")) {
                                facilityTotalInfoMap.put("yxsd", "1");
                                facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                            } else if (stringStringEntry.getKey().equals("yxsdcd")) {
                                facilityTotalInfoMap.put("yxsd", "1");
                                facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                            }
                        }
                    }
                }


                // The progress dialog is dismissed in both the success and error consumers.
                final ProgressDialog progressDialog = new ProgressDialog(AddNewRoadFacilitlyInfoActivity.this);
                progressDialog.setMessage("删除中");
                progressDialog.show();

                // Sends the road number, facility id, recomputed summary and sample flag. Results
                // are observed on the main thread because the callbacks touch views and the
                // manager.
                compositeDisposable.add(mRepository.deleteRoadFacility(bh,roadFacilitlyBean.getId(),
                        facilityTotalInfoMap, isSample).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> apiResult) throws Exception {
                        progressDialog.dismiss();

                        // A null or unsuccessful result keeps the local list and statistics
                        // unchanged and leaves the screen open.
                        if (apiResult == null || !apiResult.isSuccess()) {
                            ToastUtil.shortToast(AddNewRoadFacilitlyInfoActivity.this, "删除失败");
                            return;
                        }

                        ToastUtil.shortToast(AddNewRoadFacilitlyInfoActivity.this, "删除成功");
                        // Only after success is the shortened copy made the current list and
                        // stored, together with fresh counts, in RoadFacilityManager.
                        roadFacilitlyBeanList = remainingList;
                        RoadFacilityManager.getInstance().setRoadFacilitlyBeans(roadFacilitlyBeanList);
                        RoadFacilityManager.getInstance().setRaodFacilityInfoMap(statisticRoadFacility(roadFacilitlyBeanList));
                        // These events let the road list and the map refresh before this screen
                        // closes.
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                        EventBus.getDefault().post(new MapAddRoadFacilityReCallEvent(isSample));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        throwable.printStackTrace();
                        ToastUtil.shortToast(AddNewRoadFacilitlyInfoActivity.this, "删除失败");

                    }
                }));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    private void submit(int code) {
        // The code is handed to the fragment unchanged. The listener registered in onCreate
        // receives a code and passes it on to generate.
        roadFormFragment.submit(code);
    }

    /**
     * Builds the request from the fragment's FormRecord and stops with a toast when validation, a
     * file size, or the road number fails. Only after all checks pass does it ask for confirmation
     * and submit.
     */
    private void generate(LinkedHashMap<String,String> statisticsMap, int code) {
        //获取表单数据信息
        HashMap<String, String> values = new HashMap<>();
        HashMap<String, List<FileBean>> files = new HashMap<>();
        HashMap<String,String> facilityTotalInfoMap = new HashMap<>();

        // Copies into local maps so the bh, id, photo and isNew keys added below do not write into
        // the record's own maps.
        FormRecord formRecord = roadFormFragment.generateFormRecord();
        values.putAll(formRecord.getValues());
        files.putAll(formRecord.getFiles());

        //校验设施类别是否已选择
        boolean isValidate = validate(values);
        // Validation only checks "zycztlb". The warning text is picked by the form's "sslx" value:
        // "0" shows one category message, anything else the other.
        if (!isValidate) {
            if (values.get("sslx").equals("0")) {
                ToastUtil.shortToast(EasyHttp.getContext(), "请选择重要承灾体类别");
            }else {
                ToastUtil.shortToast(EasyHttp.getContext(), "请选择沿线设施类别");
            }
            return;
        }
            //防止图片过大，上传报错做此限制
        boolean isFileOk = true;
        for (Map.Entry<String, List<FileBean>> stringListEntry : files.entrySet()) {
            List<FileBean> fileBeans = stringListEntry.getValue();
            for (FileBean fileBean : fileBeans) {
                // A file bean with no path becomes a File on "", whose size is passed to
                // FileUtils.getFileSize.
                File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
                long length = FileUtils.getFileSize(file);
                if (length / 1024.0 > 1000) {
                    ToastUtils.show("文件名为“" + file.getName() + "”的" + "图片过大,请重新选择图片");
                    isFileOk = false;
                    break;
                }
            }
        }
        if (!isFileOk) return;
        // Every facility is saved under its road's number, so an empty number stops the save.
        String bh = RoadFacilityManager.getInstance().getBh();
        if (TextUtils.isEmpty(bh)) {
            ToastUtil.shortToast(this,"当前关联道路的编号为空");
            return;
        }
        values.put("bh", bh);
        // The "isNew" flag is only added for offline submits, where the offline store uses it.
        if(HouseUrlManager.OFFLINE || isOfflineSubmit) {
            values.put("isNew", isNew ? "1" : "0");
        }
        // For an existing facility the id selects the record to update. "photo" is always sent, as
        // an empty string when there is no photo id.
        if(roadFacilitlyBean != null){
            values.put("id",roadFacilitlyBean.getId());
            String photoId = roadFacilitlyBean.getPhotoId();
            if(!TextUtils.isEmpty(photoId)) {
                values.put("photo",photoId);
            }else{
                values.put("photo","");
            }
        }

        // Same count-to-flag conversion as in the delete path, applied to statistics that include
        // the bean just merged.
        for (Map.Entry<String, String> stringStringEntry : statisticsMap.entrySet()) {
            if (stringStringEntry.getKey().contains("gj")) {
                if (stringStringEntry.getValue().equals("0")) {
                    facilityTotalInfoMap.put("gj", "0");
                }else {
                    facilityTotalInfoMap.put("gj", "1");
                }
            } else if (stringStringEntry.getKey().contains("yxlj")) {
                if (stringStringEntry.getValue().equals("0")) {
                    facilityTotalInfoMap.put("yxlj", "0");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                } else {
                    facilityTotalInfoMap.put("yxlj", "1");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            } else if (stringStringEntry.getKey().contains("yxhd")) {
                if (stringStringEntry.getValue().equals("0")) {
                    facilityTotalInfoMap.put("yxhd", "0");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                } else {
                    facilityTotalInfoMap.put("yxhd", "1");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            } else if (stringStringEntry.getKey().contains("yxjck")) {
                if (stringStringEntry.getValue().equals("0")) {
                    facilityTotalInfoMap.put("yxjck", "0");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                } else {
                    facilityTotalInfoMap.put("yxjck", "1");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            } else if (stringStringEntry.getKey().contains("gljqk")) {
                if (stringStringEntry.getValue().equals("0")) {
                    facilityTotalInfoMap.put("gljqk", "0");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                } else {
                    facilityTotalInfoMap.put("gljqk", "1");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            } else if (stringStringEntry.getKey().contains("gbpqk")) {
                if (stringStringEntry.getValue().equals("0")) {
                    facilityTotalInfoMap.put("gbpqk", "0");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                } else {
                    facilityTotalInfoMap.put("gbpqk", "1");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            } else if (stringStringEntry.getKey().contains("gdqqk")) {
                if (stringStringEntry.getValue().equals("0")) {
                    facilityTotalInfoMap.put("gdqqk", "0");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), "0");
                } else {
                    facilityTotalInfoMap.put("gdqqk", "1");
                    facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            } else if (stringStringEntry.getKey().contains("yxql")) {

                if (stringStringEntry.getValue().equals("0") || stringStringEntry.getValue().equals((Number)0)) {
                    facilityTotalInfoMap.put("yxql", "0");
                    facilityTotalInfoMap.put("yxqlsl", "0");
                    facilityTotalInfoMap.put("yxqlcd", "0");
                } else {

                    if (stringStringEntry.getKey().equals("yxqlsl")) {
                        facilityTotalInfoMap.put("yxql", "1");
                        facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                    } else if (stringStringEntry.getKey().equals("yxqlcd")) {
                        facilityTotalInfoMap.put("yxql", "1");
                        facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                }
            } else if (stringStringEntry.getKey().contains("yxsd")) {
                if (stringStringEntry.getValue().equals("0") || stringStringEntry.getValue().equals((Number)0)) {
                    facilityTotalInfoMap.put("yxsd", "0");
                    facilityTotalInfoMap.put("yxsdsl", "0");
                    facilityTotalInfoMap.put("yxsdcd", "0");
                } else {
                    if (stringStringEntry.getKey().equals("yxsdsl")) {
                        facilityTotalInfoMap.put("yxsd", "1");
                        facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                    } else if (stringStringEntry.getKey().equals("yxsdcd")) {
                        facilityTotalInfoMap.put("yxsd", "1");
                        facilityTotalInfoMap.put(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                }
            }
        }

        // The dialog text reads "完成" for code 2 and "保存" for every other code.
        DialogUtil.MessageBox(AddNewRoadFacilitlyInfoActivity.this, "提醒", "是否确定要" + (code == 2 ? "完成" : "保存"), new DialogInterface.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final ProgressDialog progressDialog = new ProgressDialog(AddNewRoadFacilitlyInfoActivity.this);
                progressDialog.setMessage("提交中");
                progressDialog.show();
                // doOnDispose closes the progress dialog if onDestroy cancels the request before a
                // result arrives. The files map is passed through a raw Map cast.
                compositeDisposable.add(mRepository.submitRoadFacilityInfo(values, (Map) files, facilityTotalInfoMap,isSample,code).observeOn(AndroidSchedulers.mainThread()).doOnDispose(progressDialog::dismiss).subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> flowRecordResult) throws Exception {
                        progressDialog.dismiss();

                        // Shows the server's message when there is one, otherwise a "please retry"
                        // text. The screen stays open so the user can try again.
                        if (flowRecordResult == null || !flowRecordResult.isSuccess()) {
                            ToastUtil.shortToast(AddNewRoadFacilitlyInfoActivity.this, "保存失败:"+(flowRecordResult == null?"请重试":flowRecordResult.getMessage()));
                            return;
                        }

                        ToastUtil.shortToast(AddNewRoadFacilitlyInfoActivity.this, "保存成功");
                        // Result code 1 is returned to the caller; the events below also refresh
                        // the road list and the map.
                        setResult(1);
                        /***添加提交成功后，刷新列表***/
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                        EventBus.getDefault().post(new MapAddRoadFacilityReCallEvent(isSample));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        progressDialog.dismiss();
                        ToastUtil.shortToast(AddNewRoadFacilitlyInfoActivity.this, "保存失败");
                    }
                }));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * 校验重要承灾体类别或者沿线设施类别是否已选择
     * @param values
     * @return
     */
    private boolean validate(HashMap<String, String> values) {
        // Only the "zycztlb" category decides validity: any non-empty value passes, and null or ""
        // fails.
        String zycztlb = values.get("zycztlb");
        if (!TextUtils.isEmpty(zycztlb)) {
            return true;
        }
        return false;
    }

    private void setButtonState(int state) {
        // Each call starts from a visible container, so a switch from read-only to edit mode shows
        // the buttons again.
        btn_container.setVisibility(View.VISIBLE);
        // In read-only mode the container is hidden when editing is not allowed or for samples.
        // Otherwise only the edit button shows, plus save for samples. The complete button's
        // visibility is left as it was.
        if(state == 3){
            if (!isCanEdit || isSample) {
                btn_container.setVisibility(View.GONE);
            }
            btn_edit.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            if (!isSample) {
                btn_save.setVisibility(View.GONE);
            }
        }else{
            // Edit mode offers delete and save, hides edit and complete, and unlocks the fragment.
            // The null check covers the call made from initView before onCreate creates the
            // fragment.
            if (state == 2) {

                btn_edit.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);
                if (roadFormFragment != null) roadFormFragment.reEdit(true);
            }else {
                // Add mode shows only save, since there is nothing to delete yet.
                btn_delete.setVisibility(View.GONE);
                btn_edit.setVisibility(View.GONE);
                btn_save.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens the fragment started, such as photo pickers, arrive here first and
        // are passed on to it.
        roadFormFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread because it updates the form. Only events whose
     * getReNewFacility() is true carry a new start, end and length for the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveReDrawRoadPolyLineEvent(MapReAddRoadPolyLineReCallEvent event) {
        if (event == null) return;
        if(event.getReNewFacility()) roadFormFragment.renewRoadPolyLineInfo(event.getStartParam(), event.getEndParam(),event.getRoadLength());
    }

    /***
     * 按设施类别统计数量，桥梁和隧道另统计长度
     * @param roadFacilityList
     * @return
     */
    private LinkedHashMap<String,String> statisticRoadFacility(List<RoadFacilitlyBean> roadFacilityList) {
        // For each category label, counts facilities whose type label contains that label. Type
        // codes are turned into labels through the "road_zyczt" dictionary, and a code with no
        // match stays as is. Results are keyed by the category's field key. Bridges and tunnels
        // also sum section lengths: two bridge facilities with lengths "12.5" and "7" give
        // yxqlsl="2" and yxqlcd="19.5".
        LinkedHashMap<String,String> statisHashMap = initStatisticRoadFacilityMap();
        LinkedHashMap<String,String> statisResultMap = new LinkedHashMap<>();
        int mCount;

        // Fetched once per call; the fragment supplies the dictionary items.
        List<? extends IDictItem> zyczList = roadFormFragment.getRoadFacilityType("road_zyczt");

        double mSectionLength;

        for (Map.Entry<String, String> stringStringEntry : statisHashMap.entrySet()) {
            mCount = 0;
            mSectionLength = 0;
            String key = stringStringEntry.getKey();
            for (RoadFacilitlyBean roadFacility : roadFacilityList) {
                String roadFacilityType = roadFacility.getFacilitieInfo().get("zycztlb");
                for (IDictItem item : zyczList) {
                    if (item.getValue().equals(roadFacilityType)){
                        roadFacilityType = item.getLabel();
                        break;
                    }
                }
                if (key.contains("桥梁") || key.contains("隧道")){
                    if (roadFacilityType !=null && roadFacilityType.contains(stringStringEntry.getKey())) {
                        mCount++;
                        if(roadFacility.getSectionLength() !=null ){
                            try{
                                // A length that cannot be parsed is skipped, so that facility is
                                // still counted but adds nothing to the total.
                                mSectionLength += Double.valueOf(roadFacility.getSectionLength());
                            }catch (Exception e){
                                //为了其他添加数据也可以保存
                            }
                        }
                    }
                }else {
                    if (roadFacilityType !=null && roadFacilityType.contains(stringStringEntry.getKey())) {
                        mCount++;
                    }
                }
            }
           // Bridge and tunnel rows also write a length key. A zero length is written as "0"
           // rather than "0.0", because the summary conversion compares against "0".
           if (stringStringEntry.getKey().contains("桥梁") || stringStringEntry.getKey().contains("隧道")){
               if (stringStringEntry.getKey().contains("桥梁")){
                   if (mCount == 0){
                       statisResultMap.put(stringStringEntry.getValue(), "0");
                   }else {
                       statisResultMap.put(stringStringEntry.getValue(), String.valueOf(mCount));
                   }
                   if (mSectionLength == 0){
                       statisResultMap.put("yxqlcd", "0");
                   }else {
                       statisResultMap.put("yxqlcd", String.valueOf(mSectionLength));
                   }

               }else if (stringStringEntry.getKey().contains("隧道")){
                   if (mCount == 0){
                       statisResultMap.put(stringStringEntry.getValue(), "0");
                   }else {
                       statisResultMap.put(stringStringEntry.getValue(), String.valueOf(mCount));
                   }
                   if (mSectionLength == 0){
                       statisResultMap.put("yxsdcd", "0");
                   }else {
                       statisResultMap.put("yxsdcd", String.valueOf(mSectionLength));
                   }
               }
           }else {
               // An empty list still yields every category key with "0", so the server always gets
               // complete totals.
               if (mCount == 0){
                   statisResultMap.put(stringStringEntry.getValue(), "0");
               } else {
                   statisResultMap.put(stringStringEntry.getValue(), String.valueOf(mCount));
               }
           }
        }
        return statisResultMap;
    }

    private void getRoadFacilityInfo(boolean isDelete) {
        // The delete path uses the default status 1, which is only used when the fetch ends in
        // generate.
        getRoadFacilityInfo(isDelete, 1);
    }

    /**
     * Fetches all facilities of the current road, rebuilds the local list and counts, then resumes
     * the delete or save that needed them. On error or missing data it only shows a toast, so that
     * action does not happen.
     */
    private void getRoadFacilityInfo(boolean isDelete, int status) {
        String bh = RoadFacilityManager.getInstance().getBh();
        compositeDisposable.add(mRepository.getRoadFacilityInfoDetail(bh, false).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<RoadFacilityInfoDetail>>() {
            @Override
            public void accept(ApiResult<RoadFacilityInfoDetail> roadFacilityInfoDetail) throws Exception {
                if (roadFacilityInfoDetail.getData() != null) {
                    //组装道路设施信息
                    List<RoadFacilityDetailBean> roadFacilityDetailBeans = roadFacilityInfoDetail.getData().getRoadFacilityList();
                    MapUtil.objectToMap2(roadFacilityInfoDetail.getData().getRfs(), false);


                    // Replaces roadFacilitlyBeanList with freshly built beans, dropping any
                    // earlier local changes.
                    handleRoadFacilityInfos(roadFacilityDetailBeans);
                    // Reapplies the edited length and fields to the downloaded entry with the same
                    // id, so the counts include the edit being saved.
                    if (!isDelete && mEditedBean != null && roadFacilitlyBean != null) {
                        for (RoadFacilitlyBean bean : roadFacilitlyBeanList) {
                            if (roadFacilitlyBean.getId().equals(bean.getId())) {
                                bean.setSectionLength(mEditedBean.getSectionLength());
                                bean.setFacilitieInfo(mEditedBean.getFacilitieInfo());
                                break;
                            }
                        }
                    }
                    // The rebuilt list is stored so later saves and deletes on this road skip the
                    // fetch.
                    RoadFacilityManager.getInstance().setRoadFacilitlyBeans(roadFacilitlyBeanList);

                    //重新生成统计
                    LinkedHashMap<String,String> statisticsInfo = statisticRoadFacility(roadFacilitlyBeanList);
                    RoadFacilityManager.getInstance().setRaodFacilityInfoMap(statisticsInfo);

                    // Resumes whichever action started the fetch; status carries the original
                    // save/complete code.
                    if (isDelete) {
                        deleteRoadFacilityInfo();
                    } else {
                        generate(statisticsInfo, status);
                    }
                } else {
                    ToastUtil.shortToast(AddNewRoadFacilitlyInfoActivity.this, "获取道路设施列表信息失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                ToastUtil.shortToast(AddNewRoadFacilitlyInfoActivity.this, "获取道路设施列表信息失败");
            }
        }));
    }

    /**
     * Turns downloaded detail records into beans: field map, photos, facility label, id, road
     * number, photo id, length and end location. A null input leaves the current list untouched.
     */
    private void handleRoadFacilityInfos(List<RoadFacilityDetailBean> roadFacilityDetailBeans) {
        RoadFacilitlyBean bean;
        if (roadFacilityDetailBeans != null) {
            roadFacilitlyBeanList = new ArrayList<>();
            for (RoadFacilityDetailBean roadFacilityDetailBean : roadFacilityDetailBeans) {
                List<RoadPhoto> fileList = roadFacilityDetailBean.getFileList();
                List<FileBean> photoList = new ArrayList<>();
                bean = new RoadFacilitlyBean();

                // Copies the record's fields into a string map that becomes the facility's field
                // map.
                Map<String, String> map = MapUtil.objectToMap2(roadFacilityDetailBean, false);
                if(fileList != null && fileList.size()>0) {
                    // Each photo keeps its file id, and its path becomes the image URL used for
                    // display.
                    for (RoadPhoto roadPhoto : fileList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setId(String.valueOf(roadPhoto.getFileId()));
                        String filePath = GlideTokenImageLoader.getImgUrl(roadPhoto.getFilePath());
                        fileBean.setPath(filePath);//显示路径
                        photoList.add(fileBean);
                    }
                }
                bean.setPhotoList(photoList);
                String roadFacilityType = map.get("zycztlb");
                // Here codes are resolved through the "cztlb" dictionary, and the label is stored
                // under "facilityType".
                List<? extends IDictItem> zyczList = roadFormFragment.getRoadFacilityType("cztlb");
                for (IDictItem item : zyczList) {
                    if (item.getValue().equals(roadFacilityType)) {
                        roadFacilityType = item.getLabel();
                        break;
                    }
                }
                map.put("facilityType",roadFacilityType);
                bean.setFacilitieInfo(map);
                bean.setId(roadFacilityDetailBean.getId());
                bean.setBh(roadFacilityDetailBean.getBh());

                bean.setPhotoId(roadFacilityDetailBean.getPhoto());
                // The length is set only when the server sent one; otherwise the bean's length
                // stays unset and statistics add nothing for it.
                if(roadFacilityDetailBean.getLength() != null) bean.setSectionLength(String.valueOf(roadFacilityDetailBean.getLength()));

                // Points text containing "POINT" is parsed as WKT and named with "qdmc". Otherwise
                // the end point comes from the "x,y" text in "zdzb", named with "zdmc", and the
                // points are converted through SelectParamUtil. A failure inside the try is
                // printed, and the bean is still added without an end location.
                if(roadFacilityDetailBean.getPoints().contains("POINT")){
                    String qdmc = roadFacilityDetailBean.getQdmc();
                    String zdzb = roadFacilityDetailBean.getPoints();
                    Point point = null;
                    try {
                        point = (Point) JTSGeometryUtil.wktToGeometry(zdzb);
                        AGSelectParam roadSelect = SelectParamUtil.CreateRoadSelectParam(qdmc, point,zdzb);
                        roadSelect.setX(roadSelect.getDetailAddress().getX());
                        roadSelect.setY(roadSelect.getDetailAddress().getY());
                        bean.setEndParam(roadSelect);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    String zdmc = roadFacilityDetailBean.getZdmc();
                    String zdzb =roadFacilityDetailBean.getZdzb();
                    Point point2 = handlePointStr(zdzb);
                    String geojson = SelectParamUtil.transformGeoStr(roadFacilityDetailBean.getPoints());
                    AGSelectParam roadSelect = null;
                    try {
                        roadSelect = SelectParamUtil.CreateRoadSelectParam(zdmc, point2, geojson);
                        roadSelect.setX(point2.getX());
                        roadSelect.setY(point2.getY());
                        bean.setEndParam(roadSelect);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                roadFacilitlyBeanList.add(bean);
            }
        }
    }

    /**
     * Parses "x,y" into a JTS point; for example "120.5,30.2" gives x 120.5 and y 30.2. Only the
     * first two comma-separated values are read.
     */
    private Point handlePointStr(String zdzb) {
        String[] coords = zdzb.split(",");
        GeometryFactory gf = new GeometryFactory();
        return gf.createPoint(new Coordinate(Double.parseDouble(coords[0]),Double.parseDouble(coords[1])));

    }

    /**
     * Maps each category label to its count field key. Insertion order fixes the order of
     * statisticRoadFacility's result and so the order the summary loops visit its entries.
     */
    private LinkedHashMap<String, String> initStatisticRoadFacilityMap() {
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("高架", "gj");
        map.put("立交", "yxljsl");
        map.put("交叉口", "yxjcksl");
        map.put("8m以上填方路基", "gljqksl");
        map.put("10m以上挖方边坡", "gbpqksl");
        map.put("6m以上挡墙", "gdqqksl");
        map.put("桥梁", "yxqlsl");
        map.put("隧道", "yxsdsl");
        return map;
    }


    @Override
    public void onDestroy() {
        // Disposing cancels requests still running so their callbacks cannot touch a destroyed
        // activity; the submit dialog also closes through its doOnDispose.
        compositeDisposable.dispose();
        super.onDestroy();
        // Unregistering stops EventBus from delivering redraw events to the destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
