// Stand-in for the preview library (ZoomPreviewPicture, com.previewlibrary, not served by any
// registry): the image view of one preview page. It plays the enter transform (a zoom-in) when
// the transform flag l is set with status c = STATE_IN, then reports full opacity and the end
// of the transform; a single tap goes to the view-tap listener. It keeps the short member names
// the app's preview code uses.
package com.previewlibrary.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SmoothImageView extends ImageView {

    /** Told the background opacity (0..255) while the picture moves. */
    public interface a_2 {
        void onAlphaChanged(int alpha);
    }

    /** Listener for the exit transform; the app's implementation overrides nothing. */
    public interface b_2 {
    }

    /** Transform status. */
    public enum c_2 {
        STATE_NORMAL, STATE_IN, STATE_OUT
    }

    /** Told when a transform has finished. */
    public interface e_2 {
        void a(c_2 state);
    }

    /** Current transform status. */
    public c_2 c = c_2.STATE_NORMAL;
    /** Set to start the transform in c on the next draw. */
    public boolean l;
    private e_2 transformListener;
    private a_2 alphaListener;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private final GestureDetector gestureDetector;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.a(SmoothImageView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnTransformListener(e_2 listener) {
        transformListener = listener;
    }

    public void setAlphaChangeListener(a_2 listener) {
        alphaListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** True while the picture is shown at its normal (not enlarged) size. */
    public boolean e() {
        return getScaleX() <= 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (l) {
            l = false;
            final c_2 state = c;
            if (state == c_2.STATE_IN) {
                setScaleX(0.5f);
                setScaleY(0.5f);
            }
            animate().scaleX(1f).scaleY(1f).setDuration(300L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    c = c_2.STATE_NORMAL;
                    if (alphaListener != null) {
                        alphaListener.onAlphaChanged(255);
                    }
                    if (transformListener != null) {
                        transformListener.a(state);
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
