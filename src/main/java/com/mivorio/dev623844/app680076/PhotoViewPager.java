/*
 * A ViewPager whose only addition is the package-visible pendingPage field; the two constructors
 * let it be built in code or inflated from a layout.
 */
package com.mivorio.dev623844.app680076;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    Object pendingPage;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
