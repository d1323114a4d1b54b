// Stand-in for the mediation host SDK (not to be had here): posts work to the main looper.
package com.cleversolutions.basement

import android.os.Handler
import android.os.Looper

object CASHandler {
    fun mainUnsafe(action: Runnable) {
        Handler(Looper.getMainLooper()).post(action)
    }

    fun main(delayMillis: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
    }
}
