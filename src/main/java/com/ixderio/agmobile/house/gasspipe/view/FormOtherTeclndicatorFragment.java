/*
 * Fragment for one gas pipe form (form code FORM_GASSPIPE_PIPE_INFO4) that checks typed numbers
 * against ranges chosen by qylb. Once the form loads, text watchers on six fields show a red tag
 * when the text is outside the range, and clear it when the text fits. The same watchers make gj
 * and the two section sizes, dmccc and dmcck, exclude each other. setData keeps copies of those
 * three values, which reEdit later uses to set which fields are enabled. specialValidate1 rejects
 * any of the six fields while it shows a tag, and onValueChange shows a companion "qt" field when
 * the user picks "其他" or "无法查明".
 */
package com.ixderio.agmobile.house.gasspipe.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.Map;
import java.util.regex.Pattern;

public class FormOtherTeclndicatorFragment extends WatPipeBaseFragment implements WidgetListener {

    /**
     * The form state is written into the caller's own bundle, which then becomes the fragment's
     * arguments, so a bundle must always be passed.
     */
    public static FormOtherTeclndicatorFragment newInstance(int formState, Bundle bundle) {
        FormOtherTeclndicatorFragment fragment = new FormOtherTeclndicatorFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read once from OfflineSubmitManager in initArguments.
     */
    private boolean isOfflineSubmit;//是否为离线

    /**
     * Picks the rule set each watcher applies on every keystroke. Going by the inline comments, 1
     * is 低压, 2 is 次中 and 3 is 中压. While it is still 0, no range check runs, and only the
     * gj/dmccc/dmcck enabling still reacts to input.
     */
    private int qylb = 0;

    @Override
    protected void initArguments() {
        super.initArguments();
        // Sets up the form code and a new FormRecord that carries it, so the base class loads this
        // form.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_GASSPIPE_PIPE_INFO4"; // 表单编码
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registering as a widget listener is what routes dictionary selections into
        // onValueChange.
        mFormPresenter.addWidgetListener(this);



        // Tells the hosting tab activity that this form is ready, but only when the host is a
        // GassPipeTabActivity. Other hosts are not notified.
        FragmentActivity activity = getActivity();
        if (activity instanceof GassPipeTabActivity) {
            ((GassPipeTabActivity) activity).formReadly();
        }

        // Design pressure (sjyl). For qylb 1, "0.005" matches 0.00 followed by at most one digit
        // and passes, while "0.02" gets the red tag. For qylb 2, "0.35" and "0.4" pass. For qylb
        // 3, "2.5" passes as 1–3 with up to two decimals, and "0.45" passes through the 0.4
        // branch.
        final TagAGEditText sjyl = (TagAGEditText) mFormPresenter.getWidget("sjyl").getView();
        sjyl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field never gets an error tag here, and clearing the text removes an
                // existing tag.
                if (s.length() == 0) {
                    sjyl.setTvTag("", false);
                }
                // The watcher reads qylb at the time of each keystroke. A later setQylb changes
                // only how the next edits are checked, and a tag already shown stays until the
                // text changes.
                if (qylb == 1 && s.length() != 0){//低压
                    if (!(Pattern.matches("(^$)|(^0\\.00\\d?$)|0.01|0", s))){
                        sjyl.setTvTag("请输入正确的数字，0≤设计压力(MPa)≤0.01，保留3位小数", true);
                        sjyl.setTvTagColor(Color.RED);
                    }else {
                        sjyl.setTvTag("", false);
                    }
                }else if (qylb == 2 && s.length() != 0){//次中
                    if (!(Pattern.matches("(^$)|(^0\\.[0-3]\\d?$)|0|0.4", s))){
                        sjyl.setTvTag("请输入正确的数字，0≤设计压力(MPa)≤0.4，保留2位小数", true);
                        sjyl.setTvTagColor(Color.RED);
                    }else {
                        sjyl.setTvTag("", false);
                    }
                }else if (qylb == 3 && s.length() != 0){//中压
                    if (!(Pattern.matches("(^$)|^[1-3](\\d{0})?(\\.\\d{1,2})?$|(^0\\.[5-9]\\d?$)|(^0\\.4\\d?$)|0|4.0|4", s))){
                        sjyl.setTvTag("请输入正确的数字，0.4≤设计压力(MPa)≤4.0，保留2位小数", true);
                        sjyl.setTvTagColor(Color.RED);
                    }else {
                        sjyl.setTvTag("", false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Start depth (qdms). For qylb 1, "1.25" and "2.4" pass, and "0.35" passes because the 0.3
        // case needs a second digit, so plain "0.3" and "2.5" are tagged. For qylb 2, "12.5"
        // passes and "35" fails. For qylb 3, "19.99" and "0.5" pass, and "20" fails.
        final TagAGEditText qdms = (TagAGEditText) mFormPresenter.getWidget("qdms").getView();
        qdms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    qdms.setTvTag("", false);
                }
                if (qylb == 1 && s.length() != 0) {
                    if (!(Pattern.matches("(^$)|^1(\\d{0})?(\\.\\d{1,2})?$|^2(\\d{0})?(\\.[0-4]\\d?)?$||(^0\\.[4-9]\\d?$)|(^0\\.3\\d$)", s))) {
                        qdms.setTvTag("请输入正确的数字，0.3<起点埋深(m)<2.5，保留2位小数", true);
                        qdms.setTvTagColor(Color.RED);
                    } else {
                        qdms.setTvTag("", false);
                    }
                } else if (qylb == 2 && s.length() != 0) {//次中
                    if (!(Pattern.matches("(^$)|^[1-9](\\d{0})?(\\.\\d{1,2})?$|^[1-2](\\d{1})?(\\.\\d{1,2})?$|(^0\\.[4-9]\\d?$)|(^0\\.3\\d$)", s))) {
                        qdms.setTvTag("请输入正确的数字，0.3<起点埋深(m)<30，保留2位小数", true);
                        qdms.setTvTagColor(Color.RED);
                    } else {
                        qdms.setTvTag("", false);
                    }
                } else if (qylb == 3 && s.length() != 0) {//中压
                    if (!(Pattern.matches("(^$)|^[1-9](\\d{0})?(\\.\\d{1,2})?$|^1(\\d)?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)", s))) {
                        qdms.setTvTag("请输入正确的数字，0<起点埋深(m)<20，保留2位小数", true);
                        qdms.setTvTagColor(Color.RED);
                    } else {
                        qdms.setTvTag("", false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // End depth (zdms) uses the same per-qylb patterns as qdms. Only the field name in the
        // messages differs.
        final TagAGEditText zdms = (TagAGEditText) mFormPresenter.getWidget("zdms").getView();
        zdms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    zdms.setTvTag("", false);
                }
                if (qylb == 1 && s.length() != 0) {
                    if (!(Pattern.matches("(^$)|^1(\\d{0})?(\\.\\d{1,2})?$|^2(\\d{0})?(\\.[0-4]\\d?)?$||(^0\\.[4-9]\\d?$)|(^0\\.3\\d$)", s))) {
                        zdms.setTvTag("请输入正确的数字，0.3<终点埋深(m)<2.5，保留2位小数", true);
                        zdms.setTvTagColor(Color.RED);
                    } else {
                        zdms.setTvTag("", false);
                    }
                } else if (qylb == 2 && s.length() != 0) {//次中
                    if (!(Pattern.matches("(^$)|^[1-9](\\d{0})?(\\.\\d{1,2})?$|^[1-2](\\d)?(\\.\\d{1,2})?$|(^0\\.[4-9]\\d?$)|(^0\\.3\\d$)", s))) {
                        zdms.setTvTag("请输入正确的数字，0.3<终点埋深(m)<30，保留2位小数", true);
                        zdms.setTvTagColor(Color.RED);
                    } else {
                        zdms.setTvTag("", false);
                    }
                } else if (qylb == 3 && s.length() != 0) {//中压
                    if (!(Pattern.matches("(^$)|^[1-9](\\d{0})?(\\.\\d{1,2})?$|^1(\\d)?(\\.\\d{1,2})?$|(^0\\.\\d{1,2}$)", s))) {
                        zdms.setTvTag("请输入正确的数字，0<终点埋深(m)<20，保留2位小数", true);
                        zdms.setTvTagColor(Color.RED);
                    } else {
                        zdms.setTvTag("", false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Pipe diameter (gj). Any text disables both section size fields. Emptying it clears its
        // tag and enables all three fields again. The enabling runs for every qylb, including 0.
        final TagAGEditText gj = (TagAGEditText) mFormPresenter.getWidget("gj").getView();
        gj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.isNotNull(String.valueOf(s))) {
                    mFormPresenter.getWidget("dmccc").setEnable(false);
                    mFormPresenter.getWidget("dmcck").setEnable(false);
                } else {
                    gj.setTvTag("", false);
                    mFormPresenter.getWidget("dmccc").setEnable(true);
                    mFormPresenter.getWidget("dmcck").setEnable(true);
                    mFormPresenter.getWidget("gj").setEnable(true);
                }

                // For qylb 1 or 2, "150" and "499.99" pass, while "100" and "500" are tagged. For
                // qylb 3, "150" is tagged, and "150.5" and "799" pass.
                if (qylb == 1 || qylb == 2) {
                    if (s.length() != 0) {
                        if (!(Pattern.matches("(^$)|(^100\\.0[1-9])|(^100\\.[1-9]\\d?)|(^1[0-9][1-9](\\.\\d{1,2})?$)|(^1[1-9][0-9](\\.\\d{1,2})?$)|(^[2-4]\\d{2}(\\.\\d{1,2})?$)", s))) {
                            gj.setTvTag("请输入正确的数字，100<管径（DN）<500", true);
                            gj.setTvTagColor(Color.RED);
                        } else {
                            gj.setTvTag("", false);
                        }
                    }
                } else if (qylb == 3) {
                    if (s.length() != 0) {
                        if (!(Pattern.matches("(^$)|(^150\\.0[1-9])|(^150\\.[1-9]\\d?)|(^15[1-9](\\.\\d{1,2})?$)|(^1[6-9]\\d(\\.\\d{1,2})?$)|(^[2-7]\\d{2}(\\.\\d{1,2})?$)" +
                                "", s))) {
                            gj.setTvTag("请输入正确的数字，150<管径（DN）<800", true);
                            gj.setTvTagColor(Color.RED);
                        } else {
                            gj.setTvTag("", false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Section length (dmccc). Text here disables gj. On clearing, all three fields are enabled
        // again only if dmcck is empty too, so gj comes back only once both sizes are blank. It
        // uses the same range patterns as gj.
        final TagAGEditText dmccc = (TagAGEditText) mFormPresenter.getWidget("dmccc").getView();
        dmccc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.isNotNull(String.valueOf(s))) {
                    mFormPresenter.getWidget("gj").setEnable(false);
                } else {
                    dmccc.setTvTag("", false);
                    // This reads the other size's current value from the widget, not from the
                    // cached field.
                    if (StringUtil.isNull(mFormPresenter.getWidget("dmcck").getValue().toString())) {
                        mFormPresenter.getWidget("dmccc").setEnable(true);
                        mFormPresenter.getWidget("dmcck").setEnable(true);
                        mFormPresenter.getWidget("gj").setEnable(true);
                    }
                }
                if (qylb == 1 || qylb == 2) {
                    if (s.length() != 0) {
                        if (!(Pattern.matches("(^$)|(^100\\.0[1-9])|(^100\\.[1-9]\\d?)|(^1[0-9][1-9](\\.\\d{1,2})?$)|(^1[1-9][0-9](\\.\\d{1,2})?$)|(^[2-4]\\d{2}(\\.\\d{1,2})?$)", s))) {
                            dmccc.setTvTag("请输入正确的数字，100<断面尺寸长(mm)<500", true);
                            dmccc.setTvTagColor(Color.RED);
                        } else {
                            dmccc.setTvTag("", false);
                        }
                    }
                } else if (qylb == 3) {
                    if (s.length() != 0) {
                        if (!(Pattern.matches("(^$)|(^150\\.0[1-9])|(^150\\.[1-9]\\d?)|(^15[1-9](\\.\\d{1,2})?$)|(^1[6-9]\\d(\\.\\d{1,2})?$)|(^[2-7]\\d{2}(\\.\\d{1,2})?$)" +
                                "", s))) {
                            dmccc.setTvTag("请输入正确的数字，150<断面尺寸长(mm)<800", true);
                            dmccc.setTvTagColor(Color.RED);
                        } else {
                            dmccc.setTvTag("", false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Section width (dmcck) mirrors dmccc, checking dmccc's value before enabling all three
        // fields again.
        final TagAGEditText dmcck = (TagAGEditText) mFormPresenter.getWidget("dmcck").getView();
        dmcck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.isNotNull(String.valueOf(s))) {
                    mFormPresenter.getWidget("gj").setEnable(false);
                } else {
                    dmcck.setTvTag("", false);
                    if (StringUtil.isNull(mFormPresenter.getWidget("dmccc").getValue().toString())) {
                        mFormPresenter.getWidget("dmccc").setEnable(true);
                        mFormPresenter.getWidget("dmcck").setEnable(true);
                        mFormPresenter.getWidget("gj").setEnable(true);
                    }
                }

                if (qylb == 1 || qylb == 2) {
                    if (s.length() != 0) {
                        if (!(Pattern.matches("(^$)|(^100\\.0[1-9])|(^100\\.[1-9]\\d?)|(^1[0-9][1-9](\\.\\d{1,2})?$)|(^1[1-9][0-9](\\.\\d{1,2})?$)|(^[2-4]\\d{2}(\\.\\d{1,2})?$)", s))) {
                            dmcck.setTvTag("请输入正确的数字，100<断面尺寸宽(mm)<500", true);
                            dmcck.setTvTagColor(Color.RED);
                        } else {
                            dmcck.setTvTag("", false);
                        }
                    }
                } else if (qylb == 3) {
                    if (s.length() != 0) {
                        if (!(Pattern.matches("(^$)|(^150\\.0[1-9])|(^150\\.[1-9]\\d?)|(^15[1-9](\\.\\d{1,2})?$)|(^1[6-9]\\d(\\.\\d{1,2})?$)|(^[2-7]\\d{2}(\\.\\d{1,2})?$)" +
                                "", s))) {
                            dmcck.setTvTag("请输入正确的数字，150<断面尺寸宽(mm)<800", true);
                            dmcck.setTvTagColor(Color.RED);
                        } else {
                            dmcck.setTvTag("", false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets enabled states from the strings cached by setData, not from the live widget text, so
     * setData has to run first for the result to match the loaded record. If gj and a section size
     * are both present, the second block runs later and wins: gj ends up disabled. Nothing changes
     * when isEditForm is false.
     */
    @Override
    public void reEdit(boolean isEditForm) {
        super.reEdit(isEditForm);
        if (isEditForm) {
            if (StringUtil.isNotNull(gj)) {
                mFormPresenter.getWidget("dmccc").setEnable(false);
                mFormPresenter.getWidget("dmcck").setEnable(false);
                mFormPresenter.getWidget("gj").setEnable(true);
            }
            if (StringUtil.isNotNull(dmccc) || StringUtil.isNotNull(dmcck)) {
                mFormPresenter.getWidget("dmccc").setEnable(true);
                mFormPresenter.getWidget("dmcck").setEnable(true);
                mFormPresenter.getWidget("gj").setEnable(false);
            }
            if (StringUtil.isNull(gj) && StringUtil.isNull(dmccc) && StringUtil.isNull(dmcck)) {
                mFormPresenter.getWidget("dmccc").setEnable(true);
                mFormPresenter.getWidget("dmcck").setEnable(true);
                mFormPresenter.getWidget("gj").setEnable(true);
            }

        }

    }

    /**
     * These values are written only by setData, keeping the last non-null value given for each
     * key, and typing never updates them.
     */
    private String gj = "";
    private String dmccc = "";
    private String dmcck = "";

    @Override
    public void setData(Map<String, Object> data) {

        // Cached keys are still pushed to their widgets below. Entries whose value is null are
        // skipped both for the cache and for the widget. Keys with no matching widget are ignored.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (TextUtils.equals("gj", entry.getKey()) && entry.getValue()!=null) {
                gj = entry.getValue().toString();
            }
            if (TextUtils.equals("dmccc", entry.getKey()) && entry.getValue()!=null) {
                dmccc = entry.getValue().toString();
            }
            if (TextUtils.equals("dmcck", entry.getKey()) && entry.getValue()!=null) {
                dmcck = entry.getValue().toString();
            }
            BaseFormWidget baseWidget = mFormPresenter.getWidget(entry.getKey());
            if (baseWidget != null && entry.getValue() != null) {
                baseWidget.setValue(String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * Only stores the value. Text already in the fields is not checked again until it next
     * changes.
     */
    @Override
    public void setQylb(int qylb) {
        this.qylb = qylb;
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean
            isChecked) {
        // Each case reads the picked item's dictionary label, using "" when no item was picked, so
        // clearing a selection hides the companion field. Element codes other than these three are
        // ignored.
        switch (widget.getElement().getElementCode()) {
            case "sfczdzckq":

                String sfczdzckq = item == null ? "" : ((IDictItem) item).getLabel();

                boolean isShow = sfczdzckq.equals("其他") || sfczdzckq.equals("无法查明");

                // The companion free-text field is visible only while the label is "其他" or "无法查明".
                saveWidgetVisible("qtsfczdzckq", isShow);
                break;
            case "mzgxwgjc":

                String mzgxwgjc = item == null ? "" : ((IDictItem) item).getLabel();

                boolean isShow2 = mzgxwgjc.equals("其他") || mzgxwgjc.equals("无法查明");

                saveWidgetVisible("qtmzgxwgjc", isShow2);
                break;
            case "gc":

                String gc = item == null ? "" : ((IDictItem) item).getLabel();

                boolean isShow3 = gc.equals("其他") || gc.equals("无法查明");

                saveWidgetVisible("qtgc", isShow3);
                break;
        }
    }

    /**
     * Adds a tag check on top of the normal validation for the six range-checked fields. A
     * non-empty tag means a watcher flagged the current text as out of range. The form is then
     * rejected: the view scrolls to that field and a toast names it.
     */
    @Override
    protected boolean specialValidate1(boolean isValidate, BaseFormWidget baseFormWidget) {

        // 自定义特殊的验证：输入框带有错误提示时不通过
        if (isValidate) {
            String code = baseFormWidget.getElement().getElementCode();
            if (code.equals("sjyl") || code.equals("qdms") || code.equals("zdms") || code.equals("gj") || code.equals("dmccc") || code.equals("dmcck")) {
                TagAGEditText widget = (TagAGEditText) mFormPresenter.getWidget(code).getView();
                // A widget whose tag is empty passes this check, whatever its text is.
                if (widget != null && StringUtil.isNotNull(widget.getTvTag())) {
                    mScrollView.scrollTo(0, widget.getView().getTop());
                    ToastUtil.shortToast(getContext(), widget.getTitleName() + "输入不合法");
                    return false;
                }
            }

        }
        return true;
    }
}
