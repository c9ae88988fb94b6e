package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Random;

/**
 * Stand-in for Leonids, which Maven Central does not serve. A small particle emitter: particles
 * are taken from the pool mParticles, start on the chosen edge of the emitter view, move at a
 * random speed within the set range (pixels per millisecond) and are drawn on a view added to the
 * parent group until their time to live ends.
 */
public class ParticleSystem {
    private final ArrayList<Particle> mParticles = new ArrayList<>();
    private final ArrayList<Particle> active = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint();
    private final long timeToLive;
    private ViewGroup parent;
    private View field;
    private ValueAnimator ticker;
    private float minSpeedX, maxSpeedX, minSpeedY, maxSpeedY;
    private float emitted;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.timeToLive = timeToLive;
        this.parent = (ViewGroup) activity.findViewById(android.R.id.content);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRedId);
        for (int i = 0; i < maxParticles; i++) {
            mParticles.add(new Particle(bitmap));
        }
    }

    public ParticleSystem setParentViewGroup(ViewGroup viewGroup) {
        this.parent = viewGroup;
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        minSpeedX = speedMinX;
        maxSpeedX = speedMaxX;
        minSpeedY = speedMinY;
        maxSpeedY = speedMaxY;
        return this;
    }

    public void emitWithGravity(final View emitter, final int gravity, final int particlesPerSecond) {
        cancel();
        field = new View(parent.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                for (Particle p : active) {
                    p.draw(canvas, paint);
                }
            }
        };
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ticker = ValueAnimator.ofFloat(0f, 1f);
        ticker.setDuration(1000);
        ticker.setRepeatCount(ValueAnimator.INFINITE);
        final long[] last = {System.currentTimeMillis()};
        ticker.addUpdateListener(a -> {
            long now = System.currentTimeMillis();
            long dt = now - last[0];
            last[0] = now;
            emitted += particlesPerSecond * dt / 1000f;
            while (emitted >= 1 && !mParticles.isEmpty()) {
                emitted -= 1;
                Particle p = mParticles.remove(mParticles.size() - 1);
                int[] at = new int[2];
                int[] origin = new int[2];
                emitter.getLocationInWindow(at);
                parent.getLocationInWindow(origin);
                p.x = at[0] - origin[0] + random.nextFloat() * emitter.getWidth();
                // Only BOTTOM is told apart here: every other vertical gravity starts particles on
                // the top edge, and horizontal gravity is ignored, with x spread over the whole
                // width. Leonids also honours left, right and centre gravity, and spreads over the
                // full height when no vertical gravity is set.
                p.y = at[1] - origin[1] + ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? emitter.getHeight() : 0);
                p.speedX = minSpeedX + random.nextFloat() * (maxSpeedX - minSpeedX);
                // Y speed is negated here, so a positive range moves particles up the screen. In
                // Leonids a positive Y speed moves them down.
                p.speedY = -(minSpeedY + random.nextFloat() * (maxSpeedY - minSpeedY));
                p.bornAt = now;
                active.add(p);
            }
            for (int i = active.size() - 1; i >= 0; i--) {
                Particle p = active.get(i);
                if (now - p.bornAt > timeToLive) {
                    mParticles.add(active.remove(i));
                } else {
                    p.x += p.speedX * dt;
                    p.y += p.speedY * dt;
                }
            }
            field.invalidate();
        });
        ticker.start();
    }

    public void cancel() {
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
        if (field != null && field.getParent() != null) {
            ((ViewGroup) field.getParent()).removeView(field);
        }
        mParticles.addAll(active);
        active.clear();
    }
}
