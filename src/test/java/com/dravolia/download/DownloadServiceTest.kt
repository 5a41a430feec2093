package com.dravolia.download

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.dravolia.BackendTest
import com.dravolia.data.local.DownloadEntity
import com.dravolia.stubs.backend.BackendStub
import com.dravolia.ui.download.DownloadService
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Downloads from the backend stand-in through DownloadService, started by its intents. */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest : BackendTest() {

    /**
     * The Robolectric application, through which the intents are sent and the notification manager
     * is reached.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Set by the helpers that build the service; later commands must go to this same instance.
     */
    private lateinit var service: DownloadService

    /**
     * Releases anything a test left held, so a stalled answer does not stay blocked after the test
     * ends.
     */
    @After
    fun releaseHeldMedia() {
        listOf("clip.mp4", "hls/seg1.ts").forEach { backend.releaseMedia(it) }
    }

    @Test
    fun mp4DownloadCompletesWithTheClipsBytes() {
        startDownload("clip.mp4", "Night: Run!", isHls = false)

        val row = waitForRow { it.status == "completed" }
        val clip = media("clip.mp4")
        assertArrayEquals(clip, File(row.filePath!!).readBytes())
        assertTrue(row.filePath!!.endsWith(".mp4"))
        // The file name is the title with ":" and "!" removed, followed by "_" and a suffix:
        // "Night: Run!" gives "Night Run_…".
        assertEquals("Night Run", File(row.filePath!!).name.substringBeforeLast("_"))
        assertEquals(clip.size.toLong(), row.downloadedSize)
        assertEquals(clip.size.toLong(), row.fileSize)
        // 7 is the media id that every startDownload call in this class passes.
        assertEquals(7, row.mediaId)
        // The finished download's own notification follows its row.
        waitFor { notification(row.id.toInt())?.extras?.getString(Notification.EXTRA_TITLE) == "Night: Run!" }
        // With no other download queued, the service stops itself after finishing.
        waitFor { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun hlsDownloadJoinsTheSegmentsInPlaylistOrder() {
        startDownload("hls/index.m3u8", "Stream", isHls = true)

        val row = waitForRow { it.status == "completed" }
        // The expected file is seg0, seg1 and seg2 joined in that order.
        val segments = media("hls/seg0.ts") + media("hls/seg1.ts") + media("hls/seg2.ts")
        val file = File(row.filePath!!)
        assertTrue(file.name.endsWith(".ts"))
        assertArrayEquals(segments, file.readBytes())
        assertEquals(segments.size.toLong(), row.downloadedSize)
        // The per-download folder of segment files next to the output is removed once the segments
        // are joined.
        assertFalse(File(file.parentFile, ".temp_${row.id}").exists())
        waitFor { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun cancelFromTheNotificationRemovesThePartialFile() {
        val clip = media("clip.mp4")
        backend.holdMedia("clip.mp4")
        startDownload("clip.mp4", "Clip", isHls = false)

        // Half the clip is on disk and the row shows the progress.
        val row = waitForRow {
            // At the stall the row already carries the full content length as fileSize, while
            // exactly half the clip is on disk.
            it.status == "downloading" && it.fileSize == clip.size.toLong() && it.downloadedSize > 0 &&
                it.filePath?.let { path -> File(path).length() } == clip.size / 2L
        }
        // The foreground notification has a single action, cancel; the intent saved in its
        // PendingIntent is delivered by hand as start id 2.
        val cancel = shadowOf(service).lastForegroundNotification.actions.single().actionIntent
        service.onStartCommand(shadowOf(cancel).savedIntent, 0, 2)
        // Released only after the cancel, so the stalled read returns and the transfer can notice
        // the cancel.
        backend.releaseMedia("clip.mp4")

        waitFor { row(row.id).status == "cancelled" && !File(row.filePath!!).exists() }
        waitFor { shadowOf(service).isStoppedBySelf }
        assertFalse(File(row.filePath!!).exists())
    }

    @Test
    fun pausedHlsDownloadResumesToTheSameBytes() {
        val seg1 = media("hls/seg1.ts")
        backend.holdMedia("hls/seg1.ts")
        startDownload("hls/index.m3u8", "Stream", isHls = true)

        val running = waitForRow { it.status == "downloading" && it.filePath != null }
        // Segments are kept as five-digit index files in .temp_<id> beside the output, so 00001.ts
        // is seg1.
        val segmentsDir = File(File(running.filePath!!).parentFile, ".temp_${running.id}")
        // seg0 and seg2 are in, seg1 stands at half; progress counts segments of 3.
        waitFor {
            File(segmentsDir, "00001.ts").length() == seg1.size / 2L &&
                File(segmentsDir, "00000.ts").length() == media("hls/seg0.ts").size.toLong() &&
                File(segmentsDir, "00002.ts").length() == media("hls/seg2.ts").size.toLong() &&
                row(running.id).fileSize.let { it < 0 && -it % 100000 == 3L }
        }
        DownloadService.pauseDownload(app, running.id)
        // pauseDownload only sends an intent; the test captures it and delivers it itself.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        backend.releaseMedia("hls/seg1.ts")
        // With nothing queued the service stops; the paused row counts only the segments kept.
        waitFor { row(running.id).status == "paused" && !File(segmentsDir, "00001.ts").exists() && shadowOf(service).isStoppedBySelf }
        val kept = segmentsDir.listFiles()!!
        assertEquals(kept.sumOf { it.length() }, row(running.id).downloadedSize)
        // With seg0 and seg2 kept: -(2 * 100000 + 3) = -200003.
        assertEquals(-(kept.size * 100000L + 3), row(running.id).fileSize)

        DownloadService.resumeDownload(app, running.id)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 3)

        val done = waitForRow { it.status == "completed" }
        // On resume seg1 is fetched whole, and the result matches an uninterrupted download.
        assertArrayEquals(
            media("hls/seg0.ts") + seg1 + media("hls/seg2.ts"),
            File(done.filePath!!).readBytes()
        )
    }

    @Test
    fun pausingTheRunningDownloadStartsTheQueuedOne() {
        val clip = startHeldClip()
        // A second download, an HLS one, is started while the clip holds the transfer.
        DownloadService.startDownload(app, mediaUrl("hls/index.m3u8"), "Stream", null, 7, null, null, true)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        // It stays pending while the clip is running.
        waitFor { rows().any { it.title == "Stream" && it.status == "pending" } }

        DownloadService.pauseDownload(app, clip.id)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 3)
        backend.releaseMedia("clip.mp4")

        // Waits for either final state, so that a failure shows up as the assertion below rather
        // than as a wait timeout.
        waitFor { rows().single { it.title == "Stream" }.status.let { it == "completed" || it == "failed" } }
        assertEquals("completed", rows().single { it.title == "Stream" }.status)
        assertEquals("paused", row(clip.id).status)
        waitFor { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun resumingAPausedDownloadWhoseBytesAllArrivedCompletesIt() {
        val clip = media("clip.mp4")
        val held = startHeldClip()
        DownloadService.pauseDownload(app, held.id)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        backend.releaseMedia("clip.mp4")
        // The stalled read brought the rest before the pause took hold: the paused file is whole.
        waitFor { row(held.id).status == "paused" && shadowOf(service).isStoppedBySelf }
        assertEquals(clip.size.toLong(), File(held.filePath!!).length())
        assertEquals(clip.size.toLong(), row(held.id).downloadedSize)

        DownloadService.resumeDownload(app, held.id)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 3)

        // A paused download whose bytes are all on disk must still end as completed once it is
        // resumed.
        waitFor { row(held.id).status.let { it == "completed" || it == "failed" } }
        assertEquals("completed", row(held.id).status)
        assertArrayEquals(clip, File(held.filePath!!).readBytes())
    }

    @Test
    fun missingSegmentMarksTheDownloadFailed() {
        startDownload("hls/missing-segment.m3u8", "Broken", isHls = true)

        val row = waitForRow { it.status == "failed" }
        // A failed download leaves no output file behind.
        assertFalse(File(row.filePath!!).exists())
        waitFor { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun segmentsNamedFromTheServersRootAreFetched() {
        // This playlist names its segments by paths from the server root instead of relative to
        // the playlist.
        startDownload("hls/rooted.m3u8", "Stream", isHls = true)

        val row = waitForRow { it.status == "completed" || it.status == "failed" }
        assertEquals("completed", row.status)
        assertArrayEquals(media("hls/seg0.ts") + media("hls/seg1.ts") + media("hls/seg2.ts"), File(row.filePath!!).readBytes())
    }

    @Test
    fun aSegmentCutOffByALostLinkIsFetchedWholeOnResume() {
        backend.holdMedia("hls/seg1.ts")
        startDownload("hls/index.m3u8", "Stream", isHls = true)
        // The stalled segment's read times out and fails the download.
        val failed = waitForRow { it.status == "failed" }
        // Released only after the failure, so the resume can fetch seg1 in full.
        backend.releaseMedia("hls/seg1.ts")

        DownloadService.resumeDownload(app, failed.id)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)

        val done = waitForRow { it.status == "completed" }
        // The cut-off part of seg1 is not kept: the result equals the three whole segments.
        assertArrayEquals(media("hls/seg0.ts") + media("hls/seg1.ts") + media("hls/seg2.ts"), File(done.filePath!!).readBytes())
    }

    @Test
    fun resumingFromAServerThatIgnoresTheRangeWritesTheClipOnce() {
        val clip = media("clip.mp4")
        // Counts the answers; only the first one (0) is cut short.
        var answers = 0
        // Sends the whole clip whatever range is asked; the first answer's link drops halfway.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/clip.mp4") { exchange ->
            exchange.sendResponseHeaders(200, clip.size.toLong())
            // First answer: half the clip, then the exchange closes before the declared length is
            // sent; every later answer sends the whole clip from byte 0.
            exchange.responseBody.write(clip, 0, if (answers++ == 0) clip.size / 2 else clip.size)
            exchange.close()
        }
        server.start()
        try {
            val url = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/clip.mp4"
            DownloadService.startDownload(app, url, "Clip", null, 7, null, null, false)
            service = Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
            val failed = waitForRow { it.status == "failed" }

            DownloadService.resumeDownload(app, failed.id)
            service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
            val done = waitForRow { it.status == "completed" }
            // The resumed download must not append the full answer after the half already on disk.
            assertArrayEquals(clip, File(done.filePath!!).readBytes())
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0)
        }
    }

    /** Starts the download as a caller does, then runs the service on the intent it sent. */
    private fun startDownload(name: String, title: String, isHls: Boolean) {
        // The arguments after the title match the other calls in this class: media id 7, and the
        // last one says whether the source is HLS.
        DownloadService.startDownload(app, mediaUrl(name), title, null, 7, null, null, isHls)
        // The intent that the helper sent is taken from the application's started-service queue.
        val intent: Intent = shadowOf(app).nextStartedService
        service = Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1).get()
    }

    /** Starts the clip with its answer held at half its bytes; returns its row once that half is on disk. */
    private fun startHeldClip(): DownloadEntity {
        // Held before starting, so the answer stalls at half the bytes.
        backend.holdMedia("clip.mp4")
        startDownload("clip.mp4", "Clip", isHls = false)
        var found: DownloadEntity? = null
        waitFor {
            found = rows().firstOrNull { it.title == "Clip" && it.status == "downloading" }
            // Waits until exactly half the clip has been written.
            found?.filePath?.let { File(it).length() } == media("clip.mp4").size / 2L
        }
        // The transfer is back in its read, waiting for the held half, before the test acts.
        waitFor {
            // Scans every thread's stack for a socket read called from DownloadService, so the
            // test acts only once the transfer is blocked in its read.
            Thread.getAllStackTraces().values.any { stack ->
                stack.any { it.methodName == "read" && "Socket" in it.className } &&
                    stack.any { it.className.startsWith(DownloadService::class.java.name) }
            }
        }
        return found!!
    }

    /**
     * Reads the first emission of the DAO's flow, blocking the test thread.
     */
    private fun rows(): List<DownloadEntity> = runBlocking { service.downloadDao.getAllDownloads().first() }

    private fun row(id: Long) = rows().single { it.id == id }

    private fun waitForRow(done: (DownloadEntity) -> Boolean): DownloadEntity {
        var found: DownloadEntity? = null
        // singleOrNull is null unless there is exactly one row, so this wait only suits tests with
        // a single download.
        waitFor { found = rows().singleOrNull()?.takeIf(done); found != null }
        return found!!
    }

    private fun notification(id: Int): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    private fun mediaUrl(name: String) = backend.baseUrl().substringBefore(BackendStub.API_PATH) + "/media/" + name

    /**
     * The expected bytes come from the stub's media resources; a missing resource fails the test
     * through !!.
     */
    private fun media(name: String): ByteArray =
        BackendStub::class.java.getResourceAsStream("/com/dravolia/stubs/backend/media/$name")!!.readBytes()
}
