/*
 * Backs the second page of a form whose definition code is HN_FORM_DANGER_HOUSE2. It loads saved
 * values into the widgets and shows or hides widgets as answers change. It adds or removes one
 * image picker per checked xzqksx item, and on submit reports which previously uploaded picture
 * ids are gone. The fields tdxz, sfzfwn and gytd_gync are shared state: TdxzEvent and setData fill
 * them, and getDictCode turns them into the dictionary that supplies the xzqksx options.
 * mOnlineFiles is filled by setXzxkzPic and read by generateFormRecord. EventBus registration in
 * initArguments is undone in onDestroyView.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.danger.bean.TdxzEvent;
import com.ixderio.agmobile.house.danger.bean.XzxksxEvent;
import com.ixderio.agmobile.house.danger.util.DangerDynamicPicUtil;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DangerFormFragment2 extends DangerBaseFormFragment implements WidgetListener {
    /**
     * Copy of mFormState taken in onFormLoaded; it is 3 until then.
     */
    private int _formState = 3;

    /**
     * An empty string means the value has not been chosen yet. The xzqksx options load only when
     * all three fields are non-empty. TdxzEvent sets all three, while setData sets only the first
     * two.
     */
    private String tdxz = "";
    private String sfzfwn = "";
    private String gytd_gync = "";

    /**
     * Ids of pictures already on the server, kept without duplicates by setXzxkzPic.
     * generateFormRecord subtracts the ids still on the form to find the deleted ones.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * formState is written into the caller's own bundle under EXTRA_FORM_STATE, and that same
     * bundle becomes the arguments.
     */
    public static DangerFormFragment2 newInstance(int formState, Bundle bundle) {
        DangerFormFragment2 fragment = new DangerFormFragment2();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus throws if the same subscriber registers twice, so registration is guarded. It
        // is paired with the unregister in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "HN_FORM_DANGER_HOUSE2";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registers this fragment so widget changes reach onValueChange.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        super.onFormLoaded();
    }

    /**
     * Delivered on the main thread. Every widget is reset: xzxkzzpFile_ pickers are removed and
     * all other widgets are cleared. Every widget except sfhdxzqksx and sfwfjs is hidden, and
     * those two keep their visibility. Only after the reset are the new three values stored, so
     * the next getDictCode call uses them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TdxzEvent event) {
        for (String id : mFormPresenter.getAllWidgetId()) {
            if (id.startsWith("xzxkzzpFile_")) {
                mFormPresenter.removeElements(id);//动态删除相关控件
            } else {
                mFormPresenter.getWidget(id).setValue("");
            }
            if (!"sfhdxzqksx".equals(id) && !"sfwfjs".equals(id)) {
                saveWidgetVisible(id, false);
            }
        }
        tdxz = event.tdxz;
        sfzfwn = event.sfzfwn;
        gytd_gync = event.gytd_gync;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // The value read from sfzghfw is stored in sfzfwn. gytd_gync is not read from data, so the
        // options load here only if a TdxzEvent has already set it.
        tdxz = (String) data.get("tdxz");
        sfzfwn = (String) data.get("sfzghfw");
        if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
            //设置可选的行政审批事项
            List dictItems = mFormPresenter.getDictItemsOrTreeItems(getDictCode());
            // The options are loaded before the loop below writes the saved values.
            NewAGMultiCheck multiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("xzqksx").getView();
            multiCheck.initData(dictItems);
        }

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (TextUtils.equals("xzqksx", entry.getKey()) && entry.getValue() != null) {
                String xzqksx = entry.getValue().toString();
                //包含选项8时显示不动产证号输入框
                saveWidgetVisible("bdcdjh", xzqksx.contains("8"));
                // Pictures are added only when sfhdxzqksx is "1". For example, xzqksx "2,8" shows
                // bdcdjh and adds the pickers xzxkzzpFile_2 and xzxkzzpFile_8. A key whose label
                // is not in the current dictionary is skipped.
                if ("1".equals(data.get("sfhdxzqksx"))) {
                    for (String key : xzqksx.split(",")) {
                        String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, getDictCode(), key);
                        if (!TextUtils.isEmpty(label))
                            DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + label, "xzxkzzpFile_" + key, "bdcdjh", false, mFormPresenter);
                    }
                }
            }
            // Entries with no matching widget, or with a null value, are skipped.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                // sfwfjs is forced to "1" whenever sfwfsp is "1"; otherwise it takes its own
                // stored value.
                if (TextUtils.equals("sfwfjs", entry.getKey()) && entry.getValue() != null) {
                    if (data.get("sfwfsp") != null && "1".equals(data.get("sfwfsp"))) {
                        widget.setValue("1");
                    } else {
                        widget.setValue(String.valueOf(entry.getValue()));
                    }
                } else {
                    widget.setValue(String.valueOf(entry.getValue()));
                }
            }
        }
        // Set only after every value has been applied.
        initFormData = true;
    }

    @Override
    public FormRecord generateFormRecord() {
        // First, every file still on the form has its id struck from a copy of mOnlineFiles.
        // Second, pictures under xzxkzzpFile keys are renamed. Third, any ids left are sent as
        // deletePhotoId2. Example: mOnlineFiles [a, b, c] with only b still on the form gives
        // "a,c".
        FormRecord r = super.generateFormRecord();
        Map<String, String> v = r.getValues();
        // 已经上传的删除后台
        String deleteFilesStr = "";
        // A copy, so ids kept by this call stay tracked for a later call.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);

        for (Map.Entry<String, List<? extends FileBean>> entry : r.getFiles().entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (mOnlineFiles != null) {
                    if (mOnlineFiles.size() > 0) {
                        for (int i = 0; i < mOnlineFiles.size(); i++) {
                            // Matching happens before the key filter, so every file still on the
                            // form keeps its id off the delete list. Matched ids are removed from
                            // the copy only.
                            if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                mOnlineFiles.remove(i);
                            }
                        }
                    }
                }

                //添加文件名后缀
                if (TextUtils.isEmpty(FileUtil2.getUndeLineString(entry.getKey())))
                    continue;
                // The file name loses all its underscores, then "_" plus getUndeLineString(key) is
                // inserted before the extension. For example, "x_y.jpg" becomes "xy.jpg" and then
                // "xy_<part>.jpg". Keys for which getUndeLineString is empty were skipped just
                // above, after their ids had been matched.
                if (entry.getKey().contains("xzxkzzpFile")) {
                    if (!TextUtils.isEmpty(fileBean.getName())) {
                        String originName = fileBean.getName();
                        //去掉不合法的下划线
                        originName = originName.replace("_", "");
                        String fileSuffix = FileUtil2.getFileSuffix(originName);
                        String suffix = "." + fileSuffix;
                        fileBean.setName(originName.replace(suffix, "_" + FileUtil2.getUndeLineString(entry.getKey()) + suffix));
                    }
                }
            }
        }
        // Joins the ids with commas, with no trailing comma.
        if (mOnlineFiles.size() > 0) {
            StringBuilder deleteFiles = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                deleteFiles.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    deleteFiles.append(",");
                }
            }
            deleteFilesStr = deleteFiles.toString();
        }

        // The key is written only when at least one id remains.
        if (!TextUtils.isEmpty(deleteFilesStr)) {
            v.put("deletePhotoId2", deleteFilesStr);
        }

        return r;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initArguments, so no events arrive once the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object o, @Nullable Object o1, boolean b) {
        String elementCode = baseFormWidget.getElement().getElementCode();
        if ("sfhdxzqksx".equals(elementCode) && b) {
            //显示或隐藏行政相关事项
            if (baseFormWidget.getValue().equals("0")) {
                //移除行政许可手续证照图片选择框
                Object xzxksx = mFormPresenter.getWidget("xzqksx").getValue();
                for (String key : xzxksx == null ? new String[]{} : xzxksx.toString().split(",")) {
                    mFormPresenter.removeElements("xzxkzzpFile_" + key);//动态删除相关控件
                }
                //隐藏拟补充不动产证号输入框
                saveWidgetVisible("bdcdjh", false);
                EventBus.getDefault().post(new XzxksxEvent(false));
            }
            // xzqksx is shown only when the chosen item's value is "1".
            saveWidgetVisible("xzqksx", ((DictItem) o1).getValue().equals("1"));
            // 初始化行政手续字段
            if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
                // If any of the three fields is empty, the else branch clears the answer and hides
                // xzqksx. It also moves the pager back to page 0 and shows a toast.
                mFormPresenter.getWidget("xzqksx").initData(mFormPresenter.getDictItemsOrTreeItems(getDictCode()));
            } else {
                //重置“是否需要行政相关事项”
                mFormPresenter.getWidget("sfhdxzqksx").setValue("");
                saveWidgetVisible("xzqksx", false);
                if (getActivity() instanceof DangerFormActivity) {
                    ((DangerFormActivity) getActivity()).getViewPager().setCurrentItem(0);
                }
                ToastUtil.longToast(getContext(), "请先选择所在规划范围、土地性质和用地类型");
            }
        } else if ("xzqksx".equals(elementCode)) {
            // Checking or unchecking value "8" shows or hides bdcdjh to match.
            if (o1 instanceof DictItem && "8".equals(((DictItem) o1).getValue()))
                saveWidgetVisible("bdcdjh", b);
            // A picker is added or removed per item only while sfhdxzqksx is "1". Its id is
            // xzxkzzpFile_ followed by the item value.
            if (mFormPresenter.getWidget("sfhdxzqksx").getValue().equals("1"))
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("行政许可手续-" + o.toString(), "xzxkzzpFile_" + ((DictItem) o1).getValue(), "bdcdjh", false, mFormPresenter, b);

            //发送事件刷新关联项相关办理状态
            if (b) {
                //xzqksx改变,选中项设置为文本字段
                Object xzqksx = mFormPresenter.getWidget("xzqksx").getValue();
                // String.valueOf turns a null selection into the text "null".
                String selectsData = (xzqksx == null ? null : xzqksx.toString());
                EventBus.getDefault().post(new XzxksxEvent(true, String.valueOf(selectsData)));
            } else {
                EventBus.getDefault().post(new XzxksxEvent(false));
            }
        } else if ("sfwfjs".equals(elementCode) && b) {
            // Both detail widgets are shown when the answer is "1" and hidden for any other value.
            saveWidgetVisible("wfjsqk", ((DictItem) o1).getValue().equals("1"));
            saveWidgetVisible("wfspqk", ((DictItem) o1).getValue().equals("1"));

        } else if ("wfjsqk".equals(elementCode) || "wfspqk".equals(elementCode)) {
            // Selecting an item in either widget clears the error text on both.
            if (b) {
                ((NewAGMultiCheck) mFormPresenter.getWidget("wfjsqk").getView()).showErrorText(false);
                ((NewAGMultiCheck) mFormPresenter.getWidget("wfspqk").getView()).showErrorText(false);
            }
        }
    }

    /**
     * Keys are xzqksx values. Each file id is recorded even when its key has no label, but a
     * picker is created and filled only for keys whose label is found in the current dictionary.
     */
    public void setXzxkzPic(Map<String, ArrayList<FileBean>> files) {
        for (Map.Entry<String, ArrayList<FileBean>> entry : files.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId()))
                    mOnlineFiles.add(fileBean.getId());
            }
            String key = entry.getKey();
            String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, getDictCode(), key);
            if (TextUtils.isEmpty(label))
                continue;
            DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + label, "xzxkzzpFile_" + key, "bdcdjh", false, mFormPresenter);

            BaseFormWidget imgWidget = mFormPresenter.getWidget("xzxkzzpFile_" + entry.getKey());
            if (imgWidget != null) ((NewAGImagePicker) imgWidget.getView()).addImages(entry.getValue());
        }
    }

    /**
     * Examples: tdxz "1", sfzfwn "0", gytd_gync "1" gives yhpc_xzqksx3. tdxz "1" with any other
     * pair gives yhpc_xzqksx1. Another tdxz with sfzfwn "1" gives yhpc_xzqksx2, and otherwise
     * yhpc_xzqksx3.
     */
    private String getDictCode() {
        if (tdxz != null && tdxz.equals("1")) {
            if (sfzfwn != null && sfzfwn.equals("0") && gytd_gync.equals("1")) {
                return "yhpc_xzqksx3";
            } else {
                return "yhpc_xzqksx1";
            }
        } else {
            if (sfzfwn != null && sfzfwn.equals("1")) {
                return "yhpc_xzqksx2";
            } else {
                return "yhpc_xzqksx3";
            }
        }
    }

    @Override
    public boolean validate(boolean isReturnFirstInvalidView, boolean isShowMsg) {
        return super.validate(isReturnFirstInvalidView, isShowMsg);
    }
}
