/*
 * Runs a rural house survey form: it reads map or offline selection data from the fragment
 * arguments, fills widgets from stored records, shows, hides, enables or clears dependent widgets
 * as values change, checks three numeric inputs as they are typed, and derives the fwmj area from
 * a base area mj multiplied by floor counts. The field mj is shared state: arguments, setData,
 * EventBus events and activity results write it, and computeMj reads it whenever a floor widget or
 * fwlx changes. setFormType sets mFwlx, which picks the visible widgets and also switches the
 * validation ranges. onFormLoaded registers for EventBus and installs all listeners, and
 * onDestroyView unregisters. generateFormRecord drops the values of hidden groups before the
 * record leaves the fragment.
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
import android.util.Log;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.uploadfacility.moudle.BuildTimeReCallEvent;
import com.ixderio.agmobile.house.uploadfacility.moudle.DetailAddressReCallEvent;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGFindResult;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;

/**
 * 农村房屋调查表单
 */

public class FormCountryHouseNewFragment2 extends HouseBaseFragment implements WidgetListener{

    private String mTaskId;
    /**
     * Restored from the saved state in onCreate, then replaced by WebAddressEvent and by setData's
     * wkt conversion; initArguments reads the argument only while this is still null, so a
     * restored value is kept.
     */
    private String mWeb_Coor;//存储地图返回的坐标
    /**
     * True when setFormType gets a null type or "1"; it selects the dictionary and title loaded
     * into the fwyt widget.
     */
    private boolean isDwelling;//是否是住宅
    /**
     * Used only on the offline path, where it is taken from the selection, an event or an activity
     * result and turned into mj when it is a Polygon.
     */
    private Geometry mGeometry;//存储地图返回的Geometry

    private String mBh;
    /**
     * Copied from mSelectParam at the end of initArguments, so it stays null in online mode unless
     * a selection came in the arguments.
     */
    private DetailAddress mDetailAddress;
    private String mStatus;

    private String mFWBh;
    /**
     * Epoch milliseconds of the chosen build year. It is 0 until the buildTime picker or setData
     * sets it, and the fwgznf and aqjdnf pickers use it as their lower bound.
     */
    private long houseBulidTime;
    /**
     * Offline address plus geometry holder. It may be null and is created on demand by setData,
     * onReceiveGeometryEvent and onActivityResult; it is passed to the map widget.
     */
    private AGSelectParam mSelectParam;
    /**
     * Defaults to true when the argument is missing.
     */
    private boolean isAdd;
    private String mBuildType;
    /**
     * Read from OfflineSubmitManager in initArguments; with HouseUrlManager.OFFLINE it selects the
     * offline branch in every mode check below.
     */
    private boolean isOfflineSubmit;

    /**
     * 房屋类型
     */
    private int mFwlx = -1;

    /**
     * Last floor-count text read by computeMj. When a widget is missing, the previous text is
     * reused on the next computation.
     */
    private String csNum = "";
    private String dscsNum = "";
    private String dxcsNum = "";
    private boolean isCheck = false;
    /**
     * Base area that computeMj multiplies by floor counts. 0.0 means unknown, and in that case the
     * dscs/dxcs branch of computeMj derives it back from the current fwmj.
     */
    private double mj = 0.0;

    /**
     * Writes formState into the bundle the caller passes in, not into a copy, and attaches that
     * same bundle, so the caller must pass a non-null bundle it does not reuse.
     */
    public static FormCountryHouseNewFragment2 newInstance(int formState, Bundle arguments) {
        FormCountryHouseNewFragment2 f = new FormCountryHouseNewFragment2();
        arguments.putInt(EXTRA_FORM_STATE, formState);
        f.setArguments(arguments);
        return f;
    }

    /**
     * Results that carry this request code and RESULT_OK are dropped without reaching the base
     * class; see onActivityResult.
     */
    private static final int REQUESTCODE_ACCESS_PROPERTIES = 1001;

    /**
     * Online-mode address taken from the EXTRA_WEB_ADDRESS argument; onFormLoaded writes its
     * detail address into the map widget.
     */
    private DetailAddress mWebAddressBean;

    /**
     * Saves mWeb_Coor so that coordinates received after launch, such as from a WebAddressEvent,
     * survive recreation instead of falling back to the launch argument.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("coor", mWeb_Coor);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored value takes priority, because initArguments reads EXTRA_MAP_COOR only while
        // mWeb_Coor is null.
        if (savedInstanceState != null) {
            mWeb_Coor = savedInstanceState.getString("coor");
        }
    }

    @Override
    public void reEdit(boolean editable) {
        // After the base re-enables the form, this keeps jdsfaq and aqjdjl mutually exclusive:
        // whichever already holds a value stays enabled and the other is disabled, as
        // onValueChange does when one of them is checked.
        super.reEdit(editable);
        //已有鉴定值时，aqjdjl与jdsfaq只启用有值的一项
        BaseFormWidget jdsfaqWidget = mFormPresenter.getWidget("jdsfaq");
        BaseFormWidget aqjdjlWidget = mFormPresenter.getWidget("aqjdjl");
        String jdsfaqValue = ((NewAGMultiCheck) jdsfaqWidget.getView()).getValue();
        String aqjdjlValue = ((NewAGMultiCheck) aqjdjlWidget.getView()).getValue();
        // When both values are empty, nothing changes here. When both hold values, the aqjdjl
        // check runs last, so aqjdjl ends enabled at the widget level and jdsfaq ends disabled.
        if (!TextUtils.isEmpty(jdsfaqValue) || !TextUtils.isEmpty(aqjdjlValue)) {
            if (!TextUtils.isEmpty(jdsfaqValue)) {
                jdsfaqWidget.setEnable(true);
                aqjdjlWidget.setEnable(false);
                aqjdjlWidget.getView().setEnabled(false);
            }
            if (!TextUtils.isEmpty(aqjdjlValue)){
                jdsfaqWidget.setEnable(false);
                aqjdjlWidget.setEnable(true);
                jdsfaqWidget.getView().setEnabled(false);
            }
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The form code is set before the record is created, so the new FormRecord carries it.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_COUNTRY_HOUSE_INFO_NEW2";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        //如果是离线模式，获取地址信息为非网络选择地址信息
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            // Offline mode reads only the serialized selection. The map coordinates, address, area
            // and bh arguments are ignored, so mj keeps 0.0 until a geometry is measured.
            mSelectParam = (AGSelectParam) getArguments().getSerializable("detailAddress");

        }
        //网络模式，读取地图返回的坐标、地址及面积
        else {
            // Skipped when onCreate restored a coordinate string from saved state.
            if (mWeb_Coor == null) {
                mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
            }
            mWebAddressBean = (DetailAddress) getArguments().getSerializable("EXTRA_WEB_ADDRESS");
            // getDouble returns 0.0 when EXTRA_MAP_AREA is absent, and computeMj treats 0.0 as an
            // unknown area.
            mj = getArguments().getDouble("EXTRA_MAP_AREA");
            mBh = getArguments().getString("bh");
            mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        }
        isAdd = getArguments().getBoolean("isAdd", true);
        mBuildType = getArguments().getString("fwlb");

        mTaskId = getArguments().getString("EXTRA_TASKID");
        // Only a selection from the offline arguments provides the detail address here.
        if (mSelectParam != null) {
            mDetailAddress = mSelectParam.getDetailAddress();
        }

        // A fresh record per fragment; the base class is expected to fill its values.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The isRegistered guard is needed because EventBus throws when the same subscriber
        // registers twice, and this method can run again after a reload while the fragment is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Routes every widget change to onValueChange, which drives the show, hide and clear
        // rules.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof HouseTableActivity) {
            ((HouseTableActivity) activity).formReadly();
        }

        //建筑年代属性联动
        BaseFormWidget buildTimeWidget = mFormPresenter.getWidget("buildTime");
        // When the year is picked, the choice is broadcast as a BuildTimeReCallEvent and kept in
        // houseBulidTime so that later year pickers cannot go earlier.
        if (buildTimeWidget != null) {
            YearTimePicker buildTimeWidgetView = (YearTimePicker) buildTimeWidget.getView();
            buildTimeWidgetView.setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {

                @Override
                public void onItemClick(String content, long time) {
                    EventBus.getDefault().post(new BuildTimeReCallEvent(content, time));
                    houseBulidTime = time;
                }
            });
        }

        //fwgznf的最小年份为建筑年份
        BaseFormWidget fwgznfWidget = mFormPresenter.getWidget("fwgznf");
        // The minimum is applied each time the picker opens, so it follows the latest
        // houseBulidTime. Unlike aqjdnf below, it is applied even while houseBulidTime is still 0.
        if (fwgznfWidget != null) {
            YearTimePicker fwgznfView = (YearTimePicker) fwgznfWidget.getView();

            fwgznfView.setTimePIckerShowClickListener(new YearTimePicker.TimePIckerShowClickListener() {
                @Override
                public void onItemClick() {
                    fwgznfView.setMinMillseconds(houseBulidTime);
                }
            });
        }

        //安全鉴定年份属性联动
        BaseFormWidget aqjdnfWidget = mFormPresenter.getWidget("aqjdnf");
        // A build year of 0 means none chosen yet, so the picker keeps whatever minimum it already
        // had.
        if (aqjdnfWidget != null) {
            YearTimePicker aqjdnfsjTimePicker = (YearTimePicker) aqjdnfWidget.getView();
            aqjdnfsjTimePicker.setTimePIckerShowClickListener(new YearTimePicker.TimePIckerShowClickListener() {
                @Override
                public void onItemClick() {
                    if (houseBulidTime != 0) {
                        aqjdnfsjTimePicker.setMinMillseconds(houseBulidTime);
                    }
                }
            });
        }

        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            //自动填入gis获取的地址
            if (mSelectParam != null) {
                // The offline map widget receives the whole selection, and the geometry is kept so
                // the area can be measured just below.
                mFormPresenter.setWidgetValue("map", mSelectParam);
                if (mSelectParam.getAgFindResult() != null) {
                    mGeometry = mSelectParam.getAgFindResult().getGeometry();
                }
            }
        } else {
            if (mWebAddressBean != null) {
                // The online map widget receives only the detail address; the coordinates stay in
                // mWeb_Coor.
                mFormPresenter.setWidgetValue("map", mWebAddressBean.getDetailAddress());
            }
        }

        //自动填入gis计算的面积
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            // Only polygons are measured. For any other geometry, or none, mj keeps its value: 0.0
            // offline unless an event or activity result already set it.
            if (mGeometry instanceof Polygon) {
                mj = GeodesicUtils.geodesicAreas(mGeometry);
            }
        }

        // These three casts and getWidget calls are unconditional, so the form must define jzcs,
        // dscs and dxcs. Each edit in any of them recomputes fwmj.
        AGEditText jzcsView = (AGEditText) mFormPresenter.getWidget("jzcs").getView();
        AGEditText dscsView = (AGEditText) mFormPresenter.getWidget("dscs").getView();
        AGEditText dxcsView = (AGEditText) mFormPresenter.getWidget("dxcs").getView();
        jzcsView.addTextChangedListener(new TextWatcher() {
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
        dscsView.addTextChangedListener(new TextWatcher() {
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
        dxcsView.addTextChangedListener(new TextWatcher() {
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

        ((TagAGEditText) mFormPresenter.getWidget("fwmj").getView()).setTvTag("(仅供参考，实际面积以调查填报数据为主)", true);

        // The tag text doubles as an error flag: a non-empty tag marks the value as invalid, and
        // specialValidate1 refuses to save while it is set.
        TagAGEditText sjjzmj = (TagAGEditText) mFormPresenter.getWidget("sjjzmj").getView();
        sjjzmj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Empty text runs neither branch, so clearing the field leaves the current tag as
                // it is.
                if (mFwlx == 1 && sequence.length() != 0) {
                    // For mFwlx 1 this accepts 5 to 9, 10 to 999 and 1000 to 2999, each with at
                    // most two decimals, plus exactly 3000. For example "2999.99" passes, while
                    // "3000.5", "4.5" and "05" get the red tag.
                    String pattern = "(^$)|5|(^[5-9]\\d{0}(\\.\\d{1,2})?$)|(^[1-9]\\d{1,2}(\\.\\d{1,2})?$)|(^[1-2]\\d{3}(\\.\\d{1,2})?$)|3000";
                    if (!Pattern.matches(pattern, sequence)) {
                        sjjzmj.setTvTag("请输入正确的数字，5≤建筑面积(㎡)≤3000，保留2位小数", true);
                        sjjzmj.setTvTagColor(Color.RED);
                    } else {
                        sjjzmj.setTvTag("", false);
                    }
                } else if (mFwlx != 1 && sequence.length() != 0) {
                    // For every other mFwlx, including -1 before setFormType, this accepts 5 to
                    // 9999 and 10000 to 19999 with at most two decimals, plus exactly 20000. For
                    // example "15000.25" passes and "20001" is rejected.
                    String pattern = "(^$)|5|(^[5-9]\\d{0}(\\.\\d{1,2})?$)|(^[1-9]\\d{1,3}(\\.\\d{1,2})?$)|(^1\\d{4}(\\.\\d{1,2})?$)|20000";
                    if (!Pattern.matches(pattern, sequence)) {
                        sjjzmj.setTvTag("请输入正确的数字，5≤建筑面积(㎡)≤20000，保留2位小数", true);
                        sjjzmj.setTvTagColor(Color.RED);
                    } else {
                        sjjzmj.setTvTag("", false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This is the same jzcs view that already has a computeMj watcher, so each edit both
        // recomputes fwmj and revalidates.
        TagAGEditText jzcs = (TagAGEditText) mFormPresenter.getWidget("jzcs").getView();
        jzcs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (mFwlx == 1 && sequence.length() != 0) {
                    // Whole numbers from 1 to 10 only. "0", "05" and "2.5" all get the tag.
                    String pattern = "(^$)|([1-9])|(10)";
                    if (!Pattern.matches(pattern, sequence)) {
                        jzcs.setTvTag("请输入正确的整数，1≤建筑层数≤10的整数", true);
                        jzcs.setTvTagColor(Color.RED);
                    } else {
                        jzcs.setTvTag("", false);
                    }
                } else if (mFwlx != 1 && sequence.length() != 0) {
                    // Whole numbers from 1 to 30 for any mFwlx other than 1.
                    String pattern = "(^$)|([1-9])|([1-2][0-9])|(30)";
                    if (!Pattern.matches(pattern, sequence)) {
                        jzcs.setTvTag("请输入正确的整数，1≤建筑层数≤30的整数", true);
                        jzcs.setTvTagColor(Color.RED);
                    } else {
                        jzcs.setTvTag("", false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //建筑高度校验
        TagAGEditText jzgd = (TagAGEditText) mFormPresenter.getWidget("jzgd").getView();
        // Only whole numbers pass: 1 to 40 when mFwlx is 1, otherwise 1 to 100, so "12.5" is
        // tagged even though the message says number.
        jzgd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (mFwlx == 1 && sequence.length() != 0) {
                    // Matches 1 to 9, 10 to 39, or 40.
                    String pattern = "(^$)|([1-9])|([1-3][0-9])|(40)";
                    if (!Pattern.matches(pattern, sequence)) {
                        jzgd.setTvTag("请输入正确的数字，1≤建筑高度(m)≤40", true);
                        jzgd.setTvTagColor(Color.RED);
                    } else {
                        jzgd.setTvTag("", false);
                    }
                } else if (mFwlx != 1 && sequence.length() != 0) {
                    String pattern = "(^$)|([1-9])|([1-9][0-9])|(100)";
                    if (!Pattern.matches(pattern, sequence)) {
                        jzgd.setTvTag("请输入正确的数字，1≤建筑高度(m)≤100", true);
                        jzgd.setTvTagColor(Color.RED);
                    } else {
                        jzgd.setTvTag("", false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 按层数计算房屋面积
     */
    private void computeMj() {
        // Writes fwmj as a floor count times mj, rounded HALF_UP to two places. When jzcs is
        // visible, it alone is the count. Otherwise dscs plus dxcs is the count, and an mj of 0 is
        // first derived from the current fwmj. Any exception, such as non-numeric text, is printed
        // and leaves fwmj unchanged.
        try {

            BaseFormWidget scsjszcsWidget = mFormPresenter.getWidget("jzcs");
            if (scsjszcsWidget != null && scsjszcsWidget.isVisible()) {
                csNum = String.valueOf(scsjszcsWidget.getValue());
                if (StringUtil.isNull(csNum)) {
                    // No floor count means one floor: mj 85.456 is written as 85.46.
                    mFormPresenter.setWidgetValue("fwmj", String.valueOf(BigDecimal.valueOf(mj).setScale(2, RoundingMode.HALF_UP)));
                } else {
                    // Example: jzcs "3" with mj 85.456 gives 256.368, which is written as 256.37.
                    BigDecimal decimalA = new BigDecimal((StringUtil.isNull(csNum) ? "0" : csNum));
                    // Rounding happens only once, on the product.
                    BigDecimal decimalMj = BigDecimal.valueOf(mj);
                    BigDecimal multiSum = decimalA.multiply(decimalMj).setScale(2, RoundingMode.HALF_UP);
                    mFormPresenter.setWidgetValue("fwmj", String.valueOf(multiSum));
                }
            } else {
                // Reached when jzcs is hidden or missing, for example when setFormType ran with
                // type "3".
                BaseFormWidget dxcsWidget = mFormPresenter.getWidget("dxcs");
                BaseFormWidget dscsWidget = mFormPresenter.getWidget("dscs");
                if (dscsWidget != null) {
                    dscsNum = String.valueOf(dscsWidget.getValue());
                }
                if (dxcsWidget != null) {
                    dxcsNum = String.valueOf(dxcsWidget.getValue());
                }
                if (StringUtil.isNull(dscsNum) && StringUtil.isNull(dxcsNum)) {
                    mFormPresenter.setWidgetValue("fwmj", String.valueOf(BigDecimal.valueOf(mj).setScale(2, RoundingMode.HALF_UP)));
                } else {

                    // A missing side counts as 0, so dscs "2" with an empty dxcs gives a sum of 2.
                    BigDecimal decimalA = new BigDecimal(StringUtil.isNull(dscsNum) ? "0" : dscsNum);
                    BigDecimal decimalB = new BigDecimal(StringUtil.isNull(dxcsNum) ? "0" : dxcsNum);
                    BigDecimal sumAB = decimalA.add(decimalB);
                    // With no known base area, mj is recovered as fwmj divided by the floor sum.
                    // For example fwmj "240" with dscs 2 and dxcs 1 sets mj to 80. The recovered
                    // mj persists in the field and is used by later calls.
                    if (mj == 0) {
                        BaseFormWidget fwmjWidget = mFormPresenter.getWidget("fwmj");
                        if (fwmjWidget != null) {
                            String fwmjStr = String.valueOf(fwmjWidget.getValue());
                            BigDecimal decimalFwmj = new BigDecimal(TextUtils.isEmpty(fwmjStr) ? "0" : fwmjStr);

                            // BigDecimal.divide without a MathContext throws on a zero sum or a
                            // non-terminating quotient such as 100 / 3. The catch below then
                            // swallows it, and mj stays 0.
                            mj = decimalFwmj.divide(sumAB).doubleValue();
                        }
                    }

                    // Example: a sum of 3 with mj 80 writes 240.00.
                    BigDecimal decimalMj = BigDecimal.valueOf(mj);
                    BigDecimal multiSum = sumAB.multiply(decimalMj).setScale(2, RoundingMode.HALF_UP);

                    mFormPresenter.setWidgetValue("fwmj", String.valueOf(multiSum));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        // Starts from the values the base class collected and removes entries whose controlling
        // widget is hidden, so answers left in a hidden group are not submitted.
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();

        // Hiding jglx also drops its free-text companion qtjglx.
        if (!mFormPresenter.getWidget("jglx").isVisible()) {
            values.remove("jglx");
            values.remove("qtjglx");
        }

        if (!mFormPresenter.getWidget("ywlfbxqx").isVisible()) {
            values.remove("ywlfbxqx");
        }

        // A hidden fwyt drops its free-text and sub-category values as well.
        if (!mFormPresenter.getWidget("fwyt").isVisible()) {
            values.remove("fwyt");
            values.remove("qtfwyt");
            values.remove("subFwyt");
        }

        //离线模式下移除空值
        if (HouseUrlManager.OFFLINE) {
            // Only the global offline flag strips empty values; a per-record offline submit keeps
            // them.
            MapUtil.removeMapEmptyValue(values);
        }

        return record;
    }

    /**
     * 根据类型隐藏和显示相应的表单组件
     */
    @Override
    public void setFormType(String formType, String type, String fwlx) {
        // Derives mFwlx. A null type or "1" counts as a dwelling and parses fwlx, falling back to
        // 1 when parsing fails (for example a null or "abc" fwlx gives 1). Any other type gives 0.
        // Example: type "2" with fwlx "3" gives mFwlx 0.
        this.isDwelling = (type == null || TextUtils.equals(type, "1"));
        boolean isXZSYDW = TextUtils.equals(type, "3");

        if (isDwelling) {
            int fwlxInt = 1;
            try {
                fwlxInt = Integer.parseInt(fwlx);
            } catch (Exception e) {

            }
            this.mFwlx = fwlxInt;
        } else {
            this.mFwlx = 0;
        }

        // When a widget is set twice, the later call decides. bdcdjsx, for example, is first shown
        // for any mFwlx except 4 and then set again so that it ends hidden when mFwlx is 2.
        setWidgetVisible("fwsjfs", false);
        setWidgetVisible("jzyt", this.mFwlx == 0);
        setWidgetVisible("sfwzhxyey", this.mFwlx == 0);
        setWidgetVisible("sfwwksss", this.mFwlx == 0);
        setWidgetVisible("rxzqtqsrJzyt", this.mFwlx == 0);
        setWidgetVisible("jzfs", this.mFwlx == 1 || this.mFwlx == 0 || this.mFwlx == 2);
        setWidgetVisible("jzcs", this.mFwlx == 1 || this.mFwlx == 2 || this.mFwlx == 0);
        setWidgetVisible("snsfjzscscs", this.mFwlx == 1);
        setWidgetVisible("jzmc", this.mFwlx == 2 || this.mFwlx == 0);
        setWidgetVisible("jzgd", this.mFwlx != 4);
        setWidgetVisible("fwmj", this.mFwlx != 4);
        setWidgetVisible("sjjzmj", this.mFwlx != 4);
        setWidgetVisible("buildTime", this.mFwlx != 4);
        setWidgetVisible("snwssfjrwsclsb", this.mFwlx == 1 || this.mFwlx == 0);
        setWidgetVisible("ldnsfjrwsclss", this.mFwlx == 2);
        setWidgetVisible("jznd", this.mFwlx != 4);
        setWidgetVisible("wdlx", this.mFwlx != 4);
        setWidgetVisible("zjdsx", this.mFwlx != 4);
        setWidgetVisible("ghjssx", this.mFwlx != 4);
        setWidgetVisible("jgyssx", this.mFwlx != 4);
        setWidgetVisible("bdcdjsx", this.mFwlx != 4);
        setWidgetVisible("sfbhxjz", this.mFwlx != 4);
        setWidgetVisible("subJglx", this.mFwlx == 1 || this.mFwlx == 2);
        setWidgetVisible("bhxjzdj", false);
        setWidgetVisible("bdcdjsx", this.mFwlx != 2);

        //仅房屋类型为1时显示安全鉴定相关项
        if (this.mFwlx == 1) {
            // The three safety-appraisal widgets are offered only for mFwlx 1; reSetVisible is
            // used for them instead of a forced true.
            reSetVisible("aqjdnf");
            reSetVisible("aqjdjl");
            reSetVisible("jdsfaq");
        } else {
            setWidgetVisible("aqjdnf", false);
            setWidgetVisible("aqjdjl", false);
            setWidgetVisible("jdsfaq", false);
        }

        //房屋用途联动
        setWidgetVisible("fwyt", false);
        // fwyt is hidden, but its dictionary and title are still reloaded to match isDwelling, so
        // the list is correct if fwyt is shown again later.
        BaseFormWidget fwytWidget = mFormPresenter.getWidget("fwyt");
        List<IDictItem> fwytItems = mFormPresenter.getDictItemsOrTreeItems(isDwelling ? "country_house_fzyf_yt" : "country_house_xcxxcj_jzyt");
        fwytWidget.initData(fwytItems);
        ((ICombineView) fwytWidget.getView()).setTitle(isDwelling ? "用途" : "建筑用途");
        // Both free-text widgets are first stored as hidden; only mFwlx 2 re-evaluates qtjglx, and
        // the later block re-evaluates subQtjglx only for mFwlx 1.
        saveWidgetVisible("qtjglx", false);
        saveWidgetVisible("subQtjglx", false);
        if (this.mFwlx == 2) {
            reSetVisible("qtjglx");
        } else {
            setWidgetVisible("qtjglx", false);
        }

        //结构类型联动
        if (this.mFwlx == 2) {
            // mFwlx 2 loads the jglx list from LocalDictConfig.getJglxJhzz and clears any earlier
            // rxzqtqsrJglx text. Other values load getJglx.
            BaseFormWidget jglxWidget = mFormPresenter.getWidget("jglx");
            List<? extends IDictItem> jglxInfoZz = LocalDictConfig.getJglxJhzz();
            jglxWidget.initData(jglxInfoZz);

            setWidgetVisible("rxzqtqsrJglx", false);//默认不显示其它结构类型填写
            BaseFormWidget rxzqtqsrJglxWidget = mFormPresenter.getWidget("rxzqtqsrJglx");
            rxzqtqsrJglxWidget.setValue("");

        } else {
            BaseFormWidget jglxWidget = mFormPresenter.getWidget("jglx");
            List<? extends IDictItem> jglxInfo = LocalDictConfig.getJglx();
            jglxWidget.initData(jglxInfo);

        }

        // For mFwlx 2 this follows the hide-and-clear above, so the text field is re-evaluated but
        // its old content is already gone.
        if (mFwlx == 1 || mFwlx == 0 || mFwlx == 2) {
            reSetVisible("rxzqtqsrJglx");
        } else {
            setWidgetVisible("rxzqtqsrJglx", false);//默认不显示其它结构类型填写
        }

        if (mFwlx == 1) {
            reSetVisible("gkjsj");
        } else {
            setWidgetVisible("gkjsj", false);
        }

        if (mFwlx == 1) {
            reSetVisible("subQtjglx");
        } else {
            setWidgetVisible("subQtjglx", false);
        }

        setWidgetVisible("lbwg", mFwlx == 1 || mFwlx == 3 || mFwlx == 0 || mFwlx == 2);

        setWidgetVisible("ywdtq", false);
        // A type other than "3" decides jglx and sfqpjf by mFwlx. Type "3" shows sfpqjf and a few
        // basic fields and hides most of the others, including jzcs, which makes computeMj use the
        // dscs/dxcs branch.
        if (!isXZSYDW) {
            setWidgetVisible("jglx", mFwlx == 1 || mFwlx == 0 || mFwlx == 2);


            saveWidgetVisible("sfpqjf", false);
            saveWidgetVisible("sfqpjf", mFwlx == 1 || mFwlx == 0 || mFwlx == 2);

        } else {
            saveWidgetVisible("sfpqjf", true);
            saveWidgetVisible("sfqpjf", false);
            setWidgetVisible("tmjgejl", false);
            setWidgetVisible("ywdtq", false);
            setWidgetVisible("zjdsx", true);
            setWidgetVisible("ghjssx", true);
            setWidgetVisible("jzfs", true);
            setWidgetVisible("sfdbkjqtjg", false);
            setWidgetVisible("jzyt", false);
            setWidgetVisible("jgyssx", false);
            setWidgetVisible("bdcdjsx", false);
            setWidgetVisible("dscs", false);
            setWidgetVisible("dxcs", false);
            setWidgetVisible("sczdmj", false);
            setWidgetVisible("fwmj", false);
            setWidgetVisible("jznd", false);
            setWidgetVisible("sfpqjf", true);
            setWidgetVisible("sfbhxjz", false);
            setWidgetVisible("bhxjzdj", false);
            setWidgetVisible("snsfjzscscs", false);
            setWidgetVisible("snwssfjrw", false);
            setWidgetVisible("sclsb", false);
            setWidgetVisible("jglx", false);
            setWidgetVisible("czqt", false);
            setWidgetVisible("subJglx", false);
            setWidgetVisible("subQtjglx", false);
            setWidgetVisible("wdlx", false);
            setWidgetVisible("pdxs", false);
            setWidgetVisible("wmcl", false);
            setWidgetVisible("wdys", false);
            setWidgetVisible("fwyt", false);
            setWidgetVisible("subFwyt", false);
            setWidgetVisible("zxxyey", false);
            setWidgetVisible("wksshjzk", false);
            setWidgetVisible("wxcd", false);
            setWidgetVisible("fwsjfs", false);
            setWidgetVisible("fwsgfs", false);
            setWidgetVisible("sfjgaqjd", false);
            setWidgetVisible("aqjdnf", false);
            setWidgetVisible("aqjdjl", false);
            setWidgetVisible("jdsfaq", false);
            setWidgetVisible("ywlfbxqx", false);
            setWidgetVisible("sfzxgkj", false);
            setWidgetVisible("gkjsj", false);
            setWidgetVisible("gznr", false);
            setWidgetVisible("sfyjyhd", false);
            setWidgetVisible("snwssfjrwsclsb", false);

            setWidgetVisible("zjyt", false);
            setWidgetVisible("lbwg", false);
            setWidgetVisible("jzcs", false);
            setWidgetVisible("jzgd", false);
            setWidgetVisible("sjjzmj", false);
        }

        // These run after both branches, so dscs, dxcs and sczdmj end hidden whatever the type.
        setWidgetVisible("dscs", false);
        setWidgetVisible("dxcs", false);
        setWidgetVisible("sczdmj", false);
        setWidgetVisible("ldnsfjrwsclss", this.mFwlx == 2 ? true : false);
    }

    /**
     * 给表单数据赋值
     */
    @Override
    public void setData(Map<String, Object> formData) {
        // Holders for linked values taken out of the loop and applied after it, plus the raw wkt
        // and address used to rebuild the map state.
        String jglx = "";
        String subJglx = "";
        String fwyt = "";
        String subFwyt = "";
        String sfwzhxyey = "";
        String sfwwksss = "";
        String qtfwyt = "";
        String qtsubFwyt = "";
        String wkt = "";
        String address = "";

        Log.i("ojc", "setData fragment2");
        // Each entry is either captured and skipped with continue, or adjusted and then passed to
        // the generic setValue at the bottom of the loop.
        for (Map.Entry<String, Object> entry : formData.entrySet()) {
            // fwgznf is pushed to its widget here, because continue skips the generic setValue at
            // the end of the loop.
            if (TextUtils.equals("fwgznf", entry.getKey()) && entry.getValue() != null) {
                mFormPresenter.setWidgetValue("fwgznf", entry.getValue().toString());
                continue;
            } else if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                // The raw wkt is kept for the geometry and area steps after the loop and still
                // falls through to any widget with the same key.
                wkt = entry.getValue().toString();
            } else if (TextUtils.equals("address", entry.getKey()) && entry.getValue() != null) {
                address = entry.getValue().toString();
            } else if (TextUtils.equals("dcsj", entry.getKey()) && entry.getValue() != null) {
                // The epoch-millisecond string is reformatted as "yyyy-MM-dd HH:mm:ss" in the
                // device time zone. A non-numeric value makes formateDate stay empty, so the entry
                // becomes "".
                String date = StringUtil.getNotNullString(entry.getValue(), "");
                String formateDate = "";
                try {
                    long dcsj = Long.valueOf(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dcsj);
                    formateDate = sdf.format(calendar.getTime());
                } catch (Exception e) {
                }
                formData.put("dcsj", formateDate);
            } else if (TextUtils.equals("jhsj", entry.getKey()) && entry.getValue() != null) {
                // Same conversion as dcsj. Locale.CHINA only fixes the formatting symbols; the
                // time zone is still the device default.
                String date = StringUtil.getNotNullString(entry.getValue(), "");
                String formateDate = "";
                try {
                    long jhsj = Long.parseLong(date);
                    SimpleDateFormat    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    formateDate = sdf.format(new Date(jhsj));
                } catch (Exception e) {
                }
                formData.put("jhsj", formateDate);
            } else if (TextUtils.equals("fwmj", entry.getKey()) && entry.getValue() != null) {
                // Rounds to two places HALF_UP, for example "12.345" becomes "12.35". Unparseable
                // text is left as it was. computeMj at the end of this method rewrites fwmj
                // anyway.
                String fwmj = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    BigDecimal decimalFwmj = new BigDecimal(fwmj);
                    String scale = String.valueOf(decimalFwmj.setScale(2, RoundingMode.HALF_UP));
                    formData.put("fwmj", scale);
                } catch (Exception exception) {
                }
            } else if (TextUtils.equals("dcmj", entry.getKey()) && entry.getValue() != null) {
                // Same two-place rounding as fwmj; an unparseable value stays unchanged.
                String dcmj = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    BigDecimal decimalDcmj = new BigDecimal(dcmj);
                    String scale = String.valueOf(decimalDcmj.setScale(2, RoundingMode.HALF_UP));
                    formData.put("dcmj", scale);
                } catch (Exception exception) {
                }
            } else if (TextUtils.equals("buildTime", entry.getKey()) && entry.getValue() != null) {
                // The year is parsed with "yyyy", so "1995" becomes 1 January 1995 at local
                // midnight. It is broadcast and recorded as the lower bound for later year
                // pickers. A bad year is printed and skipped.
                try {
                    String content = entry.getValue().toString();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
                    Date date = format.parse(content);
                    EventBus.getDefault().post(new BuildTimeReCallEvent(String.valueOf(entry.getValue()), date.getTime()));
                    houseBulidTime = date.getTime();//记录建筑年份，作为其他年份选择的最小值

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (TextUtils.equals("jglx", entry.getKey()) && entry.getValue() != null) {
                // Captured and kept out of the generic setValue. subJglx below is captured without
                // continue, so its widget is set both in the loop and again after it.
                jglx = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("fwyt", entry.getKey()) && entry.getValue() != null) {
                fwyt = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("subFwyt", entry.getKey()) && entry.getValue() != null) {
                subFwyt = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("sfwzhxyey", entry.getKey()) && entry.getValue() != null) {
                sfwzhxyey = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("sfwwksss", entry.getKey()) && entry.getValue() != null) {
                sfwwksss = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("qtfwyt", entry.getKey()) && entry.getValue() != null) {
                qtfwyt = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("qtsubFwyt", entry.getKey()) && entry.getValue() != null) {
                qtsubFwyt = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("propertiesMultiplex", entry.getKey()) && entry.getValue() != null) {
                // Skipped entirely; in offline mode the widget is filled from mSelectParam after
                // the loop instead.
                continue;
            } else if (TextUtils.equals("subJglx", entry.getKey()) && entry.getValue() != null) {
                subJglx = entry.getValue().toString();
            } else if (TextUtils.equals("tmjgejl", entry.getKey()) && entry.getValue() != null) {
                // A stored "1" is rewritten to "2" before it reaches the widget; any other value
                // passes through unchanged.
                if(StringUtil.isTwoStringEqual(entry.getValue().toString(), "1")) {
                    entry.setValue("2");
                }
            }

            // Null values and keys without a widget are ignored.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null)
                widget.setValue(String.valueOf(entry.getValue()));

        }

        //联动字段在遍历完成后再赋值
        if (StringUtil.isNotNull(jglx)) {
            // Each captured value is applied only when non-empty and its widget exists, so an
            // absent key leaves the widget's current value.
            BaseFormWidget widget = mFormPresenter.getWidget("jglx");
            if (widget != null) {
                widget.setValue(jglx);
            }
        }

        if (StringUtil.isNotNull(subJglx)) {
            BaseFormWidget widget = mFormPresenter.getWidget("subJglx");
            if (widget != null) {
                widget.setValue(subJglx);
            }
        }

        if (StringUtil.isNotNull(sfwzhxyey)) {
            BaseFormWidget widget = mFormPresenter.getWidget("sfwzhxyey");
            if (widget != null) {
                widget.setValue(sfwzhxyey);
            }
        }

        if (StringUtil.isNotNull(sfwwksss)) {
            BaseFormWidget widget = mFormPresenter.getWidget("sfwwksss");
            if (widget != null) {
                widget.setValue(sfwwksss);
            }
        }

        if (StringUtil.isNotNull("")) {
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget != null) {
                widget.setValue("");
            }
        }
        if (StringUtil.isNotNull("")) {
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null) {
                widget.setValue("");
            }
        }
        if (StringUtil.isNotNull("")) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null) {
                widget.setValue("");
            }
        }
        if (StringUtil.isNotNull("")) {
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null) {
                widget.setValue("");
            }
        }
        if (StringUtil.isNotNull("")) {
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null) {
                widget.setValue("");
            }
        }

        if (StringUtil.isNotEmpty(fwyt)) {
            BaseFormWidget widget = mFormPresenter.getWidget("fwyt");
            if (widget != null) {
                widget.setValue(fwyt);
            }
        }

        if (StringUtil.isNotEmpty(subFwyt)) {
            BaseFormWidget widget = mFormPresenter.getWidget("subFwyt");
            if (widget != null) {
                widget.setValue(subFwyt);
            }
        }

        if (StringUtil.isNotEmpty(qtfwyt)) {
            BaseFormWidget widget = mFormPresenter.getWidget("qtfwyt");
            if (widget != null) {
                widget.setValue(qtfwyt);
            }
        }
        if (StringUtil.isNotEmpty(qtsubFwyt)) {
            BaseFormWidget widget = mFormPresenter.getWidget("qtsubFwyt");
            if (widget != null) {
                widget.setValue(qtsubFwyt);
            }
        }

        //wkt转换coor
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            //离线模式下根据wkt创建选择参数
            if (!TextUtils.isEmpty(wkt) && mSelectParam == null) {
                // A selection is built from the wkt only when none exists yet. A selection that
                // came from the arguments is kept and only gets its address and area updated.
                try {
                    mSelectParam = SelectParamUtil.createAGSelectParam("", wkt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mSelectParam != null) {
                if (StringUtil.isNotNull(address)) {
                    mSelectParam.setAddr(address);
                }
                if (mSelectParam.getAgFindResult() != null) {
                    mGeometry = mSelectParam.getAgFindResult().getGeometry();
                    // Here the geometry is measured whether or not it is a Polygon, unlike the
                    // checks in onFormLoaded and the event handlers.
                    mj = GeodesicUtils.geodesicAreas(mGeometry);
                }
                mFormPresenter.setWidgetValue("map", mSelectParam);
                mFormPresenter.setWidgetValue("propertiesMultiplex", mSelectParam);
            }
        } else {
            if (!TextUtils.isEmpty(wkt) && !isHouseMerge) {
                try {
                    mWeb_Coor = SelectParamUtil.wktToCoor(wkt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (StringUtil.isNotNull(address)) {
                mFormPresenter.setWidgetValue("map", address);
            }
        }

        // In both modes mj is measured again from the raw wkt and overwrites the earlier value. If
        // conversion or measurement throws, the exception is printed and mj keeps what it had.
        try {
            //自动填入gis计算的面积
            mj = GeodesicUtils.geodesicAreas(JTSGeometryUtil.wktToGeometry(wkt));

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // computeMj writes fwmj, so the rounded fwmj loaded above is replaced by the computed area
        // unless computeMj throws.
        computeMj();

        // Reapplies the jzyt-dependent visibility for the loaded selections, because setValue on
        // jzyt here need not fire onValueChange.
        setJzyt();
    }

    /**
     * Uses the same rules as the jzyt branch of onValueChange, driven by the view's full selected
     * list. Either spelling "其他" or "其它" shows the free-text field, and each hidden follow-up has
     * its value cleared.
     */
    private void setJzyt() {
        BaseFormWidget jztyWidget = mFormPresenter.getWidget("jzyt");
        AGMultiCheck jztyWidgetView = (AGMultiCheck) jztyWidget.getView();
        List<String> jztyIds = jztyWidgetView.getSelectedItemList();
        if (jztyIds.contains("其他") || jztyIds.contains("其它")) {
            setWidgetVisible("rxzqtqsrJzyt", true);
        } else {
            setWidgetVisible("rxzqtqsrJzyt", false);//默认不显示其它建筑用途填写
            mFormPresenter.setWidgetValue("rxzqtqsrJzyt", "");
        }

        //房屋用途是否属于学校（幼儿园等教育设施）用途监听
        if (jztyIds.contains("教育设施")) {
            saveWidgetVisible("sfwzhxyey", true);
        } else {
            saveWidgetVisible("sfwzhxyey", false);
            mFormPresenter.setWidgetValue("sfwzhxyey", "");
        }
        //房屋用途是否属于卫生所等医疗卫生建筑用途监听
        if (jztyIds.contains("医疗卫生")) {
            saveWidgetVisible("sfwwksss", true);
        } else {
            saveWidgetVisible("sfwwksss", false);
            mFormPresenter.setWidgetValue("sfwwksss", "");
        }
    }

    private void setCzfwjglx(String Czjglxvalue) {
        // Driven by the jglx dictionary value, not its label: "1" shows czqt and sfdbkjqtjg, "6"
        // shows tmjgejl, and any other value hides all three.
        if (Czjglxvalue.equals("1")) {
            saveWidgetVisible("czqt", true);
            saveWidgetVisible("sfdbkjqtjg", true);
            saveWidgetVisible("tmjgejl",false);

        }else if(Czjglxvalue.equals("6")){
            saveWidgetVisible("czqt", false);
            saveWidgetVisible("sfdbkjqtjg",false);
            saveWidgetVisible("tmjgejl", true);
        }else {

            saveWidgetVisible("czqt", false);
            saveWidgetVisible("sfdbkjqtjg", false);
            saveWidgetVisible("tmjgejl", false);
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean checked) {
        // Dispatches on the element code. Most branches cast item to IDictItem and test its label.
        // Passing widget.isVisible() as the third argument ties the follow-up's visibility to
        // whether the changed widget itself is shown.
        String widgetName = widget.getElement().getElementCode();
        // The wxcd follow-up qtwxcd is shown only when the chosen label contains "其他".
        if (widgetName.equals("wxcd")) {
            //选择其他时显示其他输入框
            IDictItem dictItem = (IDictItem) item;
            String wxcdValue = dictItem.getLabel();
            if (StringUtil.isNotNull(wxcdValue) && wxcdValue.contains("其他")) {
                //是显示
                saveWidgetVisible("qtwxcd", true, widget.isVisible());
            } else {
                saveWidgetVisible("qtwxcd", false, widget.isVisible());
            }
        }else if(widgetName.equals("jglx")) {
            // The value switches the czqt, sfdbkjqtjg and tmjgejl group; the label decides the
            // free-text field, which is cleared when it hides.
            IDictItem dictItem = (IDictItem) item;
            setCzfwjglx(dictItem.getValue());
            String jglxValue = dictItem.getLabel();
            if (StringUtil.isNotNull(jglxValue) && jglxValue.contains("其他")) {
                //是显示
                saveWidgetVisible("rxzqtqsrJglx", true, widget.isVisible());
            } else if (StringUtil.isNotNull(jglxValue) && jglxValue.contains("其它")) {
                //是显示
                saveWidgetVisible("rxzqtqsrJglx", true, widget.isVisible());
            } else {
                saveWidgetVisible("rxzqtqsrJglx", false, widget.isVisible());
                BaseFormWidget jztyqtWidget = mFormPresenter.getWidget("rxzqtqsrJglx");
                jztyqtWidget.setValue("");
            }
        } else if (widgetName.equals("jzfs")) {
            //选择其他时显示其他输入框
            IDictItem dictItem = (IDictItem) item;
            // Only the "其他" spelling is checked here. Hiding the free-text field also empties it.
            String jzfsValue = dictItem.getLabel();
            if (StringUtil.isNotNull(jzfsValue) && jzfsValue.contains("其他")) {
                //是显示
                saveWidgetVisible("rxzqtqsrJzfs", true, widget.isVisible());
            } else {
                saveWidgetVisible("rxzqtqsrJzfs", false, widget.isVisible());
                BaseFormWidget jztyqtWidget = mFormPresenter.getWidget("rxzqtqsrJzfs");
                jztyqtWidget.setValue("");
            }
        } else if (widgetName.equals("subJglx")) {
            // Either spelling shows subQtjglx; otherwise subQtjglx is hidden and cleared.
            IDictItem dictItem = (IDictItem) item;
            String subJglxVal = dictItem.getLabel();
            if (StringUtil.isNotNull(subJglxVal) && subJglxVal.contains("其他")) {
                saveWidgetVisible("subQtjglx", true, widget.isVisible());
            } else if (StringUtil.isNotNull(subJglxVal) && subJglxVal.contains("其它")) {
                saveWidgetVisible("subQtjglx", true, widget.isVisible());
            } else {
                saveWidgetVisible("subQtjglx", false, widget.isVisible());
                BaseFormWidget jztyqtWidget = mFormPresenter.getWidget("subQtjglx");
                jztyqtWidget.setValue("");
            }
        } else if (widgetName.equals("sfjgaqjd")) {
            // Any label containing "是" shows aqjdnf, aqjdjl and jdsfaq together; other labels hide
            // them without clearing their values.
            IDictItem dictItem = (IDictItem) item;
            //选择是时显示安全鉴定的三项
            String sfjgaqjd = dictItem.getLabel();
            if (StringUtil.isNotNull(sfjgaqjd) && sfjgaqjd.contains("是")) {
                //是显示
                saveWidgetVisible("aqjdnf", true, widget.isVisible());
                saveWidgetVisible("aqjdjl", true, widget.isVisible());
                saveWidgetVisible("jdsfaq", true, widget.isVisible());

            } else {
                saveWidgetVisible("aqjdnf", false, widget.isVisible());
                saveWidgetVisible("aqjdjl", false, widget.isVisible());
                saveWidgetVisible("jdsfaq", false, widget.isVisible());
            }
        } else if (widgetName.equals("jzyt")) {
            // The full current selection is read from the view instead of the single changed item,
            // so a multi-select is judged as a whole after each toggle.
            BaseFormWidget jztyWidget = mFormPresenter.getWidget("jzyt");
            AGMultiCheck jztyWidgetView = (AGMultiCheck) jztyWidget.getView();
            List<String> jztyIds = jztyWidgetView.getSelectedItemList();
            if (jztyIds.contains("其他") || jztyIds.contains("其它")) {
                setWidgetVisible("rxzqtqsrJzyt", true);
            } else {
                setWidgetVisible("rxzqtqsrJzyt", false);//默认不显示其它建筑用途填写
                mFormPresenter.setWidgetValue("rxzqtqsrJzyt", "");
            }

            //房屋用途是否属于学校（幼儿园等教育设施）用途监听
            if (jztyIds.contains("教育设施")) {
                saveWidgetVisible("sfwzhxyey", true);
            } else {
                saveWidgetVisible("sfwzhxyey", false);
                mFormPresenter.setWidgetValue("sfwzhxyey", "");
            }
            //房屋用途是否属于卫生所等医疗卫生建筑用途监听
            if (jztyIds.contains("医疗卫生")) {
                saveWidgetVisible("sfwwksss", true);
            } else {
                saveWidgetVisible("sfwwksss", false);
                mFormPresenter.setWidgetValue("sfwwksss", "");
            }
        } else if (widgetName.equals("aqjdjl")) {
            // Checking any aqjdjl option disables jdsfaq and clears its popup selection.
            // Unchecking re-enables jdsfaq even if other aqjdjl options remain checked.
            IDictItem dictItem = (IDictItem) item;
            String aqjdjlVal = dictItem.getLabel();

            //选中时禁用并清空jdsfaq
            NewAGMultiCheck jdsfaqWidgetView = (NewAGMultiCheck) mFormPresenter.getWidget("jdsfaq").getView();
            if(checked){
                mFormPresenter.getWidget("jdsfaq").setEnable(false);
                mFormPresenter.getWidget("jdsfaq").getView().setEnabled(false);
                jdsfaqWidgetView.getPopuWindow().clearSelection();
            }else{
                mFormPresenter.getWidget("jdsfaq").setEnable(true);
                mFormPresenter.getWidget("jdsfaq").getView().setEnabled(true);
            }
        } else if (widgetName.equals("jdsfaq")) {
            //选中时禁用并清空aqjdjl
            NewAGMultiCheck aqjdjlWidgetView = (NewAGMultiCheck) mFormPresenter.getWidget("aqjdjl").getView();
            // Mirror of the aqjdjl branch with the two widgets swapped.
            if(checked){
                mFormPresenter.getWidget("aqjdjl").setEnable(false);
                mFormPresenter.getWidget("aqjdjl").getView().setEnabled(false);
                aqjdjlWidgetView.getPopuWindow().clearSelection();
            }else{
                mFormPresenter.getWidget("aqjdjl").setEnable(true);
                mFormPresenter.getWidget("aqjdjl").getView().setEnabled(true);
            }
        } else if (widgetName.equals("sfzxgkj")) {
            // A label containing "是" shows gkjcs; any other label hides it without clearing it.
            IDictItem dictItem = (IDictItem) item;
            String sfzxgkjVal = dictItem.getLabel();
            if (StringUtil.isNotNull(sfzxgkjVal) && sfzxgkjVal.contains("是")) {
                //是显示
                saveWidgetVisible("gkjcs", true, widget.isVisible());
            } else {
                saveWidgetVisible("gkjcs", false, widget.isVisible());
            }
        } else if (widgetName.equals("fwyt")) {

            // qtsubFwyt starts hidden on every fwyt change; the subFwyt branch shows it again when
            // an "other" sub-option is picked.
            setWidgetVisible("qtsubFwyt", false);//默认不显示qtsubFwyt，根据选项不同显示

            String fwytVale = value.toString();
            // The checks run in order, so a value containing both "公共服务" and "商业" takes the first
            // branch. Each category loads its own sub-dictionary, title and hint into subFwyt and
            // qtsubFwyt.
            if (StringUtil.isNotNull(fwytVale) && fwytVale.contains("公共服务") && checked) {
                saveWidgetVisible("subFwyt", true);
                ICombineView iCombineView = (ICombineView) mFormPresenter.getWidget("subFwyt").getView();
                iCombineView.setTitle("公共服务建筑");
                BaseFormWidget subFwytWidget = mFormPresenter.getWidget("subFwyt");
                List<IDictItem> subFwytItems = mFormPresenter.getDictItemsOrTreeItems("country_house_xcxxcj_jzyt_ggfwjz");
                subFwytWidget.initData(subFwytItems);
                BaseFormWidget qtsubWidget = mFormPresenter.getWidget("qtsubFwyt");
                qtsubWidget.setHint("请填写公共服务建筑用途");

            } else if (StringUtil.isNotNull(fwytVale) && fwytVale.contains("商业") && checked) {
                saveWidgetVisible("subFwyt", true);
                ICombineView iCombineView = (ICombineView) mFormPresenter.getWidget("subFwyt").getView();
                iCombineView.setTitle("商业建筑");
                List<IDictItem> subFwytItems = mFormPresenter.getDictItemsOrTreeItems("country_house_xcxxcj_jzyt_syjz");
                BaseFormWidget subFwytWidget = mFormPresenter.getWidget("subFwyt");
                subFwytWidget.initData(subFwytItems);
                BaseFormWidget qtsubWidget = mFormPresenter.getWidget("qtsubFwyt");
                qtsubWidget.setHint("请填写具体用途");


            } else if (StringUtil.isNotNull(fwytVale) && fwytVale.contains("工业") && checked) {
                saveWidgetVisible("subFwyt", true);
                ICombineView iCombineView = (ICombineView) mFormPresenter.getWidget("subFwyt").getView();
                iCombineView.setTitle("工业仓储建筑");
                List<IDictItem> subFwytItems = mFormPresenter.getDictItemsOrTreeItems("country_house_xcxxcj_jzyt_gyjz");
                BaseFormWidget subFwytWidget = mFormPresenter.getWidget("subFwyt");
                subFwytWidget.initData(subFwytItems);
                BaseFormWidget qtsubWidget = mFormPresenter.getWidget("qtsubFwyt");
                qtsubWidget.setHint("请填写具体用途");

            } else if (StringUtil.isNotNull(fwytVale) && (fwytVale.contains("其他") || fwytVale.contains("其它")) && checked) {
                // Choosing "other" shows qtfwyt with an empty value but leaves subFwyt as it was.
                // Unchecking any option falls to the else branch, which hides both.
                saveWidgetVisible("qtfwyt", true, widget.isVisible());
                BaseFormWidget qtfwytWidget = mFormPresenter.getWidget("qtfwyt");
                qtfwytWidget.setValue("");
            } else {
                saveWidgetVisible("qtfwyt", false, widget.isVisible());
                saveWidgetVisible("subFwyt", false);
            }
        } else if (widgetName.equals("subFwyt")) {
            // The free-text and the two special follow-ups are decided by exact string comparison
            // against value, not by the dictionary label.
            String subFwytVal = String.valueOf(value);
            if (StringUtil.isNotNull(subFwytVal) && (subFwytVal.contains("其他") || subFwytVal.contains("其它"))) {
                saveWidgetVisible("qtsubFwyt", true);
            } else {
                saveWidgetVisible("qtsubFwyt", false);
            }
            //房屋用途是否属于学校（幼儿园等教育设施）用途监听
            if ("学校/幼儿园等教育建筑".equals(value)) {
                saveWidgetVisible("zxxyey", true);
            } else {
                saveWidgetVisible("zxxyey", false);
            }
            if ("卫生所等医疗卫生建筑".equals(value)) {
                saveWidgetVisible("wksshjzk", true);
            } else {
                saveWidgetVisible("wksshjzk", false);
            }
        } else if (widgetName.equals("jglx")) {
            //结构选择其他时
            IDictItem dictItem = (IDictItem) item;
            String jglxVal = dictItem.getLabel();
            if (StringUtil.isNotNull(jglxVal) && jglxVal.contains("其它")) {
                saveWidgetVisible("qtjglx", true, widget.isVisible());
            } else {
                saveWidgetVisible("qtjglx", false, widget.isVisible());
                BaseFormWidget qtjglxWidget = mFormPresenter.getWidget("qtjglx");
                qtjglxWidget.setValue("");
            }
            if (StringUtil.isNotNull(jglxVal) && jglxVal.equals("砌体结构") && checked) {
                saveWidgetVisible("czqt", true, widget.isVisible());
            } else {
                saveWidgetVisible("czqt", false, widget.isVisible());
            }
        } else if (widgetName.equals("fwlx")) {
            //房屋类型
            if(item == null) {
                // A change without an item is ignored, so clearing the selection does not switch
                // the host form.
                return;
            }
            IDictItem dictItem = (IDictItem) item;
            String fwlxval = dictItem.getValue();
            // Asks the host activity to rebuild the form with fixed codes and the new fwlx value,
            // which is expected to come back through setFormType. fwmj is then recomputed with the
            // current mj.
            if (getActivity() instanceof HouseTableActivity) {
                ((HouseTableActivity) getActivity()).changeCityOrCountry("0130", "1", fwlxval);
            }
            computeMj();
        }
        else if (widgetName.equals("wdlx")) {
            //选择坡屋面时显示wmcl与wdys
            saveWidgetVisible("wmcl", "坡屋面".equals(value));
            // Both wmcl and wdys follow wdlx only when value is exactly "坡屋面".
            saveWidgetVisible("wdys", "坡屋面".equals(value));
        }
        else if (widgetName.equals("wmcl")) {
            //选择其他时显示qtjglx
            saveWidgetVisible("qtjglx", "其他".equals(value));
        }
        else if(widgetName.equals("fwsjfs")){
            // fwsgfs follows fwsjfs only when value is exactly "是".
            saveWidgetVisible("fwsgfs","是".equals(value));
        }
        else if(widgetName.equals("sfbhxjz")){
            // The label check hides and clears bhxjzdj when the label lacks "是". The final call
            // then sets visibility again by comparing value with "是", and that final call decides.
            IDictItem dictItem = (IDictItem) item;
            String label = dictItem.getLabel();
            if (StringUtil.isNotNull(label) && label.contains("是")) {
                //是显示
                saveWidgetVisible("bhxjzdj", true);

            } else {
                saveWidgetVisible("bhxjzdj", false);
                BaseFormWidget jztyqtWidget = mFormPresenter.getWidget("bhxjzdj");
                jztyqtWidget.setValue("");
            }
            saveWidgetVisible("bhxjzdj","是".equals(value));
        }else if(widgetName.equals("sfpqjf")){
            // sfpqjf and sfqpjf both drive ywdtq; whichever changed last sets its visibility, and
            // a "no" answer also clears it.
            IDictItem dictItem = (IDictItem) item;
            String label = dictItem.getLabel();
            if (StringUtil.isNotNull(label) && label.contains("是")) {
                //是显示
                saveWidgetVisible("ywdtq", true, widget.isVisible());
            } else {
                saveWidgetVisible("ywdtq", false, widget.isVisible());
                BaseFormWidget ywdtqWidget = mFormPresenter.getWidget("ywdtq");
                ywdtqWidget.setValue("");
            }

        }else if(widgetName.equals("sfqpjf")){
            IDictItem dictItem = (IDictItem) item;
            String label = dictItem.getLabel();
            if (StringUtil.isNotNull(label) && label.contains("是")) {
                //是显示
                saveWidgetVisible("ywdtq", true, widget.isVisible());
            } else {
                saveWidgetVisible("ywdtq", false, widget.isVisible());
                BaseFormWidget ywdtqWidget = mFormPresenter.getWidget("ywdtq");
                ywdtqWidget.setValue("");
            }
        }
        else if (widgetName.equals("jznd")) {
            //建筑年代变化时通知对应的建筑年份
            IDictItem dictItem = (IDictItem) item;
            // Maps the period label to the first year of its range, which is posted with no time.
            // "1980及以前" and unmatched labels post an empty year.
            String label = dictItem.getLabel();
            if (StringUtil.isNotNull(label) && label.contains("1980及以前")) {
                EventBus.getDefault().post(new BuildTimeReCallEvent("", null));
            } else if (StringUtil.isNotNull(label) && label.contains("1981-1990年")) {
                EventBus.getDefault().post(new BuildTimeReCallEvent("1981", null));
            } else if (StringUtil.isNotNull(label) && label.contains("1991-2000年")) {
                EventBus.getDefault().post(new BuildTimeReCallEvent("1991", null));
            } else if (StringUtil.isNotNull(label) && label.contains("2001-2010年")) {
                EventBus.getDefault().post(new BuildTimeReCallEvent("2001", null));
            } else if (StringUtil.isNotNull(label) && label.contains("2011-2015年")) {
                EventBus.getDefault().post(new BuildTimeReCallEvent("2011", null));
            } else if (StringUtil.isNotNull(label) && label.contains("2016年及以后")) {
                EventBus.getDefault().post(new BuildTimeReCallEvent("2016", null));
            } else {
                EventBus.getDefault().post(new BuildTimeReCallEvent("", null));
            }

        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onFormLoaded; once the view is gone, no events reach this
        // fragment until the form loads again.
        super.onDestroyView();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收geometry
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGeometryEvent(DetailAddressReCallEvent event) {
        // Ignored in online mode. Only a Polygon updates mj, and fwmj is not recomputed here; it
        // changes on the next computeMj call.
        if (event != null && (HouseUrlManager.OFFLINE || isOfflineSubmit)) {
            mGeometry = event.geometry();

            if (mGeometry instanceof Polygon) {
                mj = GeodesicUtils.geodesicAreas(mGeometry);
            }

            DetailAddress detailAddress = event.getDetailAddress();
            // The geometry is wrapped in a fresh AGFindResult in both branches; a missing
            // selection is created first, then written to the map widget.
            if (mSelectParam != null) {
                mSelectParam.setDetailAddress(detailAddress);
                AGFindResult agFindResult = new AGFindResult();
                agFindResult.setGeometry(mGeometry);
                mSelectParam.setAgFindResult(agFindResult);
                mFormPresenter.setWidgetValue("map", mSelectParam);
            } else {
                mSelectParam = new AGSelectParam();
                mSelectParam.setDetailAddress(detailAddress);
                AGFindResult agFindResult = new AGFindResult();
                agFindResult.setGeometry(mGeometry);
                mSelectParam.setAgFindResult(agFindResult);
                mFormPresenter.setWidgetValue("map", mSelectParam);
            }
        }
    }

    /**
     * 接收web地址信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            // A non-positive area leaves mj as it was. The address fills the map only while the
            // map text is exactly empty, so text the user typed is kept.
            if (event.area > 0) {
                mj = event.area;
            }
            TextFormMapView textFormMapView = (TextFormMapView) mFormPresenter.getWidget("map").getView();
            //地址框为空时才赋值
            if (event.webAddressBean != null) {
                if ("".equals(textFormMapView.getValue()))
                    mFormPresenter.setWidgetValue("map", event.webAddressBean.getDetailAddress());
            }

            // The coordinates are replaced on every event, even when the event carries none.
            mWeb_Coor = event.coor;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A matching result is consumed without reaching the base class.
        if (requestCode == REQUESTCODE_ACCESS_PROPERTIES && resultCode == Activity.RESULT_OK) {

        } else {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == Activity.RESULT_OK) {
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    // Offline results must carry FEATURE_RESULT_KEY; a missing extra makes
                    // getGeometry fail. A Polygon updates both mj and fwmj. Unlike the event
                    // handler, this path does not write the map widget.
                    DetailAddress detailAddress = (DetailAddress) data.getSerializableExtra("ADDR_RESULT_KEY");
                    AGFindResult agFindResult = (AGFindResult) data.getSerializableExtra("FEATURE_RESULT_KEY");
                    mGeometry = agFindResult.getGeometry();
                    if (mGeometry instanceof Polygon) {
                        mj = GeodesicUtils.geodesicAreas(mGeometry);
                        computeMj();
                    }

                    if (mSelectParam != null) {
                        mSelectParam.setDetailAddress(detailAddress);
                        AGFindResult agFindResult1 = new AGFindResult();
                        agFindResult1.setGeometry(mGeometry);
                        mSelectParam.setAgFindResult(agFindResult1);
                    } else {
                        mSelectParam = new AGSelectParam();
                        mSelectParam.setDetailAddress(detailAddress);
                        AGFindResult agFindResult1 = new AGFindResult();
                        agFindResult1.setGeometry(mGeometry);
                        mSelectParam.setAgFindResult(agFindResult1);
                    }
                }
            }
        }
    }

    @Override
    protected boolean specialValidate1(boolean isValidate, BaseFormWidget widget) {
        // Only sjjzmj, jzcs and jzgd are checked, and only through the tags set by their text
        // watchers. A non-empty tag scrolls to the field, shows the field title with "输入不合法", and
        // blocks saving. Every other widget passes.
        String elementName = widget.getElement().getElementCode();
        if(elementName.equals("sjjzmj")|| elementName.equals("jzcs") || elementName.equals("jzgd")) {
            TagAGEditText agEditText = (TagAGEditText) mFormPresenter.getWidget(elementName).getView();
            if(agEditText != null) {
                String message = agEditText.getTvTag();
                if(StringUtil.isNotNull(message)) {
                    mScrollView.scrollTo(0, agEditText.getView().getTop());

                    String areaName = agEditText.getTitleName();
                    ToastUtil.shortToast(getContext(), areaName + "输入不合法");

                    return false;
                }
            }
        }

        return true;
    }
}
