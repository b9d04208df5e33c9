/*
 * Drives one road survey form whose form code, read from a BundleLike, selects road base
 * information, a roadside facility, one road section, or a road's section list. newInstance or
 * setBundleLike must supply the bundle before initArguments reads it. onFormLoaded then wires
 * widgets for that code, the set and handle methods fill them, and onValueChange keeps field
 * visibility in step with values. validate and generateFormRecord turn widgets and sections into
 * submitted values, a roadSection JSON array, removed photo ids and photo groups for
 * getUploadFile. Other screens share state through the RoadFacilityManager singleton and the
 * "dczc" shared preference.
 */
package com.ixderio.agmobile.house.road.view;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.widget.WEUICell;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionCountInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.utils.BundleLike;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.view.YearTimePicker;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.locationtech.jts.geom.LineString;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.common.common.view.NewAGHelpInfoTextInterval;
import java.util.Iterator;

import android.app.ProgressDialog;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.road.moudle.RoadPhoto;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.util.RoadChangeUtils;
import com.ixderio.agmobile.house.road.util.RoadUtils;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.JTSGeometryUtil;
import org.locationtech.jts.geom.Point;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.google.gson.Gson;
import java.util.LinkedHashMap;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import com.ixderio.common.common.util.MapUtil;

import android.support.annotation.Nullable;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.form.FormFragment;
import java.math.BigDecimal;
import java.math.RoundingMode;
import android.app.Activity;
import android.os.Bundle;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.uploadfacility.moudle.DetailAddressReCallEvent;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.common.common.model.AGFindResult;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.ixderio.common.common.form.IFormContract;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.common.common.view.NewAGHelpInfoCheck;
import com.ixderio.common.dict.LocalDictConfig;

/**
 * onFormLoaded registers this fragment with addWidgetListener, so every widget change reaches
 * onValueChange, which first branches on mFormCode and then on the changed element code.
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {
    protected final int ADD_NEW = 1005; //新增
    /**
     * Request code used when RoadBaseInfoSectionActivity is opened from a section cell or from a
     * failed section validation. onActivityResult only handles results that carry this code, and
     * only in the section list form.
     */
    protected final int MODIFY_ROAD = 1006; //修改

    /**
     * Called only from submit for FROM_ROADSECTION_INFO. The first argument receives mStartParam,
     * the second receives mEndParam, and the map holds "1" for each visible widget key and "0" for
     * each hidden one, so the caller can tell which fields the user could see.
     */
    public interface RoadSectionSubmitClickListener {

        void onItemClick(AGSelectParam roadParam, AGSelectParam StartParam, Map<String, String> mainroadSectionInfosVisible);
    }
    /**
     * Set while handleRoadSection walks the sections of a 快速路 with bhfzdlbs "1". It keeps the main
     * section until the section with identical points arrives; that section's values are then
     * merged into it under keys ending in "_unmainroad".
     */
    private RoadSectionInfoBean mainRoadSectionInfoBean; //快速路主路段

    private SubmitkOnClickListener mSubmitkOnClickListener;

    /**
     * submit calls this with the facility built from the current widgets, its location and photos.
     * addPosition receives the checkSum passed to submit, which is 1 when the no-argument submit
     * is used.
     */
    public interface SubmitkOnClickListener {
        void onAddRoadFacilityItemClick(RoadFacilitlyBean roadFacilitlyBean, int addPosition);
    }

    private BaseFormWidget checkOrAddFacility;
    /**
     * Looked up in onFormLoaded for FROM_ROAD_SECTION_FRAGMENT_INFO. Its click stores the form
     * into the section list and hands the list to mAddRoadSectionClickListener;
     * changeSectionFragment anchors the section cells on the same key.
     */
    private BaseFormWidget checkRoadSectionListBtn;

    /**
     * Shape code sent as EXTRA_MAP_FACTYPE: 0 when sslx is "1"; otherwise 1 for zycztlb "12",
     * "14", "15" or "17", and 2 for any other value. setFacParamEmpty compares a new code against
     * it to detect that the drawn location no longer fits.
     */
    private int mFacilityDrawType;

    private SubmitAddRoadInfoOnClickListener submitAddRoadInfoOnClickListener;

    public interface SubmitAddRoadInfoOnClickListener {
        void onAddRoadInfoItemClick();
    }

    public interface addRoadSectionClickListener {

        /**
         * Receives the section list after the check button is clicked. With zero or one section,
         * the list then holds exactly one bean built or refreshed from the current widgets; with
         * several, the list is passed unchanged.
         */
        void onItemClick(List<RoadSectionInfoBean> roadSectionInfoBeanList);


    }

    public interface checkRoadFacilityClickListener {
        void onItemClick();
    }


    /**
     * Read only by submit for FROM_ROADSECTION_INFO; while it is null, submit does nothing for
     * that form.
     */
    private RoadSectionSubmitClickListener roadSectionSubmitClickListener;

    private addRoadSectionClickListener mAddRoadSectionClickListener;
    private checkRoadFacilityClickListener mCheckRoadFacilityClickListener;

    private HashMap<String, String> mAddNewRoadFacilitlyInfoMap = new HashMap<>();

    // 道路的总长度
    private double mRoadLength;
    /**
     * Sum of the lengths of all sections shown as cells. changeSectionFragment builds it and
     * stores it with the count in roadSectionCountInfoBean; onFormLoaded and changeSectionFragment
     * reset it, so lengths from an earlier list are not added twice.
     */
    private double totalSectionLength;


    /**
     * Facility passed as "data" when FROM_ADDROADFACILITY_INFO opens in state 2 or 3. onFormLoaded
     * treats a non-null value as editing an existing facility and null as adding a new one.
     */
    private RoadFacilitlyBean roadFacilitlyBean;


    private boolean isRoadFailityCheck;

    /**
     * Holds the last bean visited by the multi-section loop of changeSectionFragment.
     */
    private RoadSectionInfoBean roadSectionInfoBean;
    private WEUICell mCell_section;
    /**
     * One-based running count of section cells. Each cell gets it as its view id and as a Chinese
     * numeral in its name; the click handler reads the id back and subtracts one to find the bean.
     */
    private int index;


    /**
     * Rebuilt at the end of changeSectionFragment for the section list form. Its index becomes the
     * fdsl value when there are several sections.
     */
    private RoadSectionCountInfoBean roadSectionCountInfoBean;


    private String facilityLength;

    /**
     * Section length text: the "sectionLength" extra for FROM_ROADSECTION_INFO, or the road total
     * from RoadFacilityManager for the section list form.
     */
    private String sectionlength;

    /**
     * setData2 sets it, for FROM_ROADFACILITY_INFO only, to the last key containing "photo" in the
     * map's iteration order.
     */
    private String roadPhotoid;

    /**
     * Road number from the "bh" extra. It is read only when HouseUrlManager.OFFLINE is false, so
     * it stays null offline; the base info map buttons pass it as "bh".
     */
    private String mBh;

    // 道路断面信息
    private List<RoadSectionInfoBean> roadSectionInfoBeanList = new ArrayList<RoadSectionInfoBean>();

    //道路断面列表项
    private List<WEUICell> weuiCellList = new ArrayList<>();
    //修改时回显的已有照片id，未保留的作为删除项提交
    private List<String> onlineRoadFacilityPhotoids = new ArrayList<String>();
    private List<String> onlineRoadPhotoids = new ArrayList<String>();
    //历史路段照片Id
    private List<String> hisRoadSectionPhotoIds = new ArrayList<String>();
    /**
     * Ids of the photos in the sections being sent, cleared and refilled on each
     * generateFormRecord call. Ids found here are taken out of hisRoadSectionPhotoIds, so they are
     * not reported as deleted.
     */
    private List<String> currentRoadSectionPhotoIds = new ArrayList<>();

    /**
     * Photo groups keyed "photofile1", "photofile2" and so on, in the order sections are written
     * to the roadSection JSON, so group n matches element n. Each generateFormRecord call clears
     * and rebuilds it, and getUploadFile exposes it.
     */
    private Map<String, List<FileBean>> fileMap = new HashMap<String, List<FileBean>>();

    private ArrayList<FileBean> roadSectionPhotos;
    /**
     * The main side's photos arrive as "photos" and the non-main side's as "unMainRoadphotos" when
     * the single-section editor opens.
     */
    private ArrayList<FileBean> unMainRoadSectionPhotos;


    /*
    如果mIsAddFacInit为true的话，不应该走setFacParamEmpty
     */
    private boolean mIsAddFacInit = true;
    private boolean isHighWayRoad = false;
    //主路段坐标字符串
    private String mainRoadCoor = "";
    //路段集合
    private List<RoadSectionInfoBean> upLoadRoadSectionInfoBeanList = new ArrayList<>();
    //快速路主路段可见的信息表
    private Map<String, String> mainroadSectionInfosVisible = new HashMap<>();


    //标记是否初始化参数
    protected boolean initFormData = false;

    // 起始点信息
    // 起点、终点
    private AGSelectParam mStartParam;

    // 结束点信息
    private AGSelectParam mEndParam;
    /**
     * Road parameter from the "roadParam" extra, read outside the facility form. Section editors
     * opened from here receive it, or mStartParam when it is null.
     */
    private AGSelectParam roadParam;
    /**
     * Must be set by newInstance or setBundleLike before initArguments runs, because that method
     * dereferences it without a null check.
     */
    private BundleLike mBundle;

    //标识，表示是否是离线提交
    private boolean isOfflineSubmit;

    //是否是样例
    private boolean isSample;
    /**
     * Copied from the "status" value in setData2 for base info and passed to the map screen as
     * "STATUS".
     */
    private String mStatus;

    //道路总长度
    private String dczc;

    /**
     * Replaces the argument holder. initArguments reads every start-up value from it, so values
     * read there are not reloaded by a later call of this setter.
     */
    public void setBundleLike(BundleLike bundleLike) {
        mBundle = bundleLike;
    }

    /**
     * Writes the form code under "code" and the state under EXTRA_FORM_STATE into the given
     * holder, creating an empty one when null, and keeps that same holder on the fragment. A
     * caller that reuses the holder sees both keys added.
     */
    public static RoadFormFragment newInstance(String formCode, BundleLike bundleLike, int formState) {
        RoadFormFragment fragment = new RoadFormFragment();
        if (bundleLike == null) {
            bundleLike = new BundleLike();
        }
        bundleLike.putExtra("code", formCode);
        bundleLike.putExtra(EXTRA_FORM_STATE, formState);

        fragment.setBundleLike(bundleLike);
        return fragment;
    }

    /**
     * Reads every start-up value from mBundle after the superclass setup: form code (default
     * "FROM_ROADBASEINFO_INFO"), offline flag, sample flag, workflow id, title, state (default 3),
     * start and end params and, per form code, the facility or road param. The record read from
     * EXTRA_FORM_RECORD is then replaced by a new FormRecord holding only the form code.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus.register throws when the subscriber is already registered, so the check lets
        // this method run more than once. onDestroyView removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFormCode = mBundle.getStringExtra("code", "FROM_ROADBASEINFO_INFO");
        // Offline submission mode. Together with HouseUrlManager.OFFLINE it decides how photos are
        // loaded and removed and whether empty values are stripped from submitted records.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // isSample is passed to the map screens as EXTRA_READONLY and to the section editor as
        // EXTRA_TASK_ISSAMPLE.
        isSample = mBundle.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        mWorkflowId = mBundle.getStringExtra(EXTRA_APP_ID);
        mTitleText = mBundle.getStringExtra(EXTRA_TITLE);

        // States used in this class: 1 adds new data, 2 edits and 3 is read only, the same mapping
        // reEdit applies.
        mFormState = mBundle.getIntExtra(EXTRA_FORM_STATE, 3);
        Serializable serializable = mBundle.getSerializableExtra(EXTRA_FORM_RECORD);
        if (serializable != null) {
            mRecord = (FormRecord) serializable;
        }
        Serializable mSerializable = mBundle.getSerializableExtra(EXTRA_RELATIVE_OBJECTS);
        if (mSerializable != null) {
            mRelativeObjects = (Serializable[]) mSerializable;
        }
        // Every branch reads the start and end params. Only the facility form in state 2 or 3 also
        // reads the facility bean, and only non-facility forms read "roadParam".
        if ("FROM_ADDROADFACILITY_INFO".equals(mFormCode)) {
            if (mFormState == 2 || mFormState == 3) {
                mStartParam = (AGSelectParam) mBundle.getSerializableExtra("startDetailAddress");
                mEndParam = (AGSelectParam) mBundle.getSerializableExtra("endDetailAddress");
                roadFacilitlyBean = (RoadFacilitlyBean) mBundle.getSerializableExtra("data");
            } else {
                mStartParam = (AGSelectParam) mBundle.getSerializableExtra("startDetailAddress");
                mEndParam = (AGSelectParam) mBundle.getSerializableExtra("endDetailAddress");
            }
        } else {
            mStartParam = (AGSelectParam) mBundle.getSerializableExtra("startDetailAddress");
            mEndParam = (AGSelectParam) mBundle.getSerializableExtra("endDetailAddress");
            Serializable ag = mBundle.getSerializableExtra("roadParam");
            if (ag != null) {
                roadParam = (AGSelectParam) ag;
            }
        }
        // Offline the road number is not read from the bundle, so later extras carry null for
        // "bh".
        if (!HouseUrlManager.OFFLINE) {
            mBh = mBundle.getStringExtra("bh");
        }


        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }


    @Override
    protected void initView() {
        super.initView();
        // In offline mode the network error bar is reused as an offline notice by swapping its
        // icon and text.
        if (HouseUrlManager.OFFLINE) {//离线状态显示提示条
            view_net_error.setVisibility(View.VISIBLE);
            TextView tv_error = (TextView) view_net_error.findViewById(R.id.tv_error);
            ImageView iv_error = (ImageView) view_net_error.findViewById(R.id.iv_error);
            iv_error.setImageResource(R.mipmap.ico_offline);
            tv_error.setText(getContext().getText(R.string.form_offline_text_tip));
        }
    }

    @Override
    protected void onFormWillLoad() {
        super.onFormWillLoad();
    }

    /**
     * JSON of the section's field values from the "sectionParam" extra. The single-section editor
     * parses it into a map and passes it to setData2.
     */
    private String sectionParam;

    /**
     * Runs after the presenter has built the widgets. It resets the section counters, hides the
     * default button bar and registers this fragment as widget listener, then wires widgets for
     * the current form code. Afterwards it tells RoadFormActivity or RoadBaseInfoSectionActivity
     * that the form is ready and limits the two tcrq year pickers to years from 1900, each pick
     * raising the minimum of the matching zjycdzxsj picker.
     */
    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        index = 0;
        totalSectionLength = 0;//清空上一次相加的所有分段长度
        btn_container.setVisibility(View.GONE);
        mFormPresenter.addWidgetListener(this);
        if (mFormCode == "FROM_ROADBASEINFO_INFO") {
            // Only in state 1, and only when both mStartParam and the task detail exist. Each
            // region field takes the task detail value when it is non-empty, else the start
            // point's address (district for xzqdm, street for town). Without a task detail nothing
            // is filled, even if an address exists.
            if (mFormState == 1) {//新增
                if (mStartParam != null) {
                    DetailAddress da = mStartParam.getDetailAddress();
                    TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
                    if (taskDetail != null) {
                        if (!TextUtils.isEmpty(taskDetail.getProvince())) {
                            String value = taskDetail.getProvince();
                            mFormPresenter.getWidget("province").setValue(value);
                        } else {
                            if (da != null) {
                                mFormPresenter.getWidget("province").setValue(da.getProvince());
                            }
                        }
                        if (!TextUtils.isEmpty(taskDetail.getCity())) {
                            String value = taskDetail.getCity();
                            mFormPresenter.getWidget("city").setValue(value);
                        } else if (da != null) {
                            mFormPresenter.getWidget("city").setValue(da.getCity());
                        }

                        if (!TextUtils.isEmpty(taskDetail.getXzqdm())) {
                            String value = taskDetail.getXzqdm();
                            mFormPresenter.getWidget("xzqdm").setValue(value);
                        } else if (da != null) {
                            mFormPresenter.getWidget("xzqdm").setValue(da.getDistrict());
                        }

                        if (!TextUtils.isEmpty(taskDetail.getTown())) {
                            String value = taskDetail.getTown();
                            mFormPresenter.getWidget("town").setValue(value);
                        } else if (da != null) {
                            mFormPresenter.getWidget("town").setValue(da.getStreet());
                        }
                    }
                }
            }
            // The "sectionLength" extra becomes the dlzc value and, parsed with Double.valueOf,
            // the total kept in RoadFacilityManager. The section list form later reads that total
            // back as its own section length; a non-numeric extra throws here.
            String dlzc = mBundle.getStringExtra("sectionLength");
            if (StringUtil.isNotNull(dlzc)) {
                mFormPresenter.setWidgetValue("dlzc", dlzc);
                RoadFacilityManager.getInstance().setDlzc(Double.valueOf(dlzc));
            }

            // The start address map button fills an IntentLike with the start line as
            // EXTRA_MAP_COOR, the point as "x,y" in EXTRA_ROAD_FOCUS, add type list [2], task id,
            // road number, status and the current section list, then starts MapWebEditActivity.
            // The end address button below does the same with mEndParam.
            if (mStartParam != null) {
                TextFormMapView itv = (TextFormMapView) mFormPresenter.getWidget("startAddress").getView();
                itv.setFormMapClick(v -> {
                    Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
                    IntentLike intentLike = IntentLike.getClearIntentLike();
                    intentLike.putExtra("EXTRA_MAP_COOR", SelectParamUtil.lineParamToCoor(mStartParam));
                    intentLike.putExtra("EXTRA_READONLY", isSample);
                    intentLike.putExtra("EXTRA_ROAD_FOCUS", mStartParam.getX() + "," + mStartParam.getY());
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(2);
                    intentLike.putExtra("EXTRA_ADDTYPES", list);
                    intentLike.putExtra("bh", mBh);
                    intentLike.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
                    intentLike.putExtra("STATUS", mStatus);
                    intentLike.putExtra("EXTRA_MAP_SECTION_LIST", (ArrayList) RoadFacilityManager.getInstance().getRoadSectionInfoBeanList());
                    getActivity().startActivity(intent);
                });

                // The address text is written only when the param carries a DetailAddress;
                // otherwise the widget keeps its value.
                DetailAddress da = mStartParam.getDetailAddress();
                if (da != null) {
                    String startAddressValue = mStartParam.getDetailAddress().getDetailAddress();
                    mFormPresenter.setWidgetValue("startAddress", startAddressValue);
                }
            }
            if (mEndParam != null) {
                TextFormMapView itv = (TextFormMapView) mFormPresenter.getWidget("endAddress").getView();
                itv.setFormMapClick(v -> {
                    Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
                    IntentLike intentLike = IntentLike.getClearIntentLike();
                    intentLike.putExtra("EXTRA_READONLY", isSample);
                    intentLike.putExtra("EXTRA_MAP_COOR", SelectParamUtil.lineParamToCoor(mEndParam));
                    intentLike.putExtra("EXTRA_ROAD_FOCUS", mEndParam.getX() + "," + mEndParam.getY());
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(2);
                    intentLike.putExtra("EXTRA_ADDTYPES", list);
                    intentLike.putExtra("bh", mBh);
                    intentLike.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
                    intentLike.putExtra("STATUS", mStatus);
                    intentLike.putExtra("EXTRA_MAP_SECTION_LIST", (ArrayList) RoadFacilityManager.getInstance().getRoadSectionInfoBeanList());
                    getActivity().startActivity(intent);
                });

                DetailAddress da = mEndParam.getDetailAddress();
                if (da != null) {
                    String endAddressValue = mEndParam.getDetailAddress().getDetailAddress();
                    mFormPresenter.setWidgetValue("endAddress", endAddressValue);
                }
            }

            TagAGEditText dczcEdit = (TagAGEditText) mFormPresenter.getWidget("dlzc").getView();
            dczcEdit.setTvTag("(仅供参考，实际道路总长以调查填报数据为主)", true);

            // Every edit of dczc is copied to the "dczc" shared preference. Section forms read it
            // back in their dcLength watcher to compare a section length with the road total.
            AGEditText dczc = (AGEditText) mFormPresenter.getWidget("dczc").getView();
            dczc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    new SharedPreferencesUtil(getContext()).setString("dczc", String.valueOf(s));
                }
            });

        } else if (mFormCode == "FROM_ROADFACILITY_INFO") {
            // 设施信息表单无需额外初始化
        } else if (mFormCode == "FROM_ADDROADFACILITY_INFO") {
            // Optional "position" extra, used only when adding a facility, to prefill wzmc.
            String picker = mBundle.getStringExtra("position");

            if (roadFacilitlyBean != null) {//编辑
                // When editing, the stored location replaces mEndParam, so the map button and
                // generateFormRecord use it.
                if (roadFacilitlyBean.getEndParam() != null) {
                    mEndParam = roadFacilitlyBean.getEndParam();
                    if (mEndParam.getAgFindResult().getGeometry() instanceof LineString) {
                        mRoadLength = 0;
                    }
                }

                // Runs while mIsAddFacInit is still true, so value changes raised while sslx and
                // zycztlb are filled cannot clear mEndParam through setFacParamEmpty.
                setData(roadFacilitlyBean.getFacilitieInfo());

                // Ids of photos already stored online are recorded here. generateFormRecord
                // reports those no longer in the picker as deleteSxPhotoId.
                if (roadFacilitlyBean.getPhotoList() != null) {
                    for (FileBean bean : roadFacilitlyBean.getPhotoList()) {
                        onlineRoadFacilityPhotoids.add(bean.getId());
                    }
                }

                mFormPresenter.getWidget("photos").setValue(roadFacilitlyBean.getPhotoList());

                WEUIButton wb = (WEUIButton) mFormPresenter.getWidget("map_btn").getButton();
                // The button text tells the user whether a location already exists ("查看/编辑") or
                // must be added ("新增"); onWebAdressEvent and onReceiveGeometryEvent switch it to
                // the first form once a location arrives.
                wb.setText("查看/编辑设施位置信息");
            } else {//新增

                if (picker != null) {
                    mFormPresenter.getWidget("wzmc").setValue(picker);
                }
                WEUIButton wb = (WEUIButton) mFormPresenter.getWidget("map_btn").getButton();
                wb.setText("新增设施位置信息");
            }
            // From here on, a facility type change that needs another draw shape clears the chosen
            // location through setFacParamEmpty.
            mIsAddFacInit = false;

            //区分设施类别，得到面线点
            if (StringUtil.isTwoStringEqual("1", String.valueOf(mFormPresenter.getWidget("sslx").getValue()))) {
                mFacilityDrawType = 0;//点
            } else {
                // Example: sslx other than "1" and zycztlb "15" give shape 1, while zycztlb "3"
                // gives 2. The value is computed once here; later changes go through
                // setFacParamEmpty.
                String zycztlb = String.valueOf(mFormPresenter.getWidget("zycztlb").getValue());//重要承灾体类别
                if (StringUtil.isTwoStringEqual("12", zycztlb)
                        || StringUtil.isTwoStringEqual("14", zycztlb)
                        || StringUtil.isTwoStringEqual("15", zycztlb)
                        || StringUtil.isTwoStringEqual("17", zycztlb)) {
                    mFacilityDrawType = 1;
                } else {
                    mFacilityDrawType = 2;
                }
            }
            // The map intent and its IntentLike are built once. EXTRA_MAP_OTHERINFO holds the
            // start line fixed at load time, while EXTRA_MAP_COOR is added at click time from the
            // current mEndParam, so a location set after loading is sent.
            BaseFormWidget btn = mFormPresenter.getWidget("map_btn");
            btn.setEnable(true);
            Intent mapIntent = new Intent(getActivity(), MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_OTHERINFO", SelectParamUtil.lineParamToCoor(mStartParam));
            btn.getButton().setOnClickListener((v) -> {
                String zycztlb = String.valueOf(mFormPresenter.getWidget("zycztlb").getValue());//重要承灾体类别
                // Without a category the draw shape is unknown, so the map is not opened and a
                // message box explains why.
                if (StringUtil.isNull(zycztlb)) {
                    DialogUtil.MessageBox(getActivity(), "提示", "请先选择重要承灾体类别或沿线设施类别才可新增编辑设施位置信息。");
                } else {
                    if (mEndParam != null) {
                        intentLike.putExtra("EXTRA_MAP_COOR", SelectParamUtil.lineParamToCoor(mEndParam));
                    }
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(2);
                    intentLike.putExtra("EXTRA_ADDTYPES", list);
                    intentLike.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
                    // Use type 3 and the shape code set up the map screen for facility drawing;
                    // the section forms send use type 1 instead.
                    intentLike.putExtra("EXTRA_MAP_USE_TYPE", 3);//控制地图控制面板
                    intentLike.putExtra("EXTRA_MAP_FACTYPE", mFacilityDrawType);
                    startActivity(mapIntent);
                }
            });

            // Offline, pictures whose file is missing on disk are placeholders. The remove
            // callback refuses them with a toast and removes only pictures that exist as files.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {//离线
                NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photos").getView();
                photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                    @Override
                    public void onDeleteButtonClick(View removedView, int position, String absolutePath, ArrayList<String> datas) {
                        File removedFile = new File(absolutePath);
                        if (!removedFile.exists()) {//占位图
                            ToastUtils.show("不可删除占位图");
                        } else {
                            photosfile.removeImage(position);
                        }
                    }
                });
            }
        } else if (mFormCode == "FROM_ROADSECTION_INFO") {

            // Single-section editor. Start and end text come from the params, and the field values
            // come from the "sectionParam" JSON, which setData2 writes through its generic branch
            // because this form code has no branch of its own there.
            if (mStartParam != null) {
                DetailAddress da = mStartParam.getDetailAddress();
                if (da != null) {
                    String startAddressValue = mStartParam.getDetailAddress().getDetailAddress();
                    mFormPresenter.setWidgetValue("startAddress", startAddressValue);
                }
            }
            if (mEndParam != null) {
                DetailAddress da = mEndParam.getDetailAddress();
                if (da != null) {
                    String endAddressValue = mEndParam.getDetailAddress().getDetailAddress();
                    mFormPresenter.setWidgetValue("endAddress", endAddressValue);
                }
            }
            //道路分段传过来的长度
            sectionlength = mBundle.getStringExtra("sectionLength");
            //道路分段传过来的属性信息
            sectionParam = mBundle.getStringExtra("sectionParam");
            setData2(JsonUtil.getObject(sectionParam, new TypeToken<HashMap<String, String>>() {
            }.getType()));
            //道路分段传过来的照片信息
            roadSectionPhotos = (ArrayList<FileBean>) mBundle.getSerializableExtra("photos");
            // Each photo list is written only when its extra exists, so an editor opened without
            // photos keeps empty pickers.
            if (roadSectionPhotos != null) {
                mFormPresenter.setWidgetValue("photos", roadSectionPhotos);
            }
            //非主道分段传过来的照片信息
            unMainRoadSectionPhotos = (ArrayList<FileBean>) mBundle.getSerializableExtra("unMainRoadphotos");
            if (unMainRoadSectionPhotos != null) {
                mFormPresenter.setWidgetValue("photos_unmainroad", unMainRoadSectionPhotos);
            }

            // The section length is shown only when the extra was given.
            if (sectionlength != null) {
                mFormPresenter.setWidgetValue("sectionLength", sectionlength);
            }

            // The location button opens the map with the section line from mEndParam, add type
            // list [2] and use type 1, read only when the form is a sample.
            BaseFormWidget btn = mFormPresenter.getWidget("locationSectionButton");
            btn.setEnable(true);
            btn.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到地图编辑
                    Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
                    IntentLike intentLike = IntentLike.getClearIntentLike();
                    intentLike.putExtra("EXTRA_READONLY", isSample);
                    intentLike.putExtra("EXTRA_MAP_COOR", SelectParamUtil.lineParamToCoor(mEndParam));
                    intentLike.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(2);
                    intentLike.putExtra("EXTRA_ADDTYPES", list);
                    intentLike.putExtra("EXTRA_MAP_USE_TYPE", 1);
                    getActivity().startActivity(intent);
                }
            });
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {//离线
                NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photos").getView();
                photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                    @Override
                    public void onDeleteButtonClick(View removedView, int position, String absolutePath, ArrayList<String> datas) {
                        File removedFile = new File(absolutePath);
                        if (!removedFile.exists()) {//占位图
                            ToastUtils.show("不可删除占位图");
                        } else {
                            photosfile.removeImage(position);
                        }
                    }
                });
            }
            TagAGEditText sectionLengthEdit = (TagAGEditText) mFormPresenter.getWidget("sectionLength").getView();
            sectionLengthEdit.setTvTag("(仅供参考，实际分段长度以调查填报数据为主)", true);
            //显示页面先判断为哪种类型的填表
            checkHXKD();
            // Each keystroke in dcLength reads the road total saved under "dczc" and tags the
            // field in red when the typed number is larger. Example: total "3.50" and input "4"
            // show "分段长度不能大于道路总长度3.50"; input "3" clears the tag. A lone "." is skipped so parsing
            // does not fail, and an empty field or a missing total leaves the current tag
            // unchanged.
            TagAGEditText dcLength = (TagAGEditText) mFormPresenter.getWidget("dcLength").getView();
            dcLength.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //获取在道路项目录入时输入的道路总长
                    dczc = new SharedPreferencesUtil(getContext()).getString("dczc", null);
                    if (s.length() == 1 && s.toString().equals(".")) {
                        return;
                    }

                    if (dczc != null && !TextUtils.equals(dczc, "") && s.length() != 0) {
                        if (Float.parseFloat(String.valueOf(s)) > Float.parseFloat(dczc)) {
                            dcLength.setTvTag("分段长度不能大于道路总长度" + dczc, true);
                            dcLength.setTvTagColor(Color.RED);
                        } else {
                            dcLength.setTvTag("", false);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            // Stores this presenter in RoadFacilityManager; validate later reads it back to check
            // the required flag of each section field.
            RoadFacilityManager.getInstance().setmFormPresenter(mFormPresenter);
            checkRoadSectionListBtn = mFormPresenter.getWidget("checkRoadSectionListBtn");
            checkRoadSectionListBtn.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存新增分段信息
                    if (roadSectionInfoBeanList.size() == 1) {
                        // With one section, its values and visibility flags are refreshed from the
                        // widgets. With none, a bean is created with the form's start and end,
                        // mRoadLength as dcLength and the road total as section length. With
                        // several sections the list is passed on unchanged.
                        Map<String, String> visibleInfo = getRoadSectionVisibleInfos();
                        RoadSectionInfoBean bean = roadSectionInfoBeanList.get(0);
                        bean.setRoadSectionInfos(mFormPresenter.getWidgetValues());
                        bean.setRoadSectionVisibleInfo(visibleInfo);
                    } else if (roadSectionInfoBeanList.size() == 0) {
                        Map<String, String> visibleInfo = getRoadSectionVisibleInfos();
                        RoadSectionInfoBean bean = new RoadSectionInfoBean();
                        bean.setRoadSectionInfos(mFormPresenter.getWidgetValues());
                        bean.setStartParam(mStartParam);
                        bean.setEndParam(mEndParam);
                        bean.setDcLength(mRoadLength);
                        bean.setSectionLength(String.valueOf(RoadFacilityManager.getInstance().getDlzc()));
                        bean.setRoadSectionVisibleInfo(visibleInfo);
                        roadSectionInfoBeanList.add(bean);
                    }
                    // mAddRoadSectionClickListener must be set through
                    // setmAddRoadSectionClickListener before the button is pressed; it is called
                    // without a null check.
                    mAddRoadSectionClickListener.onItemClick(roadSectionInfoBeanList);
                }
            });
            // String.valueOf never returns an empty string, so the following check always passes
            // and sectionLength always receives the stored total in its String.valueOf form.
            sectionlength = String.valueOf(RoadFacilityManager.getInstance().getDlzc());
            if (!TextUtils.isEmpty(sectionlength)) {
                mFormPresenter.setWidgetValue("sectionLength", sectionlength);
            }
            // Same map extras as in the single-section editor: section line from mEndParam, add
            // type [2], use type 1 and the sample flag as read only.
            BaseFormWidget btn = mFormPresenter.getWidget("locationSectionButton");
            btn.setEnable(true);
            btn.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到地图编辑
                    Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
                    IntentLike intentLike = IntentLike.getClearIntentLike();
                    intentLike.putExtra("EXTRA_READONLY", isSample);
                    intentLike.putExtra("EXTRA_MAP_COOR", SelectParamUtil.lineParamToCoor(mEndParam));
                    intentLike.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(2);
                    intentLike.putExtra("EXTRA_ADDTYPES", list);
                    intentLike.putExtra("EXTRA_MAP_USE_TYPE", 1);
                    getActivity().startActivity(intent);
                }
            });
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {//离线
                NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photos").getView();
                photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                    @Override
                    public void onDeleteButtonClick(View removedView, int position, String absolutePath, ArrayList<String> datas) {
                        File removedFile = new File(absolutePath);
                        if (!removedFile.exists()) {//占位图
                            ToastUtils.show("不可删除占位图");
                        } else {
                            photosfile.removeImage(position);
                        }
                    }
                });
            }
            TagAGEditText sectionLengthEdit = (TagAGEditText) mFormPresenter.getWidget("sectionLength").getView();
            sectionLengthEdit.setTvTag("(仅供参考，实际分段长度以调查填报数据为主)", true);


            //显示页面先判断为哪种类型的填表
            checkHXKD();
            // The dcLength watcher repeats the single-section check against the saved "dczc"
            // total.
            TagAGEditText dcLength = (TagAGEditText) mFormPresenter.getWidget("dcLength").getView();
            dcLength.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //获取在道路项目录入时输入的道路总长
                    dczc = new SharedPreferencesUtil(getContext()).getString("dczc", null);
                    if (s.length() == 1 && s.toString().equals(".")) {
                        return;
                    }

                    if (dczc != null && !TextUtils.equals(dczc, "") && s.length() != 0) {
                        if (Float.parseFloat(String.valueOf(s)) > Float.parseFloat(dczc)) {
                            dcLength.setTvTag("分段长度不能大于道路总长度" + dczc, true);
                            dcLength.setTvTagColor(Color.RED);
                        } else {
                            dcLength.setTvTag("", false);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Host activities are told the form is ready once widgets are wired, whichever form code
        // was loaded.
        FragmentActivity activity = getActivity();
        if (activity instanceof RoadFormActivity) {
            ((RoadFormActivity) activity).formReadly();
        }

        if (activity instanceof RoadBaseInfoSectionActivity) {
            ((RoadBaseInfoSectionActivity) activity).formReadly();
        }

        // Parsing "1900" with pattern "yyyy" gives the start of that year in the default time
        // zone; it is the earliest value allowed for both tcrq pickers.
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        Date date = null;
        try {
            date = sdfYear.parse("1900");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long minMillseconds = date.getTime();

        BaseFormWidget tcrq = mFormPresenter.getWidget("tcrq");
        final BaseFormWidget zjycdzxsj = mFormPresenter.getWidget("zjycdzxsj");
        if (tcrq != null) {
            YearTimePicker ytp = (YearTimePicker) tcrq.getView();
            ytp.setMinMillseconds(minMillseconds);
            // Picking a tcrq year raises the minimum of zjycdzxsj to that moment, so the later
            // date cannot come before it. Example: picking 2005 blocks zjycdzxsj years before
            // 2005.
            ytp.setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
                @Override
                public void onItemClick(String time, long millSeconds) {
                    if (zjycdzxsj != null) {
                        YearTimePicker ytpMin = (YearTimePicker) zjycdzxsj.getView();
                        ytpMin.setMinMillseconds(millSeconds);
                    }
                }
            });
        }

        /**
         * 处理非主道的提查日期与最近一次的重大灾险事件的发生时间
         */
        BaseFormWidget tcrq_unmainroad = mFormPresenter.getWidget("tcrq_unmainroad");
        final BaseFormWidget zjycdzx_unmainroad = mFormPresenter.getWidget("zjycdzxsj_unmainroad");
        // The non-main pair of pickers is linked the same way.
        if (tcrq_unmainroad != null) {
            YearTimePicker ytp = (YearTimePicker) tcrq_unmainroad.getView();
            ytp.setMinMillseconds(minMillseconds);
            ytp.setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
                @Override
                public void onItemClick(String time, long millSeconds) {
                    if (zjycdzx_unmainroad != null) {
                        YearTimePicker ytpMin = (YearTimePicker) zjycdzx_unmainroad.getView();
                        ytpMin.setMinMillseconds(millSeconds);
                    }
                }
            });
        }

    }

    /**
     * true sets state 2 and false sets 3, on both the presenter and mFormState; onValueChange
     * reads mFormState to decide whether zzfjdcdkd may be re-enabled. Afterwards it reapplies
     * value-based rules: in the section list form sfjfhx "1" forces zzfjdcdkd to "0" and disables
     * it, and each jsdw or sjdw field, main and non-main, is shown only when its yw widget is
     * visible and holds a non-empty value other than "1".
     */
    public void reEdit(boolean isReadyonlyCase){
        // Before the form is loaded there is no presenter and nothing to update.
        if(mFormPresenter ==null){
            return;
        }
        // 2: 编辑, 3: 只读
        mFormPresenter.setFormState(isReadyonlyCase?2:3);
        mFormState = isReadyonlyCase? 2: 3;
        if(mFormCode== "FROM_ROAD_SECTION_FRAGMENT_INFO"){
            if(TextUtils.equals("1",(String) mFormPresenter.getWidget("sfjfhx").getValue())){
                mFormPresenter.setWidgetValue("zzfjdcdkd","0");
                mFormPresenter.getWidget("zzfjdcdkd").setEnable(false);
            }
        }
        if (mFormCode == "FROM_ROADSECTION_INFO"|| mFormCode== "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            BaseFormWidget jsdwywWidget = mFormPresenter.getWidget("jsdwyw");
            // getValue is cast to String here, so these yw widgets are expected to hold text
            // values.
            String data = (String) jsdwywWidget.getValue();
            if(jsdwywWidget.isVisible()  && !StringUtil.isNull(data) && !"1".equals(data)) {
                mFormPresenter.getWidget("jsdw").setVisible(true);
            }else{
                mFormPresenter.getWidget("jsdw").setVisible(false);
            }
            BaseFormWidget jsdwywUnmainroadWidget = mFormPresenter.getWidget("jsdwyw_unmainroad");
            String data1 = (String) jsdwywUnmainroadWidget.getValue();
            if(jsdwywUnmainroadWidget.isVisible() && !StringUtil.isNull(data1) && !"1".equals(data1)) {
                mFormPresenter.getWidget("jsdw_unmainroad").setVisible(true);
            }else{
                mFormPresenter.getWidget("jsdw_unmainroad").setVisible(false);
            }
            BaseFormWidget sjdwywWidget= mFormPresenter.getWidget("sjdwyw");
            String data2 = (String) sjdwywWidget.getValue();
            if(sjdwywWidget.isVisible() && !StringUtil.isNull(data2) && !"1".equals(data2)) {
                mFormPresenter.getWidget("sjdw").setVisible(true);
            }else{
                mFormPresenter.getWidget("sjdw").setVisible(false);
            }
            BaseFormWidget sjdwywUnmainroadWidget = mFormPresenter.getWidget("sjdwyw_unmainroad");
            String data3 = (String) sjdwywUnmainroadWidget.getValue();
            if(sjdwywUnmainroadWidget.isVisible() && !StringUtil.isNull(data3) && !"1".equals(data3)) {
                mFormPresenter.getWidget("sjdw_unmainroad").setVisible(true);
            }else{
                mFormPresenter.getWidget("sjdw_unmainroad").setVisible(false);
            }
        }
    }

    /**
     * 校验红线宽度区间
     */
    public void checkHXKD() {
        NewAGHelpInfoTextInterval view = (NewAGHelpInfoTextInterval) mFormPresenter.getWidget("hxkd").getView();
        if (view != null) {
            view.helpValidate(() -> {
                // The limit -1 keeps trailing empty parts, so "3," yields {"3", ""}. The value
                // must contain a comma, or split[1] does not exist.
                String[] split = view.getValue().split(",", -1);
                String min = split[0];
                String max = split[1];

                if(!TextUtils.isEmpty(min)&&(min.endsWith(".")||min.startsWith("."))){
                    view.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view.showErrorText(true);
                    return;
                }

                if(!TextUtils.isEmpty(max)&&(max.endsWith(".")||max.startsWith("."))){
                    view.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view.showErrorText(true);
                    return;
                }

                // Comparing only when both bounds are present lets a half-filled interval such as
                // ",20" pass this step.
                if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && Double.parseDouble(max) < Double.parseDouble(min)) {
                    view.setErrorText("最小值不可大于最大值");
                    view.showErrorText(true);
                    return;
                }
                if (!TextUtils.isEmpty(min) && (Double.parseDouble(min) <= 0 || Double.parseDouble(min) >= 100)) {
                    view.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view.showErrorText(true);
                    return;
                }
                if (!TextUtils.isEmpty(max) && (Double.parseDouble(max) <= 0 || Double.parseDouble(max) >= 100)) {
                    view.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view.showErrorText(true);
                    return;
                }

                view.showErrorText(false);
            });
        }
        // Same checks, in the same order, for the non-main interval.
        NewAGHelpInfoTextInterval view2 = (NewAGHelpInfoTextInterval) mFormPresenter.getWidget("hxkd_unmainroad").getView();
        if (view2 != null) {
            view2.helpValidate(() -> {
                String[] split = view2.getValue().split(",", -1);
                String min = split[0];
                String max = split[1];

                if(!TextUtils.isEmpty(min)&&(min.endsWith(".")||min.startsWith("."))){
                    view2.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view2.showErrorText(true);
                    return;
                }

                if(!TextUtils.isEmpty(max)&&(max.endsWith(".")||max.startsWith("."))){
                    view2.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view2.showErrorText(true);
                    return;
                }

                if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && Double.parseDouble(max) < Double.parseDouble(min)) {
                    view2.setErrorText("最小值不可大于最大值");
                    view2.showErrorText(true);
                    return;
                }
                if (!TextUtils.isEmpty(min) && (Double.parseDouble(min) <= 0 || Double.parseDouble(min) >= 100)) {
                    view2.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view2.showErrorText(true);
                    return;
                }
                if (!TextUtils.isEmpty(max) && (Double.parseDouble(max) <= 0 || Double.parseDouble(max) >= 100)) {
                    view2.setErrorText("请输入正确的数字，0<红线宽度（m）<100，最大值大于等于最小值");
                    view2.showErrorText(true);
                    return;
                }
                view2.showErrorText(false);
            });
        }

    }

    /**
     * Fills widgets from a loaded value map in a way that depends on the form code. Every path
     * ends by setting initFormData, which lets onValueChange start showing the no-survey warning.
     */
    public void setData2(Map<String, Object> data2) {
        // Facility info: each value is written as text, and the key containing "photo" is
        // remembered in roadPhotoid.
        if (mFormCode == "FROM_ROADFACILITY_INFO") {
            for (Map.Entry<String, Object> d2 : data2.entrySet()) {
                if (d2.getKey().contains("photo")) {
                    roadPhotoid = d2.getKey();
                }

                BaseFormWidget widget1 = mFormPresenter.getWidget(d2.getKey());
                if (widget1 != null && d2.getValue() != null) {
                    if (String.valueOf(d2.getValue()).equals("0")) {
                        widget1.setValue("0");
                    } else {
                        widget1.setValue(String.valueOf(d2.getValue()));
                    }
                }
            }
        }else if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            // Section list form: existing widget values win, so only empty widgets are filled,
            // except that jsdwyw and sjdwyw keys, main and non-main, always overwrite.
            // sectionLength is skipped, so that widget keeps the value set in onFormLoaded or
            // renewRoadPolyLineInfo.
            new ArrayList<>();

            Iterator<Map.Entry<String, Object>> iterator = data2.entrySet().iterator();
            String minHxkd = null;
            String maxHxkd = null;
            while (iterator.hasNext()) {
                Map.Entry<String, Object> d2 = iterator.next();
                BaseFormWidget widget1 = mFormPresenter.getWidget(d2.getKey());
                // minHxkd and maxHxkd are collected during the loop and written together as hxkd
                // after it.
                if(d2.getKey().equals("minHxkd")){
                    minHxkd = String.valueOf(d2.getValue());
                }
                if(d2.getKey().equals("maxHxkd")){
                    maxHxkd = String.valueOf(d2.getValue());
                }

                if (widget1 != null && d2.getValue() != null && !d2.getKey().equals("sectionLength")) {
                    if(!d2.getKey().contains("sjdwyw")&&!d2.getKey().contains("jsdwyw")) {
                        if(StringUtil.isNull(String.valueOf(widget1.getValue()))) {
                            widget1.setValue(String.valueOf(d2.getValue()));
                        }
                    }else{
                        widget1.setValue(String.valueOf(d2.getValue()));
                    }
                }

                //以tcrq的年份作为zjycdzxsj选择器的最小时间
                if (widget1 != null && d2.getValue() != null && d2.getKey().equals("tcrq")) {
                    // A stored tcrq year becomes the minimum of the zjycdzxsj picker, matching
                    // what a user pick does in onFormLoaded; a year that fails to parse is only
                    // logged.
                    BaseFormWidget widget2 = mFormPresenter.getWidget("zjycdzxsj");
                        if (widget2 != null) {
                            YearTimePicker view = (YearTimePicker) widget2.getView();
                            if(!TextUtils.isEmpty(d2.getValue().toString())) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                                String date = d2.getValue().toString();
                                try {
                                    view.setMinMillseconds(simpleDateFormat.parse(date).getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                }

                //以tcrq_unmainroad的年份作为zjycdzxsj_unmainroad选择器的最小时间
                if (widget1 != null && d2.getValue() != null && d2.getKey().equals("tcrq_unmainroad")) {
                    BaseFormWidget widget2 = mFormPresenter.getWidget("zjycdzxsj_unmainroad");
                    if (widget2 != null) {
                        YearTimePicker view = (YearTimePicker) widget2.getView();
                        if(!TextUtils.isEmpty(d2.getValue().toString())) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                            String date = d2.getValue().toString();
                            try {
                                view.setMinMillseconds(simpleDateFormat.parse(date).getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                }
                // A non-empty jsdw, sjdw or one of their non-main copies sets the matching yw
                // widget to "0". Whether this write or the yw key's own write comes last depends
                // on the map's iteration order. The cast sits inside the try, so a non-string
                // value is only logged.
                try {
                    if (d2.getKey().equals("jsdw") && !TextUtils.isEmpty((String) d2.getValue())) {
                        mFormPresenter.getWidget("jsdwyw").setValue("0");
                    }else if (d2.getKey().equals("sjdw") && !TextUtils.isEmpty((String) d2.getValue())){
                        mFormPresenter.getWidget("sjdwyw").setValue("0");
                    }else if (d2.getKey().equals("jsdw_unmainroad") && !TextUtils.isEmpty((String) d2.getValue())){
                        mFormPresenter.getWidget("jsdwyw_unmainroad").setValue("0");
                    }else if (d2.getKey().equals("sjdw_unmainroad") && !TextUtils.isEmpty((String) d2.getValue())){
                        mFormPresenter.getWidget("sjdwyw_unmainroad").setValue("0");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Example: minHxkd "10" and maxHxkd "20" give "10,20"; if either key is absent the
            // widget gets ",", an empty interval.
            BaseFormWidget widget1 = mFormPresenter.getWidget("hxkd");
            if (widget1 != null ) {
                if(minHxkd!=null&&maxHxkd!=null){
                    widget1.setValue( minHxkd+ "," + maxHxkd);
                }else{
                    widget1.setValue(  ",");
                }

            }
        }else if (mFormCode == "FROM_ROADBASEINFO_INFO") {
            // Base info: province, city, xzqdm and town from the map take priority and fall back
            // to the task detail only when missing, the reverse of the new-record fill in
            // onFormLoaded. dlzc and dczc are written only into empty widgets.
            if(data2.containsKey("status")){
                mStatus =  String.valueOf(data2.get("status"));
            }
            String province="";
            String city="";
            String xzqdm="";
            String town="";
            String dlzc = "";
            for (Map.Entry<String, Object> d2 : data2.entrySet()) {
                if(TextUtils.equals("province",d2.getKey())&&d2.getValue()!=null){
                    province= d2.getValue().toString();
                    continue;
                }
                if(TextUtils.equals("city",d2.getKey())&&d2.getValue()!=null){
                    city= d2.getValue().toString();
                    continue;
                }
                if(TextUtils.equals("xzqdm",d2.getKey())&&d2.getValue()!=null){
                    xzqdm= d2.getValue().toString();
                    continue;
                }
                if(TextUtils.equals("town",d2.getKey())&&d2.getValue()!=null){
                    town= d2.getValue().toString();
                    continue;
                }
                if(TextUtils.equals("dlzc",d2.getKey())&&d2.getValue()!=null){
                    // Rounded to two decimals with String.format; for example "3.14159" becomes
                    // "3.14". A non-numeric value throws NumberFormatException out of this method.
                    dlzc = String.format("%.2f", Double.valueOf(d2.getValue().toString()));
                    continue;
                }
                if(TextUtils.equals("dczc",d2.getKey())&&d2.getValue()!=null){
                    // Also saved to the "dczc" preference, so section forms compare their lengths
                    // against this total.
                    dczc = String.format("%.2f", Double.valueOf(d2.getValue().toString()));
                    SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
                    sharedPreferencesUtil.setString("dczc",dczc);
                    continue;
                }

                // dcsj arrives as a numeric timestamp and is replaced in the map by TimeUtil's
                // formatted text. An unparsable value becomes "" and leaves dcr, orgName and dcsj
                // hidden.
                if (TextUtils.equals("dcsj", d2.getKey()) && d2.getValue() != null) {

                    String date = "";
                    String temp = StringUtil.getNotNullString(d2.getValue(), "");
                    try {
                        date = TimeUtil.parseTimeStamp(Long.parseLong(temp));
                    } catch (Exception ignored) {

                    }
                    // put on an existing key only replaces that entry's value, so iteration can
                    // continue, and d2 now yields the formatted text for the generic write below.
                    data2.put("dcsj", date);

                    //有调查时间时显示调查人、单位和调查时间
                    if(StringUtil.isNotNull(date)){
                        BaseFormWidget widget1 = mFormPresenter.getWidget("dcr");
                        if(widget1!=null){
                            widget1.setVisible(true);
                        }
                        BaseFormWidget widget2 = mFormPresenter.getWidget("orgName");
                        if(widget2!=null){
                            widget2.setVisible(true);
                        }
                        BaseFormWidget widget3 = mFormPresenter.getWidget("dcsj");
                        if(widget3!=null){
                            widget3.setVisible(true);
                        }
                    }
                }
                // Every key not skipped by continue, including keys no branch above handles, is
                // written to its widget when one exists and the value is non-null.
                BaseFormWidget widget1 = mFormPresenter.getWidget(d2.getKey());
                if(widget1!=null&&d2.getValue()!=null){
                    widget1.setValue(String.valueOf(d2.getValue()));
                }
            }

            TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
            if(taskDetail!=null){
                // A task detail value is used only when the map gave nothing for that field.
                if(!TextUtils.isEmpty(taskDetail.getProvince())&&!StringUtil.isNotNull(province)){
                    province = taskDetail.getProvince();
                }

                if(!TextUtils.isEmpty(taskDetail.getCity())&&!StringUtil.isNotNull(city)){
                    city = taskDetail.getCity();
                }

                if(!TextUtils.isEmpty(taskDetail.getXzqdm())&&!StringUtil.isNotNull(xzqdm)){
                    xzqdm = taskDetail.getXzqdm();
                }

                if(!TextUtils.isEmpty(taskDetail.getTown())&&!StringUtil.isNotNull(town)){
                    town = taskDetail.getTown();
                }

            }

            if(StringUtil.isNotNull(province)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("province");
                if(widget1!=null){
                    widget1.setValue(province);
                }
            }

            if(StringUtil.isNotNull(city)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("city");
                if(widget1!=null){
                    widget1.setValue(city);
                }
            }

            if(StringUtil.isNotNull(xzqdm)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("xzqdm");
                if(widget1!=null){
                    widget1.setValue(xzqdm);
                }
            }

            if(StringUtil.isNotNull(town)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("town");
                if(widget1!=null){
                    widget1.setValue(town);
                }
            }

            // dlzc and dczc never overwrite a value already in the widget, such as one set from
            // the "sectionLength" extra in onFormLoaded.
            if(StringUtil.isNotNull(dlzc)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("dlzc");
                if(widget1!=null&&  StringUtil.isNull(String.valueOf(widget1.getValue()))){
                    widget1.setValue(dlzc);
                }
            }

            if(StringUtil.isNotNull(dczc)){
                BaseFormWidget widget1 = mFormPresenter.getWidget("dczc");
                if(widget1!=null&&  StringUtil.isNull(String.valueOf(widget1.getValue()))){
                    widget1.setValue(dczc);
                }
            }

        }
        else {
            // Generic branch, also used by FROM_ROADSECTION_INFO and FROM_ADDROADFACILITY_INFO:
            // every non-null value is written, and tcrq values set the minimum of the matching
            // zjycdzxsj picker as in the section list branch.
            for (Map.Entry<String, Object> d2 : data2.entrySet()) {
                BaseFormWidget widget1 = mFormPresenter.getWidget(d2.getKey());
                if (widget1 != null && d2.getValue() != null) {
                    widget1.setValue(String.valueOf(d2.getValue()));
                }

                //以tcrq的年份作为zjycdzxsj选择器的最小时间
                if (widget1 != null && d2.getValue() != null && d2.getKey().equals("tcrq") ) {
                    BaseFormWidget widget2 = mFormPresenter.getWidget("zjycdzxsj");
                        if (widget2 != null) {
                            YearTimePicker view = (YearTimePicker) widget2.getView();
                            if(!TextUtils.isEmpty(d2.getValue().toString())) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                                String date = d2.getValue().toString();
                                try {
                                    view.setMinMillseconds(simpleDateFormat.parse(date).getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }


                }

                //以tcrq_unmainroad的年份作为zjycdzxsj_unmainroad选择器的最小时间
                if (widget1 != null && d2.getValue() != null && d2.getKey().equals("tcrq_unmainroad") ) {
                    BaseFormWidget widget2 = mFormPresenter.getWidget("zjycdzxsj_unmainroad");
                        if (widget2 != null) {
                            YearTimePicker view = (YearTimePicker) widget2.getView();
                            if(!TextUtils.isEmpty(d2.getValue().toString())) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                                String date = d2.getValue().toString();
                                try {
                                    view.setMinMillseconds(simpleDateFormat.parse(date).getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }


                }
            }
        }
        // Marks that saved data has been loaded; onValueChange waits for it before warning about
        // "不需调查".
        initFormData = true;
    }

    /**
     * Adds the given photos only while the picker is still empty, so calling it again for the same
     * section does not duplicate pictures.
     */
    public void setPic(ArrayList<FileBean> picInfos) {
        BaseFormWidget widget2 = mFormPresenter.getWidget("photos");
        NewAGImagePicker mPicker = null;
        if(widget2!=null){
            mPicker = (NewAGImagePicker) widget2.getView();
        }

        if (mPicker != null &&mPicker.getValue().size() == 0) {
            mPicker.addImages(picInfos);
        }
    }

    /**
     * 加载非主线道路图片
     * @param picInfos
     */
    public void setUnMainRoadPic(ArrayList<FileBean> picInfos) {
        // Unlike setPic, this adds even when the picker already holds images;
        // changeSectionFragment calls it only when the non-main list is non-empty.
        BaseFormWidget widget2 = mFormPresenter.getWidget("photos_unmainroad");
        NewAGImagePicker mPicker = null;
        if(widget2!=null){
            mPicker = (NewAGImagePicker) widget2.getView();
        }

        if (mPicker != null ) {
            mPicker.addImages(picInfos);
        }
    }

/**
 * 道路信息表单界面
 */


    /**
     * 处理路段信息
     *
     * @param roadSectionDetailBeans 路段集合
     */
    public void handleRoadSection(List<RoadSectionDetailBean> roadSectionDetailBeans) {
        // Turns server section records into RoadSectionInfoBeans and shows them through
        // changeSectionFragment. Each record gets start and end params built from its point
        // strings, a photo list and its id. Records of a 快速路 with bhfzdlbs "1" come in pairs with
        // identical points, and the non-main one is folded into the main one. Every photo id seen
        // is added to hisRoadSectionPhotoIds, the baseline against which generateFormRecord
        // reports deleted photos.
        List<String> photoIds = new ArrayList<>();
        for (RoadSectionDetailBean roadSectionDetailBean : roadSectionDetailBeans) {
            String startRoadNum = roadSectionDetailBean.getQdmc();
            Point startrRoadPoint = RoadChangeUtils.handlePointStr(roadSectionDetailBean.getQdzb());
            String endRoadNum = roadSectionDetailBean.getZdmc();
            Point endRoadPoint = RoadChangeUtils.handlePointStr(roadSectionDetailBean.getZdzb());
            String roadPoint = roadSectionDetailBean.getPoints();
            RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
            roadSectionInfoBean.setPoints(roadPoint);
            String roadEnvalope = SelectParamUtil.transformGeoStr(roadPoint);

            // The record's fields become a string map through RoadChangeUtils; that map is what
            // the form, validation and submission read later.
            Map<String, String> roadSectionMap = RoadChangeUtils.generateRoadSectionMap(roadSectionDetailBean);

            //获取路段照片集合
            List<RoadPhoto> roadPhotoList = roadSectionDetailBean.getFileList();
            List<String> photos = new ArrayList<>();
            List<FileBean> fileBeans = new ArrayList<>();
            if (!ListUtil.isEmpty(roadPhotoList)) {
                for (RoadPhoto roadPhoto : roadPhotoList) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(String.valueOf(roadPhoto.getFileId()));
                    // Offline, a photo shows its local file when that file exists and otherwise
                    // its thumbnail path, and is marked as uploaded. Online it gets a URL from
                    // GlideTokenImageLoader.
                    if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                        String path = roadPhoto.getFilePath();
                        fileBean.setUploaded(true);
                        if (path != null && new File(path).exists()) {
                            fileBean.setPath(path);
                        } else {
                            fileBean.setThumbPath(roadPhoto.getThumbFilePath());
                        }
                    } else {
                        fileBean.setPath(GlideTokenImageLoader.getImgUrl(roadPhoto.getFilePath()));
                    }
                    fileBeans.add(fileBean);
                    photos.add(String.valueOf(roadPhoto.getFileId()));
                }

            }
            // Ids are recorded for every record, including records that are later left out, so
            // those photos count as existing history.
            hisRoadSectionPhotoIds.addAll(photos);//记录历史的照片id

            // Any exception while building one section is printed and that section is left out of
            // the list, while the following records are still processed.
            try {
                //赋值属性
                AGSelectParam startRoadParam = SelectParamUtil.CreateRoadSelectParam(startRoadNum, startrRoadPoint, roadEnvalope);
                startRoadParam.setX(startrRoadPoint.getX());
                startRoadParam.setY(startrRoadPoint.getY());
                AGSelectParam endRoadParam = SelectParamUtil.CreateRoadSelectParam(endRoadNum, endRoadPoint, roadEnvalope);
                endRoadParam.setX(endRoadPoint.getX());
                endRoadParam.setY(endRoadPoint.getY());

                // With a single section no length is computed here. Otherwise the start param's
                // line length is divided by 1000 and kept to two decimals; for example 1234.567
                // becomes "1.23".
                if (roadSectionDetailBeans.size() > 1) {
                    double length = JTSGeometryUtil.getLineStringLength(startRoadParam.getAgFindResult().getGeometry());
                    double leng = Double.valueOf(String.format("%.2f", length / 1000));
                    String len = String.valueOf(leng);
                    roadSectionInfoBean.setSectionLength(len);
                }

                roadSectionInfoBean.setStartParam(startRoadParam);
                roadSectionInfoBean.setEndParam(endRoadParam);
                roadSectionInfoBean.setRoadSectionInfos(roadSectionMap);
                roadSectionInfoBean.setPhotos(fileBeans);//记录单个照片集合
                roadSectionInfoBean.setRoadPhoto(roadSectionDetailBean.getRoadPhoto());
                roadSectionInfoBean.setId(roadSectionDetailBean.getId());
                Map<String, String> visibleRoadSection = new HashMap<>();
                String roadLevel = roadSectionMap.get("dldj");
                String isQuickRoad = roadSectionMap.get("bhfzdlbs");
                // The stored dldj code is turned into its label from the "road_level" dictionary;
                // an unmatched code stays as it is and cannot equal "快速路".
                List<? extends IDictItem> roadLevelDict = mFormPresenter.getDictItemsOrTreeItems("road_level");
                for (IDictItem roadLevelDictItem : roadLevelDict) {
                    if (StringUtil.isTwoStringEqual(roadLevelDictItem.getValue(), roadLevel)) {
                        roadLevel = roadLevelDictItem.getLabel();
                        break;
                    }
                }
                //快速路且标识为"1"时，主路段与非主路段合并
                if (roadSectionDetailBean.getIsMain() != null &&
                        StringUtil.isTwoStringEqual(roadLevel, "快速路") &&
                        !StringUtil.isNull(isQuickRoad) && StringUtil.isTwoStringEqual("1", isQuickRoad)) {
                    // A main record is held back: its points are remembered, and it is added to
                    // the list only when a non-main record with the same points follows. Records
                    // of this kind that never find a partner, main or non-main, are not added.
                    if (roadSectionDetailBean.getIsMain().equals("1")) {//是主道路
                        mainRoadCoor = roadSectionDetailBean.getPoints();
                        mainRoadSectionInfoBean = roadSectionInfoBean;
                        mainRoadSectionInfoBean.setMainRoadId(roadSectionInfoBean.getId());
                        mainroadSectionInfosVisible = handleUPloadRoadSectionInfosVisible(roadSectionInfoBean.getRoadSectionInfos());
                        continue;
                    }
                    // Example: the non-main key "lfxs" is stored in the main bean as
                    // "lfxs_unmainroad", and its visibility flag under the same suffixed key.
                    // mainRoadCoor is cleared, so a later record with these points is not merged
                    // again.
                    if (mainRoadCoor.equals(roadSectionDetailBean.getPoints())) {//与主道路坐标相同的非主道路
                        mainRoadCoor = "";
                        Map<String, String> roadSectionInfos = mainRoadSectionInfoBean.getRoadSectionInfos();
                        //设置非主道路可见信息
                        Map<String, String> unmainRoadinfosVisible = handleUPloadRoadSectionInfosVisible(roadSectionInfoBean.getRoadSectionInfos());
                        for (Map.Entry<String, String> unmainRoadSectionInfoEntry : unmainRoadinfosVisible.entrySet()) {//更改非主道路键名
                            String key = unmainRoadSectionInfoEntry.getKey() + "_unmainroad";
                            mainroadSectionInfosVisible.put(key, unmainRoadSectionInfoEntry.getValue());
                        }
                        //设置非主道路所有信息
                        for (Map.Entry<String, String> unmainInfoEntry : roadSectionInfoBean.getRoadSectionInfos().entrySet()) {
                            String key = unmainInfoEntry.getKey() + "_unmainroad";
                            roadSectionInfos.put(key, unmainInfoEntry.getValue());
                        }
                        mainRoadSectionInfoBean.setRoadSectionInfos(roadSectionInfos);
                        mainRoadSectionInfoBean.setRoadSectionVisibleInfo(mainroadSectionInfosVisible);
                        // The non-main side keeps its own photo id, photos and record id inside
                        // the main bean; generateFormRecord splits them out again.
                        mainRoadSectionInfoBean.setUnMainRoadPhoto(roadSectionInfoBean.getRoadPhoto());
                        mainRoadSectionInfoBean.setUnMainRoadPhotos(roadSectionInfoBean.getPhotos());
                        mainRoadSectionInfoBean.setUnMainRoadId(roadSectionInfoBean.getId());
                        upLoadRoadSectionInfoBeanList.add(mainRoadSectionInfoBean);
                    }
                } else {//其他类型道路
                    // Every other road is added as it is, with visibility flags derived from its
                    // own values.
                    Map<String, String> roadSectionVisible = handleUPloadRoadSectionInfosVisible(roadSectionInfoBean.getRoadSectionInfos());
                    roadSectionInfoBean.setRoadSectionVisibleInfo(roadSectionVisible);
                    upLoadRoadSectionInfoBeanList.add(roadSectionInfoBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //对upLoadRoadSectionInfoBeanList重新排序
        upLoadRoadSectionInfoBeanList = RoadUtils.sortRoadSectionInfoBean(upLoadRoadSectionInfoBeanList);
        // RoadUtils orders the list before changeSectionFragment stores it in RoadFacilityManager
        // and builds the cells.
        changeSectionFragment(upLoadRoadSectionInfoBeanList);
    }

    /**
     * Writes a string map into widgets in a way that depends on the form code; a null map is
     * ignored.
     */
    public void setData(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // The progress dialog is shown and dismissed within the same call, around the fill. gj is
        // reduced to "0" for "0" or "无" and to "1" for anything else, so "3" becomes "1".
        if (mFormCode == "FROM_ROADFACILITY_INFO" || mFormCode == "FROM_ROADBASEINFO_INFO") {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("设施信息统计中");
            progressDialog.show();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
                if (widget != null) {
                    if (entry.getValue() != null) {
                        if (entry.getKey().equals("gj")) {
                            if (String.valueOf(entry.getValue()).equals("0") || String.valueOf(entry.getValue()).equals("无")) {
                                widget.setValue("0");
                            } else {
                                widget.setValue("1");
                            }
                        } else {
                            widget.setValue(entry.getValue());
                        }

                    }
                }
            }
            progressDialog.dismiss();

        } else if (mFormCode == "FROM_ADDROADFACILITY_INFO") {
            // Facility form: sslx is set first, then zycztlb, then all other keys, so the
            // visibility and dictionary changes made when those two change are in place before
            // dependent widgets receive values. In this last loop null values are written too.
            String zhen = "";
            String zyfzlb = "";
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.equals("sslx", entry.getKey()) && entry.getValue() != null) {
                    zhen = entry.getValue();
                } else if (TextUtils.equals("zycztlb", entry.getKey()) && entry.getValue() != null) {
                    zyfzlb = entry.getValue();
                }
            }
            if (StringUtil.isNotNull(zhen)) {
                BaseFormWidget widget = mFormPresenter.getWidget("sslx");
                if (widget != null) {
                    widget.setValue(zhen);
                }
            }
            if (StringUtil.isNotNull(zyfzlb)) {
                BaseFormWidget widget = mFormPresenter.getWidget("zycztlb");
                if (widget != null) {
                    widget.setValue(zyfzlb);
                }
            }


            for (Map.Entry<String, String> entry : map.entrySet()) {
                BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
                if (!entry.getKey().equals("zycztlb") && !entry.getKey().equals("sslx") && widget != null) {
                    widget.setValue(entry.getValue());
                }
            }
        } else {
            // Other codes write each non-null value to its widget and skip keys without one.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
                if (widget != null) {
                    if (entry.getValue() != null) {
                        widget.setValue(entry.getValue());
                    }
                }
            }
        }
    }

/**
 * Builds a submit record like generateFormRecord, with these differences: base info reads
 * mEndParam without a null check, split 快速路 sections get no id, a section id is added only when
 * non-empty, and empty values are never stripped offline. It also fills fileMap and reduces the
 * online and history photo id lists in place, so calling both builders changes what the second one
 * reports as deleted.
 */
public FormRecord generateFormRecord2() {
    FormRecord record = super.generateFormRecord();
    Map<String, String> res = record.getValues();
    Map<String, List<FileBean>> files = record.getFiles();

    //填写基础信息的表单
    if(mFormCode == "FROM_ROADBASEINFO_INFO"){
        String bh = RoadFacilityManager.getInstance().getBh();
        if(!TextUtils.isEmpty(bh)){
            res.put("bh",bh);
        }
        if(res.containsKey("dcsj")){
            res.remove("dcsj");
        }
        AGSelectParam startParam = mStartParam;
        AGSelectParam endParam = mEndParam;
        if (startParam != null) {
            res.put("qdzb",startParam.getX() + "," + startParam.getY());
            if(HouseUrlManager.OFFLINE||isOfflineSubmit) {
                res.put("qdmc", startParam.getAddr());
            }
        }
        if (endParam != null) {
            res.put("zdzb",endParam.getX() + "," + endParam.getY());
            if(HouseUrlManager.OFFLINE||isOfflineSubmit){
                res.put("zdmc",endParam.getAddr());
            }

        }

        res.put("qdmc",mFormPresenter.getWidget("startAddress").getValue()+"");
        res.put("zdmc",mFormPresenter.getWidget("endAddress").getValue()+"");

        // mEndParam must be non-null here, and its geometry, when present, must be a LineString
        // for this cast.
        Geometry geometry = endParam.getAgFindResult().getGeometry();
        if (geometry != null) {
            LineString lineString = (LineString) geometry;
            int cnt = lineString.getNumPoints();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cnt; i++) {
                Coordinate coordinate = lineString.getCoordinates()[i];
                sb.append(coordinate.getX()).append(",").append(coordinate.getY());
                if (i < cnt - 1) {
                    sb.append(";");
                }
            }
            res.put("coor", sb.toString());
        }

        res.remove("startAddress");
        res.remove("endAddress");

        res.remove("gj");
        res.remove("yxljsl");
        res.remove("yxhdsl");
        res.remove("yxjcksl");
        res.remove("gljqksl");
        res.remove("gbpqksl");
        res.remove("gdqqksl");
        res.remove("yxqlsl");
        res.remove("yxqlcd");
        res.remove("yxsdsl");
        res.remove("yxsdcd");

        User user = LoginManager.getInstance().getCurrentUser();

        String orgName = TextUtils.isEmpty(user.getOrgName())?"":user.getOrgName();
        String phone = "";
        if(!TextUtils.isEmpty(user.getUserMobile())){
            phone = user.getUserMobile();
        }else if(!TextUtils.isEmpty(user.getDingtalkAccount())){
            phone =  user.getDingtalkAccount();
        }

        res.put("orgName",orgName);
        res.put("phone",phone);

    }else if(mFormCode == "FROM_ADDROADFACILITY_INFO"){
        //如果之前已上传，又删除了，这边需要处理一下
        if(onlineRoadFacilityPhotoids.size()>0){
            // Online ids still present among the record's files are dropped; the rest are joined
            // with commas as deleteSxPhotoId.
            Iterator<Map.Entry<String, List<FileBean>>> it = files.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<FileBean>> entry = it.next();
                List<FileBean> fileBeans = entry.getValue();
                for(FileBean fileBean : fileBeans){
                    for(int i=0;i<onlineRoadFacilityPhotoids.size();i++){
                        if(TextUtils.equals(onlineRoadFacilityPhotoids.get(i),fileBean.getId())){
                            onlineRoadFacilityPhotoids.remove(i);
                        }
                    }
                }
            }
        }
        if(onlineRoadFacilityPhotoids.size()>0){
            StringBuilder stringBuilder = new StringBuilder();
            for(int i=0;i<onlineRoadFacilityPhotoids.size();i++){
                stringBuilder.append(onlineRoadFacilityPhotoids.get(i));
                if (i != onlineRoadFacilityPhotoids.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            res.put("deleteSxPhotoId",stringBuilder.toString());
        }

        // mEndParam must exist; a Point becomes "x,y" and drops address, a LineString becomes
        // ";"-joined "x,y" pairs.
        Geometry geometry = mEndParam.getAgFindResult().getGeometry();
        //添加位置信息
        if (geometry instanceof Point){
            Point pt = (Point)geometry;
            res.put("coor", pt.getX()+","+pt.getY());
            res.remove("address");
        }else if(geometry instanceof  LineString){
            LineString lineString = (LineString) geometry;
            int cnt = lineString.getNumPoints();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cnt; i++) {
                Coordinate coordinate = lineString.getCoordinates()[i];
                sb.append(coordinate.getX()).append(",").append(coordinate.getY());
                if (i < cnt - 1) {
                    sb.append(";");
                }
            }
            res.put("coor", sb.toString());
        }
    }else if(mFormCode == "FROM_ROADSECTION_INFO"){
        res.remove("startAddress");
        res.remove("endAddress");
    }else if(mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO"){
        //处理新增的路段
        List<RoadSectionInfoBean> roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
        currentRoadSectionPhotoIds.clear();
        // With at most one stored section, the form itself becomes the only section, carrying over
        // photo id and length from the stored one.
        if(roadSectionInfoBeanList.size()<=1){
            List<RoadSectionInfoBean> roadSectionInfoBeanList1 = new ArrayList<>();
            RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
            List<FileBean> photos = files.get("photos");
            List<FileBean> photos_unmainroad = files.get("photos_unmainroad");
            roadSectionInfoBean.setPhotos(photos);
            roadSectionInfoBean.setUnMainRoadPhotos(photos_unmainroad);
            roadSectionInfoBean.setRoadSectionInfos(res);
            roadSectionInfoBean.setStartParam(mStartParam);
            roadSectionInfoBean.setEndParam(mEndParam);
            if(roadSectionInfoBeanList.size()==1){
                roadSectionInfoBean.setRoadPhoto(roadSectionInfoBeanList.get(0).getRoadPhoto());
                roadSectionInfoBean.setUnMainRoadPhoto(roadSectionInfoBeanList.get(0).getUnMainRoadPhoto());
                roadSectionInfoBean.setSectionLength(roadSectionInfoBeanList.get(0).getSectionLength());
            }
            roadSectionInfoBeanList1.add(roadSectionInfoBean);

            RoadFacilityManager.getInstance().setRoadSectionInfoBeanList(roadSectionInfoBeanList1);
            roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
        }

        // These keys are removed before the sections are copied, so a section built from res does
        // not carry them into its own entry.
        res.remove("roadSection");
        res.remove("sffd");
        res.remove("roadSectionId");

        //做了修改 先制空次后再继续添加
        fileMap.clear();

        List<RoadSectionInfoBean> roadSectionInfoBeanList1 = new ArrayList<>();

        int size = roadSectionInfoBeanList.size();
        for(int i=0;i<size;i++){
            RoadSectionInfoBean roadSectionInfoBean = roadSectionInfoBeanList.get(i);
            Map<String, String> tempMap = roadSectionInfoBean.getRoadSectionInfos();
            String dldj = tempMap.get("dldj");
            String bhfzdlbs = tempMap.get("bhfzdlbs");
            //将道路等级的值换成字典中的名称
            List<? extends IDictItem> mRoadLevelList = mFormPresenter.getDictItemsOrTreeItems("road_level");
            for(IDictItem iDictItem : mRoadLevelList){
                if(StringUtil.isTwoStringEqual(iDictItem.getValue(),dldj)){
                    dldj = iDictItem.getLabel();
                    break;
                }
            }
            // Same split as generateFormRecord: main keys keep their names and isMain "1",
            // non-main keys lose the "_unmainroad" suffix and get isMain "2".
            if(StringUtil.isTwoStringEqual(dldj,"快速路") && StringUtil.isNotNull(bhfzdlbs) && StringUtil.isTwoStringEqual("1",bhfzdlbs)){
                //主辅路共有，则拆分成两条数据，分别是主路和辅路
                RoadSectionInfoBean roadSectionInfoBean1 = new RoadSectionInfoBean();
                RoadSectionInfoBean roadSectionInfoBean2 = new RoadSectionInfoBean();
                Map<String, String> maps = new HashMap<String, String>();
                Map<String, String> mapsUnmainroad = new HashMap<String, String>();
                mapsUnmainroad.put("sectionLength",tempMap.get("sectionLength"));
                mapsUnmainroad.put("dcLength",tempMap.get("dcLength"));

                mapsUnmainroad.put("dldj",tempMap.get("dldj"));
                mapsUnmainroad.put("bhfzdlbs",tempMap.get("bhfzdlbs"));

                for(Map.Entry<String, String> entry : tempMap.entrySet()){
                    if(entry.getKey().contains("_unmainroad")){
                        mapsUnmainroad.put(entry.getKey().replace("_unmainroad",""),entry.getValue());
                    }else{
                        maps.put(entry.getKey(),entry.getValue());
                    }
                }
                maps.put("isMain","1");
                mapsUnmainroad.put("isMain","2");

                roadSectionInfoBean1.setPhotos(roadSectionInfoBean.getPhotos());
                roadSectionInfoBean1.setStartParam(roadSectionInfoBean.getStartParam());
                roadSectionInfoBean1.setEndParam(roadSectionInfoBean.getEndParam());
                roadSectionInfoBean1.setRoadPhoto(roadSectionInfoBean.getRoadPhoto());
                roadSectionInfoBean1.setSectionLength(roadSectionInfoBean.getSectionLength());
                roadSectionInfoBean1.setRoadSectionInfos(maps);

                roadSectionInfoBean2.setPhotos(roadSectionInfoBean.getUnMainRoadPhotos());
                roadSectionInfoBean2.setStartParam(roadSectionInfoBean.getStartParam());
                roadSectionInfoBean2.setEndParam(roadSectionInfoBean.getEndParam());
                roadSectionInfoBean2.setRoadPhoto(roadSectionInfoBean.getUnMainRoadPhoto());
                roadSectionInfoBean2.setSectionLength(roadSectionInfoBean.getSectionLength());
                roadSectionInfoBean2.setRoadSectionInfos(mapsUnmainroad);

                roadSectionInfoBeanList1.add(roadSectionInfoBean1);
                roadSectionInfoBeanList1.add(roadSectionInfoBean2);
            }else{//如果不是则直接添加到新集合中
                Map<String, String> maps = new HashMap<String, String>();
                for(Map.Entry<String, String> entry : tempMap.entrySet()){
                    if(!entry.getKey().contains("_unmainroad")){
                        maps.put(entry.getKey(),entry.getValue());
                    }
                }
                roadSectionInfoBean.setRoadSectionInfos(maps);
                roadSectionInfoBeanList1.add(roadSectionInfoBean);
            }
        }

        if(roadSectionInfoBeanList1.size()>0){
            List<LinkedHashMap<String, String>> tempResult = new ArrayList<LinkedHashMap<String, String>>();
            int i = 1;
            for(RoadSectionInfoBean r : roadSectionInfoBeanList1){
                LinkedHashMap<String, String> temp = new LinkedHashMap<>();
                AGSelectParam startParam = r.getStartParam();
                AGSelectParam endParam = r.getEndParam();
                Map<String, String> tempMap = r.getRoadSectionInfos();
                tempMap.remove("roadSection");
                String hxkd = tempMap.get("hxkd");
                if(hxkd!=null){
                    String[] hxkds = hxkd.split(",",-1); //将数据以“，”为分隔 存入字符数组
                    tempMap.put("minHxkd",hxkds[0]);
                    tempMap.put("maxHxkd",hxkds[1]);
                    tempMap.remove("hxkd");
                }

                List<FileBean> mList = r.getPhotos();
                //每条路的所有的图片
                for(FileBean file : mList){
                    currentRoadSectionPhotoIds.add(file.getId());
                }
                //每个路的一组图片
                fileMap.put("photofile"+i,mList);
                // Photo group numbering starts at 1 and follows the order of the roadSection
                // entries.
                i++;

                if (startParam != null) {
                    temp.put("qdmc", startParam.getAddr());
                    temp.put("qdzb", startParam.getX() + "," + startParam.getY());
                }
                if (endParam != null) {
                    temp.put("zdmc", endParam.getAddr());
                    temp.put("zdzb", endParam.getX() + "," + endParam.getY());
                }
                if (tempMap != null) {
                    temp.putAll(tempMap);
                }

                Geometry geometry =null;
                if(endParam!=null){
                    geometry = endParam.getAgFindResult().getGeometry();
                }

                if (geometry != null) {
                    LineString lineString = (LineString) geometry;
                    int cnt = lineString.getNumPoints();
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < cnt; j++) {
                        Coordinate coordinate = lineString.getCoordinates()[j];
                        sb.append(coordinate.getX()).append(",").append(coordinate.getY());
                        if (j < cnt - 1) {
                            sb.append(";");
                        }
                    }
                    temp.put("coor", sb.toString());
                }

                if(TextUtils.isEmpty(r.getRoadPhoto()) || r.getRoadPhoto().equals("0")){
                    temp.put("roadPhoto","");
                }else{
                    temp.put("roadPhoto",r.getRoadPhoto());
                }
                if(!TextUtils.isEmpty(r.getId())){
                    temp.put("id",r.getId());
                }

                tempResult.add(temp);

            }

            Gson gson = new Gson();
            res.put("roadSection", gson.toJson(tempResult));

            // sffd "1" marks that roadSection holds entries; the else branch sends "[]" with sffd
            // "0".
            res.put("sffd", "1");
        }else{
            res.put("roadSection", "[]");
            res.put("sffd", "0");
        }
        //再过滤一下在线的图片，如果图片已在现有的图片数据中，就不再删除。
        for (String currentpicId : currentRoadSectionPhotoIds) {
            // History ids still used by an outgoing section or present in the record's files are
            // removed; what remains becomes deletePhotoId.
            for (int i = 0; i < hisRoadSectionPhotoIds.size(); i++) {
                if (TextUtils.equals(hisRoadSectionPhotoIds.get(i), currentpicId)) {
                    hisRoadSectionPhotoIds.remove(i);
                }
            }
        }
        if (hisRoadSectionPhotoIds.size() > 0) {
            Iterator<Map.Entry<String, List<FileBean>>> it = files.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<FileBean>> entry = it.next();
                List<FileBean> fileBeans = entry.getValue();
                for(FileBean fileBean : fileBeans){
                    for(int i=0;i<hisRoadSectionPhotoIds.size();i++){
                        if(TextUtils.equals(hisRoadSectionPhotoIds.get(i),fileBean.getId())){
                            hisRoadSectionPhotoIds.remove(i);
                        }
                    }
                }
            }
        }//去除重复后再去删除
        if (hisRoadSectionPhotoIds.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for(int i=0;i<hisRoadSectionPhotoIds.size();i++){
                String s = hisRoadSectionPhotoIds.get(i);
                // An id that occurs earlier in the list is skipped, so repeats in the history
                // list are sent once.
                if(hisRoadSectionPhotoIds.indexOf(s) == i){
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(s);
                }
            }
            res.put("deletePhotoId", stringBuilder.toString());
        }
    }


    return record;
}


    /**
     * The standard submit path passes checkSum 1, which the facility listener receives as
     * addPosition.
     */
    @Override
    protected void submit() {
        submit(1);
    }

    /**
     * Extends the base record per form code. Base info gets coordinates, names, the road line and
     * the user's contact; the facility gets its location and removed photo ids; the section list
     * form is flattened into a roadSection JSON array with matching photo groups in fileMap and
     * removed photo ids. Offline, empty values are removed at the end. The online and history
     * photo id lists shrink in place, so each call starts from what earlier calls left.
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();

        if (mFormCode == "FROM_ROADBASEINFO_INFO") {  // 道路基本信息
            // The road number comes from RoadFacilityManager, not from the "bh" extra, and is
            // added only when present.
            String id = RoadFacilityManager.getInstance().getBh();
            if (!TextUtils.isEmpty(id)) {
                values.put("bh", id);
            }
            // dcsj holds text that setData2 formatted for display, so it is removed and not sent
            // back.
            if (values.containsKey("dcsj")){
                values.remove("dcsj");
            }

            // 起点、终点经纬度
            AGSelectParam startParam = mStartParam;
            AGSelectParam endParam = mEndParam;

            // Start and end become "x,y" strings; for example X 120.5 and Y 30.25 give
            // "120.5,30.25". Offline the names first come from the params' addr, but both are then
            // overwritten with the address widgets' text, which String.valueOf turns into "null"
            // when a widget has no value.
            if (startParam != null) {
                values.put("qdzb", startParam.getX() + "," + startParam.getY());
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    values.put("qdmc", startParam.getAddr());
                }
            }
            if (endParam != null) {
                values.put("zdzb", endParam.getX() + "," + endParam.getY());
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    values.put("zdmc", endParam.getAddr());
                }
            }
            Object startAddress = mFormPresenter.getWidget("startAddress").getValue();
            Object endAddress = mFormPresenter.getWidget("endAddress").getValue();
            values.put("qdmc", String.valueOf(startAddress));
            values.put("zdmc", String.valueOf(endAddress));

            //上传路段
            if (endParam != null) {
                // The road line is sent as "x,y" pairs joined by ";"; for example points (1,2) and
                // (3,4) give "1.0,2.0;3.0,4.0". A geometry that is not a LineString would fail
                // this cast.
                Geometry geometry = endParam.getAgFindResult().getGeometry();
                if (geometry != null) {
                    LineString lineString = (LineString) geometry;
                    int numPoints = lineString.getNumPoints();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < numPoints; i++) {
                        Coordinate coordinate = lineString.getCoordinates()[i];
                        sb.append(coordinate.getX());
                        sb.append(",");
                        sb.append(coordinate.getY());
                        if (i < numPoints - 1) {
                            sb.append(";");
                        }
                    }
                    values.put("coor", sb.toString());
                }
            }


            // The address widgets were already copied into qdmc and zdmc, and the facility count
            // fields that setData fills are not sent with the base record.
            values.remove("startAddress");
            values.remove("endAddress");

            values.remove("gj");

            values.remove("yxljsl");
            values.remove("yxhdsl");
            values.remove("yxjcksl");
            values.remove("gljqksl");
            values.remove("gbpqksl");
            values.remove("gdqqksl");
            values.remove("yxqlsl");
            values.remove("yxqlcd");
            values.remove("yxsdsl");
            values.remove("yxsdcd");

            // The contact is the user's mobile number, else the getDingtalkAccount value, else an
            // empty string; orgName becomes "" when empty. getCurrentUser must return a user here.
            User user = LoginManager.getInstance().getCurrentUser();
            String orgName = user.getOrgName();
            values.put("orgName", TextUtils.isEmpty(orgName) ? "" : orgName);
            String phone = "";
            if (!TextUtils.isEmpty(user.getUserMobile())) {
                phone = user.getUserMobile();
            } else if (!TextUtils.isEmpty(user.getDingtalkAccount())) {
                phone = user.getDingtalkAccount();
            }
            values.put("phone", phone);
        } else if (mFormCode == "FROM_ADDROADFACILITY_INFO") {    // 路上设施
            // Example: online ids [a, b, c] and files that still contain b give deleteSxPhotoId
            // "a,c". When every online id is still present, the key is not added.
            if (onlineRoadFacilityPhotoids.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    List<FileBean> fileBeans = entry.getValue();
                    for (FileBean bean : fileBeans) {
                        for (int i = 0; i < onlineRoadFacilityPhotoids.size(); i++) {
                            if (TextUtils.equals(onlineRoadFacilityPhotoids.get(i), bean.getId())) {
                                onlineRoadFacilityPhotoids.remove(i);
                            }
                        }
                    }
                }
            }
            if (onlineRoadFacilityPhotoids.size() > 0) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < onlineRoadFacilityPhotoids.size(); i++) {
                    s.append(onlineRoadFacilityPhotoids.get(i));
                    if (i != onlineRoadFacilityPhotoids.size() - 1) {
                        s.append(",");
                    }
                }
                values.put("deleteSxPhotoId", s.toString());
            }

            // 路上设施
            AGSelectParam endParam = mEndParam;
            // mEndParam must exist with a find result here. A Point becomes "x,y" and drops
            // address, a LineString becomes ";"-joined pairs, and any other geometry sends no
            // coor.
            Geometry geometry = endParam.getAgFindResult().getGeometry();
            if (geometry instanceof Point) {
                Point point = (Point) geometry;
                double x = point.getX();
                double y = point.getY();
                values.put("coor", x + "," + y);
                values.remove("address");
            } else if (geometry instanceof LineString) {
                LineString lineString = (LineString) geometry;
                int numPoints = lineString.getNumPoints();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < numPoints; i++) {
                    Coordinate coordinate = lineString.getCoordinates()[i];
                    sb.append(coordinate.getX());
                    sb.append(",");
                    sb.append(coordinate.getY());
                    if (i < numPoints - 1) {
                        sb.append(";");
                    }
                }
                values.put("coor", sb.toString());
            }
        } else if (mFormCode == "FROM_ROADSECTION_INFO") { //管段信息
            // For the single-section editor only the two address display fields are removed;
            // everything else is returned as entered.
            values.remove("startAddress");
            values.remove("endAddress");
        } else if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") { // 多段信息
            // Reads the shared section list, which changeSectionFragment and onActivityResult keep
            // up to date.
            List<RoadSectionInfoBean> roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
            currentRoadSectionPhotoIds.clear();
            // 不足两段时以当前表单生成唯一管段
            if (roadSectionInfoBeanList.size() <= 1) {
                // With zero or one stored section the form itself becomes the single section: its
                // values map (the same object as values), its photo groups and params, plus photo
                // ids, length and ids copied from the stored section when there is one. This bean
                // replaces the shared list.
                List<RoadSectionInfoBean> roadSectionInfoList = new ArrayList<>();
                RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
                // 原始路段照片
                List<FileBean> photos = files.get("photos");
                // 对向路段照片
                List<FileBean> unMainRoadPhoto = files.get("photos_unmainroad");
                roadSectionInfoBean.setPhotos(photos);
                roadSectionInfoBean.setUnMainRoadPhotos(unMainRoadPhoto);
                roadSectionInfoBean.setRoadSectionInfos(values);
                roadSectionInfoBean.setStartParam(mStartParam);
                roadSectionInfoBean.setEndParam(mEndParam);
                // 管段信息
                if (roadSectionInfoBeanList.size() == 1) {
                    roadSectionInfoBean.setRoadPhoto(roadSectionInfoBeanList.get(0).getRoadPhoto());
                    roadSectionInfoBean.setUnMainRoadPhoto(roadSectionInfoBeanList.get(0).getUnMainRoadPhoto());
                    roadSectionInfoBean.setSectionLength(roadSectionInfoBeanList.get(0).getSectionLength());
                    roadSectionInfoBean.setMainRoadId(roadSectionInfoBeanList.get(0).getMainRoadId());
                    roadSectionInfoBean.setUnMainRoadId(roadSectionInfoBeanList.get(0).getUnMainRoadId());
                    roadSectionInfoBean.setId(roadSectionInfoBeanList.get(0).getId());
                }
                roadSectionInfoList.add(roadSectionInfoBean);
                RoadFacilityManager.getInstance().setRoadSectionInfoBeanList(roadSectionInfoList);
                roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
            }

            /**
             * 处理管段信息属性和照片
             */
            values.remove("roadSection");
            // These keys are removed before sections are copied, so a single section built from
            // values above does not carry the previous roadSection JSON, sffd or roadSectionId
            // into its own entry.
            values.remove("sffd");
            values.remove("roadSectionId");
            fileMap.clear();
            List<RoadSectionInfoBean> roadSectionInfoList = new ArrayList<>();
            // Photo groups are numbered from 1 in the order of outgoing sections, so "photofile2"
            // belongs to the second roadSection element.
            int photoIndex = 1;
            for (int i = 0; i < roadSectionInfoBeanList.size(); i++) {
                RoadSectionInfoBean roadSectionInfoBean = roadSectionInfoBeanList.get(i);
                Map<String, String> roadSectionInfoProperty = roadSectionInfoBean.getRoadSectionInfos();
                String dldj = roadSectionInfoProperty.get("dldj");
                String dldjName = dldj;
                String bhfzjlbs = roadSectionInfoProperty.get("bhfzdlbs");
                // dldj is compared by its dictionary label; an unmatched code keeps its raw value
                // and is not split.
                for (IDictItem dictItem: mFormPresenter.getDictItemsOrTreeItems("road_level")){
                    if (StringUtil.isTwoStringEqual(dictItem.getValue(),dldj)) {
                        dldjName = dictItem.getLabel();
                        break;
                    }
                }
                // A 快速路 with bhfzdlbs "1" is sent as two sections. Example:
                // {"lfxs":"1","lfxs_unmainroad":"2"} gives a main entry with lfxs "1" and isMain
                // "1" and a non-main entry with lfxs "2" and isMain "2"; the non-main entry also
                // copies sectionLength, dcLength, dldj and bhfzdlbs. Each side keeps its own
                // photos, photo id and stored id.
                if (StringUtil.isTwoStringEqual(dldjName,"快速路") &&
                        StringUtil.isNotNull(bhfzjlbs)&& StringUtil.isTwoStringEqual("1",bhfzjlbs)) {
                    RoadSectionInfoBean mainRoad = new RoadSectionInfoBean();
                    RoadSectionInfoBean unMainRoad = new RoadSectionInfoBean();
                    Map<String, String> mainRoadInfo = new HashMap<>();
                    Map<String, String> unMainRoadInfo = new HashMap<>();
                    unMainRoadInfo.put("sectionLength", roadSectionInfoProperty.get("sectionLength"));
                    unMainRoadInfo.put("dcLength", roadSectionInfoProperty.get("dcLength"));
                    unMainRoadInfo.put("dldj", roadSectionInfoProperty.get("dldj"));
                    unMainRoadInfo.put("bhfzdlbs", roadSectionInfoProperty.get("bhfzdlbs"));
                    for (Map.Entry<String, String> entry : roadSectionInfoProperty.entrySet()) {
                        if (entry.getKey().contains("_unmainroad")) {
                            unMainRoadInfo.put(entry.getKey().replace("_unmainroad", ""), entry.getValue());
                        } else {
                            mainRoadInfo.put(entry.getKey(), entry.getValue());
                        }
                    }
                    mainRoadInfo.put("isMain", "1");
                    unMainRoadInfo.put("isMain", "2");

                    mainRoad.setPhotos(roadSectionInfoBean.getPhotos());
                    mainRoad.setStartParam(roadSectionInfoBean.getStartParam());
                    mainRoad.setEndParam(roadSectionInfoBean.getEndParam());
                    mainRoad.setRoadPhoto(roadSectionInfoBean.getRoadPhoto());
                    mainRoad.setSectionLength(roadSectionInfoBean.getSectionLength());
                    mainRoad.setRoadSectionInfos(mainRoadInfo);
                    mainRoad.setId(roadSectionInfoBean.getMainRoadId());
                    unMainRoad.setPhotos(roadSectionInfoBean.getUnMainRoadPhotos());
                    unMainRoad.setStartParam(roadSectionInfoBean.getStartParam());
                    unMainRoad.setEndParam(roadSectionInfoBean.getEndParam());
                    unMainRoad.setRoadPhoto(roadSectionInfoBean.getUnMainRoadPhoto());
                    unMainRoad.setSectionLength(roadSectionInfoBean.getSectionLength());
                    unMainRoad.setRoadSectionInfos(unMainRoadInfo);
                    unMainRoad.setId(roadSectionInfoBean.getUnMainRoadId());
                    roadSectionInfoList.add(mainRoad);
                    roadSectionInfoList.add(unMainRoad);
                } else {
                    // Other roads keep only keys without "_unmainroad", so non-main values left
                    // from an earlier split are not sent.
                    Map<String, String> mainRoadInfo = new HashMap<>();
                    for (Map.Entry<String, String> entry : roadSectionInfoProperty.entrySet()) {
                        if (!entry.getKey().contains("_unmainroad")) {
                            mainRoadInfo.put(entry.getKey(), entry.getValue());
                        }
                    }
                    roadSectionInfoBean.setRoadSectionInfos(mainRoadInfo);
                    roadSectionInfoList.add(roadSectionInfoBean);
                }

            }
            if (roadSectionInfoList.size() > 0) {
                List<Map<String, String>> roadSectionInfos = new ArrayList<>();
                for (RoadSectionInfoBean bean : roadSectionInfoList) {
                    Map<String, String> roadSectionInfo = new LinkedHashMap<>();
                    AGSelectParam startParam = bean.getStartParam();
                    AGSelectParam endParam = bean.getEndParam();
                    Map<String, String> sectionInfoProperty = bean.getRoadSectionInfos();
                    sectionInfoProperty.remove("roadSection");
                    // hxkd "min,max" is split into minHxkd and maxHxkd; "10,20" gives "10" and
                    // "20", and ",20" gives "" and "20".
                    String hxkd = sectionInfoProperty.get("hxkd");
                    if (hxkd != null) {
                        String[] sqrtHxkds = hxkd.split(",", -1);
                        sectionInfoProperty.put("minHxkd", sqrtHxkds[0]);
                        sectionInfoProperty.put("maxHxkd", sqrtHxkds[1]);
                        sectionInfoProperty.remove("hxkd");
                    }
                    // bean.getPhotos() must not be null; every id is collected so that it is not
                    // reported as deleted.
                    List<FileBean> photos = bean.getPhotos();
                    for (FileBean photo : photos) {
                        currentRoadSectionPhotoIds.add(photo.getId());
                    }
                    fileMap.put("photofile" + photoIndex, photos);
                    photoIndex++;
                    // Start and end names and points come first, then all section values, which
                    // overwrite any key with the same name; id is written even when null.
                    if (startParam != null) {
                        roadSectionInfo.put("qdmc", startParam.getAddr());
                        roadSectionInfo.put("qdzb", startParam.getX() + "," + startParam.getY());
                    }
                    if (endParam != null) {
                        roadSectionInfo.put("zdmc", endParam.getAddr());
                        roadSectionInfo.put("zdzb", endParam.getX() + "," + endParam.getY());
                    }
                    if (sectionInfoProperty != null) {
                        roadSectionInfo.putAll(sectionInfoProperty);
                    }
                    roadSectionInfo.put("id", bean.getId());
                    // 路段
                    Geometry geometry = null;
                    if (endParam != null) {
                        geometry = endParam.getAgFindResult().getGeometry();
                    }
                    if (geometry != null) {
                        LineString lineString = (LineString) geometry;
                        int numPoints = lineString.getNumPoints();
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < numPoints; j++) {
                            Coordinate coordinate = lineString.getCoordinates()[j];
                            sb.append(coordinate.getX());
                            sb.append(",");
                            sb.append(coordinate.getY());
                            if (j < numPoints - 1) {
                                sb.append(";");
                            }
                        }
                        roadSectionInfo.put("coor", sb.toString());
                    }
                    // 路段照片
                    if (!TextUtils.isEmpty(bean.getRoadPhoto()) && !bean.getRoadPhoto().equals("0")) {
                        // A stored photo id of "0" is treated like none and sent as an empty
                        // string.
                        roadSectionInfo.put("roadPhoto", bean.getRoadPhoto());
                    } else {
                        roadSectionInfo.put("roadPhoto", "");
                    }
                    //去掉空值
                    if (HouseUrlManager.OFFLINE||isOfflineSubmit){
                        MapUtil.removeMapEmptyValue(roadSectionInfo);
                    }
                    roadSectionInfos.add(roadSectionInfo);
                }
                // All sections are serialised by Gson into one JSON array under roadSection, with
                // sffd "1".
                values.put("roadSection", new Gson().toJson(roadSectionInfos));
                values.put("sffd", "1");
            } else {
                values.put("roadSection", "[]");
                values.put("sffd", "0");
            }

            /**
             * 删除管段照片
             */
            for (String photoId : currentRoadSectionPhotoIds) {
                // Deleted photos are history ids minus ids still used by a section, minus ids
                // present in the record's files. Example: history [p1, p2, p3], sections using p2
                // and files holding p3 leave "p1". The list shrinks in place, so a later call
                // starts from the reduced history.
                for (int j = 0; j < hisRoadSectionPhotoIds.size(); j++) {
                    if (TextUtils.equals(hisRoadSectionPhotoIds.get(j), photoId)) {
                        hisRoadSectionPhotoIds.remove(j);
                    }
                }
            }
            if (hisRoadSectionPhotoIds.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    List<FileBean> fileBeans = entry.getValue();
                    for (FileBean bean : fileBeans) {
                        for (int i = 0; i < hisRoadSectionPhotoIds.size(); i++) {
                            if (TextUtils.equals(hisRoadSectionPhotoIds.get(i), bean.getId())) {
                                hisRoadSectionPhotoIds.remove(i);
                            }
                        }
                    }
                }
            }
            if (hisRoadSectionPhotoIds.size() > 0) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < hisRoadSectionPhotoIds.size(); i++) {
                    String photoId = hisRoadSectionPhotoIds.get(i);
                    // An id that occurs earlier in the list is not appended again.
                    if (hisRoadSectionPhotoIds.indexOf(photoId) == i) {
                        if (s.length() > 0) {
                            s.append(",");
                        }
                        s.append(photoId);
                    }
                }
                values.put("deletePhotoId", s.toString());
            }
        }
        //去掉空值
        if (HouseUrlManager.OFFLINE||isOfflineSubmit){
            // Offline and offline-submit records drop empty values from the whole value map after
            // all branches have run.
            MapUtil.removeMapEmptyValue(values);
        }
        return formRecord;
    }

    /**
     * Returns the photo groups built by the last generateFormRecord or generateFormRecord2 call,
     * as the same map object; it is empty before the first call.
     */
    public Map<String, List<FileBean>> getUploadFile() {
        return fileMap;
    }

    /**
     * Returns each value key that has a widget, mapped to "1" when that widget is visible and "0"
     * when hidden. For a 快速路 with bhfzdlbs "1" it sets highRoadType to "1", records the main
     * visibility, sets it to "2", records again and takes only keys containing "unmainroad" from
     * the second pass, leaving the form on "2".
     */
    public Map<String, String> getRoadSectionVisibleInfos() {
        Map<String,String> visibleInfo = new HashMap<>();
        Map<String,String> visibleInfo2 = new HashMap<>();
        String dldj = "";
        String dldj2 = "";
        String bhfzdlbs = "";
        // If dldj or bhfzdlbs has no widget, the lookup throws, both stay empty and the plain
        // single-pass mapping is used.
        try {
            //道路等级
            dldj = String.valueOf(mFormPresenter.getWidget("dldj").getValue());
            bhfzdlbs = String.valueOf(mFormPresenter.getWidget("bhfzdlbs").getValue());
        } catch (Exception e) {
            e.printStackTrace();
            dldj = "";
            bhfzdlbs = "";
        }
        dldj2 = dldj;
        for (IDictItem dictItem: mFormPresenter.getDictItemsOrTreeItems("road_level")){
            if (dictItem.getValue().equals(dldj)) {
                dldj2 = dictItem.getLabel();
                break;
            }
        }
        if (dldj2.equals("快速路") && StringUtil.isNotNull(bhfzdlbs) && StringUtil.isTwoStringEqual(bhfzdlbs,"1")) {
            mFormPresenter.getWidget("highRoadType").setValue("1");//主路
            for (Map.Entry<String, String> entry : mFormPresenter.getWidgetValues().entrySet()) {
                if (mFormPresenter.getWidget(entry.getKey()) != null) {
                    if (mFormPresenter.getWidget(entry.getKey()).isVisible()) {
                        visibleInfo.put(entry.getKey(), "1");
                    } else {
                        visibleInfo.put(entry.getKey(), "0");
                    }
                }
            }
            mFormPresenter.getWidget("highRoadType").setValue("2");//对向路
            for (Map.Entry<String, String> entry : mFormPresenter.getWidgetValues().entrySet()) {
                if (mFormPresenter.getWidget(entry.getKey()) != null) {
                    if (mFormPresenter.getWidget(entry.getKey()).isVisible()) {
                        visibleInfo2.put(entry.getKey(), "1");
                    } else {
                        visibleInfo2.put(entry.getKey(), "0");
                    }
                }
            }
            for (Map.Entry<String, String> entry : visibleInfo2.entrySet()) {
                if (entry.getKey().contains("unmainroad")) {
                    visibleInfo.put(entry.getKey(), entry.getValue());
                }
            }
        } else {
            for (Map.Entry<String, String> entry : mFormPresenter.getWidgetValues().entrySet()) {
                if (mFormPresenter.getWidget(entry.getKey()) != null) {
                    if (mFormPresenter.getWidget(entry.getKey()).isVisible()) {
                        visibleInfo.put(entry.getKey(), "1");
                    } else {
                        visibleInfo.put(entry.getKey(), "0");
                    }
                }
            }
        }
        return visibleInfo;
    }

    /**
     * checkSum is forwarded unchanged to the facility listener. For the facility form nothing
     * happens unless a listener is set and validate() passes, and a missing location or geometry
     * stops with a message before any bean is built.
     */
    protected void submit(int checkSum) {
        if ("FROM_ADDROADFACILITY_INFO".equals(mFormCode)) {
            if (mSubmitkOnClickListener != null && validate()) {
                if(mEndParam == null||mEndParam.getAgFindResult()==null||mEndParam.getAgFindResult().getGeometry()==null){
                    DialogUtil.MessageBox(getActivity(),"提示","当前未绘制位置，或因变化了设施类型导致原位置信息失效，请点击新增位置信息按钮并完成位置信息添加后再次提交。");
                    return;
                }
                // Photos come from the presenter's files under "photos"; the bean also takes the
                // widget values and the current location.
                List<FileBean> fileBeans = (List<FileBean>) mFormPresenter.getFiles().get("photos");
                RoadFacilitlyBean roadFacilitlyBean = new RoadFacilitlyBean();
                roadFacilitlyBean.setFacilitieInfo(mFormPresenter.getWidgetValues());
                if(mEndParam!=null){
                    roadFacilitlyBean.setEndParam(mEndParam);
                }
                roadFacilitlyBean.setPhotoList(fileBeans);
                mSubmitkOnClickListener.onAddRoadFacilityItemClick(roadFacilitlyBean,checkSum);
            }
        } else if ("FROM_ROADSECTION_INFO".equals(mFormCode)) {
            if (roadSectionSubmitClickListener != null) {
                // Sends the start and end params this form was opened with. This branch sends the
                // form without calling validate().
                AGSelectParam agStartParam = mStartParam;
                AGSelectParam agEndParam = mEndParam;
                // "1" for visible widgets, "0" for hidden ones
                Map<String, String> map = new HashMap<>();
                Map widgetValues = mFormPresenter.getWidgetValues();
                Iterator iter = widgetValues.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    if (mFormPresenter.getWidget((String) entry.getKey()) == null) {
                        continue;
                    } else if (mFormPresenter.getWidget((String) entry.getKey()).isVisible()) {
                        String value = 1 + "";
                        map.put((String) entry.getKey(), value);
                    } else {
                        String value = 0 + "";
                        map.put((String) entry.getKey(), value);
                    }
                }
                roadSectionSubmitClickListener.onItemClick(agStartParam,agEndParam,map);
            }
        }
    }

    public void setSubmitkOnClickListener(SubmitkOnClickListener submitkOnClickListener) {
        this.mSubmitkOnClickListener = submitkOnClickListener;
    }

    public void setSubmitAddRoadInfoOnClickListener(SubmitAddRoadInfoOnClickListener submitAddRoadInfoOnClickListener) {
        this.submitAddRoadInfoOnClickListener = submitAddRoadInfoOnClickListener;
    }

    public void setRoadSectionSubmitClickListener(RoadSectionSubmitClickListener roadSectionSubmitClickListener) {
        this.roadSectionSubmitClickListener = roadSectionSubmitClickListener;
    }

    public void setmAddRoadSectionClickListener(addRoadSectionClickListener mAddRoadSectionClickListener) {
        this.mAddRoadSectionClickListener = mAddRoadSectionClickListener;
    }

    public void setmCheckRoadFacilityClickListener(checkRoadFacilityClickListener mCheckRoadFacilityClickListener) {
        this.mCheckRoadFacilityClickListener = mCheckRoadFacilityClickListener;
    }

    /**
     * After loading, a facility type change that needs another draw shape clears the location and
     * resets the button text, which makes submit refuse until a new location is drawn. Example:
     * shape 2 after "桥梁", then "环岛" selects 0 and clears mEndParam; a type that also needs shape 2
     * keeps it.
     */
    private void setFacParamEmpty(int facilityDrawType){
        if (!mIsAddFacInit) {
            if (mFacilityDrawType != facilityDrawType) {
                mFacilityDrawType = facilityDrawType;
                mEndParam = null;
                ((WEUIButton) mFormPresenter.getWidget("map_btn").getButton()).setText("新增设施位置信息");
            }
        }
    }


    /**
     * Keeps dependent widgets in step with a changed value. The facility form switches
     * dictionaries, labels, visible fields and draw shape when zycztlb, sslx or isfl change. The
     * road forms show the unit fields behind jsdwyw and sjdwyw, switch between main and non-main
     * fields for dldj, bhfzdlbs and highRoadType, and show or enable detail fields for lfxs,
     * zzjdcdkd, sfjfhx, qydzgz, zjycdzx and xcdcqk, comparing newValue text with labels such as
     * "其他" or "是".
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object newValue, @Nullable Object oldValue, boolean fromUser) {
        String itemCode = widget.getElement().getElementCode();
        if ("FROM_ADDROADFACILITY_INFO".equals(mFormCode)) {
            // The jgxs view is looked up on every facility change, so that widget must exist in
            // this form.
            AGMultiCheck componetJgxs = (AGMultiCheck) mFormPresenter.getWidget("jgxs").getView();
            // Each zycztlb change first hides the type-specific fields, clears qtzycztlb and shows
            // jgxs; the branch below then shows the chosen type's fields and gives
            // setFacParamEmpty its shape.
            if (itemCode.equals("zycztlb")) {
                mFormPresenter.getWidget("isfl").setVisible(false);
                mFormPresenter.getWidget("qlhgjbh").setVisible(false);
                mFormPresenter.getWidget("hdhcdsl").setVisible(false);
                mFormPresenter.getWidget("qtzycztlb").setVisible(false);
                mFormPresenter.getWidget("qtzycztlb").setValue("");
                mFormPresenter.getWidget("jgxs").setVisible(true);
                mFormPresenter.getWidget("yh").setVisible(false);
                mFormPresenter.getWidget("cqjg").setVisible(false);


                // Texts containing "以上" but not "涵洞" take this branch, so "4m以上涵洞" falls through
                // to the next one, which matches it exactly.
                if (newValue.toString().contains("以上") && !newValue.toString().contains("涵洞")) {
                    mFormPresenter.getWidget("wzmc").setVisible(true);
                    mFormPresenter.getWidget("yh").setVisible(true);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_luji_jgxs"));
                    setFacParamEmpty(2);
                } else if (newValue.toString().equals("桥梁") || newValue.toString().equals("4m以上涵洞")) {
                    mFormPresenter.getWidget("qlhgjbh").setVisible(true);
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("jgxs").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);

                    // Of the two, only "桥梁" selects shape 2; "4m以上涵洞" selects 1.
                    if (newValue.toString().equals("桥梁")) {
                        setFacParamEmpty(2);
                    } else {
                        setFacParamEmpty(1);
                    }
                } else if (newValue.toString().equals("环岛")) {
                    mFormPresenter.getWidget("hdhcdsl").setVisible(true);
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("jgxs").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(0);
                } else if (newValue.toString().equals("隧道")) {
                    // Tunnels load their own jgxs dictionary and show the tunnel detail fields
                    // that every other type hides.
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_sd_jgxs"));
                    mFormPresenter.getWidget("hdhcdsl").setVisible(true);
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(true);
                    mFormPresenter.getWidget("ddjd").setVisible(true);
                    mFormPresenter.getWidget("ddcdsl").setVisible(true);
                    mFormPresenter.getWidget("dmxz").setVisible(true);
                    mFormPresenter.getWidget("sdscwz").setVisible(true);
                    mFormPresenter.getWidget("sdwyfj").setVisible(true);
                    mFormPresenter.getWidget("cqjg").setVisible(true);
                    setFacParamEmpty(2);
                } else if (newValue.toString().equals("高架")) {
                    mFormPresenter.getWidget("jgxs").setVisible(false);
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    mFormPresenter.getWidget("isfl").setVisible(true);
                    setFacParamEmpty(1);
                } else if (newValue.toString().equals("立交")) {
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_lj_jgxs"));
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(1);
                } else if (newValue.toString().equals("交叉口")) {
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_jck_jgxs"));
                    mFormPresenter.getWidget("wzmc").setVisible(false);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(1);
                } else if (newValue.toString().equals("其他重要地")) {
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_sc_kklb"));
                    mFormPresenter.getWidget("wzmc").setVisible(true);
                    mFormPresenter.getWidget("qtzycztlb").setVisible(true);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(0);
                } else {
                    mFormPresenter.getWidget("jgxs").initData(mFormPresenter.getDictItemsOrTreeItems("road_sc_kklb"));
                    mFormPresenter.getWidget("wzmc").setVisible(true);
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    mFormPresenter.getWidget("cqjg").setVisible(false);
                    setFacParamEmpty(0);
                }

            } else if (itemCode.equals("sslx")) {
                // sslx picks the dictionary zycztlb offers and the labels of zycztlb and jgxs;
                // "沿线设施" also hides the tunnel fields and selects shape 0.
                AGMultiCheck componetZycztlb = (AGMultiCheck) mFormPresenter.getWidget("zycztlb").getView();
                mFormPresenter.getWidget("isfl").setVisible(false);

                if (newValue.toString().equals("重要承灾体")) {
                    componetZycztlb.setTextViewName("重要承灾体类别");
                    mFormPresenter.getWidget("zycztlb").initData(mFormPresenter.getDictItemsOrTreeItems("road_zyczt"));
                    componetJgxs.setTextViewName("结构形式");
                } else if (newValue.toString().equals("沿线设施")) {
                    componetZycztlb.setTextViewName("沿线设施类别");
                    mFormPresenter.getWidget("zycztlb").initData(mFormPresenter.getDictItemsOrTreeItems("road_yxss"));
                    mFormPresenter.getWidget("sdlx").setVisible(false);
                    mFormPresenter.getWidget("ddjd").setVisible(false);
                    mFormPresenter.getWidget("ddcdsl").setVisible(false);
                    mFormPresenter.getWidget("dmxz").setVisible(false);
                    mFormPresenter.getWidget("sdscwz").setVisible(false);
                    mFormPresenter.getWidget("sdwyfj").setVisible(false);
                    setFacParamEmpty(0);
                    componetJgxs.setTextViewName("开口类型");
                }
            }
            if (itemCode.equals("isfl")) {
                if (newValue.toString().equals("辅路")) {
                    mFormPresenter.getWidget("qlhgjbh").setVisible(true);
                } else {
                    mFormPresenter.getWidget("qlhgjbh").setVisible(false);
                    mFormPresenter.getWidget("qlhgjbh").setValue("");
                }
            }
        }
        else if(mFormCode.equals("FROM_ROADBASEINFO_INFO")|| mFormCode.equals("FROM_ROADSECTION_INFO") || mFormCode.equals("FROM_ROAD_SECTION_FRAGMENT_INFO")) {
            // A yw value that is empty or "无法查明" hides its unit field and clears it, so no stale
            // unit is submitted; any other value shows the field. The three blocks below apply the
            // same rule to the other units.
            if("jsdwyw".equals(itemCode)){
                if(StringUtil.isNull(newValue.toString())||"无法查明".equals(newValue.toString())){
                    mFormPresenter.getWidget("jsdw").setVisible(false);
                    mFormPresenter.getWidget("jsdw").setValue("");
                }else {
                    mFormPresenter.getWidget("jsdw").setVisible(true);
                }
            }
            if("jsdwyw_unmainroad".equals(itemCode)){
                if(StringUtil.isNull(newValue.toString())||"无法查明".equals(newValue.toString())){
                    mFormPresenter.getWidget("jsdw_unmainroad").setVisible(false);
                    mFormPresenter.getWidget("jsdw_unmainroad").setValue("");
                }else {
                    mFormPresenter.getWidget("jsdw_unmainroad").setVisible(true);
                }
            }
            if("sjdwyw".equals(itemCode)){
                if(StringUtil.isNull(newValue.toString())||"无法查明".equals(newValue.toString())){
                    mFormPresenter.getWidget("sjdw").setVisible(false);
                    mFormPresenter.getWidget("sjdw").setValue("");
                }else {
                    mFormPresenter.getWidget("sjdw").setVisible(true);
                }
            }
            if("sjdwyw_unmainroad".equals(itemCode)){
                if(StringUtil.isNull(newValue.toString())||"无法查明".equals(newValue.toString())){
                    mFormPresenter.getWidget("sjdw_unmainroad").setVisible(false);
                    mFormPresenter.getWidget("sjdw_unmainroad").setValue("");
                }else {
                    mFormPresenter.getWidget("sjdw_unmainroad").setVisible(true);
                }
            }
            // Fetched up front only outside the base info form; the qydzgz branch below replaces
            // it with the widget that actually changed.
            NewAGMultiCheck componetMdqy = null;
            if(!mFormCode.equals("FROM_ROADBASEINFO_INFO")){
                 componetMdqy = (NewAGMultiCheck) mFormPresenter.getWidget("qydzgz").getView();
            }
            // highRoadType decides whether the non-main side reacts: "2" lets the _unmainroad
            // branches below act, and any other value, including the default "1" used when the
            // widget is missing, leaves non-main fields untouched.
            String roadType = "1";

            if(mFormPresenter.getWidget("highRoadType")!=null){
                roadType = String.valueOf(mFormPresenter.getWidget("highRoadType").getValue());
            }

            // A new road level shows the main fields and hides the non-main ones. Only "快速路" keeps
            // bhfzdlbs visible; any other level clears it and resets highRoadType to a hidden "1".
            if (itemCode.equals("dldj")) {
                setMainRoadInfoVisible(true);
                setUnMainRoadInfoVisible(false);
                if(newValue.toString().equals("其他")){
                    mFormPresenter.getWidget("qtdldj").setVisible(true);
                }else {
                    mFormPresenter.getWidget("qtdldj").setVisible(false);
                    mFormPresenter.getWidget("qtdldj").setValue("");
                }
                if("快速路".equals(newValue.toString())){
                    mFormPresenter.getWidget("bhfzdlbs").setVisible(true);
                }else {
                    mFormPresenter.getWidget("bhfzdlbs").setVisible(false);
                    mFormPresenter.getWidget("bhfzdlbs").setValue("");
                    setUnMainRoadInfoVisible(false);
                    setMainRoadInfoVisible(true);
                    mFormPresenter.getWidget("highRoadType").setVisible(false);
                    mFormPresenter.getWidget("highRoadType").setValue("1");
                }

            } else if ("bhfzdlbs".equals(itemCode)) {
                // Answering "是" only reveals highRoadType; any other answer returns to the main
                // fields and resets highRoadType to a hidden "1".
                if("是".equals(newValue.toString())){
                    mFormPresenter.getWidget("highRoadType").setVisible(true);
                }else {
                    setUnMainRoadInfoVisible(false);
                    setMainRoadInfoVisible(true);
                    mFormPresenter.getWidget("highRoadType").setVisible(false);
                    mFormPresenter.getWidget("highRoadType").setValue("1");
                }
            }
            else if(itemCode.equals("highRoadType")){
                // Switching to "辅路" hides the main fields and shows the non-main ones; "主路" does
                // the reverse.
                if(newValue.toString().equals("主路")){
                    setUnMainRoadInfoVisible(false);
                    setMainRoadInfoVisible(true);
                }else if(newValue.toString().equals("辅路"))
                {
                    setMainRoadInfoVisible(false);
                    setUnMainRoadInfoVisible(true);
                }
            }

            else if (itemCode.equals("lfxs")||itemCode.equals("lfxs_unmainroad")) {
                // Example: lfxs "两幅路" hides ysfllmkd and shows esflzc and esflyc, "一幅路" does the
                // opposite, and "其他" also shows qtlfxs. The non-main copies follow only while
                // highRoadType is "2".
                if (newValue.toString().equals("其他")) {
                    if(itemCode.equals("lfxs")){
                        mFormPresenter.getWidget("qtlfxs").setVisible(true);
                    }else if(itemCode.equals("lfxs_unmainroad")){
                        if(roadType.equals("2")){
                            mFormPresenter.getWidget("qtlfxs_unmainroad").setVisible(true);
                        }
                    }

                } else {
                    if(itemCode.equals("lfxs")){
                        mFormPresenter.getWidget("qtlfxs").setVisible(false);
                        mFormPresenter.getWidget("qtlfxs").setValue("");
                    }else if(itemCode.equals("lfxs_unmainroad")){
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("qtlfxs_unmainroad").setVisible(false);
                            mFormPresenter.getWidget("qtlfxs_unmainroad").setValue("");
                        }
                    }
                }

                if (newValue.toString().equals("两幅路") || newValue.toString().equals("四幅路")) {
                    if(itemCode.equals("lfxs")){
                        mFormPresenter.getWidget("ysfllmkd").setVisible(false);
                        mFormPresenter.getWidget("esflzc").setVisible(true);
                        mFormPresenter.getWidget("esflyc").setVisible(true);
                    }else if(itemCode.equals("lfxs_unmainroad")){
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("ysfllmkd_unmainroad").setVisible(false);
                            mFormPresenter.getWidget("esflzc_unmainroad").setVisible(true);
                            mFormPresenter.getWidget("esflyc_unmainroad").setVisible(true);
                        }
                    }
                } else {
                    if(itemCode.equals("lfxs")){
                        mFormPresenter.getWidget("ysfllmkd").setVisible(true);
                        mFormPresenter.getWidget("esflzc").setVisible(false);
                        mFormPresenter.getWidget("esflyc").setVisible(false);
                    }else if(itemCode.equals("lfxs_unmainroad")){
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("ysfllmkd_unmainroad").setVisible(true);
                            mFormPresenter.getWidget("esflzc_unmainroad").setVisible(false);
                            mFormPresenter.getWidget("esflyc_unmainroad").setVisible(false);
                        }
                    }
                }
            } else if (itemCode.equals("zzjdcdkd")||itemCode.equals("zzjdcdkd_unmainroad")) {
                // "其他" reveals the free-text width field; any other choice hides and clears it,
                // with the non-main copy again gated on highRoadType "2".
                if (newValue.toString().equals("其他")) {
                    if(itemCode.equals("zzjdcdkd")){
                        mFormPresenter.getWidget("qtzzjdcdkd").setVisible(true);
                    }else {
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("qtzzjdcdkd_unmainroad").setVisible(true);
                        }
                    }
                } else {
                    if(itemCode.equals("zzjdcdkd")){
                        mFormPresenter.getWidget("qtzzjdcdkd").setVisible(false);
                        mFormPresenter.getWidget("qtzzjdcdkd").setValue("");
                    }else {
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("qtzzjdcdkd_unmainroad").setVisible(false);
                            mFormPresenter.getWidget("qtzzjdcdkd_unmainroad").setValue("");
                        }
                    }
                }
            } else if (itemCode.equals("sfjfhx")||itemCode.equals("sfjfhx_unmainroad")) {
                // Only a user choice of "是" zeroes and locks zzfjdcdkd. Any other change,
                // including one made by code, clears it and unlocks it only in states 1 and 2, so
                // a read-only form stays disabled.
                if ("是".equals(newValue.toString())&&fromUser) {
                    if(itemCode.equals("sfjfhx")){
                        mFormPresenter.getWidget("zzfjdcdkd").setValue("0");
                        mFormPresenter.getWidget("zzfjdcdkd").setEnable(false);
                    }else {
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setValue("0");
                            mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setEnable(false);
                        }
                    }
                } else {
                    if(itemCode.equals("sfjfhx")){
                        if(mFormState == 1||mFormState == 2){
                            mFormPresenter.getWidget("zzfjdcdkd").setEnable(true);
                        }
                        mFormPresenter.getWidget("zzfjdcdkd").setValue("");
                    }else {
                        if(roadType.equals("2")) {
                            if(mFormState == 1||mFormState == 2){
                                mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setEnable(true);
                            }
                            mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setValue("");
                        }
                    }
                }
            } else if (itemCode.contains("qydzgz")) {

                // Resolves which multi-check changed, so the rule works for the main and non-main
                // widget alike.
                if(itemCode.equals("qydzgz")){
                    componetMdqy = (NewAGMultiCheck) mFormPresenter.getWidget("qydzgz").getView();
                }else if(itemCode.equals("qydzgz_unmainroad")){
                    componetMdqy = (NewAGMultiCheck) mFormPresenter.getWidget("qydzgz_unmainroad").getView();
                }
                // "无" excludes every other choice
                if( componetMdqy!=null&&newValue.toString().equals("无")){
                    // Picking "无" leaves it as the only selection and closes the popup; picking
                    // anything else while "无" is selected replaces the selection with just the new
                    // item.
                    ArrayList<String> sItems = new ArrayList<>();
                    sItems.add("无");
                    componetMdqy.getPopuWindow().setSelectedItems(sItems);
                    componetMdqy.getPopuWindow().dismiss();
                }else if(componetMdqy!=null&&componetMdqy.getPopuWindow().getSelectedItems().contains("无"))
                {
                    componetMdqy.getPopuWindow().clearSelection();
                    ArrayList<String> sItems = new ArrayList<>();
                    sItems.add(newValue.toString());
                    componetMdqy.getPopuWindow().setSelectedItems(sItems);
                }
            } else if (itemCode.equals("zjycdzx")||itemCode.equals("zjycdzx_unmainroad")) {
                // A disaster value of "无" hides the time picker zjycdzxsj and any other value
                // shows it; the non-main picker follows only while highRoadType is "2".
                if (newValue.toString().equals("无")) {
                    if(itemCode.equals("zjycdzx")){
                        mFormPresenter.getWidget("zjycdzxsj").setVisible(false);
                    }else {
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("zjycdzxsj_unmainroad").setVisible(false);
                        }
                    }
                } else {
                    if(itemCode.equals("zjycdzx")){
                        mFormPresenter.getWidget("zjycdzxsj").setVisible(true);
                    }else{
                        if(roadType.equals("2")) {
                            mFormPresenter.getWidget("zjycdzxsj_unmainroad").setVisible(true);
                        }
                    }
                }

            }
            else if("xcdcqk".equals(itemCode))
            {
                // A user choice of "不需调查" shows bxdcyy; the blocking dialog and the red tag
                // additionally require initFormData. Any other value hides bxdcyy and, once data
                // is loaded, clears the tag.
                NewAGMultiCheck component = (NewAGMultiCheck)widget.getView();
                if("不需调查".equals(newValue)&&fromUser){
                    mFormPresenter.getWidget("bxdcyy").setVisible(true);
                    if(initFormData) {
                        DialogUtil.MessageBoxCannotCancel(getActivity(), "提示", "您已选择不需要调查，所有调查指标将不保存。", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        component.setRedtagText("您已选择不需要调查，所有调查指标将不保存。");
                    }
                }else{
                    mFormPresenter.getWidget("bxdcyy").setVisible(false);
                    if(initFormData) {
                        component.setRedtagText("");
                    }
                }
            }
        }
    }

    /**
     * 增加道路分段
     *
     * @param list
     */
    public void changeSectionFragment(List<RoadSectionInfoBean> list) {
        // Makes the given list the shared section list and rebuilds the display. Several sections
        // give one navigable cell each and hide the section fields; a single section is flattened
        // into widget values and photos; zero sections only reset counts. The section list form
        // then writes fdsl and field visibility, and setData2 receives the flattened map, which is
        // empty unless there is exactly one section.
        RoadFacilityManager.getInstance().setRoadSectionInfoBeanList(list);
        this.roadSectionInfoBeanList = list;

        // Old cells are removed from the form and counters reset before new ones are added, so
        // repeated calls neither stack cells nor add lengths twice.
        if (weuiCellList.size() > 0) {
            for (WEUICell cell : weuiCellList) {
                mFormPresenter.removeViews(cell);
            }
            index = 0;
            totalSectionLength = 0;
        }

        weuiCellList.clear();

        Map<String, Object> map = new HashMap<>();
        if (list.size() > 1) {
            // 有分段
            for (RoadSectionInfoBean bean : list) {
                roadSectionInfoBean = bean;
                index++;
                // The total sums the raw lengths, before the two-decimal rounding applied to the
                // cell text below.
                if (!TextUtils.isEmpty(bean.getSectionLength())) {
                    double dx = Double.valueOf(bean.getSectionLength());
                    totalSectionLength += dx;
                }

                if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
                    mCell_section = new WEUICell(getActivity());
                    mCell_section.setCanNav(true);
                    mCell_section.setId(index);
                    // Example: the third section is named "道路分段三" and the twelfth "道路分段一十二".
                    String sectionName = int2chineseNum(index);
                    mCell_section.setName("道路分段" + sectionName);
                    String sectionLength = bean.getSectionLength();
                    if (!TextUtils.isEmpty(sectionLength)) {
                        // Half-up rounding to two decimals, written back into the bean; "1.235"
                        // becomes "1.24" and "2" becomes "2.00".
                        double sectionLengthFloat = Double.parseDouble(sectionLength);
                        BigDecimal bigDecimal = BigDecimal.valueOf(sectionLengthFloat);
                        bean.setSectionLength(String.valueOf(bigDecimal.setScale(2, RoundingMode.HALF_UP)));
                    }
                    mCell_section.setContent(bean.getSectionLength() + "公里");

                    mCell_section.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The one-based cell id set above selects the bean from the list this
                            // call received. A task status of 2 opens the editor read only (state
                            // 3, isCanEdit false); any other status opens it in state 1.
                            int index = v.getId();

                            int status = MyTaskManager.getInstance().getStatus();

                            RoadSectionInfoBean bean = list.get(index - 1);
                            Intent intent = new Intent(getContext(), RoadBaseInfoSectionActivity.class);
                            IntentLike intentLike = IntentLike.getClearIntentLike();
                            ArrayList<FileBean> photos = new ArrayList<>();
                            ArrayList<FileBean> unMainRoadPhotos = new ArrayList<>();
                            photos.addAll(bean.getPhotos());
                            unMainRoadPhotos.addAll(bean.getUnMainRoadPhotos());
                            // The road param falls back to mStartParam when none was passed in.
                            if (roadParam != null) {
                                intentLike.putExtra("roadParam", roadParam);
                            } else {
                                intentLike.putExtra("roadParam", mStartParam);
                            }
                            intentLike.putExtra("startDetailAddress", bean.getStartParam());
                            intentLike.putExtra("endDetailAddress", bean.getEndParam());
                            intentLike.putExtra("sectionLength", bean.getSectionLength());
                            intentLike.putExtra("photos", photos);
                            intentLike.putExtra("unMainRoadphotos", unMainRoadPhotos);
                            intentLike.putExtra("sectionParam", JsonUtil.getJson(bean.getRoadSectionInfos()));
                            // 传递的数据
                            intentLike.putExtra("sectionIndex", index - 1);

                            intentLike.putExtra("EXTRA_TASK_ISSAMPLE", isSample);
                            if (status == 2) {
                                intentLike.putExtra(FormFragment.EXTRA_FORM_STATE, 3);
                                intentLike.putExtra("isCanEdit", false);
                            } else {
                                intentLike.putExtra(FormFragment.EXTRA_FORM_STATE, 1);
                            }
                            // The editor's result comes back in onActivityResult under
                            // MODIFY_ROAD, which updates the bean at "sectionIndex".
                            startActivityForResult(intent, MODIFY_ROAD);
                        }
                    });
                    mFormPresenter.addViews("checkRoadSectionListBtn", 1, mCell_section);
                    weuiCellList.add(mCell_section);
                }
            }
        } else if (list.size() == 1) {
            RoadSectionInfoBean bean = list.get(0);
            // 设置纯数据
            Map<String, String> roadSectionInfos = bean.getRoadSectionInfos();
            ArrayList<FileBean> photos = (ArrayList<FileBean>) bean.getPhotos();
            ArrayList<FileBean> unMainRoadPhotos = (ArrayList<FileBean>) bean.getUnMainRoadPhotos();
            // The bean's own map is modified: hxkd is replaced by minHxkd and maxHxkd, which
            // setData2 joins back into the hxkd widget.
            String hxkd = roadSectionInfos.get("hxkd");
            if (hxkd != null) {
                String[] hxkds = hxkd.split(",", -1);
                roadSectionInfos.put("minHxkd", hxkds[0]);
                roadSectionInfos.put("maxHxkd", hxkds[1]);
                roadSectionInfos.remove("hxkd");
            }
            for (Map.Entry<String, String> entry : roadSectionInfos.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }

            // 增加段落长度数据
            map.put("sectionLength", bean.getSectionLength());
            // 设置照片，不影响数据的
            setPic(photos);
            // getUnMainRoadPhotos must not be null here.
            if (bean.getUnMainRoadPhotos().size() > 0) {
                setUnMainRoadPic(unMainRoadPhotos);
            }
        }
        if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            // Only the section list form gets counts and visibility updates.
            roadSectionCountInfoBean = new RoadSectionCountInfoBean();
            roadSectionCountInfoBean.setIndex(index);
            roadSectionCountInfoBean.setTotalLength(totalSectionLength);
            if (list.size() > 1) {
                // 有分段
                mFormPresenter.setWidgetValue("fdsl", String.valueOf(roadSectionCountInfoBean.getIndex()));
                // 分段的时候不显示 显示信息分段的消息
                setSectionRoadInfoVisible(false);
            } else {
                // 不分段 段数默认为 1
                mFormPresenter.setWidgetValue("fdsl", String.valueOf(1));
                // 显示是分段信息
                setSectionRoadInfoVisible(true);
                // 道路等级为1且标记为含辅道时，显示主路/非主路类型并切换对应表单
                if (null != map.get("dldj") && "1".equals(map.get("dldj").toString())
                        && null != map.get("bhfzdlbs") && "1".equals(map.get("bhfzdlbs").toString())) {
                    // Here dldj and bhfzdlbs are compared with the stored code "1", not with
                    // labels as elsewhere; highRoadType then decides which side is visible.
                    mFormPresenter.setWidgetVisible("highRoadType", Boolean.valueOf(true));
                    Object highRoadType = mFormPresenter.getWidget("highRoadType").getValue();
                    if ("1".equals(highRoadType.toString())) {
                        setUnMainRoadInfoVisible(Boolean.valueOf(false));
                        setMainRoadInfoVisible(Boolean.valueOf(true));
                    } else if ("2".equals(highRoadType.toString())) {
                        setUnMainRoadInfoVisible(Boolean.valueOf(true));
                        setMainRoadInfoVisible(Boolean.valueOf(false));
                    }
                }
            }
        }
        // In the section list form with several sections the map is empty, so setData2 only resets
        // hxkd to "," and marks the data as loaded.
        setData2(map);

    }

    /**
     * Returns the text of fdsl, the section count written by changeSectionFragment.
     */
    public String getFdNum() {
        AGEditText view = (AGEditText) mFormPresenter.getWidget("fdsl").getView();
        return view.getValue();
    }

    /**
     * Shows or hides the non-main copy of the section fields in both section forms. Fields that
     * depend on another selection (qtlfxs, ysfllmkd, esflzc, esflyc, qtzzjdcdkd, zjycdzxsj, jsdw,
     * sjdw) are shown only when isShow is true and the selection's label or value asks for them;
     * hiding always hides them.
     */
    private void setUnMainRoadInfoVisible(boolean isShow) {
        if ((mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO" || mFormCode == "FROM_ROADSECTION_INFO")) {

            mFormPresenter.setWidgetVisible("tcrq_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("lfxs_unmainroad", Boolean.valueOf(isShow));

            // Codes are turned into labels through the dictionary; an unmatched value stays as
            // read, and a lookup failure makes it empty.
            List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_lfxs");
            String value = String.valueOf(mFormPresenter.getWidget("lfxs_unmainroad").getValue());
            try {
                for (IDictItem item : dictItemsOrTreeItems) {
                    if (item.getValue().equals(value)) {
                        value = item.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                value = "";
            }
            if (value.equals("其他")) {
                mFormPresenter.setWidgetVisible("qtlfxs_unmainroad", Boolean.valueOf(isShow));
            } else {
                mFormPresenter.setWidgetVisible("qtlfxs_unmainroad", Boolean.valueOf(false));
            }
            // Example: label "三幅路" shows ysfllmkd_unmainroad and hides both esfl fields; "四幅路"
            // does the reverse.
            if (value.equals("一幅路") || value.equals("三幅路") || value.equals("其他")) {
                mFormPresenter.setWidgetVisible("ysfllmkd_unmainroad", Boolean.valueOf(isShow));
            } else {
                mFormPresenter.setWidgetVisible("ysfllmkd_unmainroad", Boolean.valueOf(false));
            }

            if (value.equals("两幅路") || value.equals("四幅路")) {
                mFormPresenter.setWidgetVisible("esflzc_unmainroad", Boolean.valueOf(isShow));
                mFormPresenter.setWidgetVisible("esflyc_unmainroad", Boolean.valueOf(isShow));
            } else {
                mFormPresenter.setWidgetVisible("esflzc_unmainroad", Boolean.valueOf(false));
                mFormPresenter.setWidgetVisible("esflyc_unmainroad", Boolean.valueOf(false));
            }

            mFormPresenter.setWidgetVisible("jdcdsds_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("jdcds_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("zzjdcdkd_unmainroad", Boolean.valueOf(isShow));
            dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_jdckd");
            value = String.valueOf(mFormPresenter.getWidget("zzjdcdkd_unmainroad").getValue());
            try {
                for (IDictItem item : dictItemsOrTreeItems) {
                    if (item.getValue().equals(value)) {
                        value = item.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                value = "";
            }
            if (value.equals("其他")) {
                mFormPresenter.setWidgetVisible("qtzzjdcdkd_unmainroad", Boolean.valueOf(isShow));
            } else {
                mFormPresenter.setWidgetVisible("qtzzjdcdkd_unmainroad", Boolean.valueOf(false));
            }
            mFormPresenter.setWidgetVisible("sfjfhx_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("zzfjdcdkd_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("zzrxdkd_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("hxkd_unmainroad", Boolean.valueOf(isShow));

            // A stored sfjfhx_unmainroad of "1" keeps zzfjdcdkd_unmainroad at "0" and disabled,
            // whichever way the side is switched.
            if (TextUtils.equals("1", (String) mFormPresenter.getWidget("sfjfhx_unmainroad").getValue())) {
                mFormPresenter.getWidget("zzfjdcdkd_unmainroad").setEnable(false);
                mFormPresenter.setWidgetValue("zzfjdcdkd_unmainroad", "0");
            }

            mFormPresenter.setWidgetVisible("sjsd_unmainroad", Boolean.valueOf(isShow));

            // 建设单位应无还是建设单位
            mFormPresenter.setWidgetVisible("jsdwyw_unmainroad", Boolean.valueOf(isShow));
            if (isShow) {
                String jsdwyw = String.valueOf(mFormPresenter.getWidget("jsdwyw_unmainroad").getValue());
                // jsdw_unmainroad appears only when its yw value is non-empty and not "1";
                // sjdw_unmainroad below follows the same rule.
                mFormPresenter.setWidgetVisible("jsdw_unmainroad", Boolean.valueOf(!StringUtil.isNull(jsdwyw) && !"1".equals(jsdwyw)));
            } else {
                mFormPresenter.setWidgetVisible("jsdw_unmainroad", Boolean.valueOf(false));
            }

            // 设计单位应无还是设计单位
            mFormPresenter.setWidgetVisible("sjdwyw_unmainroad", Boolean.valueOf(isShow));
            if (isShow) {
                String sjdwyw = String.valueOf(mFormPresenter.getWidget("sjdwyw_unmainroad").getValue());
                mFormPresenter.setWidgetVisible("sjdw_unmainroad", Boolean.valueOf(!StringUtil.isNull(sjdwyw) && !"1".equals(sjdwyw)));
            } else {
                mFormPresenter.setWidgetVisible("sjdw_unmainroad", Boolean.valueOf(false));
            }

            mFormPresenter.setWidgetVisible("gldw_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("yhdw_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("sjjdkzsf_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("qydzgz_unmainroad", Boolean.valueOf(isShow));
            mFormPresenter.setWidgetVisible("zjycdzx_unmainroad", Boolean.valueOf(isShow));

            dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_dzx");
            value = String.valueOf(mFormPresenter.getWidget("zjycdzx_unmainroad").getValue());
            try {
                for (IDictItem item : dictItemsOrTreeItems) {
                    if (item.getValue().equals(value)) {
                        value = item.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                value = "";
            }
            // zjycdzxsj_unmainroad stays hidden for "无" or an empty value, even when isShow is
            // true.
            if (value.equals("无") || value.equals("")) {
                mFormPresenter.setWidgetVisible("zjycdzxsj_unmainroad", Boolean.valueOf(false));
            } else {
                mFormPresenter.setWidgetVisible("zjycdzxsj_unmainroad", Boolean.valueOf(isShow));
            }
            mFormPresenter.setWidgetVisible("photos_unmainroad", Boolean.valueOf(isShow));

        }

    }

    /**
     * Computes visibility flags ("1" shown, "0" hidden) from stored values alone, without touching
     * widgets, for sections loaded from the server. Selector keys set the flags of the fields they
     * control and get none themselves; other keys are flagged "1" unless already flagged; dlmc,
     * dlbh and qtdldj get no flag, and bhfzdlbs is flagged only through dldj. A selector always
     * overwrites while the generic rule only fills gaps, so a derived flag wins in any iteration
     * order.
     */
    private Map<String, String> handleUPloadRoadSectionInfosVisible(Map<String, String> infos) {

        Map<String, String> data = new HashMap<>();

        for (Map.Entry<String, String> entry : infos.entrySet()) {
            if (entry.getKey().equals("lfxs")) {
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_lfxs");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                // Example: lfxs label "两幅路" yields qtlfxs "0", ysfllmkd "0", esflzc "1" and esflyc
                // "1".
                if (value.equals("其他")) {
                    data.put("qtlfxs", "1");
                } else {
                    // 这里是判断是否显示text 之用
                    data.put("qtlfxs", "0");
                }

                if (value.equals("一幅路") || value.equals("三幅路") || value.equals("其他")) {
                    data.put("ysfllmkd", "1");
                } else {
                    data.put("ysfllmkd", "0");
                }

                if (value.equals("两幅路") || value.equals("四幅路")) {
                    data.put("esflzc", "1");
                    data.put("esflyc", "1");
                } else {
                    data.put("esflzc", "0");
                    data.put("esflyc", "0");
                }
            } else if (entry.getKey().equals("zzjdcdkd")) {
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_jdckd");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                if (value.equals("其他")) {
                    data.put("qtzzjdcdkd", "1");
                } else {
                    data.put("qtzzjdcdkd", "0");
                }
            } else if (entry.getKey().equals("zjycdzx")) {
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_dzx");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                if (value.equals("无") || value.equals("")) {
                    data.put("zjycdzxsj", "0");
                } else {
                    data.put("zjycdzxsj", "1");
                }
            } else if ("sjdwyw".equals(entry.getKey())) {
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_sydw");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }

                // For sjdwyw the label comes from "road_sydw", for jsdwyw below from "road_jsdw";
                // "无法查明" or an empty value flags the unit field hidden.
                if ("无法查明".equals(value) || "".equals(value)) {
                    data.put("sjdw", "0");
                } else {
                    data.put("sjdw", "1");
                }
            } else if ("jsdwyw".equals(entry.getKey())) {
                // 道路存在“无法查明”和无值情况下的查明单位不显示
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_jsdw");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                if ("无法查明".equals(value) || "".equals(value)) {
                    data.put("jsdw", "0");
                } else {
                    data.put("jsdw", "1");
                }
            } else if ("dldj".equals(entry.getKey())) {
                // 道路等级   如果是快速路则标记 bhfzdlbs
                List<? extends IDictItem> dictItemsOrTreeItems = mFormPresenter.getDictItemsOrTreeItems("road_level");
                String value = entry.getValue();
                try {
                    for (IDictItem item : dictItemsOrTreeItems) {
                        if (item.getValue().equals(value)) {
                            value = item.getLabel();
                            break;
                        }
                    }
                } catch (Exception e) {
                    value = "";
                }
                // bhfzdlbs is flagged visible only when the level's label is "快速路".
                if ("快速路".equals(value) && StringUtil.isNotNull(value)) {
                    data.put("bhfzdlbs", "1");
                } else {
                    data.put("bhfzdlbs", "0");
                }
            } else if (!"bhfzdlbs".equals(entry.getKey())) {
                // 其余尚未标记的字段（道路名称、编号、其他等级除外）都标记为显示

                if (TextUtils.isEmpty(data.get(entry.getKey()))
                        && !entry.getKey().equals("dlmc") && !entry.getKey().equals("dlbh") && !entry.getKey().equals("qtdldj")) {
                    // A flag set earlier by a selector is kept, and validate treats a missing flag
                    // as not visible.
                    data.put(entry.getKey(), "1");
                }
            }

        }

        return data;
    }

/**
 * 道路设施普查表单的fragment
 */

    private void setSectionRoadInfoVisible(boolean visible) {
        // Only for the section list form: visible shows the common main fields of a single
        // section, and false hides them when several sections are shown as cells. Fields that
        // depend on another selection, highRoadType and every non-main field are hidden either
        // way.
        if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            //等级
            mFormPresenter.setWidgetVisible("dldj", visible);
            if (visible) {
                String dldj = String.valueOf(mFormPresenter.getWidget("dldj").getValue());
                List<? extends IDictItem> list;
                list = mFormPresenter.getDictItemsOrTreeItems("road_level");
                for (IDictItem dictionaryItem : list) {
                    if (dictionaryItem.getValue().equals(dldj)) {
                        dldj = dictionaryItem.getLabel();
                        break;
                    }
                }
                // The auxiliary-road flag is shown only for 快速路, and hidden when the level is empty.
                if (!StringUtil.isNull(dldj)) {
                    //仅快速路显示
                    mFormPresenter.setWidgetVisible("bhfzdlbs", "快速路".equals(dldj));
                } else {
                    mFormPresenter.setWidgetVisible("bhfzdlbs", false);
                }
            } else {
                mFormPresenter.setWidgetVisible("bhfzdlbs", false);
            }
            //其他等级
            mFormPresenter.setWidgetVisible("qtdldj", false);
            //高架
            mFormPresenter.setWidgetVisible("highRoadType", false);
            //铺筑日期
            mFormPresenter.setWidgetVisible("tcrq", visible);
            //路幅形式
            mFormPresenter.setWidgetVisible("lfxs", visible);
            //其他路幅形式
            mFormPresenter.setWidgetVisible("qtlfxs", false);
            //一三幅路(绿化分隔带)中间带宽度
            mFormPresenter.setWidgetVisible("ysfllmkd", false);
            //两四幅路中中间分隔带宽度
            mFormPresenter.setWidgetVisible("esflzc", false);
            mFormPresenter.setWidgetVisible("esflyc", false);
            //机动车道数单双
            mFormPresenter.setWidgetVisible("jdcdsds", visible);
            //机动车道数
            mFormPresenter.setWidgetVisible("jdcds", visible);
            //主幅机动车道宽度
            mFormPresenter.setWidgetVisible("zzjdcdkd", visible);
            //其他机动车道宽度
            mFormPresenter.setWidgetVisible("qtzzjdcdkd", false);
            //是否分隔护栏
            mFormPresenter.setWidgetVisible("sfjfhx", visible);
            //主辅机动车道宽度
            mFormPresenter.setWidgetVisible("zzfjdcdkd", visible);
            //主辅非机动车道宽度
            mFormPresenter.setWidgetVisible("zzrxdkd", visible);
            //护栏宽度
            mFormPresenter.setWidgetVisible("hxkd", visible);
            //双单向路
            mFormPresenter.setWidgetVisible("sjsd", visible);
            //建设单位
            mFormPresenter.setWidgetVisible("jsdwyw", visible);
            // jsdw and sjdw follow visible directly, without checking jsdwyw or sjdwyw; reEdit
            // applies that rule.
            mFormPresenter.setWidgetVisible("jsdw", visible);
            //设计单位
            mFormPresenter.setWidgetVisible("sjdwyw", visible);
            mFormPresenter.setWidgetVisible("sjdw", visible);
            //管理单位
            mFormPresenter.setWidgetVisible("gldw", visible);
            //养护单位
            mFormPresenter.setWidgetVisible("yhdw", visible);
            //设计交通控制
            mFormPresenter.setWidgetVisible("sjjdkzsf", visible);
            //渠化调整规则
            mFormPresenter.setWidgetVisible("qydzgz", visible);
            //禁右程度指数
            mFormPresenter.setWidgetVisible("zjycdzx", visible);
            //禁右长度合计
            mFormPresenter.setWidgetVisible("zjycdzxsj", false);
            //照片
            mFormPresenter.setWidgetVisible("photos", visible);
            mFormPresenter.setWidgetVisible("tcrq_unmainroad", false);
            mFormPresenter.setWidgetVisible("lfxs_unmainroad", false);
            mFormPresenter.setWidgetVisible("qtlfxs_unmainroad", false);
            mFormPresenter.setWidgetVisible("ysfllmkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("esflzc_unmainroad", false);
            mFormPresenter.setWidgetVisible("esflyc_unmainroad", false);
            mFormPresenter.setWidgetVisible("jdcdsds_unmainroad", false);
            mFormPresenter.setWidgetVisible("jdcds_unmainroad", false);
            mFormPresenter.setWidgetVisible("zzjdcdkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("qtzzjdcdkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("sfjfhx_unmainroad", false);
            mFormPresenter.setWidgetVisible("zzfjdcdkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("zzrxdkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("hxkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("sjsd_unmainroad", false);
            //建设单位
            mFormPresenter.setWidgetVisible("jsdw_unmainroad", false);
            mFormPresenter.setWidgetVisible("jsdwyw_unmainroad", false);
            //设计单位
            mFormPresenter.setWidgetVisible("sjdw_unmainroad", false);
            mFormPresenter.setWidgetVisible("sjdwyw_unmainroad", false);
            //管理单位
            mFormPresenter.setWidgetVisible("gldw_unmainroad", false);
            //养护单位
            mFormPresenter.setWidgetVisible("yhdw_unmainroad", false);
            mFormPresenter.setWidgetVisible("sjjdkzsf_unmainroad", false);
            mFormPresenter.setWidgetVisible("qydzgz_unmainroad", false);
            mFormPresenter.setWidgetVisible("zjycdzx_unmainroad", false);
            mFormPresenter.setWidgetVisible("zjycdzxsj_unmainroad", false);
            mFormPresenter.setWidgetVisible("photos_unmainroad", false);
            //断面长度
            mFormPresenter.setWidgetVisible("sectionLength", visible);
            //调查长度
            mFormPresenter.setWidgetVisible("dcLength", visible);
            //断面信息区域
            mFormPresenter.setWidgetVisible("locationSectionButton", visible);
        }
    }

    /**
     * Main-side counterpart of setUnMainRoadInfoVisible for both section forms. Common fields
     * follow visible, while qtlfxs, ysfllmkd, esflzc, esflyc, qtzzjdcdkd and zjycdzxsj are shown
     * only when their selector's label calls for them. A stored sfjfhx of "1" keeps zzfjdcdkd at
     * "0" and disabled.
     */
    private void setMainRoadInfoVisible(boolean visible) {
        if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO"
                || mFormCode == "FROM_ROADSECTION_INFO") {
            //铺筑日期
            mFormPresenter.setWidgetVisible("tcrq", visible);
            //路幅形式
            mFormPresenter.setWidgetVisible("lfxs", visible);
            List<? extends IDictItem> list;
            list = mFormPresenter.getDictItemsOrTreeItems("road_lfxs");
            // 找不到对应字典项时保留原值
            String value = String.valueOf(mFormPresenter.getWidget("lfxs").getValue());
            try {
                for (IDictItem dictionaryItem : list) {
                    if (dictionaryItem.getValue().equals(value)) {
                        value = dictionaryItem.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                value = "";
            }

            //其他路幅形式
            if (value.equals("其他")) {
                mFormPresenter.setWidgetVisible("qtlfxs", visible);
            } else {
                mFormPresenter.setWidgetVisible("qtlfxs", false);
            }

            //一三幅路(绿化分隔带)中间带宽度
            if (value.equals("一幅路") || value.equals("三幅路") || value.equals("其他")) {
                mFormPresenter.setWidgetVisible("ysfllmkd", visible);
            } else {
                mFormPresenter.setWidgetVisible("ysfllmkd", false);
            }

            //两四幅路中中间分隔带宽度
            if (value.equals("两幅路") || value.equals("四幅路")) {
                mFormPresenter.setWidgetVisible("esflzc", visible);
                mFormPresenter.setWidgetVisible("esflyc", visible);
            } else {
                mFormPresenter.setWidgetVisible("esflzc", false);
                mFormPresenter.setWidgetVisible("esflyc", false);
            }

            //机动车道数单双
            mFormPresenter.setWidgetVisible("jdcdsds", visible);
            //机动车道数
            mFormPresenter.setWidgetVisible("jdcds", visible);
            //主幅机动车道宽度
            mFormPresenter.setWidgetVisible("zzjdcdkd", visible);

            //其他主幅机动车道宽度
            List<? extends IDictItem> lfxsList = mFormPresenter.getDictItemsOrTreeItems("road_jdckd");
            String zzjdcdkd = String.valueOf(mFormPresenter.getWidget("zzjdcdkd").getValue());
            try {
                for (IDictItem dictionaryItem : lfxsList) {
                    if (dictionaryItem.getValue().equals(zzjdcdkd)) {
                        zzjdcdkd = dictionaryItem.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                zzjdcdkd = "";
            }
            if (zzjdcdkd.equals("其他")) {
                mFormPresenter.setWidgetVisible("qtzzjdcdkd", visible);
            } else {
                mFormPresenter.setWidgetVisible("qtzzjdcdkd", false);
            }

            //是否分隔护栏
            mFormPresenter.setWidgetVisible("sfjfhx", visible);
            //主辅机动车道宽度
            mFormPresenter.setWidgetVisible("zzfjdcdkd", visible);
            //主辅非机动车道宽度
            mFormPresenter.setWidgetVisible("zzrxdkd", visible);
            //护栏宽度
            mFormPresenter.setWidgetVisible("hxkd", visible);
            //如果选择了是分隔护栏就将值设置0
            if (TextUtils.equals("1", (String) mFormPresenter.getWidget("sfjfhx").getValue())) {
                // Applied even when visible is false, so the width stays locked at "0" while the
                // main side is hidden.
                mFormPresenter.getWidget("zzfjdcdkd").setEnable(false);
                mFormPresenter.setWidgetValue("zzfjdcdkd", "0");
            }
            //双单向路
            mFormPresenter.setWidgetVisible("sjsd", visible);
            //建设单位
            mFormPresenter.setWidgetVisible("jsdw", visible);
            mFormPresenter.setWidgetVisible("jsdwyw", visible);
            //设计单位
            mFormPresenter.setWidgetVisible("sjdw", visible);
            mFormPresenter.setWidgetVisible("sjdwyw", visible);
            //管理单位
            mFormPresenter.setWidgetVisible("gldw", visible);
            //养护单位
            mFormPresenter.setWidgetVisible("yhdw", visible);
            //设计交通控制
            mFormPresenter.setWidgetVisible("sjjdkzsf", visible);
            //渠化调整规则
            mFormPresenter.setWidgetVisible("qydzgz", visible);
            //禁右程度指数
            mFormPresenter.setWidgetVisible("zjycdzx", visible);
            //禁右长度合计
            List<? extends IDictItem> dzxList = mFormPresenter.getDictItemsOrTreeItems("road_dzx");
            String zjycdzx = String.valueOf(mFormPresenter.getWidget("zjycdzx").getValue());
            try {
                for (IDictItem dictionaryItem : dzxList) {
                    if (dictionaryItem.getValue().equals(zjycdzx)) {
                        zjycdzx = dictionaryItem.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                zjycdzx = "";
            }

            // zjycdzxsj stays hidden for "无" or an empty value, even when visible is true.
            if (zjycdzx.equals("无") || zjycdzx.equals("")) {
                mFormPresenter.setWidgetVisible("zjycdzxsj", false);
            } else {
                mFormPresenter.setWidgetVisible("zjycdzxsj", visible);
            }
            //照片
            mFormPresenter.setWidgetVisible("photos", visible);
        }
    }

    /**
     * 重新绘制道路线后，重新更新数据
     *
     * @param mStartParam 开始点信息
     * @param mEndParam   结束点信息
     * @param roadLength  道路长度
     */
    public void renewRoadPolyLineInfo(AGSelectParam mStartParam, AGSelectParam mEndParam, String roadLength) {
        // Applies a redrawn road line. Base info keeps only non-null params, fills the address
        // widgets only while they are empty, writes dlzc and shows a toast. The section list form
        // takes both params as given, even null, rebuilds the section display from the shared list
        // and writes sectionLength.
        if (mFormCode == "FROM_ROADBASEINFO_INFO") {
            if (mStartParam != null) {
                this.mStartParam = mStartParam;
                TextFormMapView startTextFormMapView = (TextFormMapView) (mFormPresenter.getWidget("startAddress").getView());
                //当初始点没有被其他流程赋值的时候才给值
                if (mStartParam.getDetailAddress() != null && "".equals(startTextFormMapView.getValue())) {
                    mFormPresenter.setWidgetValue("startAddress", mStartParam.getDetailAddress().getDetailAddress());
                }
            }
            if (mEndParam != null) {
                this.mEndParam = mEndParam;
                TextFormMapView endTextFormMapView = (TextFormMapView) (mFormPresenter.getWidget("endAddress").getView());
                //当结束点没有被其他流程赋值的时候才给值
                if (mEndParam.getDetailAddress() != null && "".equals(endTextFormMapView.getValue())) {
                    mFormPresenter.setWidgetValue("endAddress", mEndParam.getDetailAddress().getDetailAddress());
                }
            }
            //道路总长度
            if (roadLength != null) {
                mFormPresenter.setWidgetValue("dlzc", roadLength);
            }

            ToastUtil.shortToast(getContext(), "当前道路已重新绘制!");
        } else if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            this.mStartParam = mStartParam;
            this.mEndParam = mEndParam;

            //刷新道路断面列表
            changeSectionFragment(RoadFacilityManager.getInstance().getRoadSectionInfoBeanList());


            //断面长度
            if (roadLength != null) {
                mFormPresenter.setWidgetValue("sectionLength", roadLength);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGeometryEvent(DetailAddressReCallEvent event) {
        // Offline only: for the facility form, a non-null geometry becomes the location, reusing
        // mEndParam when it exists; unlike onWebAdressEvent it does not set addr. A LineString
        // also resets mRoadLength to 0.
        if ((HouseUrlManager.OFFLINE || isOfflineSubmit) && null != event) {
            if (mFormCode == "FROM_ADDROADFACILITY_INFO") {
                Geometry geometry = event.geometry();
                if (geometry == null) {
                    return;
                }
                if (geometry instanceof LineString) {
                    mRoadLength = 0;
                }
                WEUIButton wuiButton = (WEUIButton) (mFormPresenter.getWidget("map_btn").getButton());
                wuiButton.setText("查看/编辑设施位置信息");

                DetailAddress detailAddress = event.getDetailAddress();
                if (null != mEndParam) {
                    mEndParam.setDetailAddress(detailAddress);
                    AGFindResult findResult = new AGFindResult();
                    findResult.setGeometry(geometry);
                    mEndParam.setAgFindResult(findResult);
                } else {
                    mEndParam = new AGSelectParam();
                    mEndParam.setDetailAddress(detailAddress);
                    AGFindResult findResult = new AGFindResult();
                    findResult.setGeometry(geometry);
                    mEndParam.setAgFindResult(findResult);
                }
            }
        }
    }

    /**
     * 地图界面返回设施位置后，更新结束点信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        // Handles the map screen's result for the facility form when type is "FACILITY_EDTI". coor
        // is used when present, else strat_point, converted to WKT by SelectParamUtil; an empty
        // result leaves the location unchanged. Otherwise mEndParam, created if needed, gets a
        // geometry parsed from that WKT and, when given, the address and its text as addr.
        if (null != event) {
            if (mFormCode == "FROM_ADDROADFACILITY_INFO") {
                String coorStr = "";
                if (event.type.equals("FACILITY_EDTI")) {
                    if (StringUtil.isNotNull(event.coor)) {
                        coorStr = SelectParamUtil.coorFormatToWKT(event.coor);
                    } else {
                        coorStr = SelectParamUtil.coorFormatToWKT(event.strat_point);
                    }
                    if (StringUtil.isNull(coorStr)) {
                        return;
                    }
                    if (null == mEndParam) {
                        mEndParam = new AGSelectParam();
                    }
                    DetailAddress detailAddress = event.strat_webAddressBean;
                    AGFindResult findResult = new AGFindResult();
                    if (null != detailAddress) {
                        mEndParam.setDetailAddress(detailAddress);
                        mEndParam.setAddr(detailAddress.getDetailAddress());
                    }
                    findResult.setGeometry(JTSGeometryUtil.wktToGeometry(coorStr));
                    mEndParam.setAgFindResult(findResult);
                    WEUIButton wuiButton = (WEUIButton) (mFormPresenter.getWidget("map_btn").getButton());
                    wuiButton.setText("查看/编辑设施位置信息");
                }
            }
        }
    }


    /**
     * Takes back a section edited in RoadBaseInfoSectionActivity: its values as JSON, visibility
     * flags, photos under "photos" and "photos_unmainroad", optional new start and end params and
     * the index it was opened with. The bean at that index is updated, its cell text refreshed and
     * the list pushed to RoadFacilityManager; index -1 changes nothing. Cells and list share
     * positions because both come from the same changeSectionFragment pass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            if (requestCode == MODIFY_ROAD) {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    //道路断面信息
                    String sectionParams = bundle.getString("sectionParam", "");
                    //起始点数据
                    AGSelectParam startParam = (AGSelectParam) bundle.getSerializable("startDetailAddress");
                    //结束的对象数据
                    AGSelectParam endParam = (AGSelectParam) bundle.getSerializable("endDetailAddress");
                    //道路断面visible信息
                    String roadSectionVisibleInfo = bundle.getString("roadSectionVisibleInfo", "");
                    Map<String, String> sectionMap = (Map<String, String>) JsonUtil.getObject(sectionParams, new TypeToken<Map<String, String>>() {
                    }.getType());

                    Map<String, String> roadSectionVisibleInfoMap = (Map<String, String>) JsonUtil.getObject(roadSectionVisibleInfo, new TypeToken<Map<String, String>>() {
                    }.getType());
                    int position = bundle.getInt("sectionIndex", -1);
                    //道路断面照片信息
                    Map sectionPhoto = (Map) bundle.getSerializable("sectionPhoto");
                    if (position != -1) {
                        // Example: "1.2345" is rounded half-up to "1.23" and "0.125" to "0.13"
                        // before being stored and shown with "公里".
                        String sectionLength = sectionMap.get("sectionLength");
                        if (!TextUtils.isEmpty(sectionLength)) {
                            double sectionLength2 = Double.parseDouble(sectionLength);
                            //四舍五入保留二位小数
                            BigDecimal bigDecimal = BigDecimal.valueOf(sectionLength2);
                            sectionMap.put("sectionLength", String.valueOf(bigDecimal.setScale(2, RoundingMode.HALF_UP)));
                        }
                        // 保存断面信息
                        roadSectionInfoBeanList.get(position).setRoadSectionInfos(sectionMap);
                        // 保存主路断面照片信息
                        roadSectionInfoBeanList.get(position).setPhotos((List) sectionPhoto.get("photos"));
                        // 保存断面的visible状态值
                        roadSectionInfoBeanList.get(position).setRoadSectionVisibleInfo(roadSectionVisibleInfoMap);
                        // 保存辅路断面照片信息
                        roadSectionInfoBeanList.get(position).setUnMainRoadPhotos((List) sectionPhoto.get("photos_unmainroad"));
                        // 保存断面长度
                        roadSectionInfoBeanList.get(position).setSectionLength(sectionMap.get("sectionLength"));
                        // Start and end are replaced only when the editor returned them.
                        if (startParam != null) {
                            // 保存断面起始点信息
                            roadSectionInfoBeanList.get(position).setStartParam(startParam);
                        }
                        if (endParam != null) {
                            // 保存断面结束点信息
                            roadSectionInfoBeanList.get(position).setEndParam(endParam);
                        }
                        //刷新页面
                        weuiCellList.get(position).setContent(sectionMap.get("sectionLength") + "公里");
                        RoadFacilityManager.getInstance().setRoadSectionInfoBeanList(roadSectionInfoBeanList);
                    }
                }
            }
        }
    }

    /**
     * Returns the dictionary items for the given dictionary code from the presenter.
     */
    public List<? extends IDictItem> getRoadFacilityType(String type) {
        return mFormPresenter.getDictItemsOrTreeItems(type);
    }


    /**
     * Builds the Chinese numeral from the lowest digit up, prefixing each digit with its place
     * word, then collapses zeros. Examples: 3 gives "三", 12 gives "一十二", 10 gives "一十", and 105
     * goes from "一百零十五" to "一百零五". Zero and negative numbers give an empty string; any int fits
     * within the twelve place words.
     */
    public static String int2chineseNum(int a) {
        //0，1，2，3，4，5，6，7，8，9对应的汉字
        String cnArr[] = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

        //权位
        String qwArr[] = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

        String chineseNumStr = "";
        int temp = 0;
        int count = 0;
        while (a > 0) {
            temp = a % 10;
            // 取数字对应的汉字  
            chineseNumStr = cnArr[temp] + qwArr[count] + chineseNumStr;
            a = a / 10;
            count++;
        }
        // 排除多个零为一个零  
        chineseNumStr = chineseNumStr.replaceAll("零[千百十]", "零");
        // A zero before 万 or 亿 is dropped so the group word keeps its place, and "亿万" becomes "亿零"
        // when the 万 group is empty.
        chineseNumStr = chineseNumStr.replaceAll("零+万", "万");
        chineseNumStr = chineseNumStr.replaceAll("零+亿", "亿");
        chineseNumStr = chineseNumStr.replaceAll("亿万", "亿零");
        chineseNumStr = chineseNumStr.replaceAll("零+", "零");
        // 排除最后一个零  
        chineseNumStr = chineseNumStr.replaceAll("零$", "");

        return chineseNumStr;
    }


    /**
     * Balances the registration made in initArguments, so events are no longer delivered after the
     * view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

/**
 * 路段设施的form表单fragment
 */

    public boolean validate(boolean isFinish,boolean checkSections) {

        //验证之前需要校验分段信息
        List<RoadSectionInfoBean> roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
        // Without checkSections, or with at most one stored section, the form itself is checked:
        // isFinish runs the full widget pass below, otherwise the base validate() runs. With
        // several sections and checkSections, each stored section is checked from its saved values
        // and flags, and the first failing one is reopened in RoadBaseInfoSectionActivity. The
        // presenter saved by onFormLoaded supplies each field's required flag.
        IFormContract.Presenter presenter = RoadFacilityManager.getInstance().getmFormPresenter();
        if(!checkSections || roadSectionInfoBeanList.size() <= 1) {
            if(isFinish) {
                // The level's label decides whether the non-main side must also be checked; an
                // unmatched code keeps the raw value.
                List<? extends IDictItem> roadLevelLists = mFormPresenter.getDictItemsOrTreeItems("road_level");
                //把路段等级的字典值转换为标签
                String roadLevel = "";
                if (mFormView.getWidgetMap().get("dldj") != null) {
                    roadLevel = String.valueOf(mFormView.getWidgetMap().get("dldj").getValue());
                    try {
                        for (IDictItem item : roadLevelLists) {
                            if (item.getValue().equals(roadLevel)) {
                                roadLevel = item.getLabel();
                                break;
                            }
                        }
                    }catch (Exception e){
                        roadLevel = "";
                    }
                }
                String unMainRoadFlag = "";
                if (mFormView.getWidgetMap().get("bhfzdlbs") != null) {
                    unMainRoadFlag = String.valueOf(mFormView.getWidgetMap().get("bhfzdlbs").getValue());
                }
                // For a 快速路 with bhfzdlbs "1", highRoadType is set to "1" before the main pass and
                // to "2" before the non-main pass, so the form stays on the non-main side after
                // validation.
                if (roadLevel.equals("快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag, "1")) {
                    mFormView.getWidgetMap().get("highRoadType").setValue("1");
                }

                boolean b = true;
                // Stops at the first failing widget that is visible, enabled, not a divider (which
                // holds no value), not a form_button and not bz. That widget is scrolled into view
                // and gets one toast. Failing widgets that are hidden or disabled are passed over.
                for (BaseFormWidget widget : mFormView.getWidgetMap().values()) {
                    boolean value = widget.validate();//检验是否合法
                    boolean requireOf = checkEmptyByType(widget);//对复杂类型进行非空检验
                    // The first widget property is used as the display name in toasts.
                    String name = widget.getElement().getWidget().getProperties().get(0).getValue();
                    if (value && requireOf) {
                        continue;
                    }
                    if (mScrollView != null) {
                        if (widget.isVisible()
                                && widget.isEnable() && !(widget.getView() instanceof AGDivider)
                                && !widget.getElement().getWidget().getWidgetCode().equals("form_button")&& !widget.getElement().getElementId().equals("bz")) {//按钮和标注不需要检验
                            // A failing xcdcqk neither stops validation nor shows a toast.
                            if (!widget.getElement().getElementId().equals("xcdcqk")) {
                                mScrollView.scrollTo(0, widget.getView().getTop());

                                if (!value && requireOf) {
                                    ToastUtil.shortToast(getContext(), name + "输入不合法");
                                }

                                if (!requireOf) {
                                    ToastUtil.shortToast(getContext(), name + "不能为空");
                                }

                                b = false;
                                break;
                            }
                        }
                    }
                }
                if (!b) {
                    return false;
                }
                //带辅路的快速路再校验辅路字段
                if (roadLevel.equals("快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag, "1")) {
                    // Second pass over widgets whose element id contains "_unmainroad":
                    // hxkd_unmainroad must have both bounds, and failures are reported with "辅路"
                    // before the name. This pass passes over only hidden, disabled and form_button
                    // widgets.
                    mFormView.getWidgetMap().get("highRoadType").setValue("2");
                    for (BaseFormWidget widget : mFormView.getWidgetMap().values()) {
                        if (!widget.getElement().getElementId().contains("_unmainroad")) {
                            continue;
                        }
                        boolean value = widget.validate();//检验是否合法
                        boolean requireOf = checkEmptyByType(widget);//对复杂类型进行非空检验
                        String name = widget.getElement().getWidget().getProperties().get(0).getValue();
                        if ("hxkd_unmainroad".equals(widget.getElement().getElementCode()) && StringUtil.isTwoStringEqual(roadLevel, "快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag, "1")) {
                            String valueFinal = (String) widget.getValue();
                            // Example: "10," or ",20" counts as an empty interval and fails at
                            // once, even when the widget is hidden.
                            if (valueFinal.startsWith(",") || valueFinal.endsWith(",")) {
                                ToastUtil.shortToast(getContext(), "红线宽度(米)不能为空");
                                return false;
                            }
                        }
                        if (value && requireOf) {
                            continue;
                        }
                        if (mScrollView != null) {
                            if (widget.isVisible()
                                    && widget.isEnable()
                                    && !widget.getElement().getWidget().getWidgetCode().equals("form_button")) {
                                mScrollView.scrollTo(0, widget.getView().getTop());

                                if (!value && requireOf) {
                                    ToastUtil.shortToast(getContext(), "辅路" + name + "输入不合法");
                                }

                                if (!requireOf) {
                                    ToastUtil.shortToast(getContext(), "辅路" + name + "不能为空");
                                }

                                return false;
                            }
                        }
                    }
                }
                return true;
            }
            // Saving without finishing runs only the base validation of the form.
            return super.validate();
        }
        //逐个校验分段信息
        for(int i=0;i<roadSectionInfoBeanList.size();i++){
            // Level and bhfzdlbs are picked up while iterating, so the non-main hxkd rule applies
            // only when both were visited before hxkd_unmainroad in the map's order.
            RoadSectionInfoBean roadSectionInfoBean = roadSectionInfoBeanList.get(i);
            Map<String,String> roadSectionInfos = roadSectionInfoBean.getRoadSectionInfos();
            Map<String,String> roadSectionVisibleInfo = roadSectionInfoBean.getRoadSectionVisibleInfo();
            String roadLevel = "";
            String unMainRoadFlag = "";
            for(Map.Entry<String, String> entry:roadSectionInfos.entrySet()){
                if(StringUtil.isTwoStringEqual(entry.getKey(),"dldj")){
                    List<? extends IDictItem> roadLevelList = mFormPresenter.getDictItemsOrTreeItems("road_level");
                    if(entry.getValue() != null) {
                        roadLevel = entry.getValue();
                        try {
                            for (IDictItem item : roadLevelList) {
                                if (item.getValue().equals(roadLevel)) {
                                    roadLevel = item.getLabel();
                                    break;
                                }
                            }
                        }catch (Exception e){
                            roadLevel = "";
                        }
                    }
                }
                if(StringUtil.isTwoStringEqual(entry.getKey(),"bhfzdlbs")){
                    unMainRoadFlag = entry.getValue();
                }
                if("hxkd".equals(entry.getKey())){
                    String value = entry.getValue();
                    // On finish, an interval missing either bound fails; on any save, malformed or
                    // out-of-range bounds fail through checkHxkdIsErrorWhenSave, which shows its
                    // own toast.
                    if(isFinish && (value.startsWith(",") || value.endsWith(","))){
                        validateJumpToRoadSectionActivity(roadSectionInfoBean,i,isFinish);
                        ToastUtil.shortToast(getContext(),"红线宽度(米)不能为空");
                        return false;
                    }
                    if(checkHxkdIsErrorWhenSave(value)){
                        validateJumpToRoadSectionActivity(roadSectionInfoBean,i,isFinish);
                        return false;
                    }
                }else if("hxkd_unmainroad".equals(entry.getKey()) && StringUtil.isTwoStringEqual(roadLevel,"快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag,"1")){
                    String value = entry.getValue();
                    if(isFinish && (value.startsWith(",") || value.endsWith(","))){
                        validateJumpToRoadSectionActivity(roadSectionInfoBean,i,isFinish);
                        ToastUtil.shortToast(getContext(),"红线宽度(米)不能为空");
                        return false;
                    }
                    if(checkHxkdIsErrorWhenSave(value)){
                        validateJumpToRoadSectionActivity(roadSectionInfoBean,i,isFinish);
                        return false;
                    }
                }
                // An empty value other than id: when finishing, it fails if its flag is "1", and
                // otherwise triggers the photo check, which needs main photos and, for a 快速路 with
                // bhfzdlbs "1", non-main photos too. When only saving, it fails if the field is
                // required in the form definition and flagged "1". A section without flags asks
                // the user to save it first.
                if(StringUtil.isEmpty(entry.getValue()) && !entry.getKey().equals("id")){
                    if(isFinish) {
                        if (roadSectionVisibleInfo != null) {
                            if (roadSectionVisibleInfo.get(entry.getKey()) != null && roadSectionVisibleInfo.get(entry.getKey()).equals("1")) {
                                validateJumpToRoadSectionActivity(roadSectionInfoBean, i, isFinish);
                                return false;
                            } else {
                                if (StringUtil.isTwoStringEqual(roadLevel, "快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag, "1")) {
                                    if (roadSectionInfoBean.getPhotos().size() == 0 || roadSectionInfoBean.getUnMainRoadPhotos().size() == 0) {
                                        validateJumpToRoadSectionActivity(roadSectionInfoBean, i, isFinish);
                                        return false;
                                    }
                                } else {
                                    if (roadSectionInfoBean.getPhotos().size() == 0) {
                                        validateJumpToRoadSectionActivity(roadSectionInfoBean, i, isFinish);
                                        return false;
                                    }
                                }
                            }

                        }else{
                            ToastUtil.shortToast(getContext(),"分段信息保存失败请先点击分段信息的保存按钮在进行校验!");
                            return false;
                        }
                    }else {
                        if (presenter.getWidget(entry.getKey()) != null) {
                            if (presenter.getWidget(entry.getKey()).getElement() != null) {
                                if (presenter.getWidget(entry.getKey()).getElement().getWidget() != null) {
                                    if (presenter.getWidget(entry.getKey()).getElement().getWidget().getBooleanProperty("required", false)) {
                                        if (roadSectionVisibleInfo != null) {
                                            if (roadSectionVisibleInfo.get(entry.getKey()) != null && roadSectionVisibleInfo.get(entry.getKey()).equals("1")) {
                                                validateJumpToRoadSectionActivity(roadSectionInfoBean, i, isFinish);
                                                return false;
                                            }
                                        } else {
                                            ToastUtil.shortToast(getContext(), "分段信息保存失败请先点击分段信息的保存按钮在进行校验!");
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reaching this point means every stored section passed.
        return true;
    }

    private boolean checkHxkdIsErrorWhenSave(String value){
        // Returns true and shows a toast on the first error in a "min,max" interval, in the same
        // order as checkHXKD but with the range 0 exclusive to 120 inclusive. Examples: "120,120"
        // passes, "0,50" and "130," fail, "5,3" reports min above max, and "," passes because both
        // parts are empty. The value must contain a comma.
        String[] array = value.split(",", -1);
        String valueMin = array[0];
        String valueMax = array[1];

        if (!TextUtils.isEmpty(valueMin) && (valueMin.endsWith(".") || valueMin.startsWith("."))) {
            ToastUtil.shortToast(getContext(), "请输入正确的数字，0<红线宽度（m）≤120，最大值大于等于最小值");
            return true;
        }
        if (!TextUtils.isEmpty(valueMax)&& (valueMax.endsWith(".") || valueMax.startsWith("."))) {
            ToastUtil.shortToast(getContext(), "请输入正确的数字，0<红线宽度（m）≤120，最大值大于等于最小值");
            return true;
        }

        if (!TextUtils.isEmpty(valueMin) && !TextUtils.isEmpty(valueMax) && Double.parseDouble(valueMax) < Double.parseDouble(valueMin)) {
            ToastUtil.shortToast(getContext(), "最小值不可大于最大值");
            return true;
        }

        if (!TextUtils.isEmpty(valueMin) && (Double.parseDouble(valueMin) <= 0 || Double.parseDouble(valueMin) > 120)) {
            ToastUtil.shortToast(getContext(), "请输入正确的数字，0<红线宽度（m）≤120，最大值大于等于最小值");
            return true;
        }
        if (!TextUtils.isEmpty(valueMax) && (Double.parseDouble(valueMax) <= 0 || Double.parseDouble(valueMax)> 120)) {
            ToastUtil.shortToast(getContext(), "请输入正确的数字，0<红线宽度（m）≤120，最大值大于等于最小值");
            return true;
        }
        return false;
    }

    //打开校验未通过的分段信息界面
    private void validateJumpToRoadSectionActivity(RoadSectionInfoBean roadSectionInfoBean,int index,boolean isFinish){
        // Opens the section editor for the failing section in edit state 1, with isValidate true,
        // the isFinish flag and the same extras as a cell click; photo lists are copied into new
        // lists. The result returns under MODIFY_ROAD and updates that section in
        // onActivityResult.
        Intent intent = new Intent(getContext(), RoadBaseInfoSectionActivity.class);
        IntentLike intentLike = IntentLike.getClearIntentLike();

        List<FileBean> photos = new ArrayList<>();
        List<FileBean> unMainRoadphotos = new ArrayList<>();

        for(FileBean photo:roadSectionInfoBean.getPhotos()){
            photos.add(photo);
        }

        for(FileBean photo:roadSectionInfoBean.getUnMainRoadPhotos()){
            unMainRoadphotos.add(photo);
        }

        if(roadParam != null) {
            intentLike.putExtra("roadParam", roadParam);
        }else{
            intentLike.putExtra("roadParam", mStartParam);
        }
        intentLike.putExtra("startDetailAddress", roadSectionInfoBean.getStartParam());
        intentLike.putExtra("endDetailAddress", roadSectionInfoBean.getEndParam());
        intentLike.putExtra("sectionLength", roadSectionInfoBean.getSectionLength());
        intentLike.putExtra("photos",(ArrayList)photos);
        intentLike.putExtra("unMainRoadphotos", (ArrayList)unMainRoadphotos);
        intentLike.putExtra("sectionParam",JsonUtil.getJson(roadSectionInfoBean.getRoadSectionInfos()));
        intentLike.putExtra("sectionIndex",index);
        intentLike.putExtra(EXTRA_FORM_STATE, 1);

        intentLike.putExtra("isValidate",true);

        intentLike.putExtra("isFinish",isFinish);


        this.startActivityForResult(intent, MODIFY_ROAD);
    }

    /**
     * 对图形组件的非空检验
     */
    protected boolean checkEmptyByType(BaseFormWidget widget) {

        // Returns false for null, for a String that StringUtil.isEmpty accepts and for an empty
        // List; any other value counts as filled, such as a list with one photo or non-empty text.
        Object object = widget.getValue();
        if (object == null) {
            return false;
        }

        boolean isStringEmpty = object instanceof String && StringUtil.isEmpty((String) object);
        if (isStringEmpty) {
            return false;
        }

        boolean isListEmpty = object instanceof List && ((List) object).size() == 0;
        if (isListEmpty) {
            return false;
        }

        return true;
    }

    @Override
    public void onNetworkChange(boolean isOnline, boolean isWifi) {
        // In offline mode network changes are ignored, so the base class does not react to
        // connectivity while the form works offline.
        if (HouseUrlManager.OFFLINE) {
            return;
        }

        super.onNetworkChange(isOnline, isWifi);
    }



    // 按当前表单类型为各控件设置帮助提示
    private void formWidgetHelpInfo() {
        // Attaches help texts to widgets of the base info form and of both section forms, casting
        // each view to the widget class expected for that key and skipping missing widgets. Main
        // and non-main copies of a field get the same text.
        if (mFormCode == "FROM_ROADBASEINFO_INFO") {
            BaseFormWidget widget = mFormPresenter.getWidget("dlmc");
            if (widget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) widget.getView();
                helpInfoText.showHelpInfo(true, "以地方规划部门批复为准。", false);
            }

            BaseFormWidget dlbhWidget = mFormPresenter.getWidget("dlbh");
            if (dlbhWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) dlbhWidget.getView();
                helpInfoText.showHelpInfo(true, "为需要分段的道路进行编号符号采用（罗马数字、阿拉伯数字、字母序号）", false);
            }

            BaseFormWidget gctzWidget = mFormPresenter.getWidget("gctz");
            if (gctzWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) gctzWidget.getView();
                helpInfoText.showHelpInfo(true, "工程投资为项目总投资。已竣工项目以工程决算为准，未竣工项目填写批复概算。", false);
            }


            BaseFormWidget csjzsmxWidget = mFormPresenter.getWidget("csjzsmx");
            if (csjzsmxWidget != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) csjzsmxWidget.getView();
                helpInfoText.showHelpInfo(true, "城市救灾生命线是指维持城市居民生活和生产活动所必不可少的交通、能源、通信、给排水等城市基础设施。当道路沿线包含交通枢纽、医院等重要设施时为城市救灾生命线。", false);
            }
        } else if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO" || mFormCode == "FROM_ROADSECTION_INFO") {
            BaseFormWidget widget = mFormPresenter.getWidget("dldj");
            if (widget != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) widget.getView();
                helpInfoText.showHelpInfo(true, "可查询设计资料、规划文件等相关资料。其他内容包括：城市支路、内部道路、城市救灾生命线等。", false);
            }

            BaseFormWidget tcrqWidget = mFormPresenter.getWidget("tcrq");
            if (tcrqWidget != null) {
                YearTimePicker helpInfoText = (YearTimePicker) tcrqWidget.getView();
                helpInfoText.showHelpInfo(true, "可向管理单位咨询，精确至年。", false);
            }

            BaseFormWidget tcrqUnmainroadWidget = mFormPresenter.getWidget("tcrq_unmainroad");
            if (tcrqUnmainroadWidget != null) {
                YearTimePicker helpInfoText = (YearTimePicker) tcrqUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "可向管理单位咨询，精确至年。", false);
            }

            BaseFormWidget lfxsWidget = mFormPresenter.getWidget("lfxs");
            if (lfxsWidget != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) lfxsWidget.getView();
                helpInfoText.showHelpInfo(true, "一幅路，无隔离带；两幅路，有1处隔离带；三幅路，有2处隔离带；四幅路，有3处隔离带；其他，隔离带数量≥4。例：五幅路，有4处隔离带。", false);
            }

            BaseFormWidget lfxsUnmainroadWidget = mFormPresenter.getWidget("lfxs_unmainroad");
            if (lfxsUnmainroadWidget != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) lfxsUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "一幅路，无隔离带；两幅路，有1处隔离带；三幅路，有2处隔离带；四幅路，有3处隔离带；其他，隔离带数量≥4。例：五幅路，有4处隔离带。", false);
            }

            BaseFormWidget ysfllmkdWidget = mFormPresenter.getWidget("ysfllmkd");
            if (ysfllmkdWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) ysfllmkdWidget.getView();
                helpInfoText.showHelpInfo(true, "为车行道的路面宽度（不包括路缘石宽度）", false);
            }

            BaseFormWidget ysfllmkdUnmainroadWidget = mFormPresenter.getWidget("ysfllmkd_unmainroad");
            if (ysfllmkdUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) ysfllmkdUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "为车行道的路面宽度（不包括路缘石宽度）", false);
            }


            BaseFormWidget esflzcWidget = mFormPresenter.getWidget("esflzc");
            if (esflzcWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) esflzcWidget.getView();
                helpInfoText.showHelpInfo(true, "为车行道的路面宽度（不包括路缘石宽度）", false);
            }

            BaseFormWidget esflzcUnmainroadWidget = mFormPresenter.getWidget("esflzc_unmainroad");
            if (esflzcUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) esflzcUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "为车行道的路面宽度（不包括路缘石宽度）", false);
            }


            BaseFormWidget jdcdsWidget = mFormPresenter.getWidget("jdcds");
            if (jdcdsWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) jdcdsWidget.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许机动车行驶的车道数，不含交叉口渠化的车道数。例：两上两下，为双向行驶，车道数为4；一上两下，为双向行驶，车道数为3。", false);
            }

            BaseFormWidget jdcdsUnmainroadWidget = mFormPresenter.getWidget("jdcds_unmainroad");
            if (jdcdsUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) jdcdsUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许机动车行驶的车道数，不含交叉口渠化的车道数。例：两上两下，为双向行驶，车道数为4；一上两下，为双向行驶，车道数为3。", false);
            }

            BaseFormWidget zzjdcdkdWidget = mFormPresenter.getWidget("zzjdcdkd");
            if (zzjdcdkdWidget != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) zzjdcdkdWidget.getView();
                helpInfoText.showHelpInfo(true, "道路路段中最窄的机动车道宽度，不含交叉口渠化段", false);
            }

            BaseFormWidget zzjdcdkdUnmainroadWidget = mFormPresenter.getWidget("zzjdcdkd_unmainroad");
            if (zzjdcdkdUnmainroadWidget != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) zzjdcdkdUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "道路路段中最窄的机动车道宽度，不含交叉口渠化段", false);
            }

            BaseFormWidget zzfjdcdkdWidget = mFormPresenter.getWidget("zzfjdcdkd");
            if (zzfjdcdkdWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) zzfjdcdkdWidget.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许非机动车行驶的最窄车道宽度，不含渠化段。", false);
            }

            BaseFormWidget zzfjdcdkdUnmainroadWidget = mFormPresenter.getWidget("zzfjdcdkd_unmainroad");
            if (zzfjdcdkdUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) zzfjdcdkdUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许非机动车行驶的最窄车道宽度，不含渠化段。", false);
            }

            BaseFormWidget zzrxdkdWidget = mFormPresenter.getWidget("zzrxdkd");
            if (zzrxdkdWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) zzrxdkdWidget.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许行人通行的最窄道路宽度，不含交叉口渠化段。", false);
            }

            BaseFormWidget zzrxdkdUnmainroadWidget = mFormPresenter.getWidget("zzrxdkd_unmainroad");
            if (zzrxdkdUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) zzrxdkdUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "道路路段中允许行人通行的最窄道路宽度，不含交叉口渠化段。", false);
            }

            BaseFormWidget hxkdWidget = mFormPresenter.getWidget("hxkd");
            if (hxkdWidget != null) {
                NewAGHelpInfoTextInterval helpInfoText = (NewAGHelpInfoTextInterval) hxkdWidget.getView();
                helpInfoText.showHelpInfo(true, "路段处红线宽度，不含交叉口渠化，分别填写最小值和最大值，红线宽度一致时两数值相同。", false);
            }

            BaseFormWidget hxkdUnmainroadWidget = mFormPresenter.getWidget("hxkd_unmainroad");
            if (hxkdUnmainroadWidget != null) {
                NewAGHelpInfoTextInterval helpInfoText = (NewAGHelpInfoTextInterval) hxkdUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "路段处红线宽度，不含交叉口渠化，分别填写最小值和最大值，红线宽度一致时两数值相同。", false);
            }

            BaseFormWidget sjsdWidget = mFormPresenter.getWidget("sjsd");
            if (sjsdWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) sjsdWidget.getView();
                helpInfoText.showHelpInfo(true, "可向当地规划局咨询或查询设计图纸、竣工图纸、规划文件等相关资料。", false);
            }

            BaseFormWidget sjsdUnmainroadWidget = mFormPresenter.getWidget("sjsd_unmainroad");
            if (sjsdUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) sjsdUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "可向当地规划局咨询或查询设计图纸、竣工图纸、规划文件等相关资料。", false);
            }

            BaseFormWidget jsdwWidget = mFormPresenter.getWidget("jsdw");
            if (jsdwWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) jsdwWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget jsdwUnmainroadWidget = mFormPresenter.getWidget("jsdw_unmainroad");
            if (jsdwUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) jsdwUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget sjdwWidget = mFormPresenter.getWidget("sjdw");
            if (sjdwWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) sjdwWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget sjdwUnmainroadWidget = mFormPresenter.getWidget("sjdw_unmainroad");
            if (sjdwUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) sjdwUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }


            BaseFormWidget gldwWidget = mFormPresenter.getWidget("gldw");
            if (gldwWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) gldwWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget gldwUnmainroadWidget = mFormPresenter.getWidget("gldw_unmainroad");
            if (gldwUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) gldwUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget yhdwWidget = mFormPresenter.getWidget("yhdw");
            if (yhdwWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) yhdwWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }

            BaseFormWidget yhdwUnmainroadWidget = mFormPresenter.getWidget("yhdw_unmainroad");
            if (yhdwUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) yhdwUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询当地规划局、城管委等相关单位或查询设计图纸、竣工图纸等相关资料。", false);
            }


            BaseFormWidget sjjdkzsfWidget = mFormPresenter.getWidget("sjjdkzsf");
            if (sjjdkzsfWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) sjjdkzsfWidget.getView();
                helpInfoText.showHelpInfo(true, "可根据地理位置查询项目场地抗震设防烈度。", false);
            }

            BaseFormWidget sjjdkzsfUnmainroadWidget = mFormPresenter.getWidget("sjjdkzsf_unmainroad");
            if (sjjdkzsfUnmainroadWidget != null) {
                TagAGEditText helpInfoText = (TagAGEditText) sjjdkzsfUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "可根据地理位置查询项目场地抗震设防烈度。", false);
            }

            BaseFormWidget qydzgzWidget = mFormPresenter.getWidget("qydzgz");
            if (qydzgzWidget != null) {
                NewAGMultiCheck helpInfoText = (NewAGMultiCheck) qydzgzWidget.getView();
                helpInfoText.showHelpInfo(true, "1\u6ed1\u5761\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u6ed1\u5761\u662f\u6307\u5728\u4e00\u5b9a\u7684\u5730\u5f62\u5730\u8d28\u6761\u4ef6\u4e0b\uff0c\u7531\u4e8e\u5404\u79cd\u81ea\u7136\u7684\u548c\u4eba\u4e3a\u7684\u56e0\u7d20\u5f71\u54cd\uff0c\u5c71\u5761\u7684\u4e0d\u7a33\u5b9a\u571f\uff08\u5ca9\uff09\u4f53\u5728\u91cd\u529b\u4f5c\u7528\u4e0b\uff0c\u6cbf\u7740\u4e00\u5b9a\u7684\u8f6f\u5f31\u9762\uff08\u5e26\uff09\u4f5c\u6574\u4f53\u3001\u7f13\u6162\u3001\u95f4\u6b47\u6027\u7684\u6ed1\u52a8\u53d8\u5f62\u73b0\u8c61\u3002\u6ed1\u5761\u6709\u65f6\u4e5f\u5177\u6709\u6025\u5267\u4e0b\u6ed1\u73b0\u8c61\u3002\n2\u5d29\u584c\u5730\u6bb5\u8def\u57fa\uff1a\u5d29\u584c\u662f\u8f83\u9661\u659c\u5761\u4e0a\u7684\u5ca9\u571f\u4f53\u5728\u91cd\u529b\u4f5c\u7528\u4e0b\u7a81\u7136\u8131\u79bb\u6bcd\u4f53\u5d29\u843d\u3001\u6eda\u52a8\u3001\u5806\u79ef\u5728\u5761\u811a\uff08\u6216\u6c9f\u8c37\uff09\u7684\u5730\u8d28\u73b0\u8c61\u3002\n3\u5ca9\u5806\u5730\u6bb5\u8def\u57fa\uff1a\u5ca9\u5806\u662f\u9661\u5cfb\u5c71\u5761\u4e0a\u5ca9\u4f53\u5d29\u584c\u7269\u8d28\u7ecf\u91cd\u529b\u642c\u8fd0\u5728\u5c71\u5761\u811a\u6216\u5e73\u7f13\u5c71\u5761\u4e0a\u5806\u79ef\u7684\u677e\u6563\u5806\u79ef\u4f53\u3002\n4\u6ce5\u77f3\u6d41\u5730\u6bb5\u8def\u57fa\uff1a\u6ce5\u77f3\u6d41\u662f\u5728\u5730\u8d28\u4e0d\u826f\u3001\u5730\u5f62\u9661\u5cfb\u5730\u533a\uff0c\u7531\u4e8e\u66b4\u96e8\u5f84\u6d41\u3001\u878d\u96ea\u5f84\u6d41\u3001\u51b0\u5ddd\u5f84\u6d41\u4f5c\u7528\u800c\u7206\u53d1\u7684\u4e00\u79cd\u65f6\u95f4\u77ed\u6682\u3001\u6765\u52bf\u731b\u70c8\u3001\u5176\u524d\u5cf0\u662f\u4e00\u80a1\u6d53\u6d4a\u7c98\u7a20\u4e14\u5bb9\u91cd\u5927\u7684\u7279\u6b8a\u6d2a\u6d41\u3002\u80fd\u591f\u77ed\u65f6\u95f4\u5185\u5bf9\u8def\u57fa\u9020\u6210\u51b2\u5237\u3001\u6de4\u57cb\u3001\u51b2\u6de4\u4ea4\u66ff\u7b49\u5371\u5bb3\u3002\n5\u5ca9\u6eb6\u5730\u6bb5\u8def\u57fa\uff1a\u5ca9\u6eb6\u662f\u77f3\u7070\u5ca9\u7b49\u53ef\u6eb6\u6027\u5ca9\u5c42\uff0c\u5728\u6d41\u6c34\u7684\u957f\u671f\u6eb6\u89e3\u548c\u5265\u8680\u4f5c\u7528\u4e0b\uff0c\u4ea7\u751f\u7279\u9664\u7684\u5730\u8c8c\u5f62\u6001\u548c\u6c34\u6587\u5730\u8d28\u73b0\u8c61\u7684\u7edf\u79f0\u3002\u5ca9\u6eb6\u5bf9\u5730\u57fa\u7684\u5371\u5bb3\uff0c\u4e00\u822c\u4e3a\u6eb6\u6d1e\u9876\u677f\u574d\u584c\u5f15\u8d77\u7684\u8def\u57fa\u4e0b\u6c89\u548c\u7834\u574f\uff1b\u5ca9\u6eb6\u5730\u9762\u574d\u584c\u5bf9\u8def\u57fa\u7a33\u5b9a\u6027\u7684\u7834\u574f\uff1b\u53cd\u590d\u6cc9\u4e0e\u95f4\u6b47\u6cc9\u6d78\u6ce1\u8def\u57fa\u57fa\u5e95\uff0c\u5f15\u8d77\u8def\u57fa\u6c89\u9677\u3001\u574d\u584c\u6216\u5192\u6d46\uff1b\u7a81\u7136\u6027\u7684\u5730\u4e0b\u6d8c\u6c34\u51b2\u6bc1\u8def\u57fa\u7b49\u3002\n6\u8f6f\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u4ee5\u9971\u6c34\u7684\u8f6f\u5f31\u7c98\u571f\u6c89\u79ef\u4e3a\u4e3b\u7684\u5730\u533a\u79f0\u4e3a\u8f6f\u571f\u5730\u533a\u3002\u8f6f\u571f\u5305\u62ec\u9971\u6c34\u7684\u8f6f\u5f31\u9ecf\u571f\u548c\u6de4\u6ce5\uff0c\u5728\u8f6f\u571f\u5730\u57fa\u4e0a\u4fee\u5efa\u516c\u8def\u65f6\uff0c\u5bb9\u6613\u4ea7\u751f\u8def\u5824\u5931\u7a33\u6216\u6c89\u964d\u8fc7\u5927\u7b49\u95ee\u9898\u3002\n7\u81a8\u80c0\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u81a8\u80c0\u571f\u7cfb\u6307\u571f\u4e2d\u542b\u6709\u8f83\u591a\u7684\u9ecf\u7c92\u53ca\u5176\u4ed6\u4eb2\u6c34\u6027\u8f83\u5f3a\u7684\u8499\u8131\u77f3\u6216\u4f0a\u5229\u77f3\u7b49\u9ecf\u571f\u77ff\u7269\u6210\u5206\uff0c\u4e14\u6709\u9047\u6c34\u81a8\u80c0\u3001\u5931\u6c34\u6536\u7f29\u7684\u7279\u70b9\uff0c\u662f\u4e00\u79cd\u7279\u6b8a\u7ed3\u6784\u7684\u9ecf\u8d28\u571f\u3002\n8\u7ea2\u9ecf\u571f\u4e0e\u9ad8\u6db2\u9650\u571f\u5730\u533a\u8def\u57fa\uff1a\u7ea2\u9ecf\u571f\u662f\u6307\u78b3\u9178\u76d0\u7c7b\u5ca9\u77f3\u7ecf\u5f3a\u70c8\u5316\u5b66\u98ce\u5316\u540e\u5f62\u6210\u7684\u9ad8\u5851\u6027\u9ecf\u571f\u3002\u9ad8\u6db2\u9650\u571f\uff0c\u542b\u6c34\u91cf\u9ad8\u3001\u5bb9\u91cd\u8f7b\u3001\u7a33\u5b9a\u6027\u5dee\u3001\u5f3a\u5ea6\u4f4e\uff0c\u6309\u5e38\u89c4\u7684\u65bd\u5de5\u5de5\u827a\u538b\u5b9e\u5ea6\u8fbe\u4e0d\u5230\u8bbe\u8ba1\u89c4\u8303\u8981\u6c42\uff0c\u8def\u57fa\u96be\u538b\u5b9e\u3002\n9\u76d0\u6e0d\u571f\u5730\u533a\u8def\u57fa\uff1a\u76d0\u6e0d\u571f\u4e2d\u6c2f\u76d0\u3001\u786b\u9178\u76d0\u53d7\u6c34\u6613\u6eb6\u89e3\uff0c\u53ef\u5f62\u6210\u96e8\u6c9f\u3001\u6d1e\u7a74\u3001\u6e7f\u9677\u7b49\u75c5\u5bb3\uff0c\u51ac\u5b63\u51bb\u80c0\u3001\u76d0\u80c0\u5f62\u6210\u9f13\u5305\u3001\u5f00\u88c2\uff0c\u590f\u5b63\u6eb6\u8680\u3001\u7ffb\u6d46\u3002\n10\u591a\u5e74\u51bb\u571f\u5730\u533a\u8def\u57fa\uff1a\u51e1\u662f\u571f\u6e29\u7b49\u4e8e\u6216\u4f4e\u4e8e0\u2103\uff0c\u4e14\u542b\u6709\u51b0\u7684\u571f\uff08\u77f3\uff09\u79f0\u4e3a\u51bb\u571f\uff0c\u8fd9\u79cd\u72b6\u6001\u4e09\u5e74\u6216\u4e09\u5e74\u4ee5\u4e0a\u8005\uff0c\u79f0\u4e3a\u591a\u5e74\u51bb\u571f\u3002\n11\u98ce\u6c99\u5730\u533a\u8def\u57fa\uff1a\u98ce\u6c99\u5730\u533a\u6c14\u5019\u5e72\u71e5\uff0c\u964d\u96e8\u5c0f\u3001\u6e29\u5dee\u5927\uff0c\u51b7\u70ed\u53d8\u5316\u5267\u70c8\uff0c\u98ce\u5927\u6c99\u591a\uff0c\u571f\u4e2d\u6613\u6eb6\u76d0\u591a\uff0c\u690d\u88ab\u7a00\u758f\u3001\u4f4e\u77ee\u3002\n12\u96ea\u5bb3\u5730\u6bb5\u8def\u57fa\uff1a\u516c\u8def\u96ea\u5bb3\u6709\u79ef\u96ea\u548c\u96ea\u5d29\u4e24\u79cd\u4e3b\u8981\u5f62\u5f0f\u3002\u79ef\u96ea\u5305\u62ec\u81ea\u7136\u964d\u96ea\u548c\u98ce\u5439\u96ea\uff0c\u81ea\u7136\u964d\u96ea\u4e00\u822c\u4e0d\u81f4\u5bf9\u516c\u8def\u9020\u6210\u4e25\u91cd\u5371\u5bb3\uff1b\u98ce\u5439\u96ea\u53ef\u963b\u6bb5\u4ea4\u901a\uff0c\u57cb\u6ca1\u8f66\u8f86\u3002\n13\u6d8e\u6d41\u51b0\u5730\u6bb5\u8def\u57fa\uff1a\u6d8e\u6d41\u51b0\u5206\u5c71\u5761\u6d8e\u6d41\u51b0\u548c\u6cb3\u8c37\u6d8e\u6d41\u51b0\uff0c\u4e3b\u8981\u5206\u5e03\u5728\u5bd2\u51b7\u5730\u533a\u548c\u9ad8\u5bd2\u5730\u533a\u3002\u5c71\u5761\u6d8e\u6d41\u51b0\u7531\u5c71\u5761\u6216\u8def\u57fa\u6316\u65b9\u8fb9\u5761\u51fa\u9732\u7684\u5730\u4e0b\u6c34\u51bb\u7ed3\u5f62\u6210\uff1b\u6cb3\u8c37\u6d8e\u6d41\u51b0\u5219\u662f\u6cbf\u6c9f\u8c37\u6f2b\u6d41\u7684\u6cc9\u6c34\u548c\u51bb\u96ea\u878d\u6c34\u51bb\u7ed3\u5f62\u6210\u3002\n14\u91c7\u7a7a\u533a\u8def\u57fa\uff1a\u91c7\u7a7a\u533a\u662f\u7531\u4eba\u4e3a\u6316\u6398\u6216\u8005\u5929\u7136\u5730\u8d28\u8fd0\u52a8\u5728\u5730\u8868\u4e0b\u9762\u4ea7\u751f\u7684\u201c\u7a7a\u6d1e\u201d\u3002\n15\u6ee8\u6d77\u8def\u57fa\uff1a\u662f\u6307\u6cbf\u6d77\u9053\u8def\u8def\u57fa\u3002\n16\u6c34\u5e93\u5730\u6bb5\u8def\u57fa\uff1a\u662f\u6307\u6c34\u5e93\u9644\u8fd1\u9053\u8def\u3002\n17\u5b63\u8282\u6027\u51bb\u571f\u5730\u533a\u8def\u57fa\uff1a\u5b63\u8282\u51bb\u571f\u53d7\u5b63\u8282\u6027\u7684\u5f71\u54cd\uff0c\u51ac\u5b63\u51bb\u7ed3\u3001\u590f\u5b63\u5168\u90e8\u878d\u5316\u3002\u590f\u5929\u5b63\u8282\u51bb\u7ed3\u5c42\u548c\u5b63\u8282\u878d\u5316\u5c42\u878d\u5316\u65f6\uff0c\u7531\u4e8e\u51b0\u5c42\u53ca\u51b0\u900f\u955c\u4f53\u5206\u5e03\u7684\u4e0d\u5747\u5300\uff0c\u5f62\u6210\u571f\u5c42\u4e0d\u5747\u5300\u6c89\u964d\u662f\u5bfc\u81f4\u8def\u57fa\u53d8\u5f62\u548c\u7834\u574f\u7684\u91cd\u8981\u539f\u56e0\u3002\u5b63\u8282\u6027\u51bb\u571f\u7684\u51bb\u80c0\u6027\u3001\u878d\u6c89\u6027\u7b49\u7279\u6027\u5bf9\u8def\u57fa\u5f71\u54cd\u91cd\u5927\u3002\n18\u9ec4\u571f\u5730\u533a\u8def\u57fa\uff1a\u9ec4\u571f\u662f\u4e00\u79cd\u4ee5\u7c89\u7c92\u4e3a\u4e3b\uff0c\u591a\u7a7a\u9699\uff0c\u5929\u7136\u542b\u6c34\u91cf\u5c0f\uff0c\u5448\u9ec4\u7ea2\u8272\uff0c\u542b\u9499\u8d28\u7684\u9ecf\u571f\u3002", true);
            }

            BaseFormWidget qydzgzUnmainroadWidget = mFormPresenter.getWidget("qydzgz_unmainroad");
            if (qydzgzUnmainroadWidget != null) {
                NewAGMultiCheck helpInfoText = (NewAGMultiCheck) qydzgzUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "1\u6ed1\u5761\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u6ed1\u5761\u662f\u6307\u5728\u4e00\u5b9a\u7684\u5730\u5f62\u5730\u8d28\u6761\u4ef6\u4e0b\uff0c\u7531\u4e8e\u5404\u79cd\u81ea\u7136\u7684\u548c\u4eba\u4e3a\u7684\u56e0\u7d20\u5f71\u54cd\uff0c\u5c71\u5761\u7684\u4e0d\u7a33\u5b9a\u571f\uff08\u5ca9\uff09\u4f53\u5728\u91cd\u529b\u4f5c\u7528\u4e0b\uff0c\u6cbf\u7740\u4e00\u5b9a\u7684\u8f6f\u5f31\u9762\uff08\u5e26\uff09\u4f5c\u6574\u4f53\u3001\u7f13\u6162\u3001\u95f4\u6b47\u6027\u7684\u6ed1\u52a8\u53d8\u5f62\u73b0\u8c61\u3002\u6ed1\u5761\u6709\u65f6\u4e5f\u5177\u6709\u6025\u5267\u4e0b\u6ed1\u73b0\u8c61\u3002\n2\u5d29\u584c\u5730\u6bb5\u8def\u57fa\uff1a\u5d29\u584c\u662f\u8f83\u9661\u659c\u5761\u4e0a\u7684\u5ca9\u571f\u4f53\u5728\u91cd\u529b\u4f5c\u7528\u4e0b\u7a81\u7136\u8131\u79bb\u6bcd\u4f53\u5d29\u843d\u3001\u6eda\u52a8\u3001\u5806\u79ef\u5728\u5761\u811a\uff08\u6216\u6c9f\u8c37\uff09\u7684\u5730\u8d28\u73b0\u8c61\u3002\n3\u5ca9\u5806\u5730\u6bb5\u8def\u57fa\uff1a\u5ca9\u5806\u662f\u9661\u5cfb\u5c71\u5761\u4e0a\u5ca9\u4f53\u5d29\u584c\u7269\u8d28\u7ecf\u91cd\u529b\u642c\u8fd0\u5728\u5c71\u5761\u811a\u6216\u5e73\u7f13\u5c71\u5761\u4e0a\u5806\u79ef\u7684\u677e\u6563\u5806\u79ef\u4f53\u3002\n4\u6ce5\u77f3\u6d41\u5730\u6bb5\u8def\u57fa\uff1a\u6ce5\u77f3\u6d41\u662f\u5728\u5730\u8d28\u4e0d\u826f\u3001\u5730\u5f62\u9661\u5cfb\u5730\u533a\uff0c\u7531\u4e8e\u66b4\u96e8\u5f84\u6d41\u3001\u878d\u96ea\u5f84\u6d41\u3001\u51b0\u5ddd\u5f84\u6d41\u4f5c\u7528\u800c\u7206\u53d1\u7684\u4e00\u79cd\u65f6\u95f4\u77ed\u6682\u3001\u6765\u52bf\u731b\u70c8\u3001\u5176\u524d\u5cf0\u662f\u4e00\u80a1\u6d53\u6d4a\u7c98\u7a20\u4e14\u5bb9\u91cd\u5927\u7684\u7279\u6b8a\u6d2a\u6d41\u3002\u80fd\u591f\u77ed\u65f6\u95f4\u5185\u5bf9\u8def\u57fa\u9020\u6210\u51b2\u5237\u3001\u6de4\u57cb\u3001\u51b2\u6de4\u4ea4\u66ff\u7b49\u5371\u5bb3\u3002\n5\u5ca9\u6eb6\u5730\u6bb5\u8def\u57fa\uff1a\u5ca9\u6eb6\u662f\u77f3\u7070\u5ca9\u7b49\u53ef\u6eb6\u6027\u5ca9\u5c42\uff0c\u5728\u6d41\u6c34\u7684\u957f\u671f\u6eb6\u89e3\u548c\u5265\u8680\u4f5c\u7528\u4e0b\uff0c\u4ea7\u751f\u7279\u9664\u7684\u5730\u8c8c\u5f62\u6001\u548c\u6c34\u6587\u5730\u8d28\u73b0\u8c61\u7684\u7edf\u79f0\u3002\u5ca9\u6eb6\u5bf9\u5730\u57fa\u7684\u5371\u5bb3\uff0c\u4e00\u822c\u4e3a\u6eb6\u6d1e\u9876\u677f\u574d\u584c\u5f15\u8d77\u7684\u8def\u57fa\u4e0b\u6c89\u548c\u7834\u574f\uff1b\u5ca9\u6eb6\u5730\u9762\u574d\u584c\u5bf9\u8def\u57fa\u7a33\u5b9a\u6027\u7684\u7834\u574f\uff1b\u53cd\u590d\u6cc9\u4e0e\u95f4\u6b47\u6cc9\u6d78\u6ce1\u8def\u57fa\u57fa\u5e95\uff0c\u5f15\u8d77\u8def\u57fa\u6c89\u9677\u3001\u574d\u584c\u6216\u5192\u6d46\uff1b\u7a81\u7136\u6027\u7684\u5730\u4e0b\u6d8c\u6c34\u51b2\u6bc1\u8def\u57fa\u7b49\u3002\n6\u8f6f\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u4ee5\u9971\u6c34\u7684\u8f6f\u5f31\u7c98\u571f\u6c89\u79ef\u4e3a\u4e3b\u7684\u5730\u533a\u79f0\u4e3a\u8f6f\u571f\u5730\u533a\u3002\u8f6f\u571f\u5305\u62ec\u9971\u6c34\u7684\u8f6f\u5f31\u9ecf\u571f\u548c\u6de4\u6ce5\uff0c\u5728\u8f6f\u571f\u5730\u57fa\u4e0a\u4fee\u5efa\u516c\u8def\u65f6\uff0c\u5bb9\u6613\u4ea7\u751f\u8def\u5824\u5931\u7a33\u6216\u6c89\u964d\u8fc7\u5927\u7b49\u95ee\u9898\u3002\n7\u81a8\u80c0\u571f\u5730\u6bb5\u8def\u57fa\uff1a\u81a8\u80c0\u571f\u7cfb\u6307\u571f\u4e2d\u542b\u6709\u8f83\u591a\u7684\u9ecf\u7c92\u53ca\u5176\u4ed6\u4eb2\u6c34\u6027\u8f83\u5f3a\u7684\u8499\u8131\u77f3\u6216\u4f0a\u5229\u77f3\u7b49\u9ecf\u571f\u77ff\u7269\u6210\u5206\uff0c\u4e14\u6709\u9047\u6c34\u81a8\u80c0\u3001\u5931\u6c34\u6536\u7f29\u7684\u7279\u70b9\uff0c\u662f\u4e00\u79cd\u7279\u6b8a\u7ed3\u6784\u7684\u9ecf\u8d28\u571f\u3002\n8\u7ea2\u9ecf\u571f\u4e0e\u9ad8\u6db2\u9650\u571f\u5730\u533a\u8def\u57fa\uff1a\u7ea2\u9ecf\u571f\u662f\u6307\u78b3\u9178\u76d0\u7c7b\u5ca9\u77f3\u7ecf\u5f3a\u70c8\u5316\u5b66\u98ce\u5316\u540e\u5f62\u6210\u7684\u9ad8\u5851\u6027\u9ecf\u571f\u3002\u9ad8\u6db2\u9650\u571f\uff0c\u542b\u6c34\u91cf\u9ad8\u3001\u5bb9\u91cd\u8f7b\u3001\u7a33\u5b9a\u6027\u5dee\u3001\u5f3a\u5ea6\u4f4e\uff0c\u6309\u5e38\u89c4\u7684\u65bd\u5de5\u5de5\u827a\u538b\u5b9e\u5ea6\u8fbe\u4e0d\u5230\u8bbe\u8ba1\u89c4\u8303\u8981\u6c42\uff0c\u8def\u57fa\u96be\u538b\u5b9e\u3002\n9\u76d0\u6e0d\u571f\u5730\u533a\u8def\u57fa\uff1a\u76d0\u6e0d\u571f\u4e2d\u6c2f\u76d0\u3001\u786b\u9178\u76d0\u53d7\u6c34\u6613\u6eb6\u89e3\uff0c\u53ef\u5f62\u6210\u96e8\u6c9f\u3001\u6d1e\u7a74\u3001\u6e7f\u9677\u7b49\u75c5\u5bb3\uff0c\u51ac\u5b63\u51bb\u80c0\u3001\u76d0\u80c0\u5f62\u6210\u9f13\u5305\u3001\u5f00\u88c2\uff0c\u590f\u5b63\u6eb6\u8680\u3001\u7ffb\u6d46\u3002\n10\u591a\u5e74\u51bb\u571f\u5730\u533a\u8def\u57fa\uff1a\u51e1\u662f\u571f\u6e29\u7b49\u4e8e\u6216\u4f4e\u4e8e0\u2103\uff0c\u4e14\u542b\u6709\u51b0\u7684\u571f\uff08\u77f3\uff09\u79f0\u4e3a\u51bb\u571f\uff0c\u8fd9\u79cd\u72b6\u6001\u4e09\u5e74\u6216\u4e09\u5e74\u4ee5\u4e0a\u8005\uff0c\u79f0\u4e3a\u591a\u5e74\u51bb\u571f\u3002\n11\u98ce\u6c99\u5730\u533a\u8def\u57fa\uff1a\u98ce\u6c99\u5730\u533a\u6c14\u5019\u5e72\u71e5\uff0c\u964d\u96e8\u5c0f\u3001\u6e29\u5dee\u5927\uff0c\u51b7\u70ed\u53d8\u5316\u5267\u70c8\uff0c\u98ce\u5927\u6c99\u591a\uff0c\u571f\u4e2d\u6613\u6eb6\u76d0\u591a\uff0c\u690d\u88ab\u7a00\u758f\u3001\u4f4e\u77ee\u3002\n12\u96ea\u5bb3\u5730\u6bb5\u8def\u57fa\uff1a\u516c\u8def\u96ea\u5bb3\u6709\u79ef\u96ea\u548c\u96ea\u5d29\u4e24\u79cd\u4e3b\u8981\u5f62\u5f0f\u3002\u79ef\u96ea\u5305\u62ec\u81ea\u7136\u964d\u96ea\u548c\u98ce\u5439\u96ea\uff0c\u81ea\u7136\u964d\u96ea\u4e00\u822c\u4e0d\u81f4\u5bf9\u516c\u8def\u9020\u6210\u4e25\u91cd\u5371\u5bb3\uff1b\u98ce\u5439\u96ea\u53ef\u963b\u6bb5\u4ea4\u901a\uff0c\u57cb\u6ca1\u8f66\u8f86\u3002\n13\u6d8e\u6d41\u51b0\u5730\u6bb5\u8def\u57fa\uff1a\u6d8e\u6d41\u51b0\u5206\u5c71\u5761\u6d8e\u6d41\u51b0\u548c\u6cb3\u8c37\u6d8e\u6d41\u51b0\uff0c\u4e3b\u8981\u5206\u5e03\u5728\u5bd2\u51b7\u5730\u533a\u548c\u9ad8\u5bd2\u5730\u533a\u3002\u5c71\u5761\u6d8e\u6d41\u51b0\u7531\u5c71\u5761\u6216\u8def\u57fa\u6316\u65b9\u8fb9\u5761\u51fa\u9732\u7684\u5730\u4e0b\u6c34\u51bb\u7ed3\u5f62\u6210\uff1b\u6cb3\u8c37\u6d8e\u6d41\u51b0\u5219\u662f\u6cbf\u6c9f\u8c37\u6f2b\u6d41\u7684\u6cc9\u6c34\u548c\u51bb\u96ea\u878d\u6c34\u51bb\u7ed3\u5f62\u6210\u3002\n14\u91c7\u7a7a\u533a\u8def\u57fa\uff1a\u91c7\u7a7a\u533a\u662f\u7531\u4eba\u4e3a\u6316\u6398\u6216\u8005\u5929\u7136\u5730\u8d28\u8fd0\u52a8\u5728\u5730\u8868\u4e0b\u9762\u4ea7\u751f\u7684\u201c\u7a7a\u6d1e\u201d\u3002\n15\u6ee8\u6d77\u8def\u57fa\uff1a\u662f\u6307\u6cbf\u6d77\u9053\u8def\u8def\u57fa\u3002\n16\u6c34\u5e93\u5730\u6bb5\u8def\u57fa\uff1a\u662f\u6307\u6c34\u5e93\u9644\u8fd1\u9053\u8def\u3002\n17\u5b63\u8282\u6027\u51bb\u571f\u5730\u533a\u8def\u57fa\uff1a\u5b63\u8282\u51bb\u571f\u53d7\u5b63\u8282\u6027\u7684\u5f71\u54cd\uff0c\u51ac\u5b63\u51bb\u7ed3\u3001\u590f\u5b63\u5168\u90e8\u878d\u5316\u3002\u590f\u5929\u5b63\u8282\u51bb\u7ed3\u5c42\u548c\u5b63\u8282\u878d\u5316\u5c42\u878d\u5316\u65f6\uff0c\u7531\u4e8e\u51b0\u5c42\u53ca\u51b0\u900f\u955c\u4f53\u5206\u5e03\u7684\u4e0d\u5747\u5300\uff0c\u5f62\u6210\u571f\u5c42\u4e0d\u5747\u5300\u6c89\u964d\u662f\u5bfc\u81f4\u8def\u57fa\u53d8\u5f62\u548c\u7834\u574f\u7684\u91cd\u8981\u539f\u56e0\u3002\u5b63\u8282\u6027\u51bb\u571f\u7684\u51bb\u80c0\u6027\u3001\u878d\u6c89\u6027\u7b49\u7279\u6027\u5bf9\u8def\u57fa\u5f71\u54cd\u91cd\u5927\u3002\n18\u9ec4\u571f\u5730\u533a\u8def\u57fa\uff1a\u9ec4\u571f\u662f\u4e00\u79cd\u4ee5\u7c89\u7c92\u4e3a\u4e3b\uff0c\u591a\u7a7a\u9699\uff0c\u5929\u7136\u542b\u6c34\u91cf\u5c0f\uff0c\u5448\u9ec4\u7ea2\u8272\uff0c\u542b\u9499\u8d28\u7684\u9ecf\u571f\u3002", true);
            }

            BaseFormWidget zjycdzxWidget = mFormPresenter.getWidget("zjycdzx");
            if (zjycdzxWidget != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) zjycdzxWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询城管委、管理单位、养护单位获取相应信息", false);
            }

            BaseFormWidget zjycdzxUnmainroadWidget = mFormPresenter.getWidget("zjycdzx_unmainroad");
            if (zjycdzxUnmainroadWidget != null) {
                NewAGHelpInfoCheck helpInfoText = (NewAGHelpInfoCheck) zjycdzxUnmainroadWidget.getView();
                helpInfoText.showHelpInfo(true, "可通过咨询城管委、管理单位、养护单位获取相应信息", false);
            }
        } else if (mFormCode == "FROM_ROADFACILITY_INFO") {
            mFormPresenter.getWidget("wzmc");
        }
    }

    /**
     * 是否当前选择了不需要调查
     */
    public boolean isNoNeedInvestigate() {
        // Returns true only for base info when the xcdcqk value equals the value of the first item
        // labelled "不需调查" in LocalDictConfig.QG_investigation. It returns false as soon as that
        // item is found with a different value, and false when no such item exists.
        if (mFormCode.equals("FROM_ROADBASEINFO_INFO")) {
            Object selectedValues = mFormPresenter.getWidget("xcdcqk").getValue();
            String selectedValueStr = (String) selectedValues;
            for (DictItem item : LocalDictConfig.QG_investigation()) {
                if (StringUtil.isTwoStringEqual("不需调查", item.getLabel())) {
                    String key = selectedValueStr;
                    if (StringUtil.isTwoStringEqual(key, item.getValue())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 检验不需要调查表单选择合理性
     */
    public boolean noNeedToInvestigateValidate() {
        // For base info the result is bxdcyy's own validate(); every other form returns true.
        boolean noNeedToInvestigateValidate = true;
        if (mFormCode.equals("FROM_ROADBASEINFO_INFO")) {
            BaseFormWidget widget = mFormPresenter.getWidget("bxdcyy");
            return widget.validate();
        }
        return noNeedToInvestigateValidate;
    }
}
