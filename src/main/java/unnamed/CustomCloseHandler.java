package unnamed;

import java.util.Map;

/**
 * obj must be an InterstitialView or the cast throws. A missing key disables custom close.
 */
public final class CustomCloseHandler extends Object implements MessageHandler {
    // Enables custom close when the "custom_close" parameter is "1".
    @Override
    public final void handle(Object obj, Map map) {
        ((InterstitialView) obj).setCustomCloseEnabled("1".equals(map.get("custom_close")));
    }

}
