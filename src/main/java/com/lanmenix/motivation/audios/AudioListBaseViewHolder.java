/*
 * Common base for the two audio list row holders, with a factory that inflates the header layout
 * for view type 0 and the audio card layout for any other type. Subclasses fill their views and
 * wire click handlers in bind, which receives the command LiveData and the adapter's item count.
 */
package com.lanmenix.motivation.audios;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.info.infolist.InfoHolder;

public abstract class AudioListBaseViewHolder extends RecyclerView.ViewHolder {
    private static final int HEADER_TYPE = 0;

    public AudioListBaseViewHolder(View v) {
        super(v);
    }
    public static AudioListBaseViewHolder create(ViewGroup parent, int viewType) {

        View v;
        if (viewType == HEADER_TYPE) {
            v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.info_header, parent, false);
            return new AudioListHeaderViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.card_item_audio, parent, false);
            return new AudioListViewHolder(v);
        }
    }

    public abstract void bind(InfoHolder info, MutableLiveData<InfoCommand> mCommands, int itemCount);

}
