/*
 * Form field with two buttons and a flow of tags, one tag per sub-form in its value. Construction
 * runs initDefaultValue, then initView with the layout from getViewLayout, then initCustomValue,
 * then afterInitValue; subclasses may override each of these hooks. Clicks on both buttons come to
 * onClick and are routed by view id to the two stored listeners. The value is a list of MultiForm.
 * setValue and onActivityResult both rebuild the tag labels from each form's string map under
 * tagField and install a fresh FlowAdapter. onActivityResult first turns the returned JSON extras
 * into a new form, which it appends, replaces or removes.
 */
package com.ixderio.common.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.common.model.JumpItem;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IFormButton;
import com.ixderio.agmobile.common.view.combineview.IIntentView;
import com.ixderio.agmobile.common.view.combineview.bean.MultiForm;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.common.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p> 双表单页面跳转组件
 *
 */
public class DoubleFormButton extends LinearLayout implements ICombineView<ArrayList<MultiForm>>, View.OnClickListener,IIntentView
        ,IFormButton {
    private WEUIButton mButton;
    private WEUIButton mButton2;
    /**
     * Kept for FlowAdapter, which inflates tags with it; set in initDefaultValue before any
     * adapter exists.
     */
    private Context mContext;
    private JumpItem jumpItem;
    private TagFlowLayout rflLayout;

    private TextView tvName;
    private TextView tvRequiredTag;
    private TextView tvError;
    private OnItemClickListener onItemClickListener;

    private FlowAdapter mFlowAdapter;
    //ArrayList<MultiForm>表单集合
    private ArrayList<MultiForm> mList = new ArrayList<>();
    /**
     * Labels for the tag flow, one per form when tagField is set; cleared and refilled on each
     * change.
     */
    private List<String> tagList = new ArrayList<>();
    private String tagField;
    private String valuesJson;
    private String fileValuesJson;

    /**
     * Intent extra keys the launched form screen puts in its result; onActivityResult reads the
     * values and files as JSON maps, plus the add flag, the position and the delete flag.
     */
    public static final String EXTRA_FORM_MAP_VALUES = "EXTRA_FORM_MAP_VALUES";
    public static final String EXTRA_FORM_MAP_FILE_VALUES = "EXTRA_FORM_MAP_FILE_VALUES";
    public static final String EXTRA_FORM_MAP_ADD_OR_MODIFY = "EXTRA_FORM_MAP_ADD_OR_MODIFY";
    public static final String EXTRA_FORM_MAP_MODIFY_POSITION = "EXTRA_FORM_MAP_MODIFY_POSITION";
    public static final String EXTRA_FORM_MAP_IS_DELETE = "EXTRA_FOMR_MAP_IS_DELETE";
    /**
     * Flags of the most recent result, read only inside onActivityResult.
     */
    private boolean isAdd = false;
    private boolean isDelete = false;
    private int modifyPosition = -1;

    private int mRequestCode;
    private OnClickListener mClick1;
    private OnClickListener mClick2;

    public DoubleFormButton(Context context) {
        this(context, null);
    }

    public DoubleFormButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleFormButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //  构造时需要调用的方法，需注意执行顺序！
        initDefaultValue(context);
        // initView inflates the layout and finds every view, so it must come before anything that
        // touches them.
        initView(context, getViewLayout());
        initCustomValue(context, attrs);
        // afterInitValue runs last and clears the name, so a name set in initCustomValue does not
        // survive construction.
        afterInitValue();
    }

    protected void initCustomValue(Context context, AttributeSet attrs) {

    }

    /**
     * 初始化默认属性值，可由子类重写
     */
    protected void initDefaultValue(Context context) {

        this.mContext = context;
    }

    /**
     * 初始化视图，可根据需要重新布局
     *
     * @param layoutId 用户要自定义的布局ID
     */
    protected void initView(Context context, int layoutId) {

        View root = SkinManager.getInstance().inflate(context, layoutId, this);

        // Any layout returned by getViewLayout must contain all these ids; the listener calls
        // below fail if a button or the tag layout is missing.
        mButton =  root.findViewById(R.id.btn_primary);
        mButton2 =  root.findViewById(R.id.btn_primary2);
        rflLayout = (TagFlowLayout) root.findViewById(R.id.tfl_layout);
        tvName = (TextView) root.findViewById(R.id.tv_name);
        tvRequiredTag = (TextView) root.findViewById(R.id.tv_requiredTag);
        tvError = (TextView) root.findViewById(R.id.tv_error);

        mButton.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        rflLayout.setOnTagClickListener((view, position, flowLayout) -> {
            if (onItemClickListener != null) {
                // Only the tag position is passed; the first two arguments are null.
                onItemClickListener.onItemClick(null,null,position,false);
            }
            return false;
        });
    }

    protected int getViewLayout() {
        return R.layout.view_double_form_button;
    }

    protected void afterInitValue() {
        tvName.setText("");
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons use this listener, so anything other than btn_primary is treated as
        // the second button.
        if (view.getId() == R.id.btn_primary) {
            if (mClick1 != null) {
                mClick1.onClick(view);
            }
        } else {
            if (mClick2 != null) {
                mClick2.onClick(view);
            }
        }


    }


    /**
     * <p>给第一个按钮添加监听事件
     *
     * @param mClick1 监听者
     */
    public void setOnClickListener1(View.OnClickListener mClick1) {
        this.mClick1 = mClick1;
    }

    /**
     * <p>给第二个按钮添加监听事件
     *
     * @param mClick2 监听者
     */
    public void setOnClickListener2(View.OnClickListener mClick2) {
        this.mClick2 = mClick2;
    }

    @Override
    public void setTextViewName(String name) {
        this.tvName.setText(name);
    }

    @Override
    public void setTitleTextColor(int color) {
        // color is a resource id, resolved here without a theme.
        this.tvName.setTextColor(   ResourcesCompat.getColor(getResources(),color,null));
    }

    @Override
    public void setTitleTextSize(int size) {
        this.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    @Override
    public void setHintTextColor(int color) {

    }

    @Override
    public void setHint(String hint) {
        // Expects "first,second". Without a comma the first button is set, reading the second part
        // throws and is caught, and the second button keeps its text.
        if(StringUtil.isNull(hint)){
            return;
        }
        try {
            String[] hintString =  hint.split(",");
            this.mButton.setText(hintString[0]);
            this.mButton2.setText(hintString[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHint1(String hint) {
        if(StringUtil.isNull(hint)){
            return;
        }
        this.mButton.setText(hint);
    }

    public void setHint2(String hint) {
        if(StringUtil.isNull(hint)){
            return;
        }
        this.mButton2.setText(hint);
    }

    @Override
    public void setHintTextSize(int size) {
        this.mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        this.mButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    @Override
    public void setEnable(boolean enable) {
        // Affects only the first button; setEnable2 covers the second.
        this.mButton.setEnabled(enable);
    }

    @Override
    public void showRequireTag(boolean show) {
        if(show){
            this.tvRequiredTag.setVisibility(VISIBLE);
        }else{
            this.tvRequiredTag.setVisibility(GONE);
        }
    }

    @Override
    public void setErrorText(String errorText) {
        this.tvError.setText(errorText);
    }

    @Override
    public void showErrorText(boolean show) {
        if(show){
            this.tvError.setVisibility(VISIBLE);
        }else{
            this.tvError.setVisibility(GONE);
        }
    }

    @Override
    public void setJumpToActivity(JumpItem value) {
        this.jumpItem = value;
    }

    /**
     * <p>设置第二个按钮是否可点击
     *
     * @param enable 设置（true为可点击）
     */
    public void setEnable2(boolean enable) {
        this.mButton2.setEnabled(enable);
    }

    /**
     * <p>获取第一个按钮
     */
    @Override
    public View getButton() {
        return this.mButton;
    }

    /**
     * <p>获取第二个按钮
     */
    public View getButton2() {
        return this.mButton2;
    }

    @Override
    public ArrayList<MultiForm> getValue() {
        // Returns the held list itself, which onActivityResult later changes in place.
        return mList;
    }

    @Override
    public void setValue(ArrayList<MultiForm> value) {
        // Keeps the caller's list; a null value throws in the loop below. Without a tagField no
        // labels are made, so the tags stay hidden however many forms there are.
        mList = value;
        tagList.clear();
        for (MultiForm item:value) {
            if(tagField != null){
                String name = item.getStrMap().get(tagField);
                tagList.add(name);
            }
        }

        if(ListUtil.isEmpty(tagList)){
            rflLayout.setVisibility(GONE);
        }else{
            rflLayout.setVisibility(VISIBLE);
        }

        mFlowAdapter = new FlowAdapter(tagList);
        rflLayout.setAdapter(mFlowAdapter);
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
    public void helpValidate(IHelpValidate validate) {

    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * <p>设置标签字段
     *
     * @param tagField 标签字段
     */
    @Override
    public void setTagField(String tagField) {
        this.tagField = tagField;
    }

    /**
     * <p>获取标签字段
     */
    @Override
    public String getTagField() {
        return tagField;
    }


    /**
     * <p>设置请求码
     *
     * @param requestCode 请求码
     */
    @Override
    public void setRequestCode(int requestCode) {
        // onActivityResult handles only results whose request code matches this value.
        mRequestCode = requestCode;
    }

    /**
     * <p>获取请求码
     */
    @Override
    public int getRequestCode() {
        return mRequestCode;
    }


    /**
     * <p>获取界面返回的数据，更改显示列表
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        携带的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or not RESULT_OK, are ignored.
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK) {
            valuesJson = data.getStringExtra(EXTRA_FORM_MAP_VALUES);
            fileValuesJson = data.getStringExtra(EXTRA_FORM_MAP_FILE_VALUES);
            isAdd = data.getBooleanExtra(EXTRA_FORM_MAP_ADD_OR_MODIFY,false);
            modifyPosition = data.getIntExtra(EXTRA_FORM_MAP_MODIFY_POSITION,-1);
            isDelete = data.getBooleanExtra(EXTRA_FORM_MAP_IS_DELETE,false);
            Gson gson = new Gson();
            // Gson fills a String map from the values extra and a map of FileBean lists from the
            // files extra; the new form carries both.
            HashMap<String, String> strMap= gson.fromJson(valuesJson, new TypeToken<HashMap<String, String>>(){}.getType());
            HashMap<String, ArrayList<FileBean>> imgMap = gson.fromJson(fileValuesJson, new TypeToken<HashMap<String, ArrayList<FileBean>>>(){}.getType());
            MultiForm form = new MultiForm();
            form.setStrMap(strMap);
            form.setFileMap(imgMap);
            // Not an add means a modify, so modifyPosition must be a valid index; the default -1
            // makes remove throw. Delete runs after the replace, e.g. forms A,B,C with position 1
            // and delete set end as A,C.
            if(isAdd){
                mList.add(form);
            }else {
                mList.remove(modifyPosition);
                mList.add(modifyPosition,form);
            }
            if(isDelete){
                mList.remove(modifyPosition);
            }
            // Here visibility follows mList, not tagList as in setValue.
            if(ListUtil.isEmpty(mList)){
                rflLayout.setVisibility(GONE);
            }else{
                rflLayout.setVisibility(VISIBLE);
            }
            tagList.clear();
            for (MultiForm item:mList) {
                if(tagField != null){
                    // A form without the tagField key adds a null label, so there is still one
                    // label per form.
                    String name = item.getStrMap().get(tagField);
                    tagList.add(name);
                }
            }
            mFlowAdapter = new FlowAdapter(tagList);
            rflLayout.setAdapter(mFlowAdapter);
        }
    }

    /**
     * <p>设置点击事件
     *
     * @param listener <p>监听者
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Inner class so it can use the outer mContext; each rebuild creates a new instance over
     * tagList.
     */
    public class FlowAdapter extends TagAdapter<String> {
        private LayoutInflater mInflater;

        public FlowAdapter(List<String> datas) {
            super(datas);
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(FlowLayout parent, int position, String tag) {
            // Each tag is a TextView from tag_text_layout, inflated without attaching so the flow
            // layout places it.
            TextView tv = (TextView) mInflater.inflate(R.layout.tag_text_layout, parent, false);
            tv.setText(tag);
            return tv;
        }
    }

}
