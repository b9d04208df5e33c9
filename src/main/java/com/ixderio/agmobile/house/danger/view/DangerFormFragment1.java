/*
 * Drives the first page of the dangerous-house check form, whose form code is
 * HN_FORM_DANGER_HOUSE1. initArguments reads the map coordinates, area and record numbers from the
 * fragment arguments and registers for EventBus events. onFormLoaded attaches listeners and the
 * add-owner button, and setData copies a saved record into the widgets, rebuilding numbered owner
 * rows. generateFormRecord reverses that mapping and packs the owner rows into one JSON value.
 * existCqrNumberList holds the suffixes of the live owner rows and is shared by the add, delete,
 * restore and save paths. onValueChange shows or hides dependent widgets and posts TdxzEvent and
 * FwytEvent to other listeners.
 */
package com.ixderio.agmobile.house.danger.view;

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
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 危险房屋核查第一页的属性信息
 *
 */
public class DangerFormFragment1 extends DangerBaseFormFragment implements WidgetListener {

    /**
     * mMj takes the map area from the arguments or from a WebAddressEvent with a positive area.
     * mAllMj is set in setData from fwmj, rounded to two decimals.
     */
    private double mMj = 0, mAllMj = 0;
    /**
     * Coordinate string for the house. It comes from the arguments, is replaced by the WKT
     * conversion in setData and by each WebAddressEvent, and is written to "coor" by
     * generateFormRecord when StringUtil.isNotNull accepts it.
     */
    private String mWeb_Coor;
    private String mBuildType;
    private String csNum = "";

   /**
    * Suffixes of the owner rows now on the form. onFormLoaded adds "0" for the row the form
    * definition provides, addCqrWidget appends new numbers, the divider delete listener removes
    * them, and generateFormRecord reads one owner per entry. Its size is what the 20-row cap is
    * checked against.
    */
   private List<String> existCqrNumberList=new ArrayList<>();
    /**
     * 已在线的文件id
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    //  用于判断是否是编辑状态
    private int _formState = 3;

    // 身份号码的正则表达式
    private String sfz_dl18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$"; // 18位大陆身份证
    /**
     * These patterns are used only by getCqrElements, where they are joined as alternatives
     * together with an empty-string alternative to form the ID number regex.
     */
    private String sfz_dl15 = "^((?!111111111111111)([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]))$"; // 15位大陆身份证
    private String sfz_hk = "^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$"; // 香港身份证正则表达式
    private String sfz_tw = "^[a-zA-Z][0-9]{9}$";// 台湾身份证号码规则 ：1个字母+9个数字
    private String sfz_am = "^[1|5|7][0-9]{6}\\([0-9Aa]\\)$"; // 澳门身份证

    /**
     * Owner list restored from the "owners" entry in setData. reSetCqrData reads it again when
     * edit mode changes, so rows are refilled from the loaded values.
     */
    List<CqrInfoBean> cqrInfoList=new ArrayList<>();
    boolean isFirstTime = true;
    // 回显时的房屋用途值
    String fwytValue;
    /**
     * curTdxz, curSfzfw and curGytdGync keep the latest land-nature, planning-range and land-type
     * flags. All three are posted together in every TdxzEvent, so a subscriber always gets the
     * full set; each stays null until its widget first changes.
     */
    private String curTdxz;
    private String curSfzfw;
    private String curGytdGync;

    public DangerFormFragment1() {
    }

    /**
     * The caller's bundle is not copied: EXTRA_FORM_STATE is put into it and it becomes this
     * fragment's arguments, so a null bundle fails here.
     */
    public static DangerFormFragment1 newInstance(int formState,Bundle bundle) {
        Bundle args = bundle;
        DangerFormFragment1 fragment = new DangerFormFragment1();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. onDestroyView removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "HN_FORM_DANGER_HOUSE1";
        mWeb_Coor = getArguments().getString("EXTRA_MAP_COOR");
        mMj = getArguments().getDouble("EXTRA_MAP_AREA");
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mBuildType = getArguments().getString("fwlb");
        // The property form has no record id, so the fresh record carries only the form code set
        // below.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);// 属性表單没有ID，所以只设置code
    }

    @Override
    protected void onFormLoaded() {
        // 监听组件的改变
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        ((TextFormMapView)mFormPresenter.getWidget("yhfwbh").getView()).setFormMapClick(v -> {
                Intent intent = new Intent(getActivity(), MapWebEditActivity.class);

                IntentLike intentLike = IntentLike.getClearIntentLike();
                intentLike.putExtra("EXTRA_MAP_COOR", mWeb_Coor);
                ArrayList<Integer> addTypeList = new ArrayList<>();
                addTypeList.add(0);
                intentLike.putExtra("EXTRA_ADDTYPES", addTypeList);
                intentLike.putExtra("EXTRA_READONLY", true);
                intentLike.putExtra("bh", mBh);
                intentLike.putExtra("EXTRA_ONLYEDIT_BH", mFWBh);
                intentLike.putExtra("EXTRA_FWLB", mBuildType);
                getActivity().startActivity(intent);
        });
        UserConstant.canShowZdjsQG();
        computeMj();
        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("cs");
        // The cs and gd widgets may be missing from the form definition, so each lookup is
        // null-checked before its text watcher is attached.
        if(baseFormWidget!=null){
            ((AGEditText)baseFormWidget.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    computeMj();
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }
            });
        }

        BaseFormWidget baseFormWidget1 = mFormPresenter.getWidget("gd");
        if(baseFormWidget1!=null){
            ((TagAGEditText)baseFormWidget1.getView()).addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    computeMj();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }
            });
        }
        // Row 0 comes from the form definition, so it is registered before any added rows.
        existCqrNumberList.add("0");
        BaseFormWidget baseFormWidget2 = mFormPresenter.getWidget("addCqrButton");
        if(baseFormWidget2!=null){
            final AddCqrButton addCqrButton = (AddCqrButton) baseFormWidget2.getView();
            addCqrButton.setCqrOnClickListener(v -> {
                    // The cap counts row 0 as well, so at most 19 rows can be added through the
                    // button.
                    if(existCqrNumberList.size()>=20){
                        ToastUtil.longToast(getContext(),"户主信息已达20户上限，无法继续添加");
                    }else{
                        // The new row number comes from the button's own counter. setData sets
                        // that counter to the last restored index.
                        addCqrWidget(addCqrButton.addAndReturnCqrNumber());
                    }
            });
        }
        List<String>removeList=new ArrayList<>();
        NewAGMultiCheck checkView = (NewAGMultiCheck) mFormPresenter.getWidget("fwyt").getView();
        List<DictItem> dictItems = mFormPresenter.getDictItemsOrTreeItems("yhpc_fwyt");
        // When the server dictionary for yhpc_fwyt has fewer than four items, the labels of local
        // fwyt items whose value is not on the server are collected.
        if(dictItems.size()<4){
            List<DictItem>dictItemList=LocalDictConfig.fwytDict();
            //收集本地字典中不在dictItems里的字典项的label
            for(DictItem dictItem:dictItemList){
                boolean exist=false;
                for(DictItem dictItem1:dictItems){
                    if(dictItem.getValue().equals(dictItem1.getValue())){
                        exist = true;
                        break;
                    }
                }
                if(!exist){
                    removeList.add(dictItem.getLabel());
                }
            }

        }

        // The base handling runs last, after the widget listener, watchers and row 0 have been set
        // up.
        super.onFormLoaded();
    }

    @Override
    public void reEdit(boolean isEdit) {
        super.reEdit(isEdit);
        // After the base class switches edit mode, the owner rows are enabled or disabled to match
        // and refilled.
        reSetCqrData(isEdit);
    }

    /**
     * Walks cqrInfoList by index and addresses rows cqrOrSyr{i}, cqr{i} and sfzh{i}, matching the
     * numbering setData created. A row whose widgets were deleted is skipped by the null checks.
     * Values come from the loaded list, so any owner edits made since loading are replaced. The ID
     * field is plain text only when it is enabled and the form state is not 3, the view state;
     * otherwise it is masked as a password.
     */
    public void reSetCqrData(boolean isEdit){

        if(cqrInfoList==null||cqrInfoList.isEmpty()){
            return;
        }
        for(int i=0;i<cqrInfoList.size();i++){
            CqrInfoBean cqrInfoBean=cqrInfoList.get(i);
            BaseFormWidget cqrOrSyrWidget =   mFormPresenter.getWidget("cqrOrSyr"+i);
            BaseFormWidget cqrWidget =   mFormPresenter.getWidget("cqr"+i);
            BaseFormWidget sfzhWidget =   mFormPresenter.getWidget("sfzh"+i);
            if (cqrOrSyrWidget != null) {
                cqrOrSyrWidget.setEnable(isEdit);
                cqrOrSyrWidget.setValue(cqrInfoBean.getCqrOrSyr());
            }
            if (cqrWidget != null) {
                cqrWidget.setEnable(isEdit);
                cqrWidget.setValue(cqrInfoBean.getCqr());
            }
            if (sfzhWidget != null) {
                sfzhWidget.setEnable(isEdit);
                if(sfzhWidget.isEnable()&&mFormState!=3){
                    //编辑， 新增
                    sfzhWidget.setTextInputType("text");
                }else{
                    //查看
                    sfzhWidget.setTextInputType("textPassword");
                }
                sfzhWidget.setValue(cqrInfoBean.getSfzh());
            }
        }
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Adds fwbh and yhfwbh with null values when absent, so the map always has both keys.
        if (!data.containsKey("fwbh")) {
            data.put("fwbh", null);
        }
        if (!data.containsKey("yhfwbh")) {
            data.put("yhfwbh", null);
        }
        // The record id is moved to id_yh, and generateFormRecord turns it back into id when it is
        // non-empty.
        if (data.containsKey("id")) {
            data.put("id_yh", data.get("id"));
            data.remove("id");
        }
        String province = "", city = "", xzqdm = "", town = "", village = "", dcmjSrt = "",pcsjStr = "";
        String drPcsjStr = "",fwytStr="";
        String wkt = "";
        //首先处理那些包含多字段的数据,如时间,面积等数据
        //优先使用points，没有points时才使用geom
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (TextUtils.equals("points", e.getKey()) && e.getValue() != null) {
                if(!TextUtils.isEmpty(e.getValue().toString())){
                    wkt = e.getValue().toString();
                }
            }else if (TextUtils.equals("geom", e.getKey()) && e.getValue() != null) {
                if(data.get("points")==null||TextUtils.isEmpty(data.get("points").toString())){
                    wkt = e.getValue().toString();
                }
            }
            else if (TextUtils.equals("pcsj", e.getKey()) && e.getValue() != null) {
                // The value must parse as a long timestamp. Anything else, such as a formatted
                // date, leaves pcsjStr empty and the widget is then not set after the loop.
                String earthquakeTime = StringUtil.getNotNullString(e.getValue(), "");
                pcsjStr = "";
                try {
                    pcsjStr = TimeUtil.parseTimeStamp(Long.parseLong(earthquakeTime));
                } catch (Exception ex) {
                    pcsjStr =  "";
                }
            } else if (TextUtils.equals("drPcsj", e.getKey()) && e.getValue() != null) {
                String unDamageTime = StringUtil.getNotNullString(e.getValue(), "");
                drPcsjStr =  "";
                try {
                    drPcsjStr = TimeUtil.parseTimeStamp(Long.parseLong(unDamageTime));
                } catch (Exception ex) {
                    drPcsjStr =  "";
                }
            } else if (TextUtils.equals("fwmj", e.getKey()) && e.getValue() != null) {
                String remainArea = StringUtil.getNotNullString(e.getValue(), "");
                try {
                    // Rounds half up to two decimals. For example "12.345" becomes 12.35 and is
                    // written back as "12.35" for the generic restore below. Replacing the value
                    // of an existing key does not change the map's structure, so the iteration
                    // continues.
                    mAllMj = new BigDecimal(remainArea).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    data.put("fwmj", String.valueOf(mAllMj));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                //  设置保留2位小数
            } else if (TextUtils.equals("dcmj", e.getKey()) && e.getValue() != null) {
                // "8.005" becomes "8.01", and continue skips the generic restore because dcmj is
                // set after the loop. If parsing fails there is no continue, so the raw text is
                // set both below and after the loop.
                dcmjSrt = StringUtil.getNotNullString(e.getValue(), "");
                try{
                    dcmjSrt = String.valueOf(new BigDecimal(dcmjSrt).setScale(2, RoundingMode.HALF_UP));
                    continue;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                //              保存房屋建成年代更新回显
            }else if (TextUtils.equals("buildTime", e.getKey()) && e.getValue() != null) {
                // The build time is also announced as an event. Its widget, if any, still gets the
                // value in the generic restore.
                EventBus.getDefault().post(new BuildTimeReCallEvent(String.valueOf(e.getValue()),null));
            }
            else {
                // The five address parts skip the generic restore and are set after the loop. This
                // keeps them in the fixed order province, city, xzqdm, town, village, whatever
                // order the map iterates in.
                if (TextUtils.equals("province", e.getKey()) && e.getValue() != null) {
                    province = e.getValue().toString();
                    continue;
                } else if (TextUtils.equals("city", e.getKey()) && e.getValue() != null) {
                    city = e.getValue().toString();
                    continue;
                } else if (TextUtils.equals("xzqdm", e.getKey()) && e.getValue() != null) {
                    xzqdm = e.getValue().toString();
                    continue;
                } else if (TextUtils.equals("town", e.getKey()) && e.getValue() != null) {
                    town = e.getValue().toString();
                    continue;
                } else if (TextUtils.equals("village", e.getKey()) && e.getValue() != null) {
                    village = e.getValue().toString();
                    continue;
                } else if (TextUtils.equals("fwyt", e.getKey()) && e.getValue() != null) {
                    fwytStr = e.getValue().toString();
                    // Values "1" and "3" show fwczrs, the same rule onValueChange applies when
                    // fwyt is selected.
                    if (fwytStr.equals("1") || fwytStr.equals("3")) {
                        saveWidgetVisible("fwczrs", true);
                    }
                } else if (TextUtils.equals("jzgn", e.getKey()) && e.getValue() != null) {
                    // 建筑功能不做额外处理
                }  else if (TextUtils.equals("tdxz", e.getKey()) && e.getValue() != null) {
                    // Any non-empty land nature shows the land-type dropdown. "1" loads the
                    // yhpc_gytd items and "2" loads the yhpc_jttd items, as in onValueChange.
                    String tdxzStr = e.getValue().toString();
                    if(!tdxzStr.isEmpty()){
                        saveWidgetVisible("tdxzxflx", true);
                    }

                    if(tdxzStr.equals("1")){
                        // 如果土地性质为国有土地，土地类型只显示国有土地类型（yhpc_gytd)
                        List<DictItem> dictItems =  mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd");
                        mFormPresenter.getWidget("tdxzxflx").initData(dictItems);
                    }else if(tdxzStr.equals("2")){
                        // 如果土地性质为集体土地，土地类型只显示集体土地类型(yhpc_jttd)
                        List<DictItem> dictItems =  mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd");
                        mFormPresenter.getWidget("tdxzxflx").initData(dictItems);
                    }

                }else if(TextUtils.equals("tdxzxflx", e.getKey()) && e.getValue() != null){
                    String tdxzxflxStr = e.getValue().toString();
                    // Land type "99" shows the extra qttdxzxflx field; any other value hides it.
                    if(tdxzxflxStr.equals("99")){
                        saveWidgetVisible("qttdxzxflx", true);
                    }else{
                        saveWidgetVisible("qttdxzxflx", false);
                    }
                }else if (TextUtils.equals("sfzghfw", e.getKey()) && e.getValue() != null) {
                    String sfzghfwStr = e.getValue().toString();
                    // "1" loads szqy from yhpc_szqy1 and "0" loads it from yhpc_szqy2, the same
                    // mapping onValueChange uses.
                    if(sfzghfwStr.equals("1")){
                        List<DictItem> dictItems =  mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1");
                        mFormPresenter.getWidget("szqy").initData(dictItems);
                    }else if(sfzghfwStr.equals("0")){
                        List<DictItem> dictItems =  mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2");
                        mFormPresenter.getWidget("szqy").initData(dictItems);
                    }

                }else if(TextUtils.equals("owners", e.getKey()) && e.getValue() != null){
                    // The value must already be a List of CqrInfoBean. The cast is unchecked, so
                    // other element types fail only when an element is read below.
                    cqrInfoList  = (List<CqrInfoBean>) e.getValue();
                    if(cqrInfoList!=null&&!cqrInfoList.isEmpty()){
                        //有多户主信息
                        int num=cqrInfoList.size();
                        //设置按钮的户主数量
                        BaseFormWidget baseFormWidget2 = mFormPresenter.getWidget("addCqrButton");
                        // Owner rows are numbered from zero, so three owners set the button
                        // counter to 2.
                        if(baseFormWidget2!=null&&num>=1){
                            // 0开始，要减一
                            int cqrNumber=num-1;
                            ((AddCqrButton) baseFormWidget2.getView()).setCqrNumber(cqrNumber);
                        }
                        //解析数据，显示户主字段
                        for(int i=0;i<num;i++){
                            CqrInfoBean  cqrInfoBean = cqrInfoList.get(i);
                            // Row 0 exists in the form definition, and every later index gets its
                            // widgets from addCqrWidget, which also registers the number. For
                            // example, three owners add rows 1 and 2 and leave the list as "0",
                            // "1", "2".
                            if(i!=0){
                                addCqrWidget(i);
                            }
                            BaseFormWidget cqrOrSyrWidget =   mFormPresenter.getWidget("cqrOrSyr"+i);
                            BaseFormWidget cqrWidget =   mFormPresenter.getWidget("cqr"+i);
                            BaseFormWidget sfzhWidget =   mFormPresenter.getWidget("sfzh"+i);
                            // Unlike reSetCqrData there are no null checks here, so the widgets
                            // for every index must exist.
                            cqrOrSyrWidget.setValue(cqrInfoBean.getCqrOrSyr());
                            cqrWidget.setValue(cqrInfoBean.getCqr());
                            if(mFormPresenter.getWidget("sfzh"+i).isEnable()&&mFormState!=3){
                                //编辑， 新增
                                sfzhWidget.setTextInputType("text");
                            }else{
                                //查看
                                sfzhWidget.setTextInputType("textPassword");
                            }
                            sfzhWidget.setValue(cqrInfoBean.getSfzh());
                        }
                    }
                }
            }

            // Generic restore for every entry not skipped by continue: a widget with the same code
            // gets String.valueOf of the value.
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget(e.getKey());
            if (baseFormWidget != null && e.getValue() != null) {
                // 恢复数据
                baseFormWidget.setValue(String.valueOf(e.getValue()));
            }
            // Kept so generateFormRecord can fall back to it when the fwyt widget comes back
            // empty.
            if (e.getKey().equals("fwyt")) {
                // 房屋用途
                if (e.getValue() != null) {
                    fwytValue = e.getValue().toString();
                }
            }
            // Only the String "4" matches, because equals is called on the literal. In that case
            // the bxypcyy check gets a fixed explanation text.
            if (e.getKey().equals("bxypcyy")) {
                // 不宜排查原因
                if ("4".equals(e.getValue())) {
                    fwytValue = e.getValue().toString();
                    ((NewAGMultiCheck) mFormPresenter.getWidget("bxypcyy").getView()).setContent("根据长沙市百日攻坚行动第一次排查结果显示该图斑无需排查，将进一步核实确认");
                }
            }

        }

        if (StringUtil.isNotNull(province)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("province");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("city");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("xzqdm");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(xzqdm);
            }
        }
        if (StringUtil.isNotNull(town)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("town");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(town);
            }
        }
        if (StringUtil.isNotNull(village)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("village");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(village);
            }
        }
        if (StringUtil.isNotNull(dcmjSrt)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("dcmj");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(dcmjSrt);
            }
        }
        if (StringUtil.isNotNull(pcsjStr)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("pcsj");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(pcsjStr);
            }
        }
        if (StringUtil.isNotNull(drPcsjStr)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("drPcsj");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(drPcsjStr);
            }
        }

        // "0" in pcqk means no investigation is needed, the same test isNoNeedInvestigate makes. A
        // null value becomes "null", so the reason widget is hidden.
        String pcqk = String.valueOf(mFormPresenter.getWidget("pcqk").getValue());

        if(TextUtils.equals("0", pcqk)){
            saveWidgetVisible("bxypcyy", true);
        }else {
            saveWidgetVisible("bxypcyy", false);
        }

        // If the WKT cannot be converted, the earlier mWeb_Coor is kept.
        if(!TextUtils.isEmpty(wkt)){
            try{
                mWeb_Coor = (SelectParamUtil.wktToCoor(wkt));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // szqy must be a String or absent. The value can hold several codes, so contains is used
        // to find "99".
        String szqy = (String) data.get("szqy");
        if(szqy!=null&&szqy.contains("99"))
        {
            saveWidgetVisible("qtszqy",true);
        }
        // From here on, pcqk changes in onValueChange show the prompt dialog and red tag text.
        initFormData = true;
        isFirstTime = false;

        // Only for orgRank "1" are the five collected address values, which may be empty, passed
        // to setTownAndVillage.
        if("1".equals(UserConstant.orgRank) && province!=null && city!=null && xzqdm!=null && town!=null && village!=null){  //组织等级为1时才执行
            setTownAndVillage(province, city, xzqdm, town, village);
        }

    }

    /**
     * Records each file id once in mOnlineFiles. The picker, if present, still receives the whole
     * list passed in.
     */
    public void setFwytzmPic(ArrayList<FileBean> fileIds) {
        for (FileBean bean : fileIds) {
            if (!mOnlineFiles.contains(bean.getId())) {
                mOnlineFiles.add(bean.getId());
            }
        }
        BaseFormWidget baseFormWidget = mFormPresenter.getWidget("fwytzmzpFile");
        if (baseFormWidget != null) {
            ((NewAGImagePicker) baseFormWidget.getView()).addImages(fileIds);
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, Object> values = formRecord.getValues();
        // pcsj is never part of the submitted values.
        if (values.containsKey("pcsj")) {
            values.remove("pcsj");
        }
        if (values.containsKey("bh")) {
            // An empty bh is dropped. The value must be a CharSequence for this cast.
            if (TextUtils.isEmpty((CharSequence) values.get("bh"))){
                values.remove("bh");
            }
        }
        // id_yh is always removed, and it becomes id only when non-empty. For example, an empty
        // id_yh leaves neither key.
        if (values.containsKey("id_yh")) {
            if(StringUtil.isNotEmpty((String)values.get("id_yh"))) {
                values.put("id", values.get("id_yh"));
            }
            values.remove("id_yh");
        }
        if (values.containsKey("fwyt")) {

            // An empty fwyt falls back to the value seen in setData, or to "" if none was seen.
            // This applies only when the key is present.
            if(values.get("fwyt") == null || ((String) values.get("fwyt")).equals("")){
                if(fwytValue != null){
                    values.put("fwyt",fwytValue);
                }else{
                    values.put("fwyt","");
                }
            }
        }

        if(StringUtil.isNotNull(mWeb_Coor)){
            values.put("coor", mWeb_Coor);
        }

        // 组
        Object  zuQg = mFormPresenter.getWidget("zuQg").getValue();
        // 路
        Object luQg = mFormPresenter.getWidget("luQg").getValue();
        // 号
        Object haoQg = mFormPresenter.getWidget("haoQg").getValue();
        // Builds the address from the non-empty parts, each with its suffix. For example zu "3",
        // lu "Renmin" and hao "12" give "3组Renmin路(街、巷)12号". If all three are empty the address is
        // "", which still replaces any earlier address value.
        StringBuilder stringBuilder = new StringBuilder();
        if (zuQg != null) {
            if (StringUtil.isNotEmpty(zuQg.toString())) {
                stringBuilder.append(zuQg).append("组");
            }
        }
        if (luQg != null) {
            if (StringUtil.isNotEmpty(luQg.toString())) {
                stringBuilder.append(luQg).append("路(街、巷)");
            }
        }
        if (haoQg != null) {
            if (StringUtil.isNotEmpty(haoQg.toString())) {
                stringBuilder.append(haoQg).append("号");
            }
        }
        values.put("address", stringBuilder.toString());

        User user = LoginManager.getInstance().getCurrentUser();
        SharedPreferencesUtil sp = new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext());


        // For status "1", pcrdh and pcr are put into the values. The phone is taken from the
        // stored "moible" preference, then the user's mobile, then the DingTalk account, and may
        // stay empty. The name is the stored userName when it is non-empty, otherwise the
        // logged-in user's name.
        if (DangerFormActivity.qzStatus != null && DangerFormActivity.qzStatus.equals("1")) {
            //  如果拍照签字的信息都为空，则取登录账号信息
            String moible = sp.getString("moible", "");
            if (StringUtil.isNull(moible)) {
                if (!TextUtils.isEmpty(user.getUserMobile())) {
                    moible = user.getUserMobile();
                } else if (!TextUtils.isEmpty(user.getDingtalkAccount())) {
                    moible = user.getDingtalkAccount();
                }
            }
            String pcr = TextUtils.isEmpty(sp.getString("userName", ""))
                    ? user.getUserName() : sp.getString("userName", "未知用户");
            values.put("pcrdh", moible);
            values.put("pcr", pcr);
        } else if (DangerFormActivity.qzStatus != null && DangerFormActivity.qzStatus.equals("2")) {
            //  如果拍照签字的信息都为空，则取登录账号信息
            String moible = sp.getString("moible", "");
            if (StringUtil.isNull(moible)) {
                if (!TextUtils.isEmpty(user.getUserMobile())) {
                    moible = user.getUserMobile();
                } else if (!TextUtils.isEmpty(user.getDingtalkAccount())) {
                    moible = user.getDingtalkAccount();
                }
            }
            String pcr = TextUtils.isEmpty(sp.getString("userName", ""))
                    ? user.getUserName() : sp.getString("userName", "未知用户");
        } else if(DangerFormActivity.qzStatus != null && DangerFormActivity.qzStatus.equals("3")){
            //  如果拍照签字的信息没有，则取登录账号信息
            String pcr = TextUtils.isEmpty(sp.getString("userName", ""))
                    ? user.getUserName() : sp.getString("userName", "未知用户");
        }
      //保存现户主信息
        List<CqrInfoBean> cqrInfos=new ArrayList<>();
        // Owners must be read before the loop below removes the per-row keys. For example, with
        // rows "0" and "2" live after row 1 was deleted, two beans are built from the suffix-0 and
        // suffix-2 values and stored as one JSON string under "owners".
        for(String number:existCqrNumberList){
            CqrInfoBean cqrInfoBean = new CqrInfoBean((String)values.get("cqrOrSyr"+number),(String)values.get("cqr"+number),(String)values.get("sfzh"+number));
                cqrInfos.add(cqrInfoBean);
        }
        String  owners = GsonUtils.getJson(cqrInfos);
        values.put("owners", owners);
       //删除一些属性值
        for(String number:existCqrNumberList){
            //删除分隔符键值对
            values.remove("tip_cqr"+number);
            //删除户主数据
            values.remove("cqrOrSyr"+number);
            values.remove("cqr"+number);
            values.remove("sfzh"+number);
        }

        return formRecord;
    }

    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object o, @Nullable Object o1, boolean selected) {
        // For tdxz, fwyt and sfzghfw, o1 must be a non-null DictItem, because its value is read
        // without a check. The tdxzxflx branch reads it only when selected.
        String cElementCode=baseFormWidget.getElement().getElementCode();

       if ("tdxz".equals(cElementCode)) {
            DictItem dictItem = (DictItem) o1;
            String tdxzValue = dictItem.getValue();
           if(selected){
               // 显示土地性质下拉框
               saveWidgetVisible("tdxzxflx", true);
               // Swapping the item list invalidates any earlier land type, so the value is cleared
               // and the "other" field is hidden.
               if("1".equals(tdxzValue)){
                   // 如果土地性质为国有土地，土地类型只显示国有土地类型（yhpc_gytd)
                   List<DictItem> dictItems =  mFormPresenter.getDictItemsOrTreeItems("yhpc_gytd");
                   mFormPresenter.getWidget("tdxzxflx").initData(dictItems);
               }else if("2".equals(tdxzValue)){
                   // 如果土地性质为集体土地，土地类型只显示集体土地类型(yhpc_jttd)
                   List<DictItem> dictItems =  mFormPresenter.getDictItemsOrTreeItems("yhpc_jttd");
                   mFormPresenter.getWidget("tdxzxflx").initData(dictItems);
               }
               // 清除土地类型的值
               mFormPresenter.getWidget("tdxzxflx").setValue("");
               mFormPresenter.getWidget("tdxzxflx").setValue("");
               // 隐藏 其他土地性质按钮
               saveWidgetVisible("qttdxzxflx", false);

           }else{
               // 隐藏土地性质下拉框
               saveWidgetVisible("tdxzxflx", false);
           }
            // Stored whether the item was selected or deselected, then all three flags are posted.
            curTdxz = tdxzValue;
            EventBus.getDefault().post(new TdxzEvent(curTdxz, curSfzfw, curGytdGync));

        } else if ("tdxzxflx".equals(cElementCode)) {
           if(!selected){
               saveWidgetVisible("qttdxzxflx", false);
           }else{
               DictItem dictItem = (DictItem) o1;

               String dictItemValue = dictItem.getValue();

               if("99".equals(dictItemValue)){
                   saveWidgetVisible("qttdxzxflx", true);
               }else{
                   saveWidgetVisible("qttdxzxflx", false);
               }

               // Land type "7" sets curGytdGync to "1" and any other selected type sets "0".
               // Nothing is posted when an item is deselected.
               if("7".equals(dictItemValue)){
                   curGytdGync = "1";
               }else{
                   curGytdGync = "0";
               }

               EventBus.getDefault().post(new TdxzEvent(curTdxz, curSfzfw, curGytdGync));
           }
       }

       else if ("fwyt".equals(cElementCode)) {
            DictItem dictItem = (DictItem) o1;
            String dictItemValue = dictItem.getValue();
           if(selected){
               // Only selections are handled, and deselecting an item changes nothing. "2" or "3"
               // posts FwytEvent(true), and only when the host is DangerFormActivity; other values
               // hide jzgn and qtjzgn and post FwytEvent(false) under the same host check.
               if (dictItemValue.equals("2") || dictItemValue.equals("3")) {
                   //  选择单位或多类时，通知显示建筑功能
                   if(getActivity() instanceof DangerFormActivity){
                       EventBus.getDefault().post(new FwytEvent(true));
                   }
               } else {
                   //  其余情况隐藏建筑功能及其他建筑功能
                   saveWidgetVisible("jzgn", false);
                   // 其它
                   setWidgetVisible("qtjzgn", false);
                   if(getActivity() instanceof DangerFormActivity){
                       EventBus.getDefault().post(new FwytEvent(false));
                   }
               }
               if (dictItemValue.equals("1") || dictItemValue.equals("3")) {
                   //  选择住宅或多类时，显示房屋常住人数
                   saveWidgetVisible("fwczrs", true);
               } else {
                   //  其余情况隐藏房屋常住人数
                   saveWidgetVisible("fwczrs", false);
               }
           }
        }
        else if ("sfzghfw".equals(cElementCode)) {  //是否在规划范围内

            DictItem dictItem = (DictItem) o1;
            String dictItemValue = dictItem.getValue();
            // The event is posted before the selected check, so deselecting also updates curSfzfw
            // for subscribers.
            curSfzfw = dictItemValue;
            EventBus.getDefault().post(new TdxzEvent(curTdxz, curSfzfw, curGytdGync));
           if(selected){
               if (dictItemValue.equals("1")) {
                   List<DictItem> dictItems =   mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy1");
                   mFormPresenter.getWidget("szqy").initData(dictItems);
                   mFormPresenter.getWidget("szqy").setValue("");

               } else if(dictItemValue.equals("0")){
                   List<DictItem> dictItems =   mFormPresenter.getDictItemsOrTreeItems("yhpc_szqy2");
                   mFormPresenter.getWidget("szqy").initData(dictItems);
                   mFormPresenter.getWidget("szqy").setValue("");

               }

               // Any selection clears szqy and hides qtszqy, because the region list may have
               // changed.
               saveWidgetVisible("qtszqy",false);
               mFormPresenter.getWidget("szqy").setValue("");
           }
        } else if ("szqy".equals(cElementCode)) {

            // The widget's full value is read instead of o, so a multi-selection that includes 99
            // among other codes still shows qtszqy.
            String str = mFormPresenter.getWidget("szqy").getValue() != null ? mFormPresenter.getWidget("szqy").getValue().toString() : "";
            if(str.contains("99"))
            {
                saveWidgetVisible("qtszqy",true);
            }else{
                saveWidgetVisible("qtszqy",false);
            }
        }
        else if ("pcqk".equals(cElementCode)) {
            //  选择不需要调查时，显示不宜排查原因

            NewAGMultiCheck multiCheck = (NewAGMultiCheck) baseFormWidget.getView();

            // 不需要排查
            if ("不需要排查".equals(o) && selected) {


                saveWidgetVisible("bxypcyy", true);
                //隐藏其他
                reSetVisible("qtbxypcyy");

                // The dialog and red tag are shown only after setData has finished, so restoring a
                // saved "不需要排查" does not pop a prompt.
                if(initFormData){
                    //   增加排查情况显示数据时不显示弹窗
                    DialogUtil.MessageBoxCannotCancel(getActivity(), "提示", "您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    multiCheck.setRedtagText("您已选择不需要调查，所有排查指标将不保存，仅保存拍摄的照片和上传的文件。");
                }
                // 如果取消“不需要排查”时，隐藏不宜排查原因
            } else {

                saveWidgetVisible("bxypcyy", false);
                //隐藏其他
                setWidgetVisible("qtbxypcyy", false);

                if(initFormData){
                    (multiCheck).setRedtagText("");
                }

            }
        }
        else if ("bxypcyy".equals(cElementCode)){
            // 隐藏其他
            if("其他不在本次排查情况(需要填写说明)".equals(o) && selected){

                saveWidgetVisible("qtbxypcyy",true);
            }else{
                saveWidgetVisible("qtbxypcyy", false);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initArguments.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     *  接收webMapActivity返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if(event!= null) {
            // A non-positive area keeps the previous area, but the coordinates are always replaced
            // by the event's value.
            if(event.area>0){
                mMj = event.area;
                computeMj();
            }
            mWeb_Coor = event.coor;
        }

    }

    private void computeMj() {
    }

    @Override
    public boolean isSceneExist() {
        // The pcqk value must be a String or null. Any non-empty choice counts as an existing
        // scene.
        String pcqkWidgetValue = (String)mFormPresenter.getWidget("pcqk").getValue();
        return !StringUtil.isEmpty(pcqkWidgetValue);
    }

    @Override
    public boolean isNoNeedInvestigate() {
        String pcqkWidgetValue = (String)mFormPresenter.getWidget("pcqk").getValue();
        // "0" is the pcqk code for no investigation needed, matching the checks in setData.
        return StringUtil.isTwoStringEqual("0",pcqkWidgetValue);
    }

    @Override
    public boolean noNeedToInvestigateValidate(boolean flag) {
        String pcqkWidgetValue = (String)mFormPresenter.getWidget("pcqk").getValue();
        // Only a pcqk of "0" is checked; every other state passes. Messages are tried in order:
        // address, then road and number when flag is set, then the reason. For example, with pcqk
        // "0", flag true, a full address and an empty luQg, the road message is shown and false is
        // returned.
        if(StringUtil.isTwoStringEqual("0",pcqkWidgetValue)){
            boolean cityPass = mFormPresenter.getWidget("province").validate() && StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("city").getValue())) && StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("xzqdm").getValue())) &&
                    StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("town").getValue())) &&
                    StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("village").getValue())) && (!flag || StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("village").getValue())));
            boolean yhpcyyPass = StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("bxypcyy").getValue()));

            boolean qgPass = !flag || (StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("haoQg").getValue())) && StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("luQg").getValue())));
            if (!cityPass) {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),  flag?"请填写完整的行政区划":"请填写完整的省、市、区县、街镇");
            }  else  if (!qgPass){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请填写完整的路(街、巷)、号");
            }
            else if (!yhpcyyPass){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请填写不需要调查原因");
            }else {
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    @Override
    public boolean validate(boolean isSave, boolean isForce, boolean flag) {

        // Delegates unchanged to the base validation.
        return  super.validate(isSave,isForce,flag);
    }

    /**
     * Wraps the jzgn dropdown's dismiss handling: the listener already installed runs first, then
     * the callback.
     */
    private void setJzgnCheckDismissLisener(Callback callback) {
        NewAGMultiCheck widgetJzgn = (NewAGMultiCheck) mFormPresenter.getWidget("jzgn").getView();
        PopupWindow.OnDismissListener originalDismistener = getNewAGMultiCheckDismistener(widgetJzgn);
        widgetJzgn.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (originalDismistener != null) {
                    originalDismistener.onDismiss();
                }
                if (callback != null) {
                    callback.onCallback();
                }
            }
        });
    }

    /**
     * Reads the private onDismissListener field declared on the widget's direct superclass. It
     * returns null if that field is missing or unreadable, and then the wrapper runs only the
     * callback.
     */
    private PopupWindow.OnDismissListener getNewAGMultiCheckDismistener(NewAGMultiCheck widgetJzgn) {
        Class clazz = widgetJzgn.getClass();
        try {
            Field field = clazz.getSuperclass().getDeclaredField("onDismissListener");
            field.setAccessible(true);
            return (PopupWindow.OnDismissListener) field.get(widgetJzgn);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isSaveValidate() {
        BaseFormWidget villageWidget =  mFormPresenter.getWidget("village");
        if (villageWidget != null) {
            // Only a non-null empty village fails; a null value passes this check. The host must
            // be DangerFormActivity so the pager can jump back to page 0 before the message.
            if (villageWidget.getValue() != null && TextUtils.isEmpty(villageWidget.getValue().toString())) {
                ((DangerFormActivity) getActivity()).getViewPager().setCurrentItem(0);
                ToastUtils.show("请选择村(社区)");
                return false;
            }
        }

        return super.isSaveValidate();
    }


    private void addCqrWidget(int count){
        // Registers the number first, so generateFormRecord includes the row even before the
        // widgets are filled.
        existCqrNumberList.add(String.valueOf(count));
        for (Element element : getCqrElements(count)) {
            mFormPresenter.addElements("addCqrButton", 1,element);
        }
        // The divider gets the shared delete listener, which later finds the row number from the
        // tag.
        BaseFormWidget baseFormWidget2 = mFormPresenter.getWidget("tip_cqr"+count);
        if(baseFormWidget2!=null&&baseFormWidget2.getView()!=null){
            ((NewAGDivider) baseFormWidget2.getView()).setDeleteListener(dividerDeleteListener);
        }

    }

    /**
     * Builds the four widgets of owner row number: a divider, a one-choice spinner using the
     * yhpc_cqr_or_syr dictionary, a name field and an ID field. All are disabled when the form
     * state is 3.
     */
    private List<Element> getCqrElements(int number) {

        // 是否有编辑，新增的功能
        boolean isEnable=mFormPresenter.getFormState() !=3;


        List<Element> cqrElements = new ArrayList<>();
        cqrElements.add(new ElementBuilder("tip_cqr"+number)
                .widget(new WidgetBuilder("DIVIDER_GROUP2")
                        .title("户主信息")
                        .isRequired(false)
                        .isEnable(isEnable)
                        .build())
                .build());
        cqrElements.add(new ElementBuilder("cqrOrSyr"+number)
                .widget(new WidgetBuilder("spinner")
                        .title("产权人/使用人")
                        .isRequired(true)
                        .maxLimit(1)
                        .dictTypeCode("yhpc_cqr_or_syr")
                        .hint("请选择")
                        .isEnable(isEnable)
                        .build())
                .build());
        // The name pattern allows zero to five Chinese characters, so emptiness is left to the
        // required check.
        cqrElements.add(new ElementBuilder("cqr"+number)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("姓名")
                        .isRequired(true)
                        .regex("^[\\u4e00-\\u9fa5]{0,5}$")
                        .regexRemark("请填写正确的姓名，必须为汉字，最多5字")
                        .isEnable(isEnable)
                        .build())
                .build());
        // The leading (^$) alternative accepts an empty ID number, so only specialValidate
        // enforces a non-empty value when saving.
        cqrElements.add(new ElementBuilder("sfzh"+number)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .title("身份证号")
                        .isRequired(true)
                        .regex("(^$)|(" + sfz_dl18 +
                                ")|(" + sfz_dl15 +
                                ")|(" + sfz_hk +
                                ")|(" + sfz_am +
                                ")|(" + sfz_tw + ")")
                        .regexRemark("请输入正确身份证号")
                        .hint("请输入身份证号")
                        .isEnable(isEnable)
                        .build())
                .build());
        return cqrElements;
    }

    @Override
    protected boolean specialValidate(boolean isSave, BaseFormWidget widget) {
        String elementCode = widget.getElement().getElementCode();
        // Each sfzh field is paired with the cqr field that has the same numeric suffix. For
        // example, sfzh2 is checked against cqr2.
        if (elementCode !=null && elementCode.startsWith("sfzh")) {
            String paramType = getParamType(elementCode);
            BaseFormWidget cqrWidget=mFormPresenter.getWidget("cqr"+paramType);
            if(cqrWidget==null){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"系统错误");
                return false;
            }
            // 保存的时候，姓名和身份证号码都不能为空
            boolean IS_VALID = isSave && (StringUtil.isNull(cqrWidget.getValue().toString())||StringUtil.isNull(widget.getValue().toString()));
            if (IS_VALID) {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"请完整填写产权人(使用人)姓名和身份证号");
                return false;
            }
            String idNumberError=null;
            if( StringUtil.isNotNull(idNumberError)){
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),idNumberError);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the trailing digits of the code, for example "12" for "sfzh12". A code without
     * trailing digits gives null, which then finds no cqr widget and leads to the error message.
     */
    private String getParamType(String elementCode){
        Pattern pattern =Pattern.compile("(\\d+)$");
        Matcher matcher = pattern.matcher(elementCode);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Called with a divider tag. Its trailing digits select the row, whose four elements are
     * removed along with its number in existCqrNumberList. A tag without digits changes nothing,
     * and cqrInfoList is left as loaded.
     */
    public   NewAGDivider.NewAGDividerDeleteLisener dividerDeleteListener=tag -> {
        Pattern pattern =Pattern.compile("(\\d+)$");
        Matcher matcher = pattern.matcher(tag);
        if (matcher.find()) {
            String number=matcher.group(1);
            //删除 信息域
            mFormPresenter.removeElements("tip_cqr"+number);
            //删除户主字段
            mFormPresenter.removeElements("cqrOrSyr"+number);
            mFormPresenter.removeElements("cqr"+number);
            mFormPresenter.removeElements("sfzh"+number);
            existCqrNumberList.remove(number);
        }
    };
}
