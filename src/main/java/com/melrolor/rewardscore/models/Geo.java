/*
 * Country entry whose calling code is looked up from libphonenumber once, at construction, so a
 * Geo's region and code never change afterwards.
 */
package com.melrolor.rewardscore.models;

import androidx.annotation.NonNull;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * A country of the phone number picker: its ISO 3166 two-letter code and its calling code (0 for
 * a code that is no country).
 */
public class Geo {

    private final String regionCode;
    private final int countryCode;

    public Geo(String regionCode) {
        this.regionCode = regionCode;
        this.countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);
    }

    public int getCountryCode() {
        return countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * The country's name in the default locale and its calling code, e.g. "United States (+1)".
     */
    @NonNull
    @Override
    public String toString() {
        // A Locale with an empty language lets getDisplayCountry name the region in the default
        // locale; a code with no known name prints as the code itself.
        return new Locale("", regionCode).getDisplayCountry() + " (+" + countryCode + ")";
    }
}
