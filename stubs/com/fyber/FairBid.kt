// Stand-in for the FairBid SDK (not to be had here): what the adapter configures and starts.
// Ads fill only once it has started; its callbacks come on the main thread.
package com.fyber

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.fyber.fairbid.internal.Logger

object FairBid {
    const val SDK_VERSION = "3.14.2"
    @JvmField var appId: String? = null
    @JvmField var started = false

    object Settings {
        @JvmField var muted = false
        fun setMuted(muted: Boolean) {
            this.muted = muted
        }
    }

    fun hasStarted() = started

    fun configureForAppId(appId: String) = apply { this.appId = appId }

    // The stand-in never requests on its own, so there is nothing to turn off.
    fun disableAutoRequesting() = this

    fun enableLogs() = apply { Logger.setDebugLogging(true) }

    fun start(activity: Activity) {
        started = true
    }

    internal fun main(action: () -> Unit) = Handler(Looper.getMainLooper()).post(action)
}
