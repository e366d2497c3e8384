/*
 * Serializable Gson model of an earn option's availability window and completion progress.
 * Equality covers all nine fields, so two snapshots compare equal only when nothing in them
 * differs.
 */
package com.melrolor.rewardscore.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * When an earn option can be done. Times are epoch seconds.
 */
public class AvailabilityInfo implements Serializable {

    private boolean available;
    @SerializedName("can_complete")
    private boolean canComplete;
    @SerializedName("available_at")
    private long availableAt;
    private boolean expired;
    @SerializedName("expires_at")
    private long expiresAt;
    private boolean started;
    @SerializedName("starts_at")
    private long startsAt;
    /**
     * Counts toward completionGoal, e.g. 2 of 5; both stay 0 when the answer omits them.
     */
    @SerializedName("completion_progress")
    private int completionProgress;
    @SerializedName("completion_goal")
    private int completionGoal;

    public boolean isAvailable() {
        return available;
    }

    public boolean canComplete() {
        return canComplete;
    }

    public long getAvailableAt() {
        return availableAt;
    }

    public boolean isExpired() {
        return expired;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public boolean isStarted() {
        return started;
    }

    public long getStartsAt() {
        return startsAt;
    }

    public int getCompletionProgress() {
        return completionProgress;
    }

    public int getCompletionGoal() {
        return completionGoal;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also returns false for null, so equals(null) is false.
        if (!(obj instanceof AvailabilityInfo)) {
            return false;
        }
        AvailabilityInfo other = (AvailabilityInfo) obj;
        return available == other.available && canComplete == other.canComplete
                && availableAt == other.availableAt && expired == other.expired
                && expiresAt == other.expiresAt && started == other.started
                && startsAt == other.startsAt && completionProgress == other.completionProgress
                && completionGoal == other.completionGoal;
    }

    @Override
    public int hashCode() {
        // Uses only the three times and the progress, all of which equals also compares, so equal
        // objects hash alike. Example: availableAt 100, expiresAt 200, startsAt 0 gives 100^200 =
        // 172, and a progress of 1 adds 31 for 203.
        return (int) (availableAt ^ expiresAt ^ startsAt) + 31 * completionProgress;
    }
}
