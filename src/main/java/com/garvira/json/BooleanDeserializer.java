/*
 * Turns a JSON value into a Boolean through its int value: 1 gives true, while 0, 2 or -1 all give
 * false.
 */
package com.garvira.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {

  @Override
  public Boolean deserialize(JsonElement element, Type type,
                             JsonDeserializationContext context) {
    // A JSON true or text such as "yes" makes getAsInt throw rather than yield false.
    int code = element.getAsInt();
    return code == 1;
  }
}
