package com.sm.officereader.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Formats shown by DocumentViewerActivity, as lower-case extensions without the dot.
 */
public class DocumentHelper {

    public static final List<String> FORMATS_FOR_IMAGE_VIEW = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    public static final List<String> FORMATS_FOR_TBS_WEB_VIEW = Arrays.asList("html", "htm");

    /**
     * The lower-case text after the last dot of the name, or "" when the name has none.
     */
    public static String getExtName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int index = name.lastIndexOf('.');
        return index == -1 ? "" : name.substring(index + 1).toLowerCase();
    }
}
