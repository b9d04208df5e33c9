/*
 * Lets Jackson fill a plain String property from a nested GeoDangerBean object: the whole value is
 * read as that bean and only getValue() is kept, and a null bean yields null.
 */
package com.ixderio.agmobile.house.utils;

import com.ixderio.agmobile.house.danger.bean.GeoDangerBean;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * jackson 反序列化时，读取 GeoDangerBean 并只取其 value
 */

public class CustomDangerGemJsonDeserializer extends JsonDeserializer<String> {

    @Override
    public String deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        GeoDangerBean geoDangerBean = jp.readValueAs(GeoDangerBean.class);
        if (geoDangerBean == null)
            return null;
        return geoDangerBean.getValue();
    }
}
