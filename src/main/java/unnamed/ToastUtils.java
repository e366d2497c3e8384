/*
 * Static helpers that show short Android toasts; the success and error variants pass straight
 * through to show, so all three look the same on screen.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts: a notice, a success and an error.
 */
public final class ToastUtils {

    /**
     * The private constructor keeps the class static-only.
     */
    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(Context context, String message) {
        show(context, message);
    }

    public static void showError(Context context, String message) {
        show(context, message);
    }
}
