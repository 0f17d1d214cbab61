/*
 * Wheel listener for SlideDialog that overrides nothing, so it keeps the behaviour inherited from
 * WheelView.OnWheelListener.
 */
package app.sleep.slide;

import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.WheelView;

/**
 * Empty wheel listener used by SlideDialog.
 */
public class SlideDialogWheelAdapter extends WheelView.OnWheelListener {

    public SlideDialogWheelAdapter(SlideDialog dialog) {
    }
}
