/*
 * The calls OffersPresenter makes into the offers screen: load states, the first page, appended
 * pages followed by a refresh, a one-time pagination setup and an offer's details.
 */
package unnamed;

import com.melrolor.rewardscore.models.Offer;

import java.util.ArrayList;

/**
 * The screen that shows an earn option's offers, as OffersPresenter drives it.
 */
public interface OffersView {

    void onStateChanged(AppConstants.LoadState state);

    void showNetworkTitle();

    void clearOffers();

    void setupPagination();

    void refreshOffers();

    void showOffers(ArrayList offers);

    void appendOffers(ArrayList offers);

    void showOfferDetails(Offer offer);
}
