/*
 * Connects the FairBid SDK to the mediation layer. Settings supply the app id, and initMain passes
 * privacy and audience flags to the SDK before it posts this adapter, as a Runnable, to the main
 * thread. run then configures and starts the SDK and applies user targeting, so the privacy values
 * are in place before start. Agents are built from integer ids in the mediation info, and each
 * agent calls the SDK itself.
 */
package com.cleversolutions.adapters.fairbid

import com.cleversolutions.ads.android.CAS
import com.cleversolutions.ads.mediation.MediationAdapter
import com.cleversolutions.ads.mediation.MediationAgent
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.cleversolutions.ads.mediation.MediationInfo
import com.cleversolutions.basement.CASHandler
import com.fyber.FairBid
import com.fyber.fairbid.common.lifecycle.AdDisplay
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.mediation.abstr.CachedAd
import com.fyber.fairbid.mediation.request.MediationRequest
import com.fyber.fairbid.user.Gender
import com.fyber.fairbid.user.UserInfo
import java.util.Calendar

class FairBidAdapter : MediationAdapter("FairBid"), Runnable, CachedAd {

    override fun getRequiredVersion() = "3.14.2"
    override fun getVersionAndVerify() =
        getConstValue("com.fyber.FairBid", "SDK_VERSION")


    /**
     * appID is only filled while it is still empty, so an id set earlier is kept. A missing or
     * non-positive appId, such as the default 0, leaves it empty, and initMain then reports
     * failure.
     */
    override fun prepareSettings(info: MediationInfo) {
        // Init with App Id
        if (appID.isEmpty()) {
            val id = info.getInt("appId", 0, null)
            if (id > 0) appID = id.toString()
        }
    }

    override fun onDebugModeChanged(enabled: Boolean) {
        Logger.setDebugLogging(enabled)
        // Automation logging follows the same flag, so turning debug off disables it too.
        if (enabled) Logger.enableAutomationLogging()
        else Logger.disableAutomationLogging()
    }

    override fun onMuteAdSoundsChanged(muted: Boolean) {
        FairBid.Settings.setMuted(muted)
    }

    override fun initMain() {
        if (appID.isEmpty()) {
            onInitialized(false, "AppId is Empty")
            return
        }
        val activity = contextService.activity
        var usPrivacyString: String? = null
        // Reflection keeps these calls optional: if a class is absent the lookup throws and the
        // empty catch skips it. Each block is tried on its own.
        if (settings.taggedAudience == 1) {
            // Advertising Coppa
            try {
                val privacyPolicy = Class.forName("com.tapjoy.Tapjoy")
                    .getMethod("getPrivacyPolicy").invoke(null)
                Class.forName("com.tapjoy.TJPrivacyPolicy")
                    .getMethod("setBelowConsentAge", Boolean::class.java)
                    .invoke(privacyPolicy, true)
            } catch (ignored: Throwable) {
            }
            try {
                Class.forName("com.facebook.ads.AdsSettings")
                    .getMethod("setMixedAudience", Boolean::class.java)
                    .invoke(null, true)
            } catch (ignored: Throwable) {
            }
        }
        // CCPA
        when (getMetaData("F_ccpa")) {
            // A set F_ccpa meta value takes priority over settings. Without it, ccpaStatus 0
            // leaves the string unset, 2 picks "1NNN" and any other value picks "1NYN". With it,
            // "0" maps like status 2 and every other value maps like the rest.
            null -> {
                val ccpaStatus = settings.ccpaStatus
                if (ccpaStatus != 0) {
                    usPrivacyString = if (ccpaStatus == 2) "1NNN" else "1NYN"
                }
            }
            "0" -> {
                usPrivacyString = "1NNN"
            }
            else -> {
                usPrivacyString = "1NYN"
            }
        }
        usPrivacyString?.let {
            UserInfo.setIabUsPrivacyString(it, activity)
        }
        // GDPR
        when (getMetaData("F_gdpr")) {

            // GDPR uses the same priority. Without F_gdpr, userConsent 0 sends nothing, 1 grants
            // and any other value denies; with it, only "1" grants.
            null -> {
                val userConsent = settings.userConsent
                if (userConsent != 0) {
                    UserInfo.setGdprConsent(userConsent == 1, activity)
                }
            }

            "1" -> UserInfo.setGdprConsent(true, activity)

            else -> UserInfo.setGdprConsent(false, activity)
        }
        // Start initialize
        if (FairBid.hasStarted()) {
            // An SDK that has already started is reported ready at once; otherwise run is posted
            // to the main thread.
            onInitialized(true, "")
        } else CASHandler.mainUnsafe(this)
    }

    override fun run() {
        try {
            val init = FairBid.configureForAppId(appID).disableAutoRequesting()
            if (settings.debugMode) init.enableLogs()
            // Start plugin
            init.start(contextService.activity)
            // Set Targeting Options
            try {
                // Targeting has its own try, so a failure here only logs a warning and
                // initialization still reports success.
                CAS.getTargetingOptions().apply {
                    // Gender 1 and 2 map to male and female; any other value leaves gender unset.
                    when (gender) {
                        1 -> UserInfo.setGender(Gender.MALE)
                        2 -> UserInfo.setGender(Gender.FEMALE)
                    }
                    location?.let { UserInfo.setLocation(it) }
                    if (age > 0) {
                        // The birth date comes from age: with age 30 the calendar moves 30 years
                        // back from today, then its month and day fields are cleared before the
                        // date is read.
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.YEAR, -age)
                        calendar.clear(Calendar.MONTH)
                        calendar.clear(Calendar.DAY_OF_MONTH)
                        UserInfo.setBirthDate(calendar.time)
                    }
                }
            } catch (throwable: Throwable) {
                warning("Set User info failed: $throwable")
            }
            // Call Initialize success
            onInitialized(true, "")
        } catch (throwable: Throwable) {
            onInitialized(false, throwable.toString())
        }
    }

    override fun show(request: MediationRequest?): AdDisplay {
        throw NotImplementedError()
    }

    override fun isAvailable() = false

    override fun initBanner(info: MediationInfo): MediationBannerAgent {
        // Ids default to 0. The banner keeps the int, while the other agents get a string, so a
        // missing id becomes "0".
        return FairBidBannerAgent(info.getInt("banner_Id", 0, null))
    }

    override fun initInterstitial(info: MediationInfo): MediationAgent {
        return FairBidInterstitialAgent(info.getInt("inter_Id", 0, null).toString())
    }

    override fun initRewarded(info: MediationInfo): MediationAgent {
        return FairBidRewardedAgent(info.getInt("reward_Id", 0, null).toString())
    }
}
