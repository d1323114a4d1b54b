// Stand-in for the FairBid SDK (not to be had here): a banner view that loads for its placement
// and reports to the Banner listener; a click on it reports a click.
package com.fyber.fairbid.ads.banner

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.FILL_PAYOUT
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.fills
import com.fyber.fairbid.mediation.request.MediationRequest

interface BannerListener {
    fun onRequestStart(placement: String)
    fun onLoad(placement: String)
    fun onShow(placement: String, info: ImpressionData)
    fun onClick(placement: String)
    fun onError(placement: String, error: BannerError)
}

class BannerError(val errorMessage: String)

class BannerOptions {
    var container: ViewGroup? = null

    fun placeInContainer(container: ViewGroup) = apply { this.container = container }
}

class BannerAdView(activity: Activity, private val placementId: Int) : FrameLayout(activity) {
    var options: BannerOptions? = null
    var request: MediationRequest? = null

    init {
        setOnClickListener { Banner.listener?.onClick(placementId.toString()) }
    }

    fun setBannerOptions(options: BannerOptions) {
        this.options = options
    }

    fun a(placementId: Int, refresh: Boolean, request: MediationRequest) {
        this.request = request
        val listener = Banner.listener ?: return
        val placement = placementId.toString()
        listener.onRequestStart(placement)
        if (fills(placementId)) {
            listener.onLoad(placement)
            listener.onShow(placement, ImpressionData(FILL_PAYOUT))
        } else listener.onError(placement, BannerError("No fill for placement $placement"))
    }

    fun destroy() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
