package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.service

import fi.iki.elonen.NanoHTTPD
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** The newest captured screen as JPEG; stream readers wait here for the next one. */
class FrameBuffer {
    private val lock = Object()
    private var frame: ByteArray? = null
    private var number = 0L
    private var closed = false

    fun publish(jpeg: ByteArray) = synchronized(lock) {
        frame = jpeg
        number++
        lock.notifyAll()
    }

    fun close() = synchronized(lock) {
        closed = true
        lock.notifyAll()
    }

    /** The first frame after [lastNumber] with its number, or null once closed. */
    fun next(lastNumber: Long): Pair<Long, ByteArray>? = synchronized(lock) {
        while (!closed && (frame == null || number == lastNumber)) lock.wait(1000)
        if (closed) null else number to frame!!
    }
}

/**
 * Serves the screen to browsers: `/` is a page showing `/stream.mjpeg`, a multipart JPEG stream.
 * Bound to every address of the device on [port].
 */
class MirrorHttpServer(
    port: Int,
    private val frames: FrameBuffer,
    private val onClientsChanged: (List<String>) -> Unit,
) : NanoHTTPD(port) {
    val bytesSent = AtomicLong()
    private val clients = CopyOnWriteArrayList<String>()

    override fun serve(session: IHTTPSession): Response = when (session.uri) {
        "/" -> {
            bytesSent.addAndGet(INDEX_HTML.length.toLong())
            newFixedLengthResponse(Response.Status.OK, MIME_HTML, INDEX_HTML)
        }
        STREAM_PATH -> newChunkedResponse(
            Response.Status.OK,
            "multipart/x-mixed-replace; boundary=$BOUNDARY",
            MjpegStream(session.remoteIpAddress),
        )
        else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
    }

    private inner class MjpegStream(private val client: String) : InputStream() {
        private var part = ByteArray(0)
        private var position = 0
        private var frameNumber = 0L
        private var open = true

        init {
            clients.add(client)
            onClientsChanged(clients.toList())
        }

        override fun read(): Int {
            val one = ByteArray(1)
            return if (read(one, 0, 1) == -1) -1 else one[0].toInt() and 0xFF
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (position == part.size) {
                val (number, jpeg) = frames.next(frameNumber) ?: return -1
                frameNumber = number
                val header = "--$BOUNDARY\r\nContent-Type: image/jpeg\r\nContent-Length: ${jpeg.size}\r\n\r\n"
                part = header.toByteArray() + jpeg + "\r\n".toByteArray()
                position = 0
            }
            val count = minOf(length, part.size - position)
            System.arraycopy(part, position, buffer, offset, count)
            position += count
            bytesSent.addAndGet(count.toLong())
            return count
        }

        override fun close() {
            if (!open) return
            open = false
            clients.remove(client)
            onClientsChanged(clients.toList())
        }
    }

    companion object {
        const val STREAM_PATH = "/stream.mjpeg"
        private const val BOUNDARY = "mirrorframe"
        private val INDEX_HTML = """
            <!DOCTYPE html>
            <html><head><meta name="viewport" content="width=device-width, initial-scale=1">
            <title>Screen Mirroring</title></head>
            <body style="margin:0;background:#000;display:flex;justify-content:center">
            <img src="$STREAM_PATH" style="max-width:100%;max-height:100vh" alt="Screen">
            </body></html>
        """.trimIndent()
    }
}
