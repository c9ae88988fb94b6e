/*
 * Adds no behaviour to ViewPager; its only constructor takes attributes, which is the one layout
 * inflation calls.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the picture browser.
 */
public class MISScrollViewPager extends ViewPager {

    public MISScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
