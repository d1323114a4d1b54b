/*
 * Checks the adapter's startup against the SDK. It covers when the start runs, which app id is
 * used, how CCPA and GDPR values come from metadata or host settings, how targeting becomes gender
 * and birth date, and that a started SDK is not configured again. It also checks that debug, mute
 * and version reach the SDK. Tests begin with newHost() or startedHost(), which reset FairBid and
 * UserInfo, because those objects keep their state between tests.
 */
package com.cleversolutions.adapters.fairbid

import com.cleversolutions.ads.android.CAS
import com.fyber.FairBid
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.user.Gender
import com.fyber.fairbid.user.UserInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class FairBidAdapterTest {

    @Test
    fun initStartsTheSdkOnTheMainThread() {
        val adapter = newHost()
        adapter.prepareSettings(info("appId" to "123"))
        adapter.initMain()
        // The start has not run yet; it runs only when the main looper is idled below.
        assertFalse(FairBid.hasStarted())
        idle()
        // initialized is a nullable Boolean that stays null until the adapter reports, so the test
        // compares it with true rather than using assertTrue.
        assertEquals(true, adapter.initialized)
        assertTrue(FairBid.hasStarted())
        assertEquals("123", FairBid.appId)
    }

    @Test
    fun appIdIsKeptWhenSetAndIgnoredWhenNotPositive() {
        val adapter = newHost()
        // An appID set before prepareSettings takes precedence, so the metadata's "123" is ignored
        // and "55" remains.
        adapter.appID = "55"
        adapter.prepareSettings(info("appId" to "123"))
        assertEquals("55", adapter.appID)

        val empty = newHost()
        // "-4" counts as no app id. Failure is reported at once with "AppId is Empty", before any
        // idle, and the SDK never starts.
        empty.prepareSettings(info("appId" to "-4"))
        empty.initMain()
        assertEquals(false, empty.initialized)
        assertEquals("AppId is Empty", empty.initMessage)
        idle()
        assertFalse(FairBid.hasStarted())
    }

    /** Runs initMain with the metadata, if any, and both host privacy settings at [setting]. */
    private fun privacy(key: String, meta: String?, setting: Int) = newHost().run {
        appID = "1"
        // Metadata is stored only when meta is non-null, so the null rows exercise the fallback to
        // the host settings.
        meta?.let { metaData[key] = it }
        settings.ccpaStatus = setting
        settings.userConsent = setting
        initMain()
    }

    @Test
    fun privacyComesFromMetadataElseFromSettings() {
        // Metadata overrides the setting: "0" with ccpaStatus 1 gives "1NNN". Without metadata, 2
        // gives "1NNN", 1 gives "1NYN", and 0 leaves the string null. Each row calls newHost(),
        // which resets UserInfo, so a null result is not left over from the previous row.
        for ((meta, setting, ccpa) in listOf(
            Triple("0", 1, "1NNN"), Triple("1", 2, "1NYN"),
            Triple(null, 0, null), Triple(null, 2, "1NNN"), Triple(null, 1, "1NYN"),
        )) {
            privacy("F_ccpa", meta, setting)
            assertEquals("F_ccpa=$meta ccpaStatus=$setting", ccpa, UserInfo.iabUsPrivacyString)
        }
        // Metadata "1" gives true even with userConsent 2, and "0" gives false. Without metadata,
        // 1 gives true, 2 gives false, and 0 leaves consent null.
        for ((meta, setting, consent) in listOf(
            Triple("1", 2, true), Triple("0", 1, false),
            Triple(null, 0, null), Triple(null, 1, true), Triple(null, 2, false),
        )) {
            privacy("F_gdpr", meta, setting)
            assertEquals("F_gdpr=$meta userConsent=$setting", consent, UserInfo.gdprConsent)
        }
    }

    @Test
    fun targetingSetsGenderAndBirthYearFromAge() {
        // The targeting options are one shared object that newHost() does not reset, so each half
        // sets both gender and age. Here gender 2 maps to FEMALE and age 30 maps to a birth date
        // in the current year minus 30.
        CAS.getTargetingOptions().apply { gender = 2; age = 30 }
        startedHost()
        assertEquals(Gender.FEMALE, UserInfo.gender)
        // Only the year is compared, because the day within the year is not checked. The !! throws
        // if no birth date was set.
        val year = Calendar.getInstance().apply { time = UserInfo.birthDate!! }.get(Calendar.YEAR)
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 30, year)

        // Gender 1 maps to MALE, and age 0 sets no birth date at all.
        CAS.getTargetingOptions().apply { gender = 1; age = 0 }
        startedHost()
        assertEquals(Gender.MALE, UserInfo.gender)
        assertNull(UserInfo.birthDate)
    }

    @Test
    fun aStartedSdkReportsSuccessAtOnceAndIsNotConfiguredAgain() {
        startedHost()
        // A plain FairBidAdapter() is used instead of newHost(), because newHost() would clear
        // FairBid.started and undo the first start.
        val second = FairBidAdapter()
        second.prepareSettings(info("appId" to "99"))
        second.initMain()
        // Success is reported without idling, and after idling the app id is still "7" from
        // startedHost(), not "99".
        assertEquals(true, second.initialized)
        idle()
        assertEquals("7", FairBid.appId)
    }

    @Test
    fun hostSettingsAndVersionsReachTheSdk() {
        val adapter = newHost()
        // One switch drives both loggers: true turns debug and automation logging on, and false
        // turns both off.
        adapter.onDebugModeChanged(true)
        assertTrue(Logger.debugLogging && Logger.automationLogging)
        adapter.onDebugModeChanged(false)
        assertFalse(Logger.debugLogging || Logger.automationLogging)
        adapter.onMuteAdSoundsChanged(true)
        assertTrue(FairBid.Settings.muted)
        assertEquals(FairBid.SDK_VERSION, adapter.getVersionAndVerify())
    }
}
