/*
 * Keeps a scroll view's relative position across state save and restore. The saved state holds the
 * superclass state, the first child's height and the scroll offset, all in one Bundle. On restore
 * the offset is rescaled by the ratio of the new child height to the saved one.
 */
package com.lanmenix.motivation.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class StateSavingScrollView extends ScrollView {

    public StateSavingScrollView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StateSavingScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StateSavingScrollView(final Context context) {
        super(context);
    }

    private static final String INSTANCE_STATE = "instanceState";
    private static final String HEIGHT_KEY = "HEIGHT_KEY";
    private static final String Y_KEY = "Y_KEY";

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is nested under INSTANCE_STATE so restore can unwrap it. At least
        // one child must exist, because getChildAt(0) is dereferenced.
        final Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putInt(HEIGHT_KEY, getChildAt(0).getHeight());
        bundle.putInt(Y_KEY, getScrollY());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            final int oldHeight = bundle.getInt(HEIGHT_KEY);
            final int y = bundle.getInt(Y_KEY);

            // Scale the saved scroll position to the content height after layout
            post(() -> {
                // This runs in a posted task so that the child has been laid out with its new
                // height. Example: y 600 saved at height 2000, new height 3000, ratio 1.5, scroll
                // to 900.
                final int newHeight = getChildAt(0).getHeight();
                // If the saved height is 0, the ratio is Infinity or NaN. Math.round then gives
                // Integer.MAX_VALUE for a positive y and 0 for y 0, and ScrollView.scrollTo clamps
                // the value to its range.
                final float yRatio = (float) newHeight / (float) oldHeight;
                final int yDelta = Math.round(y * yRatio);
                scrollTo(0, yDelta);
            });

            // The superclass restore runs at once, before the posted task, so the rescaled offset
            // is applied last.
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
        } else {
            // States that are not Bundles pass to the superclass unchanged.
            super.onRestoreInstanceState(state);
        }
    }

}
