package com.sm.officereader.system;

import com.sm.officereader.utils.DocumentHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The formats that the PDF viewer and the office viewer open; everything else goes to
 * DocumentViewerActivity.
 */
public class FileKit {

    private static final List<String> SUPPORTED = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");
    private static final FileKit INSTANCE = new FileKit();

    public static FileKit instance() {
        return INSTANCE;
    }

    public boolean isSupport(String fileName) {
        return SUPPORTED.contains(DocumentHelper.getExtName(fileName));
    }
}
