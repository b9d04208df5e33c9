package com.ixderio.agmobile.common.lib.validate;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilTest {

    /** Forms read a missing value as String.valueOf(map.get(key)), i.e. the text "null". */
    @Test
    public void missingFormValueCountsAsNull() {
        Map<String, Object> values = new HashMap<>();
        assertTrue(StringUtil.isNull(String.valueOf(values.get("fwlb"))));
        assertTrue(StringUtil.isNull("  "));
        assertFalse(StringUtil.isNull("0130"));
        assertTrue(StringUtil.isNotNull("0130"));
    }

    /** isEmpty only rejects null and "", so "0" and the text "null" are values. */
    @Test
    public void isEmptyOnlyRejectsNullAndEmpty() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
        assertFalse(StringUtil.isEmpty("0"));
    }

    /** List rows show "无" when a code is missing, and the map value's text otherwise. */
    @Test
    public void notNullStringFallsBackToDefault() {
        assertEquals("无", StringUtil.getNotNullString(null, "无"));
        assertEquals("无", StringUtil.getNotNullString("", "无"));
        assertEquals("1998", StringUtil.getNotNullString(1998, ""));
        assertTrue(StringUtil.isTwoStringEqual("0", "0"));
        assertFalse(StringUtil.isTwoStringEqual(null, "0"));
    }
}
