// Stand-in for the mediation host SDK (not to be had here): the targeting the host app sets.
package com.cleversolutions.ads.android

import android.location.Location

object CAS {
    private val targetingOptions = TargetingOptions()
    fun getTargetingOptions() = targetingOptions
}

class TargetingOptions {
    var gender = 0
    var location: Location? = null
    var age = 0
}
