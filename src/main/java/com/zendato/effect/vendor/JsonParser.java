package com.zendato.effect.vendor;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zendato.effect.support.Model;

/**
 * Converts a JSON string into the given Model subclass with Gson. A null string returns null.
 */
public class JsonParser {
  @Nullable
  public static <T extends Model>  T fromJson(String json, Class<T> classOfT) {
    if(json == null)
      return null;

    return new Gson().fromJson(json,classOfT);
  }
}
