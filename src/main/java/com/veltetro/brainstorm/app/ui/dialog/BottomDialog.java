/*
 * Bottom-sheet style dialog: the constructor anchors the window to the bottom of the screen, gives
 * it the slide animation style and stretches it to the display width. setContentView(View) sizes
 * the content to that same width with wrapped height.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.veltetro.brainstorm.R;

public class BottomDialog extends BaseDialog {

    private Activity activity;

    public BottomDialog(Activity ctx) {
        super(ctx);
        // Must be assigned before setupWindow, which reads the display through this activity.
        this.activity = ctx;
        setupWindow();
    }

    protected void setupWindow() {
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);

        Display display = activity.getWindowManager().getDefaultDisplay();

        window.setWindowAnimations(R.style.dialog_btm_animation);

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = display.getWidth();
        window.setAttributes(attr);
    }

    @Override
    public void setContentView(@NonNull View view) {

        Display display = activity.getWindowManager().getDefaultDisplay();

        super.setContentView(view, new ViewGroup.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
