/*
 * Unchanged subclass of RecyclerView's LinearLayoutManager that has the same simple name, so
 * imports must pick the intended one; both constructors pass straight through.
 */
package com.melrolor.rewardscore.customviews;

import android.content.Context;

/**
 * The app's layout manager for lists.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
