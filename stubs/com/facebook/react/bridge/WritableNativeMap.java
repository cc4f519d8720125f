// Stand-in for React Native's WritableNativeMap: the real one is backed by native code that does
// not load on the JVM; this one is a plain map that can be read back.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  @Override public void putString(String key, String value) { values.put(key, value); }

  @Override public void putInt(String key, int value) { values.put(key, value); }

  @Override public void putDouble(String key, double value) { values.put(key, value); }

  @Override public void putBoolean(String key, boolean value) { values.put(key, value); }

  /**
   * This stub stores the given map object itself and accepts any ReadableMap, while React Native's
   * WritableNativeMap accepts only its own native maps.
   */
  @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }

  @Override public boolean hasKey(String name) { return values.containsKey(name); }

  @Override public String getString(String name) { return (String) values.get(name); }

  @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    Iterator<String> keys = values.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override public boolean hasNextKey() { return keys.hasNext(); }

      @Override public String nextKey() { return keys.next(); }
    };
  }

  /** Nested maps come back as HashMaps too, as in React Native. */
  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> copy = new HashMap<>();
    values.forEach((k, v) -> copy.put(k, v instanceof ReadableMap ? ((ReadableMap) v).toHashMap() : v));
    return copy;
  }
}
