// Stand-in for react-native-bootsplash (compiled only against React Native's runtime): applies the
// splash theme to the activity before its first frame.
package com.zoontek.rnbootsplash

import android.app.Activity
import androidx.annotation.StyleRes

object RNBootSplash {
  @JvmStatic
  fun init(activity: Activity?, @StyleRes themeResId: Int) {
    activity?.setTheme(themeResId)
  }
}
