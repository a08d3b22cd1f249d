// SafeCollector and ScopeCoroutine are internal to kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import androidx.room.Room

import com.dorroria.ondaceroradio.data.db.AppDatabase
import com.dorroria.ondaceroradio.data.di.modules.DbModule
import com.dorroria.ondaceroradio.data.di.modules.MIGRATIONS

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Two unrelated factories share this function type, and matchIndex picks between them. captured
 * must be a DbModule for index 0 and a SafeCollector for any other index, or the cast throws
 * ClassCastException.
 */
class DatabaseDefinition(val captured: Any, val matchIndex: Int) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any = when(matchIndex) {
        // p1 must be a Koin Scope here. The database file name comes from the captured module, not
        // from the call arguments.
        0 -> Room.databaseBuilder(
            (p1 as Scope).androidContext(),
            AppDatabase::class.java,
            (captured as DbModule).databaseName
        ).apply {
            // These migrations chain 7→8→9→10→11, so an existing database at version 7 to 10 is
            // upgraded one step at a time. No path is registered for versions below 7.
            addMigrations(
                MIGRATIONS.MIGRATION_7_TO_8,
                MIGRATIONS.MIGRATION_8_TO_9,
                MIGRATIONS.MIGRATION_9_TO_10,
                MIGRATIONS.MIGRATION_10_TO_11
            )
        }.build()

        else -> {
            // This is one fold step over the emitting context. p1 is the running count and p2 is
            // one element, which is compared with the element under the same key in the
            // collector's context.
            var count = p1 as Int
            val second = p2 as CoroutineContext.Element
            val key = second.key
            val first = (captured as SafeCollector<*>).collectContext
            val collectElement = first[key]
            // Jobs are not compared by identity, because emission may run in a scoped child
            // coroutine. Instead, the ancestry of the emitting job is walked.
            if (key == Job) {
                val strongBase = collectElement as Job?
                // Walk up through scoped coroutines until the collector's job is reached.
                var sourceChild: Job? = second as Job
                while (sourceChild != null) {
                    // The walk stops at the collector's job or at the first non-scope job.
                    // Example: a ScopeCoroutine whose parent is the collector's job ends on that
                    // job and passes. An unrelated launched job stops at once and throws.
                    if (sourceChild === strongBase || sourceChild !is ScopeCoroutine<*>) break
                    sourceChild = sourceChild.parent
                }
                if (sourceChild !== strongBase) {
                    throw IllegalStateException("Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $sourceChild, expected child of $strongBase.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // With no collector job, the walk must end at null to pass, and it adds nothing to
                // the count.
                if (strongBase != null) count++
            } else if (second !== collectElement) {
                // Any other mismatch poisons the count. Starting from Int.MIN_VALUE, later
                // increments keep it negative.
                count = Int.MIN_VALUE
            } else {
                count++
            }
            count
        }
    }
}
