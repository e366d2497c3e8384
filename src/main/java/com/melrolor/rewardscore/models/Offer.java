/*
 * Serializable Gson model of a native offer that also serves the tabbed home list and list
 * diffing. areItemsTheSame matches offers by id, then areContentsTheSame compares coins, name,
 * instructions and icon. The two nested callback interfaces carry fetched offers back to whoever
 * asked for them.
 */
package com.melrolor.rewardscore.models;

import com.google.gson.annotations.SerializedName;
import com.melrolor.rewardscore.models.responses.OffersHomeTabbedResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.ItemDiffCallback;

/**
 * A native offer.
 */
public class Offer implements TabbedHomeItem, Serializable {

    /**
     * Used as the diffing identity; two offers with null ids count as the same item, because
     * Objects.equals treats two nulls as equal.
     */
    private String id;
    private String name;
    private String instructions;
    private String icon;
    @SerializedName("coins_amount")
    private double coinsAmount;
    @SerializedName("category_id")
    private int categoryId;
    private int order;
    private boolean hidden;
    @SerializedName("hide_if_started")
    private boolean hideIfStarted;
    /** Where the offer is started: the dialog's action opens it. */
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getIcon() {
        return icon;
    }

    public double getCoinsAmount() {
        return coinsAmount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public boolean shouldHideIfStarted() {
        return hideIfStarted;
    }

    public String getLink() {
        return link;
    }

    @Override
    public boolean areItemsTheSame(ItemDiffCallback.Diffable other) {
        // The instanceof check lets offers share one list with other Diffable rows without
        // matching them.
        return other instanceof Offer && Objects.equals(id, ((Offer) other).id);
    }

    @Override
    public boolean areContentsTheSame(ItemDiffCallback.Diffable other) {
        // The cast relies on being called only for pairs that areItemsTheSame accepted, which
        // requires an Offer; any other type throws ClassCastException.
        Offer offer = (Offer) other;
        // Changes to category, order, hidden, hideIfStarted or link do not count as changed
        // content.
        return coinsAmount == offer.coinsAmount && Objects.equals(name, offer.name)
                && Objects.equals(instructions, offer.instructions) && Objects.equals(icon, offer.icon);
    }

    /** Receives a page of offers (TabbedLayoutOffersWrapper). */
    public interface GetNativeOffersCallback {
        void onOfferReceived(ArrayList<Offer> offers);
    }

    /** Receives the tabbed home's offers (TabbedLayoutOffersWrapper). */
    public interface GetTopNativeOfferCallback {
        void onOfferReceived(OffersHomeTabbedResponse response);
    }
}
