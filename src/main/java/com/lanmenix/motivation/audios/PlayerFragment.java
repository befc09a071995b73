package com.lanmenix.motivation.audios;

import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import com.lanmenix.motivation.R;
import com.lanmenix.motivation.audios.download.DownloadUtil;
import com.lanmenix.motivation.basefragments.BaseFragment;

/**
 * A screen with a player. The player lives as long as the view, plays through the download cache
 * (so that a downloaded audio plays offline) and reports its controls' visibility to this
 * fragment.
 */
public abstract class PlayerFragment extends BaseFragment implements PlayerView.ControllerVisibilityListener {

    private ExoPlayer mPlayer;
    private PlayerView mPlayerView;

    @Override
    protected void addInitialView(View view) {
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
