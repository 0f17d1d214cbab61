/*
 * Starts the enter transition of the current preview image once the activity's view t has been
 * laid out. It first unregisters itself, then takes the fragment at index r of the activity's list
 * s. It gives that fragment's image view a TransformEndListener, puts the view in STATE_IN and
 * invalidates it so the next draw begins.
 */
package app.preview;

import android.view.ViewTreeObserver;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.SmoothImageView;

import app.preview.listener.TransformEndListener;

public class GlobalLayoutEnterListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final GPreviewActivity activity;

    public GlobalLayoutEnterListener(GPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener on the first call starts the transition only once; otherwise every
        // later layout pass would restart it.
        activity.t.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        BasePhotoFragment fragment = activity.s.get(activity.r);
        SmoothImageView view = fragment.Y;
        view.setOnTransformListener(new TransformEndListener(fragment));
        // Start the enter transformation of the current image
        view.l = true;
        view.c = SmoothImageView.c_2.STATE_IN;
        view.invalidate();
    }
}
