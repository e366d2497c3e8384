/*
 * Drives an OffersView from fetchNativeOffers results, keeping a paging offset and flags for
 * loading and for more pages. loadPage checks the network, then asks for count offers at the
 * current offset. onPage moves the offset by the number received, then shows, appends or reports
 * an empty first page. onError keeps the message for getErrorMessage. The view's setupPagination
 * is called only once, after the first non-empty first page.
 */
package unnamed;

import com.melrolor.rewardscore.models.BaseEarnOption;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.Paging;
import com.melrolor.rewardscore.models.responses.OffersResponse;

import java.util.ArrayList;

/**
 * Loads an earn option's offers page by page and tells the view what to show. The first page
 * replaces the list; each later page, asked for when the list is scrolled near its end, is
 * appended, until a page comes back shorter than asked.
 */
public class OffersPresenter {

    private final BaseEarnOption earnOption;
    private final OffersView view;
    private final ApiClient apiClient;
    private final Paging paging;
    private boolean loading;
    private boolean hasMore = true;
    private boolean paginationSet;
    private String errorMessage = "";

    public OffersPresenter(BaseEarnOption earnOption, OffersView view, ApiClient apiClient, Paging paging) {
        this.earnOption = earnOption;
        this.view = view;
        this.apiClient = apiClient;
        this.paging = paging;
    }

    public void loadOffers() {
        view.showNetworkTitle();
        loadPage();
    }

    /** Starts again from the first page. */
    public void retry() {
        paging.setOffset(0);
        hasMore = true;
        loadPage();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Loads the next page once the last row shown is within a screenful of the end. */
    public void onScroll(int totalItemCount, int childCount, int lastVisiblePos) {
        // Example: with 40 rows, 8 on screen and the last visible at 32, 32 + 8 = 40 asks for the
        // next page; the loading flag keeps scrolls during a request from asking twice.
        if (!loading && hasMore && lastVisiblePos + childCount >= totalItemCount) {
            loadPage();
        }
    }

    public void onOfferClicked(Offer offer) {
        view.showOfferDetails(offer);
    }

    private void loadPage() {
        // Taken before the request, so the callback knows which page it answers even though onPage
        // moves the offset.
        boolean firstPage = paging.getOffset() == 0;
        // Without a network, no request is sent and the loading flag is left as it was.
        if (!AppUtils.isNetworkAvailable(ContextHolder.getContext())) {
            view.onStateChanged(AppConstants.LoadState.NO_INTERNET);
            return;
        }
        loading = true;
        if (firstPage) {
            view.onStateChanged(AppConstants.LoadState.LOADING);
        }
        apiClient.fetchNativeOffers(String.valueOf(earnOption.getId()), paging,
                response -> onPage(firstPage, ((OffersResponse) response).getData()),
                this::onError);
    }

    private void onPage(boolean firstPage, ArrayList<Offer> offers) {
        loading = false;
        // With a count of 20, a page of 20 keeps hasMore true and a page of 13 ends paging. A full
        // last page costs one more request, which comes back empty and is appended as nothing.
        hasMore = offers.size() >= paging.getCount();
        paging.setOffset(paging.getOffset() + offers.size());
        if (firstPage && offers.isEmpty()) {
            view.onStateChanged(AppConstants.LoadState.EMPTY_RESPONSE);
            return;
        }
        if (firstPage) {
            view.showOffers(offers);
            if (!paginationSet) {
                paginationSet = true;
                view.setupPagination();
            }
        } else {
            view.appendOffers(offers);
            view.refreshOffers();
        }
        view.onStateChanged(AppConstants.LoadState.LOADED);
    }

    private void onError(String message) {
        loading = false;
        errorMessage = message;
        view.onStateChanged(AppConstants.LoadState.ERROR);
    }
}
