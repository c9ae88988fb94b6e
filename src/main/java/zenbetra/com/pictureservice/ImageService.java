/*
 * Declares loading a url into an existing ImageView and building a new photo ImageView from uris.
 */
package zenbetra.com.pictureservice;

import android.content.Context;
import android.widget.ImageView;

public interface ImageService {

    void displayImage(String url, ImageView imageView);

    ImageView getPhotoView(Context context, String uri, String lowResUri, boolean showCarve);

}
