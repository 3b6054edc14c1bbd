package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// A file type filter: the file name endings (extensions) a kind of file has; the first one is added to names without one.
public abstract class ExtensionFileFilter extends FileFilter {

    protected String[] extensions = new String[0];

    public boolean accepts(String path) {
        if (path == null) return false;
        String name = path.toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith(extension.toLowerCase())) return true;
        }
        return false;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || accepts(file.getName());
    }

    public String getExtension() {
        return extensions.length > 0 ? extensions[0] : "";
    }
}
