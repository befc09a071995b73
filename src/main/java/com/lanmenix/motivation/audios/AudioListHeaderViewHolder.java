/*
 * Binds a section header row: it shows the header text, shows the down or the up arrow button
 * depending on whether the section is expanded, and makes the title and both buttons post a
 * HEADER_CLICK command for this row.
 */
package com.lanmenix.motivation.audios;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.info.infolist.InfoHolder;

class AudioListHeaderViewHolder extends AudioListBaseViewHolder {
    private final Button viewDownBtn;
    private final Button viewUpBtn;
    private TextView sectionTitle;

    public AudioListHeaderViewHolder(View v) {
        super(v);
        sectionTitle = v.findViewById(R.id.header_text);
        viewDownBtn = v.findViewById(R.id.total_view_button);
        viewUpBtn = v.findViewById(R.id.view_up_button);
    }

    @Override
    public void bind(InfoHolder info, MutableLiveData<InfoCommand> mCommands, int itemCount) {
        sectionTitle.setText(info.headerText);
        setArrowDrawables(info.isExpanded);
        // The position is captured at bind time, so the command carries the position the row had
        // when it was last bound.
        int position = getAdapterPosition();
        sectionTitle.setOnClickListener(view -> mCommands.postValue(new InfoCommand(info, position, InfoCommand.Command.HEADER_CLICK)));
        viewDownBtn.setOnClickListener(view -> mCommands.postValue(new InfoCommand(info, position, InfoCommand.Command.HEADER_CLICK)));
        viewUpBtn.setOnClickListener(view -> mCommands.postValue(new InfoCommand(info, position, InfoCommand.Command.HEADER_CLICK)));
    }

    private void setArrowDrawables(boolean isExpanded) {
        // Exactly one of the two arrow buttons is visible: up when expanded, down when collapsed.
        if (isExpanded) {
            viewDownBtn.setVisibility(View.GONE);
            viewUpBtn.setVisibility(View.VISIBLE);
        } else {
            viewUpBtn.setVisibility(View.GONE);
            viewDownBtn.setVisibility(View.VISIBLE);
        }
    }

}
