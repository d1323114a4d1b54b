/*
 * Checks the interstitial and rewarded agents. It covers the price taken from impression data,
 * readiness through SDK availability, the order of shown, closed, clicked and show-failed events,
 * no fill, and the single retry when impression data is late. interstitial() builds an agent for
 * placement "5" over a started SDK.
 */
package com.cleversolutions.adapters.fairbid

import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.Rewarded
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FairBidFullScreenAgentTest {

    private fun interstitial() = startedHost().initInterstitial(info("inter_Id" to "5"))

    @Test
    fun interstitialLoadsShowsAndCloses() {
        val agent = interstitial()
        agent.requestAd()
        idle()
        assertEquals(listOf("loaded"), agent.events)
        assertEquals(Interstitial.getImpressionData("5")!!.netPayout, agent.price, 0.0)
        assertTrue(agent.isAdReady)
        // A fresh agent for the same placement is not ready even though the SDK still holds that
        // placement, so readiness also needs the host's own request.
        assertFalse("not loaded by the host", FairBidInterstitialAgent("5").isAdReady)
        agent.showAd()
        idle()
        // The show removes the placement from the SDK's available set, so readiness falls.
        assertFalse("no longer available in the SDK", agent.isAdReady)
        (agent as FairBidInterstitialAgent).onClick("5")
        // A second show with no new fill reaches onShowFailure, which produces "Internal 0".
        agent.showAd()
        idle()
        assertEquals(
            listOf("loaded", "shown", "closed", "clicked", "show failed: Internal 0"), agent.events
        )
    }

    @Test
    fun rewardedLoadsShowsCompletesAndCloses() {
        val agent = startedHost().initRewarded(info("reward_Id" to "6"))
        agent.requestAd()
        idle()
        assertEquals(Rewarded.getImpressionData("6")!!.netPayout, agent.price, 0.0)
        agent.showAd()
        idle()
        (agent as FairBidRewardedAgent).onCompletion("6", false)
        assertEquals(listOf("loaded", "shown", "completed", "closed"), agent.events)
    }

    @Test
    fun aMissingPlacementHasNoFill() {
        val agent = startedHost().initInterstitial(info())
        agent.requestAd()
        idle()
        // Without inter_Id the request is not filled and fails with "No Fill".
        assertEquals(listOf("failed: No Fill"), agent.events)
    }

    @Test
    fun missingImpressionDataIsRetriedOnceAfterASecond() {
        val agent = interstitial()
        agent.requestAd()
        // Clearing after the request but before the posted onAvailable runs means the impression
        // data is missing when the fill arrives.
        Interstitial.impressions.clear()
        // At 999 ms nothing is reported yet. Once the data is present, one more millisecond
        // reaches the 1000 ms retry, which loads with price 2.0.
        idle(999)
        assertEquals(emptyList<String>(), agent.events)
        Interstitial.impressions["5"] = ImpressionData(2.0)
        idle(1)
        assertEquals(listOf("loaded"), agent.events)
        assertEquals(2.0, agent.price, 0.0)

        val late = interstitial()
        late.requestAd()
        Interstitial.impressions.clear()
        // If the data is still missing at the retry, the load fails once with this message, and
        // nothing more is reported by 5000 ms.
        idle(5000)
        assertEquals(listOf("failed: Loaded but Impression Data is null"), late.events)
    }
}
