package app.audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A WAV recording in progress: the header is written first with zero lengths and filled in when
 * the recording stops (AudioProcessor.stopRecording); the audio bytes are appended after it.
 */
public class FileRecord {
    public File file;
    public FileOutputStream output;
    public WavHeader header;
    public int dataLength = 0;

    public FileRecord(String path) throws IOException {
        file = new File(path);
        header = new WavHeader();
        output = new FileOutputStream(file);
        output.write(header.toBytes());
    }

    public void write(byte[] data) {
        if (output == null) {
            return;
        }
        try {
            output.write(data);
            dataLength += data.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
