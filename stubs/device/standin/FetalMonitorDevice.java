// Stands in for the fetal heart rate Doppler monitors (none is to be had here): not their firmware. An "AD5…"
// name is the single monitor the app reads with protocol.ProtocolV2, an "AD5H…" name the multi-function one it
// reads with ProtocolV3. While the link is up it streams on its own clock a status frame (FE 0A 70, the heart
// rate it holds at byte 3) and heartbeat audio (FE 6B 71 and 100 bytes of 4-bit ADPCM, as
// com.alderel.audiofecoding.Fecoding decodes them). The AD5H also takes the app's clock (74, the first frame
// the app sends it, answered with a report of the settings it keeps), due date (76, answered with the date it
// keeps) and settings (7C: mode 0 stores bytes 4..10, mode 1 restores its defaults; either is answered with
// the settings it keeps), and hands over its stored records: 77 is answered with their
// count, 78 n with record n as frames of ten heart rates (byte 3 zero, byte 5 the kind 0, bytes 9..12 the
// record's start in local seconds, the layout CyviTixMainActivity.onDataReceived reads) and an end frame
// (FF FF at bytes 3 and 4), 7A with its acknowledgement. Frame layouts beyond what the app's parsers read
// (trailing checksum, unread bytes) are this stand-in's own.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FetalMonitorDevice extends StandInDevice {
    public static final byte[] DEFAULT_SETTINGS = {0, (byte) 160, 110, 0, 100, 60, 90};

    /** Heart rate the status frames carry. */
    public int fhr = 140;
    /** Clock the app set (local seconds), due date the app set (years since 1970, month, day). */
    public long clock;
    public final byte[] dueDate = new byte[3];
    /** video_play, heart_high, heart_low, role, pr_high, pr_low, sp_low. */
    public final byte[] settings = DEFAULT_SETTINGS.clone();
    /** Stored records: each is its start (local seconds) followed by its heart rates. */
    public final List<long[]> records = new ArrayList<>();
    private int sample;

    public FetalMonitorDevice(String name, String address) {
        super(name, address);
        later(100, this::stream);
    }

    private void stream() {
        if (isNotifying()) {
            send(frame(0x0A, 0x70, fhr));
            byte[] audio = new byte[107];
            long beat = 60000L / Math.max(fhr, 1);
            for (int i = 3; i < 103; i++, sample += 2) {
                // a click of large steps at the start of each beat period, near silence between
                audio[i] = (byte) ((sample / 4) % beat < 60 ? (i % 2 == 0 ? 0x77 : 0xFF) : 0x80);
            }
            send(frame(audio, 0x6B, 0x71));
        }
        later(100, this::stream);
    }

    @Override
    protected void onWrite(byte[] f) {
        if (!name.contains("AD5H") || f.length < 4) {
            return;
        }
        switch (f[2]) {
            case 0x74:
                clock = (f[3] & 0xFFL) | (f[4] & 0xFFL) << 8 | (f[5] & 0xFFL) << 16 | (f[6] & 0xFFL) << 24;
                sendSettings();
                break;
            case 0x76:
                System.arraycopy(f, 3, dueDate, 0, 3);
                send(frame(0x07, 0x76, dueDate[0], dueDate[1], dueDate[2]));
                break;
            case 0x7C:
                System.arraycopy(f[3] == 0 ? Arrays.copyOfRange(f, 4, 11) : DEFAULT_SETTINGS, 0, settings, 0, 7);
                sendSettings();
                break;
            case 0x77:
                send(frame(0x05, 0x77, records.size()));
                break;
            case 0x78:
                long[] record = records.get(f[3] & 0xFF);
                for (int at = 1; at < record.length; at += 10) {
                    byte[] data = new byte[24];
                    for (int b = 0; b < 4; b++) {
                        data[9 + b] = (byte) (record[0] >> 8 * b);
                    }
                    for (int i = 0; i < 10 && at + i < record.length; i++) {
                        data[13 + i] = (byte) record[at + i];
                    }
                    send(frame(data, 0x18, 0x78));
                }
                send(frame(0x06, 0x78, 0xFF, 0xFF));
                break;
            case 0x7A:
                send(frame(0x05, 0x7A, 0));
                break;
            default:
                break;
        }
    }

    private void sendSettings() {
        byte[] answer = new byte[20];
        System.arraycopy(settings, 0, answer, 4, 7);
        send(frame(answer, 0x14, 0x7C));
    }

    private static byte[] frame(int length, int type, int... body) {
        byte[] f = new byte[length];
        for (int i = 0; i < body.length; i++) {
            f[3 + i] = (byte) body[i];
        }
        return frame(f, length, type);
    }

    /** Fills in the header (FE, length, type) and a trailing sum of bytes 2.. as the app's own sendPacket does. */
    private static byte[] frame(byte[] f, int length, int type) {
        f[0] = (byte) 0xFE;
        f[1] = (byte) length;
        f[2] = (byte) type;
        int sum = 0;
        for (int i = 2; i < f.length - 1; i++) {
            sum += f[i];
        }
        f[f.length - 1] = (byte) sum;
        return f;
    }
}
