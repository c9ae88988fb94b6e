/*
 * Spinner overlay: a plain Dialog in the LoadingDialog style that shows app_main_dialog_loading,
 * with an image animation that runs while the dialog is shown. show and hide are guarded, so they
 * can be called repeatedly, and show does nothing once the activity is finishing.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltetro.brainstorm.R;

public class LoadingDialog {
    private Dialog dialog;
    private Activity activity;
    ImageView loadingImage;
    private AnimationDrawable animation;

    public LoadingDialog(Activity activity) {
        initDialog(activity);
    }

    public void show() {
        if (activity != null && dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
            // The drawable is fetched lazily and must be an AnimationDrawable, or the cast throws.
            if(animation == null) {
                animation = ((AnimationDrawable) loadingImage.getDrawable());
            }
            animation.start();
            dialog.show();
        }
    }

    public void hide() {
        if(activity == null || dialog == null){
            return;
        }
        // Hiding an already hidden dialog does nothing; an exception from dismiss is only printed.
        if (dialog.isShowing()) {
            if (animation != null) {
                animation.stop();
            }
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    private void initDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.LoadingDialog);
        // Outside touches do not close it, but the back key can still cancel it, which is what
        // setOnCancelListener observes.
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.app_main_dialog_loading, null);

        loadingImage = dialogView.findViewById(R.id.loading_image);
        ViewGroup.LayoutParams imageViewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.setLayoutParams(imageViewParam);
        dialog.setContentView(dialogView);
    }


    public void showWithMessage(String message) {
        // Delegates to show, so the same guards apply.
        show();
    }

}
