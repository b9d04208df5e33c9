/*
 * Pulls code-to-label dictionaries and administrative area hierarchies from remote services
 * through RxJava chains, writes them to local data sources, and answers label, value and id
 * lookups from local storage. Network work is subscribed on the io scheduler and results are
 * observed on the Android main thread, and some local saves run after that switch. Freshness is
 * tracked in SharedPreferences: updateDicts(Context) compares the stored update time with the
 * server's latest change time before wiping and rewriting local items, and checkDict reports
 * whether the store is loaded and was checked within three days. The area methods parse a
 * formatted JSON string into province, city, xzqdm, town and village lists saved through
 * SaveDictTask, and the static role helpers read and rewrite the logged-in user's role codes.
 */
package com.ixderio.common.dict;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.bpm.dict.DictRepository;
import com.ixderio.agmobile.busi.bpm.dict.model.Dict;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.model.DictTreeItem;
import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.Role;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AgcloudDict.AgcloudDictTreeItem;
import com.ixderio.common.common.model.AgcloudDict.AgcloudDictTypeCode;
import com.ixderio.common.common.model.CommonAreaBean;
import com.ixderio.common.common.model.NfpcAreaBean;
import com.ixderio.common.common.model.SaveCommonAreaBean;
import com.ixderio.common.dict.remote.AgDictLocalDataSource;
import com.ixderio.common.dict.remote.AgDictRemoteDataSourceNew;
import com.ixderio.common.dict.remote.SaveDictTask;
import com.ixderio.common.dict.web.MyAddRepository;
import com.ixderio.common.dict.web.TaskRepository;
import com.ixderio.common.dict.web.WebDictRepository;
import com.ixderio.common.dict.web.model.CityBean;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.common.dict.web.model.TownBean;
import com.ixderio.common.dict.web.model.VillageBean;
import com.ixderio.common.dict.web.model.XzqdmBean;
import com.ixderio.common.offline.model.ExpandSynDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 字典仓库
 */

public class AgDictRepository extends DictRepository {
    /**
     * Carries the server's latest change time between two stages of updateDicts(Context): it is
     * set when an update is needed and read when the result pair is built. It is an instance
     * field, so every call on the same repository shares it, and it stays at its last value (0 on
     * a new repository) when no update happens.
     */
    private long updateTime = 0;
    //一个字典项是否加载完成
    public static final String DICT_IS_LOAD = "DICT_IS_LOAD";
    //字典项上一次的加载时间
    public static final String DICT_LAST_UPDATA_TIME = "DICT_LAST_UPDATA_TIME";
    //三天的时间（ms），大于这个时间将再次比较字典项更新情况
    public final static long DY_TIME = 1000 * 60 * 60 * 24 * 3;
    //上一次系统检查字典更新的时间
    public static final String DICT_LAST_CHECK_TIME = "DICT_LAST_CHECK_TIME";

    /**
     * Area dictionary preference keys, written together by refreshXZQDictTime as a loaded flag and
     * the time passed in by the caller.
     */
    public static final String DICT_XZQ_IS_LOAD = "DICT_XZQ_IS_LOAD";
    public static final String DICT_XZQ_LAST_LOAD_TIME = "DICT_XZQ_LAST_LOAD_TIME";

    /**
     * Local source for the label, value and id lookups below; the inherited mLocalDataSource
     * handles the saves, deletes and bulk reads.
     */
    protected AgDictLocalDataSource agDictLocalDataSource;
    /**
     * Shared web client used by getTownAndVillageDict; the other area methods create their own
     * WebDictRepository for each call.
     */
    private WebDictRepository webDictRepository = new WebDictRepository();

    /**
     * Replaces the base class data sources with concrete ones; the casts to
     * AgDictRemoteDataSourceNew in updateDicts(Context) only work because of this assignment.
     */
    public AgDictRepository() {
        super();
        mRemoteDataSource = new AgDictRemoteDataSourceNew();
        mLocalDataSource = new DictLocalDataSource();
        agDictLocalDataSource = new AgDictLocalDataSource();
    }

    /**
     * Resolves a display label from a stored value within one dictionary type, straight from local
     * storage with no network access.
     */
    public String getLabelByParentTypeCodeAndValue(String parentTypeCode,String value){
        return agDictLocalDataSource.getLabelByParentTypeCodeAndValue(parentTypeCode,value);
    }

    /**
     * Reverse of the lookup above: finds the stored value whose label matches within the given
     * dictionary type.
     */
    public String getValueByParentTypeCodeAndLabel(String parentTypeCode,String label){
        return agDictLocalDataSource.getValueByParentTypeCodeAndLabel(parentTypeCode,label);
    }

    /**
     * This lookup and each one after it down to getVillageLabelByValue delegates directly to
     * agDictLocalDataSource, with no caching and no network access.
     */
    public String getProvinceLabelByValue(String value){
        return agDictLocalDataSource.getProvinceLabelByValue(value);
    }

    public String getCityLabelByValue(String value){
        return agDictLocalDataSource.getCityLabelByValue(value);
    }

    /**
     * Returns the whole local city record rather than just its label or id.
     */
    public CityBean getCityByValue(String value){
        return agDictLocalDataSource.getCityByValue(value);
    }

    public String getCityIdByValue(String value){
        return agDictLocalDataSource.getCityIdByValue(value);
    }

    public String getXzqdmLabelByValue(String value){
        return agDictLocalDataSource.getXzqdmLabelByValue(value);
    }

    public String getTownLabelByValue(String value){
        return agDictLocalDataSource.getTownLabelByValue(value);
    }

    public String getTownIdByValue(String value){
        return agDictLocalDataSource.getTownIdByValue(value);
    }

    public String getVillageLabelByValue(String value){
        return agDictLocalDataSource.getVillageLabelByValue(value);
    }

    /**
     * 更新所有字典
     *
     * @return 所有字典更新结果
     */
    @Override
    public Observable<List<Boolean>> updateDicts() {

        // Fetches every dictionary type, saves the type list, then fans out per type: for each
        // Dict the item and tree-item downloads are zipped, so a true is emitted only once both
        // have been saved. toList gathers one true per type, so the emitted list has as many
        // entries as there are types; an empty type list gives an empty list, and a failed
        // download for any type errors the whole stream.
        return mRemoteDataSource.getAllDict()
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .map(men -> {//更新本地字典类型
                    // An empty type list skips the save, and the fan-out below then emits nothing,
                    // so the result is an empty list.
                    if (ListUtil.isEmpty(men)) {
                        return men;
                    }
                    // Runs on the main thread because of the observeOn just above; the type list
                    // is saved before any item download starts.
                    mLocalDataSource.saveDicts(men);
                    return men;
                })
                .flatMap(Observable::fromIterable)// 把集合转成单个对象
                .observeOn(Schedulers.io())
                .flatMap(new Function<Dict, ObservableSource<? extends Boolean>>() {
                    // Runs on the io scheduler; zip pairs the first emission of each inner stream,
                    // so if either one completes without emitting, that type contributes no true.
                    @Override
                    public ObservableSource<? extends Boolean> apply(Dict dict) throws Exception {
                        //对每个字典更新字典项
                        return Observable.zip(getDictItemsAndSave(dict), getDictTreeItemsAndSave(dict),
                                (dictItems, dictTreeItems) -> true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .toList()
                .toObservable(); // 把所有事件转换成一个集合
    }

    /**
     * Downloads every dictionary item in one post and replaces the local item store with the
     * active ones. When the error cause is an HttpException, its error body is read as text so the
     * server's success and message fields can still be parsed; any other error becomes an empty
     * string, which makes the JSON parse in the map throw and the stream end in an error.
     */
    public Observable<ApiResult<List<DictItem>>> postDicts(final Context context){
        return EasyHttp.post("common/getDicByPage").baseUrl(HouseUrlManager.getBaseUrl())
                .execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<List<DictItem>>>() {
                    @Override
                    public ApiResult<List<DictItem>> apply(String result) throws Exception {
                        ApiResult<List<DictItem>> apiResult = new ApiResult<>();
                        // The response must be shaped as {success, message, content: {list:
                        // {typeCode: [items]}}}; getBoolean and getString throw when success or
                        // message is missing, which ends the stream in an error.
                        JSONObject json = new JSONObject(result);
                        LogUtil.e("" + result.toString());
                        boolean success = json.getBoolean("success");
                        String message = json.getString("message");

                        if (success) {
                            String content = json.getString("content");
                            String contentStr = new JSONObject(result).getJSONObject("content").getString("list");
                            // content is read as a string and parsed again, so list has to be an
                            // object keyed by type code and not an array.
                            JSONObject jsonObjec1 = new JSONObject(content).getJSONObject("list");
                            Iterator<String> sIterator = jsonObjec1.keys();

                            //所有字典项
                            List<AgcloudDictTreeItem> agcloudDictTreeItemList = new ArrayList<>();

                            // Each key of list maps to the item array of one dictionary type, and
                            // all arrays are flattened into one list. Example: list
                            // {"A":[a1,a2],"B":[b1]} gives three tree items; a key with an empty
                            // array adds nothing.
                            while (sIterator.hasNext()) {
                                // 获得key
                                String key = sIterator.next();
                                JSONArray value = jsonObjec1.getJSONArray(key);
                                //一个 字典类型对应的字典项集合
                                String valueStr = value.toString();
                                List<AgcloudDictTreeItem> dictItems = new Gson().fromJson(valueStr, new TypeToken<List<AgcloudDictTreeItem>>() {
                                }.getType());
                                agcloudDictTreeItemList.addAll(dictItems);
                            }

                            List<DictItem> dictItems = new ArrayList<>();
                            // Only items whose isActive matches "0" are dropped. Kept items are
                            // mapped as id to id, itemName to label, itemCode to value and
                            // typeCode to parentTypeCode.
                            for (AgcloudDictTreeItem dictTreeItem : agcloudDictTreeItemList) {
                                if (!StringUtil.isTwoStringEqual(dictTreeItem.getIsActive(), "0")) {
                                    DictItem dictItem = new DictItem();
                                    dictItem.setId(dictTreeItem.getId());
                                    dictItem.setLabel(dictTreeItem.getItemName());
                                    dictItem.setValue(dictTreeItem.getItemCode());
                                    dictItem.setParentTypeCode(dictTreeItem.getTypeCode());
                                    dictItems.add(dictItem);
                                }
                            }

                            // The local store is wiped only inside the success branch, after
                            // parsing has finished, so a failure response or a parse error leaves
                            // existing items in place; delete comes before save, so the store ends
                            // up holding exactly this download.
                            apiResult.setSuccess(true);
                            apiResult.setData(dictItems);
                            //把本地数据都删除
                            mLocalDataSource.deleteAllDicts();
                            //保存到本地
                            mLocalDataSource.saveDictItems(dictItems);
                        } else {
                            // On failure the server message is passed back and nothing local is
                            // touched.
                            apiResult.setSuccess(false);
                            apiResult.setMessage(message);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io()); // 请求在新的线程中执行;
    }

    /**
     * 判断并更新所有字典，远程字典有更新时才会重新获取并保存到本地
     *
     * @return 字典更新状况
     */
    public Observable<List<Boolean>> updateDicts(final Context context) {
        //上次成功更新字典项的编码的最大时间
        final long currentDictTime = getLastUpdataDictTime(context);

        // Reads the stored update time, asks the server for its latest change time, and downloads
        // all type codes and their items only when the server is newer or nothing was ever stored.
        // Example: stored 1000 and server 900 or 1000 gives an empty type list, an empty item list
        // and false; stored 1000 and server 1500 sets updateTime to 1500 and, if items arrive,
        // replaces the local store and saves 1500. The list holds one boolean per value emitted by
        // isDictNeedUpdate.
        return ((AgDictRemoteDataSourceNew) mRemoteDataSource)
                .isDictNeedUpdate(currentDictTime, AgDictRemoteDataSourceNew.COMMON_DICT)
                .flatMap(new Function<Long, ObservableSource<List<AgcloudDictTypeCode>>>() {
                    @Override
                    public ObservableSource<List<AgcloudDictTypeCode>> apply(Long lastUpdateTimeRemote) throws Exception {
                        //远程字典中最大的变更时间
                        if (currentDictTime != 0 && currentDictTime >= lastUpdateTimeRemote) { //上一次更新的时间 和 这次返回的比较
                            return Observable.just(new ArrayList<AgcloudDictTypeCode>());
                        }
                        // Stashed for the pair built two stages later, because the downloaded item
                        // lists carry no timestamp of their own.
                        updateTime = lastUpdateTimeRemote;
                        return ((AgDictRemoteDataSourceNew) mRemoteDataSource).getAllDictTypeCodes(); //获取全部字典大类
                    }
                })
                .flatMap(new Function<List<AgcloudDictTypeCode>, ObservableSource<List<DictItem>>>() {
                    @Override
                    public ObservableSource<List<DictItem>> apply(List<AgcloudDictTypeCode> dictOldList) throws Exception {
                        // Only a non-empty type list triggers the item request; the empty list
                        // from the up-to-date branch passes straight through as an empty item
                        // list.
                        if (dictOldList.size() > 0) {
                            return ((AgDictRemoteDataSourceNew) mRemoteDataSource).getAllDictItemByTypeCodeList(dictOldList);
                        }
                        return Observable.just(new ArrayList<DictItem>());
                    }
                })
                .flatMap(new Function<List<DictItem>, ObservableSource<Pair<Long, List<DictItem>>>>() {
                    @Override
                    public ObservableSource<Pair<Long, List<DictItem>>> apply(List<DictItem> dictItems) throws Exception {
                        // Both branches pair the items with updateTime; on the up-to-date path
                        // that time is stale, but the next stage ignores it because the list is
                        // empty.
                        if (dictItems.size() > 0) {
                            return Observable.just(new Pair<Long, List<DictItem>>(updateTime, dictItems));
                        }
                        return Observable.just(new Pair<Long, List<DictItem>>(updateTime, new ArrayList<DictItem>()));
                    }
                })
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .map(new Function<Pair<Long, List<DictItem>>, Boolean>() {
                    @Override
                    public Boolean apply(Pair<Long, List<DictItem>> longListPair) throws Exception {
                        //最在远程最大的一个字典更新时间
                        long maxDictTime = longListPair.first;
                        // No items means nothing is deleted and the stored time does not advance,
                        // so the next call asks the server again.
                        if (longListPair.second == null || longListPair.second.size() == 0) {
                            return false;
                        }
                        // Delete, save, then refreshDictTime, in that order: the new server time
                        // and the loaded flag are recorded only after the new items have been
                        // written.
                        mLocalDataSource.deleteAllDicts();
                        mLocalDataSource.saveDictItems(longListPair.second);
                        refreshDictTime(context, maxDictTime);
                        Log.i("ojc", "刷新表单字典 : " + maxDictTime);
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .toList()
                .toObservable(); // 把所有事件转换成一个集合
    }

    /**
     * 更新当前字典类型对应的所有字典项
     *
     * @param dict 字典类型
     * @return 保存后的字典项
     */
    protected Observable<List<? extends IDictItem>> getDictItemsAndSave(Dict dict) {
        // Downloads the items of one type, stamps each with the type's code so they are stored
        // under their parent type, then saves the list on the main thread and passes the same list
        // on to the zip in updateDicts().
        return mRemoteDataSource.getDictItemByParentTypeCode(dict.getTypeCode())
                .map(dictItemList -> {
                    for (DictItem item : dictItemList) {
                        // 为字典项补上父类型编码
                        item.setParentTypeCode(dict.getTypeCode());
                    }
                    return dictItemList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(dictItemList -> {
                    mLocalDataSource.saveDictItems(dictItemList);
                    return dictItemList;
                });
    }

    /**
     * 更新当前字典类型对应的所有字典树项
     *
     * @param dict 字典类型
     * @return 保存后的字典树项
     */
    protected Observable<List<? extends IDictItem>> getDictTreeItemsAndSave(Dict dict) {
        // Same steps as getDictItemsAndSave but for tree items; the unbraced for loop covers only
        // the setParentTypeCode line, and the return runs once after the loop.
        return mRemoteDataSource.getDictTreeItemByParentTypeCode(dict.getTypeCode())
                .map(dictItemList -> {
                    for (DictTreeItem item : dictItemList)
                        // 为字典树项补上父类型编码
                        item.setParentTypeCode(dict.getTypeCode());
                    return dictItemList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(dictItemList -> {
                    mLocalDataSource.saveDictTreeItems(dictItemList);
                    return dictItemList;
                });
    }

    /**
     * 本地字典是否可以使用
     *
     * @param context Context
     * @return 是否可以使用
     */
    public boolean checkDict(Context context) {
        // Local dictionaries count as usable only when the loaded flag is set and the last check
        // is no older than DY_TIME, three days in milliseconds, computed in int arithmetic as
        // 259200000, which fits in an int.
        SharedPreferencesUtil spu = new SharedPreferencesUtil(context);
        boolean isLoad = spu.getBoolean(DICT_IS_LOAD, false);
        if (!isLoad) {
            return false;
        }
        long lastUpDateTime = spu.getLong(DICT_LAST_CHECK_TIME, 0);
        // Example: checked two days ago gives true, four days ago gives false; a loaded flag with
        // no stored check time gives elapsed time near the current epoch value and so false.
        return (System.currentTimeMillis() - lastUpDateTime) <= DY_TIME;
    }

    /**
     * Marks the dictionary loaded, stores the server change time that updateDicts(Context)
     * compares against, and stamps the device's current time as the last check read by checkDict;
     * the two stored times come from different clocks and are never compared with each other.
     */
    public void refreshDictTime(Context context, long time) {
        //刷新加载时间
        SharedPreferencesUtil spu = new SharedPreferencesUtil(context);
        spu.setBoolean(DICT_IS_LOAD, true);
        spu.setLong(DICT_LAST_UPDATA_TIME, time);
        spu.setLong(DICT_LAST_CHECK_TIME, System.currentTimeMillis());
    }

    /**
     * Returns 0 when nothing has been stored, which updateDicts(Context) treats as never updated
     * and therefore always refreshes.
     */
    public long getLastUpdataDictTime(Context context) {
        return new SharedPreferencesUtil(context).getLong(DICT_LAST_UPDATA_TIME, 0);
    }

    /**
     * Unlike refreshDictTime, this records no check time; it writes only the area loaded flag and
     * the time passed in.
     */
    public void refreshXZQDictTime(Context context, long time) {
        //刷新加载时间
        SharedPreferencesUtil spu = new SharedPreferencesUtil(context);
        spu.setBoolean(DICT_XZQ_IS_LOAD, true);
        spu.setLong(DICT_XZQ_LAST_LOAD_TIME, time);
    }

    /**
     * Fetches the current user's regions and, for each region, downloads and saves its area
     * hierarchy. A download is requested when the serialized region list differs from the stored
     * copy, when no local ProvinceBean list exists, or when more than 4320000 ms have passed since
     * the last successful save. Each emitted item is itself an Observable wrapping "true" or
     * "false", so subscribers receive one inner observable per region and must subscribe to each
     * of them to read the outcome.
     */
    @SuppressLint("CheckResult")
    public Observable<Observable<String>> initAreaDic(final Context context) {
        final WebDictRepository webDictRepository = new WebDictRepository();
        // Needs a logged-in user, because the region list is requested by the current user's id.
        return webDictRepository.getListRegionByUserId(LoginManager.getInstance().getCurrentUser().getUserId())
                .flatMap(arealistResult -> {
                    if (arealistResult.isSuccess()) {
                        List<CommonAreaBean> areaList = arealistResult.getData();
                        Gson gson = new Gson();
                        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
                        String areaBeanList = gson.toJson(areaList);
                        // The previously saved JSON of the region list is the change marker;
                        // because JSON strings are compared, a reordered region list also counts
                        // as a change.
                        String last = sharedPreferencesUtil.getString("LAST_AREACODE_SAVEDATA", "");
                        AgDictRepository dictRepository = new AgDictRepository();
                        List<ProvinceBean> provinceBeans = dictRepository.getDicItemFromLocal(ProvinceBean.class);
                        // A null province list means nothing has been saved locally yet, so the
                        // download goes ahead even when the region list is unchanged.
                        if ((!StringUtil.isTwoStringEqual(areaBeanList, last) || provinceBeans == null)) {
                            sharedPreferencesUtil.setString("LAST_AREACODE_SAVEDATA", areaBeanList);
                            return Observable.fromIterable(arealistResult.getData());
                        } else {
                            long lastupdatetime = sharedPreferencesUtil.getLong("LAST_AREACODE_UPDATETIME", 0);
                            // With an unchanged region list, the last successful save time (0 if
                            // never saved) still forces a reload once more than 4320000 ms have
                            // passed.
                            if ((System.currentTimeMillis() - lastupdatetime > 4320000L)) {
                                sharedPreferencesUtil.setString("LAST_AREACODE_SAVEDATA", areaBeanList);
                                return Observable.fromIterable(arealistResult.getData());
                            } else {
                                List<CommonAreaBean> list = new ArrayList<CommonAreaBean>();
                                list.add(null);
                                return Observable.fromIterable(list);
                            }
                        }
                    }
                    List<CommonAreaBean> list = new ArrayList<CommonAreaBean>();
                    list.add(null);//如果获取失败按照之前的方式不再更新
                    ToastUtil.shortToast(context, "部分行政区划获取失败，可能会影响您正常调查，建议重新登录");
                    return Observable.fromIterable(list);
                })
                .flatMap(communityListBean -> {
                    if (communityListBean == null) {
                        ApiResult<SaveCommonAreaBean> saveCommonAreaBeanApiResult = new ApiResult<SaveCommonAreaBean>();
                        saveCommonAreaBeanApiResult.setSuccess(false);
                        return Observable.just(saveCommonAreaBeanApiResult);
                    } else {
                        // Each region is fetched separately; the result carries the formatted area
                        // string parsed below.
                        return webDictRepository.getAreaDic(communityListBean);
                    }
                })
                .map(saveCommonAreaBeanApiResult -> {
                    // The formatted string is a JSON object with province, city, xzqdm, town and
                    // village entries; getString throws if any key is missing, and that error ends
                    // the whole stream. This method saves with saveDic1Local, while the other area
                    // methods use addSaveDic1Local.
                    if (saveCommonAreaBeanApiResult.isSuccess()) {
                        String formatAreaString = saveCommonAreaBeanApiResult.getData().getFormatAreaString();
                        if (TextUtils.isEmpty(formatAreaString)) {
                            return Observable.just("false");
                        } else {
                            JSONObject jsonObject = new JSONObject(formatAreaString);
                            SaveDictTask<ProvinceBean> provinceBeanSaveDictTask = new SaveDictTask<ProvinceBean>();
                            SaveDictTask<CityBean> cityBeanSaveDictTask = new SaveDictTask<CityBean>();
                            SaveDictTask<XzqdmBean> xzqdmBeanSaveDictTask = new SaveDictTask<XzqdmBean>();
                            SaveDictTask<TownBean> townBeanSaveDictTask = new SaveDictTask<TownBean>();
                            SaveDictTask<VillageBean> villageBeanSaveDictTask = new SaveDictTask<VillageBean>();
                            provinceBeanSaveDictTask.saveDic1Local(mLocalDataSource, jsonObject.getString("province"), ProvinceBean.class);
                            cityBeanSaveDictTask.saveDic1Local(mLocalDataSource, jsonObject.getString("city"), CityBean.class);
                            xzqdmBeanSaveDictTask.saveDic1Local(mLocalDataSource, jsonObject.getString("xzqdm"), XzqdmBean.class);
                            townBeanSaveDictTask.saveDic1Local(mLocalDataSource, jsonObject.getString("town"), TownBean.class);
                            villageBeanSaveDictTask.saveDic1Local(mLocalDataSource, jsonObject.getString("village"), VillageBean.class);
                            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
                            // The save time is updated only after all five levels have been
                            // written, so it is what resets the reload window checked above.
                            sharedPreferencesUtil.setLong("LAST_AREACODE_UPDATETIME", System.currentTimeMillis());
                            return Observable.just("true");
                        }
                    }

                    return Observable.just("false");
                })

                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()); // 请求完成后在主线程中执行
    }

    /**
     * Passes task type 1 to getUserTask, while the road and bridge loaders below pass 2 and 3;
     * only the observing thread is set here, and the subscribing thread is left to the task
     * repository.
     */
    public Observable<String> initUserHouseTask() {
        TaskRepository taskRepository = new TaskRepository();
        return taskRepository.getUserTask(1)
                .observeOn(AndroidSchedulers.mainThread()); // 请求完成后在主线程中执行
    }

    /**
     * 加载用户的道路任务
     */
    public Observable<String> initUserRoadTask() {
        // Same as initUserHouseTask but with task type 2.
        TaskRepository taskRepository = new TaskRepository();
        return taskRepository.getUserTask(2)
                .observeOn(AndroidSchedulers.mainThread()); // 请求完成后在主线程中执行;
    }

    /**
     * 桥梁任务
     */
    public Observable<String> initUserBridgeTask() {
        // Same as initUserHouseTask but with task type 3.
        TaskRepository taskRepository = new TaskRepository();
        return taskRepository.getUserTask(3)
                .observeOn(AndroidSchedulers.mainThread()); // 请求完成后在主线程中执行;
    }

    /**
     * 加载上传的城区的住宅列表
     */
    public Observable<String> initUserUploadCityHouseList() {
        // Returns the repository's stream unchanged, with no scheduler switch; the three upload
        // loaders below follow the same pattern.
        MyAddRepository taskRepository = new MyAddRepository();
        return taskRepository.getMyUploadCityHouseList();
    }

    /**
     * 加载上传的乡村的住宅列表
     */
    public Observable<String> initUserUploadCountryHouseList() {
        MyAddRepository taskRepository = new MyAddRepository();
        return taskRepository.getMyUploadCountryHouseList();
    }

    /**
     * 加载上传的桥梁
     */
    public Observable<String> initUserUploadBridgeList() {
        MyAddRepository taskRepository = new MyAddRepository();
        return taskRepository.getMyUploadBridgeHouseList();
    }

    /**
     * 加载上传的道路
     */
    public Observable<String> initUserUploadRoadList() {
        MyAddRepository taskRepository = new MyAddRepository();
        return taskRepository.getMyUploadRoadList();
    }

    /**
     * Returns a raw List of whatever local storage holds for the given class; initAreaDic treats a
     * null return as meaning no provinces have been saved.
     */
    public <T extends IDictItem> List getDicItemFromLocal(Class<T> clazz) {
        return mLocalDataSource.getListDataByClass(clazz);
    }

    /**
     * Matches by substring: any role whose code contains the given text counts, so "admin" would
     * match a role coded "corp_admin". Needs a logged-in user whose role list is not null.
     */
    public static Boolean isSomebody(String role) {
        User currentUser = LoginManager.getInstance().getCurrentUser();
        for (Role oldrole : currentUser.getRole()) {
            if (oldrole.getOrgRoleCode().contains(role)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rewrites the current user's role codes and persists the user. Types 0, 1 and 2 rename any
     * role containing one of the other two codes to corp_admin, distributors or groupadmins in
     * turn; any other type adds a corp_admin role only when none of the three codes is present.
     * Roles containing none of these codes are left unchanged.
     */
    public static void changeRoleType(int type) {
        User currentUser = LoginManager.getInstance().getCurrentUser();
        RealmList<Role> role = currentUser.getRole();
        switch (type) {
            case 0:
                for (Role oldrole : role) {
                    if (oldrole.getOrgRoleCode().contains("distributors") || oldrole.getOrgRoleCode().contains("groupadmins")) {
                        oldrole.setOrgRoleCode("corp_admin");
                    }
                }
                break;
            case 1:
                for (Role oldrole : role) {
                    if (oldrole.getOrgRoleCode().contains("corp_admin") || oldrole.getOrgRoleCode().contains("groupadmins")) {
                        oldrole.setOrgRoleCode("distributors");
                    }
                }
                break;
            case 2:
                for (Role oldrole : role) {
                    if (oldrole.getOrgRoleCode().contains("corp_admin") || oldrole.getOrgRoleCode().contains("distributors")) {
                        oldrole.setOrgRoleCode("groupadmins");
                    }
                }
                break;
            default:
                boolean iscorp = false;
                for (Role oldrole : role) {
                    if (oldrole.getOrgRoleCode().contains("corp_admin") || oldrole.getOrgRoleCode().contains("distributors") || oldrole.getOrgRoleCode().contains("groupadmins")) {
                        iscorp = true;
                    }
                }
                if (!iscorp) {
                    Role newRole = new Role();
                    newRole.setOrgRoleCode("corp_admin");
                    role.add(newRole);
                }
                break;
        }
        // The changed user is written back through ExpandSynDao, and the dao is closed right after
        // that single update.
        ExpandSynDao<User> agTableDao = new ExpandSynDao<User>();
        agTableDao.update(currentUser);
        agTableDao.close();
    }

    /**
     * Only adds threading to the web call: the request runs on io and the result is delivered on
     * the main thread.
     */
    @SuppressLint("CheckResult")
    public  Observable<ApiResult<List<NfpcAreaBean>>> getListByPcCode(String code) {
        WebDictRepository webDictRepository = new WebDictRepository();
        return webDictRepository.getListByPcCode(code)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()); // 请求完成后在主线程中执行
    }

    /**
     * Requests the child areas of a code, lets formatAreaList build the formatted string, saves
     * the five levels with addSaveDic1Local and returns the plain child list. An unsuccessful
     * response or an empty formatted string gives a new ApiResult with success left at its default
     * and no data.
     */
    @SuppressLint("CheckResult")
    public  Observable<ApiResult<List<CommonAreaBean>>> saveNextLevelAreaDic(String code) {
        WebDictRepository webDictRepository = new WebDictRepository();
        return webDictRepository.formatAreaList(webDictRepository.getNextLevelAreaDic(code))
                .map(new Function<ApiResult<SaveCommonAreaBean>, ApiResult<List<CommonAreaBean>>>() {
                    @Override
                    public ApiResult<List<CommonAreaBean>> apply(ApiResult<SaveCommonAreaBean> saveCommonAreaBeanApiResult) throws Exception {
                        ApiResult<List<CommonAreaBean>> result = new ApiResult<>();
                        if (saveCommonAreaBeanApiResult.isSuccess()) {
                            String formatAreaString = saveCommonAreaBeanApiResult.getData().getFormatAreaString();
                            if (TextUtils.isEmpty(formatAreaString)) {
                                return result;
                            } else {

                                //将数据存入本地数据库
                                JSONObject jsonObject = new JSONObject(formatAreaString);
                                SaveDictTask<ProvinceBean> provinceBeanSaveDictTask = new SaveDictTask<ProvinceBean>();
                                SaveDictTask<CityBean> cityBeanSaveDictTask = new SaveDictTask<CityBean>();
                                SaveDictTask<XzqdmBean> xzqdmBeanSaveDictTask = new SaveDictTask<XzqdmBean>();
                                SaveDictTask<TownBean> townBeanSaveDictTask = new SaveDictTask<TownBean>();
                                SaveDictTask<VillageBean> villageBeanSaveDictTask = new SaveDictTask<VillageBean>();
                                provinceBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("province"), ProvinceBean.class);
                                cityBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("city"), CityBean.class);
                                xzqdmBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("xzqdm"), XzqdmBean.class);
                                townBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("town"), TownBean.class);
                                villageBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("village"), VillageBean.class);
                                result.setSuccess(true);//将接口返回的结果返回出去
                                // The returned data is the raw child list from the response, not
                                // the parsed levels that were just saved.
                                result.setData(saveCommonAreaBeanApiResult.getData().getList());
                                return result;
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()); // 请求完成后在主线程中执行

    }

    /**
     * Same threading-only wrapper as getListByPcCode, around getListByCode.
     */
    @SuppressLint("CheckResult")
    public  Observable<ApiResult<List<NfpcAreaBean>>> getListByCode(String code) {
        WebDictRepository webDictRepository = new WebDictRepository();
        return webDictRepository.getListByCode(code)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()); // 请求完成后在主线程中执行
    }
    /**
     * Resolves a local xzqdm value to its id; getTownAndVillageDict needs this id before it can
     * make any request.
     */
    public String getXzqdmIdByValue(String value) {
        return agDictLocalDataSource.getXzqdmIdByValue(value);
    }

    /**
     * Performs the same five-level save as saveNextLevelAreaDic for a single region bean, but
     * reports only "true" or "false"; a missing JSON key ends the stream in an error instead of
     * returning "false".
     */
    public Observable<String> saveAreaDicFromAreaId(CommonAreaBean areaBean) {
        WebDictRepository webDictRepository = new WebDictRepository();
        return webDictRepository.getAreaDic(areaBean)
                .map(new Function<ApiResult<SaveCommonAreaBean>, String>() {
                    @Override
                    public String apply(ApiResult<SaveCommonAreaBean> saveCommonAreaBeanApiResult) throws Exception {
                        if (saveCommonAreaBeanApiResult.isSuccess()) {
                            String formatAreaString = saveCommonAreaBeanApiResult.getData().getFormatAreaString();
                            if (TextUtils.isEmpty(formatAreaString)) {
                                return "false";
                            } else {
                                JSONObject jsonObject = new JSONObject(formatAreaString);
                                SaveDictTask<ProvinceBean> provinceBeanSaveDictTask = new SaveDictTask<ProvinceBean>();
                                SaveDictTask<CityBean> cityBeanSaveDictTask = new SaveDictTask<CityBean>();
                                SaveDictTask<XzqdmBean> xzqdmBeanSaveDictTask = new SaveDictTask<XzqdmBean>();
                                SaveDictTask<TownBean> townBeanSaveDictTask = new SaveDictTask<TownBean>();
                                SaveDictTask<VillageBean> villageBeanSaveDictTask = new SaveDictTask<VillageBean>();
                                provinceBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("province"), ProvinceBean.class);
                                cityBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("city"), CityBean.class);
                                xzqdmBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("xzqdm"), XzqdmBean.class);
                                townBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("town"), TownBean.class);
                                villageBeanSaveDictTask.addSaveDic1Local(mLocalDataSource, jsonObject.getString("village"), VillageBean.class);
                                return "true";
                            }
                        }
                        return "false";
                    }
                })
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()); // 请求完成后在主线程中执行
    }

    /**
     * Resolves an xzqdm value to its id, then walks down two levels, saving each town and village
     * it reads, and reports whether the search reached an area with an id. The result is true for
     * a matched village, for the matched town when no village matches, or for a synthetic
     * "<xzqdmId>_all" marker when towns exist but none matches; an unknown xzqdm returns false at
     * once.
     */
    public Observable<Boolean> getTownAndVillageDict(String xzqdm,String townName,String vilageName){
        String xzqdmId = getXzqdmIdByValue(xzqdm);
        if (TextUtils.isEmpty(xzqdmId)){
            return Observable.just(false);
        }
        return webDictRepository.getNextLevelAreaDic(xzqdmId)
                .flatMap(new Function<ApiResult<List<CommonAreaBean>>, ObservableSource<CommonAreaBean>>() {
                    @Override
                    public ObservableSource<CommonAreaBean> apply(ApiResult<List<CommonAreaBean>> result) throws Exception {
                        // A failed or empty response is turned into a bean with no id, which ends
                        // as false.
                        if (!result.isSuccess() || result.getData() == null){
                            return Observable.just(new CommonAreaBean());
                        }else {
                            // Each town is saved as its own one-element JSON list, and saving
                            // stops at the first town whose value equals townName, so towns after
                            // it are not saved. A null townName matches nothing and every town is
                            // saved.
                            for(CommonAreaBean item:result.getData()){
                                SaveDictTask<TownBean> townBeanSaveDictTask = new SaveDictTask<>();
                                List<CommonAreaBean> list = new ArrayList<CommonAreaBean>();
                                list.add(item);
                                townBeanSaveDictTask.addSaveDic1Local(mLocalDataSource,new Gson().toJson(list),TownBean.class);

                                if (townName!=null){
                                    if (townName.equals(item.getValue())){
                                        return Observable.just(item);
                                    }
                                }
                            }
                            if (!result.getData().isEmpty()){
                                CommonAreaBean item = new CommonAreaBean();
                                // Marker for "towns exist but none matched". Example: xzqdmId "42"
                                // gives id "42_all", which the next stage recognises by
                                // contains("_all") and uses to skip the village request.
                                item.setId(xzqdmId+"_all");
                                return Observable.just(item);
                            }
                            return Observable.just(new CommonAreaBean());
                        }

                    }
                })
                .flatMap(new Function<CommonAreaBean, ObservableSource<CommonAreaBean>>() {
                    @Override
                    public ObservableSource<CommonAreaBean> apply(CommonAreaBean townBean) throws Exception {
                        // A null id means the town step failed or found no towns; the bean passes
                        // through and becomes false.
                        if (townBean.getId()==null){
                            return Observable.just(townBean);
                        }else if (townBean.getId().contains("_all")){
                            return Observable.just(townBean);
                        }else {
                            return webDictRepository.getNextLevelAreaDic(townBean.getId())
                                    .flatMap(new Function<ApiResult<List<CommonAreaBean>>, ObservableSource<CommonAreaBean>>() {
                                        @Override
                                        public ObservableSource<CommonAreaBean> apply(ApiResult<List<CommonAreaBean>> result) throws Exception {
                                            if (!result.isSuccess() || result.getData() == null){
                                                return Observable.just(new CommonAreaBean());
                                            }else {
                                                // Villages follow the same rule as towns: each is
                                                // saved singly, and saving stops at the first one
                                                // whose value equals vilageName.
                                                for(CommonAreaBean item:result.getData()){
                                                    SaveDictTask<VillageBean> villageBeanSaveDicTask = new SaveDictTask<>();
                                                    List<CommonAreaBean> list = new ArrayList<CommonAreaBean>();
                                                    list.add(item);
                                                    villageBeanSaveDicTask.addSaveDic1Local(mLocalDataSource,new Gson().toJson(list),VillageBean.class);
                                                    if (vilageName!=null){
                                                        if (vilageName.equals(item.getValue())){
                                                            return Observable.just(item);
                                                        }
                                                    }
                                                }
                                                // No village matched, or the list was empty: the
                                                // town itself is emitted, so the result is still
                                                // true.
                                                return Observable.just(townBean);

                                            }
                                        }
                                    });

                        }
                    }
                })
                .map(new Function<CommonAreaBean, Boolean>() {
                    @Override
                    public Boolean apply(CommonAreaBean commonAreaBean) throws Exception {
                        // The final answer is only whether the bean reached has an id; a matched
                        // village, the town itself and the _all marker all count as true.
                        return commonAreaBean.getId()!=null;
                    }
                })
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()); // 请求完成后在主线程中执行
    }

}
