/*
 * Picks a button text size from the screen size bucket together with the display's real horizontal
 * dpi. One method returns pixel sizes from dimension resources. The other returns the matching
 * plain numbers, so the two can be used as alternatives.
 */
package com.lanmenix.motivation.utilities;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lanmenix.motivation.R;

public class ResponsiveTextSize {

    public int setResponsiveButtonTextSize(Context ctx) {

        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics measures the whole physical display, system bars included.
        display.getRealMetrics(dm);

        DeviceSizeGetter deviceSizeGetter = new DeviceSizeGetter();
        int deviceSize = deviceSizeGetter.getDeviceSize(ctx);
        float xdpi = dm.xdpi;

        // The branches are checked in order and the first match wins. A MEDIUM screen at 420 xdpi
        // is neither >= 560 nor <= 240, so it reaches the last branch and gets the 20dp resource.
        // A LARGE screen at exactly 240 xdpi matches nothing and gets the fallback.
        if(dm.widthPixels > 1080 && deviceSize == DeviceSizeGetter.XLARGE) {
            return ctx.getResources().getDimensionPixelSize(R.dimen.text_size_42dp);

        } else if (xdpi >= 560 && deviceSize == DeviceSizeGetter.MEDIUM) {
            return ctx.getResources().getDimensionPixelSize(R.dimen.text_size_24dp);
        } else if (xdpi<= 240 && deviceSize == DeviceSizeGetter.MEDIUM) {
            return ctx.getResources().getDimensionPixelSize(R.dimen.text_size_16dp);
        } else if (xdpi<= 240 && deviceSize == DeviceSizeGetter.SMALL) {
            return ctx.getResources().getDimensionPixelSize(R.dimen.text_size_12dp);
        } else if (xdpi> 240 && deviceSize == DeviceSizeGetter.LARGE) {
            return ctx.getResources().getDimensionPixelSize(R.dimen.text_size_26dp);
        }
        else if (xdpi<560 && deviceSize == DeviceSizeGetter.MEDIUM) {
            return ctx.getResources().getDimensionPixelSize(R.dimen.text_size_20dp);
        }
        // The fallback is the literal 20, not a dimension resource, so density does not scale it.
        return 20;
    }


    public int setResponsiveSPTextSize(Context ctx) {

        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);

        DeviceSizeGetter deviceSizeGetter = new DeviceSizeGetter();
        int deviceSize = deviceSizeGetter.getDeviceSize(ctx);
        float xdpi = dm.xdpi;

        // There is no final MEDIUM branch for xdpi < 560, but that case falls through to 20
        // anyway, so both methods give the same number for every case.
        if(dm.widthPixels > 1080 && deviceSize == DeviceSizeGetter.XLARGE) {
            return 42;
        } else if (xdpi >= 560 && deviceSize == DeviceSizeGetter.MEDIUM) {
            return 24;
        } else if (xdpi<= 240 && deviceSize == DeviceSizeGetter.MEDIUM) {
            return 16;
        } else if (xdpi<= 240 && deviceSize == DeviceSizeGetter.SMALL) {
            return  12;
        } else if (xdpi> 240 && deviceSize == DeviceSizeGetter.LARGE) {
            return 26;
        }
        return 20;
    }

}
