/*
 * Package-private text view styled as a large bold off-white heading over a rounded gradient,
 * running from the dark primary color at the top to the primary color below, the reverse of
 * HeaderTextView's order.
 */
package com.lanmenix.motivation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.utilities.SetDP;

class InfoHeader extends androidx.appcompat.widget.AppCompatTextView {


    public InfoHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTextAppearance(context, android.R.style.TextAppearance_Material_Large);
        setTextColor(getResources().getColor(R.color.off_white_very_light));
        int[] colors = {
                context.getResources().getColor(R.color.colorPrimaryDark),
                context.getResources().getColor(R.color.colorPrimary)

        };

        setBackgroundDrawable(new DrawableGradientTop(colors, 40));
        // A null typeface selects the default family in bold, replacing any family set by the text
        // appearance.
        setTypeface(null, Typeface.BOLD);
        SetDP setDP = new SetDP();
        // The bottom uses dp30 while the other sides use dp12, leaving extra room beneath the
        // text.
        setPadding(setDP.dp12, setDP.dp12, setDP.dp12, setDP.dp30);

    }
}
