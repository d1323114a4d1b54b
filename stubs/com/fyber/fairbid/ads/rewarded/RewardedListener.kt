// Stand-in for the FairBid SDK (not to be had here): what a rewarded placement reports.
package com.fyber.fairbid.ads.rewarded

import com.fyber.fairbid.ads.interstitial.InterstitialListener

interface RewardedListener : InterstitialListener {
    fun onCompletion(placement: String, completed: Boolean)
}
