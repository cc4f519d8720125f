/*
 * Sets up the React Native host for the app, with autolinked packages plus five added by hand, one
 * of them the credential migration package. Developer support and the new architecture are both
 * switched off. onCreate loads native libraries through SoLoader with the merged mapping. Two
 * helpers return the live React context and this Application instance, and each returns null when
 * it is unavailable.
 */
package com.calrilix.patx

import android.app.Application
import android.content.Context

import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader

import com.cyralio.analytics.AnalyticsBridgePackage
import com.cyralio.deeplink.DeeplinkBridgePackage
import com.lanraren.salesforce.SalesForceChatPackage
import com.lanraren.salesforceInappMessaging.SalesForceMessagingPackage

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        // Manually added packages are appended after the autolinked ones, so their modules join
        // the same list.
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Packages that cannot be autolinked yet can be added manually here:
              add(SalesForceChatPackage())
              add(SalesForceMessagingPackage())
              add(AnalyticsBridgePackage())
              add(CredentialMigrationPackage())
              add(DeeplinkBridgePackage())
            }

        // The JavaScript bundle's entry module is named index.
        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false
      }

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // SoLoader is initialised right after the superclass's onCreate, before React Native loads any
    // native code.
    SoLoader.init(this, OpenSourceMergedSoMapping)
  }

  /**
   * Returns the current ReactApplicationContext, or null if it is not available.
   */
  fun getReactApplicationContext(): ReactApplicationContext? {
    // currentReactContext is null until React has created a context, and this method then returns
    // null.
    val currentContext = reactNativeHost.reactInstanceManager.currentReactContext
    return if (currentContext is ReactApplicationContext) currentContext else null
  }

  companion object {
    /**
     * Returns the MainApplication instance if the app context is available, otherwise null.
     */
    fun getInstance(context: Context): MainApplication? {
      val appContext = context.applicationContext
      // The method returns null when the context's application object is not a MainApplication.
      return if (appContext is MainApplication) appContext else null
    }
  }
}
