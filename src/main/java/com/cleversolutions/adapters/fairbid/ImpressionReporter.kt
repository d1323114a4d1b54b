/*
 * Sets the agent's price to the impression's net payout before reporting the load, so the price is
 * already set when "loaded" is recorded.
 */
package com.cleversolutions.adapters.fairbid

import com.cleversolutions.ads.mediation.MediationAgent
import com.fyber.fairbid.ads.ImpressionData

/**
 * The only place an agent becomes loaded: the impression's net payout is its price.
 */
object ImpressionReporter {
    fun reportImpression(agent: MediationAgent, data: ImpressionData) {
        agent.price = data.netPayout
        agent.onAdLoaded()
    }
}
