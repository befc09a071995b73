package com.lanmenix.motivation.apps;

/**
 * An entity class for the info about this app and other apps.
 */
class App {
    /**
     * Filled from parallel resource arrays in AppListFragment.
     */
    String title;
    /**
     * Drawable resource ID, or -1 when missing.
     */
    int icon;
    String description;
    String url;

}
