// Stands in for androidx WorkManager's CoroutineWorker: doWork() runs to completion on the work thread.
package androidx.work

import android.content.Context
import androidx.work.ListenableWorker.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

abstract class CoroutineWorker(context: Context, params: WorkerParameters) : ListenableWorker(context, params) {
    abstract suspend fun doWork(): Result

    /**
     * Blocks until doWork ends, whereas androidx returns a future instead.
     */
    final override fun startWork(): Result = runBlocking(Dispatchers.Default) { doWork() }
}
