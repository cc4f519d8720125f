package com.calrilix.patx

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.lanraren.salesforce.SalesForceChatClient
import com.salesforce.android.chat.core.LiveAgentServer
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The host's part in tests. Robolectric gives each test a new application but keeps static state,
 * so a new app process is simulated by clearing the app's process-wide singletons first.
 */
object TestHost {
    fun startApp(): ActivityController<MainActivity> {
        SalesForceChatClient.chatUIClient = null
        SalesForceChatClient.chatConfiguration = null
        LiveAgentServer.agentWaitSeconds = null
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    fun reactContext(activity: MainActivity): ReactApplicationContext =
        MainApplication.getInstance(activity)!!.getReactApplicationContext()!!
}

/** The JS side of a promise: what the native method settled it with. */
class JsPromise : Promise {
    var settled = false
    var value: Any? = null
    var code: String? = null
    var message: String? = null

    override fun resolve(value: Any?) = settle(value, null, null)
    override fun reject(code: String, message: String?) = settle(null, code, message)
    override fun reject(code: String, message: String?, throwable: Throwable?) = settle(null, code, message)

    private fun settle(value: Any?, code: String?, message: String?) {
        check(!settled) { "settled twice" }
        settled = true
        this.value = value
        this.code = code
        this.message = message
    }
}

/** Subscribes as JS does with DeviceEventEmitter.addListener; maps arrive as HashMaps. */
fun ReactContext.jsEvents(eventName: String): List<Any?> = mutableListOf<Any?>().also { events ->
    deviceEventEmitter.addListener(eventName) { events += (it as? ReadableMap)?.toHashMap() ?: it }
}
