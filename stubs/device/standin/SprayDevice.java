// Stands in for the spray (nose-washer) device, named "NS…" (type 8): not its firmware. It keeps the local
// time the app's time frames (0xF4) give it, advances its mode on each mode frame (0xF6) and, on a start
// frame (0xF8), sprays for a session on its own clock and then reports it. The frames it sends follow what
// SprayMainActivity's reassembly and SprayMoniterFragment.setSprayDeviceInfo read: FE 5A length type fields
// checksum (the checksum as OximeterManager.sendPacket makes it); a 6-byte frame with 0 in byte 4 is an ack.
package standin;

import android.os.SystemClock;

public class SprayDevice extends StandInDevice {

    /** ml/min of the modes low, full, pulse and none, as the monitor shows them. */
    private static final int[] SPEEDS = {10, 12, 7, 0};

    public int mode;
    /** Length of one session in seconds. */
    public int sessionSeconds = 60;
    /** Seconds sprayed in the running session; -1 while idle. */
    public int sprayed = -1;
    private long sprayStart;
    private long clockSeconds;
    private long clockSetAt = SystemClock.uptimeMillis();

    public SprayDevice(String name, String address) {
        super(name, address);
    }

    @Override
    protected void onWrite(byte[] frame) {
        switch (frame[3] & 0xff) {
            case 0xf4:
                clockSeconds = field(frame, 4, 4);
                clockSetAt = SystemClock.uptimeMillis();
                break;
            case 0xf3:
                send(frame(0xf3, 0));
                send(frame(0xf6, mode));
                break;
            case 0xf6:
                mode = (mode + 1) % SPEEDS.length;
                send(frame(0xf6, mode));
                break;
            case 0xf8:
                if (sprayed < 0) {
                    sprayed = 0;
                    sprayStart = SystemClock.uptimeMillis();
                    spray();
                }
                break;
            default:
                break;
        }
    }

    private void spray() {
        send(frame(0xf8, mode, sprayed, sprayed >> 8));
        if (sprayed == sessionSeconds) {
            long end = clockSeconds + (SystemClock.uptimeMillis() - clockSetAt) / 1000;
            send(frame(0xf7, mode, SPEEDS[mode], sprayed, sprayed >> 8, (int) end, (int) (end >> 8),
                    (int) (end >> 16), (int) (end >> 24)));
            sprayed = -1;
            return;
        }
        later(sprayStart + (sprayed + 1) * 1000L - SystemClock.uptimeMillis(), () -> {
            sprayed++;
            spray();
        });
    }

    public static long field(byte[] frame, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = value << 8 | (frame[offset + i] & 0xff);
        }
        return value;
    }

    private static byte[] frame(int type, int... fields) {
        byte[] frame = new byte[fields.length + 5];
        frame[0] = (byte) 0xfe;
        frame[1] = 0x5a;
        frame[2] = (byte) frame.length;
        frame[3] = (byte) type;
        int sum = frame[2] + frame[3];
        for (int i = 0; i < fields.length; i++) {
            frame[4 + i] = (byte) fields[i];
            sum += frame[4 + i];
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }
}
