package com.dalrivio.veflow.helper.apng

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.CRC32

/**
 * Splits an animated PNG into its frames: each frame is decoded and composed onto the canvas as
 * the APNG frame control asks (offset, blend and dispose), and the whole canvas is written as
 * `<name><index>.png` beside the file.
 */
object ApngExtractFrames {
    private val SIGNATURE = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)

    internal class Chunk(val type: String, val data: ByteArray)

    /**
     * One frame: its fcTL values and its image data (the IDAT or fdAT payloads).
     */
    internal class Frame(fcTL: ByteArray) {
        val width = int(fcTL, 4)
        val height = int(fcTL, 8)
        val x = int(fcTL, 12)
        val y = int(fcTL, 16)
        private val delayNum = short(fcTL, 20)
        private val delayDen = short(fcTL, 22).let { if (it == 0) 100 else it }
        val dispose = fcTL[24].toInt()
        val blend = fcTL[25].toInt()
        val data = ArrayList<ByteArray>()

        /** The delay in seconds (a zero denominator means hundredths). */
        val delay: Float get() = delayNum.toFloat() / delayDen
    }

    /** The chunks of a PNG file, or null when the file is not a PNG. */
    internal fun readChunks(file: File): List<Chunk>? {
        val bytes = file.readBytes()
        if (bytes.size < 8 || !bytes.copyOf(8).contentEquals(SIGNATURE)) return null
        val chunks = ArrayList<Chunk>()
        var pos = 8
        while (pos + 8 <= bytes.size) {
            val length = int(bytes, pos)
            val type = String(bytes, pos + 4, 4, Charsets.US_ASCII)
            if (length < 0 || pos + 12 + length > bytes.size) break
            chunks.add(Chunk(type, bytes.copyOfRange(pos + 8, pos + 8 + length)))
            pos += 12 + length
            if (type == "IEND") break
        }
        return chunks
    }

    /** The frames in order; empty when the PNG has no acTL (a still image). */
    internal fun readFrames(chunks: List<Chunk>): List<Frame> {
        if (chunks.none { it.type == "acTL" }) return emptyList()
        val frames = ArrayList<Frame>()
        for (chunk in chunks) {
            when (chunk.type) {
                "fcTL" -> frames.add(Frame(chunk.data))
                // An IDAT before the first fcTL is a default image that is not part of the animation.
                "IDAT" -> frames.lastOrNull()?.data?.add(chunk.data)
                // fdAT starts with a sequence number, the rest is image data as in IDAT.
                "fdAT" -> frames.lastOrNull()?.data?.add(chunk.data.copyOfRange(4, chunk.data.size))
            }
        }
        return frames.filter { it.data.isNotEmpty() }
    }

    /**
     * Writes the frames of apng and returns how many; 0 when the file is no animated PNG.
     */
    @JvmStatic
    fun process(apng: File): Int {
        val chunks = readChunks(apng) ?: return 0
        val frames = readFrames(chunks)
        val header = chunks.firstOrNull { it.type == "IHDR" } ?: return 0
        if (frames.isEmpty()) return 0
        // Chunks every frame needs to decode (palette, transparency, colour data).
        val shared = chunks.filter {
            it.type !in setOf("IHDR", "acTL", "fcTL", "IDAT", "fdAT", "IEND")
        }
        val canvasBitmap = Bitmap.createBitmap(int(header.data, 0), int(header.data, 4), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)
        val name = apng.nameWithoutExtension
        var count = 0
        for ((index, frame) in frames.withIndex()) {
            val frameBitmap = decodeFrame(header.data, shared, frame) ?: return count
            val area = Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height)
            // Dispose "previous" keeps what was under the frame, to be put back after it is written.
            val previous = if (frame.dispose == 2) {
                Bitmap.createBitmap(canvasBitmap, area.left, area.top, area.width(), area.height())
            } else null
            if (frame.blend == 0) {
                canvas.save()
                canvas.clipRect(area)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvas.restore()
            }
            canvas.drawBitmap(frameBitmap, frame.x.toFloat(), frame.y.toFloat(), null)
            FileOutputStream(File(apng.parentFile, "$name$index.png")).use {
                canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            count++
            when (frame.dispose) {
                1 -> {
                    canvas.save()
                    canvas.clipRect(area)
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    canvas.restore()
                }
                2 -> if (previous != null) {
                    canvas.save()
                    canvas.clipRect(area)
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    canvas.restore()
                    canvas.drawBitmap(previous, area.left.toFloat(), area.top.toFloat(), null)
                }
            }
        }
        return count
    }

    /**
     * A frame as a PNG of its own (the header with the frame's size, the shared chunks and its
     * data), decoded.
     */
    private fun decodeFrame(ihdr: ByteArray, shared: List<Chunk>, frame: Frame): Bitmap? {
        val out = ByteArrayOutputStream()
        val stream = DataOutputStream(out)
        stream.write(SIGNATURE)
        val header = ihdr.copyOf()
        putInt(header, 0, frame.width)
        putInt(header, 4, frame.height)
        writeChunk(stream, "IHDR", header)
        shared.forEach { writeChunk(stream, it.type, it.data) }
        frame.data.forEach { writeChunk(stream, "IDAT", it) }
        writeChunk(stream, "IEND", ByteArray(0))
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun writeChunk(stream: DataOutputStream, type: String, data: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        stream.writeInt(data.size)
        stream.write(typeBytes)
        stream.write(data)
        val crc = CRC32()
        crc.update(typeBytes)
        crc.update(data)
        stream.writeInt(crc.value.toInt())
    }

    private fun int(b: ByteArray, at: Int): Int =
        (b[at].toInt() and 0xff shl 24) or (b[at + 1].toInt() and 0xff shl 16) or
                (b[at + 2].toInt() and 0xff shl 8) or (b[at + 3].toInt() and 0xff)

    private fun short(b: ByteArray, at: Int): Int =
        (b[at].toInt() and 0xff shl 8) or (b[at + 1].toInt() and 0xff)

    private fun putInt(b: ByteArray, at: Int, value: Int) {
        b[at] = (value ushr 24).toByte()
        b[at + 1] = (value ushr 16).toByte()
        b[at + 2] = (value ushr 8).toByte()
        b[at + 3] = value.toByte()
    }
}
