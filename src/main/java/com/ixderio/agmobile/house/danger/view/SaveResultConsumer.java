/*
 * Handles the server reply to a save or finish submission, and dismisses any progress dialog
 * first. On success it sets the activity result, posts a RefreshListEven on the default EventBus,
 * shows 排查完成 or 保存成功 depending on isFinish, and closes the activity. On failure it clears the
 * dialog values cached on the activity so the next attempt starts without them. The reply code
 * then decides between keeping the form open and leaving after three seconds.
 */
package com.ixderio.agmobile.house.danger.view;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.ProgressDialogUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

    class SaveResultConsumer implements Consumer<ApiResult<String>> {
        final DangerProblemFormActivity activity;
        final boolean isFinish;
        final HashMap valuesMap;

        SaveResultConsumer(DangerProblemFormActivity dangerProblemFormActivity, boolean isFinish, HashMap valuesMap) {
            this.activity = dangerProblemFormActivity;
            this.isFinish = isFinish;
            this.valuesMap = valuesMap;
        }

        @Override
        public void accept(ApiResult<String> result) throws Exception {


            if (ProgressDialogUtil.isShowing()) {
                ProgressDialogUtil.dismissProgressDialog();
            }

            if (result != null && result.isSuccess()) {
                String huanfuID = result.getData();

                // setResult is called before finish so that the value reaches the caller.
                activity.setResult(1);
                EventBus.getDefault().post(new RefreshListEven());


                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), isFinish?"排查完成":"保存成功");
                activity.finish();
            } else {
                // 清空当前缓存数值
                activity.repairDesc = null;
                activity.backReason = null;
                activity.passCode = null;
                // Code 10002, or any failure while UserConstant.isDanger is false, keeps the user
                // on the form. The toast appends the server message, or 请重试 when there is none.
                if (result.getCode() == 10002 || !UserConstant.isDanger) {
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),
                            new StringBuilder(isFinish?"排查失败:":"保存失败:")
                                    .append(result !=null && result.getMessage() != null?result.getMessage():"请重试").toString());
                    // A village code shorter than 12 characters adds a hint to reselect the
                    // administrative area. For example, a 9-character code shows the hint and a
                    // 12-character one does not.
                    if (StringUtil.isNotEmpty((String) valuesMap.get("village")) && ((String) valuesMap.get("village")).length() < 12)
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"请重新选择行政区划后再重试");
                } else {
                    // Other failures show a long toast and close the form three seconds later on
                    // the UI thread, using the same delayed finish as SaveErrorConsumer.
                    ToastUtil.longToast(HouseApplication.getHouseApplicationContext(), new StringBuilder("存疑数据修改说明提交失败,")
                            .append((result == null || result.getMessage() == null)?"即将退出界面，请稍后重试":"即将退出界面," + result.getMessage() +"后重试").toString());
                    new Thread(() -> {
                        try {
                            Thread.sleep(3000);
                            activity.runOnUiThread(
                                    () -> activity.finish());

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }


            }

        }
    }
