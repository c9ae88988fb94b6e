package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stand-in for Leonids, which Maven Central does not serve: one particle, a bitmap moving at a
 * constant speed until its time to live runs out.
 */
public class Particle {
    final Bitmap image;
    float x;
    float y;
    float speedX;
    float speedY;
    long bornAt;

    public Particle(Bitmap bitmap) {
        this.image = bitmap;
    }

    /**
     * Drawn at full size, unrotated and opaque; Leonids also applies scale, rotation and alpha.
     */
    void draw(Canvas canvas, Paint paint) {
        if (image != null) {
            canvas.drawBitmap(image, x, y, paint);
        }
    }
}
