/*
 * Form field that shows a captured signature image with phone, unit, dcy and time labels, and
 * exchanges its value as a FileBean whose path points to the image. The signing happens elsewhere.
 * Tapping the hint runs the listener given to setToSignOnClickListener1. onActivityResult accepts
 * a result only when its request code matches the one from setRequestCode, and it takes the image
 * path and the time from the EXTRA_FORM_SIGN_PATH and EXTRA_FORM_SIGN_TIME extras. setValue alone
 * switches between the image area and the hint, so clearing, deleting and receiving a result all
 * pass through it.
 */
package com.ixderio.common.common.view.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IIntentView;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.ixderio.common.common.util.DateFormatUtil;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;

import java.io.File;

public class SignatureWidget extends LinearLayout implements ICombineView<FileBean>, View.OnClickListener, IIntentView {
    public static final String EXTRA_FORM_SIGN_PATH = "EXTRA_FORM_SIGN_PATH";
    public static final String EXTRA_FORM_SIGN_TIME = "EXTRA_FORM_SIGN_TIME";
    private ImageView sign_iv;
    private TextView tvName;
    private TextView tv_hint;
    private RelativeLayout sign_rl;
    private RoundTextView delete_rtv;
    private TextView phone_tv, unit_tv, dcy_tv, time_tv;
    private FileBean fileBean = new FileBean();
    private String time = "";
    private Context mContext;
    private View.OnClickListener mClick1, mClick2;
    private String pcyid = "";
    private int mRequestCode;

    public SignatureWidget(Context context) {
        this(context, null);
    }

    public SignatureWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: mContext is set before initView and is later used by Glide in setValue. A
     * subclass that overrides getViewLayout must keep every id initView looks up, because
     * listeners are set on tv_hint and delete_rtv right away.
     */
    public SignatureWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultValue(context);
        initView(context, getViewLayout());
        initCustomValue(context, attrs);
    }

    protected void initDefaultValue(Context context) {
        this.mContext = context;
    }

    protected int getViewLayout() {
        return R.layout.view_signature_widget;
    }

    protected void initView(Context context, int viewLayout) {
        View view = SkinManager.getInstance().inflate(context, viewLayout, this);

        tvName = (TextView) view.findViewById(R.id.title_tv);
        sign_iv = (ImageView) view.findViewById(R.id.sign_iv);
        delete_rtv = (RoundTextView) view.findViewById(R.id.delete_rtv);
        phone_tv = (TextView) view.findViewById(R.id.phone_tv);
        unit_tv = (TextView) view.findViewById(R.id.unit_tv);
        dcy_tv = (TextView) view.findViewById(R.id.dcy_tv);
        time_tv = (TextView) view.findViewById(R.id.time_tv);
        sign_rl = (RelativeLayout) view.findViewById(R.id.sign_rl);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        // Only the hint and the delete button are wired to onClick; the signature image has no
        // listener here.
        tv_hint.setOnClickListener(this);
        delete_rtv.setOnClickListener(this);
    }

    protected void initCustomValue(Context context, @Nullable AttributeSet attrs) {

    }

    @Override
    public void setErrorText(String errorText) {
        //签名没有显示异常
    }

    @Override
    public void showErrorText(boolean isShow) {

    }

    @Override
    public String getValidateName() {
        return null;
    }

    @Override
    public String getValidateUnit() {
        return null;
    }

    @Override
    public void setEnable(boolean isEnable) {

        // Affects only the image view; canSign governs the hint and the delete button instead.
        sign_iv.setEnabled(isEnable);
        sign_iv.setClickable(isEnable);

    }


    @Override
    public void showRequireTag(boolean isShow) {
        //没有必填标记
    }

    public void setTitle(String str) {
        if (str != null)
            tvName.setText(str);
    }

    public void setPcyid(String pcyid) {
        this.pcyid = pcyid;
    }

    public String getPcyid() {
        return pcyid;
    }


    public void setPhone(String str) {
        this.phone_tv.setText(str);
    }

    public void setUnit(String str) {
        this.unit_tv.setText(str);
    }

    public void setDcy(String str) {
        this.dcy_tv.setText(str);
    }


    public void setTime(String str) {
        // Input that StringUtil.isNotEmpty rejects leaves both the stored time and the label
        // unchanged.
        if (StringUtil.isNotEmpty(str)) {
            this.time = str;
            // Strings of 13 digits are millisecond timestamps. They are shown
            // as DateFormatUtil.getFormatYMD of that number; other strings are shown as given.
            if (str.matches("\\d{13}")) {
                this.time = DateFormatUtil.getFormatYMD(Long.valueOf(str));
            }
            this.time_tv.setText(this.time);
        }
    }

    public String getTime() {
        // Returns the formatted text when setTime converted a timestamp, not the original digits.
        return time;
    }

    public void setDeleteVisiable(boolean visiable) {
        if (visiable) {
            delete_rtv.setVisibility(VISIBLE);
        } else {
            delete_rtv.setVisibility(GONE);
        }
    }

    @Override
    public void setTagField(String tag) {


    }


    @Override
    public void onClick(View view) {
        // One listener serves both the hint and the delete button, so the click is dispatched by
        // view id.
        int i = view.getId();
        if (i == R.id.tv_hint) {
            if (mClick1 != null) {
                mClick1.onClick(view);
            }

        } else if (i == R.id.delete_rtv) {
            // The caller's delete listener runs before the widget resets, so it can still read the
            // old value through getValue.
            if (mClick2 != null) {
                mClick2.onClick(view);
            }
            phone_tv.setText("");
            dcy_tv.setText("");
            time_tv.setText("");
            unit_tv.setText("");
            // A new FileBean replaces the old one instead of emptying it, so a FileBean obtained
            // earlier from getValue keeps its path; pcyid is not reset here, unlike in clear.
            this.fileBean = new FileBean();
            setValue(fileBean);

        }
    }

    public void setToSignOnClickListener1(OnClickListener clickListener) {
        this.mClick1 = clickListener;
    }

    public void setDeleteOnClickListener2(OnClickListener clickListener) {
        this.mClick2 = clickListener;
    }


    @Override
    public void helpValidate(IHelpValidate listener) {
        //未使用验证行为，填空未实现
    }


    public void clear() {
        // Resets pcyid and the value but leaves the phone, unit, dcy and time labels as they are.
        this.pcyid = "";
        this.fileBean = new FileBean();
        setValue(fileBean);
    }


    @Override
    public void setTextViewName(String name) {
        tvName.setText(name);

    }

    @Override
    public void setTitleTextSize(int size) {

    }

    @Override
    public void setTitleTextColor(int color) {

    }

    @Override
    public void setHint(String hint) {
        if (StringUtil.isNull(hint)) {
            return;
        }
        try {
            tv_hint.setText(hint);
        } catch (Exception e) {
            //没有显示文本
            e.printStackTrace();
        }
    }

    @Override
    public void setHintTextSize(int sp) {

    }

    @Override
    public void setHintTextColor(int color) {

    }

    @Override
    public void onDestroy() {

    }


    public void canSign(boolean can) {
        // Disabling signing hides the delete button and enabling shows it, overriding any earlier
        // setDeleteVisiable call.
        if (!can) {
            tv_hint.setEnabled(false);
            tv_hint.setClickable(false);
            delete_rtv.setVisibility(GONE);
        } else {
            tv_hint.setEnabled(true);
            tv_hint.setClickable(true);
            delete_rtv.setVisibility(VISIBLE);
        }
    }

    @Override
    public FileBean getValue() {
        return fileBean;
    }

    @Override
    public void setValue(FileBean value) {
        // A null value is ignored, keeping the current FileBean and display.
        if (value == null) {
            return;
        }
        // The object is kept by reference, so later changes such as the setPath in
        // onActivityResult write into the caller's FileBean.
        fileBean = value;
        if (StringUtil.isNotEmpty(value.getPath())) {
            sign_rl.setVisibility(VISIBLE);
            tv_hint.setVisibility(GONE);
            //判断是本地路径还是网络路径
            if (value.getPath().startsWith("http")) {
                Glide.with(mContext).load(value.getPath()).into(sign_iv);
            } else {
                Glide.with(mContext).load(new File(value.getPath())).into(sign_iv);
            }
        } else {
            // An empty path hides the image area and shows the hint, which is the tap target for
            // signing.
            sign_rl.setVisibility(GONE);
            tv_hint.setVisibility(VISIBLE);

        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    @Override
    public int getRequestCode() {
        return mRequestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, cancelled results and missing data are ignored.
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK
                && data != null) {
            String path = data.getStringExtra(EXTRA_FORM_SIGN_PATH);
            if (path != null) {
                // The path is set on the existing FileBean, which preserves its other fields, and
                // setValue then shows the image.
                fileBean.setPath(path);
                setValue(fileBean);
                // The raw extra is stored first; when it is null the field becomes null and the
                // label keeps its old text, otherwise setTime replaces it with the formatted form.
                time = data.getStringExtra(EXTRA_FORM_SIGN_TIME);
                if (time != null) {
                    setTime(time);
                }
            }
        }
    }
}
