package me.nereo.multi_image_selector.utils;

import android.app.Activity;
import android.view.View;

public class ActivityUtils {

    /**
     * Hides the navigation bar, as the app's own screens do.
     */
    public static void setupActivity(Activity activity) {
        // Sticky immersive: a swipe shows the bar briefly, then it hides again.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
