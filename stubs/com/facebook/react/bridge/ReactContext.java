// Stand-in for React Native's ReactContext: holds the native modules of the running instance, the
// current activity, and the JS side's event emitter (JS code has no engine here: an example or a
// test subscribes to events in its place).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.modules.core.DeviceEventEmitter;
import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
  private final List<NativeModule> nativeModules = new ArrayList<>();
  private final DeviceEventEmitter deviceEventEmitter = new DeviceEventEmitter();
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void registerNativeModules(List<NativeModule> modules) {
    nativeModules.addAll(modules);
  }

  /** The instance of that module class, or null when no package created one. */
  public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
    for (NativeModule module : nativeModules) {
      if (moduleInterface.isInstance(module)) return moduleInterface.cast(module);
    }
    return null;
  }

  public List<NativeModule> getNativeModules() {
    return nativeModules;
  }

  /** Only the device event emitter is a JS module here. */
  public <T> T getJSModule(Class<T> jsInterface) {
    // Other classes throw ClassCastException, whereas React Native gives a proxy for any JS
    // module.
    return jsInterface.cast(deviceEventEmitter);
  }

  /** The JS side's DeviceEventEmitter, where JS subscribes to events. */
  public DeviceEventEmitter getDeviceEventEmitter() {
    return deviceEventEmitter;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void onHostResume(Activity activity) {
    // Records only the activity; React Native also notifies lifecycle listeners.
    currentActivity = activity;
  }
}
