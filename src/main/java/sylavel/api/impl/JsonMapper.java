/*
 * Configures a Jackson ObjectMapper to skip unknown JSON properties and to read and write fields
 * and accessors of any visibility, and keeps one shared instance.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 简单封装Jackson，实现Json String<->JavaBean的Mapper.
 */
class JsonMapper extends ObjectMapper {

	private static JsonMapper instance = new JsonMapper();

	public JsonMapper() {
		// Reply fields with no matching Java member are ignored instead of failing decoding.
		configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY);
	}

	public static JsonMapper getInstance() {
		return instance;
	}

}
