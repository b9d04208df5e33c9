/*
 * Runs one page of a house survey form (form code FORM_CITY_HOUSE_INFO_T3) on top of
 * HouseBaseFragment. initArguments registers with EventBus so build-year events can update
 * buildTime, and onDestroyView undoes that registration. Once the form has loaded, onFormLoaded
 * makes this fragment the widget listener and attaches year checks to gzsj and jgsj. setData fills
 * widgets from a server map, re-checks the years and sets which dependent widgets are visible, and
 * onValueChange keeps those dependents in step as the user edits. Photo ids loaded through the
 * setPic methods are kept in mOnlinePhotos, and generateFormRecord reports the ones no longer
 * attached as deletePhotoId.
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
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.uploadfacility.moudle.BuildTimeReCallEvent;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGHelpInfoCheck;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WidgetListener so that onValueChange receives every widget change once onFormLoaded
 * has registered it with the presenter.
 */
public class FormCityHouseFragment3 extends HouseBaseFragment implements WidgetListener {
    /**
     * Ids of photos that arrived already attached, gathered without duplicates by setPic, setPic2,
     * setPic4 and setPic5. The list is kept across recreation through the saved state and compared
     * against the record's files in generateFormRecord.
     */
    private ArrayList<String> mOnlinePhotos = new ArrayList<>();
    /**
     * Read once in initArguments. Together with HouseUrlManager.OFFLINE it decides whether setData
     * installs the delete guards on the image pickers.
     */
    private boolean isOfflineSubmit;

    /**
     * Writes formType into the caller's bundle under EXTRA_FORM_STATE and uses that same bundle as
     * the arguments, so the bundle must not be null and is changed in place.
     */
    public static FormCityHouseFragment3 newInstance(int formType, Bundle bundle) {
        FormCityHouseFragment3 formFragment = new FormCityHouseFragment3();
        bundle.putInt(HouseBaseFragment.EXTRA_FORM_STATE, formType);
        formFragment.setArguments(bundle);
        return formFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read back in onCreate, or the loaded photo ids are lost on
        // recreation.
        outState.putStringArrayList("mOnlinePhotos", mOnlinePhotos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the list only on recreation. A missing key yields null, so it falls back to an
        // empty list, which the contains and add calls in the setPic methods need.
        if (savedInstanceState != null) {
            mOnlinePhotos = savedInstanceState.getStringArrayList("mOnlinePhotos");
            if (mOnlinePhotos == null) {
                mOnlinePhotos = new ArrayList<>();
            }
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The offline flag is sampled here only, so a later switch of OfflineSubmitManager is not
        // seen by setData.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // EventBus refuses to register the same subscriber twice, so the check lets initArguments
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The same code goes on the fresh FormRecord, so the record generated later is tied to
        // this form.
        mFormCode = "FORM_CITY_HOUSE_INFO_T3";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The listener is added only after loading, so onValueChange never sees a widget that does
        // not exist yet.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // Only a HouseTableActivity host is told that the form is ready; other hosts get no
        // signal.
        if (activity instanceof HouseTableActivity) {
            ((HouseTableActivity) activity).formReadly();
        }

        // There is no null check on the widget and the view is cast directly, so the form
        // definition must contain gzsj as a TagAGEditText.
        final TagAGEditText gzsjWidget = (TagAGEditText) mFormPresenter.getWidget("gzsj").getView();
        gzsjWidget.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole current text on every change, so the error tag always reflects
                // the full value, such as "1995,20" while it is still being typed.
                validateYear(gzsjWidget, s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same setup as gzsj: the jgsj widget must exist and be a TagAGEditText, and every edit
        // re-runs validateYear.
        final TagAGEditText jgsjTimeWidget = (TagAGEditText) mFormPresenter.getWidget("jgsj").getView();
        jgsjTimeWidget.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateYear(jgsjTimeWidget, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Adds help text to six widgets, each only if the form contains it. The code casts sfszcg,
     * sfkzjg, ywlfbxqx and ywwygl to NewAGHelpInfoCheck and gzsj and jgsj to TagAGEditText.
     */
    private void formWidgetHelpinfo() {
        BaseFormWidget sfszcg = mFormPresenter.getWidget("sfszcg");
        if (sfszcg != null) {
            NewAGHelpInfoCheck sfszcgCheckView = (NewAGHelpInfoCheck) sfszcg.getView();
            sfszcgCheckView.showHelpInfo(true, "房屋竣工验收后的房屋改造情况。可通过房屋建筑所在地既有房屋安全管理系统", false);
        }
        BaseFormWidget gzsj = mFormPresenter.getWidget("gzsj");
        if (gzsj != null) {
            TagAGEditText gzsjEditText = (TagAGEditText) gzsj.getView();
            gzsjEditText.showHelpInfo(true, "房屋建筑竣工验收后再次进行改造的时间，一般指房屋改造设计建造的时间，若多次改造可填写多个时间，填写到年", false);
        }
        BaseFormWidget sfkzjg = mFormPresenter.getWidget("sfkzjg");
        if (sfkzjg != null) {
            NewAGHelpInfoCheck sfkzjgCheckView = (NewAGHelpInfoCheck) sfkzjg.getView();
            sfkzjgCheckView.showHelpInfo(true, "房屋建筑竣工验收后抗震加固情况。可通过房屋建筑所在地既有房屋安全管理系统", false);
        }
        BaseFormWidget jgsj = mFormPresenter.getWidget("jgsj");
        if (jgsj != null) {
            TagAGEditText jgsjEditText = (TagAGEditText) jgsj.getView();
            jgsjEditText.showHelpInfo(true, "房屋建筑竣工验收后进行抗震加固的时间，一般指房屋抗震加固设计建造的时间，若多次加固可填写多个时间，填写到年", false);
        }
        BaseFormWidget ywlfbxqx = mFormPresenter.getWidget("ywlfbxqx");
        if (ywlfbxqx != null) {
            NewAGHelpInfoCheck ywlfbxqxCheckView = (NewAGHelpInfoCheck) ywlfbxqx.getView();
            ywlfbxqxCheckView.showHelpInfo(true, "调查房屋建筑有无明显可见的裂缝、变形、倾斜等主要为肉眼可见的明显有无明显可见的裂缝、变形、倾斜等", false);
        }
        BaseFormWidget ywwygl = mFormPresenter.getWidget("ywwygl");
        if (ywwygl != null) {
            NewAGHelpInfoCheck ywwyglCheckView = (NewAGHelpInfoCheck) ywwygl.getView();
            ywwyglCheckView.showHelpInfo(true, "调查房屋建筑有无物业管理情况", false);
        }

    }

    /**
     * Shows or clears the red error tag on a year field. A value is valid when it is one year, or
     * years joined by commas, each matching ^[12][0-9]{3}$ and lying from buildTime up to the
     * device's current year inclusive. Example with buildTime "1990": "1995,2005" clears the tag;
     * "1985" fails the lower bound; "1995," fails on the trailing comma; "abc" fails the character
     * check. An empty value is not a year, so it also shows the error.
     */
    private void validateYear(TagAGEditText everyYearEditText, String composerValue) {
        // Only digits and ASCII commas get past this check. Any other character falls through to
        // the error in the final else branch.
        if (Pattern.matches("[,\\d]*", composerValue)) {
            everyYearEditText.setTvTag("", false);
            // A comma means a list of years. The value cannot be empty here, so taking the last
            // character is safe.
            if (composerValue.contains(",") || composerValue.contains("，")) {
                // A trailing comma marks an unfinished list, so it is rejected before any split.
                String palceValue = composerValue.substring(composerValue.length() - 1);
                if (palceValue.equals(",") || palceValue.equals("，")) {
                    everyYearEditText.setTvTagColor(Color.RED);
                    everyYearEditText.setTvTag("请输入正确的年份，只能输入数字和英文逗号，多个年份用逗号隔开，大于建造时间年份，不超过调查时年份", true);
                } else {
                    // An empty segment, as in "1995,,2000", fails the year pattern and so rejects
                    // the whole list.
                    String[] strings;
                    if (composerValue.contains(",")) {
                        strings = composerValue.split(",");
                    } else {
                        strings = composerValue.split("，");
                    }
                    boolean isPass = true;
                    for (int i = 0; i < strings.length; i++) {
                        String s = strings[i];
                        boolean isYear = Pattern.matches("^[12][0-9]{3}$", s);
                        boolean isYearLarge = false;
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                // The upper bound is the device calendar's current year. If
                                // buildTime is empty the lower bound stays 0, so only the upper
                                // bound applies.
                                int nowYear = Integer.valueOf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                                int inputYear = Integer.valueOf(s);
                                int buildYear = 0;
                                if (!TextUtils.isEmpty(buildTime)) {
                                    buildYear = Integer.valueOf(buildTime);
                                }
                                // Both bounds are inclusive: with buildTime "1990", "1990" passes
                                // and "1989" fails.
                                if (inputYear <= nowYear && inputYear >= buildYear) {
                                    isYearLarge = true;
                                }
                            }
                        } catch (Exception e) {

                        }
                        // The first bad segment sets the error and stops the loop, so later
                        // segments are not checked.
                        if (!isYear || !isYearLarge) {
                            everyYearEditText.setTvTagColor(Color.RED);
                            everyYearEditText.setTvTag("请输入正确的年份，只能输入数字和英文逗号，多个年份用逗号隔开，大于建造时间年份，不超过调查时年份", true);
                            isPass = false;
                            break;
                        } else {
                            everyYearEditText.setTvTag("", false);
                        }
                    }

                    // Clears the tag once every segment has passed.
                    if (isPass) {
                        everyYearEditText.setTvTag("", false);
                    }

                }
            } else {
                // For a single value the pattern and bounds are the same as for each list segment.
                boolean isYear = Pattern.matches("^[12][0-9]{3}$", composerValue);
                boolean isYearLarge = false;
                try {
                    if (!TextUtils.isEmpty(composerValue)) {
                        int nowYear = Integer.valueOf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                        int inputYear = Integer.valueOf(composerValue);
                        int buildYear = 0;
                        if (!TextUtils.isEmpty(buildTime)) {
                            buildYear = Integer.valueOf(buildTime);
                        }
                        if (inputYear <= nowYear && inputYear >= buildYear) {
                            isYearLarge = true;
                        }
                    }
                } catch (Exception e) {

                }
                if (!isYear || !isYearLarge) {
                    everyYearEditText.setTvTagColor(Color.RED);
                    everyYearEditText.setTvTag("请输入正确的年份，只能输入数字和英文逗号，多个年份用逗号隔开，大于建造时间年份，不超过调查时年份", true);
                } else {
                    everyYearEditText.setTvTag("", false);
                }
            }
        } else {
            // Reached when the text has a character other than a digit or an ASCII comma.
            everyYearEditText.setTvTagColor(Color.RED);
            everyYearEditText.setTvTag("请输入正确的年份，只能输入数字和英文逗号，多个年份用逗号隔开，大于建造时间年份，不超过调查时年份", true);
        }
    }

    /**
     * Records each photo id so generateFormRecord can tell later which ones the user removed, then
     * shows the photos in the photosfile picker. This picker is never hidden, even when the list
     * is empty.
     */
    @Override
    public void setPic(ArrayList<FileBean> mSelectPath) {
        for (FileBean fileBean : mSelectPath) {
            if (!mOnlinePhotos.contains(fileBean.getId())) {
                mOnlinePhotos.add(fileBean.getId());
            }
        }
        NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photosfile").getView();
        photosfile.addImages(mSelectPath);
    }

    /**
     * Same id bookkeeping as setPic, for the photo_lfbxqxzp picker. An empty list hides the
     * picker; reEdit shows it again.
     */
    @Override
    public void setPic2(ArrayList<FileBean> mSelectPath) {
        for (FileBean fileBean : mSelectPath) {
            if (!mOnlinePhotos.contains(fileBean.getId())) {
                mOnlinePhotos.add(fileBean.getId());
            }
        }
        NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photo_lfbxqxzp").getView();
        if (mSelectPath.size() != 0 && mSelectPath != null) {
            photosfile.addImages(mSelectPath);
        } else {
            photosfile.setVisibility(View.GONE);
        }
    }

    /**
     * Same bookkeeping for the kzgzcszpFile picker, which is hidden when the list is empty.
     */
    @Override
    public void setPic4(ArrayList<FileBean> mSelectPath) {
        for (FileBean fileBean : mSelectPath) {
            if (!mOnlinePhotos.contains(fileBean.getId())) {
                mOnlinePhotos.add(fileBean.getId());
            }
        }
        NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("kzgzcszpFile").getView();
        if (mSelectPath.size() != 0 && mSelectPath != null) {
            photosfile.addImages(mSelectPath);
        } else {
            photosfile.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the three pickers that setPic2, setPic4 and setPic5 may have hidden for empty lists,
     * so photos can be added while editing. photosfile is left alone because setPic never hides
     * it.
     */
    @Override
    public void reEdit(boolean isReEdit) {
        super.reEdit(isReEdit);
        NewAGImagePicker cxfx = (NewAGImagePicker) mFormPresenter.getWidget("fxyhbwzpFile").getView();
        NewAGImagePicker cxqtnj = (NewAGImagePicker) mFormPresenter.getWidget("kzgzcszpFile").getView();
        NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photo_lfbxqxzp").getView();
        cxfx.setVisibility(View.VISIBLE);
        cxqtnj.setVisibility(View.VISIBLE);
        photosfile.setVisibility(View.VISIBLE);
    }

    /**
     * Same bookkeeping for the fxyhbwzpFile picker, which is hidden when the list is empty.
     */
    @Override
    public void setPic5(ArrayList<FileBean> mSelectPath) {
        for (FileBean fileBean : mSelectPath) {
            if (!mOnlinePhotos.contains(fileBean.getId())) {
                mOnlinePhotos.add(fileBean.getId());
            }
        }
        NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("fxyhbwzpFile").getView();
        if (mSelectPath.size() != 0 && mSelectPath != null) {
            photosfile.addImages(mSelectPath);
        } else {
            photosfile.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each server entry into the widget with the same code, as a string. Entries with no
     * matching widget or with a null value are skipped. After filling, it sets up the offline
     * delete guards and the visibility of the free-text widgets.
     */
    @Override
    public void setData(Map<String, Object> serverDatas) {
        Iterator iter = serverDatas.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            BaseFormWidget formWidget = mFormPresenter.getWidget((String) entry.getKey());
            if (formWidget != null && entry.getValue() != null) {
                formWidget.setValue(String.valueOf(entry.getValue()));
            }
            // gzsj and jgsj are re-checked right after being set, against whatever buildTime holds
            // at that moment.
            if (StringUtil.isTwoStringEqual((String) entry.getKey(), "gzsj") && entry.getValue() != null) {
                TagAGEditText gzsjWidget = (TagAGEditText) mFormPresenter.getWidget("gzsj").getView();
                validateYear(gzsjWidget, entry.getValue().toString());
            }

            if (StringUtil.isTwoStringEqual((String) entry.getKey(), "jgsj") && entry.getValue() != null) {
                TagAGEditText jgsjTimeWidget = (TagAGEditText) mFormPresenter.getWidget("jgsj").getView();
                validateYear(jgsjTimeWidget, entry.getValue().toString());
            }
            // This check runs after every entry, so the last pass decides. photo_lfbxqxzp is shown
            // only when ywlfbxqx holds the stored value "1". An empty map runs no pass and leaves
            // the visibility untouched.
            BaseFormWidget ywlfbxqxWdiget = mFormPresenter.getWidget("ywlfbxqx");
            if (ywlfbxqxWdiget != null && StringUtil.isNotNull(String.valueOf(ywlfbxqxWdiget.getValue())) && TextUtils.equals(String.valueOf(ywlfbxqxWdiget.getValue()), "1")) {
                saveWidgetVisible("photo_lfbxqxzp", true);
            } else {
                saveWidgetVisible("photo_lfbxqxzp", false);
            }
        }

        // In offline mode, a delete request for a path that is not an existing local file is
        // refused with a toast, and only real files are removed. The same guard follows for the
        // other three pickers.
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            final NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photosfile").getView();
            photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                @Override
                public void onDeleteButtonClick(View view, int position, String selectedPath, ArrayList<String> mSelectPaths) {
                    File file = new File(selectedPath);
                    if (!file.exists()) {
                        ToastUtils.show("不可删除占位图");
                    } else {
                        photosfile.removeImage(position);
                    }
                }
            });
        }
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            final NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photo_lfbxqxzp").getView();
            photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                @Override
                public void onDeleteButtonClick(View view, int position, String selectedPath, ArrayList<String> mSelectPaths) {
                    File file = new File(selectedPath);
                    if (!file.exists()) {
                        ToastUtils.show("不可删除占位图");
                    } else {
                        photosfile.removeImage(position);
                    }
                }
            });
        }

        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            final NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("kzgzcszpFile").getView();
            photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                @Override
                public void onDeleteButtonClick(View view, int position, String selectedPath, ArrayList<String> mSelectPaths) {
                    File file = new File(selectedPath);
                    if (!file.exists()) {
                        ToastUtils.show("不可删除占位图");
                    } else {
                        photosfile.removeImage(position);
                    }
                }
            });
        }

        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
            final NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("fxyhbwzpFile").getView();
            photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                @Override
                public void onDeleteButtonClick(View view, int position, String selectedPath, ArrayList<String> mSelectPaths) {
                    File file = new File(selectedPath);
                    if (!file.exists()) {
                        ToastUtils.show("不可删除占位图");
                    } else {
                        photosfile.removeImage(position);
                    }
                }
            });
        }

        // Run after the values are loaded. Each risk-type multi-check shows its free-text widget
        // when it contains "其他" or "其它", and otherwise hides and clears it.
        setVisible("fxyhlxDzzhfxyhcp", "rxzqtqsrFxyhlxDzzhfxyhcp");
        setVisible("fxyhlxDjcjfxyhcp", "rxzqtqsrFxyhlxDjcjfxyhcp");
        setVisible("fxyhlxZtjgfxyhcp", "rxzqtqsrFxyhlxZtjgfxyhcp");
        setVisible("fxyhlxJzwlmfxyhcp", "rxzqtqsrFxyhlxJzwlmfxyhcp");
        setVisible("fxyhlxXfaqfxyhcp", "rxzqtqsrFxyhlxXfaqfxyhcp");
        setVisible("fxyhlxDldtfxyhcp", "rxzqtqsrFxyhlxDldtfxyhcp");
    }

    /**
     * Expects the widget under key to exist and to be an AGMultiCheck. Otherwise the cast or the
     * getView call fails.
     */
    private void setVisible(String key, String visibleKey) {
        AGMultiCheck fxyhSelectType = (AGMultiCheck) mFormPresenter.getWidget(key).getView();
        List<String> selectedItems = fxyhSelectType.getSelectedItemList();
        if (selectedItems.contains("其他") || selectedItems.contains("其它")) {
            setWidgetVisible(visibleKey, true);
        } else {
            saveWidgetVisible(visibleKey, false);
            mFormPresenter.setWidgetValue(visibleKey, "");
        }
    }

    /**
     * Builds on the base record and adds deletePhotoId: the ids from mOnlinePhotos that no list in
     * the record's files still holds. Example: online ids [a, b, c] with only b still attached
     * give "a,c". The values map then goes through MapUtil.removeMapEmptyValue before the record
     * is returned.
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> valuesMap = formRecord.getValues();

        Map<String, List<FileBean>> fileMap = formRecord.getFiles();
        // Works on a clone so that removing ids here does not shrink mOnlinePhotos, and a second
        // call starts from the full list again.
        ArrayList copyOnlinePhotos = (ArrayList) this.mOnlinePhotos.clone();
        if (copyOnlinePhotos != null && copyOnlinePhotos.size() > 0) {
            Iterator<Map.Entry<String, List<FileBean>>> iter = fileMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, List<FileBean>> entry = iter.next();
                List<FileBean> fileBeanList = entry.getValue();
                for (FileBean fileBean : fileBeanList) {
                    for (int i = 0; i < copyOnlinePhotos.size(); i++) {
                        if (TextUtils.equals((String) copyOnlinePhotos.get(i), fileBean.getId())) {
                            copyOnlinePhotos.remove(i);
                        }
                    }
                }
            }
        }
        // Joins the remaining ids with commas and no trailing separator.
        String deleteStr = "";
        if (copyOnlinePhotos.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < copyOnlinePhotos.size(); i++) {
                stringBuilder.append((String) copyOnlinePhotos.get(i));
                if (i != copyOnlinePhotos.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            deleteStr = stringBuilder.toString();
        }
        // The key is added only when at least one loaded photo is missing from the files.
        if (!TextUtils.isEmpty(deleteStr)) {
            valuesMap.put("deletePhotoId", deleteStr);
        }
        MapUtil.removeMapEmptyValue(valuesMap);
        return formRecord;
    }

    /**
     * Dispatches on the changed widget's element code. The cbjl view is fetched on every call,
     * whatever the code, so the form must contain cbjl as a NewAGMultiCheck. For single-choice
     * codes, object is cast to IDictItem and its stored value decides which dependent widget is
     * shown.
     */
    @Override
    public void onValueChange(BaseFormWidget target, Object value, @Nullable Object object, boolean isAppear) {
        String code = target.getElement().getElementCode();
        NewAGMultiCheck cbjlWidget = (NewAGMultiCheck) mFormPresenter.getWidget("cbjl").getView();
        // Stored value "1" on sfszcg shows gzsj, and any other value hides it. sfkzjg controls
        // jgsj the same way.
        if (code.equals("sfszcg")) {
            if (TextUtils.equals(((IDictItem) object).getValue(), "1")) {
                saveWidgetVisible("gzsj", true, target.isVisible());
            } else {
                saveWidgetVisible("gzsj", false, target.isVisible());
            }
        } else if (code.equals("sfkzjg")) {
            if (TextUtils.equals(((IDictItem) object).getValue(), "1")) {
                saveWidgetVisible("jgsj", true, target.isVisible());
            } else {
                saveWidgetVisible("jgsj", false, target.isVisible());
            }
        } else if (code.equals("cbjl")) {
            // The three grading options in cbjl are mutually exclusive unless "疑似存在安全隐患" is also
            // selected. Picking one while another is already selected resets the selection to just
            // the new one. Example: with the other two options already selected, picking "未抗震设防"
            // leaves only "未抗震设防".
            List<String> stringList = cbjlWidget.getPopuWindow().getSelectedItems();
            if ("未抗震设防".equals(value.toString())) {
                if ((stringList.contains("抗震设防能力不足") || stringList.contains("基本符合抗震设防要求")) && !stringList.contains("疑似存在安全隐患")) {
                    cbjlWidget.getPopuWindow().clearSelection();
                    ArrayList<String> values = new ArrayList<String>();
                    values.add(value.toString());
                    cbjlWidget.getPopuWindow().setSelectedItems(values);
                }
            }
            if ("抗震设防能力不足".equals(value.toString())) {
                if ((stringList.contains("未抗震设防") || stringList.contains("基本符合抗震设防要求")) && !stringList.contains("疑似存在安全隐患")) {
                    cbjlWidget.getPopuWindow().clearSelection();
                    ArrayList<String> values = new ArrayList<String>();
                    values.add(value.toString());
                    cbjlWidget.getPopuWindow().setSelectedItems(values);
                }
            }
            if ("基本符合抗震设防要求".equals(value.toString())) {
                if ((stringList.contains("未抗震设防") || stringList.contains("抗震设防能力不足")) && !stringList.contains("疑似存在安全隐患")) {
                    cbjlWidget.getPopuWindow().clearSelection();
                    ArrayList<String> values = new ArrayList<String>();
                    values.add(value.toString());
                    cbjlWidget.getPopuWindow().setSelectedItems(values);
                }
            }
            // With more than two items selected and isAppear set, the selection is cut to the
            // value just picked plus "疑似存在安全隐患".
            if (stringList.size() > 2) {
                if (isAppear) {
                    cbjlWidget.getPopuWindow().clearSelection();
                    ArrayList<String> values = new ArrayList<String>();
                    values.add(value.toString());
                    values.add("疑似存在安全隐患");
                    cbjlWidget.getPopuWindow().setSelectedItems(values);
                }
            }

        } else if (code.equals("ywlfbxqx")) {
            // The photo picker shows only when isAppear is set and the value is "有". setData
            // instead checks the stored value "1".
            if (isAppear) {
                if ("有".equals(value)) {
                    saveWidgetVisible("photo_lfbxqxzp", true, target.isVisible());
                } else {
                    saveWidgetVisible("photo_lfbxqxzp", false, target.isVisible());
                }
            } else {
                saveWidgetVisible("photo_lfbxqxzp", false, target.isVisible());
            }
        } else if (code.equals("xnysyqk")) {
            // Stored value "3" on xnysyqk shows rxzqtqsrXnysyqk, and any other value hides it.
            if (TextUtils.equals(((IDictItem) object).getValue(), "3")) {
                saveWidgetVisible("rxzqtqsrXnysyqk", true, target.isVisible());
            } else {
                saveWidgetVisible("rxzqtqsrXnysyqk", false, target.isVisible());
            }
        } else if (code.equals("dzzhfxyhcp")) {
            // The type widget shows for stored value "2" or the label "存在风险". Otherwise the type
            // widget and its free-text widget are hidden and both are cleared, so no earlier
            // choice stays in the values.
            IDictItem dzzhfxyhcp = (IDictItem) object;
            String dzzhfxyhcpLabel = dzzhfxyhcp.getLabel();
            if (TextUtils.equals(dzzhfxyhcp.getValue(), "2") || dzzhfxyhcpLabel.equals("存在风险")) {
                saveWidgetVisible("fxyhlxDzzhfxyhcp", true);
            } else {
                saveWidgetVisible("fxyhlxDzzhfxyhcp", false);
                saveWidgetVisible("rxzqtqsrFxyhlxDzzhfxyhcp", false);
                mFormPresenter.setWidgetValue("fxyhlxDzzhfxyhcp", "");
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxDzzhfxyhcp", "");
            }
        } else if (code.equals("fxyhlxDzzhfxyhcp")) {
            //地震灾害风险隐患
            AGMultiCheck fxyhSelectType = (AGMultiCheck) mFormPresenter.getWidget("fxyhlxDzzhfxyhcp").getView();
            // Selecting "其他" or "其它" shows the free-text widget. Otherwise it is hidden and
            // cleared.
            List<String> selectedItems = fxyhSelectType.getSelectedItemList();
            if (selectedItems.contains("其他") || selectedItems.contains("其它")) {
                setWidgetVisible("rxzqtqsrFxyhlxDzzhfxyhcp", true);
            } else {
                saveWidgetVisible("rxzqtqsrFxyhlxDzzhfxyhcp", false);
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxDzzhfxyhcp", "");
            }
        } else if (code.equals("djcjfxyhcp")) {
            // Stored value "2" shows the type widget, and any other value hides it. Only value "1"
            // also hides the free-text widget and clears both, so another value hides the type
            // widget but keeps its data. The ztjg, jzwlm, xfaq and dldt branches below work the
            // same way.
            IDictItem djcjfxyhcp = (IDictItem) object;
            if (TextUtils.equals(djcjfxyhcp.getValue(), "2")) {
                saveWidgetVisible("fxyhlxDjcjfxyhcp", true, target.isVisible());
            } else {
                saveWidgetVisible("fxyhlxDjcjfxyhcp", false, target.isVisible());
            }

            if (TextUtils.equals(djcjfxyhcp.getValue(), "1")) {
                saveWidgetVisible("rxzqtqsrFxyhlxDjcjfxyhcp", false, target.isVisible());
                mFormPresenter.setWidgetValue("fxyhlxDjcjfxyhcp", "");
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxDjcjfxyhcp", "");
            }
        } else if (code.equals("fxyhlxDjcjfxyhcp")) {
            // Same "其他"/"其它" rule as for fxyhlxDzzhfxyhcp, using setWidgetVisible to hide as well
            // as to show.
            AGMultiCheck fxyhSelectType = (AGMultiCheck) mFormPresenter.getWidget("fxyhlxDjcjfxyhcp").getView();
            List<String> selectedItems = fxyhSelectType.getSelectedItemList();
            if (selectedItems.contains("其他") || selectedItems.contains("其它")) {
                setWidgetVisible("rxzqtqsrFxyhlxDjcjfxyhcp", true);
            } else {
                setWidgetVisible("rxzqtqsrFxyhlxDjcjfxyhcp", false);
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxDjcjfxyhcp", "");
            }
        } else if (code.equals("ztjgfxyhcp")) {
            // Stored value "2" shows fxyhlxZtjgfxyhcp. Value "1" also hides the free-text widget
            // and clears both.
            IDictItem ztjgfxyhcp = (IDictItem) object;
            if (TextUtils.equals(ztjgfxyhcp.getValue(), "2")) {
                saveWidgetVisible("fxyhlxZtjgfxyhcp", true, target.isVisible());
            } else {
                saveWidgetVisible("fxyhlxZtjgfxyhcp", false, target.isVisible());
            }

            if (TextUtils.equals(ztjgfxyhcp.getValue(), "1")) {
                saveWidgetVisible("rxzqtqsrFxyhlxZtjgfxyhcp", false, target.isVisible());
                mFormPresenter.setWidgetValue("fxyhlxZtjgfxyhcp", "");
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxZtjgfxyhcp", "");
            }
        } else if (code.equals("fxyhlxZtjgfxyhcp")) {
            AGMultiCheck fxyhSelectType = (AGMultiCheck) mFormPresenter.getWidget("fxyhlxZtjgfxyhcp").getView();
            List<String> selectedItems = fxyhSelectType.getSelectedItemList();
            if (selectedItems.contains("其他") || selectedItems.contains("其它")) {
                setWidgetVisible("rxzqtqsrFxyhlxZtjgfxyhcp", true);
            } else {
                setWidgetVisible("rxzqtqsrFxyhlxZtjgfxyhcp", false);
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxZtjgfxyhcp", "");
            }
        } else if (code.equals("jzwlmfxyhcp")) {
            // Same show-on-"2", clear-on-"1" rule, for fxyhlxJzwlmfxyhcp and its free-text widget.
            IDictItem jzwlmfxyhcp = (IDictItem) object;
            if (TextUtils.equals(jzwlmfxyhcp.getValue(), "2")) {
                saveWidgetVisible("fxyhlxJzwlmfxyhcp", true, target.isVisible());
            } else {
                saveWidgetVisible("fxyhlxJzwlmfxyhcp", false, target.isVisible());
            }

            if (TextUtils.equals(jzwlmfxyhcp.getValue(), "1")) {
                saveWidgetVisible("rxzqtqsrFxyhlxJzwlmfxyhcp", false, target.isVisible());
                mFormPresenter.setWidgetValue("fxyhlxJzwlmfxyhcp", "");
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxJzwlmfxyhcp", "");
            }
        } else if (code.equals("fxyhlxJzwlmfxyhcp")) {
            //建筑外立面风险隐患
            AGMultiCheck fxyhSelectType = (AGMultiCheck) mFormPresenter.getWidget("fxyhlxJzwlmfxyhcp").getView();
            List<String> selectedItems = fxyhSelectType.getSelectedItemList();
            if (selectedItems.contains("其他") || selectedItems.contains("其它")) {
                setWidgetVisible("rxzqtqsrFxyhlxJzwlmfxyhcp", true);
            } else {
                setWidgetVisible("rxzqtqsrFxyhlxJzwlmfxyhcp", false);
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxJzwlmfxyhcp", "");
            }
        } else if (code.equals("xfaqfxyhcp")) {
            // Same show-on-"2", clear-on-"1" rule, for fxyhlxXfaqfxyhcp and its free-text widget.
            IDictItem xfaqfxyhcp = (IDictItem) object;
            if (TextUtils.equals(xfaqfxyhcp.getValue(), "2")) {
                saveWidgetVisible("fxyhlxXfaqfxyhcp", true, target.isVisible());
            } else {
                saveWidgetVisible("fxyhlxXfaqfxyhcp", false, target.isVisible());
            }

            if (TextUtils.equals(xfaqfxyhcp.getValue(), "1")) {
                saveWidgetVisible("rxzqtqsrFxyhlxXfaqfxyhcp", false, target.isVisible());
                mFormPresenter.setWidgetValue("fxyhlxXfaqfxyhcp", "");
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxXfaqfxyhcp", "");
            }
        } else if (code.equals("fxyhlxXfaqfxyhcp")) {
            //消防安全风险隐患
            AGMultiCheck fxyhSelectType = (AGMultiCheck) mFormPresenter.getWidget("fxyhlxXfaqfxyhcp").getView();
            List<String> selectedItems = fxyhSelectType.getSelectedItemList();
            if (selectedItems.contains("其他") || selectedItems.contains("其它")) {
                setWidgetVisible("rxzqtqsrFxyhlxXfaqfxyhcp", true);
            } else {
                setWidgetVisible("rxzqtqsrFxyhlxXfaqfxyhcp", false);
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxXfaqfxyhcp", "");
            }
        } else if (code.equals("dldtfxyhcp")) {
            // Same show-on-"2", clear-on-"1" rule, for fxyhlxDldtfxyhcp and its free-text widget.
            IDictItem dldtfxyhcp = (IDictItem) object;
            if (TextUtils.equals(dldtfxyhcp.getValue(), "2")) {
                saveWidgetVisible("fxyhlxDldtfxyhcp", true, target.isVisible());
            } else {
                saveWidgetVisible("fxyhlxDldtfxyhcp", false, target.isVisible());
            }

            if (TextUtils.equals(dldtfxyhcp.getValue(), "1")) {
                saveWidgetVisible("rxzqtqsrFxyhlxDldtfxyhcp", false, target.isVisible());
                mFormPresenter.setWidgetValue("fxyhlxDldtfxyhcp", "");
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxDldtfxyhcp", "");
            }
        } else if (code.equals("fxyhlxDldtfxyhcp")) {
            AGMultiCheck fxyhSelectType = (AGMultiCheck) mFormPresenter.getWidget("fxyhlxDldtfxyhcp").getView();
            List<String> selectedItems = fxyhSelectType.getSelectedItemList();
            if (selectedItems.contains("其他") || selectedItems.contains("其它")) {
                setWidgetVisible("rxzqtqsrFxyhlxDldtfxyhcp", true);
            } else {
                setWidgetVisible("rxzqtqsrFxyhlxDldtfxyhcp", false);
                mFormPresenter.setWidgetValue("rxzqtqsrFxyhlxDldtfxyhcp", "");
            }
        }
    }

    @Override
    public void setFormType(String formType, String valueString, String labelString) {
        String codeJudge = "0110";
        TextUtils.equals(formType, codeJudge);
    }

    /**
     * After the base handling, if the presenter has no widget values yet, the result is passed to
     * onActivityResultDelay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFormPresenter.getWidgetValues().size() == 0) {
            onActivityResultDelay(requestCode, resultCode, data);
        }
    }


    /**
     * Delivered on the main thread. It updates buildTime, the lower bound in validateYear. Years
     * already entered are checked again only when their text changes or setData runs. A null event
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuildTimeEvent(BuildTimeReCallEvent event) {
        if (event != null) {
            buildTime = event.getBuilfTime();
        }
    }

    /**
     * Pairs with the registration in initArguments. After this, no build-year events reach the
     * fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
