/*
 * Medium-sized bold text view in the dark primary color with equal padding on every side, all set
 * in the constructor after super so matching XML attributes are replaced.
 */
package com.lanmenix.motivation.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.utilities.SetDP;

public class TextViewDarkBold extends androidx.appcompat.widget.AppCompatTextView {

    public TextViewDarkBold(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTextAppearance(context, android.R.style.TextAppearance_Material_Medium);
        setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        // A null typeface selects the default family in bold, replacing any family set by the
        // appearance above.
        setTypeface(null, Typeface.BOLD);
        SetDP setDP = new SetDP();
        setPadding(setDP.dp5, setDP.dp5, setDP.dp5, setDP.dp5);
    }
}
