/*
 * Drives AudioProcessor's decode loop by hand over a ring buffer preloaded with frames, and checks
 * how far each protocol version moves the read position and what it passes to the listener. feed
 * puts a fresh RingBuffer, the protocol under test and a capturing listener straight into the
 * processor's fields, so no audio thread or device takes part. Each DecodeLoop.poll then consumes
 * bytes from readPos, and the tests compare readPos against the summed lengths of the frames. The
 * last test checks that stopping a recording writes the WAV header lengths.
 */
package protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.audio.FileRecord;
import app.health.model.OxygenBean;
import app.health.model.ValueBean;
import app.health.processing.AudioProcessor;
import app.health.processing.DataListener;
import app.oximeter.util.RingBuffer;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AudioProcessorTest {

    /**
     * Copies each audio array and report when it arrives, so later changes to the passed objects
     * cannot alter what a test checks afterwards; statuses are stored as passed.
     */
    static class Captured implements DataListener {
        final List<OxygenBean> reports = new ArrayList<>();
        final List<ValueBean> statuses = new ArrayList<>();
        final List<byte[]> bytes = new ArrayList<>();

        public void onAudio(byte[] audio) {
            bytes.add(audio.clone());
        }

        public void onReport(OxygenBean report) {
            reports.add((OxygenBean) report.clone());
        }

        public void onStatus(ValueBean status) {
            statuses.add(status);
        }
    }

    /**
     * Frames are laid end to end from index 0, so readPos after each poll matches a running sum of
     * frame lengths, e.g. 1 + 10 + 8 = 19 in the V1 test.
     */
    static Captured feed(AudioProcessor processor, Protocol protocol, byte[]... frames) {
        Captured captured = new Captured();
        // A new RingBuffer on every call, so readPos starts at 0 and no bytes carry over from an
        // earlier feed.
        processor.ringBuffer = new RingBuffer();
        processor.parser = protocol;
        processor.listener = captured;
        int pos = 0;
        for (byte[] frame : frames) {
            System.arraycopy(frame, 0, processor.ringBuffer.buffer, pos, frame.length);
            pos += frame.length;
        }
        // The decode loop parses only while at least 120 bytes are buffered: zeros follow.
        processor.ringBuffer.writePos = pos + 120;
        return captured;
    }

    @Test
    public void v1SkipsNoiseAndParsesDataThenStatusFrames() {
        AudioProcessor processor = new AudioProcessor();
        Captured captured = feed(processor, new ProtocolV1(),
                new byte[]{0x11},
                new byte[]{(byte) 0xFE, 0x0A, 0x55, 0x00, 0x48, 97, 0x03, (byte) 0xE8, 0, 0},
                new byte[]{(byte) 0xFE, 0x08, 0x56, 40, 0x01, 0x1B, 0, 0});
        AudioProcessor.DecodeLoop loop = processor.new DecodeLoop();

        // The lone 0x11 is no known header, so the first poll skips exactly one byte and reports
        // nothing.
        loop.poll();
        assertEquals(1, processor.ringBuffer.readPos);
        assertTrue(captured.reports.isEmpty());

        // The next two polls take the 10-byte 0xFE 0x0A frame and the 8-byte 0xFE 0x08 frame,
        // ending at 19, and a report is passed on each time.
        loop.poll();
        loop.poll();
        assertEquals(19, processor.ringBuffer.readPos);
        assertEquals(2, captured.reports.size());
        OxygenBean last = captured.reports.get(1);
        // 72 is the big-endian pair 0x00 0x48, and 1.0 is 0x03E8 = 1000 read in thousandths;
        // strength 11 matches the low four bits of the status byte 0x1B.
        assertEquals(72, last.bpm);
        assertEquals(97, last.oxygenValue);
        assertEquals(1.0f, last.perfusionIndex, 0.0001f);
        assertEquals(11, last.strength);
        assertEquals(1, last.wareform.pulseTone);
    }

    @Test
    public void v2StatusFrameCountsOnlyWhenTheNextFrameFollows() {
        byte[] status = {(byte) 0xFE, 0x0A, 0x70, (byte) 150, 0, 0, 0, 0, 0, 0};
        byte[] next = {(byte) 0xFE, 0x0A, 0x70, (byte) 140, 0, 0, 0, 0, 0, 0};
        AudioProcessor processor = new AudioProcessor();
        Captured captured = feed(processor, new ProtocolV2(), status, next);
        // A second header directly behind the 10-byte status frame lets the frame be taken whole,
        // so readPos lands on 10 and the value 150 is passed on.
        processor.new DecodeLoop().poll();
        assertEquals(10, processor.ringBuffer.readPos);
        assertEquals(1, captured.statuses.size());
        assertEquals(150, captured.statuses.get(0).value);

        // Cut off: the bytes after the frame are no header, so three bytes are dropped.
        processor = new AudioProcessor();
        captured = feed(processor, new ProtocolV2(), status);
        processor.new DecodeLoop().poll();
        assertEquals(3, processor.ringBuffer.readPos);
        assertTrue(captured.statuses.isEmpty());
    }

    @Test
    public void v3ForwardsSettingsFramesAndCapsHeartRate() {
        byte[] settings = ProtocolV3.COMMAND_7C_MODE0.clone();
        byte[] status = {(byte) 0xFE, 0x0A, 0x70, (byte) 250, 0, 0, 0, 0, 0, 0};
        AudioProcessor processor = new AudioProcessor();
        Captured captured = feed(processor, new ProtocolV3(), settings, status);
        AudioProcessor.DecodeLoop loop = processor.new DecodeLoop();
        // Two polls end at 30, and the status frame is 10 bytes, so the settings command is 20
        // bytes long.
        loop.poll();
        loop.poll();
        assertEquals(30, processor.ringBuffer.readPos);
        assertEquals(1, captured.bytes.size());
        // The settings frame reaches onAudio byte for byte instead of being decoded into a report
        // or status.
        assertArrayEquals(settings, captured.bytes.get(0));
        assertEquals(1, captured.statuses.size());
        // 250 is above the 240 limit that ProtocolV3Test checks, so the status arrives as 0.
        assertEquals(0, captured.statuses.get(0).value);
    }

    @Test
    public void stoppingARecordingWritesTheWavLengths() throws Exception {
        File file = File.createTempFile("fhr", ".wav");
        file.deleteOnExit();
        AudioProcessor processor = new AudioProcessor();
        // The flags are set by hand in place of a real session, so stopRecording can be reached
        // without a device.
        processor.running = true;
        processor.recording = true;
        processor.wavRecorder = new FileRecord(file.getPath());
        processor.wavRecorder.write(new byte[200]);
        processor.wavRecorder.write(new byte[200]);

        processor.stopRecording();

        byte[] wav = Files.readAllBytes(file.toPath());
        // The file is 444 bytes: a 44-byte header plus 400 data bytes. The RIFF size at offset 4
        // is 444 - 8 = 436, offset 24 holds the sample rate 4000, and offset 40 holds the data
        // length 400.
        assertEquals(444, wav.length);
        assertEquals("RIFF", new String(Arrays.copyOfRange(wav, 0, 4), "US-ASCII"));
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(436, header.getInt(4));
        assertEquals(4000, header.getInt(24));
        assertEquals(400, header.getInt(40));
        // Stopping must also clear the recording flag, not only finish the file.
        assertTrue(!processor.recording);
    }
}
