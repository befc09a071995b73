package com.lanmenix.motivation;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs one Firebase Analytics event, named after the screen, for each navigation.
 */
public class Analytics {

    public void logEvent(FirebaseAnalytics firebaseAnalytics, String name, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(name, bundle);
    }
}
