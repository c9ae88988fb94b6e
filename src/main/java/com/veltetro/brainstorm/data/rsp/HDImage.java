package com.veltetro.brainstorm.data.rsp;

/**
 * An uploaded picture: the server's id for it and where it can be fetched.
 */
public class HDImage {

    /**
     * A missing id reads as 0, so check it before referring to the image.
     */
    private long id;
    private String url;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "HDImage{id=" + id + ", url='" + url + "'}";
    }
}
