/*
 * Drives one page of a rural housing-safety survey form: it builds the form view and presenter,
 * fills widgets from a loaded record, and turns the answers back into a FormRecord for submission.
 * House type arrives through setFormType and is stored in mFwlx; setFormType, onValueChange and
 * isCheckPhone all read it to decide which dependent widgets are shown, hidden or cleared. The
 * build year arrives as an EventBus event and is stored in buildTime and seconds; the year checks
 * in jhsj and the year pickers use it as a lower bound. Photo ids already held online are
 * collected by the setPic methods, and generateFormRecord compares them with the remaining files
 * to report deleted ones. initArguments registers with EventBus, onFormLoaded attaches listeners
 * once the widgets exist, and onDestroyView unregisters.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixderio.agmobile.busi.bpm.BpmInjection;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.uploadfacility.moudle.BuildTimeReCallEvent;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.form.FormPresenter;
import com.ixderio.common.common.form.FormView;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGHelpInfoCheck;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 农村住房安全信息采集表
 */

public class FormCountryHouseNewFragment3 extends HouseBaseFragment implements WidgetListener{
    /**
     * Filled in onFormLoaded from LoginManager. Only its org name is used, and it is written into
     * the orgName widget.
     */
    private User mCurrentUser;
    /**
     * Ids of photos that already exist online. Every setPic method appends to it and skips
     * duplicates. It is saved in onSaveInstanceState and restored in onCreate, so that
     * generateFormRecord can still work out deleted photos after the fragment is recreated.
     */
    private ArrayList<String> mOnlinePhotos = new ArrayList<>();//在线的图片
    /**
     * Read once in initArguments. Together with HouseUrlManager.OFFLINE it decides whether
     * onFormLoaded guards photo removal.
     */
    private boolean isOfflineSubmit; // 是否离线提交
    /**
     * House type. It stays -1 until setFormType stores a derived value: a number parsed from
     * childType when type is null or "1", otherwise 0. Visibility rules compare it to 0, 1, 2, 3
     * and 4. With -1, none of those type-specific branches match.
     */
    private int mFwlx = -1;
    /**
     * Copied from the "dversion" entry in setData. isCheckPhone drops its first character and
     * parses the rest as a number. For example, "v2.0" gives 2.0.
     */
    private String mData_V = "";
    /**
     * Build year in epoch milliseconds, parsed with the "yyyy" pattern in the default time zone,
     * so it marks the start of that year. Zero means no build year is known, and the year pickers
     * then reset their minimum instead of applying one.
     */
    private long seconds = 0;
    /**
     * Set in setData to whether houseType is "3". In that case the cbjl value has already been
     * moved to the cbjl_zz widget.
     */
    private boolean isZz = true;

    /**
     * Writes the state into the caller's bundle and uses that same bundle as the fragment
     * arguments, so the bundle must be non-null and the caller sees the added key.
     */
    public static FormCountryHouseNewFragment3 newInstance(int state, Bundle bundle) {
        FormCountryHouseNewFragment3 formFragment = new FormCountryHouseNewFragment3();
        bundle.putInt(EXTRA_FORM_STATE, state);
        formFragment.setArguments(bundle);
        return formFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the online id list across recreation. Without it, photos loaded before a rotation
        // would not appear in the deletePhotoId list later.
        outState.putStringArrayList("mOnlinePhotos", mOnlinePhotos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored null list is replaced with an empty one, so the later contains, add and clone
        // calls on mOnlinePhotos never see null.
        if (savedInstanceState != null) {
            mOnlinePhotos = savedInstanceState.getStringArrayList("mOnlinePhotos");
            if (mOnlinePhotos == null) {
                mOnlinePhotos = new ArrayList<>();
            }
        }
    }

    /**
     * Creates the form view with its own validate override and then the presenter that owns it.
     * Later methods dereference mFormPresenter without null checks, so this setup has to run
     * before any of them.
     */
    @Override
    protected void initContract(ViewGroup viewGroup, ScrollView scrollview) {
        this.mFormView = new FormView(viewGroup, scrollview, AgInjection.provideWidgetFactory()) {
            @Override
            public boolean validate() {
                boolean valid = true;
                // Copies the widget map's values into a list for indexed access. Validation order
                // is therefore the iteration order of getWidgetMap().values().
                List<BaseFormWidget> allWidgets = new ArrayList<>();
                allWidgets.addAll(getWidgetMap().values());
                for (int i = 0; i < allWidgets.size(); i++) {
                    BaseFormWidget widget = allWidgets.get(i);

                    String code = widget.getElement().getElementCode();

                    // The photosfile widget is left out of this pass whenever isCheckPhone reports
                    // true, so its own validate result is not consulted then.
                    if(StringUtil.isTwoStringEqual(code, "photosfile") && isCheckPhone()){
                        continue;
                    }

                    if (!widget.validate()) {
                        LogUtil.e(getClass().getSimpleName(), "元素编号为 " + widget.getElement().getElementCode() + "的控件校验不通过");
                        // Scrolls to the failing widget only when a scroll view exists and the
                        // widget is visible. A hidden widget that fails still makes the form
                        // invalid.
                        if (mScrollView != null && widget.isVisible()) {
                            mScrollView.scrollTo(0, widget.getView().getTop());
                        }
                        valid = false;
                        // Stops at the first failure, so only one widget is logged and scrolled to
                        // per call.
                        break;
                    }
                }
                return valid;
            }
        };
        // The presenter receives this view plus the form, record and dictionary repositories. It
        // is the object every other method uses to look up widgets and read or set their values.
        this.mFormPresenter = new FormPresenter(getContext(), mFormView,
                AgInjection.provideFormRepository(getContext()), BpmInjection.provideRecordRepository(getContext()), AgInjection.provideDictRepository(getContext()));
    }

    /**
     * For photosfile, returns the isCheckPhone result. Every other widget gets the base class's
     * result.
     */
    @Override
    protected boolean specialValidate(boolean linkStatus,BaseFormWidget widget){

        if(StringUtil.isTwoStringEqual(widget.getElement().getElementCode(), "photosfile")){
            return isCheckPhone();
        } else {
            return super.specialValidate(linkStatus, widget);
        }

    }

    /**
     * Returns true only for house type 4 when the version text after its first character parses
     * below 2.1, or when that parsing throws. For example, "v2.0" gives 2.0 and so true, "v3.0"
     * gives false, and "vx" throws NumberFormatException and gives true. Any other house type
     * gives false.
     */
    private boolean isCheckPhone(){
        if(mFwlx == 4){
            try{
                return StringUtil.isNotNull(mData_V) && Double.parseDouble(mData_V.substring(1)) < 2.1;
            } catch (Exception e){
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void initArguments() {
        // The base setup runs first, then the offline flag and EventBus registration are set up
        // before the form code is fixed.
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // The isRegistered check keeps this fragment registered at most once if initArguments runs
        // again. EventBus refuses a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "FORM_COUNTRY_HOUSE_INFO_NEW3";
        // A fresh record tagged with this form code. Its values are replaced later by what
        // generateFormRecord builds.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registering here, after the widgets exist, routes every widget change into
        // onValueChange.
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        // Only a HouseTableActivity host is told that the form is ready. Other hosts get no
        // callback.
        if (activity instanceof HouseTableActivity) {
            ((HouseTableActivity) activity).formReadly();
        }

        // Assumes the form defines a gzsj widget whose view is a TagAGEditText. A missing widget
        // throws here.
        final TagAGEditText gkjsjTimeView = (TagAGEditText) mFormPresenter.getWidget("gzsj").getView();
        gkjsjTimeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is re-checked on every keystroke, so the red tag always reflects
                // the current full input rather than just the last edit.
                String inputTime = s.toString();
                jhsj(gkjsjTimeView,inputTime);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any of these three widgets must exist, because getWidget(...).getView() is called before
        // the null checks below. Those checks only guard against a null view.
        final YearTimePicker jdsjView = (YearTimePicker) mFormPresenter.getWidget("jdsj").getView();
        final YearTimePicker pdsjView = (YearTimePicker) mFormPresenter.getWidget("pdsj").getView();
        final YearTimePicker kzjgsjView = (YearTimePicker) mFormPresenter.getWidget("kzjgsj").getView();

        // When the jdsj picker opens, its earliest allowed year is set from seconds if a build
        // year is known, and its error text is hidden because the picker now prevents earlier
        // choices. With no build year the minimum is reset.
        if (jdsjView != null){
            jdsjView.setTimePIckerShowClickListener(new YearTimePicker.TimePIckerShowClickListener() {
                @Override
                public void onItemClick() {

                    if (seconds == 0){
                        jdsjView.reSetMinMillseconds();
                    }else{
                        jdsjView.setMinMillseconds(seconds);
                        jdsjView.showErrorText(false);
                    }

                }
            });
        }

        // Same picker rule as jdsj, applied to pdsj.
        if (pdsjView != null){
            pdsjView.setTimePIckerShowClickListener(new YearTimePicker.TimePIckerShowClickListener() {
                @Override
                public void onItemClick() {

                    if (seconds == 0){
                        pdsjView.reSetMinMillseconds();
                    }else{
                        pdsjView.setMinMillseconds(seconds);
                        pdsjView.showErrorText(false);
                    }

                }
            });
        }
        // Same picker rule as jdsj, applied to kzjgsj.
        if (kzjgsjView != null){
            kzjgsjView.setTimePIckerShowClickListener(new YearTimePicker.TimePIckerShowClickListener() {
                @Override
                public void onItemClick() {

                    if (seconds == 0){
                        kzjgsjView.reSetMinMillseconds();
                    }else{
                        kzjgsjView.setMinMillseconds(seconds);
                        kzjgsjView.showErrorText(false);
                    }

                }
            });
        }

        //填写人信息
        mCurrentUser = LoginManager.getInstance().getCurrentUser();
        // Assumes a user is logged in. A null current user throws here.
        mFormPresenter.setWidgetValue("orgName", mCurrentUser.getOrgName());
        // In offline mode, photos that are only placeholders must not be deleted. The guarded
        // widget is wgzpFile when mFwlx is 3 at this point and xczpFile otherwise.
        if(HouseUrlManager.OFFLINE || isOfflineSubmit){
            final String photoWidgetCode = mFwlx == 3 ? "wgzpFile" : "xczpFile";
            final NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget(photoWidgetCode).getView();
            photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                @Override
                public void onDeleteButtonClick(View v, int removePosition, String path, ArrayList<String> uris) {
                    // An image whose path is not an existing local file is treated as a
                    // placeholder: a toast is shown and the image stays. Only real local files are
                    // removed from the picker.
                    if (!new File(path).exists()) {
                        ToastUtils.show("不可删除占位图");
                        return;
                    }
                    photosfile.removeImage(removePosition);
                }
            });
        }
    }

    /**
     * Attaches the same year-list watcher used in onFormLoaded to the given widget. Each call adds
     * another watcher, and each one re-runs jhsj.
     */
    private void sjsryz(final TagAGEditText gkjsjTimeWidget) {
        gkjsjTimeWidget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputTime = s.toString();
                jhsj(gkjsjTimeWidget,inputTime);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Attaches help texts to widgets found by code. Every lookup is null-checked, so forms without
     * some of these widgets still work.
     */
    private void fromWidgetHelpInfo() {


        // sfszcg, sfjxkzjg, cbjl_zz and ywbxss are cast to NewAGHelpInfoCheck, while gzsj and
        // kzjgsj are cast to TagAGEditText. A widget whose view has a different type would throw a
        // ClassCastException.
        BaseFormWidget widget = mFormPresenter.getWidget("sfszcg");
        if (widget != null) {
            NewAGHelpInfoCheck check = (NewAGHelpInfoCheck) widget.getView();
            check.showHelpInfo(true, "房屋竣工验收后的房屋改造情况。可通过房屋建筑所在地既有房屋安全管理系统 ", false);
        }

        BaseFormWidget gzsjWidget = mFormPresenter.getWidget("gzsj");
        if (gzsjWidget != null) {
            TagAGEditText check = (TagAGEditText) gzsjWidget.getView();
            check.showHelpInfo(true, "房屋建筑竣工验收后再次进行改造的时间，一般指房屋改造设计建造的时间，若多次改造可填写多个时间，填写到年", false);
        }

        BaseFormWidget sfjxkzjgWidget = mFormPresenter.getWidget("sfjxkzjg");
        if (sfjxkzjgWidget != null) {
            NewAGHelpInfoCheck check = (NewAGHelpInfoCheck) sfjxkzjgWidget.getView();
            check.showHelpInfo(true, "房屋建筑竣工验收后抗震加固情况。可通过房屋建筑所在地既有房屋安全管理系统", false);
        }

        BaseFormWidget kzjgsjWidget = mFormPresenter.getWidget("kzjgsj");
        if (kzjgsjWidget != null) {
            TagAGEditText check = (TagAGEditText) kzjgsjWidget.getView();
            check.showHelpInfo(true, "房屋建筑竣工验收后进行抗震加固的时间，一般指房屋抗震加固设计建造的时间，若多次加固可填写多个时间，填写到年", false);
        }

        BaseFormWidget cbjlZzWidget = mFormPresenter.getWidget("cbjl_zz");
        if (cbjlZzWidget != null) {
            NewAGHelpInfoCheck check = (NewAGHelpInfoCheck) cbjlZzWidget.getView();
            check.showHelpInfo(true, " (1）满足抗震设防要求的A级房屋：主要包括统规统建房，或采用农房设计图集建造、自行建造但采取了抗震构造措施的农村住房。\n" +
                    "（2）D级房屋：主要指未经正规设计、自行建造，房屋现状很差，可根据现场查看直观判定为整体危险的房屋。\n" +
                    "（3）需要进一步鉴定：大部分农村住房应属于此种情况，当不能确定判别房屋是否满足抗震（防灾）设防要求，或者现状并非很差且完全没有加固价值时，可选填“需要进一步鉴定”", true);
        }

        BaseFormWidget ywbxssWidget = mFormPresenter.getWidget("ywbxss");
        if (ywbxssWidget != null) {
            NewAGHelpInfoCheck check = (NewAGHelpInfoCheck) ywbxssWidget.getView();
            check.showHelpInfo(true, "调查房屋建筑有无明显可见的裂缝、变形、倾斜等主要为肉眼可见的明显有无明显可见的裂缝、变形、倾斜等", false);
        }

    }

    /**
     * Checks a comma-separated list of years and shows or clears a red tag on the widget. Every
     * year must have four digits starting with 1 or 2, must not be after the current year, and
     * must not be before buildTime, which counts as 0 when empty. For example, with buildTime
     * "1990": "2005" clears the tag, "1985,2005" fails on 1985, "2005," fails on the trailing
     * comma, "1990,,2000" fails on the empty middle item, and "" fails because empty input counts
     * as incorrect.
     */
    private void jhsj(TagAGEditText gkjsjTimeWidget,String inputTime){
        // The pattern allows only ASCII digits and ASCII commas, since Java's \d matches only 0-9
        // by default. Any other character jumps straight to the error tag at the bottom.
        if (Pattern.matches("[,\\d]*", inputTime)) {
            // Clears the tag first. Every later path either leaves it clear or sets the error
            // again.
            gkjsjTimeWidget.setTvTag("",false);

            if (inputTime.contains(",") || inputTime.contains("，")){    // 英文状态或中文状态
                //判断时间最后一个是否是逗号，是不合法
                String end = inputTime.substring(inputTime.length() - 1);

                //判断最后一个是否是逗号，是不合法
                if (end.equals(",") || end.equals("，")){
                    gkjsjTimeWidget.setTvTagColor(Color.RED);
                    gkjsjTimeWidget.setTvTag("请输入正确的年份，只能输入数字和英文逗号，多个年份用逗号隔开",true);
                }else{
                    String[] time;
                    if (inputTime.contains(",")){   // 英文状态
                        time = inputTime.split(",");
                    }else{
                        time = inputTime.split("，");  // 中文状态
                    }

                    // The loop stops at the first bad year. Each good year clears the tag again,
                    // so the result reflects either the first failure or all years passing.
                    for (int i = 0; i < time.length; i++){
                        String s = time[i];

                        // Only shape is checked here: 1000 to 2999. The range check below tightens
                        // it to the current year and the build year.
                        boolean isIntact2 = Pattern.matches("^[12][0-9]{3}$", s);
                        boolean isCorrect2 = true;

                        try {
                            if (!TextUtils.isEmpty(s)) {
                                // Both years are read at check time. A non-numeric buildTime makes
                                // Integer.valueOf throw, and the catch then marks the year as
                                // incorrect.
                                int year = Integer.valueOf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                                int inputYear = Integer.valueOf(s);
                                int yearBuildTime = 0;
                                if (!TextUtils.isEmpty(buildTime)){
                                    yearBuildTime = Integer.valueOf(buildTime);
                                }
                                // Both bounds are inclusive. With buildTime "1990", the year 1990
                                // passes.
                                isCorrect2 = inputYear <= year && (inputYear >= yearBuildTime);

                            } else {
                                isCorrect2 = false;
                            }
                        } catch (Exception e) {
                            isCorrect2 = false;
                        }

                        if (!isIntact2 || !isCorrect2){
                            gkjsjTimeWidget.setTvTagColor(Color.RED);
                            gkjsjTimeWidget.setTvTag("请输入正确的年份，只能输入数字和英文逗号，多个年份用逗号隔开",true);
                            break;
                        }else{
                            gkjsjTimeWidget.setTvTag("",false);
                        }
                    }
                }
            }else{
                // Input without commas is checked as a single year with the same shape and range
                // rules as the list items.
                boolean isIntact2 = Pattern.matches("^[12][0-9]{3}$", inputTime);
                boolean isCorrect2 = true;

                try {
                    if (!TextUtils.isEmpty(inputTime)) {
                        int year = Integer.valueOf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                        int inputYear = Integer.valueOf(inputTime);
                        int yearBuildTime = 0;
                        if (!TextUtils.isEmpty(buildTime)){
                            yearBuildTime = Integer.valueOf(buildTime);
                        }
                        isCorrect2 = inputYear <= year && (inputYear >= yearBuildTime);

                    } else {
                        isCorrect2 = false;
                    }
                } catch (Exception e) {
                    isCorrect2 = false;
                }

                // Only a year that passes both checks clears the tag.
                if (isIntact2 && isCorrect2) {
                    gkjsjTimeWidget.setTvTag("",false);
                } else {
                    gkjsjTimeWidget.setTvTagColor(Color.RED);
                    gkjsjTimeWidget.setTvTag("请输入正确的年份，只能输入数字和英文逗号，多个年份用逗号隔开",true);
                }
            }
        }else{
            // Any character outside digits and ASCII commas lands here.
            gkjsjTimeWidget.setTvTagColor(Color.RED);
            gkjsjTimeWidget.setTvTag("请输入正确的年份，只能输入数字和英文逗号，多个年份用逗号隔开",true);
        }
    }

    @Override
    public void setPic(ArrayList<FileBean> pic) {
        // The list must be non-null. Ids are added only once, so generateFormRecord's comparison
        // sees each online photo a single time.
        for (FileBean fileBean : pic){
            if(!mOnlinePhotos.contains(fileBean.getId())){
                mOnlinePhotos.add(fileBean.getId());
            }
        }

        // Unlike setPic1 to setPic5, this one tolerates a form without the photosfile widget and
        // simply skips adding the images.
        BaseFormWidget widget = mFormPresenter.getWidget("photosfile");
        if (widget != null) {
            NewAGImagePicker tp = (NewAGImagePicker) widget.getView();
            tp.addImages(pic);
        }
    }


    @Override
    public void setPic1(ArrayList<FileBean> pic) {

        // Same id bookkeeping as setPic. The images go to xczpFile, which must exist because the
        // lookup is not null-checked.
        for (FileBean fileBean : pic){
            if(!mOnlinePhotos.contains(fileBean.getId())){
                mOnlinePhotos.add(fileBean.getId());
            }
        }

        // The cast expects an NewAGImagePicker view. These images are counted as online in
        // mOnlinePhotos, so removing one here later shows up in deletePhotoId.
        NewAGImagePicker tp = (NewAGImagePicker) mFormPresenter.getWidget("xczpFile").getView();
        tp.addImages(pic);
    }

    @Override
    public void setPic2(ArrayList<FileBean> pic) {

        // Same id bookkeeping as setPic. The images go to kzgzcszpFile, which must exist.
        for (FileBean fileBean : pic){
            if(!mOnlinePhotos.contains(fileBean.getId())){
                mOnlinePhotos.add(fileBean.getId());
            }
        }

        NewAGImagePicker tp = (NewAGImagePicker) mFormPresenter.getWidget("kzgzcszpFile").getView();
        tp.addImages(pic);
    }

    @Override
    public void setPic3(ArrayList<FileBean> pic) {
        // Same id bookkeeping as setPic. The images go to bxsszpFile, which must exist.
        for (FileBean fileBean : pic){
            if(!mOnlinePhotos.contains(fileBean.getId())){
                mOnlinePhotos.add(fileBean.getId());
            }
        }

        NewAGImagePicker tp = (NewAGImagePicker) mFormPresenter.getWidget("bxsszpFile").getView();
        tp.addImages(pic);
    }

    @Override
    public void setPic4(ArrayList<FileBean> pic) {
        // Same id bookkeeping as setPic. The images go to wgzpFile, which must exist.
        for (FileBean fileBean : pic){
            if(!mOnlinePhotos.contains(fileBean.getId())){
                mOnlinePhotos.add(fileBean.getId());
            }
        }

        NewAGImagePicker tp = (NewAGImagePicker) mFormPresenter.getWidget("wgzpFile").getView();
        tp.addImages(pic);
    }

    @Override
    public void setPic5(ArrayList<FileBean> pic) {
        // Same id bookkeeping as setPic. The images go to dzzhyhzpFile, which must exist.
        for (FileBean fileBean : pic){
            if(!mOnlinePhotos.contains(fileBean.getId())){
                mOnlinePhotos.add(fileBean.getId());
            }
        }

        NewAGImagePicker tp = (NewAGImagePicker) mFormPresenter.getWidget("dzzhyhzpFile").getView();
        tp.addImages(pic);
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Debug log tag and message only. Nothing else depends on it.
        Log.i("ojc","fragment3 setData");
        // 房屋类型为 3 时，cbjl 的值改由 cbjl_zz 控件显示
        isZz = StringUtil.isTwoStringEqual(String.valueOf(data.get("houseType")), "3");
        // This changes the caller's map. If cbjl is absent, String.valueOf turns null into the
        // text "null", which is then stored under cbjl_zz.
        if(isZz){
            data.put("cbjl_zz", String.valueOf(data.get("cbjl")));
            data.remove("cbjl");
        }

        // Every entry whose key names a widget and whose value is non-null is written as text.
        // Keys without a widget are ignored, except that dversion is also copied into mData_V for
        // isCheckPhone.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if(StringUtil.isTwoStringEqual(entry.getKey(), "dversion")){
                mData_V = String.valueOf(entry.getValue());
            }
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());

            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }

        // These four free-text widgets are written again explicitly. If a key is present, its
        // widget must exist and its value must be non-null, or toString and setValue throw.
        BaseFormWidget rxzqtqsrZlslyWidget = mFormPresenter.getWidget("rxzqtqsrZlsly");
        if (data.containsKey("rxzqtqsrZlsly")){
            rxzqtqsrZlslyWidget.setValue(data.get("rxzqtqsrZlsly").toString());
        }

        BaseFormWidget rxzqtqsrGkjnr1Widget = mFormPresenter.getWidget("rxzqtqsrGkjnr1");
        if (data.containsKey("rxzqtqsrGkjnr1")){
            rxzqtqsrGkjnr1Widget.setValue(data.get("rxzqtqsrGkjnr1").toString());
        }

        BaseFormWidget rxzqtqsrGkjnr2Widget = mFormPresenter.getWidget("rxzqtqsrGkjnr2");
        if (data.containsKey("rxzqtqsrGkjnr2")){
            rxzqtqsrGkjnr2Widget.setValue(data.get("rxzqtqsrGkjnr2").toString());
        }

        BaseFormWidget rxzqtqsrGkjnr3Widget = mFormPresenter.getWidget("rxzqtqsrGkjnr3");
        if (data.containsKey("rxzqtqsrGkjnr3")){
            rxzqtqsrGkjnr3Widget.setValue(data.get("rxzqtqsrGkjnr3").toString());
        }

        // The fire-hazard type text is matched with contains, so "3" inside any value such as
        // "1,3" counts. The follow-up text box is shown only for house type 1, and only when
        // sfczydxfaqfxyh is stored as the String "1", because Object.equals against "1" fails for
        // an Integer 1.
        if(data.containsKey("xfaqfxyhlxDlzz")){
            String xfaqfxyhlxDlzz = data.get("xfaqfxyhlxDlzz").toString();
            BaseFormWidget xfaqfxyhlxDlzzWidget = mFormPresenter.getWidget("xfaqfxyhlxDlzz");
            if(xfaqfxyhlxDlzzWidget != null){
                xfaqfxyhlxDlzzWidget.setValue(xfaqfxyhlxDlzz);
            }
            if(xfaqfxyhlxDlzz.contains("3") && data.get("sfczydxfaqfxyh") != null && data.get("sfczydxfaqfxyh").equals("1")){
                setWidgetVisible("rxzqtqsrXfaqfxyhlxDlzz", mFwlx == 1);
                BaseFormWidget rxzqtqsrXfaqfxyhlxDlzzWidget = mFormPresenter.getWidget("rxzqtqsrXfaqfxyhlxDlzz");
                if(rxzqtqsrXfaqfxyhlxDlzzWidget != null){
                    // Unlike the earlier writes, the raw Object from the map is passed here
                    // without conversion to text.
                    rxzqtqsrXfaqfxyhlxDlzzWidget.setValue(data.get("rxzqtqsrXfaqfxyhlxDlzz"));
                }
            }
        }

    }

    @Override
    public FormRecord generateFormRecord() {

        // Starts from the base record and then edits its values map in place, so the changes end
        // up in the returned record.
        FormRecord formRecord = super.generateFormRecord();

        Map<String, String> map = formRecord.getValues();
        // dcsj is always dropped from what this page submits.
        if (map.containsKey("dcsj")) {
            map.remove("dcsj");
        }

        Map<String, List<FileBean>> picsMap = formRecord.getFiles();
        String deletePhotoIds = "";
        // Works on a clone, so mOnlinePhotos itself is untouched and repeated calls recompute from
        // the full list.
        ArrayList<String> onLinePhotos = (ArrayList<String>) mOnlinePhotos.clone();

        if (onLinePhotos != null && onLinePhotos.size() > 0){
            // Removes every online id that still appears in any file list of the record. What
            // remains are online photos that are no longer shown. For example, online [a, b, c]
            // with files holding a and c leaves [b], which becomes "b". Two leftovers a and b
            // become "a,b".
            for (Map.Entry<String, List<FileBean>> picsMapEntry : picsMap.entrySet()) {

                for (FileBean fileBean : picsMapEntry.getValue()){
                    for (int i =0; i < onLinePhotos.size(); i++){
                        if (TextUtils.equals(onLinePhotos.get(i),fileBean.getId())){
                            onLinePhotos.remove(i);
                        }
                    }
                }
            }

            if (onLinePhotos.size() > 0){
                StringBuilder stringBuilder = new StringBuilder();

                for (int i = 0; i < onLinePhotos.size(); i++){
                    stringBuilder.append(onLinePhotos.get(i));

                    // A comma goes between ids but not after the last one.
                    if (i != onLinePhotos.size() - 1){
                        stringBuilder.append(",");
                    }
                }

                deletePhotoIds = stringBuilder.toString();
            }
        }

        // The key is added only when at least one online photo was removed.
        if (!TextUtils.isEmpty(deletePhotoIds)){
            map.put("deletePhotoId",deletePhotoIds);
        }

        // ywbxss is submitted only while its widget is visible. The widget must exist.
        if (!mFormPresenter.getWidget("ywbxss").isVisible()){
            map.remove("ywbxss");
        }

        // ywwygl is always dropped from what this page submits.
        if(map.containsKey("ywwygl")){
            map.remove("ywwygl");
        }

        // This final pass over the map runs last, after deletePhotoId has been added.
        MapUtil.removeMapEmptyValue(map);

        return formRecord;
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object valueExtra, boolean isByUser) {
        // Dispatches on the changed widget's code. A yes-type answer shows its dependent widgets,
        // and a no clears them. A selection containing "其他" or "其它" (other) shows the matching
        // free-text rxzqtqsr widget and clears it otherwise. Many branches also require isByUser
        // to show dependents, so a programmatic value change hides them instead.
        String code = widget.getElement().getElementCode();
        if (code.equals("sfszcg")) {
            // The value is read from the IDictItem in valueExtra, so this widget must send one.
            // gzsj and gznr appear only for house types 0 and 2, even when the value is "1".
            if(TextUtils.equals(((IDictItem) valueExtra).getValue(), "1")) {
                saveWidgetVisible("gzsj", mFwlx == 0 || mFwlx == 2);
                saveWidgetVisible("gznr", mFwlx == 0 || mFwlx == 2);
            } else {
                saveWidgetVisible("gzsj", false);
                saveWidgetVisible("gznr", false);
            }

        } else if (code.equals("fwsjfs")) {
            // Decided by the item's label, not its value, and shown regardless of isByUser. On any
            // other label, fwsgfs is hidden and emptied.
            if (TextUtils.equals(((IDictItem) valueExtra).getLabel(), "是")) {
                setWidgetVisible("fwsgfs", true);
            } else {
                setWidgetVisible("fwsgfs", false);
                mFormPresenter.getWidget("fwsgfs").setValue("");
            }


        } else if (code.equals("sfjxkzjg")) {

            // The answer counts as yes if either the value is "1" or the label is "是" (yes).
            // kzjgcs stays hidden both ways.
            IDictItem item = (IDictItem) valueExtra;
            String name = item.getLabel();

            if(!TextUtils.equals(item.getValue(), "1") && !name.equals("是")){
                // 没有抗震加固
                saveWidgetVisible("kzjgsj", false);
                saveWidgetVisible("kzjgcs", false);
            }else{
                //进行了抗震加固
                if(mFwlx != 4){
                    saveWidgetVisible("kzjgsj", true);
                    saveWidgetVisible("kzjgcs", false);

                    AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("kzjgcs").getView();
                    List<String> names = multiCheck.getSelectedItemList();
                    if (names.contains("其他") || names.contains("其它")) {
                        setWidgetVisible("rxzqtqsrKzjgcs", true);
                    } else {
                        setWidgetVisible("rxzqtqsrKzjgcs", false);
                        mFormPresenter.setWidgetValue("rxzqtqsrKzjgcs", "");
                    }

                }
            }


        } else if (code.equals("kzjgcs")) {
            // kzjgcs's own changes keep its free-text box in step. Turning the box off also
            // empties it.
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("kzjgcs").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {
                setWidgetVisible("rxzqtqsrKzjgcs", true);
            } else {
                setWidgetVisible("rxzqtqsrKzjgcs", false);
                mFormPresenter.setWidgetValue("rxzqtqsrKzjgcs", "");
            }

        } else if (code.equals("sfcqkzgzcs")) {
            // Yes uses the same value-or-label rule as sfjxkzjg. No hides kzgzcs and its photos
            // but does not clear their values.
            IDictItem item = (IDictItem) valueExtra;
            String name = item.getLabel();
            if(TextUtils.equals(item.getValue(), "1") || name.equals("是")){
                saveWidgetVisible("kzgzcs", true);
                saveWidgetVisible("kzgzcszpFile", true);

                AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("kzgzcs").getView();
                List<String> names = multiCheck.getSelectedItemList();
                if (names.contains("其他") || names.contains("其它")) {
                    setWidgetVisible("rxzqtqsrKzgzcs", true);
                } else {
                    setWidgetVisible("rxzqtqsrKzgzcs", false);
                    mFormPresenter.setWidgetValue("rxzqtqsrKzgzcs", "");
                }
            } else {
                saveWidgetVisible("kzgzcs", false);
                saveWidgetVisible("kzgzcszpFile", false);
            }
        } else if (code.equals("kzgzcs")) {

            // Free-text box for kzgzcs follows its "other" selection and is emptied when hidden.
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("kzgzcs").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {
                setWidgetVisible("rxzqtqsrKzgzcs", true);
            } else {
                setWidgetVisible("rxzqtqsrKzgzcs", false);
                mFormPresenter.setWidgetValue("rxzqtqsrKzgzcs", "");
            }
        } else if (code.equals("zlssfrh")) {
            String tag = ((IDictItem) valueExtra).getLabel();

            // The title is reset on every change according to house type. Types outside 0, 1 and 2
            // keep the current title.
            if(mFwlx == 1){
                widget.setTitle("自来水是否入户");
            } else if(mFwlx == 0 || mFwlx == 2){
                widget.setTitle("自来水是否入楼栋");
            }
            // zlsly is shown only when the user picks a label containing "是" (yes). The zlsly free
            // text then appears when the zlsly value is exactly "6", which requires a non-null
            // zlsly value.
            if (StringUtil.isNotNull(tag) && tag.contains("是") && isByUser) {
                saveWidgetVisible("zlsly", true, widget.isVisible());
                String zlsly = mFormPresenter.getWidget("zlsly").getValue().toString();
                if(zlsly.equals("6")){
                    setWidgetVisible("rxzqtqsrZlsly", true);
                } else{
                    setWidgetVisible("rxzqtqsrZlsly", false);
                    mFormPresenter.setWidgetValue("rxzqtqsrZlsly", "");
                }
            } else {
                // Any other case, including a programmatic change, hides zlsly, empties it and
                // hides its free text.
                saveWidgetVisible("zlsly", false);
                mFormPresenter.getWidget("zlsly").setValue("");
                setWidgetVisible("rxzqtqsrZlsly", false);
            }
        }else if(code.equals("zlsly")){
            // Free-text box for zlsly follows its "other" selection.
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("zlsly").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {
                setWidgetVisible("rxzqtqsrZlsly", true);
            } else {
                setWidgetVisible("rxzqtqsrZlsly", false);
                mFormPresenter.setWidgetValue("rxzqtqsrZlsly", "");
            }
        }  else if (code.equals("sfcydzzhqy")) {
            // Compared with the value's text, so value must be non-null. On yes, the dependent
            // list is shown and its free text follows the list's current selection. Otherwise both
            // are hidden without clearing.
            if (TextUtils.equals("是", value.toString()) && isByUser) {
                setWidgetVisible("dzzhqylx", true);
                AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("dzzhqylx").getView();
                List<String> names = multiCheck.getSelectedItemList();
                if (names.contains("其他") || names.contains("其它")) {
                    setWidgetVisible("rxzqtqsrDzzhqylx", true);
                } else {
                    setWidgetVisible("rxzqtqsrDzzhqylx", false);
                    mFormPresenter.setWidgetValue("rxzqtqsrDzzhqylx", "");
                }

            } else {
                setWidgetVisible("dzzhqylx", false);
                setWidgetVisible("rxzqtqsrDzzhqylx", false);
            }

        } else if (code.equals("dzzhqylx")) {

            // Free-text box for dzzhqylx follows its "other" selection.
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("dzzhqylx").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {
                setWidgetVisible("rxzqtqsrDzzhqylx", true);
            } else {
                setWidgetVisible("rxzqtqsrDzzhqylx", false);
                mFormPresenter.setWidgetValue("rxzqtqsrDzzhqylx", "");
            }

        } else if (code.equals("zyyt")) {

            // Here the free-text widget is qtzyyt rather than an rxzqtqsr one.
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("zyyt").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {
                setWidgetVisible("qtzyyt", true);
            } else {
                setWidgetVisible("qtzyyt", false);
                mFormPresenter.setWidgetValue("qtzyyt", "");
            }

        } else if (code.equals("ywbxss")) {
            // The value text "有" from the user shows the type list and photo widget. Any other
            // case hides both, empties the type list and hides its free text.
            if (TextUtils.equals("有", value.toString()) && isByUser) {
                setWidgetVisible("bxsslx", true);
                setWidgetVisible("bxsszpFile", true);

                AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("bxsslx").getView();
                List<String> names = multiCheck.getSelectedItemList();
                if (names.contains("其他") || names.contains("其它")) {
                    setWidgetVisible("rxzqtqsrBxsslx", true);
                } else {
                    setWidgetVisible("rxzqtqsrBxsslx", false);
                    mFormPresenter.setWidgetValue("rxzqtqsrBxsslx", "");
                }

            } else {
                setWidgetVisible("bxsslx", false);
                mFormPresenter.getWidget("bxsslx").setValue("");
                setWidgetVisible("rxzqtqsrBxsslx", false);
                setWidgetVisible("bxsszpFile", false);
            }

        } else if (code.equals("bxsslx")) {

            // Free-text box for bxsslx follows its "other" selection.
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("bxsslx").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {
                setWidgetVisible("rxzqtqsrBxsslx", true);
            } else {
                setWidgetVisible("rxzqtqsrBxsslx", false);
                mFormPresenter.setWidgetValue("rxzqtqsrBxsslx", "");
            }

        } else if (code.equals("dzzhyhcp")) {

            // The value text "存在" from the user shows the hazard type list and its photos.
            // Otherwise both are hidden and the list is emptied, but its free-text box is not
            // touched here.
            if (TextUtils.equals("存在", value.toString()) && isByUser) {
                setWidgetVisible("dzzhyhlx", true);
                setWidgetVisible("dzzhyhzpFile", true);
                AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("dzzhyhlx").getView();
                List<String> names = multiCheck.getSelectedItemList();
                if (names.contains("其他") || names.contains("其它")) {
                    setWidgetVisible("rxzqtqsrDzzhyhlx", true);
                } else {
                    setWidgetVisible("rxzqtqsrDzzhyhlx", false);
                    mFormPresenter.setWidgetValue("rxzqtqsrDzzhyhlx", "");
                }
            } else {
                setWidgetVisible("dzzhyhlx", false);
                mFormPresenter.getWidget("dzzhyhlx").setValue("");
                setWidgetVisible("dzzhyhzpFile", false);
            }

        } else if (code.equals("dzzhyhlx")) {

            // Free-text box for dzzhyhlx follows its "other" selection.
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("dzzhyhlx").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {
                setWidgetVisible("rxzqtqsrDzzhyhlx", true);
            } else {
                setWidgetVisible("rxzqtqsrDzzhyhlx", false);
                mFormPresenter.setWidgetValue("rxzqtqsrDzzhyhlx", "");
            }

        } else if (code.equals("sfczxfaqfxyh")) {
            // Yes shows exactly one of the three type lists, chosen by house type: 1 gives
            // xfaqfxyhlxDlzz, 2 gives xfaqfxyhlxJhzz, 0 gives xfaqfxyhlx. Other types show none.
            // No hides and empties all three and hides their free-text boxes.
            if (TextUtils.equals("是", value.toString()) && isByUser) {
                setWidgetVisible("xfaqfxyhlxDlzz", mFwlx == 1);
                setWidgetVisible("xfaqfxyhlxJhzz", mFwlx == 2);
                setWidgetVisible("xfaqfxyhlx", mFwlx == 0);
            } else {
                setWidgetVisible("xfaqfxyhlxDlzz", false);
                setWidgetVisible("xfaqfxyhlxJhzz", false);
                setWidgetVisible("xfaqfxyhlx", false);
                mFormPresenter.getWidget("xfaqfxyhlxDlzz").setValue("");
                mFormPresenter.getWidget("xfaqfxyhlxJhzz").setValue("");
                mFormPresenter.getWidget("xfaqfxyhlx").setValue("");
                setWidgetVisible("rxzqtqsrXfaqfxyhlxDlzz", false);
                setWidgetVisible("rxzqtqsrXfaqfxyhlxJhzz", false);
                setWidgetVisible("rxzqtqsrXfaqfxyhlx", false);
            }

        } else if (code.equals("sfczydxfaqfxyh")) {
            // Same rule as sfczxfaqfxyh, so either question can drive the three type lists.
            if (TextUtils.equals("是", value.toString()) && isByUser) {
                setWidgetVisible("xfaqfxyhlxDlzz", mFwlx == 1);
                setWidgetVisible("xfaqfxyhlxJhzz", mFwlx == 2);
                setWidgetVisible("xfaqfxyhlx", mFwlx == 0);
            } else {
                setWidgetVisible("xfaqfxyhlxDlzz", false);
                setWidgetVisible("xfaqfxyhlxJhzz", false);
                setWidgetVisible("xfaqfxyhlx", false);
                mFormPresenter.getWidget("xfaqfxyhlxDlzz").setValue("");
                mFormPresenter.getWidget("xfaqfxyhlxJhzz").setValue("");
                mFormPresenter.getWidget("xfaqfxyhlx").setValue("");
                setWidgetVisible("rxzqtqsrXfaqfxyhlxDlzz", false);
                setWidgetVisible("rxzqtqsrXfaqfxyhlxJhzz", false);
                setWidgetVisible("rxzqtqsrXfaqfxyhlx", false);
            }

        } else if (code.equals("xfaqfxyhlxDlzz") || code.equals("xfaqfxyhlxJhzz") || code.equals("xfaqfxyhlx")) {
            Log.i("ojc","xfaqfxyhlxDlzz onvaluuchange");

            // 按当前变化的消防隐患类型控件的选中项判断
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget(code).getView();
            // Reads the list that just changed. On "other", only the free-text box for the current
            // house type is shown. Otherwise all three boxes are hidden and emptied, so these
            // three widgets must exist.
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {

                setWidgetVisible("rxzqtqsrXfaqfxyhlxDlzz", mFwlx == 1);
                setWidgetVisible("rxzqtqsrXfaqfxyhlxJhzz", mFwlx == 2);
                setWidgetVisible("rxzqtqsrXfaqfxyhlx", mFwlx == 0);
            } else {
                setWidgetVisible("rxzqtqsrXfaqfxyhlxDlzz", false);
                setWidgetVisible("rxzqtqsrXfaqfxyhlxJhzz", false);
                setWidgetVisible("rxzqtqsrXfaqfxyhlx", false);
                mFormPresenter.getWidget("rxzqtqsrXfaqfxyhlxJhzz").setValue("");
                mFormPresenter.getWidget("rxzqtqsrXfaqfxyhlxDlzz").setValue("");
                mFormPresenter.getWidget("rxzqtqsrXfaqfxyhlx").setValue("");
            }

        } else if (code.equals("sfyzjy")) {
            // Yes shows zyyt and jyspsx. Otherwise both are hidden and emptied, and qt_jy is
            // hidden.
            if (TextUtils.equals("是", value.toString()) && isByUser) {
                setWidgetVisible("zyyt", true);
                setWidgetVisible("jyspsx", true);
            } else {
                setWidgetVisible("zyyt", false);
                mFormPresenter.getWidget("zyyt").setValue("");
                setWidgetVisible("jyspsx", false);
                mFormPresenter.getWidget("jyspsx").setValue("");
                setWidgetVisible("qt_jy", false);
            }
        } else if (code.equals("sfzxgkj")) {
            // No hides and empties gkjcs and hides all three time and content rows, but the values
            // of those rows are left as they are.
            if (TextUtils.equals("是", value.toString()) && isByUser) {
                setWidgetVisible("gkjcs", true);
            } else {
                setWidgetVisible("gkjcs", false);
                mFormPresenter.getWidget("gkjcs").setValue("");
                setWidgetVisible("gkjsj1", false);
                setWidgetVisible("gkjsj2", false);
                setWidgetVisible("gkjsj3", false);
                setWidgetVisible("gkjnr1", false);
                setWidgetVisible("gkjnr2", false);
                setWidgetVisible("gkjnr3", false);
            }
        } else if (code.equals("gkjnr1")) {
            // A single value compared with "其他" (other), unlike the multi-check widgets above.
            // Each of the three content rows controls its own free-text box.
            if (TextUtils.equals("其他", value.toString()) && isByUser) {
                setWidgetVisible("rxzqtqsrGkjnr1", true);
            } else {
                setWidgetVisible("rxzqtqsrGkjnr1", false);
                mFormPresenter.getWidget("rxzqtqsrGkjnr1").setValue("");
            }

        } else if (code.equals("gkjnr2")) {
            if (TextUtils.equals("其他", value.toString()) && isByUser) {
                setWidgetVisible("rxzqtqsrGkjnr2", true);
            } else {
                setWidgetVisible("rxzqtqsrGkjnr2", false);
                mFormPresenter.getWidget("rxzqtqsrGkjnr2").setValue("");
            }

        } else if (code.equals("gkjnr3")) {
            if (TextUtils.equals("其他", value.toString()) && isByUser) {
                setWidgetVisible("rxzqtqsrGkjnr3", true);
            } else {
                setWidgetVisible("rxzqtqsrGkjnr3", false);
                mFormPresenter.getWidget("rxzqtqsrGkjnr3").setValue("");
            }

        } else if (code.equals("cnyn")) {
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("cnyn").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {
                setWidgetVisible("rxzqtqsrCnyn", true);
            } else {
                setWidgetVisible("rxzqtqsrCnyn", false);
                mFormPresenter.setWidgetValue("rxzqtqsrCnyn", "");
            }

        } else if (code.equals("csyn")) {

            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("csyn").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("其他") || names.contains("其它")) {
                setWidgetVisible("rxzqtqsrCsyn", true);
            } else {
                setWidgetVisible("rxzqtqsrCsyn", false);
                mFormPresenter.setWidgetValue("rxzqtqsrCsyn", "");
            }

        } else if (code.equals("fwaqyhcp")) {

            // fxbw is hidden in both outcomes. Only the path without "存在风险" also empties it.
            if (TextUtils.equals(value.toString(), "存在风险") && isByUser) {
                setWidgetVisible("fxbw", false);
            } else {
                setWidgetVisible("fxbw", false);
                mFormPresenter.getWidget("fxbw").setValue("");
            }

        } else if (code.equals("zzqk")) {
            // The value text "其他" from the user shows qt_zzqk. Otherwise it is hidden and emptied.
            if (TextUtils.equals(value.toString(), "其他") && isByUser) {
                setWidgetVisible("qt_zzqk", true);
            } else {
                setWidgetVisible("qt_zzqk", false);
                mFormPresenter.getWidget("qt_zzqk").setValue("");
            }

        } else if (code.equals("cnyn")) {
            if (TextUtils.equals(value.toString(), "其他") && isByUser) {
                setWidgetVisible("qt_cnyn", true);
            } else {
                setWidgetVisible("qt_cnyn", false);
                mFormPresenter.getWidget("qt_cnyn").setValue("");
            }
        } else if (code.equals("csyn")) {
            if (TextUtils.equals(value.toString(), "其他") && isByUser) {
                setWidgetVisible("qt_csyn", true);
            } else {
                setWidgetVisible("qt_csyn", false);
                mFormPresenter.getWidget("qt_csyn").setValue("");
            }

        } else if (code.equals("gkjcs")) {
            // The count picks how many time and content rows are visible. For example, "2次" shows
            // rows 1 and 2 and hides row 3, and any other value hides all three. value must be a
            // String equal to the label for equals to match.
            saveWidgetVisible("gkjsj1", "1次".equals(value) || "2次".equals(value) || "3次".equals(value));
            saveWidgetVisible("gkjnr1",  "1次".equals(value) || "2次".equals(value) || "3次".equals(value));
            saveWidgetVisible("gkjsj2", "2次".equals(value) || "3次".equals(value));
            saveWidgetVisible("gkjnr2", "2次".equals(value) || "3次".equals(value));
            saveWidgetVisible("gkjsj3", "3次".equals(value));
            saveWidgetVisible("gkjnr3", "3次".equals(value));

        } else if (code.equals("sfjgaqxjdhpd")) {
            // "已鉴定" shows the jdjl result and time, and "已评定" shows the pdjl result and time. A
            // value matches at most one label, so at most one pair is visible.
            saveWidgetVisible("jdjl", "已鉴定".equals(value));
            saveWidgetVisible("jdsj", "已鉴定".equals(value));
            saveWidgetVisible("pdjl", "已评定".equals(value));
            saveWidgetVisible("pdsj", "已评定".equals(value));
        } else if (code.equals("ywbxss")) {
            saveWidgetVisible("bxsslx",  "有".equals(value));
            saveWidgetVisible("bxsszpFile",  "有".equals(value));
        } else if (code.equals("bxsslx")) {
            saveWidgetVisible("qt_bxsslx", "其他".equals(value));
        } else if (code.equals("sfjxzysj")) {
            // zysjly is shown only when the value equals "是" (yes).
            saveWidgetVisible("zysjly", "是".equals(value));
        } else if (code.equals("sfpqjf")) {

            // The label must contain "是" and the change must come from the user. The widget's own
            // visibility is passed along as the third argument. On no, ywdtq is also emptied.
            String tag = ((IDictItem) valueExtra).getLabel();
            if (StringUtil.isNotNull(tag) && tag.contains("是") && isByUser) {
                saveWidgetVisible("ywdtq", true, widget.isVisible());
            } else {
                saveWidgetVisible("ywdtq", false, widget.isVisible());
                mFormPresenter.getWidget("ywdtq").setValue("");
            }

        } else if (code.equals("jdjl")){

            // Selecting a C or D grade sets ywbxss to "有". Deselecting never reverts it.
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("jdjl").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("C级") || names.contains("D级")) {
                mFormPresenter.setWidgetValue("ywbxss", "有");
            }

        } else if (code.equals("pdjl")){

            // An "不安全" result sets ywbxss to "有" in the same one-way manner as jdjl.
            AGMultiCheck multiCheck = (AGMultiCheck) mFormPresenter.getWidget("pdjl").getView();
            List<String> names = multiCheck.getSelectedItemList();
            if (names.contains("不安全")) {
                mFormPresenter.setWidgetValue("ywbxss", "有");
            }

        }
    }

    @Override
    public void setFormType(String formCode, String type, String childType) {
        // Defaults to type 1. When type is null or "1", the number is parsed from childType; any
        // other type gives 0. For example, type "1" with childType "2" gives 2, type "1" with
        // "abc" stays 1, and type "3" gives 0 and marks a new house.
        int fwlx = 1;
        boolean isCcNewHouse = TextUtils.equals(type, "3");

        if (type == null || TextUtils.equals(type, "1")) {
            try {
                // A null or non-numeric childType makes parseInt throw. The exception is
                // swallowed, so fwlx stays 1.
                fwlx = Integer.parseInt(childType);
            } catch (Exception e) {

            }
        } else {
            fwlx = 0;
        }

        // Stored before any visibility work, because onValueChange and isCheckPhone read mFwlx for
        // all later changes.
        mFwlx = fwlx;
        // Visibility calls run in order, and a later call for the same widget overrides an earlier
        // one. For example, ywbxss is set here and set again in the block that depends on
        // isCcNewHouse.
        setWidgetVisible("sfzxgkj", fwlx == 1 || fwlx == 2 || fwlx == 0);

        setWidgetVisible("ywbxss",  fwlx == 1 || fwlx == 2);
        setWidgetVisible("wgzpFile",  fwlx == 3);
        setWidgetVisible("sfjxzysj",  fwlx == 1 || fwlx == 2 || fwlx == 0 || fwlx == 3);
        setWidgetVisible("cnyn", fwlx == 1);
        setWidgetVisible("csyn", fwlx == 1);
        setWidgetVisible("zlssfrh", fwlx == 1 || fwlx == 0 || fwlx == 2);

        // Uses the same titles as the zlssfrh branch of onValueChange, so the title is correct
        // before the user touches the widget.
        if(fwlx == 0 || fwlx == 2){
            mFormPresenter.getWidget("zlssfrh").setTitle("自来水是否入楼栋");
        } else  if(fwlx == 1){
            mFormPresenter.getWidget("zlssfrh").setTitle("自来水是否入户");
        }

        setWidgetVisible("sfyzjy", fwlx == 1 || fwlx == 2 );

        // Reads the current answer, so dependent rows reflect whatever the widgets hold at call
        // time. The value must be non-null.
        if(mFormPresenter.getWidget("sfyzjy").getValue().toString().equals("1")){
            setWidgetVisible("zyyt", true);
            setWidgetVisible("jyspsx", true);
        } else {
            setWidgetVisible("zyyt", false);
            setWidgetVisible("jyspsx", false);
        }
        // Only house type 1 has gkjsj visibility recalculated through reSetVisible. Other types
        // hide it.
        if(fwlx == 1){
            reSetVisible("gkjsj");
        } else{
            setWidgetVisible("gkjsj", false);
        }

        // fwaqyhcp is always hidden on this page.
        setWidgetVisible("fwaqyhcp", false);
        setWidgetVisible("sfszcg", fwlx == 0 || fwlx == 2);
        if(fwlx == 2 || fwlx == 0) {
            reSetVisible("gzsj");
        } else {
            setWidgetVisible("gzsj", false);
        }

        setWidgetVisible("kzgzcs",(fwlx == 1 || fwlx == 0));
        setWidgetVisible("kzjgcs", false);
        setWidgetVisible("sfczxfaqfxyh", (fwlx == 0 || fwlx == 1 || fwlx == 2));

        // Each house type gets its own fire-hazard question and type list. Type 1 uses
        // sfczydxfaqfxyh with xfaqfxyhlxDlzz. Types 0 and 2 use sfczxfaqfxyh with xfaqfxyhlx or
        // xfaqfxyhlxJhzz and rename the question. Every other type hides all of them. A list is
        // shown only when its question's stored value is "1".
        if(fwlx == 1){

            setWidgetVisible("sfczxfaqfxyh", false);
            BaseFormWidget widget = mFormPresenter.getWidget("sfczydxfaqfxyh");
            // Shown directly on the widget rather than through setWidgetVisible, so whatever extra
            // work that helper does is skipped for this widget.
            widget.setVisible(true);

            String sfczydxfaqfxyh = widget.getValue().toString();
            setWidgetVisible("xfaqfxyhlxDlzz", sfczydxfaqfxyh.equals("1"));

            setWidgetVisible("xfaqfxyhlxJhzz", false);
            setWidgetVisible("xfaqfxyhlx", false);

        } else if(fwlx == 0){

            setWidgetVisible("sfczydxfaqfxyh", false);
            setWidgetVisible("rxzqtqsrXfaqfxyhlxDlzz", false);
            BaseFormWidget widget = mFormPresenter.getWidget("sfczxfaqfxyh");
            widget.setTitle("是否存在消防安全隐患");
            String sfczxfaqfxyh = widget.getValue().toString();

            setWidgetVisible("xfaqfxyhlxDlzz", false);
            setWidgetVisible("xfaqfxyhlxJhzz", false);
            setWidgetVisible("xfaqfxyhlx", sfczxfaqfxyh.equals("1"));

        } else if(fwlx == 2){

            setWidgetVisible("sfczydxfaqfxyh", false);
            setWidgetVisible("rxzqtqsrXfaqfxyhlxDlzz", false);
            BaseFormWidget widget = mFormPresenter.getWidget("sfczxfaqfxyh");
            widget.setTitle("是否存在消防安全隐患");
            String sfczxfaqfxyh = widget.getValue().toString();
            setWidgetVisible("xfaqfxyhlxDlzz", false);
            setWidgetVisible("xfaqfxyhlxJhzz", sfczxfaqfxyh.equals("1"));
            setWidgetVisible("xfaqfxyhlx", false);

        }else {

            setWidgetVisible("sfczydxfaqfxyh", false);
            setWidgetVisible("rxzqtqsrXfaqfxyhlxDlzz", false);
            setWidgetVisible("xfaqfxyhlxDlzz", false);
            setWidgetVisible("xfaqfxyhlxJhzz", false);
            setWidgetVisible("xfaqfxyhlx", false);

        }


        // The kzgzcs list and its photos follow a stored "1" answer, matching the yes path in
        // onValueChange.
        if(mFormPresenter.getWidget("sfcqkzgzcs").getValue().toString().equals("1")){
            saveWidgetVisible("kzgzcs", true);
            saveWidgetVisible("kzgzcszpFile", true);
        } else {
            saveWidgetVisible("kzgzcs", false);
            saveWidgetVisible("kzgzcszpFile", false);
        }

        // kzjgcs is hidden whatever the answer. Only kzjgsj follows the stored "1".
        if(mFormPresenter.getWidget("sfjxkzjg").getValue().toString().equals("1")){
            saveWidgetVisible("kzjgcs",false);
            saveWidgetVisible("kzjgsj", true);
        } else {
            saveWidgetVisible("kzjgcs",false);
            saveWidgetVisible("kzjgsj", false);
        }

        // 选了“其他/其它”时显示补充输入框
        AGMultiCheck kzjgcs_other = (AGMultiCheck) mFormPresenter.getWidget("kzjgcs").getView();
        // Uses the kzjgcs selection at call time. The "其他" and "其它" spellings are both accepted.
        List<String> kzjgcs = kzjgcs_other.getSelectedItemList();
        if (kzjgcs.contains("其他") || kzjgcs.contains("其它")) {

            saveWidgetVisible("rxzqtqsrKzjgcs", true);

        } else {
            saveWidgetVisible("rxzqtqsrKzjgcs", false);
        }


        // For house type 2 the xfaqfxyhlxJhzz choices are reloaded from
        // LocalDictConfig.xfaqyhType().
        if(fwlx == 2){
            mFormPresenter.getWidget("xfaqfxyhlxJhzz").initData(LocalDictConfig.xfaqyhType());
        }
        // gznr is hidden for type 4. For type 1 it follows sfzxgkj's stored "1", and for every
        // other type it follows sfszcg's stored "1". If the looked-up widget is missing, gznr is
        // left unchanged.
        if(fwlx == 4){
          setWidgetVisible("gznr", false);
        } else if(fwlx == 1){
            BaseFormWidget sfjxkzjgWidget = mFormPresenter.getWidget("sfzxgkj");
            if(sfjxkzjgWidget != null){
                String sfjxkzjg = sfjxkzjgWidget.getValue().toString();
                if(sfjxkzjg.equals("1")){
                    setWidgetVisible("gznr", true);
                } else {
                    setWidgetVisible("gznr", false);
                }
            }
        } else {
            BaseFormWidget sfjxkzjgWidget = mFormPresenter.getWidget("sfszcg");
            if(sfjxkzjgWidget != null){
                String sfjxkzjg = sfjxkzjgWidget.getValue().toString();
                if(sfjxkzjg.equals("1")){
                    setWidgetVisible("gznr", true);
                } else {
                    setWidgetVisible("gznr", false);
                }
            }
        }
        // sfjxkzjg is shown here first. The block below may hide it again for type 4 or for a new
        // house.
        setWidgetVisible("sfjxkzjg", true);
        setWidgetVisible("sfcqkzgzcs", fwlx != 4);
        setWidgetVisible("fwsyzt", fwlx != 4);
        BaseFormWidget szcgWidget = mFormPresenter.getWidget("sfszcg");
        if(szcgWidget != null){
            // Type 2 gets a shorter title than the other types.
            szcgWidget.setTitle(fwlx == 2 ? "是否改扩建" : "是否进行改扩建");
        }

        // Types 1 and 0 get snwssfjrwsclsb, and type 2 gets ldnsfjrwsclss. Only one of them is
        // visible for these types.
        setWidgetVisible("snwssfjrwsclsb", fwlx == 1 || fwlx == 0);
        setWidgetVisible("ldnsfjrwsclss", fwlx == 2);

        // For any type other than "3", the hazard, photo and usage questions are decided by house
        // type. For type "3", fwlx is 0, and the long list below hides most rows while showing
        // sfpqjf, sfcydzzhqy, wgzpFile, sfjxzysj and dzzhyhcp.
        if(!isCcNewHouse){
            setWidgetVisible("sfcydzzhqy", fwlx == 1 || fwlx == 0 || fwlx == 2);
            setWidgetVisible("dzzhyhcp", fwlx == 1 || fwlx == 0 || fwlx == 2);
            setWidgetVisible("ywbxss", fwlx == 1 || fwlx == 0 || fwlx == 2);
            setWidgetVisible("sfczxfaqyh", fwlx == 1 || fwlx == 0 || fwlx == 2);
            setWidgetVisible("ywxfqsd", fwlx == 1 || fwlx == 0 || fwlx == 2);
            setWidgetVisible("sfjxkzjg", fwlx != 4);
            setWidgetVisible("xczpFile", fwlx == 1 || fwlx == 0 || fwlx == 2);
            setWidgetVisible("zyyt", fwlx == 1 || fwlx == 2 );
        }else{
            setWidgetVisible("sfpqjf", true);
            setWidgetVisible("sfcydzzhqy", true);
            setWidgetVisible("wgzpFile", true);
            setWidgetVisible("sfjxzysj", true);

            setWidgetVisible("xczpFile", false);
            setWidgetVisible("dzzhyhzpFile", false);
            setWidgetVisible("rxzqtqsrFxbw", false);
            setWidgetVisible("fwsjfs", false);
            setWidgetVisible("fwsgfs", false);
            setWidgetVisible("sfczxfaqfxyh", false);
            setWidgetVisible("sfczydxfaqfxyh", false);
            setWidgetVisible("zlsly", false);
            setWidgetVisible("fwaqyhcp", false);
            setWidgetVisible("sfjgaqxjdhpd", false);
            setWidgetVisible("sfczxfaqyh", false);
            setWidgetVisible("kzgzcszpFile", false);
            setWidgetVisible("dzzhqylx", false);
            setWidgetVisible("ywwygl", false);
            setWidgetVisible("gzsj", false);
            setWidgetVisible("sfjxkzjg", false);
            setWidgetVisible("kzjgcs", false);
            setWidgetVisible("kzjgsj", false);
            setWidgetVisible("rxzqtqsrZlsly", false);
            setWidgetVisible("sfcqkzgzcs", false);
            setWidgetVisible("kzgzcs", false);
            setWidgetVisible("dzzhqylx", false);
            setWidgetVisible("rxzqtqsrDzzhqylx", false);
            // dzzhyhcp stays visible for a new house while its type list, free text and photos are
            // hidden.
            setWidgetVisible("dzzhyhcp", true);
            setWidgetVisible("dzzhyhlx", false);
            setWidgetVisible("rxzqtqsrDzzhyhlx", false);
            setWidgetVisible("xczpFile", false);
            setWidgetVisible("ywbxss", false);
            setWidgetVisible("bxsslx", false);
            setWidgetVisible("rxzqtqsrBxsslx", false);
            setWidgetVisible("bxsszpFile", false);
            setWidgetVisible("xfaqfxyhlxDlzz", false);
            setWidgetVisible("xfaqfxyhlxJhzz", false);
            setWidgetVisible("xfaqfxyhlx", false);
            setWidgetVisible("rxzqtqsrXfaqfxyhlxDlzz", false);
            setWidgetVisible("rxzqtqsrXfaqfxyhlxJhzz", false);
            setWidgetVisible("gkjsj1", false);
            setWidgetVisible("gkjnr1", false);
            setWidgetVisible("rxzqtqsrGkjnr1", false);
            setWidgetVisible("gkjsj2", false);
            setWidgetVisible("gkjnr2", false);
            setWidgetVisible("rxzqtqsrGkjnr2", false);
            setWidgetVisible("gkjsj3", false);
            setWidgetVisible("gkjnr3", false);
            setWidgetVisible("rxzqtqsrGkjnr3", false);
            setWidgetVisible("ywmxqtlf", false);
            setWidgetVisible("sfczxfaqyh", false);
            setWidgetVisible("ywxfqsd", false);
            setWidgetVisible("ywwygl", false);
            setWidgetVisible("gzsj", false);
            setWidgetVisible("sfjxkzjg", false);
            setWidgetVisible("ywxfqsd", false);
            setWidgetVisible("fwsyzt", false);
            setWidgetVisible("sfyzjy", false);
            setWidgetVisible("jyspsx", false);
            setWidgetVisible("zyyt", false);
            setWidgetVisible("cnyn", false);
            setWidgetVisible("csyn", false);
            setWidgetVisible("sfzxgkj", false);
            setWidgetVisible("gkjcs", false);
            setWidgetVisible("zlssfrh", false);
            setWidgetVisible("gkjsj1", false);
            setWidgetVisible("gjnr1", false);
            setWidgetVisible("gkjsj2", false);
            setWidgetVisible("gjnr2", false);
            setWidgetVisible("gkjsj3", false);
            setWidgetVisible("gjnr3", false);
            setWidgetVisible("aqyh", false);
            setWidgetVisible("fxbw", false);
            setWidgetVisible("ywbxss", false);
            setWidgetVisible("aqjdhpd", false);
            setWidgetVisible("jdjl", false);
            setWidgetVisible("jdsj", false);
            setWidgetVisible("pdjl", false);
            setWidgetVisible("pdsj", false);
            setWidgetVisible("zzqk", false);
            setWidgetVisible("bz", false);
            setWidgetVisible("dcr", false);
            setWidgetVisible("dcrorgName", false);
            setWidgetVisible("dcrphone", false);
            setWidgetVisible("dcrdcsj", false);
            setWidgetVisible("jhy", false);
            setWidgetVisible("jhyorgName", false);
            setWidgetVisible("jhyphone", false);
            setWidgetVisible("jhydcsj", false);
            setWidgetVisible("cbjl", false);
            setWidgetVisible("kzgzcs", false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to onActivityResultDelay only while the presenter has no widget
        // values yet. Otherwise only the base handling runs.
        if (mFormPresenter.getWidgetValues().size() == 0) {
            onActivityResultDelay(requestCode, resultCode, data);
        }
    }

    /**
     * Delivered on the main thread, so widget updates here are made on the UI thread. Registration
     * happens in initArguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildTimeEvent(BuildTimeReCallEvent event){
        if (event != null){
            // Stored even when empty. jhsj then counts it as 0, so only the current-year bound
            // applies, and an empty value also resets seconds to 0.
            buildTime = event.getBuilfTime();
            if (StringUtil.isNotNull(buildTime)){
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                    // Converts the year into milliseconds at the start of that year, which the
                    // pickers use as their minimum. If parsing throws, seconds keeps its previous
                    // value.
                    seconds = Long.parseLong(String.valueOf(simpleDateFormat.parse(buildTime).getTime()));
                    YearTimePicker jdsjView = (YearTimePicker) mFormPresenter.getWidget("jdsj").getView();
                    YearTimePicker pdsjView = (YearTimePicker) mFormPresenter.getWidget("pdsj").getView();
                    YearTimePicker kzjgsjView = (YearTimePicker) mFormPresenter.getWidget("kzjgsj").getView();
                    // A jdsj year earlier than the build year is cleared and flagged. For example,
                    // with build year 1995, a jdsj of 1990 is emptied with an error, while 2000 is
                    // kept.
                    if (jdsjView != null && StringUtil.isNotNull(jdsjView.getValue()) && Integer.parseInt(jdsjView.getValue()) < Integer.parseInt(buildTime)){
                        jdsjView.setValue("");
                        jdsjView.setErrorText("鉴定时间不能早于建造年代最小年份，请重新选择");
                        jdsjView.showErrorText(true);
                    }
                    // The same earlier-than-build-year check for pdsj.
                    if (pdsjView != null && StringUtil.isNotNull(pdsjView.getValue()) && Integer.parseInt(pdsjView.getValue()) < Integer.parseInt(buildTime)){
                        pdsjView.setValue("");
                        pdsjView.setErrorText("评定时间不能早于建造年代最小年份，请重新选择");
                        pdsjView.showErrorText(true);
                    }
                    // The same earlier-than-build-year check for kzjgsj.
                    if (kzjgsjView != null && StringUtil.isNotNull(kzjgsjView.getValue()) && Integer.parseInt(kzjgsjView.getValue()) < Integer.parseInt(buildTime)){
                        kzjgsjView.setValue("");
                        kzjgsjView.setErrorText("抗震加固时间不能早于于建造年代最小年份，请重新选择");
                        kzjgsjView.showErrorText(true);
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure is only printed. The pickers that were not yet
                    // checked keep their values.
                    e.printStackTrace();
                }
            }else{
                seconds = 0;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters to match the registration in initArguments. Together, the two isRegistered
        // checks keep this fragment registered at most once at any time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean noNeedToInvestigateValidate(){
        // Returns the base class's validate result for this form.
        return super.validate();
    }
}
