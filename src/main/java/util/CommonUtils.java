/*
 * Static helpers for hex dumps, byte-order swaps, UTF-8 sizing, date formatting and parsing,
 * request parameter building, network and screen queries, EventBus posting and Glide image-header
 * reads. The methods stand alone, except that buildRequestParams takes the token from getToken and
 * stores the app version in the shared static mAppVersion. Each date helper builds a new
 * SimpleDateFormat per call in the device's default zone; getCurrentDateGmt8 instead reads a
 * calendar set to GMT+8.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.ArrayMap;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import app.AppContextHolder;
import app.UserSession;
import model.Event;
import app.common.lang.LocaleUtil;
import app.log.error.ErrorLogger;

import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import org.greenrobot.eventbus.EventBus;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 此应用的常用功能函数
 */
public final class CommonUtils {

    /**
     * Shared and public; each buildRequestParams call overwrites it with the installed version
     * name minus any 'V'.
     */
    public static String mAppVersion;

    /**
     * Two uppercase hex digits per byte, each followed by a space, so {0x0A, 0xFF} gives "0A FF "
     * with a trailing space; null or empty input gives null.
     */
    public static String bytesToHex(byte[] buffer) {
        if (buffer == null || buffer.length <= 0) {
            return null;
        }

        final int byteArrayLength = buffer.length;
        if (buffer.length > 0 && byteArrayLength > 0) {
            StringBuilder hexNumberBuilder = new StringBuilder();
            for (int index = 0; index < byteArrayLength; index++) {
                int b = buffer[index] & 0xFF;
                final String hexNumString = Integer.toHexString(b);
                // Integer.toHexString drops the leading zero, turning 0x0A into "a", so a 0 is
                // prepended to give "0A".
                if (hexNumString.length() < 2) {
                    hexNumberBuilder.append(0);
                }
                hexNumberBuilder.append(hexNumString.toUpperCase());
                hexNumberBuilder.append(" ");
            }

            return hexNumberBuilder.toString();
        }

        return null;
    }

    /**
     * 构建请求参数
     *
     * @return
     */
    public static ArrayMap<String, String> buildRequestParams() {
        // Reads the version name from the package manager on every call, then fills a fresh map,
        // so each call also carries a new req_time.
        String packageName = AppContextHolder.context.getPackageName();
        try {
            mAppVersion = AppContextHolder.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Removes every uppercase V, so "V1.2.0" becomes "1.2.0"; a lowercase v stays.
        mAppVersion = mAppVersion.replace("V", "");

        //公共参数
        final ArrayMap<String, String> params = new ArrayMap<>();
        params.put("appsrc", "android");
        params.put("appsrctype", Build.MODEL + "|android_" + Build.VERSION.RELEASE);
        // The Android ID and Build.SERIAL are joined with no separator.
        params.put("app_id", Settings.Secure.getString(AppContextHolder.context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + Build.SERIAL);
        // Local time as 14 digits, year through seconds, with no separators.
        params.put("req_time", new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()));
        // An empty string when the session has no token.
        params.put("token", CommonUtils.getToken());
        params.put("version", mAppVersion);
        params.put("sign", "");
        params.put("language", LocaleUtil.getLocale().getLanguage());
        params.put("app_code", "YOUR_APP_CODE");
        return params;
    }

    /**
     * 获取手机状态栏高度
     *
     * @return 状态栏高度（单位：像素px）
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform status_bar_height dimension; an id of 0 means not found, which
        // yields 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static String formatDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = simpleDateFormat.format(time);
        return formatDate;
    }

    /**
     * Posts a new empty Event each call, so subscribers receive a signal that carries no data.
     */
    public static void postEvent() {
        EventBus.getDefault().post(new Event());
    }

    /**
     * True when second falls on or after first at day precision; false when second is earlier or
     * either string fails to parse, because the exception is swallowed.
     */
    public static boolean isNotBeforeDate(String first, String second) {

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            final Date firstDate = format.parse(first);
            final Date secondDate = format.parse(second);

            if (secondDate.getTime() < firstDate.getTime()) {
                return false;
            } else if (secondDate.getTime() == firstDate.getTime()) {
                return true;
            } else if (secondDate.getTime() > firstDate.getTime()) {
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    //得到UTF-8字节长度
    public static int utf8Length(final String value) {
        int length = 0;
        if (null != value) {
            try {
                length = value.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException();
            }
        }
        return length;
    }

    /**
     * Reverses the two bytes: 0x1234 becomes 0x3412; the cast drops bits shifted past 16, and the
     * mask keeps sign bits out of the low byte.
     */
    public static short swapShort(short value) {
        return (short) ((value << 8) | ((value >> 8) & 0xFF));
    }

    /**
     * Reverses the four bytes: 0x12345678 becomes 0x78563412; each shifted-down byte is masked so
     * sign extension from >> cannot spill into other positions.
     */
    public static int swapInt(int value) {
        return (value << 24) | ((value >> 8) & 0xFF) << 16 | ((value >> 16) & 0xFF) << 8 | (value >> 24) & 0xFF;
    }

    /**
     * Throws IllegalArgumentException with message when expression is false, and does nothing
     * otherwise.
     */
    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Becomes true at the first network the ConnectivityManager reports as CONNECTED; stays
        // false if the service or its list is null.
        boolean result = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Closes each non-null argument in order; an IOException from one is ignored and the rest
     * still close, while other exceptions propagate.
     */
    public static void closeQuietly(Closeable... closeable) {
        for (Closeable ca : closeable) {
            try {
                if (ca != null) {
                    ca.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }
    }

    /**
     * A null argument gives null, whereas utf8Length returns 0 for null.
     */
    public static byte[] toUtf8Bytes(String value) {
        if (null != value) {
            try {
                return value.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new Error(e);
            }
        }

        return null;
    }

    /**
     * Convert the dp to px to be used as pixel
     *
     * @param context
     * @param dpVal
     * @return
     */
    public static float dpToPx(Context context, float dpVal) {
        // -1 marks a missing context; otherwise dp times density, so 16dp at density 2.0 gives
        // 32px.
        if (context == null) {
            return -1;
        }
        return dpVal * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 当前用户的Token 如没有传空字符串
     *
     * @return
     */
    public static String getToken() {
        // Reads the session token twice; null maps to an empty string.
        return UserSession.getInstance().getToken() == null ? "" : UserSession.getInstance().getToken();
    }

    /**
     * 获得Gmt8 当前日期
     *
     * @return yyyy-mm-dd
     */
    public static String getCurrentDateGmt8() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // No zero padding: month 3 and day 5 print as "-3-5", unlike the yyyy-MM-dd helpers.
        return String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
    }

    public static int getOrientationFromStream(List<ImageHeaderParser> parsers, InputStream is,
                                               ArrayPool byteArrayPool) throws IOException {
        // A null stream returns -1 without calling any parser.
        if (is == null) {
            return -1;
        }

        // wrap streams that don't support mark/reset
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Marks 5242880 bytes (5 × 1024 × 1024), so the stream can be reset within that many bytes
        // read; the wrap above ensures mark is supported.
        is.mark(5242880);
        return ImageHeaderParserUtils.getOrientation(parsers, is, byteArrayPool);
    }

    /**
     * 获取当前年份
     *
     * @return
     */
    public static int getCurrentYear() {
        // The year in the default time zone, formatted as yyyy and parsed back to an int.
        long nowTimeStamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String timeStr = sdf.format(nowTimeStamp);
        return Integer.parseInt(timeStr);
    }


    /**
     * Same wrap-and-mark steps as getOrientationFromStream, but a null stream gives
     * ImageType.UNKNOWN.
     */
    public static ImageType getImageType(List<ImageHeaderParser> parsers, InputStream is,
                                         ArrayPool byteArrayPool) throws IOException {

        if (is == null) {
            return ImageType.UNKNOWN;
        }

        // wrap streams that don't support mark/reset
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(5242880);
        return ImageHeaderParserUtils.getType(parsers, is, byteArrayPool);
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getCurrentDate() {
        long nowTimeStamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = sdf.format(nowTimeStamp);
        return timeStr;
    }

    public static boolean isMediaUri(Uri uri) {
        // Matches only content URIs whose authority is MediaStore's; null gives false.
        return uri != null && "content".equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Width at most 512 and height at most 384, and neither equal to Integer.MIN_VALUE: 512×384
     * passes, 512×385 fails.
     */
    public static boolean isValidSize(int width, int height) {
        final int maxSizeValue = 512;
        final int maxThumbnailSizeValue = 384;
        return (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= maxSizeValue
                && height <= maxThumbnailSizeValue);
    }

    /**
     * 把yyyy-MM-dd HH:mm:ss字符串转成时间对象
     */
    public static long parseDateTime(String dateTimeStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Any exception, including one from a null or malformed string, is logged and replaced
            // by the current time.
            return sdf.parse(dateTimeStr).getTime();
        } catch (Exception e) {
            ErrorLogger.log("yyyy-MM-dd 转换异常", e);
            return Calendar.getInstance().getTimeInMillis();
        }
    }

    /**
     * 把yyyy-MM-dd字符串转成时间
     */
    public static long parseDate(String dateStr) {

        // Only ParseException falls back to the current time; a null string throws instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            ErrorLogger.log("yyyy-MM-dd 转换异常", e);
            return Calendar.getInstance().getTimeInMillis();
        }
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatDate = simpleDateFormat.format(time);
        return formatDate;
    }

    /**
     * 把yyyy-MM-dd字符串规范化，解析失败返回空字符串
     */
    public static String normalizeDate(String dateStr) {
        String normalizeStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parses leniently and re-formats, so single-digit month or day fields come back
            // zero-padded; unparseable text returns an empty string.
            normalizeStr = sdf.format(sdf.parse(dateStr).getTime());
        } catch (ParseException e) {
            ErrorLogger.log("yyyy-MM-dd 转换异常", e);
            return normalizeStr;
        }

        return normalizeStr;
    }

    /**
     * Time of day only, on a 24-hour clock, in the default zone.
     */
    public static String formatTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String formatTime = simpleDateFormat.format(time);
        return formatTime;
    }

    public static String formatDateChinese(long time) {
        // Uses 年, 月 and 日 after the year, month and day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String formatDate = simpleDateFormat.format(time);
        return formatDate;
    }

}
