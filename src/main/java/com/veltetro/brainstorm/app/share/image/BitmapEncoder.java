/*
 * Encodes a bitmap into an in-memory PNG byte array and can release the bitmap's pixel memory
 * afterwards.
 */
package com.veltetro.brainstorm.app.share.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder {

    public static byte[] toPngBytes(Bitmap value, boolean recycleBitmap) {
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            value.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // Recycling happens only after compress has written into the stream, so the bytes are
            // already captured; callers that pass true must not touch the bitmap again.
            if (recycleBitmap) value.recycle();
            byte[] bytes = bos.toByteArray();

            try {
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bytes;
        }
    }
}
