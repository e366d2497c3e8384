/*
 * Updates count-down text once a second on the main thread. Each Tick reschedules itself through
 * the shared Handler until its target passes. The ticks map, keyed by option id, is how
 * startCountdown, pause and stop find the pending callbacks. Calls must come from the main thread,
 * because the map is unsynchronised and run touches the view directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Count-downs shown on the earn options: once a second, the view shows the time left until the
 * target (epoch seconds) in the given format. One count-down runs per option and per view, so a
 * recycled view stops showing its former option's time.
 */
public class CountdownManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Tick> ticks = new HashMap<>();

    public void startCountdown(int optionId, long targetAt, TextView view, int formatRes) {
        // Both fields are checked. The map key alone finds only the same option, while a view
        // reused for another option is found through its tick's view.
        Iterator<Tick> it = ticks.values().iterator();
        while (it.hasNext()) {
            Tick tick = it.next();
            if (tick.optionId == optionId || tick.view == view) {
                handler.removeCallbacks(tick);
                it.remove();
            }
        }
        Tick tick = new Tick(optionId, targetAt, view, formatRes);
        ticks.put(optionId, tick);
        // The first run is immediate, so the view shows the time without waiting a second.
        tick.run();
    }

    /** Stops the count-downs where they are. */
    public void pause() {
        // Entries stay in the map, so stop can still clear them; nothing here restarts them.
        for (Tick tick : ticks.values()) {
            handler.removeCallbacks(tick);
        }
    }

    public void stop() {
        pause();
        ticks.clear();
    }

    private final class Tick implements Runnable {
        final int optionId;
        final long targetAt;
        final TextView view;
        final int formatRes;

        Tick(int optionId, long targetAt, TextView view, int formatRes) {
            this.optionId = optionId;
            this.targetAt = targetAt;
            this.view = view;
            this.formatRes = formatRes;
        }

        @Override
        public void run() {
            // Time left is clamped at zero, so a passed target shows 00:00 and posts nothing more.
            // For example, 125 seconds left shows 02:05, and 3725 shows 1:02:05.
            long left = Math.max(0, targetAt - AppUtils.getCurrentTimeSeconds());
            view.setText(view.getContext().getString(formatRes, DateUtils.formatElapsedTime(left)));
            if (left > 0) {
                // Each run recomputes the time from the clock, so a late tick never shows a stale
                // value.
                handler.postDelayed(this, 1000);
            }
        }
    }
}
