/*
 * Measures the root prefix of a path string; a File counts as rooted when that prefix is
 * non-empty.
 */
package app.filepath

import java.io.File

fun File.isRooted() = path.rootLength() > 0

private fun String.rootLength(): Int {
    val idx = indexOf(File.separatorChar)
    return when {
        idx == 0 -> {
            if (this.length > 1 && this[1] == File.separatorChar) {
                val nextIdx = indexOf(File.separatorChar, 2)
                if (nextIdx >= 0) {
                    val nextNextIdx = indexOf(File.separatorChar, nextIdx + 1)
                    // With separator '\', "\\srv\share\x" yields 12, which ends after the
                    // separator that follows the share name.
                    return if (nextNextIdx >= 0) nextNextIdx + 1 else length
                }
            }
            1
        }
        (idx > 0 && this[idx - 1] == ':') -> idx + 1
        (idx == -1 && indexOf(':') != -1) -> length
        else -> 0
    }
}
