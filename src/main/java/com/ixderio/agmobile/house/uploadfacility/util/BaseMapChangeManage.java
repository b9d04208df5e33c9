package com.ixderio.agmobile.house.uploadfacility.util;

import com.ixderio.agmobile.busi.bpm.dict.IDictRepository;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.common.dict.LocalDictConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base of the managers that turn a record map of the map pages into display values. A subclass
 * fills mCofigMap (field key to ChangeConfig) and mIDictRepository; the put* methods add a row
 * "display name to value" to mMap, the get* methods return the display value alone.
 * <p>
 * showType: 0 text (with unit), 1 local dictionary (LocalDictConfig code), 2 dictionary (parent
 * type code), 3 date and time, 4 number with two decimals (with unit), 5 date.
 */
public class BaseMapChangeManage {

    protected LinkedHashMap<String, ChangeConfig> mCofigMap = new LinkedHashMap<>();
    protected IDictRepository mIDictRepository;
    protected LinkedHashMap<String, Object> mMap = new LinkedHashMap<>();

    /**
     * How one field is shown: its showType, display name, and the unit (types 0 and 4), the
     * dictionary parent type code (type 2) or the LocalDictConfig code (type 1).
     */
    public static class ChangeConfig {
        public int showType;
        public String name;
        public String unit;
        public String dictCode;
        public int localDictCode;

        public ChangeConfig(int showType, String name) {
            this.showType = showType;
            this.name = name;
        }

        /**
         * For type 2 the third value is the dictionary's parent type code, otherwise the unit.
         */
        public ChangeConfig(int showType, String name, String unitOrDictCode) {
            this(showType, name);
            if (showType == 2) {
                this.dictCode = unitOrDictCode;
            } else {
                this.unit = unitOrDictCode;
            }
        }

        public ChangeConfig(int showType, String name, int localDictCode) {
            this(showType, name);
            this.localDictCode = localDictCode;
        }
    }

    /**
     * Null, "" and "null" count as empty.
     */
    protected boolean isEmpty(Object obj) {
        return obj == null || "".equals(obj.toString().trim()) || "null".equals(obj.toString());
    }

    protected void putString(Object obj, ChangeConfig config) {
        mMap.put(config.name, getString(obj, config));
    }

    protected void putLocalDict(Object obj, ChangeConfig config) {
        mMap.put(config.name, getLocalDict(obj, config));
    }

    protected void putDict(Object obj, ChangeConfig config) {
        mMap.put(config.name, getDict(obj, config));
    }

    protected void putTime(Object obj, ChangeConfig config) {
        mMap.put(config.name, getTime(obj, config));
    }

    protected void putDouble(Object obj, ChangeConfig config) {
        mMap.put(config.name, getDouble(obj, config));
    }

    protected void putYMD(Object obj, ChangeConfig config) {
        mMap.put(config.name, getYMD(obj, config));
    }

    /**
     * The text with the unit appended, e.g. "12" and "公里" give "12公里". A whole number read as
     * a double ("12.0") loses its ".0".
     */
    protected String getString(Object obj, ChangeConfig config) {
        String text = obj instanceof Double && (Double) obj == Math.rint((Double) obj)
                ? String.valueOf(((Double) obj).longValue()) : String.valueOf(obj);
        return config.unit == null ? text : text + config.unit;
    }

    /**
     * The label of the value in the local dictionary; the value itself when it has none.
     */
    protected String getLocalDict(Object obj, ChangeConfig config) {
        return labelOf(LocalDictConfig.getLocalDic(config.localDictCode), obj);
    }

    /**
     * The label of the value in the dictionary of the parent type code; the value itself when it
     * has none.
     */
    protected String getDict(Object obj, ChangeConfig config) {
        List<DictItem> items = mIDictRepository == null ? null : mIDictRepository.getDictItemByParentTypeCode(config.dictCode);
        return labelOf(items, obj);
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm:ss"; other text is returned unchanged.
     */
    protected String getTime(Object obj, ChangeConfig config) {
        return formatMillis(obj, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd"; other text is returned unchanged.
     */
    protected String getYMD(Object obj, ChangeConfig config) {
        return formatMillis(obj, "yyyy-MM-dd");
    }

    /**
     * The number rounded half up to two decimals, with the unit; text that is no number is
     * returned unchanged.
     */
    protected String getDouble(Object obj, ChangeConfig config) {
        try {
            String text = new BigDecimal(obj.toString().trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return config.unit == null ? text : text + config.unit;
        } catch (NumberFormatException e) {
            return String.valueOf(obj);
        }
    }

    private String labelOf(List<DictItem> items, Object obj) {
        String value = getString(obj, new ChangeConfig(0, null));
        if (items != null) {
            for (DictItem item : items) {
                if (value.equals(item.getValue())) {
                    return item.getLabel();
                }
            }
        }
        return value;
    }

    private String formatMillis(Object obj, String pattern) {
        long millis;
        try {
            millis = obj instanceof Number ? ((Number) obj).longValue() : new BigDecimal(obj.toString().trim()).longValue();
        } catch (NumberFormatException e) {
            return String.valueOf(obj);
        }
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
