// Stands in for the Allevik pelvic-floor device, under the name the caller gives it (type 9 "PMX-PH0-H…" or
// type 4 "vallabex-PH0-H…", see PacketBuffer.detectDeviceType): not its firmware. It keeps a battery level,
// a firmware version, the clock the app's time frame sets, and the treatment records and assessment reports
// it has stored, and answers the app's frames from that state. Frames both ways are F1 5A, length, type,
// payload, checksum (the low byte of the sum from the length byte on, as OximeterManager.sendPacket makes it);
// a frame with a wrong checksum is ignored. The replies are laid out as AllevikMainActivity.onDataReceived
// reads them (bytes it does not read are 0), and go out in notifications of at most 20 bytes (the default
// ATT payload), none of 3 bytes or fewer, which that reassembly drops:
//   type 1 time sync → an empty type 1 reply;  type 2 status → byte 5-6 firmware version, 7 battery (0-4);
//   type 6 records / type 9 reports, sub-command in byte 4: 0 count → count (records: bytes 6-7 of a 9-byte
//   frame, reports: bytes 5-6 of an 8-byte frame); 1 index → the stored item; 2 index → acknowledged: the
//   item is deleted and a 9-byte reply with 2 in byte 4 sent; 3 (records only) end → the report count, as
//   nothing in the app asks for it otherwise.
// A record is one 20-byte frame: 8 code, 9 plan, 10 total (doctor orders), 11-12 seconds, 13 strength,
// 14 session, 15-18 start (local seconds). A report goes out as parts 0-5 (byte 7): part 0 has the start in
// bytes 13-16 and the twelve summary values in 17-28; the curve samples follow in part 1 (from byte 59),
// part 2 and part 3 (bytes 9-13, its last five); the muscle samples in part 3 (from byte 14; the parser
// also adds bytes 14-43 to the curve), 4 and 5 (from byte 9).
// Type 7 with code 1 in byte 4 starts the muscle assessment on the device's clock (code 7 stops it): a type 8
// frame each second (byte 4 phase: 0 filling, 2 pressurising, 1 assessing; 5 the action: 8 pressurising, 1 slow,
// 2 quick contractions; 6 seconds left; 8 the pressure), the pressure coming from the person it is given
// (restingPressure, squeeze, holdSeconds); then type 7 with 6 (done) and the result as report parts, its part 0
// laid out as AssessMonitorActivity reads it (see sendResult).
// Sessions run on the device's own clock, one step a second, answering what the screens' parsers read
// (AllevikMonitorActivity, TrainMonitorActivity, DoctorMoniterActivity, DoctorMoniterTrainActivity,
// WeldingActivity). Frames the app writes in 20-byte pieces are joined by their length byte first.
//   type 3 treatment, byte 6 the command: 6/7 keep the plan (byte 4 mode, 5 plan, 7-8 seconds) and answer
//   a type 3 frame with the command in byte 6; 1 starts it (7-8 seconds, 9 strength), or right after a
//   preset only ends that; 2 pauses or resumes it, or, with nothing running, presets the strength (byte 9);
//   5 sets the strength (byte 9); both answer type 3, byte 6 = 1, byte 7 the strength; 3/4 end it; a frame
//   with bytes 4 and 6 both 0 stops all; with byte 4 = 1 and byte 6 = 0 the next doctor stage starts at once. Each second of a treatment or an
//   electric stage: type 4, byte 7-8 the seconds (left of a treatment, gone of a stage), 9 strength,
//   10 stimulating (1) or resting (0), from the stage program's run and break seconds.
//   type 7 control, byte 4 the code (byte 7 = 0): 3 inflates for inflateSeconds (type 8, byte 4 = 2,
//   byte 6 the seconds left), 7/8 deflate, 9 starts a training of the kept plan's seconds (trainingSeconds
//   if none), 12 pauses or resumes it, 10 stops; each second type 8, byte 4 = 1, byte 5 the action (1
//   squeeze, 2 relax, every 5 seconds), 6-7 seconds gone, 8 pressure, 9 squeezes done; at its end type 7,
//   byte 4 = 0x0A. With byte 7 (the stage count) set, it is the doctor plan's: byte 6 = 0/1 starts the
//   first pending electric stage (reporting its strength as command 5 does), 2 sets the strength (byte 9).
//   type 0x43: 60 bytes the doctor plan (byte 17 the stage count, from 18 minutes and state<<4|kind per
//   stage, kind 1/4 electric, 2 kegel); 100 bytes a stage program: bytes 4 = 6 = kind, 5 sort, 7 minutes,
//   electric 14-15 run and 16-17 break seconds, kegel from 9 per step tenths of a second (2 bytes) and
//   strength (so that a kegel stage's pressure follows them); it starts a pending kegel stage at once, after
//   inflating. A lesson stage (byte 5 = 1, 8 = 9 = kind, 10 minutes) runs at once. A stage's end: type 0x43,
//   byte 6 the next pending stage's kind (1 electric, 2 kegel, 0 none), byte 7 = 0; a next electric stage
//   starts by itself restSeconds later.
package standin;

import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

import app.base.command.BleCommandBuffer;

public class AllevikDevice extends StandInDevice {

    private static final int FILL_SECONDS = 5, PRESSURE_SECONDS = 4, ACTION_SECONDS = 10;

    /** A treatment session the device has stored. */
    public static class Record {
        public int code, plan, total, seconds, strength, session;
        /** Local time in seconds, as the device's clock keeps it. */
        public long start;

        public Record(int code, int plan, int total, int seconds, int strength, int session, long start) {
            this.code = code;
            this.plan = plan;
            this.total = total;
            this.seconds = seconds;
            this.strength = strength;
            this.session = session;
            this.start = start;
        }
    }

    /** A muscle assessment the device has stored. */
    public static class Report {
        /** Local time in seconds. */
        public long start;
        /** fillingState, assessmentResults, muscleGradeI, muscleGradeII, shrink, shrinkII, gradeII, resting,
         *  shrinkI, gradeI, muscleGradeIITime, muscleGradeIIIndex. */
        public int[] summary;
        public int[] curve;
        public int[] muscle;

        public Report(long start, int[] summary, int[] curve, int[] muscle) {
            this.start = start;
            this.summary = summary;
            this.curve = curve;
            this.muscle = muscle;
        }
    }

    /** 0 (empty) to 4 (full). */
    public int battery = 4;
    public int firmwareVersion = 0x0102;
    /** Stored and not yet acknowledged by the app, oldest first. */
    public final List<Record> records = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    /** The person the muscle assessment measures: the pressure at rest and the rise a contraction gives
     *  (mmHg), and how many seconds a slow contraction is held. */
    public int restingPressure = 45, squeeze = 30, holdSeconds = 6;
    /** The assessment running: counts starts and stops, so steps of an ended run do nothing. */
    private int assessRun;
    /** The pressures of the running assessment: every sample, and those of the slow and quick actions. */
    private final List<Integer> pressures = new ArrayList<>(), slow = new ArrayList<>(), quick = new ArrayList<>();
    private long clockSeconds;
    private long clockSetAt = SystemClock.uptimeMillis();

    public AllevikDevice(String name, String address) {
        super(name, address);
    }

    /** The device's clock: local time in seconds, as the app last set it. */
    public long clock() {
        return clockSeconds + (SystemClock.uptimeMillis() - clockSetAt) / 1000;
    }

    @Override
    protected void onWrite(byte[] frame) {
        if ((frame = joined(frame)) == null) {
            return;
        }
        if (frame.length < 5 || frame[frame.length - 1] != checksum(frame)) {
            return;
        }
        int sub = frame.length > 5 ? frame[4] : -1;
        int index = frame.length > 7 ? (frame[5] & 0xff) | (frame[6] & 0xff) << 8 : 0;
        switch (frame[3]) {
            case 1:
                clockSeconds = (frame[4] & 0xffL) | (frame[5] & 0xffL) << 8 | (frame[6] & 0xffL) << 16
                        | (frame[7] & 0xffL) << 24;
                clockSetAt = SystemClock.uptimeMillis();
                reply(1);
                break;
            case 2:
                reply(2, 0, firmwareVersion, firmwareVersion >> 8, battery);
                break;
            case 6:
                if (sub == 0) {
                    reply(6, 0, 0, records.size(), records.size() >> 8);
                } else if (sub == 1 && index < records.size()) {
                    Record r = records.get(index);
                    reply(6, 1, index, index >> 8, 0, r.code, r.plan, r.total, r.seconds, r.seconds >> 8,
                            r.strength, r.session, (int) r.start, (int) (r.start >> 8), (int) (r.start >> 16),
                            (int) (r.start >> 24));
                } else if (sub == 2 && index < records.size()) {
                    records.remove(index);
                    reply(6, 2, index, index >> 8, 0);
                } else if (sub == 3) {
                    reply(9, 0, reports.size(), reports.size() >> 8);
                }
                break;
            case 9:
                if (sub == 0) {
                    reply(9, 0, reports.size(), reports.size() >> 8);
                } else if (sub == 1 && index < reports.size()) {
                    sendReport(index, reports.get(index));
                } else if (sub == 2 && index < reports.size()) {
                    reports.remove(index);
                    reply(9, 2, index, index >> 8, 0);
                }
                break;
            default:
                session(frame);
                break;
        }
    }

    private void sendReport(int index, Report report) {
        int[] part0 = new int[25];
        for (int i = 0; i < 4; i++) {
            part0[9 + i] = (int) (report.start >> (8 * i));
        }
        System.arraycopy(report.summary, 0, part0, 13, 12);
        sendParts(index, part0, report.curve, report.muscle);
    }

    /** A report's parts: part 0 as given (its fields from byte 9), then the curve and muscle samples. */
    private void sendParts(int index, int[] part0, int[] curve, int[] muscle) {
        int curveSplit = (curve.length - 5) / 2;
        int muscleSplit = muscle.length / 3;
        int[][] parts = {
                part0,
                join(new int[55], slice(curve, 0, curveSplit)),
                join(new int[5], slice(curve, curveSplit, curve.length - 5)),
                join(new int[5], slice(curve, curve.length - 5, curve.length), slice(muscle, 0, muscleSplit)),
                join(new int[5], slice(muscle, muscleSplit, 2 * muscleSplit)),
                join(new int[5], slice(muscle, 2 * muscleSplit, muscle.length))};
        for (int p = 0; p < parts.length; p++) {
            // bytes 4-8: sub-command 1, the index, the part number, 0; the part's fields from byte 9
            int[] payload = parts[p];
            payload[0] = 1;
            payload[1] = index;
            payload[2] = index >> 8;
            payload[3] = p;
            reply(9, payload);
        }
    }

    /** The muscle assessment's control (type 7), code in byte 4: 1 starts it, 7 stops it. */
    private void assess(int code) {
        if (code == 1) {
            assessRun++;
            pressures.clear();
            slow.clear();
            quick.clear();
            assessStep(assessRun, 0);
        } else if (code == 7) {
            assessRun++;
        }
    }

    /** One second of the assessment: filling, pressurising, the slow then the quick contractions. */
    private void assessStep(int run, int second) {
        later(1000, () -> {
            if (run != assessRun) {
                return;
            }
            int assessing = second - FILL_SECONDS - PRESSURE_SECONDS;
            if (assessing < 0) {
                boolean filling = second < FILL_SECONDS;
                int pressure = filling ? restingPressure * (second + 1) / FILL_SECONDS : restingPressure;
                if (filling) {
                    pressures.add(pressure);
                }
                // bytes 4 phase (0 filling, 2 pressurising), 5 action (8 pressurising), 6 seconds left, 8 the
                // pressure, 9 the filling mode (2 full)
                reply(8, filling ? 0 : 2, filling ? 0 : 8, filling ? FILL_SECONDS - second : -assessing - 1, 0,
                        pressure, 2);
            } else if (assessing < 2 * ACTION_SECONDS) {
                boolean isSlow = assessing < ACTION_SECONDS;
                int inAction = assessing % ACTION_SECONDS;
                boolean contracting = isSlow ? inAction < holdSeconds : inAction % 2 == 0;
                int pressure = restingPressure + (contracting ? squeeze : 0);
                pressures.add(pressure);
                (isSlow ? slow : quick).add(pressure);
                reply(8, 1, isSlow ? 1 : 2, ACTION_SECONDS - inAction, 0, pressure, 2);
            } else {
                reply(7, 6);
                sendResult();
                return;
            }
            assessStep(run, second + 1);
        });
    }

    /** The assessment's result, computed from what was measured: resting = the lowest pressure, a contraction
     *  = above half the way to the highest; grade I from the seconds a slow contraction was held, grade II from
     *  the quick contractions counted (0-5), the overall result the lower of the two. Part 0 is laid out as
     *  AssessMonitorActivity reads it into its report. */
    private void sendResult() {
        int[] muscle = join(slow.stream().mapToInt(Integer::intValue).toArray(),
                quick.stream().mapToInt(Integer::intValue).toArray());
        int resting = Arrays.stream(muscle).min().getAsInt();
        int highest = Arrays.stream(muscle).max().getAsInt();
        int threshold = (resting + highest) / 2;
        int heldI = (int) slow.stream().filter(p -> p > threshold).count();
        int heldII = (int) quick.stream().filter(p -> p > threshold).count();
        int quickCount = 0;
        for (int i = 0; i < quick.size(); i++) {
            if (quick.get(i) > threshold && (i == 0 || quick.get(i - 1) <= threshold)) {
                quickCount++;
            }
        }
        int gradeI = Math.min(5, heldI / 2), gradeII = Math.min(5, quickCount);
        int[] part0 = new int[25];
        // bytes 17-28: filling state (0 full), result, resting, shrink, muscle grade I, shrink I, grade I time
        // (tenths of seconds), grade I, muscle grade II, shrink II, grade II number, grade II
        int[] fields = {0, Math.min(gradeI, gradeII), resting, highest - resting,
                slow.stream().max(Integer::compare).get(), heldI, heldI * 10, gradeI,
                quick.stream().max(Integer::compare).get(), heldII, quickCount, gradeII};
        System.arraycopy(fields, 0, part0, 13, 12);
        sendParts(0, part0, pressures.stream().mapToInt(Integer::intValue).toArray(), muscle);
    }

    private static int[] slice(int[] values, int from, int to) {
        return Arrays.copyOfRange(values, from, to);
    }

    private static int[] join(int[]... pieces) {
        int[] all = new int[0];
        for (int[] piece : pieces) {
            int at = all.length;
            all = Arrays.copyOf(all, at + piece.length);
            System.arraycopy(piece, 0, all, at, piece.length);
        }
        return all;
    }

    private void reply(int type, int... payload) {
        byte[] frame = BleCommandBuffer.frame(type, payload);
        frame[frame.length - 1] = checksum(frame);
        for (int at = 0; at < frame.length; ) {
            int rest = frame.length - at;
            int size = rest <= 20 ? rest : Math.min(20, rest - 4);
            send(Arrays.copyOfRange(frame, at, at + size));
            at += size;
        }
    }

    private static byte checksum(byte[] frame) {
        int sum = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        return (byte) sum;
    }

    // --- Sessions: treatment, training, doctor plan stages, lesson stages (see the top) ---

    /** Stimulation strength (0-100); the treatment plan the app last kept: mode, plan, seconds. */
    public int strength, mode, plan, seconds;
    public int trainingSeconds = 600, inflateSeconds = 5, restSeconds = 8;
    /** The doctor plan's stages still to do, in order: {minutes, kind (1 electric, 2 kegel), index}. */
    public final List<int[]> pending = new ArrayList<>();
    private final Map<Integer, byte[]> programs = new HashMap<>();
    private byte[] joining;
    private Runnable step;
    private boolean paused, resting, presetting;

    /** True while a session counts its seconds (paused or not). */
    public boolean running() {
        return step != null;
    }

    private byte[] joined(byte[] piece) {
        if (joining != null) {
            byte[] all = Arrays.copyOf(joining, joining.length + piece.length);
            System.arraycopy(piece, 0, all, joining.length, piece.length);
            piece = all;
        }
        boolean head = piece.length > 2 && piece[0] == (byte) 0xF1 && piece[1] == 0x5A;
        joining = head && piece.length < (piece[2] & 0xff) ? piece : null;
        return joining == null ? piece : null;
    }

    private void session(byte[] f) {
        if (Looper.myLooper() != Looper.getMainLooper()) { // a write from a background thread
            later(0, () -> session(f));
            return;
        }
        int at6 = f.length > 6 ? f[6] : -1;
        if (f[3] == 3 && f.length > 9) {
            boolean preset = presetting;
            presetting = false;
            if (f[4] == 0 && at6 == 0) {
                stop();
                resting = false;
            } else if (f[4] == 1 && at6 == 0 && resting) {
                nextStage();
            } else if (at6 == 6 || at6 == 7) {
                mode = f[4];
                plan = f[5];
                seconds = u16(f, 7);
                reply(3, mode, plan, at6);
            } else if (at6 == 1 && preset) {
                strength = f[9] & 0xff;
            } else if (at6 == 1) {
                stop();
                strength = f[9] & 0xff;
                int total = u16(f, 7);
                run(total, t -> reply(4, mode, plan, 0, total - t, (total - t) >> 8, strength, 1), () -> { });
            } else if (at6 == 2 && running()) {
                paused = !paused;
            } else if (at6 == 2 || at6 == 5) {
                presetting = at6 == 2;
                strength = f[9] & 0xff;
                reply(3, mode, plan, 1, strength);
            } else if (at6 == 3 || at6 == 4) {
                stop();
            }
        } else if (f[3] == 7 && f.length > 9 && f[7] != 0) {
            if (at6 == 2) {
                strength = f[9] & 0xff;
            } else if (!running() && !pending.isEmpty() && pending.get(0)[1] == 1) {
                nextStage();
            }
        } else if (f[3] == 7 && f.length > 4) {
            control(f[4]);
        } else if (f[3] == 0x43 && f.length == 60) {
            pending.clear();
            for (int i = 0; i < f[17]; i++) {
                int kind = f[19 + 2 * i] & 0xF;
                if ((f[19 + 2 * i] & 0xF0) == 0) {
                    pending.add(new int[]{f[18 + 2 * i] & 0xff, kind == 2 ? 2 : 1, i});
                }
            }
        } else if (f[3] == 0x43 && f.length == 100 && f[5] == 1 && f[8] == f[9] && (f[8] == 1 || f[8] == 2)) {
            stop();
            run(f[10] * 60, t -> { }, () -> reply(0x43, 0, 0, 0, 0));
        } else if (f[3] == 0x43 && f.length == 100 && f[4] == f[6]) {
            programs.put((int) f[5], f);
            if (f[4] == 2 && !running() && !pending.isEmpty() && pending.get(0)[1] == 2) {
                nextStage();
            }
        }
    }

    private void control(int code) {
        if (code == 1 || code == 7) {
            assess(code);
        }
        if (code == 12 && running()) {
            paused = !paused;
        } else if (code == 3 || code == 7 || code == 8 || code == 9 || code == 10) {
            stop();
        }
        if (code == 3) {
            inflate(() -> { });
        } else if (code == 9) {
            int total = seconds > 0 ? seconds : trainingSeconds;
            run(total, t -> squeeze(t, (t - 1) % 10 < 5 ? 90 : 30, (t - 1) / 10), () -> reply(7, 0x0A));
        }
    }

    private void inflate(Runnable then) {
        run(inflateSeconds, t -> reply(8, 2, 0, inflateSeconds - t, 0, 10 * t, 0), then);
    }

    /** One second of a training: byte 5 the action when it changes every 5 seconds (1 squeeze, 2 relax). */
    private void squeeze(int t, int pressure, int at9) {
        int action = (t - 1) % 5 != 0 ? 0 : (t - 1) % 10 < 5 ? 1 : 2;
        reply(8, 1, action, t, t >> 8, pressure, at9);
    }

    private void nextStage() {
        resting = false;
        int[] stage = pending.get(0);
        byte[] program = programs.get(stage[2]);
        Runnable end = () -> {
            pending.remove(stage);
            int next = pending.isEmpty() ? 0 : pending.get(0)[1];
            reply(0x43, 0, stage[2], next, 0);
            resting = next == 1;
            if (resting) {
                later(restSeconds * 1000L, () -> {
                    if (resting) {
                        nextStage();
                    }
                });
            }
        };
        if (stage[1] == 1) {
            reply(3, 1, stage[2], 1, strength);
            int cycle = program == null ? 0 : u16(program, 14) + u16(program, 16);
            run(stage[0] * 60, t -> reply(4, 1, stage[2], 0, t, t >> 8, strength,
                    cycle == 0 || (t - 1) % cycle < u16(program, 14) ? 1 : 0), end);
        } else {
            inflate(() -> run(stage[0] * 60, t -> {
                int value = kegelStrength(program, t);
                squeeze(t, value, value);
            }, end));
        }
    }

    /** The strength of the kegel program's step at second t, the steps repeating after the last one's start. */
    private static int kegelStrength(byte[] program, int t) {
        if (program == null) {
            return 0;
        }
        int last = 9;
        for (int at = 9; at + 3 < program.length - 1 && (at == 9 || u16(program, at) > 0); at += 4) {
            last = at;
        }
        int cycle = Math.max(1, u16(program, last) / 10);
        int value = 0;
        for (int at = 9; at <= last && u16(program, at) / 10 <= t % cycle; at += 4) {
            value = program[at + 2] & 0xff;
        }
        return value;
    }

    /** Counts seconds 1..total on the device's clock (held while paused), then runs end. */
    private void run(int total, IntConsumer second, Runnable end) {
        int[] gone = {0};
        long[] next = {SystemClock.uptimeMillis() + 1000};
        Runnable[] self = new Runnable[1];
        self[0] = () -> {
            if (step != self[0]) {
                return;
            }
            if (!paused) {
                second.accept(++gone[0]);
                if (gone[0] >= total) {
                    step = null;
                    end.run();
                    return;
                }
            }
            next[0] += 1000;
            later(Math.max(0, next[0] - SystemClock.uptimeMillis()), self[0]);
        };
        step = self[0];
        later(1000, step);
    }

    private void stop() {
        step = null;
        paused = false;
    }

    private static int u16(byte[] f, int at) {
        return (f[at] & 0xff) | (f[at + 1] & 0xff) << 8;
    }
}
