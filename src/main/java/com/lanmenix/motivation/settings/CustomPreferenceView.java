/*
 * Adds no behaviour to the AndroidX Preference and only passes its constructors through. The
 * (Context, AttributeSet) constructor is the one used when inflating from preference XML.
 */
package com.lanmenix.motivation.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

class CustomPreferenceView extends Preference {
    public CustomPreferenceView(Context context) {
        super(context);
    }

    public CustomPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
