/*
 * Builds and submits a dynamic form section in which each business-use code gets its own group of
 * fields, named by a field prefix plus that numeric code, for example sfqdscztdj23. Groups are
 * created from server beans through setYhpcJyaq, from loaded values through setData, or from the
 * use codes carried by a JyxaqEvent on the EventBus, which also decides which groups are shown or
 * hidden. Three yes/no questions per group decide whether their photo and text fields are visible,
 * both when values load and when the user changes them through onValueChange. On submit,
 * generateFormRecord turns the visible widget values into one YhpcJyaqBean per code, copies file
 * fields from the server beans kept in mDatas, and replaces all values with a JSON list under
 * jyaqList plus a list of removed server photo ids under deletePhotoForm5.
 */
package com.ixderio.agmobile.house.danger.view.problem;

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
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment2;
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

public class DangerProblemFormFragment5 extends DangerBaseFormFragment2 implements WidgetListener {

    /**
     * Ids of photos loaded from the server by setFiles, kept without duplicates;
     * generateFormRecord compares them against the record's files to find deleted photos.
     */
    private ArrayList<String> mOnlinePhotos = new ArrayList<>();
    /**
     * Copy of mFormState taken in onFormLoaded; holds 3 until the form has loaded.
     */
    private int _formState=3;
    /**
     * Beans passed to setYhpcJyaq, kept so that generateFormRecord can copy their file fields
     * (jyxkhy, fwaqjdbg, yyzz, fwytzmzp) into the submitted beans of the same use code.
     */
    private List<YhpcJyaqBean> mDatas;

    /**
     * Writes formState into the caller's bundle, so that bundle must be non-null and is changed in
     * place, then uses it as the fragment arguments.
     */
    public static DangerProblemFormFragment5 newInstance(int formState, Bundle bundle) {
        DangerProblemFormFragment5 fragment5 = new DangerProblemFormFragment5();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment5.setArguments(bundle);
        return fragment5;

    }

    @Override
    protected void initArguments() {
        // Registering here pairs with the unregister in onDestroy; the @Subscribe onEvent method
        // below receives JyxaqEvent on the main thread only while registered.
        super.initArguments();
        EventBus.getDefault().register(this);
        mFormCode = "HN_FORM_DANGER_HOUSE5";
        // bh and EXTRA_ONLYEDIT_BH are read as plain strings and may be null when the caller did
        // not supply them.
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // A fresh record carrying only the form code; the superclass fills it from the widgets
        // when generateFormRecord runs.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFormLoaded() {
        // Registering the listener before super.onFormLoaded means onValueChange already fires for
        // any values set during the superclass load.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        super.onFormLoaded();
    }


    @Override
    public void setData(Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getKey().contains("sfqdscztdj") && getParamType(entry.getKey())!=null && entry.getValue()!=null) {
                // sfqdscztdj : 是否取得市场主体登记
                String jyytType = getParamType(entry.getKey());
                if(!hasFormElement(jyytType) ){
                    // A group is created only when the use code has a label in the yhpc_jzgn
                    // dictionary; with no label the group is skipped and the widget lookup below
                    // finds nothing, so the value is dropped.
                    String tip = getJyytLabelByValue(getParamType(entry.getKey()));
                    if(tip != null){
                        createFormElement(tip,jyytType);
                    }
                }
                // Market-registration answers use "1" for yes, so only "1" reveals the licence
                // photo and its credit-code text field.
                if(  "1".equals(entry.getValue().toString() )   ){
                    saveWidgetVisible("yyzzFile"+getParamType(entry.getKey()), true );
                    saveWidgetVisible("yyzznr"+getParamType(entry.getKey()), true);
                }else{
                    saveWidgetVisible("yyzzFile"+getParamType(entry.getKey()), false);
                    saveWidgetVisible("yyzznr"+getParamType(entry.getKey()),false );
                }

            } else if (entry.getKey().contains("sfhdjyxkz") && getParamType(entry.getKey())!=null && entry.getValue()!=null) {
                String jyytType = getParamType(entry.getKey());
                if(!hasFormElement(jyytType) ){
                    String tip = getJyytLabelByValue(getParamType(entry.getKey()));
                    if(tip != null){
                        createFormElement(tip,jyytType);
                    }
                }
                // The operating-licence question uses the yes10OrNo0 dictionary, so yes is "10"
                // rather than "1".
                if(  "10".equals(entry.getValue().toString())  ) {
                    saveWidgetVisible("jyxkhyFile"+getParamType(entry.getKey()), true);
                    saveWidgetVisible("jyxkhynr"+getParamType(entry.getKey()), true);
                }else{
                    saveWidgetVisible("jyxkhyFile"+getParamType(entry.getKey()), false);
                    saveWidgetVisible("jyxkhynr"+getParamType(entry.getKey()), false);
                }
            } else if (entry.getKey().contains("sfcjfwaqjdbg") && getParamType(entry.getKey())!=null && entry.getValue()!=null) {
                String jyytType = getParamType(entry.getKey());
                if(!hasFormElement(jyytType) ){
                    String tip = getJyytLabelByValue(getParamType(entry.getKey()));
                    if(tip != null){
                        createFormElement(tip,jyytType);
                    }
                }

                // A "1" here reveals the appraisal unit name, its credit code and the
                // safety-report photos together.
                if(  "1".equals(entry.getValue().toString())  ){
                    saveWidgetVisible("jyaqJddwmc"+getParamType(entry.getKey()), true);
                    saveWidgetVisible("jyaqTyshxydm"+getParamType(entry.getKey()), true);
                    saveWidgetVisible("fwaqjdbgFile"+getParamType(entry.getKey()), true);
                }else{
                    saveWidgetVisible("jyaqJddwmc"+getParamType(entry.getKey()), false);
                    saveWidgetVisible("jyaqTyshxydm"+getParamType(entry.getKey()), false);
                    saveWidgetVisible("fwaqjdbgFile"+getParamType(entry.getKey()), false);
                }
            }

            // Every entry, controlling or not, is written to its widget if one exists; entries
            // whose widget was never created are ignored.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if(widget != null && entry.getValue() != null){
                widget.setValue( String.valueOf(entry.getValue()));
            }
        }
        // Set only after every entry is applied, so it marks that the whole initial load has
        // finished.
        initFormData = true;
    }

    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        // Returns a new map holding the presenter's file lists, so changes to the returned map
        // itself do not reach the presenter.
        HashMap<String, List<? extends FileBean>> map = new HashMap<>();
        map.putAll(mFormPresenter.getFiles());
        return  map;
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();

        List<YhpcJyaqBean> list = new ArrayList<>();
        Map<String,YhpcJyaqBean> map = new HashMap<>();
        Iterator entrys = values.entrySet().iterator();
        while (entrys.hasNext()) {
            Map.Entry<String,String> entry = (Map.Entry<String, String>) entrys.next();

            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if(widget==null || !widget.isVisible()){// 如果是隐藏的组件，则不提交，
                continue;
            }

            String key = entry.getKey();

            //key类型： sfqdscztdj23  最后一个数字是经营用途
            String jyytType = getParamType(key);
            // The first key seen for a code creates its bean; later keys with the same code fill
            // that same bean.
            if(jyytType !=null && map.get(jyytType)==null){//如果不存在
                map.put(jyytType,new YhpcJyaqBean());
            }

                // sfqdscztdj : 是否取得市场主体登记
                if (key.contains("sfqdscztdj")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        // Integer.valueOf throws NumberFormatException for a non-numeric answer;
                        // the controlling answers come from dictionary items, so they are numeric
                        // codes.
                        map.get(jyytType).setSfqdscztdj(Integer.valueOf(entry.getValue()));
                    }
                    // jyyt is set only from the market-registration key, which every group has, so
                    // each group that is still visible gets its use code from that field.
                    map.get(jyytType).setJyyt(Integer.valueOf(getParamType(key)));
                }
                // 是否取得经营许可登记
                if (key.contains("sfhdjyxkz")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        boolean yesOrNo = TextUtils.isEmpty(entry.getValue());
                        map.get(jyytType).setSfhdjyxkz(Integer.valueOf(entry.getValue()));
                    }
                }
                // 是否超范围经营
                if (key.contains("sfcfwjyxk")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        map.get(jyytType).setSfcfwjyxk(Integer.valueOf(entry.getValue()));
                    }
                }

                // 是否出具房屋安全鉴定报告
                if (key.contains("sfcjfwaqjdbg")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        map.get(jyytType).setSfcjfwaqjdbg(Integer.valueOf(entry.getValue()));
                    }
                }

                // 鉴定单位名称
                if (key.contains("jyaqJddwmc")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        map.get(jyytType).setJyaqJddw(entry.getValue());
                    }
                }

                // 统一社会信用代码
                if (key.contains("jyaqTyshxydm")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        map.get(jyytType).setJyaqTyshxydm(entry.getValue());
                    }
                }

                // 是否出具消防验收或备案抽查手续
                if (key.contains("sfcjxfyshbaccsx")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        map.get(jyytType).setSfcjxfyshbaccsx(Integer.valueOf(entry.getValue()));
                    }
                }
                // 经营许可行业
                if (key.contains("jyxkhynr")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        map.get(jyytType).setJyxkhynr(entry.getValue());
                    }
                }
                // 营业执照
                if (key.contains("yyzznr")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        map.get(jyytType).setYyzznr(entry.getValue());
                    }
                }
                //场所可容纳的人数
                if (key.contains("ldrksOrKrnrks")) {
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        map.get(jyytType).setLdrksOrKrnrks(entry.getValue());
                    }
                }

        }

        // The second pass turns the grouped beans into the submitted list; the order follows
        // HashMap iteration, not the order of the groups on screen.
        Iterator entrys2 = map.entrySet().iterator();
        while (entrys2.hasNext()) {
            Map.Entry<String,YhpcJyaqBean> entry = (Map.Entry<String, YhpcJyaqBean>) entrys2.next();
            if(mDatas!=null && !mDatas.isEmpty()){ //如果接口有返回数据
                Iterator datas = mDatas.iterator();
                while (datas.hasNext()) {
                    YhpcJyaqBean bean = (YhpcJyaqBean) datas.next();
                    // Jyyt values are compared with ==; on a match the server bean's photo fields,
                    // which the form widgets here do not supply, are copied into the submitted
                    // bean.
                    if(entry.getValue().getJyyt() ==  bean.getJyyt()){ //如果接口有返回这个值
                        entry.getValue().setJyxkhy( bean.getJyxkhy() );
                        entry.getValue().setFwaqjdbg( bean.getFwaqjdbg() );
                        entry.getValue().setYyzz( bean.getYyzz() );
                        entry.getValue().setFwytzmzp( bean.getFwytzmzp() );
                    }
                }
            }
            list.add(entry.getValue());
        }
        // All per-field values are dropped and replaced by the single JSON list, so the submitted
        // record carries only jyaqList and, when photos were removed, deletePhotoForm5.
        values.clear();
        values.put("jyaqList",GsonUtils.getJson(list));

        Map<String, List<FileBean>> files = record.getFiles();
        //删除照片
        String deletePhotoForm5="";
        // mOnlinePhotos holds the ids of photos loaded from the server by setFiles. Ids still
        // present in the record's files are removed from a copy of that list. The ids left over are
        // the photos the user deleted. For example, loaded ids a,b,c with only b kept gives "a,c".
        if(mOnlinePhotos!=null && mOnlinePhotos.size()>0) {
            ArrayList<String> deletedPhotos = new ArrayList<>(mOnlinePhotos);
            Iterator it = files.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<FileBean>> entry = (Map.Entry<String, List<FileBean>>) it.next();

                List<FileBean> fileWidgetList = entry.getValue();
                for (FileBean fileBean : fileWidgetList) {
                    for (int i = 0; i < deletedPhotos.size(); i++) {
                        if (TextUtils.equals(deletedPhotos.get(i), fileBean.getId())) {//如果存在相同id，移除
                            deletedPhotos.remove(i);
                        }
                    }
                }
            }

            // The ids are joined with commas and no trailing separator; when nothing was removed
            // the key is not added at all.
            if (deletedPhotos.size()>0){
                StringBuilder stringBuilder = new StringBuilder();
                for (int i=0;i<deletedPhotos.size();i++){
                    stringBuilder.append(deletedPhotos.get(i));
                    if(i != deletedPhotos.size()-1){
                        stringBuilder.append(",");
                    }
                }
                deletePhotoForm5 = stringBuilder.toString();
            }
        }
        if(!TextUtils.isEmpty(deletePhotoForm5)) {
            values.put("deletePhotoForm5", deletePhotoForm5);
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
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isLocked) {
        // 根据单选的值联动显示/隐藏同一经营用途下的照片与文本字段
        String key = widget.getElement().getElementCode();

        if(key.contains("sfqdscztdj") && getParamType(key)!=null){
            String value = ((DictItem) newValue).getValue();
            if( isLocked && "1".equals( value )   ){
                saveWidgetVisible("yyzzFile"+getParamType(key), true);
                saveWidgetVisible("yyzznr"+getParamType(key), true);
            }else{
                saveWidgetVisible("yyzzFile"+getParamType(key), false);
                saveWidgetVisible("yyzznr"+getParamType(key), false);
            }

        }else if(key.contains("sfhdjyxkz") && getParamType(key)!=null){
            String value = ((DictItem) newValue).getValue();
            // As in setData, yes for the operating-licence question is "10".
            if(isLocked && "10".equals(  value  )){
                saveWidgetVisible("jyxkhyFile"+getParamType(key), true);
                saveWidgetVisible("jyxkhynr"+getParamType(key), true);
            }else{
                saveWidgetVisible("jyxkhyFile"+getParamType(key), false);
                saveWidgetVisible("jyxkhynr"+getParamType(key), false);
            }
        }else if(key.contains("sfcjfwaqjdbg") && getParamType(key)!=null){
            String value = ((DictItem) newValue).getValue();
            if(isLocked && "1".equals( value  ) ){
                saveWidgetVisible("jyaqJddwmc"+getParamType(key), true);
                saveWidgetVisible("jyaqTyshxydm"+getParamType(key), true);
                saveWidgetVisible("fwaqjdbgFile"+getParamType(key), true);
            }else{
                saveWidgetVisible("jyaqJddwmc"+getParamType(key), false);
                saveWidgetVisible("jyaqTyshxydm"+getParamType(key), false);
                saveWidgetVisible("fwaqjdbgFile"+getParamType(key), false);
            }
        }

    }

    /**
     * Loads the server file lists, keyed by widget code, into the matching image pickers. Each
     * file becomes a FileBean with the server file id and an image URL built by
     * GlideTokenImageLoader, and its id is recorded once in mOnlinePhotos so that
     * generateFormRecord can later find which ones were removed. Example: two calls both listing
     * id a leave a single a in mOnlinePhotos.
     */
    public void setFiles(Map<String,List<FileListBean>> map)  {
        if(map == null){
            return;
        }

        Iterator it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, List<FileListBean>> entry = (Map.Entry) it.next();
            List<FileListBean> list = entry.getValue();
            ArrayList<FileBean> newList = new ArrayList<>();
            // A null or empty list leaves that picker untouched; otherwise the picker's content is
            // replaced by the new list.
            if (list != null && list.size() > 0) {
                for (FileListBean file : list) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(file.getFileId());
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(file.getFilePath()));
                    boolean isAdd=true;
                    for(String id:mOnlinePhotos){
                        if(StringUtil.isTwoStringEqual(id,fileBean.getId())){
                            isAdd=false;
                            break;
                        }
                    }
                    if(isAdd)
                        mOnlinePhotos.add(fileBean.getId());
                    newList.add(fileBean);
                }
                // The widget for each key must already exist and be an image picker, since the
                // lookup result is used and cast without a check; the field groups therefore have
                // to be created before this is called.
                NewAGImagePicker imagePicker = (NewAGImagePicker) mFormPresenter.getWidget(entry.getKey()).getView();

                imagePicker.setValue(newList);

            }

        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JyxaqEvent event){

        if(event.isShowAll && event.jyxaqxs != null)  {
            Iterator it = event.jyxaqxs.iterator();
            while(it.hasNext()){
                String value = (String)it.next();
                if(event.hide){
                    showFormElement(value);
                }else{
                    hideFormElement(value);
                }
            }
            return ;
        }

        List<String> hideType = new ArrayList<>();

        // The trailing code of every current widget key is collected; hideType keeps each code
        // once, so each group is hidden one time.
        Map<String, String> values = mFormPresenter.getWidgetValues();

        Iterator entrys = values.entrySet().iterator();
        while (entrys.hasNext()) {
            Map.Entry<String,String> entry = (Map.Entry<String, String>) entrys.next();
            String key =  getParamType(entry.getKey());
            if(!event.jyxaqxs.contains(key ) && !hideType.contains(key)) {
                hideType.add(key);
            }
        }

        Iterator it = hideType.iterator();
        while(it.hasNext()){
            String value = (String)it.next();
            hideFormElement(value);
        }

        // Creation adds the group with its default visibility, while showFormElement also restores
        // the dependent fields from their current answers.
        for (int i = 0; i < event.jyxaqxs.size(); i++) {//如果存在元素则显示，不存在元素需要创建

            if(!hasFormElement(event.jyxaqxs.get(i))){
                createFormElement(getJyytLabelByValue(event.jyxaqxs.get(i)),event.jyxaqxs.get(i));
            }else{
                showFormElement(event.jyxaqxs.get(i));
            }
        }
    }

    // 生成字段
    private void  createFormElement(String label, String paramType){

        //divider_group
        Element divider_group = new ElementBuilder("divider_group"+paramType)
                .widget(new WidgetBuilder("DIVIDER_GROUP2")
                        .title(label)
                        .build())
                .build();

        // A number textbox holding the headcount; it also receives the yes/no dictionary through
        // initData.
        Element ldrksOrKrnrks = new ElementBuilder("ldrksOrKrnrks"+paramType)
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title","场所可容纳的人数")
                        .textInputType("number")
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true)
                        .hint("请选择")
                        .build())
                .build();

                Element sfqdscztdj = new ElementBuilder("sfqdscztdj"+paramType)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title","是否取得市场主体登记")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true)
                        .hint("请选择")
                        .build())
                .build();
        // The image pickers here require at least two photos through minLimit(2), and all of them
        // are required.
        Element yyzzFile = new ElementBuilder("yyzzFile"+paramType)
                .widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", "工商营业执照(照片)")
                        .isRequired(true)
                        .isVisible(false)
                        .minLimit(2)
                        .build())
                .build();
        Element yyzznr = new ElementBuilder("yyzznr"+paramType)
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title","工商登记(统一社会信用代码)")
                        .isRequired(true)
                        .isVisible(false)
                        .hint("请填写")
                        .build())
                .build();

                Element sfhdjyxkz = new ElementBuilder("sfhdjyxkz"+paramType)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title","是否取得经营许可登记")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yes10OrNo0())
                        .isRequired(true)
                        .isVisible(true)
                        .hint("请选择")
                        .build())
                .build();
        Element jyxkhyFile = new ElementBuilder("jyxkhyFile"+paramType)
                .widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", "经营许可证(照片)")
                        .isRequired(true)
                        .isVisible(false)
                        .minLimit(2)
                        .build())
                .build();
        Element jyxkhynr = new ElementBuilder("jyxkhynr"+paramType)
                .widget(new WidgetBuilder("textbox")
                        .addProperty("title", "经营许可行业")
                        .isRequired(true)
                        .isVisible(false)
                        .hint("请填写")
                        .build())
                .build();
        Element sfcfwjyxk = new ElementBuilder("sfcfwjyxk"+paramType)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title","是否超范围经营")
                        .maxLimit(1)
                        .initData(LocalDictConfig.yesOrNo())
                        .isRequired(true)
                        .isVisible(true)
                        .hint("请选择")
                        .build())
                .build();
        Element sfcjfwaqjdbg = new ElementBuilder("sfcjfwaqjdbg"+paramType)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title","是否出具房屋安全鉴定报告")
                        .isRequired(true)
                        .isVisible(true)
                        .initData(LocalDictConfig.yesOrNo())
                        .maxLimit(1)
                        .build())
                .build();
        Element fwaqjdbgFile = new ElementBuilder("fwaqjdbgFile"+paramType)
                .widget(new WidgetBuilder("imagepicker")
                        .addProperty("title", "房屋安全鉴定报告(照片)")
                        .isRequired(true)
                        .isVisible(false)
                        .minLimit(2)
                        .build())
                .build();
        Element jyaqJddwmc = new ElementBuilder("jyaqJddwmc"+paramType)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title","鉴定单位名称")
                        .isRequired(true)
                        .isVisible(false)
                        .maxLimit(50)
                        .build())
                .build();
        Element jyaqTyshxydm = new ElementBuilder("jyaqTyshxydm"+paramType)
                .widget(new WidgetBuilder("TAG_EDIT_TEXT")
                        .addProperty("title","统一社会信用代码")
                        .isRequired(true)
                        .isVisible(false)
                        .maxLimit(50)
                        .build())
                .build();
        Element sfcjxfyshbaccsx = new ElementBuilder("sfcjxfyshbaccsx"+paramType)
                .widget(new WidgetBuilder("NEW_CHECK_BOX")
                        .addProperty("title","是否出具消防验收或备案抽查手续")
                        .isRequired(true)
                        .initData(LocalDictConfig.yesOrNo())
                        .maxLimit(1)
                        .build())
                .build();
        // The element code ends in File while the variable does not; showFormElement,
        // hideFormElement and the request-code setup all use the fwytzmzpFile code.
        Element fwytzmzp = new ElementBuilder("fwytzmzpFile"+paramType)
                        .widget(new WidgetBuilder("imagepicker")
                                .addProperty("title", "经营场所(照片)")
                                .isRequired(true)
                                .minLimit(2)
                                .build())
                        .build();
        ArrayList<Element> elements = new ArrayList<>();
        {
            elements.add(divider_group);
            elements.add(ldrksOrKrnrks);
            elements.add(sfqdscztdj);
            elements.add(yyzzFile);
            elements.add(yyzznr);
            elements.add(sfhdjyxkz);
            elements.add(jyxkhyFile);
            elements.add(jyxkhynr);
            elements.add(sfcfwjyxk);
            elements.add(sfcjfwaqjdbg);
            elements.add(fwaqjdbgFile);
            elements.add(jyaqJddwmc);
            elements.add(jyaqTyshxydm);
            elements.add(sfcjxfyshbaccsx);
            elements.add(fwytzmzp);
        }


        // Request codes are assigned only after the elements are added, because
        // setImagePickerRequestCode looks the widgets up in the presenter and skips any it cannot
        // find.
        mFormPresenter.addElements(elements)  ;
        setImagePickerRequestCode("yyzzFile"+paramType
                ,"jyxkhyFile"+paramType
                ,"fwytzmzpFile"+paramType
                ,"fwaqjdbgFile"+paramType);

    }

    /**
     * Uses the market-registration widget as the marker for the whole group, as createFormElement
     * always adds it together with the other fields.
     */
    private  Boolean hasFormElement(String paramType){
        if(mFormPresenter.getWidget("sfqdscztdj"+paramType) != null){
            return true;
        }
        return false;
    }



    // 显示字段
    private void showFormElement(String paramType){

        mFormPresenter.getWidget("divider_group"+paramType).setVisible(true);

        mFormPresenter.getWidget("ldrksOrKrnrks" + paramType).setVisible(true);
        mFormPresenter.getWidget("sfqdscztdj" + paramType).setVisible(true);
        Object value = mFormPresenter.getWidget("sfqdscztdj" + paramType).getValue();
        if( value != null &&  "1".equals( value.toString() )){
            saveWidgetVisible("yyzzFile" + paramType, true);
            saveWidgetVisible("yyzznr" + paramType, true);
        }

        mFormPresenter.getWidget("sfhdjyxkz" + paramType).setVisible(true);
        Object value2 = mFormPresenter.getWidget("sfhdjyxkz" + paramType).getValue();
        if(  value2!= null &&  "10".equals( value2.toString() )){
            saveWidgetVisible("jyxkhyFile" + paramType, true);
            saveWidgetVisible("jyxkhynr" + paramType, true);
        }

        mFormPresenter.getWidget("sfcjfwaqjdbg" + paramType).setVisible(true);
        Object value3 = mFormPresenter.getWidget("sfcjfwaqjdbg" + paramType).getValue();
        if(value3 != null && "1".equals( value3.toString() )){
            saveWidgetVisible("jyaqJddwmc" + paramType, true);
            saveWidgetVisible("jyaqTyshxydm" + paramType, true);
            saveWidgetVisible("fwaqjdbgFile" + paramType, true);
        }

        mFormPresenter.getWidget("sfcfwjyxk" + paramType).setVisible(true);
        mFormPresenter.getWidget("sfcjxfyshbaccsx" + paramType).setVisible(true);
        mFormPresenter.getWidget("fwytzmzpFile" + paramType).setVisible(true);
    }

    // 隐藏字段
    private void hideFormElement(String paramType){


        mFormPresenter.getWidget("divider_group"+paramType).setVisible(false);
        mFormPresenter.getWidget("ldrksOrKrnrks"+paramType).setVisible(false);
        mFormPresenter.getWidget("sfqdscztdj"+paramType).setVisible(false);
        mFormPresenter.getWidget("yyzzFile"+paramType).setVisible(false);
        mFormPresenter.getWidget("sfhdjyxkz"+paramType).setVisible(false);
        mFormPresenter.getWidget("jyxkhyFile"+paramType).setVisible(false);
        mFormPresenter.getWidget("sfcfwjyxk"+paramType).setVisible(false);
        mFormPresenter.getWidget("sfcjfwaqjdbg"+paramType).setVisible(false);
        mFormPresenter.getWidget("fwaqjdbgFile"+paramType).setVisible(false);
        mFormPresenter.getWidget("jyaqTyshxydm"+paramType).setVisible(false);
        mFormPresenter.getWidget("jyaqJddwmc"+paramType).setVisible(false);
        mFormPresenter.getWidget("sfcjxfyshbaccsx"+paramType).setVisible(false);

        mFormPresenter.getWidget("yyzznr"+paramType).setVisible(false);
        mFormPresenter.getWidget("jyxkhynr"+paramType).setVisible(false);// 经营许可证、行业


        mFormPresenter.getWidget("fwytzmzpFile"+paramType).setVisible(false);
    }

    private  void hideAllFormElement() {
        // Changes the visibility of every widget in the presenter at once, not of a single
        // use-code group.
        mFormPresenter.setAllWidgetVisible(false);
    }

    private  void showAllFormElement(){
        mFormPresenter.setAllWidgetVisible(true);
    }


    /**
     * 经营用途标签
     */
    private String getParamType(String key){
        Pattern pattern = Pattern.compile("(\\d+)$");
        Matcher matcher = pattern.matcher(key);
        if(matcher.find()){
            return  matcher.group(1);
        }
        return null;
    }

    /**
     * Looks up the display label of a use code in the yhpc_jzgn dictionary by exact value match;
     * an empty code, a missing dictionary or no match all give null.
     */
    private String getJyytLabelByValue(String jyyt){
        if(TextUtils.isEmpty(jyyt)){
            return null;
        }
        List items =  mFormPresenter.getDictItemsOrTreeItems("yhpc_jzgn");
        if(items==null){
            return null;
        }
        for(IDictItem iDictItem : (List<IDictItem>) items){
            if(jyyt.equals( iDictItem.getValue())){
                return iDictItem.getLabel();
            }
        }
        return null;
    }

    @Override
    public void setPic(ArrayList<FileBean> attachments) {

    }

    @Override
    public void setFile(ArrayList<FileBean> attachmentPhoto) {
    }

    /**
     * Rebuilds the form from server beans. For each bean a group is created for its jyyt and then
     * filled. The beans are kept in mDatas so their photo fields can be copied back on submit. An
     * exception while filling one bean is printed and the loop goes on to the next bean, so the
     * other groups still load.
     */
    public void setYhpcJyaq(List<YhpcJyaqBean> jyaqList) {

        if(jyaqList == null){
            return;
        }
        mDatas = jyaqList;
        for(YhpcJyaqBean bean : jyaqList){
            String tip = getJyytLabelByValue(String.valueOf(bean.getJyyt()));

            // The label may be null when the code has no dictionary entry; the divider then gets a
            // null title, but the group is still created.
            createFormElement(tip,String.valueOf(bean.getJyyt()));

            try {
                setFormValue(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes one bean's answers into its group. Widgets are looked up without null checks, so the
     * group for jyaqBean.getJyyt() must exist, and a missing widget throws and is caught in
     * setYhpcJyaq. Photo fields are not set here; they come in through setFiles.
     */
    private void setFormValue(YhpcJyaqBean jyaqBean) throws Exception {
        // 是否取得市场主体登记
        mFormPresenter.getWidget("sfqdscztdj"+jyaqBean.getJyyt()).setValue(valueOrNull(jyaqBean.getSfqdscztdj()));
        // 场所可容纳的人数
        mFormPresenter.getWidget("ldrksOrKrnrks"+jyaqBean.getJyyt()).setValue(valueOrNull(jyaqBean.getLdrksOrKrnrks()) );
        // 是否取得经营许可登记：是/否   10 /  0  单选，
        mFormPresenter.getWidget("sfhdjyxkz"+jyaqBean.getJyyt()).setValue(valueOrNull(jyaqBean.getSfhdjyxkz()));
        // 是否超范围经营：是/否
        mFormPresenter.getWidget("sfcfwjyxk"+jyaqBean.getJyyt()).setValue(valueOrNull(jyaqBean.getSfcfwjyxk()));
        // 是否出具房屋安全鉴定报告：是/否
        mFormPresenter.getWidget("sfcjfwaqjdbg"+jyaqBean.getJyyt()).setValue(valueOrNull(jyaqBean.getSfcjfwaqjdbg()));
        // 鉴定单位名称
        mFormPresenter.getWidget("jyaqJddwmc"+jyaqBean.getJyyt()).setValue(jyaqBean.getJyaqJddw());
        // 统一社会信用代码
        mFormPresenter.getWidget("jyaqTyshxydm"+jyaqBean.getJyyt()).setValue(jyaqBean.getJyaqTyshxydm());
        // 是否出具消防验收或备案抽查手续：是/否
        mFormPresenter.getWidget("sfcjxfyshbaccsx"+jyaqBean.getJyyt()).setValue(valueOrNull(jyaqBean.getSfcjxfyshbaccsx()));
        // 营业执照内容：工商登记(统一社会信用代码)
        mFormPresenter.getWidget("yyzznr"+jyaqBean.getJyyt()).setValue(valueOrNull(jyaqBean.getYyzznr()));
        // 经营许可行业
        mFormPresenter.getWidget("jyxkhynr"+jyaqBean.getJyyt()).setValue(valueOrNull(jyaqBean.getJyxkhynr()));

    }

    /**
     * Keeps null as null rather than letting String.valueOf turn it into the text "null", so an
     * empty server field leaves the widget empty.
     */
    private String valueOrNull(Object value) {
        return value == null ? null : String.valueOf(value);
    }



    /**
     * 设置选择照片组件的requestCode，用于在该页面onActivityResult回传拍照照片
     *
     * @param widgetNames 照片组件的code
     */
    private void setImagePickerRequestCode(String... widgetNames) {
        // Widgets that are absent or have no view yet are skipped without error. Each image picker
        // that is found gets its own code from the widget factory, so photo results can be told
        // apart.
        for (String widgetName : widgetNames) {
            BaseFormWidget widget = mFormPresenter.getWidget(widgetName);
            if (widget != null && widget.getView() != null) {
                NewAGImagePicker imagePicker = (NewAGImagePicker) widget.getView();
                int requestCode = AgInjection.provideWidgetFactory().getUniqueRequestCode();
                imagePicker.setRequestCode(requestCode);
            }

        }
    }

}
