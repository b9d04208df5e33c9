/*
 * Runs the danger-house form "HN_FORM_DANGER_HOUSE1". setData loads a record map into the widgets,
 * onValueChange shows, hides and reloads dependent fields as answers change, and
 * generateFormRecord turns the widget values back into a submit map. Owner blocks are numbered by
 * suffix ("cqr0", "cqr1", …). existCqrNumberList holds the live suffixes and is shared by the add
 * button, the divider delete listener and generateFormRecord, which packs the blocks into one JSON
 * "owners" value. The fragment registers with EventBus in initArguments and unregisters in
 * onDestroyView; while registered it takes map coordinate/area events and posts land-nature and
 * house-use events. initArguments runs first, then onFormLoaded, which must be done before setData
 * so the first owner suffix and the listeners exist.
 */
package com.ixderio.agmobile.house.danger.view.problem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.PopupWindow;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.common.Callback;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.danger.bean.CqrInfoBean;
import com.ixderio.agmobile.house.danger.bean.FwytEvent;
import com.ixderio.agmobile.house.danger.bean.TdxzEvent;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment2;
import com.ixderio.agmobile.house.danger.view.DangerProblemFormActivity;
import com.ixderio.agmobile.house.uploadfacility.moudle.BuildTimeReCallEvent;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.view.AddCqrButton;
import com.ixderio.common.common.view.NewAGDivider;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;
import com.hjq.toast.ToastUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WidgetListener and adds itself to the presenter in onFormLoaded, so every widget
 * value change reaches onValueChange below.
 */
public class DangerProblemFormFragment1 extends DangerBaseFormFragment2 implements WidgetListener{


    /**
     * Map coordinate string. It starts from the EXTRA_MAP_COOR argument and is replaced by
     * setData's converted WKT or by a WebAddressEvent; generateFormRecord writes it as "coor" only
     * when it is not empty.
     */
    private String mWeb_Coor;

    /**
     * 图斑面积
     */
    private double mMj = 0;

    /**
     * Set in setData from the record's "fwmj", rounded half-up to two decimals.
     */
    private double mAllMj = 0;

    private String csNum = "";

    /**
     * Read from the "fwlb" argument and handed to the map screen as EXTRA_FWLB.
     */
    private String mBuildType;//房屋类别

    /**
     * Suffixes of the owner blocks on screen, as strings. onFormLoaded seeds "0", addCqrWidget
     * appends, and the divider listener removes. The add button refuses to add once this holds 20
     * entries.
     */
    private List<String> existCqrNumberList = new ArrayList<>();//保存已添加户主的编号

    /**
     * File ids gathered by setFwytzmPic, each kept once.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();//已添加的房屋用途证明照片id

    /**
     * Copy of mFormState taken in onFormLoaded. State 3 is the one in which owner fields are built
     * disabled and ID numbers are masked.
     */
    private int _formState = 3;

    /**
     * Pattern of 18 characters: six digits not starting with 0, a year starting 18, 19 or 20,
     * month 01–12, day 01–31, three digits, then a digit or x/X. All five patterns are joined into
     * the ID-number rule in getCqrElements.
     */
    private String sfz_dl18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$";
    /**
     * Pattern of 15 characters with a negative lookahead that rejects input starting with fifteen
     * 1s; month and day ranges are checked in place.
     */
    private String sfz_dl15 = "^((?!111111111111111)([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]))$";
    /**
     * One letter (optionally after a space) or two letters, six digits, then a check character 0–9
     * or a/A, with or without parentheses.
     */
    private String sfz_hk = "^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$";
    /**
     * One letter followed by exactly nine digits.
     */
    private String sfz_tw = "^[a-zA-Z][0-9]{9}$";
    /**
     * One character from the class [1|5|7], six digits, then a parenthesised digit or A/a.
     */
    private String sfz_am = "^[1|5|7][0-9]{6}\\([0-9Aa]\\)$";

    /**
     * The three cur* fields are cached together because every TdxzEvent carries all three. Each
     * handler updates only its own field and re-posts the trio, so each field stays null until its
     * widget first changes.
     */
    private String curTdxz;//土地性质
    /**
     * Set from the sfzghfw value in onValueChange.
     */
    private String curSfzfw;//是否在规划范围内
    /**
     * "1" when the subdivided land type is "7", otherwise "0"; set only in the tdxzxflx branch of
     * onValueChange.
     */
    private String curGytdGync;

    /**
     * Replaced by the "owners" entry in setData and read by reSetCqrData to restore the owner
     * fields after re-editing.
     */
    List<CqrInfoBean> cqrInfoList = new ArrayList<>();

    boolean isFirstTime = true;
    /**
     * Fallback for "fwyt" in generateFormRecord when the widget value is empty. It is filled while
     * setData walks the record.
     */
    String fwytValue;

    //删除户主分隔栏时移除对应编号的户主控件
    public NewAGDivider.NewAGDividerDeleteLisener dividerDeleteListener = s -> {
        // Takes the trailing digits of the divider's string, e.g. "tip_cqr3" gives "3", then
        // removes that block's four widgets. Strings without trailing digits are ignored. Because
        // paramType is a String, List.remove(Object) drops the equal entry rather than an index,
        // so generateFormRecord no longer reads that block.
        Pattern p = Pattern.compile("(\\d+)$");
        Matcher m = p.matcher(s);
        if (m.find()) {
            String paramType = m.group(1);
            mFormPresenter.removeElements("tip_cqr"+paramType);
            mFormPresenter.removeElements("cqrOrSyr"+paramType);
            mFormPresenter.removeElements("cqr"+paramType);
            mFormPresenter.removeElements("sfzh"+paramType);
            existCqrNumberList.remove(paramType);
        }
    };

    /**
     * Writes the state into the caller's bundle and uses that same bundle as the arguments, so it
     * must be non-null and should already hold the map and "bh" keys that initArguments reads.
     */
    public static DangerProblemFormFragment1 newInstance(int state,Bundle bundle){
        DangerProblemFormFragment1 fragment = new DangerProblemFormFragment1();
        bundle.putInt(EXTRA_FORM_STATE,state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Base arguments are read first; the registration check avoids the exception EventBus
        // throws when the same subscriber registers twice.
        super.initArguments();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Form code used by the base fragment; the empty FormRecord below is tagged with it.
        mFormCode = "HN_FORM_DANGER_HOUSE1";
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        // Bundle.getDouble gives 0.0 when the key is missing, so the area defaults to zero.
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mBuildType = getArguments().getString("fwlb");

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }
    @Override
    protected void onFormLoaded() {
        // Adding the listener before super.onFormLoaded means value changes made during the base
        // loading already reach onValueChange.
        mFormPresenter.addWidgetListener(this);
        // Kept so the state seen at load time remains available after later changes to mFormState.
        _formState = mFormState;

        ( (TextFormMapView) mFormPresenter.getWidget("yhfwbh").getView()).setFormMapClick(v -> {
            //只读查看范围
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR",mWeb_Coor);
            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(0);
            intentLike.putExtra("EXTRA_ADDTYPES",addTypes);
            intentLike.putExtra("EXTRA_READONLY",true);
            intentLike.putExtra("bh",mBh);
            intentLike.putExtra("EXTRA_ONLYEDIT_BH",mFWBh);
            intentLike.putExtra("EXTRA_FWLB",mBuildType);
            // Clicking the yhfwbh map field opens MapWebEditActivity.
            getActivity().startActivity(intent);
        });

        UserConstant.canShowZdjsQG();

        // computeMj runs once here, again on every cs or gd edit, and when a map event brings a
        // positive area.
        computeMj();
        BaseFormWidget widget = mFormPresenter.getWidget("cs");
        // Each widget lookup is null-checked because the form definition may not contain "cs" or
        // "gd". cs reacts in afterTextChanged and gd in onTextChanged, and both fire on each edit.
        if (widget != null){
            ((AGEditText) widget.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    computeMj();
                }});
        }

        BaseFormWidget widget1 = mFormPresenter.getWidget("gd");
        if (widget1 != null){
            ((TagAGEditText) widget1.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    computeMj();
                }
                @Override
                public void afterTextChanged(Editable s) {
                }});
        }

        // Block 0 already exists in the form definition, so its suffix is registered here rather
        // than through addCqrWidget.
        existCqrNumberList.add("0");//第一户默认编号0

        BaseFormWidget addCqrWidget = mFormPresenter.getWidget("addCqrButton");
        if (addCqrWidget != null) {
            AddCqrButton addCqrButton = (AddCqrButton) addCqrWidget.getView();
            addCqrButton.setCqrOnClickListener(v -> {
                // The limit counts block 0. With 20 suffixes present the click only shows a toast;
                // deleting a block lowers the count and allows adding again.
                if (existCqrNumberList.size() >= 20){
                    ToastUtil.longToast(getContext(), "户主信息已达20户上限，无法继续添加");
                    return;
                }
                // The button supplies the next number, and addCqrWidget builds the widgets and
                // records the suffix.
                int index = addCqrButton.addAndReturnCqrNumber();
                addCqrWidget(index);
            });
        }

        // When the server dictionary "yhpc_fwyt" has fewer than 4 items, the labels of local
        // dictionary items whose value is absent from it are collected. Items are compared by
        // value, not by label.
        List<String> newItems = new ArrayList<>();
        NewAGMultiCheck fwyt_newMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("fwyt").getView();
        List<DictItem> oldItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_fwyt");
        if (oldItems.size() < 4) {
            for (DictItem newItem : LocalDictConfig.fwytDict()) {
                boolean isNotExist = true;
                for (DictItem oldItem : oldItems) {
                    if (newItem.getValue().equals(oldItem.getValue())) {
                        isNotExist = false;
                        break;
                    }
                }

                //原字典中不存在的选项加入新选项中
                if (isNotExist) {
                    newItems.add(newItem.getLabel());
                }
            }
        }

        // The base loading runs only after the listeners, the owner counter seed and the add
        // button are in place.
        super.onFormLoaded();
    }

    @Override
    public void reEdit(boolean needClearData) {
        // Base re-edit first, then the owner blocks get their saved values back with the same
        // enabled flag.
        super.reEdit(needClearData);
        reSetCqrData(needClearData);
    }

    public void reSetCqrData(boolean needClearData){
        // With no owners loaded by setData, nothing is restored.
        if (cqrInfoList == null || cqrInfoList.isEmpty()){
            return;
        }
        // The list index is used as the suffix, which matches the 0..n-1 numbering setData creates
        // from the same list.
        for (int i = 0; i < cqrInfoList.size(); i++){
            CqrInfoBean cqrInfoBean = cqrInfoList.get(i);
            BaseFormWidget cqrspinner = mFormPresenter.getWidget("cqrOrSyr"+i);
            BaseFormWidget cqrEdittext = mFormPresenter.getWidget("cqr"+i);
            BaseFormWidget sfzhEdittext = mFormPresenter.getWidget("sfzh"+i);
            if (cqrspinner != null){
                // Enabled state follows needClearData for the spinner, the name and the ID number.
                cqrspinner.setEnable(needClearData);
                cqrspinner.setValue(cqrInfoBean.getCqrOrSyr());
            }

            if (cqrEdittext != null){
                cqrEdittext.setEnable(needClearData);
                cqrEdittext.setValue(cqrInfoBean.getCqr());
            }

            if (sfzhEdittext != null){
                sfzhEdittext.setEnable(needClearData);
                // setEnable runs before this test, so the ID number shows as plain text only when
                // enabled and the state is not 3; otherwise it uses the masked password input
                // type.
                if (sfzhEdittext.isEnable() && mFormState != 3){
                    sfzhEdittext.setTextInputType("text");
                }else {
                    sfzhEdittext.setTextInputType("textPassword");
                }
                sfzhEdittext.setValue(cqrInfoBean.getSfzh());
            }
        }
    }

    @Override
    public void setData(Map<String, Object> map) {

        // Missing fwbh/yhfwbh keys are added as null, and "id" is renamed "id_yh" (undone in
        // generateFormRecord). These key changes happen before the loop because adding or removing
        // keys while iterating entrySet breaks iteration of standard maps.
        if (!map.containsKey("fwbh")){
            map.put("fwbh",null);
        }

        if (!map.containsKey("yhfwbh")){
            map.put("yhfwbh",null);
        }

        // The record id moves to "id_yh", presumably so a widget or field named "id" does not take
        // it during the generic value step.
        if (map.containsKey("id")){
            map.put("id_yh",map.get("id"));
            map.remove("id");
        }

        // Region, area and time values are collected during the loop and applied after it, and
        // only when not empty.
        String coor= "";
        String province = "";//所属省
        String city = "";//所属市
        String xzqdm = "";//所属区县
        String town = "";//所属街道乡城镇
        String village = "";//所属社区村
        String dcmj = "";// 调查面积
        String pcsj = "";// 排查时间
        String drPcsj = "";// 导入排查时间

        for (Map.Entry<String, Object> entry : map.entrySet()){
            // "points" wins over "geom": geom is used only when points is null or empty, whichever
            // entry comes first.
            if (TextUtils.equals("points",entry.getKey()) && entry.getValue() != null){
                if (!TextUtils.isEmpty(entry.getValue().toString())){
                    coor = entry.getValue().toString();
                }
            }else if (TextUtils.equals("geom",entry.getKey()) && entry.getValue() != null){//没有 points 时使用 geom
                // Reading map.get here rather than the entry lets geom defer to points even when
                // points appears later in the iteration.
                if (map.get("points") == null || TextUtils.isEmpty( map.get("points").toString())){
                    coor = entry.getValue().toString();
                }
            }else if (TextUtils.equals("pcsj",entry.getKey()) && entry.getValue() != null){
                // The value must parse as a long for TimeUtil.parseTimeStamp; any failure leaves
                // "". There is no continue, so the generic step below first shows the raw value
                // and the formatted value replaces it after the loop.
                String time = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    pcsj = TimeUtil.parseTimeStamp(Long.parseLong(time));
                }catch (Exception e){
                    pcsj="";
                }
            }else if (TextUtils.equals("drPcsj",entry.getKey()) && entry.getValue() != null){
                String time = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    drPcsj = TimeUtil.parseTimeStamp(Long.parseLong(time));
                }catch (Exception e){
                    drPcsj="";
                }
            }else if (TextUtils.equals("fwmj",entry.getKey()) && entry.getValue() != null){
                String value = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    // "12.345" becomes 12.35. On a parse failure mAllMj is unchanged and the raw
                    // value stays in the map.
                    mAllMj = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    // Replacing the value of an existing key is not a structural change, so
                    // iteration continues, and the generic step shows the rounded value.
                    map.put("fwmj", String.valueOf(mAllMj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (TextUtils.equals("dcmj",entry.getKey()) && entry.getValue() != null){
                // Example: "7.5" becomes "7.50". On success continue skips the generic step and
                // the value is set after the loop. On failure the raw text falls through to the
                // generic step and is set again after the loop.
                dcmj = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    // String.valueOf of the scaled BigDecimal keeps the trailing zeros.
                    dcmj = String.valueOf( new BigDecimal(dcmj).setScale(2, RoundingMode.HALF_UP));
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if (TextUtils.equals("buildTime",entry.getKey()) && entry.getValue() != null){
                // The build time is broadcast with a null second argument, and the generic step
                // below still sets the widget.
                EventBus.getDefault().post(new BuildTimeReCallEvent(String.valueOf(entry.getValue()),null));
            }else if (TextUtils.equals("province",entry.getKey()) && entry.getValue() != null){
                // Region entries skip the generic step with continue and are applied after the
                // loop.
                province = entry.getValue().toString();
                continue;
            }
            else if (TextUtils.equals("city",entry.getKey()) && entry.getValue() != null){
                city = entry.getValue().toString();
                continue;
            }
            else if (TextUtils.equals("xzqdm",entry.getKey()) && entry.getValue() != null){
                xzqdm = entry.getValue().toString();
                continue;
            }else if (TextUtils.equals("town",entry.getKey()) && entry.getValue() != null){
                town = entry.getValue().toString();
                continue;
            }else if (TextUtils.equals("village",entry.getKey()) && entry.getValue() != null){
                village = entry.getValue().toString();
                continue;
            }else if (TextUtils.equals("fwyt",entry.getKey()) && entry.getValue() != null){
                // House use "1" or "3" shows the fwczrs field.
                String value = entry.getValue().toString();
                if (value.equals("1") || value.equals("3")){
                    saveWidgetVisible("fwczrs",true);
                }
            }else if (TextUtils.equals("jzgn",entry.getKey()) && entry.getValue() != null){
                //建筑功能无需特殊处理
            }else if (TextUtils.equals("tdxz",entry.getKey()) && entry.getValue() != null){
                // Any non-empty land nature shows the subtype field. "1" loads the yhpc_gytd
                // options, "2" loads yhpc_jttd, and other values leave the options unchanged.
                String value = entry.getValue().toString();
                if (!value.isEmpty()){
                    saveWidgetVisible("tdxzxflx",true);
                }

                // The subtype options are refilled here because its value may be set from the same
                // map.
                if (value.equals("1")){
                    List<DictItem> itemList = mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd");
                    mFormPresenter.getWidget("tdxzxflx").initData(itemList);
                }else if(value.equals("2")){
                    List<DictItem> itemList = mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd");
                    mFormPresenter.getWidget("tdxzxflx").initData(itemList);
                }
            }else if (TextUtils.equals("tdxzxflx",entry.getKey()) && entry.getValue() != null){
                String value = entry.getValue().toString();
                // Subtype "99" shows the free-text field; any other value hides it.
                if (value.equals("99")){
                    saveWidgetVisible("qttdxzxflx",true);
                }else {
                    saveWidgetVisible("qttdxzxflx",false);
                }
            }else if (TextUtils.equals("sfzghfw",entry.getKey()) && entry.getValue() != null){
                String value = entry.getValue().toString();
                // "1" loads the szqy options from yhpc_szqy1 and "0" from yhpc_szqy2.
                if (value.equals("1")){//在规划范围内
                    mFormPresenter.getWidget("szqy").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1"));
                }else if (value.equals("0")){//规划范围外
                    mFormPresenter.getWidget("szqy").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2"));
                }
            }else if (TextUtils.equals("owners",entry.getKey()) && entry.getValue() != null){
                // Unchecked cast: the entry must already be a List of CqrInfoBean.
                cqrInfoList = (List<CqrInfoBean>) entry.getValue();
                if (cqrInfoList != null && !cqrInfoList.isEmpty()){
                    int cqrSize = cqrInfoList.size();
                    BaseFormWidget addWidget = mFormPresenter.getWidget("addCqrButton");
                    if (addWidget != null && cqrSize >= 1){
                        AddCqrButton addCqrButton = (AddCqrButton) addWidget.getView();
                        // The button counter becomes the last index, so the next added block takes
                        // the following number; e.g. 3 owners set it to 2.
                        addCqrButton.setCqrNumber(cqrSize - 1);
                    }
                    for (int i = 0; i < cqrSize; i++){
                        CqrInfoBean cqrInfoBean = cqrInfoList.get(i);
                        // Block 0 already exists. Blocks from 1 on are built here, and
                        // addCqrWidget also appends their suffixes to existCqrNumberList.
                        if (i != 0){
                            addCqrWidget(i);//第一户控件已存在，其余户需新增控件
                        }

                        mFormPresenter.getWidget("cqrOrSyr"+i).setValue(cqrInfoBean.getCqrOrSyr());
                        mFormPresenter.getWidget("cqr"+i).setValue(cqrInfoBean.getCqr());
                        // Same rule as reSetCqrData: plain text only when the ID field is enabled
                        // and the state is not 3.
                        if (mFormPresenter.getWidget("sfzh"+i).isEnable() && mFormState != 3){
                            mFormPresenter.getWidget("sfzh"+i).setTextInputType("text");
                        }else {
                            mFormPresenter.getWidget("sfzh"+i).setTextInputType("textPassword");
                        }
                        mFormPresenter.getWidget("sfzh"+i).setValue(cqrInfoBean.getSfzh());
                    }
                }


            }
            // Every entry not skipped by continue is written as text into a widget with the same
            // code, if one exists.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));

            }
            // Remembers the loaded house use for the fallback in generateFormRecord.
            if (entry.getKey().equals("fwyt") && entry.getValue() != null){
                fwytValue = entry.getValue().toString();
            }
            if(entry.getKey().equals("bxypcyy")&&"4".equals(entry.getValue())){
                fwytValue =entry.getValue().toString();
                ((NewAGMultiCheck) mFormPresenter.getWidget("bxypcyy").getView()).setContent("根据长沙市百日攻坚行动第一次排查结果显示该图斑无需排查，将进一步核实确认");
            }

        }
        // Each region value is written only when non-empty and only when its widget exists.
        if (StringUtil.isNotNull(province)){
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget != null){
                widget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)){
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null){
                widget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)){
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null){
                widget.setValue(xzqdm);
            }
        }
        if (StringUtil.isNotNull(town)){
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null){
                widget.setValue(town);
            }
        }
        if (StringUtil.isNotNull(village)){
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null){
                widget.setValue(village);
            }
        }
        if (StringUtil.isNotNull(dcmj)){
            BaseFormWidget widget = mFormPresenter.getWidget("dcmj");
            if (widget != null){
                widget.setValue(dcmj);
            }
        }
        if (StringUtil.isNotNull(pcsj)){
            BaseFormWidget widget = mFormPresenter.getWidget("pcsj");
            if (widget != null){
                widget.setValue(pcsj);
            }
        }
        if (StringUtil.isNotNull(drPcsj)){
            BaseFormWidget widget = mFormPresenter.getWidget("drPcsj");
            if (widget != null){
                widget.setValue(drPcsj);
            }
        }

        // String.valueOf turns a null pcqk into "null", so only a value of exactly "0" shows the
        // bxypcyy field.
        if (TextUtils.equals("0", String.valueOf(mFormPresenter.getWidget("pcqk").getValue()))){
            saveWidgetVisible("bxypcyy", true);
        }else {
            saveWidgetVisible("bxypcyy", false);
        }

        // The WKT in coor is converted to the map coordinate format; if conversion throws, the
        // coordinates from the arguments stay.
        if (!TextUtils.isEmpty(coor)){
            try {
                mWeb_Coor =  SelectParamUtil.wktToCoor(coor);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        String szqyValue = (String)map.get("szqy");
        if(szqyValue!=null && szqyValue.contains("99")){//所在区域含其他时显示其他输入项
            saveWidgetVisible("qtszqy",true);
        }
        // The pcqk handler shows its dialog and red tag only while initFormData is true.
        initFormData = true;
        isFirstTime = false;
        //设置乡镇和村的数据
        if ("1".equals(UserConstant.orgRank) && province != null && city != null && xzqdm != null && town != null && village != null){
            setTownAndVillage(province,city,xzqdm,town,village);
        }

        // After loading, pcqk is always locked: the cannot-modify icon is set and all its items
        // are disabled.
        NewAGMultiCheck pcqk_newMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("pcqk").getView();
        pcqk_newMultiCheck.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
        pcqk_newMultiCheck.disableItemList();

        // Land planning status, land nature, subtype and village are locked the same way, but only
        // when the record already has a non-empty value.
        if(map.get("sfzghfw")!=null&&!TextUtils.isEmpty(map.get("sfzghfw").toString())){
            NewAGMultiCheck sfzghfw_newMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("sfzghfw").getView();
            sfzghfw_newMultiCheck.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
            sfzghfw_newMultiCheck.disableItemList();
        }

        // The saved szqy values are split on commas, e.g. "1,99" gives ["1","99"], and disabled by
        // value under the increase-modify icon. The other items stay as they were.
        if(map.get("szqy")!=null&&!TextUtils.isEmpty(map.get("szqy").toString())&&map.get("sfzghfw")!=null&&!TextUtils.isEmpty(map.get("sfzghfw").toString())){
            List<String> disableStrings =map.get("szqy") == null?new ArrayList<>(): Arrays.asList(map.get("szqy").toString().split(","));
            NewAGMultiCheck szqy_newMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("szqy").getView();
            szqy_newMultiCheck.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
            szqy_newMultiCheck.setDisableItemListByValue(disableStrings);
        }

        if(map.get("tdxz")!=null&&!TextUtils.isEmpty(map.get("tdxz").toString())){
            NewAGMultiCheck tdxz_newMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("tdxz").getView();
            tdxz_newMultiCheck.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
            tdxz_newMultiCheck.disableItemList();
        }

        if(map.get("tdxzxflx")!=null&&!TextUtils.isEmpty(map.get("tdxzxflx").toString())&&map.get("tdxz")!=null&&!TextUtils.isEmpty(map.get("tdxz").toString())){
            NewAGMultiCheck tdxzxflx_newMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("tdxzxflx").getView();
            tdxzxflx_newMultiCheck.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
            tdxzxflx_newMultiCheck.disableItemList();
        }

        if(map.get("fwyt")!=null&&!TextUtils.isEmpty(map.get("fwyt").toString())){
            NewAGMultiCheck fwyt_newMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("fwyt").getView();
            // For house use "2" or "3", items "1" and "4" are disabled by value. Other values
            // leave the field open.
            if("2".equals(map.get("fwyt"))||"3".equals(map.get("fwyt"))){
                fwyt_newMultiCheck.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
                List<String> disableStrings ;
                disableStrings = Arrays.asList("1","4");
                fwyt_newMultiCheck.setDisableItemListByValue(disableStrings);
            }
        }

        // Locks the village field once the record has a village.
        if(map.get("village")!=null&&!TextUtils.isEmpty(map.get("village").toString())){
            NewAGMultiCheck village_newMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("village").getView();
            village_newMultiCheck.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
            village_newMultiCheck.disableItemList();
        }
    }

    public void setFwytzmPic(ArrayList<FileBean> mFileListToUpload){
        // Ids are added only once, but all given files are passed to the picker.
        for (FileBean f:mFileListToUpload) {
            if (!mOnlineFiles.contains(f.getId())){
                mOnlineFiles.add(f.getId());
            }
        }
        // Nothing is shown when the form has no fwytzmzpFile widget.
        BaseFormWidget widget1 = mFormPresenter.getWidget("fwytzmzpFile");
        if (widget1 != null) {
            NewAGImagePicker agImagePicker = (NewAGImagePicker) widget1.getView();
            agImagePicker.addImages(mFileListToUpload);
        }

    }

    @Override
    public FormRecord generateFormRecord() {
        // The base record is built first, and its values map is then edited before the record is
        // returned.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, Object> map = formRecord.getValues();

        // The display-formatted inspection time is not sent.
        if (map.containsKey("pcsj")){//排查时间不提交
            map.remove("pcsj");
        }

        // An empty "bh" is dropped; the cast assumes the value is text.
        if (map.containsKey("bh") && TextUtils.isEmpty((CharSequence) map.get("bh"))){
            map.remove("bh");
        }
        // Reverses the rename in setData: a non-empty id_yh goes back to "id", and id_yh is always
        // removed.
        if (map.containsKey("id_yh")){
            if (StringUtil.isNotEmpty((String) map.get("id_yh"))){
                map.put("id",map.get("id_yh"));
            }
            map.remove("id_yh");
        }
        // An empty house use gets the value remembered by setData, or "" when none was loaded.
        if (map.containsKey("fwyt") && (map.get("fwyt") == null || ((String) map.get("fwyt")).equals(""))){
            if (this.fwytValue != null){
                map.put("fwyt", fwytValue);
            }else {
                map.put("fwyt", "");
            }
        }
        // Coordinates are added only when known.
        if (StringUtil.isNotNull(mWeb_Coor)){
            map.put("coor", mWeb_Coor);
        }

        Object zuQg = mFormPresenter.getWidget("zuQg").getValue();

        Object luQg = mFormPresenter.getWidget("luQg").getValue();
        Object haoQg = mFormPresenter.getWidget("haoQg").getValue();

        // Builds the address from group, road and number with suffixes, skipping empty parts.
        // Example: zuQg "3", luQg empty, haoQg "12" gives "3组12号"; all empty gives "".
        StringBuilder buffer = new StringBuilder();
        if (zuQg != null && StringUtil.isNotEmpty(zuQg.toString())){
            buffer.append(zuQg).append("组");
        }
        if (luQg != null && StringUtil.isNotEmpty(luQg.toString())){
            buffer.append(luQg).append("路(街、巷)");
        }
        if (haoQg != null && StringUtil.isNotEmpty(haoQg.toString())){
            buffer.append(haoQg).append("号");
        }
        map.put("address",buffer.toString());


        LoginManager.getInstance().getCurrentUser();
        new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext());

        // One CqrInfoBean per live suffix in list order. After block 1 is deleted, suffixes
        // ["0","2"] produce two beans from the *0 and *2 keys, which are then serialized to a JSON
        // string under "owners".
        List<CqrInfoBean> cqrInfoBeanList = new ArrayList<>();
        for (String number : existCqrNumberList){
            CqrInfoBean cqrInfoBean = new CqrInfoBean((String) map.get("cqrOrSyr" + number),
                    (String) map.get("cqr" + number),
                    (String) map.get("sfzh" + number));
            cqrInfoBeanList.add(cqrInfoBean);
        }

        map.put("owners", GsonUtils.getJson(cqrInfoBeanList));

        // The per-block keys are removed only after the beans are built, so "owners" is the only
        // place owner data is sent.
        for (String number : existCqrNumberList){
            map.remove("tip_cqr" + number);
            map.remove("cqrOrSyr" + number);
            map.remove("cqr" + number);
            map.remove("sfzh" + number);
        }
        return formRecord;
    }

    @Override
    public void onValueChange(BaseFormWidget view, Object originalValue, @Nullable Object value, boolean isInit) {
        // Dispatch is by element code. Branches that read value cast it to DictItem, so those
        // widgets must report dictionary items.
        String code = view.getElement().getElementCode();
        // With isInit true, the subtype field is shown and its options are reloaded for the new
        // land nature ("1" or "2"), then its value is cleared and its free-text field hidden. With
        // isInit false the subtype is hidden.
        if ("tdxz".equals(code)) {//土地性质切换
            DictItem dictItem = (DictItem) value;
            String tdxz = dictItem.getValue();
            if (isInit){
                saveWidgetVisible("tdxzxflx", true);
                if ("1".equals(tdxz)){//国有
                    List<DictItem> itemList = mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd");
                    mFormPresenter.getWidget("tdxzxflx").initData(itemList);
                }else if("2".equals(tdxz)){//集体
                    List<DictItem> itemList = mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd");
                    mFormPresenter.getWidget("tdxzxflx").initData(itemList);
                }
                // The subtype value is cleared so a value from the previous option set does not
                // remain.
                mFormPresenter.getWidget("tdxzxflx").setValue("");
                mFormPresenter.getWidget("tdxzxflx").setValue("");
                saveWidgetVisible("qttdxzxflx",false);
            }else {
                saveWidgetVisible("tdxzxflx", false);
            }
            // The land nature is cached and the event is posted in both cases, together with the
            // other two cached values.
            curTdxz = tdxz;
            EventBus.getDefault().post(new TdxzEvent(curTdxz,curSfzfw,curGytdGync));
        }
        if ("tdxzxflx".equals(code)) {//土地性质细分类型
            // With isInit false, the free-text field is hidden and the method returns without
            // posting an event.
            if (!isInit){
                saveWidgetVisible("qttdxzxflx", false);
                return;
            }
            DictItem dictItem = (DictItem) value;
            String tdxzxflx = dictItem.getValue();
            if ("99".equals(tdxzxflx)){
                saveWidgetVisible("qttdxzxflx",true);
            }else {
                saveWidgetVisible("qttdxzxflx",false);
            }
            // Example: subtype "7" gives "1"; "99" or any other gives "0".
            curGytdGync = "7".equals(tdxzxflx) ? "1" : "0";
            EventBus.getDefault().post(new TdxzEvent(curTdxz,curSfzfw,curGytdGync));
        }
        if ("fwyt".equals(code)) {//房屋用途
            DictItem dictItem = (DictItem) value;
            String fwyt = dictItem.getValue();
            if (isInit) {
                // House use "2" or "3" posts FwytEvent(true). Any other value hides jzgn and
                // qtjzgn and posts FwytEvent(false). fwczrs is shown only for "1" or "3". None of
                // this runs when isInit is false.
                if (fwyt.equals("2") || fwyt.equals("3")) {
                    EventBus.getDefault().post(new FwytEvent(true));
                } else {
                    saveWidgetVisible("jzgn", false);
                    setWidgetVisible("qtjzgn",false);
                    EventBus.getDefault().post(new FwytEvent(false));
                }
                saveWidgetVisible("fwczrs",fwyt.equals("1") || fwyt.equals("3") ? true : false);
            }
        } else if ("sfzghfw".equals(code)) {//是否在规划范围（所在区域）
            DictItem dictItem = (DictItem) value;
            String sfzghfw = dictItem.getValue();

            // The planning status is cached and broadcast before the isInit test, so listeners
            // hear about every change.
            curSfzfw = sfzghfw;
            EventBus.getDefault().post(new TdxzEvent(curTdxz,curSfzfw,curGytdGync));
            // The area options are swapped for the status ("1" uses yhpc_szqy1, "0" uses
            // yhpc_szqy2), the area is cleared and its free-text field hidden.
            if (isInit){
                if ("1".equals(sfzghfw)){//在规划范围内
                    mFormPresenter.getWidget("szqy").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1"));
                    mFormPresenter.getWidget("szqy").setValue("");
                }else if ("0".equals(sfzghfw)){//规划范围外
                    mFormPresenter.getWidget("szqy").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2"));
                    mFormPresenter.getWidget("szqy").setValue("");
                }
                saveWidgetVisible("qtszqy",false);
                mFormPresenter.getWidget("szqy").setValue("");
            }
        } else if ("szqy".equals(code)){//所在区域
            // Reads the widget's current value rather than the passed one, and treats null as "".
            // A value containing "99" shows the free-text field.
            Object szqyObj = mFormPresenter.getWidget("szqy").getValue();
            String szqy = szqyObj == null ? "" : szqyObj.toString();
            if (szqy.contains("99")){//其他
                saveWidgetVisible("qtszqy",true);
            }else {
                saveWidgetVisible("qtszqy",false);
            }
        }else if ("pcqk".equals(code)){//排查情况
            // The comparison is against the label text, while isNoNeedInvestigate checks the
            // stored value "0". A match with isInit true shows the reason field and resets
            // qtbxypcyy.
            NewAGMultiCheck newAGMultiCheck = (NewAGMultiCheck)view.getView();
            if ("不需要排查".equals(originalValue)&&isInit) {
                saveWidgetVisible("bxypcyy", true);
                reSetVisible("qtbxypcyy");
                // The warning dialog and red tag appear only after setData has set initFormData;
                // any other choice clears the tag.
                if (initFormData){
                    DialogUtil.MessageBoxCannotCancel(getActivity(), "提示",
                            "您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。", (dialog1, which) -> {
                                dialog1.dismiss();
                            });
                    newAGMultiCheck.setRedtagText("您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。");
                }
            }else {
                saveWidgetVisible("bxypcyy", false);
                setWidgetVisible("qtbxypcyy", false);
                if (initFormData){
                    newAGMultiCheck.setRedtagText("");
                }
            }
        }else if ("bxypcyy".equals(code)){
            // The reason's free-text field is shown only for that exact label with isInit true.
            if ("其他不在本次排查情况(需要填写说明)".equals(originalValue) && isInit) {
                saveWidgetVisible("qtbxypcyy", true);
            }else {
                saveWidgetVisible("qtbxypcyy", false);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initArguments, so events stop once the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void computeMj(){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null){

            // An area of 0 or less keeps the previous area and skips the recomputation.
            if (event.area > 0){
                mMj = event.area;
                computeMj();
            }
            // The coordinates are replaced even when the area was not, including by a null value.
            mWeb_Coor = event.coor;
        }
    }

    //判断是否选择排查情况
    @Override
    public boolean isSceneExist() {
        // True once any pcqk value is chosen.
        String pcqk= (String) mFormPresenter.getWidget("pcqk").getValue();
        if (StringUtil.isEmpty(pcqk)){
            return false;
        }
        return true;
    }

    //是否不需要排查
    @Override
    public boolean isNoNeedInvestigate() {
        // The stored value "0" means no investigation is needed.
        if (StringUtil.isTwoStringEqual("0", (String) mFormPresenter.getWidget("pcqk").getValue())){
            return true;
        }
        return false;
    }

    /**
     * 不需要排查时控件填写情况验证
     * @param validateForSaveData 是否为保存验证
     * @return 验证是否通过
     */
    @Override
    public boolean noNeedToInvestigateValidate(boolean validateForSaveData) {
        //需要排查时无需此验证
        if (!StringUtil.isTwoStringEqual("0", (String) mFormPresenter.getWidget("pcqk").getValue())){
            // When an investigation is needed this check passes and the normal validation applies.
            return true;
        }
        // Province must pass its own validation, and city, district, town and village must be
        // non-empty.
        boolean gicOrAdreesValidate = mFormPresenter.getWidget("province").validate()
                && StringUtil.isNotNull( String.valueOf( mFormPresenter.getWidget("city").getValue() ) )
                && StringUtil.isNotNull( String.valueOf( mFormPresenter.getWidget("xzqdm").getValue() ) )
                && StringUtil.isNotNull( String.valueOf( mFormPresenter.getWidget("town").getValue() ) )
                && StringUtil.isNotNull( String.valueOf( mFormPresenter.getWidget("village").getValue() ) )
                && ( (!validateForSaveData) || (StringUtil.isNotNull( String.valueOf( mFormPresenter.getWidget("village").getValue() ) )) );

        boolean bxypcyy = StringUtil.isNotNull( String.valueOf( mFormPresenter.getWidget("bxypcyy").getValue() ) );

        // True means the check fails: when saving, either the number (haoQg) or the road (luQg) is
        // empty. Example: road filled but number empty gives true, so the address toast is shown.
        boolean addressValidate = validateForSaveData && (!StringUtil.isNotNull( String.valueOf( mFormPresenter.getWidget("haoQg").getValue() ) ) || !StringUtil.isNotNull( String.valueOf( mFormPresenter.getWidget("luQg").getValue() ) ) );

        // Checks run in order region, address, reason; the first failure shows its toast and
        // returns false.
        if (!gicOrAdreesValidate){
            ToastUtil.shortToast(
                    HouseApplication.getHouseApplicationContext(),validateForSaveData ? "请填写完整的行政区划" : "请填写完整的省、市、区县、街镇");
            return false;

        }

        if (addressValidate){
            ToastUtil.shortToast(
                    HouseApplication.getHouseApplicationContext(),"请填写完整的路(街、巷)、号");
            return false;
        }
        if (!bxypcyy){
            ToastUtil.shortToast(
                    HouseApplication.getHouseApplicationContext(),"请填写不需要调查原因");
            return false;
        }
        return true;
    }

    private void setJzgnCheckDismissLisener(Callback callback) {
        NewAGMultiCheck newAGMultiCheck = (NewAGMultiCheck)mFormPresenter.getWidget("jzgn").getView();
        final PopupWindow.OnDismissListener onDismissListener = getNewAGMultiCheckDismistener(newAGMultiCheck);
        // The jzgn popup's existing dismiss listener runs first, then the callback; either may be
        // null.
        newAGMultiCheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(onDismissListener!=null){
                    onDismissListener.onDismiss();
                }
                if(callback!=null){
                    callback.onCallback();
                }
            }
        });
    }

    private PopupWindow.OnDismissListener getNewAGMultiCheckDismistener(NewAGMultiCheck newAGMultiCheck) {

        // The listener is read by reflection from the direct superclass of the runtime class, so
        // the field must be declared exactly there.
        Class multiCheckClass = newAGMultiCheck.getClass();

        try {
            // Reads the superclass's private onDismissListener field.
            Field onDismissListenerField = multiCheckClass.getSuperclass().getDeclaredField("onDismissListener");
            onDismissListenerField.setAccessible(true);
            // On a missing field or an access failure the result is null, and the wrapper then
            // runs only the callback.
            return (PopupWindow.OnDismissListener) onDismissListenerField.get(newAGMultiCheck);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isSaveValidate() {
        BaseFormWidget villageWidget = mFormPresenter.getWidget("village");
        // Only a non-null empty village fails: the pager jumps to the first page and a toast is
        // shown. A null value goes on to the base validation.
        if(villageWidget != null &&villageWidget.getValue()!=null&& TextUtils.isEmpty(villageWidget.getValue().toString())){
            ((DangerProblemFormActivity)getActivity()).getViewPager().setCurrentItem(0);
            ToastUtils.show("请选择村(社区)");
            return false;
        }
        return super.isSaveValidate();
    }

    private void addCqrWidget(int index){
        // The suffix is recorded before the widgets exist, so generateFormRecord includes the
        // block at once.
        existCqrNumberList.add(String.valueOf(index));
        List<Element> elementList = getCqrElements(index);
        for (Element element : elementList){
            mFormPresenter.addElements("addCqrButton",1,element);
        }

        // The divider gets the shared delete listener, so deleting it removes the whole block.
        BaseFormWidget view = mFormPresenter.getWidget("tip_cqr" + index);
        if (view != null && view.getView() != null){
            NewAGDivider newAGDivider = (NewAGDivider) view.getView();
            newAGDivider.setDeleteListener(dividerDeleteListener);
        }
    }

    private List<Element> getCqrElements(int index){
        boolean canEdit = false;
        // Fields are editable unless the host activity is in state 3; with no activity, canEdit
        // stays false.
        DangerProblemFormActivity activity = (DangerProblemFormActivity) getActivity();
        if (activity != null){
            canEdit = activity.getFormState() == 3 ? false : true;
        }

        List<Element> elements = new ArrayList<>();
        // Divider titled for owner information; it carries the delete action for the block.
        Element InputTitle = new ElementBuilder("tip_cqr"+index)
                .widget(new WidgetBuilder("DIVIDER_GROUP2")
                        .title("户主信息")
                        .isRequired(false)
                        .isEnable(canEdit)
                        .build())
                .build();
        elements.add(InputTitle);
        // Required single-choice spinner backed by the yhpc_cqr_or_syr dictionary.
        Element cqrOrSyr = new ElementBuilder("cqrOrSyr"+index)
                .widget(new WidgetBuilder("spinner")
                        .title("产权人/使用人")
                        .isRequired(true)
                        .maxLimit(1)
                        .dictTypeCode("yhpc_cqr_or_syr")
                        .hint("请选择")
                        .isEnable(canEdit)
                        .build())
                .build();//必填项
        elements.add(cqrOrSyr);
        Element cqr = new ElementBuilder("cqr"+index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("姓名")
                        .isRequired(true)
                        .regex("^[\\u4e00-\\u9fa5]{0,5}$")
                        .regexRemark("请填写正确的姓名，必须为汉字，最多5字")
                        .isEnable(canEdit)
                        .build())
                .build();//必填项
        elements.add(cqr);
        // The ID number matches either an empty string or any one of the five anchored patterns
        // above.
        Element idCard = new ElementBuilder("sfzh"+index)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("身份证号")
                        .isRequired(true)
                        .regex( "(^$)|("+sfz_dl18+")|("+sfz_dl15+")|("+sfz_hk+")|("+sfz_am+")|("+sfz_tw+")")
                        .regexRemark("请输入正确身份证号")
                        .hint("请输入身份证号")
                        .isEnable(canEdit)
                        .build())
                .build();//必填项
        elements.add(idCard);

        return elements;
    }

    /**
     * 校验户主姓名与身份证号是否填写完整
     * @param validateForSaveData 是否为保存验证
     * @param widget 待校验控件
     * @return 验证是否通过
     */
    @Override
    protected boolean specialValidate(boolean validateForSaveData, BaseFormWidget widget){

        String widgetCode = widget.getElement().getElementCode();
        // Only ID fields are checked, each against the name field with the same suffix; e.g.
        // "sfzh2" pairs with "cqr2".
        if (widgetCode != null && widgetCode.startsWith("sfzh")) {
            String paramTypeStr = getParamType(widgetCode);
            // A code without trailing digits gives a null suffix, the lookup for "cqrnull" finds
            // nothing, and the error toast below is shown.
            BaseFormWidget cqrUserName = mFormPresenter.getWidget("cqr"+paramTypeStr);//户主姓名

            if (cqrUserName == null){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "系统错误");
                return false;
            }

            // When saving, both the name and the ID number must be filled; outside saving an empty
            // pair passes.
            if (validateForSaveData && (StringUtil.isNull(cqrUserName.getValue().toString()) || StringUtil.isNull(widget.getValue().toString()))){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请完整填写产权人(使用人)姓名和身份证号");
                return false;
            }

            String errorRemark = null;
            if (StringUtil.isNotNull(errorRemark)){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), errorRemark);
                return false;
            }
        }
        return true;
    }

    private String getParamType(String afterString){
        // Returns the trailing digits, e.g. "sfzh12" gives "12", or null when the code does not
        // end in a digit.
        Pattern p = Pattern.compile("(\\d+)$");
        Matcher m = p.matcher(afterString);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }
}
