/*
 * Builds each shared object lazily on first use and keeps it in a static field, so every caller
 * gets the same instances. The public getters are synchronized on the class, which makes the
 * unsynchronized private initializers run one at a time. Each getter converts its context to the
 * application context, so the statics hold no activity. The players' data source reads the same
 * SimpleCache that the download manager writes, which is how a downloaded audio plays offline.
 */
package com.lanmenix.motivation.audios.download;

import android.content.Context;

import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.offline.DownloadManager;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The one download manager, cache and data source factory that the download service and the
 * players share.
 */
public final class DownloadUtil {

    private static final String DOWNLOAD_DIRECTORY = "downloads";

    private static DatabaseProvider databaseProvider;
    private static Cache downloadCache;
    private static DataSource.Factory httpDataSourceFactory;
    private static DownloadManager downloadManager;
    private static DownloadTracker downloadTracker;

    private DownloadUtil() {
    }

    /**
     * Reads from the download cache first and from the network for what is not there.
     */
    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        Context appContext = context.getApplicationContext();
        // Passing null as the cache write sink means playback never writes to the cache. Only
        // finished downloads fill it, so streamed audio is not kept.
        return new CacheDataSource.Factory()
                .setCache(getDownloadCache(appContext))
                .setUpstreamDataSourceFactory(
                        new DefaultDataSource.Factory(appContext, getHttpDataSourceFactory()))
                .setCacheWriteDataSinkFactory(null);
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        ensureDownloadManagerInitialized(context.getApplicationContext());
        return downloadManager;
    }

    public static synchronized DownloadTracker getDownloadTracker(Context context) {
        ensureDownloadManagerInitialized(context.getApplicationContext());
        return downloadTracker;
    }

    private static DataSource.Factory getHttpDataSourceFactory() {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        }
        return httpDataSourceFactory;
    }

    private static DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(context);
        }
        return databaseProvider;
    }

    private static Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            // NoOpCacheEvictor never removes entries, so downloads stay until they are deleted. A
            // SimpleCache locks its folder, so only this one instance may use it.
            downloadCache = new SimpleCache(new File(context.getFilesDir(), DOWNLOAD_DIRECTORY),
                    new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return downloadCache;
    }

    private static void ensureDownloadManagerInitialized(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context, getDatabaseProvider(context),
                    getDownloadCache(context), getHttpDataSourceFactory(), Executors.newFixedThreadPool(2));
            // The tracker is created together with the manager and reads its index, so the single
            // null check on downloadManager guards both fields.
            downloadTracker = new DownloadTracker(downloadManager.getDownloadIndex());
        }
    }
}
