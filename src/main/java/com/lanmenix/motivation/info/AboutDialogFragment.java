/*
 * Shows the about layout in a full-screen dialog with an about toolbar title, a nested scroll view
 * and no done option. addViews fills the about4 text view with the updates string, parsed as HTML
 * so its markup shows as styled text.
 */
package com.lanmenix.motivation.info;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.basefragments.BaseDialogFragment;

public class AboutDialogFragment extends BaseDialogFragment {

    @Override
    public int getContentLayoutResourceId() {
        return R.layout.about;
    }

    @Override
    public int getDialogStyle() {
        return R.style.FullScreenDialogStyle;
    }

    @Override
    public int getToolbarTitleResourceId() {
        return R.string.about;
    }

    @Override
    public boolean hasNestedScrollView() {
        return true;
    }

    @Override
    public void addViews(View view) {
        TextView textView;
        textView = view.findViewById(R.id.about4);

        textView.setText(Html.fromHtml(getString(R.string.updates)));
    }

    @Override
    public boolean hasDoneOptionInToolbar() {
        return false;
    }
}
