/*
 * Renders one app card and handles its taps. bind fills the title, icon and description, sets the
 * description's line limit and wires the install label to post an INSTALL command. onClick toggles
 * the description between clamped and full. The holder's expanded flag tracks that toggle, and
 * bind resets it for each row.
 */
package com.lanmenix.motivation.apps;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.R;

/**
 * A ViewHolder class to contain the buttons and information text in the recycler view.
 */
class AppListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Expanded state belongs to the holder, not the item, so bind collapses it when the holder is
     * reused for another row.
     */
    private boolean expanded;
    private final TextView listItem;
    private final ImageView icon;
    private final TextView install;
    private final TextView description;

    private AppListViewHolder(View itemView) {
        super(itemView);

        listItem = itemView.findViewById(R.id.list_item);
        icon = itemView.findViewById(R.id.icon);
        install = itemView.findViewById(R.id.install);
        description = itemView.findViewById(R.id.description);
        // One listener serves the holder's whole lifetime because onClick uses the holder's own
        // state, not the bound App.
        description.setOnClickListener(this);
    }

    static AppListViewHolder create(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_card_item, parent, false);
        return new AppListViewHolder(view);
    }

    void bind(App app, MutableLiveData<AppListCommand> commands, int itemCount) {
        listItem.setText(app.title);
        description.setText(app.description);
        icon.setBackgroundResource(app.icon);
        // The one title matched here, ignoring case, gets an empty install label and a 50-line
        // description; every other app shows the install label and two lines.
        if(app.title.equalsIgnoreCase("Thank You from Excel At Life!")) {
            install.setText("");
            description.setMaxLines(50);
        }else{
            install.setText(R.string.install);
            description.setMaxLines(2);
        }
        expanded = false;
        description.setEllipsize(TextUtils.TruncateAt.END);
        // Reset on every bind so the listener posts the App currently bound, not one from an
        // earlier row that reused this holder.
        install.setOnClickListener(view -> commands.postValue(new AppListCommand(app, AppListCommand.Command.INSTALL)));

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.description) {

            if (expanded) {
                description.setEllipsize(TextUtils.TruncateAt.END);
                // Collapsing after a tap clamps to three lines, one more than the two set in bind.
                description.setMaxLines(3);
                expanded = false;
            } else {
                description.setEllipsize(null);
                description.setMaxLines(100);

                expanded = true;
            }
        }
    }

}
