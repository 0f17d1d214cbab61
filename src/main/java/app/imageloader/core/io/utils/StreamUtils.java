package app.imageloader.core.io.utils;

import com.nostra13.universalimageloader.utils.IoUtils;

/**
 * Copy-progress check used while copying a stream by hand (the same rule Universal-Image-Loader's
 * IoUtils applies internally, where it is private).
 */
public final class StreamUtils {

    /**
     * True when the listener asks to stop and less than IoUtils.CONTINUE_LOADING_PERCENTAGE of the
     * data has been copied; with no listener copying never stops.
     */
    public static boolean shouldStopCopying(IoUtils.CopyListener listener, int current, int total) {
        if (listener != null) {
            boolean shouldContinue = listener.onBytesCopied(current, total);
            if (!shouldContinue) {
                return 100 * current / total < IoUtils.CONTINUE_LOADING_PERCENTAGE;
            }
        }
        return false;
    }
}
