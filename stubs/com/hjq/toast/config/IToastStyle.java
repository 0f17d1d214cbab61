// Stand-in for the hjq toast library (com.hjq.toast, not served by any registry): the style that
// makes a toast's view.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

/**
 * Only createView here; the library's style also supplies gravity and offsets.
 */
public interface IToastStyle {
    View createView(Context context);
}
