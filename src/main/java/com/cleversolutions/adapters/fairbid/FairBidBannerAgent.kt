/*
 * Shows a FairBid banner inside a FrameLayout that the agent owns and returns from getView.
 * requestAd checks the size and reuses a ready ad; otherwise onRequestMainThread rebuilds the
 * container, replaces any previous BannerAdView and starts its load. SDK callbacks then report
 * load, show, click and error. showAd and hideAd toggle the view's visibility together with the
 * request's displayed flag. Views are destroyed through destroyMainThread, which ends in
 * onDestroyMainThread.
 */
package com.cleversolutions.adapters.fairbid

import android.view.View
import android.widget.FrameLayout
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.banner.BannerAdView
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.mediation.request.MediationRequest

class FairBidBannerAgent(private val bannerId: Int) : MediationBannerAgent(),
    BannerListener {


    var bannerContainer: FrameLayout? = null
    private var bannerView: BannerAdView? = null
    private var mediationRequest: MediationRequest? = null

    /**
     * The listener is registered on the SDK-wide Banner class once, when the agent is built, not
     * per request.
     */
    init {
        Banner.setBannerListener(this)
    }

    override fun getVersionInfo() = "3.14.2"

    override fun onRequestStart(placement: String) {
    }

    override fun onShow(placement: String, info: ImpressionData) {
        ImpressionReporter.reportImpression(this, info)
    }

    override fun onClick(placement: String) {
        onAdClicked()
    }

    /**
     * A load only marks the request as not displayed; the impression is reported later from
     * onShow.
     */
    override fun onLoad(placement: String) {
        log("On Ad loaded. Wait of On Show callback")
        mediationRequest?.setAdDisplayed(false)
    }

    /**
     * The container is dropped as well, so the next request builds a fresh one.
     */
    override fun onError(placement: String, error: BannerError) {
        destroyMainThread(bannerView)
        bannerContainer = null
        onAdFailedToLoad(error.errorMessage)
    }

    override fun requestAd() {
        // Medium rectangle is rejected up front, and an ad that is already ready is reported
        // loaded without a new request.
        if (size == AdSize.MEDIUM_RECTANGLE) {
            onAdWrongSize()
            return
        }
        if (isAdReady) {
            onAdLoaded()
            return
        }
        findActivity()
        // loadedSize fixes the size that onRequestMainThread uses for layout.
        loadedSize = size
        requestMainThread()
        super.requestAd()
    }

    override fun onRequestMainThread() {
        val activity = findActivity()
        val context = contextService.context
        val metrics = context.resources.displayMetrics

        // Create Banner Container
        val bannerContainer = bannerContainer ?: run {
            FrameLayout(context).also {
                this.bannerContainer = it
            }
        }
        // The container is reused across requests, so old children are removed before the new view
        // is added.
        bannerContainer.removeAllViews()

        // Destroy last view if has
        try {
            bannerView?.destroy()
        } catch (throwable: Throwable) {
            warning("On destroy last $throwable")
        }

        // Add to Container Fyber View
        val adView = BannerAdView(activity, bannerId)
        // The view stays GONE until showAd makes it visible.
        adView.visibility = View.GONE
        val options = BannerOptions().placeInContainer(bannerContainer)
        adView.setBannerOptions(options)

        // Set Container Size
        val pxWidth = (loadedSize.width * metrics.density).toInt()
        // dp are converted to px and truncated: 320x50 at density 2.75 gives 880x137.
        val pxHeight = (loadedSize.height * metrics.density).toInt()
        val viewParams = FrameLayout.LayoutParams(pxWidth, pxHeight)
        bannerContainer.layoutParams = viewParams

        // Add Fyber View to Container
        val params = FrameLayout.LayoutParams(viewParams.width, viewParams.height)
        bannerContainer.addView(adView, params)

        // Create Mediation Request
        bannerView = adView
        val request = MediationRequest(Constants.AdType.BANNER, bannerId)
        request.o = true
        mediationRequest = request
        adView.a(bannerId, true, request)
    }

    override fun getView() = bannerContainer

    override fun showAd() {
        super.showAd()
        mediationRequest?.setAdDisplayed(true)
        bannerView?.visibility = View.VISIBLE
    }

    override fun hideAd() {
        mediationRequest?.setAdDisplayed(false)
        bannerView?.visibility = View.INVISIBLE
        super.hideAd()
    }

    override fun isAdCached(): Boolean {
        // A banner counts as cached only while a BannerAdView exists; disposeAd sets it to null.
        return super.isAdCached() && bannerView != null
    }

    override fun disposeAd() {
        super.disposeAd()
        mediationRequest = null
        destroyMainThread(bannerView)
        bannerView = null
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        if (target is BannerAdView) {
            target.destroy()
        }
    }
}
