package com.lanraren.salesforceInappMessaging

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Registers SalesForceMessagingModule with React Native; MainApplication adds it to the package
 * list.
 */
class SalesForceMessagingPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(SalesForceMessagingModule(reactContext))
}
