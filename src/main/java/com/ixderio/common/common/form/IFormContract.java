package com.ixderio.common.common.form;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.view.FormLoadListener;
import com.ixderio.agmobile.busi.bpm.record.model.AuthorizeInfo;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单 Contract，定义表单视图与表单业务处理之间的接口。
 */

public interface IFormContract {

    /**
     * 表单视图要实现的接口
     */
    interface View {

        /**
         * 设置权限信息
         * @param authorizeInfo
         */
        void setAuthorizeInfo(AuthorizeInfo authorizeInfo);

        /**
         * 设置@Presenter
         *
         * @param presenter
         */
        void setPresenter(Presenter presenter);

        void setCardStyle(boolean cardStyle);

        /**
         * ******************加载数据******************
         * 根据 formInfo 加载表单
         *
         * @param curFormInfo
         * @param formState 表单类型(创建、查看、编辑、重新提交 即AGFormView#FormState 里面的参数)
         */
        void load(FormInfo curFormInfo, int formState);

        /**
         * 根据 formInfo 加载表单
         *
         * @param curFormInfo
         * @param formState 表单类型(创建、查看、编辑、重新提交 即AGFormView#FormState 里面的参数)
         * @param runnable 执行完加载数据的回调
         */
        void load(FormInfo curFormInfo, int formState, Runnable runnable);

        /**
         * 加载自由表单
         * @param widgets
         * @param formState
         */
        void load(List<Element> widgets, int formState);

        /**
         * 表单的类型(创建、查看、编辑、重新提交 即AGFormView#FormState 里面的参数)
         *
         * @param mFormState
         */
        void setFormState(int mFormState);

        void addLoadListener(FormLoadListener listener);

        void removeLoadListener(FormLoadListener listener);

        void addWidgetListener(WidgetListener listener);

        void removeWidgetListener(WidgetListener listener);


        /**
         * 验证能否上传
         *
         * @return true：表单可以提交，false:不能提交
         */
        boolean validate();

        /**
         * 移除多个widgets
         *
         * @param widgets
         */
        void removeElements(String... widgets);

        /**
         * 移除一个widget
         *
         * @param widget      widgetId
         * @param isPopWindow 是否为弹出窗口中的widget
         */
        void removeElements(String widget, boolean isPopWindow);


        /**
         * 添加一个或多个widgets到FormContainer中
         *
         * @param element
         */
        default void addElements(Element... element) {
            // No parent container and index 0, so per the doc above the elements go into the
            // FormContainer; use the three-argument overload to pick a place.
            addElements(null, 0, element);
        }

        /**
         * 添加一个或多个widgets到FormContainer中
         * @param parentContainer 父容器
         * @param index parentContainer下的子view的索引
         * @param element
         */
        void addElements(@Nullable String parentContainer, int index, Element... element);


        /**
         * 添加一个或多个view
         * @param view
         */
        void addViews(@Nullable String parentContainer, int index, android.view.View... view);

        /**
         * 移除一个或多个view
         * @param view
         */
        void removeViews(android.view.View... view);

        /**
         * 移除所有view
         */
        void removeAllViews();

        Map<String,BaseFormWidget> getWidgetMap();

        void initWidgetDictCode(BaseFormWidget widget);

        void onPause();

        void onResume();

        void onDestroy();

        /**
         * To be forwarded from the host screen, so widgets that started another activity can get
         * its result.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 获取滑动控件
         */
        ScrollView getScrollView();

        /**
         * 初始化悬浮标题容器
         * @param floatingContainer
         */
        void setFloatingContainer(ViewGroup floatingContainer);

        /**
         * 获取悬浮标题容器
         * @return
         */
        ViewGroup getFloatingContainer();

        /**
         * 获取右侧导航
         * @return
         */
        List<AGDivider> getDividers();

        /**
         * May return flat dictionary items or tree items for the same type code; callers handle
         * both through IDictItem.
         */
        List<? extends IDictItem> getDictItemsOrTreeItems(String dictTypeCode);
    }

    /**
     * 处理表单加载数据以及解析数据等业务
     */
    interface Presenter {

        /**
         * 设置权限信息
         * @param authorizeInfo
         */
        void setAuthorizeInfo(AuthorizeInfo authorizeInfo);

        /**
         * ******************加载数据******************
         * 根据 formInfo 加载表单
         *
         * @param curFormInfo       当前要加载的表单信息
         * @param formState        表单类型(创建、查看、编辑、重新提交 即AGFormView#FormState 里面的参数)
         */
        void load(FormInfo curFormInfo, int formState);

        /**
         * Combines the two overloads around it: a form definition plus a record whose values fill
         * it.
         */
        void load(FormInfo curFormInfo, FormRecord newFormRecord, int formState);

        /**
         * 根据 最新formRecord 加载表单
         *
         * @param newFormRecord    最新的表单记录
         * @param formState        表单类型(创建、查看、编辑、重新提交 即AGFormView#FormState 里面的参数)
         */
        void load(FormRecord newFormRecord, int formState);

        /**
         * Same inputs as the record-based load, plus formPageCallback for the paged form.
         */
        void loadByPage(FormRecord newFormRecord, int formState, FormPageCallback formPageCallback);

        /**
         * 根据 applicationCode 和 applicationName 加载表单
         *
         * @param applicationCode 应用编码
         * @param applicationName 应用名称
         * @param formState      表单类型(创建、查看、编辑、重新提交 即AGFormView#FormState 里面的参数)
         */
        void load(String applicationCode, String applicationName, int formState);

        /**
         * Same inputs as the code-and-name load, plus formPageCallback for the paged form.
         */
        void loadByPage(String applicationCode, String applicationName, int formState, FormPageCallback formPageCallback);

        /**
         * 生成当前表单的FormRecord
         *
         * @return 表单记录
         */
        FormRecord generateFormRecord();

        /**
         * 删除表单数据
         *
         * @param formRecord
         */
        void deleteRecord(FormRecord formRecord);

        /**
         * 保存表单数据
         *
         * @return Observable
         */
        Observable<FormRecord> save();

        /**
         * 保存更新传入的FormRecord
         *
         * @param formRecord 最新的formRecord
         */
        Observable<FormRecord> save(FormRecord formRecord);


        /**
         * 提交表单数据
         *
         * @return Observable
         */
        Observable<FormRecord> submit();

        /**
         * 提交更新传入的FormRecord
         *
         * @param formRecord 最新的formRecord
         */
        Observable<FormRecord> submit(FormRecord formRecord);


        /**
         * 设置字典数据字典,便于显示data和label
         *
         * @param key
         * @param value
         */
        void setWidgetDicts(String key, String value);

        void addWidgetListener(WidgetListener listener);

        void removeWidgetListener(WidgetListener listener);

        void addLoadListener(FormLoadListener listener);

        void removeLoadListener(FormLoadListener listener);

        /**
         * 验证能否上传
         *
         * @return true：表单可以提交，false:不能提交
         */
        boolean validate();

        void setWidgetValue(String key, Object value);

        /**
         * 获取所有组件的值
         * @return keyMaps，BaseFormWidget#key与BaseFormWidget#value的集合
         */
        HashMap<String, String> getWidgetValues();

        /**
         * Kept for older callers; new code should read values through getWidgetValues.
         */
        @Deprecated
        HashMap<String, String> getWidgetLabels();

        void setWorkflowId(String taskId);

        void setAllWidgetVisible(boolean isVisible);

        void setWidgetVisible(String key, boolean isVisible);

        /**
         * 根据key获取组件
         *
         * @param key 属性
         */
        BaseFormWidget getWidget(String key);

        /**
         * Unlike getWidget, returns every widget for the key; isPopWindow chooses widgets in a
         * pop-up window or in the main form, as in removeElements.
         */
        List<BaseFormWidget> getWidgets(String key, boolean isPopWindow);

        /**
         * 获取正在编辑的表单所有组件的总个数
         *
         * @return 正在编辑的表单所有组件的总个数
         */
        int getAllWidgetCount();

        /**
         * 获取正在编辑的表单所有组件的id
         *
         * @return 正在编辑的表单所有组件的id
         */
        List<String> getAllWidgetId();

        /**
         * 获取正在编辑的表单所有组件
         *
         * @return 正在编辑的表单所有组件
         */
        List<BaseFormWidget> getAllWidgets();

        /**
         * 表单的类型(创建、查看、编辑、重新提交 即AGFormView#FormState 里面的参数)
         *
         *  @param mFormState
         */
        void setFormState(int mFormState);

        /**
         * 获取表单的类型(创建、查看、编辑、重新提交 即AGFormView#FormState 里面的参数)
         *
         * @return 表单类型
         */
        int getFormState();

        ArrayList<FormRecord> getOtherFormRecords();

        FormInfo getFormInfo();

        /**
         * 获取所有编辑后的文件，适用于更新表单中的文件
         *
         * @return 各个组件的id和组件对应的文件集合
         */
        HashMap<String, ArrayList<FileBean>> getEditFiles();

        /**
         * 获取所有移除的文件，适用于更新表单中的文件
         *
         * @return 各个组件的id和组件对应的文件集合
         */
        HashMap<String, ArrayList<FileBean>> getRemovedFiles();

        /**
         * 获取所有编辑后的文件，适用于新增表单中的文件
         *
         * @return 各个组件的id和组件对应的文件集合
         */
        HashMap<String, ArrayList<FileBean>> getFiles();

        /**
         * Mirrors the View methods of the same names, so the presenter can remove widgets without
         * holding the view.
         */
        void removeElements(String... widgets);

        /**
         * Removes one widget by id, looking in the pop-up window or in the main form according to
         * isPopWindow.
         */
        void removeElements(String widget, boolean isPopWindow);

        void removeViews(android.view.View... views);

        void onPause();

        void onResume();

        void onDestroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        Observable<List<? extends IDictItem>> getListData(String list_multi, String dictSelectUrl);

        /**
         * Same delegation as View.addElements: no parent container and index 0.
         */
        default void addElements(Element... element) {
            addElements(null, 0, element);
        }

        /**
         * 添加一个或多个widgets到FormContainer中
         *
         * @param element
         */
        void addElements(@Nullable String parentContainer, int index, Element... element);

        void addViews(@Nullable String parentContainer, int index, android.view.View... view);

        List<? extends IDictItem> getListDataByClassName(String className);

        <T extends IDictItem> List<T> getDictItemsOrTreeItems(String dictTypeCode);

        /**
         * A null list throws NullPointerException in toArray; an empty list becomes an empty array
         * and is still passed on.
         */
        default void addElements(List<Element> list) {
            addElements(list.toArray(new Element[0]));
        }

        /**
         * Converts to an array for the varargs overload, with the same null and empty behaviour as
         * the list overload above.
         */
        default void addElements(@Nullable String parentContainer, int index, List<Element> element) {
            addElements(parentContainer, index, element.toArray(new Element[0]));
        }
    }

}
