/*
 * Fills, shows and reads back a bridge survey form. initArguments reads the bundle and registers
 * with EventBus. onFormLoaded wires the widgets: the map button, the length and area fields, the
 * width validators and the date pickers. setData turns a loaded record's raw values into display
 * strings, and generateFormRecord turns the form back into submit values with coordinates and a
 * phone number added. mWeb_Coor, mBridgeLength and mGeometry are shared state: EventBus handlers
 * and setData update them, and the map launch, the length field and the area computation read
 * them. onDestroyView unregisters what initArguments registered.
 */
package com.ixderio.agmobile.house.bridge.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.bridge.moudle.BridgeBuildTimeReCallEvent;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.DetailAddressReCallEvent;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGFindResult;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGHelpInfoTextInterval;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;
import com.hjq.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

/**
 * As a WidgetListener it receives value changes from mFormPresenter once onFormLoaded has added
 * it. It reacts only to the function-type and on-site-survey fields.
 */
public class FormCommonBridgeFragment extends BridgeBaseFragment implements WidgetListener {
    /**
     * Coordinates handed to the map editor as EXTRA_MAP_COOR and written as "coor" on submit. They
     * come from the arguments, from a record's WKT "points" value after conversion, or from a
     * WebAddressEvent.
     */
    private String mWeb_Coor;
    /**
     * Bridge length in the units the sources give it, shown in qlzc rounded to two decimals. It
     * comes from the arguments, from a geometry's line length in offline mode, or from a
     * WebAddressEvent with a positive length.
     */
    private double mBridgeLength;
    /**
     * Taken from the record's "status" value in setData and passed to the map editor as STATUS.
     */
    private String mStatus;
    /**
     * Fallback source for province, city, district and street in onFormLoaded when the task detail
     * lacks those values; it is read only when non-null.
     */
    private DetailAddress mDetailAddress;

    private User mCurrentUser;
    /**
     * The "bh" argument, forwarded unchanged to the map editor.
     */
    private String mBh;
    //离线提交
    private boolean isOfflineSubmit;
    /**
     * Geometry from the latest DetailAddressReCallEvent, received only in offline modes. When it
     * is set, its line-string length replaces mBridgeLength.
     */
    private Geometry mGeometry;
    /**
     * Created on the first offline geometry event. Later events overwrite its address and its find
     * result, which wraps the geometry.
     */
    private AGSelectParam mSelectParam;
    /**
     * True only when the record's status text is exactly "0". It is reset to false when a record
     * has no status key.
     */
    private boolean isCheck = false;
    /**
     * Read with a default of true, so a missing argument counts as adding. When false, form state
     * 1 also shows the qlbh field.
     */
    private boolean isAdd;

    /**
     * After the base reset, gives the map button a view/edit hint. Forms without a "map_btn"
     * widget are left alone.
     */
    @Override
    protected void reSetHine() {
        super.reSetHine();
        BaseFormWidget widget = mFormPresenter.getWidget("map_btn");
        if (widget != null) {
            ((ICombineView) widget.getView()).setHint("查看/编辑位置信息");
        }
    }


    /**
     * Writes the form state into the caller's bundle itself, so the bundle must be non-null and
     * the caller sees the change.
     */
    public static FormCommonBridgeFragment newInstance(int formState, Bundle bundle) {
        FormCommonBridgeFragment fragment = new FormCommonBridgeFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The isRegistered guard matters because EventBus throws when the same subscriber is
     * registered twice, and this method may run again on the same instance.
     */
    @Override
    protected void initArguments() {
        super.initArguments();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "FORM_BRIDGE_INFO1";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // getDouble below returns 0.0 when EXTRA_MAP_LENGTH is absent, so qlzc then shows "0.00".
        isAdd = getArguments().getBoolean("isAdd", true);
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        mBridgeLength = getArguments().getDouble("EXTRA_MAP_LENGTH");
        mBh = getArguments().getString("bh");
        // Starts a fresh record bound to the fixed form code. The values are filled later from the
        // widgets.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    /**
     * Sets the start and end road-name widgets; each one is skipped if the form does not define
     * it.
     */
    public void setRoadName(String name1, String name2) {
        BaseFormWidget roadName1 = mFormPresenter.getWidget("szlm");
        BaseFormWidget roadName2 = mFormPresenter.getWidget("endszlm");
        if (roadName1 != null)
            roadName1.setValue(name1);
        if (roadName2 != null)
            roadName2.setValue(name2);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        // Both date pickers are blanked and get a "请选择" hint. A value only appears when setData or
        // the user supplies one.
        mFormPresenter.getWidget("jcny").setValue("");
        mFormPresenter.getWidget("zgswnd").setValue("");
        ((ICombineView) mFormPresenter.getWidget("jcny").getView()).setHint("请选择");
        ((ICombineView) mFormPresenter.getWidget("zgswnd").getView()).setHint("请选择");
        // In state 1, address fields are prefilled. Any other state instead reveals the bridge
        // number, surveyor, organisation and survey-time fields.
        if (mFormState == 1) {
            if (!isAdd) {
                mFormPresenter.getWidget("qlbh").setVisible(true);
            }
            // For each address field, a non-empty task value wins and mDetailAddress is the
            // fallback. District feeds xzqdm and street feeds town; village has no fallback.
            TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
            if (taskDetail != null) {
                //与任务关联
                if (!TextUtils.isEmpty(taskDetail.getProvince())) {
                    String province = taskDetail.getProvince();
                    mFormPresenter.getWidget("province").setValue(province);
                } else {
                    if (mDetailAddress != null)
                        mFormPresenter.getWidget("province").setValue(mDetailAddress.getProvince());
                }
                if (!TextUtils.isEmpty(taskDetail.getCity())) {
                    String city = taskDetail.getCity();
                    mFormPresenter.getWidget("city").setValue(city);
                } else {
                    if (mDetailAddress != null)
                        mFormPresenter.getWidget("city").setValue(mDetailAddress.getCity());
                }
                if (!TextUtils.isEmpty(taskDetail.getXzqdm())) {
                    String xzqdm = taskDetail.getXzqdm();
                    mFormPresenter.getWidget("xzqdm").setValue(xzqdm);
                } else {
                    if (mDetailAddress != null)
                        mFormPresenter.getWidget("xzqdm").setValue(mDetailAddress.getDistrict());
                }
                if (!TextUtils.isEmpty(taskDetail.getTown())) {
                    String town = taskDetail.getTown();
                    mFormPresenter.getWidget("town").setValue(town);
                } else {
                    if (mDetailAddress != null)
                        mFormPresenter.getWidget("town").setValue(mDetailAddress.getStreet());
                }
                if (!TextUtils.isEmpty(taskDetail.getVillage())) {
                    String village = taskDetail.getVillage();
                    mFormPresenter.getWidget("village").setValue(village);
                }
            }
        } else {
            mFormPresenter.getWidget("qlbh").setVisible(true);
            mFormPresenter.getWidget("dcr").setVisible(true);
            mFormPresenter.getWidget("orgName").setVisible(true);
            mFormPresenter.getWidget("dcsj").setVisible(true);
        }
        //设置按钮
        BaseFormWidget widget = mFormPresenter.getWidget("map_btn");
        widget.getButton().setEnabled(true);
        if (mFormState == 3) {
            ((ICombineView) widget.getView()).setHint("查看位置信息");
        }
        // Each click collects the current coordinates, status, task id, read-only flag (isSample),
        // bh and an add-type list holding 3 in a cleared IntentLike, then starts
        // MapWebEditActivity.
        widget.getButton().setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR", mWeb_Coor);
            intentLike.putExtra("STATUS", mStatus);
            intentLike.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
            intentLike.putExtra("EXTRA_READONLY", isSample);
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(3);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", mBh);
            startActivity(intent);
        });
        // In offline modes, a geometry event that arrived before the form loaded sets the length
        // here, replacing the argument value.
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            if (mGeometry != null) {
                mBridgeLength = JTSGeometryUtil.getLineStringLength(mGeometry);
            }
        }
        // BigDecimal.valueOf keeps the double's decimal text, so 12.345 rounds HALF_UP to "12.35"
        // rather than drifting to 12.34.
        mFormPresenter.setWidgetValue("qlzc", String.valueOf(BigDecimal.valueOf(mBridgeLength).setScale(2, RoundingMode.HALF_UP)));
        AGEditText eTdczc = ((AGEditText) mFormPresenter.getWidget("dczc").getView());
        // Every edit of dczc recomputes the area qlmj from the current qlzk and dczc values.
        eTdczc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                computeMj(false);
            }
        });
        //表格验证
        NewAGHelpInfoTextInterval qmjkView = (NewAGHelpInfoTextInterval) mFormPresenter.getWidget("qmjksQg").getView();
        NewAGHelpInfoTextInterval qlzkView = (NewAGHelpInfoTextInterval) mFormPresenter.getWidget("qlzksQg").getView();
        if (qmjkView != null) {
            qmjkView.helpValidate(() -> validateQmjk(qmjkView, qlzkView));
        }

        if (qlzkView != null) {
            qlzkView.helpValidate(() -> validateQlzk(qmjkView, qlzkView));
        }
        ((TagAGEditText) mFormPresenter.getWidget("qlzc").getView()).setTvTag("(仅供参考，实际桥梁长度以调查填报数据为主)", true);
        // Assumes a user is logged in; getOrgName is called on the result without a null check.
        mCurrentUser = LoginManager.getInstance().getCurrentUser();
        mFormPresenter.setWidgetValue("orgName", mCurrentUser.getOrgName());
        FragmentActivity activity = getActivity();
        // Tells a hosting BridgeTableActivity that the form is ready. Other hosts are not
        // notified.
        if (activity instanceof BridgeTableActivity) {
            ((BridgeTableActivity) activity).formReadly();
        }

        BaseFormWidget jcny = mFormPresenter.getWidget("jcny");
        BaseFormWidget gjrq = mFormPresenter.getWidget("gjrq");
        BaseFormWidget zgswnd = mFormPresenter.getWidget("zgswnd");
        YearTimePicker gjsjTimePicker = (YearTimePicker) gjrq.getView();
        ((YearTimePicker) jcny.getView()).setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
            @Override
            public void onItemClick(String time, long millis) {
                ((YearTimePicker) zgswnd.getView()).setMinMillseconds(millis);
                gjsjTimePicker.setMinMillseconds(millis);
                EventBus.getDefault().post(new BridgeBuildTimeReCallEvent(millis));
                String value = gjsjTimePicker.getValue();
                // An existing rebuild date earlier than the new completion date, compared in
                // milliseconds, is cleared and a toast is shown. If that date cannot be parsed, it
                // is logged and kept.
                if (!TextUtils.isEmpty(value)) {
                    try {
                        if (millis > TimeUtil.getDateTimeYMD(value).getTime()) {
                            gjsjTimePicker.setValue("");
                            ToastUtils.show("改建日期不能早于建成日期");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Compares as floats, and only when both strings are non-empty. For example, "5.5" against "5"
     * shows the error on qk and "5" against "5" hides it. Non-numeric text is caught, so the error
     * state stays as it was.
     */
    private void compareQK(AGEditText qk, String qmjk, String qlzk) {
        try {
            if (!TextUtils.isEmpty(qmjk) && !TextUtils.isEmpty(qlzk)) {
                if (Float.valueOf(qmjk) > Float.valueOf(qlzk)) {
                    qk.setErrorText("桥面净宽不能大于桥梁总宽");
                    qk.showErrorText(true);
                } else {
                    qk.showErrorText(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With geoChange true, only the length field is refreshed from mBridgeLength and the area is
     * untouched. Otherwise the area qlmj is qlzk × dczc rounded HALF_UP to two decimals; for
     * example, 7.25 × 10.333 = 74.91425 gives "74.91".
     */
    private void computeMj(boolean geoChange) {
        if (geoChange) {
            mFormPresenter.setWidgetValue("qlzc", String.valueOf(BigDecimal.valueOf(mBridgeLength).setScale(2, RoundingMode.HALF_UP)));
            return;
        }
        String qlzk = "", dczc = "";
        BaseFormWidget widget = mFormPresenter.getWidget("qlzk");
        if (widget != null) {
            qlzk = String.valueOf(widget.getValue());
        }

        BaseFormWidget widget1 = mFormPresenter.getWidget("dczc");
        if (widget1 != null) {
            dczc = String.valueOf(widget1.getValue());
        }

        if (!StringUtil.isNull(qlzk) && !StringUtil.isNull(dczc)) {
            BigDecimal qlmj;
            try {
                // An empty width is taken as 0, so the area comes out as "0.00" rather than
                // failing.
                if (TextUtils.isEmpty(qlzk)) {
                    qlmj = new BigDecimal("0").multiply(new BigDecimal(dczc)).setScale(2, RoundingMode.HALF_UP);
                } else {
                    qlmj = new BigDecimal(qlzk).multiply(new BigDecimal(dczc)).setScale(2, RoundingMode.HALF_UP);
                }
            } catch (NumberFormatException e) {
                mFormPresenter.setWidgetValue("qlmj", "");
                return;
            }
            mFormPresenter.setWidgetValue("qlmj", String.valueOf(qlmj));
        } else {
            mFormPresenter.setWidgetValue("qlmj", "");
        }
    }

    @Override
    public void setData(Map<String, Object> fieldValues) {
        if (fieldValues.containsKey("status")) {
            mStatus = String.valueOf(fieldValues.get("status"));
            isCheck = TextUtils.equals("0", mStatus);
        } else {
            isCheck = false;
        }
        // 如果不存在qlbh字段。手动加上
        if (!fieldValues.containsKey("qlbh")) {
            fieldValues.put("qlbh", null);
        }
        String web_Coor = "";
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String qlmj = "";
        String qlzk = "";
        String qlzksQg = "";
        String qmjk = "";
        String qmjksQg = "";
        // Entries that reach the bottom of the loop are pushed into the widget with the same code.
        // Collected keys leave early with continue and are applied after the loop.
        for (Map.Entry<String, Object> entry : fieldValues.entrySet()) {
            //坐标
            if (TextUtils.equals(entry.getKey(), "points") && entry.getValue() != null) {
                web_Coor = entry.getValue().toString();
            } else if (TextUtils.equals(entry.getKey(), "address") && entry.getValue() != null) {
                entry.getValue().toString();
            } else if (TextUtils.equals(entry.getKey(), "dcsj") && entry.getValue() != null) {
                // dcsj holds epoch milliseconds, formatted by TimeUtil. A non-numeric value ends
                // up as an empty string.
                String time = StringUtil.getNotNullString(entry.getValue(), "");
                String timeReceive = "";
                try {
                    timeReceive = TimeUtil.parseTimeStamp(Long.parseLong(time));
                } catch (Exception e) {

                }
                fieldValues.put("dcsj", timeReceive);
            } else if (TextUtils.equals(entry.getKey(), "jhsj") && entry.getValue() != null) {
                String time = StringUtil.getNotNullString(entry.getValue(), "");
                String timeReceive = "";
                try {
                    long timeMillis = Long.valueOf(time);
                    // jhsj is formatted with date and time in the device's default time zone. Any
                    // parse failure also stores "".
                    SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar cd = Calendar.getInstance();
                    cd.setTimeInMillis(timeMillis);
                    timeReceive = shortSdf.format(cd.getTime());
                } catch (Exception e) {

                }
                fieldValues.put("jhsj", timeReceive);
            } else if (TextUtils.equals(entry.getKey(), "jcny")) {
                // A null or "0" completion date means unknown and becomes "". Any exception in the
                // branches below also stores "".
                if (entry.getValue() == null || TextUtils.equals("0", entry.getValue().toString())) {
                    fieldValues.put("jcny", "");
                } else {
                    try {
                        BaseFormWidget jcsj = mFormPresenter.getWidget("zgswnd");
                        //赋值给改建日期
                        YearTimePicker gjrq = (YearTimePicker) mFormPresenter.getWidget("gjrq").getView();
                        YearTimePicker timePicker = (YearTimePicker) jcsj.getView();
                        String time;

                        // Ten characters is the length of a yyyy-MM-dd string, which is used as
                        // is. Anything else is read as epoch milliseconds and formatted to that
                        // pattern. Both paths set the same lower bounds and post the same event as
                        // a user pick in onFormLoaded.
                        if (String.valueOf(entry.getValue()).length() == 10) {
                            String value = entry.getValue().toString();
                            Date dateTimeYMD = TimeUtil.getDateTimeYMD(value);
                            timePicker.setMinMillseconds(dateTimeYMD.getTime());
                            gjrq.setMinMillseconds(dateTimeYMD.getTime());
                            EventBus.getDefault().post(new BridgeBuildTimeReCallEvent(dateTimeYMD.getTime()));
                            time = value;
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String s = sdf.format(new Date(Long.parseLong(entry.getValue().toString())));
                            timePicker.setMinMillseconds(Long.parseLong(entry.getValue().toString()));
                            gjrq.setMinMillseconds(Long.parseLong(entry.getValue().toString()));
                            EventBus.getDefault().post(new BridgeBuildTimeReCallEvent(Long.parseLong(entry.getValue().toString())));
                            time = s;
                        }
                        fieldValues.put("jcny", time);
                    } catch (Exception e) {
                        fieldValues.put("jcny", "");
                    }

                }
            } else if (TextUtils.equals(entry.getKey(), "gjrq")) {
                //改建日期
                if (entry.getValue() == null || TextUtils.equals("0", entry.getValue().toString())) {
                    // Unlike jcny, a "0" rebuild date is kept as "0"; only null becomes "".
                    // Milliseconds are formatted to yyyy-MM-dd, and a value that fails to parse is
                    // stored unchanged.
                    fieldValues.put("gjrq", entry.getValue() == null ? "" : entry.getValue());
                } else {
                    try {
                        fieldValues.put("gjrq", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(entry.getValue().toString()))));
                    } catch (Exception e) {
                        fieldValues.put("gjrq", entry.getValue());
                    }
                }
            } else if (TextUtils.equals(entry.getKey(), "qlzc") && entry.getValue() != null) {
                // Lengths are rounded HALF_UP to two decimals, so "3.456" becomes "3.46".
                // Non-numeric text stays as received.
                String value = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    fieldValues.put("qlzc", String.valueOf(new BigDecimal(value).setScale(2, RoundingMode.HALF_UP)));
                } catch (Exception e) {

                }
            } else if (TextUtils.equals(entry.getKey(), "dczc") && entry.getValue() != null) {
                String value = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    fieldValues.put("dczc", String.valueOf(new BigDecimal(value).setScale(2, RoundingMode.HALF_UP)));
                } catch (Exception e) {

                }
            } else if (TextUtils.equals(entry.getKey(), "province") && entry.getValue() != null) {
                // Address parts are held back so that the task-detail fallback after the loop can
                // fill the ones that are missing.
                province = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals(entry.getKey(), "city") && entry.getValue() != null) {
                city = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals(entry.getKey(), "xzqdm") && entry.getValue() != null) {
                xzqdm = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals(entry.getKey(), "town") && entry.getValue() != null) {
                town = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals(entry.getKey(), "qlmj") && entry.getValue() != null) {//桥梁面积
                // Only a value that parses as a BigDecimal is collected. Anything else falls
                // through to the generic widget step with its raw text.
                try {
                    BigDecimal p = new BigDecimal(entry.getValue().toString());
                    qlmj = String.valueOf(p);
                    continue;
                } catch (Exception e) {

                }
            } else if (TextUtils.equals(entry.getKey(), "qlzk") && entry.getValue() != null) {//桥梁宽度
                // The widths and their sub-values are merged into the combined widgets after the
                // loop.
                qlzk = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals(entry.getKey(), "qlzksQg") && entry.getValue() != null) {
                qlzksQg = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals(entry.getKey(), "qmjk") && entry.getValue() != null) {//桥面净宽
                qmjk = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals(entry.getKey(), "qmjksQg") && entry.getValue() != null) {
                qmjksQg = entry.getValue().toString();
                continue;
            }
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        // Here the record's own value wins and the task fills only the gaps. This is the reverse
        // of onFormLoaded, where task values take priority.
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
        }
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget provinceFormWidget = mFormPresenter.getWidget("province");
            if (provinceFormWidget != null) {
                provinceFormWidget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget cityFormWidget = mFormPresenter.getWidget("city");
            if (cityFormWidget != null) {
                cityFormWidget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget xzqdmFormWidget = mFormPresenter.getWidget("xzqdm");
            if (xzqdmFormWidget != null) {
                xzqdmFormWidget.setValue(xzqdm);
            }
        }
        if (StringUtil.isNotNull(town)) {
            BaseFormWidget townFormWidget = mFormPresenter.getWidget("town");
            if (townFormWidget != null) {
                townFormWidget.setValue(town);
            }
        }

        if (StringUtil.isNotNull(qlmj)) {
            BaseFormWidget qlmjFormWidget = mFormPresenter.getWidget("qlmj");
            if (qlmjFormWidget != null) {
                qlmjFormWidget.setValue(qlmj);
            }
        }

        // Writes "main,sub", for example "12.5," when only qlzk is present. generateFormRecord
        // splits on that comma to restore both fields.
        if (StringUtil.isNotEmpty(qlzk) || StringUtil.isNotEmpty(qlzksQg)) {
            BaseFormWidget qlzkFormWidget = mFormPresenter.getWidget("qlzksQg");
            if (qlzkFormWidget != null) {
                qlzkFormWidget.setValue(qlzk + "," + qlzksQg);
            }
        }
        if (StringUtil.isNotEmpty(qmjk) || StringUtil.isNotEmpty(qmjksQg)) {
            BaseFormWidget qmjkFormWidget = mFormPresenter.getWidget("qmjksQg");
            if (qmjkFormWidget != null) {
                qmjkFormWidget.setValue(qmjk + "," + qmjksQg);
            }
        }
        // Converts the WKT points into the coordinate format used by the map editor. A failed
        // conversion keeps the previous mWeb_Coor.
        if (!TextUtils.isEmpty(web_Coor)) {
            try {
                mWeb_Coor = SelectParamUtil.wktToCoor(web_Coor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setValue calls no onValueChange, so the fields of a loaded 跨河桥 or 不需调查 are shown here.
        BaseFormWidget gnlx = mFormPresenter.getWidget("gnlx");
        if (gnlx != null && gnlx.getView() instanceof AGMultiCheck
                && ((AGMultiCheck) gnlx.getView()).getSelectedItemList().contains("跨河桥")) {
            saveWidgetVisible("zgsw", true);
            saveWidgetVisible("zgswnd", true);
        }
        // Checks that xcdcqk exists first, because isNoNeedInvestigate dereferences that widget
        // without a check.
        if (mFormPresenter.getWidget("xcdcqk") != null && isNoNeedInvestigate()) {
            saveWidgetVisible("bxdcyy", true);
        }
    }


    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        formRecord.getFiles();

        // The survey time is dropped from the values, and bh, jcny and zgswnd are dropped when
        // empty.
        if (values.containsKey("dcsj")) {
            values.remove("dcsj");
        }

        if (values.containsKey("bh") && TextUtils.isEmpty(values.get("bh"))) {
            values.remove("bh");
        }

        if (values.containsKey("jcny") && TextUtils.isEmpty(values.get("jcny"))) { //建成日期
            values.remove("jcny");
        }

        if (values.containsKey("zgswnd") && TextUtils.isEmpty(values.get("zgswnd"))) { //最高水位年度
            values.remove("zgswnd");
        }
        // Needs the combined value to contain a comma, as setData writes it. A limit of -1 keeps
        // trailing empty parts, so "12.5," gives qmjk "12.5" and qmjksQg "".
        if (values.containsKey("qmjksQg")) {//净宽
            String str = values.get("qmjksQg");
            String[] split = str.split(",", -1);
            values.put("qmjk", split[0]);
            values.put("qmjksQg", split[1]);
        }
        if (values.containsKey("qlzksQg")) { //宽度
            String str = values.get("qlzksQg");
            String[] split = str.split(",", -1);
            values.put("qlzk", split[0]);
            values.put("qlzksQg", split[1]);
        }
        values.put("coor", mWeb_Coor);
        // The phone is the user's mobile number, else the getDingtalkAccount value, else "".
        User currentUser = com.ixderio.agmobile.busi.common.login.LoginManager.getInstance().getCurrentUser();
        String phone = "";
        if (!TextUtils.isEmpty(currentUser.getUserMobile())) {
            phone = currentUser.getUserMobile();
        } else if (!TextUtils.isEmpty(currentUser.getDingtalkAccount())) {
            phone = currentUser.getDingtalkAccount();
        }
        values.put("phone", phone);
        MapUtil.removeMapEmptyValue(values);
        return formRecord;
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object newValue, @Nullable Object oldValue, boolean triggerByUser) {
        String elementCode = widget.getElement().getElementCode();
        if ("gnlx".equals(elementCode)) { //功能类型
            // The water-level fields show only while 跨河桥 is checked; triggerByUser is the
            // listener's isChecked flag, so unchecking 跨河桥 hides them.
            if (newValue.toString().equals("跨河桥") && triggerByUser) {
                saveWidgetVisible("zgsw", true); //最高水位
                saveWidgetVisible("zgswnd", true);//最高水位年度
            } else {
                saveWidgetVisible("zgsw", false);
                saveWidgetVisible("zgswnd", false);
            }
        } else if ("xcdcqk".equals(elementCode)) {
            // In every other case the reason field is hidden and cleared, so a reason typed
            // earlier does not stay in the form after it is hidden.
            if ("不需调查".equals(newValue) && triggerByUser) {
                saveWidgetVisible("bxdcyy", true);
            } else {
                saveWidgetVisible("bxdcyy", false);
                mFormPresenter.setWidgetValue("bxdcyy", "");
            }
        }
    }

    /**
     * Attaches fixed help texts to seven widgets and skips any the form does not define. Each view
     * is cast to the type that widget is expected to use.
     */
    private void formWidgetHelpInfo() {
        BaseFormWidget qlmc = mFormPresenter.getWidget("qlmc");
        if (qlmc != null) {
            ((TagAGEditText) qlmc.getView()).showHelpInfo(true, "以地名办规定的名称为准。如果一座桥梁有多个地名名称，则多个地名名称均须填写，并用“，”分隔。", false);
        }

        BaseFormWidget sjmc = mFormPresenter.getWidget("sjmc");
        if (sjmc != null) {
            ((TagAGEditText) sjmc.getView()).showHelpInfo(true, "以施工图设计文件中标注的桥梁名称为准", false);
        }

        BaseFormWidget gldw = mFormPresenter.getWidget("gldw");
        if (gldw != null) {
            ((TagAGEditText) gldw.getView()).showHelpInfo(true, "桥梁管理单位名称", false);
        }

        BaseFormWidget sjdw = mFormPresenter.getWidget("sjdw");
        if (sjdw != null) {
            ((TagAGEditText) sjdw.getView()).showHelpInfo(true, "桥梁设计单位名称", false);
        }

        BaseFormWidget jcny = mFormPresenter.getWidget("jcny");
        if (jcny != null) {
            ((YearTimePicker) jcny.getView()).showHelpInfo(true, "桥梁竣工日期年月日", false);
        }

        BaseFormWidget kymc = mFormPresenter.getWidget("kymc");
        if (kymc != null) {
            ((TagAGEditText) kymc.getView()).showHelpInfo(true, "根据桥梁实际跨越的地物类型，如：道路、河流、铁路和其他。当跨越多种地物类型时，可多项填写，并用“，”分隔。", false);
        }

        BaseFormWidget zgsw = mFormPresenter.getWidget("zgsw");
        if (zgsw != null) {
            ((TagAGEditText) zgsw.getView()).showHelpInfo(true, "资料调查确定历史最高水位值", false);
        }
    }

    public boolean isNoNeedInvestigate() {
        // The cast requires the xcdcqk widget to exist and to hold a String. The result is true
        // only when that value equals the dictionary value labelled "不需调查".
        String str = (String) mFormPresenter.getWidget("xcdcqk").getValue();
        boolean noNeed = false;
        // only the first dictionary item labelled "不需调查" is compared
        for (DictItem dictItem : LocalDictConfig.QG_investigation()) {
            if (!StringUtil.isTwoStringEqual("不需调查", dictItem.getLabel())) {
                continue;
            }
            if (StringUtil.isTwoStringEqual(str, dictItem.getValue())) {
                noNeed = true;
            }
            break;
        }
        return noNeed;

    }

    @Override
    public boolean noNeedToInvestigateValidate() {
        BaseFormWidget widget = mFormPresenter.getWidget("bxdcyy");
        return widget.validate();
    }


    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGeometryEvent(DetailAddressReCallEvent event) {
        if (event != null) {
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                mGeometry = event.geometry();
                mBridgeLength = JTSGeometryUtil.getLineStringLength(mGeometry);   //当前桥梁长度
                computeMj(true);
                DetailAddress detailAddress = event.getDetailAddress();
                if (mSelectParam != null) {
                    mSelectParam.setDetailAddress(detailAddress);
                    AGFindResult agFindResult = new AGFindResult();
                    agFindResult.setGeometry(mGeometry);
                    mSelectParam.setAgFindResult(agFindResult);
                } else {
                    mSelectParam = new AGSelectParam();
                    mSelectParam.setDetailAddress(detailAddress);
                    AGFindResult agFindResult = new AGFindResult();
                    agFindResult.setGeometry(mGeometry);
                    mSelectParam.setAgFindResult(agFindResult);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            if (event.length > 0) {
                mBridgeLength = event.length;
                computeMj(true);
            }
            mWeb_Coor = event.coor;
        }
    }
}
