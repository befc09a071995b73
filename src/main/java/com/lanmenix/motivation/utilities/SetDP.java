/*
 * When constructed, turns a fixed set of dp values into whole pixels using the application
 * context's display density, and exposes them as fields named after their dp value.
 */
package com.lanmenix.motivation.utilities;

import android.content.Context;

import com.lanmenix.motivation.App;

public class SetDP {
    private Context ctx;

    public int dp0;
    public int dp20;
    public int dp25;
    public int dp35;
    public int dp200;
    public int dp60;
    public int dp10;
    public int dp5;
    public int dp15;
    public int dpminus60;
    public int dp42;
    public int dp8;
    public int dp3;
    public int dp30;
    public int dp12;
    public int dp70;
    public int dp80;
    public int dp90;
    public int dp22;
    public int dp26;
    public int dp24;
    public int dp50;
    public int dp16;
    public int dp40;

    /**
     * Values are fixed when the object is built, so a later density change only shows up in a new
     * instance.
     */
    public SetDP() {
        this.ctx = App.getAppContext();
        setdps();
    }

    private void setdps() {
        dp0 = setPixelInDp(0);
        dp3 = setPixelInDp(3);
        dp5 = setPixelInDp(5);
        dp8 = setPixelInDp(8);
        dp10 = setPixelInDp(10);
        dp12 = setPixelInDp(12);
        dp15 = setPixelInDp(15);
        dp16 = setPixelInDp(16);
        dp20 = setPixelInDp(20);
        dp22 = setPixelInDp(22);
        dp24 = setPixelInDp(24);
        dp25 = setPixelInDp(25);
        dp26 = setPixelInDp(26);
        dp30 = setPixelInDp(30);
        dp35 = setPixelInDp(35);
        dp40 = setPixelInDp(40);
        dp42 = setPixelInDp(42);
        dp50 = setPixelInDp(50);
        dp60 = setPixelInDp(60);
        dp70 = setPixelInDp(70);
        dp80 = setPixelInDp(80);
        dp90 = setPixelInDp(90);
        dp200 = setPixelInDp(200);
        dpminus60 = setPixelInDp(-60);
    }

    private int setPixelInDp(int dps) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. At density
        // 2.625, 10dp gives 26.25 + 0.5 = 26.75, which becomes 26. For -60dp the result is -157.5
        // + 0.5 = -157, because the cast cuts toward zero.
        int pixels = (int) (dps * scale + 0.5f);

        return pixels;
    }
}
