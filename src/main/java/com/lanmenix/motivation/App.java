package com.lanmenix.motivation;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps the application context for helpers that have no context of their
 * own.
 */
public class App extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
