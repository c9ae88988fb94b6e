package me.nereo.multi_image_selector.utils;

import java.util.Locale;

public class ImageFileUtils {

    /**
     * True for the picture types the selector queries: jpg, jpeg and png, in any case.
     */
    public static boolean isImageFile(String fileName) {
        // Null gives false. Locale.ROOT keeps the lowercasing the same in every locale.
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
