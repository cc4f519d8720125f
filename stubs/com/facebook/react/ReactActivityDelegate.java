// Stand-in for React Native's ReactActivityDelegate: loads the main component through the
// application's ReactNativeHost and makes its activity the current one when it resumes.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) activity.getApplication()).getReactNativeHost();
  }

  /**
   * Only starts the context; no root view is made or shown, unlike React Native.
   */
  public void onCreate(Bundle savedInstanceState) {
    getReactNativeHost().getReactInstanceManager().createReactContextInBackground();
  }

  public void onResume() {
    getReactNativeHost().getReactInstanceManager().onHostResume(activity);
  }
}
