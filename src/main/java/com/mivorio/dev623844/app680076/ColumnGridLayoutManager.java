package com.mivorio.dev623844.app680076;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

// This extends GridLayoutManager and will dynamically rearrange the number of columns and
// column sizes within a RecyclerView.
//
// To use this manager for a RecyclerView, simply create a new ColumnGridLayoutManager instead
// of a GridLayoutManager and assign it to the RecyclerView.
//
// If DisplayUtils.isLargeScreen() is false, the span count stays as requested; otherwise, it
// picks the column count (from the requested count up to 8 more) whose column width is closest
// to DisplayUtils.getReferenceWidth() divided by the requested count.
public class ColumnGridLayoutManager extends GridLayoutManager {
    // protected member variables
    protected int columnCount;              // the requested number of columns
    /**
     * Held weakly so the manager does not keep a detached RecyclerView alive. It is cleared on
     * detach, and computeSpanCount then returns the requested count unchanged.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    // This OnGlobalLayoutListener is used to resize the columns (by changing the spanCount
    // of this GridLayoutManager) once the RecyclerView has been laid out and has a width.
    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first so it runs only once. removeGlobalOnLayoutListener
            // is the only variant before API 16.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation - this replacement method is only in JB
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // The computed count is applied without replacing the requested columnCount.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(columnCount));
        }
    }

    // simple delegate for GridLayoutManager constructor
    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // A caller's count is the requested count; computed counts bypass this override.
        this.columnCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        this.recyclerRef = new WeakReference<>(view);
        super.setSpanCount(this.computeSpanCount(this.columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        this.recyclerRef = new WeakReference<>(null);
    }

    // This is the guts of this class: it adjusts the number of columns such that the column width
    // approximates the target width
    protected final int computeSpanCount(int requestedSpanCount) {
        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null) return requestedSpanCount;

        if (recyclerView.getWidth() == 0) {
            // A width of 0 means the view has not been laid out yet. The requested count is used
            // for now, and a one-shot listener recomputes once a width exists.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(recyclerView));
            return requestedSpanCount;
        } else {
            Context context = recyclerView.getContext();
            if (DisplayUtils.isLargeScreen(context)) {
                int width = recyclerView.getWidth(); // available width for the layout
                // requestedSpanCount must be nonzero, or this division throws.
                int idealWidth = DisplayUtils.getReferenceWidth(context) / requestedSpanCount;
                int spanCount = requestedSpanCount;
                int lastDiff = Integer.MAX_VALUE; // difference between current col size and ideal width
                // Tries at most nine counts, from requested up to requested + 8, and stops once
                // the difference grows. Ties keep the smaller count. Example: width 1200,
                // reference 1000, requested 2, so ideal is 500. Count 2 gives 600 (diff 100), 3
                // gives 400 (diff 100, tie, continue), 4 gives 300 (diff 200, stop), so the result
                // is 2.
                for(int i = 0; i < 9; i++) { // start looking for the ideal column width
                    int candidateCount = requestedSpanCount + i;
                    int columnWidth = width / candidateCount;
                    int diff = Math.abs(columnWidth - idealWidth);
                    if(diff < lastDiff) {
                        lastDiff = diff;
                        spanCount = candidateCount;
                    } else if (diff > lastDiff) {
                        break;
                    }
                }
                return spanCount;
            } else {
                return requestedSpanCount;
            }
        }
    }
}
