/*
 * Builds a repeated block of fifteen form widgets for each numeric code, all sharing that code as
 * a suffix, and keeps each block's visibility in step with check-box answers, loaded data and
 * JyxaqEvent posts from EventBus. Blocks are created on demand by createFormElement, called from
 * setYhpcJyaq, setData or an event, and getParamType recovers the code from the trailing digits of
 * any widget code, which ties every lookup back to its block. Three check boxes each reveal their
 * dependent widgets only when they hold a matching value, and onValueChange, setData and
 * showFormElement all apply that same rule. generateFormRecord folds the visible values into one
 * YhpcJyaqBean per code and merges in photo fields from the beans given to setYhpcJyaq. It then
 * replaces the record's values with a JSON list, plus the ids of online photos that setFiles
 * recorded in mOnlinePhotos and that no longer appear in the record's files.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.danger.bean.JyxaqEvent;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.LocalDictConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DangerFormFragment5 extends DangerBaseFormFragment implements WidgetListener{
    /**
     * Beans passed to setYhpcJyaq. generateFormRecord reads them back to copy the photo fields
     * onto each rebuilt bean whose jyyt matches.
     */
    private List<YhpcJyaqBean> mDatas;
    /**
     * Ids of photos already on the server, collected by setFiles without duplicates.
     * generateFormRecord diffs a copy of this list against the current files to find ids to
     * delete.
     */
    private ArrayList<String> mOnlinePhotos = new ArrayList<>();
    /**
     * Starts at 3 and is overwritten with mFormState when onFormLoaded runs.
     */
    private int _formState = 3;

    /**
     * Writes the form state into the caller's bundle and attaches that same bundle as the
     * arguments, so the bundle must not be null.
     */
    public static DangerFormFragment5 newInstance(int formState, Bundle bundle) {
        DangerFormFragment5 fragment = new DangerFormFragment5();
        bundle.putInt(DangerFormFragment5.EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Registers with EventBus here, and onDestroy unregisters. The two calls must stay paired, or
     * events would reach a destroyed fragment.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        EventBus.getDefault().register(this);
        mFormCode = "HN_FORM_DANGER_HOUSE5";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // A fresh record carrying only the form code. Values are filled in later from the widgets.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds this fragment as the widget listener before the base class finishes its loaded
     * handling, so value changes are reported to onValueChange from then on.
     */
    @Override
    protected void onFormLoaded() {
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        super.onFormLoaded();
    }

    /**
     * For each of the three trigger keys, ensures the block for its code exists before the value
     * is written. The block is created from the dictionary label, and nothing is created if no
     * label matches. The trigger's value then sets the visibility of its dependents. For example,
     * key sfhdjyxkz7 with value 10 creates block 7 if it is missing and shows jyxkhyFile7 and
     * jyxkhynr7. Any key that maps to an existing widget then receives the value as a string.
     */
    @Override
    public void setData(Map<String, Object> data) {
        Iterator<Map.Entry<String, Object>> it = data.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            // getParamType(key) is non-null only if the key ends in digits, so keys without a code
            // suffix skip block handling and go straight to the plain value copy below.
            if (key.contains("sfqdscztdj") && getParamType(key) != null && entry.getValue() != null) {
                String jyytCode = getParamType(key);
                if (!hasFormElement(getParamType(key))) {
                    String jyytName = getJyytLabelByValue(getParamType(key));
                    if (jyytName != null) {
                        createFormElement(jyytName, jyytCode);
                    }
                }
                if ("1".equals(entry.getValue().toString())) {  //如果值为是，则显示相关title
                    saveWidgetVisible("yyzzFile" + getParamType(entry.getKey()), true);
                    saveWidgetVisible("yyzznr" + getParamType(entry.getKey()), true);
                } else {    //否则隐藏 TODO 如果已经有值了怎么办？？？
                    saveWidgetVisible("yyzzFile" + getParamType(entry.getKey()), false);
                    saveWidgetVisible("yyzznr" + getParamType(entry.getKey()), false);
                }
            }else if(entry.getKey().contains("sfhdjyxkz") && getParamType(entry.getKey()) != null && entry.getValue() != null){
                String jyytCode = getParamType(key);
                if (!hasFormElement(getParamType(key))) {
                    String jyytName = getJyytLabelByValue(getParamType(key));
                    if (jyytName != null) {
                        createFormElement(jyytName, jyytCode);
                    }
                }
                // This check box is filled from yes10OrNo0 rather than yesOrNo, which is why its
                // match value is "10" and not "1".
                if ("10".equals(entry.getValue().toString())) {  //如果值为是，则显示相关title
                    saveWidgetVisible("jyxkhyFile" + getParamType(entry.getKey()), true);
                    saveWidgetVisible("jyxkhynr" + getParamType(entry.getKey()), true);
                } else {    //否则隐藏
                    saveWidgetVisible("jyxkhyFile" + getParamType(entry.getKey()), false);
                    saveWidgetVisible("jyxkhynr" + getParamType(entry.getKey()), false);
                }
            }else if(entry.getKey().contains("sfcjfwaqjdbg") && getParamType(entry.getKey()) != null && entry.getValue() != null){
                String jyytCode = getParamType(key);
                if (!hasFormElement(getParamType(key))) {
                    String jyytName = getJyytLabelByValue(getParamType(key));
                    if (jyytName != null) {
                        createFormElement(jyytName, jyytCode);
                    }
                }
                if ("1".equals(entry.getValue().toString())) {  //如果值为是，则显示相关title
                    saveWidgetVisible("jyaqJddwmc" + getParamType(entry.getKey()), true);
                    saveWidgetVisible("jyaqTyshxydm" + getParamType(entry.getKey()), true);
                    saveWidgetVisible("fwaqjdbgFile" + getParamType(entry.getKey()), true);
                } else {    //否则隐藏
                    saveWidgetVisible("jyaqJddwmc" + getParamType(entry.getKey()), false);
                    saveWidgetVisible("jyaqTyshxydm" + getParamType(entry.getKey()), false);
                    saveWidgetVisible("fwaqjdbgFile" + getParamType(entry.getKey()), false);
                }
            }
            // This lookup runs after any block creation above, so a widget created for this key in
            // the same pass already receives the value.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        // Flag set only after every entry has been applied.
        initFormData = true;
    }

    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        HashMap<String, List<? extends FileBean>> files = new HashMap<>();
        files.putAll(mFormPresenter.getFiles());
        return files;
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        List<YhpcJyaqBean> tempList = new ArrayList<>();
        Map<String,YhpcJyaqBean> mmap = new HashMap<>();
        for (Map.Entry<String,String> entry : values.entrySet()){
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if(widget!=null && widget.isVisible()){
                String key = entry.getKey();
                String jyytCode = getParamType(key);
                // The first visible key for a code creates that code's bean. Keys without a
                // trailing number get a null code and create none.
                if (jyytCode!=null && mmap.get(jyytCode) == null) {
                    mmap.put(jyytCode,new YhpcJyaqBean());
                }
                if (key.contains("sfqdscztdj")){
                    if(!TextUtils.isEmpty(entry.getValue())){
                        mmap.get(jyytCode).setSfqdscztdj(Integer.valueOf(entry.getValue()));
                    }
                    // Only the sfqdscztdj key sets jyyt, so a bean gets its code from that widget
                    // alone.
                    mmap.get(jyytCode).setJyyt(Integer.valueOf(getParamType(key)));
                }
                // Each branch matches on a substring of the key, so the order of these checks does
                // not matter. Empty values leave the bean field unset.
                if (key.contains("sfhdjyxkz") && (!TextUtils.isEmpty(entry.getValue())) ) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        mmap.get(jyytCode).setSfhdjyxkz(Integer.valueOf(entry.getValue()));
                    }
                }
                if(key.contains("sfcfwjyxk") && (!TextUtils.isEmpty(entry.getValue())) ){
                    mmap.get(jyytCode).setSfcfwjyxk(Integer.valueOf(entry.getValue()));
                }
                if(key.contains("sfcjfwaqjdbg") && (!TextUtils.isEmpty(entry.getValue()))){
                    mmap.get(jyytCode).setSfcjfwaqjdbg(Integer.valueOf(entry.getValue()));
                }
                if(key.contains("jyaqJddwmc") && (!TextUtils.isEmpty(entry.getValue()))){
                    mmap.get(jyytCode).setJyaqJddw(entry.getValue());
                }
                if(key.contains("jyaqTyshxydm") && (!TextUtils.isEmpty(entry.getValue()))){
                    mmap.get(jyytCode).setJyaqTyshxydm(entry.getValue());
                }
                if(key.contains("sfcjxfyshbaccsx") && (!TextUtils.isEmpty(entry.getValue()))){
                    mmap.get(jyytCode).setSfcjxfyshbaccsx(Integer.valueOf(entry.getValue()));
                }
                if(key.contains("jyxkhynr") && (!TextUtils.isEmpty(entry.getValue()))){
                    mmap.get(jyytCode).setJyxkhynr(entry.getValue());
                }
                if(key.contains("yyzznr") && (!TextUtils.isEmpty(entry.getValue()))){
                    mmap.get(jyytCode).setYyzznr(entry.getValue());
                }
                if(key.contains("ldrksOrKrnrks") && (!TextUtils.isEmpty(entry.getValue()))){
                    mmap.get(jyytCode).setLdrksOrKrnrks(entry.getValue());
                }
            }
        }
        // Copies the four photo fields from any bean in mDatas with the same jyyt onto the rebuilt
        // bean, because those fields are not rebuilt from widget values here.
        Iterator<Map.Entry<String, YhpcJyaqBean>> mit = mmap.entrySet().iterator();
        while (mit.hasNext()) {
            Map.Entry<String, YhpcJyaqBean> entry = mit.next();
            if (mDatas!= null && mDatas.size()> 0){
                for (YhpcJyaqBean yhpcJyaqBean : mDatas){
                    if (entry.getValue().getJyyt() == yhpcJyaqBean.getJyyt()){
                        entry.getValue().setJyxkhy(yhpcJyaqBean.getJyxkhy());
                        entry.getValue().setFwaqjdbg(yhpcJyaqBean.getFwaqjdbg());
                        entry.getValue().setYyzz(yhpcJyaqBean.getYyzz());
                        entry.getValue().setFwytzmzp(yhpcJyaqBean.getFwytzmzp());
                    }
                }
            }
            tempList.add(entry.getValue());
        }
        // The flat widget values are dropped. After this the record carries only the JSON list
        // and, when there is one, the delete list.
        values.clear();
        values.put("jyaqList", GsonUtils.getJson(tempList));    //value为list，包含所有信息

        //只处理已经上传过的图片，把本地已拍的照片上传完之后，然后生成imageIds，然后再做删除Ids的操作
        //删除照片的Ids处理
        Map<String, List<FileBean>> files = record.getFiles();
        String deletePhotoIds = "";
        //求差集
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {    //假如有在线图片
            // Copy of the known online ids. Each id that still appears in any file list is removed
            // from it, so what remains has been removed by the user. For example, online ids a, b,
            // c with only b still present give deletePhotoIds "a,c".
            ArrayList<String> onlinePhotos = new ArrayList<>(mOnlinePhotos);
            for (Map.Entry<String, List<FileBean>> filesEntry : files.entrySet()) {
                List<FileBean> fileBeans = filesEntry.getValue();
                // Matched ids are removed from a copy of mOnlinePhotos, so the field keeps every
                // online id between runs.
                for (FileBean fileBean : fileBeans) {
                    //如果有在线图片，将其Id从mOnlinePhotos中移除
                    for (int i = 0; i < onlinePhotos.size(); i++) {
                        if (TextUtils.equals(onlinePhotos.get(i), fileBean.getId())) {
                            onlinePhotos.remove(i);
                        }
                    }
                }
            }
            if (onlinePhotos.size() > 0) {
                StringBuilder builder = new StringBuilder();
                // Joins the remaining ids with commas and adds no trailing separator.
                for (int i = 0; i < onlinePhotos.size(); i++) {
                    builder.append(onlinePhotos.get(i));
                    if (i != onlinePhotos.size() - 1) {
                        builder.append(",");
                    }
                }
                deletePhotoIds = builder.toString();
            }
        }
        // The key is added only when at least one online photo is gone, so an unchanged photo set
        // sends no delete entry.
        if (!TextUtils.isEmpty(deletePhotoIds)) {
            values.put("deletePhotoForm5", deletePhotoIds);
        }

        record.setValues(values);
        return record;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object widgetObject, boolean checked) {
        String elementCode = widget.getElement().getElementCode();
        // Codes without a numeric suffix fall through and are ignored, since no block can be
        // addressed for them.
        if (elementCode.contains("sfqdscztdj") && getParamType(elementCode) != null) {
            String keyStr = ((DictItem) widgetObject).getValue();
            if (checked && "1".equals(keyStr)) {
                saveWidgetVisible("yyzzFile" + getParamType(elementCode), true);
                saveWidgetVisible("yyzznr" + getParamType(elementCode), true);
            } else {   //如果没勾选，或者勾选了否，都设置title为不显示
                saveWidgetVisible("yyzzFile" + getParamType(elementCode), false);
                saveWidgetVisible("yyzznr" + getParamType(elementCode), false);
            }
        }else if(elementCode.contains("sfhdjyxkz") && getParamType(elementCode) != null){
            String keyStr = ((DictItem) widgetObject).getValue();
            if (checked && "10".equals(keyStr)) {
                saveWidgetVisible("jyxkhyFile" + getParamType(elementCode), true);
                saveWidgetVisible("jyxkhynr" + getParamType(elementCode), true);
            } else {   //如果没勾选，或者勾选了否，都设置title为不显示
                saveWidgetVisible("jyxkhyFile" + getParamType(elementCode), false);
                saveWidgetVisible("jyxkhynr" + getParamType(elementCode), false);
            }
        }else if(elementCode.contains("sfcjfwaqjdbg") && getParamType(elementCode) != null){
            String keyStr = ((DictItem) widgetObject).getValue();
            if (checked && "1".equals(keyStr)) {
                saveWidgetVisible("jyaqJddwmc" + getParamType(elementCode), true);
                saveWidgetVisible("jyaqTyshxydm" + getParamType(elementCode), true);
                saveWidgetVisible("fwaqjdbgFile" + getParamType(elementCode), true);
            } else {   //如果没勾选，或者勾选了否，都设置title为不显示
                saveWidgetVisible("jyaqJddwmc" + getParamType(elementCode), false);
                saveWidgetVisible("jyaqTyshxydm" + getParamType(elementCode), false);
                saveWidgetVisible("fwaqjdbgFile" + getParamType(elementCode), false);
            }
        }
    }

    @Override
    public void setFile(ArrayList<FileBean> files) {

    }

    @Override
    public void setPic(ArrayList<FileBean> files) {

    }

    /**
     * Loads server files into the image pickers, keyed by element code. Each entry becomes a
     * FileBean with the file id and a URL built by GlideTokenImageLoader. Each id is added once to
     * mOnlinePhotos so later deletions can be detected. The picker widget for each non-empty key
     * must already exist, so its block has to be created first.
     */
    public void setFiles(Map<String, List<FileListBean>> map) {
        if (map == null) return;
        Iterator<Map.Entry<String, List<FileListBean>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<FileListBean>> entry = it.next();
            String elementCode = entry.getKey();
            List<FileListBean> fileUrls = entry.getValue();
            // Null or empty lists are skipped, which leaves that picker unchanged rather than
            // clearing it.
            if (fileUrls == null || fileUrls.isEmpty()) continue;
            ArrayList<FileBean> fileBeanList = new ArrayList<>();
            for (FileListBean bean : fileUrls) {
                FileBean fileBean = new FileBean();
                fileBean.setId(bean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(bean.getFilePath()));
                boolean isNew = true;
                // Linear scan to avoid recording an id twice when setFiles runs more than once.
                for (String id : mOnlinePhotos) {
                    if (StringUtil.isTwoStringEqual(id, fileBean.getId())) {
                        isNew = false;
                        break;
                    }
                }
                //如果是已上传过的图片，将其ID加入到数组中
                if (isNew) {
                    mOnlinePhotos.add(fileBean.getId());
                }
                fileBeanList.add(fileBean);
            }
            // The widget's view is cast to NewAGImagePicker, so only image-picker element codes
            // may appear in the map.
            NewAGImagePicker newAGImagePicker = (NewAGImagePicker)mFormPresenter.getWidget(elementCode).getView();
            newAGImagePicker.setValue(fileBeanList);
        }
    }

    /**
     * Delivered on the main thread, because it adds and toggles views. When isShowAll is set and a
     * list is given, each listed code is shown if hide is true and hidden otherwise. Without
     * isShowAll, every block whose code is missing from the event's list is hidden. Then each
     * listed code is created if absent or shown if present. For example, with blocks 1 and 2
     * present and the list [2,3], block 1 is hidden, 2 is shown and 3 is created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JyxaqEvent event) {
        if (event.isShowAll && event.jyxaqxs != null) {
            for (String jyxaqx : event.jyxaqxs) {
                if (event.hide) {
                    showFormElement(jyxaqx);
                } else {
                    hideFormElement(jyxaqx);
                }
            }
        } else {
            //隐藏已有的，且不在新触发的事件中
            List<String> changeJyxaqx = new ArrayList<>();    //记录所有要隐藏的
            // Codes are taken from the trailing digits of every current widget key. changeJyxaqx
            // keeps each code once even though a block has fifteen widgets.
            Map<String, String> widgetValues = mFormPresenter.getWidgetValues();
            Iterator<Map.Entry<String, String>> widgetValuesIt = widgetValues.entrySet().iterator();
            while (widgetValuesIt.hasNext()) {
                Map.Entry<String, String> widgetValueEntry = widgetValuesIt.next();
                String jyxaqx = getParamType(widgetValueEntry.getKey());
                //如果不包含，并且不在changeJyxaqx，作为需要隐藏的
                if (!event.jyxaqxs.contains(jyxaqx) && !changeJyxaqx.contains(jyxaqx)) {
                    changeJyxaqx.add(jyxaqx);
                }

            }
            for (String jyxaqx : changeJyxaqx) {
                hideFormElement(jyxaqx);
            }

            for (int i = 0; i < event.jyxaqxs.size(); i++) {
                //如果没有就生成，否则显示
                if (!hasFormElement(event.jyxaqxs.get(i))) {
                    // The block title comes from the yhpc_jzgn dictionary label for this code.
                    createFormElement(getJyytLabelByValue(event.jyxaqxs.get(i)), event.jyxaqxs.get(i));
                } else {
                    showFormElement(event.jyxaqxs.get(i));
                }
            }
        }
    }

    //另外，还要根据所有的名称从字典中取出title赋值给newLabel
    private void createFormElement(String newLabel, String jyxaqx) {
        Element divider_group5_1 = new ElementBuilder("divider_group" + jyxaqx).widget(
                new WidgetBuilder("DIVIDER_GROUP2").title(newLabel).build()
        ).build();

        Element element5_1 = new ElementBuilder("ldrksOrKrnrks" + jyxaqx).widget(
                new WidgetBuilder("textbox")
                        .addProperty("title", "场所可容纳的人数")
                        .textInputType("number")
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true).hint("请选择").build()
        ).build();

        Element element5_2 = new ElementBuilder("sfqdscztdj" + jyxaqx).widget(
                new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否取得市场主体登记")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true).hint("请选择").build()
        ).build();
        Element element5_3 = new ElementBuilder("yyzzFile" + jyxaqx).widget(
                new WidgetBuilder("imagepicker")
                        .addProperty("title", "工商营业执照(照片)")
                        .isRequired(true)
                        .isVisible(false)
                        .minLimit(2)
                        .build()
        ).build();
        Element element5_4 = new ElementBuilder("yyzznr" + jyxaqx).widget(
                new WidgetBuilder("textbox")
                        .addProperty("title", "工商登记(统一社会信用代码)")
                        .isRequired(true)
                        .isVisible(false)
                        .hint("请填写")
                        .build()
        ).build();
        // Options come from yes10OrNo0, so the value that reveals the jyxkhy widgets is "10".
        // Every other check box here uses yesOrNo and "1".
        Element element5_5 = new ElementBuilder("sfhdjyxkz" + jyxaqx).widget(
                new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否取得经营许可登记")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yes10OrNo0())
                        .isRequired(true).hint("请选择")
                        .isVisible(true)
                        .build()
        ).build();
        Element element5_6 = new ElementBuilder("jyxkhyFile" + jyxaqx).widget(
                new WidgetBuilder("imagepicker")
                        .addProperty("title", "经营许可证(照片)")
                        .isRequired(true)
                        .isVisible(false)
                        .minLimit(2)
                        .build()
        ).build();
        Element element5_7= new ElementBuilder("jyxkhynr" + jyxaqx).widget(
                new WidgetBuilder("textbox")
                        .addProperty("title", "经营许可行业")
                        .isRequired(true)
                        .isVisible(false)
                        .hint("请填写")
                        .build()
        ).build();
        Element element5_8 = new ElementBuilder("sfcfwjyxk" + jyxaqx).widget(
                new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否超范围经营")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true).hint("请选择")
                        .isVisible(true)
                        .build()
        ).build();
        Element element5_12 = new ElementBuilder("sfcjfwaqjdbg" + jyxaqx).widget(
                new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否出具房屋安全鉴定报告")
                        .isRequired(true)
                        .isVisible(true)
                        .initData(LocalDictConfig.yesOrNo())
                        .maxLimit(1)
                        .build()
        ).build();
        Element element5_13 = new ElementBuilder("fwaqjdbgFile" + jyxaqx).widget(
                new WidgetBuilder("imagepicker")
                        .addProperty("title", "房屋安全鉴定报告(照片)")
                        .isRequired(true)
                        .isVisible(false)
                        .minLimit(2).build()
        ).build();
        Element element5_14 = new ElementBuilder("jyaqJddwmc" + jyxaqx).widget(
                new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "鉴定单位名称")
                        .isRequired(true)
                        .isVisible(false)
                        .maxLimit(50)
                        .build()
        ).build();
        Element element5_15 = new ElementBuilder("jyaqTyshxydm" + jyxaqx).widget(
                new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title", "统一社会信用代码")
                        .isRequired(true)
                        .isVisible(false)
                        .maxLimit(50)
                        .build()
        ).build();
        Element element5_16 = new ElementBuilder("sfcjxfyshbaccsx" + jyxaqx).widget(
                new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title", "是否出具消防验收或备案抽查手续")
                        .isRequired(true)
                        .initData(LocalDictConfig.yesOrNo())
                        .maxLimit(1)
                        .build()
        ).build();
        Element element5_10 = new ElementBuilder("fwytzmzpFile" + jyxaqx).widget(
                new WidgetBuilder("imagepicker")
                        .addProperty("title", "经营场所(照片)")
                        .isRequired(true)
                        .minLimit(2)
                        .build()
        ).build();
        ArrayList<Element> elements = new ArrayList<>();
        elements.add(divider_group5_1);
        elements.add(element5_1);
        elements.add(element5_2);
        elements.add(element5_3);
        elements.add(element5_4);
        elements.add(element5_5);
        elements.add(element5_6);
        elements.add(element5_7);
        elements.add(element5_8);
        elements.add(element5_12);
        elements.add(element5_13);
        elements.add(element5_14);
        elements.add(element5_15);
        elements.add(element5_16);
        elements.add(element5_10);
        // The request codes below are set after addElements, because setImagePickerRequestCode
        // looks the pickers up through the presenter and skips any it cannot find.
        mFormPresenter.addElements(elements);

        setImagePickerRequestCode("yyzzFile" + jyxaqx, "jyxkhyFile" + jyxaqx, "fwytzmzpFile" + jyxaqx, "fwaqjdbgFile" +jyxaqx);
    }

    /**
     * The sfqdscztdj widget serves as the marker for a whole block. Its presence is taken to mean
     * all fifteen widgets of that code exist.
     */
    private Boolean hasFormElement(String jxaqx) {
        BaseFormWidget sfqdscztdj = mFormPresenter.getWidget("sfqdscztdj" + jxaqx);
        if (sfqdscztdj != null) return true;
        else return false;
    }

    /**
     * Shows the always-visible widgets of a block. It reveals each dependent group only when its
     * trigger currently holds the matching value, for example sfcjfwaqjdbg3 at "1" showing its
     * three widgets. A group whose trigger does not match keeps whatever visibility it had. Every
     * widget of the code must exist, since each lookup is dereferenced directly.
     */
    private void showFormElement(String jxaqx) {
        mFormPresenter.getWidget("divider_group" + jxaqx).setVisible(true);
        mFormPresenter.getWidget("ldrksOrKrnrks" + jxaqx).setVisible(true);

        mFormPresenter.getWidget("sfqdscztdj" + jxaqx).setVisible(true);
        Object lx1wxj_2Object = mFormPresenter.getWidget("sfqdscztdj" + jxaqx).getValue();
        if (lx1wxj_2Object != null && "1".equals(lx1wxj_2Object.toString())) {
            saveWidgetVisible("yyzzFile" + jxaqx, true);
            saveWidgetVisible("yyzznr" + jxaqx, true);
        }

        mFormPresenter.getWidget("sfhdjyxkz" + jxaqx).setVisible(true);
        Object sfhdjyxkz = mFormPresenter.getWidget("sfhdjyxkz" + jxaqx).getValue();
        if (sfhdjyxkz != null && "10".equals(sfhdjyxkz.toString()) ) {
            saveWidgetVisible("jyxkhyFile" + jxaqx, true);
            saveWidgetVisible("jyxkhynr" + jxaqx, true);
        }

        mFormPresenter.getWidget("sfcjfwaqjdbg" + jxaqx).setVisible(true);
        Object sfcjfwaqjdbg = mFormPresenter.getWidget("sfcjfwaqjdbg" + jxaqx).getValue();
        if (sfcjfwaqjdbg != null && "1".equals(sfcjfwaqjdbg.toString())) {
            saveWidgetVisible("jyaqJddwmc" + jxaqx, true);
            saveWidgetVisible("jyaqTyshxydm" + jxaqx, true);
            saveWidgetVisible("fwaqjdbgFile" + jxaqx, true);
        }

        mFormPresenter.getWidget("sfcfwjyxk" + jxaqx).setVisible(true);
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + jxaqx).setVisible(true);
        mFormPresenter.getWidget("fwytzmzpFile" + jxaqx).setVisible(true);
    }

    /**
     * 隐藏该类型下所有的表单项
     */
    private void hideFormElement(String jxaqx) {
        // Hides all fifteen widgets of the block, dependents included, without clearing their
        // values. Hidden widgets are then left out by generateFormRecord.
        mFormPresenter.getWidget("divider_group" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("ldrksOrKrnrks" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("sfqdscztdj" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("yyzzFile" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("sfhdjyxkz" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("jyxkhyFile" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("sfcfwjyxk" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("sfcjfwaqjdbg" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("fwaqjdbgFile" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("jyaqTyshxydm" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("jyaqJddwmc" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("yyzznr" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("jyxkhynr" + jxaqx).setVisible(false);
        mFormPresenter.getWidget("fwytzmzpFile" + jxaqx).setVisible(false);
    }

    private void hideAllFormElement() {
        // Acts on every widget in the presenter at once, across all blocks.
        mFormPresenter.setAllWidgetVisible(false);
    }

    private void showAllFormElement() {
        mFormPresenter.setAllWidgetVisible(true);
    }

    /**
     * Returns the trailing run of digits of a widget code, or null if it does not end in a digit.
     * For example, fwytzmzpFile12 gives "12", and divider_group gives null. This suffix is the
     * block code used throughout.
     */
    private String getParamType(String key) {
        Pattern pattern = Pattern.compile("(\\d+)$");
        Matcher matcher = pattern.matcher(key);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    /**
     * @param code
     * @return title
     */
    private String getJyytLabelByValue(String code) {
        // Searches the yhpc_jzgn dictionary for an item whose value equals code and returns its
        // label. It returns null for an empty code, a missing dictionary or no match. The raw list
        // is treated as IDictItem entries.
        if (TextUtils.isEmpty(code)) return null;
        List dictTrees = mFormPresenter.getDictItemsOrTreeItems("yhpc_jzgn");
        if (dictTrees == null) return null;
        for (IDictItem item : (List<IDictItem>) dictTrees) {
            if (code.equals(item.getValue())) {
                return item.getLabel();
            }
        }
        return null;
    }

    /**
     * Keeps the list for the photo merge in generateFormRecord, then creates a block for each
     * bean's jyyt and fills it. Each bean's fill runs in its own try, so an exception while
     * filling one block is printed and the remaining beans are still processed.
     */
    public void setYhpcJyaq(List<YhpcJyaqBean> yhpcJyaqBeans) {
        if (yhpcJyaqBeans == null) return;
        mDatas= yhpcJyaqBeans;
        for (YhpcJyaqBean jyaqBean : yhpcJyaqBeans) {
            createFormElement(getJyytLabelByValue(String.valueOf(jyaqBean.getJyyt())), String.valueOf(jyaqBean.getJyyt()));
            try {
                setFormValue(jyaqBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bean's fields into the widgets of its jyyt block. Numeric fields go through
     * String.valueOf, and the three text fields pass null through unchanged. Photo fields are not
     * set here; they arrive separately through setFiles.
     */
    private void setFormValue(YhpcJyaqBean jyaqBean) throws Exception{
        mFormPresenter.getWidget("sfqdscztdj" + jyaqBean.getJyyt()).setValue(String.valueOf(jyaqBean.getSfqdscztdj()));
        mFormPresenter.getWidget("ldrksOrKrnrks" + jyaqBean.getJyyt()).setValue(jyaqBean.getLdrksOrKrnrks() == null ? null : String.valueOf(jyaqBean.getLdrksOrKrnrks()));

        mFormPresenter.getWidget("sfhdjyxkz" + jyaqBean.getJyyt()).setValue(String.valueOf(jyaqBean.getSfhdjyxkz()));
        mFormPresenter.getWidget("sfcfwjyxk" + jyaqBean.getJyyt()).setValue(String.valueOf(jyaqBean.getSfcfwjyxk()));
        mFormPresenter.getWidget("sfcjfwaqjdbg" + jyaqBean.getJyyt()).setValue(String.valueOf(jyaqBean.getSfcjfwaqjdbg()));
        mFormPresenter.getWidget("jyaqJddwmc" + jyaqBean.getJyyt()).setValue(jyaqBean.getJyaqJddw());
        mFormPresenter.getWidget("jyaqTyshxydm" + jyaqBean.getJyyt()).setValue(jyaqBean.getJyaqTyshxydm());
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + jyaqBean.getJyyt()).setValue(String.valueOf(jyaqBean.getSfcjxfyshbaccsx()));
        mFormPresenter.getWidget("yyzznr" + jyaqBean.getJyyt()).setValue(jyaqBean.getYyzznr() == null ? null : String.valueOf(jyaqBean.getYyzznr()));
        mFormPresenter.getWidget("jyxkhynr" + jyaqBean.getJyyt()).setValue(jyaqBean.getJyxkhynr() == null ? null : String.valueOf(jyaqBean.getJyxkhynr()));

    }


    /**
     * Gives each named image picker a unique request code from the widget factory, so the results
     * of separate pickers can be told apart. Names without a widget or view are skipped.
     */
    private void setImagePickerRequestCode(String... code) {
        for (String widgetName : code) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget(widgetName);
            if (baseFormWidget != null && baseFormWidget.getView() != null) {
                ((NewAGImagePicker) baseFormWidget.getView()).setRequestCode(AgInjection.provideWidgetFactory().getUniqueRequestCode());
            }
        }
    }


}
