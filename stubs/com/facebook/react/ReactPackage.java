// Stand-in for React Native's ReactPackage: creates the native modules of one library.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;

public interface ReactPackage {
  /**
   * Lacks createViewManagers.
   */
  List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
