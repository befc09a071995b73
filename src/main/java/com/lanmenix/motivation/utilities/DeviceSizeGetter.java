/*
 * Sorts the screen into one of four size buckets from the configuration's layout bits and caches
 * the result for the whole process. It also reports orientation and the display's pixel width,
 * height and density. ResponsiveTextSize uses the size bucket.
 */
package com.lanmenix.motivation.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DeviceSizeGetter {
    /**
     * Size codes run from 1 to 4, and 0 in deviceSize means not computed yet. The orientation
     * codes reuse the values 1 and 2, so they must not be mixed up with size codes.
     */
    public static final int SMALL = 1;
    public static final int MEDIUM = 2;
    public static final int LARGE = 3;
    public static final int XLARGE = 4;
    public static final int LANDSCAPE =1;
    public static final int PORTRAIT= 2;
    /**
     * Static, so every instance shares it. Once it is non-zero it is never worked out again, so a
     * later configuration change is not seen. An undefined size bucket leaves it at 0 and the
     * check is repeated on each call.
     */
    private static int deviceSize;

    public DeviceSizeGetter() {
    }

    public int getDeviceSize (Context context) {
        if (deviceSize == 0) {
            // The mask keeps only the size bits of screenLayout. For example,
            // SCREENLAYOUT_SIZE_NORMAL becomes MEDIUM.
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                setDeviceSize(XLARGE);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_LARGE) {
                setDeviceSize(LARGE);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_SMALL) {
                setDeviceSize(SMALL);
            } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                setDeviceSize(MEDIUM);
            }
        }
        return deviceSize;
    }

    private void setDeviceSize(int deviceSize) {
        DeviceSizeGetter.deviceSize = deviceSize;
    }

    public int getOrientation(Context context) {
        int orientation;
        // Every value other than landscape, undefined included, maps to PORTRAIT.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = LANDSCAPE;
        } else {
            orientation = PORTRAIT;
        }

        return orientation;
    }

    /**
     * getMetrics reports the area available to the app, which can be smaller than the physical
     * screen that getRealMetrics reports.
     */
    public int getDeviceWidth(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int getDeviceHeight(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Returns the density bucket in dots per inch, for example 480 on an xxhdpi device, not a
     * scale factor.
     */
    public int getDeviceDensity(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }


}
