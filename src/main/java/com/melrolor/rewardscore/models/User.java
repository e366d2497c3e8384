/*
 * The user as Gson reads it from JSON answers, with snake_case keys mapped by @SerializedName and
 * only getters, so nothing in this class changes it once built. FriendsReferralResponse.Friend and
 * LeaderboardResponse.Entry extend it, so their JSON carries the same user fields plus their own.
 * The two status constants are what isUserVerified and isUserPendingSms compare
 * verification_status against, and toString gives a short summary.
 */
package com.melrolor.rewardscore.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user, as the server sends it.
 */
public class User implements Serializable {

    /**
     * Values of verification_status.
     */
    public static final int VERIFICATION_PENDING_SMS = 1;
    /**
     * Any other status, such as 0 when the key is missing and the int keeps its default, makes
     * both isUserVerified and isUserPendingSms false.
     */
    public static final int VERIFICATION_VERIFIED = 2;

    private int id;
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    /**
     * Coin amounts are doubles, so the JSON may hold fractions. AppUtils.formatCoins takes an int,
     * so a caller converts first.
     */
    @SerializedName("coins_balance")
    private double coinsBalance;
    @SerializedName("coins_total")
    private double coinsTotal;
    @SerializedName("payout_total")
    private double payoutTotal;
    @SerializedName("paypal_email")
    private String paypalEmail;
    @SerializedName("referral_code")
    private String referralCode;
    @SerializedName("referrals_count")
    private int referralsCount;
    /**
     * Epoch seconds.
     */
    @SerializedName("created_at")
    private long createdAt;
    /**
     * ISO 3166 two-letter code.
     */
    private String country;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("phone_country_code")
    private String phoneCountryCode;
    @SerializedName("phone_iso_code")
    private String phoneIsoCode;
    @SerializedName("formatted_number")
    private String formattedNumber;
    @SerializedName("verification_status")
    private int verificationStatus;
    @SerializedName("verification_required")
    private boolean verificationRequired;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public double getCoinsBalance() {
        return coinsBalance;
    }

    public double getCoinsTotal() {
        return coinsTotal;
    }

    public double getPayoutTotal() {
        return payoutTotal;
    }

    public String getPaypalEmail() {
        return paypalEmail;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public int getReferralsCount() {
        return referralsCount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getCountry() {
        return country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getPhoneIsoCode() {
        return phoneIsoCode;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public int getVerificationStatus() {
        return verificationStatus;
    }

    /**
     * True only when the status equals VERIFICATION_VERIFIED, 2. A status of 1 makes
     * isUserPendingSms true instead, so the two are never true at once.
     */
    public boolean isUserVerified() {
        return verificationStatus == VERIFICATION_VERIFIED;
    }

    public boolean isUserPendingSms() {
        return verificationStatus == VERIFICATION_PENDING_SMS;
    }

    public boolean isVerificationRequired() {
        return verificationRequired;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // Only id, email, balance and status go into the text; the names, phone fields and the
        // rest never appear in it.
        return "User{id=" + id + ", email='" + email + "', coinsBalance=" + coinsBalance
                + ", verificationStatus=" + verificationStatus + '}';
    }
}
