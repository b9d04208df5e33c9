/*
 * Wraps the region, tag and division-code endpoints, turning each JSON reply carrying success,
 * message and content into an ApiResult. getAreaDic picks a region id, then either walks child
 * regions parent by parent (getNextLevelAreaDic driven by getListNextLevelArea) or pages through
 * self-and-children results. It can add superior regions and passes the merged list to
 * formatAreaList to split it by level. The walking and paging methods recurse through flatMap,
 * keeping progress in a PageInfo on the ApiResult. getListRegionByUserId also writes the user's
 * region level and code into UserConstant and the saved user.
 */
package com.ixderio.common.dict.web;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.login.source.LoginDataSource;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.net.model.PageInfo;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.CommonAreaBean;
import com.ixderio.common.common.model.NfpcAreaBean;
import com.ixderio.common.common.model.SaveCommonAreaBean;
import com.ixderio.common.dict.web.model.TagBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 远程数据
 */
public class WebDictRepository {
    public WebDictRepository() {
    }

    /**
     * 获取用户所在的行政区划
     * 首先,根据用户账号id获取用户能看到的行政区划列表
     * 其次,根据第一个行政区划的编码判断区划等级,并保存到当前用户
     * @param userId 用户账号ID
     */
    public  Observable<ApiResult<List<CommonAreaBean>>> getListRegionByUserId(String userId) {
        // The user id is appended as a path segment, not sent as a query parameter.
        GetRequest request = EasyHttp.get("agcloud-admin/region/listRegionByUserId/" + userId).baseUrl(HouseUrlManager.getAgCloudUrl());
        Observable<ApiResult<List<CommonAreaBean>>> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject obj = new JSONObject(s);
                    // optBoolean and optString yield false and an empty string for missing keys,
                    // so a reply without these fields reads as a failure instead of throwing. The
                    // other methods in this class use the throwing getters.
                    boolean success = obj.optBoolean("success");
                    String message = obj.optString("message");
                    ApiResult<List<CommonAreaBean>> apiResult = new ApiResult<>();
                    apiResult.setSuccess(success);
                    if (success) {
                        String content = obj.getString("content");
                        // A successful reply with null content is turned into a failure carrying a
                        // fixed no-region message.
                        if (StringUtil.isNotNull(content)) {
                            Gson gson = new Gson();
                            List<CommonAreaBean> beanList = gson.fromJson(content, new TypeToken<List<CommonAreaBean>>() {
                            }.getType());
                            // Only the first region in the list sets the level. For example,
                            // 330000 gives 1, 330100 gives 2 and 330102 gives 3. A 12-digit code
                            // ending in 000 gives 4 and any other 12-digit code gives 5. Codes of
                            // any other length leave dangerDivision as it was.
                            if (!beanList.isEmpty()) {
                                String code = beanList.get(0).getValue();
                                if (!TextUtils.isEmpty(code)) {
                                    if (code.length() == 6) {
                                        if (code.endsWith("0000")) {
                                            UserConstant.dangerDivision = 1;
                                        } else {
                                            if (code.endsWith("00")) {
                                                UserConstant.dangerDivision = 2;
                                            } else {
                                                UserConstant.dangerDivision = 3;
                                            }
                                        }
                                    } else if (code.length() == 12) {
                                        if (code.endsWith("000")) {
                                            UserConstant.dangerDivision = 4;
                                        } else {
                                            UserConstant.dangerDivision = 5;
                                        }
                                    }
                                }
                                // userVillage is assigned even when the code is empty, but the
                                // user record is only changed for a non-empty code.
                                UserConstant.userVillage = code;
                                if (!TextUtils.isEmpty(code)) {
                                    // The current user's remark is overwritten with the region
                                    // code and the user is saved again, so the code outlives this
                                    // call.
                                    User user = LoginManager.getInstance().getCurrentUser();
                                    user.setRemark(code);
                                    LoginDataSource.getInstance().saveUser(user);
                                }
                            }
                            // The parsed list is returned in full, including when it is empty.
                            apiResult.setData(beanList);
                        } else {
                            apiResult.setSuccess(false);
                            apiResult.setMessage("该账户没有可用的行政区划");
                        }
                    } else {
                        apiResult.setMessage(message);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());

        return observable;
    }

    public Observable<ApiResult<SaveCommonAreaBean>> getAreaDic(CommonAreaBean currentUserRegion) {
        // Defaults isSort to true, so superior regions are fetched on the paged path.
        return getAreaDic(currentUserRegion, true);
    }

    /**
     * 获取所有行政区域字典,有分页,所有用getListSelfAndChildrenAreaDic()
     * 如果currentUserRegion等于-99,或者orgRank为0或1,则逐级请求下一级行政区划
     *
     * @param currentUserRegion 当前登录账号用户所在行政区划
     * @param isSort 是否同时获取上级行政区划
     * @return 返回的是格式化后的SaveCommonAreaBean
     */
    public  Observable<ApiResult<SaveCommonAreaBean>> getAreaDic(CommonAreaBean currentUserRegion, boolean isSort) {

        Observable<ApiResult<List<CommonAreaBean>>> observable;
        // A value longer than 6 characters is below county level, so its parent id is used
        // instead. For example, a 9-digit town code makes the request start from its parent
        // region.
        String regionRegionIds = (currentUserRegion.getValue().length() > 6) ? currentUserRegion.getParentId() : currentUserRegion.getId();
        // Uses the level-by-level walk when the id is -99 or orgRank is 0 or 1. Otherwise it uses
        // the paged self-and-children endpoint.
        if (StringUtil.isTwoStringEqual("-99", regionRegionIds) || StringUtil.isTwoStringEqual("0", UserConstant.orgRank) || StringUtil.isTwoStringEqual("1", UserConstant.orgRank)) {
            // Fetches the direct children of the chosen region, then hands that list to
            // getListNextLevelArea, which fetches each child's own children in turn and merges
            // them in.
            observable = getNextLevelAreaDic(regionRegionIds).flatMap(listApiResult -> {
                return getListNextLevelArea(listApiResult.getData(), listApiResult);
            }).map(listApiResult -> {
                //把当前的regionId对应的区划列表加到结果里面
                if (listApiResult != null && listApiResult.getData() != null && currentUserRegion != null && StringUtil.isNotEmpty(currentUserRegion.getParentId())) {
                    // The user's own region is appended only when it has a non-empty parent id.
                    listApiResult.getData().add(currentUserRegion);
                }
                return listApiResult;
            });
        } else {   //正常流程
            List<String> regionIds = new ArrayList<>();
            regionIds.add(regionRegionIds);
            // The endpoint takes a JSON array body, so the single id is serialized as a
            // one-element list.
            String regionIdsStr = new Gson().toJson(regionIds);

            //先获取第一页当前行政区划及其子级行政区划，再获取剩余分页
            observable = getListSelfAndChildrenAreaDic(regionIdsStr, 1)
                    .flatMap(listApiResult -> getListSelfAndChildrenAreaDic(listApiResult, regionIdsStr))
                    .flatMap(apiResult -> {
                        // Superior regions are only added when paging succeeded and isSort is
                        // true. Failures pass through unchanged.
                        if (apiResult.isSuccess()) {
                            if (isSort)
                                return getSuperiorAreaDic(regionRegionIds, apiResult.getData());
                            else
                                return Observable.just(apiResult);
                        } else
                            return Observable.just(apiResult);
                    })
                    .map(listApiResult -> {
                        // Same rule as the walk branch: the user's region is appended only when
                        // its parent id is non-empty.
                        if (listApiResult != null && listApiResult.getData() != null && currentUserRegion != null && StringUtil.isNotEmpty(currentUserRegion.getParentId())) {
                            listApiResult.getData().add(currentUserRegion);
                        }
                        return listApiResult;
                    });
        }
        // Both branches feed the same formatter, which regroups the merged list by region level.
        return formatAreaList(observable);
    }

    /**
     * 获取分页的行政区划列表
     *
     * @param countyAreaBeanApiResult 已获取的分页结果
     */
    public  Observable<ApiResult<List<CommonAreaBean>>> getListSelfAndChildrenAreaDic(ApiResult<List<CommonAreaBean>> countyAreaBeanApiResult, String regionIdsStr) {
        // A null input yields a fresh ApiResult with nothing set.
        if (countyAreaBeanApiResult == null) {
            return Observable.just(new ApiResult<>());
        }
        // Without page info there is nothing to continue from, so the result so far is returned as
        // is.
        if (!countyAreaBeanApiResult.isSuccess() || countyAreaBeanApiResult.getPageInfo() == null) {
            return Observable.just(countyAreaBeanApiResult);
        }

        PageInfo pageInfo = countyAreaBeanApiResult.getPageInfo();
        // Stops the recursion once the last page is reached. With page 1 of 3, it requests page 2
        // and then page 3, then returns at page 3.
        if (pageInfo == null || pageInfo.page >= pageInfo.pages) {
            return Observable.just(countyAreaBeanApiResult);
        }

        Observable<ApiResult<List<CommonAreaBean>>> listObservable = getListSelfAndChildrenAreaDic(regionIdsStr, pageInfo.page + 1)
                .flatMap(listApiResult -> {
                    // If a later page fails, the result is marked as failed with that page's
                    // message and the remaining pages are not requested.
                    if (listApiResult.isSuccess() && listApiResult.getData() != null) {
                        List<CommonAreaBean> allList = listApiResult.getData();
                        // Earlier pages are appended after the newly fetched one, so after pages 1
                        // to 3 the list reads page 3, then page 2, then page 1.
                        allList.addAll(countyAreaBeanApiResult.getData());
                        listApiResult.setData(allList);
                        // listApiResult carries the new page's PageInfo, so this recursive call
                        // continues from that page.
                        return getListSelfAndChildrenAreaDic(listApiResult, regionIdsStr);
                    } else {
                        countyAreaBeanApiResult.setSuccess(false);
                        countyAreaBeanApiResult.setMessage(listApiResult.getMessage());
                        return Observable.just(countyAreaBeanApiResult);
                    }
                });


        return listObservable;
    }

    /**
     * 获取选中行政区划id对应的所有子级行政区划id对应行政区划列表与其父级行政区划列表
     *
     * @param regionIdListStr 行政区划id列表的JSON
     */
    @SuppressLint("CheckResult")
    public  Observable<ApiResult<List<CommonAreaBean>>> getListSelfAndChildrenAreaDic(String regionIdListStr, int pageNum) {

        // The body is the JSON id list. The page number comes from the caller and the page size is
        // fixed at 100 in the URL.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), regionIdListStr);
        PostRequest request = EasyHttp.post("agcloud-admin/region/listSelfAndChildrenPageByRegionIds?pageNum=" + pageNum + "&pageSize=100").baseUrl(HouseUrlManager.getAgCloudUrl());
        request.requestBody(body);
        // This request has no subscribeOn of its own. When chained from getAreaDic, the
        // subscribeOn applied in formatAreaList decides its thread.
        Observable<ApiResult<List<CommonAreaBean>>> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject obj = new JSONObject(s);
                    boolean success = obj.getBoolean("success");
                    String message = obj.getString("message");
                    ApiResult<List<CommonAreaBean>> apiResult = new ApiResult<>();
                    apiResult.setSuccess(success);
                    if (success) {
                        Gson gson = new Gson();
                        // content is an object holding the page's list and the total page count.
                        // The PageInfo built from them is what the two-argument overload uses to
                        // decide whether to fetch more.
                        JSONObject contentObj = obj.getJSONObject("content");
                        String content = contentObj.getString("list");
                        int pages = contentObj.getInt("pages");
                        PageInfo pageInfo1 = new PageInfo();
                        pageInfo1.page = pageNum;
                        pageInfo1.pages = pages;
                        // Page info is set only on success, so a failed page ends the paging in
                        // the overload above.
                        List<CommonAreaBean> beanList = gson.fromJson(content, new TypeToken<List<CommonAreaBean>>() {
                        }.getType());
                        apiResult.setData(beanList);
                        apiResult.setPageInfo(pageInfo1);
                    } else {
                        apiResult.setMessage(message);
                    }
                    return apiResult;
                });

        return observable;
    }

    public Observable<ApiResult<List<CommonAreaBean>>> getSuperiorAreaDic(String regionIds, List<CommonAreaBean> areaBeanList) {
        // regionIds is used as a path segment. On success the superior regions are added to the
        // caller's areaBeanList in place, and that same list becomes the data.
        GetRequest request = EasyHttp.get("agcloud-admin/region/listSuperiorListByRegionId/" + regionIds).baseUrl(HouseUrlManager.getAgCloudUrl());
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject obj = new JSONObject(s);
                    boolean success = obj.getBoolean("success");
                    String message = obj.getString("message");
                    ApiResult<List<CommonAreaBean>> apiResult = new ApiResult<>();
                    apiResult.setSuccess(success);
                    if (success) {
                        String content = obj.getString("content");
                        Gson gson = new Gson();
                        List<CommonAreaBean> beanList = gson.fromJson(content, new TypeToken<List<CommonAreaBean>>() {
                        }.getType());
                        // This mutates the list passed in, which on the getAreaDic path is the
                        // paged result's own data list.
                        areaBeanList.addAll(beanList);
                        apiResult.setData(areaBeanList);
                    } else {
                        // On failure the caller's list is left untouched and the result has no
                        // data.
                        apiResult.setMessage(message);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取行政区域坐标
     */
    public Observable<ApiResult<String>> getAreaCoor(String xzqdm) {
        // The region code goes in the xzqdm query parameter.
        GetRequest request = EasyHttp.get("basemapmaker/getXzqArea").baseUrl(HouseUrlManager.getBaseUrl());
        request.params("xzqdm", xzqdm);
        Observable<ApiResult<String>> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject obj = new JSONObject(s);
                    boolean success = obj.getBoolean("success");
                    String message = obj.getString("message");
                    ApiResult<String> apiResult = new ApiResult<>();
                    apiResult.setSuccess(success);
                    if (success) {
                        String content = obj.getString("content");
                        // content is itself a JSON object text, and only its coor string is
                        // returned.
                        JSONObject jsonObject = new JSONObject(content);
                        apiResult.setData(jsonObject.getString("coor"));
                    } else {
                        apiResult.setMessage(message);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());

        return observable;
    }

    /**
     * 获取标签字典
     */
    public Observable<ApiResult<List<TagBean>>> getTagList(String cityCode, String sceneCode) {
        // Sends the city code as city and the scene code as type.
        GetRequest request = EasyHttp.get("data/investigation/tag/list").baseUrl(HouseUrlManager.getBaseUrl());
        request.params("city", cityCode);
        request.params("type", sceneCode);
        Observable<ApiResult<List<TagBean>>> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject obj = new JSONObject(s);
                    boolean success = obj.getBoolean("success");
                    String message = obj.getString("message");
                    ApiResult<List<TagBean>> apiResult = new ApiResult<>();
                    apiResult.setSuccess(success);
                    if (success) {
                        Gson gson = new Gson();
                        String content = obj.getString("content");
                        // When content fails StringUtil.isNotNull, the result still reports
                        // success but has no data.
                        if (StringUtil.isNotNull(content)) {
                            List<TagBean> tagBeans = gson.fromJson(content, new TypeToken<ArrayList<TagBean>>() {
                            }.getType());
                            apiResult.setData((ArrayList<TagBean>) tagBeans);
                        }
                    } else {
                        apiResult.setMessage(message);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());

        return observable;
    }

    /**
     * 获取区域字典
     */
    @SuppressLint("CheckResult")
    public Observable<ApiResult<List<NfpcAreaBean>>> getListByPcCode(String pcCode) {
        // pcCode is sent as a request parameter of the POST, not as a JSON body. This request sets
        // no subscribeOn.
        PostRequest request = EasyHttp.post("divisionCode/listByPcCode").baseUrl(HouseUrlManager.getBaseUrl());
        request.params("pcCode", pcCode);
        Observable<ApiResult<List<NfpcAreaBean>>> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject obj = new JSONObject(s);
                    boolean success = obj.getBoolean("success");
                    String message = obj.getString("message");
                    ApiResult<List<NfpcAreaBean>> apiResult = new ApiResult<>();
                    apiResult.setSuccess(success);
                    if (success) {
                        Gson gson = new Gson();
                        String content = obj.getString("content");
                        if (StringUtil.isNotNull(content)) {
                            List<NfpcAreaBean> areaBeans = gson.fromJson(content, new TypeToken<ArrayList<NfpcAreaBean>>() {
                            }.getType());
                            apiResult.setData((ArrayList<NfpcAreaBean>) areaBeans);
                        }
                    } else {
                        apiResult.setMessage(message);
                    }
                    return apiResult;
                });

        return observable;
    }

    public Observable<ApiResult<SaveCommonAreaBean>> formatAreaList(Observable<ApiResult<List<CommonAreaBean>>> observable) {
        // A null source yields a fresh ApiResult with nothing set, instead of mapping.
        if (observable == null) {
            return Observable.just(new ApiResult<>());
        }
        return observable.map(listApiResult -> {
            ApiResult<SaveCommonAreaBean> apiResult = new ApiResult<>();
            if (listApiResult.isSuccess()) {
                List<CommonAreaBean> beanList = listApiResult.getData();
                List<CommonAreaBean> provinceBeans = new LinkedList<>();
                List<CommonAreaBean> cityBeans = new LinkedList<>();
                List<CommonAreaBean> countyBeans = new LinkedList<>();
                List<CommonAreaBean> townBeans = new LinkedList<>();
                List<CommonAreaBean> villageBeans = new LinkedList<>();
                // Classifies each region by its code. 330000 is a province, 330100 a city and
                // 330102 a county. A 6-digit code labelled 中国 skips the first two checks and is
                // counted as a county.
                for (int i = 0; i < beanList.size(); ++i) {
                    CommonAreaBean areaBean = beanList.get(i);
                    String areaCode = areaBean.getValue();
                    if (areaCode.endsWith("0000") && areaCode.length() == 6 && !"中国".equals(areaBean.getLabel())) {
                        provinceBeans.add(areaBean);
                    } else if (areaCode.endsWith("00") && areaCode.length() == 6 && !"中国".equals(areaBean.getLabel())) {
                        cityBeans.add(areaBean);
                    } else {
                        if (areaCode.length() == 6) {
                            countyBeans.add(areaBean);
                        } else if (areaCode.endsWith("000") || areaCode.length() == 9) {
                            townBeans.add(areaBean);
                        } else {
                            villageBeans.add(areaBean);
                        }
                    }
                }

                // The keys are fixed, and the county list is stored under xzqdm, not under a
                // county key.
                Map<String, List<CommonAreaBean>> formatAreaMap = new HashMap<>();

                formatAreaMap.put("province", provinceBeans);
                formatAreaMap.put("city", cityBeans);
                formatAreaMap.put("xzqdm", countyBeans);
                formatAreaMap.put("town", townBeans);
                formatAreaMap.put("village", villageBeans);

                apiResult.setSuccess(true);
                SaveCommonAreaBean saveCommonAreaBean = new SaveCommonAreaBean();
                // The flat list is kept alongside the grouped JSON text, so callers get both
                // forms.
                saveCommonAreaBean.setList(beanList);
                saveCommonAreaBean.setFormatAreaString(new Gson().toJson(formatAreaMap));
                apiResult.setData(saveCommonAreaBean);

            } else {
                // On failure only the message is copied, and no grouping data is set.
                apiResult.setMessage(listApiResult.getMessage());
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());

    }


    /**
     * 获取下一级行政区划
     *
     * @param regionId 上级行政区划区域id
     */
    @SuppressLint("CheckResult")
    public Observable<ApiResult<List<CommonAreaBean>>> getNextLevelAreaDic(String regionId) {
        // Calls without page info, so the result carries no PageInfo.
        return getNextLevelAreaDic(regionId, null);
    }

    /**
     * 获取下一级行政区划
     *
     * @param regionId 上级行政区划区域id
     * @param pageInfo 分页相关信息，不为空时页码加一
     */
    @SuppressLint("CheckResult")
    public Observable<ApiResult<List<CommonAreaBean>>> getNextLevelAreaDic(String regionId, PageInfo pageInfo) {
        // The parent region id is appended as a path segment.
        GetRequest request = EasyHttp.get("agcloud-admin/region/listNextLevelRegionByRegionId/" + regionId).baseUrl(HouseUrlManager.getAgCloudUrl());
        Observable<ApiResult<List<CommonAreaBean>>> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject obj = new JSONObject(s);
                    boolean success = obj.getBoolean("success");
                    String message = obj.getString("message");
                    ApiResult<List<CommonAreaBean>> apiResult = new ApiResult<>();
                    apiResult.setSuccess(success);
                    if (success) {
                        Gson gson = new Gson();
                        String content = obj.getString("content");
                        if (StringUtil.isNotNull(content)) {
                            List<CommonAreaBean> beanList = gson.fromJson(content, new TypeToken<ArrayList<CommonAreaBean>>() {
                            }.getType());
                            apiResult.setData((ArrayList<CommonAreaBean>) beanList);
                        }
                    } else {
                        apiResult.setMessage(message);
                    }
                    // The caller's PageInfo object is incremented in place and attached to the
                    // result. getListNextLevelArea relies on this to move its cursor to the next
                    // parent region.
                    if (pageInfo != null) {
                        pageInfo.page = pageInfo.page + 1;
                        apiResult.setPageInfo(pageInfo);
                    }

                    return apiResult;
                });

        return observable;
    }

    /**
     * 获取GB行政区划某行政区域的下一级行政区划
     */
    @SuppressLint("CheckResult")
    public Observable<ApiResult<List<NfpcAreaBean>>> getListByCode(String parentCode) {
        // parentCode is sent as a request parameter of the POST. This request sets no subscribeOn.
        PostRequest request = EasyHttp.post("divisionCode/listByCode").baseUrl(HouseUrlManager.getBaseUrl());
        request.params("parentCode", parentCode);
        Observable<ApiResult<List<NfpcAreaBean>>> observable = request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject obj = new JSONObject(s);
                    boolean success = obj.getBoolean("success");
                    String message = obj.getString("message");
                    ApiResult<List<NfpcAreaBean>> apiResult = new ApiResult<>();
                    apiResult.setSuccess(success);
                    if (success) {
                        Gson gson = new Gson();
                        String content = obj.getString("content");
                        if (StringUtil.isNotNull(content)) {
                            List<NfpcAreaBean> areaBeans = gson.fromJson(content, new TypeToken<ArrayList<NfpcAreaBean>>() {
                            }.getType());
                            apiResult.setData((ArrayList<NfpcAreaBean>) areaBeans);
                        }
                    } else {
                        apiResult.setMessage(message);
                    }
                    return apiResult;
                });

        return observable;
    }

    /**
     * 依次获取列表中每个行政区划的下一级行政区划并合并结果
     */
    public Observable<ApiResult<List<CommonAreaBean>>> getListNextLevelArea(List<CommonAreaBean> roleConfigBeans, ApiResult<List<CommonAreaBean>> listCommonAreaBeanApiResult) {
        // A null list or result yields a fresh ApiResult with nothing set. This also covers a
        // first-level reply whose content was null.
        if (listCommonAreaBeanApiResult == null || roleConfigBeans == null) {
            return Observable.just(new ApiResult<>());
        }
        if (!listCommonAreaBeanApiResult.isSuccess()) {
            return Observable.just(listCommonAreaBeanApiResult);
        }

        // On the first call there is no PageInfo, so one is created as a cursor over the parent
        // list. With 3 parent regions, pages is 3 and the requests use indexes 0, 1 and 2 before
        // page 3 stops the recursion.
        PageInfo pageInfo = listCommonAreaBeanApiResult.getPageInfo();
        if (pageInfo == null) {
            pageInfo = new PageInfo();
            pageInfo.page = 0;
            pageInfo.pages = roleConfigBeans.size();
            listCommonAreaBeanApiResult.setPageInfo(pageInfo);
        }
        if (pageInfo.page >= pageInfo.pages) {
            return Observable.just(listCommonAreaBeanApiResult);
        }
        // The same PageInfo object is passed in and incremented by getNextLevelAreaDic, so the
        // next recursion reads the following index.
        Observable<ApiResult<List<CommonAreaBean>>> listObservable = getNextLevelAreaDic(roleConfigBeans.get(pageInfo.page).getId(), pageInfo)
                .flatMap(listApiResult -> {
                    // A successful reply with null data is handled the same way as a failure.
                    if (listApiResult.isSuccess() && listApiResult.getData() != null) {
                        List<CommonAreaBean> allList = listApiResult.getData();
                        // Results gathered so far, starting with the first-level list itself, are
                        // appended after the newly fetched children. The top-level regions
                        // therefore stay in the final list.
                        allList.addAll(listCommonAreaBeanApiResult.getData());
                        listApiResult.setData(allList);
                        return getListNextLevelArea(roleConfigBeans, listApiResult);
                    } else {
                        // If any region's request fails, the result is marked as failed with that
                        // request's message and the rest are skipped.
                        listCommonAreaBeanApiResult.setSuccess(false);
                        listCommonAreaBeanApiResult.setMessage(listApiResult.getMessage());
                        return Observable.just(listCommonAreaBeanApiResult);
                    }
                });


        return listObservable;
    }

}
