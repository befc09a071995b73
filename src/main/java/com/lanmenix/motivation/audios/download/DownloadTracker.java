package com.lanmenix.motivation.audios.download;

import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadIndex;

import java.io.IOException;

/**
 * Tells whether an audio is downloaded. Downloads are requested under the audio's title, so they
 * are found by their URL, which a media item asked about carries as its media id.
 */
public class DownloadTracker {

    private static final String TAG = "DownloadTracker";

    private final DownloadIndex mDownloadIndex;

    DownloadTracker(DownloadIndex downloadIndex) {
        mDownloadIndex = downloadIndex;
    }

    public boolean isDownloaded(MediaItem mediaItem) {
        try (DownloadCursor cursor = mDownloadIndex.getDownloads(Download.STATE_COMPLETED)) {
            while (cursor.moveToNext()) {
                if (cursor.getDownload().request.uri.toString().equals(mediaItem.mediaId)) {
                    return true;
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to query downloads", e);
        }
        return false;
    }
}
