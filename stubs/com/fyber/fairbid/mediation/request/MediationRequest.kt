// Stand-in for the FairBid SDK (not to be had here): a request for one placement.
package com.fyber.fairbid.mediation.request

import com.fyber.fairbid.internal.Constants

class MediationRequest(val adType: Constants.AdType, val placementId: Int) {
    var o = false
    @JvmField var adDisplayed = false

    fun setAdDisplayed(displayed: Boolean) {
        adDisplayed = displayed
    }
}
