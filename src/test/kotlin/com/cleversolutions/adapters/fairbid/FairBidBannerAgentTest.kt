/*
 * Checks the banner agent's whole cycle: loading at a size, visibility under show and hide, click
 * forwarding, a repeated request, a wrong size, no fill and disposal. loadedBanner starts the SDK,
 * requests a 320x50 banner and idles, because the request reaches the SDK only from a posted
 * main-thread task. adView reaches the SDK banner view as the container's first child.
 */
package com.cleversolutions.adapters.fairbid

import android.view.View
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.mediation.MediationInfo
import com.fyber.fairbid.ads.FILL_PAYOUT
import com.fyber.fairbid.ads.banner.BannerAdView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FairBidBannerAgentTest {

    private fun loadedBanner(info: MediationInfo) =
        (startedHost().initBanner(info) as FairBidBannerAgent).apply {
            size = AdSize.BANNER
            requestAd()
            idle()
        }

    /**
     * The !! throws once the container has been dropped, as happens after a failed load.
     */
    private fun FairBidBannerAgent.adView() = bannerContainer!!.getChildAt(0) as BannerAdView

    @Test
    fun bannerLoadsShowsHidesAndClicks() {
        val agent = loadedBanner(info("banner_Id" to "3"))
        assertEquals(listOf("loaded"), agent.events)
        // The price is the payout the SDK passes with onShow, compared with a delta of 0, so it
        // must match exactly.
        assertEquals(FILL_PAYOUT, agent.price, 0.0)
        val view = agent.adView()
        val density = view.resources.displayMetrics.density
        // Sizes are converted from dp to pixels and truncated: 320 dp at density 1.5 gives 480 px.
        // The width goes on the container and the height on the view.
        assertEquals((320 * density).toInt(), agent.bannerContainer!!.layoutParams.width)
        assertEquals((50 * density).toInt(), view.layoutParams.height)
        // Loaded but not yet shown: the view is GONE and its request is not marked as displayed.
        assertEquals(View.GONE, view.visibility)
        assertFalse(view.request!!.adDisplayed)

        agent.showAd()
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue(view.request!!.adDisplayed)
        // The click listener that BannerAdView sets in its init block reports to Banner.listener,
        // which adds "clicked".
        view.performClick()
        agent.hideAd()
        // Hiding uses INVISIBLE, unlike the GONE state before the first show.
        assertEquals(View.INVISIBLE, view.visibility)
        assertFalse(view.request!!.adDisplayed)
        assertEquals(listOf("loaded", "clicked"), agent.events)
    }

    @Test
    fun aReadyBannerIsReportedAgainWithoutANewView() {
        val agent = loadedBanner(info("banner_Id" to "3"))
        val view = agent.adView()
        // Requesting a ready banner reports "loaded" again and keeps the same view instance.
        agent.requestAd()
        idle()
        assertEquals(listOf("loaded", "loaded"), agent.events)
        assertSame(view, agent.adView())
    }

    @Test
    fun mediumRectangleIsTheWrongSize() {
        val agent = startedHost().initBanner(info("banner_Id" to "3"))
        // A 300x250 size is refused with "Wrong size", and no view is created.
        agent.size = AdSize.MEDIUM_RECTANGLE
        agent.requestAd()
        idle()
        assertEquals(listOf("failed: Wrong size"), agent.events)
        assertNull(agent.getView())
    }

    @Test
    fun aMissingPlacementFailsAndDropsTheContainer() {
        // Without banner_Id the placement is 0, which fills() rejects because it is not positive.
        // After the failure getView() is null.
        val agent = loadedBanner(info())
        assertEquals(listOf("failed: No fill for placement 0"), agent.events)
        assertNull(agent.getView())
    }

    @Test
    fun disposeReleasesTheViewAndDestroysItOnTheMainThread() {
        val agent = loadedBanner(info("banner_Id" to "3"))
        val view = agent.adView()
        // The cached state drops at once, but destroying the view is posted: the view stays
        // attached until the idle, then destroy() removes it.
        agent.disposeAd()
        assertFalse(agent.isAdCached())
        assertSame(agent.bannerContainer, view.parent)
        idle()
        assertNull(view.parent)
    }
}
