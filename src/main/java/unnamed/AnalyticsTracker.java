/*
 * Keeps one static list of registrations, each holding an owner, a type and a listener. track
 * calls every listener whose type matches the event. An owner calls unregister when it goes away;
 * until then the static list keeps it reachable.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's in-process event bus. An owner registers a listener for a type of event; each event
 * tracked is delivered at once, on the caller's thread, to every listener of its type.
 */
public final class AnalyticsTracker {

    /**
     * Copy-on-write lists iterate a snapshot, so a listener may register or unregister during
     * delivery without a ConcurrentModificationException. Such a change applies only from the next
     * event.
     */
    private static final CopyOnWriteArrayList<Registration> registrations = new CopyOnWriteArrayList<>();

    private AnalyticsTracker() {
    }

    public static void register(Object owner, Class<?> type, Listener listener) {
        registrations.add(new Registration(owner, type, listener));
    }

    /**
     * Removes every listener the owner registered.
     */
    public static void unregister(Object owner) {
        for (Registration registration : registrations) {
            // Compared by identity, not equals, so only the registrations made with this very
            // owner object are removed.
            if (registration.owner == owner) {
                registrations.remove(registration);
            }
        }
    }

    public static void track(AnalyticsEvent event) {
        for (Registration registration : registrations) {
            // Every event is an AnalyticsEvent, so a listener registered for AnalyticsEvent.class
            // or Object.class gets all events, and one registered for an unrelated class gets
            // none.
            if (registration.type.isInstance(event)) {
                registration.listener.onEvent(event);
            }
        }
    }

    public static void trackEvent(AnalyticsEvent event) {
        track(event);
    }

    public interface Listener {
        void onEvent(Object event);
    }

    private static final class Registration {
        final Object owner;
        final Class<?> type;
        final Listener listener;

        Registration(Object owner, Class<?> type, Listener listener) {
            this.owner = owner;
            this.type = type;
            this.listener = listener;
        }
    }
}
