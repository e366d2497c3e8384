/*
 * Gives every row of the tabbed lists a sort position and a hidden flag, and lets rows be diffed
 * through ItemDiffCallback.Diffable.
 */
package com.melrolor.rewardscore.models;

import unnamed.ItemDiffCallback;

/**
 * An item of the tabbed offers lists: a category, an earn option or an offer.
 */
public interface TabbedHomeItem extends ItemDiffCallback.Diffable {

    int getOrder();

    boolean isHidden();
}
