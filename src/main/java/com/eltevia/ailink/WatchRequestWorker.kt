/*
 * Runs one background request by reading bytes from a content URI, passing them to the assistant
 * client under the input id, and waiting for the phone to acknowledge and then answer. The opened
 * session is held in a shared field between acknowledgement and cleanup. For config and turn
 * requests, any exception leads to a retry, and success marks the URI complete. Other request
 * kinds report an error status and fail.
 */
package com.eltevia.ailink

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import unnamed.AppServices
import unnamed.AssistantClient
import unnamed.BusyIndicator
import unnamed.ReplySubscription
import unnamed.RequestSession

class WatchRequestWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Only the openRequest callback sets this, and waitForResponse's finally block clears it.
     */
    private var session: RequestSession? = null

    override suspend fun doWork(): Result {
        // If any input key is missing, the work fails before the busy indicator is touched.
        val id = inputData.getString("id") ?: return Result.failure()
        val uri = inputData.getString("uri")?.let { Uri.parse(it) } ?: return Result.failure()
        val type = inputData.getString("kind") ?: return Result.failure()

        // Audio and confirm requests keep the busy indicator on while they run.
        val isAudio = type == "audio" || type == "confirm"
        if (isAudio) {
            BusyIndicator.active = true
            Handler(Looper.getMainLooper()).post { BusyIndicator.refresh() }
        }

        // The outer try makes sure the indicator is cleared on every return from the inner try and
        // catch.
        try {
            try {
                val payload: Map<String, Any> = withContext(Dispatchers.IO) {
                    val descriptor = requireNotNull(applicationContext.contentResolver.openFileDescriptor(uri, "r"))
                    val bytes = ParcelFileDescriptor.AutoCloseInputStream(descriptor).use { readAsset(it) }
                    mapOf("id" to id, "kind" to type, "body" to bytes)
                }
                // Sent only after the asset has loaded, so a read error skips this status.
                if (isAudio) sendStatus(id, if (type == "confirm") "thinking" else "transcribing")
                waitForResponse(id, payload)
                // If completeRequest throws, the catch below returns a retry.
                if (type == "config" || type == "turn") {
                    withContext(Dispatchers.IO) { AppServices.get().completeRequest(uri) }
                }
                return Result.success()
            } catch (e: Exception) {
                // Timeouts from waitForResponse also land here, because
                // TimeoutCancellationException is an Exception.
                if (type == "config" || type == "turn") return Result.retry()
                // For example, "remote-audio" passes true and "audio" passes false.
                val retry = type.startsWith("remote-")
                sendStatus(id, "error", retry, "手机未能处理请求，请检查连接后重试")
                return Result.failure()
            }
        } finally {
            if (isAudio) {
                BusyIndicator.active = false
                Handler(Looper.getMainLooper()).post { BusyIndicator.refresh() }
            }
        }
    }

    // Reads the whole asset, refusing anything over 4 MiB.
    fun readAsset(stream: ParcelFileDescriptor.AutoCloseInputStream): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (true) {
            val read = stream.read(buffer)
            if (read < 0) break
            // Checked before writing, so the total never exceeds 4,194,304 bytes. For example,
            // with 4,190,000 buffered, an 8192-byte read would reach 4,198,192, so this throws
            // instead.
            if (out.size() + read > 4 * 1024 * 1024) error("Watch asset too large")
            out.write(buffer, 0, read)
        }
        return out.toByteArray()
    }

    private suspend fun waitForResponse(id: String, payload: Map<String, Any>) {
        // If assistant is not an AssistantClient, the ClassCastException reaches doWork's catch.
        val client = AppServices.get().assistant as AssistantClient
        withContext(Dispatchers.Main) { client.connect(applicationContext) }
        withContext(Dispatchers.Main) { client.awaitConnected() }
        val acknowledged = CompletableDeferred<Unit>()
        val answered = CompletableDeferred<Unit>()
        // The callback stores the session before releasing the 20 s wait, so the send below sees
        // it.
        val subscription: ReplySubscription = withContext(Dispatchers.Main) {
            client.openRequest(id) { opened ->
                session = opened
                acknowledged.complete(Unit)
            }
        }
        try {
            // The phone has 20 s to acknowledge and 4 min to answer.
            withTimeout(20_000L) { acknowledged.await() }
            // The send callback completes answered, which ends the 4 min wait.
            withContext(Dispatchers.Main) { checkNotNull(session).send(payload) { answered.complete(Unit) } }
            withTimeout(240_000L) { answered.await() }
        } finally {
            session = null
            withContext(Dispatchers.Main) { subscription.cancel() }
        }
    }

    suspend fun sendStatus(id: String, status: String, isRemote: Boolean = false, message: String? = null) {
        withContext(Dispatchers.IO) {
            AppServices.get().sendStatus(applicationContext, id, status, message, isRemote)
        }
    }
}
