package com.cyralio.analytics

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Registers AnalyticsBridgeModule with React Native; MainApplication adds it to the package list.
 */
class AnalyticsBridgePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(AnalyticsBridgeModule(reactContext))
}
