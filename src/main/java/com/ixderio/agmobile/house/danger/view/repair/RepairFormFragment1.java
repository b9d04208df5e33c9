/*
 * Drives a house hidden-danger inspection form that mFormPresenter builds for form code
 * HN_FORM_HIDDEN_DANGER_HOUSE1. initArguments reads map coordinates, area and identifiers from the
 * arguments and registers with EventBus. onFormLoaded then wires the map button, the area watchers
 * and the add-owner button. setData fills the widgets from a loaded record, normalising times,
 * areas and address fields and rebuilding one owner widget group per loaded owner, while
 * onValueChange shows or hides dependent widgets and swaps dictionary lists as the user picks
 * values. generateFormRecord undoes setData's key renames, adds coordinates, address and inspector
 * fields, and folds the numbered owner groups tracked in existCqrNumberList into one JSON owners
 * value.
 */
package com.ixderio.agmobile.house.danger.view.repair;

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
import com.ixderio.agmobile.busi.common.login.model.User;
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
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.danger.view.DangerFormActivity;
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
import com.hjq.toast.ToastUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐患房屋排查表单
 */
public class RepairFormFragment1 extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Area taken from the EXTRA_MAP_AREA argument; a WebAddressEvent replaces it only when the
     * event carries an area greater than zero.
     */
    private double mMj = 0;
    //所有房屋地块面积
    private double mAllMj = 0;
    /**
     * Coordinate string seeded from EXTRA_MAP_COOR. setData replaces it with the converted WKT
     * from points, and WebAddressEvent also replaces it. When not null, generateFormRecord writes
     * it to the coor value.
     */
    private String mWeb_Coor;
    /**
     * Last tdxz value picked in onValueChange. It is stored even when the item is deselected, and
     * it is forwarded in TdxzEvent.
     */
    private String curTdxz;
    /**
     * Last sfzghfw value picked in onValueChange. It is set before the isSelected check and is
     * sent alongside curTdxz in TdxzEvent.
     */
    private String curSfzfw;
    private String csNum = "";
    /**
     * Suffix numbers, as strings, of the owner widget groups currently on the form. onFormLoaded
     * adds "0" for the built-in group. addCqrWidget appends and the divider delete listener
     * removes. generateFormRecord walks this list in order to build the owners JSON, so a group's
     * position here is its position in the saved list.
     */
    private List<String> existCqrNumberList=new ArrayList<>();

    /**
     * Ids of images already passed to setFwytzmPic, each kept once.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * Value of the fwlb argument, forwarded as EXTRA_FWLB when the map button is pressed.
     */
    private String mBuildType;

    /**
     * Defaults to 3 and is overwritten with mFormState in onFormLoaded.
     */
    private int _formState = 3;

    /**
     * Identity-number patterns. getCqrElements joins these five, plus an empty-string option, into
     * one alternation used as the sfzh field regex. This one takes six digits starting 1–9, a year
     * beginning 18, 19 or 20, month 01–12, day 01–31, three digits and a digit or X.
     */
    private String sfz_dl18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$";
    private String sfz_dl15 = "^((?!111111111111111)([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]))$";
    private String sfz_hk = "^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$";
    private String sfz_tw = "^[a-zA-Z][0-9]{9}$";
    private String sfz_am = "^[1|5|7][0-9]{6}\\([0-9Aa]\\)$";

    /**
     * Owners from the last setData call. setData assigns it from the owners value by an unchecked
     * cast, and reSetCqrData replays it by index.
     */
    List<CqrInfoBean> cqrInfoList = new ArrayList<>();


    /**
     * The caller's bundle must be non-null; it receives the form state under EXTRA_FORM_STATE and
     * becomes this fragment's arguments as is.
     */
    public static RepairFormFragment1 newInstance(int formState, Bundle bundle){
        RepairFormFragment1 fragment = new RepairFormFragment1();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Registration is guarded because initArguments may run again on the same instance, and
        // EventBus rejects registering one subscriber twice. onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFormCode = "HN_FORM_HIDDEN_DANGER_HOUSE1";
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mBuildType = getArguments().getString("fwlb");
        // Starts an empty record stamped with the form code, so later steps always have a record
        // to fill.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registering first routes every later widget value change through onValueChange.
        mFormPresenter.addWidgetListener(this);

        _formState = mFormState;
        // Assumes the yhfwbh widget exists and is a TextFormMapView; a missing widget throws here
        // before any other setup runs.
        TextFormMapView mappingButton = (TextFormMapView) mFormPresenter.getWidget("yhfwbh").getView();
        mappingButton.setFormMapClick(v -> {
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            // Builds the map screen's parameters in a cleared IntentLike: current coordinates,
            // add-type list [0], read-only flag, the two numbers and the building type.
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR", mWeb_Coor);
            ArrayList<Integer> types = new ArrayList<>();
            types.add(0);
            intentLike.putExtra("EXTRA_ADDTYPES", types);
            intentLike.putExtra("EXTRA_READONLY", true);
            intentLike.putExtra("bh",mBh);
            intentLike.putExtra("EXTRA_ONLYEDIT_BH",mFWBh);
            intentLike.putExtra("EXTRA_FWLB",mBuildType);

            getActivity().startActivity(intent);
        });

        UserConstant.canShowZdjsQG();

        computeMj();

        BaseFormWidget csWidget = mFormPresenter.getWidget("cs");
        // cs and gd are optional in the form definition, so each is null-checked before its view
        // is cast.
        if (csWidget != null) {
            AGEditText csEditText = (AGEditText) csWidget.getView();
            csEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Area is recomputed after each edit to the cs text.
                    computeMj();
                }
            });
        }

        BaseFormWidget gdWidget = mFormPresenter.getWidget("gd");
        if (gdWidget != null) {
            TagAGEditText gdEditText = (TagAGEditText) gdWidget.getView();
            gdEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // For gd, recomputation runs from onTextChanged rather than afterTextChanged.
                    computeMj();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // 户主信息
        existCqrNumberList.add("0");

        BaseFormWidget addCqrBtn = mFormPresenter.getWidget("addCqrButton");
        if (addCqrBtn != null) {
            AddCqrButton mAddCqrBtn = (AddCqrButton) addCqrBtn.getView();
            mAddCqrBtn.setCqrOnClickListener(v -> {
                // The check happens before a number is drawn, so the form holds at most 20 owner
                // groups including group 0.
                if (existCqrNumberList.size() >= 20) {
                    ToastUtil.longToast(getContext(), "户主信息已达20户上限，无法继续添加");
                    return;
                }
                // The button supplies the suffix for the new group; addCqrWidget then records it
                // and creates the widgets.
                int cqrNumber = mAddCqrBtn.addAndReturnCqrNumber();
                addCqrWidget(cqrNumber);
            });
        }

        // The base class's loaded handling runs only after this fragment's listeners and watchers
        // are attached.
        super.onFormLoaded();
    }


    @Override
    public void reEdit(boolean isOnlyReadDataAuthority) {
        super.reEdit(isOnlyReadDataAuthority);
        reSetCqrData();
    }

    /**
     * Reapplies the loaded owners after reEdit, because enable state and form state may have
     * changed and the masking rule depends on both. Loaded groups deleted since loading are
     * skipped.
     */
    public void reSetCqrData() {
        if (cqrInfoList == null||cqrInfoList.isEmpty()) return;
        for (int i = 0; i < cqrInfoList.size(); i++) {
            // Index i doubles as the widget suffix, matching the numbering setData used when it
            // created groups from this same list.
            if (!existCqrNumberList.contains(String.valueOf(i))) continue;
            CqrInfoBean cqrInfoBean = cqrInfoList.get(i);
            mFormPresenter.getWidget("cqrOrSyr" + i).setValue(cqrInfoBean.getCqrOrSyr());
            mFormPresenter.getWidget("cqr" + i).setValue(cqrInfoBean.getCqr());
            if (mFormPresenter.getWidget("sfzh" + i).isEnable() && mFormState != 3) {
                mFormPresenter.getWidget("sfzh" + i).setTextInputType("text");
            } else {
                mFormPresenter.getWidget("sfzh" + i).setTextInputType("textPassword");
            }
            mFormPresenter.getWidget("sfzh" + i).setValue(cqrInfoBean.getSfzh());
        }
    }




    @Override
    public void setData(Map<String, Object> formValues) {

        // Missing fwbh and yhfwbh keys are added with null values, so both keys are present after
        // this method. Null values are then skipped by the widget-filling step below.
        if (!formValues.containsKey("fwbh")) {
            formValues.put("fwbh", null);
        }

        if (!formValues.containsKey("yhfwbh")) {
            formValues.put("yhfwbh", null);
        }

        // The record's id moves to id_yh. generateFormRecord moves a non-empty id_yh back to id
        // when saving.
        if (formValues.containsKey("id")) {
            formValues.put("id_yh", formValues.get("id"));
            formValues.remove("id");
        }

        String coor = "";
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";
        String dcmj = "";
        String pcsj = "";
        String drPcsj = "";

        // Entries are read in map order. Keys handled specially either end with continue, which
        // skips the generic widget fill at the bottom of the loop, or fall through, so their raw
        // value also reaches a widget with the same code.
        for (Map.Entry<String, Object> entry : formValues.entrySet()) {
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                coor = entry.getValue().toString();
            }

            //排查时间
            if (TextUtils.equals("pcsj", entry.getKey()) && entry.getValue() != null) {
                String pcsjString = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    // Times arrive as epoch values in text form. Anything Long.parseLong or
                    // parseTimeStamp rejects becomes an empty string, and an empty result is never
                    // written to the pcsj widget after the loop.
                    pcsjString = TimeUtil.parseTimeStamp(Long.parseLong(pcsjString));
                } catch (Exception e) {
                    pcsjString = "";
                }
                pcsj = pcsjString;
            }

            //导入排查时间
            if (TextUtils.equals("drPcsj", entry.getKey()) && entry.getValue() != null) {
                String pcsjString = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    pcsjString = TimeUtil.parseTimeStamp(Long.parseLong(pcsjString));
                } catch (Exception e) {
                    pcsjString = "";
                }
                drPcsj = pcsjString;
            }

            //房屋总面积
            if (TextUtils.equals("fwmj", entry.getKey()) && entry.getValue() != null) {
                String fwmjString = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    // Rounds to two decimals, half up: "12.345" becomes 12.35. The result goes
                    // into mAllMj and replaces the map value; replacing the value of an existing
                    // key during entrySet iteration is allowed. A parse failure leaves both
                    // unchanged.
                    mAllMj = new BigDecimal(fwmjString).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    formValues.put("fwmj", String.valueOf(mAllMj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //调查面积
            if(TextUtils.equals("dcmj", entry.getKey()) && entry.getValue() != null) {
                dcmj = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    // On success, dcmj holds the rounded text and continue defers the widget write
                    // to after the loop. On failure, dcmj keeps the raw text and the raw value
                    // also falls through to the generic fill.
                    dcmj = String.valueOf(new BigDecimal(dcmj).setScale(2, RoundingMode.HALF_UP));
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.equals("buildTime", entry.getKey()) && entry.getValue() != null) {
                // The build time is not consumed here; it is broadcast so other subscribers can
                // react to it.
                EventBus.getDefault().post(new BuildTimeReCallEvent(String.valueOf(entry.getValue()), null));
            }

            // Address parts are collected and set on their widgets only after the loop, not by the
            // generic fill.
            if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                province = entry.getValue().toString();
                continue;
            }

            if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                city = entry.getValue().toString();
                continue;
            }

            if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                xzqdm = entry.getValue().toString();
                continue;
            }

            if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                town = entry.getValue().toString();
                continue;
            }

            if (TextUtils.equals("village", entry.getKey()) && entry.getValue() != null) {
                village = entry.getValue().toString();
                continue;
            }

            if (TextUtils.equals("fwyt", entry.getKey()) && entry.getValue() != null) {
                String fwyt = entry.getValue().toString();
                // Uses codes 1 and 3, the same ones onValueChange uses to show fwczrs. This branch
                // never hides fwczrs.
                if (fwyt.equals("1") || fwyt.equals("3")) {
                    saveWidgetVisible("fwczrs", true);
                }
            }

            // 土地性质
            if (TextUtils.equals("tdxz", entry.getKey()) && entry.getValue() != null) {
                String tdxzValue = entry.getValue().toString();


                // Any non-empty land type shows tdxzxflx. Only 1 (yhpc_gytd) and 2 (yhpc_jttd)
                // change its option list; other values keep whatever list it had.
                if (!tdxzValue.isEmpty()) {
                    saveWidgetVisible("tdxzxflx", true);
                }
                if (tdxzValue.equals("1")) {
                    List<DictItem> gytd = mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd");
                    mFormPresenter.getWidget("tdxzxflx").initData(gytd);

                } else if (tdxzValue.equals("2")) {
                    List<DictItem> jttd = mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd");
                    mFormPresenter.getWidget("tdxzxflx").initData(jttd);
                }
            }

            if (TextUtils.equals("tdxzxflx", entry.getKey()) && entry.getValue() != null) {
                // Code 99 shows the free-text qttdxzxflx field; any other code hides it.
                if (entry.getValue().toString().equals("99")) {
                    saveWidgetVisible("qttdxzxflx", true);
                } else {
                    saveWidgetVisible("qttdxzxflx", false);
                }
            }

            if (TextUtils.equals("sfzghfw", entry.getKey()) && entry.getValue() != null) {
                String szqyValue = entry.getValue().toString();
                // Mirrors onValueChange: 1 loads yhpc_szqy1 and 0 loads yhpc_szqy2 into szqy.
                // Unlike the user path, the current szqy value is not cleared here.
                if (szqyValue.equals("1")) {
                    // 是
                    List<DictItem> szqy = mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1");
                    mFormPresenter.getWidget("szqy").initData(szqy);

                } else if (szqyValue.equals("0")) {
                    // 否
                    List<DictItem> szqy = mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2");
                    mFormPresenter.getWidget("szqy").initData(szqy);
                }
            }

            if (TextUtils.equals("owners", entry.getKey()) && entry.getValue() != null) {
                // Assumes the owners value is already a List of CqrInfoBean objects.
                cqrInfoList = (List<CqrInfoBean>) entry.getValue();
                if (cqrInfoList != null && !cqrInfoList.isEmpty()) {
                    int size =cqrInfoList.size();
                    BaseFormWidget addCqrBtn = mFormPresenter.getWidget("addCqrButton");
                    if (addCqrBtn != null && size >= 1) {
                        AddCqrButton mAddCqrBtn = (AddCqrButton) addCqrBtn.getView();
                        // Sets the button to the highest loaded index, size − 1; with 3 owners it
                        // becomes 2.
                        mAddCqrBtn.setCqrNumber(size-1);
                    }
                    for (int i = 0; i < size; i++) {
                        CqrInfoBean cqrInfoBean = cqrInfoList.get(i);
                        //第0户的控件已存在，其余户需新增控件
                        if (i!=0){
                            // addCqrWidget also adds i to existCqrNumberList, so loaded groups
                            // 1..n−1 are tracked like user-added ones.
                            addCqrWidget(i);
                        }
                        mFormPresenter.getWidget("cqrOrSyr" + i).setValue(cqrInfoBean.getCqrOrSyr());
                        mFormPresenter.getWidget("cqr" + i).setValue(cqrInfoBean.getCqr());
                        // An ID number is shown in clear text only when its widget is enabled and
                        // the form state is not 3; otherwise it is masked as a password field.
                        if (mFormPresenter.getWidget("sfzh" + i).isEnable() && mFormState != 3) {
                            mFormPresenter.getWidget("sfzh" + i).setTextInputType("text");
                        } else {
                            mFormPresenter.getWidget("sfzh" + i).setTextInputType("textPassword");
                        }
                        mFormPresenter.getWidget("sfzh" + i).setValue(cqrInfoBean.getSfzh());
                    }
                }
            }


            // Generic fill: any key that matches a widget code gets its value as a string; null
            // values are skipped.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        //由于经纬度是从wkt转变过来，所以在循环以外保存
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget provinceWidget = mFormPresenter.getWidget("province");
            if (provinceWidget != null) {
                provinceWidget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget cityWidget = mFormPresenter.getWidget("city");
            if (cityWidget != null) {
                cityWidget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget xzqdmWidget = mFormPresenter.getWidget("xzqdm");
            if (xzqdmWidget != null) {
                xzqdmWidget.setValue(xzqdm);
            }
        }
        if (StringUtil.isNotNull(town)) {
            BaseFormWidget townWidget = mFormPresenter.getWidget("town");
            if (townWidget != null) {
                townWidget.setValue(town);
            }
        }
        if (StringUtil.isNotNull(village)) {
            BaseFormWidget villageWidget = mFormPresenter.getWidget("village");
            if (villageWidget != null) {
                villageWidget.setValue(village);
            }
        }
        if (StringUtil.isNotNull(dcmj)) {
            BaseFormWidget dcmjWidget = mFormPresenter.getWidget("dcmj");
            if (dcmjWidget != null) {
                dcmjWidget.setValue(dcmj);
            }
        }
        if (StringUtil.isNotNull(pcsj)) {
            BaseFormWidget pitcsjWidget = mFormPresenter.getWidget("pcsj");
            if (pitcsjWidget != null) {
                pitcsjWidget.setValue(pcsj);
            }
        }
        if (StringUtil.isNotNull(drPcsj)) {
            BaseFormWidget pitcsjWidget = mFormPresenter.getWidget("drPcsj");
            if (pitcsjWidget != null) {
                pitcsjWidget.setValue(drPcsj);
            }
        }

        // 排查情况  0 不需要排查
        String pcqkString = String.valueOf(mFormPresenter.getWidget("pcqk").getValue());
        if (TextUtils.equals("0", pcqkString)) {
            //显示”本次不需要排查原因“控件
            saveWidgetVisible("bxypcyy", true);
        } else {
            saveWidgetVisible("bxypcyy", false);
        }


        // points is WKT; it is converted to the coordinate string. If conversion fails, mWeb_Coor
        // keeps its earlier value from the arguments or an event.
        if (!TextUtils.isEmpty(coor)) {
            try {
                mWeb_Coor = SelectParamUtil.wktToCoor(coor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //szqy包含其他(99)时，显示对应的自定义控件
        String szqy = (String) formValues.get("szqy");
        // szqy can hold several codes in one string, so contains("99") detects the other option
        // among them.
        if (szqy != null && szqy.contains("99")) {
            saveWidgetVisible("qtszqy", true);
        }

        // From here on, onValueChange treats pcqk changes as user actions and shows the
        // no-inspection dialog and red tag.
        initFormData = true;
        isFirstTime = false;

        //orgRank为1时填充镇街和村(社区)信息
        if ("1".equals(UserConstant.orgRank)) {
            // With orgRank "1", the five collected address values are also passed to
            // setTownAndVillage.
            if (!(province == null || city == null || xzqdm == null || town == null || village == null)) {
                setTownAndVillage(province, city, xzqdm, town, village);
            }
        }

    }

    /**
     * All passed files are added to the picker; mOnlineFiles only records ids not already present.
     */
    public void setFwytzmPic(ArrayList<FileBean> onLineFiles) {
        for (FileBean fileBean : onLineFiles) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }

        BaseFormWidget mReportFwytzmzpFileWidget = mFormPresenter.getWidget("fwytzmzpFile");
        if (mReportFwytzmzpFileWidget != null) {
            NewAGImagePicker mReportFwytzmzpFileImg = (NewAGImagePicker) mReportFwytzmzpFileWidget.getView();
            mReportFwytzmzpFileImg.addImages(onLineFiles);
        }

    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, Object> values = record.getValues();



        // pcsj is never sent on save, whatever the widget holds.
        if (values.containsKey("pcsj")) {
            values.remove("pcsj");
        }
        if (values.containsKey("bh")) {
            // Assumes bh is a CharSequence; an empty or null bh is dropped rather than sent.
            if (TextUtils.isEmpty((CharSequence) values.get("bh"))) {
                values.remove("bh");
            }
        }
        // Restores the key that setData renamed. id_yh is always removed, but id is written only
        // when id_yh is non-empty.
        if (values.containsKey("id_yh")) {
            String idKeyValue = "";
            if (StringUtil.isNotEmpty((String) values.get("id_yh"))) {
                idKeyValue = (String) values.get("id_yh");
                values.put("id", idKeyValue);
            }
            values.remove("id_yh");
        }
        //改变的经纬度保存到coor
        if (StringUtil.isNotNull(mWeb_Coor)) {
            values.put("coor", mWeb_Coor);
        }

        //拼接门牌地址
        Object zuString = mFormPresenter.getWidget("zuQg").getValue();
        Object luString = mFormPresenter.getWidget("luQg").getValue();
        Object haoString = mFormPresenter.getWidget("haoQg").getValue();

        // Joins the non-empty parts with their suffixes: zu "3", empty lu and hao "12" give
        // "3组12号". With all three empty, address is saved as an empty string.
        StringBuilder mphAdress = new StringBuilder();
        if (zuString != null && StringUtil.isNotEmpty(zuString.toString())) {
            mphAdress.append(zuString);
            mphAdress.append("组");
        }
        if (luString != null && StringUtil.isNotEmpty(luString.toString())) {
            mphAdress.append(luString);
            mphAdress.append("路(街、巷)");
        }
        if (haoString != null && StringUtil.isNotEmpty(haoString.toString())) {
            mphAdress.append(haoString);
            mphAdress.append("号");
        }
        values.put("address", mphAdress.toString());


        User user = LoginManager.getInstance().getCurrentUser();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext());
        // qzStatus is a static value on DangerFormActivity. Only status 1 writes the inspector
        // name pcr and phone pcrdh into the record.
        if (DangerFormActivity.qzStatus!=null && DangerFormActivity.qzStatus.equals("1")) {
            //qzStatus=1时写入排查人及其手机号
            //获取userMobile
            String userMobile = sharedPreferencesUtil.getString("moible","");
            if(StringUtil.isNull(userMobile)){
                if (!TextUtils.isEmpty(user.getUserMobile())) {
                    userMobile = user.getUserMobile();
                } else if (!TextUtils.isEmpty(user.getDingtalkAccount())){
                    userMobile = user.getDingtalkAccount();
                }
            }
            //获取名字
            String userName = sharedPreferencesUtil.getString("userName","");
            // An empty stored name falls back to the logged-in user's name. A non-empty one is
            // read again, which yields the same stored name.
            if(TextUtils.isEmpty(userName)){
                userName = user.getUserName();
            }else {
                userName = sharedPreferencesUtil.getString("userName","未知用户");
            }
            values.put("pcrdh",userMobile);
            values.put("pcr",userName);
        }else if(DangerFormActivity.qzStatus!=null &&DangerFormActivity.qzStatus.equals("2")){
            //qzStatus=2
            //获取userMobile
            String userMobile = sharedPreferencesUtil.getString("moible","");
            if(StringUtil.isNull(userMobile)){
                if (!TextUtils.isEmpty(user.getUserMobile())) {
                    userMobile = user.getUserMobile();
                } else if (!TextUtils.isEmpty(user.getDingtalkAccount())){
                    userMobile = user.getDingtalkAccount();
                }
            }
            //获取名字
            String userName = sharedPreferencesUtil.getString("userName","");
            if(TextUtils.isEmpty(userName)){
                userName = user.getUserName();
            }else {
                userName = sharedPreferencesUtil.getString("userName","未知用户");
            }
        }else if(DangerFormActivity.qzStatus!=null &&DangerFormActivity.qzStatus.equals("3")){
            // qzStatus=3
            //获取名字
            String userName = sharedPreferencesUtil.getString("userName","");
            if(TextUtils.isEmpty(userName)){
                userName = user.getUserName();
            }else {
                userName = sharedPreferencesUtil.getString("userName","未知用户");
            }
        }

        // One bean is built per tracked group, in existCqrNumberList order, from the group's three
        // values, and serialised into owners.
        List<CqrInfoBean> list = new ArrayList<>();
        for (String number : existCqrNumberList) {
            list.add(new CqrInfoBean((String) values.get("cqrOrSyr" + number), (String) values.get("cqr" + number), (String) values.get("sfzh" + number)));
        }
        values.put("owners", GsonUtils.getJson(list));

        // The per-group keys, including the divider key, are removed so that owner data travels
        // only inside the owners JSON.
        for (String number : existCqrNumberList) {
            values.remove("tip_cqr" + number);
            values.remove("cqrOrSyr" + number);
            values.remove("cqr" + number);
            values.remove("sfzh" + number);
        }

        return record;
    }



    @Override
    public void onValueChange(BaseFormWidget widget, Object newValue, @Nullable Object newItem, boolean isSelected) {
        // Each branch keys on the code of the element whose value changed.
        String elementCode = widget.getElement().getElementCode();

        // 土地性质
        if ("tdxz".equals(elementCode)) {
            // Assumes newItem is a DictItem on both select and deselect.
            DictItem dictItem = (DictItem) newItem;
            String value = dictItem.getValue();
            // Selecting a land type shows tdxzxflx, loads its list for code 1 or 2, clears its
            // value and hides the free-text field. Deselecting hides tdxzxflx.
            if (isSelected) {
                saveWidgetVisible("tdxzxflx", true);
                if ("1".equals(value)) {
                    List<DictItem> gytd = mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd");
                    mFormPresenter.getWidget("tdxzxflx").initData(gytd);
                } else if ("2".equals(value)) {
                    List<DictItem> jttd = mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd");
                    mFormPresenter.getWidget("tdxzxflx").initData(jttd);
                }

                mFormPresenter.getWidget("tdxzxflx").setValue("");
                mFormPresenter.getWidget("tdxzxflx").setValue("");

                saveWidgetVisible("qttdxzxflx", false);
            } else {
                saveWidgetVisible("tdxzxflx", false);
            }

            curTdxz = value;
        }

        // 土地性质下辅类型
        if ("tdxzxflx".equals(elementCode)) {
            if (!isSelected) {
                saveWidgetVisible("qttdxzxflx", false);
            } else {
                DictItem dictItem = (DictItem) newItem;
                String value = dictItem.getValue();
                String label = dictItem.getLabel();
                // Code 99 shows the free-text field. The named state-farm type instead posts a
                // TdxzEvent carrying the current tdxz and sfzghfw values and "1", leaving
                // free-text visibility unchanged. Other types hide the free-text field.
                if ("99".equals(value)) {
                    //自定义
                    saveWidgetVisible("qttdxzxflx", true);
                } else if ("国有农场、林场、种场、渔场等用地".equals(label)) {
                    EventBus.getDefault().post(new TdxzEvent(curTdxz, curSfzfw, "1"));
                } else {
                    saveWidgetVisible("qttdxzxflx", false);
                }
            }
        }

        if ("fwyt".equals(elementCode)) {
            String value = ((DictItem) newItem).getValue();
            if (isSelected) {
                // Codes 2 and 3 post FwytEvent(true). Other codes hide jzgn and qtjzgn and post
                // FwytEvent(false). Both posts happen only when the host is a DangerFormActivity.
                if (value.equals("2") || value.equals("3")) {
                    if (getActivity() instanceof DangerFormActivity) {
                        EventBus.getDefault().post(new FwytEvent(true));
                    }
                } else {
                    saveWidgetVisible("jzgn", false);
                    setWidgetVisible("qtjzgn", false);
                    if (getActivity() instanceof DangerFormActivity) {
                        EventBus.getDefault().post(new FwytEvent(false));
                    }
                }

                // Codes 1 and 3 show fwczrs. For example, code 3 both posts FwytEvent(true) and
                // shows fwczrs.
                if (value.equals("1") || value.equals("3")) {
                    saveWidgetVisible("fwczrs", true);
                } else {
                    saveWidgetVisible("fwczrs", false);
                }
            }
        } else if ("sfzghfw".equals(elementCode)) {
            String value = ((DictItem) newItem).getValue();
            curSfzfw = value;

            // A new sfzghfw choice swaps the szqy list (1 uses yhpc_szqy1, 0 uses yhpc_szqy2),
            // clears szqy and hides qtszqy. A deselect changes nothing but curSfzfw.
            if (isSelected) {
                if ("1".equals(value)) {
                    List<DictItem> szqy = mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1");
                    mFormPresenter.getWidget("szqy").initData(szqy);
                    mFormPresenter.getWidget("szqy").setValue("");
                } else if ("0".equals(value)) {
                    List<DictItem> szqy = mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2");
                    mFormPresenter.getWidget("szqy").initData(szqy);
                    mFormPresenter.getWidget("szqy").setValue("");
                }
                saveWidgetVisible("qtszqy", false);
                mFormPresenter.getWidget("szqy").setValue("");
            }
        } else if ("szqy".equals(elementCode)) {
            // Reads the widget's whole current value rather than newValue, so with several codes
            // selected, qtszqy stays visible while 99 is among them.
            Object szqy = mFormPresenter.getWidget("szqy").getValue();
            String szqyString = szqy == null ? "" : szqy.toString();
            if (szqyString.contains("99")) {
                saveWidgetVisible("qtszqy", true);
            } else {
                saveWidgetVisible("qtszqy", false);
            }
        } else if ("pcqk".equals(elementCode)) {
            //如果选择不需要排查控件
            NewAGMultiCheck mpcqkVw = (NewAGMultiCheck) widget.getView();
            // Matches on the option label, not the code. Showing bxypcyy also resets qtbxypcyy.
            // The blocking dialog and red tag appear only after setData has finished, so loading a
            // record does not trigger them.
            if ("不需要排查".equals(newValue) && isSelected) {
                //显示”本次不需要排查原因“控件
                saveWidgetVisible("bxypcyy", true);
                reSetVisible("qtbxypcyy");
                if(initFormData){
                    DialogUtil.MessageBoxCannotCancel(getActivity(),"提示","您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。",(dialog, which) -> {
                        dialog.dismiss();
                    });
                    mpcqkVw.setRedtagText("您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。");
                }
            } else {
                // Any other choice, or a deselect, hides both reason fields. The red tag is
                // cleared only after loading has finished.
                saveWidgetVisible("bxypcyy", false);
                setWidgetVisible("qtbxypcyy",false);
                if(initFormData){
                    mpcqkVw.setRedtagText("");
                }
            }
        } else if("bxypcyy".equals(elementCode)){
            //控制”其他不在本次排查情况“是否显示
            if ("其他不在本次排查情况(需要填写说明)".equals(newValue) && isSelected) {
                saveWidgetVisible("qtbxypcyy", true);
            } else {
                saveWidgetVisible("qtbxypcyy", false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initArguments, so events stop reaching a fragment whose
        // view is gone.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. An area of zero or less keeps the old area, but coor is
     * replaced with whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            if (event.area > 0) {
                mMj = event.area;
                computeMj();
            }
            mWeb_Coor = event.coor;
        }
    }



    /**
     * Starts true and is cleared at the end of setData.
     */
    boolean isFirstTime = true;
    @Override
    public boolean isSceneExist() {
        //是否存在
        return !StringUtil.isEmpty((String)mFormPresenter.getWidget("pcqk").getValue());
    }

    @Override
    public boolean isNoNeedInvestigate() {
        // Code 0 in pcqk means no inspection is needed.
        return StringUtil.isTwoStringEqual("0", (String) mFormPresenter.getWidget("pcqk").getValue());
    }

    @Override
    public boolean noNeedToInvestigateValidate(boolean isAlert) {
        // Applies only when pcqk is 0; any other value passes. Checks run in this order: address,
        // then door number, then reason. Only the first failure is toasted.
        if(StringUtil.isTwoStringEqual("0", (String) mFormPresenter.getWidget("pcqk").getValue())){
            // Province must pass its own validate; city, district code, town and village only need
            // to pass StringUtil.isNotNull after conversion to text.
            int isAddressOK = mFormPresenter.getWidget("province").validate()&&StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("city").getValue()))&&StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("xzqdm").getValue()))&&StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("town").getValue()))&&StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("village").getValue()))&&(!isAlert||StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("village").getValue()))) ? 1:0;
            int isPitOK = StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("bxypcyy").getValue()))?1:0;
            //门牌号
            int isMphOK = 1;
            if(isAlert){
                // In alert mode, both the number (haoQg) and the road (luQg) are required; the
                // group part (zuQg) is not checked.
                isMphOK = StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("haoQg").getValue()))&& StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("luQg").getValue())) ? 1:0;
            }
            if(isAddressOK==0){
                // The message text depends on isAlert.
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), isAlert?"请填写完整的行政区划":"请填写完整的省、市、区县、街镇");
                return false;
            }else if(isMphOK==0){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请填写完整的路(街、巷)、号");
                return false;
            }else if(isPitOK==0){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请填写不需要调查原因");
                return false;
            }else {
                return true;
            }
        }
        return true;
    }

    //用户只要手动操作过带节点的multiCheck,弹窗结束后，需要回调
    private void setJzgnCheckDismissLisener(Callback callback){
        // Wraps the existing dismiss listener of the jzgn multi-check, so both the original
        // handling and the callback run, in that order.
        NewAGMultiCheck newAGMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("jzgn").getView();
        PopupWindow.OnDismissListener oldDismissListener = getNewAGMultiCheckDismistener(newAGMultiCheck);
        newAGMultiCheck.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (oldDismissListener != null) {
                    oldDismissListener.onDismiss();
                }
                if (callback != null) {
                    callback.onCallback();
                }
            }
        });
    }

    //通过反射获取NewAGMultiCheck父类中的onDismissListener
    private PopupWindow.OnDismissListener getNewAGMultiCheckDismistener(NewAGMultiCheck newAGMultiCheck) {
        Class<?> cls = newAGMultiCheck.getClass();
        Field field;
        try {
            // The field is looked up only on the view's direct superclass. If it is absent or
            // unreadable, this returns null and the wrapper runs only the callback.
            field = cls.getSuperclass().getDeclaredField("onDismissListener");
            field.setAccessible(true);
            return (PopupWindow.OnDismissListener) field.get(newAGMultiCheck);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isSaveValidate() {
        // Fails only when the village widget exists and holds an empty string, not when its value
        // is null. It then switches the RepairFormActivity pager to page 0 before showing the
        // toast.
        if(mFormPresenter.getWidget("village")!=null&&mFormPresenter.getWidget("village").getValue()!=null&& TextUtils.isEmpty(mFormPresenter.getWidget("village").getValue().toString())){
            ((RepairFormActivity)getActivity()).getViewPager().setCurrentItem(0);
            ToastUtils.show("请选择村(社区)");
            return false;
        }
        return super.isSaveValidate();
    }


    private void addCqrWidget(int number) {
        // The number is recorded before the widgets are created, so the list already includes it
        // when the new group's widgets are added.
        existCqrNumberList.add(String.valueOf(number));
        List<Element> elements = getCqrElements(number);
        for(Element element : elements) {
            // Each of the four elements is added through addElements, keyed on addCqrButton, in
            // the order getCqrElements returns them.
            mFormPresenter.addElements("addCqrButton", 1, element);
        }
        BaseFormWidget tipCqr = mFormPresenter.getWidget("tip_cqr" + number);
        if (tipCqr != null && tipCqr.getView() != null) {
            NewAGDivider newAGDivider = (NewAGDivider) tipCqr.getView();
            // The divider gets the shared delete listener, which can remove this whole group.
            newAGDivider.setDeleteListener(dividerDeleteListener);
        }
    }

    /**
     * Takes the trailing digits of the divider id as the group number ("tip_cqr3" gives "3"),
     * removes that group's four elements and stops tracking it. Ids without trailing digits are
     * ignored.
     */
    public NewAGDivider.NewAGDividerDeleteLisener dividerDeleteListener = (String dividerId) -> {
        Pattern pattern = Pattern.compile("(\\d+)$");
        Matcher matcher = pattern.matcher(dividerId);
        if (matcher.find()) {
            String number = matcher.group(1);

            mFormPresenter.removeElements("tip_cqr" + number);
            mFormPresenter.removeElements("cqrOrSyr" + number);
            mFormPresenter.removeElements("cqr" + number);
            mFormPresenter.removeElements("sfzh" + number);

            // Because number is a String, this calls List.remove(Object), which drops the matching
            // entry rather than an element by index.
            existCqrNumberList.remove(number);
        }
    };

    private List<Element> getCqrElements(int number) {
        // Fields are editable only when the host RepairFormActivity is present and its form state
        // is not 3; with no activity, they are created disabled.
        boolean canEdit = false;
        RepairFormActivity parent = (RepairFormActivity) getActivity();
        if (parent != null) {
            canEdit = parent.getFormState() != 3;
        }
        List<Element> cqrElements = new ArrayList<>();
        cqrElements.add(new ElementBuilder("tip_cqr" + number)
                .widget(new WidgetBuilder("DIVIDER_GROUP2")
                        .title("户主信息")
                        .isRequired(false)
                        .isEnable(canEdit)
                        .build())
                .build());

        cqrElements.add(new ElementBuilder("cqrOrSyr" + number)
                .widget(new WidgetBuilder("spinner")
                        .title("产权人/使用人")
                        .isRequired(true)
                        .maxLimit(1)
                        .dictTypeCode("yhpc_cqr_or_syr")
                        .hint("请选择")
                        .isEnable(canEdit)
                        .build())
                .build());

        cqrElements.add(new ElementBuilder("cqr" + number)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("姓名")
                        .isRequired(true)
                        .regex("^[\\u4e00-\\u9fa5]{0,5}$")
                        .regexRemark("请填写正确的姓名，必须为汉字，最多5字")
                        .isEnable(canEdit)
                        .build())
                .build());

        cqrElements.add(new ElementBuilder("sfzh" + number)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("身份证号")
                        .isRequired(true)
                        .regex("(^$)|(" + sfz_dl18 + ")|(" + sfz_dl15 + ")|(" + sfz_hk + ")|(" + sfz_am + ")|(" + sfz_tw + ")")
                        .regexRemark("请输入正确身份证号")
                        .hint("请输入身份证号")
                        .isEnable(canEdit)
                        .build())
                .build());
        return cqrElements;
    }

    private void computeMj() {

    }

}
