/*
 * Checks V2, which accepts only the 0xFE 0x0A and 0xFE 0x6B headers, passes its status byte on
 * unsigned and uncapped, builds no reports, and decodes waveform frames through the static state
 * in Fecoding.
 */
package protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.health.model.PacketBuffer;
import com.alderel.audiofecoding.Fecoding;
import org.junit.Test;

public class ProtocolV2Test {

    @Test
    public void acceptsOnlyItsTwoHeadersAndFrameTypes() {
        ProtocolV2 protocol = new ProtocolV2();
        assertTrue(protocol.isKnownHeader((byte) 0xFE, (byte) 0x0A));
        assertTrue(protocol.isKnownHeader((byte) 0xFE, (byte) 0x6B));
        assertFalse(protocol.isKnownHeader((byte) 0xFE, (byte) 0x08));
        assertFalse(protocol.isKnownHeader((byte) 0xFE, (byte) 0x77));
        assertTrue(protocol.isReportType((byte) 0x70));
        assertTrue(protocol.isQueryType((byte) 0x71));
        assertFalse(protocol.isQueryType((byte) 0x70));
    }

    @Test
    public void statusIsTheUnsignedByteWithoutCap() {
        PacketBuffer packet = new PacketBuffer();
        packet.waveHeaderBytes[3] = (byte) 250;
        ProtocolV2 protocol = new ProtocolV2();
        assertEquals(250, protocol.parseStatus(packet).value);
        // A packet never yields a report under V2; parseReport gives null.
        assertNull(protocol.parseReport(packet));
    }

    @Test
    public void decodesOneWaveformFrameInto200Samples() {
        // Fecoding keeps its predictor and step index in static fields, so they are reset first;
        // otherwise an earlier decode in the same JVM would shift every sample.
        Fecoding.predictor = 0;
        Fecoding.stepIndex = 0;
        // The frame is 107 bytes, which is the 0x6B in byte 1: 3 header bytes, 100 payload bytes
        // at indices 3 to 102, and 4 trailing zero bytes.
        byte[] frame = new byte[107];
        frame[0] = (byte) 0xFE;
        frame[1] = 0x6B;
        frame[2] = 0x71;
        // 0x77: two positive steps per byte, so the signal rises from silence (128).
        for (int i = 3; i < 103; i++) {
            frame[i] = 0x77;
        }
        byte[] audio = new ProtocolV2().decodeAudio(frame);
        // 200 samples is two for each of the 100 payload bytes.
        assertEquals(200, audio.length);
        for (int i = 1; i < audio.length; i++) {
            assertTrue((audio[i] & 0xFF) >= (audio[i - 1] & 0xFF));
        }
        assertTrue((audio[0] & 0xFF) >= 128);
        // Samples never fall and reach the top of the unsigned 8-bit range by the last one.
        assertEquals(255, audio[199] & 0xFF);
    }
}
