// Stand-in for ru.tinkoff.scrollingpagerindicator (not served): one dot per page, the current one filled.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingPagerIndicator extends View {
    public interface PagerAttacher<T> {
        void attachToPager(ScrollingPagerIndicator indicator, T pager);

        void detachFromPager();

        void onPageScrolled(int page, float offset);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float spacing;
    private int dotCount;
    private int currentPosition;
    private int visibleDotCount = Integer.MAX_VALUE;
    private int dotColor = Color.LTGRAY;
    private int selectedDotColor = Color.DKGRAY;
    private PagerAttacher<?> currentAttacher;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are ignored, so dot size (6dp) and spacing (8dp) are fixed here; the library
     * reads size, spacing and colours from its styleable attributes.
     */
    public ScrollingPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        spacing = 8 * density;
    }

    public <T> void attachToPager(T pager, PagerAttacher<T> attacher) {
        detachFromPager();
        attacher.attachToPager(this, pager);
        currentAttacher = attacher;
    }

    public void detachFromPager() {
        if (currentAttacher != null) {
            currentAttacher.detachFromPager();
            currentAttacher = null;
        }
    }

    public void setDotCount(int count) {
        if (dotCount == count) {
            return;
        }
        dotCount = count;
        if (currentPosition >= count) {
            currentPosition = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    /** At most this many dots are drawn, a window that follows the current page. */
    public void setVisibleDotCount(int count) {
        // Any count of at least 1 is accepted here; the library rejects an even count.
        visibleDotCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setCurrentPosition(int position) {
        if (position < 0 || (position >= dotCount && dotCount > 0)) {
            return;
        }
        currentPosition = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int shown = Math.min(dotCount, visibleDotCount);
        int width = (int) (shown * dotSize + Math.max(0, shown - 1) * spacing);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Draws equal dots with no scaling or scroll animation, unlike the library, which shrinks the
     * edge dots and moves smoothly between pages.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotSize / 2;
        float cy = getHeight() / 2f;
        int shown = Math.min(dotCount, visibleDotCount);
        int first = Math.max(0, Math.min(currentPosition - shown / 2, dotCount - shown));
        float total = shown * dotSize + Math.max(0, shown - 1) * spacing;
        float x = (getWidth() - total) / 2f + radius;
        for (int i = first; i < first + shown; i++) {
            paint.setColor(i == currentPosition ? selectedDotColor : dotColor);
            canvas.drawCircle(x, cy, radius, paint);
            x += dotSize + spacing;
        }
    }
}
