/*
 * Builds the ExoPlayer offline-download setup for one download directory. A SimpleCache is created
 * per directory and shared process-wide through a static map. One database provider is created
 * lazily and shared by the cache and the download index. The DownloadManager and DownloadTracker
 * are only created on the first getStreamKeys call. The context is held weakly and read again from
 * the reference each time one is needed.
 */
package com.devbrackets.android.exomedia.offline;

import android.content.Context;
import android.util.Log;

import androidx.arch.core.executor.a_2;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DownloadBuilder {
    /**
     * Maps the absolute path of "<downloadDirectory>/content" to its SimpleCache, shared across
     * every builder in the process. ExoPlayer allows only one SimpleCache per folder, so builders
     * for the same directory must reuse the entry.
     */
    public static final HashMap simpleCaches;
    /**
     * A weak reference, so get() can return null once the context has been collected. Every later
     * use passes that result straight into ExoPlayer constructors.
     */
    public final WeakReference contextRef;
    public final Class serviceClass;
    /**
     * Created by whichever of getOrCreateCache or getStreamKeys needs it first. It is then reused
     * for both the cache and the download index.
     */
    public StandaloneDatabaseProvider databaseProvider;
    public final File downloadDirectory;
    /**
     * Null until the first getStreamKeys call builds it together with downloadTracker.
     */
    public DownloadManager downloadManager;
    public DownloadTracker downloadTracker;

    public static interface DrmLicenseListener {
    }



    static {
        simpleCaches = new HashMap();
    }

    public DownloadBuilder(Context context, File downloadDirectory) {
        WeakReference weakReference = new WeakReference(context);
        this.contextRef = weakReference;
        this.downloadDirectory = downloadDirectory;
        this.serviceClass = DownloadService.class;
        android.util.Log.d("DownloadBuilder", "DownloadBuilder() called with:  downloadDirectory = [" + downloadDirectory + "]");
    }

    /**
     * Builds the playback-side factory: reads are served from the shared cache first and otherwise
     * go upstream through DefaultDataSource with an HTTP user agent. Passing a null write sink
     * makes the cache read-only here, so bytes fetched during playback are never stored. Only
     * content already downloaded is reused.
     */
    public final CacheDataSource.Factory createCacheDataSourceFactory() {
        Reference reference = this.contextRef;
        Context context = (Context) reference.get();
        String str = "PlayerTransversalA3Media";
        // Util.getUserAgent appends the app version and platform details to the given name.
        str = Util.getUserAgent((Context)reference.get(), str);
        DefaultHttpDataSource.Factory userAgent = new DefaultHttpDataSource.Factory()
                .setUserAgent(str);
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(context, userAgent);
        CacheDataSource.Factory write = new CacheDataSource.Factory()
                .setCache(this.getOrCreateCache())
                .setUpstreamDataSourceFactory(factory)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(null)
                .setFlags(1)
                .setEventListener(null);
        return write;
    }

    public final SimpleCache getOrCreateCache() {
        Context context = null;

        // The cache lives in a "content" subfolder, and the map key is its absolute path. For
        // example, a downloadDirectory of /data/app/files gives the key /data/app/files/content.
        File file = new File(this.downloadDirectory, "content");
        String string = file.getAbsolutePath();
        if (DownloadBuilder.simpleCaches.containsKey(string)) {
            return (SimpleCache)simpleCaches.get((file).getAbsolutePath());
        } else {
            file.mkdirs();
            // The no-op evictor never removes entries, so cached downloads stay until they are
            // removed explicitly.
            NoOpCacheEvictor cacheEvictor = new NoOpCacheEvictor();
            if (this.databaseProvider == null) {
                context = (Context)contextRef.get();

                StandaloneDatabaseProvider standaloneDatabaseProvider = new StandaloneDatabaseProvider(context);
                this.databaseProvider = standaloneDatabaseProvider;
            }
            SimpleCache cache = new SimpleCache(
                    file,
                    cacheEvictor,
                    this.databaseProvider);
            // Registered before returning, so a later call from this or any other builder for the
            // same directory returns this instance instead of opening the folder again.
            simpleCaches.put(file.getAbsolutePath(), cache);

            return cache;
        }
    }

    /**
     * The first call builds the download stack under the lock; later calls skip straight to the
     * lookup. The lookup reads the tracker's map by mediaId. An unknown id, or a download whose
     * state is 4, gives the empty list; any other state returns the stream keys stored in its
     * request.
     */
    public final List getStreamKeys(String mediaId) {
        synchronized (this) {
            if (this.downloadManager == null) {
                if (this.databaseProvider == null) {
                    Context context = (Context)contextRef.get();
                    StandaloneDatabaseProvider standaloneDatabaseProvider = new StandaloneDatabaseProvider(context);
                    this.databaseProvider = standaloneDatabaseProvider;
                }
                StandaloneDatabaseProvider standaloneDatabaseProvider = this.databaseProvider;
                DefaultDownloadIndex defaultDownloadIndex = new DefaultDownloadIndex(standaloneDatabaseProvider);
                Requirements requirement = DownloadManager.DEFAULT_REQUIREMENTS;
                Context context2 = (Context)contextRef.get();
                // Unlike the playback factory, this one leaves the cache write sink at its
                // default, so downloaders store fetched bytes in the cache. Its upstream is plain
                // HTTP only.
                CacheDataSource.Factory factory = new CacheDataSource.Factory()
                        .setCache(this.getOrCreateCache());
                String userAgent = "PlayerTransversalA3Media";
                DefaultHttpDataSource.Factory factory2 = new DefaultHttpDataSource.Factory()
                        .setUserAgent(Util.getUserAgent((Context)this.contextRef.get(), userAgent));
                CacheDataSource.Factory legacyFactory = factory.setUpstreamDataSourceFactory(factory2);
                a_2 executor = new a_2(1);
                DefaultDownloaderFactory defaultDownloaderFactory = new DefaultDownloaderFactory(
                        legacyFactory,
                        executor);
                com.google.android.exoplayer2.offline.DownloadManager downloadManager = new DownloadManager(context2, defaultDownloadIndex, defaultDownloaderFactory);
                this.downloadManager = downloadManager;
                // Limits the manager to one active download at a time.
                downloadManager.setMaxParallelDownloads(1);
                // The tracker must be built after the manager exists. Its constructor registers
                // its own listener on the manager and loads the current downloads from the
                // manager's index.
                DownloadTracker downloadTracker2 = new DownloadTracker((Context)contextRef.get(), this.createCacheDataSourceFactory(), this.downloadManager, serviceClass);
                this.downloadTracker = downloadTracker2;
                DownloadManager downloadManager2 = this.downloadManager;
                downloadManager2.addListener(downloadTracker2);
            }
        }
        DownloadTracker downloadTracker = this.downloadTracker;
        // The tracker keeps this map current from the index at startup and from manager callbacks
        // afterwards, so it holds the latest known Download per request id.
        Download download = (Download) downloadTracker.downloads.get(mediaId);
        if (download != null && (download.state != 4)) {
            return download.request.streamKeys;
        } else {
            return Collections.EMPTY_LIST;
        }
    }
}
