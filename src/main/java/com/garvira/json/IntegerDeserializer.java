/*
 * Parses a JSON value's text as a decimal int for Gson, with a fixed sentinel in place of a parse
 * error.
 */
package com.garvira.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * json数字字符串解析失败时返回默认值而不抛出异常
 */
public class IntegerDeserializer implements JsonDeserializer<Integer> {

  @Override
  public Integer deserialize(JsonElement json, Type typeOfT,
                             JsonDeserializationContext ctx) {
    // getAsString sits outside the try, so an element with no string form still throws.
    String text = json.getAsString();
    try {
      return Integer.parseInt(text);
    } catch (Exception e) {
      // Inputs like "12a" or "3000000000" (beyond int range) both yield -2147483648, so a failed
      // parse shows up as that value, never as null.
      return Integer.MIN_VALUE;
    }
  }
}
