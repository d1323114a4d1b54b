// Stand-in for the mediation host SDK (not to be had here): the base of a banner agent.
package com.cleversolutions.ads.mediation

import android.view.View
import com.cleversolutions.ads.AdSize
import com.cleversolutions.basement.CASHandler

abstract class MediationBannerAgent : MediationAgent() {
    var size = AdSize.BANNER
    var loadedSize = AdSize.BANNER

    fun onAdWrongSize() = onAdFailedToLoad("Wrong size")

    fun requestMainThread() = CASHandler.mainUnsafe { onRequestMainThread() }

    open fun onRequestMainThread() {}

    fun destroyMainThread(target: Any?) {
        if (target != null) CASHandler.mainUnsafe { onDestroyMainThread(target) }
    }

    open fun onDestroyMainThread(target: Any) {}

    open fun hideAd() {}

    open fun isAdCached() = isAdReady

    open fun disposeAd() {
        ready = false
    }

    abstract fun getView(): View?
}
