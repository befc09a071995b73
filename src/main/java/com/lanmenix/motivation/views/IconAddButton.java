/*
 * Makes a centered button whose whole look comes from a ripple drawable resource, with a content
 * description from a string resource for accessibility services.
 */
package com.lanmenix.motivation.views;

import android.content.Context;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.lanmenix.motivation.R;

public class IconAddButton extends AppCompatButton {

    public IconAddButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The cast throws ClassCastException if this resource is not a ripple drawable.
        setBackground((RippleDrawable) context.getDrawable(R.drawable.btn_add_ripple));
        setContentDescription(getContext().getString(R.string.more));
    }
}
