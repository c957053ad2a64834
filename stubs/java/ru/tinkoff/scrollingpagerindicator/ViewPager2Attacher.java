// Stand-in for ru.tinkoff.scrollingpagerindicator (not served): keeps the dots in step with a ViewPager2.
package ru.tinkoff.scrollingpagerindicator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ViewPager2Attacher implements ScrollingPagerIndicator.PagerAttacher<ViewPager2> {
    private ViewPager2 pager;
    private RecyclerView.Adapter<?> attachedAdapter;
    private RecyclerView.AdapterDataObserver dataObserver;
    private ViewPager2.OnPageChangeCallback onPageChangeListener;

    @Override
    public void attachToPager(final ScrollingPagerIndicator indicator, final ViewPager2 pager) {
        attachedAdapter = pager.getAdapter();
        if (attachedAdapter == null) {
            throw new IllegalStateException("Set adapter before call attachToPager() method");
        }
        this.pager = pager;
        indicator.setDotCount(attachedAdapter.getItemCount());
        indicator.setCurrentPosition(pager.getCurrentItem());
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                indicator.setDotCount(attachedAdapter.getItemCount());
                indicator.setCurrentPosition(pager.getCurrentItem());
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        };
        attachedAdapter.registerAdapterDataObserver(dataObserver);
        // Only page selection reaches the dots here, so they jump when a page settles; the library
        // also forwards scroll offsets to animate them.
        onPageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPosition(position);
            }
        };
        pager.registerOnPageChangeCallback(onPageChangeListener);
    }

    @Override
    public void detachFromPager() {
        if (attachedAdapter != null && dataObserver != null) {
            attachedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (pager != null && onPageChangeListener != null) {
            pager.unregisterOnPageChangeCallback(onPageChangeListener);
        }
    }

    @Override
    public void onPageScrolled(int page, float offset) {
    }
}
