package com.ixderio.agmobile.house.road.view;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.BundleLike;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.locationtech.jts.geom.LineString;

/**
 * Form fragment shared by the road base info, road facility, add-facility, road section and
 * section-list forms; mFormCode selects the branch, and the fragment also registers as a listener
 * on its own widgets.
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {

    private AGSelectParam mStartParam;
    private AGSelectParam mEndParam;
    private int mFacilityDrawType;
    private boolean mIsAddFacInit = false;

    private RoadFacilitlyBean roadFacilitlyBean;

    private List<String> onlineRoadFacilityPhotoids;
    private double mRoadLength;

    //道路总长度
    private String dczc;
    private String sectionlength;

    //是否是样例
    private boolean isSample;

    private boolean isOfflineSubmit;

    private List<RoadSectionInfoBean> roadSectionInfoBeanList;
    private addRoadSectionClickListener mAddRoadSectionClickListener;

    private String mBh;
    private String mStatus;
    private BundleLike mBundle;

    private ArrayList<FileBean> roadSectionPhotos;
    private ArrayList<FileBean> unMainRoadSectionPhotos;
    private String sectionParam;
    private double totalSectionLength;
    private BaseFormWidget checkRoadSectionListBtn;
    private int index;

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Reset on every load so section lengths summed during an earlier load are not carried
        // into this one.
        index = 0;
        totalSectionLength = 0;//清空上一次相加的所有分段长度
        btn_container.setVisibility(View.GONE);
        // Register after the super call so the presenter already holds the loaded widgets.
        mFormPresenter.addWidgetListener(this);
        if (mFormCode == "FROM_ROADBASEINFO_INFO") {
            // Region fields are filled only when adding, and only when a start point and a task
            // detail both exist. A non-empty task value wins; otherwise the located address is the
            // fallback.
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
                            // The located district fills xzqdm and the located street fills town
                            // when the task has no value for them.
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
            // A passed section length fills dlzc and is also stored in the shared manager, which
            // the section-list form reads back. Double.valueOf throws NumberFormatException on
            // non-numeric text.
            String dlzc = mBundle.getStringExtra("sectionLength");
            if (StringUtil.isNotNull(dlzc)) {
                mFormPresenter.setWidgetValue("dlzc", dlzc);
                RoadFacilityManager.getInstance().setDlzc(Double.valueOf(dlzc));
            }

            if (mStartParam != null) {
                TextFormMapView itv = (TextFormMapView) mFormPresenter.getWidget("startAddress").getView();
                itv.setFormMapClick(v -> {
                    Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
                    IntentLike intentLike = IntentLike.getClearIntentLike();
                    intentLike.putExtra("EXTRA_MAP_COOR", SelectParamUtil.lineParamToCoor(mStartParam));
                    intentLike.putExtra("EXTRA_READONLY", isSample);
                    // Focus is sent as "x,y", for example "113.25,23.12" for x = 113.25 and y =
                    // 23.12.
                    intentLike.putExtra("EXTRA_ROAD_FOCUS", mStartParam.getX() + "," + mStartParam.getY());
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(2);
                    intentLike.putExtra("EXTRA_ADDTYPES", list);
                    intentLike.putExtra("bh", mBh);
                    intentLike.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
                    intentLike.putExtra("STATUS", mStatus);
                    // The manager's current section list goes to the map each time it is opened,
                    // so sections added since the form loaded are included.
                    intentLike.putExtra("EXTRA_MAP_SECTION_LIST", (ArrayList) RoadFacilityManager.getInstance().getRoadSectionInfoBeanList());
                    getActivity().startActivity(intent);
                });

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
            // Marks the computed total as reference only; the surveyed total is entered in dczc.
            dczcEdit.setTvTag("(仅供参考，实际道路总长以调查填报数据为主)", true);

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
                    // Every edit of the surveyed total is saved under the preference key "dczc".
                    // The section forms read that key to check segment lengths, so the key must
                    // stay the same in both places.
                    new SharedPreferencesUtil(getContext()).setString("dczc", String.valueOf(s));
                }
            });

        } else if (mFormCode == "FROM_ROADFACILITY_INFO") {
            // 设施信息表单无需额外初始化
        } else if (mFormCode == "FROM_ADDROADFACILITY_INFO") {
            // The "position" extra is used only when adding, to prefill wzmc.
            String picker = mBundle.getStringExtra("position");

            // A non-null facility bean means editing an existing facility.
            if (roadFacilitlyBean != null) {//编辑
                if (roadFacilitlyBean.getEndParam() != null) {
                    mEndParam = roadFacilitlyBean.getEndParam();
                    if (mEndParam.getAgFindResult().getGeometry() instanceof LineString) {
                        mRoadLength = 0;
                    }
                }

                setData(roadFacilitlyBean.getFacilitieInfo());

                if (roadFacilitlyBean.getPhotoList() != null) {
                    for (FileBean bean : roadFacilitlyBean.getPhotoList()) {
                        // Collects the ids of photos that already came from the bean before the
                        // photo widget is filled. The list must already be created at this point.
                        onlineRoadFacilityPhotoids.add(bean.getId());
                    }
                }

                mFormPresenter.getWidget("photos").setValue(roadFacilitlyBean.getPhotoList());

                WEUIButton wb = (WEUIButton) mFormPresenter.getWidget("map_btn").getButton();
                wb.setText("查看/编辑设施位置信息");
            } else {//新增

                if (picker != null) {
                    mFormPresenter.getWidget("wzmc").setValue(picker);
                }
                WEUIButton wb = (WEUIButton) mFormPresenter.getWidget("map_btn").getButton();
                wb.setText("新增设施位置信息");
            }
            // Reset on every load of the add-facility form.
            mIsAddFacInit = false;

            //区分设施类别，得到面线点
            if (StringUtil.isTwoStringEqual("1", String.valueOf(mFormPresenter.getWidget("sslx").getValue()))) {
                mFacilityDrawType = 0;//点
            } else {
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
            BaseFormWidget btn = mFormPresenter.getWidget("map_btn");
            btn.setEnable(true);
            Intent mapIntent = new Intent(getActivity(), MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            // Built once per load from the start point and reused for every click. The click
            // handler adds the remaining extras each time.
            intentLike.putExtra("EXTRA_MAP_OTHERINFO", SelectParamUtil.lineParamToCoor(mStartParam));
            btn.getButton().setOnClickListener((v) -> {
                // The category is read at click time, so a change after load still decides whether
                // the map may open.
                String zycztlb = String.valueOf(mFormPresenter.getWidget("zycztlb").getValue());//重要承灾体类别
                if (StringUtil.isNull(zycztlb)) {
                    DialogUtil.MessageBox(getActivity(), "提示", "请先选择重要承灾体类别或沿线设施类别才可新增编辑设施位置信息。");
                } else {
                    // mEndParam is taken from the bean only when editing, so a new facility adds
                    // no EXTRA_MAP_COOR.
                    if (mEndParam != null) {
                        intentLike.putExtra("EXTRA_MAP_COOR", SelectParamUtil.lineParamToCoor(mEndParam));
                    }
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(2);
                    intentLike.putExtra("EXTRA_ADDTYPES", list);
                    intentLike.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
                    // Use type 3 selects the facility map panel; the section forms use 1.
                    intentLike.putExtra("EXTRA_MAP_USE_TYPE", 3);//控制地图控制面板
                    intentLike.putExtra("EXTRA_MAP_FACTYPE", mFacilityDrawType);
                    startActivity(mapIntent);
                }
            });

            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {//离线
                NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photos").getView();
                photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                    @Override
                    public void onDeleteButtonClick(View removedView, int position, String absolutePath, ArrayList<String> datas) {
                        File removedFile = new File(absolutePath);
                        // Offline, a path with no file on disk is a placeholder and cannot be
                        // removed. Only images that exist locally are removed.
                        if (!removedFile.exists()) {//占位图
                            ToastUtils.show("不可删除占位图");
                        } else {
                            photosfile.removeImage(position);
                        }
                    }
                });
            }
        } else if (mFormCode == "FROM_ROADSECTION_INFO") {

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
            // The passed section attributes are a JSON object of string keys to string values.
            setData2(JsonUtil.getObject(sectionParam, new TypeToken<HashMap<String, String>>() {
            }.getType()));
            //道路分段传过来的照片信息
            roadSectionPhotos = (ArrayList<FileBean>) mBundle.getSerializableExtra("photos");
            if (roadSectionPhotos != null) {
                mFormPresenter.setWidgetValue("photos", roadSectionPhotos);
            }
            //非主道分段传过来的照片信息
            unMainRoadSectionPhotos = (ArrayList<FileBean>) mBundle.getSerializableExtra("unMainRoadphotos");
            if (unMainRoadSectionPhotos != null) {
                mFormPresenter.setWidgetValue("photos_unmainroad", unMainRoadSectionPhotos);
            }

            if (sectionlength != null) {
                mFormPresenter.setWidgetValue("sectionLength", sectionlength);
            }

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
            TagAGEditText dcLength = (TagAGEditText) mFormPresenter.getWidget("dcLength").getView();
            dcLength.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //获取在道路项目录入时输入的道路总长
                    dczc = new SharedPreferencesUtil(getContext()).getString("dczc", null);
                    // A lone "." is skipped because Float.parseFloat(".") throws
                    // NumberFormatException.
                    if (s.length() == 1 && s.toString().equals(".")) {
                        return;
                    }

                    // With no saved total or an empty field, the tag is left as it was. With total
                    // "12.5", input "13" shows the red tag "分段长度不能大于道路总长度12.5", and input "12"
                    // clears it.
                    if (dczc != null && !TextUtils.equals(dczc, "") && s.length() != 0) {
                        if (Float.parseFloat(String.valueOf(s)) > Float.parseFloat(dczc)) {
                            String str = "分段长度不能大于道路总长度" + dczc;
                            dcLength.setTvTag(str, true);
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
            // Hands this form's presenter to the shared manager so other screens can read the
            // section-list form's values.
            RoadFacilityManager.getInstance().setmFormPresenter(mFormPresenter);
            checkRoadSectionListBtn = mFormPresenter.getWidget("checkRoadSectionListBtn");
            checkRoadSectionListBtn.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存新增分段信息
                    if (roadSectionInfoBeanList.size() == 1) {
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
                        // The manager's total is stored as text, for example 1250.0 becomes
                        // "1250.0".
                        bean.setSectionLength(String.valueOf(RoadFacilityManager.getInstance().getDlzc()));
                        bean.setRoadSectionVisibleInfo(visibleInfo);
                        roadSectionInfoBeanList.add(bean);
                    }
                    mAddRoadSectionClickListener.onItemClick(roadSectionInfoBeanList);
                }
            });
            // The section-list form takes its length from the manager rather than from an intent
            // extra.
            sectionlength = String.valueOf(RoadFacilityManager.getInstance().getDlzc());
            if (!TextUtils.isEmpty(sectionlength)) {
                mFormPresenter.setWidgetValue("sectionLength", sectionlength);
            }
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
            // Same reference-only tag as in the section info form.
            TagAGEditText sectionLengthEdit = (TagAGEditText) mFormPresenter.getWidget("sectionLength").getView();
            sectionLengthEdit.setTvTag("(仅供参考，实际分段长度以调查填报数据为主)", true);


            //显示页面先判断为哪种类型的填表
            checkHXKD();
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
                            String str = "分段长度不能大于道路总长度" + dczc;
                            dcLength.setTvTag(str, true);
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

        // The host is told the form is ready. Either host type may hold this fragment, and other
        // hosts are not told.
        FragmentActivity activity = getActivity();
        if (activity instanceof RoadFormActivity) {
            ((RoadFormActivity) activity).formReadly();
        }

        if (activity instanceof RoadBaseInfoSectionActivity) {
            ((RoadBaseInfoSectionActivity) activity).formReadly();
        }

        // The earliest selectable date is the start of 1900 in the device time zone. That is
        // before the epoch, so minMillseconds is negative.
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
            // Picking a tcrq date moves the earliest allowed zjycdzxsj date to that moment, so the
            // later field cannot go before it. This only happens when both widgets are in the
            // form.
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


}
