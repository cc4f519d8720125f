package com.calrilix.patx

import android.util.TypedValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startCreatesTheReactContextWithEveryModule() {
        val activity = TestHost.startApp().get()
        val application = MainApplication.getInstance(activity)!!
        val reactContext = application.getReactApplicationContext()!!

        assertSame(application.reactNativeHost.reactInstanceManager.currentReactContext, reactContext)
        assertEquals("LanraRen", activity.mainComponentName)
        assertEquals(
            setOf("SalesForceChat", "SalesForceMessaging", "AnalyticsBridge", "CredentialMigrationModule", "DeeplinkBridge"),
            reactContext.nativeModules.map { it.name }.toSet(),
        )
        assertSame(activity, reactContext.currentActivity)
        // RNBootSplash applied the splash theme
        val background = TypedValue()
        activity.theme.resolveAttribute(android.R.attr.windowBackground, background, true)
        assertEquals(activity.getColor(R.color.bootsplash_background), background.data)
    }
}
