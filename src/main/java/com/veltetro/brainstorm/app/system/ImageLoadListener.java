/*
 * Receives the progress of an image load: its start, the loaded HDImage on success, or an error
 * message.
 */
package com.veltetro.brainstorm.app.system;

import com.veltetro.brainstorm.data.rsp.HDImage;

public interface ImageLoadListener {

    void onStart();

    void onSuccess(HDImage hdImage);

    void onError(String error);
}
