package me.relex.photodraweeview;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for PhotoDraweeView, which Maven Central does not serve: a drawee that keeps the
 * loaded image's aspect ratio. Pinch zoom is not rebuilt.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    public PhotoDraweeView(Context context) {
        super(context);
    }

    /**
     * Sets only the aspect ratio; the library also resizes its zoom attacher.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        if (imageInfoWidth > 0 && imageInfoHeight > 0) {
            setAspectRatio(imageInfoWidth / (float) imageInfoHeight);
        }
    }
}
