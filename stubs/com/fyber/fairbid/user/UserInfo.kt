// Stand-in for the FairBid SDK (not to be had here): keeps the privacy and targeting values it is given.
package com.fyber.fairbid.user

import android.content.Context
import android.location.Location
import java.util.Date

enum class Gender { MALE, FEMALE }

object UserInfo {
    @JvmField var iabUsPrivacyString: String? = null
    @JvmField var gdprConsent: Boolean? = null
    @JvmField var gender: Gender? = null
    @JvmField var location: Location? = null
    @JvmField var birthDate: Date? = null

    fun setIabUsPrivacyString(value: String, context: Context) {
        iabUsPrivacyString = value
    }

    fun setGdprConsent(consent: Boolean, context: Context) {
        gdprConsent = consent
    }

    fun setGender(gender: Gender) {
        this.gender = gender
    }

    fun setLocation(location: Location) {
        this.location = location
    }

    fun setBirthDate(date: Date) {
        birthDate = date
    }
}
