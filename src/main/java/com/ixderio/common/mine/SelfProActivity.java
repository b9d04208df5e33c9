/*
 * Shows a profile form for the signed-in user, prefilled from shared preferences, and sends edits
 * to the server through UserInfoRepository. Text watchers tag the new-password field with a
 * strength verdict and the ID-number field with a format, region and check-digit verdict; the
 * strength verdict is kept in isStrong and read again in submit. Submitting checks the password
 * confirmation, verifies the old password locally and asks the user to confirm. It then posts the
 * profile and, only after that succeeds and a new password was typed, posts the new password. Role
 * codes gathered once in getRole go out with the profile request, and both subscriptions live in
 * one CompositeDisposable cleared on destroy.
 */
package com.ixderio.common.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.R;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.Role;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.common.common.form.AgFormActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.MD5Util;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.mine.model.UserInfo;
import com.ixderio.common.mine.source.UserInfoRepository;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class SelfProActivity extends AgFormActivity {

    private SharedPreferencesUtil sharedPreferencesUtil;

    private UserInfoRepository myUserInfoRepository;

    private View view_net_error;

    private ProgressDialog progressDialog;

    private User user;

    /**
     * Result of the latest strength check on the new-password field; it starts true so an
     * untouched field never blocks submit.
     */
    private boolean isStrong = true;

    /**
     * Read from the launching intent, defaulting to true; when false, submit refuses to proceed
     * until a new password is entered.
     */
    private boolean isOldPassWordStrong;
    /**
     * Numeric codes derived from the current user's role codes in getRole; it is not
     * de-duplicated, so two roles matching the same word add the same code twice.
     */
    private List<String> roleListStr = new ArrayList<>();
    /**
     * Stays null when none of the UserConstant flags checked in getRole is set, and is then sent
     * as null.
     */
    private String rolePrefix = null;
    /**
     * Holds the profile and password subscriptions so onDestroy can dispose them before their
     * callbacks touch a finished activity.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void initArguments() {
        super.initArguments();
        // This dialog is dismissed at the end of onFormLoaded, so the two methods must run as a
        // pair.
        ProgressDialogUtil.showProgressDialog(SelfProActivity.this, false);
        mFormCode = "FORM_SELFPRO";
        mIsCheckForm = false;
        mTitleText = "用户信息修改";
        myUserInfoRepository = new UserInfoRepository();
        // A missing extra counts as a strong old password, so the weak-password guard in submit
        // only fires when the caller passes false.
        isOldPassWordStrong = getIntent().getBooleanExtra("oldPassWordStrong", true);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Runs before the offline branch, so the fields are filled even when the form is then
        // locked.
        getCurrentUserInfo();
        btn_save.setVisibility(View.GONE);
        view_net_error = findViewById(R.id.view_net_error);
        // In offline mode the error panel is shown, the form is put into state 3 and the submit
        // button is disabled, so no update can be sent.
        if (HouseUrlManager.OFFLINE) {
            view_net_error.setVisibility(View.VISIBLE);
            TextView tv_error = (TextView) view_net_error.findViewById(com.ixderio.common.R.id.tv_error);
            View iv_error = view_net_error.findViewById(com.ixderio.common.R.id.iv_error);
            iv_error.setVisibility(View.GONE);
            tv_error.setText("现在为离线模式，不能进行用户信息修改");
            mFormPresenter.setFormState(3);
            btn_submit.setEnabled(false);
        }

        // The widget keyed wechatId is used as the new-password field: its text is
        // strength-checked here, compared with wechatId2 in validate and sent as the new login
        // password.
        final TagAGEditText FWewEditPassword = (TagAGEditText) mFormPresenter.getWidget("wechatId").getView();
        FWewEditPassword.setTvTagColor(Color.RED);
        FWewEditPassword.setTvTag("(密码至少8位，必须含有一个大写字母、一个小写字母和一位数字)", true);
        FWewEditPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so isStrong always reflects the current text.
                checkPassWord(FWewEditPassword, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //身份证号
        final TagAGEditText FTVewEditPassword = (TagAGEditText) mFormPresenter.getWidget("dingtalkId").getView();
        // The widget keyed dingtalkId holds the ID number; it is prefilled from the idCardNo
        // preference and stored back under that key.
        FTVewEditPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // checkSFZ can throw, for example when an 18-character entry that passes the
                // character filter has a letter among its first 17 characters and checkIDCard
                // fails to parse it; the catch shows that as a format error instead of crashing.
                try {
                    checkSFZ(FTVewEditPassword, s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    FTVewEditPassword.setTvTag("身份证号格式错误", true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ProgressDialogUtil.dismissProgressDialog();
    }

    private void getCurrentUserInfo() {
        //获取本地用户信息
        sharedPreferencesUtil = new SharedPreferencesUtil(SelfProActivity.this);
        // Keys that were never written yield empty strings, so a fresh install shows blank fields.
        mFormPresenter.getWidget("loginName").setValue(sharedPreferencesUtil.getString("loginName", ""));
        mFormPresenter.getWidget("userName").setValue(sharedPreferencesUtil.getString("userName", ""));
        mFormPresenter.getWidget("dingtalkId").setValue(sharedPreferencesUtil.getString("idCardNo", ""));
        mFormPresenter.getWidget("dingtalkAccount").setValue(sharedPreferencesUtil.getString("moible", ""));
        mFormPresenter.getWidget("userDescribe").setValue(sharedPreferencesUtil.getString("userDescribe", ""));


        getRole();
    }

    private void getRole() {
        // Each role's code is tested against every keyword, so one code containing both "road" and
        // "bridge" adds both "2" and "3".
        List<Role> roles = LoginManager.getInstance().getCurrentUser().getRole();
        for (Role role : roles) {
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("house")) {
                roleListStr.add("1");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("road")) {
                roleListStr.add("2");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("bridge")) {
                roleListStr.add("3");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("water")) {
                roleListStr.add("4");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("sewage")) {
                roleListStr.add("5");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("gas")) {
                roleListStr.add("6");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("guards")) {
                roleListStr.add("7");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("gardens")) {
                roleListStr.add("8");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("lighting")) {
                roleListStr.add("9");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("underground")) {
                roleListStr.add("10");
            }
            if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen")) {
                roleListStr.add("11");
            }

        }

        // The checks run in order and each overwrites the last, so when several flags are set the
        // later one wins; any of the four danger flags gives "screen" over everything above it.
        if (UserConstant.isAdmin) {
            rolePrefix = "admin";
        }
        if (UserConstant.isDistrict){
            rolePrefix = "district";
        }
        if (UserConstant.isOrdinary){
            rolePrefix = "ordinary";
        }
        if (UserConstant.isSurvey){
            rolePrefix = "survey";
        }
        if (UserConstant.isCheck){
            rolePrefix = "check";
        }
        if (UserConstant.isQC){
            rolePrefix = "qc";
        }
        if (UserConstant.isDanger || UserConstant.isDangerQC || UserConstant.isDangerExperts || UserConstant.isDangerAdmin){
            rolePrefix = "screen";
        }

    }

    @Override
    protected void submit() {
        // The password confirmation is checked first; a mismatch stops here before any strength or
        // old-password check.
        if (!validate()) {
            return;
        }

        // With a weak old password, an empty new-password field blocks the submit.
        if (!isOldPassWordStrong && TextUtils.isEmpty(String.valueOf(mFormPresenter.getWidget("wechatId").getValue()))) {
            ToastUtil.shortToast(SelfProActivity.this, "原密码强度弱请重设新密码");
            return;
        }

        // A weak new password only blocks when the field is non-empty, so leaving it blank skips
        // the strength rule.
        if (!isStrong && StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("wechatId").getValue()))) {
            ToastUtil.shortToast(SelfProActivity.this, "新密码强度弱，重设新密码");
            return;
        }

        // All further work runs only when the user confirms; the negative button does nothing and
        // leaves the form as it was.
        DialogUtil.MessageBox(SelfProActivity.this, "提醒", "是否更新当前用户信息？", new DialogInterface.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String nowPassWord = String.valueOf(mFormPresenter.getWidget("wechat").getValue());
                String rightWord = String.valueOf(mFormPresenter.getWidget("wechatId").getValue());
                String passWord = sharedPreferencesUtil.getString("userPassWord", "");
                // The widget keyed wechat holds the old password; it is checked against the stored
                // userPassWord value before any request is sent, and a mismatch returns without
                // showing the progress dialog.
                if (!MD5Util.checkPassword(String.valueOf(mFormPresenter.getWidget("wechat").getValue()), sharedPreferencesUtil.getString("userPassWord", ""))) {
                    ToastUtil.shortToast(SelfProActivity.this, "原密码错误请重新输入!");
                    return;
                }
                // Kept in a field because updatePassWord later writes the new password into this
                // same User object.
                user = LoginManager.getInstance().getCurrentUser();
                final UserInfo userInfo = new UserInfo();
                userInfo.setNickName(String.valueOf(mFormPresenter.getWidget("userName").getValue()));
                userInfo.setUserId(user.getUserId());
                userInfo.setUserName(user.getLoginName());
                userInfo.setMobile(String.valueOf(mFormPresenter.getWidget("dingtalkAccount").getValue()));
                userInfo.setIdCardNo(String.valueOf(mFormPresenter.getWidget("dingtalkId").getValue()));
                userInfo.setOldLoginPwd(String.valueOf(mFormPresenter.getWidget("wechat").getValue()));
                userInfo.setUserDescribe(String.valueOf(mFormPresenter.getWidget("userDescribe").getValue()));
                userInfo.setNewLoginPwd(rightWord);
                userInfo.setRoleListStr(roleListStr);
                userInfo.setRolePrefix(rolePrefix);
                progressDialog = new ProgressDialog(SelfProActivity.this);
                progressDialog.setMessage("提交中");
                progressDialog.show();
                // Recreated defensively here although initArguments already creates it.
                if (myUserInfoRepository == null) {
                    myUserInfoRepository = new UserInfoRepository();
                }
                // The request's result is handled on the main thread so the dialog, toasts and
                // finish can run from the callbacks.
                mDisposables.add(myUserInfoRepository.updateUserInfo(userInfo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> ApiResult) throws Exception {
                                // On success the submitted values are written back to the same
                                // preference keys getCurrentUserInfo reads, so the next open of
                                // this screen shows them.
                                if (ApiResult != null && ApiResult.isSuccess() || ApiResult.getMessage().contains("修改成功")) {
                                    sharedPreferencesUtil.setString("loginName", userInfo.getUserName());
                                    sharedPreferencesUtil.setString("userName", userInfo.getNickName());
                                    sharedPreferencesUtil.setString("idCardNo", userInfo.getIdCardNo());
                                    sharedPreferencesUtil.setString("moible", userInfo.getMobile());
                                    sharedPreferencesUtil.setString("userDescribe", userInfo.getUserDescribe());
                                    // A non-empty new password chains the second request; the
                                    // progress dialog stays up until updatePassWord finishes.
                                    if (StringUtil.isNotNull(String.valueOf(mFormPresenter.getWidget("wechatId").getValue()))) {
                                        userInfo.setNewLoginPwd(String.valueOf(mFormPresenter.getWidget("wechatId").getValue()));
                                        updatePassWord(userInfo);
                                    } else {
                                        // With no password change the profile update alone
                                        // finishes the screen with RESULT_OK.
                                        progressDialog.dismiss();
                                        ToastUtil.shortToast(SelfProActivity.this, "用户信息修改成功!");
                                        SelfProActivity.this.setResult(RESULT_OK);
                                        SelfProActivity.this.finish();
                                    }
                                } else {
                                    // On a reported failure the dialog closes but the activity
                                    // stays open so the user can retry.
                                    progressDialog.dismiss();
                                    ToastUtil.shortToast(SelfProActivity.this, "用户信息修改失败:" + ApiResult.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                progressDialog.dismiss();
                                throwable.printStackTrace();
                                ToastUtil.shortToast(SelfProActivity.this, "用户信息修改失败!");
                            }
                        }));
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void updatePassWord(final UserInfo userInfo) {
        // Called only after the profile update succeeded, which is why both failure toasts say the
        // profile change worked and only the password change failed.
        mDisposables.add(myUserInfoRepository.resetPassword(userInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<String>>() {

                    @Override
                    public void accept(ApiResult<String> result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            // The stored User's password is replaced only when the isRemenber
                            // preference is set, so a user who did not ask to be remembered keeps
                            // no saved password.
                            if (sharedPreferencesUtil.getBoolean("isRemenber", false)) {
                                user.setLoginPwd(userInfo.getNewLoginPwd());
                                LoginManager.getInstance().saveUser(user);
                            }
                            progressDialog.dismiss();
                            ToastUtil.shortToast(SelfProActivity.this, "用户信息和密码修改成功!");
                            SelfProActivity.this.setResult(RESULT_OK);
                            SelfProActivity.this.finish();
                        } else {
                            // On failure the activity stays open and no result is set, even though
                            // the profile data was already saved.
                            progressDialog.dismiss();
                            ToastUtil.shortToast(SelfProActivity.this, "用户信息修改成功密码修改失败!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        throwable.printStackTrace();
                        ToastUtil.shortToast(SelfProActivity.this, "用户信息修改成功密码修改失败!");
                    }
                }));
    }

    /*
     *填写了新密码时，验证两次输入的新密码是否一致
     */
    public boolean validate() {
        // An empty new password always passes, so a profile-only edit never needs the confirmation
        // field.
        String password = String.valueOf(mFormPresenter.getWidget("wechatId").getValue());
        String passwordConfirm = String.valueOf(mFormPresenter.getWidget("wechatId2").getValue());
        if (StringUtil.isNotNull(password) && !StringUtil.isTwoStringEqual(password, passwordConfirm)) {
            ToastUtil.shortToast(SelfProActivity.this, "修改密码与确认密码不一致，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * 身份证号码校验
     */
    private void checkSFZ(TagAGEditText tagAGEditText, String IDcard) {
        // Five alternatives are accepted: an 18-character form whose birth year starts with 18, 19
        // or 20, a 15-character form with the same month and day rules, and three shorter forms
        // with a letter or a digit from the set 1, 5, 7 before the digits, some ending with a
        // bracketed check character.
        String regex = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[012])(0[1-9]|[12]\\d|3[01])\\d{3}(\\d|[xX])$"
                + "|^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$"
                + "|^((\\s?[A-Za-z])|([A-Za-z]{2}))\\d{6}(\\([0-9aA]\\)|[0-9aA])$" + "|^[a-zA-Z][0-9]{9}$"
                + "|^[1|5|7][0-9]{6}\\([0-9Aa]\\)$";
        String OrIDcard = IDcard;
        // The whole input, which may hold several comma-separated numbers, must use only letters,
        // digits, commas and brackets; an empty string passes this filter and is rejected later by
        // the full pattern.
        boolean matches = Pattern.matches("[a-zA-Z,()\\d]*", IDcard);
        // Table keyed by two-digit prefix; it is parsed on every keystroke and only used to test
        // whether an entry's first two characters are a known key.
        String json = "{\"11\": \"北京\",\n" + "            \"12\": \"天津\",\n" + "            \"13\": \"河北\",\n"
                + "            \"14\": \"山西\",\n" + "            \"15\": \"内蒙古\",\n" + "            \"21\": \"辽宁\",\n"
                + "            \"22\": \"吉林\",\n" + "            \"23\": \"黑龙江 \",\n" + "            \"31\": \"上海\",\n"
                + "            \"32\": \"江苏\",\n" + "            \"33\": \"浙江\",\n" + "            \"34\": \"安徽\",\n"
                + "            \"35\": \"福建\",\n" + "            \"36\": \"江西\",\n" + "            \"37\": \"山东\",\n"
                + "            \"41\": \"河南\",\n" + "            \"42\": \"湖北 \",\n" + "            \"43\": \"湖南\",\n"
                + "            \"44\": \"广东\",\n" + "            \"45\": \"广西\",\n" + "            \"46\": \"海南\",\n"
                + "            \"50\": \"重庆\",\n" + "            \"51\": \"四川\",\n" + "            \"52\": \"贵州\",\n"
                + "            \"53\": \"云南\",\n" + "            \"54\": \"西藏 \",\n" + "            \"61\": \"陕西\",\n"
                + "            \"62\": \"甘肃\",\n" + "            \"63\": \"青海\",\n" + "            \"64\": \"宁夏\",\n"
                + "            \"65\": \"新疆\",\n" + "            \"71\": \"台湾\",\n" + "            \"81\": \"香港\",\n"
                + "            \"82\": \"澳门\",\n" + "            \"91\": \"国外\"\n}";
        Gson gson = new Gson();
        HashMap<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Any input containing a run of fifteen ones is rejected before the other checks run.
        if (IDcard.contains("111111111111111")) {
            tagAGEditText.setTvTagColor(Color.RED);
            tagAGEditText.setTvTag("请输入正确的身份证号", true);
        } else {
            if (matches) {
                tagAGEditText.setTvTag("", false);
                // Several numbers can be entered separated by commas; each piece is checked on its
                // own.
                if (IDcard.contains(",")) {
                    // A trailing comma is rejected at once because split would silently drop the
                    // empty last piece.
                    String substring = IDcard.substring(IDcard.length() - 1);
                    if ((",").equals(substring) || ("，").equals(substring)) {
                        tagAGEditText.setTvTagColor(Color.RED);
                        tagAGEditText.setTvTag("请输入正确的身份证号", true);
                        return;
                    }
                    String[] strings = new String[]{};
                    if (IDcard.contains(",")) {
                        strings = IDcard.split(",");
                    }
                    // The loop stops at the first failing piece, so the tag shows that piece's
                    // error; when all pass the tag is cleared.
                    for (int i = 0; i < strings.length; i++) {
                        IDcard = strings[i];
                        boolean isSFZ = Pattern.matches(regex, IDcard);
                        boolean JYWSame = true;
                        // Only 18-character pieces get the check-digit test; shorter forms keep
                        // JYWSame true and are judged by pattern and region only.
                        if (IDcard != null && !"".equals(IDcard) && IDcard.length() == 18) {
                            JYWSame = checkIDCard(IDcard);
                        }
                        if (!isSFZ) {
                            tagAGEditText.setTvTagColor(Color.RED);
                            tagAGEditText.setTvTag("身份证号格式错误", true);
                            break;
                        } else {
                            // The region test uses the full original text's length, not the
                            // piece's, and the piece's first two characters as the table key; an
                            // unknown key is reported as a region error.
                            if (OrIDcard.length() >= 15 && map.get(IDcard.substring(0, 2)) != null) {
                                if (!JYWSame) {
                                    tagAGEditText.setTvTagColor(Color.RED);
                                    tagAGEditText.setTvTag("身份证号校验位错误", true);
                                    break;
                                } else {
                                    tagAGEditText.setTvTag("", false);
                                }
                            } else {
                                tagAGEditText.setTvTagColor(Color.RED);
                                tagAGEditText.setTvTag("身份证号地址编码错误", true);
                                break;
                            }
                        }
                    }


                } else {
                    // A single number runs the same pattern, check-digit and region steps as each
                    // piece in the loop, without the break.
                    boolean isSFZ = Pattern.matches(regex, IDcard);
                    boolean JYWSame = true;
                    if (IDcard != null && !"".equals(IDcard) && IDcard.length() == 18) {
                        JYWSame = checkIDCard(IDcard);
                    }
                    if (!isSFZ) {
                        tagAGEditText.setTvTagColor(Color.RED);
                        tagAGEditText.setTvTag("身份证号格式错误", true);
                    } else {
                        if (OrIDcard.length() >= 15 && map.get(IDcard.substring(0, 2)) != null) {
                            if (!JYWSame) {
                                tagAGEditText.setTvTagColor(Color.RED);
                                tagAGEditText.setTvTag("身份证号校验位错误", true);
                            } else {
                                tagAGEditText.setTvTag("", false);
                            }
                        } else {
                            tagAGEditText.setTvTagColor(Color.RED);
                            tagAGEditText.setTvTag("身份证号地址编码错误", true);
                        }
                    }
                }
            } else {
                tagAGEditText.setTvTagColor(Color.RED);
                tagAGEditText.setTvTag("身份证号格式错误", true);
            }
        }

    }

    /**
     * Verifies the last character of an 18-character ID against a weighted sum of the first 17
     * digits and returns false on a mismatch; a non-digit among those 17 makes Integer.parseInt
     * throw.
     */
    public static boolean checkIDCard(String IDcard) {
        char[] charArray = IDcard.toCharArray();
        int length = charArray.length - 1;
        int sum = 0;
        // The weight of position i is 2 to the power 17 - i, reduced mod 11; for i = 0 that is
        // 131072 mod 11 = 7, and for i = 16 it is 2.
        for (int i = 0; i < length; i++) {
            int ai = Integer.parseInt(String.valueOf(charArray[i]));
            // Math.pow returns a double, and the compound assignment narrows the product back to
            // int; all values here are small whole numbers so nothing is lost.
            sum += ai * (Math.pow(2, 17 - i) % 11);
        }
        String left = String.valueOf(charArray[length]).toUpperCase();
        String correctCheckNum = null;
        // Remainders 0, 1 and 2 map to "1", "0" and "X"; any other remainder r maps to 12 - r, so
        // a sum of 191 gives 191 mod 11 = 4 and a check character of 8.
        switch (sum % 11) {
            case 0:
                correctCheckNum = "1";
                break;
            case 1:
                correctCheckNum = "0";
                break;
            case 2:
                correctCheckNum = "X";
                break;
            default:
                // Remainders 3 to 10 give the digits 9 down to 2, and the upper-casing above lets
                // a lower-case x match "X".
                correctCheckNum = 12 - sum % 11 + "";
                break;
        }
        return left.equals(correctCheckNum);
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests before the activity is destroyed keeps their callbacks from
        // dismissing dialogs or calling finish on a dead activity.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * 验证密码强弱
     */
    private boolean checkPassWord(TagAGEditText tagAGEditText, String strPassWord) {
        // Strong means at least 8 characters drawn from letters, digits, underscore and non-word
        // characters, with at least one lower-case letter, one upper-case letter and one digit;
        // "Abcdefg1" passes, while "abcdefg1" fails for lack of an upper-case letter.
        if (Pattern.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z0-9\\W\\_]{8,}$", strPassWord)) {
            tagAGEditText.setTvTagColor(Color.GREEN);
            tagAGEditText.setTvTag("当前密码强度:强", true);
            isStrong = true;
            return true;
        } else {
            tagAGEditText.setTvTagColor(Color.RED);
            tagAGEditText.setTvTag("新密码强度弱，重设新密码", true);
            isStrong = false;
            return false;
        }
    }

}
