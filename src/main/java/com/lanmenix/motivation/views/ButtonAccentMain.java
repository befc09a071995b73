/*
 * Styles a button entirely in its constructor, so every instance inflated from layout XML gets the
 * same serif bold-italic dark-brown text, padding, minimum width, centered content and ripple
 * background. Each setter runs after super, so matching XML attributes are replaced.
 */
package com.lanmenix.motivation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.utilities.ResponsiveTextSize;
import com.lanmenix.motivation.utilities.SetDP;

public class ButtonAccentMain extends AppCompatButton {

    public ButtonAccentMain(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        SetDP setDP = new SetDP();

        // The unit is raw pixels, so the helper's value is used as given and is not scaled again
        // by density or the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, new ResponsiveTextSize().setResponsiveButtonTextSize(context));

        setTypeface(Typeface.SERIF, Typeface.BOLD_ITALIC);
        setTextColor(getResources().getColor(R.color.brown_dark));
        setPadding(setDP.dp5, setDP.dp10, setDP.dp5, setDP.dp10);
        setMinWidth(setDP.dp90);
        setGravity(Gravity.CENTER);
        // The cast throws ClassCastException if this resource is not a ripple drawable.
        setBackground((RippleDrawable)getResources().getDrawable(R.drawable.background_ripple_accent));
    }
}
