/*
 * Drives one page of an urban house survey form inside a hosting house-table activity.
 * initArguments reads the fragment arguments and registers with EventBus. onFormLoaded then
 * pre-fills the address, wires the map, year-picker and address-hint listeners. setData loads a
 * saved record into the widgets, onValueChange shows, hides and reloads dependent widgets as
 * answers change, and generateFormRecord builds the values to save. The coordinate string, address
 * and area fields are shared between these paths and updated by the two event subscribers until
 * onDestroyView unregisters the fragment.
 */
package com.ixderio.agmobile.house.uploadfacility.view.appear;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.BuildTimeReCallEvent;
import com.ixderio.agmobile.house.uploadfacility.moudle.DetailAddressReCallEvent;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGFindResult;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGHelpInfoCheck;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;

/**
 * Also acts as the WidgetListener for its own form presenter, so every widget change arrives in
 * onValueChange below.
 */
public class FormCityHouseFragment1 extends HouseBaseFragment implements WidgetListener {
    /**
     * True only when the loaded record's status is exactly "0"; set in setData.
     */
    private boolean isCheck = false;
    private String mBh;
    private String mTaskId;
    private String mFWBh;
    private String mBuildType;
    private String mStatus;
    private boolean isAdd;
    /**
     * Area value kept for the drawn shape: seeded from EXTRA_MAP_AREA, replaced by the geodesic
     * area of a geometry in setData, onFormLoaded and the geometry event, or by a positive area
     * from a web address event.
     */
    private double mj = 0.0;
    /**
     * Coordinate string of the drawn shape; written into the saved record as "coor", survives
     * recreation through the saved instance state, and is handed to the map editor.
     */
    private String mWeb_Coor;
    private String mAddress;
    private DetailAddress mWebAddressBean;
    private User mCurrentUser;
    /**
     * Both strings start empty.
     */
    private String dxcsNum = "";
    private String csNum = "";
    private boolean isOfflineSubmit;
    /**
     * Set by the purpose and structure handlers in onValueChange and setCzfwjglx.
     */
    private boolean isOpenJGLX2 = false;
    /**
     * Geometry from the map widget or the geometry event, read only when offline or offline
     * submission is on.
     */
    private Geometry mGeometry;
    /**
     * The hosting activity, cast in initArguments; receives the on-site survey state chosen in the
     * xcdcqk widget.
     */
    CallBackValue callBackValue;
    /**
     * setAddressEditingTips shows its error text only when this equals 1 or 2.
     */
    private int _formState = 3;
    private AGSelectParam mSelectParam;
    /**
     * Flag driven by setFormType; it picks titles, dictionaries and visible widgets for dwelling
     * versus non-dwelling forms.
     */
    private boolean isDwelling = false;
    private DetailAddress mDetailAddress;


    /**
     * Writes the form state into the caller's extras bundle, so the bundle passed in is changed
     * and becomes the fragment's arguments.
     */
    public static FormCityHouseFragment1 newInstance(int formState, Bundle extras) {
        FormCityHouseFragment1 fragment = new FormCityHouseFragment1();
        extras.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Keeps the coordinates and address so they come back in onCreate when the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("coor", mWeb_Coor);
        outState.putString("address", mAddress);
        super.onSaveInstanceState(outState);
    }

    /**
     * On recreation the saved coordinate and address are restored before the arguments are read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mWeb_Coor = savedInstanceState.getString("coor");
            mAddress = savedInstanceState.getString("address");
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The hosting activity must implement CallBackValue, otherwise this cast throws
        // ClassCastException.
        callBackValue = (CallBackValue) getActivity();
        // The isRegistered check keeps a repeated call from registering twice, which EventBus
        // rejects; onDestroyView does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFormCode = "FORM_CITY_HOUSE_INFO_T1";

        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // A coordinate that is already set, such as one restored in onCreate, wins over the
        // argument value.
        if (mWeb_Coor == null) {
            mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        }

        // Both address fields start as the same object from the arguments; mDetailAddress is used
        // as the fallback source in onFormLoaded.
        mDetailAddress = mWebAddressBean = (DetailAddress) getArguments().getSerializable("EXTRA_WEB_ADDRESS");
        mj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        isAdd = getArguments().getBoolean("isAdd", true);
        mBuildType = getArguments().getString("fwlb");
        mTaskId = getArguments().getString("EXTRA_TASKID");
        // Replaces the fallback address with the one carried by the select parameter when such a
        // parameter is set.
        if (mSelectParam != null) {
            mDetailAddress = mSelectParam.getDetailAddress();
        }

        // A fresh record carrying this form code.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registering here means later widget changes are delivered to onValueChange.
        mFormPresenter.addWidgetListener(this);
        // Only in form state 1 are address fields pre-filled: each level takes the task detail
        // value when it is non-empty, otherwise the matching part of mDetailAddress (province,
        // city, district, street); village has no fallback.
        if (mFormState == 1) {
            TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
            if (taskDetail != null) {
                if (!TextUtils.isEmpty(taskDetail.getProvince())) {
                    String province = taskDetail.getProvince();
                    mFormPresenter.getWidget("province").setValue(province);
                } else {
                    if (mDetailAddress != null) {
                        mFormPresenter.getWidget("province").setValue(mDetailAddress.getProvince());
                    }
                }
                if (!TextUtils.isEmpty(taskDetail.getCity())) {
                    String city = taskDetail.getCity();
                    mFormPresenter.getWidget("city").setValue(city);
                } else {
                    if (mDetailAddress != null) {
                        mFormPresenter.getWidget("city").setValue(mDetailAddress.getCity());
                    }
                }
                if (!TextUtils.isEmpty(taskDetail.getXzqdm())) {
                    String area = taskDetail.getXzqdm();
                    mFormPresenter.getWidget("xzqdm").setValue(area);
                } else {
                    if (mDetailAddress != null) {
                        mFormPresenter.getWidget("xzqdm").setValue(mDetailAddress.getDistrict());
                    }
                }
                if (!TextUtils.isEmpty(taskDetail.getTown())) {
                    String town = taskDetail.getTown();
                    mFormPresenter.getWidget("town").setValue(town);
                } else {
                    if (mDetailAddress != null) {
                        mFormPresenter.getWidget("town").setValue(mDetailAddress.getStreet());
                    }
                }
                if (!TextUtils.isEmpty(taskDetail.getVillage())) {
                    String village = taskDetail.getVillage();
                    mFormPresenter.getWidget("village").setValue(village);
                }
            }
        }
        //点击fwbh打开地图编辑页
        BaseFormWidget formWidget = mFormPresenter.getWidget("fwbh");
        ((TextFormMapView) formWidget.getView()).setFormMapClick(view -> {
            // The map editor's settings go into the holder returned by getClearIntentLike instead
            // of onto the Intent, then the editor is started. ISUSEDISLODGE is true when
            // mClick_type is 0 or 1 or lower, and EXTRA_READONLY follows isSample.
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR", mWeb_Coor);
            ArrayList<Integer> areas = new ArrayList<>();
            areas.add(0);
            intentLike.putExtra("EXTRA_ADDTYPES", areas);
            intentLike.putExtra("EXTRA_READONLY", isSample);
            intentLike.putExtra("bh", mBh);
            intentLike.putExtra("EXTRA_ONLYEDIT_BH", mFWBh);
            intentLike.putExtra("EXTRA_FWLB", mBuildType);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS", mStatus);
            intentLike.putExtra("ISUSEDISLODGE", mClick_type <= 1);
            getActivity().startActivity(intent);
        });
        // Fills the organisation widget with the logged-in user's organisation name; a null
        // current user would throw here.
        mCurrentUser = LoginManager.getInstance().getCurrentUser();
        mFormPresenter.setWidgetValue("orgName", mCurrentUser.getOrgName());
        // Tells a HouseTableActivity host that the form is ready; other hosts are not notified.
        FragmentActivity activity = getActivity();
        if (activity instanceof HouseTableActivity) {
            ((HouseTableActivity) activity).formReadly();
        }

        // Offline, the area comes from the geodesic area of the stored geometry, and only when it
        // is a polygon; otherwise mj keeps its earlier value.
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            if (mGeometry instanceof Polygon) {
                mj = GeodesicUtils.geodesicAreas(mGeometry);
            }
        }

        // Choosing a year is rebroadcast on EventBus as a BuildTimeReCallEvent carrying the
        // description and the time value.
        BaseFormWidget timeFormWidget = mFormPresenter.getWidget("buildTime");
        if (timeFormWidget != null) {
            YearTimePicker yearTimePicker = (YearTimePicker) timeFormWidget.getView();
            yearTimePicker.setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
                @Override
                public void onItemClick(String timeDesc, long date) {
                    EventBus.getDefault().post(new BuildTimeReCallEvent(timeDesc, date));
                }
            });
        }

        // The group part of the address gets a red hint asking the user to enter "none" when there
        // is no group. At load the hint shows only if the widget already has a non-null value;
        // after that, any edit shows it when the text becomes empty and hides it otherwise.
        TagAGEditText jzdzz = (TagAGEditText) mFormPresenter.getWidget("jzdzz").getView();
        if (jzdzz.getValue() == null) {
            jzdzz.setTvTag("", false);
        } else {
            jzdzz.setTvTag("(没有“组”的请填“无”)", true);
            jzdzz.setTvTagColor(Color.RED);
        }
        jzdzz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // Same hint rule as above for the road part of the address.
        TagAGEditText jzdzl = (TagAGEditText) mFormPresenter.getWidget("jzdzl").getView();
        if (jzdzl.getValue() == null) {
            jzdzl.setTvTag("", false);
        } else {
            jzdzl.setTvTag("(没有“路”的请填“无”)", true);
            jzdzl.setTvTagColor(Color.RED);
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

        // Same hint rule for the number part of the address.
        TagAGEditText jzdzh = (TagAGEditText) mFormPresenter.getWidget("jzdzh").getView();
        if (jzdzh.getValue() == null) {
            jzdzh.setTvTag("", false);
        } else {
            jzdzh.setTvTag("(没有“号”的请填“无”)", true);
            jzdzh.setTvTagColor(Color.RED);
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

        // Same hint rule for the building part of the address, held in the dongQg widget.
        TagAGEditText jzdzd = (TagAGEditText) mFormPresenter.getWidget("dongQg").getView();
        if (jzdzd.getValue() == null) {
            jzdzd.setTvTag("", false);
        } else {
            jzdzd.setTvTag("(没有“栋”的请填“无”)", true);
            jzdzd.setTvTagColor(Color.RED);
        }
        jzdzd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    jzdzd.setTvTag("(没有“栋”的请填“无”)", true);
                    jzdzd.setTvTagColor(Color.RED);
                } else {
                    jzdzd.setTvTag("", false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 根据房屋建筑类型设置辅助说明
     *
     * @param isDwelling 是否为住宅
     */
    private void formWidgetHelpInfo(boolean isDwelling) {
        // Each help text is set only if its widget exists on this form; the mc text names the
        // residential compound for dwellings and the organisation otherwise.
        BaseFormWidget mcWidget = mFormPresenter.getWidget("mc");
        if (mcWidget != null) {
            String helpInfo;
            if (isDwelling) {
                helpInfo = "房屋建筑所属的小区名称。可通过房屋建筑所属产权单位或物业管理单位";
            } else {
                helpInfo = "房屋建筑所属的单位名称。可通过房屋建筑所属产权单位或管理单位";
            }
            TagAGEditText tagAGEditText = (TagAGEditText) mcWidget.getView();
            tagAGEditText.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget jzmcWidget = mFormPresenter.getWidget("jzmc");
        if (jzmcWidget != null) {
            String helpInfo = "房屋的建筑名称。可通过房屋建筑所属产权单位或管理单位";
            TagAGEditText tagAGEditText = (TagAGEditText) jzmcWidget.getView();
            tagAGEditText.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget houseNumInBuildingWidget = mFormPresenter.getWidget("households");
        if (houseNumInBuildingWidget != null) {
            String helpInfo = "一栋房屋总户数，一套房屋为一户。一套房屋指由居住空间和厨房、卫生间等共同组成的基本住宅单位。可通过房屋建筑所属产权单位或管理单位";
            TagAGEditText tagAGEditText = (TagAGEditText) houseNumInBuildingWidget.getView();
            tagAGEditText.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget rkNumInBuildingWidget = mFormPresenter.getWidget("rk");
        if (rkNumInBuildingWidget != null) {
            String helpInfo = "一栋房屋建筑内总常住人数量。可通过房屋建筑所属产权单位或管理单位";
            TagAGEditText tagAGEditText = (TagAGEditText) rkNumInBuildingWidget.getView();
            tagAGEditText.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget fwytWidget = mFormPresenter.getWidget("fwyt");
        if (fwytWidget != null) {
            String helpInfo = "（1）中小学幼儿园指为中小学幼儿提供教学的房屋建筑\n" +
                    "（2）其他学校建筑指除了中小学幼儿园以外的学校建筑\n" +
                    "（3）医院指供医疗、护理病人之用的公共建筑\n" +
                    "（4）福利院指国家、社会及团体为救助社会困难人士、疾病患者而创建的用于为他们提供衣食住宿或医疗条件的爱心福利院建筑\n" +
                    "（5）养老建筑是为老年人提供居住、生活照料、医疗保健、文化娱乐等方面转向或综合服务的建筑\n" +
                    "（6）疾控、消防等救灾建筑指对疾病、残疾、伤害的预防控制和专门用于消除火灾专门的建筑\n" +
                    "（7）金融建筑是指为银行、证券或保险等提供办公、活动的建筑\n" +
                    "（8）观演建筑指具有供观众观赏歌舞、戏割、电影、杂技等功能的建筑\n" +
                    "（9）文化建筑是指戏院、电影院、音乐厅、曲艺场等建筑\n" +
                    "（10）游乐休闲建筑是游乐场、歌舞厅、棋室、保龄球及台球室、舞厅、儿童游戏场等场所\n" +
                    "（11）商业建筑是指供人们从事各类经营活动的建筑\n" +
                    "（12）体育建筑主要是作为体育竞技、体育教学、体育娱乐和体育锻炼等活动之用的建筑\n" +
                    "（13）通信电力交通邮电广播电视等基础设施建筑是指通信电力交通邮电广播电视业务所需要的建筑\n" +
                    "工业建筑指供人民从事各类生产活动的建筑";
            // The purpose and structure widgets use a check view whose help is shown with the
            // third argument true, unlike the text fields above.
            NewAGHelpInfoCheck helpInfoCheck = (NewAGHelpInfoCheck) fwytWidget.getView();
            helpInfoCheck.showHelpInfo(true, helpInfo, true);
        }
        BaseFormWidget dscsWidget = mFormPresenter.getWidget("dscs");
        if (dscsWidget != null) {
            String helpInfo = "房屋建筑地上层数和地下层数的主体结构层数，不包括屋面阁楼、电梯间等附属部分。可通过查询房屋建筑所在的地的房产系统、城建档案馆或原建造五方竣工图纸、产权单位、管理单位等资料";
            TagAGEditText tagAGEditText = (TagAGEditText) dscsWidget.getView();
            tagAGEditText.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget dxcsWidget = mFormPresenter.getWidget("dxcs");
        if (dxcsWidget != null) {
            String helpInfo = "房屋建筑地上层数和地下层数的主体结构层数，不包括屋面阁楼、电梯间等附属部分。可通过查询房屋建筑所在的地的房产系统、城建档案馆或原建造五方竣工图纸、产权单位、管理单位等资料";
            TagAGEditText tagAGEditText = (TagAGEditText) dxcsWidget.getView();
            tagAGEditText.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget dcmjWidget = mFormPresenter.getWidget("dcmj");
        if (dcmjWidget != null) {
            String helpInfo = "房屋建筑各层水平面积的总和，包括使用面积、辅助面积和结构面积。可通过查询房屋建筑所在的地的房产系统、" +
                    "城建档案馆或原建造五方竣工图纸、产权单位、管理单位等资料";
            TagAGEditText tagAGEditText = (TagAGEditText) dcmjWidget.getView();
            tagAGEditText.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget gdWidget = mFormPresenter.getWidget("gd");
        if (gdWidget != null) {
            String helpInfo = "室外地坪到平屋面屋面板板顶高度，室外地坪到坡屋面檐口和屋脊的平均高度。可通过查询房屋建筑所在的" +
                    "地的房产系统、城建档案馆或原建造五方竣工图纸、产权单位、管理单位等资料";
            TagAGEditText tagAGEditText = (TagAGEditText) gdWidget.getView();
            tagAGEditText.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget buildTimeWidget = mFormPresenter.getWidget("buildTime");
        if (buildTimeWidget != null) {
            String helpInfo = "房屋建造完成的时间，填写到年。可通过查询房屋建筑所在的地的房产系统、城建档案馆或原建造五方" +
                    "竣工图纸、产权单位、管理单位等资料";
            YearTimePicker yearTimePicker = (YearTimePicker) buildTimeWidget.getView();
            yearTimePicker.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget cqdwWidget = mFormPresenter.getWidget("cqdw");
        if (cqdwWidget != null) {
            String helpInfo = "房屋所属的产权单位。可通过查询房屋建筑所在的地的房产系统、城建档案馆或原建造五方竣工图纸、产权单位、管理单位等资料";
            TagAGEditText tagAGEditText = (TagAGEditText) cqdwWidget.getView();
            tagAGEditText.showHelpInfo(true, helpInfo, false);
        }
        BaseFormWidget czfwjglxWidget = mFormPresenter.getWidget("czfwjglx");
        if (czfwjglxWidget != null) {
            String helpInfo = " (1）砖混结构是指建筑物中竖向承重结构的墙、柱等采用砖或者砌块砌筑，横向承重的梁、楼板、屋面板等采用钢筋混凝土结构。即砖混结构是以小部分钢筋混凝土及大部分砖墙承重的结构。砖混结构是混合结构的一种，是采用砖墙来承重，钢筋混凝土梁柱板等构件构成的混合结构体系。\n" +
                    "（2）砖木结构指建筑物中竖向承重结构的墙、柱等采用砖或砌块砌筑，楼板、屋架等用木结构。\n" +
                    "（3）底层混凝土柱-上部砖混结构是指结构底层或底部两层采用空间较大的钢筋混凝土框架—抗震墙，上部采用砌体承重的建筑，砌体是指块体通过砂浆砌筑而成的整体，包括砖砌体、砌块砌体、石砌体，简称底框结构。\n" +
                    "（4）钢筋混凝土结构是指用配有钢筋增强的混凝土制成的结构。承重的主要构件是用钢筋混凝土建造的。包括钢筋混凝土框架结构、框架-剪力墙结构、剪力墙结构、筒体结构、钢筋混凝土厂房、大跨屋盖结构等。\n" +
                    "（5）钢结构是由钢构件为主要受力构件的结构。各构件或部件之间通常采用焊缝、螺栓或铆钉连接。钢材的特点是强度高、自重轻、整体刚度好、抵抗变形能力强，故用于建造大跨度和超高、超重型的建筑物特别适宜；材料匀质性和各向同性好，属理想弹性体，最符合一般工程力学的基本假定；材料塑性、韧性好，可有较大变形，能很好地承受动力荷载；建筑工期短；其工业化程度高，可进行机械化程度高的专业化生产。广泛应用于大型厂房、场馆、超高层等领域。\n" +
                    "（6）木结构是以木材为主制作的结构，但由于受自然条件的限制，我国木材相当缺乏，仅在山区、林区和农村有一定的采用。";
            NewAGHelpInfoCheck agHelpInfoCheck = (NewAGHelpInfoCheck) czfwjglxWidget.getView();
            agHelpInfoCheck.showHelpInfo(true, helpInfo, true);
        }
    }

    /**
     * Loads a saved record into the widgets in three stages: a pass over the entries, a second
     * pass for address, structure and surveyor fields, then the coordinates and area from the
     * "points" text.
     */
    @Override
    public void setData(Map<String, Object> recordsMap) {
        // Keeps the status for the map editor and marks the record as checked only when the status
        // is "0".
        if (recordsMap.containsKey("status")) {
            mStatus = String.valueOf(recordsMap.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }
        String province = "", city = "", xzqdm = "", town = "", village = "", czfwjglx = "", dcr = "", wkt = "";
        // Branches that end in continue are held for the second stage; every other key, including
        // the rewritten dates and areas, falls through to the generic widget assignment at the end
        // of the loop.
        for (Map.Entry<String, Object> entry : recordsMap.entrySet()) {
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                wkt = entry.getValue().toString();
            } else if (TextUtils.equals("address", entry.getKey()) && entry.getValue() != null) {
                entry.getValue().toString();
            } else if (TextUtils.equals("dcsj", entry.getKey()) && entry.getValue() != null) {
                String date = "";
                String dcsj = StringUtil.getNotNullString(entry.getValue(), "");
                // Keeps the first ten characters of the formatted timestamp. A non-numeric value
                // or a shorter formatted string throws, is caught, and leaves an empty date.
                try {
                    date = TimeUtil.parseTimeStamp(Long.parseLong(dcsj)).substring(0, 10);
                } catch (Exception e) {

                }
                recordsMap.put("dcsj", date);
            } else if (TextUtils.equals("jhsj", entry.getKey()) && entry.getValue() != null) {
                String date = "";
                String jhsj = StringUtil.getNotNullString(entry.getValue(), "");
                // A millisecond timestamp such as 0 becomes "1970-01-01 08:00:00" in a UTC+8 zone,
                // since the format uses the device time zone; unparsable text becomes "".
                try {
                    long tt = Long.parseLong(jhsj);
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(tt));
                } catch (Exception e) {

                }
                recordsMap.put("jhsj", date);
            } else if (TextUtils.equals("fwmj", entry.getKey()) && entry.getValue() != null) {
                String fwmj = StringUtil.getNotNullString(entry.getValue(), "");
                // Rounds to two decimals half up: "12.345" becomes "12.35" and "3" becomes "3.00".
                // Non-numeric text throws, is caught, and the original value stays in the map.
                try {
                    String fw = String.valueOf(new BigDecimal(fwmj).setScale(2, RoundingMode.HALF_UP));
                    recordsMap.put("fwmj", fw);
                } catch (Exception e) {

                }
            } else if (TextUtils.equals("dcmj", entry.getKey()) && entry.getValue() != null) {
                String dcmj = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    String fw = String.valueOf(new BigDecimal(dcmj).setScale(2, RoundingMode.HALF_UP));
                    recordsMap.put("dcmj", fw);
                } catch (Exception e) {

                }
            } else if (TextUtils.equals("buildTime", entry.getKey()) && entry.getValue() != null) {
                // The build time is also rebroadcast on EventBus; the date argument is null
                // because only the text is known here.
                EventBus.getDefault().post(new BuildTimeReCallEvent(String.valueOf(entry.getValue()), null));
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
            } else if (TextUtils.equals("subJglx", entry.getKey()) && entry.getValue() != null) {
                czfwjglx = entry.getValue().toString();
                saveWidgetVisible("subJglx", true);
                mFormPresenter.getWidget("subJglx").setValue(czfwjglx);
                continue;
            } else if (TextUtils.equals("dcr", entry.getKey()) && entry.getValue() != null) {
                dcr = entry.getValue().toString();
                continue;
            }
            BaseFormWidget formWidget = mFormPresenter.getWidget(entry.getKey());
            if (formWidget != null && entry.getValue() != null) {
                formWidget.setValue(String.valueOf(entry.getValue()));
            }

        }
        // The record's own address values win; a task detail value fills a level only when the
        // record gave none, for example a record without "city" takes the task's city.
        TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
        if (taskDetail != null) {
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
            BaseFormWidget formWidget = mFormPresenter.getWidget("province");
            if (formWidget != null) {
                formWidget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("city");
            if (formWidget != null) {
                formWidget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("xzqdm");
            if (formWidget != null) {
                formWidget.setValue(xzqdm);
            }
        }
        if (StringUtil.isNotNull(town)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("town");
            if (formWidget != null) {
                formWidget.setValue(town);
            }
        }
        if (StringUtil.isNotNull(village)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("village");
            if (formWidget != null) {
                formWidget.setValue(village);
            }
        }
        if (StringUtil.isNotNull(czfwjglx)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("subJglx");
            if (formWidget != null) {
                formWidget.setValue(czfwjglx);
            }
        }
        if (StringUtil.isNotNull(dcr)) {
            BaseFormWidget formWidget = mFormPresenter.getWidget("dcr");
            if (formWidget != null) {
                formWidget.setValue(dcr);
            }
        }

        // When a merge is not in progress, the WKT is turned into the coordinate string the map
        // editor and generateFormRecord use; a conversion failure is logged and the old
        // coordinates stay.
        if (!TextUtils.isEmpty(wkt) && !isHouseMerge) {
            try {
                mWeb_Coor = SelectParamUtil.wktToCoor(wkt);
                Log.i("form coor 2", mWeb_Coor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when wkt is empty; any failure to parse or measure is caught and mj keeps its
        // previous value.
        try {
            Geometry geometry = JTSGeometryUtil.wktToGeometry(wkt);
            mj = GeodesicUtils.geodesicAreas(geometry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-applies the structure sub-item from the raw record value after the widgets above have
        // been set.
        BaseFormWidget jzxzxWidget = mFormPresenter.getWidget("subJglx");
        if (recordsMap.containsKey("subJglx") && recordsMap.get("subJglx") != null) {
            jzxzxWidget.setValue(recordsMap.get("subJglx").toString());
        }

    }

    @Override
    public boolean validate(boolean showList) {
        return super.validate(showList);
    }


    /**
     * True only when the on-site survey state has a value; when the building type widget exists
     * with an empty value, it shows a toast and returns false instead. A null fwlb value would
     * throw on toString.
     */
    public boolean isSceneExist() {
        if (!TextUtils.isEmpty((String) mFormPresenter.getWidget("xcdcqk").getValue())) {
            BaseFormWidget widget = mFormPresenter.getWidget("fwlb");
            if (widget != null && TextUtils.isEmpty(widget.getValue().toString())) {
                ToastUtil.shortToast(getContext(), "请选择建筑类型");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Looks up the value whose dictionary label is "不需调查" and reports whether the current survey
     * state equals it. The loop stops at the first matching label, so only that entry is compared.
     */
    public boolean isNoNeedInvestigate() {
        String xcdcqk = (String) mFormPresenter.getWidget("xcdcqk").getValue();
        boolean isChoose = false;
        List<DictItem> dictItems = LocalDictConfig.investigation();
        for (DictItem item : dictItems) {
            if (StringUtil.isTwoStringEqual("不需调查", item.getLabel())) {
                if (StringUtil.isTwoStringEqual(xcdcqk, item.getValue())) {
                    isChoose = true;
                }
                break;
            }
        }
        return isChoose;
    }

    //保存表单数据
    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base record and edits its value map in place: the map, dcsj and cdqk
        // keys are dropped, and bh is dropped only when empty.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        formRecord.getFiles();
        values.remove("map");
        if (values.containsKey("dcsj")) {
            values.remove("dcsj");
        }
        if (values.containsKey("bh")) {
            if (TextUtils.isEmpty(values.get("bh"))) {
                values.remove("bh");
            }
        }
        if (values.containsKey("cdqk")) {
            values.remove("cdqk");
        }
        // The coordinate string is always written, even when null; the address only when
        // non-empty.
        values.put("coor", mWeb_Coor);
        if (!TextUtils.isEmpty(mAddress)) {
            values.put("address", mAddress);
        }

        // Contact number is the user's mobile number, else the second account field, else an empty
        // string.
        User currentUser = LoginManager.getInstance().getCurrentUser();
        String phone = "";
        if (!TextUtils.isEmpty(currentUser.getUserMobile())) {
            phone = currentUser.getUserMobile();
        } else if (!TextUtils.isEmpty(currentUser.getDingtalkAccount())) {
            phone = currentUser.getDingtalkAccount();
        }
        values.put("phone", phone);
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext());
        // The surveyor is the "userName" stored in shared preferences when that is non-empty,
        // otherwise the logged-in user's name.
        values.put("dcr", TextUtils.isEmpty(sharedPreferencesUtil.getString("userName", "")) ? currentUser.getUserName() : sharedPreferencesUtil.getString("userName", "未知用户"));
        // In offline mode, entries with empty values are stripped before the record is returned.
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            MapUtil.removeMapEmptyValue(values);
        }
        return formRecord;
    }

    /**
     * Dispatches on the element code of the changed widget. Most branches read a dictionary value
     * from attach and throw if it is null; only the fwlb branch checks for that.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object attach, boolean isChecked) {
        String formCode = widget.getElement().getElementCode();
        if (formCode.equals("map")) {
            // Offline, the map widget's value must be an AGSelectParam; its found geometry is kept
            // for the area calculation.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                AGSelectParam agSelectParam = (AGSelectParam) value;
                AGFindResult agFindResult = agSelectParam.getAgFindResult();
                if (agFindResult != null) {
                    mGeometry = agFindResult.getGeometry();
                }
            }
        } else if (formCode.equals("fwlb")) {
            if (attach == null) {
                return;
            }
            String formType = ((IDictItem) attach).getValue();
            // The chosen building type is passed to a HouseTableActivity host with empty second
            // and third arguments.
            if (getActivity() instanceof HouseTableActivity) {
                ((HouseTableActivity) getActivity()).changeCityOrCountry(formType, "", "");
            }
        } else if (formCode.equals("czfwjglx")) {
            setCzfwjglx(((IDictItem) attach).getValue());
        } else if (formCode.equals("fwyt")) {
            //房屋用途
            String fwytItem = ((IDictItem) attach).getValue();
            // subFwyt is shown before the switch. Codes 15, 19, 1009 and 1011 each load their own
            // dictionary into it; any other code hides it again.
            saveWidgetVisible("subFwyt", true);
            switch (fwytItem) {
                case "15":
                    mFormPresenter.getWidget("subFwyt").initData(mFormPresenter.getDictItemsOrTreeItems("city_house_purpose_bgjz"));
                    break;
                case "19":
                    mFormPresenter.getWidget("subFwyt").initData(mFormPresenter.getDictItemsOrTreeItems("city_house_purpose_zhjz"));
                    break;
                case "1009":
                    mFormPresenter.getWidget("subFwyt").initData(mFormPresenter.getDictItemsOrTreeItems("city_house_purpose_whjz"));
                    break;
                case "1011":
                    mFormPresenter.getWidget("subFwyt").initData(mFormPresenter.getDictItemsOrTreeItems("city_house_purpose_syjz"));
                    break;
                default:
                    saveWidgetVisible("subFwyt", false);
                    break;
            }

            // A purpose code longer than four characters, such as "10091", shows the free-text
            // qtfwyt field. A code of exactly four, such as "1009", or a shorter or empty one
            // hides and clears it; only the four-character case sets isOpenJGLX2.
            if (StringUtil.isNotNull(fwytItem) && fwytItem.length() > 3) {
                if (fwytItem.length() > 4) {
                    saveWidgetVisible("qtfwyt", true, widget.isVisible());
                    isOpenJGLX2 = false;
                } else {
                    saveWidgetVisible("qtfwyt", false, widget.isVisible());
                    mFormPresenter.getWidget("qtfwyt").setValue("");
                    isOpenJGLX2 = true;
                }
            } else {
                saveWidgetVisible("qtfwyt", false, widget.isVisible());
                mFormPresenter.getWidget("qtfwyt").setValue("");
                isOpenJGLX2 = false;
            }
            // The structure widgets are recomputed from the current structure value, because their
            // visibility depends on the purpose choice made above.
            setCzfwjglx(String.valueOf(mFormPresenter.getWidget("czfwjglx").getValue()));
        } else if (formCode.equals("xcdcqk")) {
            String item = ((IDictItem) attach).getValue();
            // Checking value "1" sends it to the host and shows the reason widget. Any other value
            // or an uncheck sends "-1" and hides and clears both the reason and the remark.
            if (item.equals("1") && isChecked) {
                callBackValue.SendMessageValue1(item);
                saveWidgetVisible("bxydcyy", true);
            } else {
                callBackValue.SendMessageValue1("-1");
                saveWidgetVisible("bxydcyy", false);
                saveWidgetVisible("bz", false);
                mFormPresenter.setWidgetValue("bxydcyy", "");
                mFormPresenter.setWidgetValue("bz", "");
            }

        } else if (formCode.equals("bxydcyy")) {
            // The host must be a HouseTableActivity here, since the cast has no check.
            HouseTableActivity houseTableActivity = (HouseTableActivity) getActivity();
            houseTableActivity.changeBxydcyy(value.toString());
            String item = ((IDictItem) attach).getValue();
            // The remark is shown only while reason "2" is checked; otherwise it is hidden and
            // emptied.
            if (item.equals("2") && isChecked) {
                saveWidgetVisible("bz", true);
            } else {
                saveWidgetVisible("bz", false);
                mFormPresenter.getWidget("bz").setValue("");
            }
        } else if (formCode.equals("xbcdcyy")) {
            // The free-text reason is shown only while "其它" is checked, and cleared when hidden.
            if ("其它".equals(value) && isChecked) {
                saveWidgetVisible("xbcdcqtyy", true);
            } else {
                saveWidgetVisible("xbcdcqtyy", false);
                mFormPresenter.getWidget("xbcdcqtyy").setValue("");
            }
        } else if (formCode.equals("czlb")) {
            // Gas supply form options come from the local config for one station type and from the
            // form dictionary for the other; any other value leaves them unchanged.
            if ("天然气门站".equals(value)) {
                mFormPresenter.getWidget("gqxs").initData(LocalDictConfig.gqxs());
            } else if ("LNG气化站".equals(value)) {
                mFormPresenter.getWidget("gqxs").initData(mFormPresenter.getDictItemsOrTreeItems("gqxs"));
            }
        } else if (formCode.equals("gqsy")) {
            // The widget title follows the station type: one title for "天然气门站" and another for
            // everything else.
            if ("天然气门站".equals(value)) {
                mFormPresenter.getWidget("gqsy").setTitle("对接分输站");
            } else {
                mFormPresenter.getWidget("gqsy").setTitle("气源采购地");
            }
        }
    }

    /**
     * Chooses structure sub-widgets by code length. Over four characters, such as "20031", shows
     * the free-text qtjglx and hides subJglx. Exactly four shows subJglx with the code, loading
     * the steel list for "2003" and the masonry list for "1001". "1" loads the residential masonry
     * list. Anything else hides both.
     */
    private void setCzfwjglx(String dictItem) {
        if (StringUtil.isNotNull(dictItem) && dictItem.length() > 3) {
            if (dictItem.length() > 4) {
                saveWidgetVisible("qtjglx", true);
                saveWidgetVisible("subJglx", false);
            } else {
                saveWidgetVisible("qtjglx", false);
                mFormPresenter.getWidget("qtjglx").setValue("");
                isOpenJGLX2 = true;
                if (isOpenJGLX2) {
                    saveWidgetVisible("subJglx", true);
                    mFormPresenter.getWidget("subJglx").setValue(dictItem);
                    if (dictItem.equals("2003")) {
                        ((AGMultiCheck) mFormPresenter.getWidget("subJglx").getView()).initData((List) mFormPresenter.getDictItemsOrTreeItems("city_non_residential_structure_gj"));//钢结构子项
                    } else if (dictItem.equals("1001")) {
                        ((AGMultiCheck) mFormPresenter.getWidget("subJglx").getView()).initData((List) mFormPresenter.getDictItemsOrTreeItems("city_non_residential_structure_zh"));//砖混子项
                    }
                } else {
                    saveWidgetVisible("subJglx", false);
                }
            }
        } else {
            if (dictItem.equals("1")) {
                saveWidgetVisible("qtjglx", false);
                mFormPresenter.getWidget("qtjglx").setValue("");
                saveWidgetVisible("subJglx", true);
                mFormPresenter.getWidget("subJglx").initData(mFormPresenter.getDictItemsOrTreeItems("city_residential_structure_masonry"));
                mFormPresenter.getWidget("subJglx").setValue(dictItem);
            } else {
                saveWidgetVisible("qtjglx", false);
                mFormPresenter.getWidget("qtjglx").setValue("");
                saveWidgetVisible("subJglx", false);
            }
        }
    }

    /**
     * Shows the full-address warning only when _formState is 1 or 2; the view and isSample
     * arguments are not otherwise used.
     */
    protected void setAddressEditingTips(ICombineView view, boolean isSample) {
        if (_formState == 1 || _formState == 2) {
            view.setErrorText("建筑地址需填写完整，如果“号”和“栋”实际不存在才可以为空，空值率过高会影响数据提交，也是后续数据核查的重要指标");
        }
    }

    public void setBxdcyy() {

    }

    /**
     * Implemented by the hosting activity; receives the checked survey state value, or "-1" when
     * the survey state is cleared or set to anything else.
     */
    public interface CallBackValue {
        public void SendMessageValue1(String strValue);
    }

    /**
     * Only the first argument decides the form type: the value "0110" makes this a dwelling form.
     * The other two arguments are not read.
     */
    @Override
    public void setFormType(String housingSalePrice, String isDwelling, String typeName) {
        this.isDwelling = TextUtils.equals(housingSalePrice, "0110");
        setWidgetVisible("zzfwlb", this.isDwelling);
        setWidgetVisible("dstcw", this.isDwelling);
        setWidgetVisible("dxtcw", this.isDwelling);
        setWidgetVisible("xqyzdh", this.isDwelling);
        // The mc widget must exist, since its view is read without a null check.
        ICombineView mcView = (ICombineView) mFormPresenter.getWidget("mc").getView();
        mcView.setTitle(this.isDwelling ? "小区名称" : "单位名称");
        BaseFormWidget czfwjglxWidget = mFormPresenter.getWidget("czfwjglx");
        if (czfwjglxWidget != null) {
            // The current structure value is saved before the dictionary is swapped and put back
            // afterwards, so switching between dwelling and non-dwelling lists keeps the user's
            // choice.
            Object czfwjglxValue = czfwjglxWidget.getValue();
            czfwjglxWidget.initData(mFormPresenter.getDictItemsOrTreeItems(this.isDwelling ? "city_residential_structure" : "city_non_residential_structure"));
            czfwjglxWidget.setValue(czfwjglxValue);

        }
        // The structure sub-item is always hidden here; it returns once a structure value passes
        // through setCzfwjglx.
        setWidgetVisible("subJglx", false);
        reSetVisible("qtjglx");
        setWidgetVisible("households", this.isDwelling);
        setWidgetVisible("cws", this.isDwelling);
        setWidgetVisible("fwyt", !this.isDwelling);
        boolean dwelling = this.isDwelling;
        // The cqdw widget must exist; its title depends on the dwelling flag.
        ICombineView cqdwView = (ICombineView) mFormPresenter.getWidget("cqdw").getView();
        cqdwView.setTitle(this.isDwelling ? "产权单位" : "产权单位（产权人)");

    }

    @Override
    public void reEdit(boolean isReLogin) {
        super.reEdit(isReLogin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the presenter has no widget values yet, the result is handed to
        // onActivityResultDelay.
        if (mFormPresenter.getWidgetValues().size() == 0) {
            onActivityResultDelay(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus registration made in initArguments, so no events reach a fragment
        // without a view.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Offline only: takes the event's geometry and, for a polygon, replaces the area with its
     * geodesic area; online, the event changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGeometryEvent(DetailAddressReCallEvent message) {
        if (message == null) {
            return;
        }

        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            mGeometry = message.geometry();
            if (mGeometry instanceof Polygon) {
                mj = GeodesicUtils.geodesicAreas(mGeometry);
            }
            message.getDetailAddress();
        }
    }

    /**
     * Runs on the main thread after the map editor reports back. A positive area replaces mj, and
     * a present address bean replaces the address. The coordinate string is always overwritten,
     * even with null, and later saved by generateFormRecord.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent message) {
        if (message == null) {
            return;
        }
        if (message.area > 0) {
            mj = message.area;
        }
        if (message.webAddressBean != null) {
            mAddress = message.webAddressBean.getDetailAddress();
        }
        mWeb_Coor = message.coor;
    }
}
