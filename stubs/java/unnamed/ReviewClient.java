package unnamed;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

/**
 * Stand-in for Play's in-app review client (not here): the review flow is not available, so each
 * request answers that it failed, and the app shows its own rate-us dialog.
 */
public class ReviewClient {

    public ReviewTask requestReviewFlow() {
        return new ReviewTask(false);
    }

    public ReviewTask startReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new ReviewTask(false);
    }
}
