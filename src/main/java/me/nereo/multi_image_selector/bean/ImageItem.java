package me.nereo.multi_image_selector.bean;

import java.io.Serializable;

/**
 * One picture of the browser: its path and whether it is selected.
 */
public class ImageItem implements Serializable {
    /**
     * Read directly by ImagePagerAdapter, which loads the file at this path.
     */
    public String path;
    public boolean isChecked;
}
