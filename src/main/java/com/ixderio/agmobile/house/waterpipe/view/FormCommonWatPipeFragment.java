/*
 * Drives the water supply and drainage pipe network record form on top of the shared pipe form
 * base. It fixes the form code, wires widget rules once the form has loaded, fills widgets from an
 * incoming data map, and builds the record to save. Three size fields, gj on one side and
 * dmccc/dmcck on the other, are kept mutually exclusive: text watchers do this while typing, and
 * reEdit does it from cached copies of their values. Multi-check widgets reveal a matching "Dt"
 * widget when their value contains 99999, both in setData and in onValueChange. The map coordinate
 * string mCoor comes from the arguments or from the points WKT, and is written back as coor.
 */
package com.ixderio.agmobile.house.waterpipe.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.auth.AuthDownloadListener;
import com.ixderio.agmobile.busi.common.auth.AuthDownloadManager;
import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.common.fileview.FileOpenViewActivity;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * desc: 供排水管网的相关表 表单fragment
 */
public class FormCommonWatPipeFragment extends WatPipeBaseFragment implements WidgetListener{

    ArrayList<String> currentAttaches = new ArrayList<>();

    /**
     * Read once from OfflineSubmitManager in initArguments; nothing else in this class changes it.
     */
    private boolean isOfflineSubmit;
    /**
     * Replaced with a fresh list of attachment ids on each setPic call.
     */
    private ArrayList<String> mOnlineAttaches;//已上传到服务器的附件Id
    /**
     * Map coordinate text. It starts from the EXTRA_MAP_COOR argument and may be overwritten in
     * setData from the points WKT. It decides whether the map button does anything, and it is
     * saved as coor.
     */
    private String mCoor;
    /**
     * Cached gj, dmccc and dmcck values, refreshed by setData and generateFormRecord and read by
     * reEdit to decide which of the exclusive fields stay editable; an empty string means no
     * value.
     */
    private String gj = "";
    private String dmccc = "";
    private String dmcck = "";

    /**
     * Writes the form state into the caller's bundle and uses that same bundle as the arguments,
     * so the bundle must be non-null and is changed in place.
     */
    public static FormCommonWatPipeFragment newInstance(int formState, Bundle bundle) {

        FormCommonWatPipeFragment fragment = new FormCommonWatPipeFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Base arguments are read first. The form code and a new FormRecord tagged with it are
        // then set, so the record always carries FORM_WATPIPE_INFO1.
        super.initArguments();
        mFormCode = "FORM_WATPIPE_INFO1";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registering here makes the presenter call onValueChange for widget changes; it comes
        // after the base load so the widgets already exist.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Tells the host only when it is a WatPipeTableActivity; other hosts get no notice.
        if (activity instanceof WatPipeTableActivity) {
            ((WatPipeTableActivity)activity).formReadly();
        }

        BaseFormWidget mapBtnw = mFormPresenter.getWidget("map_btn");
        // The map button is enabled unconditionally, independent of the edit state of the other
        // widgets.
        mapBtnw.setEnable(true);
        mapBtnw.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(7);
                // Nothing happens on tap when no coordinates are known. The read-only flag,
                // coordinates, task id, the add-type list and use type 0 are put into the
                // IntentLike holder. The map edit activity is then started with the plain Intent.
                if (StringUtil.isNotNull(mCoor)) {
                    Intent intent = new Intent(getActivity(), MapWebEditActivity.class);
                    IntentLike intentLike = IntentLike.getClearIntentLike();
                    intentLike.putExtra("EXTRA_READONLY", isSample);
                    intentLike.putExtra("EXTRA_MAP_COOR", mCoor);
                    intentLike.putExtra("EXTRA_TASKID", MyTaskManager.getInstance().getMyTaskId());
                    intentLike.putExtra("EXTRA_ADDTYPES", list);
                    intentLike.putExtra("EXTRA_MAP_USE_TYPE", 0);
                    getActivity().startActivity(intent);
                }
            }
        });
        TagAGEditText gdwzEdit = (TagAGEditText) mFormPresenter.getWidget("gdwz").getView();
        // Adds a hint tag to the location field; the hint text is shown as given.
        gdwzEdit.setTvTag("(所在路段名称/与相邻村镇或道路的方位关系)", true);

        final TagAGEditText gjEdit = (TagAGEditText)mFormPresenter.getWidget("gj").getView();

        gjEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                String value = String.valueOf(cs);
                // Any non-empty gj locks both dmccc and dmcck; clearing gj clears its tag and
                // unlocks all three. Example: typing 3 into gj disables dmccc and dmcck, and
                // deleting it back to empty enables them again.
                if (StringUtil.isNotNull(value)) {
                    mFormPresenter.getWidget("dmccc").setEnable(false);
                    mFormPresenter.getWidget("dmcck").setEnable(false);
                }else {
                    gjEdit.setTvTag("", false);
                    mFormPresenter.getWidget("dmccc").setEnable(true);
                    mFormPresenter.getWidget("dmcck").setEnable(true);
                    mFormPresenter.getWidget("gj").setEnable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        final TagAGEditText dmcccEdit = (TagAGEditText)mFormPresenter.getWidget("dmccc").getView();
        dmcccEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                String value = String.valueOf(cs);
                // A non-empty dmccc only locks gj, so dmccc and dmcck stay editable together. When
                // dmccc becomes empty, all three are unlocked only if dmcck is empty too. For
                // example, clearing dmccc while dmcck holds 5 keeps gj disabled.
                if (StringUtil.isNotNull(value)) {
                    mFormPresenter.getWidget("gj").setEnable(false);
                } else {
                    dmcccEdit.setTvTag("", false);
                    // getValue() is converted with toString(), so the dmcck widget must return a
                    // non-null value here.
                    String dmca = mFormPresenter.getWidget("dmcck").getValue().toString();
                    if (StringUtil.isNull(dmca)) {
                        mFormPresenter.getWidget("dmccc").setEnable(true);
                        mFormPresenter.getWidget("dmcck").setEnable(true);
                        mFormPresenter.getWidget("gj").setEnable(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final TagAGEditText dmccaEdit = (TagAGEditText)mFormPresenter.getWidget("dmcck").getView();
        dmccaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                String value = String.valueOf(cs);
                // Mirror of the dmccc watcher: a non-empty dmcck locks gj, and emptying it unlocks
                // everything only when dmccc is also empty.
                if (StringUtil.isNotNull(value)) {
                    mFormPresenter.getWidget("gj").setEnable(false);
                } else {
                    dmccaEdit.setTvTag("", false);
                    String dmcca = mFormPresenter.getWidget("dmccc").getValue().toString();
                    if (StringUtil.isNull(dmcca)) {
                        mFormPresenter.getWidget("dmccc").setEnable(true);
                        mFormPresenter.getWidget("dmcck").setEnable(true);
                        mFormPresenter.getWidget("gj").setEnable(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        YearTimePicker timePicker = (YearTimePicker) mFormPresenter.getWidget("jcrq").getView();
        timePicker.setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
            @Override
            public void onItemClick(String data, long millsecond) {

                // Derives gxgl as the year of TimeUtil.getNewDate() minus the picked year. For
                // example, picking a year 12 years before the current one sets gxgl to 12. A
                // non-numeric picked value is caught and printed, and gxgl is left unchanged.
                if (data != null) {
                    try {
                        String value = "";
                        Date newDate = TimeUtil.getNewDate();
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
                        String newyear = format1.format(newDate);
                        // A picked year after the current year gives a negative result; no range
                        // check is applied before it is written to gxgl.
                        int age = Integer.parseInt(newyear) - Integer.parseInt(data);
                        value = String.valueOf(age);
                        BaseFormWidget setw = mFormPresenter.getWidget("gxgl");
                        setw.setValue(value);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Null beans are ignored. Uploaded files are looked up by name in the download folder and
     * opened directly if present; otherwise they are fetched from the server under a progress
     * dialog. Files not yet uploaded are opened from their own local path.
     */
    private void downFile(final FileBean bean) {
        if (bean == null) {
            return;
        }
        FilePathUtil filePathUtil = new FilePathUtil(getActivity());
        String  mSDCardStoragePath = filePathUtil.getDownloadFilePath();
        if (bean.isUploaded()) {
            // The local copy is keyed by file name only, so two uploaded files with the same name
            // map to the same path and the second is opened from the first's copy.
            final String filePath = mSDCardStoragePath+"/"+bean.getName();
            File file = new File(filePath);
            if (file.exists()&&file.isFile()){
                previewFile(bean,filePath);
            }else {
                ProgressDialogUtil.showProgressDialog(getActivity(),"正在下载附件...",false);
                AuthDownloadManager.getInstance().serverUrl(HouseUrlManager.getBaseUrl())
                        .downLoadPath(bean.getPath())
                        .savePath(mSDCardStoragePath)
                        .saveName(bean.getName())
                        .Download(new AuthDownloadListener() {
                            // Both callbacks dismiss the dialog first. On success the file just
                            // saved under filePath is previewed; on failure only a toast is shown.
                            @Override
                            public void success() {
                                ProgressDialogUtil.dismissProgressDialog();
                                previewFile(bean,filePath);
                            }

                            @Override
                            public void failed() {
                                ProgressDialogUtil.dismissProgressDialog();
                                ToastUtil.shortToast(getActivity(),"文件下载失败");
                            }
                        });
            }

        }else {//没有上传的直接在本地打开
            previewFile(bean,bean.getPath());
        }
    }

    private void previewFile(FileBean bean,String filePath) {
        // The external storage root is passed to the viewer as its cache directory, alongside the
        // file path and the display name.
        String cacheFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        FileOpenViewActivity.getIntent(getActivity(),filePath,cacheFilePath,bean.getName());
    }

    @Override
    public void reEdit(boolean edit) {
        // The base class handles the general edit toggle. When editing is switched on, the blocks
        // below re-apply the gj versus dmccc/dmcck exclusion from the cached values; when it is
        // switched off, nothing more is done here.
        super.reEdit(edit);
        if (edit) {
            if (StringUtil.isNotNull(gj)) {
                mFormPresenter.getWidget("dmccc").setEnable(false);
                mFormPresenter.getWidget("dmcck").setEnable(false);
                mFormPresenter.getWidget("gj").setEnable(true);
            }
            // Runs after the gj block, so when gj and a dmccc or dmcck value are all cached, this
            // block wins: gj ends disabled and the other two enabled.
            if (StringUtil.isNotNull(dmccc) || StringUtil.isNotNull(dmcck)) {
                mFormPresenter.getWidget("dmccc").setEnable(true);
                mFormPresenter.getWidget("dmcck").setEnable(true);
                mFormPresenter.getWidget("gj").setEnable(false);
            }
            // With all three cached values empty, every one of the fields is editable.
            if (StringUtil.isNull(gj) && StringUtil.isNull(dmccc) && StringUtil.isNull(dmcck)) {
                mFormPresenter.getWidget("gj").setEnable(true);
                mFormPresenter.getWidget("dmccc").setEnable(true);
                mFormPresenter.getWidget("dmcck").setEnable(true);
            }
        }
    }

    @Override
    public FormRecord generateFormRecord() {

        // Starts from the base record and adds the three exclusive fields and coor directly to its
        // value map.
        FormRecord record = super.generateFormRecord();
        Map<String, String> dataMap = record.getValues();

        // coor falls back to an empty string when mCoor is null or empty.
        String coor = "";
        if (StringUtil.isNotNull(mCoor)) {
            coor = mCoor;
        }

        // These assignments also refresh the cached fields that reEdit reads, so a later reEdit
        // follows the last generated record.
        gj = mFormPresenter.getWidget("gj").getValue().toString();
        dmccc = mFormPresenter.getWidget("dmccc").getValue().toString();
        dmcck = mFormPresenter.getWidget("dmcck").getValue().toString();
        dataMap.put("gj",gj);
        dataMap.put("dmccc",dmccc);
        dataMap.put("dmcck",dmcck);
        dataMap.put("coor",coor);
        // Runs last so that the values added just above are filtered together with the base
        // values.
        MapUtil.removeMapEmptyValue(dataMap);
        return record;
    }

    @Override
    public void setData(Map<String, Object> data) {

        // Location parts, points and the computed gxgl are collected during the loop and applied
        // after it.
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String points = "";
        String gxgl = "";
        // Every entry with a non-null value whose key names a widget is written to that widget at
        // the end of the loop body. The continue statements skip this for province, city, xzqdm
        // and town, which are applied after the loop instead. Entries with null values fall
        // through to the generic step and are skipped there.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {//province
                province = entry.getValue().toString();
                continue;
            }else if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {//city
                city = entry.getValue().toString();
                continue;
            }else if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {//xzqdm
                xzqdm = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {//town
                town = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {//points
                // points has no continue, so it also goes to a points widget if one exists.
                points = entry.getValue().toString();
            } else if (TextUtils.equals("dcsj", entry.getKey()) && entry.getValue() != null) {
                // The raw value is parsed as milliseconds and replaced in the map by TimeUtil's
                // formatted text; a non-numeric value is stored as an empty string. Only the
                // current key is rewritten, so no entries are added during the iteration.
                String time = StringUtil.getNotNullString(entry.getValue(),"");
                String stamp = "";
                try {
                    stamp = TimeUtil.parseTimeStamp(Long.parseLong(time));
                }catch (Exception e) {
                }
                data.put("dcsj", stamp);
            } else if (TextUtils.equals("jhsj", entry.getKey()) && entry.getValue() != null) {
                String time = StringUtil.getNotNullString(entry.getValue(),"");
                String stamp = "";
                try {
                    // Same handling as dcsj, but formatted with getDateToString.
                    stamp = getDateToString(Long.parseLong(time));
                }catch (Exception e) {
                }
                data.put("jhsj", stamp);
            }else if (TextUtils.equals("gj",entry.getKey())&&entry.getValue() != null) {
               // Caches the three exclusive values for reEdit; each is also set on its widget by
               // the generic step below.
               gj = entry.getValue().toString();
            }else if (TextUtils.equals("dmccc",entry.getKey())&&entry.getValue() != null) {
                dmccc = entry.getValue().toString();
            }else if (TextUtils.equals("dmcck",entry.getKey())&&entry.getValue() != null) {
                dmcck = entry.getValue().toString();
            }else if (TextUtils.equals("jcrq",entry.getKey())&&entry.getValue() != null) {
                // Derives gxgl from the year the same way the jcrq picker does. If either year
                // fails to parse, jcrq is stored back as an empty string and gxgl stays empty.
                String year = StringUtil.getNotNullString(entry.getValue(),"");
                try {
                        Date newDate = TimeUtil.getNewDate();
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
                        String newyear = format1.format(newDate);
                        int age = Integer.parseInt(newyear) - Integer.parseInt(year);
                        gxgl = String.valueOf(age);
                      } catch (Exception e) {
                        e.printStackTrace();
                        year = "";
                      }
                      data.put("jcrq", year);

            }
            // Generic step: any key naming a widget gets the string form of its non-null value.
            BaseFormWidget w = mFormPresenter.getWidget(entry.getKey());
            if (w != null && entry.getValue() != null) {
                w.setValue(String.valueOf(entry.getValue()));
            }
        }

        // Applied after the loop, so each of these four values is set once and only when
        // non-empty.
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget w = mFormPresenter.getWidget("province");
            if (w != null) {
                w.setValue(province);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget w = mFormPresenter.getWidget("city");
            if (w != null) {
                w.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget w = mFormPresenter.getWidget("xzqdm");
            if (w != null) {
                w.setValue(xzqdm);
            }
        }
        if (StringUtil.isNotNull(town)) {
            BaseFormWidget w = mFormPresenter.getWidget("town");
            if (w != null) {
                w.setValue(town);
            }
        }

        //points为wkt类型的值，将它转化成coor
        if (!TextUtils.isEmpty(points)) {
            // A failed WKT conversion is printed and leaves mCoor as it was.
            try {
                if (StringUtil.isNotNull(points)) {
                    mCoor = SelectParamUtil.wktToCoor(points);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set after the loop, so a non-empty computed value replaces any gxgl value that came in
        // the map.
        if (StringUtil.isNotNull(gxgl)) {
            BaseFormWidget w = mFormPresenter.getWidget("gxgl");
            if (w != null) {
                w.setValue(gxgl);
            }
        }

        //值包含99999时显示对应的Dt组件
        String sjsynxValue = ((AGMultiCheck) mFormPresenter.getWidget("sjsynx").getView()).getValue();
        // Each view is cast to AGMultiCheck, so these keys must name multi-check widgets in the
        // loaded form.
        String sjaqdjValue = ((AGMultiCheck) mFormPresenter.getWidget("sjaqdj").getView()).getValue();
        String kzsfldValue = ((AGMultiCheck) mFormPresenter.getWidget("kzsfld").getView()).getValue();
        String kzsflbValue = ((AGMultiCheck) mFormPresenter.getWidget("kzsflb").getView()).getValue();
        String sfdzdldValue = ((AGMultiCheck) mFormPresenter.getWidget("sfdzdld").getView()).getValue();
        String sfczbldzValue = ((AGMultiCheck) mFormPresenter.getWidget("sfczbldz").getView()).getValue();
        String sfcyqscValue = ((AGMultiCheck) mFormPresenter.getWidget("sfcyqsc").getView()).getValue();
        // Only reveals Dt widgets; no widget is hidden here, unlike onValueChange, which also
        // hides and clears.
        if (sjsynxValue.contains("99999")) {
            setWidgetVisible("sjsynxDt",true);
        }
        if (sjaqdjValue.contains("99999")) {
            setWidgetVisible("sjaqdjDt",true);
        }
        if (kzsfldValue.contains("99999")) {
            setWidgetVisible("kzsfldDt",true);
        }
        if (kzsflbValue.contains("99999")) {
            setWidgetVisible("kzsflbDt",true);
        }
        if (sfdzdldValue.contains("99999")) {
            setWidgetVisible("sfdzdldDt",true);
        }
        if (sfczbldzValue.contains("99999")) {
            setWidgetVisible("sfczbldzDt",true);
        }
        if (sfcyqscValue.contains("99999")) {
            setWidgetVisible("sfcyqscDt",true);
        }

    }

    /**
     * isInitializing is not consulted, so these rules also run for changes made while the form is
     * being filled.
     */
    @Override
    public void onValueChange(BaseFormWidget sender, Object currentValue, @Nullable Object extra, boolean isInitializing) {
        // currentValue is converted with toString(), so it must be non-null for the gc widget.
        // qtgc is shown only for the exact value 其他 and hidden for every other value.
        if (sender.getElement().getElementCode().equals("gc")) {
            if ("其他".equals(currentValue.toString())) {
                mFormPresenter.getWidget("qtgc").setVisible(true);
            } else {
                mFormPresenter.getWidget("qtgc").setVisible(false);
            }
        }

        // Each branch re-reads the multi-check value from its view instead of using currentValue.
        // If the value contains 99999, the matching Dt widget is shown; otherwise it is hidden and
        // its value cleared, so no leftover entry stays once the option is unchecked.
        String elementCode = sender.getElement().getElementCode();
        boolean isFoundSW;
        // Example: an sjsynx value containing 99999 shows sjsynxDt; unchecking that option hides
        // sjsynxDt and sets it to an empty string.
        if (StringUtil.isTwoStringEqual("sjsynx",elementCode)) {
                    BaseFormWidget widget = mFormPresenter.getWidget("sjsynx");
                    AGMultiCheck view = (AGMultiCheck)widget.getView();
                    String value = view.getValue();
                    isFoundSW = false;
                    if (value.contains("99999")) {
                         isFoundSW = true;
                }
                    if (isFoundSW) {
                       setWidgetVisible("sjsynxDt",true);
                }else {
                      setWidgetVisible("sjsynxDt",false);
                      BaseFormWidget widgetYear = mFormPresenter.getWidget("sjsynxDt");
                      if (widgetYear != null) {
                           widgetYear.setValue("");
                 }
                }
        }else if (StringUtil.isTwoStringEqual("sjaqdj",elementCode)) {
            BaseFormWidget widget = mFormPresenter.getWidget("sjaqdj");
            AGMultiCheck view = (AGMultiCheck)widget.getView();
            String value = view.getValue();
            isFoundSW = false;
            if (value.contains("99999")) {
                isFoundSW = true;
            }
            if (isFoundSW) {
                setWidgetVisible("sjaqdjDt",true);
            }else {
                setWidgetVisible("sjaqdjDt",false);
                BaseFormWidget widgetYear = mFormPresenter.getWidget("sjaqdjDt");
                if (widgetYear != null) {
                    widgetYear.setValue("");
                }
            }
        }else if (StringUtil.isTwoStringEqual("kzsfld",elementCode)) {
            BaseFormWidget widget = mFormPresenter.getWidget("kzsfld");
            AGMultiCheck view = (AGMultiCheck)widget.getView();
            String value = view.getValue();
            isFoundSW = false;
            if (value.contains("99999")) {
                isFoundSW = true;
            }
            if (isFoundSW) {
                setWidgetVisible("kzsfldDt",true);
            }else {
                setWidgetVisible("kzsfldDt",false);
                BaseFormWidget widgetYear = mFormPresenter.getWidget("kzsfldDt");
                if (widgetYear != null) {
                    widgetYear.setValue("");
                }
            }
        }else if (StringUtil.isTwoStringEqual("kzsflb",elementCode)) {
            BaseFormWidget widget = mFormPresenter.getWidget("kzsflb");
            AGMultiCheck view = (AGMultiCheck)widget.getView();
            String value = view.getValue();
            isFoundSW = false;
            if (value.contains("99999")) {
                isFoundSW = true;
            }
            if (isFoundSW) {
                setWidgetVisible("kzsflbDt",true);
            }else {
                setWidgetVisible("kzsflbDt",false);
                BaseFormWidget widgetYear = mFormPresenter.getWidget("kzsflbDt");
                if (widgetYear != null) {
                    widgetYear.setValue("");
                }
            }
        }else if (StringUtil.isTwoStringEqual("sfdzdld",elementCode)) {
            BaseFormWidget widget = mFormPresenter.getWidget("sfdzdld");
            AGMultiCheck view = (AGMultiCheck)widget.getView();
            String value = view.getValue();
            isFoundSW = false;
            if (value.contains("99999")) {
                isFoundSW = true;
            }
            if (isFoundSW) {
                setWidgetVisible("sfdzdldDt",true);
            }else {
                setWidgetVisible("sfdzdldDt",false);
                BaseFormWidget widgetYear = mFormPresenter.getWidget("sfdzdldDt");
                if (widgetYear != null) {
                    widgetYear.setValue("");
                }
            }
        }else if (StringUtil.isTwoStringEqual("sfczbldz",elementCode)) {
            BaseFormWidget widget = mFormPresenter.getWidget("sfczbldz");
            AGMultiCheck view = (AGMultiCheck)widget.getView();
            String value = view.getValue();
            isFoundSW = false;
            if (value.contains("99999")) {
                isFoundSW = true;
            }
            if (isFoundSW) {
                setWidgetVisible("sfczbldzDt",true);
            }else {
                setWidgetVisible("sfczbldzDt",false);
                BaseFormWidget widgetYear = mFormPresenter.getWidget("sfczbldzDt");
                if (widgetYear != null) {
                    widgetYear.setValue("");
                }
            }
        }else if (StringUtil.isTwoStringEqual("sfcyqsc",elementCode)) {
            BaseFormWidget widget = mFormPresenter.getWidget("sfcyqsc");
            AGMultiCheck view = (AGMultiCheck)widget.getView();
            String value = view.getValue();
            isFoundSW = false;
            if (value.contains("99999")) {
                isFoundSW = true;
            }
            if (isFoundSW) {
                setWidgetVisible("sfcyqscDt",true);
            }else {
                setWidgetVisible("sfcyqscDt",false);
                BaseFormWidget widgetYear = mFormPresenter.getWidget("sfcyqscDt");
                if (widgetYear != null) {
                    widgetYear.setValue("");
                }
            }
        }else if (StringUtil.isTwoStringEqual("dzckq",elementCode)) {
            // dzckq follows the same rule for dzckqDt.
            BaseFormWidget widget = mFormPresenter.getWidget("dzckq");
            AGMultiCheck view = (AGMultiCheck)widget.getView();
            String value = view.getValue();
            isFoundSW = false;
            if (value.contains("99999")) {
                isFoundSW = true;
            }
            if (isFoundSW) {
                setWidgetVisible("dzckqDt",true);
            }else {
                setWidgetVisible("dzckqDt",false);
                BaseFormWidget widgetYear = mFormPresenter.getWidget("dzckqDt");
                if (widgetYear != null) {
                    widgetYear.setValue("");
                }
            }
        }
    }

    @Override
    public void setPic(ArrayList<FileBean> picsId) {
        // Each call replaces the previous list; only the file ids are kept, in input order.
        mOnlineAttaches = new ArrayList<>();
        for (FileBean file : picsId){
            mOnlineAttaches.add(file.getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request codes are handled in this class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
