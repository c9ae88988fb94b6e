/*
 * Keeps one title-bar icon and its red-point badge in step. The button's visibility applies to
 * both, and the badge's own requested state is remembered and reapplied whenever the button is
 * shown.
 */
package com.veltetro.brainstorm.app.ac.title;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TitleButton {


    ImageView icon;
    TextView redPoint;

    /**
     * Remembered badge state, starting false so a newly shown button has no badge.
     */
    private boolean visible = false;
    private boolean enabled = true;

    public TitleButton(ImageView icon, TextView redPoint) {
        this.icon = icon;
        this.redPoint = redPoint;
    }

    public void setRedPointVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    public void setVisibility(int visible) {
        icon.setVisibility(visible);
        redPoint.setVisibility(visible);
        // The badge first copies the button's visibility, then on VISIBLE it is corrected from the
        // remembered flag; with the flag false, setVisibility(VISIBLE) leaves the badge GONE.
        if (visible == View.VISIBLE) {
            setRedPointVisible(this.visible);
        }
    }

    public void setIconResource(int icon) {
        this.icon.setImageResource(icon);
    }
}
