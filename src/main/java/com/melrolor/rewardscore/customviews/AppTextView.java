/*
 * AppCompatTextView subclass that adds no behaviour; only the XML-inflation constructor exists, so
 * it can't be created in code from a context alone.
 */
package com.melrolor.rewardscore.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view (the main screen's toolbar title).
 */
public class AppTextView extends AppCompatTextView {

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
