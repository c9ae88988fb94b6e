package me.nereo.multi_image_selector.view;

/**
 * A folder holding pictures: its path, how many pictures it has and the one shown as its cover.
 */
public class ImageFolder {
    /**
     * The full folder path; AlbumListAdapter shows only its last segment.
     */
    private final String path;
    private final int count;
    /**
     * May be null, and the album row then gets no cover.
     */
    private final String coverPath;

    public ImageFolder(String path, int count, String coverPath) {
        this.path = path;
        this.count = count;
        this.coverPath = coverPath;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
