/*
 * Maps a Volley failure to a localized message by checking its error class, one branch per kind of
 * failure.
 */
package com.melrolor.rewardscore.extras;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melrolor.rewardscore.R;

/**
 * The text shown for a request that failed without an error answer from the server.
 */
public final class VolleyErrorHelper {

    private VolleyErrorHelper() {
    }

    public static String getErrorMessage(VolleyError error, Context context) {
        // Each class is checked in turn, and ServerError and AuthFailureError share the same
        // server-error text.
        if (error instanceof TimeoutError) {
            return context.getString(R.string.error_timeout);
        } else if (error instanceof NetworkError) {
            // NoConnectionError is a NetworkError too
            return context.getString(R.string.error_no_connection);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return context.getString(R.string.error_server);
        }
        // Anything else, such as a plain VolleyError or a parse failure, gets the generic text; a
        // null error also ends here, because instanceof is false for null.
        return context.getString(R.string.generic_error);
    }
}
