/*
 * Follows the same rules as the Long variant, but is typed as Number; the result is always a Long
 * boxed as Number. Unlike the Long variant, it rejects date-times with a fractional part such as
 * 2017-02-09 11:23:09.0.
 */
package com.ixderio.agmobile.house.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * 将日期字符串或数字解析为毫秒时间戳
 */

public class CustomNumberJsonDateDeserializer extends JsonDeserializer<Number> {

    private SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public Number deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        String date = jsonParser.getText();
        if (TextUtils.isEmpty(date)) {
            // Null or empty text maps to 0 rather than null.
            return 0L;
        }
        if (date.contains("-")) {
            try {
                // Only 19-character text with ':' after the first character parses as a date-time.
                // Any other text with '-', except a 10-character date, throws
                // IllegalArgumentException.
                if (date.indexOf(":") != -1 || date.length() != 10) {
                    // 含有 : 并且长度等于 19，例如：2017-02-09 11:23:09
                    if (date.indexOf(":") > 0 && date.length() == 19) {
                        return datetimeFormat.parse(date).getTime();
                    } else {
                        throw new IllegalArgumentException("Could not parse date, date format is error ");
                    }
                } else {
                    // 不含 : 长度等于 10 ，例如：2017-02-09
                    try {
                        // Parses in the default time zone, so 2017-02-09 gives local midnight of
                        // that day in milliseconds.
                        return dateFormat.parse(date).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A malformed 10-character date is reported as an error by the outer handler.
                        throw e;
                    }
                }
            } catch (ParseException e) {
                IllegalArgumentException ex = new IllegalArgumentException("Could not parse date: " + e.getMessage());
                ex.initCause(e);
                throw ex;
            }
        } else {
            return Long.valueOf(date); // 转化为 Long 型
        }
    }
}
