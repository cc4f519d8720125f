package com.cyralio.deeplink

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Registers DeeplinkBridgeModule with React Native; MainApplication adds it to the package list.
 */
class DeeplinkBridgePackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(DeeplinkBridgeModule(reactContext))
}
