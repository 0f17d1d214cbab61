/*
 * Gathers static helpers for three jobs: copying a remote image into a file under a
 * version-dependent external directory, reading and writing text files, and RxJava error handling
 * that rethrows fatal errors, combines error lists and finds root causes. The file helpers swallow
 * failures and report them only through null or empty results, while the error helpers work by
 * throwing.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import app.imageloader.core.io.utils.StreamUtils;
import rx.Observer;
import rx.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import rx.exceptions.CompositeException;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;
import rx.exceptions.OnErrorThrowable;

public final class JsonFileWriter {

    /**
     * Returns the absolute path of the written file, or null when the directory path is unusable
     * or any step throws.
     */
    public static String cacheImage(Context context, String imageUri, String cacheDirName) {
        FileOutputStream fos = null;
        InputStream is = null;
        File extDir;
        File destinationFile = null;
        String result = null;

        try {
            String dirPath = getHeartJsonDir(context);
            // StringBuilder appends a null directory as the text "null", so a path built that way
            // is rejected and null is returned.
            if (dirPath == null || dirPath.contains("null")) {
                // storage path unavailable; result stays null
            } else {
                extDir = new File(getHeartJsonDir(context));
                extDir.delete();
                if (!extDir.exists()) {
                    extDir.mkdirs();
                }
                destinationFile = new File(extDir, cacheDirName);

                fos = new FileOutputStream(destinationFile);
                is = new BaseImageDownloader(context).getStream(imageUri, null);

                // available() only estimates the bytes readable without blocking, and that
                // estimate is passed to StreamUtils as the total.
                int total = is.available();
                int current = 0;
                final int downloadBufferSize = 1024 * 32;
                byte[] bytes = new byte[downloadBufferSize];
                int read;

                if (!StreamUtils.shouldStopCopying(null, current, total)) {
                    // Copies in 32 KB chunks until end of stream or until shouldStopCopying
                    // returns true; the path is returned even when copying stops early.
                    while ((read = is.read(bytes, 0, downloadBufferSize)) != -1) {
                        fos.write(bytes, 0, read);
                        current += read;

                        if (StreamUtils.shouldStopCopying(null, current, total)) {
                            break;
                        }
                    }
                    fos.flush();
                }

                result = destinationFile.getAbsolutePath();
            }
        } catch (Exception e) {
            result = null;
            // Deletes the partly written file, so a failed download leaves no file behind.
            if (destinationFile != null && destinationFile.exists()) {
                destinationFile.delete();
            }
        } finally {
            try {
                // Either stream may still be null here; the resulting NullPointerException is
                // swallowed like any other close failure.
                is.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns the file's lines joined with no separators, since readLine drops line terminators;
     * on a read failure it returns whatever was read so far, possibly an empty string.
     */
    public static String readFile(String filePath) {

        File file = new File(filePath);
        BufferedReader reader = null;

        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(file));
            String text = null;
            sb = new StringBuilder();
            while ((text = reader.readLine()) != null) {
                sb.append(text);
            }
            reader.close();
        } catch (Exception e) {
        } finally {
            try {
                reader.close();
            } catch (Exception e1) {
            }
        }
        return sb.toString();
    }

    /**
     * Only checks that RxJavaPlugins has an error handler; if that check throws, the message and
     * stack trace go to standard error.
     */
    public static void handleRxError(Throwable t) {
        try {
            Objects.requireNonNull(RxJavaPlugins.getInstance().getErrorHandler());
        } catch (Throwable inner) {

            System.err.println("RxJavaErrorHandler threw an Exception. It shouldn't. => " + inner.getMessage());
            inner.printStackTrace();
        }
    }

    /**
     * Creates missing parent directories and the file, then overwrites the whole content with
     * fileDate; an IOException is ignored.
     */
    public static void writeFile(String filePath, String fileDate) {
        File file = new File(filePath);
        FileWriter fw = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fw = new FileWriter(new File(filePath));
            fw.write(fileDate);
            fw.flush();
            fw.close();
        } catch (IOException e) {
        } finally {
            try {
                fw.close();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * Builds <base>/accurate/json/heartJsonPath/ with a trailing separator. The base is the app's
     * own external files directory on API 30 and above, and the shared external storage root below
     * that.
     */
    public static String getHeartJsonDir(Context context) {
        String json;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StringBuilder sb = new StringBuilder();
             json = sb.append(context.getExternalFilesDir(null).getPath())
                    .append(File.separator)
                    .append("accurate")
                    .append(File.separator)
                    .append("json")
                    .append(File.separator)
                    .append("heartJsonPath")
                    .append(File.separator).toString();
        } else {
            StringBuilder sb = new StringBuilder();
             json = sb.append(Environment.getExternalStorageDirectory())
                    .append(File.separator)
                    .append("accurate")
                    .append(File.separator)
                    .append("json")
                    .append(File.separator)
                    .append("heartJsonPath")
                    .append(File.separator).toString();
        }
        return json;
    }

    /**
     * Follows getCause() at most 25 steps, and an exception with no cause is returned itself. A
     * chain of 25 causes returns the last one, but a 26th cause makes the check 25 < 25 fail while
     * counter becomes 26, so a placeholder RuntimeException is returned.
     */
    public static Throwable getRootCause(Throwable e) {
        Throwable result = e;
        int counter = 0;
        while (result.getCause() != null && (counter++ < 25)) {
            result = result.getCause();
        }

        if (counter > 25) {
            return new RuntimeException("Stack too deep to get final cause");
        }

        return result;
    }

    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return (new File(filePath)).exists();
    }

    /**
     * Null or empty does nothing. A single error is rethrown as is when unchecked and wrapped in a
     * RuntimeException when checked, and two or more become one CompositeException.
     */
    public static void throwIfErrors(List<? extends Throwable> errors) {
        if (errors != null && !errors.isEmpty()) {
            if (errors.size() == 1) {
                Throwable e = (Throwable)errors.get(0);
                if (e instanceof RuntimeException) {
                    throw (RuntimeException)e;
                } else if (e instanceof Error) {
                    throw (Error)e;
                } else {
                    throw new RuntimeException((Throwable)errors.get(0));
                }
            } else {
                throw new CompositeException(errors);
            }
        }
    }

    /**
     * Rethrows RxJava's callback-failure exceptions and the JVM errors listed; anything else
     * returns normally so the caller can deliver it. StackOverflowError is itself a
     * VirtualMachineError, so its own branch gives the same outcome.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof OnErrorNotImplementedException) {
            throw (OnErrorNotImplementedException)t;
        } else if (t instanceof OnErrorFailedException) {
            throw (OnErrorFailedException)t;
        } else if (t instanceof OnCompletedFailedException) {
            throw (OnCompletedFailedException)t;
        } else if(t instanceof StackOverflowError) {
            throw(StackOverflowError)t;
        } else if(t instanceof VirtualMachineError) {
            throw(VirtualMachineError)t;
        } else if(t instanceof ThreadDeath) {
            throw(ThreadDeath)t;
        } else if(t instanceof LinkageError) {
            throw(LinkageError)t;
        }
    }

    /**
     * Fatal throwables escape here before the observer sees anything; the rest reach onError with
     * value attached as the last cause.
     */
    public static void notifyError(Throwable t, Observer<?> observer, Object value) {
        throwIfFatal(t);
        observer.onError(OnErrorThrowable.addValueAsLastCause(t, value));
    }

}
