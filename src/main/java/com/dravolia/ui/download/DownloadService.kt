/*
 * Runs a queue of video downloads as a foreground service. Intents from the companion helpers add,
 * pause, resume or cancel rows in DownloadDao, and processQueue, under queueLock, starts the first
 * active row as currentJob. A direct file is fetched into one file, resuming with an HTTP Range.
 * An HLS stream is fetched segment by segment, in parallel under a semaphore, into a hidden temp
 * folder and merged once every segment is in. Pause and cancel both cancel currentJob; isPaused
 * tells the transfer code which one happened, so a pause saves progress and keeps partial data
 * while a cancel has it deleted.
 */
package com.dravolia.ui.download

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.IBinder
import com.dravolia.data.local.DownloadDao
import com.dravolia.data.local.DownloadEntity
import com.dravolia.data.local.PreferencesManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

@AndroidEntryPoint
class DownloadService : Hilt_DownloadService() {

    @Inject
    lateinit var downloadDao: DownloadDao

    @Inject
    lateinit var preferencesManager: PreferencesManager

    /**
     * SupervisorJob keeps one failed or cancelled transfer from cancelling the other coroutines in
     * this scope, such as queue processing and DAO updates.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * The running transfer. After it ends it may still hold a finished or cancelled Job, which
     * startNextDownload tells apart by isActive.
     */
    private var currentJob: Job? = null
    /**
     * Kept so startNextDownload can wait for the reset in onCreate before it picks a row.
     */
    private var staleRowsReset: Job? = null
    private val queueLock = Mutex()
    /**
     * Id of the row last started; pause and cancel intents compare against it to decide whether to
     * stop the running job. -1 before any start.
     */
    private var currentDownloadId: Long = -1L
    /**
     * Set before a pause cancels the job, and cleared by a cancel or a new start. The transfer
     * loops read it to save progress and keep partial data instead of finishing.
     */
    internal var isPaused: Boolean = false

    /**
     * Built on first use and shared by every request this service makes.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        DownloadNotificationHelper.createChannel(this)
        // A row still marked "downloading" when the service is created has no transfer behind it,
        // so it goes back to "pending" and can be picked up again.
        staleRowsReset = serviceScope.launch {
            val downloads = downloadDao.getActiveDownloads()
            for (download in downloads) {
                if (download.status == "downloading") {
                    downloadDao.updateStatus(download.id, "pending")
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or action is ignored. START_NOT_STICKY means the system does not recreate
        // the service after killing it.
        if (intent == null) return START_NOT_STICKY
        val action = intent.action ?: return START_NOT_STICKY

        when (action) {
            ACTION_START -> {
                val url = intent.getStringExtra(EXTRA_URL) ?: return START_NOT_STICKY
                val title = intent.getStringExtra(EXTRA_TITLE) ?: getString(com.dravolia.R.string.download_fallback_title)
                val posterPath = intent.getStringExtra(EXTRA_POSTER)
                // A missing media id becomes 0.
                val mediaId = intent.getIntExtra(EXTRA_MEDIA_ID, 0)
                val header = intent.getStringExtra(EXTRA_HEADER)
                val userAgent = intent.getStringExtra(EXTRA_USER_AGENT)
                val isHls = intent.getBooleanExtra(EXTRA_IS_HLS, false)

                // Inserting and queueing touch the database, so they run off the main thread in
                // serviceScope.
                serviceScope.launch {
                    enqueueAndStart(url, title, posterPath, mediaId, header, userAgent, isHls)
                }
            }
            ACTION_PAUSE -> {
                // Only the running download is stopped. For any other id, only the row status
                // changes.
                val downloadId = intent.getLongExtra(EXTRA_DOWNLOAD_ID, -1L)
                var stopped: Job? = null
                if (downloadId == currentDownloadId) {
                    // isPaused must be set before cancel, so the transfer sees a pause rather than
                    // a cancel and keeps its partial data.
                    isPaused = true
                    stopped = currentJob
                    currentJob?.cancel()
                }
                serviceScope.launch {
                    // A cancelled job skips its own processQueue call (the CancellationException
                    // is rethrown before it), so the queue is driven on from here.
                    downloadDao.updateStatus(downloadId, "paused")
                    // Once the stopped transfer has ended, the next queued download starts.
                    stopped?.join()
                    processQueue()
                }
            }
            ACTION_RESUME -> {
                val downloadId = intent.getLongExtra(EXTRA_DOWNLOAD_ID, -1L)
                serviceScope.launch {
                    // An id with no row is ignored.
                    downloadDao.getById(downloadId) ?: return@launch
                    downloadDao.updateStatus(downloadId, "pending")
                    processQueue()
                }
            }
            ACTION_CANCEL, ACTION_CANCEL_ALL -> {
                val downloadId = intent.getLongExtra(EXTRA_DOWNLOAD_ID, -1L)
                var stopped: Job? = null
                // Cancel-all stops the running job whatever its id.
                if (downloadId == currentDownloadId || action == ACTION_CANCEL_ALL) {
                    stopped = currentJob
                    currentJob?.cancel()
                    // Clearing isPaused makes the stopped transfer treat this as a cancel: the HLS
                    // path then merges nothing and leaves its segments for removePartialFiles.
                    isPaused = false
                }
                serviceScope.launch {
                    if (intent.action == ACTION_CANCEL_ALL) {
                        for (download in downloadDao.getActiveDownloads()) {
                            downloadDao.updateStatus(download.id, "cancelled")
                            // For each active row, the files are deleted only after the stopped
                            // job has closed them.
                            removePartialFiles(download.id, stopped)
                        }
                    } else {
                        downloadDao.updateStatus(downloadId, "cancelled")
                        removePartialFiles(downloadId, stopped)
                    }
                    processQueue()
                }
            }
        }
        return START_NOT_STICKY
    }

    /** Once a stopped transfer has let go of its files, deletes what the cancelled download left. */
    private suspend fun removePartialFiles(downloadId: Long, stopped: Job?) {
        // Waits so the deletion does not race the transfer still writing to those files.
        stopped?.join()
        downloadDao.getById(downloadId)?.let { deleteFiles(it) }
    }

    private suspend fun enqueueAndStart(
        url: String,
        title: String,
        posterPath: String?,
        mediaId: Int,
        header: String?,
        userAgent: String?,
        isHls: Boolean
    ) {
        // Characters other than letters, digits, whitespace, "_" and "-" are dropped, so a title
        // "Film: Part 2!" becomes "Film Part 2". No "." survives, which lets the HLS path swap the
        // one ".mp4" for ".ts".
        val sanitizedTitle = title.replace(Regex("""[^\p{L}\p{N}\s_-]"""), "").take(50).trim()
        // The millisecond stamp keeps two downloads of the same title from sharing a file.
        val fileName = "${sanitizedTitle}_${System.currentTimeMillis()}.mp4"
        val download = DownloadEntity(
            mediaId = mediaId,
            title = title,
            posterPath = posterPath,
            fileName = fileName,
            url = url,
            header = header,
            userAgent = userAgent,
            isHls = isHls
        )
        downloadDao.insert(download)
        processQueue()
    }

    /**
     * The Mutex makes the check of currentJob and the start of a new one one step, so two callers
     * cannot both start a download.
     */
    internal suspend fun processQueue() = queueLock.withLock { startNextDownload() }

    private suspend fun startNextDownload() {
        // A row this instance has just marked "downloading" must not be taken for a stale one.
        staleRowsReset?.join()
        // A finished or cancelled job is not active, so a leftover reference does not block the
        // queue.
        if (currentJob != null && currentJob?.isActive == true) return

        val pending = downloadDao.getActiveDownloads()
        if (pending.isEmpty()) {
            // With nothing left to fetch, the ongoing notification is removed and the service
            // ends.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return
        }

        // Takes the first row getActiveDownloads returns.
        val download = pending.first()
        // Set before the job starts, so a pause or cancel intent arriving now matches it.
        currentDownloadId = download.id
        isPaused = false
        downloadDao.updateStatus(download.id, "downloading")

        val notification = DownloadNotificationHelper.buildProgressNotification(
            this, download.title, 0, 100
        )
        // 9001 is the id of the ongoing progress notification
        startForeground(9001, notification)

        currentJob = serviceScope.launch {
            try {
                downloadFile(download)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                downloadDao.updateStatus(download.id, "failed")
            }
            currentJob = null
            processQueue()
        }
    }

    internal suspend fun downloadFile(download: DownloadEntity) {
        // A URL containing ".m3u8" is treated as HLS even when the flag is false.
        val isHls = download.isHls || download.url.contains(".m3u8", ignoreCase = true)
        if (isHls) downloadHlsFile(download) else downloadDirectFile(download)
    }

    private suspend fun downloadDirectFile(download: DownloadEntity) {
        val downloadDir = File(
            // The profile screen's download location: "external" is the SD card's files folder.
            if (preferencesManager.downloadLocation.first() == "external") getExternalFilesDirs(null).filterNotNull().last()
            else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            DOWNLOAD_FOLDER
        )
        if (!downloadDir.exists()) downloadDir.mkdirs()

        val outputFile = File(downloadDir, download.fileName)
        // The path is saved before any bytes arrive, so a cancel's deleteFiles can find the
        // partial file.
        downloadDao.updateFilePath(download.id, outputFile.absolutePath)

        val request = buildRequestWithHeaders(download.url, download.header, download.userAgent)
        // The existing file's length is the resume point. For example, 1048576 bytes on disk sends
        // "Range: bytes=1048576-".
        var downloadedBytes = if (outputFile.exists()) outputFile.length() else 0L
        if (downloadedBytes > 0) {
            request.header("Range", "bytes=$downloadedBytes-")
        }

        val response = client.newCall(request.build()).execute()
        // A Range from the end of a file that is already whole is answered 416 with that length:
        // nothing is left to fetch and the download completes.
        val whole = response.code == 416 && response.header("Content-Range") == "bytes */$downloadedBytes"
        if (!response.isSuccessful && response.code != 206 && !whole) {
            response.close()
            downloadDao.updateStatus(download.id, "failed")
            return
        }
        // A server that ignores the Range answers 200 with the whole file, which is written from the start.
        if (response.code == 200) downloadedBytes = 0L

        val body = response.body ?: run {
            downloadDao.updateStatus(download.id, "failed")
            return
        }

        val contentLength = body.contentLength()
        // Total is the bytes left plus those already on disk, e.g. 9000000 + 1048576. It is 0 when
        // the server gives no length, and progress then shows 0.
        val totalSize = if (contentLength > 0) contentLength + downloadedBytes else 0L

        val raf = RandomAccessFile(outputFile, "rw")
        // Writing starts at the resume offset, or at 0 after a 200 reset.
        raf.seek(downloadedBytes)

        val inputStream = body.byteStream()
        val buffer = ByteArray(8192)
        var lastProgressUpdate = 0L

        try {
            // When the file is already whole, the loop is skipped and the download goes straight
            // to completion.
            while (!whole) {
                if (isPaused) {
                    // NonCancellable lets this last progress write finish even though the job is
                    // being cancelled.
                    withContext(NonCancellable) { downloadDao.updateProgress(download.id, downloadedBytes, totalSize) }
                    break
                }
                // A cancel ends the transfer here; the partial file is then removed.
                currentCoroutineContext().ensureActive()
                val bytesRead = inputStream.read(buffer)
                if (bytesRead == -1) break
                raf.write(buffer, 0, bytesRead)
                downloadedBytes += bytesRead

                val now = System.currentTimeMillis()
                // Database and notification updates are limited to one per 500 ms.
                if (now - lastProgressUpdate > 500) {
                    lastProgressUpdate = now
                    downloadDao.updateProgress(download.id, downloadedBytes, totalSize)
                    // For example, 2500000 of 10000000 bytes gives 25.
                    val progress = if (totalSize > 0) ((downloadedBytes * 100) / totalSize).toInt() else 0
                    val notification = DownloadNotificationHelper.buildProgressNotification(
                        this, download.title, progress, 100
                    )
                    getSystemService(NotificationManager::class.java)
                        .notify(9001, notification)
                }
            }
        } finally {
            raf.close()
            inputStream.close()
            body.close()
        }

        // A paused transfer keeps its partial file and row status. Resume continues from the
        // file's length.
        if (isPaused) return

        // The final total equals the bytes written, so the row reads as 100%.
        downloadDao.updateProgress(download.id, downloadedBytes, downloadedBytes)
        downloadDao.updateStatus(download.id, "completed")

        val completedNotification = DownloadNotificationHelper.buildCompletedNotification(
            this, download.title
        )
        getSystemService(NotificationManager::class.java)
            .notify(download.id.toInt(), completedNotification)
    }

    private suspend fun downloadHlsFile(download: DownloadEntity) {
        val downloadDir = File(
            // The profile screen's download location: "external" is the SD card's files folder.
            if (preferencesManager.downloadLocation.first() == "external") getExternalFilesDirs(null).filterNotNull().last()
            else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            DOWNLOAD_FOLDER
        )
        if (!downloadDir.exists()) downloadDir.mkdirs()

        // The merged segments are a transport stream, so the name ends in ".ts".
        val outputFile = File(downloadDir, download.fileName.replace(".mp4", ".ts"))
        downloadDao.updateFilePath(download.id, outputFile.absolutePath)

        val playlistRequest = buildRequestWithHeaders(download.url, download.header, download.userAgent)
        val playlistResponse = client.newCall(playlistRequest.build()).execute()
        if (!playlistResponse.isSuccessful) {
            playlistResponse.close()
            downloadDao.updateStatus(download.id, "failed")
            return
        }

        // A missing body becomes an empty playlist, which yields no segments and marks the row
        // failed below.
        var playlistContent = playlistResponse.body?.string() ?: ""
        playlistResponse.close()

        // Relative URIs in the playlist resolve against the playlist's own folder.
        var baseUrl = download.url.substringBeforeLast("/") + "/"

        // A master playlist lists variants instead of segments. The one with the highest bandwidth
        // is fetched in its place.
        if (playlistContent.contains("#EXT-X-STREAM-INF")) {
            val variantUrl = parseBestVariant(playlistContent, baseUrl)
            if (variantUrl != null) {
                // Segments of the variant resolve against the variant's folder, not the master's.
                baseUrl = variantUrl.substringBeforeLast("/") + "/"
                val variantRequest = buildRequestWithHeaders(variantUrl, download.header, download.userAgent)
                val variantResponse = client.newCall(variantRequest.build()).execute()
                if (variantResponse.isSuccessful) {
                    playlistContent = variantResponse.body?.string() ?: ""
                }
                variantResponse.close()
                if (!variantResponse.isSuccessful) {
                    downloadDao.updateStatus(download.id, "failed")
                    return
                }
            }
        }

        val segments = parseSegmentUrls(playlistContent, baseUrl)
        if (segments.isEmpty()) {
            downloadDao.updateStatus(download.id, "failed")
            return
        }

        val totalSegments = segments.size
        val totalBytes = AtomicLong(0)
        val completed = AtomicInteger(0)
        // If the preference cannot be read, 5 segments are fetched at once.
        val parallelCount = try {
            preferencesManager.hlsParallelThreads.first()
        } catch (_: Exception) { 5 }
        val tempDir = File(downloadDir, ".temp_${download.id}")
        if (!tempDir.exists()) tempDir.mkdirs()
        // Every segment gets its own async at once; the semaphore lets only parallelCount of them
        // fetch at a time.
        val semaphore = Semaphore(parallelCount)

        try {
            coroutineScope {
                val jobs = segments.mapIndexed { index, segmentUrl ->
                    async {
                        semaphore.withPermit {
                            // After a pause, segments still waiting for a permit are skipped
                            // uncounted and are fetched on resume.
                            if (isPaused) return@withPermit

                            // Zero-padded names such as "00007.ts" sort in playlist order for
                            // indexes below 100000, which the merge relies on.
                            val segmentFile = File(tempDir, String.format("%05d.ts", index))
                            // A segment kept from an earlier attempt is counted and not fetched
                            // again.
                            if (segmentFile.exists()) {
                                totalBytes.addAndGet(segmentFile.length())
                            } else {
                                val segReq = buildRequestWithHeaders(segmentUrl, download.header, download.userAgent)
                                val segResponse = client.newCall(segReq.build()).execute()
                                if (segResponse.isSuccessful) {
                                    val respBody = segResponse.body
                                    val out = FileOutputStream(segmentFile)
                                    val inp = respBody?.byteStream()
                                    val buf = ByteArray(8192)
                                    var n = 0
                                    try {
                                        // The loop stops when the stream is null or read returns
                                        // -1.
                                        while (inp?.read(buf)?.also { n = it } != null && n != -1) {
                                            if (isPaused) break
                                            out.write(buf, 0, n)
                                            totalBytes.addAndGet(n.toLong())
                                        }
                                    } catch (e: Exception) {
                                        // A segment cut short by an error is fetched again on resume.
                                        segmentFile.delete()
                                        throw e
                                    } finally {
                                        out.close()
                                        inp?.close()
                                        respBody?.close()
                                    }
                                    // A segment cut short by a pause is fetched again on resume
                                    // and is not counted.
                                    if (isPaused) { totalBytes.addAndGet(-segmentFile.length()); segmentFile.delete(); return@withPermit }
                                }
                                segResponse.close()
                                // A failed segment throws, which makes coroutineScope cancel the
                                // other segments and rethrow. The IOException is not caught here,
                                // so the row is marked failed.
                                if (!segResponse.isSuccessful) throw IOException("HTTP ${segResponse.code} for $segmentUrl")
                            }

                            completed.incrementAndGet()
                            updateHlsProgress(download, completed.get(), totalSegments, totalBytes.get())
                        }
                    }
                }
                // Waits for every segment, so the merge below sees all files.
                jobs.awaitAll()
            }
        } catch (_: CancellationException) {
            // cancelled by pause/cancel
        }
        // The throttled updates may have left out segments that a pause keeps; the write outlives
        // the job's cancel.
        if (isPaused) withContext(NonCancellable) { downloadDao.updateProgress(download.id, totalBytes.get(), -(completed.get() * 100000L + totalSegments)) }

        // A stopped job merges nothing: a pause keeps the segments for resume (which may already
        // have cleared isPaused), a cancel has them removed.
        if (isPaused || !currentCoroutineContext().isActive) return

        // Overwrites the output file, then appends the segments in sorted name order.
        val fos = FileOutputStream(outputFile, false)
        try {
            tempDir.listFiles()?.sorted()?.forEach { segFile ->
                segFile.inputStream().use { input -> input.copyTo(fos) }
            }
        } finally {
            fos.close()
        }
        // The segment folder is removed only after a full merge.
        tempDir.deleteRecursively()

        downloadDao.updateProgress(download.id, totalBytes.get(), totalBytes.get())
        downloadDao.updateStatus(download.id, "completed")

        val completedNotification = DownloadNotificationHelper.buildCompletedNotification(
            this, download.title
        )
        getSystemService(NotificationManager::class.java)
            .notify(download.id.toInt(), completedNotification)
    }

    /**
     * Throttle and speed-measurement state for updateHlsProgress, held on the service and updated
     * from the segment coroutines.
     */
    private var lastHlsNotifyTime = 0L
    private var hlsStartTime = 0L
    private var hlsLastSpeedTime = 0L
    private var hlsLastBytes = 0L
    private var hlsSpeed = 0.0

    internal suspend fun updateHlsProgress(download: DownloadEntity, completed: Int, total: Int, bytes: Long) {
        val now = System.currentTimeMillis()
        // Updates are limited to one per 500 ms, but the final segment (completed == total) always
        // gets through.
        if (now - lastHlsNotifyTime < 500 && completed < total) return
        lastHlsNotifyTime = now

        if (hlsStartTime == 0L) hlsStartTime = now
        val speedElapsed = now - hlsLastSpeedTime
        // The first call only records a baseline. Later calls measure speed over windows of at
        // least one second: 6 MB more in 2000 ms gives 3 MB/s.
        if (speedElapsed >= 1000 && hlsLastSpeedTime > 0) {
            hlsSpeed = (bytes - hlsLastBytes) / (speedElapsed / 1000.0)
            hlsLastBytes = bytes
            hlsLastSpeedTime = now
        } else if (hlsLastSpeedTime == 0L) {
            hlsLastBytes = bytes
            hlsLastSpeedTime = now
        }

        // For example, 37 of 120 segments gives 30.
        val progress = (completed * 100) / total
        // Segment progress is packed into a negative total: -(completed * 100000 + total)
        downloadDao.updateProgress(download.id, bytes, -(completed * 100000L + total))
        val sizeMb = String.format("%.1f", bytes / (1024.0 * 1024.0))
        val speedMb = if (hlsSpeed > 0) String.format("%.1f MB/s", hlsSpeed / (1024.0 * 1024.0)) else ""
        val notification = DownloadNotificationHelper.buildProgressNotification(
            this, "${download.title} ($completed/$total) $sizeMb MB $speedMb", progress, 100
        )
        getSystemService(NotificationManager::class.java)
            .notify(9001, notification)
    }

    /**
     * Returns the builder, not a Request, so callers can still add a Range header. The header
     * "X-Token: a:b" splits on ":" into name "X-Token" and value "a:b", with the later parts
     * joined back together.
     */
    internal fun buildRequestWithHeaders(url: String, header: String?, userAgent: String?): Request.Builder {
        val builder = Request.Builder().url(url)
        if (!header.isNullOrEmpty()) {
            try {
                val parts = header.split(":")
                if (parts.size >= 2) {
                    builder.addHeader(parts[0].trim(), parts.drop(1).joinToString(":").trim())
                }
            } catch (_: Exception) {}
        }
        if (!userAgent.isNullOrEmpty()) {
            // header() replaces any User-Agent set earlier, including one from the custom header.
            builder.header("User-Agent", userAgent)
        }
        return builder
    }

    private fun parseBestVariant(playlist: String, baseUrl: String): String? {
        var bestBandwidth = 0L
        var bestUrl: String? = null
        val lines = playlist.lines()
        for (i in lines.indices) {
            val line = lines[i].trim()
            // The URI of a variant is the line right after its tag. A tag on the last line is
            // ignored.
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                val bandwidth = Regex("BANDWIDTH=(\\d+)").find(line)
                    ?.groupValues?.get(1)?.toLongOrNull() ?: 0L
                // The bandwidth must be strictly higher, so among equal bandwidths the first wins,
                // and a variant with no BANDWIDTH (read as 0) is never chosen.
                if (bandwidth > bestBandwidth && i + 1 < lines.size) {
                    bestBandwidth = bandwidth
                    val url = lines[i + 1].trim()
                    bestUrl = resolveUri(baseUrl, url)
                }
            }
        }
        return bestUrl
    }

    /**
     * Every non-empty line not starting with "#" is a segment URI, kept in playlist order; entries
     * not starting with "http" are resolved against baseUrl.
     */
    private fun parseSegmentUrls(playlist: String, baseUrl: String): List<String> {
        val segments = mutableListOf<String>()
        for (line in playlist.lines()) {
            val trimmed = line.trim()
            if (trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
                val segmentUrl = resolveUri(baseUrl, trimmed)
                segments.add(segmentUrl)
            }
        }
        return segments
    }

    /** A URI not starting with "http" is resolved against baseUrl, so "/x.ts" names the server's root. */
    private fun resolveUri(baseUrl: String, uri: String): String =
        if (uri.startsWith("http")) uri else baseUrl.toHttpUrlOrNull()?.resolve(uri)?.toString() ?: (baseUrl + uri)

    override fun onDestroy() {
        // Cancels every coroutine of the service, including a running transfer and any pending
        // queue work.
        serviceScope.cancel()
        super.onDestroy()
    }

    companion object {
        const val ACTION_START = "action_start"
        const val ACTION_PAUSE = "action_pause"
        const val ACTION_RESUME = "action_resume"
        const val ACTION_CANCEL = "action_cancel"
        const val ACTION_CANCEL_ALL = "action_cancel_all"
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_POSTER = "extra_poster"
        const val EXTRA_MEDIA_ID = "extra_media_id"
        const val EXTRA_HEADER = "extra_header"
        const val EXTRA_USER_AGENT = "extra_user_agent"
        const val EXTRA_IS_HLS = "extra_is_hls"
        const val EXTRA_DOWNLOAD_ID = "extra_download_id"
        /** The folder downloads go to, under Downloads or the SD card's files folder. */
        const val DOWNLOAD_FOLDER = "EgyBest"

        /** Deletes a download's file and, for HLS, the folder of segments fetched beside it. */
        fun deleteFiles(download: DownloadEntity) {
            // A row with no saved path has nothing on disk, so nothing is deleted.
            val file = File(download.filePath ?: return)
            file.delete()
            // The segment folder sits beside the output file, named as in downloadHlsFile.
            File(file.parentFile, ".temp_${download.id}").deleteRecursively()
        }

        fun startDownload(
            context: Context,
            url: String,
            title: String,
            posterPath: String?,
            mediaId: Int,
            header: String?,
            userAgent: String?,
            isHls: Boolean = false
        ) {
            val intent = Intent(context, DownloadService::class.java).apply {
                action = ACTION_START
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_POSTER, posterPath)
                putExtra(EXTRA_MEDIA_ID, mediaId)
                putExtra(EXTRA_HEADER, header)
                putExtra(EXTRA_USER_AGENT, userAgent)
                putExtra(EXTRA_IS_HLS, isHls)
            }
            // A foreground start is used here because this intent begins a download and, through
            // startNextDownload, a call to startForeground.
            context.startForegroundService(intent)
        }

        fun pauseDownload(context: Context, downloadId: Long) {
            val intent = Intent(context, DownloadService::class.java).apply {
                action = ACTION_PAUSE
                putExtra(EXTRA_DOWNLOAD_ID, downloadId)
            }
            // Pause, resume and cancel go to the service with a plain start and carry only the row
            // id.
            context.startService(intent)
        }

        fun resumeDownload(context: Context, downloadId: Long) {
            val intent = Intent(context, DownloadService::class.java).apply {
                action = ACTION_RESUME
                putExtra(EXTRA_DOWNLOAD_ID, downloadId)
            }
            context.startService(intent)
        }

        fun cancelDownload(context: Context, downloadId: Long) {
            val intent = Intent(context, DownloadService::class.java).apply {
                action = ACTION_CANCEL
                putExtra(EXTRA_DOWNLOAD_ID, downloadId)
            }
            context.startService(intent)
        }
    }
}
