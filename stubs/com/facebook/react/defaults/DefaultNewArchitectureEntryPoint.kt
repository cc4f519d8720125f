// Stand-in for React Native's DefaultNewArchitectureEntryPoint: nothing loads the new architecture.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  /**
   * In this stub it is always false, while in React Native load() sets it.
   */
  @JvmStatic
  val fabricEnabled: Boolean = false
}
