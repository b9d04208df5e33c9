/*
 * Presents a dynamic form: it fetches the form definition from a form repository, hands it to one
 * or more IFormContract.View instances and fills their widgets from a stored FormRecord. It also
 * turns widget values back into a FormRecord for saving or submitting. Views live in formViewMap.
 * The non-paged load methods use the entry under KEY_SINGLE_GROUP, while loadByPage replaces the
 * whole map with one view per page, in page-sort order. Repository loads run through RxJava, are
 * observed on the Android main thread and are tracked in compositeDisposable so onDestroy can
 * clear them. Each load notifies the registered FormLoadListeners of finish or error. Submission
 * validates every view, builds the record, sends it through the record repository and then uploads
 * each attached file, while mFileMap keeps the files the form was filled with so added and removed
 * files can be worked out later.
 */
package com.ixderio.common.common.form;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.BpmInjection;
import com.ixderio.agmobile.busi.bpm.attachment.model.Attachment;
import com.ixderio.agmobile.busi.bpm.dict.IDictRepository;
import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.source.IFormRepository;
import com.ixderio.agmobile.busi.bpm.form.view.FormLoadListener;
import com.ixderio.agmobile.busi.bpm.record.model.AuthorizeInfo;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.bpm.record.source.IRecordRepository;
import com.ixderio.agmobile.busi.bpm.workflow.source.IWorkflowRepository;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.common.lib.common.Jsonable;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.view.combineview.AGFormButton;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.combineview.bean.MultiForm;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.BaseFormWidgetKit;
import com.ixderio.common.common.widget.WidgetListener;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.locationtech.jts.geom.Geometry;

/**
 * Most members loop over every view in formViewMap, so after loadByPage they act on all page views
 * together; a few members reach only the KEY_SINGLE_GROUP view.
 */
public class FormPresenter implements IFormContract.Presenter {

    /**
     * Key under which the view-taking constructors register their view. The non-paged load
     * overloads, addElements, removeElements, addViews, removeViews and getAllWidgetCount read
     * only this key, so after loadByPage clears the map getAllWidgetCount finds no entry under it
     * and reports 0.
     */
    protected static final String KEY_SINGLE_GROUP = "KEY_SINGLE_GROUP";
    /**
     * Insertion-ordered, so page views registered by loadByPage keep the order produced by
     * sortFormPages, and every loop over values() visits pages in that order.
     */
    protected LinkedHashMap<String, IFormContract.View> formViewMap;
    /**
     * Each listener gets onLoadFinish once views are built and filled, or onLoadError when
     * fetching or paging the form definition fails. Listeners run on the main thread for the
     * repository-backed loads.
     */
    protected ArrayList<FormLoadListener> formLoadListeners;
    protected IFormRepository formRepository;
    protected IRecordRepository recordRepository;
    protected IDictRepository dictRepository;
    protected IWorkflowRepository workflowRepository;

    protected String orgId;
    protected String formCode;
    protected int formState;
    /**
     * Files the form was filled with, keyed by widget code. setFileValues assigns it, and
     * getRemovedFiles and getEditFiles use it as the baseline that the current widget files are
     * compared against.
     */
    protected Map<String, ArrayList<FileBean>> mFileMap;
    protected FormInfo formInfo;
    /**
     * The record being edited. It is set by the record-taking load overloads, and
     * generateFormRecord updates this same instance instead of creating a new one, so the record
     * id carries over into save and submit.
     */
    protected FormRecord formRecord;
    protected AuthorizeInfo authorizeInfo;
    /**
     * Holds only the subscriptions made by the load methods, so onDestroy can clear them; the
     * Observables returned by save and submit are not subscribed here and are not tracked.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * generateFormRecord copies this into the record as its app id when the record has none, and
     * that app id is what makes submit choose the workflow submission.
     */
    protected String workflowId;
    protected Context context;


    /**
     * Builds a presenter with no view registered and takes all four repositories from
     * BpmInjection. It suits loadByPage, which fills formViewMap itself; the other load overloads
     * throw while the map is empty.
     */
    public FormPresenter(Context context){
        this.compositeDisposable = new CompositeDisposable();
        this.context = context;
        this.formViewMap = new LinkedHashMap<>();
        this.formLoadListeners= new ArrayList<>();
        formRepository= BpmInjection.provideFormRepository(context);
        recordRepository = BpmInjection.provideRecordRepository(context);
        dictRepository = BpmInjection.provideDictRepository(context);
        workflowRepository= BpmInjection.provideWorkflowRepository(context);
    }
    /**
     * 实例化
     */
    public FormPresenter(Context context,IFormContract.View view){
        // Delegating first means the repositories and collections exist before the view gets its
        // presenter reference below.
        this(context);

        // Registering under KEY_SINGLE_GROUP lets the load overloads pass their empty-map check
        // and find this view, and setPresenter links the view back to this presenter.
        formViewMap.put(KEY_SINGLE_GROUP,view);
        view.setPresenter(this);
    }


    /**
     * 实例化
     * @param context 上下文
     * @param view 表单中的视图
     * @param formRepository 表单数据仓库。业务组件自定义，无依赖
     * @param recordRepository 表单记录数据仓库。业务组件自定义，无依赖
     * @param dictRepository   字典数据仓库。业务组件自定义，无依赖
     */
    public FormPresenter(Context context, IFormContract.View view, IFormRepository formRepository, IRecordRepository recordRepository, IDictRepository dictRepository){
        // Uses the caller's repositories for forms, records and dictionaries, but the workflow
        // repository still comes from BpmInjection, because attachment uploads after submit go
        // through it.
        this.compositeDisposable = new CompositeDisposable();
        this.context = context;
        this.formViewMap = new LinkedHashMap<>();
        this.formLoadListeners= new ArrayList<>();
        this.formRepository = formRepository;
        this.recordRepository = recordRepository;
        this.dictRepository = dictRepository;
        this.workflowRepository = BpmInjection.provideWorkflowRepository(context);

        formViewMap.put(KEY_SINGLE_GROUP,view);
        view.setPresenter(this);
    }

    @Override
    public void load(String orgId,String formCode, final int formState) {
        // Shared guard of the non-paged loads: it throws a RuntimeException when no view was
        // registered through a constructor, since the load below needs the KEY_SINGLE_GROUP view.
        if(formViewMap == null || formViewMap.isEmpty()) {
            throw new RuntimeException("\u4f7f\u7528\u6b64\u65b9\u6cd5\u65f6\uff0c\u5fc5\u987b\u901a\u8fc7\u6784\u9020\u65b9\u6cd5\u6307\u5b9a\u4e00\u4e2aIFormContract.View.");
        }

        // Empties every registered view before fetching, so the old widgets are gone even if the
        // fetch later fails.
        removeAllViews();
        this.orgId = orgId;
        this.formCode = formCode;
        this.formState = formState;

        final FormPresenter self = this;
        // The result is delivered on the main thread because the callback drives view.load. The
        // view calls the lambda once it has built its widgets, and only then are listeners told
        // the load finished.
        Disposable disposable = formRepository.getFormInfo(orgId,formCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FormInfo>() {
                    @Override
                    public void accept(FormInfo formInfo) throws Exception {
                        self.formInfo = formInfo;
                        self.formViewMap.get(KEY_SINGLE_GROUP).load(formInfo,formState, () -> {
                            if(self.formLoadListeners != null){
                                for(FormLoadListener listener:self.formLoadListeners){
                                    listener.onLoadFinish();
                                }
                            }
                        });

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Repository errors are printed and passed to every listener; formInfo
                        // keeps whatever value it had before.
                        throwable.printStackTrace();
                        if(self.formLoadListeners != null){
                            for(FormLoadListener listener:self.formLoadListeners){
                                listener.onLoadError(throwable);
                            }
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void load(FormRecord formRecord, final int formState) {
        if(formViewMap == null || formViewMap.isEmpty()) {
            throw new RuntimeException("\u4f7f\u7528\u6b64\u65b9\u6cd5\u65f6\uff0c\u5fc5\u987b\u901a\u8fc7\u6784\u9020\u65b9\u6cd5\u6307\u5b9a\u4e00\u4e2aIFormContract.View.");
        }
        removeAllViews();
        this.orgId = formRecord.getOrgId();
        // A record without an org id falls back to the current user's org id, or to an empty
        // string when nobody is logged in, so getFormInfo never gets a null org here.
        if(this.orgId == null){
            this.orgId = "";
            if(LoginManager.getInstance().getCurrentUser() != null){
                orgId = LoginManager.getInstance().getCurrentUser().getOrgId();
            }
        }
        this.formCode = formRecord.getFormCode();
        this.formState = formState;
        this.formRecord = formRecord;

        final FormPresenter self = this;
        Disposable disposable = formRepository.getFormInfo(orgId,formCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FormInfo>() {
                               @Override
                               public void accept(FormInfo formInfo) throws Exception {
                                   self.formInfo = formInfo;
                                   // Filling runs inside the view's completion callback because
                                   // the widgets exist only after the view has built them from
                                   // formInfo. Plain values go in first, then file widgets, then
                                   // multi-form widgets, and listeners are notified last.
                                   self.formViewMap.get(KEY_SINGLE_GROUP).load(formInfo, formState, () -> {
                                       Map<String, String> values = self.formRecord.getValues();
                                       Map<String, ArrayList<FileBean>> files = self.formRecord.getFiles();
                                       ArrayList<FormRecord> records = self.formRecord.getFormRecords();
                                       self.setViewValues(self.formViewMap.get(KEY_SINGLE_GROUP), values);
                                       self.setFileValues(self.formViewMap.get(KEY_SINGLE_GROUP), files);
                                       self.setRecordFormValues(self.formViewMap.get(KEY_SINGLE_GROUP),records);
                                       if (self.formLoadListeners != null) {
                                           for (FormLoadListener listener : self.formLoadListeners) {
                                               listener.onLoadFinish();
                                           }
                                       }
                                   });
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (self.formLoadListeners != null) {
                                    for (FormLoadListener listener : self.formLoadListeners) {
                                        listener.onLoadError(throwable);
                                    }
                                }
                            }
                        });
        compositeDisposable.add(disposable);
    }

    /**
     * 直接通过formInfo加载出视图
     *
     * @param formInfo
     * @param formState
     */
    @Override
    public void load(FormInfo formInfo, final int formState) {
        if(formViewMap == null || formViewMap.isEmpty()) {
            throw new RuntimeException("\u4f7f\u7528\u6b64\u65b9\u6cd5\u65f6\uff0c\u5fc5\u987b\u901a\u8fc7\u6784\u9020\u65b9\u6cd5\u6307\u5b9a\u4e00\u4e2aIFormContract.View.");
        }

        removeAllViews();
        this.formInfo = formInfo;
        this.formCode = formInfo.getFormCode();
        this.formState = formState;
        final FormPresenter self = this;
        this.formViewMap.get(KEY_SINGLE_GROUP).load(formInfo, formState, () -> {
            if (self.formLoadListeners != null) {
                for (FormLoadListener listener : self.formLoadListeners) {
                    listener.onLoadFinish();
                }
            }
        });
    }

    /**
     * 直接通过formInfo加载出视图，并用formRecord中的数据赋值
     *
     * @param formInfo
     * @param formState
     */
    @Override
    public void load(FormInfo formInfo, FormRecord formRecord,final int formState) {
        if(formViewMap == null || formViewMap.isEmpty()) {
            throw new RuntimeException("\u4f7f\u7528\u6b64\u65b9\u6cd5\u65f6\uff0c\u5fc5\u987b\u901a\u8fc7\u6784\u9020\u65b9\u6cd5\u6307\u5b9a\u4e00\u4e2aIFormContract.View.");
        }

        removeAllViews();
        this.formInfo = formInfo;
        this.formRecord = formRecord;
        this.formCode = formInfo.getFormCode();
        this.formState = formState;

        final FormPresenter self = this;
        this.formViewMap.get(KEY_SINGLE_GROUP).load(formInfo, formState, () -> {
            Map<String, String> values = self.formRecord.getValues();
            Map<String, ArrayList<FileBean>> files = self.formRecord.getFiles();
            ArrayList<FormRecord> records = self.formRecord.getFormRecords();
            self.setViewValues(self.formViewMap.get(KEY_SINGLE_GROUP), values);
            self.setFileValues(self.formViewMap.get(KEY_SINGLE_GROUP), files);
            self.setRecordFormValues(self.formViewMap.get(KEY_SINGLE_GROUP),records);
            if (self.formLoadListeners != null) {
                for (FormLoadListener listener : self.formLoadListeners) {
                    listener.onLoadFinish();
                }
            }
        });
    }


    @Override
    public void loadByPage(String orgId,String formCode, final int formState, final FormPageCallback callback) {
        removeAllViews();
        this.orgId = orgId;
        this.formCode = formCode;
        this.formState = formState;

        final FormPresenter self = this;
        Disposable disposable = formRepository.getFormInfo(orgId,formCode)
                .flatMap(new Function<FormInfo, ObservableSource<FormInfo>>() {
                    @Override
                    public ObservableSource<FormInfo> apply(FormInfo info) throws Exception {
                        // Pages are grouped and sorted before the result is moved to the main
                        // thread, on whatever scheduler getFormInfo emits on.
                        return sortFormPages(info);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FormInfo>() {
                    @Override
                    public void accept(FormInfo info) throws Exception {
                        self.formInfo = info;
                        // pageNames follows the LinkedHashMap built by sortFormPages, which is
                        // ascending page sort number. The callback must return at least as many
                        // views as there are names, and views are matched to names by index.
                        ArrayList<String> pageNames = new ArrayList<>(info.getPagedElementsMap().keySet());
                        List<? extends IFormContract.View> views = callback.onPage(pageNames);
                        //每个页面对应一个IFormContract.View实例
                        self.formViewMap.clear();
                        for(int i=0;i<pageNames.size();i++){
                            IFormContract.View subView = views.get(i);
                            self.formViewMap.put(pageNames.get(i),subView);
                            subView.setPresenter(self);
                        }

                        for (Map.Entry<String, List<Element>> pagedEntry : info.getPagedElementsMap().entrySet()) {
                            // Each page view receives only its own element list rather than the
                            // whole FormInfo, with no completion callback, so listeners are
                            // notified right after this loop.
                            self.formViewMap.get(pagedEntry.getKey()).load(pagedEntry.getValue(), formState);
                        }

                        if (self.formLoadListeners != null) {
                            for (FormLoadListener listener : self.formLoadListeners) {
                                listener.onLoadFinish();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (self.formLoadListeners != null) {
                            for (FormLoadListener listener : self.formLoadListeners) {
                                listener.onLoadError(throwable);
                            }
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }


    @Override
    public void loadByPage(FormRecord formRecord,final int formState, final FormPageCallback callback) {
        removeAllViews();
        // Unlike load(FormRecord, int), this fallback reads the current org of the last logged-in
        // user, and orgId stays null when that org is null.
        this.orgId = formRecord.getOrgId();
        if(this.orgId == null){
            Organization defaultOrg = LoginManager.getInstance().getLastUser(false).getCurrentOrg();
            if(defaultOrg != null){
                this.orgId = defaultOrg.getOrgId();
            }
        }
        this.formCode = formRecord.getFormCode();
        this.formState = formState;
        this.formRecord = formRecord;

        final FormPresenter self = this;
        Disposable disposable = formRepository.getFormInfo(orgId, formCode)
                .flatMap(new Function<FormInfo, ObservableSource<FormInfo>>() {
                    @Override
                    public ObservableSource<FormInfo> apply(FormInfo info) throws Exception {
                        return sortFormPages(info);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FormInfo>() {
                               @Override
                               public void accept(FormInfo info) throws Exception {
                                   self.formInfo = info;
                                   ArrayList<String> pageNames = new ArrayList<>(info.getPagedElementsMap().keySet());
                                   List<? extends IFormContract.View> views = callback.onPage(pageNames);
                                   //每个页面对应一个IFormContract.View实例
                                   self.formViewMap.clear();
                                   for (int i = 0; i < pageNames.size(); i++) {
                                       IFormContract.View subView = views.get(i);
                                       self.formViewMap.put(pageNames.get(i), subView);
                                       subView.setPresenter(self);
                                   }
                                   // Every page view gets the full value map, and setViewValues
                                   // looks up only the keys of the widgets that view holds. Files
                                   // and child records are not applied on this paged path.
                                   Map<String, String> values = self.formRecord.getValues();
                                   for (Map.Entry<String, List<Element>> pagedEntry : info.getPagedElementsMap().entrySet()) {

                                       IFormContract.View view = self.formViewMap.get(pagedEntry.getKey());
                                       view.load(pagedEntry.getValue(), formState);
                                       self.setViewValues(view, values);
                                   }

                                   if (self.formLoadListeners != null) {
                                       for (FormLoadListener listener : self.formLoadListeners) {
                                           listener.onLoadFinish();
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (self.formLoadListeners != null) {
                                    for (FormLoadListener listener : self.formLoadListeners) {
                                        listener.onLoadError(throwable);
                                    }
                                }
                            }
                        });
        compositeDisposable.add(disposable);
    }


    /**
     * 赋值
     * @param view
     * @param values
     */
    protected void setViewValues(IFormContract.View view,Map<String,String> values){
        if(values == null || values.isEmpty()){
            return;
        }

        Map<String, BaseFormWidget> widgets = view.getWidgetMap();

        //忽略Geometry对象的解析
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {

                if (aClass == Geometry.class) {
                    return true;
                }
                return false;
            }
        }).create();

        for (Map.Entry<String, BaseFormWidget> widgetEntry : widgets.entrySet()) {
            // Looked up by widget code; it is null when the record has no entry for this widget.
            String widgetValue = values.get(widgetEntry.getKey());

            //Kit中的数据必须有其自身处理，所以需要将全部数据交给它处理
            if (widgetEntry.getValue() instanceof BaseFormWidgetKit){
                try {
                    widgetEntry.getValue().setValue(values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            }

            Type valueType = widgetEntry.getValue().getValueType();

            //将数据全部赋值给实现Map的类型
            if (valueType == Map.class){
                try {
                    widgetEntry.getValue().setValue(values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            }

            // For a bean-typed widget this calls gson.fromJson(widgetValue, thatType). A null
            // widgetValue makes Gson return null, which is still passed to setValue, and parse
            // errors are only printed.
            if (valueType != String.class && valueType != List.class){
                try {
                    Object bean = gson.fromJson(widgetValue, valueType);
                    widgetEntry.getValue().setValue(bean);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            // Reached by String and List widgets and also by the bean-typed widgets above, which
            // then receive the raw string through setValue as well. A missing value leaves the
            // widget as loaded.
            if (widgetValue == null){
                continue;
            }

            try {
                widgetEntry.getValue().setValue(widgetValue);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 为文件控件赋值
     * @param view
     * @param values
     */
    protected void setFileValues(IFormContract.View view, Map<String,ArrayList<FileBean>> values){
        // Stored before the emptiness check, so the baseline always matches the latest call.
        this.mFileMap = values;
        if(values == null || values.isEmpty()){
            return;
        }

        Map<String, BaseFormWidget> viewMap = view.getWidgetMap();
        // A widget is a file widget only when its declared value type equals the parameterized
        // ArrayList<FileBean>. Raw type and type argument must both match, so a plain ArrayList or
        // a List<FileBean> does not count.
        Type type = new TypeToken<ArrayList<FileBean>>(){}.getType();
        for (Map.Entry<String,BaseFormWidget> widgetEntry:viewMap.entrySet()){
            Type t = widgetEntry.getValue().getValueType();
            if(t  == null){
                continue;
            }

            if(t.equals(type)){
                ArrayList<FileBean> files = values.get(widgetEntry.getKey());
                // A file widget with no files in the record keeps its loaded state instead of
                // being set to an empty list.
                if(files == null || files.size() == 0){
                    continue;
                }
                widgetEntry.getValue().setValue(files);
            }
        }
    }

    /**
     * Fills multi-form widgets, those whose value type is ArrayList<MultiForm>, with one MultiForm
     * per child record that copies that record's values and files. Every such widget gets a list
     * with the same contents; an empty record list still sets an empty list, and only null skips.
     */
    protected void setRecordFormValues(IFormContract.View view, ArrayList<FormRecord> formRecords){
        if(formRecords == null){
            return;
        }
        Map<String, BaseFormWidget> viewMap = view.getWidgetMap();
        Type type = new TypeToken<ArrayList<MultiForm>>(){}.getType();
        for (Map.Entry<String,BaseFormWidget> widgetEntry:viewMap.entrySet()){
            Type t = widgetEntry.getValue().getValueType();
            if(t  == null){
                continue;
            }

            if(t.equals(type)){
                ArrayList<MultiForm> multiForms = new ArrayList<>();
                for (FormRecord formRecord: formRecords) {
                    MultiForm multiForm = new MultiForm();
                    multiForm.setStrMap(formRecord.getValues());
                    multiForm.setFileMap(formRecord.<ArrayList<FileBean>>getFiles());
                    multiForms.add(multiForm);
                }
                widgetEntry.getValue().setValue(multiForms);
            }
        }
    }


    /**
     * 将Element按pageName分页，并按各页首个Element的pageSortNo对分页排序
     *
     * @param entireForm 已获取到Element的FormInfo
     * @return 已进行分页排序的FormInfo Observable
     */
    protected Observable<FormInfo> sortFormPages(FormInfo entireForm) {
        // Elements are grouped in a HashMap, so page order comes only from the sort. Elements with
        // no page name go into the page keyed by the empty string. Example: A (page p1, sortNo 2),
        // B (no page, sortNo 1) and C (p1, sortNo 5) group to {"": [B], p1: [A, C]}. Pages then
        // sort by their first element's sortNo, 1 then 2, which gives "" then p1.
        return Observable.fromIterable(entireForm.getElements())
                //根据pageName属性将Element分组
                .collect(new Callable<HashMap<String, List<Element>>>() {
                    @Override
                    public HashMap<String, List<Element>> call() throws Exception {
                        return new HashMap<>();
                    }
                }, new BiConsumer<HashMap<String, List<Element>>, Element>() {
                    @Override
                    public void accept(HashMap<String, List<Element>> stringListHashMap, Element element) throws Exception {
                        if (element.getPageName() == null) {
                            // Writing the empty name back onto the element keeps getPageName
                            // consistent with the key used for grouping.
                            element.setPageName("");
                        }
                        if (stringListHashMap.containsKey(element.getPageName())) {
                            stringListHashMap.get(element.getPageName()).add(element);
                        } else {
                            ArrayList<Element> list = new ArrayList<>();
                            list.add(element);
                            stringListHashMap.put(element.getPageName(), list);
                        }
                    }
                })
                .toObservable()
                .flatMap(new Function<HashMap<String, List<Element>>, ObservableSource<Map.Entry<String, List<Element>>>>() {
                    @Override
                    public ObservableSource<Map.Entry<String, List<Element>>> apply(HashMap<String, List<Element>> listHashMap) throws Exception {
                        return Observable.fromIterable(listHashMap.entrySet());
                    }
                })
                .sorted(new Comparator<Map.Entry<String, List<Element>>>() {
                    @Override
                    public int compare(Map.Entry<String, List<Element>> o1, Map.Entry<String, List<Element>> o2) {
                        // Only each page's first element, in original element order, sets its
                        // position. Pages with equal numbers keep the iteration order of the
                        // HashMap, which is unspecified.
                        return o1.getValue().get(0).getPageSortNo() - o2.getValue().get(0).getPageSortNo();
                    }
                })
                .collect(new Callable<LinkedHashMap<String, List<Element>>>() {
                    @Override
                    public LinkedHashMap<String, List<Element>> call() throws Exception {
                        return new LinkedHashMap<>();
                    }
                }, new BiConsumer<LinkedHashMap<String, List<Element>>, Map.Entry<String, List<Element>>>() {
                    @Override
                    public void accept(LinkedHashMap<String, List<Element>> map, Map.Entry<String, List<Element>> entry) throws Exception {
                        map.put(entry.getKey(), entry.getValue());
                    }
                })
                .map(new Function<LinkedHashMap<String, List<Element>>, FormInfo>() {
                    @Override
                    public FormInfo apply(LinkedHashMap<String, List<Element>> hashMap) throws Exception {
                        // The input FormInfo is changed in place and re-emitted, so loadByPage
                        // stores this same object in formInfo.
                        entireForm.setPagedElementsMap(hashMap);
                        return entireForm;
                    }
                })
                .toObservable();
    }

    @Override
    public void addLoadListener(FormLoadListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice, and
        // removeLoadListener removes one occurrence at a time.
        formLoadListeners.add(listener);
    }

    @Override
    public void deleteRecord(FormRecord formRecord) {
        // Delegates straight to the record repository; formRecord and the views are left as they
        // are.
        recordRepository.delete(formRecord);
    }

    @Override
    public void removeLoadListener(FormLoadListener listener) {
        if(formLoadListeners.contains(listener)){
            formLoadListeners.remove(listener);
        }
    }

    @Override
    public void addWidgetListener(WidgetListener widgetListener) {
        // Applies to the views registered now. Page views created by a later loadByPage replace
        // these, and they don't get this listener.
        for (IFormContract.View view:formViewMap.values()){
            view.addWidgetListener(widgetListener);
        }

    }

    @Override
    public void removeWidgetListener(WidgetListener widgetListener) {
        for (IFormContract.View view:formViewMap.values()){
            view.removeWidgetListener(widgetListener);
        }

    }

    @Override
    public Observable<FormRecord> save() {
        return save(generateFormRecord());
    }

    @Override
    public Observable<FormRecord> save(final FormRecord record) {
        // The id returned by the repository is written back onto the same record object that was
        // passed in.
        return recordRepository.save(record)
                .map(new Function<String, FormRecord>() {
                    @Override
                    public FormRecord apply(String recordId) throws Exception {
                        if(recordId != null){
                            record.setRecordId(recordId);
                            return record;
                        }
                        return null;
                    }
                });
    }

    @Override
    public <T extends IDictItem> List<T> getDictItemsOrTreeItems(String typeCode) {
        // The cast is unchecked, so a mismatch between the caller's T and the repository items
        // shows only when an element is used as T.
        return (List<T>) dictRepository.getDictItemByParentTypeCode(typeCode);
    }

    @Override
    public Observable<List<? extends IDictItem>> getListData(String serverUrl, String token) {
        return dictRepository.getListData(serverUrl, token);
    }

    @Override
    public List<? extends IDictItem> getListDataByClassName(String className) {
        return dictRepository.getListDataByClassName(className);
    }

    @Override
    public int getFormState() {
        return formState;
    }

    @Override
    public FormInfo getFormInfo() {
        return formInfo;
    }

    @Override
    public void setFormState(int formState) {
        // Stored before being pushed to the views so generateFormRecord and submit read the new
        // state; both treat state 1 as a new form.
        this.formState = formState;
        for (IFormContract.View view:formViewMap.values()){
            view.setFormState(formState);
        }
    }

    @Override
    public void setAuthorizeInfo(AuthorizeInfo authorizeInfo) {
        this.authorizeInfo = authorizeInfo;
        for (IFormContract.View view:formViewMap.values()){
            view.setAuthorizeInfo(authorizeInfo);
        }
    }

    @Override
    public void setWidgetDicts(String widgetCode, String dictCode) {
        // The items are fetched only as a null check. The widget is then asked to load the
        // dictionary by code itself, and nothing happens when the lookup returns null or the
        // widget code is unknown.
        List<? extends IDictItem> dictItems = getDictItemsOrTreeItems(dictCode);
        if(dictItems != null){
            BaseFormWidget widget = getWidget(widgetCode);
            if(widget != null){
                widget.initData(dictCode);
            }
        }
    }

    @Override
    public void setWidgetValue(String widgetCode, Object valueObj) {
        // getWidget searches every view, and an unknown code is ignored silently; the same holds
        // for setWidgetVisible.
        BaseFormWidget widget = getWidget(widgetCode);
        if(widget != null){
            widget.setValue(valueObj);
        }
    }

    @Override
    public void setWidgetVisible(String widgetCode, boolean isVisible) {
        BaseFormWidget widget = getWidget(widgetCode);
        if(widget != null){
            widget.setVisible(isVisible);
        }
    }

    @Override
    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    @Override
    public Observable<FormRecord> submit() {
        // Validation covers all views, and on failure the method returns null instead of an
        // Observable, so callers must check for null before subscribing.
        boolean validateResult = this.validate();
        if(!validateResult){
            return null;
        }
        return submit(generateFormRecord());
    }

    /**
     * @param record 可提前设置好用户id,username等信息
     * @return
     */
    @Override
    public Observable<FormRecord> submit(final FormRecord record) {
        // A record with an app id goes through the workflow submission and is flagged new when
        // formState is 1; a record without one uses the plain submit. Both paths then upload
        // attachments against the returned record id.
        if (record.getAppId() != null){
            record.setNewForm(formState == 1);

            return recordRepository.submitWithWorkFlow(record)
                    .flatMap(new Function<String, ObservableSource<FormRecord>>() {
                        @Override
                        public ObservableSource<FormRecord> apply(String recordId) throws Exception {
                            if(recordId != null){
                                return UploadAttachmentObservableSource(record, recordId);
                            }
                            return null;
                        }
                    });
        }

       return recordRepository.submit(record)
                   .flatMap(new Function<String, ObservableSource<FormRecord>>() {
                       @Override
                       public ObservableSource<FormRecord> apply(String recordId) throws Exception {
                           if(recordId != null){
                               return UploadAttachmentObservableSource(record, recordId);
                           }
                           return null;
                       }
                   });

    }

    /**
     * Turns each file in the record into an Attachment keyed by the form code, the file map key
     * and the record id, uploads them all, and then emits the record with its id set. Example:
     * files {photo: [a, b], doc: []} give two attachments under photo, and doc is skipped. With no
     * files, toList emits an empty list and the record is emitted with its id.
     */
    private ObservableSource<FormRecord> UploadAttachmentObservableSource(final FormRecord record, final String recordId) {
        ArrayList<Attachment> mAtts = new ArrayList<>();
        for (Map.Entry<String, ArrayList<FileBean>> e : record.<ArrayList<FileBean>>getFiles().entrySet()) {
            List<FileBean> mfilist = e.getValue();
            String pkname = e.getKey();
            if (mfilist != null && mfilist.size() != 0) {
                for (FileBean fileBean : mfilist) {
                    Attachment attach = new Attachment();
                    attach.setTableName(record.getFormCode());
                    attach.setPkName(pkname);
                    attach.setRecordId(recordId);
                    attach.setAttPath(fileBean.getPath());
                    mAtts.add(attach);
                }
            }
        }

        return Observable.fromIterable(mAtts)
                .flatMap(new Function<Attachment, ObservableSource<ApiResult<String>>>() {
                    @Override
                    public ObservableSource<ApiResult<String>> apply(Attachment attach) throws Exception {
                        // The stored path is opened directly as a File, and an empty string is
                        // passed as the last upload argument.
                        File file = new File(attach.getAttPath());
                        return workflowRepository.uploadAccessory(file, attach.getTableName()
                                , attach.getPkName(), attach.getRecordId(), "");
                    }
                })
                .toList()
                .map(new Function<List<ApiResult<String>>, FormRecord>() {
                    @Override
                    public FormRecord apply(List<ApiResult<String>> apiResults) throws Exception {
                        for (ApiResult<String> apiResult : apiResults) {
                            // The record id is set on the record only when every upload result
                            // reports success.
                            if (!apiResult.isSuccess()){
                                return null;
                            }
                        }
                        record.setRecordId(recordId);
                        return record;
                    }
                })
                .toObservable();
    }

    @Override
    public FormRecord generateFormRecord() {
        User user = LoginManager.getInstance().getLastUser(true);
        FormRecord record = formRecord;
        if(record == null){
            record = new FormRecord();
            record.setFormCode(formCode);
        }
        record.setOrgId(user != null ? user.getOrgId() : "");
        record.setUserId(user != null ? user.getUserId() : "");
        record.setUserLoginName(user != null ? user.getLoginName() : "");

        // With formState 1 the values are replaced by the current widget values and id is set to
        // an empty string. Any other state merges widget values into the loaded values and sets id
        // to the record id, so a record with id r7 gets values[id] = r7.
        String isNewForm = formState == 1? "1" : "0";
        record.setIsNew(isNewForm);
        if(isNewForm.equals("1")){
            record.setValues(getWidgetValues());
            record.getValues().put("id","");
        }else{
            record.mergeValues(getWidgetValues());
            String id = record.getRecordId();
            record.getValues().put("id",id);
        }
        // Files and child records are always rebuilt from the widgets, which replaces what the
        // loaded record held, and the summary title is reset to empty.
        record.setFiles(getFiles());
        record.setFormRecords(getOtherFormRecords());

        record.setSummaryTitle("");

        // An app id already on the record takes precedence over workflowId.
        if (record.getAppId() == null) {
            if (workflowId != null) {
                record.setAppId(workflowId);
            }
        }

        return record;
    }

    @Override
    public BaseFormWidget getWidget(String code) {
        for (IFormContract.View view:formViewMap.values()){
            Map<String, BaseFormWidget> widgetMap = view.getWidgetMap();
            for (Map.Entry<String,BaseFormWidget> entry:widgetMap.entrySet()){
                String key = entry.getKey();
                if(key.equals(code)){
                    return entry.getValue();
                }
            }
        }

        return null;
    }

    @Override
    public List<BaseFormWidget> getWidgets(String summonTag, boolean includeChildWidget) {
        List<String> summonCodes = new ArrayList<>();
        summonCodes.add(summonTag);
        List<BaseFormWidget> widgetList = new ArrayList<>();
        for (IFormContract.View view:formViewMap.values()){
            for (Map.Entry<String,BaseFormWidget> entry : view.getWidgetMap().entrySet()) {
                Element element = entry.getValue().getElement();
                for (String summonCode : summonCodes) {
                    if(summonCode.equals(element.getSummoner()) || summonCode.equals(element.getSummonTag())){
                        widgetList.add(entry.getValue());
                        if(includeChildWidget){
                            summonCodes.add(element.getElementCode());
                        }
                        // Breaking right after the add stops the for-each before it moves on over
                        // the list it just grew, and also keeps a widget from being added twice.
                        break;
                    }
                }
            }
        }

        return widgetList;
    }

    @Override
    public boolean validate() {
        // Stops at the first view that fails in formViewMap order, so later views are not
        // validated.
        for (IFormContract.View view:formViewMap.values()){
            boolean viewValidate = view.validate();
            if (!viewValidate){
                return false;
            }
        }
        return true;
    }

    @Override
    public void addElements(@Nullable String referencedElementName, int position, Element... elements) {
        // Only the KEY_SINGLE_GROUP view is changed. These element and view edits apply to the
        // non-paged form, and the next four methods behave the same way.
        formViewMap.get(KEY_SINGLE_GROUP).addElements(referencedElementName,position,elements);
    }

    @Override
    public void removeElements(String... elementNames) {
        formViewMap.get(KEY_SINGLE_GROUP).removeElements(elementNames);
    }

    @Override
    public void removeElements(String summonerElementName, boolean removeSelf) {
        formViewMap.get(KEY_SINGLE_GROUP).removeElements(summonerElementName,removeSelf);
    }

    @Override
    public void addViews(@Nullable String referencedElementName, int position, View... views) {
        formViewMap.get(KEY_SINGLE_GROUP).addViews(referencedElementName,position,views);
    }

    @Override
    public void removeViews(View... views) {
        formViewMap.get(KEY_SINGLE_GROUP).removeViews(views);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to every view whatever the request code.
        for (IFormContract.View view: formViewMap.values()){
            view.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onDestroy() {
        // Views are destroyed before pending loads are cleared. clear leaves the
        // CompositeDisposable usable, so loads started later on this presenter are still tracked.
        if(formViewMap != null){
            for (IFormContract.View view:formViewMap.values()){
                view.onDestroy();
            }
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onResume() {
        if(formViewMap != null){
            for (IFormContract.View view:formViewMap.values()){
                view.onResume();
            }
        }

    }

    @Override
    public void onPause() {
        if(formViewMap != null){
            for (IFormContract.View view:formViewMap.values()){
                view.onPause();
            }
        }


    }

    /**
     * Called at the start of every load so that widgets from an earlier form are removed from each
     * registered view.
     */
    protected void removeAllViews(){
        if(formViewMap != null){
            for (IFormContract.View view:formViewMap.values()){
                view.removeAllViews();
            }
        }
    }

    @Override
    public HashMap<String, String> getWidgetValues() {
        HashMap<String, String> values = new HashMap<>();
        Gson gson = new Gson();
        for (IFormContract.View view:formViewMap.values()){
            Map<String, BaseFormWidget> widgetMap = view.getWidgetMap();
            for (Map.Entry<String,BaseFormWidget> entry:widgetMap.entrySet()){
                Object valueObj = entry.getValue().getValue();
                if(valueObj instanceof String){
                    String stringValue = valueObj.toString();
                    values.put(entry.getKey(),stringValue);
                }else if (valueObj instanceof Map){
                    values.putAll((Map) valueObj);
                }
                else if (valueObj instanceof Jsonable){
                    try {
                        String json = ((Jsonable) valueObj).toJson();
                        values.put(entry.getKey(),json);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
        }

        return values;
    }

    /**
     * 获取表单控件的值
     *
     * @return
     */
    @Override
    public HashMap<String, String> getWidgetLabels() {
        // Gathers the same String and Map widget values as getWidgetValues, but without converting
        // Jsonable values.
        HashMap<String, String> labels = new HashMap<>();

        for (IFormContract.View view:formViewMap.values()){
            Map<String, BaseFormWidget> widgetMap = view.getWidgetMap();
            for (Map.Entry<String,BaseFormWidget> entry:widgetMap.entrySet()){
                Object valueObj = entry.getValue().getValue();
                if(valueObj instanceof String){
                    String stringValue = valueObj.toString();
                    labels.put(entry.getKey(),stringValue);
                }else if (valueObj instanceof Map){
                    labels.putAll((Map) valueObj);
                }
            }
        }

        return labels;
    }

    @Override
    public HashMap<String, ArrayList<FileBean>> getFiles() {
        // Each file widget gets an entry, even when its list is null or empty, keyed by widget
        // code. generateFormRecord stores this map, and the diff methods compare it against
        // mFileMap.
        HashMap<String, ArrayList<FileBean>> fileMap = new HashMap<>();
        Type type = new TypeToken<ArrayList<FileBean>>(){}.getType();
        for (IFormContract.View view:formViewMap.values()){
            Map<String, BaseFormWidget> viewMap = view.getWidgetMap();
            for (Map.Entry<String,BaseFormWidget> entry:viewMap.entrySet()){
                Type t = entry.getValue().getValueType();
                if(t  == null){
                    continue;
                }

                if(t.equals(type)){
                    ArrayList<FileBean> files = (ArrayList<FileBean>) entry.getValue().getValue();
                    fileMap.put(entry.getKey(),files);
                }
            }
        }

        return fileMap;
    }

    @Override
    public ArrayList<FormRecord> getOtherFormRecords() {
        // Looks at each widget's Android view. The first AGFormButton found returns at once, so
        // only that one contributes, and each of its MultiForm entries becomes a new record
        // carrying just values and files.
        ArrayList<FormRecord> records = new ArrayList<>();
        for (IFormContract.View view: formViewMap.values()) {
            Map<String, BaseFormWidget> widgetMap = view.getWidgetMap();
            for (Map.Entry<String, BaseFormWidget> entry: widgetMap.entrySet()) {
                View widgetView= entry.getValue().getView();
                if(widgetView instanceof AGFormButton){
                    ArrayList<MultiForm> multiForms = ((AGFormButton) widgetView).getValue();
                    for (MultiForm multiForm: multiForms) {
                        FormRecord record = new FormRecord();
                        record.setValues(multiForm.getStrMap());
                        record.setFiles(multiForm.getFileMap());
                        records.add(record);
                    }
                    return records;
                }
            }
        }
        return records;
    }

    @Override
    public HashMap<String, ArrayList<FileBean>> getRemovedFiles() {
        // Finds files that are in the baseline mFileMap but no longer in the widget, matched by
        // file name. Example: baseline [a.jpg, b.jpg] and widget [b.jpg, c.jpg] match on b.jpg, so
        // the result is [a.jpg]. It expects mFileMap to hold an entry for each file widget, and
        // non-file widgets get an empty list.
        HashMap<String, ArrayList<FileBean>> fileMap = new HashMap<>();
        Type type = new TypeToken<ArrayList<FileBean>>(){}.getType();
        for (IFormContract.View view:formViewMap.values()){
            Map<String, BaseFormWidget> viewMap = view.getWidgetMap();

            for (Map.Entry<String,BaseFormWidget> entry:viewMap.entrySet()){
                Type t = entry.getValue().getValueType();

                ArrayList<FileBean> plus = new ArrayList<>();
                ArrayList<FileBean> list = new ArrayList<>();

                if(t != null && t.equals(type)){
                    // getFiles() rebuilds the whole file map from every view on each pass through
                    // this loop.
                    ArrayList<FileBean> current = getFiles().get(entry.getKey());
                    ArrayList<FileBean> edit = new ArrayList<>(mFileMap.get(entry.getKey()));
                    for (FileBean c : edit) {
                        for (FileBean e : current) {
                            if (c.getName().equals(e.getName())) {
                                plus.add(c);
                            }
                        }
                    }
                    // edit is a copy, so the stored baseline keeps its files.
                    edit.removeAll(plus);
                    //拿到剩余的edit就是不要的
                    list.addAll(edit);
                }
                fileMap.put(entry.getKey(), list);

            }
        }

        return fileMap;
    }

    @Override
    public HashMap<String, ArrayList<FileBean>> getEditFiles() {
        // Mirror of getRemovedFiles: it copies the current files and drops those whose name
        // appears in the baseline, leaving the added files. With the same example the result is
        // [c.jpg]. Here the current list is the copy, because removeAll runs on it.
        HashMap<String, ArrayList<FileBean>> fileMap = new HashMap<>();
        Type type = new TypeToken<ArrayList<FileBean>>(){}.getType();
        for (IFormContract.View view:formViewMap.values()){
            Map<String, BaseFormWidget> viewMap = view.getWidgetMap();

            for (Map.Entry<String,BaseFormWidget> entry:viewMap.entrySet()){
                Type t = entry.getValue().getValueType();

                ArrayList<FileBean> plus = new ArrayList<>();
                ArrayList<FileBean> list = new ArrayList<>();

                if(t != null && t.equals(type)){
                    ArrayList<FileBean> current = new ArrayList<>(getFiles().get(entry.getKey()));
                    ArrayList<FileBean> edit = mFileMap.get(entry.getKey());
                    for (FileBean c : edit) {
                        for (FileBean e : current) {
                            if (c.getName().equals(e.getName())) {
                                plus.add(c);
                            }
                        }
                    }
                    current.removeAll(plus);
                    //拿到剩余的current就是新增的
                    list.addAll(current);
                }
                fileMap.put(entry.getKey(), list);
            }
        }
        return fileMap;
    }

    @Override
    public void setAllWidgetVisible(boolean isVisible) {
        // Applies to every widget of every registered view, including page views after loadByPage.
        for (IFormContract.View view:formViewMap.values()){
            Map<String, BaseFormWidget> viewMap = view.getWidgetMap();
            for (Map.Entry<String, BaseFormWidget> entry : viewMap.entrySet()) {
                entry.getValue().setVisible(isVisible);
            }
        }
    }

    @Override
    public List<String> getAllWidgetId() {
        // Codes follow formViewMap order and then each view's widget map order.
        List<String> list = new ArrayList<>();
        for (IFormContract.View view:formViewMap.values()){
            Map<String, BaseFormWidget> viewMap = view.getWidgetMap();
            for (Map.Entry<String, BaseFormWidget> entry : viewMap.entrySet()) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    @Override
    public int getAllWidgetCount() {
        // Counts only the KEY_SINGLE_GROUP view, unlike getAllWidgetId and getAllWidgets, which
        // cover all views. After loadByPage that key is gone, so the count is 0.
        if (formViewMap.get(KEY_SINGLE_GROUP)!=null)
        return formViewMap.get(KEY_SINGLE_GROUP).getWidgetMap().entrySet().size();
        else
        return 0;
    }

    @Override
    public List<BaseFormWidget> getAllWidgets() {
        List<BaseFormWidget> list = new ArrayList<>();
        for (IFormContract.View view:formViewMap.values()){
            Map<String, BaseFormWidget> viewMap = view.getWidgetMap();
            for (Map.Entry<String, BaseFormWidget> entry : viewMap.entrySet()) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

}
