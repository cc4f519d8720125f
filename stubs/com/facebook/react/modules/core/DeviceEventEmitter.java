// Stand-in for the JS side of React Native's device events: DeviceEventEmitter.addListener(name,
// handler) subscribes, and every emit from native code reaches the handlers of that name.
package com.facebook.react.modules.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class DeviceEventEmitter implements DeviceEventManagerModule.RCTDeviceEventEmitter {
  private final Map<String, List<Consumer<Object>>> listeners = new HashMap<>();

  public void addListener(String eventName, Consumer<Object> handler) {
    listeners.computeIfAbsent(eventName, name -> new ArrayList<>()).add(handler);
  }

  @Override
  public void emit(String eventName, Object data) {
    // This stub runs handlers at once on the caller's thread, while React Native delivers events
    // on the JS thread.
    for (Consumer<Object> handler : listeners.getOrDefault(eventName, List.of())) handler.accept(data);
  }
}
