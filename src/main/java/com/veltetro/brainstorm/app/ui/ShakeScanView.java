/*
 * Draws a waiting animation of three rings and a 45-degree wedge whose angle comes from a looping
 * animator. The animator's listener stores the angle and calls invalidate, so each onDraw reads
 * the latest value. start, stop and detaching from the window control the loop.
 */
package com.veltetro.brainstorm.app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Waiting animation of the game room: rings around the centre with a beam sweeping round them,
 * once every two seconds while started.
 */
public class ShakeScanView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Runs from 0 to 360 degrees at a constant rate over 2000 ms and repeats without end, so each
     * cycle is one full turn.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public ShakeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3f);
        ringPaint.setColor(Color.argb(120, 255, 255, 255));
        beamPaint.setColor(Color.argb(90, 254, 220, 18));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        // The guard keeps a second start call from restarting the sweep at 0 degrees.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void stop() {
        animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps the endless animator from invalidating a view that is no longer
        // shown.
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 300 by 200 view, cx is 150, cy is 100 and radius is 100 - 3 = 97, which keeps the
        // stroke inside the view. The rings are drawn at 32.3, 64.7 and 97.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, ringPaint);
        }
        // The wedge runs from angle-45 to angle, and useCenter closes it to the centre.
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, angle - 45, 45, true, beamPaint);
    }
}
