/*
 * Shows the video list. The view model loads entries named by a string resource, and each list it
 * emits is submitted to a VideoListAdapter. Rows post commands to a LiveData observed here, and a
 * PLAY command opens the item's url with an ACTION_VIEW intent. onActivityCreated submits lists to
 * the adapter built in addInitialView, so it needs that adapter to exist first.
 */
package com.lanmenix.motivation.videos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.motivation.MainActivity;
import com.lanmenix.motivation.R;
import com.lanmenix.motivation.basefragments.BaseFragment;
import com.lanmenix.motivation.info.Info;
import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.info.infolist.InfoListViewModel;

public class VideoListFragment extends BaseFragment {
    private InfoListViewModel mInfoListViewModel;
    private VideoListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_recyclerview;
    }


    @Override
    protected void addInitialView(View view) {
        //header text view - add title
        TextView tvHeader = view.findViewById(R.id.headerTV);
        tvHeader.setText(R.string.txt_videos);

        // Setup happens only when a host activity is present. That activity is cast to
        // MainActivity so the logo link can be set.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setLogoUrl(getUrlForLogo());

            final RecyclerView recyclerview = view.findViewById(R.id.list);
            recyclerview.setLayoutManager(
                    new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            final MutableLiveData<InfoCommand> commands = new MutableLiveData<>();
            // Observed with the view's lifecycle, so commands are handled only while the view
            // exists and the observer is removed when the view is destroyed.
            commands.observe(getViewLifecycleOwner(), this::onCommand);

            adapter = new VideoListAdapter(commands);
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInfoListViewModel = new ViewModelProvider(this).get(InfoListViewModel.class);
        // The view model is scoped to this fragment. Each list it emits replaces the adapter's
        // current list, and the adapter's diff decides which rows change.
        mInfoListViewModel
                .getVideoList(getResources().getString(R.string.videos_assets))
                .observe(getViewLifecycleOwner(), list -> adapter.submitList(list));
    }

    public void onCommand(InfoCommand command) {
        switch (command.command) {
            case PLAY:
                playVideo(command.infoHolder.info);
                break;
            // Any command other than PLAY throws, so each new command type needs its own case
            // here.
            default:
                throw new UnsupportedOperationException("Unhandled command " + command.command);
        }
    }

    private void playVideo(Info info) {
        // The url is parsed as given and passed to whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
        startActivity(intent);
    }

    public String getUrlForLogo() {return "https://www.selfhelp-app.example/downloads.htm";}
}
