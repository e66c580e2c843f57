/*
 * Tests the path helpers: which paths count as rooted, how resolve joins a base with a relative
 * path, and how a Reader is read whole or copied through a fixed buffer.
 */
package app.filepath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

public class FilePathTest {
    @Test
    public void rootedPathsStartAtASeparatorOrAHostShare() {
        assertTrue(FilePathsKt.isRooted(new File("/a")));
        // A leading double separator, as in a host share, also counts as rooted.
        assertTrue(FilePathsKt.isRooted(new File("//host/share/x")));
        assertFalse(FilePathsKt.isRooted(new File("a/b")));
    }

    @Test
    public void resolveJoinsWithOneSeparatorUnlessTheRelativePathIsRooted() {
        // A rooted relative path replaces the base entirely.
        assertEquals(new File("/waz/qux"), FileResolveKt.resolve(new File("/foo/bar"), "/waz/qux"));
        assertEquals(new File("/foo/bar"), FileResolveKt.resolve(new File("/foo"), "bar"));
        // Joining onto the root adds no second separator, giving "/bar" and not "//bar".
        assertEquals("/bar", FileResolveKt.resolve(new File("/"), "bar").getPath());
        // An empty base leaves the relative path unchanged.
        assertEquals(new File("bar"), FileResolveKt.resolve(new File(""), new File("bar")));
    }

    @Test
    public void readerCopiesAllItsTextAndStaysOpen() throws Exception {
        StringBuilder text = new StringBuilder();
        // 3000 characters are longer than the 1024-character buffer used below, so the copy must
        // loop: 1024 + 1024 + 952 = 3000.
        for (int i = 0; i < 3000; i++) {
            text.append((char) ('a' + i % 26));
        }
        StringReader reader = new StringReader(text.toString());
        assertEquals(text.toString(), ReaderKt.readText(reader));
        // ready() on a closed StringReader throws, so this shows readText left the reader open.
        assertTrue(reader.ready());

        StringWriter out = new StringWriter();
        assertEquals(3000L, ReaderKt.copyTo(new StringReader(text.toString()), out, 1024));
        assertEquals(text.toString(), out.toString());
    }
}
