/*
 * Draws a gauge: a track arc and, over it, a gradient progress arc whose sweep is sugerValue's
 * share of maxValue, both drawn only while sugerValue is above zero. Arc sizes come from the
 * screen width in initPaints, and onMeasure uses them to give a default height. The angles scale
 * with the public fields angleUnit and rotationAngle, which this class never sets itself. Every
 * touch event also asks the parent not to intercept.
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

import java.util.Date;

/**
 * 仪表盘控件
 *
 */

public class ProgressPIView extends View {

    //画笔
    public Paint borderPaint,progressPaint,backgroundPaint;
    public RectF arcRect; /**< 弧形矩形体 */
    /**
     * Divisor for both arc sweeps; the default 20 matches the fixed 20 used for the track, which
     * makes the track span angleUnit degrees.
     */
    public int maxValue = 20;
    public float sweepAngle;
    public int arcSize = 245;              //弧形梯度圆的大小
    public int innerRadius = 100;          //前景弧形半径
    public int arcRadius = 345;            //背景弧形半径
    public float strokeSpacing = 20.0f;      //前景与背景弧形间隔
    public float strokeWidth = 20.0f;

    public float sugerValue = 0.0f;

    //进度弧形渐变
    public SweepGradient sweepGradient;
    public int itemWidth;

    //弧度逆时针旋转角
    public float rotationAngle;
    //单位角度
    public float angleUnit;
    //字符串显示值
    public float displayValue;


    public boolean touchEnabled = true;
    public int[] downPoint,upPoint;
    public Date downTime = new Date();
    public boolean isTouching = false;
    public int[] gradientColors = new int[]{
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#E0EEF9"),
            Color.parseColor("#8FD0EE"),
            Color.parseColor("#4EBCE1"),
            Color.parseColor("#48B7E2"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),
    };
    public ProgressPIView(Context context) {
        super(context);
        initPaints();
    }

    public ProgressPIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public int getViewHeight(){
        // Uses the arcRadius computed in initPaints; e.g. arcRadius 93 gives 191.
        int viewHeight = arcRadius*2+5;
        return viewHeight;
    }


    public final void initPaints(){
        setBackgroundColor(Color.WHITE);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        //像素密度
        strokeSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,dm);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,dm);

        //基于屏幕宽度设置比例
        itemWidth = dm.widthPixels/3;
        arcSize = (int)(itemWidth/5.5);
        innerRadius = (int)(arcSize+2*strokeSpacing);
        arcRadius = (int)(innerRadius+(strokeSpacing+strokeWidth)/1.5);
        Log.e("Sam",arcSize+" "+innerRadius+" "+arcRadius);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);

        // 设置渲染器
        sweepGradient = new SweepGradient(135, 0, gradientColors, null);
        progressPaint.setShader(sweepGradient);

        backgroundPaint = new Paint();
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(Color.parseColor("#E7EEF3"));
        backgroundPaint.setStyle(Paint.Style.STROKE);

    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Only an EXACTLY height is kept. Otherwise the height is the padding plus four stroke
        // widths plus the inner diameter, e.g. 72 + 154 = 226 px before padding; the width always
        // takes the spec's size.
        if(heightMode!=MeasureSpec.EXACTLY)
        {
            heightSize = (int)(getPaddingTop()+(strokeWidth*4+innerRadius*2)+getPaddingBottom());
        }

        setMeasuredDimension(widthSize,heightSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to the horizontal centre and 1.3 arcRadius down, and the arcs are drawn
        // in a square centred there; e.g. arcRadius 93 puts the centre 120.9 px from the top.
        canvas.translate(canvas.getWidth()/2,(float)(arcRadius*1.3));

        canvas.save();
        canvas.rotate(rotationAngle,0,0);
        arcRect = new RectF(-arcRadius,-arcRadius,arcRadius,arcRadius);
        canvas.restore();

        if(sugerValue>0.0f)
        {
            canvas.save();
            canvas.rotate(rotationAngle,0,0);
            displayValue = sugerValue>=maxValue?maxValue:sugerValue;
            // The track sweep uses a fixed 20 rather than displayValue, so it equals angleUnit
            // only while maxValue is 20; e.g. maxValue 40 gives half of angleUnit.
            sweepAngle = (float)(20.0*angleUnit/maxValue);
            // Drawn before the progress arc so the progress arc paints over it; angle 0 points
            // right before the canvas rotation is applied.
            canvas.drawArc(arcRect,0, sweepAngle,false,backgroundPaint);
            canvas.restore();
        }

        canvas.save();
        canvas.rotate(rotationAngle,0,0);
        arcRect = new RectF(-arcRadius,-arcRadius,arcRadius,arcRadius);
        canvas.restore();

        if(sugerValue>0.0f)
        {
            canvas.save();
            canvas.rotate(rotationAngle,0,0);
            displayValue = sugerValue>=maxValue?maxValue:sugerValue;
            // e.g. maxValue 20, angleUnit 270 and sugerValue 5 give 67.5 degrees, while sugerValue
            // 30 clamps to 20 and gives 270.
            sweepAngle = (float)(displayValue*1.0*angleUnit/maxValue);
            canvas.drawArc(arcRect,0, sweepAngle,false,progressPaint);
            canvas.restore();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Called for every event, so enclosing scroll containers stop intercepting once a gesture
        // reaches this view.
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] touchPoint = {(int) event.getX(),(int) event.getY()};
        Date date = new Date();
        // Gesture tracking runs only when touchEnabled is false; with the default true, the method
        // just returns isTouching, which stays false unless set elsewhere.
        if(!touchEnabled)
        {
            Log.d("POINT","POINT："+(int) event.getX()+"----------"+(int) event.getY());
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downPoint = touchPoint;
                    downTime = new Date();
                    isTouching = checkTouchPoint(downPoint,null,true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(isTouching)
                    {
                        isTouching = checkTouchPoint(touchPoint,null,false);
                        if(isTouching)
                        {
                            throw new NullPointerException();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upPoint = touchPoint;
                    // Measured from downTime, which is set on ACTION_DOWN; only an UP within 500
                    // ms of the DOWN is passed to checkTouchPoint.
                    long duration = date.getTime()-downTime.getTime();
                    Log.i("duration","duration："+duration);

                    if(duration<500)
                    {
                        isTouching = checkTouchPoint(upPoint,null,false);
                        if(isTouching)
                        {
                            throw new NullPointerException();
                        }
                    }

                    // Clears the gesture state after each UP so the next gesture starts fresh.
                    downPoint = null;
                    upPoint = null;
                    isTouching = false;
                    break;
            }

        }

        return isTouching;
    }

    public boolean checkTouchPoint(int[] point,int[] lastPoint,boolean isDown)
    {
        int x = point[0];
        throw new NullPointerException();
    }


    public void setMaxValue(int maxValue) {
        // Does not redraw; the new maximum applies from the next draw, such as one triggered by
        // setSugerValue.
        this.maxValue = maxValue;
    }


    public float getSugerValue() {
        return sugerValue;
    }

    public void setSugerValue(float value){
        sugerValue = value;
        invalidate();
    }

    public void setColors(int colors){
        invalidate();
    }

}
