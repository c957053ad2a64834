package app.webtoon.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runnable whose action depends on kind (0: the seek bar's deferred scroll). target and payload must have the types that kind casts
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
                // until the jump has been issued. payload must be a ScrollController.
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.scrollToPosition(position);
                ((ScrollController) payload).setScrollPending(false);
                break;
        }
    }
}
