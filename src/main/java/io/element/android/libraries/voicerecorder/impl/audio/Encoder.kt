package io.element.android.libraries.voicerecorder.impl.audio

import java.io.File
import java.io.RandomAccessFile

/**
 * Writes the recorded samples to the voice file: a WAV file (RIFF header, then the 16-bit PCM
 * samples as the [config] records them). The native Opus encoder the app would use can't be had
 * here, so the file is plain PCM.
 */
class Encoder(private val config: AudioConfig) {
    private var output: RandomAccessFile? = null
    private var dataSize = 0L

    fun init(file: File) {
        output = RandomAccessFile(file, "rw").apply {
            setLength(0)
            write(ByteArray(HEADER_SIZE))
        }
        dataSize = 0
    }

    fun encode(buffer: ShortArray, readSize: Int) {
        val bytes = ByteArray(readSize * 2)
        for (i in 0 until readSize) {
            bytes[2 * i] = (buffer[i].toInt() and 0xff).toByte()
            bytes[2 * i + 1] = (buffer[i].toInt() shr 8 and 0xff).toByte()
        }
        output?.write(bytes)
        dataSize += bytes.size
    }

    /** Completes the header with the sizes now known and closes the file. */
    fun release() {
        val out = output ?: return
        output = null
        val sampleRate = config.sampleRate
        out.seek(0)
        out.writeBytes("RIFF")
        out.writeIntLe((36 + dataSize).toInt())
        out.writeBytes("WAVEfmt ")
        out.writeIntLe(16)
        out.writeShortLe(1)
        out.writeShortLe(1)
        out.writeIntLe(sampleRate)
        out.writeIntLe(sampleRate * 2)
        out.writeShortLe(2)
        out.writeShortLe(16)
        out.writeBytes("data")
        out.writeIntLe(dataSize.toInt())
        out.close()
    }

    private fun RandomAccessFile.writeIntLe(value: Int) = write(byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte()))

    private fun RandomAccessFile.writeShortLe(value: Int) = write(byteArrayOf(value.toByte(), (value shr 8).toByte()))

    private companion object {
        const val HEADER_SIZE = 44
    }
}
