/*
 * Runs the login screen of the house-survey app on top of LoginSinglePageActivity, and lets a
 * login through only once the APK update check has succeeded. A login result flows through a chain
 * of reactive stages that add task-download rights, profile, role, organisation rank and area data
 * to the User. Only then are the offline flags and the auto-login choice saved. jumpToMain loads
 * the region settings into HouseUrlManager statics and calls beforeJumptoHouseMain, which
 * refreshes dictionaries and may load three task lists before jumpToHouseMain fetches the profile
 * and opens the main or profile screen. State is shared through HouseUrlManager and UserConstant
 * statics, SharedPreferences and mCompositeDisposable, which each new login clears.
 */
package com.ixderio.agmobile.house;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.busi.common.update.ApkUpdateManager;
import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.net.NetConnectionUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.permission.PermissionUtil;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.time.TimeCompare;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.ui.DisplayUtils;
import com.ixderio.agmobile.common.lib.ui.progressdialog.ProgressDialogUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.imagepicker.view.SystemBarTintManager;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.AgApkUpdateManager;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.ServerIpAddressManger;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.manager.WebLayerRepository;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.MD5Util;
import com.ixderio.common.common.util.NetIpAddressPingUtil;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.web.model.UserBridgeTaskBean;
import com.ixderio.common.dict.web.model.UserHouseTaskBean;
import com.ixderio.common.dict.web.model.UserRoadTaskBean;
import com.ixderio.common.login.AgTokenInterceptor;
import com.ixderio.common.login.BaseLoginActivity;
import com.ixderio.common.login.LoginSinglePageActivity;
import com.ixderio.common.login.NewAgSsoAccountLoginMethod;
import com.ixderio.common.logsave.LogSaveManager;
import com.ixderio.common.mine.SelfProActivity;
import com.ixderio.common.mine.model.UserInfo;
import com.ixderio.common.mine.source.UserInfoRepository;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.taobao.sophix.SophixManager;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginActivity extends LoginSinglePageActivity {

  /**
   * Counts finished task loads (house, road, bridge) in the OPEN_FILTER path;
   * beforeJumptoHouseMain resets it to 0 and jumpToNext moves on once it reaches 3.
   */
  private int usetTaskLoad = 0;
  private int mAllReady = 1 + 2 + 4;
  protected CheckBox cb_remember_password;
  protected View ll_remember_password;
  /**
   * Mirrors the "isRemenber" preference key; the key is read and written with that exact spelling,
   * so renaming it would lose every stored choice.
   */
  private boolean isRemember = false;
  private boolean isGovenment = false;
  private boolean isInterNetReachable = false;
  private boolean isGovenmentReachable = false;
  private int timeout = 1500;
  protected SystemBarTintManager tintManager;
  /**
   * Stays null until checkVersionUpdate runs, which is why onActivityResult checks it before
   * forwarding.
   */
  private ApkUpdateManager mApkUpdateManager;
  private static final String EXTRA_NEXT_ACTIVITY = "EXTRA_NEXT_ACTIVITY";
  /**
   * Filled in initArguments from the "IS_FORM_LAUNCHACTIVITY" extra that getIntent writes.
   */
  private boolean isFromLaunch = false;
  /**
   * Set at the end of init1's setup block, so later init1(false) calls skip folder creation, log
   * saving and the update check; only init1(true) repeats them.
   */
  protected boolean isInit = false;

  /**
   * Same as the three-argument overload with isFormLaunchActivity set to false.
   */
  public static Intent getIntent(Context context, Class nextActivity) {
    return getIntent(context,nextActivity,false);
  }

  /**
   * @param context      启动Activity的上下文。
   * @param nextActivity 登录界面跳转的后续页面。
   * @param isFormLaunchActivity 是否从LaunchActivity过来的。
   */
  public static Intent getIntent(Context context, Class nextActivity,boolean isFormLaunchActivity) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra(EXTRA_NEXT_ACTIVITY, nextActivity);
    // This literal key must match the one initArguments reads, or isFromLaunch always falls back
    // to false.
    intent.putExtra("IS_FORM_LAUNCHACTIVITY",isFormLaunchActivity);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  /**
   * Limits Sophix patch queries with two preferences. "checkNum" counts queries and
   * "lastCheckTime" holds a year-month-day string. While checkNum is below 10, each call queries
   * and adds one. After that, a stored date whose difference from today is below 1 skips the
   * query. Otherwise today is stored, checkNum goes back to 0 and a query runs. Example: checkNum
   * 10 and lastCheckTime from an earlier day leads to the else branch, which resets the counter.
   */
  protected void checkPatchUpdate(){
    try {
      String currentDate = TimeUtil.getStringTimeYMD(new Date());
      String lastCheckTime = new SharedPreferencesUtil(this).getString("lastCheckTime", "");
      int checkNum = new SharedPreferencesUtil(this).getInt("checkNum", 0);
      Log.d("Sophix","当前时间："+currentDate);
      Log.d("Sophix","上次更新时间："+lastCheckTime);

      // An empty stored date is replaced by today, so compareDate always gets two strings in the
      // same format; the branch below still treats an empty value as needing a check.
      TimeCompare timeCompare = TimeUtil.compareDate(TextUtils.isEmpty(lastCheckTime)?currentDate:lastCheckTime, currentDate, 0);
      if (checkNum<10){
        new SharedPreferencesUtil(this).setInt("checkNum", checkNum+1);
        Log.d("Sophix", "checkPatchUpdate: 开始检查更新"+checkNum);
        SophixManager.getInstance().queryAndLoadNewPatch();
      }else if (!TextUtils.isEmpty(lastCheckTime)
        && timeCompare.getDifference()<1){
        Log.d("Sophix","没有更新，上一次更新时间："+lastCheckTime);
      }else {
        Log.d("Sophix", "checkPatchUpdate: 超过一天了，开始检查更新");
        new SharedPreferencesUtil(this).setString("lastCheckTime", currentDate);
        new SharedPreferencesUtil(this).setInt("checkNum", 0);
        SophixManager.getInstance().queryAndLoadNewPatch();
      }
    }catch (ParseException exception){
      exception.printStackTrace();
    }

  }



  @Override
  protected void initView() {
    super.initView();
    // Login only starts in STATE_SUCCESS; any UPDATE_STATE value not listed falls through the
    // switch, and the tap does nothing.
    btn_login.setOnClickListener(view -> {
      switch (AgApkUpdateManager.UPDATE_STATE) {
        case AgApkUpdateManager.STATE_CHECKING:
          ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "检查更新中，请稍后重试");
          break;
        case AgApkUpdateManager.STATE_SUCCESS:
          login();
          break;
        case AgApkUpdateManager.STATE_FAILED:
          ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "版本更新检查失败，请手动扫码下载最新版本!");
          break;
      }
    });
    SharedPreferencesUtil sharedPreferencesUtil=new SharedPreferencesUtil(this);
    // A "fdAuthentication" value holding the "tokenExpire" marker means the session expired; the
    // text after the marker becomes the toast.
    String fdAuthentication = sharedPreferencesUtil.getString("fdAuthentication", "");
    if (StringUtil.isNotNull(fdAuthentication)){
      if (fdAuthentication.contains("tokenExpire")){
        // Example: "xtokenExpireSession over" splits into ["x", "Session over"] and shows "Session
        // over". If the marker ends the string, split drops the trailing empty part, leaving
        // length 1, so the default message is shown.
        String[] tokenExpire = fdAuthentication.split("tokenExpire");
        if (tokenExpire.length>1){
          ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), tokenExpire[1]);
        }else {
          ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "当前会话已过期请重新登录!");
        }
        // Clearing the value makes the expiry notice show only once.
        sharedPreferencesUtil.setString("fdAuthentication", "");
      }
    }
    rememberPassword();
    // The URLs are set up once per process; later screens reuse the already initialised
    // HouseUrlManager.
    if(!HouseUrlManager.ISINIT){
      HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT,HouseApplication.getHouseApplicationContext());
    }
    // The info view is shown in any environment other than REAL.
    if (HouseUrlManager.DEFAULT_ENVIRONMENT != HouseUrlManager.Environment.REAL) {
      findViewById(R.id.tv_info).setVisibility(View.VISIBLE);
    }
    if (isFromLaunch) {
      HouseUrlManager.Environment environment = HouseUrlManager.DEFAULT_ENVIRONMENT;
      HouseUrlManager.Environment realEnvironment = HouseUrlManager.Environment.REAL;
    }
    // A color of 0 gives a fully transparent status bar tint.
    setStatusBarColor(0);

  }

  @SuppressLint("CheckResult")
  private void ipAddressAutoSwitch() {
    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("网络环境配置中...");
    progressDialog.show();
    Observable
      .create(new ObservableOnSubscribe<String>() {

        @Override
        public void subscribe(ObservableEmitter<String> e) throws Exception {
          try {
            isInterNetReachable = NetIpAddressPingUtil.ping01(ServerIpAddressManger.REAL_IPHOST, timeout);
            if (!isInterNetReachable) {
              isGovenmentReachable = NetIpAddressPingUtil.ping01(ServerIpAddressManger.GOVERNMENT_IPHOST, timeout);
            }
            if (!isInterNetReachable && isGovenmentReachable) {
              e.onNext("1");
              e.onComplete();
            } else if ((isInterNetReachable && !isGovenmentReachable) || ((isGovenmentReachable) && (isInterNetReachable))) {

              e.onNext("2");
              e.onComplete();
            } else {
              e.onNext("3");
              e.onComplete();
            }

          } catch (Exception exception) {
            e.onError(exception);
          }

        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<String>() {
        @Override
        public void accept(String s) throws Exception {
          progressDialog.dismiss();
          if (StringUtil.isTwoStringEqual(s, "1")) {
            checkToGoverment();
          } else if (StringUtil.isTwoStringEqual(s, "2")) {
            ServerIpAddressManger.initIpAddress(HouseUrlManager.DEFAULT_ENVIRONMENT, false);
            HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, HouseApplication.getHouseApplicationContext());
          } else if (StringUtil.isTwoStringEqual(s, "3")) {
            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "服务连接异常请稍后再试!");
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          progressDialog.dismiss();
          throwable.printStackTrace();
          ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "服务连接异常请稍后再试!");
        }
      });
  }

  private void checkToGoverment() {
    ServerIpAddressManger.initIpAddress(HouseUrlManager.DEFAULT_ENVIRONMENT, true);
    HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, HouseApplication.getHouseApplicationContext());
    init1(true);
  }

  @Override
  protected void login() {
    AgTokenInterceptor tokenInterceptor = new AgTokenInterceptor();
    LoginManager.getInstance().setTokenInterceptor(tokenInterceptor);
    String account = at_account.getText().toString();
    String password = et_password.getText().toString();

    // The login method holds the typed credentials; the calls below read them from it, not from
    // the views.
    mLoginMethod.setParams(account, password);
    setViewLoading(true);
    // Cancels chains left from an earlier tap, so two logins cannot both reach jumpToMain; the
    // disposables added below are cleared by the next call.
    mCompositeDisposable.clear();
    // With no connection, the login Observable goes straight into userInfoApiResult, whose network
    // stages all check connectivity and pass the result through unchanged.
    if (!NetConnectionUtil.isConnected(this)) {
      userInfoApiResult(LoginManager.getInstance().login(mLoginMethod, true));
    } else {
      if (mLoginMethod instanceof NewAgSsoAccountLoginMethod) {
        Disposable disposable = LoginManager.getInstance().login(mLoginMethod, false)
          .subscribe(result -> {
            if (result.isSuccess() && result.getData() != null) {
              userInfoApiResult(Observable.just(result));
            } else if (result.getCode() == 3011) {
              DialogUtil.MessageBoxCannotCancel(this, "提示", result.getMessage(), (dialog, which) -> {
                dialog.dismiss();
                userInfoApiResult(LoginManager.getInstance().login(mLoginMethod, false));
              }, (dialog, which) -> {
                dialog.dismiss();
                setViewLoading(false);
              });
            } else {
              userInfoApiResult(Observable.just(result));
            }
          }, throwable -> {
            throwable.printStackTrace();
            String msg = throwable.getMessage();
            // Failure text is picked in order: connection refused, timeout, empty message, then
            // any "登陆" in the server text is replaced with "登录".
            if (throwable instanceof ConnectException) {
              msg = getString(R.string.login_toast_login_failed_connect);
            } else if (throwable instanceof SocketTimeoutException) {
              msg = getString(R.string.login_toast_login_failed_timeout);
            } else if (TextUtils.isEmpty(msg)) {
              msg = getString(R.string.login_toast_login_failed) + "错误信息为空";
            } else if (msg.contains("登陆")) {
              msg = msg.replace("登陆", "登录");
            }
            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "登录失败，错误信息为：" + msg);
            setViewLoading(false);
          });
        mCompositeDisposable.add(disposable);
      } else {
        userInfoApiResult(LoginManager.getInstance().login(mLoginMethod, true));
      }

    }

  }


  @SuppressLint("CheckResult")
  private void userInfoApiResult(Observable<ApiResult<User>> observable) {
    UserInfoRepository myUserInfoRepository = new UserInfoRepository();
    Disposable disposable = observable.flatMap(new Function<ApiResult<User>, ObservableSource<ApiResult<User>>>() {
      @Override
      @SuppressLint("CheckResult")
      public ObservableSource<ApiResult<User>> apply(@NonNull ApiResult<User> userApiResult) throws Exception {
        // Unlike the stages after it, this one does not check isSuccess, only that data exists.
        if (userApiResult.getData() != null && NetConnectionUtil.isConnected(getApplicationContext())) {
          return myUserInfoRepository.getAllowTaskDownload(userApiResult.getData());
        } else {
          return Observable.just(userApiResult);
        }
      }
    })
      .flatMap(new Function<ApiResult<User>, ObservableSource<? extends ApiResult<User>>>() {
        @Override
        public ObservableSource<? extends ApiResult<User>> apply(ApiResult<User> user) throws Exception {
          if (user.getData() != null && user.isSuccess() && NetConnectionUtil.isConnected(getApplicationContext())) {
            return new NewAgSsoAccountLoginMethod().getUserInfo(user.getData());
          } else {
            return Observable.just(user);
          }
        }
      })
      .flatMap(new Function<ApiResult<User>, ObservableSource<? extends ApiResult<User>>>() {
        @Override
        public ObservableSource<? extends ApiResult<User>> apply(ApiResult<User> user) throws Exception {
          if (user.getData() != null && user.isSuccess() && NetConnectionUtil.isConnected(getApplicationContext())) {
            return new NewAgSsoAccountLoginMethod().getUserRole(user.getData());
          }
          return Observable.just(user);
        }
      })
      .flatMap(new Function<ApiResult<User>, ObservableSource<? extends ApiResult<User>>>() {
        @Override
        public ObservableSource<? extends ApiResult<User>> apply(ApiResult<User> user) throws Exception {
          if (user.getData() != null && user.isSuccess() && NetConnectionUtil.isConnected(getApplicationContext())) {
            return myUserInfoRepository.getOrgRankAreaCode(user.getData());
          } else {
            return Observable.just(user);
          }
        }
      })
      .flatMap(new Function<ApiResult<User>, ObservableSource<? extends ApiResult<User>>>() {
        @Override
        public ObservableSource<? extends ApiResult<User>> apply(ApiResult<User> user) throws Exception {
          // A successful result here is read through data.getLoginName(), so this stage relies on
          // the earlier stages having kept the User.
          if (user.isSuccess()) {
            User data = user.getData();
            // A file named after the login name in the app's external files directory holds a unit
            // code and, when present, replaces the remote area-range lookup.
            String path = PathUtils.getExternalAppFilesPath() + "/" + data.getLoginName() + ".txt";
            if (FileUtils.getFileByPath(path).exists()) {
              String content = FileIOUtils.readFile2String(path);
              ApiResult<User> result = new ApiResult<>();
              // With no organisations, a new Organization carrying the file's code is added.
              // Otherwise only the first one gets the code, and its orgRank fills
              // UserConstant.orgRank if that is still empty.
              RealmList<Organization> organizations = data.getOrganizations() == null ? new RealmList<Organization>() : data.getOrganizations();
              if (organizations.isEmpty()) {
                Organization org = new Organization();
                org.setUnitGbCode(content);
                organizations.add(org);
                data.setOrganizations(organizations);
              } else {
                organizations.get(0).setUnitGbCode(content);
                if (TextUtils.isEmpty(UserConstant.orgRank)) {
                  UserConstant.orgRank = organizations.get(0).getOrgRank();
                }
              }
              // userVillage is taken from the user's remark only when no earlier value is set, so
              // a value from a previous login in the same process is kept.
              if (TextUtils.isEmpty(UserConstant.userVillage)) {
                UserConstant.userVillage = data.getRemark();
              }
              result.setSuccess(true);
              result.setData(data);
              return Observable.just(result);
            } else {
              return new UserInfoRepository().getOrgRankAreaRang(user.getData());
            }
          } else {
            // passResult copies the failure into a fresh ApiResult, so the subscriber sees the
            // original code and message without the User data.
            ApiResult<User> userApiResult = new ApiResult<>();
            user.passResult(userApiResult);
            return Observable.just(userApiResult);
          }

        }
      })
      .flatMap(new Function<ApiResult<User>, ObservableSource<? extends ApiResult<User>>>() {
        @Override
        public ObservableSource<? extends ApiResult<User>> apply(ApiResult<User> user) throws Exception {
          if (user.isSuccess()) {
            return new UserInfoRepository().getOrgRankBean(user.getData());
          } else {
            ApiResult<User> userApiResult = new ApiResult<>();
            user.passResult(userApiResult);
            return Observable.just(userApiResult);
          }
        }
      })

      .subscribe(result -> {
        if (result.isSuccess() && result.getData() != null) {

          // isOpen on the user decides whether offline login is allowed. Traced cases: offline and
          // allowed sets OFFLINE and the "offline" preference to true. Offline and not allowed
          // only warns. Online and not allowed writes false to both. Online and allowed leaves the
          // preference alone, and only the check below sets OFFLINE to false.
          HouseUrlManager.IS_ALLOW_OFFLINE = result.getData().isOpen(); //设置是否开启离线模式
          if (!NetConnectionUtil.isConnected(getApplicationContext())) {
            if (HouseUrlManager.IS_ALLOW_OFFLINE) {
              HouseUrlManager.OFFLINE = true;
              new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext()).setBoolean("offline", true);
            } else {
              ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "当前网络信号差，离线登录情况下大部分功能将无法使用。");
            }

          } else {
            if (!HouseUrlManager.IS_ALLOW_OFFLINE) {
              HouseUrlManager.OFFLINE = false;
              new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext()).setBoolean("offline", false);
            }
          }
          // Any online login ends with OFFLINE false in memory, whatever IS_ALLOW_OFFLINE holds.
          if (NetConnectionUtil.isConnected(getApplicationContext())) {
            HouseUrlManager.OFFLINE = false;
          }
          showPostLogin();
          //记住自动登录的选择
          LoginSettings settings = LoginManager.getInstance().getSettings();
          // The auto-login checkbox is saved only after a successful login, so a failed attempt
          // keeps the earlier setting.
          settings.setAutoLogin(cb_auto_login.isChecked());
          LoginManager.getInstance().saveSettings(settings);

        } else {
          String errorMessage = result.getMessage();
          if (TextUtils.isEmpty(errorMessage)) {
            // An empty server message is replaced by a fixed text about failing to get the
            // administrative region.
            errorMessage = "获取用户行政区划失败，请重新登录";
          }
          Toast.makeText(HouseApplication.getHouseApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
          setViewLoading(false);
        }
      }, throwable -> {
        throwable.printStackTrace();
        String msg = throwable.getMessage();
        if (throwable instanceof ConnectException) {
          msg = getString(R.string.login_toast_login_failed_connect);
        } else if (throwable instanceof SocketTimeoutException) {
          msg = getString(R.string.login_toast_login_failed_timeout);
        } else if (TextUtils.isEmpty(msg)) {
          msg = getString(R.string.login_toast_login_failed) + "服务端返回错误信息为空";
        } else if (msg.contains("登陆")) {
          msg = msg.replace("登陆", "登录");
        }
        Toast.makeText(HouseApplication.getHouseApplicationContext(), "登录失败，错误信息为：" + msg, Toast.LENGTH_SHORT).show();
        setViewLoading(false);
      });
    // Registered so the clear() at the start of the next login cancels this chain.
    mCompositeDisposable.add(disposable);

  }

  /**
   * Runs on every onResume and asks PermissionUtil for camera, location, audio, network,
   * phone-state and storage access; results come back through onRequestPermissionsResult.
   */
  private void initPermissions() {
    PermissionUtil.instance().with(this).permissions(Manifest.permission.CAMERA
      , Manifest.permission.ACCESS_COARSE_LOCATION
      , Manifest.permission.ACCESS_FINE_LOCATION
      , Manifest.permission.RECORD_AUDIO
      , Manifest.permission.ACCESS_NETWORK_STATE
      , Manifest.permission.INTERNET
      , Manifest.permission.READ_PHONE_STATE
      , Manifest.permission.READ_EXTERNAL_STORAGE
      , Manifest.permission.ACCESS_COARSE_LOCATION
      , Manifest.permission.WRITE_EXTERNAL_STORAGE)
      .check(new PermissionUtil.PermissionCheckCallback() {
        @Override
        public void onHasPermission(@NonNull List<String> permissions) {
          if (permissions == null || permissions.size() < 10) {
            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请打开系统设置，并授予相关权限,拒绝权限不能使用更新和表单功能");
          }

        }
      });
  }

  /**
   * Needs both storage permissions in the granted list. Then, on first use or when
   * isUseToGoverment is true, it creates the image and vector folders, starts the log saver and
   * adds a .nomedia file under the app folder. It checks for an APK update only in a packaged
   * build or the REAL environment, and sets isInit last.
   */
  private void init1(boolean isUseToGoverment) {
    PermissionUtil.instance().with(this)
      .permissions(Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)
      .requestCode(101).check(new PermissionUtil.PermissionCheckCallback() {
      @Override
      public void onHasPermission(@NonNull List<String> permissions) {
        if (permissions != null && permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
          permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          if (!isInit||isUseToGoverment) {
            // mkdirs also creates missing parents; its boolean result is ignored, so a failure
            // shows up only when files are written later.
            File dir = new File(TaskConstant.IMG_PATH);
            if (!dir.exists()) {
              dir.mkdirs();
            }
            File vecdir = new File(TaskConstant.VEC_PATH);
            if (!vecdir.exists()) {
              vecdir.mkdirs();
            }
            File f = new File(Environment.getExternalStorageDirectory()//获取跟目录
              + "/"
              + AppUtils.getApplicationName()
              + "/cache/log");
            LogSaveManager logSaveManager = LogSaveManager.getInstance(HouseApplication.application);
            // Logs go to <external storage>/<app name>/cache/log, with cache cleaning turned on
            // before start.
            logSaveManager.setCleanCache(true)
              .setCacheFile(f)
              .start();
            // On Android a .nomedia file keeps media scanners from listing the pictures stored in
            // this app folder in galleries.
            File nomediaFile = new File(Environment.getExternalStorageDirectory()//获取跟目录
              + "/"
              + AppUtils.getApplicationName()
              + "/"
              + ".nomedia");
            if (!nomediaFile.exists()) {
              try {
                nomediaFile.createNewFile();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            if (HouseUrlManager.ISPACKAGE || HouseUrlManager.DEFAULT_ENVIRONMENT == HouseUrlManager.Environment.REAL ) {
              checkVersionUpdate();
            }
            isInit = true;
          }
        }
      }
    });
  }

  /**
   * Makes the status bar transparent in the way each API level allows (Lollipop and up, or
   * KitKat), then tints it with the given color through SystemBarTintManager.
   */
  protected void setStatusBarColor(int color) {

    //设置系统栏设置颜色
    tintManager = new SystemBarTintManager(this);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      DisplayUtils.setStatusBarTransparentLollipop(this, color);
    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      DisplayUtils.setStatusBarTransparent(this);
    }
    tintManager = new SystemBarTintManager(this);
    tintManager.setStatusBarTintEnabled(true);
    tintManager.setTintColor(color);
  }

  @Override
  protected void initArguments() {
    // The SSO method is always chosen here, so the instanceof check in login takes the SSO branch
    // unless a subclass replaces mLoginMethod.
    mLoginMethod = new NewAgSsoAccountLoginMethod();
    isFromLaunch = getIntent().getBooleanExtra("IS_FORM_LAUNCHACTIVITY", false);
  }

  @SuppressLint( {"MissingPermission", "CheckResult"})
  @Override
  public void jumpToMain() {
    WebLayerRepository webLayerRepository = new WebLayerRepository();
    Disposable disposable = webLayerRepository.getEnvironment(NetConnectionUtil.isConnected(getApplicationContext()), HouseApplication.getHouseApplicationContext()).subscribe(result -> {
      if (result.isSuccess() && result.getData() != null) {
        try {
          JSONObject jsonObject = new JSONObject(result.getData());
          String nodes = jsonObject.getString("province");
          String cityNodes = jsonObject.getString("city");
          String xzqdm = jsonObject.getString("xzqdm");
          String zoneInfo = jsonObject.getString("zoneInfo");
          HouseUrlManager.resetMapUrl(nodes, cityNodes);
          HouseUrlManager.zoneInfo = zoneInfo;
          HouseUrlManager.xzqdm = xzqdm;
          // Only the in-memory code is cut to six characters; the "xzqdm" preference below keeps
          // the full string.
          if (xzqdm.length() > 6) {
            HouseUrlManager.xzqdm = xzqdm.substring(0, 6);
          }
          HouseUrlManager.nodes = nodes;
          new SharedPreferencesUtil(this).setString("xzqdm", xzqdm);
          new SharedPreferencesUtil(this).setString("zoneInfo", zoneInfo);
          // A value containing "null" is stored with every "null" removed; otherwise it is stored
          // from the first "_" on, so "abc_def" becomes "_def". A value with no "_" gives indexOf
          // -1, substring throws, and the catch shows the error.
          new SharedPreferencesUtil(this).setString("province", nodes.contains("null") ? nodes.replace("null", "") : nodes.substring(nodes.indexOf("_")));
          new SharedPreferencesUtil(this).setString("city", cityNodes.contains("null") ? cityNodes.replace("null", "") : cityNodes.substring(cityNodes.indexOf("_")));
          beforeJumptoHouseMain();
          setViewLoading(false);
        } catch (Exception e) {
          e.printStackTrace();
          ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取行政区编号错误");
          setViewLoading(false);
        }

      } else if (4096 == result.getCode()) {
        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), result.getMessage());
      } else {
        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取行政区编号错误");
        setViewLoading(false);
      }
    }, throwable -> {
      ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取行政区编号错误");
      setViewLoading(false);
    });
    mCompositeDisposable.add(disposable);
  }

  @SuppressLint("CheckResult")
  private void beforeJumptoHouseMain() {
    // The base URL is set before any dictionary request so those requests go to the server chosen
    // at login.
    EasyHttp.getInstance().setBaseUrl(HouseUrlManager.getBaseUrl());
    // DICTPREPARE stays false until updateDicts ends; both success and error set it back to true,
    // so waiting code is released either way.
    HouseUrlManager.DICTPREPARE = false;
    AgDictRepository dictRepository = AgInjection.provideDictRepository(this);

    dictRepository.updateDicts(HouseApplication.getHouseApplicationContext()).subscribe(list -> {
      HouseUrlManager.DICTPREPARE = true;

    }, e -> {
      e.printStackTrace();
      HouseUrlManager.DICTPREPARE = true;
      LogSaveManager.getInstance(BaseApplication.application).saveLog("LoginActivity", "获取字典失败");
      LogSaveManager.getInstance(BaseApplication.application).saveLog("LoginActivity", e.getMessage());
      // A warning appears only when checkDict reports local dictionaries as incomplete; the text
      // depends on whether the session is offline.
      if (!dictRepository.checkDict(this)) {
        if (HouseUrlManager.OFFLINE) {
          ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "部分字典缺失或已经过期，可能会影响您正常调查，建议连接网络重新登录");
        } else {
          ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "部分字典获取失败，可能会影响您正常调查，建议重新登录");
        }
      }
    });
    // Area dictionary failures are only logged and do not block the move to the main screen.
    dictRepository.initAreaDic(HouseApplication.getHouseApplicationContext()).subscribe(aVoid -> {

    }, throwable -> {
      throwable.printStackTrace();
      LogSaveManager.getInstance(BaseApplication.application).saveLog("LoginActivity", "获取行政区划失败");
      LogSaveManager.getInstance(BaseApplication.application).saveLog("LoginActivity", throwable.getMessage());
    });
    if (HouseUrlManager.OPEN_FILTER) {
      ProgressDialogUtil.showProgressDialog(this, "正在获取当前用户数据...", false);
      // The counter and both upload-layer lists are reset before the three task loads start.
      usetTaskLoad = 0;
      MyUploadLayerRefreshManager.getInstance().removeAllUploadBh();
      MyUploadLayerRefreshManager.getInstance().removeAllHisBh();
      // Each of the three loads calls jumpToNext once on success or error, with an error message
      // on failure, so the counter reaches 3 only after all three have finished.
      AgInjection.provideDictRepository(this).initUserHouseTask().subscribe(new Consumer<String>() {
        @Override
        public void accept(String s) throws Exception {
          if (s.equals("true")) {
            jumpToNext("");
          } else {
            jumpToNext("获取房屋调查任务失败,重新登录");
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          jumpToNext("获取房屋调查任务失败,重新登录");
          throwable.printStackTrace();
        }
      });
      AgInjection.provideDictRepository(this).initUserRoadTask().subscribe(new Consumer<String>() {
        @Override
        public void accept(String s) throws Exception {
          if (s.equals("true")) {
            jumpToNext("");
          } else {
            jumpToNext("获取市政道路调查任务失败,请重新登录");
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          jumpToNext("获取市政道路调查任务失败,请重新登录");
          throwable.printStackTrace();
        }
      });
      AgInjection.provideDictRepository(this).initUserBridgeTask().subscribe(new Consumer<String>() {
        @Override
        public void accept(String s) throws Exception {
          if (s.equals("true")) {
            jumpToNext("");
          } else {
            jumpToNext("获取市政桥梁调查任务失败,请重新登录");
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          throwable.printStackTrace();
          jumpToNext("获取市政桥梁调查任务失败,请重新登录");
        }
      });
    } else {
      // With OPEN_FILTER off, no task lists are loaded and the profile step runs at once.
      jumpToHouseMain();
    }


  }

  /**
   * 方式一
   */
  @SuppressLint( {"MissingPermission", "CheckResult"})
  private void jumpToHouseMain1() {
    if (NetConnectionUtil.isConnected(this)) {
      UserInfoRepository userInfoRepository = new UserInfoRepository();
      ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setMessage("正在获取用户信息");
      progressDialog.show();
      userInfoRepository.getCurrentUserInfo1()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ApiResult<UserInfo>>() {
          @Override
          public void accept(ApiResult<UserInfo> userInfoApiResult) throws Exception {
            progressDialog.dismiss();
            if (userInfoApiResult != null && userInfoApiResult.isSuccess()) {
              UserInfo userInfo = userInfoApiResult.getData();
              SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(LoginActivity.this);
              sharedPreferencesUtil.setString("loginName", userInfo.getUserName());
              sharedPreferencesUtil.setString("userName", userInfo.getNickName());
              sharedPreferencesUtil.setString("idCardNo", userInfo.getIdCardNo());
              sharedPreferencesUtil.setString("moible", userInfo.getMobile());
              sharedPreferencesUtil.setString("userPassWord", MD5Util.hashPassword(et_password.getText().toString()));
              boolean pwStrong = checkPassWord(et_password.getText().toString());
              boolean info = !TextUtils.isEmpty(userInfo.getUserName()) && !TextUtils.isEmpty(userInfo.getMobile())
                && !TextUtils.isEmpty(userInfo.getIdCardNo())
                && pwStrong;
              if (info) {
                startActivity(new Intent(LoginActivity.this, HouseMainActivity.class));
                ProgressDialogUtil.dismissProgressDialog();
                finish();
              } else {
                if (!HouseUrlManager.OFFLINE) {
                  startActivity(new Intent(LoginActivity.this, HouseMainActivity.class));
                  ProgressDialogUtil.dismissProgressDialog();
                  finish();
                } else {
                  startActivity(new Intent(LoginActivity.this, HouseMainActivity.class));
                  ProgressDialogUtil.dismissProgressDialog();
                  finish();
                }
              }
            } else {
              if (4096 == userInfoApiResult.getCode()) {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), userInfoApiResult.getMessage());
              } else {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取用户信息失败请重新登录!:" + userInfoApiResult.getMessage());
                progressDialog.dismiss();
              }
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            progressDialog.dismiss();
            throwable.printStackTrace();
            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取用户信息失败请重新登录!");
          }
        });
    } else {
      startActivity(new Intent(this, HouseMainActivity.class));
    }
  }

  /**
   * 方式二
   */
  @SuppressLint( {"MissingPermission", "CheckResult"})
  private void jumpToHouseMain() {
    if (NetConnectionUtil.isConnected(this)) {
      UserInfoRepository userInfoRepository = new UserInfoRepository();
      ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setMessage("正在获取用户信息");
      progressDialog.show();
      userInfoRepository.getCurrentUserInfo()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ApiResult<UserInfo>>() {
          @Override
          public void accept(ApiResult<UserInfo> userInfoApiResult) throws Exception {
            progressDialog.dismiss();

            if (userInfoApiResult != null && userInfoApiResult.isSuccess()) {
              UserInfo userInfo = userInfoApiResult.getData();
              saveUserInfo(userInfo);
              boolean pwStrong = checkPassWord(et_password.getText().toString());
              boolean info = !TextUtils.isEmpty(userInfo.getNickName()) && !TextUtils.isEmpty(userInfo.getMobile())
                && !TextUtils.isEmpty(userInfo.getIdCardNo())
                && !TextUtils.isEmpty(userInfo.getUserDescribe())
                && pwStrong;
              if (info) {
                startActivity(new Intent(LoginActivity.this, HouseMainActivity.class));
                ProgressDialogUtil.dismissProgressDialog();
                finish();
              } else {
                if (!HouseUrlManager.OFFLINE) {
                  if (isShimingzhi()) {
                    Intent intent = new Intent(LoginActivity.this, SelfProActivity.class);
                    //首次进入此界面，告诉个人中心密码是否符合标准
                    intent.putExtra("oldPassWordStrong", pwStrong);
                    if (!pwStrong)
                      ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请先完善个人信息和重新设置密码再进行调查!");
                    else ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "请先完善个人信息进行调查!");
                    // The result comes back in onActivityResult, which opens the main screen only
                    // on RESULT_OK.
                    startActivityForResult(intent, 2200);
                  } else {
                    startActivity(new Intent(LoginActivity.this, HouseMainActivity.class));
                    ProgressDialogUtil.dismissProgressDialog();
                    finish();
                  }

                } else {
                  startActivity(new Intent(LoginActivity.this, HouseMainActivity.class));
                  ProgressDialogUtil.dismissProgressDialog();
                  finish();
                }
              }

            } else {
              // For code 4096 the server message is shown as given; other failures add it after a
              // generic prefix.
              if (4096 == userInfoApiResult.getCode()) {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), userInfoApiResult.getMessage());
              } else {
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取用户信息失败请重新登录!:" + userInfoApiResult.getMessage());
                progressDialog.dismiss();
              }
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            progressDialog.dismiss();
            throwable.printStackTrace();
            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取用户信息失败请重新登录!");
          }
        });
    } else {
      startActivity(new Intent(this, HouseMainActivity.class));
    }
  }

  /**
   * Needs at least one lowercase letter, one uppercase letter and one digit across eight or more
   * characters drawn from letters, digits, non-word characters and underscore. "Abcdefg1" passes;
   * "abcdefg1" fails for lack of an uppercase letter; "Ab1" fails for length.
   */
  private boolean checkPassWord(String pw) {

    String regex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z0-9\\W\\_]{8,}$";

    return Pattern.matches(regex, pw);

  }

  /**
   * Fills the password field from the last stored user when the remember flag is set. Tapping the
   * row flips the flag, saves it, and clicks the checkbox so its checked state follows the saved
   * flag.
   */
  private void rememberPassword() {
    SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
    isRemember = sharedPreferencesUtil.getBoolean("isRemenber", false);
    User user = LoginManager.getInstance().getLastUser(true);
    if (user != null && isRemember) {
      et_password.setText(user.getLoginPwd());
    }
    // Writing the value back right after reading it makes sure the key exists, with false by
    // default.
    sharedPreferencesUtil.setBoolean("isRemenber", isRemember);
    cb_remember_password = (CheckBox) findViewById(R.id.cb_remember_password);
    cb_remember_password.setChecked(isRemember);
    ll_remember_password = findViewById(R.id.ll_remember_password);
    ll_remember_password.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isRemember = !isRemember;
        sharedPreferencesUtil.setBoolean("isRemenber", isRemember);
        cb_remember_password.performClick();
      }
    });
  }

  @SuppressLint( {"MissingPermission", "CheckResult"})
  private void jumpToNext(String errorMessage) {
    usetTaskLoad++;
    if (StringUtil.isNotNull(errorMessage)) {
      ToastUtil.shortToast(HouseApplication.application, errorMessage);
    }
    if (usetTaskLoad >= 3) {
      AgDictRepository agDictRepository = new AgDictRepository();
      List<UserHouseTaskBean> userHouseTaskBeans = agDictRepository.getDicItemFromLocal(UserHouseTaskBean.class);
      List<UserRoadTaskBean> userRoadTaskBeans = agDictRepository.getDicItemFromLocal(UserRoadTaskBean.class);
      List<UserBridgeTaskBean> userBridgeTaskBeans = agDictRepository.getDicItemFromLocal(UserBridgeTaskBean.class);
      List<String> hisBhList = new ArrayList<>();
      // A missing local list still sends an empty list for that type, so stale numbers are
      // replaced.
      if (userHouseTaskBeans != null) {

        for (UserHouseTaskBean housetaskBean : userHouseTaskBeans) {
          hisBhList.add(housetaskBean.getBh());
        }
      }
      MyUploadLayerRefreshManager.getInstance().setHisBhList(hisBhList, 1);
      hisBhList = new ArrayList<>();
      if (userRoadTaskBeans != null) {


        for (UserRoadTaskBean housetaskBean : userRoadTaskBeans) {
          hisBhList.add(housetaskBean.getBh());
        }
      }
      MyUploadLayerRefreshManager.getInstance().setHisBhList(hisBhList, 2);
      hisBhList = new ArrayList<>();
      if (userBridgeTaskBeans != null) {

        for (UserBridgeTaskBean housetaskBean : userBridgeTaskBeans) {
          hisBhList.add(housetaskBean.getBh());
        }
      }
      MyUploadLayerRefreshManager.getInstance().setHisBhList(hisBhList, 3);
      jumpToHouseMain();
    }
  }

  @Override
  protected BaseLoginActivity.LoginViewSettings initSettings() {
    // Storage setup and the update check start here, before the login settings are built.
    init1(false);
    //初始化登录设置
    LoginSettings loginSettings = new LoginSettings(HouseUrlManager.getLoginUrl(), HouseUrlManager.getLoginUrl(), false);
    LoginManager.getInstance().getSettings(loginSettings);
    LoginViewSettings settings = super.initSettings();
    // Turns off the base class auto-login check, so a login only starts from the button.
    settings.checkAutoLogin = false;
    return settings;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Permissions are checked again on each resume, so rights removed in system settings are
    // noticed when the user returns.
    initPermissions();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (mApkUpdateManager != null) {
      // The update manager gets every result first, so its own requests, such as installing the
      // APK, can finish.
      mApkUpdateManager.onActivityResult(requestCode, resultCode, data);
    }
    // 2200 is the request code used when jumpToHouseMain opens SelfProActivity.
    if (requestCode == 2200 && resultCode == RESULT_OK) {
      startActivity(new Intent(LoginActivity.this, HouseMainActivity.class));
    }
  }

  private boolean isShimingzhi() {
    String xzqdm = HouseUrlManager.xzqdm;
    ArrayList list = getAllXzqdm();
    String type = xzqdm.substring(0, 4);
    String currentDate = getFormatDate();
    if (type.equals(list.get(0)) || type.equals(list.get(1))) {
      if (currentDate.equals("2021-12-01") || currentDate.equals("2021-12-04")) {
        return true;
      }
    } else if (type.equals(list.get(2)) || type.equals(list.get(3))) {
      if (currentDate.equals("2021-12-01") || currentDate.equals("2021-12-05")) {

        return true;
      }

    } else if (type.equals(list.get(4)) || type.equals(list.get(5))) {
      if (currentDate.equals("2021-12-02") || currentDate.equals("2021-12-05")) {

        return true;
      }

    } else if (type.equals(list.get(6)) || type.equals(list.get(7))) {
      if (currentDate.equals("2021-12-02") || currentDate.equals("2021-12-06")) {

        return true;
      }

    } else if (type.equals(list.get(8)) || type.equals(list.get(9))) {
      if (currentDate.equals("2021-12-03") || currentDate.equals("2021-12-06")) {

        return true;
      }

    } else if (type.equals(list.get(11)) || type.equals(list.get(10))) {
      if (currentDate.equals("2021-12-03") || currentDate.equals("2021-12-07")) {

        return true;
      }

    } else if (type.equals(list.get(12)) || type.equals(list.get(13))) {
      if (currentDate.equals("2021-12-04") || currentDate.equals("2021-12-07")) {

        return true;
      }

    }
    return true;
  }

  /**
   * Returns true when nowTime equals either bound to the millisecond or lies strictly between
   * them; a time before startTime or after endTime gives false.
   */
  public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
    if (nowTime.getTime() == startTime.getTime()
      || nowTime.getTime() == endTime.getTime()) {
      return true;
    }
    Calendar date = Calendar.getInstance();
    date.setTime(nowTime);
    Calendar begin = Calendar.getInstance();
    begin.setTime(startTime);
    Calendar end = Calendar.getInstance();
    end.setTime(endTime);
    if (date.after(begin) && date.before(end)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The order matters, because callers read these codes by list index.
   */
  private ArrayList getAllXzqdm() {
    ArrayList arrayList = new ArrayList();
    arrayList.add("4301");//长沙
    arrayList.add("4302");//株洲
    arrayList.add("4303");//湘潭
    arrayList.add("4304");//衡阳
    arrayList.add("4305");//邵阳
    arrayList.add("4306");//岳阳
    arrayList.add("4307");//常德
    arrayList.add("4308");//张家界
    arrayList.add("4309");//益阳
    arrayList.add("4310");//郴州
    arrayList.add("4311");//永州
    arrayList.add("4312");//怀化
    arrayList.add("4313");//娄底
    arrayList.add("4331");//湘西州
    return arrayList;
  }

  /**
   * Formats the current time as yyyy-MM-dd in the device's default time zone.
   */
  private String getFormatDate() {
    long mCurrTimeMillis = System.currentTimeMillis();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(new Date(mCurrTimeMillis));

  }

  /**
   * The "1" argument and the empty listener go to ApkUpdateManager, and the check runs through
   * AgApkUpdateManager; the login button reads AgApkUpdateManager.UPDATE_STATE.
   */
  private void checkVersionUpdate() {
    mApkUpdateManager = new ApkUpdateManager(this, "1", new ApkUpdateManager.IUpdateStateListener() {
      @Override
      public void onUpdateStateCallBack() {
      }

    });
    AgApkUpdateManager.checkVersionUpdate(this,mApkUpdateManager);
  }

  /**
   * Stores profile fields under the keys "userName", "idCardNo", "moible" (spelled so) and
   * "userDescribe". "userPassWord" gets MD5Util.hashPassword of the typed password, not the plain
   * text.
   */
  protected void saveUserInfo(UserInfo userInfo) {
    SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
    sharedPreferencesUtil.setString("userName", userInfo.getNickName());
    sharedPreferencesUtil.setString("idCardNo", userInfo.getIdCardNo());
    sharedPreferencesUtil.setString("moible", userInfo.getMobile());
    sharedPreferencesUtil.setString("userDescribe", userInfo.getUserDescribe());
    sharedPreferencesUtil.setString("userPassWord", MD5Util.hashPassword(et_password.getText().toString()));

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // PermissionUtil needs the raw result to run the callbacks given in init1 and initPermissions.
    PermissionUtil.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the PermissionUtil instance tied to this activity.
    PermissionUtil.destroy();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.fontScale != 1)//非默认值
      getResources();
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Whenever the font scale is not 1, the configuration is reset to defaults before the resources
   * are returned, so the layout ignores the system font-size setting.
   */
  @Override
  public Resources getResources() {
    Resources res = super.getResources();
    if (res.getConfiguration().fontScale != 1) {//非默认值
      Configuration newConfig = new Configuration();
      newConfig.setToDefaults();//设置默认
      res.updateConfiguration(newConfig, res.getDisplayMetrics());
    }
    return res;
  }

}
