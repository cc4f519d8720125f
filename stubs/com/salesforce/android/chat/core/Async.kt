// Stand-in for the vendor chat SDK's asynchronous result (not served): the result reaches the
// handler later, on the main looper.
package com.salesforce.android.chat.core

import android.os.Handler
import android.os.Looper

class Async<T>(private val result: T) {
    fun onResult(handler: (Async<T>, T) -> Unit) = apply {
        Handler(Looper.getMainLooper()).post { handler(this, result) }
    }
}
