package com.lanmenix.motivation.audios;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.audios.download.DownloadUtil;

/**
 * A screen with a player. The player lives as long as the view, plays through the download cache
 * (so that a downloaded audio plays offline) and reports its controls' visibility to this
 * fragment.
 */
public abstract class PlayerFragment extends Fragment implements PlayerView.ControllerVisibilityListener {

    private ExoPlayer mPlayer;
    private PlayerView mPlayerView;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayer = new ExoPlayer.Builder(requireContext())
                .setMediaSourceFactory(new DefaultMediaSourceFactory(
                        DownloadUtil.getDataSourceFactory(requireContext())))
                .build();
        mPlayerView = view.findViewById(R.id.player_view);
        mPlayerView.setPlayer(mPlayer);
        mPlayerView.setControllerVisibilityListener(this);
    }

    protected void play(String url) {
        mPlayer.setMediaItem(MediaItem.fromUri(url));
        mPlayer.prepare();
        mPlayer.play();
    }

    protected PlayerView getPlayerView() {
        return mPlayerView;
    }

    @Override
    public void onDestroyView() {
        mPlayerView.setPlayer(null);
        mPlayer.release();
        mPlayer = null;
        super.onDestroyView();
    }
}
