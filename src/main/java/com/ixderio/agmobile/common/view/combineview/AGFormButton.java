/*
 * Lets a form hold a list of sub-form entries, each a MultiForm with a string map and a file map,
 * shown as tags under a button. The host sets the button's click action through getButton, starts
 * the sub-form with getRequestCode, and must pass the result to onActivityResult. That method
 * decodes the returned JSON extras with Gson, then appends, replaces or removes an entry and calls
 * refreshTags. refreshTags builds each tag's label from the strMap value under mTagField, so
 * setTagField has to be called before setValue for the labels to appear. Tapping a tag reports its
 * position through the OnItemClickListener.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.bean.MultiForm;
import com.ixderio.agmobile.common.view.skin.SkinManager;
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
 * 子表单按钮：按钮由界面设置点击动作打开子表单，子表单返回的数据（MultiForm）以标签列出，
 * 标签文字取 tagField 字段；点标签回调其位置
 */
public class AGFormButton extends LinearLayout implements ICombineView<ArrayList<MultiForm>>, IIntentView, IFormButton {

    /**
     * Intent extra keys shared with the sub-form screen; both sides must use these constants,
     * since the extras are looked up by their exact string values.
     */
    public static final String EXTRA_FORM_MAP_VALUES = "EXTRA_FORM_MAP_VALUES";
    public static final String EXTRA_FORM_MAP_FILE_VALUES = "EXTRA_FORM_MAP_FILE_VALUES";
    public static final String EXTRA_FORM_MAP_ADD_OR_MODIFY = "EXTRA_FORM_MAP_ADD_OR_MODIFY";
    public static final String EXTRA_FORM_MAP_MODIFY_POSITION = "EXTRA_FORM_MAP_MODIFY_POSITION";
    public static final String EXTRA_FORM_MAP_IS_DELETE = "EXTRA_FOMR_MAP_IS_DELETE";

    private Button mButton;
    private TagFlowLayout tfl_layout;
    private TextView tv_name;
    private TextView tv_requiredTag;
    private TextView tv_error;
    /**
     * Same list object that getValue returns and that onActivityResult edits in place.
     */
    private ArrayList<MultiForm> mList = new ArrayList<>();
    private String mTagField;
    private int mRequestCode;
    private OnItemClickListener mOnItemClickListener;

    public AGFormButton(Context context) {
        this(context, null);
    }

    public AGFormButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View root = SkinManager.getInstance().inflate(context, R.layout.view_form_button, this);
        mButton = root.findViewById(R.id.btn_primary);
        tfl_layout = root.findViewById(R.id.tfl_layout);
        tv_name = root.findViewById(R.id.tv_name);
        tv_requiredTag = root.findViewById(R.id.tv_requiredTag);
        tv_error = root.findViewById(R.id.tv_error);
        tfl_layout.setOnTagClickListener((view, position, parent) -> {
            if (mOnItemClickListener != null) {
                // Only the tag position is passed; the other arguments are always null or false.
                mOnItemClickListener.onItemClick(null, null, position, false);
            }
            return false;
        });
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void setTextViewName(String name) {
        tv_name.setText(name);
        // A null or empty name hides the title row.
        tv_name.setVisibility(name == null || name.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void setTitleTextSize(int size) {
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 提示文字作为按钮文字
     */
    @Override
    public void setHint(String hint) {
        // null or empty leaves the button's current text unchanged.
        if (hint != null && !hint.isEmpty()) {
            mButton.setText(hint);
        }
    }

    @Override
    public void showRequireTag(boolean show) {
        tv_requiredTag.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setErrorText(String errorText) {
        tv_error.setText(errorText);
    }

    @Override
    public void showErrorText(boolean show) {
        tv_error.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setEnable(boolean enable) {
        mButton.setEnabled(enable);
    }

    @Override
    public View getButton() {
        return mButton;
    }

    @Override
    public void setTagField(String tagField) {
        mTagField = tagField;
    }

    @Override
    public String getTagField() {
        return mTagField;
    }

    @Override
    public void setValue(ArrayList<MultiForm> value) {
        // A non-null list is kept by reference, so later results modify the caller's list; null is
        // replaced with a new empty list.
        mList = value == null ? new ArrayList<>() : value;
        refreshTags();
    }

    @Override
    public ArrayList<MultiForm> getValue() {
        return mList;
    }

    private void refreshTags() {
        List<String> tags = new ArrayList<>();
        for (MultiForm form : mList) {
            // With no tag field nothing is listed and the tag area is hidden. A form without a
            // strMap adds no tag, after which tag positions no longer match indexes in mList; a
            // form missing the key adds a null label.
            if (mTagField != null && form.getStrMap() != null) {
                tags.add(form.getStrMap().get(mTagField));
            }
        }
        tfl_layout.setVisibility(tags.isEmpty() ? GONE : VISIBLE);
        tfl_layout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.view_form_button_tag, parent, false);
                tv.setText(tag);
                return tv;
            }
        });
    }

    @Override
    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    @Override
    public int getRequestCode() {
        return mRequestCode;
    }

    /**
     * 子表单返回：新增追加，修改替换该位置，删除移除该位置
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results for other request codes, cancelled results and results with no Intent.
        if (requestCode != mRequestCode || resultCode != Activity.RESULT_OK || data == null) return;
        // -1 when the sub-form sent no position, which treats a non-delete result as an addition
        // below.
        int position = data.getIntExtra(EXTRA_FORM_MAP_MODIFY_POSITION, -1);
        if (data.getBooleanExtra(EXTRA_FORM_MAP_IS_DELETE, false)) {
            // A delete with a missing or out-of-range position removes nothing, but the tags are
            // still rebuilt.
            if (position >= 0 && position < mList.size()) mList.remove(position);
        } else {
            Gson gson = new Gson();
            MultiForm form = new MultiForm();
            // Gson returns null for a null JSON string, so a missing extra leaves that map null
            // and the form then gets no tag.
            HashMap<String, String> strMap = gson.fromJson(data.getStringExtra(EXTRA_FORM_MAP_VALUES),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            HashMap<String, ArrayList<FileBean>> fileMap = gson.fromJson(data.getStringExtra(EXTRA_FORM_MAP_FILE_VALUES),
                    new TypeToken<HashMap<String, ArrayList<FileBean>>>() {
                    }.getType());
            form.setStrMap(strMap);
            form.setFileMap(fileMap);
            // The add flag always appends; otherwise a valid position replaces that entry. With
            // three entries, position 2 replaces the last one, while position 5 or -1 appends a
            // fourth.
            if (data.getBooleanExtra(EXTRA_FORM_MAP_ADD_OR_MODIFY, false) || position < 0 || position >= mList.size()) {
                mList.add(form);
            } else {
                mList.set(position, form);
            }
        }
        refreshTags();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Passing a callback has no effect, so this view never requests validation on its own.
     */
    @Override
    public void helpValidate(IHelpValidate validate) {
    }

    @Override
    public String getValidateName() {
        return tv_name.getText().toString();
    }

    @Override
    public String getValidateUnit() {
        return "";
    }

    @Override
    public View getView() {
        return this;
    }
}
