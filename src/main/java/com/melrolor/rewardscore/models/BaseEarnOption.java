/*
 * Abstract model of an earn option, filled from JSON by Gson and compared by a list differ through
 * ItemDiffCallback.Diffable. Behaviour switches live in one int of bit flags; each is-, show- and
 * hide- helper tests a single bit through AppUtils.hasFlag. Subclasses supply getType, which
 * decides whether an option counts as in-house or third-party. Identity is the id alone: hashCode
 * and areItemsTheSame use only it. equals and areContentsTheSame also compare active, order, flags
 * and availability info, while name and description affect neither.
 */
package com.melrolor.rewardscore.models;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.AppUtils;
import unnamed.ItemDiffCallback;

/**
 * Base model class to hold data about an option.
 */
@Keep
public abstract class BaseEarnOption implements
        ItemDiffCallback.Diffable, Serializable, Cloneable {

    /**
     * Flags, see {@link #flags}.
     */
    static public final int FLAG_SDK_BASED = 1;
    /**
     * Each flag is its own power of two, so flags combine by OR. For example, 1 | 4096 = 4097
     * marks an option as SDK-based with its start time hidden.
     */
    static public final int FLAG_SHOW_NETWORK_OFFERWALL = 2;
    static public final int FLAG_INCLUDE_IF_NOT_STARTED = 128;
    static public final int FLAG_INCLUDE_IF_EXPIRED = 256;
    static public final int FLAG_HIDE_START_TIME = 4096;
    static public final int FLAG_HIDE_EXPIRE_TIME = 8192;
    /**
     * isInHouseTask and isNetworkOfferwall compare getType against these two strings; any other
     * type value matches neither.
     */
    static public final String TYPE_IN_HOUSE = "in-house";
    static public final String TYPE_THIRD_PARTY = "third-party";
    /*
     * The `flags` is a bit-flag integer that stores various options for how an earn option will
     * behave in the application. It is a 32 bit integer that holds integers combined from the
     * various FLAG_* constants.
     */
    protected int flags;
    /**
     * The only field used by hashCode and areItemsTheSame, so it must stay fixed while the object
     * sits in a hashed collection or a diffed list.
     */
    protected int id;
    protected int order;
    protected String availability;
    /**
     * Maps the JSON key availability_info onto this field during Gson parsing.
     */
    @SerializedName("availability_info")
    protected AvailabilityInfo availabilityInfo;
    protected String name;
    protected String description;
    protected boolean active;

    @Override
    public boolean areContentsTheSame(ItemDiffCallback.Diffable newItem) {
        // Compares only the fields that change how an option is shown. newItem is cast without a
        // check, so the differ must pass BaseEarnOption items here.
        return active == ((BaseEarnOption) newItem).isActive()
                && order == ((BaseEarnOption) newItem).getOrder()
                && flags == ((BaseEarnOption) newItem).getFlags()
                && availabilityInfo.equals((((BaseEarnOption) newItem).getAvailabilityInfo()));
    }

    @Override
    public boolean areItemsTheSame(ItemDiffCallback.Diffable obj) {
        // The same id means the same option, even when its contents differ; areContentsTheSame
        // then decides whether it needs redrawing.
        return obj instanceof BaseEarnOption && id == ((BaseEarnOption) obj).getId();
    }

    @Override
    @CallSuper
    public boolean equals(Object obj) {
        // Objects that are equal here always share an id, so they also share the id-based hashCode
        // below.
        return obj instanceof BaseEarnOption
                && id == ((BaseEarnOption) obj).getId()
                && active == ((BaseEarnOption) obj).isActive()
                && order == ((BaseEarnOption) obj).getOrder()
                && flags == ((BaseEarnOption) obj).getFlags()
                && availabilityInfo.equals((((BaseEarnOption) obj).getAvailabilityInfo()));
    }

    @Override
    public int hashCode() {
        // Hashing on id alone stays consistent with equals, since equal objects must have the same
        // id.
        return id;
    }

    public String getAvailability() {
        return availability;
    }

    public AvailabilityInfo getAvailabilityInfo() {
        return availabilityInfo;
    }

    public String getDescription() {
        return description;
    }

    public int getFlags() {
        return flags;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public abstract String getType();

    public boolean hideExpireTime() {
        return AppUtils.hasFlag(getFlags(), FLAG_HIDE_EXPIRE_TIME);
    }

    public boolean hideStartTime() {
        return AppUtils.hasFlag(getFlags(), FLAG_HIDE_START_TIME);
    }

    public boolean includeIfExpired() {
        return AppUtils.hasFlag(getFlags(), FLAG_INCLUDE_IF_EXPIRED);
    }

    public boolean includeIfNotStarted() {
        return AppUtils.hasFlag(getFlags(), FLAG_INCLUDE_IF_NOT_STARTED);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInHouseTask() {
        // getType comes from the subclass and must not return null here, since equals is called on
        // its result.
        return getType().equals(TYPE_IN_HOUSE);
    }

    public boolean isNetworkOfferwall() {
        return getType().equals(TYPE_THIRD_PARTY);
    }

    public boolean isSdkBased() {
        // Bit 1 set means SDK-based. isServerBased below is its exact opposite, so flags of 0 give
        // a server-based option.
        return AppUtils.hasFlag(flags, FLAG_SDK_BASED);
    }

    public boolean isServerBased() {
        return !AppUtils.hasFlag(flags, FLAG_SDK_BASED);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setAvailabilityInfo(AvailabilityInfo availabilityInfo) {
        this.availabilityInfo = availabilityInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean showExpireTime() {
        // Inverse of the hide flag, so an option with no flags set shows both its start and expire
        // times.
        return !hideExpireTime();
    }

    public boolean showNetworkOfferwall() {
        return AppUtils.hasFlag(flags, FLAG_SHOW_NETWORK_OFFERWALL);
    }

    public boolean showStartTime() {
        return !hideStartTime();
    }

    @Override
    @NonNull
    public String toString() {
        // Prints only the name; the id and the flags are left out.
        return "Name: " + name;
    }

}
