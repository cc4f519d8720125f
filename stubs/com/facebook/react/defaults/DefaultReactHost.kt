// Stand-in for React Native's DefaultReactHost. The new architecture is off in this app
// (isNewArchEnabled = false), so nothing runs on its host.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost

object DefaultReactHost {
  /**
   * This stub ignores both arguments and returns an empty ReactHost, while React Native builds a
   * working host from them.
   */
  fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
      object : ReactHost {}
}
