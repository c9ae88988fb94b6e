/*
 * Dialog base that applies the common_dlg style and hides the navigation bar as soon as it is
 * built. It also makes show and dismiss idempotent by checking isShowing first, so repeated calls
 * from click handlers or lifecycle code do nothing.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;

import com.veltetro.brainstorm.R;
import com.veltetro.commontools.Logger;

public class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context, R.style.common_dlg);
        this.context = context;
        hideNavigationBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void dismiss() {
        Logger.d("BuddyProfileCard:dismiss");
        // Guarded so that dismissing an already hidden dialog is a no-op.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }


    /**
     * 隐藏虚拟按键
     */
    public void hideNavigationBar() {
        // Any failure while reaching the window or decor view is caught and printed, so
        // construction does not fail here.
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
