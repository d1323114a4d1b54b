// Stand-in for the FairBid SDK (not to be had here): what a full-screen placement reports.
package com.fyber.fairbid.ads.interstitial

import com.fyber.fairbid.ads.ImpressionData

interface InterstitialListener {
    fun onRequestStart(placement: String)
    fun onAvailable(placement: String)
    fun onUnavailable(placement: String)
    fun onShow(placement: String, info: ImpressionData)
    fun onShowFailure(placement: String, info: ImpressionData)
    fun onClick(placement: String)
    fun onHide(placement: String)
}
