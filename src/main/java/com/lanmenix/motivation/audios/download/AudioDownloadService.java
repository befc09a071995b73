/*
 * Runs downloads as a foreground service. The base DownloadService drives the manager returned by
 * getDownloadManager and calls getForegroundNotification to redraw its progress notification while
 * downloads run.
 */
package com.lanmenix.motivation.audios.download;

import android.app.Notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Scheduler;

import com.lanmenix.motivation.R;

import java.util.List;

/**
 * Downloads audios through the shared download manager, showing their progress in a notification.
 */
public class AudioDownloadService extends DownloadService {

    private static final int FOREGROUND_NOTIFICATION_ID = 2;
    private static final String CHANNEL_ID = "download_channel";

    public AudioDownloadService() {
        // The 0 means the notification channel, created under CHANNEL_ID with the
        // download_channel_name string, gets no description. The default interval sets how often
        // the progress notification is rebuilt.
        super(FOREGROUND_NOTIFICATION_ID, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                CHANNEL_ID, R.string.download_channel_name, 0);
    }

    @NonNull
    @Override
    protected DownloadManager getDownloadManager() {
        return DownloadUtil.getDownloadManager(this);
    }

    @Nullable
    @Override
    protected Scheduler getScheduler() {
        // With no scheduler, downloads that wait on unmet requirements are not restarted by the
        // system; they continue only while this service runs.
        return null;
    }

    @NonNull
    @Override
    protected Notification getForegroundNotification(@NonNull List<Download> downloads,
                                                     int notMetRequirements) {
        return new DownloadNotificationHelper(this, CHANNEL_ID).buildProgressNotification(this,
                R.drawable.excelicon, null, null, downloads, notMetRequirements);
    }
}
