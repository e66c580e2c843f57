package app.filepath

import java.io.File

/**
 * Resolves the given File [relative] against this absolute base File.
 *
 * If the path of the given File [relative] is empty, then this function returns the original base File.
 *
 * Otherwise, resolution works as if [relative] is a sub path, where each name component and separator in the given path is appended in order to this path.
 *
 * If the given path is absolute, then the resolution is performed as if the given File [relative] is a Unix-style
 * absolute path string. For example, resolving `/waz/qux` against `/foo/bar` returns `/waz/qux`.
 *
 * Note that the base File passed as an argument could be a relative path; in this case the resulting File will also be relative.
 */
infix fun File.resolve(relative: File): File = when {
    // A rooted relative path replaces the base entirely, even when the base is relative.
    relative.isRooted() -> relative
    else -> {
        val thisString = toString()
        when {
            // The separator is inserted only when needed, so "/foo/" and "/foo" both join "bar" to
            // "/foo/bar", and an empty base yields the relative path unchanged.
            thisString.isEmpty() || thisString.endsWith(File.separatorChar) -> File("$thisString$relative")
            else -> File("$thisString${File.separatorChar}$relative")
        }
    }
}

/**
 * Resolves the given String [relative] against this absolute base File.
 *
 * If the given path is absolute, then the resolution is performed as if the given File [relative] is a Unix-style absolute path string.
 * For example, resolving `/waz/qux` against `/foo/bar` returns `/waz/qux`.
 *
 * Note that the base File passed as an argument could be a relative path; in this case the resulting File will also be relative.
 *
 * @see resolve
 */
infix fun File.resolve(relative: String): File =
        resolve(File(relative))
