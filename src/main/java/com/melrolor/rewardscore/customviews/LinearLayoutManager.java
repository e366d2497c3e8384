package com.melrolor.rewardscore.customviews;

import android.content.Context;

/**
 * The app's vertical list layout.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
