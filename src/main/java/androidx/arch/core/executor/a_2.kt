package androidx.arch.core.executor

import java.util.concurrent.Executor

/**
 * Merged-lambda Executor; kind picks the lambda. The only one built is kind 1 (DownloadBuilder,
 * for its DefaultDownloaderFactory): the Runnable::run executor, which runs each task on the
 * calling thread.
 */
class a_2(@JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
