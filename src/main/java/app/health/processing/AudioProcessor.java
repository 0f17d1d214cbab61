/*
 * Frames bytes from a ring buffer of 1024 bytes into packets and hands each one to the current
 * Protocol. Waveform frames are decoded to audio, played on an AudioTrack and optionally written
 * to a WAV recorder, while other frames become OxygenBean reports, ValueBean statuses or raw bytes
 * sent to the DataListener. DecodeLoop is an inner class that reads the processor's public fields
 * on each poll, so changes to parser, listener, muted or recording apply from the next frame.
 * ringBuffer must be set, as startPlayback does, before the loop polls, and all frames share one
 * PacketBuffer held by the ring buffer.
 */
package app.health.processing;

import android.media.AudioTrack;

import app.audio.AudioOutput;
import app.audio.FileRecord;
import app.audio.WavHeader;
import app.health.model.OxygenBean;
import app.health.model.PacketBuffer;
import app.health.model.ValueBean;
import app.oximeter.util.PollingThread;
import app.oximeter.util.RingBuffer;
import protocol.Protocol;
import protocol.ProtocolV1;
import protocol.ProtocolV2;
import protocol.ProtocolV3;

import java.io.FileOutputStream;
import java.io.IOException;

public class AudioProcessor {
    //parsing thread의 디폴트 룹
    public class DecodeLoop extends PollingThread {
        /**
         * Handles at most one frame per call: with at least 120 bytes buffered it frames and
         * dispatches, and otherwise it sleeps. 120 covers the longest frame plus the peek after
         * it, because a 107-byte frame checks the next header at offsets 107 and 108.
         */
        @Override
        public void poll() {
            if (ringBuffer.available(false) >= 120) {
                // The framing step works on these copies, read once, while the dispatch below
                // reads the parser field again.
                RingBuffer rb = ringBuffer;
                Protocol protocol = parser;
                PacketBuffer pb;
                // 링 버퍼에서 패킷 하나를 꺼냄
                parse:
                {
                    // The labelled block lets every failed step leave with pb null and fall
                    // through to the dispatch, which then does nothing.
                    if (protocol == null) {
                        pb = null;
                        break parse;
                    }
                    // start marks the frame's first byte, and peeks are offsets from it that leave
                    // readPos unchanged. One subtraction of 1024 wraps them, because start is
                    // below 1024 and offsets are at most 108.
                    int start = rb.readPos;
                    // 헤더 3바이트를 읽기 위치를 옮기지 않고 복사
                    for (int i = 0; i < 3; i++) {
                        int pos = start + i;
                        if (pos >= 1024) {
                            pos -= 1024;
                        }
                        rb.header[i] = rb.buffer[pos];
                    }
                    // A frame starts where the first byte pairs with either the second or the
                    // third byte as a known header. This test is the only resynchronization, so
                    // unmatched bytes are dropped one per poll.
                    if (!protocol.isKnownHeader(rb.header[0], rb.header[1])
                            && !protocol.isKnownHeader(rb.header[0], rb.header[2])) {
                        // 동기 바이트가 아니면 한 바이트 건너뜀
                        if (++rb.readPos == 1024) {
                            rb.readPos = 0;
                        }
                        pb = null;
                        break parse;
                    }
                    // Version 1 copies header[1] bytes, header included, starting at the frame
                    // start; the type byte picks statusBytes for reports and headerBytes
                    // otherwise. Example: a length byte of 8 moves readPos on by 8, wrapping back
                    // to 0 at 1024.
                    if (protocol.getVersion() == 1) {
                        rb.crcCalc.type = 0;
                        byte len = rb.header[1];
                        if (protocol.isReportType(rb.header[2])) {
                            for (int i = 0; i < len; i++) {
                                rb.crcCalc.statusBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                        } else {
                            for (int i = 0; i < len; i++) {
                                rb.crcCalc.headerBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                        }
                        pb = rb.crcCalc;
                    } else if (protocol.getVersion() == 2) {
                        // Only report and query types are framed in version 2; any other third
                        // byte drops one byte and the search starts again.
                        if (!protocol.isReportType(rb.header[2]) && !protocol.isQueryType(rb.header[2])) {
                            if (++rb.readPos == 1024) {
                                rb.readPos = 0;
                            }
                            pb = null;
                        } else {
                            // The shared PacketBuffer is created on first use here and reused for
                            // every later frame.
                            if (rb.crcCalc == null) {
                                rb.crcCalc = new PacketBuffer();
                            }
                            // A report frame is 10 bytes long and is accepted only when the bytes
                            // at offsets 10 and 11 form a known header. The next frame must
                            // therefore already have arrived and must start right after this one.
                            if (protocol.isReportType(rb.header[2])) {
                                // 다음 패킷의 헤더로 길이 확인
                                for (int i = 0; i < 2; i++) {
                                    int pos = start + i + 10;
                                    if (pos >= 1024) {
                                        pos -= 1024;
                                    }
                                    rb.trailer[i] = rb.buffer[pos];
                                }
                                if (protocol.isKnownHeader(rb.trailer[0], rb.trailer[1])) {
                                    for (int i = 0; i < 10; i++) {
                                        rb.crcCalc.waveHeaderBytes[i] = rb.buffer[rb.readPos++];
                                        if (rb.readPos == 1024) {
                                            rb.readPos = 0;
                                        }
                                    }
                                    pb = rb.crcCalc;
                                    pb.type = 1;
                                } else {
                                    // On a bad trailer all three header bytes are dropped together
                                    // instead of one, and the search resumes after them.
                                    for (int i = 0; i < 3; i++) {
                                        if (++rb.readPos == 1024) {
                                            rb.readPos = 0;
                                        }
                                    }
                                    pb = null;
                                }
                            } else {
                                // A query frame is 107 bytes long and is checked the same way,
                                // with the next header expected at offsets 107 and 108; it becomes
                                // type 2, the waveform kind.
                                for (int i = 0; i < 2; i++) {
                                    int pos = start + i + 107;
                                    if (pos >= 1024) {
                                        pos -= 1024;
                                    }
                                    rb.trailer[i] = rb.buffer[pos];
                                }
                                if (protocol.isKnownHeader(rb.trailer[0], rb.trailer[1])) {
                                    for (int i = 0; i < 107; i++) {
                                        rb.crcCalc.waveformBytes[i] = rb.buffer[rb.readPos++];
                                        if (rb.readPos == 1024) {
                                            rb.readPos = 0;
                                        }
                                    }
                                    pb = rb.crcCalc;
                                    pb.type = 2;
                                } else {
                                    for (int i = 0; i < 3; i++) {
                                        if (++rb.readPos == 1024) {
                                            rb.readPos = 0;
                                        }
                                    }
                                    pb = null;
                                }
                            }
                        }
                    } else if (protocol.getVersion() == 3) {
                        // Version 3 picks the section from the third header byte alone and copies
                        // header[1] bytes, except the waveform frame, which always copies 107. No
                        // trailer check is made here.
                        byte[] header = rb.header;
                        byte len = header[1];
                        // Every branch sets type, because the reused buffer otherwise keeps the
                        // previous frame's type; arrays that this frame does not fill keep bytes
                        // from earlier frames.
                        if (header[2] == 112) {
                            rb.crcCalc.type = 1;
                            for (int i = 0; i < len; i++) {
                                rb.crcCalc.waveHeaderBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                            pb = rb.crcCalc;
                        } else if (header[2] == 113) {
                            for (int i = 0; i < 107; i++) {
                                rb.crcCalc.waveformBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                            pb = rb.crcCalc;
                            pb.type = 2;
                        } else if (header[2] == 118) {
                            rb.crcCalc.type = 5;
                            for (int i = 0; i < len; i++) {
                                rb.crcCalc.pulseBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                            pb = rb.crcCalc;
                        } else if (header[2] == 117) {
                            // Sensor, header and status sections all get type 0, so the same
                            // parseReport call receives all three kinds.
                            rb.crcCalc.type = 0;
                            for (int i = 0; i < len; i++) {
                                rb.crcCalc.sensorBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                            pb = rb.crcCalc;
                        } else if (header[2] == 124) {
                            rb.crcCalc.type = 4;
                            for (int i = 0; i < len; i++) {
                                rb.crcCalc.pulseRateBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                            pb = rb.crcCalc;
                        } else if (header[2] == 85) {
                            rb.crcCalc.type = 0;
                            for (int i = 0; i < len; i++) {
                                rb.crcCalc.headerBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                            pb = rb.crcCalc;
                        } else if (header[2] == 86) {
                            rb.crcCalc.type = 0;
                            for (int i = 0; i < len; i++) {
                                rb.crcCalc.statusBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                            pb = rb.crcCalc;
                        } else if ((header[2] & 0xff) == 144) {
                            rb.crcCalc.type = 5;
                            for (int i = 0; i < len; i++) {
                                rb.crcCalc.pulseBytes[i] = rb.buffer[rb.readPos++];
                                if (rb.readPos == 1024) {
                                    rb.readPos = 0;
                                }
                            }
                            pb = rb.crcCalc;
                        } else {
                            // A known header of a type not decoded here (a query answer) is skipped
                            // a byte, as an unknown header is; otherwise the loop stops on it.
                            if (++rb.readPos == 1024) {
                                rb.readPos = 0;
                            }
                            pb = null;
                        }
                    } else {
                        pb = null;
                    }
                }
                // parser is read again here, so a parser swapped after framing decides how this
                // frame is decoded; the instanceof chain, not getVersion, selects the handler.
                if (pb != null && parser != null) {
                    //프로토콜 버전 1 확인
                    if (parser instanceof ProtocolV1) {
                        // In version 1 every framed packet, whether status or header bytes, is
                        // decoded as a report.
                        OxygenBean oxy = parser.parseReport(pb);
                        if (listener != null && oxy != null)
                            listener.onReport(oxy);
                    }
                    //프로토콜 버전 2 확인
                    else if (parser instanceof ProtocolV2) {
                        // In version 2, type 2 is the 107-byte waveform frame, and anything else
                        // (the 10-byte frame) is decoded as a status.
                        if (pb.type == 2) {
                            byte[] stream;

                            //waveform 데이터를 오디오 바이트 배열로 변환
                            stream = parser.decodeAudio(pb.waveformBytes);

                            //오디오 트랙에 출력
                            if (!muted && audioOutput != null)
                                audioOutput.track.write(stream, 0, 200);

                            //녹음 설정이 되어있으면,
                            if (wavRecorder != null) {
                                // Recording continues while muted, since muting only skips the
                                // track write; the whole decoded stream is recorded, not only the
                                // 200 bytes played.
                                if (recording) {
                                    wavRecorder.write(stream);
                                }
                            }
                        } else {
                            //waveform 데이터 이외의 값들은 앱으로 전송
                            ValueBean value = parser.parseStatus(pb);
                            if (listener != null && value != null)
                                listener.onStatus(value);
                        }
                    }
                    //프로토콜 버전 3 확인
                    else if (parser instanceof ProtocolV3) {
                        // In version 3 the type set during framing picks the handler. Types 4 and
                        // 5 pass raw pulse-rate or pulse bytes to onAudio without decoding, and a
                        // type with no case is dropped.
                        switch (pb.type) {
                            case 2:
                                byte[] stream;

                                //waveform 데이터를 오디오 바이트 배열로 변환
                                stream = parser.decodeAudio(pb.waveformBytes);

                                //오디오 트랙에 출력
                                if (!muted && audioOutput != null)
                                    audioOutput.track.write(stream, 0, 200);

                                //녹음 설정이 되어있으면,
                                if (wavRecorder != null) {
                                    if (recording) {
                                        wavRecorder.write(stream);
                                    }
                                }
                                break;
                            case 1:
                                ValueBean value = parser.parseStatus(pb);
                                if (listener != null && value != null)
                                    listener.onStatus(value);
                                break;
                            case 0:
                                OxygenBean oxy = parser.parseReport(pb);
                                if (listener != null && oxy != null)
                                    listener.onReport(oxy);
                                break;
                            case 4:
                                if (listener != null)
                                    listener.onAudio(pb.pulseRateBytes);
                                break;
                            case 5:
                                if (listener != null)
                                    listener.onAudio(pb.pulseBytes);
                                break;
                            case 6:
                                if (listener != null)
                                    listener.onAudio(pb.spo2Bytes);
                                break;
                        }
                    }
                }
            } else {
                // Sleeping when too few bytes are buffered keeps the loop from spinning; an
                // interrupt is only printed, and this call then returns.
                try {
                    //20미리초동안 스레드 휴지 상태
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*변수 정의*/
    public RingBuffer ringBuffer = null;
    public DecodeLoop decodeLoop = null;

    /**
     * stopRecording acts only while this is true, and startPlayback clears it.
     */
    public boolean running = false;

    /**
     * May be null: every callback checks it, so frames that arrive with no listener set are
     * decoded and then discarded.
     */
    public DataListener listener = null;
    /**
     * Its getVersion result drives the framing and its class drives the decoding, and each reads
     * it separately.
     */
    public Protocol parser;

    /*파일로 출력*/
    public AudioOutput audioOutput = null;
    /**
     * Receives decoded audio only while recording is true; stopRecording closes its stream and
     * completes its header.
     */
    public FileRecord wavRecorder = null;
    public boolean recording = false;

    /**
     * Silences the track only; recording is not affected.
     */
    public boolean muted = false;

    /*녹음 중단*/
    public void stopRecording() {
        // Does nothing unless running, recording and a recorder are all set, so a second call
        // returns at once because recording was already cleared.
        if (running && recording && wavRecorder != null) {
            // recording is cleared before the close, so later decode polls skip the recorder
            // write.
            recording = false;

            //출력 스트림 닫기
            try {
                // The stream is set to null after closing; an IOException is only printed, and the
                // header is still written below.
                FileOutputStream output = wavRecorder.output;
                if (output != null) {
                    output.close();
                    wavRecorder.output = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            //WAV 헤더에 파일 길이(데이터 + 44바이트 헤더)와 데이터 길이 기록
            WavHeader header = wavRecorder.header;
            int dataLength = wavRecorder.dataLength;
            header.fileLength = dataLength + 44;
            header.dataLength = dataLength;
            header.writeTo(wavRecorder.file);
            wavRecorder.header = null;
        }
    }

    //재생 준비
    public boolean startPlayback() {
        // The new ring buffer discards any bytes buffered so far, and running is reset to false.
        running = false;
        ringBuffer = new RingBuffer();

        audioOutput = new AudioOutput();
        // The buffer is three times the minimum AudioTrack reports for a 4000 Hz track with the
        // same channel and encoding arguments as the track below.
        int bufferSize = AudioTrack.getMinBufferSize(4000, 4, 3) * 3;
        (audioOutput.track = new AudioTrack(3, 4000, 4, 3, bufferSize, 1)).play();
        // Always returns true; play is called when the track is created, so the decode loop's
        // writes play at once.
        return true;
    }
}
