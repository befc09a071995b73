/*
 * Builds the header label in its constructor: large white serif bold centered text on a rounded
 * gradient from the primary to the dark primary color, with a fixed string and a fixed content
 * description. Each setter runs after super, so matching XML attributes are replaced.
 */
package com.lanmenix.motivation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.utilities.SetDP;

public class HeaderTextView extends androidx.appcompat.widget.AppCompatTextView {

    public HeaderTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The text appearance is applied first so that the later color and typeface calls override
        // its values.
        setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Large);
        setTextColor(getResources().getColor(R.color.white));
        int[] colors = {
                context.getResources().getColor(R.color.colorPrimary),
                context.getResources().getColor(R.color.colorPrimaryDark)
        };
        // The radius 40 goes to setCornerRadius, which takes pixels, so the visible rounding
        // changes with screen density.
        setBackgroundDrawable(new DrawableGradientTop(colors, 40));
        SetDP setDP = new SetDP();
        setPadding(setDP.dp5, setDP.dp5, setDP.dp5, setDP.dp5);
        setTypeface(Typeface.SERIF, Typeface.BOLD);
        setGravity(Gravity.CENTER);
        setText(R.string.header_text);
        setContentDescription("Summit Grove");
    }
}
