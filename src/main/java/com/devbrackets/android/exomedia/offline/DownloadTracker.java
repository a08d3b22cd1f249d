/*
 * Keeps an in-memory map from download request id to the latest Download. The map is seeded from
 * the manager's download index at construction. An inner listener registered on the manager then
 * keeps it current on change and removal. After each map update, every registered Listener is told
 * through onDownloadsChanged. StartDownloadDialogHelper implements DownloadHelper callbacks.
 */
package com.devbrackets.android.exomedia.offline;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTracker implements DownloadManager.Listener {
    public final DownloadIndex downloadIndex;
    public final HashMap downloads;
    /**
     * A copy-on-write set: iteration works on a snapshot, so a listener may add or remove
     * listeners inside onDownloadsChanged without breaking the loop. Adding the same listener
     * twice has no effect.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    public class DownloadManagerListener implements DownloadManager.Listener {
        @Override
        public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception exc) {
            // Replaces any earlier snapshot for the same id, so the map always holds the newest
            // state reported. The exception argument is not consulted.
            downloads.put(download.request.id, download);
            Iterator it = listeners.iterator();
            while (it.hasNext())
                ((Listener)it.next()).onDownloadsChanged();

        }
        @Override
        public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            // Removing an id that is not present leaves the map unchanged, but listeners are still
            // notified.
            DownloadTracker.this.downloads.remove(download.request.id);
            Iterator it = DownloadTracker.this.listeners.iterator();
            while (it.hasNext()) {
                ((Listener)it.next()).onDownloadsChanged();
            }
        }
    }

    public interface Listener {
        void onDownloadsChanged();
    }

    public DownloadTracker(
            Context context,
            CacheDataSource.Factory dataSourceFactory,
            DownloadManager downloadManager,
            Class downloadServiceClass
    ) {
        context.getApplicationContext();
        this.downloads = new HashMap();
        this.downloadIndex = downloadManager.getDownloadIndex();
        downloadManager.addListener(new DownloadManagerListener());
        // Try-with-resources closes the cursor even when reading fails. If an IOException occurs,
        // it is only logged, and the map keeps whatever entries were read before the failure,
        // possibly none.
        try (DownloadCursor downloadCursor = this.downloadIndex.getDownloads()) {
            while (downloadCursor.moveToNext()) {
                Download download = downloadCursor.getDownload();
                this.downloads.put(download.request.id, download);
            }
        } catch (IOException downloadIndex) {
            Log.w(
                    "DownloadTracker",
                    "Failed to query downloads",
                    downloadIndex);
        }
    }

    public final class StartDownloadDialogHelper implements DownloadHelper.Callback {
        public StartDownloadDialogHelper() {
        }

        @Override
        public final void onPrepared(DownloadHelper downloadHelper) {
            if (downloadHelper.getPeriodCount() == 0) {
                Log.d("DownloadTracker", "No periods found. Downloading entire stream.");
                Util.getUtf8Bytes(null);
                // Starting a download is not implemented.
                throw null;
            }
            throw null;
        }

        @Override
        public final void onPrepareError(DownloadHelper downloadHelper, IOException e) {
            throw null;
        }
    }

}
