// Stands in for the device's microphone, which Robolectric lacks (voice messages):
// the samples the app's recorder reads through android.media.AudioRecord come from a sound file given
// by the start command (step mic:<file>) or a test, a 16-bit PCM WAV, at that file's own pace; after
// its end, silence. The start and the tests hand read() to Robolectric's AudioRecord
// (ShadowAudioRecord.setSource).
package stubs.microphone

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

object Microphone {
    @Volatile
    private var samples = ShortArray(0)

    @Volatile
    private var sampleRate = 16_000

    @Volatile
    private var position = 0

    /** From now on the microphone hears [file] (a 16-bit PCM WAV) from its start. */
    fun use(file: File) {
        val bytes = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF chunks: "fmt " gives the sample rate, "data" the samples.
        var offset = 12
        var data = ShortArray(0)
        while (offset + 8 <= bytes.limit()) {
            val id = String(ByteArray(4) { bytes.get(offset + it) }, Charsets.US_ASCII)
            val size = bytes.getInt(offset + 4)
            when (id) {
                "fmt " -> sampleRate = bytes.getInt(offset + 12)
                "data" -> data = ShortArray(minOf(size, bytes.limit() - offset - 8) / 2) { bytes.getShort(offset + 8 + 2 * it) }
            }
            offset += 8 + size + (size and 1)
        }
        samples = data
        position = 0
    }

    /**
     * Fills [buffer] from [offset] with the next [size] samples, as a blocking read of the microphone:
     * it returns once they would have been heard (their length in real time).
     */
    fun read(buffer: ShortArray, offset: Int, size: Int): Int {
        val heard = samples
        for (i in 0 until size) {
            buffer[offset + i] = heard.getOrElse(position + i) { 0 }
        }
        position += size
        Thread.sleep(size * 1000L / sampleRate)
        return size
    }
}
