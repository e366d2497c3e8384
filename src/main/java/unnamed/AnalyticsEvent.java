/*
 * Each constant names one kind of app event. withData returns the same constant, so a post reads
 * AnalyticsTracker.track(EVENT.withData(x)), and a listener reads the payload back with getData
 * and casts it.
 */
package unnamed;

/**
 * An app event posted on the AnalyticsTracker bus. The payload sits on the constant, so it holds
 * until the next withData call; the bus delivers at once, before the next post.
 */
public enum AnalyticsEvent {
    INIT,
    USER_UPDATED,
    EARN_OPTION_UPDATED,
    OFFER_COMPLETED,
    OFFER_STARTED,
    PAYOUT_REQUESTED,
    PHONE_VERIFIED;

    private Object data;

    public AnalyticsEvent withData(Object data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return data;
    }
}
