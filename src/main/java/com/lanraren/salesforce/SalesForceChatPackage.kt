package com.lanraren.salesforce

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Registers SalesForceChatModule with React Native; MainApplication adds it to the package list.
 */
class SalesForceChatPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(SalesForceChatModule(reactContext))
}
