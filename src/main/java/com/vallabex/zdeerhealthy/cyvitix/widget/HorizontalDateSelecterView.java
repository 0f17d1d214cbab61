/*
 * A horizontal strip of text items laid side by side, three item widths wide, that snaps to one
 * item after a drag. Dragging scrolls the content directly. On release an index is chosen from the
 * fling velocity or by rounding to the nearest item, and a Scroller animates there. computeScroll
 * rescales the centred item on every frame and, once the snap has finished, reports the index to
 * the callback. Selected index i puts child i + 1 in the middle slot, which is why the index
 * ranges from -1 to childCount - 2.
 */
package com.vallabex.zdeerhealthy.cyvitix.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.scroll.ScrollSnapRunnable;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.PregnancyManageActivity;

import java.util.List;

public class HorizontalDateSelecterView extends FrameLayout {

    /**
     * Runs the snap animation that ACTION_UP starts; computeScroll reads it.
     */
    public Scroller mScroller;

    /**
     * Obtained in initViews and on reattach, and recycled on detach. onTouchEvent uses it without
     * a null check, so touches must arrive while the view is attached.
     */
    public VelocityTracker mVelocityTracker;

    //上次触摸的横纵坐标
    public int mLastTouchX = 0;
    public int mLastTouchY = 0;

    //首次触摸的x 坐标
    public int mFirstTouchX = 0;

    //每个item的宽度
    public int itemWidth;

    //设置的每个item 中的内容
    public List<String> datas;

    //选择更改的回调接口
    public DateSelectCallBack callBack;

    //当前选中的索引
    public int mSelectChildIndex;
    //滑动结束后回调的标志
    public boolean postFlag;

    /**
     * Loaded from the "config" preference "sp_text_size", with -1 when none is stored;
     * getTextSizeInSp treats only values above 0 as already computed.
     */
    public float textSizeSp;

    /**
     * The centred item is scaled to 1.2 when exactly aligned and falls to 1 once it is 0.2 of an
     * item off centre.
     */
    public float scaleFactor = 1.2f;//放大系数
    public float alphaFactor = 0.5f;//透明度系数
    /**
     * Width of one item in pixels; createItemView sets it to 330 each time it runs.
     */
    public int containerWidth;

    public HorizontalDateSelecterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalDateSelecterView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        mScroller = new Scroller(getContext());
        mVelocityTracker = VelocityTracker.obtain();
        SharedPreferences sp = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        textSizeSp = sp.getFloat("sp_text_size", -1);
    }

    @Override
    public void computeScroll() {
        // Called on every pass, so item scales follow both finger drags and the snap animation.
        updateChildScales();
        if (mScroller.computeScrollOffset()) {
            //View重绘时调用
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Keeps computeScroll being called on later frames until the Scroller has finished.
            postInvalidate();
        } else if (postFlag) {
            if (callBack != null) {//滑动停止时
                Log.e("diaoleliangciba", "mSelectChildIndex" + mSelectChildIndex + 1);
                ((PregnancyManageActivity) callBack).showWeek(mSelectChildIndex + 1);
                postFlag = false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = x;
                mLastTouchY = y;

                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The tracker is recycled here and obtained again in onAttachedToWindow when the view is
        // reattached.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("", "onTouchEvent action:" + event.getAction());
        // Every event is added before the switch, so the velocity read on ACTION_UP covers the
        // whole gesture.
        mVelocityTracker.addMovement(event);
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstTouchX = x;
                postFlag = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // 继续执行 ACTION_MOVE 的处理

            case MotionEvent.ACTION_MOVE:
                postFlag = false;
                // Deltas are measured from the previous event's point, which is saved at the end
                // of this method and also in onInterceptTouchEvent.
                int deltaX = x - mLastTouchX;
                int deltaY = y - mLastTouchY;

                Log.d("", "move, deltaX:" + deltaX + " deltaY:" + deltaY);

                // Only horizontal movement scrolls. A finger moving right lowers scrollX, so the
                // items follow the finger.
                scrollBy(-deltaX, 0);
                Log.d("", "ACTION_MOVE偏移量：" + (getScrollX() + itemWidth));
                updateChildScales();
                break;

            case MotionEvent.ACTION_UP:

                postFlag = true;

                int scrollX = getScrollX();

                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = mVelocityTracker.getXVelocity();
                Log.d("TAG1", "ACTION_UP偏移量：" + scrollX);

                // A fling moves exactly one item, and only when the speed is at least 200 px/s and
                // the finger travelled less than half an item (under 165 px for 330 px items). A
                // positive, rightward velocity steps back one index.
                if (Math.abs(xVelocity) >= 200 && Math.abs(x - mFirstTouchX) < itemWidth / 2) { //快速滑动
                    if (xVelocity > 0) {
                        mSelectChildIndex--;
                    } else {
                        mSelectChildIndex++;
                    }
                    Log.d("1324651", "加速度：" + xVelocity + "  mSelectChildIndex=" + mSelectChildIndex);
                } else { //缓慢滑动
                    // Rounds to the nearest item, symmetric around zero because Java division
                    // truncates: with itemWidth 330, scrollX 500 gives (500+165)/330 = 2, and
                    // scrollX -200 gives (-200-165)/330 = -1.
                    mSelectChildIndex = (scrollX >= 0 ? (scrollX + itemWidth / 2) : (scrollX - itemWidth / 2)) / itemWidth;

                    Log.d("1324651", "单位宽度：" + itemWidth + "   计算出的页数：" + mSelectChildIndex);
                }

                // Clamps so that child index + 1 exists: with 5 children the index stays between
                // -1 and 3.
                mSelectChildIndex = Math.max(-1, Math.min(mSelectChildIndex, getChildCount() - 2));

                Log.d("1324651", "最终页数：" + mSelectChildIndex);

                // The snap target is the scroll where child index + 1 sits in the middle slot; the
                // animation runs from the current scroll over 500 ms.
                int destX = mSelectChildIndex * itemWidth;
                int dx = destX - scrollX;
                mScroller.startScroll(getScrollX(), 0, dx, 0, 500);
                invalidate();

                // Clearing the tracker means the next gesture's velocity does not include this
                // one's movement.
                mVelocityTracker.clear();

                Log.d("1324651", "mSelectChildIndex:" + mSelectChildIndex + " dx:" + dx);
                break;

            default:
                // Other actions, such as a cancel, clear postFlag so no callback fires when the
                // scroll settles.
                postFlag = false;
                break;
        }

        mLastTouchX = x;
        mLastTouchY = y;
        // Always consumes the event, so the whole gesture stays with this view.
        return true;
    }

    /**
     * One item per entry; the snap runnable then centres the item at index.
     */
    public void setDatas(List<String> datas, int index) {
        // Replaces every child with one item per entry. The index is not range-checked here, and
        // the snap is posted rather than run directly.
        this.datas = datas;
        removeAllViews();
        for (String data : datas) {
            addView(createItemView(data));
        }
        mSelectChildIndex = index;
        post(new ScrollSnapRunnable(this));
    }

    public List<String> getDatas() {
        return datas;
    }

    /**
     * Works out which item is centred and scales it by how far it is from exact alignment. For
     * example, with itemWidth 330 and scrollX 350, centerIndex is 1 and the fraction is 1.0606, so
     * the scale is 1.2 - 0.0606 = 1.14 after rounding to two decimals. At scrollX 400 the scale
     * would be 0.99, which is raised to 1.
     */
    public final void updateChildScales() {
        int centerIndex;
        float scrollToChildIndex;
        float scrollX;
        float scaleCenter;
        int scrollXX = getScrollX();
        // itemWidth stays 0 until onLayout has run, so the division is skipped and the first item
        // is treated as centred.
        if (itemWidth == 0) {
            scrollToChildIndex = 0;
            centerIndex = 0;
        } else {
            centerIndex = (scrollXX >= 0 ? (scrollXX + itemWidth / 2) : (scrollXX - itemWidth / 2)) / itemWidth;
            scrollToChildIndex = (float) (scrollXX * 1.0 / itemWidth);
        }

        Log.d("1324651", "current index:" + centerIndex + " scrollToChildIndex" + scrollToChildIndex);
        // Returns when the centred child, at centerIndex + 1, does not exist, including when there
        // are no children.
        if (centerIndex < -1 || centerIndex + 1 >= getChildCount()) {
            return;
        }

        scrollX = scrollToChildIndex - centerIndex;
        scaleCenter = scaleFactor - Math.abs(scrollX);
        scaleCenter = Math.max(1, scaleCenter);

        float scale = scaleCenter;

        scale = Math.round(scale * 100) / 100.0F;


        Log.d("1324651", "current scale center:" + scale);

        // The cast requires each item's root view to be a TextView.
        TextView centerChild = (TextView) getChildAt(centerIndex + 1);

        centerChild.setScaleX(scale < 1 ? 1 : scale);
        centerChild.setScaleY(scale < 1 ? 1 : scale);
        centerChild.setAlpha(1);
        centerChild.setWidth(100);
        View child;
        // Only two neighbours on each side are dimmed and reset to scale 1; items further away
        // keep the state they last had.
        if (centerIndex + 2 < getChildCount()) {
            child = getChildAt(centerIndex + 2);
            child.setAlpha(alphaFactor);
            child.setScaleX(1);
            child.setScaleY(1);
        }
        if (centerIndex + 3 < getChildCount()) {
            child = getChildAt(centerIndex + 3);
            child.setAlpha(alphaFactor);
            child.setScaleX(1);
            child.setScaleY(1);
        }


        if (centerIndex >= 0) {
            child = getChildAt(centerIndex);
            child.setAlpha(alphaFactor);
            child.setScaleX(1);
            child.setScaleY(1);
        }
        if (centerIndex - 1 >= 0) {
            child = getChildAt(centerIndex - 1);
            child.setAlpha(alphaFactor);
            child.setScaleX(1);
            child.setScaleY(1);
        }

    }

    public void setCallBack(DateSelectCallBack callBack) {
        this.callBack = callBack;
    }

    public DateSelectCallBack getCallBack() {
        return callBack;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every event the parent is asked not to intercept, so enclosing scroll containers
        // cannot take over the horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public final View createItemView(String data) {

        containerWidth = 330;
        int width = containerWidth;

        if (width < 0) {
            Log.e("", "请先设置容器的宽度！！！");
            width = 0;
        }

        // Inflated with this view as the parent so it gets FrameLayout layout params, but not
        // attached; the caller adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_dateselect_content, this, false);
        view.getLayoutParams().width = width;
        TextView title = view.findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); //单位 sp
        title.setAlpha(alphaFactor);
        title.setTextColor(Color.parseColor("#333333"));
        title.setMaxLines(1);
        title.setText(data);
        return view;
    }

    /**
     * 获取当前正好可以放下所有日期文本时的文本大小
     */
    
    private float getTextSizeInSp() {
        // Computes once and then caches. Starting at 14 sp, it grows until the sample date text is
        // at least the average item width and then subtracts 1.5, or shrinks until the text fits
        // and then subtracts 0.5. The result is stored in memory and in preferences, and commit
        // writes it synchronously.
        if (textSizeSp > 0) {
            return textSizeSp;
        }
        float decideSize = 14;

        if (measureTextWidth(decideSize) < getAverageItemWidth()) {
            //放大
            while (measureTextWidth(decideSize) < getAverageItemWidth()) {
                decideSize++;
                Log.e("", "放大一号字体：" + decideSize);
            }
            decideSize -= 1.5;
        } else {
            //缩小
            while (measureTextWidth(decideSize) > getAverageItemWidth()) {
                decideSize--;
                Log.e("", "缩小一号字体：" + decideSize);
            }
            decideSize -= 0.5;
        }

        textSizeSp = decideSize;
        //存储改字体大小，下次不再计算，注意存储到 config 
        SharedPreferences sp = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor fontEdit = sp.edit();
        fontEdit.putFloat("sp_text_size", decideSize);
        fontEdit.commit();
        Log.e("", "字体最终大小：" + decideSize);
        return decideSize;
    }

    // 测量指定字号（sp）下日期文本的宽度
    public final float measureTextWidth(float textSizeSp) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        float measureTextWidth = textView.getPaint().measureText("22月22日");
        Log.e("1/3 ", getAverageItemWidth() + "  测量宽度：" + measureTextWidth);
        return measureTextWidth;
    }

    private float getAverageItemWidth() {
        // One third of containerWidth minus 20 dp converted to pixels; for example 330 px at
        // density 3 gives 110 - 60 = 50 px.
        double average = containerWidth * 1.0 / 3;
        //减去padding
        float padding = 20;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float densityDpi = dm.density;
        float padding2 = (padding * densityDpi);
        return (float) (average - padding2);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("1324651", "width:" + getWidth());

        //横向依次排列子视图

        int childWidth = 0;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int width = child.getMeasuredWidth();
            this.itemWidth = width;

            child.layout(childWidth, 0, childWidth + width, child.getMeasuredHeight());
            childWidth += width;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are measured with the parent's own specs, then the measured width is set to
        // three item widths (990 px for 330 px items) whenever there are children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("1324651", "width aa:" + getWidth());

        int childCount = getChildCount();

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With no children the view measures 0 by 0.
        if (childCount == 0) {
            setMeasuredDimension(0, 0);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            View child = getChildAt(0);
            int childWidth = child.getMeasuredHeight();
            width = containerWidth * 3;
            height = child.getMeasuredHeight();
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            int childHeight = getChildAt(0).getMeasuredWidth();
            width = containerWidth * 3;
            setMeasuredDimension(width, height);
        } else {
            View child = getChildAt(0);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            width = containerWidth * 3;
            setMeasuredDimension(width, height);
        }
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    /**
     * Has no methods; computeScroll casts whatever implements it to PregnancyManageActivity.
     */
    public interface DateSelectCallBack {
    }
}
