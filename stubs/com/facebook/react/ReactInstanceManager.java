// Stand-in for React Native's ReactInstanceManager: creates the one ReactApplicationContext of the
// app, holding a module from every package. No JS engine runs; the JS side is played by whoever
// subscribes to the context's DeviceEventEmitter.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import java.util.List;

public class ReactInstanceManager {
  private final Context applicationContext;
  private final List<ReactPackage> packages;
  private ReactContext currentReactContext;

  ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
    this.applicationContext = applicationContext;
    this.packages = packages;
  }

  /**
   * Builds the context right away on the calling thread, not in the background as React Native
   * does; later calls return early.
   */
  public void createReactContextInBackground() {
    if (currentReactContext != null) return;
    ReactApplicationContext context = new ReactApplicationContext(applicationContext);
    for (ReactPackage reactPackage : packages) {
      context.registerNativeModules(reactPackage.createNativeModules(context));
    }
    currentReactContext = context;
  }

  public ReactContext getCurrentReactContext() {
    return currentReactContext;
  }

  public void onHostResume(Activity activity) {
    if (currentReactContext != null) currentReactContext.onHostResume(activity);
  }
}
