package com.google.android.exoplayer2

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * The timer of one SCTE-35 tag (UspManager.launchWork): enqueued with the tag's delay, it succeeds when that
 * time has come, and UspManager's observer then starts the ads or returns to live for the tag.
 */
class Ext35ManagerCoroutineWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = Result.success()
}
