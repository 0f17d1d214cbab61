// Stand-in for MobTools (com.mob.tools, Mob's own repository, not served here): resource ids looked
// up by name, dp and screen sizes, and the lenient cast the MobPush code reads server maps with.
package com.mob.tools.utils;

import android.content.Context;
import android.text.TextUtils;

public class ResHelper {

    public static int getResId(Context context, String type, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutRes(Context context, String name) {
        return getResId(context, "layout", name);
    }

    public static int getIdRes(Context context, String name) {
        return getResId(context, "id", name);
    }

    public static int getStyleRes(Context context, String name) {
        return getResId(context, "style", name);
    }

    public static int getRawRes(Context context, String name) {
        return getResId(context, "raw", name);
    }

    public static int getBitmapRes(Context context, String name) {
        int id = getResId(context, "drawable", name);
        return id > 0 ? id : getResId(context, "mipmap", name);
    }

    public static int dipToPx(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object obj) {
        return (T) obj;
    }

    /**
     * Returns obj as the type of defaultValue: null gives the default, a number is converted to the
     * default's number type (JSON numbers arrive as Long or Double), any other mismatch gives the
     * default. With a null default obj is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object obj, T defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(obj)) {
            return (T) obj;
        }
        if (obj instanceof Number) {
            Number n = (Number) obj;
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(n.intValue());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(n.longValue());
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(n.floatValue());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(n.doubleValue());
            }
        }
        return defaultValue;
    }
}
