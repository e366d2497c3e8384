/*
 * Model of a home-screen category, also used by the list differ through TabbedHomeItem. Identity
 * is the id alone: equals, hashCode and areItemsTheSame all depend only on it. areContentsTheSame
 * compares the displayed fields: name, title, order, flags, active and hidden. hasMoreOptions is
 * not among them. clone copies every field through the full constructor.
 */
package com.melrolor.rewardscore.models;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ItemDiffCallback;

/**
 * Model class to hold data about a category.
 */
public class EarnCategory implements TabbedHomeItem, Serializable {

    private boolean active;
    @SerializedName("flags")
    private int flags;
    private int id;
    private boolean hidden;
    /**
     * Left out of areContentsTheSame, so changing only this value does not count as a content
     * change for the differ.
     */
    private boolean hasMoreOptions;
    private String name;
    private int order;
    private String title;

    /**
     * The short form leaves title null, order and flags 0, and every boolean false.
     */
    public EarnCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean areContentsTheSame(ItemDiffCallback.Diffable newItem) {
        EarnCategory other = (EarnCategory) newItem;
        // Objects.equals lets a null name or title compare safely. newItem is cast without a
        // check, so it must be an EarnCategory.
        return Objects.equals(name, other.getName()) && Objects.equals(title, other.getTitle())
                && order == other.getOrder() && flags == other.getFlags()
                && active == other.isActive() && hidden == other.isHidden();
    }

    @Override
    public boolean areItemsTheSame(ItemDiffCallback.Diffable newItem) {
        // Goes through equals, so two items are the same whenever their ids match.
        return equals(newItem);
    }

    @Override
    @CallSuper
    public boolean equals(Object obj) {
        // Compares only the id, so categories with the same id but different names or titles are
        // equal here.
        return obj instanceof EarnCategory && id == ((EarnCategory) obj).getId();
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Returns a bit-flag integer containing flags for the given category.
     */
    public int getFlags() {
        return flags;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    @Override
    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasMoreOptions() {
        return hasMoreOptions;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public void setHasMoreOptions(boolean hasMoreOptions) {
        this.hasMoreOptions = hasMoreOptions;
    }

    @NonNull
    @Override
    public String toString() {
        return "EarnCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", order=" + order +
                ", title=" + title +
                ", flag=" + flags +
                ", active=" + active +
                '}';
    }

    @Override
    public EarnCategory clone() throws CloneNotSupportedException {
        // Builds a fresh object through the constructor instead of super.clone(), so the declared
        // exception is never thrown. The constructor takes no hidden flag, so it is copied after.
        EarnCategory copy = new EarnCategory(id, name, title, order, flags, active, hasMoreOptions);
        copy.hidden = hidden;
        return copy;
    }

    /**
     * The flag parameter fills the flags field. hidden has no parameter and stays false.
     */
    public EarnCategory(int id, String name, String title, int order, int flag,
                         boolean active, boolean hasMoreEarnOptions) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.order = order;
        this.flags = flag;
        this.active = active;
        this.hasMoreOptions = hasMoreEarnOptions;
    }
}
