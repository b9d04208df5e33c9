/*
 * Runs inserts, updates, deletes and reads against Realm as asynchronous transactions, each on a
 * background Realm passed in as bgRealm, and reports the outcome through a CommonDBCallback. Every
 * public method builds the same three parts: a transaction body, a success handler that forwards
 * either null (writes) or a result list (reads), and an error handler that forwards only the
 * throwable's localized message. Read methods create their result list on the calling thread, fill
 * it inside the background transaction and hand it to the callback in onSuccess. Each returned
 * RealmAsyncTask is stored in pendingTasks so that cancelTask can cancel whatever is still
 * running.
 */
package com.ixderio.agmobile.common.lib.database;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 异步dao操作类；写操作将放置于子线程异步执行，读操作将返回子线程的copy数据；
 *
 */
public class CommonAsyncDao<T extends RealmObject> {

    /**
     * Opened once in the constructor and only used to launch async transactions; the work itself
     * always runs on the separate bgRealm that Realm supplies to execute.
     */
    private Realm realm;

    /**
     * 异步事务任务列表；可实现对其取消操作
     */
    private List<RealmAsyncTask> pendingTasks;

    /**
     * The Realm is built from whatever configuration RealmSingleton.init stored, so init needs to
     * run before any DAO is constructed.
     */
    public CommonAsyncDao() {
        RealmSingleton realmSingleton = RealmSingleton.getInstance();
        realm = realmSingleton.getRealm();
        pendingTasks = new ArrayList<>();
    }

    /**
     * Copies one unmanaged model into the database; copyToRealm throws on an existing primary key,
     * and Realm routes that exception to the OnError handler below.
     */
    public void insert(final RealmModel model, final CommonDBCallback callback){
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealm(model);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Write operations have nothing to return, so the callback always receives null on
                // success.
                callback.onSuccess(null);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Only the message string reaches the caller; the exception type and stack trace
                // are dropped here.
                callback.onError(error.getLocalizedMessage());
            }
        });
        // Tasks are only ever added, never removed, so cancelTask walks every task this DAO has
        // started, finished or not.
        pendingTasks.add(task);
    }

    /**
     * The whole list is copied inside one transaction, so either every element is stored or, on an
     * error, none is.
     */
    public void insert(final List list, final CommonDBCallback callback){
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealm(list);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void update(final List list, final CommonDBCallback callback){
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Rows whose primary key already exists are overwritten and the rest are inserted;
                // this requires the model class to have a primary key.
                bgRealm.copyToRealmOrUpdate(list);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void delete(final Class clazz, final String fieldName, final String data, final CommonDBCallback callback){
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // For example fieldName "id" with data "7" removes every row whose id equals "7";
                // zero matches is not an error and still reports success.
                bgRealm.where(clazz).equalTo(fieldName,data).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    /**
     * Every map entry adds an equalTo condition and Realm joins chained conditions with AND, so an
     * empty map matches and deletes every row of the class.
     */
    public void delete(final Class clazz, final Map params, final CommonDBCallback callback){
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                RealmQuery<T> query = bgRealm.where(clazz);
                for (Object key : params.keySet()) {
                    // Keys and values are cast to String, so any other type throws
                    // ClassCastException inside the transaction and ends up in onError.
                    query.equalTo((String)key,(String)params.get(key));
                }
                query.findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void deleteAll(final Class clazz, final CommonDBCallback callback){
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Removes all rows of one class while other classes are left untouched.
                bgRealm.where(clazz).findAll().deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void clearDatabase(final CommonDBCallback callback) {
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Removes every object of every class in this Realm, not just one table.
                bgRealm.deleteAll();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void queryAll(final Class clazz, final CommonDBCallback callback){
        // Declared final so the anonymous transaction can fill it on the background thread before
        // onSuccess reads it.
        final List result = new ArrayList();
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // copyFromRealm detaches the objects so they stay readable after the background
                // Realm closes and on another thread.
                List list = bgRealm.copyFromRealm(bgRealm.where(clazz).findAll());
                result.addAll(list);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(result);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void update(final RealmModel model,final CommonDBCallback callback){
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Same insert-or-overwrite rule as the list update, for a single model.
                bgRealm.copyToRealmOrUpdate(model);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void query(final Class clazz, final Map params,final CommonDBCallback callback) {
        final List result = new ArrayList();
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Same AND-chained String conditions as delete by map; an empty map returns every
                // row of the class.
                RealmQuery query = bgRealm.where(clazz);
                for (Object key : params.keySet()) {
                    query.equalTo((String)key,(String)params.get(key));
                }
                List list = bgRealm.copyFromRealm(query.findAll());
                result.addAll(list);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(result);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    /**
     * On success the list holds one detached model, the first match, or is empty when no row matches.
     */
    public void queryFirst(final Class clazz, final Map params,final CommonDBCallback callback) {
        // Stays empty unless a match is found, so callers read element 0 only after checking the
        // size.
        final List result = new ArrayList();
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                RealmQuery query = bgRealm.where(clazz);
                for (Object key : params.keySet()) {
                    query.equalTo((String)key,(String)params.get(key));
                }
                // findFirst returns null when no row matches, which is why the copy below is
                // guarded.
                RealmModel firstModel = (RealmModel) query.findFirst();
                if (firstModel != null) {
                    RealmModel resultModel = bgRealm.copyFromRealm(firstModel);
                    result.add(resultModel);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(result);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void getFieldMax(final Class clazz, final String fieldName, final Map map, final CommonDBCallback callback) {
        final List result = new ArrayList();
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // A null or empty map skips filtering and takes the maximum over the whole class.
                if (map != null && !map.isEmpty()) {
                    RealmQuery query = bgRealm.where(clazz);
                    for (Object key : map.keySet()) {
                        query.equalTo((String) key, (String) map.get(key));
                    }
                    // Realm's max returns null when no rows match, so the single element passed on
                    // can be null.
                    Number max = query.findAll().max(fieldName);
                    result.add(max);
                } else {
                    Number max = bgRealm.where(clazz).findAll().max(fieldName);
                    result.add(max);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(result);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void getFieldMin(final Class clazz, final String fieldName, final Map map, final CommonDBCallback callback) {
        final List result = new ArrayList();
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                if (map != null && !map.isEmpty()) {
                    RealmQuery query = bgRealm.where(clazz);
                    for (Object key : map.keySet()) {
                        query.equalTo((String) key, (String) map.get(key));
                    }
                    // Despite its name, this local holds the minimum; as with max, it is null when
                    // no rows match.
                    Number max = query.findAll().min(fieldName);
                    result.add(max);
                } else {
                    Number max = bgRealm.where(clazz).findAll().min(fieldName);
                    result.add(max);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(result);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    public void getCountByParams(final Class clazz, final Map map, final CommonDBCallback callback) {
        final List result = new ArrayList();
        RealmAsyncTask task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // The count is boxed into an Integer and delivered as the only element of the
                // result list.
                int count;
                if (map != null && !map.isEmpty()) {
                    RealmQuery query = bgRealm.where(clazz);
                    for (Object key : map.keySet()) {
                        query.equalTo((String) key, (String) map.get(key));
                    }
                    count = query.findAll().size();
                } else {
                    count = bgRealm.where(clazz).findAll().size();
                }
                result.add(count);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess(result);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onError(error.getLocalizedMessage());
            }
        });
        pendingTasks.add(task);
    }

    /**
     * 取消事务。若事务已完成或者在不同线程，则调用无效
     */
    public void cancelTask() {
        // Tasks already cancelled are skipped so cancel is not repeated on them.
        for(RealmAsyncTask task : pendingTasks){
            if(task != null && !task.isCancelled()){
                task.cancel();
            }
        }
    }

}
