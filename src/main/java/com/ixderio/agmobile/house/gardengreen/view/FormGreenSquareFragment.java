/*
 * Drives the urban green-space survey form (form code FORM_CITY_GREENSPACE_INFO): it fills widgets
 * from stored values, shows or hides dependent fields as the user picks answers, and builds the
 * record to submit. newInstance puts the form state into the arguments, and initArguments reads it
 * back and creates a FormRecord. onFormLoaded registers this fragment as the widget listener,
 * tells a GardenGreenTabActivity host that the form is ready, and sets the minimum year on two
 * year pickers. setData then loads values, and onValueChange keeps dependent fields in step with
 * the answers they hang on. generateFormRecord strips helper flags and empty values before
 * returning the record.
 */
package com.ixderio.agmobile.house.gardengreen.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 园林绿地表单
 *
 */
public class FormGreenSquareFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Form state from the arguments; setAddressEditingTips shows address hints only when it is 1.
     */
    private int _formState;
    /**
     * Rebuilt by each generateFormRecord call: the ids from mOnlinePhotos that match no file id in
     * the generated record.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * When non-null and non-empty, generateFormRecord copies these ids into currentPhotos before
     * filtering them.
     */
    private ArrayList<String> mOnlinePhotos;
    /**
     * Read once from OfflineSubmitManager in initArguments.
     */
    private boolean isOfflineSubmit;
    private boolean isCheck = false;

    private String mStatus;
    private String mCoor;


    /**
     * Writes formState into the caller's bundle, so arguments must be non-null and is changed in
     * place. Example: newInstance(1, b) leaves b holding EXTRA_FORM_STATE = 1, which initArguments
     * later reads into _formState.
     */
    public static FormGreenSquareFragment newInstance(int formState, Bundle arguments) {
        FormGreenSquareFragment fragment = new FormGreenSquareFragment();
        arguments.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // The base initialisation runs first; the form code and a fresh FormRecord carrying it are
        // set afterwards.
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_CITY_GREENSPACE_INFO";
        // Bundle.getInt returns 0 when the key is absent, so a fragment not built by newInstance
        // gets state 0 and no address tips.
        _formState = getArguments().getInt(EXTRA_FORM_STATE);
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Without this registration, onValueChange would never run and dependent fields would stay
        // in their loaded state.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // The ready notice goes only to a GardenGreenTabActivity host; any other host is left
        // alone.
        if (activity instanceof GardenGreenTabActivity) {
            ((GardenGreenTabActivity) activity).formReadly();
        }

        try {
            //设置时间年份范围
            SimpleDateFormat sf = new SimpleDateFormat("yyyy");
            // Parsing "1900" with pattern yyyy gives the start of that year in the device's
            // default time zone, which is a negative epoch millisecond value.
            Date d = sf.parse("1900");
            // Turning the long into a string and back yields the same value.
            long l = Long.parseLong(String.valueOf(d.getTime()));
            ((YearTimePicker) (mFormPresenter.getWidget("zjyctzgzsj").getView())).setMinMillseconds(l);
            ((YearTimePicker) (mFormPresenter.getWidget("zjycgkjsj").getView())).setMinMillseconds(l);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public FormRecord generateFormRecord() {
        // The super record is edited in place, so the value map changes below are what gets
        // returned.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> valueMap = formRecord.getValues();

        Map<String, List<FileBean>> files = formRecord.getFiles();
        // Reconciles online photo ids with the record's files: every file bean in every file list
        // is compared against the copied ids, and each match is removed from currentPhotos.
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    List<FileBean> currentList = entry.getValue();
                    for (FileBean fileBean : currentList) {
                        for (int i = 0; i < currentPhotos.size(); i++) {
                            if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                currentPhotos.remove(i);
                            }
                        }
                    }
                }
            }

        }


        // setData puts "1" into this flag when a year was stored. Blanking it lets
        // MapUtil.removeMapEmptyValue drop it, so only the year field itself is submitted. "99999"
        // is left in place.
        if(valueMap.get("zjyctzgzsjw").equals("1")){
            valueMap.put("zjyctzgzsjw","");
        }
        // Same flag handling as above, for the zjycgkjsj year.
        if(valueMap.get("zjycgkjsjw").equals("1")){
            valueMap.put("zjycgkjsjw","");
        }
        // Runs after the flag blanking so that the blanked flags are removed along with every
        // other empty value.
        MapUtil.removeMapEmptyValue(valueMap);
        return formRecord;
    }

    /**
     * Only state 1 sets a hint. isShowRatio picks the building-level example text over the
     * door-number one. In any other state the widget's error text is left as it is.
     */
    protected void setAddressEditingTips(ICombineView widget, boolean isShowRatio) {
        if (_formState == 1) {
            if (isShowRatio) {
                widget.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                widget.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }

        }
    }

    /**
     * 设置表单数据
     *
     * @param valueMap
     */
    @Override
    public void setData(Map<String, Object> valueMap) {

        // Address parts, facility counts and the two year values are gathered during the loop and
        // applied after it. That way they are set in a fixed order no matter how the map iterates.
        // Each one stays "" when its key is absent.
        String province = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String village = "";
        String dxylsbsl = "";
        String ybylsbsl = "";
        String ssylsbsl = "";
        String zjyctzgzsj = "";
        String zjycgkjsj = "";

        for (Map.Entry<String, Object> item : valueMap.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(item.getKey());
            // An entry is skipped when no widget has its code, so a deferred key such as town is
            // captured only if its widget exists.
            if (widget == null || item.getValue() == null)
                continue;

            // The value is set before the selection is read, so the multi-check reports the loaded
            // choices. Each count field is then shown only when its facility option is among them,
            // as onValueChange does.
            if (item.getKey().equals("ylss")){
                widget.setValue(item.getValue().toString());

                AGMultiCheck itemView = (AGMultiCheck) mFormPresenter.getWidget("ylss").getView();
                List<String> data = itemView.getSelectedItemList();
                if (data.contains("有大型游乐设施")) {
                    saveWidgetVisible("dxylsbsl", true);
                } else {
                    saveWidgetVisible("dxylsbsl", false);
                }
                if (data.contains("有一般游乐设施")) {
                    saveWidgetVisible("ybylsbsl", true);
                } else {
                    saveWidgetVisible("ybylsbsl", false);
                }
                if (data.contains("有水上游乐设施")) {
                    saveWidgetVisible("ssylsbsl", true);
                } else {
                    saveWidgetVisible("ssylsbsl", false);
                }

            } else if(item.getKey().equals("zxjcjszb")) {
                widget.setValue(item.getValue().toString());
                AGMultiCheck widgetView = (AGMultiCheck) mFormPresenter.getWidget("zxjcjszb").getView();
                List<String> list = widgetView.getSelectedItemList();
                if (list.contains("其他")) {
                    saveWidgetVisible("qsrqtjszbzxjcjszb", true);
                } else {
                    saveWidgetVisible("qsrqtjszbzxjcjszb",false);
                }

            } else if (item.getKey().equals("zxjccszb")) {
                widget.setValue(item.getValue().toString());
                AGMultiCheck widgetView = (AGMultiCheck) mFormPresenter.getWidget("zxjccszb").getView();
                List<String> list = widgetView.getSelectedItemList();
                if (list.contains("其他")) {
                    saveWidgetVisible("qsrqtcszbzxjccszb", true);
                } else {
                    saveWidgetVisible("qsrqtcszbzxjccszb",false);
                }
            } else if(item.getKey().equals("dcsj")||item.getKey().equals("jhsj")) {
                String dateString = getDateToString(Long.parseLong(item.getValue().toString()));
                widget.setValue(dateString);
            } else if (TextUtils.equals("jcsj", item.getKey()) && item.getValue() != null) {
                String time = getDateToString(Long.parseLong(item.getValue().toString()));
                widget.setValue(time);


            } else if (item.getKey().equals("fileList")) {
                android.view.View combineView = widget.getView();
                if (combineView instanceof NewAGImagePicker) {
                    ((NewAGImagePicker) combineView).setOnImagePickerRemoveListener(this);
                }
                continue;

            } else if (TextUtils.equals("province", item.getKey()) && item.getValue() != null) {
                province = item.getValue().toString();
                continue;
            } else if (TextUtils.equals("city", item.getKey()) && item.getValue() != null) {
                city = item.getValue().toString();
                continue;

            } else if (TextUtils.equals("xzqdm", item.getKey()) && item.getValue() != null) {
                xzqdm = item.getValue().toString();
                continue;
            } else if (TextUtils.equals("town", item.getKey()) && item.getValue() != null) {
                town = item.getValue().toString();
                continue;
            } else if (TextUtils.equals("village", item.getKey()) && item.getValue() != null) {
                village = item.getValue().toString();
                continue;
            } else if (TextUtils.equals("dxylsbsl", item.getKey()) && item.getValue() != null) {
                dxylsbsl = item.getValue().toString();
                continue;
            } else if (TextUtils.equals("ybylsbsl", item.getKey()) && item.getValue() != null) {
                ybylsbsl = item.getValue().toString();
                continue;
            } else if (TextUtils.equals("ssylsbsl", item.getKey()) && item.getValue() != null) {
                ssylsbsl = item.getValue().toString();
                continue;
            } else if (TextUtils.equals("zjyctzgzsj", item.getKey()) && item.getValue() != null) {
                zjyctzgzsj = item.getValue().toString();
                continue;
            } else if (TextUtils.equals("zjycgkjsj", item.getKey()) && item.getValue() != null) {
                zjycgkjsj = item.getValue().toString();
                continue;
            }


            // Every key not handled above is set from its value's String.valueOf text.
            if (widget != null && item.getValue() != null) {
                widget.setValue(String.valueOf(item.getValue()));

            }
        }
        // Address parts are applied in the order province, city, xzqdm, town, village. Empty parts
        // are skipped.
        if (StringUtil.isNotNull(province)) {
            BaseFormWidget ssProvinceWidget = mFormPresenter.getWidget("province");
            if (ssProvinceWidget != null)
                ssProvinceWidget.setValue(province);
        }

        if (StringUtil.isNotNull(city)) {
            BaseFormWidget ssCityWidget = mFormPresenter.getWidget("city");
            if (ssCityWidget != null)
                ssCityWidget.setValue(city);
        }

        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget widget = mFormPresenter.getWidget("xzqdm");
            if (widget != null)
                widget.setValue(xzqdm);
        }


        AgDictRepository agDictRepository = new AgDictRepository();
        // The label looked up here is not used; the town widget receives the raw stored value.
        if (StringUtil.isNotNull(town)) {
            agDictRepository.getTownLabelByValue(town);
            BaseFormWidget ssTownWidget = mFormPresenter.getWidget("town");
            if (ssTownWidget != null)
                ssTownWidget.setValue(town);
        }

        if (StringUtil.isNotNull(village)) {
            BaseFormWidget ssVillageWidget = mFormPresenter.getWidget("village");
            if (ssVillageWidget != null)
                ssVillageWidget.setValue(village);
        }

        // The three counts are set even when empty, so an absent count clears its widget instead
        // of keeping an earlier value.
        BaseFormWidget dxylsbslWidget = mFormPresenter.getWidget("dxylsbsl");
        if (dxylsbslWidget != null)
            dxylsbslWidget.setValue(dxylsbsl);

        BaseFormWidget ybylsbslWidget = mFormPresenter.getWidget("ybylsbsl");
        if (ybylsbslWidget != null)
            ybylsbslWidget.setValue(ybylsbsl);

        BaseFormWidget ssylsbslWidget = mFormPresenter.getWidget("ssylsbsl");
        if (ssylsbslWidget != null)
            ssylsbslWidget.setValue(ssylsbsl);


        // When a year was loaded, the flag becomes "1" and the year goes in through the presenter;
        // when none was loaded, the flag becomes "99999". For example, a stored zjyctzgzsj gives
        // flag "1", and generateFormRecord later blanks that flag.
        BaseFormWidget zjyctzgzsjwWidget = mFormPresenter.getWidget("zjyctzgzsjw");
        if (StringUtil.isNotNull(zjyctzgzsj)) {
            if (zjyctzgzsjwWidget != null)
                zjyctzgzsjwWidget.setValue("1");
            mFormPresenter.setWidgetValue("zjyctzgzsj",zjyctzgzsj);

        } else {
            if (zjyctzgzsjwWidget != null)
                zjyctzgzsjwWidget.setValue("99999");
        }

        // Same flag and year handling for zjycgkjsjw and zjycgkjsj.
        BaseFormWidget zjycgkjsjwWidget = mFormPresenter.getWidget("zjycgkjsjw");
        if (StringUtil.isNotNull(zjycgkjsj)) {
            if (zjycgkjsjwWidget != null)
                zjycgkjsjwWidget.setValue("1");
            mFormPresenter.setWidgetValue("zjycgkjsj",zjycgkjsj);

        } else {
            if (zjycgkjsjwWidget != null)
                zjycgkjsjwWidget.setValue("99999");
        }

    }

    /**
     * 表单项值改变监听
     *
     * @param widget            发生改变的组件
     * @param oldValue          改变之前的值
     * @param item              选中的项（选择类为字典项），可为空
     * @param isChecked         选中或取消
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object item, boolean isChecked) {

        // Dispatch is by element code. For the single-choice codes below, item is an IDictItem,
        // or null when the choice is cleared; label() then gives "", the "not 有" branch.
        String code = widget.getElement().getElementCode();

        // Answering "有" shows the free-text field. Any other answer, or a cleared choice, hides it
        // and clears it so no stale hidden text is kept in the form values.
        if ("gdqqk".equals(code)) {

            if (label(item).equals("有")) {
                saveWidgetVisible("qtgdqqk", true);
            } else {
                saveWidgetVisible("qtgdqqk", false);
                mFormPresenter.setWidgetValue("qtgdqqk", "");
            }

        } else if ("gtfljqk".equals(code)) {

            if (label(item).equals("有")) {
                saveWidgetVisible("qtgtfljqk", true);
            } else {
                saveWidgetVisible("qtgtfljqk", false);
                mFormPresenter.setWidgetValue("qtgtfljqk", "");
            }

        } else if ("gwfbpqk".equals(code)) {

            if (label(item).equals("有")) {
                saveWidgetVisible("qtgwfbpqk", true);
            } else {
                saveWidgetVisible("qtgwfbpqk", false);
                mFormPresenter.setWidgetValue("qtgwfbpqk", "");
            }

        } else if ("gsmmjqhbzy".equals(code)) {

            if (label(item).equals("有")) {
                saveWidgetVisible("qtgsmmjqhbzy", true);
            } else {
                saveWidgetVisible("qtgsmmjqhbzy", false);
                mFormPresenter.setWidgetValue("qtgsmmjqhbzy", "");
            }

        } else if ("stmj".equals(code)) {
            if (label(item).equals("有")) {
                saveWidgetVisible("stmjc", true);
                saveWidgetVisible("stmjhjmj", true);
            } else {
                saveWidgetVisible("stmjc", false);
                saveWidgetVisible("stmjhjmj", false);
                mFormPresenter.setWidgetValue("stmjc", "");
                mFormPresenter.setWidgetValue("stmjhjmj", "");
            }
        } else if ("glyf".equals(code)) {

            if (label(item).equals("有")) {
                saveWidgetVisible("glyfc", true);
                saveWidgetVisible("glyfhjmj", true);
            } else {
                saveWidgetVisible("glyfc", false);
                saveWidgetVisible("glyfhjmj", false);
                mFormPresenter.setWidgetValue("glyfc", "");
                mFormPresenter.setWidgetValue("glyfhjmj", "");
            }

        } else if ("fzbxss".equals(code)) {

            if (label(item).equals("其他")) {
                saveWidgetVisible("qtfzbxss", true);
            } else {
                saveWidgetVisible("qtfzbxss", false);
                mFormPresenter.setWidgetValue("qtfzbxss", "");
            }
        } else if ("ylss".equals(code)) {
            label(item);

            //多选
            AGMultiCheck itemView = (AGMultiCheck) mFormPresenter.getWidget("ylss").getView();
            List<String> data = itemView.getSelectedItemList();


            if (data.contains("有大型游乐设施")) {
                saveWidgetVisible("dxylsbsl", true);
            } else {
                saveWidgetVisible("dxylsbsl", false);
            }

            if (data.contains("有一般游乐设施")) {
                saveWidgetVisible("ybylsbsl", true);
            } else {
                saveWidgetVisible("ybylsbsl", false);
            }

            if (data.contains("有水上游乐设施")) {
                saveWidgetVisible("ssylsbsl", true);
            } else {
                saveWidgetVisible("ssylsbsl", false);
            }

        } else if ("sfhdlx".equals(code)) {

            if (label(item).equals("是")) {
                saveWidgetVisible("lxbh", true);
            } else {
                saveWidgetVisible("lxbh", false);
                mFormPresenter.setWidgetValue("lxbh", "");
            }

        } else if ("gsmm".equals(code)) {
            if (label(item).equals("有")) {
                saveWidgetVisible("gardensgsmmk", true);
                saveWidgetVisible("gardensgsmmsfjdlk", true);
            } else {
                saveWidgetVisible("gardensgsmmk", false);
                saveWidgetVisible("gardensgsmmsfjdlk", false);
                mFormPresenter.setWidgetValue("gardensgsmmk", "");
                mFormPresenter.setWidgetValue("gardensgsmmsfjdlk", "");

            }
        } else if ("hbzy".equals(code)) {
            if (label(item).equals("有")) {

                saveWidgetVisible("gardenshbzyk", true);
                saveWidgetVisible("gardenshbzysfjdlk", true);
            } else {
                saveWidgetVisible("gardenshbzyk", false);
                saveWidgetVisible("gardenshbzysfjdlk", false);
                mFormPresenter.setWidgetValue("gardenshbzyk", "");
                mFormPresenter.setWidgetValue("gardenshbzysfjdlk", "");
            }
        } else if ("sfwbxldjqlx".equals(code)) {
            if (label(item).equals("是")) {
                saveWidgetVisible("bxldlx", true);
                saveWidgetVisible("yxbxmj", true);
            } else {
                saveWidgetVisible("bxldlx", false);
                saveWidgetVisible("yxbxmj", false);
                mFormPresenter.setWidgetValue("bxldlx", "");
                mFormPresenter.setWidgetValue("yxbxmj", "");
            }
        } else if ("zjyctzgzsjw".equals(code)){
            // "有" enables the year widget and makes its picker clickable. Any other answer
            // disables it, clears the year and blocks clicks, so no year is left behind without
            // the flag. The cast assumes the widget exists.
            String value = label(item);
            BaseFormWidget zjyctzgzsjWidget = mFormPresenter.getWidget("zjyctzgzsj");
            YearTimePicker itemView = (YearTimePicker) zjyctzgzsjWidget.getView();

            if (value.equals("有")){
                mFormPresenter.getWidget("zjyctzgzsj").setEnable(true);
                itemView.setClickable(true);

            } else {

                mFormPresenter.getWidget("zjyctzgzsj").setEnable(false);
                mFormPresenter.setWidgetValue("zjyctzgzsj","");
                itemView.setClickable(false);

            }

        }else if("zjycgkjsjw".equals(code)){
            // Same enable-or-clear rule for the zjycgkjsj year picker.
            String value = label(item);
            BaseFormWidget zjycgkjsjWidget = mFormPresenter.getWidget("zjycgkjsj");
            YearTimePicker itemView = (YearTimePicker) zjycgkjsjWidget.getView();
            if (value.equals("有")){

                mFormPresenter.getWidget("zjycgkjsj").setEnable(true);
                itemView.setClickable(true);

            } else {
                mFormPresenter.getWidget("zjycgkjsj").setEnable(false);
                mFormPresenter.setWidgetValue("zjycgkjsj","");
                itemView.setClickable(false);
            }

        }
    }

    /**
     * A null item gives "", which fails every label comparison above and so takes the hide branch.
     * A non-null item must be an IDictItem, or the cast throws a ClassCastException.
     */
    private static String label(@Nullable Object newValue) {
        return newValue == null ? "" : ((IDictItem) newValue).getLabel();
    }
}
