/*
 * Binds one audio card: title, description, summary, image and length come from the wrapped Info,
 * and the music buttons appear only when the entry has a music url. Play and music clicks post
 * PLAY or PLAY_MUSIC commands for the owning fragment. The info button and the description toggle
 * the description between two lines and full length inside the holder itself.
 */
package com.lanmenix.motivation.audios;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.fab.FabMargin;
import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.info.infolist.InfoHolder;

public class AudioListViewHolder extends AudioListBaseViewHolder implements View.OnClickListener{
    private TextView title;
    private TextView description;
    private TextView info;
    private final CardView card;
    private final ImageButton btnPlay;
    private final ImageView imageView;
    private final TextView length;
    private final ImageButton btnInfo;
    private ImageButton btnPlayMusic;
    private final ImageButton btnPlayMusicBackground;
    /**
     * Whether the description is shown in full; it belongs to the holder, not to the item, and
     * starts as false.
     */
    private boolean expanded;

    public AudioListViewHolder(View v) {
        super(v);
        title = v.findViewById(R.id.title);
        description = v.findViewById(R.id.description);
        description.setOnClickListener(this);
        info = v.findViewById(R.id.info);
        card = v.findViewById(R.id.card);
        btnPlay = v.findViewById(R.id.btn_play);
        imageView = v.findViewById(R.id.image);
        length = v.findViewById(R.id.length);
        btnInfo = v.findViewById(R.id.btn_info);
        btnPlayMusic = v.findViewById(R.id.btn_play_music);
        btnPlayMusicBackground = v.findViewById(R.id.btn_play_music_background);
    }

    @Override
    public void bind(InfoHolder info, MutableLiveData<InfoCommand> mCommands, int itemCount) {
        title.setText(info.info.title);
        description.setText(info.info.description);
        this.info.setText(info.info.summary);
        // A null bitmap clears the background so a recycled card does not keep the previous item's
        // image.
        if (info.info.bitmap != null){
            imageView.setBackground(info.info.bitmap);
        }
        else {
            imageView.setBackground(null);
        }
        length.setText(info.info.length);

        // url_music must not be null; an empty value hides both music buttons with INVISIBLE,
        // which keeps their space in the layout.
        if (info.info.url_music.equalsIgnoreCase("")){
            btnPlayMusic.setVisibility(View.INVISIBLE);
            btnPlayMusicBackground.setVisibility(View.INVISIBLE);
        }
        else {
            btnPlayMusic.setVisibility(View.VISIBLE);
            btnPlayMusicBackground.setVisibility(View.VISIBLE);
        }
        // The description's click listener is set once in the constructor; the info button's is
        // set here, and both go to onClick.
        btnInfo.setOnClickListener(this);
        int position = getAdapterPosition();
        // Each lambda captures this bind's item and position, replacing the listener set by any
        // earlier bind of this recycled holder.
        if (btnPlay != null) {
            btnPlay.setOnClickListener(view -> mCommands.postValue(new InfoCommand(info, position, InfoCommand.Command.PLAY)));
        }
        if (btnPlayMusic != null) {
            btnPlayMusic.setOnClickListener(view -> mCommands.postValue(new InfoCommand(info, position, InfoCommand.Command.PLAY_MUSIC)));
        }

        FabMargin.fabBottomMargin(this, getAdapterPosition(), itemCount);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_info || id == R.id.description){
            // The expanded flag lives on this holder. Collapsing sets max lines to 2 with an end
            // ellipsis; expanding allows up to 100 lines.
            if (expanded) {
                description.setEllipsize(TextUtils.TruncateAt.END);
                description.setMaxLines(2);
                expanded = false;
            }
            else {
                description.setEllipsize(null);
                description.setMaxLines(100);
                expanded = true;
            }
        }
    }
}
