/*
 * Turns its fields into the header bytes, all numbers little-endian, and writeTo puts those bytes
 * over a file's start, so the lengths can be set after the audio is written.
 */
package app.audio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 44-byte RIFF/WAVE header for the recorded heart sound: PCM, mono, 4000 Hz, 8 bit, the format
 * the audio track plays.
 */
public class WavHeader {
    /**
     * Total file size; 44 is a header with no data, giving a RIFF size of 44 - 8 = 36.
     */
    public int fileLength = 44;
    public int dataLength = 0;
    public int sampleRate = 4000;
    public short channels = 1;
    public short bitsPerSample = 8;

    public byte[] toBytes() {
        // Bytes per second: 4000 * 1 * 8 / 8 = 4000 with the defaults.
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        byte[] h = new byte[44];
        putText(h, 0, "RIFF");
        putInt(h, 4, fileLength - 8);
        putText(h, 8, "WAVE");
        putText(h, 12, "fmt ");
        // Size of the PCM fmt chunk (16), followed by format code 1 for PCM.
        putInt(h, 16, 16);
        putShort(h, 20, (short) 1);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, (short) (channels * bitsPerSample / 8));
        putShort(h, 34, bitsPerSample);
        putText(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    // 覆盖文件开头的44字节
    public void writeTo(File file) {
        // I/O errors are printed and not rethrown; bytes after the first 44 stay as they were.
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            raf.seek(0);
            raf.write(toBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void putText(byte[] h, int at, String text) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Low byte first: 4000 (0x0FA0) becomes A0 0F 00 00.
     */
    public static void putInt(byte[] h, int at, int value) {
        h[at] = (byte) value;
        h[at + 1] = (byte) (value >> 8);
        h[at + 2] = (byte) (value >> 16);
        h[at + 3] = (byte) (value >> 24);
    }

    public static void putShort(byte[] h, int at, short value) {
        h[at] = (byte) value;
        h[at + 1] = (byte) (value >> 8);
    }
}
