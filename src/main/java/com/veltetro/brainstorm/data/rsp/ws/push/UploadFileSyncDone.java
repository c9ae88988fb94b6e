package com.veltetro.brainstorm.data.rsp.ws.push;

/**
 * A picked or uploaded file, tagged with the request code that asked for it.
 */
public class UploadFileSyncDone {

    /**
     * Match this against your own request code before using path.
     */
    private int requestCode;
    private String path;

    public int getRequestCode() {
        return requestCode;
    }

    public String getPath() {
        return path;
    }
}
