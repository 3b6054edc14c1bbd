package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// A file type filter: the file name endings (labels) a kind of file has; the first one is added to names without one.
public abstract class BaseItem extends FileFilter {

    protected String[] labels = new String[0];

    public boolean accepts(String path) {
        if (path == null) return false;
        String name = path.toLowerCase();
        for (String alias : labels) {
            if (name.endsWith(alias.toLowerCase())) return true;
        }
        return false;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || accepts(file.getName());
    }

    public String getExtension() {
        return labels.length > 0 ? labels[0] : "";
    }
}
