/*
 * Resolves the VillageAnalytics singleton from any Context through MainApplication's React
 * context, and returns null while that context is not ready or when the lookup throws, so callers
 * must null-check.
 */
package com.cyralio.analytics

import android.app.Activity
import android.content.Context
import android.util.Log
import com.calrilix.patx.MainApplication

/**
 * Convenience helper for getting VillageAnalytics instance
 */
object AnalyticsHelper {
    private const val TAG = "AnalyticsHelper"

    /**
     * Get VillageAnalytics instance from any Activity
     */
    fun from(activity: Activity): VillageAnalytics? {
        return from(activity as Context)
    }

    /**
     * Get VillageAnalytics instance from any Context
     */
    fun from(context: Context): VillageAnalytics? {
        return try {
            val application = MainApplication.getInstance(context)
            val reactContext = application?.getReactApplicationContext()

            if (reactContext != null) {
                // getInstance replaces the cached instance when the React context has changed.
                VillageAnalytics.getInstance(reactContext)
            } else {
                Log.w(TAG, "React Native context not available yet")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get analytics instance: ${e.message}")
            null
        }
    }
}
