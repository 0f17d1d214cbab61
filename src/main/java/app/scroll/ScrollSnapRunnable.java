/*
 * Moves a HorizontalDateSelecterView one item back and scrolls it smoothly so that item lines up.
 * It decrements mSelectChildIndex, computes the distance from the current scroll offset and starts
 * a 500 ms Scroller animation.
 */
package app.scroll;

import android.util.Log;

import com.vallabex.zdeerhealthy.cyvitix.widget.HorizontalDateSelecterView;

public class ScrollSnapRunnable implements Runnable {
    public final HorizontalDateSelecterView  scrollView;

    public ScrollSnapRunnable(HorizontalDateSelecterView horizontalScrollView) {
        this.scrollView = horizontalScrollView;
    }

    public void run() {
        int tempIndex = scrollView.mSelectChildIndex;
        // The check runs before the decrement; -1 is the lowest index the view allows, so an
        // index of -1 stays as it is.
        if (scrollView.getChildCount() != 0 && tempIndex >= 0 && tempIndex <= scrollView.getChildCount() - 1) {
            tempIndex--;
            scrollView.mSelectChildIndex = tempIndex;
            // For example, index 3 becomes 2, and with containerWidth 200 and scrollX 450, dx =
            // 400 - 450 = -50, a scroll left by 50 pixels.
            int dx = tempIndex * scrollView.containerWidth - scrollView.getScrollX(); // 这个地方减去
            scrollView.postFlag = true;
            Log.d("Terry", " 需要滑动dx:" + dx + "  getScrollX()" + scrollView.getScrollX() + "mSelectChildIndex:" + scrollView.mSelectChildIndex +
                    "mChildWidth:" + scrollView.itemWidth);
            scrollView.mScroller.startScroll(scrollView.getScrollX(), 0, dx, 0, 500);
            scrollView.invalidate();
        }

    }
}
