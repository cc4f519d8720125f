// Stand-in for React Native's ReadableMap: a map handed between JS and native code.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Fewer getters than React Native.
 */
public interface ReadableMap {
  boolean hasKey(String name);

  String getString(String name);

  ReadableMap getMap(String name);

  ReadableMapKeySetIterator keySetIterator();

  HashMap<String, Object> toHashMap();
}
