/*
 * Positions a popup relative to an anchor view. The content view is measured first. A base point
 * at the anchor's bottom-left corner is then shifted by a vertical and a horizontal mode code. The
 * popup is shown either as an offset drop-down or at a window location. Exceptions while showing,
 * and throwables while dismissing, are printed instead of thrown.
 */
package com.veltetro.brainstorm.app.ui;

import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class AnchorPopupWindow extends PopupWindow {

    public AnchorPopupWindow(){}

    public AnchorPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Turns a PopupWindow width or height into a measure spec, so that WRAP_CONTENT measures the
     * content without a limit.
     */
    private static int toMeasureSpec(int size){
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size),getMeasureMode(size));
    }

    private static int getMeasureMode(int size) {
        switch (size) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return View.MeasureSpec.UNSPECIFIED;
            case ViewGroup.LayoutParams.MATCH_PARENT:
            default:
                return View.MeasureSpec.EXACTLY;
        }
    }

    public void show(@NonNull View anchor, int vpos, int hpos, int x,int y) {
        showAt(anchor, vpos, hpos, x, y, true);
    }
    /**
     * With absolute true, x and y are offsets given to showAsDropDown, which starts from the
     * anchor's bottom-left corner. With false, they are turned here into window coordinates of
     * that same corner, so the mode shifts below act alike in both paths.
     */
    public void showAt(@NonNull View anchor, int vpos, int hpos, int x, int y, boolean absolute) {
        try {
            setClippingEnabled(absolute);
            View contentView = getContentView();
            // The size must be known before showing because the mode shifts below use it.
            contentView.measure(toMeasureSpec(getWidth()),toMeasureSpec(getHeight()));
            int popup_width = contentView.getMeasuredWidth();
            int popup_height = contentView.getMeasuredHeight();
            if(!absolute) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                x = location[0] + x;
                y = location[1]+anchor.getHeight()+y;
            }
            // Example with a 40px anchor and a 100px popup: mode 1 shifts y by -140, putting the
            // popup's bottom on the anchor's top; mode 3 by -40; mode 4 by -100; mode 0 by -70.
            switch (vpos) {
                case 1: // above the anchor
                    y = y - popup_height - anchor.getHeight();
                    break;
                case 3: // aligned to the anchor's bottom
                    y = y - anchor.getHeight();
                    break;
                case 0: // vertically centered on the anchor
                    y = y - anchor.getHeight() / 2 - popup_height / 2;
                    break;
                default: // below the anchor
                    break;
                case 4: // aligned to the anchor's top
                    y = y -popup_height;
                    break;
            }

            // Example with a 120px-wide popup and an 80px-wide anchor: mode 1 gives -120, mode 4
            // gives -40, mode 0 gives -20 and mode 2 gives +80.
            switch (hpos) {
                case 1: // left of the anchor
                    x = x - popup_width;
                    break;
                case 4: // aligned to the anchor's right edge
                    x = x - (popup_width - anchor.getWidth());
                    break;
                case 0: // horizontally centered on the anchor
                    x = x + anchor.getWidth() / 2 - popup_width / 2;
                    break;
                case 2: // right of the anchor
                    x = x + anchor.getWidth();
                    break;
                default: // aligned to the anchor's left edge
                    break;
            }
            if(absolute) {
                PopupWindowCompat.showAsDropDown(this,anchor ,x, y, Gravity.NO_GRAVITY);
            }else {
                showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
