/*
 * Draws a square countdown ring: a full ring in the progress color, an arc in the track color over
 * it that shrinks as time passes, and a whole-number countdown in the center. One ValueAnimator
 * runs a value from 0 to 10 over the configured duration. Its update listener stores that value as
 * progress, fires the completion listener once, and requests a redraw. onMeasure sizes the ring,
 * and startAnimation restarts the countdown from 0.
 */
package com.veltetro.brainstorm.app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.veltetro.base.BaseApplication;
import com.veltetro.commontools.DensityUtil;

public class RingProgressView extends View {
    private final ValueAnimator animator = new ValueAnimator();
    private int durationMs;
    private int ringSize;
    private float ringStrokeWidth;
    private float progress;
    private RectF ringBounds = new RectF();
    private final Path progressPath = new Path();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
        setDither(true);
        setStyle(Paint.Style.STROKE);
    }};
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
        setDither(true);
        setTextAlign(Paint.Align.CENTER);
        setColor(Color.WHITE);
        setTextSize(DensityUtil.dp2px(BaseApplication.getInstance(), 24.0f));
    }};

    private int progressColor = Color.parseColor("#FEDC12");
    private int trackColor = Color.WHITE;

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, null);
        setDurationSeconds(10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The view is always a square whose side is the smaller spec size, whatever the measure
        // modes are.
        if (specWidth > specHeight) {
            ringSize = specHeight;
        } else {
            ringSize = specWidth;
        }
        ringStrokeWidth = ringSize * 0.07f;
        float ringFullSize = ringSize - ringStrokeWidth * 1.5f;
        // For a 200 px side the stroke is 14 px and the ring bounds are inset 21 px on every side,
        // from 21 to 179, so the stroke stays inside the view.
        ringBounds.set(ringStrokeWidth * 1.5f,
                ringStrokeWidth * 1.5f,
                ringSize - ringStrokeWidth * 1.5f,
                ringFullSize);
        setMeasuredDimension(ringSize, ringSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // 绘制完整的底层圆环
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(progressColor);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        // 绘制剩余时间的白色弧形
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setAlpha(255);
        // Maps progress 0..10 to 0..360 degrees; at 2.5 the angle is 90, so the track arc starts
        // at 3 o'clock and sweeps 270 degrees clockwise to 12 o'clock, exposing a quarter of the
        // colored ring.
        float angle = (progress * 360) / 10;
        progressPath.reset();
        progressPath.addArc(ringBounds, angle - 90, 360 - angle);
        ringPaint.setColor(trackColor);
        canvas.drawPath(progressPath, ringPaint);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Offsets the baseline by the middle of the font's top and bottom metrics so the digits
        // sit vertically centered in the ring.
        float baseline = (ringBounds.bottom + ringBounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(getCurrTimeText(), ringBounds.centerX(), baseline, textPaint);
    }

    public String getCurrTimeText() {
        // Truncates 11 minus progress and clamps it to 1..10: progress 0 shows 10, 1.2 shows 9,
        // and 9.5 or more shows 1.
        int tempTime = (int) (11.0f - progress);
        if (tempTime > 10) {
            tempTime = 10;
        }
        if (tempTime < 1) {
            tempTime = 1;
        }
        return "" + tempTime;
    }

    public void startAnimation() {
        if (animator == null) {
            return;
        }
        if (animator.isRunning()) {
            if (animationListener != null) {
                animator.removeListener(animationListener);
            }
            animator.cancel();
        }
        animator.setDuration(this.durationMs);
        if (animationListener != null) {
            animator.removeListener(animationListener);
            animator.addListener(animationListener);
        }
        // Cleared so the completion listener can fire again for this run.
        finished = false;
        animator.start();
    }

    private Animator.AnimatorListener animationListener;
    private boolean finished = false;
    AnimationCompletedListener completedListener = null;

    public void setAnimationCompeletedListener(AnimationCompletedListener l) {
        completedListener = l;
    }

    public interface AnimationCompletedListener {
        void onCompleted();
    }

    public void setDurationSeconds(int second) {
        // Takes effect at the next startAnimation, which passes durationMs to the animator; the
        // default is 10 s, one progress unit per second.
        this.durationMs = second * 1000;
        animator.setFloatValues(0, 10);
        animator.addUpdateListener(anim -> {
            this.progress = (float) anim.getAnimatedValue();
            if (updateListener != null) {
                updateListener.onAnimationUpdate(anim);
            }
            // Completion fires once progress reaches 9.5, before the animator finishes, and the
            // finished flag keeps it from firing again in the same run.
            if (progress >= 9.5f) {
                if (completedListener != null) {
                    if (!finished) {
                        finished = true;
                        completedListener.onCompleted();
                    }
                }
            }
            postInvalidate();
        });
    }

    private ValueAnimator.AnimatorUpdateListener updateListener;
}
