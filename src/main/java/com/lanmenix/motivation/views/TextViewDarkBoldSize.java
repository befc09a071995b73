/*
 * Bold dark-primary text view whose size comes from a responsive helper instead of a fixed text
 * appearance, with equal padding on all sides.
 */
package com.lanmenix.motivation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.utilities.ResponsiveTextSize;
import com.lanmenix.motivation.utilities.SetDP;

public class TextViewDarkBoldSize extends androidx.appcompat.widget.AppCompatTextView {

    public TextViewDarkBoldSize(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The one-argument setTextSize reads the value as sp, so unlike ButtonAccentMain's pixel
        // size, this one scales with density and with the user's font-size setting.
        setTextSize(new ResponsiveTextSize().setResponsiveSPTextSize(context));
        setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        SetDP setDP = new SetDP();
        setPadding(setDP.dp5, setDP.dp5, setDP.dp5, setDP.dp5);
        setTypeface(null, Typeface.BOLD);
    }
}
