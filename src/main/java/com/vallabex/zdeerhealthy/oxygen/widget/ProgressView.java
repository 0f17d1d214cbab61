/*
 * Draws a circular gauge: a pale track circle, then a wide translucent glow arc and a narrow
 * round-capped progress arc whose sweep grows with the current value. Both constructors run
 * initPaints, which derives the ring sizes from screen width and density and builds the paints
 * that onDraw uses. Each value setter stores sugerValue, picks a colour array by thresholds, gives
 * one new SweepGradient to both progressPaint and glowPaint, and calls invalidate. onDraw then
 * clamps the value to maxValue and turns it into sweepAngle using sweepScale.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.text.StringUtils;

import java.util.Date;

public class ProgressView extends View {
    /**
     * initPaints replaces these starting values with 2 dp and 6 dp in pixels before any measure or
     * draw.
     */
    public float padding = 20;
    public float strokeWidth = 20;

    public RectF arcBounds;
    public float sweepAngle;
    public Paint progressPaint, glowPaint, trackPaint, borderPaint;
    public Paint textPaint;

    // 最大的值，默认100
    public int maxValue = 100;
    /**
     * Set by initPaints to two thirds of the screen width in pixels; ringWidth is derived from it.
     */
    public int deltaWidth;
    // 目标值
    public float sugerValue = 0;
    // 刻度值
    public float clampedValue;
    /**
     * sweepScale is the sweep in degrees drawn for any value at or above maxValue, because onDraw
     * scales the sweep linearly with the value.
     */
    public float textSize,sweepScale;
    /**
     * While true, which is the default, onTouchEvent handles no gesture and only returns touching.
     */
    public boolean touchLocked = true;

    // 角度
    public float rotation;
    //三种颜色显示的区域
    public  int  rangeLow = 60,rangeHigh = 100 ;
    /**
     * These bounds feed setSugerValue_: below rangeStart uses alert, below rangeLow uses negative,
     * up to rangeHigh uses positive, up to rangeEnd uses negative, and anything above uses alert.
     * setRole swaps in preset sets.
     */
    public  int  rangeStart = 50,rangeEnd = 120 ;
    /**
     * initPaints recomputes these from the screen width; radius also fixes the vertical centre in
     * onDraw and the result of getViewHeight.
     */
    public int radius = 345,ringWidth = 245,innerRadius = 100;

    //轨迹颜色
    public SweepGradient gradient;
    /**
     * Each colour array holds seven colours with white at both ends; with null positions,
     * SweepGradient spreads them evenly around its centre.
     */
    public int[] positiveColors = new int[]{
            Color.WHITE,Color.parseColor("#E0EEF9"),Color.parseColor("#8FD0EE"), Color.parseColor("#4EBCE1"),Color.parseColor("#48B7E2"),Color.WHITE,Color.WHITE,
    };

    public int[] alertColors = new int[]{
            Color.WHITE,Color.parseColor("#FFC8C8"),Color.parseColor("#FF6C6C"),Color.parseColor("#FF3535"),Color.parseColor("#FF0000"),Color.WHITE,Color.WHITE
    };

    public int[] negativeColors = new int[]{
            Color.WHITE,Color.parseColor("#FFD2A6"),Color.parseColor("#FFB468"), Color.parseColor("#FF9428"),Color.parseColor("#FF8000"),Color.WHITE,Color.WHITE,
    };
    public int[] yellowColors = new int[]{
            Color.WHITE,Color.YELLOW,Color.YELLOW,Color.YELLOW,Color.YELLOW,Color.WHITE,Color.WHITE
    };
    /**
     * Inclusive upper bound of the band that setSugerValue paints with negativeColors. Values
     * below 89 still take alertColors, so a bound under 89 leaves that band empty.
     */
    public int lowSpo2=94;

    /**
     * ACTION_DOWN stamps this time; ACTION_UP measures the press length against it.
     */
    public Date lastTouchTime = new Date();//点击时间
    public int [] downPoint;//点击的坐标
    public int [] upPoint;  //松开的坐标

    public boolean touching = false;

    /**
     * Width always takes the spec size. Height takes the spec size only for EXACTLY; otherwise it
     * is 2×innerRadius + 4×strokeWidth plus top and bottom padding, e.g. 2×142 + 4×18 = 356 px
     * before padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;
        if (heightSpecMode == MeasureSpec.EXACTLY)
            height = heightSpecSize;
        else {
            float _height = (float) ((innerRadius * 2 + strokeWidth * 4));
            height = (int) (getPaddingTop() + _height + getPaddingBottom());
        }
        setMeasuredDimension(widthSpecSize, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The origin moves to the horizontal centre and 1.3×radius down, so the top of the outer
        // ring sits 0.3×radius below the view top.
        canvas.translate(canvas.getWidth() / 2, (float)(radius*1.3));
        canvas.save();

        //1.画出作为进度条底板的灰色背景圆环
        //底板灰色圆环
        arcBounds = new RectF(-radius + 40, -radius + 40, radius - 40, radius - 40);
        float startAngle=0;

        // The track is drawn before any rotation, inset 40 px inside radius, over the full 360
        // degrees.
        canvas.drawArc(arcBounds, startAngle, 360, false, trackPaint);
        canvas.restore();
        //1结束

        //2.画出进度条背景圆环
        canvas.save();
        canvas.rotate(rotation, 0, 0);
        arcBounds = new RectF(-radius + 40, -radius + 40, radius - 40, radius - 40);
        canvas.restore();

        // For zero or negative values, only the track is drawn.
        if (sugerValue > 0) {
            canvas.save();
            canvas.rotate(rotation, 0, 0);

            // Values above maxValue are clamped, so the sweep never exceeds sweepScale; e.g. 120
            // with maxValue 100 draws as 100.
            float size = sugerValue >= maxValue ? maxValue : sugerValue;
            clampedValue = size;
            // Example: value 50, maxValue 100, sweepScale 270 gives 50 × 270 / 100 = 135 degrees.
            sweepAngle = (float) (size * 1.0 * sweepScale / maxValue);
            // Angle 0 in the rotated frame lies rotation degrees clockwise from three o'clock, so
            // rotation sets where the arc begins.
            canvas.drawArc(arcBounds, 0, sweepAngle, false, glowPaint);

            canvas.restore();
        }
        //2结束

        //3.画出进度条设备圆环
        canvas.save();
        canvas.rotate(rotation, 0, 0);
        // The progress arc uses the full radius, 40 px outside the glow arc's bounds, so the thin
        // line sits on the outer edge.
        arcBounds = new RectF(-radius, -radius, radius, radius);
        canvas.restore();
        if (sugerValue > 0) {
            canvas.save();
            canvas.rotate(rotation, 0, 0);

            float size = sugerValue >= maxValue ? maxValue : sugerValue;
            clampedValue = size;
            sweepAngle = (float) (size * 1.0 * sweepScale / maxValue);
            canvas.drawArc(arcBounds, 0, sweepAngle, false, progressPaint);

            canvas.restore();
        }
        //3结束
    }

    /**
     * Both constructors run initPaints, so every paint exists before a setter or onDraw can use
     * it.
     */
    public ProgressView(Context context) {
        super(context);
        Color.parseColor("#000000");
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor("#000000");
        initPaints();
    }

    public final void initPaints() {

//        //---------------字体-----------------------------------
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, dm);//获取自定义的字体大小
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        strokeWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
        // Example on a 1080 px wide screen: 1080 / 1.5 = 720.
        deltaWidth=(int) (dm.widthPixels/1.5);
        //        //---------------圆环宽度和高度-----------------------------------
        ringWidth= (int) (deltaWidth/5.5);
        // With density 3, padding is 6 px, so innerRadius = 12 + 130 = 142.
        innerRadius=(int)(padding*2+ringWidth);//内圆圆环半径
        // Continuing the example: strokeWidth is 18 px, so (6 + 18) / 1.5 = 16 and radius = 158.
        radius= (int) ((padding+strokeWidth)/1.5+innerRadius);//外圆圆环半径
        Log.e("Robin",ringWidth+" "+innerRadius+" " +radius);
        //        //---------------下边框框(底板白色框)-----------------------------------
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);

        //---------------进度条轨迹（皮肤颜色）-----------------------------------
        progressPaint = new Paint();
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The shader centre is in canvas coordinates at draw time, so after onDraw's translate it
        // sits 135 px right of the ring centre. progressPaint and glowPaint share this one
        // gradient.
        gradient = new SweepGradient(135, 0, positiveColors, null);
        progressPaint.setShader(gradient);
        //        //---------------SpO2血氧圆环(白色)-----------------------------------
        glowPaint = new Paint();
        // Fixed at 63 px rather than scaled by density, so the glow's width relative to the ring
        // changes between screens.
        glowPaint.setStrokeWidth(63);
        glowPaint.setAntiAlias(true);
        // An alpha of 50 out of 255 still applies under the shader, which keeps the glow
        // translucent over the track.
        glowPaint.setAlpha(50);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setShader(gradient);
        //        //---------------背景圆弧灰色框-----------------------------------
        trackPaint = new Paint();
        trackPaint.setStrokeWidth(62);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.parseColor("#E7EEF3"));
        //        //---------------中间文字-----------------------------------
        textPaint = StringUtils.setStyleAndNewPaint(trackPaint, Paint.Style.STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

    }

    /**
     * Three bands: below 89 gives alertColors, 89 up to lowSpo2 inclusive gives negativeColors,
     * and anything higher gives positiveColors. With lowSpo2 94, 92 is orange-toned and 95 is
     * blue-toned.
     */
    public void  setSugerValue(float SpO2) {
        this.sugerValue = SpO2;

        if (this.sugerValue < 89) {
            gradient = new SweepGradient(135, 0, alertColors, null);

        } else if (SpO2 <= lowSpo2) {
            gradient = new SweepGradient(135, 0, negativeColors, null);
        }
        else {
            gradient = new SweepGradient(135, 0, positiveColors, null);
        }
        // Both paints must receive the new shader before invalidate, or the next onDraw would mix
        // the old and new gradients.
        progressPaint.setShader(gradient);
        glowPaint.setShader(gradient);
        invalidate();
    }
    /**
     * Two bands only, ignoring lowSpo2: 90 and above gives positiveColors, and everything lower
     * gives alertColors.
     */
    public void setValue(float value){
        this.sugerValue = value;

        if (this.sugerValue>=90) {
            gradient = new SweepGradient(135, 0, positiveColors, null);

        } else {
            gradient = new SweepGradient(135, 0, alertColors, null);
        }
        progressPaint.setShader(gradient);
        glowPaint.setShader(gradient);
        invalidate();
    }

    /**
     * Reversed scale where low means good: below 10 is positive, 10 to 20 is negative, above 20 up
     * to 30 is yellow, and above 30 is alert.
     */
    public void  setSugerValue__(float value) {
        this.sugerValue = value;

        if (this.sugerValue < 10) {
            gradient = new SweepGradient(135,0,positiveColors,null);

        } else if (sugerValue <= 20) {
            gradient = new SweepGradient(135,0,negativeColors,null);
        }
        else if (sugerValue <= 30) {
            gradient = new SweepGradient(135,0,yellowColors,null);
        } else {
            gradient = new SweepGradient(135,0,alertColors,null);
        }
        progressPaint.setShader(gradient);
        glowPaint.setShader(gradient);
        invalidate();
    }

    public void setColors(int startColor) {
        invalidate();
    }


    /**
     * This is the outer ring's diameter plus 5 px, e.g. 2 × 158 + 5 = 321.
     */
    public int getViewHeight() {
        return 5+2*radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //对触摸到的点进行检测
        int pointX = (int) event.getX();
        int pointY = (int) event.getY();
        Date d = new Date();
        if (!touchLocked) {
            Log.d("POINT", "POINT：" + pointX + "----------" + pointY);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint = new int[]{pointX, pointY};
                    lastTouchTime = new Date();
                    touching = checkHit(downPoint,  null, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touching == true) {
                        touching = checkHit(new int[]{pointX, pointY},  null, false);
                        if (touching == true) {
                            throw null;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upPoint = new int[]{pointX, pointY};
                    // Milliseconds from the last ACTION_DOWN to this release.
                    long duration = d.getTime() - lastTouchTime.getTime();
                    Log.i("duration", "duration：" + duration);
                    if (duration < 500) {
                        touching = checkHit(upPoint,  null, false);
                        if (touching == true) {
                            throw null;
                        }
                    }
                    // The stored points and flag are reset on every release, so the next gesture
                    // starts fresh.
                    downPoint = null;
                    upPoint = null;
                    touching = false;
                    break;
            }
        }
        // Returning false on ACTION_DOWN makes Android send the rest of that gesture elsewhere.
        return touching;
    }

    public float getSugerValue() {
        return sugerValue;
    }

    /**
     * No redraw is requested here; the new maximum shows on the next onDraw.
     */
    public void setMaxValue(int value) {
        this.maxValue = value;
    }

    /**
     * With role 0 bounds: 55 gives negative, 80 positive, 110 negative and 130 alert. Zero or
     * negative values fall back to positiveColors.
     */
    public void setSugerValue_(float _sugerValue){
        sugerValue = _sugerValue;
        if (_sugerValue > 0) {
            if (_sugerValue < rangeStart) {
                gradient = new SweepGradient(135, 0, alertColors, null);
            } else if (_sugerValue < rangeLow) {
                gradient = new SweepGradient(135, 0, negativeColors, null);
            } else if (_sugerValue <= rangeHigh) {
                gradient = new SweepGradient(135, 0, positiveColors, null);
            } else if (_sugerValue <= rangeEnd) {
                gradient = new SweepGradient(135, 0, negativeColors, null);
            } else {
                gradient = new SweepGradient(135, 0, alertColors, null);
            }
        } else {
            gradient = new SweepGradient(135, 0, positiveColors, null);
        }
        progressPaint.setShader(gradient);
        glowPaint.setShader(gradient);
        invalidate();
    }

    /**
     * Any role other than 0, 1 or 2 keeps the current bounds. Colours only change when
     * setSugerValue_ runs again.
     */
    public void setRole(int role){
        switch (role) {
            case 0:
                rangeStart = 50;
                rangeLow = 60;
                rangeHigh = 100;
                rangeEnd = 120;
                break;
            case 1:
                rangeStart = 75;
                rangeLow = 110;
                rangeHigh = 130;
                rangeEnd = 180;
                break;
            case 2:
                rangeStart = 100;
                rangeLow = 120;
                rangeHigh = 140;
                rangeEnd = 200;
                break;
        }
    }

    /**
     * Only stores the bound; the gradient changes on the next setSugerValue call.
     */
    public void setLowSpo2(int _low){
        this.lowSpo2=_low;
    }

    public boolean checkHit(int[] down, int[] move, boolean first){
        int x = down[0];
        throw null;
    }
    /**
     * The request is made on every event, so a scrolling parent can't take over a gesture that
     * starts inside the gauge.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 请求父控件不拦截
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
