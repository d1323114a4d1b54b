// Stand-in for the FairBid SDK (not to be had here): the display of a cached ad.
package com.fyber.fairbid.common.lifecycle

class AdDisplay
