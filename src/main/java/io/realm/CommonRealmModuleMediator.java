/*
 * Routes each storage operation that the Realm library asks of this module to the per-class proxy
 * that implements it, for a fixed set of twelve model classes. Every public method takes a model
 * class, or derives one from an object, and walks the same if/else chain comparing it by exact
 * equality against each model class. It then calls the matching proxy's static method, or throws
 * the inherited missing-proxy exception when none matches. The only shared state is the
 * unmodifiable MODEL_CLASSES set, built once in the static block; no method keeps anything between
 * calls. Adding or removing a model class means changing the set, the schema map and every chain
 * together, since each lists the classes by hand.
 */
package io.realm;

import android.util.JsonReader;

import com.ixderio.common.dict.web.model.CityBean;
import com.ixderio.common.dict.web.model.MyUploadBridgeListBean;
import com.ixderio.common.dict.web.model.MyUploadCityHouseListBean;
import com.ixderio.common.dict.web.model.MyUploadCountryHouseListBean;
import com.ixderio.common.dict.web.model.MyUploadRoadListBean;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.common.dict.web.model.TownBean;
import com.ixderio.common.dict.web.model.UserBridgeTaskBean;
import com.ixderio.common.dict.web.model.UserHouseTaskBean;
import com.ixderio.common.dict.web.model.UserRoadTaskBean;
import com.ixderio.common.dict.web.model.VillageBean;
import com.ixderio.common.dict.web.model.XzqdmBean;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks this mediator as a Realm module; it extends RealmProxyMediator and overrides its dispatch
 * methods, each of which relies on the twelve classes in MODEL_CLASSES being exactly the ones
 * handled in its chains.
 */
@RealmModule
class CommonRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the twelve model classes this module serves; it is assigned once, in the static block
     * below, and cannot be changed afterwards because it wraps the set in an unmodifiable view.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 12 matches the twelve add calls that follow; because it is a
        // HashSet, the order of these calls has no bearing on the order in which the set is
        // iterated.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(12);
        modelClasses.add(MyUploadCityHouseListBean.class);
        modelClasses.add(VillageBean.class);
        modelClasses.add(ProvinceBean.class);
        modelClasses.add(MyUploadCountryHouseListBean.class);
        modelClasses.add(MyUploadBridgeListBean.class);
        modelClasses.add(UserHouseTaskBean.class);
        modelClasses.add(CityBean.class);
        modelClasses.add(UserBridgeTaskBean.class);
        modelClasses.add(TownBean.class);
        modelClasses.add(MyUploadRoadListBean.class);
        modelClasses.add(XzqdmBean.class);
        modelClasses.add(UserRoadTaskBean.class);
        // Only the unmodifiable view escapes the block, and the modifiable local set goes out of
        // scope, so getModelClasses can hand out this field itself without any caller being able
        // to add or remove classes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, keyed by the same twelve classes as MODEL_CLASSES, pairing
     * each model class with the schema description its proxy returns; since the map is fresh, a
     * caller that changes it does not affect later results.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 12 again mirrors the twelve puts below; each key is put once, so no put
        // replaces an earlier entry.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(12);
        infoMap.put(MyUploadCityHouseListBean.class, MyUploadCityHouseListBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VillageBean.class, VillageBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ProvinceBean.class, ProvinceBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MyUploadCountryHouseListBean.class, MyUploadCountryHouseListBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MyUploadBridgeListBean.class, MyUploadBridgeListBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserHouseTaskBean.class, UserHouseTaskBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CityBean.class, CityBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserBridgeTaskBean.class, UserBridgeTaskBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TownBean.class, TownBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MyUploadRoadListBean.class, MyUploadRoadListBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(XzqdmBean.class, XzqdmBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserRoadTaskBean.class, UserRoadTaskBeanRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Asks the proxy for clazz to build the column description from schemaInfo. The match is by
     * equals, not by assignability, so clazz must be the model class itself; a proxy subclass or
     * any other class falls through every test to the final branch.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited check on clazz runs before any comparison, so whatever it rejects never
        // reaches the chain.
        checkClass(clazz);

        // The twelve tests compare against distinct classes and so never overlap; their order only
        // sets how many comparisons run, for example MyUploadCityHouseListBean matches on the
        // first test and UserRoadTaskBean only on the twelfth.
        if (clazz.equals(MyUploadCityHouseListBean.class)) {
            return MyUploadCityHouseListBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VillageBean.class)) {
            return VillageBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ProvinceBean.class)) {
            return ProvinceBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
            return MyUploadCountryHouseListBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MyUploadBridgeListBean.class)) {
            return MyUploadBridgeListBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserHouseTaskBean.class)) {
            return UserHouseTaskBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CityBean.class)) {
            return CityBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserBridgeTaskBean.class)) {
            return UserBridgeTaskBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TownBean.class)) {
            return TownBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MyUploadRoadListBean.class)) {
            return MyUploadRoadListBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(XzqdmBean.class)) {
            return XzqdmBeanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserRoadTaskBean.class)) {
            return UserRoadTaskBeanRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz equals none of the twelve classes; the exception object
            // comes from the inherited getMissingProxyClassException and is thrown here, not
            // returned.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field name list the matching proxy reports for clazz, using the same check and
     * exact-class chain as createColumnInfo; a class outside the twelve ends in the missing-proxy
     * exception.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(MyUploadCityHouseListBean.class)) {
            return MyUploadCityHouseListBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(VillageBean.class)) {
            return VillageBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(ProvinceBean.class)) {
            return ProvinceBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
            return MyUploadCountryHouseListBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(MyUploadBridgeListBean.class)) {
            return MyUploadBridgeListBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(UserHouseTaskBean.class)) {
            return UserHouseTaskBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(CityBean.class)) {
            return CityBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(UserBridgeTaskBean.class)) {
            return UserBridgeTaskBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(TownBean.class)) {
            return TownBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(MyUploadRoadListBean.class)) {
            return MyUploadRoadListBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(XzqdmBean.class)) {
            return XzqdmBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(UserRoadTaskBean.class)) {
            return UserRoadTaskBeanRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves clazz to the simple class name its proxy reports; only the model class itself
     * matches, so a class that merely extends one of the twelve does not resolve through its
     * superclass and ends in the missing-proxy exception.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(MyUploadCityHouseListBean.class)) {
            return MyUploadCityHouseListBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(VillageBean.class)) {
            return VillageBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(ProvinceBean.class)) {
            return ProvinceBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
            return MyUploadCountryHouseListBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MyUploadBridgeListBean.class)) {
            return MyUploadBridgeListBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(UserHouseTaskBean.class)) {
            return UserHouseTaskBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(CityBean.class)) {
            return CityBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(UserBridgeTaskBean.class)) {
            return UserBridgeTaskBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(TownBean.class)) {
            return TownBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(MyUploadRoadListBean.class)) {
            return MyUploadRoadListBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(XzqdmBean.class)) {
            return XzqdmBeanRealmProxy.getSimpleClassName();
        } else if (clazz.equals(UserRoadTaskBean.class)) {
            return UserRoadTaskBeanRealmProxy.getSimpleClassName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object of clazz bound to the given realm, row and column info. These values
     * are not passed to the proxy constructor; they are placed in the object context first, so the
     * constructor runs while they are set, and they are cleared again on every exit.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context is obtained from BaseRealm.objectContext rather than created here; this
        // method only sets and clears it, and the proxy constructors below run between those two
        // steps.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here; an argument of another
            // type fails with a ClassCastException, and the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs inside the try after the context is set, so if it throws, the values
            // just stored are still cleared by the finally block.
            checkClass(clazz);

            // Each branch builds the proxy with its no-argument constructor and returns it through
            // clazz.cast, which checks the new object against the requested type at run time.
            if (clazz.equals(MyUploadCityHouseListBean.class)) {
                return clazz.cast(new MyUploadCityHouseListBeanRealmProxy());
            } else if (clazz.equals(VillageBean.class)) {
                return clazz.cast(new VillageBeanRealmProxy());
            } else if (clazz.equals(ProvinceBean.class)) {
                return clazz.cast(new ProvinceBeanRealmProxy());
            } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
                return clazz.cast(new MyUploadCountryHouseListBeanRealmProxy());
            } else if (clazz.equals(MyUploadBridgeListBean.class)) {
                return clazz.cast(new MyUploadBridgeListBeanRealmProxy());
            } else if (clazz.equals(UserHouseTaskBean.class)) {
                return clazz.cast(new UserHouseTaskBeanRealmProxy());
            } else if (clazz.equals(CityBean.class)) {
                return clazz.cast(new CityBeanRealmProxy());
            } else if (clazz.equals(UserBridgeTaskBean.class)) {
                return clazz.cast(new UserBridgeTaskBeanRealmProxy());
            } else if (clazz.equals(TownBean.class)) {
                return clazz.cast(new TownBeanRealmProxy());
            } else if (clazz.equals(MyUploadRoadListBean.class)) {
                return clazz.cast(new MyUploadRoadListBeanRealmProxy());
            } else if (clazz.equals(XzqdmBean.class)) {
                return clazz.cast(new XzqdmBeanRealmProxy());
            } else if (clazz.equals(UserRoadTaskBean.class)) {
                return clazz.cast(new UserRoadTaskBeanRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Running in finally means the clear happens whether a proxy is returned or any
            // exception is thrown, so values set for this call are not left in the context for a
            // later one.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set on every call; nothing is copied, so all callers share one
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj to the copyOrUpdate of its model class's proxy, passing update through unchanged.
     * There is no checkClass call; the class comes from the object itself, and a null obj fails
     * with a NullPointerException at obj.getClass(). This method neither reads nor writes cache;
     * it only passes it on.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Matching the derived clazz lets proxy and non-proxy objects reach the same branch: if
        // obj is a RealmObjectProxy whose class directly extends CityBean, getSuperclass gives
        // CityBean, and a plain CityBean gives CityBean itself, so both call
        // CityBeanRealmProxy.copyOrUpdate.
        if (clazz.equals(MyUploadCityHouseListBean.class)) {
            return clazz.cast(MyUploadCityHouseListBeanRealmProxy.copyOrUpdate(realm, (MyUploadCityHouseListBean) obj, update, cache));
        } else if (clazz.equals(VillageBean.class)) {
            return clazz.cast(VillageBeanRealmProxy.copyOrUpdate(realm, (VillageBean) obj, update, cache));
        } else if (clazz.equals(ProvinceBean.class)) {
            return clazz.cast(ProvinceBeanRealmProxy.copyOrUpdate(realm, (ProvinceBean) obj, update, cache));
        } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
            return clazz.cast(MyUploadCountryHouseListBeanRealmProxy.copyOrUpdate(realm, (MyUploadCountryHouseListBean) obj, update, cache));
        } else if (clazz.equals(MyUploadBridgeListBean.class)) {
            return clazz.cast(MyUploadBridgeListBeanRealmProxy.copyOrUpdate(realm, (MyUploadBridgeListBean) obj, update, cache));
        } else if (clazz.equals(UserHouseTaskBean.class)) {
            return clazz.cast(UserHouseTaskBeanRealmProxy.copyOrUpdate(realm, (UserHouseTaskBean) obj, update, cache));
        } else if (clazz.equals(CityBean.class)) {
            return clazz.cast(CityBeanRealmProxy.copyOrUpdate(realm, (CityBean) obj, update, cache));
        } else if (clazz.equals(UserBridgeTaskBean.class)) {
            return clazz.cast(UserBridgeTaskBeanRealmProxy.copyOrUpdate(realm, (UserBridgeTaskBean) obj, update, cache));
        } else if (clazz.equals(TownBean.class)) {
            return clazz.cast(TownBeanRealmProxy.copyOrUpdate(realm, (TownBean) obj, update, cache));
        } else if (clazz.equals(MyUploadRoadListBean.class)) {
            return clazz.cast(MyUploadRoadListBeanRealmProxy.copyOrUpdate(realm, (MyUploadRoadListBean) obj, update, cache));
        } else if (clazz.equals(XzqdmBean.class)) {
            return clazz.cast(XzqdmBeanRealmProxy.copyOrUpdate(realm, (XzqdmBean) obj, update, cache));
        } else if (clazz.equals(UserRoadTaskBean.class)) {
            return clazz.cast(UserRoadTaskBeanRealmProxy.copyOrUpdate(realm, (UserRoadTaskBean) obj, update, cache));
        } else {
            // Any object whose derived class is not one of the twelve, such as a non-proxy
            // subclass that is not itself listed, ends in this exception.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into realm through its proxy's insert and returns nothing; the class is
     * derived from the object as in copyOrUpdate, a null object fails at getClass, and the cache,
     * mapping objects to Long values, is passed through untouched by this method.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Same twelve-way exact match as copyOrUpdate; only the called method differs, and each
        // branch casts object to the matched model type before the call.
        if (clazz.equals(MyUploadCityHouseListBean.class)) {
            MyUploadCityHouseListBeanRealmProxy.insert(realm, (MyUploadCityHouseListBean) object, cache);
        } else if (clazz.equals(VillageBean.class)) {
            VillageBeanRealmProxy.insert(realm, (VillageBean) object, cache);
        } else if (clazz.equals(ProvinceBean.class)) {
            ProvinceBeanRealmProxy.insert(realm, (ProvinceBean) object, cache);
        } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
            MyUploadCountryHouseListBeanRealmProxy.insert(realm, (MyUploadCountryHouseListBean) object, cache);
        } else if (clazz.equals(MyUploadBridgeListBean.class)) {
            MyUploadBridgeListBeanRealmProxy.insert(realm, (MyUploadBridgeListBean) object, cache);
        } else if (clazz.equals(UserHouseTaskBean.class)) {
            UserHouseTaskBeanRealmProxy.insert(realm, (UserHouseTaskBean) object, cache);
        } else if (clazz.equals(CityBean.class)) {
            CityBeanRealmProxy.insert(realm, (CityBean) object, cache);
        } else if (clazz.equals(UserBridgeTaskBean.class)) {
            UserBridgeTaskBeanRealmProxy.insert(realm, (UserBridgeTaskBean) object, cache);
        } else if (clazz.equals(TownBean.class)) {
            TownBeanRealmProxy.insert(realm, (TownBean) object, cache);
        } else if (clazz.equals(MyUploadRoadListBean.class)) {
            MyUploadRoadListBeanRealmProxy.insert(realm, (MyUploadRoadListBean) object, cache);
        } else if (clazz.equals(XzqdmBean.class)) {
            XzqdmBeanRealmProxy.insert(realm, (XzqdmBean) object, cache);
        } else if (clazz.equals(UserRoadTaskBean.class)) {
            UserRoadTaskBeanRealmProxy.insert(realm, (UserRoadTaskBean) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection with one shared cache, choosing the per-class code from the first
     * element alone. The first element goes through the single-object insert, and whatever remains
     * is handed on as the live iterator, already past that element, to the same class's
     * iterator-taking insert.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection and the same map object goes to both the
        // first-element insert and the iterator insert, so anything one stores the other can read.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection this test fails and the method returns with no proxy call and no
        // exception; only the empty cache map has been allocated.
        if (iterator.hasNext()) {
            //  For performance introspect the first object to decide which method to use.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // The first element's class picks the branch for both this call and the iterator call
            // below; later elements are not inspected here. For a list [a, b, c] of TownBean
            // objects, a goes to TownBeanRealmProxy.insert(realm, a, cache) and the iterator, now
            // at b, goes to TownBeanRealmProxy.insert(realm, iterator, cache).
            if (clazz.equals(MyUploadCityHouseListBean.class)) {
                MyUploadCityHouseListBeanRealmProxy.insert(realm, (MyUploadCityHouseListBean) object, cache);
            } else if (clazz.equals(VillageBean.class)) {
                VillageBeanRealmProxy.insert(realm, (VillageBean) object, cache);
            } else if (clazz.equals(ProvinceBean.class)) {
                ProvinceBeanRealmProxy.insert(realm, (ProvinceBean) object, cache);
            } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
                MyUploadCountryHouseListBeanRealmProxy.insert(realm, (MyUploadCountryHouseListBean) object, cache);
            } else if (clazz.equals(MyUploadBridgeListBean.class)) {
                MyUploadBridgeListBeanRealmProxy.insert(realm, (MyUploadBridgeListBean) object, cache);
            } else if (clazz.equals(UserHouseTaskBean.class)) {
                UserHouseTaskBeanRealmProxy.insert(realm, (UserHouseTaskBean) object, cache);
            } else if (clazz.equals(CityBean.class)) {
                CityBeanRealmProxy.insert(realm, (CityBean) object, cache);
            } else if (clazz.equals(UserBridgeTaskBean.class)) {
                UserBridgeTaskBeanRealmProxy.insert(realm, (UserBridgeTaskBean) object, cache);
            } else if (clazz.equals(TownBean.class)) {
                TownBeanRealmProxy.insert(realm, (TownBean) object, cache);
            } else if (clazz.equals(MyUploadRoadListBean.class)) {
                MyUploadRoadListBeanRealmProxy.insert(realm, (MyUploadRoadListBean) object, cache);
            } else if (clazz.equals(XzqdmBean.class)) {
                XzqdmBeanRealmProxy.insert(realm, (XzqdmBean) object, cache);
            } else if (clazz.equals(UserRoadTaskBean.class)) {
                UserRoadTaskBeanRealmProxy.insert(realm, (UserRoadTaskBean) object, cache);
            } else {
                // Thrown before anything of the collection is handed to a proxy, so an unknown
                // first class inserts nothing through this method.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection, so the iterator insert runs only when a second
            // element exists; it is reached only if the first insert returned normally, and an
            // exception there leaves the rest of the iterator unprocessed.
            if (iterator.hasNext()) {
                if (clazz.equals(MyUploadCityHouseListBean.class)) {
                    // The Iterator argument selects the overload of insert that takes an iterator
                    // rather than the single-object one used above, and the proxy continues from
                    // where this method stopped.
                    MyUploadCityHouseListBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(VillageBean.class)) {
                    VillageBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(ProvinceBean.class)) {
                    ProvinceBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
                    MyUploadCountryHouseListBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(MyUploadBridgeListBean.class)) {
                    MyUploadBridgeListBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(UserHouseTaskBean.class)) {
                    UserHouseTaskBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(CityBean.class)) {
                    CityBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(UserBridgeTaskBean.class)) {
                    UserBridgeTaskBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(TownBean.class)) {
                    TownBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(MyUploadRoadListBean.class)) {
                    MyUploadRoadListBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(XzqdmBean.class)) {
                    XzqdmBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(UserRoadTaskBean.class)) {
                    UserRoadTaskBeanRealmProxy.insert(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Passes obj to the matching proxy's insertOrUpdate; class derivation, the failure on a null
     * obj and the pass-through of cache are the same as for the single-object insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Same exact-class chain as insert above; each branch casts obj to the matched model type
        // before calling insertOrUpdate.
        if (clazz.equals(MyUploadCityHouseListBean.class)) {
            MyUploadCityHouseListBeanRealmProxy.insertOrUpdate(realm, (MyUploadCityHouseListBean) obj, cache);
        } else if (clazz.equals(VillageBean.class)) {
            VillageBeanRealmProxy.insertOrUpdate(realm, (VillageBean) obj, cache);
        } else if (clazz.equals(ProvinceBean.class)) {
            ProvinceBeanRealmProxy.insertOrUpdate(realm, (ProvinceBean) obj, cache);
        } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
            MyUploadCountryHouseListBeanRealmProxy.insertOrUpdate(realm, (MyUploadCountryHouseListBean) obj, cache);
        } else if (clazz.equals(MyUploadBridgeListBean.class)) {
            MyUploadBridgeListBeanRealmProxy.insertOrUpdate(realm, (MyUploadBridgeListBean) obj, cache);
        } else if (clazz.equals(UserHouseTaskBean.class)) {
            UserHouseTaskBeanRealmProxy.insertOrUpdate(realm, (UserHouseTaskBean) obj, cache);
        } else if (clazz.equals(CityBean.class)) {
            CityBeanRealmProxy.insertOrUpdate(realm, (CityBean) obj, cache);
        } else if (clazz.equals(UserBridgeTaskBean.class)) {
            UserBridgeTaskBeanRealmProxy.insertOrUpdate(realm, (UserBridgeTaskBean) obj, cache);
        } else if (clazz.equals(TownBean.class)) {
            TownBeanRealmProxy.insertOrUpdate(realm, (TownBean) obj, cache);
        } else if (clazz.equals(MyUploadRoadListBean.class)) {
            MyUploadRoadListBeanRealmProxy.insertOrUpdate(realm, (MyUploadRoadListBean) obj, cache);
        } else if (clazz.equals(XzqdmBean.class)) {
            XzqdmBeanRealmProxy.insertOrUpdate(realm, (XzqdmBean) obj, cache);
        } else if (clazz.equals(UserRoadTaskBean.class)) {
            UserRoadTaskBeanRealmProxy.insertOrUpdate(realm, (UserRoadTaskBean) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert: the first element's class picks the proxy, the first element
     * goes through the single-object insertOrUpdate, and the remaining iterator goes to the
     * iterator-taking insertOrUpdate, with one cache sized to the collection shared by both calls.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything below; the cache map above is still allocated, with
        // capacity 0.
        if (iterator.hasNext()) {
            //  For performance introspect the first object to decide which method to use.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // As in the collection insert, only the first element decides the branch; an element
            // of another class later in the collection is not examined by this method.
            if (clazz.equals(MyUploadCityHouseListBean.class)) {
                MyUploadCityHouseListBeanRealmProxy.insertOrUpdate(realm, (MyUploadCityHouseListBean) object, cache);
            } else if (clazz.equals(VillageBean.class)) {
                VillageBeanRealmProxy.insertOrUpdate(realm, (VillageBean) object, cache);
            } else if (clazz.equals(ProvinceBean.class)) {
                ProvinceBeanRealmProxy.insertOrUpdate(realm, (ProvinceBean) object, cache);
            } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
                MyUploadCountryHouseListBeanRealmProxy.insertOrUpdate(realm, (MyUploadCountryHouseListBean) object, cache);
            } else if (clazz.equals(MyUploadBridgeListBean.class)) {
                MyUploadBridgeListBeanRealmProxy.insertOrUpdate(realm, (MyUploadBridgeListBean) object, cache);
            } else if (clazz.equals(UserHouseTaskBean.class)) {
                UserHouseTaskBeanRealmProxy.insertOrUpdate(realm, (UserHouseTaskBean) object, cache);
            } else if (clazz.equals(CityBean.class)) {
                CityBeanRealmProxy.insertOrUpdate(realm, (CityBean) object, cache);
            } else if (clazz.equals(UserBridgeTaskBean.class)) {
                UserBridgeTaskBeanRealmProxy.insertOrUpdate(realm, (UserBridgeTaskBean) object, cache);
            } else if (clazz.equals(TownBean.class)) {
                TownBeanRealmProxy.insertOrUpdate(realm, (TownBean) object, cache);
            } else if (clazz.equals(MyUploadRoadListBean.class)) {
                MyUploadRoadListBeanRealmProxy.insertOrUpdate(realm, (MyUploadRoadListBean) object, cache);
            } else if (clazz.equals(XzqdmBean.class)) {
                XzqdmBeanRealmProxy.insertOrUpdate(realm, (XzqdmBean) object, cache);
            } else if (clazz.equals(UserRoadTaskBean.class)) {
                UserRoadTaskBeanRealmProxy.insertOrUpdate(realm, (UserRoadTaskBean) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Reached only when the first call returned normally; for a collection of one element
            // the iterator has nothing left and no second call is made.
            if (iterator.hasNext()) {
                if (clazz.equals(MyUploadCityHouseListBean.class)) {
                    MyUploadCityHouseListBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(VillageBean.class)) {
                    VillageBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(ProvinceBean.class)) {
                    ProvinceBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
                    MyUploadCountryHouseListBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(MyUploadBridgeListBean.class)) {
                    MyUploadBridgeListBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(UserHouseTaskBean.class)) {
                    UserHouseTaskBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(CityBean.class)) {
                    CityBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(UserBridgeTaskBean.class)) {
                    UserBridgeTaskBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(TownBean.class)) {
                    TownBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(MyUploadRoadListBean.class)) {
                    MyUploadRoadListBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(XzqdmBean.class)) {
                    XzqdmBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else if (clazz.equals(UserRoadTaskBean.class)) {
                    UserRoadTaskBeanRealmProxy.insertOrUpdate(realm, (Iterator<? extends RealmModel>) iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of clazz from a JSONObject through the matching proxy, passing
     * update through unchanged; any JSONException from the proxy propagates to the caller, as the
     * throws clause allows.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // clazz is checked before json is handed to any proxy, and must be the model class itself,
        // because the chain matches by equals.
        checkClass(clazz);

        if (clazz.equals(MyUploadCityHouseListBean.class)) {
            return clazz.cast(MyUploadCityHouseListBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VillageBean.class)) {
            return clazz.cast(VillageBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProvinceBean.class)) {
            return clazz.cast(ProvinceBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
            return clazz.cast(MyUploadCountryHouseListBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyUploadBridgeListBean.class)) {
            return clazz.cast(MyUploadBridgeListBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserHouseTaskBean.class)) {
            return clazz.cast(UserHouseTaskBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CityBean.class)) {
            return clazz.cast(CityBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserBridgeTaskBean.class)) {
            return clazz.cast(UserBridgeTaskBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TownBean.class)) {
            return clazz.cast(TownBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyUploadRoadListBean.class)) {
            return clazz.cast(MyUploadRoadListBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(XzqdmBean.class)) {
            return clazz.cast(XzqdmBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserRoadTaskBean.class)) {
            return clazz.cast(UserRoadTaskBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from an android.util.JsonReader through the matching proxy. Unlike
     * the JSONObject variant there is no update flag, and an IOException raised while reading
     * propagates unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before the reader is handed to any proxy, so a class this method
        // rejects leaves the reader unread by it.
        checkClass(clazz);

        if (clazz.equals(MyUploadCityHouseListBean.class)) {
            return clazz.cast(MyUploadCityHouseListBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(VillageBean.class)) {
            return clazz.cast(VillageBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProvinceBean.class)) {
            return clazz.cast(ProvinceBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
            return clazz.cast(MyUploadCountryHouseListBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyUploadBridgeListBean.class)) {
            return clazz.cast(MyUploadBridgeListBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserHouseTaskBean.class)) {
            return clazz.cast(UserHouseTaskBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CityBean.class)) {
            return clazz.cast(CityBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserBridgeTaskBean.class)) {
            return clazz.cast(UserBridgeTaskBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TownBean.class)) {
            return clazz.cast(TownBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyUploadRoadListBean.class)) {
            return clazz.cast(MyUploadRoadListBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(XzqdmBean.class)) {
            return clazz.cast(XzqdmBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserRoadTaskBean.class)) {
            return clazz.cast(UserRoadTaskBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of realmObject through the proxy of its class, passing maxDepth and
     * cache through. The class comes from getSuperclass with no RealmObjectProxy test, so the
     * argument is expected to be a proxy instance; for a plain model instance the derived class
     * would be whatever that class extends.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(MyUploadCityHouseListBean.class)) {
            // Each branch passes 0 as the starting depth alongside the caller's maxDepth and
            // cache, so every copy starts from the same depth whatever model class it is.
            return clazz.cast(MyUploadCityHouseListBeanRealmProxy.createDetachedCopy((MyUploadCityHouseListBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VillageBean.class)) {
            return clazz.cast(VillageBeanRealmProxy.createDetachedCopy((VillageBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProvinceBean.class)) {
            return clazz.cast(ProvinceBeanRealmProxy.createDetachedCopy((ProvinceBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyUploadCountryHouseListBean.class)) {
            return clazz.cast(MyUploadCountryHouseListBeanRealmProxy.createDetachedCopy((MyUploadCountryHouseListBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyUploadBridgeListBean.class)) {
            return clazz.cast(MyUploadBridgeListBeanRealmProxy.createDetachedCopy((MyUploadBridgeListBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserHouseTaskBean.class)) {
            return clazz.cast(UserHouseTaskBeanRealmProxy.createDetachedCopy((UserHouseTaskBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CityBean.class)) {
            return clazz.cast(CityBeanRealmProxy.createDetachedCopy((CityBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserBridgeTaskBean.class)) {
            return clazz.cast(UserBridgeTaskBeanRealmProxy.createDetachedCopy((UserBridgeTaskBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TownBean.class)) {
            return clazz.cast(TownBeanRealmProxy.createDetachedCopy((TownBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyUploadRoadListBean.class)) {
            return clazz.cast(MyUploadRoadListBeanRealmProxy.createDetachedCopy((MyUploadRoadListBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(XzqdmBean.class)) {
            return clazz.cast(XzqdmBeanRealmProxy.createDetachedCopy((XzqdmBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserRoadTaskBean.class)) {
            return clazz.cast(UserRoadTaskBeanRealmProxy.createDetachedCopy((UserRoadTaskBean) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true on every call; the value depends on no model class or argument.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
