/*
 * Builds a rectangle with rounded corners, filled with a top-to-bottom linear gradient of the
 * given colors, for use as a view background.
 */
package com.lanmenix.motivation.views;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

class DrawableGradientTop extends GradientDrawable
{

    DrawableGradientTop(@NonNull int[] arrayOfColors, int radius) {
        super(GradientDrawable.Orientation.TOP_BOTTOM, arrayOfColors);
        try
        {
            this.setShape(GradientDrawable.RECTANGLE);
            this.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            this.setCornerRadius(radius);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Turns a transparency percentage into an alpha value, truncating with integer division: 0
     * gives 255 (opaque), 100 gives 0, and 40 gives 255 - 10200/100 = 153. Returns this so calls
     * can be chained.
     */
    public DrawableGradientTop setTransparency(int percentage)
    {
        this.setAlpha((255 - ((percentage * 255) / 100)));
        return this;
    }


}
