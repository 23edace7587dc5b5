/*
 * Exercises DownloadManager against a local HttpServer that is started before each test and
 * stopped after it. Downloads are keyed: addDownload registers a key with its URL, path and
 * listener, start runs it, and isCanDownload reports whether the key is free. Events records each
 * callback in order and notes whether all of them came on the main looper. waitFor drives the main
 * looper until a non-progress event arrives or 10 s pass. The tests compare the written file with
 * body, check that no .tmp file is left, and check that the key is freed.
 */
package com.dalrivio.common.download

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManagerTest {
    private lateinit var server: HttpServer
    private lateinit var base: String
    /**
     * 100 000 bytes that run 0..250 and then repeat, so a missing, doubled or misplaced chunk
     * changes the content comparison.
     */
    private val body = ByteArray(100_000) { (it % 251).toByte() }

    private class Events : DownLoadHelper.DownloadListener {
        val list = mutableListOf<String>()
        /**
         * Starts true and stays true only while every callback arrives on the main looper.
         */
        var onMain = true

        override fun downloadProgress(key: String, progress: Float) {
            onMain = onMain && Looper.myLooper() == Looper.getMainLooper()
            list.add("progress")
        }

        override fun downloadCompleted(key: String, filePath: String) {
            onMain = onMain && Looper.myLooper() == Looper.getMainLooper()
            list.add("completed $key $filePath")
        }

        override fun downloadFail(key: String, msg: String) {
            onMain = onMain && Looper.myLooper() == Looper.getMainLooper()
            list.add("fail $key")
        }
    }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; base is built from the port the server actually
        // got.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A cached pool lets the two slow requests block at the same time without one holding up
        // the other.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/file.zip") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() {
        // closeAll runs before the server stops, so downloads from one test don't carry into the
        // next.
        DownloadManager.closeAll()
        server.stop(0)
    }

    private fun waitFor(events: Events) {
        val end = System.currentTimeMillis() + 10_000
        // Progress events don't end the wait, but a completed or fail event does. On timeout the
        // loop ends without an error, and the asserts that follow report the failure.
        while (events.list.none { !it.startsWith("progress") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aReplacedDownloadLeavesItsReplacementTheFile() {
        // each request sends half the file, then the rest once the test lets it
        val requests = AtomicInteger()
        // One latch in each list per request, indexed by arrival order. halfway[n] says half of
        // the body was sent, and release[n] lets request n send the rest.
        val halfway = List(2) { CountDownLatch(1) }
        val release = List(2) { CountDownLatch(1) }
        server.createContext("/slow.zip") { exchange ->
            val n = requests.getAndIncrement()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use {
                it.write(body, 0, body.size / 2)
                it.flush()
                halfway[n].countDown()
                // The wait is capped at 10 s, so a request that is never released still ends and
                // frees its server thread.
                release[n].await(10, TimeUnit.SECONDS)
                it.write(body, body.size / 2, body.size - body.size / 2)
            }
        }
        val path = File(RuntimeEnvironment.getApplication().cacheDir, "down/slow.zip").path
        val first = Events()
        // Both downloads use key k2 and the same path; the second addDownload replaces the first
        // while the first is stalled halfway.
        DownloadManager.addDownload("k2", "$base/slow.zip", path, first).start()
        assertTrue(halfway[0].await(10, TimeUnit.SECONDS))
        val second = Events()
        DownloadManager.addDownload("k2", "$base/slow.zip", path, second).start()
        assertTrue(halfway[1].await(10, TimeUnit.SECONDS))
        // the first, cancelled, ends while the second is writing
        Thread.sleep(200)
        // The first request is released while the second is still stalled, so it ends during the
        // second's write. The second is released 300 ms later.
        release[0].countDown()
        Thread.sleep(300)
        release[1].countDown()
        waitFor(second)

        // The replacement must complete with the full body on disk, while the replaced download
        // reported only progress, with no completed or fail.
        assertEquals("completed k2 $path", second.list.last())
        assertTrue(body.contentEquals(File(path).readBytes()))
        assertTrue(first.list.all { it == "progress" })
    }

    /**
     * A new anonymous BaseDownload for file.zip on each call, used only to ask isCanDownload about
     * a key.
     */
    private fun item() = object : BaseDownload("$base/file.zip") {}

    @Test
    fun downloadWritesTheFileAndFreesTheKey() {
        val context = RuntimeEnvironment.getApplication()
        val path = File(context.cacheDir, "down/file.zip").path
        val info = item()
        // Before start the key is free.
        assertTrue(DownloadManager.isCanDownload(context, info, "k1"))
        val events = Events()
        DownloadManager.addDownload("k1", info.url, path, events).start()
        // the key is busy while its download runs
        assertFalse(DownloadManager.isCanDownload(context, item(), "k1"))
        waitFor(events)

        assertEquals("completed k1 $path", events.list.last())
        assertTrue(events.onMain)
        assertTrue(body.contentEquals(File(path).readBytes()))
        // After completion no .tmp file may remain beside the target.
        assertFalse(File(path).parentFile!!.list()!!.any { it.endsWith(".tmp") })
        assertTrue(DownloadManager.isCanDownload(context, item(), "k1"))
    }

    @Test
    fun httpErrorFailsWithoutAFile() {
        val context = RuntimeEnvironment.getApplication()
        val path = File(context.cacheDir, "down/missing.zip").path
        val events = Events()
        // missing.zip has no server context, so HttpServer answers 404.
        DownloadManager.addDownload("k3", "$base/missing.zip", path, events).start()
        waitFor(events)

        // A failed download gives exactly one fail event and no progress, writes no file, and
        // frees its key.
        assertEquals(listOf("fail k3"), events.list)
        assertFalse(File(path).exists())
        assertFalse(File(path).parentFile!!.list()!!.any { it.endsWith(".tmp") })
        assertTrue(DownloadManager.isCanDownload(context, item(), "k3"))
    }
}
