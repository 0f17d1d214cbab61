/*
 * Version 2 of the packet protocol accepts two header byte pairs and treats type 0x70 as a report
 * and 0x71 as a query. Status packets yield a ValueBean from one waveform-header byte, and audio
 * payloads are decoded through Fecoding into a new 200-byte buffer. parseReport returns null, so
 * no OxygenBean comes from this version.
 */
package protocol;

import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import app.health.model.ValueBean;

import com.alderel.audiofecoding.Fecoding;

public class ProtocolV2 implements Protocol {
    public static final byte[] HEADER_0A = {(byte) 0xFE, (byte) 0x0A};
    public static final byte[] HEADER_6B = {(byte) 0xFE, (byte) 0x6B};

    @Override
    public boolean isReportType(byte type) {
        return type == (byte) 0x70;
    }

    @Override
    public boolean isKnownHeader(byte h1, byte h2) {
        if (h1 == HEADER_0A[0] && h2 == HEADER_0A[1]) {
            return true;
        }

        if (h1 == HEADER_6B[0] && h2 == HEADER_6B[1]) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isQueryType(byte type) {
        return type == (byte) 0x71;
    }

    @Override
    public OxygenBean parseReport(PacketBuffer packetBuffer) {
        return null;
    }

    @Override
    public byte[] decodeAudio(byte[] data) {
        // 解码音频
        byte[] realAudio = new byte[200];
        // Fecoding fills realAudio in place; the returned array is 200 bytes long whatever the
        // length of data.
        Fecoding.audioFecoding(data, realAudio, 0, 1.0f);
        return realAudio;
    }

    @Override
    public ValueBean parseStatus(PacketBuffer packetBuffer) {
        byte[] cBytes = packetBuffer.waveHeaderBytes;

        final ValueBean capacityBean = new ValueBean();
        // Masked to 0..255, so the byte 0xC8 reads as 200 rather than -56.
        capacityBean.value = (cBytes[3] & 0xFF);

        return capacityBean;
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
