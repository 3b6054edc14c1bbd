package com.brabeza.mfa;

import java.awt.Desktop;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.util.ArrayList;
import java.util.List;

// Takes the files the Mac asks the program to open (java.awt.Desktop's open-file handler) and hands them to its listeners.
public class MacFileAssociation implements OpenFilesHandler {

    private final List<OpenFilesHandler> listeners = new ArrayList<OpenFilesHandler>();

    private String fileName;

    public MacFileAssociation() {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            Desktop.getDesktop().setOpenFileHandler(this);
        }
    }

    public void addFileOpenListener(OpenFilesHandler listener) {
        listeners.add(listener);
    }

    // the path of the last file the system asked to open, or null
    public String getFileName() {
        return fileName;
    }

    @Override
    public void openFiles(OpenFilesEvent e) {
        if (!e.getFiles().isEmpty()) {
            fileName = e.getFiles().get(0).getPath();
        }
        for (OpenFilesHandler listener : listeners) {
            listener.openFiles(e);
        }
    }
}
