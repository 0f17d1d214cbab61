/*
 * Dims everything outside a centred square whose side is one third of the view's height, by
 * drawing four translucent black rectangles (alpha 0xaa) around it on each draw.
 */
package com.vallabex.zdeerhealthy.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
    public int bandHeight;

    public ClipView(Context context) {
        super(context);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();

        Paint localPaint = new Paint();
        localPaint.setColor(0xaa000000);
        // Recomputed on every draw. Example: a 1080×1800 view gives 600, leaving x 240–840 and y
        // 600–1200 undimmed.
        bandHeight = height / 3;

        canvas.drawRect(0, 0, width, bandHeight, localPaint);
        canvas.drawRect(0, bandHeight, (width - bandHeight) / 2, bandHeight * 2, localPaint);
        canvas.drawRect((width + bandHeight) / 2, bandHeight, width, bandHeight * 2, localPaint);
        canvas.drawRect(0, bandHeight * 2, width, height, localPaint);
    }
}
