package me.nereo.multi_image_selector;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade a little as they slide away from the middle.
 */
public class ImagePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Clamped at 1: pages a full width or more away stay at 85% scale and half alpha.
        float offset = Math.min(1f, Math.abs(position));
        page.setScaleX(1f - 0.15f * offset);
        page.setScaleY(1f - 0.15f * offset);
        page.setAlpha(1f - 0.5f * offset);
    }
}
