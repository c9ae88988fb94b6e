/*
 * Helpers for measuring and capturing views. One renders a view into a new bitmap; the others find
 * how far a NestedScrollView can scroll, through a reflective call with a computed fallback.
 */
package com.veltetro.brainstorm.app.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.veltetro.commontools.ReflectUtils;

public class ViewUtils {

    public static Bitmap viewToBitmap(int width, int height, View v) {
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 bitmap allocates 8,294,400 bytes.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Measuring and laying out at exactly the bitmap size replaces the view's current size and
        // position, so an attached view is left laid out at this size.
        v.measure(View.MeasureSpec.makeMeasureSpec(c.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(c.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(0, 0, c.getWidth(), c.getHeight());
        v.draw(c);
        return b;
    }

    public static int getScrollHeight(NestedScrollView scrollView) {
        int height = ViewUtils.getScrollRangeReflect(scrollView);
        // A -1 means the reflective call did not return an Integer.
        if (height == -1) {
            height = ViewUtils.getContentHeight(scrollView);
        }
        return height;
    }

    public static int getScrollRangeReflect(NestedScrollView scrollView) {
        // getScrollRange is called by name through reflection, and any result that is not an
        // Integer, null included, maps to -1.
        Object result = ReflectUtils.invokeMethod(scrollView, "getScrollRange", null, null);
        if (result != null && result instanceof Integer) {
            return (Integer) result;
        } else {
            return -1;
        }
    }

    public static int getContentHeight(NestedScrollView scrollView) {
        int height = 0;
        if (scrollView.getChildCount() > 0) {
            View child = scrollView.getChildAt(0);
            // The scrollable height is the first child's height minus the inner viewport. A 3000
            // px child in a 1000 px view with 20 and 30 px paddings gives 3000 - 950 = 2050. A
            // shorter child clamps to 0, and with no child the result is also 0.
            height = child.getHeight() - (scrollView.getHeight() - scrollView.getPaddingBottom() - scrollView.getPaddingTop());
            height = Math.max(0, height);
        }

        return height;
    }

}
