/*
 * Loads and shows a FairBid interstitial for one placement id, turning SDK listener callbacks into
 * mediation events. After onAvailable the agent needs impression data. If none exists yet, it
 * posts itself, as a () -> Unit, to the main handler, and the retry one second later fails the
 * load if the data is still missing. Readiness requires both the base state and SDK availability
 * for the placement.
 */
package com.cleversolutions.adapters.fairbid

import com.cleversolutions.ads.mediation.MediationAgent
import com.cleversolutions.basement.CASHandler
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.interstitial.InterstitialListener

class FairBidInterstitialAgent(private val placementId: String) : MediationAgent(),
    InterstitialListener, () -> Unit {


    override fun getVersionInfo() = "3.14.2"

    override fun onRequestStart(placement: String) {
    }

    override fun onAvailable(placement: String) {
        checkImpressionData(true)
    }

    override fun onUnavailable(placement: String) {
        onAdFailedToLoad("No Fill")
    }

    override fun onShow(placement: String, info: ImpressionData) {
        onAdShown()
    }

    override fun onShowFailure(placement: String, info: ImpressionData) {
        showFailed("Internal", 0)
    }

    override fun invoke() {
        retryImpressionCheck()
    }

    /**
     * onAvailable passes true and the posted retry passes false. Each availability callback can
     * therefore schedule at most one retry.
     */
    private fun checkImpressionData(allowRetry: Boolean) {
        val impressionData = Interstitial.getImpressionData(placementId)
        if (impressionData != null) {
            ImpressionReporter.reportImpression(this, impressionData)
            return
        }

        if (allowRetry) {
            warning("Loaded but Impression Data is null")

            // Post a retry on 1 second to see if the ImpressionData is being generated
            CASHandler.main(1000, this)
        } else {
            onAdFailedToLoad("Loaded but Impression Data is null")
        }
    }

    fun retryImpressionCheck() {
        checkImpressionData(false)
    }

    override fun onClick(placement: String) {
        onAdClicked()
    }

    override fun onHide(placement: String) {
        onAdClosed()
    }

    override fun isAdReady() = super.isAdReady() && Interstitial.isAvailable(placementId)

    override fun requestAd() {
        Interstitial.setInterstitialListener(this)
        Interstitial.request(placementId)
    }

    override fun showAd() {
        Interstitial.show(placementId, findActivity())
    }
}
