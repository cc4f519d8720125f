// Stand-in for SoLoader: loads React Native's native libraries on a device. The stand-in runtime
// is plain JVM code, so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  /**
   * This stub does nothing, while SoLoader sets up native library loading here.
   */
  public static void init(Context context, ExternalSoMapping mapping) {}
}
