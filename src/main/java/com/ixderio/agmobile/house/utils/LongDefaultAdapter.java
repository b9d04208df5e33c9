package com.ixderio.agmobile.house.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads Long and long from numbers, numeric strings or date strings. Dates become epoch
 * milliseconds in the default time zone.
 */
public class LongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long>{
	
	private SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat datemilltimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		
		String tag = json.getAsString();
		try {
			// Negative numbers such as "-5" contain "-" and take the date branch. They fail there
			// and end at getAsLong, which returns -5.
			if(tag.equals("") || tag.equals("null"))	{// 定义为long类型,如果后台返回""或者null,则返回0
				return 0l;
			}else if(!tag.contains("-")){
				return Long.valueOf(tag);
			}else {
				try {
					// A 19-character string containing ':' is read as "yyyy-MM-dd HH:mm:ss". A
					// longer one with '.' is cut to 19 characters, so "yyyy-MM-dd HH:mm:ss.SSS"
					// loses its milliseconds. Exactly 10 characters is read as "yyyy-MM-dd" at
					// midnight.
					if(tag.indexOf(":") != -1 || tag.length() != 10){
						if(tag.indexOf(":")>0 && tag.length() == 19){
							return datetimeFormat.parse(tag).getTime();
						}
						if(tag.contains(".") && tag.length() > 19){
							tag = tag.substring(0,19);
							return datetimeFormat.parse(tag).getTime();
						}
						throw new IllegalArgumentException("Could not parse date, date format is error ");
					}
					try {
						return dateFormat.parse(tag).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} catch (ParseException e) {
					IllegalArgumentException ie = new IllegalArgumentException("Could not parse date: " + e.getMessage());
					ie.initCause(e);
					throw ie;
				}

			}
		} catch (Exception ignore) {
		}
		// Fallback for anything the string branches reject. Non-numeric text ends as
		// JsonSyntaxException.
		try {
			return json.getAsLong();
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public JsonElement serialize(Long src, Type typeOfSrc,
			JsonSerializationContext context) {
		return new JsonPrimitive(src);
	}
}
