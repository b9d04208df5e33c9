/*
 * Drives a dynamic survey form for a rural house record. It fills region fields from the current
 * task or a located address, switches field visibility as house category, type and survey status
 * change, checks owner ID numbers as they are typed, and keeps the floor-area field equal to floor
 * count times the mapped footprint area. Map screens send back footprint, address and area through
 * EventBus events and through onActivityResult, which also attaches auxiliary houses as pairs of
 * extra form rows. Auxiliary state is kept in mAuxiliary_bhs, mAuxiliaryBeans, mAuxiliary_original
 * and mOnlinePhotos, and generateFormRecord compares them into added, removed and deleted-photo
 * fields when the record is built. Coordinates, address, online photo ids and picked files survive
 * recreation through the saved instance state.
 */
package com.ixderio.agmobile.house.uploadfacility.view.appear;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.util.LogUtil;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.DetailAddressReCallEvent;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGFindResult;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.DoubleFormButton;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;

/**
 * @desc 房屋现场调查表单
 */

public class FormCountryHouseNewFragment1 extends HouseBaseFragment implements WidgetListener {
    /**
     * True when setFormType received a null or "1" house-presence value; it picks the dictionary
     * and the title of the fwyt field.
     */
    private boolean isDwelling;
    private DetailAddress mDetailAddress;
    /**
     * Set by setData: true only when the record's status is "0", and false when the status key is
     * missing.
     */
    private boolean isCheck = false;
    /**
     * Last floor-count strings read by computeMj; dscsNum and dxcsNum keep their previous value
     * when their widget is absent.
     */
    private String csNum = "";
    private String dscsNum = "";
    private String dxcsNum = "";


    /**
     * Only read in initArguments, where a non-null value replaces mDetailAddress with its own
     * detail address.
     */
    private AGSelectParam mSelectParam;

    /**
     * Raw status from setData, passed on as the STATUS extra whenever a map editor is opened.
     */
    private String mStatus;
    /**
     * Footprint area that computeMj multiplies by floor count. It comes from the EXTRA_MAP_AREA
     * argument, from the geodesic area of an offline polygon or of the record's points, or from a
     * positive area in a WebAddressEvent.
     */
    private double mj;
    /**
     * Written into the record as coor by generateFormRecord; overwritten by every WebAddressEvent
     * and by setData unless isHouseMerge is set.
     */
    private String mWeb_Coor;//地图结果坐标
    private String mBuildType;//房屋类别
    /**
     * Taken from EXTRA_WEB_ADDRESS; onFormLoaded copies its detail address into mAddress.
     */
    private DetailAddress mWebAddressBean;//定位结果地址
    private String mAddress;//定位结果详细地址
    /**
     * Fetched in onFormLoaded; generateFormRecord reads phone and name from it, so records can
     * only be generated after the form has loaded.
     */
    private User mCurrentUser;


    /**
     * Shared by both map pickers that choose auxiliary houses and by propertiesMultiplex;
     * onActivityResult handles only this code itself and hands every other code to the base class.
     */
    private static final int REQUESTCODE_ACCESS_PROPERTIES = 1001;
    /**
     * 任务id
     */
    private String mTaskId;
    /**
     * Read once in initArguments; together with HouseUrlManager.OFFLINE it decides whether polygon
     * geometry from the map is kept and whether offline photo lists are used.
     */
    private boolean isOfflineSubmit;
    /**
     * 如果是离线上报直接记录面积
     */
    private Geometry mGeometry;

    /**
     * 是否为新增
     */
    private boolean isAdd;


    /**
     * 已在线照片的id
     */
    private ArrayList<String> mOnlinePhotos = new ArrayList<>();
    /**
     * Auxiliary houses currently shown, bh to fwbh, in insertion order. Each key is also the code
     * of a read-only text row, and key + "__auxiliaryPhone" is the code of its photo row;
     * addAuxiliaryView relies on the order to insert new rows after the last photo row.
     */
    private LinkedHashMap<String, String> mAuxiliary_bhs = new LinkedHashMap<>();
    /**
     * bh values of the auxiliary houses loaded by setAuxiliaryData. generateFormRecord removes
     * those still shown, and whatever remains is sent as removeAssistHouseBh.
     */
    private List<String> mAuxiliary_original = new ArrayList<>();
    /**
     * 该标识表识 多辅助房照片字段初始状态是隐藏可见
     */
    private boolean mShowAuxilireyPhotos = true;
    /**
     * 记录房间展示界面新增辅助房数据
     */
    private List<HouseDetailBean> mAuxiliaryBeans = new ArrayList<>();
    /**
     * 删除辅助房bh
     */
    private List<String> mAuxiliaryDeleteBhs = new ArrayList<>();

    /**
     * File lists saved by the previous instance, keyed by widget code; addAuxiliaryView prefers
     * these over the incoming files when filling a photo row.
     */
    Map<String, List<? extends FileBean>> cacheFile;
    /**
     * The host activity, cast in initArguments; it receives the survey-status value from xcdcqk
     * changes.
     */
    CallBackValue callBackValue;

    /**
     * Writes the form state into the caller's bundle and uses that same bundle as the arguments,
     * so data must be non-null and its other extras (bh, fwlb, EXTRA_MAP_COOR and so on) are what
     * initArguments later reads.
     */
    public static FormCountryHouseNewFragment1 newInstance(int formState, Bundle data) {
        FormCountryHouseNewFragment1 fragment = new FormCountryHouseNewFragment1();
        data.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves only what the form cannot rebuild from its arguments: map coordinates, address,
        // online photo ids and, once the presenter exists, the current file lists.
        // super.generateFormRecord is called, so the auxiliary bookkeeping of the override does
        // not run during a save.
        outState.putString("coor", mWeb_Coor);
        outState.putStringArrayList("mOnlinePhotos", mOnlinePhotos);
        outState.putString("address", mAddress);
        if (mFormPresenter != null) {
            Map<String, List<? extends FileBean>> files = super.generateFormRecord().getFiles();
            // The cast requires the record's files map to be a HashMap; any other Map type would
            // throw ClassCastException here.
            outState.putSerializable("auxiliaryFile", (HashMap<String, List<? extends FileBean>>) files);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote; mOnlinePhotos falls back to an empty list so
        // later add and clone calls never meet null.
        if (savedInstanceState != null) {
            mWeb_Coor = savedInstanceState.getString("coor");
            mOnlinePhotos = savedInstanceState.getStringArrayList("mOnlinePhotos");
            mAddress = savedInstanceState.getString("address");
            if (mOnlinePhotos == null) mOnlinePhotos = new ArrayList<>();
            // Stays null on a first creation, in which case addAuxiliaryView uses the files passed
            // to it.
            cacheFile = (Map<String, List<? extends FileBean>>) savedInstanceState.getSerializable("auxiliaryFile");
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The host activity must implement CallBackValue, or this cast throws ClassCastException.
        callBackValue = ((CallBackValue) getActivity());
        // Guarded so repeated calls never register twice; onDestroyView unregisters with the same
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "FORM_COUNTRY_HOUSE_INFO_NEW1";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // A coordinate restored in onCreate wins; the argument is used only when none was
        // restored.
        if (mWeb_Coor == null) {
            mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        }

        // The same located address seeds mDetailAddress, used to fill region fields, and
        // mWebAddressBean, used for the detail address string.
        mDetailAddress = mWebAddressBean = (DetailAddress) getArguments().getSerializable("EXTRA_WEB_ADDRESS");
        mj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // Defaults to true when the argument is absent; setFormType uses it to show fwbh early for
        // records that are not new.
        isAdd = getArguments().getBoolean("isAdd", true);
        mBuildType = getArguments().getString("fwlb");
        mTaskId = getArguments().getString("EXTRA_TASKID");
        if (mSelectParam != null) mDetailAddress = mSelectParam.getDetailAddress();
        // A fresh record that carries only the form code set just above.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Runs once the presenter has built the widgets; most getWidget calls below are
        // dereferenced at once, so each named widget is expected to exist.
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        setAddressTips((AGEditText) mFormPresenter.getWidget("map").getView());

        // For form state 1, each region field takes the task detail's value when non-empty and
        // otherwise the located address's province, city, district or street. Village has no
        // address fallback, and nothing is filled when there is no task detail.
        if (mFormState == 1) {//新增时自动填充行政区信息
            TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
            if (taskDetail != null) {
                if (!TextUtils.isEmpty(taskDetail.getProvince())) {
                    String province = taskDetail.getProvince();
                    BaseFormWidget widget = mFormPresenter.getWidget("province");
                    widget.setValue(province);
                } else if (mDetailAddress != null) {
                    mFormPresenter.getWidget("province").setValue(mDetailAddress.getProvince());
                }
                if (!TextUtils.isEmpty(taskDetail.getCity())) {
                    String city = taskDetail.getCity();
                    BaseFormWidget widget = mFormPresenter.getWidget("city");
                    widget.setValue(city);
                } else if (mDetailAddress != null) {
                    mFormPresenter.getWidget("city").setValue(mDetailAddress.getCity());
                }
                if (!TextUtils.isEmpty(taskDetail.getXzqdm())) {
                    String xzqdm = taskDetail.getXzqdm();
                    BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
                    widget.setValue(xzqdm);
                } else if (mDetailAddress != null) {
                    mFormPresenter.getWidget("xzqdm").setValue(mDetailAddress.getDistrict());
                }
                if (!TextUtils.isEmpty(taskDetail.getTown())) {
                    String town = taskDetail.getTown();
                    BaseFormWidget widget = mFormPresenter.getWidget("town");
                    widget.setValue(town);
                } else if (mDetailAddress != null) {
                    mFormPresenter.getWidget("town").setValue(mDetailAddress.getStreet());
                }
                if (!TextUtils.isEmpty(taskDetail.getVillage())) {
                    String village = taskDetail.getVillage();
                    mFormPresenter.getWidget("village").setValue(village);
                }
            }
        }

        //辅助房地图、页面跳转按钮点击
        DoubleFormButton widget = (DoubleFormButton) mFormPresenter.getWidget("auxiliary_btn").getView();
        // Opens the multi-select map for auxiliary houses and passes the bh values already
        // attached, so the map can leave them out; the pick comes back with
        // REQUESTCODE_ACCESS_PROPERTIES.
        widget.setOnClickListener1(v -> {
            Intent intent = new Intent(getActivity(), MainMapWebMapActivity.class);
            IntentLike likeIntent = IntentLike.getClearIntentLike();
            likeIntent.putExtra("EXTRA_ADDTYPES", new ArrayList<>(Arrays.asList(0, 1)));
            likeIntent.putExtra("EXTRA_TASKID", mTaskId);
            likeIntent.putExtra("bh", mBh);
            likeIntent.putExtra("EXTRA_PROPERTIESMULTI", true);//是否是多辅助房地图点选模式
            Set<String> strings = mAuxiliary_bhs.keySet();
            ArrayList<String> list = new ArrayList<>();
            list.addAll(strings);
            likeIntent.putExtra("EXTRA_ATTACHEDHOUSEIDARR", list);//排除已选的辅助房
            likeIntent.putExtra("EXTRA_MAP_COOR", mWeb_Coor);//传递坐标
            // Started from the activity, so the result is delivered to the activity's
            // onActivityResult.
            getActivity().startActivityForResult(intent, REQUESTCODE_ACCESS_PROPERTIES);
        });
        // The second button flips the photo rows of all auxiliary houses; -1 tells changeAuxiliary
        // to invert the current state.
        widget.setOnClickListener2(v -> {
            changeAuxiliary(-1);
        });

        TextFormMapView formWidget = (TextFormMapView) mFormPresenter.getWidget("fwbh").getView();
        // Opens the footprint editor for this house. The map is read-only for sample tasks, and
        // ISUSEDISLODGE is true only while mClick_type is 1 or lower.
        formWidget.setFormMapClick((fwbh) -> {

            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            IntentLike likeIntent = IntentLike.getClearIntentLike();
            likeIntent.putExtra("EXTRA_MAP_COOR", mWeb_Coor);
            likeIntent.putExtra("EXTRA_READONLY", isSample);
            likeIntent.putExtra("EXTRA_ADDTYPES", new ArrayList<>(Arrays.asList(0)));
            likeIntent.putExtra("bh", mBh);
            likeIntent.putExtra("EXTRA_ONLYEDIT_BH", mFWBh);
            likeIntent.putExtra("EXTRA_FWLB", mBuildType);
            likeIntent.putExtra("EXTRA_TASKID", mTaskId);
            likeIntent.putExtra("STATUS", mStatus);
            likeIntent.putExtra("ISUSEDISLODGE",mClick_type <= 1);
            getActivity().startActivity(intent);
        });

        ((TextFormMapView) mFormPresenter.getWidget("propertiesMultiplex").getView()).setFormMapClick((geom) -> {
            // Opens the same multi-select map as the first auxiliary button, but without bh and
            // without the list of attached houses to leave out.
            Intent intent = new Intent(getActivity(), MainMapWebMapActivity.class);
            IntentLike likeIntent = IntentLike.getClearIntentLike();
            likeIntent.putExtra("EXTRA_ADDTYPES", new ArrayList<>(Arrays.asList(0, 1)));
            likeIntent.putExtra("EXTRA_TASKID", mTaskId);
            likeIntent.putExtra("EXTRA_PROPERTIESMULTI", true);//是否是多辅助房地图点选模式
            likeIntent.putExtra("EXTRA_MAP_COOR", mWeb_Coor);//传递坐标
            getActivity().startActivityForResult(intent, REQUESTCODE_ACCESS_PROPERTIES);
        });

        mCurrentUser = LoginManager.getInstance().getCurrentUser();

        // When no located address was passed, mAddress keeps the value restored in onCreate.
        if (mWebAddressBean != null) mAddress = mWebAddressBean.getDetailAddress();
        //默认记录当前用户信息
        mFormPresenter.setWidgetValue("orgName", mCurrentUser.getOrgName());

        // Only a HouseTableActivity host is told that the form is ready.
        FragmentActivity activity = getActivity();
        if (activity instanceof HouseTableActivity) {
            ((HouseTableActivity) activity).formReadly();
        }

        // Offline, a polygon geometry replaces the argument area with its geodesic area. mGeometry
        // is set only by a map value change or a DetailAddressReCallEvent, so here it holds
        // whatever those delivered before loading.
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            if (mGeometry instanceof Polygon) {//离线上报复杂面
                mj = GeodesicUtils.geodesicAreas(mGeometry);
            }
        }
        // Fills fwmj at once, before any floor field has been typed in.
        computeMj();


        //获取输入框的值，计算房屋面积
        AGEditText csEdit = (AGEditText) mFormPresenter.getWidget("cs").getView();
        AGEditText dscsEdit = (AGEditText) mFormPresenter.getWidget("dscs").getView();
        AGEditText dxcsEdit = (AGEditText) mFormPresenter.getWidget("dxcs").getView();
        //户主身份证号每个户主对应一个editext，符合条件给字段setTvTag的属性
        TagAGEditText sfzWidget = (TagAGEditText) mFormPresenter.getWidget("sfzh1").getView();
        TagAGEditText sfzWidget2 = (TagAGEditText) mFormPresenter.getWidget("sfzh2").getView();
        TagAGEditText sfzWidget3 = (TagAGEditText) mFormPresenter.getWidget("sfzh3").getView();
        TagAGEditText sfzWidget4 = (TagAGEditText) mFormPresenter.getWidget("sfzh4").getView();
        // cs, dscs and dxcs each recompute fwmj after every edit; computeMj decides which of them
        // counts.
        csEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                computeMj();
            }
        });

        dscsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                computeMj();
            }
        });

        dxcsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                computeMj();
            }

        });
        //监测身份证号码，正则表达式
        sfzWidget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each of the four owner ID fields is checked in onTextChanged, so the tag
                // reflects the text including the change just made. Any exception from checkSFZ is
                // shown as an invalid number instead of ending the watcher.
                try {
                    checkSFZ(sfzWidget, s);
                } catch (Exception e) {
                    e.printStackTrace();
                    sfzWidget.setTvTag("请输入正确的身份证号", true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sfzWidget2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    checkSFZ(sfzWidget2, s);
                } catch (Exception e) {
                    e.printStackTrace();
                    sfzWidget2.setTvTag("请输入正确的身份证号", true);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sfzWidget3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    checkSFZ(sfzWidget3, s);
                } catch (Exception e) {
                    e.printStackTrace();
                    sfzWidget3.setTvTag("请输入正确的身份证号", true);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sfzWidget4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    checkSFZ(sfzWidget4, s);
                } catch (Exception e) {
                    e.printStackTrace();
                    sfzWidget4.setTvTag("请输入正确的身份证号", true);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        ((TagAGEditText) mFormPresenter.getWidget("fwmj").getView()).setTvTag("(仅供参考，实际面积以调查填报数据为主)", true);

        //建筑地址的填写提示
        TagAGEditText jzdzz = (TagAGEditText) mFormPresenter.getWidget("jzdzz").getView();
        // The three address parts jzdzz, jzdzl and jzdzh each show a red hint while empty, asking
        // for “无” when that part does not exist, and drop it once text is present. The first check
        // covers values filled before the watcher was attached.
        if (TextUtils.isEmpty(jzdzz.getValue())) {
            jzdzz.setTvTag("(没有“组”的请填“无”)", true);
            jzdzz.setTvTagColor(Color.RED);
        } else {
            jzdzz.setTvTag("", false);
        }
        jzdzz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tested on the new length, so clearing the field brings the hint back.
                if (s.length() == 0) {
                    jzdzz.setTvTag("(没有“组”的请填“无”)", true);
                    jzdzz.setTvTagColor(Color.RED);
                } else {
                    jzdzz.setTvTag("", false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        TagAGEditText jzdzl = (TagAGEditText) mFormPresenter.getWidget("jzdzl").getView();
        if (TextUtils.isEmpty(jzdzl.getValue())) {
            jzdzl.setTvTag("(没有“路”的请填“无”)", true);
            jzdzl.setTvTagColor(Color.RED);
        } else {
            jzdzl.setTvTag("", false);
        }
        jzdzl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    jzdzl.setTvTag("(没有“路”的请填“无”)", true);
                    jzdzl.setTvTagColor(Color.RED);
                } else {
                    jzdzl.setTvTag("", false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        TagAGEditText jzdzh = (TagAGEditText) mFormPresenter.getWidget("jzdzh").getView();
        if (TextUtils.isEmpty(jzdzh.getValue())) {
            jzdzh.setTvTag("(没有“号”的请填“无”)", true);
            jzdzh.setTvTagColor(Color.RED);
        } else {
            jzdzh.setTvTag("", false);
        }
        jzdzh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    jzdzh.setTvTag("(没有“号”的请填“无”)", true);
                    jzdzh.setTvTagColor(Color.RED);
                } else {
                    jzdzh.setTvTag("", false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // The ydxz multi-check keeps the “国有土地” item disabled so it cannot be chosen in this form.
        NewAGMultiCheck ydxzCheck = (NewAGMultiCheck) mFormPresenter.getWidget("ydxz").getView();
        List unEnableList = new ArrayList();
        unEnableList.add("国有土地");
        ydxzCheck.setUnEnableItemList(unEnableList);
    }

    /**
     * Checks one ID number or a comma-separated list, shows the result on sfzUi when it is
     * non-null, and returns true only when every number passes. Order: reject text containing
     * fifteen 1s in a row, reject characters other than ASCII letters, digits, commas and
     * parentheses, then check each number's pattern, its two-character region code and, at 18
     * characters, its check digit.
     */
    @Override
    protected boolean checkSFZ(TagAGEditText sfzUi, CharSequence s) {
        String shenfenzheng = s.toString();
        // A match on any one alternative is enough. The first two are the 18- and 15-character
        // numeric forms. The rest begin with letters.
        String refEx = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$"
                + "|^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$"
                + "|^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$"
                + "|^[a-zA-Z][0-9]{9}$"
                + "|^[1|5|7][0-9]{6}\\([0-9Aa]\\)$";
        // Empty text also matches here; it then fails the pattern below and shows the format
        // error.
        boolean B = Pattern.matches("[a-zA-Z,()\\d]*", shenfenzheng);
        Gson gson = new Gson();
        // Region-code table: the first two characters of a number must be one of its keys. Gson
        // parses it again on every call, which means on every keystroke in an owner ID field.
        String json = "{\"11\": \"北京\",\n" +
                "            \"12\": \"天津\",\n" +
                "            \"13\": \"河北\",\n" +
                "            \"14\": \"山西\",\n" +
                "            \"15\": \"内蒙古\",\n" +
                "            \"21\": \"辽宁\",\n" +
                "            \"22\": \"吉林\",\n" +
                "            \"23\": \"黑龙江 \",\n" +
                "            \"31\": \"上海\",\n" +
                "            \"32\": \"江苏\",\n" +
                "            \"33\": \"浙江\",\n" +
                "            \"34\": \"安徽\",\n" +
                "            \"35\": \"福建\",\n" +
                "            \"36\": \"江西\",\n" +
                "            \"37\": \"山东\",\n" +
                "            \"41\": \"河南\",\n" +
                "            \"42\": \"湖北 \",\n" +
                "            \"43\": \"湖南\",\n" +
                "            \"44\": \"广东\",\n" +
                "            \"45\": \"广西\",\n" +
                "            \"46\": \"海南\",\n" +
                "            \"50\": \"重庆\",\n" +
                "            \"51\": \"四川\",\n" +
                "            \"52\": \"贵州\",\n" +
                "            \"53\": \"云南\",\n" +
                "            \"54\": \"西藏 \",\n" +
                "            \"61\": \"陕西\",\n" +
                "            \"62\": \"甘肃\",\n" +
                "            \"63\": \"青海\",\n" +
                "            \"64\": \"宁夏\",\n" +
                "            \"65\": \"新疆\",\n" +
                "            \"71\": \"台湾\",\n" +
                "            \"81\": \"香港\",\n" +
                "            \"82\": \"澳门\",\n" +
                "            \"91\": \"国外\"\n" +
                "}";
        HashMap<String, String> map = gson.fromJson(json,
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        // Runs before every other check, so such text gets the generic error tag.
        if (shenfenzheng.contains("111111111111111")) {
            if (sfzUi != null) {
                sfzUi.setTvTagColor(Color.RED);
                sfzUi.setTvTag("请输入正确的身份证号", true);
            }
            return false;
        } else if (B) {//判断输入的内容只含字母、数字、逗号和括号
            // The tag is cleared first and set again by whichever check fails below.
            if (sfzUi != null) sfzUi.setTvTag("", false);
            if (shenfenzheng.contains(",")) {//判断是否包含逗号
                boolean flag = false;
                // A trailing comma would leave an empty last part, so it is rejected before
                // splitting. The text cannot be empty here because it contains a comma.
                String last = shenfenzheng.substring(shenfenzheng.length() - 1);
                //输入身份证以逗号结尾，直接返回false
                if (",".equals(last) || "，".equals(last)) {
                    if (sfzUi != null) {
                        sfzUi.setTvTagColor(Color.RED);
                        sfzUi.setTvTag("请输入正确的身份证号", true);
                    }
                    return false;
                } else {
                    String[] sfzArr = new String[]{};
                    if (shenfenzheng.contains(",")) sfzArr = shenfenzheng.split(",");
                    LogUtil.e("222");
                    // Each part must pass on its own. The first failing part sets the tag and
                    // returns false, and true is returned only after all parts pass, so for “A,B”
                    // with B off-pattern the format error shows even when A is valid.
                    for (String sfzValue : sfzArr) {
                        flag = Pattern.matches(refEx, sfzValue);
                        boolean sfzCheck18 = true;
                        // checkIDCard is called only at exactly 18 characters, which its fixed
                        // index 17 needs; shorter matches keep sfzCheck18 true.
                        if (sfzValue != null && !"".equals(sfzValue) && sfzValue.length() == 18) {
                            sfzCheck18 = checkIDCard(sfzValue);
                        }
                        // Inside, the region lookup uses the first two characters of the part, and
                        // a prefix that is not a table key gets the address-code error.
                        if ((flag == true)) {
                            //判断前两位省级行政区划代码
                            if (shenfenzheng.length() >= 15 && (map.get(sfzValue.substring(0, 2)) != null)) {
                                if (sfzCheck18 == false) {
                                    if (sfzUi != null) {
                                        sfzUi.setTvTagColor(Color.RED);
                                        sfzUi.setTvTag("身份证号校验位错误", true);
                                    }
                                    return false;
                                } else {
                                    if (sfzUi != null) sfzUi.setTvTag("", false);
                                }
                            } else {
                                if (sfzUi != null) {
                                    sfzUi.setTvTagColor(Color.RED);
                                    sfzUi.setTvTag("身份证号地址编码错误", true);
                                }
                                return false;
                            }
                        } else {
                            if (sfzUi != null) {
                                sfzUi.setTvTagColor(Color.RED);
                                sfzUi.setTvTag("身份证号格式错误", true);
                            }
                            return false;
                        }
                    }
                    return true;

                }

            } else {
                // Single number: the same three checks as for each part above, but failures fall
                // through to the final return false instead of returning at once.
                boolean flag = Pattern.matches(refEx, shenfenzheng);
                boolean sfzCheck18 = true;
                if (StringUtil.isNotNull(shenfenzheng) && shenfenzheng.length() == 18) {
                    sfzCheck18 = checkIDCard(shenfenzheng);
                }

                if (!(flag == true)) {
                    if (sfzUi != null) {
                        sfzUi.setTvTagColor(Color.RED);
                        sfzUi.setTvTag("身份证号格式错误", true);
                    }

                } else {
                    //判断前两位省级行政区划代码
                    if (shenfenzheng.length() >= 15 && (map.get(shenfenzheng.substring(0, 2)) != null)) {
                        if (sfzCheck18 == false) {
                            if (sfzUi != null) {
                                sfzUi.setTvTagColor(Color.RED);
                                sfzUi.setTvTag("身份证号校验位错误", true);
                            }
                        } else {
                            // The only true result for a single number: pattern matched, region
                            // known and, at 18 characters, check digit correct.
                            if (sfzUi != null) sfzUi.setTvTag("", false);
                            return true;
                        }
                    } else {
                        if (sfzUi != null) {
                            sfzUi.setTvTagColor(Color.RED);
                            sfzUi.setTvTag("身份证号地址编码错误", true);
                        }
                    }
                }
            }
            return false;
        } else {
            // Characters outside the allowed set, such as spaces or full-width punctuation, end
            // here.
            if (sfzUi != null) {
                sfzUi.setTvTagColor(Color.RED);
                sfzUi.setTvTag("请输入正确的身份证号", true);
            }
            return false;
        }
    }

    /**
     * 18位身份证校验，是否是合法的身份证
     *
     * @param IDCardNo 身份证号
     * @return 是否有效
     */
    public static boolean checkIDCard(String IDCardNo) {
        // Callers pass exactly 18 characters: the first length−1 characters are weighted and
        // character 17 is compared. A non-digit in the weighted part makes parseInt throw, and
        // false is returned.
        char[] Ai = IDCardNo.toCharArray();
        int sum = 0;
        for (int i = 0; i < Ai.length - 1; i++) {
            try {
                // The weight of position i is 2^(17−i) mod 11, which gives 7, 9, 10, 5, 8, 4, 2,
                // 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 for positions 0 to 16. The double products are
                // exact small integers, and the compound assignment narrows them back to int.
                sum += Integer.parseInt(String.valueOf(Ai[i])) * (Math.pow(2, 17 - i) % 11);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Upper-cased so a lower-case x matches the expected X.
        String lastNumStr = String.valueOf(Ai[17]).toUpperCase();
        // The remainder picks the expected last character: 0→1, 1→0, 2→X, and 3 to 10 map to 12
        // minus the remainder, that is 9 down to 2. Example: “1” followed by sixteen 0s gives sum
        // 7 and remainder 7, so the expected character is “5” and “100000000000000005” passes.
        int lastNum = sum % 11;
        String lastNum2 = "";
        switch (lastNum) {
            case 0:
                lastNum2 = "1";
                break;
            case 1:
                lastNum2 = "0";
                break;
            case 2:
                lastNum2 = "X";//18位的特殊处理
                break;
            default:
                lastNum2 = (12 - lastNum) + "";
                break;
        }
        return StringUtil.isTwoStringEqual(lastNumStr, lastNum2);
    }

    /**
     * 获取身份证最后一位的校验位
     */
    public static int getLastNum(int paramInt) {
        // Same remainder-to-check-value mapping as checkIDCard, with 10 standing for X: 7 gives
        // remainder 7 and returns 5, and 13 gives remainder 2 and returns 10. A negative argument
        // leaves a negative remainder that no case matches, so it is returned unchanged.
        int i = paramInt % 11;
        switch (i) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 0;
                break;
            case 2:
                i = 10;
                break;
            case 3:
                i = 9;
                break;
            case 4:
                i = 8;
                break;
            case 5:
                i = 7;
                break;
            case 6:
                i = 6;
                break;
            case 7:
                i = 5;
                break;
            case 8:
                i = 4;
                break;
            case 9:
                i = 3;
                break;
            case 10:
                i = 2;
                break;
        }
        return i;
    }


    /**
     * On re-edit the three address parts get error texts asking for “/” instead of “无”, and the
     * propertiesMultiplex map is disabled; with isReEdit false only the base behaviour runs.
     */
    @Override
    public void reEdit(boolean isReEdit) {
        super.reEdit(isReEdit);
        if (isReEdit) {
            ((ICombineView) mFormPresenter.getWidget("jzdzz").getView()).setErrorText("(没有“组”的填“/”)");
            ((ICombineView) mFormPresenter.getWidget("jzdzl").getView()).setErrorText("(没有“路”的填“/”)");
            ((ICombineView) mFormPresenter.getWidget("jzdzh").getView()).setErrorText("(没有“号”的填“/”)");

            View view = mFormPresenter.getWidget("propertiesMultiplex").getView();
            if (view instanceof TextFormMapView) {
                ((TextFormMapView) view).setEnable(false);//重新编辑标注不可用
            }
        }
    }

    /**
     * Shows the full-address hint only on the first click; any other count leaves the view's error
     * text as it was.
     */
    protected void setAddressEditingTips(ICombineView view, int clickNum) {
        if (clickNum == 1) {
            view.setErrorText("(地址需要具体填写到自然村及门牌号。XX村（村民小组）XX路（街/巷）XX号)");
        }
    }

    /**
     * 普通占地面积计算出来用于赋值
     */
    private void computeMj() {
        // When cs is missing or hidden, fwmj is (dscs + dxcs) × mj, with an empty count taken as
        // 0; when cs is visible it is cs × mj. If the counts used are all empty, fwmj is mj alone.
        // Rounding is half-up to two decimals: mj 85.456 with dscs 2 and dxcs 1 gives 3 × 85.456 =
        // 256.368 → 256.37. Non-numeric text makes BigDecimal throw; the exception is caught and
        // fwmj keeps its old value.
        try {
            BaseFormWidget cs = mFormPresenter.getWidget("cs");
            if (cs == null || !cs.isVisible()) {
                BaseFormWidget dxcs = mFormPresenter.getWidget("dxcs");
                BaseFormWidget dscs = mFormPresenter.getWidget("dscs");
                if (dscs != null) dscsNum = String.valueOf(dscs.getValue());
                if (dxcs != null) dxcsNum = String.valueOf(dxcs.getValue());

                if (StringUtil.isNull(dscsNum) && StringUtil.isNull(dxcsNum)) {//如果两个都没有值，就不乘层数
                    // BigDecimal.valueOf goes through the double's decimal string, so mj is
                    // rounded as printed, not as its exact binary value.
                    mFormPresenter.setWidgetValue("fwmj", String.valueOf(BigDecimal.valueOf(mj).setScale(2, RoundingMode.HALF_UP)));
                } else {
                    BigDecimal mjBigDecimal = new BigDecimal(StringUtil.isNull(dscsNum) ? "0" : dscsNum).add(new BigDecimal(StringUtil.isNull(dxcsNum) ? "0" : dxcsNum)).multiply(BigDecimal.valueOf(mj)).setScale(2, RoundingMode.HALF_UP);
                    mFormPresenter.setWidgetValue("fwmj", String.valueOf(mjBigDecimal));
                }
            } else {
                csNum = String.valueOf(cs.getValue());
                if (StringUtil.isNull(csNum)) {
                    mFormPresenter.setWidgetValue("fwmj", String.valueOf(BigDecimal.valueOf(mj).setScale(2, RoundingMode.HALF_UP)));
                } else {
                    BigDecimal mjBigDecimal = new BigDecimal(StringUtil.isNull(csNum) ? "0" : csNum).multiply(BigDecimal.valueOf(mj)).setScale(2, RoundingMode.HALF_UP);
                    mFormPresenter.setWidgetValue("fwmj", String.valueOf(mjBigDecimal));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 补录模式数据回填
     */
    @Override
    public void setData(Map<String, Object> data) {
        // Fills the form from an existing record. Region fields and fwyt/qtfwyt are collected
        // first and written after the loop, with the task detail filling only blanks, so here the
        // record's values win over the task, the reverse of onFormLoaded. Every other key goes
        // straight to the widget of the same code when both exist.
        if (data.containsKey("status")) {
            mStatus = String.valueOf(data.get("status"));
            isCheck = TextUtils.equals("0", mStatus) ? true : false;
        } else isCheck = false;
        String points = "";
        // For click types above 1, or when the record has no fwbh, the key is set to null in the
        // caller's map; the loop then skips the fwbh widget and it keeps its current value.
        if (mClick_type > 1 || !data.containsKey("fwbh")) {
            data.put("fwbh", null);
        }
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";
        String fwyt = "";
        String qtfwyt = "";
        // 设置拓展属性值
        Set<Map.Entry<String, Object>> entrySets = data.entrySet();
        for (Map.Entry<String, Object> entry : entrySets) {
            // points is kept for coordinates and area; like address, its branch has no continue,
            // so a widget with that code also receives the value.
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            } else if (TextUtils.equals("address", entry.getKey()) && entry.getValue() != null) {
                entry.getValue().toString();
            } else if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                province = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                city = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                xzqdm = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                town = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) {
                village = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("fwyt", entry.getKey()) && entry.getValue() != null) {
                fwyt = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("qtfwyt", entry.getKey()) && entry.getValue() != null) {
                qtfwyt = entry.getValue().toString();
                // A stored qtfwyt makes its widget visible, since it only holds a value when
                // another use was chosen.
                saveWidgetVisible("qtfwyt", true);
                continue;
            } else if (TextUtils.equals("propertiesMultiplex", entry.getKey()) && entry.getValue() != null) {
                continue;
            }

            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
        if (taskDetail != null) {
            // !StringUtil.isNotNull means the record had no usable value for that level, and only
            // then does the task detail fill it.
            if (!TextUtils.isEmpty(taskDetail.getProvince()) && !StringUtil.isNotNull(province)) {
                province = taskDetail.getProvince();
            }
            if (!TextUtils.isEmpty(taskDetail.getCity()) && !StringUtil.isNotNull(city)) {
                city = taskDetail.getCity();
            }
            if (!TextUtils.isEmpty(taskDetail.getXzqdm()) && !StringUtil.isNotNull(xzqdm)) {
                xzqdm = taskDetail.getXzqdm();
            }
            if (!TextUtils.isEmpty(taskDetail.getTown()) && !StringUtil.isNotNull(town)) {
                town = taskDetail.getTown();
            }
            if (!TextUtils.isEmpty(taskDetail.getVillage()) && !StringUtil.isNotNull(village)) {
                village = taskDetail.getVillage();
            }
        }
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget != null) widget.setValue(province);
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null) widget.setValue(city);
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null) widget.setValue(xzqdm);
        }
        if (StringUtil.isNotNull(town)) {
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null) widget.setValue(town);
        }
        if (StringUtil.isNotNull(village)) {
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null) widget.setValue(village);
        }
        if (StringUtil.isNotEmpty(fwyt)) {
            BaseFormWidget widget = mFormPresenter.getWidget("fwyt");
            if (widget != null) widget.setValue(fwyt);
        }
        if (StringUtil.isNotEmpty(qtfwyt)) {
            BaseFormWidget widget = mFormPresenter.getWidget("qtfwyt");
            if (widget != null) widget.setValue(qtfwyt);
        }

        //调查情况对应的字段显示与否取决于传入时的值
        BaseFormWidget xcdcqk = mFormPresenter.getWidget("xcdcqk");
        // xcdcqk must exist, because its value picks which reason fields show. “1” shows bxydcyy
        // and bxdcyy, “2” shows xbcdcyy and hides bxdcyy, and any other value hides the reason
        // fields; xbcdcqtyy is decided just below.
        if(TextUtils.equals("1",String.valueOf(xcdcqk.getValue()))){
            saveWidgetVisible("bxydcyy",true);
            saveWidgetVisible("bxdcyy",true);
            saveWidgetVisible("xbcdcqtyy",false);

        }else if(TextUtils.equals("2",String.valueOf(xcdcqk.getValue()))){
            saveWidgetVisible("xbcdcyy",true);
            saveWidgetVisible("bxdcyy",false);
            saveWidgetVisible("xbcdcqtyy",false);

        }else {
            saveWidgetVisible("bxdcyy",false);
            saveWidgetVisible("xbcdcyy",false);
            saveWidgetVisible("xbcdcqtyy",false);
        }
        //补录调查原因对应的字段显示与否取决于传入时的值
        BaseFormWidget xbcdcyy = mFormPresenter.getWidget("xbcdcyy");
        // The free-text reason xbcdcqtyy shows only when xbcdcyy's value contains “999” and xcdcqk
        // is “2”.
        if(xbcdcyy!=null && String.valueOf(xbcdcyy.getValue()).contains("999") && TextUtils.equals("2",String.valueOf(xcdcqk.getValue()))){
            saveWidgetVisible("xbcdcqtyy",true);

        }else {
            saveWidgetVisible("xbcdcqtyy",false);
        }

        // For merged houses the coordinates set earlier are kept; otherwise the record's WKT
        // replaces them, and a parse failure leaves the old coordinates.
        if (!TextUtils.isEmpty(points) && !isHouseMerge) {
            try {
                mWeb_Coor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The area is taken from the record's WKT even for merged houses. With no usable WKT the
        // exception is caught and mj keeps its previous value before computeMj runs.
        try {
            mj = GeodesicUtils.geodesicAreas(JTSGeometryUtil.wktToGeometry(points));
        } catch (Exception e) {
            e.printStackTrace();
        }

        computeMj();
    }


    /**
     * 生成记录表的因为校验问题需要处理一下的
     */
    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base record and edits its values map in place: drops map, forces fwlb to
        // 0130, removes the structure fields when jglx is hidden, removes an empty bh and dcsj,
        // wxcd and azrk, then adds coor, address, phone and dcr before removing empty values.
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<? extends FileBean>> files = record.getFiles();
        values.remove("map");
        values.put("fwlb","0130");
        // The jglx widget must exist; when it is hidden, its other-type field goes with it.
        if(!mFormPresenter.getWidget("jglx").isVisible()){
            values.remove("jglx");
            values.remove("qtjglx");
        }
        if(values.containsKey("bh") && TextUtils.isEmpty(values.get("bh"))){
            values.remove("bh");
        }

        if (values.containsKey("dcsj"))
            values.remove("dcsj");

        if (values.containsKey("wxcd"))
            values.remove("wxcd");
        if (values.containsKey("azrk"))
            values.remove("azrk");

        values.put("coor", mWeb_Coor);
        if (!TextUtils.isEmpty(mAddress))
            values.put("address", mAddress);
        //上传账号对应的手机号
        String phone = "";
        // phone is the mobile number, else the account from getDingtalkAccount, else an empty
        // string.
        if (!TextUtils.isEmpty(mCurrentUser.getUserMobile())) {
            phone = mCurrentUser.getUserMobile();
        } else if (!TextUtils.isEmpty(mCurrentUser.getDingtalkAccount())) {
            phone = mCurrentUser.getDingtalkAccount();
        }
        values.put("phone", phone);
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext());
        // dcr is the user name stored in shared preferences when one is stored, otherwise the
        // logged-in user's name; the “未知用户” default is never returned because that branch runs
        // only when the stored value is non-empty.
        values.put("dcr", TextUtils.isEmpty(sharedPreferencesUtil.getString("userName", "")) ? mCurrentUser.getUserName() : sharedPreferencesUtil.getString("userName", "未知用户"));
        MapUtil.removeMapEmptyValue(values);
        // With no auxiliary bean the record is returned here, so fzyfList, deleteBhs,
        // removeAssistHouseBh and deletePhotoId are not added.
        if (mAuxiliaryBeans == null || mAuxiliaryBeans.size() <= 0)
            return record;
        JSONArray array = new JSONArray();
        Set<String> strings = mAuxiliary_bhs.keySet();
        boolean isRemove = true;
        // For each auxiliary bh still on the form, in display order, the first bean whose bh (or
        // its assistReal's bh when blank) matches becomes one fzyfList entry; a bh without a bean
        // produces none.
        for (String bh : strings) {
            isRemove = true;
            for (HouseDetailBean auxiliaryBean : mAuxiliaryBeans) {
                String auxiliaryBhData = auxiliaryBean.getBh();
                if (StringUtil.isNull(auxiliaryBhData))
                    auxiliaryBhData = auxiliaryBean.getAssistReal().getBh();
                if (StringUtil.isTwoStringEqual(auxiliaryBhData, bh)) {
                    isRemove = false;
                } else
                    continue;
                JSONObject jsonObject = new JSONObject();
                List<String> removeArrays = new ArrayList<>();
                // Matching bh values are taken out of mAuxiliary_original, so what is left
                // afterwards are loaded auxiliaries no longer shown. Example: loaded A and B,
                // shown B and C with beans for both → fzyfList holds B and C, and
                // removeAssistHouseBh is “A”.
                for (String s : mAuxiliary_original) {
                    if (StringUtil.isTwoStringEqual(auxiliaryBhData, s)) {
                        removeArrays.add(s);
                    }
                }
                mAuxiliary_original.removeAll(removeArrays);
                // Each blank field falls back to the bean's assistReal; coor is left out of the
                // entry if the WKT cannot be converted.
                jsonObject.put("bh", auxiliaryBhData);
                String bh2Data = auxiliaryBean.getFwbh();
                if (StringUtil.isNull(bh2Data))
                    bh2Data = auxiliaryBean.getAssistReal().getFwbh();
                jsonObject.put("fwbh", bh2Data);
                String geom = auxiliaryBean.getPoints();
                try {
                    if (StringUtil.isNull(geom))
                        geom = auxiliaryBean.getAssistReal().getPoints();
                    jsonObject.put("coor", SelectParamUtil.wktToCoor(geom));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonObject.put("fwlb","0130");
                jsonObject.put("houseType", "1");
                jsonObject.put("fwlx", "4");
                // zzBhQg ties the auxiliary to this main house's bh, while fwlb, houseType and
                // fwlx are fixed values.
                jsonObject.put("zzBhQg", mBh);
                List<FileListBean> houseFiles = null;
                if (auxiliaryBean.getHouseType() == null) {
                    houseFiles = auxiliaryBean.getXczpList();
                } else if (auxiliaryBean.getHouseType().equals("3"))
                    houseFiles = auxiliaryBean.getWgzpList();
                else
                    houseFiles = auxiliaryBean.getXczpList();
                array.add(jsonObject);
                break;
            }
            // A bh that is shown and matched leaves mAuxiliaryDeleteBhs, so only entries not shown
            // again are sent.
            if (!isRemove && mAuxiliaryDeleteBhs.contains(bh)) {
                mAuxiliaryDeleteBhs.remove(bh);
            }
        }

        // deleteBhs is a JSON array written by Gson; fzyfList is a fastjson array string, “[]”
        // when no shown bh matched a bean.
        if (mAuxiliaryDeleteBhs.size() > 0)
            values.put("deleteBhs", new Gson().toJson(mAuxiliaryDeleteBhs));
        values.put("fzyfList", JSONArray.toJSONString(array));

        String s = "";
        // Joined with commas and no trailing one; an empty list gives an empty string.
        for (int i = 0; i < mAuxiliary_original.size(); i++) {
            if (i > 0)
                s += ",";
            s += mAuxiliary_original.get(i);
        }
        values.put("removeAssistHouseBh", s);

        String deleteId = "";

        // A copy is compared so mOnlinePhotos itself stays unchanged: every id still present in
        // any file list of the record is removed, and the rest are sent as deletePhotoId. Example:
        // online p1, p2, p3 with p1 and p3 still on the form → “p2”.
        ArrayList<String> onlinePhotos = (ArrayList) mOnlinePhotos.clone();
        //不存在重复照片的情况（加载的基本没有删的） 遍历传递过来的照片集合，将相同的在mOnlinePhotos中移除，最后剩下的就是被删除照片
        if (onlinePhotos != null && onlinePhotos.size() > 0) {
            Set<? extends Map.Entry<String, ? extends List<? extends FileBean>>> entrySets = files.entrySet();
            for (Map.Entry<String, ? extends List<? extends FileBean>> entry : entrySets) {
                List<? extends FileBean> fileBeans = entry.getValue();
                for (FileBean fileBean : fileBeans) {
                    for (int i = 0; i < onlinePhotos.size(); i++) {
                        if (TextUtils.equals(onlinePhotos.get(i), fileBean.getId())) {
                            onlinePhotos.remove(i);
                        }
                    }
                }
            }
            if (onlinePhotos.size() > 0) {
                StringBuilder buffer = new StringBuilder();

                for (int i = 0; i < onlinePhotos.size(); i++) {
                    buffer.append(onlinePhotos.get(i));
                    if (i != onlinePhotos.size() - 1)
                        buffer.append(",");
                }
                deleteId = buffer.toString();
            }
        }

        if (!TextUtils.isEmpty(deleteId)) {
            values.put("deletePhotoId", deleteId);
        }
        return record;
    }

    /**
     * Reacts to value changes by element code. Most branches only change visibility or clear
     * dependent values, and several show fields only when isFormEdit is true.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object newValue, @Nullable Object newWidgetValue, boolean isFormEdit) {
        String elementCode = widget.getElement().getElementCode();
        if (elementCode.equals("map")) {
            // Offline, the geometry behind the picked map value is kept so area can be computed
            // from it; online this branch does nothing.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                AGSelectParam iSelectParam = (AGSelectParam) newValue;
                AGFindResult agFindResult = iSelectParam.getAgFindResult();
                if (agFindResult != null) {
                    mGeometry = agFindResult.getGeometry();
                }
            }
        } else if (elementCode.equals("xcdcqk")) {
            IDictItem iDictItem = (IDictItem) newWidgetValue;
            // newWidgetValue must be an IDictItem here. The host gets “1” only when isFormEdit is
            // true and “1” is chosen; every other case sends “-1”, hides both reason fields and
            // clears them.
            String bxydcyy = iDictItem.getValue();
            //部分调查原因 显示隐藏
            if (bxydcyy.equals("1") && isFormEdit) {
                callBackValue.SendMessageValue(bxydcyy);
                saveWidgetVisible("bxydcyy", true);
            } else {
                callBackValue.SendMessageValue("-1");
                saveWidgetVisible("bxydcyy", false);
                saveWidgetVisible("bxdcyy", false);
                //去除其他的输入
                mFormPresenter.setWidgetValue("bxydcyy", "");
                mFormPresenter.setWidgetValue("bxdcyy", "");
            }
        } else if (elementCode.equals("houseType")) {
            if(newWidgetValue == null) return;
            // houseType 3 hides owner, ID, auxiliary and survey fields, including the xcdcqk just
            // shown above, and hides auxiliary photos. 2 hides the owner fields but keeps the
            // auxiliary button and shows the photos. Any other value shows the name and owner-type
            // fields.
            String firstHouStr = ((IDictItem) newWidgetValue).getValue();
            setWidgetVisible("xcdcqk", true);
            if (firstHouStr.equals("3")) {
                setWidgetVisible("cqrlx", true);
                setWidgetVisible("cqxz", false);
                setWidgetVisible("fwmc", false);
                setWidgetVisible("xmhdwmc", false);
                setWidgetVisible("hzlx", false);
                setWidgetVisible("sfzh1", false);
                setWidgetVisible("sfzh2", false);
                setWidgetVisible("sfzh3", false);
                setWidgetVisible("sfzh4", false);
                setWidgetVisible("auxiliary_btn", false);
                setWidgetVisible("zzts", false);
                setWidgetVisible("xcdcqk", false);
                for (String auxiliaryBh : mAuxiliary_bhs.keySet())
                    setWidgetVisible(auxiliaryBh, false);
                changeAuxiliary(0);
            } else if (firstHouStr.equals("2")) {
                setWidgetVisible("cqrlx", false);
                setWidgetVisible("cqxz", false);
                setWidgetVisible("fwmc", false);
                setWidgetVisible("xmhdwmc", false);
                setWidgetVisible("hzlx", false);
                setWidgetVisible("sfzh1", false);
                setWidgetVisible("sfzh2", false);
                setWidgetVisible("sfzh3", false);
                setWidgetVisible("sfzh4", false);
                setWidgetVisible("auxiliary_btn", true);
                setWidgetVisible("hzxm", false);
                setWidgetVisible("cqdw", false);
                setWidgetVisible("jgdm", false);
                setWidgetVisible("zzts", false);
                for (String auxiliaryBh : mAuxiliary_bhs.keySet())
                    setWidgetVisible(auxiliaryBh, true);
                changeAuxiliary(1);
            } else {
                setWidgetVisible("cqrlx", false);
                setWidgetVisible("auxiliary_btn", true);
                setWidgetVisible("cqxz", false);
                setWidgetVisible("fwmc", true);
                setWidgetVisible("xmhdwmc", true);
                setWidgetVisible("hzlx", true);
                setWidgetVisible("sfzh1", false);
                setWidgetVisible("sfzh2", false);
                setWidgetVisible("sfzh3", false);
                setWidgetVisible("sfzh4", false);
            }
            // The host gets the category pair: for houseType 1 the current fwlx, defaulting to “1”
            // when empty; for any other houseType fwlx “0”.
            if (getActivity() instanceof HouseTableActivity) {
                if (StringUtil.isTwoStringEqual(firstHouStr, "1")) {
                    String secondFwlx = String.valueOf(mFormPresenter.getWidget("fwlx").getValue());
                    if (StringUtil.isNull(secondFwlx))
                        secondFwlx = "1";
                    ((HouseTableActivity) getActivity()).changeCityOrCountry("0130", firstHouStr, secondFwlx);
                } else {
                    ((HouseTableActivity) getActivity()).changeCityOrCountry("0130", firstHouStr, "0");
                }
            }
        } else if (elementCode.equals("fwlx")) {
            if(newWidgetValue == null) return;
            // fwlx 1 or 4 makes propertiesMultiplex visible and editable and shows auxiliary rows
            // with their photos hidden. 2 shows photos and the resident fields. Any other value
            // hides the auxiliary button, the rows and propertiesMultiplex.
            String firHouStr = ((IDictItem) newWidgetValue).getValue();
            if (getActivity() instanceof HouseTableActivity) {
                ((HouseTableActivity) getActivity()).changeCityOrCountry("0130", "1", firHouStr);
            }
            // Runs after the host has been told of the change and before this branch changes any
            // visibility.
            computeMj();
            if (!TextUtils.isEmpty(firHouStr) && (firHouStr.equals("1") || firHouStr.equals("4"))) {
                BaseFormWidget propertiesWidget = mFormPresenter.getWidget("propertiesMultiplex");
                propertiesWidget.setVisible(true);
                propertiesWidget.setRequestCode(REQUESTCODE_ACCESS_PROPERTIES);
                View view = propertiesWidget.getView();//辅助房可以编辑
                if (view instanceof TextFormMapView) {
                    ((TextFormMapView) view).setEnable(true);
                }
                for (String auxiliaryBh : mAuxiliary_bhs.keySet())
                    setWidgetVisible(auxiliaryBh, true);
                changeAuxiliary(0);
                saveWidgetVisible("auxiliary_btn", true);
                setWidgetVisible("hzxm", false);
                setWidgetVisible("hzsfzh", false);
                setWidgetVisible("cqdw", false);
                setWidgetVisible("jgdm", false);
                setWidgetVisible("cqxz", false);
                setWidgetVisible("zzts", false);
            } else if (firHouStr.equals("2")) {
                changeAuxiliary(1);
                saveWidgetVisible("auxiliary_btn", true);
                setWidgetVisible("zzts", true);
                setWidgetVisible("zzjzzrks", true);
                setWidgetVisible("sfzh1", false);
                setWidgetVisible("sfzh2", false);
                setWidgetVisible("sfzh3", false);
                setWidgetVisible("sfzh4", false);
                for (String auxiliaryBh : mAuxiliary_bhs.keySet())
                    setWidgetVisible(auxiliaryBh, true);
                changeAuxiliary(1);
            } else {
                changeAuxiliary(0);
                mFormPresenter.getWidget("propertiesMultiplex").setVisible(false);
                saveWidgetVisible("auxiliary_btn", false);
                for (String auxiliaryBh : mAuxiliary_bhs.keySet())
                    setWidgetVisible(auxiliaryBh, false);
                changeAuxiliary(0);
            }
        }else if (elementCode.equals("cqrlx")){
            // Matched on the text of newValue and only when isFormEdit is true; a value containing
            // neither “个人” nor “集体” changes nothing.
            String cqrlx = newValue.toString();
            if (StringUtil.isNotNull(cqrlx) && cqrlx.contains("个人") && isFormEdit) {
                saveWidgetVisible("hzxm", true);
                saveWidgetVisible("hzsfzh", true);
                saveWidgetVisible("dwmc", false);
            } else if(StringUtil.isNotNull(cqrlx) && cqrlx.contains("集体") && isFormEdit){
                saveWidgetVisible("hzxm", false);
                saveWidgetVisible("hzsfzh", false);
                saveWidgetVisible("dwmc", true);
            }
        }else if (elementCode.equals("bxydcyy")) {
            // The host is cast without a check, so this branch needs a HouseTableActivity. bxdcyy
            // shows only for the exact text “其他不在本次调查内情况”, and dict value “2” hides and clears it.
            String bxyyyStr = newValue.toString();
            ((HouseTableActivity) getActivity()).changeBxydcyy(bxyyyStr);
            boolean isNotFire = bxyyyStr.equals("其他不在本次调查内情况");
            setWidgetVisible("bxdcyy", isNotFire);

            if (((IDictItem) newWidgetValue).getValue().equals("2")) {
                saveWidgetVisible("bxdcyy", false);
                mFormPresenter.setWidgetValue("bxdcyy", "");
            }

        }

        else if (elementCode.equals("fwyt")) {
            // qtsubFwyt is hidden on every fwyt change. When isFormEdit is true and the value
            // contains “其他” or “其它”, qtfwyt shows and is cleared; any other value hides qtfwyt and
            // subFwyt.
            setWidgetVisible("qtsubFwyt", false);
            String fw_yt = newValue.toString();
            if (StringUtil.isNotNull(fw_yt) && (fw_yt.contains("其他") || fw_yt.contains("其它")) && isFormEdit) {
                saveWidgetVisible("qtfwyt", true,widget.isVisible());
                mFormPresenter.getWidget("qtfwyt").setValue("");
            } else {
                saveWidgetVisible("qtfwyt", false,widget.isVisible());
                saveWidgetVisible("subFwyt", false);
            }
        }else if(elementCode.equals("subFwyt")){
            String subFwyt = String.valueOf(newValue);
            if (StringUtil.isNotNull(subFwyt) && (subFwyt.contains("其他") || subFwyt.contains("其它"))) {
                saveWidgetVisible("qtsubFwyt", true);
            }else {
                saveWidgetVisible("qtsubFwyt", false);
            }
        }  else if (elementCode.equals("cqxz")) {
            // Uses the dict label. Both follow-up fields pass the cqxz widget's own visibility as
            // the third argument.
            String cqxz = ((IDictItem) newWidgetValue).getLabel();
            if (StringUtil.isNotNull(cqxz) && cqxz.contains("其他") ) {
                saveWidgetVisible("qtCqxz", true,widget.isVisible());
            } else {
                saveWidgetVisible("qtCqxz", false,widget.isVisible());
            }
            if (StringUtil.isNotNull(cqxz) && cqxz.contains("个人")) {
                saveWidgetVisible("hzxm", true,widget.isVisible());
                saveWidgetVisible("sfz", true,widget.isVisible());
            } else {
                saveWidgetVisible("hzxm", false,widget.isVisible());
                saveWidgetVisible("sfz", false,widget.isVisible());
            }


        }else if(elementCode.equals("xbcdcyy")){
            // Only the exact text “其它” with isFormEdit true shows the free-text field; anything
            // else hides and clears it.
            if("其它".equals(newValue) && isFormEdit){
                saveWidgetVisible("xbcdcqtyy", true);
            }else {
                saveWidgetVisible("xbcdcqtyy", false);
                mFormPresenter.getWidget("xbcdcqtyy").setValue("");
            }

        } else if(elementCode.equals("zzhsDlzz")){
            // The household count shows owner groups cumulatively: “2户” shows groups 1 and 2, and
            // hides and clears 3 and 4. Any other text, empty included, hides and clears all four.
            boolean hz1Visible = "1户".equals(newValue) || "2户".equals(newValue) || "3户".equals(newValue) || "4户".equals(newValue);
            boolean hz2Visible = "2户".equals(newValue) || "3户".equals(newValue) || "4户".equals(newValue);
            boolean hz3Visible = "3户".equals(newValue) || "4户".equals(newValue);
            boolean hz4Visible = "4户".equals(newValue);
            saveWidgetVisible("hzxm1", hz1Visible);
            saveWidgetVisible("hzlx1", hz1Visible);
            saveWidgetVisible("sfzh1", hz1Visible);
            saveWidgetVisible("sfsyncdsrqt1", hz1Visible);
            if(!hz1Visible){
                saveWidgetVisible("ncdsrdx1", false);
                mFormPresenter.setWidgetValue("hzxm1","");
                mFormPresenter.setWidgetValue("hzlx1","");
                mFormPresenter.setWidgetValue("sfsyncdsrqt1","");
                mFormPresenter.setWidgetValue("ncdsrdx1","");
            }
            saveWidgetVisible("hzxm2", hz2Visible);
            saveWidgetVisible("hzlx2", hz2Visible);
            saveWidgetVisible("sfzh2", hz2Visible);
            saveWidgetVisible("sfsyncdsrqt2", hz2Visible);
            if(!hz2Visible){
                saveWidgetVisible("ncdsrdx2", false);
                mFormPresenter.setWidgetValue("hzxm2","");
                mFormPresenter.setWidgetValue("hzlx2","");
                mFormPresenter.setWidgetValue("sfsyncdsrqt2","");
                mFormPresenter.setWidgetValue("ncdsrdx2","");
            }
            saveWidgetVisible("hzxm3", hz3Visible);
            saveWidgetVisible("hzlx3", hz3Visible);
            saveWidgetVisible("sfzh3", hz3Visible);
            saveWidgetVisible("sfsyncdsrqt3", hz3Visible);
            if(!hz3Visible){
                saveWidgetVisible("ncdsrdx3", false);
                mFormPresenter.setWidgetValue("hzxm3","");
                mFormPresenter.setWidgetValue("hzlx3","");
                mFormPresenter.setWidgetValue("sfsyncdsrqt3","");
                mFormPresenter.setWidgetValue("ncdsrdx3","");
            }
            saveWidgetVisible("hzxm4", hz4Visible);
            saveWidgetVisible("hzlx4", hz4Visible);
            saveWidgetVisible("sfzh4", hz4Visible);
            saveWidgetVisible("sfsyncdsrqt4", hz4Visible);
            if(!hz4Visible){
                saveWidgetVisible("ncdsrdx4", false);
                mFormPresenter.setWidgetValue("hzxm4","");
                mFormPresenter.setWidgetValue("hzlx4","");
                mFormPresenter.setWidgetValue("sfsyncdsrqt4","");
                mFormPresenter.setWidgetValue("ncdsrdx4","");
            }

        }else if(elementCode.equals("sfsyncdsrqt1")){
            // Each “是” answer shows the matching ncdsrdx field; any other answer hides it without
            // clearing its value.
            saveWidgetVisible("ncdsrdx1", "是".equals(newValue));
        }
        else if(elementCode.equals("sfsyncdsrqt2")){
            saveWidgetVisible("ncdsrdx2", "是".equals(newValue));
        }
        else if(elementCode.equals("sfsyncdsrqt3")){
            saveWidgetVisible("ncdsrdx3", "是".equals(newValue));
        }
        else if(elementCode.equals("sfsyncdsrqt4")){
            saveWidgetVisible("ncdsrdx4", "是".equals(newValue));
        }





    }

    /**
     * 根据房屋类别切换字段的显示隐藏
     */
    @Override
    public void setFormType(String formCode, String hasHouse, String houseType) {
        // houseTypeNum is 0 unless the house is a dwelling (hasHouse null or “1”); for dwellings
        // it is houseType parsed as an integer, or 1 when parsing fails. Examples: ("1", "2") → 2,
        // ("1", null) → 1, ("3", anything) → 0. Most fields below are shown or hidden by comparing
        // this number.
        isDwelling = hasHouse == null || TextUtils.equals(hasHouse, "1");
        boolean isNotAddress = TextUtils.equals(hasHouse, "3");
        int houseTypeNum = 0;
        if (isDwelling) {
            houseTypeNum = 1;
            try {
                houseTypeNum = Integer.parseInt(houseType);
            } catch (Exception ignored) {
            }
        }

        // Auxiliary rows are visible and photos shown for 0, 1 and 2; any other number hides both.
        for (String auxiliaryBh : mAuxiliary_bhs.keySet()) {
            setWidgetVisible(auxiliaryBh, houseTypeNum == 1 || houseTypeNum == 0 || houseTypeNum == 2);
        }
        if ((houseTypeNum == 1) || (houseTypeNum == 0) || (houseTypeNum == 2))
            changeAuxiliary(1);
        else changeAuxiliary(0);

        // propertiesMultiplex is shown read-only for dwellings of type 1 or 4, or whenever
        // houseTypeNum is 1; otherwise it is hidden, so the widget must exist in that case.
        if (((!TextUtils.isEmpty(houseType) && (houseType.equals("1") || houseType.equals("4")) && isDwelling)) || (houseTypeNum == 1)) {
            BaseFormWidget propertiesWidget = mFormPresenter.getWidget("propertiesMultiplex");
            if (propertiesWidget != null) {
                propertiesWidget.setVisible(true);
                propertiesWidget.setRequestCode(REQUESTCODE_ACCESS_PROPERTIES);
                View view = propertiesWidget.getView();//辅助房不可编辑
                if (view instanceof TextFormMapView) {
                    ((TextFormMapView) view).setEnable(false);
                }
            }
        } else
            mFormPresenter.getWidget("propertiesMultiplex").setVisible(false);

        if (mFormState != 1 && mClick_type == 0 && !isAdd)
            setWidgetVisible("fwbh", true);
        // czrk shows for 1 and 2 and jzhs for 1; the Dlzz fields go with 1 and the Jhzz fields
        // with 2.
        setWidgetVisible("czrk", houseTypeNum == 1 || houseTypeNum == 2);
        setWidgetVisible("jzhs", houseTypeNum == 1);

        setWidgetVisible("fwbh", houseTypeNum == 1 || houseTypeNum == 2 || houseTypeNum == 0);
        setWidgetVisible("zzjzzrksDlzz", houseTypeNum == 1);
        setWidgetVisible("zzjzzrksJhzz", houseTypeNum == 2);
        setWidgetVisible("zzhsDlzz", houseTypeNum == 1);
        setWidgetVisible("zzhsJhzz", houseTypeNum == 2);
        setWidgetVisible("auxiliary_btn", houseTypeNum == 1 || houseTypeNum == 0 || houseTypeNum == 2);

        // The address parts are saved as visible only for 0, 1 and 2.
        saveWidgetVisible("jzdzz", houseTypeNum == 0|| houseTypeNum == 1 || houseTypeNum == 2);
        saveWidgetVisible("jzdzl", houseTypeNum == 0|| houseTypeNum == 1 || houseTypeNum == 2);
        saveWidgetVisible("jzdzh", houseTypeNum == 0|| houseTypeNum == 1 || houseTypeNum == 2);


        // Any number other than 1 hides the measured-area fields and every field of all four owner
        // groups.
        if (houseTypeNum != 1) {
            setWidgetVisible("sczdmj", false);
            setWidgetVisible("dcmj", false);
            //户主的时候
            saveWidgetVisible("hzxm1",false);
            saveWidgetVisible("hzlx1",false);
            saveWidgetVisible("sfz1",false);
            saveWidgetVisible("sfsyncdsrqt1",false);
            saveWidgetVisible("ncdsrdx1",false);

            saveWidgetVisible("hzxm2",false);
            saveWidgetVisible("hzlx2",false);
            saveWidgetVisible("sfz2",false);
            saveWidgetVisible("sfsyncdsrqt2",false);
            saveWidgetVisible("ncdsrdx2",false);

            saveWidgetVisible("hzxm3",false);
            saveWidgetVisible("hzlx3",false);
            saveWidgetVisible("sfz3",false);
            saveWidgetVisible("sfsyncdsrqt3",false);
            saveWidgetVisible("ncdsrdx3",false);

            saveWidgetVisible("hzxm4",false);
            saveWidgetVisible("hzlx4",false);
            saveWidgetVisible("sfz4",false);
            saveWidgetVisible("sfsyncdsrqt4",false);
            saveWidgetVisible("ncdsrdx4",false);


        }
        setWidgetVisible("azhs", houseTypeNum == 2);

        if (houseTypeNum == 2) {
            reSetVisible("qtjglx");
            reSetVisible("subJglx");
        } else {
            setWidgetVisible("qtjglx", false);
            setWidgetVisible("subJglx", false);
        }

        //处理一级表共有的
        String xcdcResult = (String) mFormPresenter.getWidget("bxydcyy").getValue();
        // The bxydcyy widget must exist and hold a String; “1” shows bxdcyy.
        if(xcdcResult.equals("1")){
            setWidgetVisible("bxdcyy", true );

        }else {
            setWidgetVisible("bxdcyy", false );

        }

        // Only 4 restores qtfwyt; every other number hides and clears it.
        if (houseTypeNum == 4) {
            reSetVisible("qtfwyt");
        } else {
            setWidgetVisible("qtfwyt", false);
            mFormPresenter.getWidget("qtfwyt").setValue("");
        }

        if(houseTypeNum == 0){
            reSetVisible("qtCqxz");

        }else {
            setWidgetVisible("qtCqxz", false);
            setWidgetVisible("subFwyt",false);
            setWidgetVisible("qtsubFwyt",false);
        }

        setWidgetVisible("cqdw",houseTypeNum == 1);
        setWidgetVisible("cqxz", false); //权利性质
        setWidgetVisible("jgdm", houseTypeNum == 1); //机构编码
        if(houseTypeNum == 0){
            BaseFormWidget cqxzWidget = mFormPresenter.getWidget("cqxz");
            if(cqxzWidget != null){
                String cqxz = cqxzWidget.getValue().toString();
                if(cqxz.equals("1")){
                }else if(cqxz.equals("")){
                }
            }

        }

        setWidgetVisible("sfz", false); //身份证
        // Name, project and owner-type fields show only for 0, fwlx for every other number, and
        // building and resident fields only for 2.
        setWidgetVisible("fwmc", houseTypeNum == 0); //房屋名称
        setWidgetVisible("xmhdwmc", houseTypeNum == 0); //项目活动名称
        setWidgetVisible("hzlx", houseTypeNum == 0); //户主类型
        setWidgetVisible("sfzh1", false);

        setWidgetVisible("fwlx", houseTypeNum != 0);
        setWidgetVisible("jzmc", houseTypeNum == 2);
        setWidgetVisible("ldhhmc", houseTypeNum == 2);
        setWidgetVisible("zzts", houseTypeNum == 2);
        setWidgetVisible("zzjzzrks", houseTypeNum == 2);

        isDwelling = hasHouse == null || TextUtils.equals(hasHouse, "1");


        // fwyt shows only for 4. Its items and title come from the dwelling dictionary when
        // isDwelling is true, else from the building-use dictionary.
        setWidgetVisible("fwyt", houseTypeNum == 4); //房屋用途
        mFormPresenter.getWidget("fwyt").initData(mFormPresenter.getDictItemsOrTreeItems(isDwelling?"country_house_fzyf_yt":"country_house_xcxxcj_jzyt"));
        ((ICombineView) mFormPresenter.getWidget("fwyt").getView()).setTitle(isDwelling?"用途":"建筑用途");


        // hasHouse “3”: the right-holder type shows, and its value chooses between owner name and
        // ID (contains “1”) and unit name (contains “2”), while owner, name and auxiliary fields
        // are hidden. Otherwise those owner fields are hidden and the auxiliary button follows
        // houseTypeNum.
        if (isNotAddress) {
            setWidgetVisible("cqrlx", true);
            String cqrlx = mFormPresenter.getWidget("cqrlx").getValue().toString();
            if(StringUtil.isNotNull(cqrlx) && cqrlx.contains("1")){
                saveWidgetVisible("hzxm", true);
                saveWidgetVisible("hzsfzh", true);
                saveWidgetVisible("dwmc", false);
            }else if(StringUtil.isNotNull(cqrlx) && cqrlx.contains("2")){
                saveWidgetVisible("hzxm", false);
                saveWidgetVisible("hzsfzh", false);
                saveWidgetVisible("dwmc", true);
            }

            setWidgetVisible("cqxz", false);
            setWidgetVisible("fwmc", false);
            setWidgetVisible("xmhdwmc", false);
            setWidgetVisible("hzlx", false);
            setWidgetVisible("auxiliary_btn", false);
            setWidgetVisible("zzhsDlzz", false);
            setWidgetVisible("zzjzzrksDlzz", false);
            setWidgetVisible("zzjzzrksJhzz", false);

            setWidgetVisible("hzxm1", false);
            setWidgetVisible("hzlx1", false);
            setWidgetVisible("sfzh1", false);
            setWidgetVisible("sfsyncdsrqt1", false);
            setWidgetVisible("ncdsrdx1", false);

        } else {
            setWidgetVisible("cqrlx", false);
            setWidgetVisible("hzxm", false);
            setWidgetVisible("hzsfzh", false);
            setWidgetVisible("auxiliary_btn", houseTypeNum == 1 || houseTypeNum == 0 || houseTypeNum == 2 ? true : false);



        }
        // These two end hidden for every houseTypeNum, whatever was set for them above.
        setWidgetVisible("cqdw", false);
        setWidgetVisible("jgdm", false); //机构编码
    }


    //在展开或者收起辅助房界面时，来回切换
    private void changeAuxiliary(int isGone) {
        // 0 hides every auxiliary photo row, 1 shows them and -1 flips them. Afterwards
        // mShowAuxilireyPhotos equals whether they are shown, which addAuxiliaryView uses for new
        // rows. Trace for -1 with photos shown: the flag is true, rows get visible = false, the
        // hint becomes “全部显示”, then the flag flips to false.
        if (isGone == 0)
            mShowAuxilireyPhotos = true;
        else if (isGone == 1)
            mShowAuxilireyPhotos = false;
        for (String auxiliaryBh : mAuxiliary_bhs.keySet())
            mFormPresenter.getWidget(auxiliaryBh + "__auxiliaryPhone").setVisible(!mShowAuxilireyPhotos);
        ((DoubleFormButton) mFormPresenter.getWidget("auxiliary_btn").getView()).setHint2(mShowAuxilireyPhotos ? "全部显示" : "全部隐藏");
        this.mShowAuxilireyPhotos = !this.mShowAuxilireyPhotos;
    }

    /**
     * True only when xcdcqk has a value and, if houseType exists, houseType is filled too; an
     * empty houseType shows a toast and returns false.
     */
    public boolean isSceneExist() {
        if (!TextUtils.isEmpty((String) mFormPresenter.getWidget("xcdcqk").getValue())) {
            BaseFormWidget houseTypeWidget = mFormPresenter.getWidget("houseType");
            if (houseTypeWidget != null && TextUtils.isEmpty(houseTypeWidget.getValue().toString())) {
                ToastUtil.shortToast(getContext(), "请选择是否住宅");
                return false;
            }
            return true;
        }
        return false;
    }

    public boolean isNoNeedInvestigate() {
        // Looks up the first item labelled “不需调查” in the local investigation dictionary and
        // returns whether xcdcqk holds its value; false when no such item exists.
        String xcdcqkValue =  (String) mFormPresenter.getWidget("xcdcqk").getValue();
        List<DictItem> xcdcqkItems = LocalDictConfig.investigation();
        for (DictItem dictItem : xcdcqkItems) {
            if (StringUtil.isTwoStringEqual("不需调查", dictItem.getLabel())) {
                if (StringUtil.isTwoStringEqual(xcdcqkValue, dictItem.getValue())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data        页面返回传值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No widget values means the form is not built yet, so the result is handed to
        // onActivityResultDelay.
        if (mFormPresenter.getWidgetValues().size() == 0) {
            onActivityResultDelay(requestCode, resultCode, data);
            return;
        }

        if (requestCode == REQUESTCODE_ACCESS_PROPERTIES && resultCode == Activity.RESULT_OK) {
            // Only a HouseInfoBean result is accepted. Another non-null type means the chosen
            // house is already bound as auxiliary and only a toast is shown; null returns
            // silently.
            Object cacheData = data.getSerializableExtra("EXTRA_APPEAR_DETAIL");
            if (!(cacheData instanceof HouseInfoBean)) {
                if (cacheData != null)
                    ToastUtils.show("当前房屋已经绑定为辅助用房，请选择其他房屋进行绑定!");
                return;
            }
            HouseInfoBean appearBean = (HouseInfoBean) data.getSerializableExtra("EXTRA_APPEAR_DETAIL");
            if (appearBean == null || appearBean.getReal() == null) return;

            //填充数据
            BaseFormWidget sfz = mFormPresenter.getWidget("sfz");//身份证
            // The picked house's ID and resident count are copied; town and village only when its
            // xzqdm equals the form's, so values from another district are not mixed in.
            if (sfz != null) sfz.setValue(appearBean.getReal().getSfz());

            BaseFormWidget czrk = mFormPresenter.getWidget("czrk");//常住人口
            if (czrk != null) czrk.setValue(appearBean.getReal().getCzrk());

            BaseFormWidget xzqdmWidget = mFormPresenter.getWidget("xzqdm");
            if (xzqdmWidget != null && xzqdmWidget.getValue().equals(appearBean.getReal().getXzqdm())) {
                BaseFormWidget town = mFormPresenter.getWidget("town");
                if (town != null) {
                    town.setValue(appearBean.getReal().getTown());
                    town.validate();
                }
                BaseFormWidget village = mFormPresenter.getWidget("village");
                if (village != null) village.setValue(appearBean.getReal().getVillage());
            }

            // The same extra is read again; it is a HouseInfoBean here, so its real detail becomes
            // the auxiliary bean.
            Object object = data.getSerializableExtra("EXTRA_APPEAR_DETAIL");
            if (object == null) return;
            HouseDetailBean bean = null;
            if (object instanceof HouseInfoBean) {
                bean = ((HouseInfoBean) object).getReal();
            } else if (object instanceof HouseDetailBean) {
                bean = (HouseDetailBean) object;
            }
            if (bean == null) return;

            // Added before addAuxiliaryView, which can still refuse the row; generateFormRecord
            // only uses a bean whose bh is shown.
            mAuxiliaryBeans.add(bean);

            String auxiliaryBh = bean.getBh();
            // A blank fwbh becomes bh + “_offline” so addAuxiliaryView accepts it; when bh is
            // blank too, the row is still refused.
            if (StringUtil.isNull(bean.getFwbh()))
                bean.setFwbh(bean.getBh() + "_offline");
            // Photos are switched on before the row is added, so the new photo row is created
            // visible.
            changeAuxiliary(1);
            List<FileListBean> fileListBeans = bean.getFileList();
            // Offline, a null type uses fileList, type 3 the wgzp list and others the xczp list;
            // online every type uses fileList. Only the first file is shown.
            if (isOfflineSubmit || HouseUrlManager.OFFLINE) {
                if (bean.getHouseType() == null) fileListBeans = bean.getFileList();
                else if (bean.getHouseType().equals("3"))
                    fileListBeans = bean.getWgzpList();
                else
                    fileListBeans = bean.getXczpList();
            } else {
                if (bean.getHouseType() == null) fileListBeans = bean.getFileList();
                else if (bean.getHouseType().equals("3"))
                    fileListBeans = bean.getFileList();
                else
                    fileListBeans = bean.getFileList();
            }
            addAuxiliaryView(auxiliaryBh, bean.getFwbh(), changeFileBeans(fileListBeans, true), bean);
        } else {
            try {
                // Other request codes go to the base class; any exception there is printed and
                // swallowed.
                super.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将文件列表转换为FileBean，isSingle为true时只取第一个
     */
    private ArrayList<FileBean> changeFileBeans(List<FileListBean> fileListBeans, boolean isSingle) {
        // Only HouseUrlManager.OFFLINE selects local files here: the local path when the file
        // exists, else the thumbnail path, marked as uploaded. Otherwise the path is a URL built
        // by GlideTokenImageLoader. Null or empty input gives an empty list.
        ArrayList<FileBean> fileBeans = new ArrayList<>();
        if (fileListBeans != null && fileListBeans.size() > 0) {
            for (FileListBean fileListBean : fileListBeans) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileListBean.getFileId());
                if (HouseUrlManager.OFFLINE) {
                    String filePath = fileListBean.getFilePath();
                    fileBean.setUploaded(true);
                    if (filePath == null || !new File(filePath).exists())
                        fileBean.setThumbPath(fileListBean.getThumbFilePath());
                    else
                        fileBean.setPath(fileListBean.getFilePath());
                } else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                }
                fileBeans.add(fileBean);
                if (isSingle)
                    break;
            }
        }
        return fileBeans;
    }

    /**
     * Loads the auxiliaries of an existing record; with none at all the second button's row is
     * hidden. Each bean's first photo id goes into mOnlinePhotos and its bh into
     * mAuxiliary_original, which generateFormRecord later compares with the form to report deleted
     * photos and removed auxiliaries.
     */
    public void setAuxiliaryData(List<HouseDetailBean> houseDetailBeans) {
        if (houseDetailBeans != null)
            mAuxiliaryBeans.addAll(houseDetailBeans);
        if (mAuxiliaryBeans == null || mAuxiliaryBeans.size() == 0) {
            DoubleFormButton widget = (DoubleFormButton) mFormPresenter.getWidget("auxiliary_btn").getView();
            ((View) widget.getButton2().getParent()).setVisibility(View.GONE);
            return;
        }
        for (HouseDetailBean houseDetailBean : houseDetailBeans) {
            String bh = houseDetailBean.getBh();
            if (StringUtil.isNull(houseDetailBean.getFwbh()))
                houseDetailBean.setFwbh(houseDetailBean.getBh() + "_offline");
            List<FileListBean> fileListBeans = houseDetailBean.getFileList();
            if (isOfflineSubmit || HouseUrlManager.OFFLINE) {
                // Offline, a null type uses the xczp list here, unlike onActivityResult, where it
                // uses fileList.
                if (houseDetailBean.getHouseType() == null) {
                    fileListBeans = houseDetailBean.getXczpList();
                } else if (houseDetailBean.getHouseType().equals("3")) {
                    fileListBeans = houseDetailBean.getWgzpList();
                } else {
                    fileListBeans = houseDetailBean.getXczpList();
                }
            } else {
                if (houseDetailBean.getHouseType() == null) {
                    fileListBeans = houseDetailBean.getFileList();
                } else if (houseDetailBean.getHouseType().equals("3")) {
                    fileListBeans = houseDetailBean.getFileList();
                } else {
                    fileListBeans = houseDetailBean.getFileList();
                }
            }
            String fwbh = houseDetailBean.getFwbh();
            ArrayList<FileBean> fileBeans = changeFileBeans(fileListBeans, true);
            for (FileBean fileBean : fileBeans) {
                mOnlinePhotos.add(fileBean.getId());
            }
            mAuxiliary_original.add(bh);
            addAuxiliaryView(bh, fwbh, fileBeans, houseDetailBean);
        }
    }

    /**
     * Adds a read-only fwbh text row and a required single-photo row for one auxiliary, after the
     * auxiliary button for the first one and after the last auxiliary's photo row otherwise. A
     * blank bh or fwbh, or a missing auxiliary button, adds nothing.
     */
    public void addAuxiliaryView(String auxiliaryBh, String auxiliaryFwbh, List<FileBean> fileBeans, HouseDetailBean houseDetailBean) {
        if (StringUtil.isNull(auxiliaryBh) || StringUtil.isNull(auxiliaryFwbh))
            return;
        if (mFormPresenter.getWidget("auxiliary_btn") == null) {
            return;
        }
        DoubleFormButton widget = (DoubleFormButton) mFormPresenter.getWidget("auxiliary_btn").getView();
        ((View) widget.getButton2().getParent()).setVisibility(View.VISIBLE);
        String key = "auxiliary_btn";
        // The tail is read before the put below, so it is the previous last auxiliary. Example:
        // shown A then B → key “B__auxiliaryPhone”.
        if (mAuxiliary_bhs.size() > 0) {
            //插入到最后一个辅助房照片之后
            Map.Entry<String, String> tail = MapUtil.getLinkedHashMapTail(mAuxiliary_bhs);
            key = tail.getKey() + "__auxiliaryPhone";
        }
        // Putting a bh that is already present keeps its place in the map and only replaces its
        // fwbh.
        mAuxiliary_bhs.put(auxiliaryBh, auxiliaryFwbh);

        mFormPresenter.addElements(key, 0,
                new ElementBuilder(auxiliaryBh)
                        .widget(new WidgetBuilder("TAG_EDIT_TEXT").title("房屋编号").isEnable(false).defaultValue(auxiliaryFwbh).build())
                        .build(),
                new ElementBuilder(auxiliaryBh + "__auxiliaryPhone")
                        .widget(new WidgetBuilder("imagepicker").addProperty("title", "现场照片 (1张)").maxLimit(1).minLimit(1).isRequired(true).isVisible(mShowAuxilireyPhotos).build())
                        .build());
        //TAG_EDIT_TEXT 设置删除图标
        TagAGEditText widget2 = (TagAGEditText) mFormPresenter.getWidget(auxiliaryBh).getView();
        NewAGImagePicker widget1 = (NewAGImagePicker) mFormPresenter.getWidget(auxiliaryBh + "__auxiliaryPhone").getView();
        widget2.setMoreButtonIcon(R.drawable.icon_form_text_del);
        widget2.setMoreButtonBackground(0);
        // Delete does nothing in form state 3. Otherwise the row's photo ids are dropped from
        // mOnlinePhotos, so generateFormRecord does not list them in deletePhotoId. The rows and
        // the map entry are removed, and the second button's row is hidden once none remain.
        widget2.getMoreButton().setOnClickListener(v -> {
            if (mFormPresenter.getFormState() == 3) {
                return;
            }
            //删除前剔除在线照片id
            ArrayList<FileBean> fileBeanArrayList = mFormPresenter.getFiles().get(auxiliaryBh + "__auxiliaryPhone");
            if (fileBeanArrayList != null && fileBeanArrayList.size() > 0 && mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
                for (FileBean fileBean : fileBeanArrayList) {//删除的去除在线地址
                    for (int i = 0; i < mOnlinePhotos.size(); i++) {
                        String onlinePhotoId = mOnlinePhotos.get(i);
                        if (StringUtil.isTwoStringEqual(onlinePhotoId, fileBean.getId())) {
                            mOnlinePhotos.remove(i);
                            break;
                        }
                    }
                }
            }
            mFormPresenter.removeElements(new String[]{auxiliaryBh, auxiliaryBh + "__auxiliaryPhone"});
            mAuxiliary_bhs.remove(auxiliaryBh);
            if (mAuxiliary_bhs.size() == 0)
                ((View) widget.getButton2().getParent()).setVisibility(View.GONE);
        });
        widget2.setMoreButton1Icon(R.drawable.widget_map_ic_select_location);
        // Opens the footprint editor read-only at this auxiliary's points, falling back to
        // assistReal's; bh falls back to the main house's bh when the auxiliary has none.
        widget2.getMoreButton1().setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            IntentLike likeIntent = IntentLike.getClearIntentLike();
            String points = "";
            try {
                points = houseDetailBean.getPoints();
                if (StringUtil.isNull(points))
                    points = houseDetailBean.getAssistReal().getPoints();
                likeIntent.putExtra("EXTRA_MAP_COOR", SelectParamUtil.wktToCoor(points));
            } catch (Exception e) {
                e.printStackTrace();
            }
            likeIntent.putExtra("EXTRA_TASK_ISSAMPLE", isSample);
            likeIntent.putExtra("EXTRA_READONLY", true);
            likeIntent.putExtra("EXTRA_ADDTYPES", new ArrayList<>(Arrays.asList(0)));
            Set<String> strings = mAuxiliary_bhs.keySet();
            ArrayList<String> list = new ArrayList<>();
            list.addAll(strings);
            likeIntent.putExtra("EXTRA_ATTACHEDHOUSEIDARR", list);//排除已选的辅助房
            String markBh = houseDetailBean.getBh();
            if (StringUtil.isNull(markBh))
                markBh = mBh;
            likeIntent.putExtra("bh", markBh);
            likeIntent.putExtra("EXTRA_ONLYEDIT_BH", mFWBh);
            likeIntent.putExtra("EXTRA_FWLB", mBuildType);
            likeIntent.putExtra("EXTRA_TASKID", mTaskId);
            likeIntent.putExtra("STATUS", mStatus);
            likeIntent.putExtra("ISUSEDISLODGE",mClick_type <= 1);
            getActivity().startActivity(intent);
        });
        // Photos saved before recreation take precedence over the passed files; either way at most
        // the first image is added, matching the one-image limit of the picker.
        ArrayList<FileBean> images = new ArrayList<>();//从缓存 中获取
        if (cacheFile != null && cacheFile.get(auxiliaryBh + "__auxiliaryPhone") != null) {
            if (!cacheFile.get(auxiliaryBh + "__auxiliaryPhone").isEmpty()) {
                images.add(cacheFile.get(auxiliaryBh + "__auxiliaryPhone").get(0));
            }

        } else if (fileBeans != null && fileBeans.size() > 0) {
            images.add(fileBeans.get(0));
        }
        widget1.addImages(images);
    }

    @Override
    public void onDestroyView() {
        // Unregisters together with the view; the guard matches the registration check in
        // initArguments.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 拿到离线绘制的面记录参数
     *
     * @param event 详细信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGeometryEvent(DetailAddressReCallEvent event) {
        // Only offline: a polygon replaces mj with its geodesic area and refreshes fwmj; other
        // geometries are stored but leave mj alone.
        if (event != null && (HouseUrlManager.OFFLINE || isOfflineSubmit)) {
            mGeometry = event.geometry();
            if (mGeometry instanceof Polygon) {//离线上报复杂面
                mj = GeodesicUtils.geodesicAreas(mGeometry);
                computeMj();
            }
            event.getDetailAddress();
        }
    }

    /**
     * 地图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        // The area replaces mj only when positive and the address only when present, but coor is
        // overwritten on every event with whatever it carries, null included.
        if (event != null) {
            if (event.area > 0) {
                mj = event.area;
                computeMj();
            }

            if (event.webAddressBean != null) {
                mAddress = event.webAddressBean.getDetailAddress();
            }

            mWeb_Coor = event.coor;
        }
    }

    public void clearAuxiliaryHouseCacheData() {
        // Clears the shown, added and deleted auxiliary bookkeeping, but not mAuxiliary_original
        // or mOnlinePhotos, and removes no form rows.
        mAuxiliary_bhs.clear();
        mAuxiliaryDeleteBhs.clear();
        mAuxiliaryBeans.clear();
    }

    /**
     * Implemented by the host activity; it receives “1” or “-1” from xcdcqk changes.
     */
    public interface CallBackValue{
        public void SendMessageValue(String strValue);
    }




}
