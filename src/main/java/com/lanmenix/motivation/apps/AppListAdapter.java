/*
 * Feeds App items into a RecyclerView through ListAdapter's diffing and creates AppListViewHolder
 * rows. Each row receives the shared command LiveData, through which install taps reach the
 * fragment.
 */
package com.lanmenix.motivation.apps;

import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

class AppListAdapter extends ListAdapter<App, AppListViewHolder> {

    private final MutableLiveData<AppListCommand> mCommands;

    AppListAdapter(MutableLiveData<AppListCommand> commands) {
        super(DIFF_CALLBACK);
        mCommands = commands;

    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        return AppListViewHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {

        holder.bind(getItem(position), mCommands, getItemCount());

    }

    private static final DiffUtil.ItemCallback<App> DIFF_CALLBACK = new DiffUtil.ItemCallback<App>() {
        @Override
        public boolean areItemsTheSame(App oldData, App newData) {
            // Titles serve as item identity, so two apps with the same title count as the same
            // row.
            return oldData.title.equals(newData.title);
        }

        @Override
        public boolean areContentsTheSame(App oldData, App newData) {
            // Always false, so every matched item is rebound on each submitList.
            return false;
        }
    };

}
