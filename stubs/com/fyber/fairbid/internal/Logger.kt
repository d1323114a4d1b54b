// Stand-in for the FairBid SDK (not to be had here): its log switches and ad types.
package com.fyber.fairbid.internal

object Logger {
    @JvmField var debugLogging = false
    @JvmField var automationLogging = false

    fun setDebugLogging(enabled: Boolean) {
        debugLogging = enabled
    }

    fun enableAutomationLogging() {
        automationLogging = true
    }

    fun disableAutomationLogging() {
        automationLogging = false
    }
}

object Constants {
    enum class AdType { BANNER }
}
