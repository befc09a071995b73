/*
 * Feeds InfoHolder items to a RecyclerView of video cards. ListAdapter diffs each submitted list,
 * and rows are inflated and bound through VideoListViewHolder. The command LiveData given at
 * construction is handed to every bound row, so a button press in any row reaches whoever observes
 * it.
 */
package com.lanmenix.motivation.videos;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.info.infolist.InfoHolder;

class VideoListAdapter
        extends ListAdapter<InfoHolder, VideoListViewHolder> {

    /**
     * An item keeps its identity when it refers to the same info object and has a matching header.
     * Contents never compare equal, so every kept item is rebound each time a new list is
     * submitted.
     */
    private static final DiffUtil.ItemCallback<InfoHolder> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<InfoHolder>() {

                @Override
                public boolean areItemsTheSame(InfoHolder oldItem, InfoHolder newItem) {

                    // Items are the same when they refer to the same info object
                    boolean itemsSame = oldItem.info == newItem.info;

                    // If the old header is null, the headers are treated as the same
                    boolean headersSame =
                            (oldItem.headerText == null)
                                    || oldItem.headerText.equals(newItem.headerText);

                    return itemsSame && headersSame;
                }

                @Override
                public boolean areContentsTheSame(InfoHolder oldItem, InfoHolder newItem) {
                    // contents are always treated as changed
                    return false;
                }
            };

    private final MutableLiveData<InfoCommand> mCommands;

    VideoListAdapter(MutableLiveData<InfoCommand> commands) {
        super(DIFF_CALLBACK);

        mCommands = commands;
    }

    @NonNull
    @Override
    public VideoListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return VideoListViewHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListViewHolder holder, int position) {
        // The total item count travels with the item so that bind can pass it to FabMargin
        // together with this row's position.
        holder.bind(getItem(position), mCommands, getItemCount());
    }
}
