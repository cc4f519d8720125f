package com.calrilix.patx

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Registers CredentialMigrationModule with React Native; MainApplication adds it to the package
 * list.
 */
class CredentialMigrationPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(CredentialMigrationModule(reactContext))
}
