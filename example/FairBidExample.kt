/*
 * Drives one adapter through startup and then through a banner, an interstitial and a rewarded
 * agent, printing each agent's recorded events and price. A single MediationInfo carries the app
 * id and all three placement ids. The main looper is idled after every call that posts work,
 * because startup and the SDK callbacks run as main-thread tasks. Order matters: the activity is
 * set before the adapter starts, and startup completes before any request, since placements fill
 * only once the SDK has started.
 */
package com.cleversolutions.adapters.fairbid

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.mediation.ContextService
import com.cleversolutions.ads.mediation.MediationAgent
import com.cleversolutions.ads.mediation.MediationInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Plays the host SDK for the adapter under Robolectric and prints what the host sees.
 * Run it with: mvn -q test -Dtest=FairBidExample
 */
@RunWith(RobolectricTestRunner::class)
class FairBidExample {
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun request(name: String, agent: MediationAgent) {
        agent.requestAd()
        // Without this idle, the posted request and its callbacks would not have run yet, and the
        // printed event list would be empty.
        looper.idle()
        println("$name: ${agent.events.joinToString()}, price ${agent.price}")
    }

    private fun show(name: String, agent: MediationAgent) {
        // Clearing here keeps the earlier "loaded" out of the printed list, so it shows only what
        // the show produced.
        agent.events.clear()
        agent.showAd()
        looper.idle()
        println("$name shown: ${agent.events.joinToString()}")
    }

    @Test
    fun run() {
        // ContextService.activity is lateinit, so reading the context before this assignment
        // throws UninitializedPropertyAccessException.
        ContextService.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = MediationInfo(
            mapOf("appId" to "1001", "banner_Id" to "11", "inter_Id" to "12", "reward_Id" to "13")
        )
        val adapter = FairBidAdapter()
        adapter.prepareSettings(info)
        adapter.initMain()
        looper.idle()
        println("init: ${adapter.initialized} ${adapter.initMessage}")
        println("versions: required ${adapter.getRequiredVersion()}, SDK ${adapter.getVersionAndVerify()}")

        val banner = adapter.initBanner(info)
        banner.size = AdSize.BANNER
        request("banner", banner)
        // getView() returns the container, and the SDK banner view is its first child, so
        // visibility is read on that child.
        val bannerView = (banner.getView() as ViewGroup).getChildAt(0)
        banner.showAd()
        println("banner after showAd: visible ${bannerView.visibility == View.VISIBLE}")
        banner.hideAd()
        println("banner after hideAd: visible ${bannerView.visibility == View.VISIBLE}")

        val interstitial = adapter.initInterstitial(info)
        request("interstitial", interstitial)
        show("interstitial", interstitial)

        val rewarded = adapter.initRewarded(info)
        request("rewarded", rewarded)
        show("rewarded", rewarded)

        // The empty info has no inter_Id, so the placement falls back to 0. The full-screen test
        // expects this to print "failed: No Fill".
        request("interstitial without inter_Id", adapter.initInterstitial(MediationInfo(mapOf())))
    }
}
