/*
 * Lets the user move and scale a picture by touch under a fixed clip frame. onCreate loads the
 * file named by the "imgPath" extra into the ImageView with Glide and makes this activity the
 * view's touch listener. From then on, onTouch rebuilds the view's matrix on every event: it
 * starts from savedMatrix, the snapshot taken when the gesture began, and adds the translation or
 * scale since that moment. mode carries the gesture kind from one event to the next, and distance
 * supplies the finger spread that drives the zoom.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alderel.base.BaseAtys;
import com.bumptech.glide.Glide;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.widget.ClipView;

import app.message.listener.ClipConfirmListener;

import java.io.File;

/**
 * 裁剪图片: the picture ("imgPath") is dragged and pinched under the ClipView's clear square;
 * confirming saves that square (ClipConfirmListener).
 */
public class ImgClipActivity extends BaseAtys implements View.OnTouchListener {

    /**
     * Gesture states held in mode: no gesture, one-finger drag, or two-finger pinch.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;

    public View topBar;
    public ClipView clipView;
    public ImageView imageView;
    /** Filled by ClipConfirmListener: the status-bar height and the top-bar height. */
    public int startX;
    public int startY;
    public int mode = MODE_NONE;
    /**
     * matrix is the transform shown now. savedMatrix is its copy from the start of the current
     * drag or pinch, so each move applies the total offset or scale since that start instead of
     * piling up small steps.
     */
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public PointF downPoint = new PointF();
    /**
     * Finger spread when the second finger landed; the zoom factor is the current spread divided
     * by this.
     */
    public float startDistance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_clip);
        topBar = findViewById(R.id.rl_topBar);
        clipView = findViewById(R.id.clipView);
        imageView = findViewById(R.id.iv_clip);
        findViewById(R.id.tv_confirm).setOnClickListener(new ClipConfirmListener(this));
        imageView.setOnTouchListener(this);
        // The "imgPath" extra must be present, because new File(null) throws NullPointerException.
        Glide.with(this).load(new File(getIntent().getStringExtra("imgPath"))).into(imageView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                downPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // A spread of 10 px or less is ignored, so a near-zero divisor never reaches the
                // scale. In that case mode stays DRAG.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                } else if (mode == MODE_ZOOM) {
                    // Example: fingers 200 px apart at the start and 300 px apart now give a scale
                    // of 1.5 about their current midpoint.
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. A finger still down moves nothing until
                // every finger lifts and a new ACTION_DOWN starts another gesture.
                mode = MODE_NONE;
                break;
        }
        imageView.setImageMatrix(matrix);
        // Returning true consumes the stream, so the later MOVE and UP events keep arriving here.
        return true;
    }

    private float distance(MotionEvent event) {
        // With one pointer the spread is 0, which keeps a POINTER_DOWN from entering zoom mode.
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
