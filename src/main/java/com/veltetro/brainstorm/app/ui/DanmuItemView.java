/*
 * Shows one scrolling comment, an avatar plus text, that slides across the screen from right to
 * left, then hides itself and tells a listener it has finished. init inflates the row, hides it
 * and records the screen width. showBullet fills in the avatar and text, and after a 200 ms delay
 * animateOut runs a 4-second translation. The showing flag is set by showBullet and cleared when
 * the animation ends or is cancelled, so callers can poll isShowing to decide whether this view is
 * free for the next bullet.
 */
package com.veltetro.brainstorm.app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.system.ImageUtils;
import com.veltetro.brainstorm.data.rsp.ws.push.ShowBullet;
import com.veltetro.commontools.Logger;

public class DanmuItemView extends FrameLayout {
    View container;
    FCHeadImageView head;
    TextView tips;
    // negative screen width, used as the end offset that carries the bullet off the left edge
    int hiddenX ;
    DanmuEndListener listener;
    private boolean showing = false;

    public DanmuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DanmuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmuItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The row is inflated with no parent and then added with explicit params (content width,
        // full height, right gravity), so its resting place is at the right edge.
        container = LayoutInflater.from(context).inflate(R.layout.danmu_item_lay, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        head = container.findViewById(R.id.danmu_head);
        tips = container.findViewById(R.id.danmu_tips);
        // The row stays invisible until the animation starts, so new text never appears at its
        // resting place before moving.
        container.setVisibility(INVISIBLE);
        addView(container,params);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Read only once at construction, from the default display; a 1080 px wide screen gives
        // -1080.
        hiddenX = -outMetrics.widthPixels;
    }

    public void showBullet(ShowBullet bullet) {
        Logger.log("danmu:"  + bullet.toString());
        ImageUtils.loadImage(BSApplication.getPictureService(),bullet.head,head);
        tips.setText(bullet.bullet);
        // animateOut reads the container's measured width, so it runs after this delay rather than
        // immediately, which leaves time for a layout pass with the new text.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOut();
            }
        },200);
        // The flag becomes true at once, so isShowing already reports busy during the 200 ms wait
        // before the animation starts.
        showing = true;
    }

    private void animateOut() {
        // Moves from one row width right of its resting place to hiddenX minus that width. With a
        // 300 px row on a 1080 px screen it goes from 300 to -1380, ending fully past the left
        // edge when the parent spans the screen.
        ObjectAnimator out = ObjectAnimator.ofFloat(container, "translationX",container.getMeasuredWidth(),hiddenX - container.getMeasuredWidth());
        out.setDuration(4000);
        out.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                container.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before the listener runs, so a listener that at once shows
                // the next bullet finds this view free.
                showing = false;
                Logger.log("onAnimationEnd:" +  Thread.currentThread());
                container.setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onDanmuEnd();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling the animator also triggers onAnimationEnd, which does the hiding and
                // the listener call.
                showing = false;
            }
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        out.start();
    }

    public void setDanmuListener(DanmuEndListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public interface DanmuEndListener{
        void onDanmuEnd();
    }
}
