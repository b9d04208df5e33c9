/*
 * Builds a form on screen from a list of elements. Each element goes through the widget factory,
 * and the resulting widget is registered under its element code in insertion order, with its view
 * added to the container. That map then drives state changes, validation, lifecycle calls,
 * activity results and removal. Every widget's value change passes through one dispatch listener,
 * which fills linked widgets from the chosen dictionary item before notifying outside listeners.
 * Dictionary options come through the presenter, so setPresenter should come before load for
 * widgets that use dictTypeCode.
 */
package com.ixderio.common.common.form;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.view.FormLoadListener;
import com.ixderio.agmobile.busi.bpm.record.model.AuthorizeInfo;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.common.view.combineview.ICheckView;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.IWidgetFactory;
import com.ixderio.common.common.widget.WidgetFactory;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单视图：按表单元素由控件工厂生成组件，依次放入容器，按元素编码保存组件；
 * 赋值、取值与校验都经由这些组件。
 */
public class FormView implements IFormContract.View {

    protected Context mContext;
    protected ViewGroup mContainer;
    protected ScrollView mScrollView;
    protected ViewGroup mFloatingContainer;
    protected IWidgetFactory mWidgetFactory;
    protected IFormContract.Presenter mPresenter;
    protected AuthorizeInfo mAuthorizeInfo;
    protected boolean mCardStyle;
    /**
     * Applied to each widget as it is created, until load or setFormState replaces it.
     */
    protected int mFormState = 1;

    /**
     * Insertion order is also the order used by validation, lifecycle calls and getDividers. A
     * second element with the same code replaces the map entry, but the earlier view stays in the
     * container.
     */
    protected final LinkedHashMap<String, BaseFormWidget> mWidgetMap = new LinkedHashMap<>();
    protected final List<FormLoadListener> mLoadListeners = new ArrayList<>();
    protected final List<WidgetListener> mWidgetListeners = new ArrayList<>();

    /**
     * 组件值变化时转给全部已添加的监听；选中的字典项的下级作为关联组件（relativeElements，如省→市→区县→街镇）的选项
     */
    private final WidgetListener mDispatchListener = (widget, value, item, isChecked) -> {
        if (isChecked) {
            fillRelatives(widget, item);
        }
        // A copy is iterated so a listener may add or remove listeners during the callback without
        // a ConcurrentModificationException.
        for (WidgetListener listener : new ArrayList<>(mWidgetListeners)) {
            listener.onValueChange(widget, value, item, isChecked);
        }
    };

    public FormView(ViewGroup container, ScrollView scrollView) {
        // This constructor uses its own new WidgetFactory, so request codes come from that factory
        // rather than the shared one.
        this(container, scrollView, new WidgetFactory());
    }

    public FormView(ViewGroup container, ScrollView scrollView, IWidgetFactory widgetFactory) {
        mContainer = container;
        mScrollView = scrollView;
        // The context is taken from the container, so the container must not be null.
        mContext = container.getContext();
        mWidgetFactory = widgetFactory;
    }

    @Override
    public void setAuthorizeInfo(AuthorizeInfo authorizeInfo) {
        mAuthorizeInfo = authorizeInfo;
    }

    @Override
    public void setPresenter(IFormContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        mCardStyle = cardStyle;
    }

    @Override
    public void load(FormInfo curFormInfo, int formState) {
        load(curFormInfo, formState, null);
    }

    /**
     * 组件全部生成后执行 runnable，再通知加载监听
     */
    @Override
    public void load(FormInfo curFormInfo, int formState, Runnable runnable) {
        // Widgets are built synchronously, so the runnable already sees every widget in the map,
        // and load listeners fire after it.
        load(curFormInfo.getElements(), formState);
        if (runnable != null) {
            runnable.run();
        }
        for (FormLoadListener listener : new ArrayList<>(mLoadListeners)) {
            listener.onLoadFinish();
        }
    }

    @Override
    public void load(List<Element> widgets, int formState) {
        // The state is stored first because createWidget applies mFormState to each new widget. A
        // null list still sets the state but adds nothing.
        mFormState = formState;
        if (widgets == null) return;
        for (Element element : widgets) {
            BaseFormWidget widget = createWidget(element);
            // A widget with a null view is still registered by createWidget, even though nothing
            // is added to the container.
            if (widget == null || widget.getView() == null) continue;
            mContainer.addView(widget.getView());
        }
        // 自带选项的组件，其默认选中项的下级依次填入关联组件
        for (BaseFormWidget widget : new ArrayList<>(mWidgetMap.values())) {
            Object items = widget.getElement().getWidget().getObjectProperty("initData");
            int selection = widget.getElement().getWidget().getIntProperty("defaultSelection", -1);
            // Example: initData of three items with defaultSelection 1 passes the second item on;
            // a default of -1 or 3 does nothing. Widgets left from earlier loads are included,
            // since the whole map is scanned.
            if (items instanceof List && selection >= 0 && ((List) items).size() > selection) {
                fillRelatives(widget, ((List) items).get(selection));
            }
        }
    }

    /**
     * 选中的字典项的下级作为关联组件的选项；关联组件的默认选中项的下级再依次往下填
     */
    private void fillRelatives(BaseFormWidget widget, Object item) {
        // Non-dictionary items, null included, end the chain.
        if (!(item instanceof IDictItem)) return;
        for (String code : widget.getRelativeElementCodes()) {
            BaseFormWidget relative = mWidgetMap.get(code);
            if (relative == null) continue;
            List<? extends IDictItem> children = ((IDictItem) item).getChildren();
            // A null children list is still passed to initData; only the recursion below is
            // guarded against it.
            relative.initData(children);
            int selection = relative.getElement().getWidget().getIntProperty("defaultSelection", -1);
            if (children != null && selection >= 0 && children.size() > selection) {
                // One level per call: a province at selection 0 fills the city widget, whose own
                // defaultSelection then fills the district widget.
                fillRelatives(relative, children.get(selection));
            }
        }
    }

    /**
     * 生成一个组件并登记；没有对应控件的元素返回 null
     */
    protected BaseFormWidget createWidget(Element element) {
        // Elements lacking a widget or a widget code yield null and are never registered.
        if (element == null || element.getWidget() == null || element.getWidget().getWidgetCode() == null) {
            return null;
        }
        BaseFormWidget widget = mWidgetFactory.create(mContext, element, false);
        if (widget == null) return null;
        // 需要打开其它界面的组件（请求码不为 -1）各取一个不重复的请求码
        if (widget.getRequestCode() != -1) {
            // onActivityResult hands every result to every widget, so distinct codes are what let
            // each widget recognise its own.
            widget.setRequestCode(mWidgetFactory.getUniqueRequestCode());
        }
        widget.setFormState(mFormState);
        initWidgetDictCode(widget);
        // The listener is attached after the options are filled, so a value change raised while
        // filling them is not dispatched.
        widget.setWidgetListener(mDispatchListener);
        mWidgetMap.put(element.getElementCode(), widget);
        return widget;
    }

    @Override
    public void setFormState(int formState) {
        // Stored as well, so widgets added later through addElements get the new state.
        mFormState = formState;
        for (BaseFormWidget widget : mWidgetMap.values()) {
            widget.setFormState(formState);
        }
    }

    @Override
    public void addLoadListener(FormLoadListener listener) {
        mLoadListeners.add(listener);
    }

    @Override
    public void removeLoadListener(FormLoadListener listener) {
        mLoadListeners.remove(listener);
    }

    @Override
    public void addWidgetListener(WidgetListener listener) {
        mWidgetListeners.add(listener);
    }

    @Override
    public void removeWidgetListener(WidgetListener listener) {
        mWidgetListeners.remove(listener);
    }

    /**
     * 校验全部组件，不通过时滚动到第一个不通过的组件
     */
    @Override
    public boolean validate() {
        boolean pass = true;
        BaseFormWidget firstFailed = null;
        // Every widget's validate runs, even after a failure; only the first failure in map order
        // is kept for scrolling.
        for (BaseFormWidget widget : mWidgetMap.values()) {
            if (!widget.validate()) {
                pass = false;
                if (firstFailed == null) firstFailed = widget;
            }
        }
        if (firstFailed != null && mScrollView != null && firstFailed.getView() != null) {
            View failedView = firstFailed.getView();
            // Posting defers the scroll until pending layout is done. getTop is read when the task
            // runs and is relative to the view's direct parent.
            mScrollView.post(() -> mScrollView.smoothScrollTo(0, failedView.getTop()));
        }
        return pass;
    }

    @Override
    public void removeElements(String... widgets) {
        for (String code : widgets) {
            // Unknown codes are ignored.
            BaseFormWidget widget = mWidgetMap.remove(code);
            if (widget != null) {
                removeWidgetView(widget);
            }
        }
    }

    /**
     * 移除由 widget 召唤出的组件（含其下级）；isPopWindow 为 true 时连同 widget 本身
     */
    @Override
    public void removeElements(String widget, boolean isPopWindow) {
        // codes works as a queue that grows while it is scanned, so widgets summoned by a removed
        // widget are found on a later pass.
        List<String> codes = new ArrayList<>();
        codes.add(widget);
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i);
            Iterator<Map.Entry<String, BaseFormWidget>> iterator = mWidgetMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, BaseFormWidget> entry = iterator.next();
                Element element = entry.getValue().getElement();
                // Example: removing A drops B, whose summoner is A, and then C, whose summoner or
                // summon tag is B.
                if (code.equals(element.getSummoner()) || code.equals(element.getSummonTag())) {
                    codes.add(entry.getKey());
                    removeWidgetView(entry.getValue());
                    // Removing through the iterator keeps the entry-set traversal valid.
                    iterator.remove();
                }
            }
        }
        if (isPopWindow) {
            // Only this branch removes the named widget itself, through the varargs overload.
            removeElements(widget);
        }
    }

    private void removeWidgetView(BaseFormWidget widget) {
        // onDestroy runs before the view is detached. A view without a ViewGroup parent stays
        // where it is.
        widget.onDestroy();
        View view = widget.getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 插入到 parentContainer 所指组件之后第 index 个位置（同一父容器内）；未指定时追加到表单末尾
     */
    @Override
    public void addElements(@Nullable String parentContainer, int index, Element... element) {
        // All widgets are created, and so registered, before any view is inserted. Elements that
        // yield no view are dropped, so the remaining views keep consecutive positions.
        List<View> views = new ArrayList<>();
        for (Element e : element) {
            BaseFormWidget widget = createWidget(e);
            if (widget != null && widget.getView() != null) {
                views.add(widget.getView());
            }
        }
        addViews(parentContainer, index, views.toArray(new View[0]));
    }

    @Override
    public void addViews(@Nullable String parentContainer, int index, View... view) {
        ViewGroup parent = mContainer;
        int position = mContainer.getChildCount();
        // An unknown code, or a referenced view with no ViewGroup parent, falls back to appending
        // at the end of the form container, and index is ignored.
        BaseFormWidget referenced = parentContainer == null ? null : mWidgetMap.get(parentContainer);
        if (referenced != null && referenced.getView() != null && referenced.getView().getParent() instanceof ViewGroup) {
            parent = (ViewGroup) referenced.getView().getParent();
            // Example: a referenced view at position 2 with index 0 inserts at 3, right after it;
            // index 1 leaves one sibling in between.
            position = parent.indexOfChild(referenced.getView()) + 1 + index;
        }
        for (View v : view) {
            // The clamp keeps a negative or too-large position inside the parent, and each
            // following view goes right after the previous one.
            position = Math.max(0, Math.min(position, parent.getChildCount()));
            parent.addView(v, position++);
        }
    }

    @Override
    public void removeViews(View... view) {
        for (View v : view) {
            // Nulls and views without a ViewGroup parent are skipped. The widget map is not
            // touched.
            if (v != null && v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    }

    @Override
    public void removeAllViews() {
        for (BaseFormWidget widget : mWidgetMap.values()) {
            widget.onDestroy();
        }
        mWidgetMap.clear();
        // Listeners are kept across this call. The container is emptied completely, including
        // views added through addViews that no widget owns.
        mContainer.removeAllViews();
    }

    @Override
    public Map<String, BaseFormWidget> getWidgetMap() {
        // The live map is returned, so caller changes alter the form's registry directly.
        return mWidgetMap;
    }

    /**
     * 选择类组件的选项：元素自带的 initData 优先，否则按 dictTypeCode 取字典
     */
    @Override
    public void initWidgetDictCode(BaseFormWidget widget) {
        // Only widgets whose view is an ICheckView receive options.
        if (!(widget.getView() instanceof ICheckView)) return;
        Object initData = widget.getElement().getWidget().getObjectProperty("initData");
        if (initData != null) {
            widget.initData(initData);
            return;
        }
        String dictTypeCode = widget.getElement().getWidget().getStringProperty("dictTypeCode");
        // An empty code counts as none, and a null result leaves the widget without options.
        if (dictTypeCode != null && !dictTypeCode.isEmpty()) {
            List<? extends IDictItem> items = getDictItemsOrTreeItems(dictTypeCode);
            if (items != null) {
                widget.initData(items);
            }
        }
    }

    @Override
    public void onPause() {
        for (BaseFormWidget widget : mWidgetMap.values()) {
            widget.onPause();
        }
    }

    @Override
    public void onResume() {
        for (BaseFormWidget widget : mWidgetMap.values()) {
            widget.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Widgets stay in the map and their views stay in the container; only removeAllViews
        // clears them.
        for (BaseFormWidget widget : mWidgetMap.values()) {
            widget.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A copy is iterated so a widget may add or remove elements from inside its result
        // handler.
        for (BaseFormWidget widget : new ArrayList<>(mWidgetMap.values())) {
            widget.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public ScrollView getScrollView() {
        return mScrollView;
    }

    @Override
    public void setFloatingContainer(ViewGroup floatingContainer) {
        mFloatingContainer = floatingContainer;
    }

    @Override
    public ViewGroup getFloatingContainer() {
        return mFloatingContainer;
    }

    @Override
    public List<AGDivider> getDividers() {
        List<AGDivider> dividers = new ArrayList<>();
        for (BaseFormWidget widget : mWidgetMap.values()) {
            // Dividers are found by view type among the registered widgets, in map order.
            if (widget.getView() instanceof AGDivider) {
                dividers.add((AGDivider) widget.getView());
            }
        }
        return dividers;
    }

    @Override
    public List<? extends IDictItem> getDictItemsOrTreeItems(String dictTypeCode) {
        // Without a presenter this returns null, so dictionary-based options are skipped.
        if (mPresenter == null) return null;
        return mPresenter.getDictItemsOrTreeItems(dictTypeCode);
    }
}
