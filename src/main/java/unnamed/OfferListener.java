/*
 * Callbacks from the offers feed to the page that owns it: a row tapped or bound, and the sort or
 * filter picked in the feed's controls.
 */
package unnamed;

import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.OfferFilterOption;

/**
 * What the offers feed hands on to its page: an offer tapped or shown, a sort or a filter chosen.
 */
public interface OfferListener {

    void onOfferClicked(Offer offer);

    void onOfferBound(Offer offer);

    void onSortSelected(String sortBy);

    void onFilterSelected(OfferFilterOption option);
}
