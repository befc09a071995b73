/*
 * Common parent of the list's row holders. Subclasses implement bind, and the static create
 * inflates a layout chosen by view type and wraps it in the matching holder.
 */
package com.lanmenix.motivation.info.infolist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.R;

public abstract class InfoListBaseViewHolder extends RecyclerView.ViewHolder {

    private static final int HEADER_TYPE = 0;
    private static final int ARTICLE_TYPE = 1;
    private static final int FAQ_TYPE = 2;

    public InfoListBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(InfoHolder item, MutableLiveData<InfoCommand> mCommands, int totalItems);

    /**
     * Type 0 inflates the header layout into InfoListHeaderViewHolder. Type 2 inflates the FAQ
     * layout and any other value the card layout, both into InfoListViewHolder. attachToRoot is
     * false because the RecyclerView attaches the views itself.
     */
    public static InfoListBaseViewHolder create(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.info_header, parent, false);
            return new InfoListHeaderViewHolder(view);
        } else if (viewType == FAQ_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.faqs, parent, false);
            return new InfoListViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_info, parent, false);
            return new InfoListViewHolder(view);

        }
    }
}
