package unnamed;

import android.content.Context;

/**
 * Stand-in for Play's in-app review (not here): creates the review client.
 */
public final class ReviewClientFactory {

    private ReviewClientFactory() {
    }

    public static ReviewClient create(Context context) {
        return new ReviewClient();
    }
}
