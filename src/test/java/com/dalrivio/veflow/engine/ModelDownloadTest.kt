/*
 * Checks the first load of sky matting from the engine's side. The engine has no matting config
 * until ModelManager has downloaded the model from StubServer, and then the config segments a
 * two-colour bitmap into a mask. Listener callbacks are recorded in one shared events list.
 * waitUntil pumps the main looper so callbacks posted there can arrive. The steps must run in this
 * order, because the config is only looked up again once the download has completed.
 */
package com.dalrivio.veflow.engine

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.dalrivio.common.CommonInit
import com.dalrivio.engine.EngineManager
import com.dalrivio.engine.listener.OnEngineSegmentationListener
import com.dalrivio.veflow.utils.FlowUtils
import engine.model.download.ModelManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.StubServer
import java.nio.ByteBuffer

/**
 * The editor's first load: no matting config until ModelManager has fetched the model from the
 * server; then the engine separates the sky of a picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelDownloadTest {

    /**
     * Polls done for up to ten seconds, idling the Robolectric main looper between checks so work
     * posted to it can run. On timeout it returns quietly, so the assertions after it report the
     * failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun missingModelIsDownloadedThenTheSkyIsSeparated() {
        StubServer.startShared()
        val context = RuntimeEnvironment.getApplication()
        CommonInit.initialize(context)
        // The config must be null before the download, which is what makes the later non-null
        // check prove that the download supplied it.
        assertNull(EngineManager.getMattingConfig(1))

        val events = mutableListOf<String>()
        val manager = ModelManager()
        assertNull(manager.getLocalModel(true))
        manager.download(context, object : ModelManager.ProgressListener {
            override fun begin() {
                events.add("begin")
            }

            override fun progress(progress: Float) {}

            override fun complete(paramPath: String?, binPath: String?) {
                events.add("complete $paramPath $binPath")
            }

            override fun failed() {
                events.add("failed")
            }
        })
        // Waits for two entries: begin, then complete or failed. If the download fails, the next
        // assertion shows the recorded text as its message.
        waitUntil { events.size > 1 }
        assertEquals("begin", events[0])
        assertTrue(events[1], events[1].startsWith("complete") && events[1].endsWith("matting.bin"))

        val config = EngineManager.getMattingConfig(1)
        assertNotNull(config)

        // sky blue above, a green hill below
        val picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        for (y in 0 until 40) for (x in 0 until 40) {
            // Rows 0 to 19 are blue and rows 20 to 39 green, so pixel (5,5) falls in the sky and
            // (5,35) in the hill.
            picture.setPixel(x, y, if (y < 20) Color.rgb(90, 160, 230) else Color.rgb(40, 140, 50))
        }
        var result: Bitmap? = null
        EngineManager.asyncSegmentation(picture, config!!, object : OnEngineSegmentationListener {
            override fun onFail(errorCode: Int, msg: String) {
                events.add("fail $msg")
            }

            override fun onSuccess(buffer: ByteBuffer, width: Int, height: Int) {}

            override fun onSuccess(bitmap: Bitmap) {
                result = bitmap
            }
        })
        // Only onFail adds a third event here, so a failed segmentation ends the wait early
        // instead of using up the timeout.
        waitUntil { result != null || events.size > 2 }
        val mask = result!!
        assertTrue(FlowUtils.hasAlpha(mask))
        // The mask is expected to be transparent where the sky was and opaque over the hill.
        assertEquals(0, Color.alpha(mask.getPixel(5, 5)))
        assertEquals(255, Color.alpha(mask.getPixel(5, 35)))
    }
}
