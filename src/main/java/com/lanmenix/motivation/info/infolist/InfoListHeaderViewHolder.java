/*
 * Binds a section header row. It sets the header text, shows the up or down arrow to match the
 * expanded flag, and makes the title and both arrows post the same HEADER_CLICK command for the
 * owning fragment.
 */
package com.lanmenix.motivation.info.infolist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanmenix.motivation.R;

public class InfoListHeaderViewHolder extends InfoListBaseViewHolder {
    private TextView sectionTitle ;
    private final Button viewDownBtn;
    private final Button viewUpBtn;

    public InfoListHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        sectionTitle = itemView.findViewById(R.id.header_text);
        viewDownBtn = itemView.findViewById(R.id.total_view_button);
        viewUpBtn = itemView.findViewById(R.id.view_up_button);

    }

    @Override
    public void bind(InfoHolder item, MutableLiveData<InfoCommand> mCommands, int totalItems) {
        sectionTitle.setText(item.headerText);
        setArrowDrawables(item.isExpanded);
        // Captured at bind time, so the command carries the position the row had when it was last
        // bound.
        int adapterPosition = getAdapterPosition();
        sectionTitle.setOnClickListener(view -> {
            // postValue hands the command to the main thread later. If several commands are posted
            // before delivery, only the last one reaches the observer.
            mCommands.postValue(new InfoCommand(item, adapterPosition, InfoCommand.Command.HEADER_CLICK));
        });
        viewDownBtn.setOnClickListener(view -> {
            mCommands.postValue(new InfoCommand(item, adapterPosition, InfoCommand.Command.HEADER_CLICK));
        });
        viewUpBtn.setOnClickListener(view -> {
            mCommands.postValue(new InfoCommand(item, adapterPosition, InfoCommand.Command.HEADER_CLICK));
        });
    }

    /**
     * Exactly one arrow is visible: the up arrow when the section is expanded, the down arrow when
     * it is collapsed.
     */
    private void setArrowDrawables(boolean isExpanded) {
        if(isExpanded) {
            viewDownBtn.setVisibility(View.GONE);
            viewUpBtn.setVisibility(View.VISIBLE);
        } else {
            viewUpBtn.setVisibility(View.GONE);
            viewDownBtn.setVisibility(View.VISIBLE);
        }
    }
}
