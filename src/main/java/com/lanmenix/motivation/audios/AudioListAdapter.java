/*
 * Feeds a RecyclerView from a list of InfoHolder items, each either a section header or an audio
 * card. Item view types come from the isHeader flag and are turned into holders by
 * AudioListBaseViewHolder.create. Every bind hands the holder the shared command LiveData, so
 * clicks in a row flow back to the owning fragment.
 */
package com.lanmenix.motivation.audios;

import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.info.infolist.InfoHolder;

class AudioListAdapter extends ListAdapter<InfoHolder, AudioListBaseViewHolder> {
    /**
     * These values must match AudioListBaseViewHolder.HEADER_TYPE, since create picks the header
     * layout only when viewType equals 0.
     */
    private final static int HEADER_TYPE = 0;
    private final static int AUDIO_TYPE = 1;
    private static final DiffUtil.ItemCallback<InfoHolder> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<InfoHolder>() {
                @Override
                public boolean areItemsTheSame(InfoHolder oldItem, InfoHolder newItem) {
                    // Items match when they wrap the same Info instance by reference; header text
                    // is compared only when the old item has one, so a null old header never
                    // blocks a match.
                    boolean isInfoObjectTheSame = oldItem.info == newItem.info;
                    boolean isHeaderTheSame = true;
                    if (oldItem.headerText != null) {
                        isHeaderTheSame = oldItem.headerText.equals(newItem.headerText);
                    }
                    return isInfoObjectTheSame && isHeaderTheSame;
                }

                @Override
                public boolean areContentsTheSame(InfoHolder oldItem, InfoHolder newItem) {
                    // Always false, so every matched item is rebound on each submitList.
                    return false;
                }
            };
    private final MutableLiveData<InfoCommand> mCommands;

    AudioListAdapter(MutableLiveData<InfoCommand> commands) {
        super(DIFF_CALLBACK);
        mCommands = commands;
    }

    @Override
    public AudioListBaseViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        return AudioListBaseViewHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AudioListBaseViewHolder holder, int position) {
        InfoHolder info = getItem(position);
        holder.bind(info, mCommands, getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).isHeader) {
            return HEADER_TYPE;
        } else {
            return AUDIO_TYPE;
        }

    }
}
