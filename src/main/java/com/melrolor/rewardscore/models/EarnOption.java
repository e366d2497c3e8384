/*
 * Gson model of a category's earn option. It takes BaseEarnOption's type from the JSON "type"
 * field rather than a fixed value, and exposes its hidden flag to the tabbed home through
 * TabbedHomeItem.
 */
package com.melrolor.rewardscore.models;

import com.google.gson.annotations.SerializedName;

/**
 * An earn option of a category. Its type is one of BaseEarnOption's TYPE_* values.
 */
public class EarnOption extends BaseEarnOption implements TabbedHomeItem {

    private String type;
    @SerializedName("category_id")
    private int categoryId;
    private String icon;
    /**
     * Whole coins, unlike the double amounts in Offer and EarnData.
     */
    @SerializedName("coins_amount")
    private int coinsAmount;
    @SerializedName("reward_rating")
    private RewardRating rewardRating;
    private boolean hidden;

    @Override
    public String getType() {
        return type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public int getCoinsAmount() {
        return coinsAmount;
    }

    public RewardRating getRewardRating() {
        return rewardRating;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }
}
