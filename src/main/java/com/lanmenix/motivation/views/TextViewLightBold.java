/*
 * Large bold white text view, set in the constructor after super so matching XML attributes are
 * replaced, for use on darker backgrounds.
 */
package com.lanmenix.motivation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.utilities.SetDP;

public class TextViewLightBold extends androidx.appcompat.widget.AppCompatTextView {

    public TextViewLightBold(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTextAppearance(context, android.R.style.TextAppearance_Material_Large);
        setTextColor(getResources().getColor(R.color.white));
        SetDP setDP = new SetDP();
        // The bottom padding is 0 while the other sides use dp5, so nothing is added below the
        // text.
        setPadding(setDP.dp5, setDP.dp5, setDP.dp5, 0);
        setTypeface(null, Typeface.BOLD);
    }
}
