/*
 * Wraps another InputStream and passes every read, skip, mark, reset and close call straight to
 * it. The limit given at construction is returned by available() as it is, without asking the
 * source.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {
    public final int limit;
    public final InputStream source;

    /**
     * Keeps the source as given, so closing this stream also closes that source.
     */
    public LimitedInputStream(InputStream source, int limit) {
        this.source = source;
        this.limit = limit;
    }

    @Override
    public int available() {
        return limit;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public void mark(int readLimit) {
        // Mark and reset work only as far as the source supports them; markSupported reports the
        // source's answer.
        source.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public int read() throws IOException {
        return source.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return source.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return source.read(buffer, byteOffset, byteCount);
    }

    @Override
    public void reset() throws IOException {
        source.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return source.skip(byteCount);
    }
}
