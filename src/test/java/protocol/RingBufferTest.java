/*
 * Checks RingBuffer.available in both directions, before and after the write position wraps; in
 * every case readable plus writable is 1023, one less than the 1024-byte ring.
 */
package protocol;

import static org.junit.Assert.assertEquals;

import app.oximeter.util.RingBuffer;
import org.junit.Test;

public class RingBufferTest {

    @Test
    public void countsReadableAndWritableBytesAcrossTheWrap() {
        RingBuffer ring = new RingBuffer();
        assertEquals(0, ring.available(false));
        assertEquals(1023, ring.available(true));

        ring.readPos = 5;
        ring.writePos = 20;
        assertEquals(15, ring.available(false));
        assertEquals(1008, ring.available(true));

        // Written past the end and wrapped round to index 10.
        ring.readPos = 1000;
        ring.writePos = 10;
        // 1024 - 1000 + 10 = 34 bytes are readable.
        assertEquals(34, ring.available(false));
        assertEquals(989, ring.available(true));
    }
}
