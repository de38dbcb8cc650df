package com.sm.officereader.model;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One row of a file list: the file, its type icon and whether it is selected.
 */
public class DocumentModel {

    private File docFile;
    private Drawable iconFile;
    private boolean selected;

    public File getDocFile() {
        return docFile;
    }

    public void setDocFile(File docFile) {
        this.docFile = docFile;
    }

    public Drawable getIconFile() {
        return iconFile;
    }

    public void setIconFile(Drawable iconFile) {
        this.iconFile = iconFile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
