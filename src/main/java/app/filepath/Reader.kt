package app.filepath

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Reads all characters from this reader and writes characters to the given [out] writer in blocks of [bufferSize] characters.
 * The [reader] is not closed in any case.
 *
 * @return the number of characters copied.
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    // Long keeps the count correct for streams longer than Int.MAX_VALUE characters.
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // read returns -1 only at end of stream, so every non-negative count is written before reading
    // again.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

/**
 * Reads all text from the reader as a single string.
 * The [reader] is not closed in any case.
 *
 * @return the text value of this reader.
 */
public fun Reader.readText(): String {
    val buffer = StringWriter()
    // The reader is left open; the caller must close it.
    copyTo(buffer)
    return buffer.toString()
}
