// Stand-in for React Native's DefaultReactHost. The new architecture is off in this app
// (isNewArchEnabled = false), so its host only wraps the ReactNativeHost.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost

object DefaultReactHost {
  private class BridgeReactHost(val reactNativeHost: ReactNativeHost) : ReactHost

  fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
      BridgeReactHost(reactNativeHost)
}
