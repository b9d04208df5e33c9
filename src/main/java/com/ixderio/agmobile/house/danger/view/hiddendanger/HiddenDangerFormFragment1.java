/*
 * Drives the first page of a hidden-danger house survey form, built from form code
 * HN_FORM_HIDDEN_DANGER_HOUSE1. Saved data enters through setData: most keys are written straight
 * to widgets, and some are reformatted or used to pick dictionaries and show dependent fields. The
 * same show/hide rules run again in onValueChange as the user edits. A variable number of owner
 * groups (cqrOrSyrN, cqrN, sfzhN, tip_cqrN) is tracked in existCqrNumberList; generateFormRecord
 * folds these groups into a JSON "owners" value and removes the flat keys. Map coordinates arrive
 * through arguments, WKT "points" data or WebAddressEvent, and are saved as "coor".
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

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
 * Also acts as the form's WidgetListener, so value changes on every widget are routed to
 * onValueChange once onFormLoaded registers it.
 */
public class HiddenDangerFormFragment1 extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Building type from the "fwlb" argument. It is only handed on when the map editor is opened.
     */
    private String mBuildType;
    /**
     * Current map coordinate string. The arguments set it first; later the "points" data in
     * setData or a WebAddressEvent can replace it, and generateFormRecord writes it as "coor" when
     * it is not null.
     */
    private String mWeb_Coor;
    /**
     * Area taken from the map arguments or a WebAddressEvent. A WebAddressEvent only updates it
     * when its area is greater than zero.
     */
    private double mMj = 0;
    /**
     * The saved "fwmj" value rounded to two decimals in setData, for example 12.345 becomes 12.35.
     */
    private double mAllMj = 0;
    private String csNum = "";

    /**
     * Suffix numbers of the owner groups currently on the form, stored as strings. "0" is added in
     * onFormLoaded for the group built into the form. Each group added later appends its number,
     * and a deleted group removes it. generateFormRecord iterates this list, so it must match the
     * widgets present.
     */
    private List<String> existCqrNumberList = new ArrayList<>();
    /**
     * Ids of image files already loaded, with no duplicates. setFwytzmPic fills it.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    /**
     * Copy of the form state, taken in onFormLoaded.
     */
    private int _formState = 3;

    /**
     * The five patterns below are joined with an empty-string alternative into the regex of every
     * sfzhN widget in getCqrElements.
     */
    private String sfz_dl18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$";
    private String sfz_dl15 = "^((?!111111111111111)([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]))$";
    private String sfz_hk = "^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$";
    private String sfz_tw = "^[a-zA-Z][0-9]{9}$";
    private String sfz_am = "^[1|5|7][0-9]{6}\\([0-9Aa]\\)$";

    /**
     * Owners read from the "owners" entry in setData. reSetCqrData replays them into the widgets
     * after re-editing.
     */
    List<CqrInfoBean> cqrInfoList = new ArrayList<>();
    boolean isFirstTime = true;

    public HiddenDangerFormFragment1() {
    }

    /**
     * The caller's args bundle is modified and must not be null; the form state is stored under
     * EXTRA_FORM_STATE before it is attached.
     */
    public static HiddenDangerFormFragment1 newInstance(int formState, Bundle args) {
        HiddenDangerFormFragment1 fragment = new HiddenDangerFormFragment1();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers with EventBus only if not registered yet, so calling it again does not throw. It
     * then reads the map, building and numbering arguments and starts an empty FormRecord bound to
     * this form code. The registration is undone in onDestroyView.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The form code must be set here so the base class loads this form's layout, and so the
        // new record carries the same code.
        mFormCode = "HN_FORM_HIDDEN_DANGER_HOUSE1";
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mBuildType = getArguments().getString("fwlb");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);

    }

    /**
     * Runs once the form widgets exist. It wires listeners, opens the map editor from the yhfwbh
     * map view, and sets up adding owner groups. The base hook runs last, after these listeners
     * are in place.
     */
    @Override
    protected void onFormLoaded() {
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        ((TextFormMapView) mFormPresenter.getWidget("yhfwbh").getView()).setFormMapClick(value -> {
            // Tapping the map field builds a read-only request (add types [0], current
            // coordinates, numbers and building type) and starts MapWebEditActivity.
            Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
            IntentLike params = IntentLike.getClearIntentLike();
            params.putExtra("EXTRA_MAP_COOR", mWeb_Coor);
            ArrayList<Integer> list = new ArrayList<>();
            list.add(0);
            params.putExtra("EXTRA_ADDTYPES", list);
            params.putExtra("EXTRA_READONLY", true);
            params.putExtra("bh", mBh);
            params.putExtra("EXTRA_ONLYEDIT_BH", mFWBh);
            params.putExtra("EXTRA_FWLB", mBuildType);
            getActivity().startActivity(intent);
        });

        UserConstant.canShowZdjsQG();

        /*
        面积
         */

        computeMj();

        // Edits to "cs" (in afterTextChanged) and to "gd" (in onTextChanged) both go through
        // computeMj, so any area logic needs to change in that one method only.
        BaseFormWidget widget = mFormPresenter.getWidget("cs");
        if (widget != null) {
            AGEditText editText = (AGEditText) widget.getView();
            editText.addTextChangedListener(new TextWatcher() {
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
        }


        BaseFormWidget widget1 = mFormPresenter.getWidget("gd");
        if (widget1 != null) {
            TagAGEditText editText = (TagAGEditText) widget1.getView();
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    computeMj();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Group 0 is part of the form layout, so its number is recorded before any group is added.
        existCqrNumberList.add("0");
        BaseFormWidget addCqrButtonWidget = mFormPresenter.getWidget("addCqrButton");
        if (addCqrButtonWidget != null) {
            AddCqrButton addCqrButton = (AddCqrButton) addCqrButtonWidget.getView();
            addCqrButton.setCqrOnClickListener(v -> {
                // The check counts group 0 too, so at most 19 more groups can be added through the
                // button.
                if (existCqrNumberList.size() >= 20) {
                    ToastUtil.longToast(getContext(), "户主信息已达20户上限，无法继续添加");
                    return;
                }
                // The button gives the next group number, and addCqrWidget builds that group's
                // widgets and records the number.
                int number = addCqrButton.addAndReturnCqrNumber();
                addCqrWidget(number);
            });
        }
        super.onFormLoaded();
    }

    /**
     * After the base class re-enables widgets, the owner values are applied again so each sfzh
     * input type matches the new enabled state.
     */
    @Override
    public void reEdit(boolean enableAll) {
        super.reEdit(enableAll);
        reSetCqrData();
    }

    /**
     * Writes each owner at list index i into widgets cqrOrSyr{i}, cqr{i} and sfzh{i}. Those
     * widgets must already exist for every index. An empty or null list does nothing.
     */
    public void reSetCqrData() {
        if (cqrInfoList == null || cqrInfoList.isEmpty())
            return;
        for (int i = 0; i < cqrInfoList.size(); i++) {
            CqrInfoBean cqrInfoBean = cqrInfoList.get(i);
            mFormPresenter.getWidget("cqrOrSyr" + i).setValue(cqrInfoBean.getCqrOrSyr());
            mFormPresenter.getWidget("cqr" + i).setValue(cqrInfoBean.getCqr());
            // An ID number is shown as plain text only when its widget is enabled and the form
            // state is not 3. Otherwise it is masked as a password field. The type is set before
            // the value.
            if (mFormPresenter.getWidget("sfzh" + i).isEnable() && mFormState != 3) {
                mFormPresenter.getWidget("sfzh" + i).setTextInputType("text");
            } else {
                mFormPresenter.getWidget("sfzh" + i).setTextInputType("textPassword");
            }
            mFormPresenter.getWidget("sfzh" + i).setValue(cqrInfoBean.getSfzh());
        }
    }


    /**
     * Fills the widgets from a saved record. Each entry is written to the widget with the same
     * code unless a branch ends it with continue. The address parts, dcmj and the timestamps are
     * set after the loop, visibility rules are applied, and initFormData is set at the end so
     * later changes count as user edits.
     */
    @Override
    public void setData(Map<String, Object> data) {

        // Null placeholders make sure fwbh and yhfwbh are present as keys. The generic assignment
        // below skips null values.
        if (!data.containsKey("fwbh"))
            data.put("fwbh", null);

        if (!data.containsKey("yhfwbh"))
            data.put("yhfwbh", null);

        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";
        String dcmj = "";

        String pcsj = "";
        String drPcsj = "";
        String points = "";

        // The record id is moved to id_yh before the loop, so no widget named id is filled from
        // it. generateFormRecord moves it back to id.
        if (data.containsKey("id")) {
            data.put("id_yh", data.get("id"));
            data.remove("id");
        }

        // Entries are handled in the map's own order, so any branch here that depends on another
        // key being set first relies on that order.
        for (Map.Entry<String, Object> entry : data.entrySet()) {

            //拐点坐标
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                points = entry.getValue().toString();
            } else if (TextUtils.equals("pcsj", entry.getKey()) && entry.getValue() != null) {
                // A value that is not a number of milliseconds leaves pcsj empty. The raw value
                // still reaches the pcsj widget through the generic assignment, and the formatted
                // text written after the loop replaces it only when parsing worked.
                String time = StringUtil.getNotNullString(entry.getValue(), "");
                pcsj = "";
                try {
                    pcsj = TimeUtil.parseTimeStamp(Long.parseLong(time));
                } catch (Exception e) {
                }
            } else if (TextUtils.equals("drPcsj", entry.getKey()) && entry.getValue() != null) {
                String time = StringUtil.getNotNullString(entry.getValue(), "");
                drPcsj = "";
                try {
                    drPcsj = TimeUtil.parseTimeStamp(Long.parseLong(time));
                } catch (Exception e) {
                }
            } else if (TextUtils.equals("fwmj", entry.getKey()) && entry.getValue() != null) {
                String valueStr = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    // The rounded value replaces the map entry, so for an input of 12.345 the
                    // widget receives "12.35". A value that cannot be parsed is left as it is.
                    BigDecimal bg = new BigDecimal(valueStr);
                    mAllMj = bg.setScale(2, RoundingMode.HALF_UP).doubleValue();
                    data.put("fwmj", String.valueOf(mAllMj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("dcmj", entry.getKey()) && entry.getValue() != null) {
                // Successful rounding skips the generic assignment, and the rounded text is
                // applied after the loop. A parse failure falls through, so the raw text is
                // written both here and after the loop.
                dcmj = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    BigDecimal bg = new BigDecimal(dcmj);
                    dcmj = String.valueOf(bg.setScale(2, RoundingMode.HALF_UP));
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("buildTime", entry.getKey()) && entry.getValue() != null) {
                // buildTime is broadcast as a BuildTimeReCallEvent and also written to its widget
                // by the generic assignment.
                EventBus.getDefault().post(new BuildTimeReCallEvent(String.valueOf(entry.getValue()), null));
            } else if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                // The five address parts skip the generic assignment. They are written after the
                // loop, and only when not empty.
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
            }
            //房屋用途
            else if (TextUtils.equals("fwyt", entry.getKey()) && entry.getValue() != null) {
                String mfwyt = entry.getValue().toString();
                // For usage "1" or "3", fwczrs is shown, the same rule onValueChange uses.
                if (mfwyt.equals("1") || mfwyt.equals("3")) {
                    saveWidgetVisible("fwczrs", true);
                }
            } else if (TextUtils.equals("jzgn", entry.getKey()) && entry.getValue() != null) {
                // jzgn 只由下方的通用赋值处理
            }
            //如果有用地性质，显示用地性质分类项
            else if (TextUtils.equals("tdxz", entry.getKey()) && entry.getValue() != null) {
                String tdxz = entry.getValue().toString();
                // Any non-empty land nature shows its subcategory field. Only "1" and "2" have
                // dictionaries (yhpc_gytd and yhpc_jttd) to load.
                if (!tdxz.isEmpty()) {
                    saveWidgetVisible("tdxzxflx", true);
                }

                if (tdxz.equals("1")) {
                    mFormPresenter.getWidget("tdxzxflx").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd"));
                } else if (tdxz.equals("2")) {
                    mFormPresenter.getWidget("tdxzxflx").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd"));
                }
            }
            //判断用地性质分类
            else if (TextUtils.equals("tdxzxflx", entry.getKey()) && entry.getValue() != null) {
                String tdxzxflx = entry.getValue().toString();
                // Subcategory "99" shows the free-text qttdxzxflx field; any other value hides it.
                if (tdxzxflx.equals("99")) {
                    saveWidgetVisible("qttdxzxflx", true);
                } else {
                    saveWidgetVisible("qttdxzxflx", false);
                }
            } else if (TextUtils.equals("sfzghfw", entry.getKey()) && entry.getValue() != null) {
                // Picks the szqy dictionary for "1" or "0", as onValueChange does for sfzghfw.
                String sfgh = entry.getValue().toString();
                if (sfgh.equals("1")) {
                    mFormPresenter.getWidget("szqy").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1"));
                } else if (sfgh.equals("0")) {
                    mFormPresenter.getWidget("szqy").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2"));
                }
            } else if (TextUtils.equals("owners", entry.getKey()) && entry.getValue() != null) {
                // The value is assumed to already be a List of CqrInfoBean. The field is replaced,
                // so reSetCqrData later uses this list.
                cqrInfoList = (List<CqrInfoBean>) entry.getValue();
                if (cqrInfoList != null && !cqrInfoList.isEmpty()) {

                    int size = cqrInfoList.size();
                    BaseFormWidget addCqrButtonWidget = mFormPresenter.getWidget("addCqrButton");
                    // The button is told size - 1 so its next number follows the last loaded
                    // index. For example, three owners use groups 0 to 2, and the button gives 3
                    // next.
                    if (addCqrButtonWidget != null && size >= 1) {
                        // 设置当前已存在户主信息的数量
                        ((AddCqrButton) addCqrButtonWidget.getView()).setCqrNumber(size - 1);
                    }

                    for (int i = 0; i < size; i++) {
                        CqrInfoBean cqrInfoBean = cqrInfoList.get(i);

                        // Group 0 already exists in the layout; groups 1 and up are created before
                        // their values are set.
                        if (i != 0) addCqrWidget(i);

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
            }
            // The generic assignment turns every non-null value into a string and runs for every
            // entry not skipped by continue.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null)
                widget.setValue(String.valueOf(entry.getValue()));
        }

        if (StringUtil.isNotNull(province)) {
            BaseFormWidget widget = mFormPresenter.getWidget("province");
            if (widget != null)
                widget.setValue(province);
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget widget = mFormPresenter.getWidget("city");
            if (widget != null)
                widget.setValue(city);
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null)
                widget.setValue(xzqdm);
        }
        if (StringUtil.isNotNull(town)) {
            BaseFormWidget widget = mFormPresenter.getWidget("town");
            if (widget != null)
                widget.setValue(town);
        }
        if (StringUtil.isNotNull(village)) {
            BaseFormWidget widget = mFormPresenter.getWidget("village");
            if (widget != null)
                widget.setValue(village);
        }
        if (StringUtil.isNotNull(dcmj)) {
            BaseFormWidget widget = mFormPresenter.getWidget("dcmj");
            if (widget != null)
                widget.setValue(dcmj);
        }
        if (StringUtil.isNotNull(pcsj)) {
            BaseFormWidget widget = mFormPresenter.getWidget("pcsj");
            if (widget != null)
                widget.setValue(pcsj);
        }
        if (StringUtil.isNotNull(drPcsj)) {
            BaseFormWidget widget = mFormPresenter.getWidget("drPcsj");
            if (widget != null)
                widget.setValue(drPcsj);
        }

        // The reason field bxypcyy is shown only when the investigation status pcqk is "0", which
        // is read back from its widget after all values are set.
        String pcqk = String.valueOf(mFormPresenter.getWidget("pcqk").getValue());
        if (TextUtils.equals("0", pcqk)) {
            saveWidgetVisible("bxypcyy", true);
        } else {
            saveWidgetVisible("bxypcyy", false);
        }

        //由拐点坐标更新坐标串
        if (!TextUtils.isEmpty(points)) {
            // When WKT points are present, they replace the coordinate string. On a parse failure
            // the earlier coordinates stay.
            try {
                mWeb_Coor = SelectParamUtil.wktToCoor(points);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // szqy 的值中含有 "99" 时显示 qtszqy
        String szqy = (String) data.get("szqy");
        // szqy may hold several codes in one string; any occurrence of "99" shows the free-text
        // qtszqy field.
        if (szqy != null && szqy.contains("99")) {
            saveWidgetVisible("qtszqy", true);
        }
        // From here on onValueChange treats pcqk changes as user edits and may show its dialog.
        initFormData = true;

        isFirstTime = false;
        // 根据已填写的地址重新设置镇、村
        if ("1".equals(UserConstant.orgRank)) {
            // When orgRank is "1", the town and village are applied again from the collected
            // address parts.
            if (province != null && city != null && xzqdm != null
                    && town != null && village != null)
                this.setTownAndVillage(province, city, xzqdm, town, village);
        }
    }

    /**
     * Records each file id once in mOnlineFiles, then hands the whole list to the fwytzmzpFile
     * picker if that widget exists.
     */
    public void setFwytzmPic(ArrayList<FileBean> fwytzmPic) {
        for (FileBean fileBean : fwytzmPic) {
            if (!mOnlineFiles.contains(fileBean.getId()))
                mOnlineFiles.add(fileBean.getId());
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fwytzmzpFile");
        if (widget != null) {
            NewAGImagePicker picker = (NewAGImagePicker) widget.getView();
            picker.addImages(fwytzmPic);
        }
    }


    /**
     * Post-processes the base record: it drops pcsj and an empty bh, restores id, and adds
     * coordinates, an assembled address, surveyor details and the owners JSON.
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();

        if (values.containsKey("pcsj")) {
            values.remove("pcsj");
        }
        // bh is removed only when present and empty, so a filled number is kept.
        if (values.containsKey("bh") && TextUtils.isEmpty(values.get("bh"))) {
            values.remove("bh");
        }

        if (values.containsKey("id_yh")) {

            // An empty id_yh is dropped without creating id.
            if (StringUtil.isNotEmpty(values.get("id_yh"))) {
                values.put("id", values.get("id_yh"));
            }
            values.remove("id_yh");
        }
        if (StringUtil.isNotNull(mWeb_Coor)) {
            values.put("coor", mWeb_Coor);
        }

        // These three widgets must exist, because getValue is called on them without a null check.
        Object zuQg = mFormPresenter.getWidget("zuQg").getValue();
        Object luQg = mFormPresenter.getWidget("luQg").getValue();
        Object haoQg = mFormPresenter.getWidget("haoQg").getValue();

        // Each non-empty part gets its unit suffix. For example, 3, "Main" and 12 give
        // "3组Main路(街、巷)12号"; with every part empty the address is "".
        StringBuilder sb = new StringBuilder();
        if (zuQg != null && StringUtil.isNotEmpty(zuQg.toString())) {
            sb.append(zuQg).append("组");
        }
        if (luQg != null && StringUtil.isNotEmpty(luQg.toString())) {
            sb.append(luQg).append("路(街、巷)");
        }
        if (haoQg != null && StringUtil.isNotEmpty(haoQg.toString())) {
            sb.append(haoQg).append("号");
        }
        values.put("address", sb.toString());

        // The current user must be logged in when qzStatus is "1", "2" or "3", because it is used
        // without a null check.
        User user = LoginManager.getInstance().getCurrentUser();
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext());
        String monbileNumber = "";
        String name = "";

        // Only qzStatus "1" writes pcrdh and pcr into the record. The phone comes from the stored
        // preference, then the user's mobile, then the user's other account field.
        if (DangerFormActivity.qzStatus != null && DangerFormActivity.qzStatus.equals("1")) {
            monbileNumber = preferencesUtil.getString("moible", "");
            if (StringUtil.isNull(monbileNumber)) {
                if (!TextUtils.isEmpty(user.getUserMobile())) {
                    monbileNumber = user.getUserMobile();
                } else if (!TextUtils.isEmpty(user.getDingtalkAccount())) {
                    monbileNumber = user.getDingtalkAccount();
                }
            }

            // The stored user name is used when it is not empty; otherwise the login user's name
            // is used.
            name = TextUtils.isEmpty(preferencesUtil.getString("userName", "")) ? user.getUserName() : preferencesUtil.getString("userName", "未知用户");
            values.put("pcrdh", monbileNumber);
            values.put("pcr", name);
        } else if (DangerFormActivity.qzStatus != null && DangerFormActivity.qzStatus.equals("2")) {
            monbileNumber = preferencesUtil.getString("moible", "");
            if (StringUtil.isNull(monbileNumber)) {
                if (!TextUtils.isEmpty(user.getUserMobile())) {
                    monbileNumber = user.getUserMobile();
                } else if (!TextUtils.isEmpty(user.getDingtalkAccount())) {
                    monbileNumber = user.getDingtalkAccount();
                }
            }

            name = TextUtils.isEmpty(preferencesUtil.getString("userName", "")) ? user.getUserName() : preferencesUtil.getString("userName", "未知用户");

        } else if (DangerFormActivity.qzStatus != null && DangerFormActivity.qzStatus.equals("3")) {
            monbileNumber = "";
            name = TextUtils.isEmpty(preferencesUtil.getString("userName", "")) ? user.getUserName() : preferencesUtil.getString("userName", "未知用户");
        }

        //拼装户主信息
        List<CqrInfoBean> cqrInfoList = new ArrayList<>();
        // Each recorded group number gives one owner from the flat values. A group whose widgets
        // are empty gives a bean with null fields.
        for (String number : existCqrNumberList) {
            CqrInfoBean cqrInfoBean = new CqrInfoBean(values.get("cqrOrSyr" + number), values.get("cqr" + number), values.get("sfzh" + number));
            cqrInfoList.add(cqrInfoBean);
        }
        // The owners are stored as a single JSON string under "owners".
        values.put("owners", GsonUtils.getJson(cqrInfoList));

        // The flat per-group keys are removed so they are not saved beside the JSON.
        for (String number : existCqrNumberList) {
            values.remove("tip_cqr" + number);
            values.remove("cqrOrSyr" + number);
            values.remove("cqr" + number);
            values.remove("sfzh" + number);
        }

        return record;
    }

    /**
     * Last selected land nature and planning flag. A TdxzEvent carries both, so whichever was
     * chosen earlier is what gets sent.
     */
    private String curTdxz;
    private String curSfzfw;

    /**
     * Reacts to user edits. Here boo is treated as "a value was chosen": a false value hides the
     * dependent fields. targetObjec must be a DictItem for tdxz, tdxzxflx, fwyt and sfzghfw.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object targetObjec, boolean boo) {
        String code = widget.getElement().getElementCode();
        if ("tdxz".equals(code)) {
            DictItem item = (DictItem) targetObjec;
            String tdxz = item.getValue();
            // On selection, the subcategory is shown, refilled from the matching dictionary,
            // cleared, and its "other" text field hidden, so no stale subcategory stays.
            if (boo) {
                saveWidgetVisible("tdxzxflx", true);
                if ("1".equals(tdxz)) {
                    List<DictItem> items = mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd");
                    mFormPresenter.getWidget("tdxzxflx").initData(items);
                } else if ("2".equals(tdxz)) {
                    List<DictItem> items = mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd");
                    mFormPresenter.getWidget("tdxzxflx").initData(items);
                }
                mFormPresenter.getWidget("tdxzxflx").setValue("");
                mFormPresenter.getWidget("tdxzxflx").setValue("");
                saveWidgetVisible("qttdxzxflx", false);
            } else {
                saveWidgetVisible("tdxzxflx", false);
            }

            // Stored even when cleared, so the next TdxzEvent sends the latest value.
            curTdxz = tdxz;
        }
        if ("tdxzxflx".equals(code)) {
            // Clearing the subcategory hides the "other" field and stops here.
            if (!boo) {
                saveWidgetVisible("qttdxzxflx", false);
                return;
            }
            DictItem item = (DictItem) targetObjec;
            String tdxzxflx = item.getValue();
            String tdxzxflxName = item.getLabel();
            if ("99".equals(tdxzxflx)) {
                saveWidgetVisible("qttdxzxflx", true);
            } else if ("国有农场、林场、种场、渔场等用地".equals(tdxzxflxName)) {
                // This label sends TdxzEvent with the current land nature, planning flag and "1".
                // The visibility of qttdxzxflx is left unchanged in this case.
                EventBus.getDefault().post(new TdxzEvent(curTdxz, curSfzfw, "1"));
            } else {
                saveWidgetVisible("qttdxzxflx", false);
            }
        }


        if ("fwyt".equals(code)) {
            DictItem item = (DictItem) targetObjec;
            String fwyt = item.getValue();
            if (boo) {
                // Usages other than "2" and "3" hide jzgn and qtjzgn. A FwytEvent tells whether
                // jzgn applies, but only inside DangerFormActivity.
                if (!fwyt.equals("2") && !fwyt.equals("3")) {
                    saveWidgetVisible("jzgn", false);
                    setWidgetVisible("qtjzgn", false);

                    if (getActivity() instanceof DangerFormActivity) {
                        EventBus.getDefault().post(new FwytEvent(false));
                    }
                } else {
                    if (getActivity() instanceof DangerFormActivity) {
                        EventBus.getDefault().post(new FwytEvent(true));
                    }
                }
                // fwczrs shows for usage "1" or "3" and hides otherwise.
                saveWidgetVisible("fwczrs", fwyt.equals("1") || fwyt.equals("3"));
            }
        } else if ("sfzghfw".equals(code)) {
            DictItem item = (DictItem) targetObjec;
            String sfzghfw = item.getValue();
            curSfzfw = sfzghfw;
            // A new planning flag reloads the szqy dictionary, clears its value and hides qtszqy,
            // because the old choice may not exist in the new list.
            if (boo) {
                if ("1".equals(sfzghfw)) {
                    mFormPresenter.getWidget("szqy").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1"));
                    mFormPresenter.getWidget("szqy").setValue("");
                } else if ("0".equals(sfzghfw)) {
                    mFormPresenter.getWidget("szqy").initData(mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2"));
                    mFormPresenter.getWidget("szqy").setValue("");
                }
                saveWidgetVisible("qtszqy", false);
                mFormPresenter.getWidget("szqy").setValue("");
            }
        } else if ("szqy".equals(code)) {
            // The widget value is read again instead of using the event value. A null value is
            // treated as "", and any "99" in it shows qtszqy.
            Object value2 = mFormPresenter.getWidget("szqy").getValue();
            value2 = value2 == null ? "" : value2.toString();
            if (((String) value2).contains("99")) {
                saveWidgetVisible("qtszqy", true);
            } else {
                saveWidgetVisible("qtszqy", false);
            }
        } else if ("pcqk".equals(code)) {
            NewAGMultiCheck pcqk = (NewAGMultiCheck) widget.getView();
            // The pcqk label value is compared with the "no investigation needed" text. It shows
            // bxypcyy, resets qtbxypcyy, and only after setData has finished shows a blocking
            // dialog and red tag text that say only photos and files will be saved.
            if ("不需要排查".equals(value) && boo) {
                saveWidgetVisible("bxypcyy", true);
                reSetVisible("qtbxypcyy");
                if (initFormData) {
                    DialogUtil.MessageBoxCannotCancel(getActivity(), "提示", "您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。",
                            (dialog, which) -> {
                                dialog.dismiss();
                            });
                    pcqk.setRedtagText("您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。");
                }
            } else {
                saveWidgetVisible("bxypcyy", false);
                setWidgetVisible("qtbxypcyy", false);
                if (initFormData) {
                    pcqk.setRedtagText("");
                }
            }
        } else if ("bxypcyy".equals(code)) {
            // The free-text qtbxypcyy field is shown only for the "other, needs explanation"
            // reason.
            if ("其他不在本次排查情况(需要填写说明)".equals(value) && boo) {
                saveWidgetVisible("qtbxypcyy", true);

            } else {
                saveWidgetVisible("qtbxypcyy", false);
            }
        }
    }

    /**
     * Unregisters from EventBus, matching the registration in initArguments.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. A positive area replaces mMj, and the coordinate string is
     * always replaced when the event is not null.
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
     * A scene counts as existing when the pcqk widget holds a non-empty value.
     */
    @Override
    public boolean isSceneExist() {
        return !StringUtil.isEmpty((String) mFormPresenter.getWidget("pcqk").getValue());
    }

    @Override
    public boolean isNoNeedInvestigate() {
        return StringUtil.isTwoStringEqual("0", (String) mFormPresenter.getWidget("pcqk").getValue());
    }

    /**
     * Only applies when pcqk is "0". Checks run in a fixed order: address first, then road and
     * number (only when isFBData is true), then the reason. The first failure shows a toast and
     * returns false. Any other pcqk passes.
     */
    @Override
    public boolean noNeedToInvestigateValidate(boolean isFBData) {
        if (StringUtil.isTwoStringEqual("0", (String) mFormPresenter.getWidget("pcqk").getValue())) {
            // province must pass its own validate; city, xzqdm, town and village only need
            // non-empty string forms.
            boolean isAdressExist = mFormPresenter.getWidget("province").validate()
                    && StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("city").getValue()))
                    && StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("xzqdm").getValue()))
                    && StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("town").getValue()))
                    && StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("village").getValue()))
                    && (!isFBData || StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("village").getValue())));
            // String.valueOf turns a null value into "null", so this test depends on how
            // StringUtil.isNotNull treats that text.
            boolean isYYExist = StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("bxypcyy").getValue()));
            // 只有 isFBData 时才要求填写路(街、巷)和号
            boolean isRoadExist = !isFBData
                    || (StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("haoQg").getValue()))
                    && StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("luQg").getValue())));
            if (!isAdressExist) {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),
                        isFBData ? "请填写完整的行政区划" : "请填写完整的省、市、区县、街镇");
                return false;
            }
            if (!isRoadExist) {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请填写完整的路(街、巷)、号");
                return false;
            }
            if (!isYYExist) {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请填写不需要调查原因");
                return false;
            }
            return true;
        }
        return true;
    }

    // 面积计算当前不做处理
    private void computeMj() {
    }


    // 在原有的关闭监听之后追加回调
    private void setJzgnCheckDismissLisener(final Callback callback) {
        // Wraps the jzgn multi-check's dismiss handling: the listener it already has runs first,
        // then the callback, so its own close behaviour is kept.
        NewAGMultiCheck view = (NewAGMultiCheck) mFormPresenter.getWidget("jzgn").getView();
        // Null when the existing listener cannot be read; the wrapper then runs only the callback.
        final PopupWindow.OnDismissListener oldDismissListener = getNewAGMultiCheckDismistener(view);
        view.setOnDismissListener(new PopupWindow.OnDismissListener() {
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

    //获取NewAGMultiCheck自定义的onDismiss监听器
    private PopupWindow.OnDismissListener getNewAGMultiCheckDismistener(NewAGMultiCheck multiCheck) {
        // Reads the listener through reflection, because no getter is used here.
        Class<? extends NewAGMultiCheck> multiCheckClass = multiCheck.getClass();
        try {
            // The field is looked up on the direct superclass of the runtime class only. A
            // different class layout gives NoSuchFieldException, and null is returned.
            Field onDismissListener = multiCheckClass.getSuperclass().getDeclaredField("onDismissListener");
            onDismissListener.setAccessible(true);
            PopupWindow.OnDismissListener o = (PopupWindow.OnDismissListener) onDismissListener.get(multiCheck);
            return o;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocks saving when the village widget holds an empty string. It switches the pager to the
     * first page and shows a toast before the base checks run. A null value is passed on to the
     * base validation.
     */
    @Override
    public boolean isSaveValidate() {
        // 村(社区)为空时跳回第一页并提示
        BaseFormWidget widget = mFormPresenter.getWidget("village");
        if (widget != null && widget.getValue() != null && TextUtils.isEmpty(widget.getValue().toString())) {
            ((HiddenDangerFormActivity) getActivity()).getViewPager().setCurrentItem(0);
            ToastUtils.show("请选择村(社区)");
            return false;
        }
        return super.isSaveValidate();
    }

    /**
     * Handles deleting an owner group from its divider. The group number comes from the trailing
     * digits of the tag, so "tip_cqr3" gives "3".
     */
    public NewAGDivider.NewAGDividerDeleteLisener dividerDeleteListener = (tag) -> {
        // 取tag末尾的数字作为户主序号
        Pattern p = Pattern.compile("(\\d+)$");
        Matcher m = p.matcher(tag);
        // A tag with no trailing digits does nothing.
        if (m.find()) {
            String number = m.group(1);
            mFormPresenter.removeElements("tip_cqr" + number);
            mFormPresenter.removeElements("cqrOrSyr" + number);
            mFormPresenter.removeElements("cqr" + number);
            mFormPresenter.removeElements("sfzh" + number);
            // Removes the string entry by value (List.remove(Object)), not by index, so "3"
            // removes the group numbered 3.
            existCqrNumberList.remove(number);
        }
    };

    /**
     * Records the number before building the widgets, then inserts each element relative to the
     * addCqrButton element. The delete listener is attached to the divider when its view exists.
     */
    private void addCqrWidget(int cur) {
        existCqrNumberList.add(String.valueOf(cur));
        List<Element> list = getCqrElements(cur);
        for (Element element : list) {
            mFormPresenter.addElements("addCqrButton", 1, element);
        }
        BaseFormWidget divider = mFormPresenter.getWidget("tip_cqr" + cur);
        if (divider != null && divider.getView() != null) {
            NewAGDivider newAGDivider = (NewAGDivider) divider.getView();
            newAGDivider.setDeleteListener(dividerDeleteListener);
        }
    }

    /**
     * Builds the four widgets of one owner group. They are editable only when the hosting activity
     * exists and its form state is not 3.
     */
    private List<Element> getCqrElements(int cur) {
        HiddenDangerFormActivity activity = (HiddenDangerFormActivity) getActivity();
        boolean isEnable;
        if (activity != null) {
            isEnable = activity.getFormState() != 3;
        } else {
            isEnable = false;
        }

        List<Element> list = new ArrayList<>();
        // The divider's code tip_cqrN is the tag that dividerDeleteListener parses to find the
        // group.
        Element element = new ElementBuilder("tip_cqr" + cur).widget(new WidgetBuilder("DIVIDER_GROUP2").title("户主信息")
                .isRequired(false).isEnable(isEnable).build()).build();
        list.add(element);
        element = new ElementBuilder("cqrOrSyr" + cur).widget(
                new WidgetBuilder("spinner").title("产权人/使用人").isRequired(true).maxLimit(1).dictTypeCode("yhpc_cqr_or_syr").hint("请选择")
                        .isEnable(isEnable).build()).build();
        list.add(element);
        element = new ElementBuilder("cqr" + cur).widget(
                new WidgetBuilder("TAG_EDIT_TEXT").title("姓名").isRequired(true).regex("^[\\u4e00-\\u9fa5]{0,5}$")
                        .regexRemark("请填写正确的姓名，必须为汉字，最多5字").isEnable(isEnable).build()).build();
        list.add(element);
        // The ID field is required but its regex also accepts empty input. Any other value must
        // fully match one of the five patterns.
        element = new ElementBuilder("sfzh" + cur).widget(
                new WidgetBuilder("TAG_EDIT_TEXT").title("身份证号").isRequired(true).regex("(^$)|(" + sfz_dl18 + ")|(" + sfz_dl15 + ")" +
                        "|(" + sfz_hk + ")|(" + sfz_am + ")|(" + sfz_tw + ")").regexRemark("请输入正确身份证号").hint("请输入身份证号").isEnable(isEnable).build()).build();
        list.add(element);
        return list;
    }
}
