/*
 * Caches native offers in memory per category and sort order, filled by two server calls.
 * getOffersHomeTabbed rebuilds the cache from the home screen's groups under the default sort
 * order, and may resend its request once to ask for live offers. getOffersByCategory then fetches
 * further pages, appends them, and stores the paging that the next request and hasMoreNativeOffers
 * read. Both maps share keys built from sort and category id, and the synchronous
 * getOffersByCategory hands out the cached lists themselves.
 */
package com.melrolor.rewardscore.helpers.nativeoffers;

import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.Paging;
import com.melrolor.rewardscore.models.TopOffersGroup;
import com.melrolor.rewardscore.models.responses.OffersHomeTabbedResponse;
import com.melrolor.rewardscore.models.responses.OffersResponse;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ContextHolder;
import unnamed.OffersCacheManager;
import unnamed.OffersHomeTabbedFragment;

public class TabbedLayoutOffersWrapper {

    public static final String TAG = OffersHomeTabbedFragment.TAG;
    /**
     * Offer lists keyed by sort + "_" + category id, so one category can hold one list per sort
     * order.
     */
    private final HashMap<String, ArrayList<Offer>> nativeOffersByCid;
    /**
     * Paging under the same keys as the offer lists; nothing in this class removes an entry.
     */
    private final HashMap<String, Paging> nativeOfferPaging;

    /**
     * This flag is static, so it is shared by every instance. Once set, getOffersHomeTabbed sends
     * no further retry for live offers; every response is still shown.
     */
    static boolean liveOffersAttempted;

    public TabbedLayoutOffersWrapper() {
        nativeOffersByCid = new HashMap<>();
        nativeOfferPaging = new HashMap<>();
    }

    /**
     * Merges by id: a new offer replaces the stored one with the same id, and otherwise it is
     * appended. When the key has no list yet, it falls back to a plain add, so duplicates inside
     * offers survive in that case.
     */
    private void addFilteredNativeOffersByKey(ArrayList<Offer> offers, String key) {
        ArrayList<Offer> existingOffers = nativeOffersByCid.get(key);
        if (existingOffers == null) {
            addNativeOffersByKey(offers, key);
            return;
        }

        for (Offer newOffer : offers) {
            int index = -1;
            // The loop does not break on a match, so if the list already holds an id twice, the
            // later copy is the one replaced.
            for (int i = 0; i < existingOffers.size(); i++) {
                if (existingOffers.get(i).getId().equals(newOffer.getId())) {
                    index = i;
                }
            }
            if (index != -1) {
                // Replace the stored offer with the same id
                existingOffers.set(index, newOffer);
            } else {
                existingOffers.add(newOffer);
            }
        }
    }

    /**
     * Appends with no id check, and creates the list on first use of the key.
     */
    private void addNativeOffersByKey(ArrayList<Offer> offers, String key) {
        ArrayList<Offer> existingOffers = nativeOffersByCid.get(key);
        if (existingOffers == null) {
            existingOffers = new ArrayList<>();
        }

        existingOffers.addAll(offers);
        nativeOffersByCid.put(key, existingOffers);
    }

    public static TopOffersGroup findCategoryTopOffers(ArrayList<TopOffersGroup> tileCollectionItems, int targetCid) {
        for (TopOffersGroup group : tileCollectionItems) {
            if (group.getCategory().getId() == targetCid) {
                return group;
            }
        }
        return null;
    }

    /**
     * Sort "a" and cid 12 give "a_12"; the cid goes last so getNativeOffersCategories can parse it
     * back.
     */
    private String getNativeOffersMapKey(int cid, String sort) {
        return sort + "_" + cid;
    }

    public List<Integer> getNativeOffersCategories() {
        List<Integer> categories = new ArrayList<>();
        for (String key : nativeOffersByCid.keySet()) {
            // Parsing after the last underscore allows underscores in the sort value: "x_y_7"
            // yields 7. A category cached under two sort orders is listed twice, in HashMap order.
            int cid = Integer.parseInt(key.substring(key.lastIndexOf("_") + 1));
            categories.add(cid);
        }
        return categories;
    }

    public void getOffersByCategory(final int cid, String sort, final Offer.GetNativeOffersCallback callback) {
        final String nativeOffersMapKey = getNativeOffersMapKey(cid, sort);

        Paging paging = nativeOfferPaging.containsKey(nativeOffersMapKey)
                ? nativeOfferPaging.get(nativeOffersMapKey)
                : new Paging(20, 0);

        ApiClient.getInstance().fetchOffersPage(cid, sort, paging, result -> {
            OffersResponse response = (OffersResponse) result;

            addNativeOffersByKey(response.getData(), nativeOffersMapKey);

            // Store the response paging for each category
            Paging responsePaging = response.getPaging();
            // A request at offset 20 that returns 20 offers leaves offset 40 for the next page.
            responsePaging.setOffset(paging.getOffset() + responsePaging.getCount());
            nativeOfferPaging.put(nativeOffersMapKey, response.getPaging());

            callback.onOfferReceived(response.getData());
        }, null);
    }

    /**
     * The retry passes liveOffers true and no error callback, and callback runs for each response,
     * so it can fire twice. Only a response that has live offers clears the offers cache.
     */
    public void getOffersHomeTabbed(boolean liveOffers, final Offer.GetTopNativeOfferCallback callback, ApiClient.ErrorCallback errorCallback) {
        ApiClient.getInstance().fetchOffersHomeTabbed(liveOffers, result -> {
            OffersHomeTabbedResponse response = (OffersHomeTabbedResponse) result;

            // The flag is set before the retry below, so the retry's own response sends no other.
            if (! response.areLiveOffersLoaded()) {
                if (!liveOffersAttempted) {
                    liveOffersAttempted = true;
                    getOffersHomeTabbed(true,  callback, null);
                }
            } else {
                OffersCacheManager.getInstance(ContextHolder.getContext()).clear();
            }

            // Only the offer lists are cleared; paging stored for non-default sort orders stays.
            nativeOffersByCid.clear();
            ArrayList<TopOffersGroup> tileCollectionItems = response.getData();

            String defaultOrder = ConfigManager.getInstance().getDefaultOfferSortOption().getValue();

            for (TopOffersGroup group : tileCollectionItems) {
                // Two groups with the same category id merge through the id filter instead of
                // duplicating offers.
                String nativeOffersMapKey = getNativeOffersMapKey(group.getCategory().getId(), defaultOrder);
                addFilteredNativeOffersByKey(group.getOffers(), nativeOffersMapKey);
                nativeOfferPaging.put(nativeOffersMapKey, new Paging(20, group.getOffers().size()));
            }

            callback.onOfferReceived(response);
        }, errorCallback);
    }

    /**
     * True when the key was never fetched or the last stored count reached 20. A count of 12 marks
     * a short, final page and gives false.
     */
    public boolean hasMoreNativeOffers(int cid, String sort) {
        String nativeOffersMapKey = getNativeOffersMapKey(cid, sort);
        Paging thisCidPagingObj = nativeOfferPaging.get(nativeOffersMapKey);
        return thisCidPagingObj == null || thisCidPagingObj.getCount() >= 20;
    }

    /**
     * Removes only the first match in each list, across all categories and sort orders.
     */
    public void removeOffer(String offerId) {
        Iterator<Offer> offersIterator;
        for (ArrayList<Offer> offers : nativeOffersByCid.values()) {
            if (offers != null) {
                offersIterator = offers.iterator();
                while (offersIterator.hasNext()) {
                    Offer offer = offersIterator.next();
                    if (offer.getId().equals(offerId)) {
                        offersIterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the live cached list, so later pages and removals show up in it. An unknown key gets
     * a new empty list that is not stored.
     */
    public ArrayList<Offer> getOffersByCategory(int cid, String sort) {
        String nativeOffersMapKey = getNativeOffersMapKey(cid, sort);
        if (nativeOffersByCid.containsKey(nativeOffersMapKey)) {
            return nativeOffersByCid.get(nativeOffersMapKey);
        } else {
            return new ArrayList<>();
        }
    }
}
