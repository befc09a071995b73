package com.admob.android.ads;

/**
 * Stand-in for the old AdMob SDK's AdManager, which no package registry serves. It only lets the
 * older screens run: there are no ads, so there is nothing to mark test devices for.
 */
public class AdManager {

    public static void setTestDevices(String[] devices) {
    }
}
