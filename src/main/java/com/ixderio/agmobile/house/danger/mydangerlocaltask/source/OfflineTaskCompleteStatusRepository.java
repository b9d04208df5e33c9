/*
 * Serves pages of danger house records from the local store for the user who was logged in when
 * the repository was built. On subscription it turns the two completion flags into filter maps and
 * counts every match. It saves that total in MyTaskManager, then loads one page of saved
 * submissions and converts each stored JSON into a DangerInfoBean. The work runs on the RxJava io
 * scheduler.
 */
package com.ixderio.agmobile.house.danger.mydangerlocaltask.source;

import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IAttributesLocalDataSource;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.offline.model.SubmitBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class OfflineTaskCompleteStatusRepository implements ITaskCompleteStatusRepository {

    private List<SubmitBean> totalSubmitBeans = new ArrayList<>();

    private IAttributesLocalDataSource attributesLocalDataSource = new AttributesLocalDataSource();
    /**
     * This is read once at construction, so an instance built before another login keeps querying
     * the earlier user's records.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    @Override
    public Observable<List<DangerInfoBean>> getDangerHouseList(final int pageNum, final int pageSize,

                                                               final int qzComplete, final int pcComplete, final Map<String, String> param) {
        // fromCallable does nothing until subscription, and any exception thrown inside call()
        // reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<List<DangerInfoBean>>() {
            @Override
            public List<DangerInfoBean> call() throws Exception {

                List<DangerInfoBean> mDatas = new ArrayList<>();
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    Log.d("ywdev", entry.getKey() + "=>" + entry.getValue());
                }
                MyTaskManager.getInstance().getMyTaskId();
                Map<String, String> where = new HashMap<>();
                Map<String, String> sort = new HashMap<>();
                Map<String, long[]> whereIn = new HashMap<>();
                where.put("userId", userId);

                // -1 leaves qzStatus unfiltered; 0 limits it to codes 1 to 6, and any other value
                // limits it to the higher code set, e.g. qzComplete 1 selects codes 7 and up.
                if (qzComplete != -1) {
                    if (qzComplete == 0) {
                        whereIn.put("qzStatus", new long[]{1, 2, 3, 4, 5, 6});
                    } else {
                        whereIn.put("qzStatus", new long[]{7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 15});
                    }
                }

                // pcStatus is matched as text, e.g. pcComplete 0 adds pcStatus = "0", while -1
                // adds no pcStatus condition.
                if (pcComplete != -1) {
                    where.put("pcStatus", pcComplete + "");
                }

                // The count uses the same filters without paging, so the total covers every match
                // and not just this page.
                long count = attributesLocalDataSource.queryOrCount(where, sort, whereIn);

                // The key joins pc and then qz as text, e.g. pcComplete 1 with qzComplete -1 gives
                // "1-1", and the count is stored as a string.
                MyTaskManager.getInstance().setTaskObjectTotalMap(pcComplete + "" + qzComplete, count + "");

                List<SubmitBean> submitBeens = attributesLocalDataSource.getAccOrTaskBeansByUserId(where, sort, whereIn, "saveTime", pageNum, pageSize);
                Log.i("ojc all count", submitBeens.size() + "");
                for (SubmitBean s : submitBeens) {
                    DangerInfoBean info = GsonUtils.getObject(s.getJson(), DangerInfoBean.class);
                    // The stored record's bh and yhpcId replace whatever the JSON held, so each
                    // list item carries the record's own identifiers and submit flag.
                    info.getData().setBh(s.getBh());
                    info.getData().setId(s.getYhpcId());
                    info.setIsSubmit(s.getIsSubmit());
                    mDatas.add(info);
                }
                return mDatas;
            }
        }).subscribeOn(Schedulers.io());
    }


}
