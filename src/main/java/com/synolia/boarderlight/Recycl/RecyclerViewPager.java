/*
 * Drives paging with a Runnable that reposts itself on the view's message queue. start() clears
 * any pending run and schedules one after time ms, and each run schedules the next. page holds the
 * index last scrolled to and wraps with modulo.
 */
package com.synolia.boarderlight.Recycl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, while auto-run is on, moves to the next page every {@code time} ms and from
 * the last page back to the first. Until it has an adapter with pages it only waits.
 */
public class RecyclerViewPager extends RecyclerView {
    public long time = 3000;
    public boolean autoRun;
    public int page;

    public Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop once auto-run is off; start() must be
            // called again to resume.
            if (!autoRun) return;
            Adapter adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                // Example: with 2 pages and page 1, (1 + 1) % 2 gives 0, so the last page wraps to
                // the first.
                page = (page + 1) % adapter.getItemCount();
                scrollToPosition(page);
            }
            // Reposts even when there is no adapter or no page, so it keeps polling until pages
            // appear.
            postDelayed(this, time);
        }
    };

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public void start() {
        // Removing first keeps repeated start() calls from running several loops at the same time.
        removeCallbacks(nextPage);
        postDelayed(nextPage, time);
    }
}
