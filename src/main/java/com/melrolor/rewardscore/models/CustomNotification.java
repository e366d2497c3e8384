/*
 * Notification model filled by Gson, with list-diff hooks for display. Items match by id, and
 * their contents count as changed only when seen differs, so any other field change under the same
 * id and seen state is not reported to the differ. clone copies field references only.
 */
package com.melrolor.rewardscore.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.ItemDiffCallback;

/**
 * A model class to hold the data of a notification
 */
public class CustomNotification implements Cloneable, Serializable, ItemDiffCallback.Diffable {

    /**
     * Maps the JSON key earn_data; payoutData below is mapped the same way.
     */
    @SerializedName("earn_data")
    private EarnData earnData;
    private int id;
    private String name;
    private User user;
    private Offer offer;
    @SerializedName("payout_data")
    private PayoutData payoutData;
    /**
     * The only field that areContentsTheSame compares.
     */
    private boolean seen;

    @Override
    public boolean areContentsTheSame(ItemDiffCallback.Diffable newItem) {
        // Casts without a check, so newItem must be a CustomNotification.
        return seen == ((CustomNotification) newItem).seen;
    }

    @Override
    public boolean areItemsTheSame(ItemDiffCallback.Diffable obj) {
        // Identity is the id alone; any other type never matches.
        return obj instanceof CustomNotification && id == ((CustomNotification) obj).id;
    }

    public EarnData getEarnData() {
        return earnData;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Offer getOffer() {
        return offer;
    }

    public PayoutData getPayoutData() {
        return payoutData;
    }

    public User getUser() {
        return user;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    @NonNull
    public String toString() {
        return "CustomNotification{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", user=" + user +
                ", earnData=" + earnData +
                ", offer=" + offer +
                ", seen=" + seen +
                ", payoutData=" + payoutData +
                '}';
    }

    @Override
    public CustomNotification clone() throws CloneNotSupportedException {
        // super.clone copies references, so the clone shares earnData, user, offer and payoutData
        // with the original, and setSeen on the clone leaves the original alone.
        return (CustomNotification) super.clone();
    }
}
