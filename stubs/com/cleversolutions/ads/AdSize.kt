// Stand-in for the mediation host SDK (not to be had here): a banner size in dp.
package com.cleversolutions.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
        val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}
