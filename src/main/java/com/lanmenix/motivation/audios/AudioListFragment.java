/*
 * Shows the audio list: it loads InfoHolder items for the audio assets file through
 * InfoListViewModel and submits them to an AudioListAdapter. Clicks in the rows arrive as
 * InfoCommand values on a LiveData observed here, and onCommand turns them into header toggles or
 * into playback through the base class.
 */
package com.lanmenix.motivation.audios;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.lanmenix.motivation.Constants;
import com.lanmenix.motivation.R;
import com.lanmenix.motivation.info.infolist.InfoCommand;
import com.lanmenix.motivation.info.infolist.InfoHolder;

import java.util.List;

/**
 * Where audio info is found
 */
public class AudioListFragment extends BaseAudioFragment {
    private List<InfoHolder> mAudioHolders;
    private AudioListAdapter adapter;

    public AudioListFragment() {}

    @Override
    protected String getNameOfAssetsFile() {
        return getResources().getString(R.string.audios_assets);
    }

    @Override
    protected void addAdapter() {
        MutableLiveData<InfoCommand> mCommands = new MutableLiveData<>();
        // The observer follows the view lifecycle, so commands posted after the view is destroyed
        // are not delivered.
        mCommands.observe(getViewLifecycleOwner(), this::onCommand);
        adapter = new AudioListAdapter(mCommands);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The super call must come first because it creates mInfoListViewModel; mAssets was
        // already set in onViewCreated.
        mInfoListViewModel.getInfoList(mAssets, null).observe(getViewLifecycleOwner(),
                this::onLoadAudios);
    }

    private void onLoadAudios(List<InfoHolder> audioHolders) {
        // On a reload the previous list is emptied and the adapter redrawn before the new list is
        // submitted.
        if (mAudioHolders != null) {
            mAudioHolders.clear();
            adapter.notifyDataSetChanged();
        }
        mAudioHolders = audioHolders;
        adapter.submitList(mAudioHolders);
    }

    public void onCommand(InfoCommand command) {
        switch (command.command) {
            case HEADER_CLICK:
                mInfoListViewModel.headerClicked(command);
                break;
            case PLAY:
                // A non-null drawables array makes playAudio use the entry's main url rather than
                // the article audio url.
                playAudio(command.infoHolder.info, false, Constants.AUDIO_DRAWABLES);
                break;
            case PLAY_MUSIC:
                playAudio(command.infoHolder.info, true, Constants.AUDIO_DRAWABLES);
                break;
            default:
                throw new UnsupportedOperationException("Unhandled command " + command.command);
        }
    }

    @Override
    protected int getHeaderString() {
        return R.string.audios;
    }

    @Override
    public String getUrlForLogo() {
        return "https://www.audio-library.example/downloads.htm";
    }

    @Override
    public void onVisibilityChanged(int visibility) {

    }
}
