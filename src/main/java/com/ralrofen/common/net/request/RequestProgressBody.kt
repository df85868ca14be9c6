/*
 * Lets an upload report progress. Content type and length pass straight through from the wrapped
 * body, while writeTo routes the wrapped body's bytes through a counting sink before they reach
 * the real one.
 */
package com.ralrofen.common.net.request

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Buffer
import okio.ForwardingSink
import okio.buffer

/**
 * Sends body unchanged and reports (bytes written so far, total bytes) after each write.
 */
class RequestProgressBody(
    private val body: RequestBody,
    private val onProgress: (uploadedBytes: Long, totalBytes: Long) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        var written = 0L
        // The count sits below the buffer, so it measures bytes handed on to sink, not bytes the
        // body has produced.
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // The total is the wrapped length, so two writes of 8192 and 1808 bytes report
                // 8192/10000 and then 10000/10000.
                onProgress(written, contentLength())
            }
        }.buffer()
        body.writeTo(counting)
        // Bytes still held in the buffer only reach the counting sink here, so without the flush
        // the last chunk would be neither sent nor reported.
        counting.flush()
    }
}
