/*
 * Turns a JSON text value into epoch milliseconds for a Long property. Empty text gives 0, text
 * without '-' is read as a number, and text with '-' is parsed as a date or date-time in the
 * default time zone. Unparseable dates end as IllegalArgumentException, with any ParseException
 * kept as its cause.
 */
package com.ixderio.agmobile.house.utils;

import android.text.TextUtils;

import com.ixderio.agmobile.common.lib.log.LogUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class CustomLongJsonDateDeserializer extends JsonDeserializer<Long> {

    private SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public Long deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        String date = jsonParser.getText();
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }
        if (date.contains("-")) {
            try {
                // The date-only branch is taken only for exactly 10 characters with no ':', such
                // as 2017-02-09; every other text containing '-' comes here.
                if (date.indexOf(":") != -1 || date.length() != 10) {
                    // 含有 : 并且长度等于 19，例如：2017-02-09 11:23:09
                    if (date.indexOf(":") > 0 && date.length() == 19) {
                        return datetimeFormat.parse(date).getTime();
                    } else {

                        // Longer text containing '.' is cut to its first 19 characters, so
                        // 2017-02-09 11:23:09.0 becomes 2017-02-09 11:23:09.
                        if (date.contains(".") && date.length() > 19) {
                            return datetimeFormat.parse(date.substring(0, 19)).getTime();
                        } else {
                            LogUtil.e("解析日期格式错误，内容为 : " + date);
                            throw new IllegalArgumentException("Could not parse date, date format is error ");
                        }
                    }
                } else {
                    // 不含 : 长度等于 10 ，例如：2017-02-09
                    try {
                        return dateFormat.parse(date).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A malformed 10-character date is passed on as an error.
                        throw e;
                    }
                }
            } catch (ParseException e) {
                IllegalArgumentException ex = new IllegalArgumentException("Could not parse date: " + e.getMessage());
                ex.initCause(e);
                throw ex;
            }
        } else {
            // Numeric text such as 1486610589000 is returned as that long; non-numeric text throws
            // NumberFormatException.
            return Long.valueOf(date);
        }
    }
}
