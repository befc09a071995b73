/*
 * Shows InfoHolder rows as one of three view types, header, FAQ or article, and gives every row
 * the shared command LiveData so that taps reach the owning fragment.
 */
package com.lanmenix.motivation.info.infolist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

public class InfoListAdapter extends ListAdapter<InfoHolder, InfoListBaseViewHolder> {
    /**
     * These values must match the constants in InfoListBaseViewHolder, whose create method picks
     * the layout from them.
     */
    private static final int HEADER_TYPE = 0;
    private static final int ARTICLE_TYPE = 1;
    private static final int FAQ_TYPE = 2;
    private final MutableLiveData<InfoCommand> mCommands;

    public InfoListAdapter(MutableLiveData<InfoCommand> mCommands) {
        super(DIFF_CALLBACK);
        this.mCommands = mCommands;
    }

    @NonNull
    @Override
    public InfoListBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both branches call the same static create inherited from InfoListBaseViewHolder, which
        // switches on viewType itself.
        if (viewType == HEADER_TYPE) {
            return InfoListHeaderViewHolder.create(parent, viewType);
        } else {
            return InfoListViewHolder.create(parent, viewType);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull InfoListBaseViewHolder holder, int position) {
        holder.bind(getItem(position), mCommands, getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        InfoHolder item = getItem(position);
        if(item.isHeader) {
            return HEADER_TYPE;
        } else if(item.info.isFaq) {
            return FAQ_TYPE;
        } else {
            return ARTICLE_TYPE;
        }
    }

    private static final DiffUtil.ItemCallback<InfoHolder> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<InfoHolder>() {
                @Override
                public boolean areItemsTheSame(InfoHolder oldItem, InfoHolder newItem) {
                    // Items match when they share the same Info instance and, if the old item has
                    // header text, the same text. Two headers with null info therefore match only
                    // when their texts are equal.
                    return oldItem.info == newItem.info
                            && ( oldItem.headerText == null || oldItem.headerText.equals(newItem.headerText));
                }

                @Override
                public boolean areContentsTheSame(InfoHolder oldItem, InfoHolder newItem) {
                    // Always false, so every matched row is rebound on each new list and picks up
                    // changes such as a header's expanded flag.
                    return false;
                }
            };
}
