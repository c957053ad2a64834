package app.webtoon.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.a7_2;
import com.applovin.impl.hc_2;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runnable whose action depends on kind. target and payload must have the types that kind casts
 * them to.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;
    public final Object payload;

    public DeferredTask(int position, Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int position = this.position;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                // The scroll is requested before scrollPending is cleared, so the flag stays set
                // until the jump has been issued. payload must be an AutoScroller.
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.scrollToPosition(position);
                ((AutoScroller) payload).scrollPending = false;
                break;
            case 1:
                a7_2.a_2.d((a7_2.a_2) target, (a7_2) payload, position);
                break;
            default:
                hc_2.b((CopyOnWriteArraySet) target, position, (hc_2.a_2) payload);
                break;
        }
    }

    /**
     * Fixes kind at 1. The other constructor takes position first and the kind last.
     */
    public DeferredTask(a7_2.a_2 target, a7_2 payload, int position) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }
}
