/*
 * Helpers shared by the agent and adapter tests: building MediationInfo, advancing the main
 * looper, and creating hosts. FairBid, UserInfo, Interstitial and Rewarded are objects that keep
 * their state within one JVM. newHost() therefore clears them first, so fills or values left by an
 * earlier test cannot satisfy a later assertion.
 */
package com.cleversolutions.adapters.fairbid

import android.app.Activity
import android.os.Looper
import com.cleversolutions.ads.mediation.ContextService
import com.cleversolutions.ads.mediation.MediationInfo
import com.fyber.FairBid
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.user.UserInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

fun info(vararg values: Pair<String, String>) = MediationInfo(mapOf(*values))

/**
 * With 0, only the tasks due now run. A positive value advances the clock, so delayed posts such
 * as the one-second retry fire.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

/** A host with an activity, over an SDK stand-in that has not started. */
fun newHost(): FairBidAdapter {
    FairBid.started = false
    FairBid.appId = null
    UserInfo.iabUsPrivacyString = null
    UserInfo.gdprConsent = null
    UserInfo.gender = null
    UserInfo.birthDate = null
    listOf(Interstitial, Rewarded).forEach { it.available.clear(); it.impressions.clear() }
    ContextService.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    return FairBidAdapter()
}

/** A host whose adapter has started the SDK. */
fun startedHost() = newHost().apply {
    // The app id "7" is the value other tests expect to survive a second start.
    prepareSettings(info("appId" to "7"))
    initMain()
    idle()
}
