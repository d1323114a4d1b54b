// Stand-in for the mediation host SDK (not to be had here): the base of a network adapter, what
// the host app gives it, and what the host is told (recorded for a reader, and logged).
package com.cleversolutions.ads.mediation

import android.app.Activity
import android.content.Context
import android.util.Log

object ContextService {
    lateinit var activity: Activity
    val context: Context get() = activity.applicationContext
}

class AdsSettings {
    var taggedAudience = 0
    var ccpaStatus = 0
    var userConsent = 0
    var debugMode = false
}

class MediationInfo(private val values: Map<String, String>) {
    fun getInt(key: String, default: Int, network: String?) = values[key]?.toIntOrNull() ?: default
}

abstract class MediationAdapter(val network: String) {
    var appID = ""
    val contextService get() = ContextService
    val settings = AdsSettings()
    val metaData = HashMap<String, String>()
    var initialized: Boolean? = null
    var initMessage = ""

    abstract fun getRequiredVersion(): String
    abstract fun getVersionAndVerify(): String
    abstract fun prepareSettings(info: MediationInfo)
    abstract fun onDebugModeChanged(enabled: Boolean)
    abstract fun onMuteAdSoundsChanged(muted: Boolean)
    abstract fun initMain()
    abstract fun initBanner(info: MediationInfo): MediationBannerAgent
    abstract fun initInterstitial(info: MediationInfo): MediationAgent
    abstract fun initRewarded(info: MediationInfo): MediationAgent

    fun getConstValue(className: String, field: String) =
        Class.forName(className).getField(field).get(null).toString()

    fun getMetaData(key: String) = metaData[key]

    fun onInitialized(success: Boolean, message: String) {
        initialized = success
        initMessage = message
        Log.i(network, "Initialized: $success $message")
    }

    fun warning(message: String) {
        Log.w(network, message)
    }
}
