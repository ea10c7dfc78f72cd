package com.mivorio.dev623844.app680076;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * This implementation of RecyclerView will call "swapAdapter" with a null adapter when the view has been detached from the window,
 * so the adapter no longer holds on to its views.
 */
public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true removes and recycles the current views. No adapter is restored here, so one
        // must be set again if the view is reattached.
        swapAdapter(null, true);
    }
}
