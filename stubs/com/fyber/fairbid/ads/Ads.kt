// Stand-in for the FairBid SDK (not to be had here): impression data, the banner listener and the
// full-screen placements. A request fills once the SDK has started and for a positive placement
// id; a fill makes impression data at the stand-in's one price. Show reports shown, completion
// (rewarded), then hide; a placement without a fill fails to show.
package com.fyber.fairbid.ads

import android.app.Activity
import com.fyber.FairBid
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.interstitial.InterstitialListener
import com.fyber.fairbid.ads.rewarded.RewardedListener

internal const val FILL_PAYOUT = 1.5

internal fun fills(placementId: Int) = FairBid.hasStarted() && placementId > 0

class ImpressionData(val netPayout: Double)

object Banner {
    @JvmField var listener: BannerListener? = null

    fun setBannerListener(listener: BannerListener) {
        this.listener = listener
    }
}

open class FullScreenPlacements {
    @JvmField var listener: InterstitialListener? = null
    @JvmField val available = HashSet<String>()
    @JvmField val impressions = HashMap<String, ImpressionData>()

    fun request(placementId: String) {
        val fill = fills(placementId.toIntOrNull() ?: 0)
        if (fill) {
            available += placementId
            impressions[placementId] = ImpressionData(FILL_PAYOUT)
        }
        FairBid.main {
            listener?.onRequestStart(placementId)
            if (fill) listener?.onAvailable(placementId) else listener?.onUnavailable(placementId)
        }
    }

    fun isAvailable(placementId: String) = placementId in available

    fun getImpressionData(placementId: String) = impressions[placementId]

    fun show(placementId: String, activity: Activity) = FairBid.main {
        val listener = listener ?: return@main
        val info = impressions[placementId] ?: ImpressionData(0.0)
        if (available.remove(placementId)) {
            listener.onShow(placementId, info)
            (listener as? RewardedListener)?.onCompletion(placementId, true)
            listener.onHide(placementId)
        } else listener.onShowFailure(placementId, info)
    }
}

object Interstitial : FullScreenPlacements() {
    fun setInterstitialListener(listener: InterstitialListener) {
        this.listener = listener
    }
}

object Rewarded : FullScreenPlacements() {
    fun setRewardedListener(listener: RewardedListener) {
        this.listener = listener
    }
}
