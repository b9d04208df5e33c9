/*
 * Runs one page of a house form with code FORM_CITY_HOUSE_INFO_T2 and attaches behaviour to its
 * widgets. It validates height, area and floor-count fields as the user types, with limits chosen
 * by the isDwelling flag that setFormType sets. It derives the total area fwmj from the floor
 * counts and a per-floor area mj, shows or hides the chained permit questions, and posts
 * build-year changes on EventBus. initArguments reads the map area first, and onFormLoaded
 * attaches the listeners once the widgets exist. specialValidate1 later blocks the form while any
 * of the four validated fields shows tag text.
 */
package com.ixderio.agmobile.house.uploadfacility.view.appear;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.house.uploadfacility.moudle.BuildTimeReCallEvent;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class FormCityHouseFragment2 extends HouseBaseFragment implements WidgetListener {

    /**
     * Set by setFormType. It picks the tighter dwelling limits in the four input validators and
     * decides which of dtjz and sfjywsclcsssb is shown.
     */
    private boolean isDwelling = false;
    /**
     * Raw text of the below-ground and above-ground floor widgets, refreshed on each computeMj
     * call.
     */
    private String dxcsNum = "";
    private String csNum = "";
    /**
     * When computeMj finds this at 0, it derives a per-floor value from fwmj and keeps that value
     * here for later recalculations.
     */
    private double mj = 0; //地图绘制面积，用来计算总面积

    public FormCityHouseFragment2() {
        // Required empty public constructor
    }

    /**
     * Writes the form state into the caller's bundle and uses that bundle as the arguments, so the
     * bundle must not be null. If EXTRA_MAP_AREA is missing, Bundle.getDouble returns 0, and
     * computeMj then derives the per-floor area from fwmj.
     */
    public static FormCityHouseFragment2 newInstance(int formState, Bundle bundle) {
        FormCityHouseFragment2 fragment = new FormCityHouseFragment2();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initArguments() {
        super.initArguments();
        mj = getArguments().getDouble("EXTRA_MAP_AREA");
        mFormCode = "FORM_CITY_HOUSE_INFO_T2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    /**
     * Called once the form widgets exist, so every getWidget lookup below expects its element to
     * be present. It registers this fragment for onValueChange and tells a hosting
     * HouseTableActivity that the form is ready.
     */
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        if (activity instanceof HouseTableActivity) {
            ((HouseTableActivity) activity).formReadly();
        }
        YearTimePicker dcbuildTime = (YearTimePicker)mFormPresenter.getWidget("buildTime").getView();

        dcbuildTime.setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
            @Override
            public void onItemClick(String value,long timestamp) {
                //通知建成年代变化
                BuildTimeReCallEvent event = new BuildTimeReCallEvent(value,timestamp);
                EventBus.getDefault().post(event);
                // An empty year counts as 0. A year above 1990 limits sfbhxjz to
                // LocalDictConfig.No(), so 1991 gets that list while 1990 loads the
                // city_house_sfbhxjz dictionary. A year later than the current calendar year puts
                // an error on the picker, and other years clear it.
                int buildTime = Integer.parseInt(TextUtils.isEmpty(value) ? "0" : value);
                BaseFormWidget sfbhxjzWidget = mFormPresenter.getWidget("sfbhxjz");
                int nowTime = Integer.valueOf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                if (buildTime > 1990) {
                    sfbhxjzWidget.initData(LocalDictConfig.No());
                } else {
                    sfbhxjzWidget.initData(mFormPresenter.getDictItemsOrTreeItems("city_house_sfbhxjz"));
                }
                if (buildTime > nowTime) {
                    dcbuildTime.setErrorText("建成时间不能晚于当前年份");
                } else {
                    dcbuildTime.setErrorText("");
                }
            }
        });

        //建筑高度
        final TagAGEditText gd = (TagAGEditText) mFormPresenter.getWidget("gd").getView();
        gd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks run only on non-empty text. The tag text set here is what
                // specialValidate1 later treats as an error. Under dwelling limits 199.99 passes
                // while 200 and 12.345 fail; otherwise values up to 499.99 pass.
                if (isDwelling && s.length() != 0) {
                    /*建筑高度输入框校验：
            （1）小于200米
            （2）保留2位小数
            （3）可以为空
           ^$ 表示空
            ^[1-9]\\d?表示1~99的整数
            ^1\\d{2}表示100~199的整数
            ^0\\.\\d{1,2}$表示以0开头的小数*/
                    boolean matches = Pattern.matches("(^$)|(^[1-9]\\d?(\\.\\d{1,2})?$)|(^1\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)", s);
                    if (!matches){
                        gd.setTvTag("请输入正确的数字，0<建筑高度(m)<200，保留2位小数",true);
                        gd.setTvTagColor(0xffff0000);
                    }else {
                        gd.setTvTag("",false);
                    }
                }else if (!isDwelling && s.length() != 0){
                    /*建筑高度输入框校验：
            （1）小于500米
            （2）保留2位小数
            （3）可以为空
           ^$ 表示空
            ^[1-9]\\d?表示1~99的整数
            ^[1-4]\\d{2}表示100~499的整数
            ^0\\.\\d{1,2}$表示以0开头的小数*/

                    boolean matches = Pattern.matches("(^$)|(^[1-9]\\d?(\\.\\d{1,2})?$)|(^[1-4]\\d{2}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)", s);
                    if (!matches){
                        gd.setTvTag("请输入正确的数字，0<建筑高度(m)<500，保留2位小数",true);
                        gd.setTvTagColor(0xffff0000);
                    }else {
                        gd.setTvTag("",false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //调查面积

        final TagAGEditText dcmj = (TagAGEditText) mFormPresenter.getWidget("dcmj").getView();
        dcmj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The dwelling limit accepts up to 99999.99, so 100000 fails. Otherwise six-digit
                // integers starting with 1 to 4 also pass, with up to two decimals, e.g. 250000.5.
                if (isDwelling && s.length() != 0) {
                    /*调查面积输入框校验：
            （1）小于100000平米
            （2）保留2位小数
            （3）可以为空
           ^$ 表示空
            ^[1-9]\\d{0,4}表示1~99999的整数
            ^0\\.\\d{1,2}$表示以0开头的小数*/
                    boolean matches = Pattern.matches("(^$)|(^[1-9]\\d{0,4}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)", s);
                    if (!matches){
                        dcmj.setTvTag("请输入正确的数字，0<建筑面积(㎡)<100000，保留2位小数",true);
                        dcmj.setTvTagColor(0xffff0000);
                    }else {
                        dcmj.setTvTag("",false);
                    }

                }else if (!isDwelling && s.length() != 0){
                 /*调查面积输入框校验：
            （1）小于500000平米
            （2）保留2位小数
            （3）可以为空
           ^$ 表示空
            ^[1-4]\\d{5}表示100000~499999的整数
            ^[1-9]\\d{0,4}表示1~99999的整数
            ^0\\.\\d{1,2}$表示以0开头的小数*/
                    boolean matches = Pattern.matches("(^$)|(^[1-9]\\d{0,4}(\\.\\d{1,2})?$)|(^[1-4]\\d{5}(\\.\\d{1,2})?$)|(^0\\.\\d{1,2}$)", s);
                    if (!matches){
                        dcmj.setTvTag("请输入正确的数字，0<建筑面积(㎡)<500000，保留2位小数",true);
                        dcmj.setTvTagColor(0xffff0000);
                    }else {
                        dcmj.setTvTag("",false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //地上层数
        final TagAGEditText dscs = (TagAGEditText) mFormPresenter.getWidget("dscs").getView();
        dscs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dwellings accept 1 to 50 floors and other types 1 to 100; a leading zero such as
                // 05 fails both.
                if (isDwelling && s.length() != 0) {
                    boolean matches  = Pattern.matches("(^$)|([1-9])|([1-4][0-9])|(50)", s);
                    if (!matches){
                        dscs.setTvTag("请输入正确的整数，1≤地上层数≤50的整数",true);
                        dscs.setTvTagColor(0xffff0000);
                    }else {
                        dscs.setTvTag("",false);
                    }
                }else if (!isDwelling && s.length() != 0){
                    boolean matches = Pattern.matches("(^$)|([1-9])|([1-9][0-9])|(100)", s);
                    if (!matches){
                        dscs.setTvTag("请输入正确的整数，1≤地上层数≤100的整数",true);
                        dscs.setTvTagColor(0xffff0000);
                    }else {
                        dscs.setTvTag("",false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the above-ground floors recalculates fwmj, even when the text
                // currently fails validation.
                computeMj();
            }
        });

        //地下层数
        final TagAGEditText dxcs = (TagAGEditText) mFormPresenter.getWidget("dxcs").getView();
        dxcs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Dwellings accept a single digit from 0 to 5 and other types 0 to 8; 10 fails
                // both.
                if (isDwelling && s.length() != 0) {
                    boolean matches = Pattern.matches("(^$)|^([0-5])$", s);
                    if (!matches){
                        dxcs.setTvTag("请输入正确的整数，0≤地下层数≤5的整数",true);
                        dxcs.setTvTagColor(0xffff0000);
                    }else {
                        dxcs.setTvTag("",false);
                    }
                }else if (!isDwelling && s.length() != 0){
                    boolean matches = Pattern.matches("(^$)|^([0-8])$", s);
                    if (!matches){
                        dxcs.setTvTag("请输入正确的整数，0≤地下层数≤8的整数",true);
                        dxcs.setTvTagColor(0xffff0000);
                    }else {
                        dxcs.setTvTag("",false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                computeMj();
            }
        });
    }

    //计算总面积
    private void computeMj () {
        // Computes fwmj as (below-ground + above-ground floors) × mj, rounded half-up to 2
        // decimals. For example, with mj 0, dxcs 2, dscs 10 and fwmj 1200: sumCs is 12, mj becomes
        // 100, and fwmj is written back as 1200.00. Any exception, such as BigDecimal dividing by
        // zero floors while mj is 0, is caught and printed, and fwmj stays as it was.
        try {
            BaseFormWidget dxcsWidget = mFormPresenter.getWidget("dxcs");
            BaseFormWidget dccsWidget = mFormPresenter.getWidget("dscs");
            if (dxcsWidget != null)
                dxcsNum = String.valueOf(dxcsWidget.getValue());
            if (dccsWidget != null)
                csNum = String.valueOf(dccsWidget.getValue());

            if (StringUtil.isNotNull(String.valueOf(dxcsNum)) || StringUtil.isNotNull(String.valueOf(csNum))) {
                BigDecimal sumCs = new BigDecimal(TextUtils.isEmpty(dxcsNum) ? "0" : dxcsNum).add(new BigDecimal(TextUtils.isEmpty(csNum) ? "0" : csNum));
                if (mj == 0){ //没有地图面积时，用总面积除以总层数得到每层面积
                    BaseFormWidget fwmjWidget = mFormPresenter.getWidget("fwmj");
                    if (fwmjWidget != null){
                        String fwmj = String.valueOf(fwmjWidget.getValue());
                        // A scale of ten keeps the derived per-floor area precise before the final
                        // two-decimal rounding. Because it is stored in mj, later floor edits
                        // scale from it rather than from the current fwmj.
                        mj = new BigDecimal(TextUtils.isEmpty(fwmj) ? "0" : fwmj).divide(sumCs, 10, RoundingMode.HALF_UP).doubleValue();
                    }
                }

                //计算公式: 总面积fwmj = 总层数(地上层+地下层) * 每层面积mj
                BigDecimal textData = sumCs.multiply(BigDecimal.valueOf(mj)).setScale(2, RoundingMode.HALF_UP);

                mFormPresenter.setWidgetValue("fwmj", String.valueOf(textData));
            } else {
                //层数都为空时，用地图面积作为参考值
                BigDecimal init = BigDecimal.valueOf(mj).setScale(2, RoundingMode.HALF_UP);
                mFormPresenter.setWidgetValue("fwmj", String.valueOf(init));
                ((TagAGEditText)mFormPresenter.getWidget("fwmj").getView()).setTvTag("(仅供参考，实际面积以调查填报数据为主)",true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object options, boolean isInit) {
        // When dtjz is 是, dttsjxybh is shown. When wlmgzlx includes 其他 or 其它, rxzqtqsrWlmgzlx is
        // shown; otherwise it is hidden and cleared. In the chain sfcqdj → gcjgysba → sgxk → ghxk
        // → tdsyxk, a 否 or 无 answer reveals the next question. A 是 or 有 answer clears the next
        // value and hides the questions after it.
        String elementCode = widget.getElement().getElementCode();
        if (elementCode.equals("dtjz")) {
            // 地铁结构:是
            if ("是".equals(value)) {
                // 所属地铁线编号
                saveWidgetVisible("dttsjxybh",true);
            } else {
                // 地铁结构:否
                saveWidgetVisible("dttsjxybh",false);
            }
        } else if (elementCode.equals("wlmgzlx")) {
            List<String> selectedItemList = ((AGMultiCheck) mFormPresenter.getWidget("wlmgzlx").getView()).getSelectedItemList();
            boolean is = selectedItemList.contains("其他") || selectedItemList.contains("其它");
            if (is) {
                setWidgetVisible("rxzqtqsrWlmgzlx", true);
            } else {
                setWidgetVisible("rxzqtqsrWlmgzlx", false);
                mFormPresenter.setWidgetValue("rxzqtqsrWlmgzlx", "");
            }
        } else if (elementCode.equals("sfcqdj")) {
            saveWidgetVisible("gcjgysba",value.equals("否"),widget.isVisible());
            if (value.equals("是")){
                mFormPresenter.setWidgetValue("gcjgysba","");
                setWidgetVisible("sgxk",false);
                setWidgetVisible("ghxk",false);
                setWidgetVisible("tdsyxk",false);

            }
        } else if (elementCode.equals("gcjgysba")) {
            saveWidgetVisible("sgxk",value.equals("无"),widget.isVisible());
            if (value.equals("有")){
                mFormPresenter.setWidgetValue("sgxk",""); //施工许可值复位
                setWidgetVisible("ghxk",false);  //规划许可隐藏
                setWidgetVisible("tdsyxk",false);  //土地使用许可隐藏
            }
        } else if (elementCode.equals("sgxk")) {
            saveWidgetVisible("ghxk",value.equals("无"),widget.isVisible());
            if (value.equals("有")){
                mFormPresenter.setWidgetValue("ghxk",""); //规划许可值复位
                setWidgetVisible("tdsyxk",false);  //土地使用许可隐藏
            }

        } else if (elementCode.equals("ghxk")) {
            saveWidgetVisible("tdsyxk",value.equals("无"),widget.isVisible());
            if (value.equals("有")){
                mFormPresenter.setWidgetValue("tdsyxk",""); //土地使用许可值复位
            }
        }
    }

    @Override
    public void setFormType(String shapeFormCode, String parentFormCode, String shapeFormName) {
        // Only shape code "0110" counts as dwelling, which shows dtjz and hides sfjywsclcsssb. Any
        // other code, including null, does the reverse.
        isDwelling = TextUtils.equals(shapeFormCode,"0110");
        setWidgetVisible("dtjz",isDwelling);
        setWidgetVisible("sfjywsclcsssb",!isDwelling);

    }

    @Override
    public void setData(Map<String, Object> data) {
        Log.i("ojc","fragment2 setData");
        // A buildTime key posts a build-year event with a null timestamp, even when no widget
        // matches it. Entries with no widget or a null value are skipped.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            BaseFormWidget widgetByKey = mFormPresenter.getWidget(entry.getKey());
            if (TextUtils.equals("buildTime",entry.getKey()) && entry.getValue() != null){
                //通知建成年代变化
                BuildTimeReCallEvent event = new BuildTimeReCallEvent(String.valueOf(entry.getValue()),null);
                EventBus.getDefault().post(event);
            }
            if(widgetByKey==null||entry.getValue()==null){
                continue;
            }
            widgetByKey.setValue(String.valueOf(entry.getValue()));
        }
        // After loading, rxzqtqsrWlmgzlx is shown with its stored value when wlmgzlx includes 其他
        // or 其它, and hidden and cleared otherwise. computeMj then recalculates fwmj from the
        // loaded floor counts, which normally replaces any loaded fwmj value.
        List<String> selectedItemList = ((AGMultiCheck) mFormPresenter.getWidget("wlmgzlx").getView()).getSelectedItemList();
        boolean is = selectedItemList.contains("其他") || selectedItemList.contains("其它");
        if (is) {
            setWidgetVisible("rxzqtqsrWlmgzlx",true);
            BaseFormWidget rxzqtqsrWlmgzlx = mFormPresenter.getWidget("rxzqtqsrWlmgzlx");
            if(data.containsKey("rxzqtqsrWlmgzlx") ) {
                rxzqtqsrWlmgzlx.setValue(data.get("rxzqtqsrWlmgzlx").toString());
            }
        }
        else {
            saveWidgetVisible("rxzqtqsrWlmgzlx",false);
            mFormPresenter.setWidgetValue("rxzqtqsrWlmgzlx", "");
        }
        computeMj();
    }

    @Override
    protected boolean specialValidate1(boolean result,BaseFormWidget baseFormWidget) {

        // If any of the four live-validated fields has tag text, validation fails: the scroll view
        // jumps to that field and a toast names it. All other widgets pass, and the incoming
        // result argument is not consulted.
        String elementCode = baseFormWidget.getElement().getElementCode();
        if (elementCode.equals("gd") || elementCode.equals("dcmj") || elementCode.equals("dscs") || elementCode.equals("dxcs")){
            TagAGEditText textInput = (TagAGEditText) mFormPresenter.getWidget(elementCode).getView();
            if (textInput != null && StringUtil.isNotNull(textInput.getTvTag())){
                mScrollView.scrollTo(0, textInput.getView().getTop());
                ToastUtil.shortToast(getContext(), textInput.getTitleName() + "输入不合法");
                return false;
            }
        }

        return true;
    }

}
