/*
 * Reads and writes SubmitBean records in a local offline store through an ExpandSynDao2, tagging
 * saved beans and most queries, counts and deletes with the id of the user logged in when the
 * object was built. Query methods take condition maps built by the caller, add a userId entry to
 * them in place, pass them to the DAO and close it after most reads. checkSubmit and
 * getSearchedBeans build on these queries to tell whether beans with modifyStatus 1 remain for a
 * task id and type.
 */
package com.ixderio.agmobile.house.uploadfacility.source.local;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.common.offline.model.ExpandSynDao2;
import com.ixderio.common.offline.model.SubmitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributesLocalDataSource implements IAttributesLocalDataSource {

    /**
     * One DAO serves every call on this instance, so calls made after a method closes it still go
     * through this same object.
     */
    protected ExpandSynDao2<SubmitBean> mDao = new ExpandSynDao2<>();
    /**
     * Set once in the constructor. It stays null when no user is logged in, and null is then what
     * gets set on beans and put into query maps.
     */
    protected String userId;
    public AttributesLocalDataSource() {
        User currentUser = LoginManager.getInstance().getCurrentUser();
        if( currentUser != null ) {
            this.userId = currentUser.getUserId();
        }
    }


    @Override
    public void saveDataBean(SubmitBean dataBean) {
        // Overwrites any user id the caller set, so the stored bean belongs to the user captured
        // at construction.
        dataBean.setUserId(userId);
        this.mDao.update(dataBean);
    }

    @Override
    public void saveBatchBean(List<SubmitBean> beans) {
        // Unlike saveDataBean, the beans are inserted as given, with no user id set here.
        mDao.insert(beans);
    }

    @Override
    public void deleteDataBean(Map<String, String> querys) {
        // The caller's map is changed in place, and any userId key it already holds is replaced.
        querys.put("userId", userId);
        mDao.delete(SubmitBean.class, querys);
        mDao.close();
    }

    @Override
    public SubmitBean getDataBeanByBh(Map<String, String> querys) {
        querys.put("userId", userId);
        SubmitBean bean = mDao.queryFirst(SubmitBean.class, querys);
        if (bean != null) {
            return bean;
        }
        return null;
    }

    @Override
    public List<SubmitBean> getDataBeansByUserId(Map<String, String> querys) {
        querys.put("userId", userId);
        List<SubmitBean> result = mDao.query(SubmitBean.class, querys);
        mDao.close();
        return result;
    }

    @Override
    public List<SubmitBean> getTaskBeansByUserId(Map<String, String> querys, Map<String, String> likeQuerys, Map<String, long[]> betweens) {
        querys.put("userId", userId);
        List<SubmitBean> result = mDao.blurredQuery(SubmitBean.class, querys,likeQuerys,betweens);
        mDao.close();
        return result;
    }

    @Override
    public List<SubmitBean> getTaskBeansByUserId(Map<String, String> querys, Map<String, String> likeQuerys, Map<String, long[]> betweens,String sortColumn,int startIndex,int limit) {
        querys.put("userId", userId);
        List<SubmitBean> result = mDao.blurredQuery(SubmitBean.class, querys,likeQuerys,betweens,sortColumn,startIndex,limit);
        mDao.close();
        return result;
    }

    @Override
    public List<SubmitBean> getAccOrTaskBeansByUserId(Map<String, String> ands, Map<String, String> ors, Map<String, long[]> andBetweens,String sortColumn,int startIndex,int limit) {
        ands.put("userId", userId);
        List<SubmitBean> result = mDao.blurredOrQuery(SubmitBean.class, ands,ors,andBetweens,sortColumn,startIndex,limit);
        mDao.close();
        return result;
    }

    @Override
    public long queryCount(Map<String,String> ands ,Map<String,String> likes,Map<String,long[]> betweens) {
        ands.put("userId",userId);
        long count=mDao.queryCount(SubmitBean.class,ands,likes,betweens);
        mDao.close();
        return count;
    }

    @Override
    public long queryOrCount(Map<String,String> ands ,Map<String,String> ors,Map<String,long[]> betweens) {
        ands.put("userId",userId);
        long count=mDao.queryOrCount(SubmitBean.class,ands,ors,betweens);
        mDao.close();
        return count;
    }

    /**
     * Returns true when at least one matching bean exists. Types 0 and 1 both count beans of type
     * 0 plus type 1: type 1 with no type-0 beans and two type-1 beans gives 0 + 2 > 0, so true.
     * Types 2, 3 and 100 count only their own type. Any type not listed returns false without a
     * query.
     */
    public boolean checkSubmit(String userId, String gcId, int type) {
        boolean hasUnSubmit = false;
        if (type == 0 || type == 1) {
            int searchAdd = getSearchedBeans(userId, gcId, 0).size();
            int searchEdit = getSearchedBeans(userId, gcId, 1).size();
            hasUnSubmit = searchAdd + searchEdit > 0;
        } else if (type == 2) {
            int searchCount = getSearchedBeans(userId, gcId, 2).size();
            hasUnSubmit = searchCount > 0;
        } else if (type == 3) {
            int searchCount = getSearchedBeans(userId, gcId, 3).size();
            hasUnSubmit = searchCount > 0;
        } else if (type == 4 || type == 7) {
            // types 4 and 7 are checked against saved beans of type 5
            int searchCount = getSearchedBeans(userId, gcId, 5).size();
            hasUnSubmit = searchCount > 0;
        } else if (type == 100) {
            int searchCount = getSearchedBeans(userId, gcId, 100).size();
            hasUnSubmit = searchCount > 0;
        }
        return hasUnSubmit;
    }

    /**
     * The userId argument is put in the map, but getDataBeansByUserId then replaces it with the
     * userId field, so results follow the user captured at construction. The type is stored as its
     * decimal string, so 5 becomes "5".
     */
    public List<SubmitBean> getSearchedBeans(String userId, String gcId, int type) {
        Map<String, String> querys = new HashMap<>();
        querys.put("userId", userId);
        querys.put("type", type+"");
        querys.put("taskId", gcId);
        querys.put("modifyStatus", "1");
        return getDataBeansByUserId(querys);
    }

    /**
     * Only modifyStatus is filtered, with no userId condition, so the distinct userLoginName
     * values span every user in the store.
     */
    public List<SubmitBean> getUnSubmitDistinctUserLoginName() {

        Map<String, String> querys = new HashMap<>();
        querys.put("modifyStatus", "1");
        List<String> mDistinctColumns = new ArrayList<>();
        mDistinctColumns.add("userLoginName");
        return mDao.distinctQuery(SubmitBean.class, querys, mDistinctColumns);
    }
}
