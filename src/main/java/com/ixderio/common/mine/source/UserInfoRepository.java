/*
 * Calls the server for the logged-in user's profile, password, organization rank and area,
 * task-download permission and encryption key, and turns each response into an ApiResult. The
 * request methods follow one pipeline, apart from checkPasswordExpired, which sends nothing.
 * EasyHttp executes the call as a raw String. onErrorResumeNext swaps a failure for the HTTP error
 * body when the cause is a retrofit HttpException, or for an empty string otherwise. A map step
 * parses the JSON, and subscribeOn moves the work to the io scheduler. Methods taking a User
 * change that same object, and some save it through the shared data source or write static fields
 * on HouseUrlManager and UserConstant.
 */
package com.ixderio.common.mine.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.login.source.ILoginDataSource;
import com.ixderio.agmobile.busi.common.login.source.LoginDataSource;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.RankAreaBean;
import com.ixderio.common.common.util.MD5Util;
import com.ixderio.common.mine.model.AreaBean;
import com.ixderio.common.mine.model.EncryptInfo;
import com.ixderio.common.mine.model.UserInfo;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Keeps no per-call state; each method builds a fresh request. Results pass between calls only
 * through the User objects callers hand in, the data source and static fields on other classes.
 */
public class UserInfoRepository {

    /**
     * Data source that getOrgRankAreaCode, getOrgRankBean and getQualityInspectOnetouchAllowed use
     * to save a User after changing its organization data; getOrgRankAreaRang changes the user but
     * does not save it here. It is protected, so a subclass can assign a different
     * ILoginDataSource.
     */
    protected ILoginDataSource mDataSource;

    /**
     * The data source comes from LoginDataSource.getInstance() at construction and is not replaced
     * afterwards by any code in this class.
     */
    public UserInfoRepository() {
        super();
        mDataSource = LoginDataSource.getInstance();
    }
    /**
     * Posts a JSON object built only from the non-empty fields of userInfo, so a null or empty
     * field is left out of the request instead of being sent blank. A logged-in user is required,
     * because the result of getCurrentUser is dereferenced immediately to read its login name.
     */
    public Observable<ApiResult<String>> updateUserInfo(UserInfo userInfo){
        //获取登录用户名
        User user = LoginManager.getInstance().getCurrentUser();
        String loginName = user.getLoginName();
        PostRequest postRequest = EasyHttp.<PostRequest>post("common/updateUserInfoByUserId")
                .baseUrl(HouseUrlManager.getBaseUrl());
        // When userInfo is null, no body is attached and the POST goes out with no JSON payload at
        // all, not even loginName.
        if (userInfo != null) {
            HashMap<String, String> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                paramsMap.put("userId", userInfo.getUserId());
            }
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                paramsMap.put("nickName", userInfo.getNickName());
            }
            if (!TextUtils.isEmpty(userInfo.getUserName())) {
                paramsMap.put("userName", userInfo.getUserName());
            }
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                paramsMap.put("mobile", userInfo.getMobile());
            }
            if (!TextUtils.isEmpty(userInfo.getUserDescribe())) {
                paramsMap.put("userDescribe", userInfo.getUserDescribe());
            }
            // Both passwords are hashed with MD5Util before sending. The old one goes under
            // oldLoginPwd and the new one under the key password, not newLoginPwd.
            if (!TextUtils.isEmpty(userInfo.getOldLoginPwd())) {
                paramsMap.put("oldLoginPwd", MD5Util.Md5Encrypt(userInfo.getOldLoginPwd()));
            }
            if (!TextUtils.isEmpty(userInfo.getNewLoginPwd())) {
                paramsMap.put("password", MD5Util.Md5Encrypt(userInfo.getNewLoginPwd()));
            }
            if (!TextUtils.isEmpty(userInfo.getIdCardNo())){
                paramsMap.put("idCardNo", userInfo.getIdCardNo());
            }
            // loginName comes from the login session, not from userInfo, and is the only key
            // present whenever userInfo is non-null. For example, a UserInfo holding only a
            // nickName produces a body with the keys nickName and loginName.
            paramsMap.put("loginName", loginName);
            Gson gson = new Gson();
            String map = gson.toJson(paramsMap);
            // Sent as a raw JSON request body rather than as form parameters, so the server
            // receives one JSON object.
            postRequest.requestBody(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), map));
        }
        return postRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        // When the failure wraps a retrofit HttpException, the server's error body
                        // passes on to the map step, so an error payload in the usual envelope
                        // still parses into an ApiResult. Any other failure becomes an empty
                        // string.
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(@android.support.annotation.NonNull String json) throws Exception {
                        Gson gson=new Gson();
                        // Parses the whole envelope with a TypeToken, because Gson needs the full
                        // parameterized type ApiResult<String> that erasure would otherwise lose.
                        return gson.fromJson(json,new TypeToken<ApiResult<String>>(){}.getType());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Resets the password of the user whose id is in info, not necessarily the logged-in user.
     * info must be non-null, because its id and new password are read before any request is built.
     */
    public Observable<ApiResult<String>> resetPassword(UserInfo info) {
        String url="agcloud-admin/omUser/resetPassword/"+info.getUserId();
        String newPsw= MD5Util.Md5Encrypt(info.getNewLoginPwd());
        // The body is only the hash text, with no JSON object around it, even though the media
        // type says JSON.
        RequestBody jsonData =RequestBody.create(MediaType.parse("application/json; charset=utf-8"),newPsw);
        // Goes to the AgCloud base URL with the user id appended to the path. updateUserInfo goes
        // to the ordinary base URL instead.
        PostRequest postRequest=EasyHttp.post(url)
                .baseUrl(HouseUrlManager.getAgCloudUrl());
        postRequest.requestBody(jsonData);
        return postRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        // Same fallback as the other methods: an HTTP error body is parsed like a
                        // normal response, and any other failure turns into an empty string.
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(@android.support.annotation.NonNull String json) throws Exception {
                        Gson gson=new Gson();
                        return gson.fromJson(json,new TypeToken<ApiResult<String>>(){}.getType());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the user record from the AgCloud admin service by the session user's id, which is
     * placed in the path. A logged-in user is required, because getCurrentUser is dereferenced
     * without a check.
     */
    public Observable<ApiResult<UserInfo>> getCurrentUserInfo1() {
        //获取登录用户id
        User user = LoginManager.getInstance().getCurrentUser();
        String userId = user.getUserId();
        GetRequest getRequest = EasyHttp.<GetRequest>get("agcloud-admin/omUser/getOmUser/"+userId)
                .baseUrl(HouseUrlManager.getAgCloudUrl());
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<UserInfo>>() {
                    @Override
                    public ApiResult<UserInfo> apply(@android.support.annotation.NonNull String s) throws Exception {
                        // Unpacks the envelope by hand. getBoolean and getString throw when
                        // success or message is missing, and the empty string from the error
                        // fallback cannot be parsed as a JSONObject. Either case ends the stream
                        // with an error.
                        ApiResult<UserInfo> apiResult = new ApiResult<UserInfo>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        apiResult.setMessage(jsonObject.getString("message"));
                        if (success) {
                            apiResult.setSuccess(true);
                            // content is read as a string, so a nested JSON object comes out as
                            // its text and is then handed to Gson to fill a UserInfo. Data stays
                            // unset when success is false.
                            String content = jsonObject.getString("content");
                            Gson gson = new Gson();
                            UserInfo userInfo = gson.fromJson(content, UserInfo.class);
                            apiResult.setData(userInfo);
                        } else {
                            apiResult.setSuccess(false);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same parsing as getCurrentUserInfo1, but it targets the ordinary base URL and sends no user
     * id in the path or parameters.
     */
    public Observable<ApiResult<UserInfo>> getCurrentUserInfo() {
        //获取登录用户
        User user = LoginManager.getInstance().getCurrentUser();
        String baseUrl= HouseUrlManager.getBaseUrl();
        GetRequest getRequest = EasyHttp.<GetRequest>get("common/getUserInfoForLoginUserApp")
                .baseUrl(HouseUrlManager.getBaseUrl());
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<UserInfo>>() {
                    @Override
                    public ApiResult<UserInfo> apply(@android.support.annotation.NonNull String s) throws Exception {
                        ApiResult<UserInfo> apiResult = new ApiResult<UserInfo>();
                        JSONObject jsonObject = new JSONObject(s);
                        // The message is copied for both outcomes, so callers can show the
                        // server's text even when isSuccess is false.
                        boolean success = jsonObject.getBoolean("success");
                        apiResult.setMessage(jsonObject.getString("message"));
                        if (success) {
                            apiResult.setSuccess(true);
                            String content = jsonObject.getString("content");
                            Gson gson = new Gson();
                            UserInfo userInfo = gson.fromJson(content, UserInfo.class);
                            apiResult.setData(userInfo);
                        } else {
                            apiResult.setSuccess(false);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns content deserialized into a RankAreaBean and changes no User. getOrgRankAreaCode
     * calls the same endpoint but stores the result on a User instead.
     */
    public Observable<ApiResult<RankAreaBean>> getCurrentUserArea() {
        GetRequest getRequest = EasyHttp.<GetRequest>get("common/getOrgRankAreaCode")
                .baseUrl(HouseUrlManager.getBaseUrl());
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        // An HTTP error body is parsed by the map step below; any other failure
                        // turns into an empty string that JSONObject rejects, which ends the
                        // stream with an error.
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<RankAreaBean>>() {
                    @Override
                    public ApiResult<RankAreaBean> apply(@android.support.annotation.NonNull String s) throws Exception {
                        ApiResult<RankAreaBean> apiResult = new ApiResult<RankAreaBean>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        apiResult.setMessage(jsonObject.getString("message"));
                        if (success) {
                            apiResult.setSuccess(true);
                            String content = jsonObject.getString("content");
                            Gson gson = new Gson();
                            RankAreaBean rankAreaBean = gson.fromJson(content, RankAreaBean.class);
                            apiResult.setData(rankAreaBean);
                        } else {
                            apiResult.setSuccess(false);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * The parameter is ignored when building the request. The response's success flag is copied
     * onto user.setOpen, and the same user object is emitted.
     */
    public Observable<ApiResult<User>> getAllowTaskDownload(User user) {
        GetRequest getRequest = EasyHttp.<GetRequest>get("task/canDownloadTask")
                .baseUrl(HouseUrlManager.getBaseUrl());
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(response -> {
                    ApiResult<User> apiResult = new ApiResult<>();
                    try {
                        // A parse failure, including the empty string from a non-HTTP error, is
                        // only logged and leaves the user's open flag unchanged.
                        boolean success = new JSONObject(response).getBoolean("success");
                        user.setOpen(success);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block marks the result successful for every outcome, so
                        // isSuccess does not show whether the flag was read.
                        apiResult.setSuccess(true);
                        apiResult.setData(user);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns content as a raw string without deserializing it, leaving its structure for the
     * caller to interpret.
     */
    public Observable<ApiResult<String>> getOrgAllPath() {
        GetRequest getRequest = EasyHttp.<GetRequest>get("common/getOrgAllPath")
                .baseUrl(HouseUrlManager.getBaseUrl());
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(@android.support.annotation.NonNull String s) throws Exception {
                        ApiResult<String> apiResult = new ApiResult<>();
                        // Missing success or message keys throw here and end the stream with an
                        // error rather than producing a failed ApiResult.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        apiResult.setMessage(jsonObject.getString("message"));
                        if (success) {
                            apiResult.setSuccess(true);
                            String content = jsonObject.getString("content");
                            apiResult.setData(content);
                        } else {
                            apiResult.setSuccess(false);
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    //密码过期检查：请求已构建但未发送，直接视为未过期
    public Observable<ApiResult<UserInfo>> checkPasswordExpired(ApiResult<UserInfo> apiResult,@Nonnull /*用户Id*/String userId, @Nonnull /*账号类型*/String accountType, String systemId) {
        // Sets the expired flag on the caller's own apiResult and emits that object at once,
        // without the io scheduler. apiResult and its data must be non-null, or this throws before
        // any Observable is returned.
        PostRequest postRequest=EasyHttp.<PostRequest>post("agcloud-admin/user/checkPasswordExpired/" + userId)
                .baseUrl(HouseUrlManager.getAgCloudUrl());
        postRequest.params("accountType",accountType);
         // systemId is optional and is attached only when StringUtil.isNotNull accepts it; userId
         // and accountType are always used.
         if (StringUtil.isNotNull(systemId)) {
             postRequest.params("systemId",systemId);
         }
        apiResult.getData().setExpired(false);
        return Observable.just(apiResult);
    }

    /**
     * Replaces the user's organizations with a single Organization built from the unitGbSysCode,
     * orgRank and orgName fields of content, then saves the user.
     */
    public Observable<ApiResult<User>> getOrgRankAreaCode(User user) {
        GetRequest getRequest = EasyHttp.<GetRequest>get("common/getOrgRankAreaCode")
                .baseUrl(HouseUrlManager.getBaseUrl());
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(response -> {
                    ApiResult<User> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // If content is absent, getString throws and the catch below absorbs it,
                        // leaving the user's organizations as they were.
                        String juzhudi = jsonObject.getString("content");
                        if (StringUtil.isNotNull(juzhudi)) {
                            JSONObject json = new JSONObject(juzhudi);
                            Organization organization = new Organization();
                            // All three fields are read before the list is touched, so a missing
                            // key throws here and does not clear the existing organizations.
                            organization.setUnitGbSysCode(json.getString("unitGbSysCode"));
                            organization.setOrgRank(json.getString("orgRank"));
                            organization.setOrgName(json.getString("orgName"));

                            // The existing RealmList is reused and cleared, or a new one is made
                            // when it is null. After this step the user holds exactly one
                            // organization.
                            RealmList<Organization> organizationList = user.getOrganizations();
                            if (organizationList == null) {
                                organizationList = new RealmList<>();
                            } else {
                                organizationList.clear();
                            }
                            organizationList.add(organization);
                            user.setOrganizations(organizationList);
                            // The user is saved only when content parsed fully. On the other paths
                            // the user is returned unsaved and unchanged.
                            mDataSource.saveUser(user);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Reports success for every outcome, like getAllowTaskDownload, so a
                        // caller cannot tell a failed lookup from a successful one by isSuccess.
                        apiResult.setSuccess(true);
                        apiResult.setData(user);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads orgRankLevel from content, stores it in the static UserConstant.orgRank, copies it
     * onto every organization of the user and saves the user.
     */
    public Observable<ApiResult<User>> getOrgRankBean(User user) {
        GetRequest getRequest = EasyHttp.<GetRequest>get("taskProg/getOrgRank")
                .baseUrl(HouseUrlManager.getBaseUrl());
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(response -> {
                    ApiResult<User> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String juzhudi = jsonObject.getString("content");
                        if (StringUtil.isNotNull(juzhudi)) {
                            JSONObject json = new JSONObject(juzhudi);
                            // optString returns an empty string instead of throwing when
                            // orgRankLevel is absent, so parsing continues on that path.
                            String orgRank = json.optString("orgRankLevel");

                            // Only the static is guarded. The loop below copies orgRank onto each
                            // organization whatever value it has, so an absent orgRankLevel also
                            // reaches the organizations.
                            if(StringUtil.isNotNull(orgRank)){
                                //更新UserConstant中的机构级别
                                UserConstant.orgRank = orgRank;
                            }

                            //更新用户组织机构级别
                            if (user.getOrganizations() != null) {
                                for (Organization organization :user.getOrganizations()) {
                                    organization.setOrgRank(orgRank);
                                }
                            }
                            // Saved even when the user has no organizations, because the null
                            // check guards only the loop.
                            mDataSource.saveUser(user);

                            // Unlike most User-returning methods here, success reflects the
                            // outcome: it is false when content fails the isNotNull check or when
                            // parsing throws.
                            apiResult.setSuccess(true);
                        }else {
                            apiResult.setSuccess(false);
                        }
                    } catch (Exception e) {
                        apiResult.setSuccess(false);
                        e.printStackTrace();
                    } finally {
                        // The user is attached in finally, so callers always get it back, even
                        // after a failure.
                        apiResult.setData(user);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Puts content's coor value into the first organization's unitGbCode and also writes coor to a
     * text file named after the login name. The user is not saved through mDataSource here.
     */
    public Observable<ApiResult<User>> getOrgRankAreaRang(User user) {
        GetRequest getRequest = EasyHttp.<GetRequest>get("task/getUserArea")
                .baseUrl(HouseUrlManager.getBaseUrl());
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(response -> {
                    ApiResult<User> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String arear = jsonObject.getString("content");
                        if (StringUtil.isNotNull(arear)) {
                            JSONObject json = new JSONObject(arear);
                            // A missing or empty organization list gets one blank Organization, so
                            // get(0) below always has an element to write to.
                            RealmList<Organization> organizationList = user.getOrganizations() == null ? new RealmList<>() : user.getOrganizations();
                            if (organizationList.isEmpty()) {
                                organizationList.add(new Organization());
                            }
                            // If coor is missing, getString throws after a new blank Organization
                            // may already have been added to the list.
                            String coor=json.getString("coor");
                            organizationList.get(0).setUnitGbCode(coor);
                            user.setOrganizations(organizationList);

                            // The file goes in the app's external files directory. For login name
                            // abc the path ends in /abc.txt, and the file's previous contents are
                            // replaced with coor.
                            FileIOUtils.writeFileFromString(PathUtils.getExternalAppFilesPath() + "/" + user.getLoginName() + ".txt", coor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Marked successful in finally for every outcome, whether or not coor was
                        // found or the file written.
                        apiResult.setSuccess(true);
                        apiResult.setData(user);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sets the static HouseUrlManager.IS_INFORMATION_ACQUISITION by matching the user's first
     * organization's unitGbSysCode against a list of area codes fetched with a fixed typeCode
     * parameter.
     */
    public Observable<ApiResult<User>> getQualityInspectOnetouchAllowed(User user) {
        PostRequest postRequest = EasyHttp.<PostRequest>post("common/getQualityInspectOnetouchAllowed")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("typeCode", "rhc_house_xzqdm");
        return postRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(response -> {
                    ApiResult<User> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String arear = jsonObject.getString("content");
                        if (StringUtil.isNotNull(arear)) {
                            List<AreaBean> mAreaBean;
                            if (TextUtils.isEmpty(arear)) {
                                mAreaBean = new ArrayList<AreaBean>();
                            } else {
                                Gson gson = new Gson();
                                // content must be a JSON array of objects that map to AreaBean;
                                // anything else throws and is caught below.
                                mAreaBean = gson.fromJson(arear, new TypeToken<List<AreaBean>>() {
                                }.getType());
                            }
                            // Reading the first organization's code comes before the reset below.
                            // If the user has no organizations, the exception skips the reset and
                            // the flag keeps its previous value.
                            String unitGbCode = user.getOrganizations().get(0).getUnitGbSysCode();

                            // Reset before scanning, so a true left from an earlier call does not
                            // survive a response with no match.
                            HouseUrlManager.IS_INFORMATION_ACQUISITION = false;

                            for (AreaBean bean : mAreaBean) {
                                String code = bean.getValue();
                                // Only six-character codes take part; other lengths are skipped,
                                // and a null value throws and stops the scan.
                                if(code.length() != 6){
                                    continue;
                                }
                                // The 0000 check comes first because such codes also end in 00.
                                // For unitGbCode 110105: code 110000 matches on 11, 110100 matches
                                // on 1101, and 110102 needs an exact match and fails.
                                if(code.endsWith("0000")){  // 比较前两位
                                    // If unitGbCode is shorter than the compared prefix, substring
                                    // throws and the catch leaves the flag false.
                                    if (StringUtil.isTwoStringEqual(code.substring(0,2), unitGbCode.substring(0,2))) {
                                        HouseUrlManager.IS_INFORMATION_ACQUISITION = true;
                                        // The first match returns at once, but the finally block
                                        // still runs, so the user is saved and the result marked
                                        // successful on this path too.
                                        return apiResult;
                                    }
                                }else if(code.endsWith("00")){  // 比较前四位
                                    if (StringUtil.isTwoStringEqual(code.substring(0,4), unitGbCode.substring(0,4))) {
                                        HouseUrlManager.IS_INFORMATION_ACQUISITION = true;
                                        return apiResult;
                                    }
                                }else {
                                    if (StringUtil.isTwoStringEqual(code, unitGbCode)) {
                                        HouseUrlManager.IS_INFORMATION_ACQUISITION = true;
                                        return apiResult;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        apiResult.setSuccess(true);
                        // Because this happens in finally, the user is written back on every path,
                        // including parse failures.
                        mDataSource.saveUser(user);
                        apiResult.setData(user);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * On success, copies the EncryptInfo fields into static HouseUrlManager settings. These are
     * process-wide, so any code that reads them sees the values from the latest successful call.
     */
    public Observable<ApiResult<User>> getPublishKey(User user) {
        GetRequest getRequest = EasyHttp.<GetRequest>get("user/getPublishKey")
                .baseUrl(HouseUrlManager.getBaseUrl());
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(@android.support.annotation.NonNull final Throwable e) throws Exception {
                        if (e.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                        }
                        return Observable.just("");
                    }
                })
                .map(response -> {
                    ApiResult<User> apiResult = new ApiResult<User>();
                    // The data is set before parsing, so the user is returned even when parsing
                    // fails.
                    apiResult.setData(user);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.getBoolean("success");
                        apiResult.setMessage(jsonObject.getString("message"));
                        if (success) {
                            apiResult.setSuccess(true);
                            String content = jsonObject.getString("content");
                            Gson gson = new Gson();
                            EncryptInfo publicKey = gson.fromJson(content, EncryptInfo.class);
                            // Gson yields null for content such as the literal null. In that case
                            // the static settings keep their previous values, while the result
                            // still reports success.
                            if (null != publicKey) {
                                HouseUrlManager.IS_ENCRYPT = publicKey.isEncryptedFlag();
                                HouseUrlManager.PUBLIC_KEY = publicKey.getPublicKey();
                                HouseUrlManager.PUBLIC_KEY_TIMESTAMP = publicKey.getTimestamp();
                                HouseUrlManager.IS_ENCRYPT_DEBUG = publicKey.isDebugger();
                            }
                        } else {
                            apiResult.setSuccess(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike most User-returning methods here, a parse failure, including the
                        // empty string from a non-HTTP error, reports isSuccess as false.
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }
}
