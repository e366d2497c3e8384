package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTrackerTest {

    @Test
    public void deliversToRegisteredOwnersOfTheEventType() {
        Object owner = new Object();
        Object otherType = new Object();
        List<Object> received = new ArrayList<>();
        List<Object> wrongType = new ArrayList<>();
        AnalyticsTracker.register(owner, AnalyticsEvent.class, received::add);
        AnalyticsTracker.register(otherType, String.class, wrongType::add);

        AnalyticsTracker.track(AnalyticsEvent.OFFER_COMPLETED.withData("7"));
        AnalyticsTracker.unregister(owner);
        AnalyticsTracker.trackEvent(AnalyticsEvent.USER_UPDATED);
        AnalyticsTracker.unregister(otherType);

        assertEquals(1, received.size());
        assertEquals("7", ((AnalyticsEvent) received.get(0)).getData());
        assertEquals(0, wrongType.size());
    }
}
