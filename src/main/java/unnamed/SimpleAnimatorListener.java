package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * A property animation listener that does nothing; subclasses override what they need.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
