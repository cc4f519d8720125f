// Stand-in for the PackageList that React Native's autolinking generates from node_modules: it
// lists the autolinked packages, and none are autolinked in this build.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
  /**
   * Ignores the host, which the generated class keeps.
   */
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
