// Stand-in for the FairBid SDK (not to be had here): a cached ad.
package com.fyber.fairbid.mediation.abstr

import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.mediation.request.MediationRequest

interface CachedAd {
    fun show(request: MediationRequest?): AdDisplay
    fun isAvailable(): Boolean
}
