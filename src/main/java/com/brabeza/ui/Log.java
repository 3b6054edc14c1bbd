/*
 * Static logging helpers that all end in one java.util.logging logger named after this class.
 * Integer levels map to SEVERE from 30, WARNING from 20 and INFO below; debug, trace and
 * logElapsed log at FINE or FINER, below the default INFO threshold. The showMessage family first
 * logs, then, unless the display is headless, shows a dialog whose icon follows the same level
 * steps.
 */
package com.brabeza.ui;

import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

// Logging and message facade: levels 10 = information, 20 = warning, 30 = error; the show/report calls also tell the user in a dialog.
public class Log {

    public static int mode; // 0 on the normal path

    private static final Logger logger = Logger.getLogger(Log.class.getName());

    /**
     * Example: 25 gives WARNING, 30 and above SEVERE, and any value under 20, negatives included,
     * INFO.
     */
    private static Level toLevel(int level) {
        if (level >= 30) return Level.SEVERE;
        if (level >= 20) return Level.WARNING;
        return Level.INFO;
    }

    public static void log(String message, Level level) {
        logger.log(level, message);
    }

    public static void log(int level, String message) {
        log(message, toLevel(level));
    }

    public static void write(String message) {
        log(message, Level.INFO);
    }

    public static void write(String message, Level level) {
        log(message, level);
    }

    public static void write(int level, String message) {
        log(level, message);
    }

    public static void record(int level, String message) {
        log(level, message);
    }

    public static void logMessage(String message) {
        log(message, Level.INFO);
    }

    public static void info(String message) {
        log(message, Level.INFO);
    }

    public static void warn(String message) {
        log(message, Level.WARNING);
    }

    public static void warning(String message) {
        log(message, Level.WARNING);
    }

    public static void error(String message) {
        log(message, Level.SEVERE);
    }

    public static void debug(String message) {
        log(message, Level.FINE);
    }

    public static void trace(String message) {
        log(message, Level.FINER);
    }

    // logs the time passed since aStart (System.currentTimeMillis) with the step's name
    public static void logElapsed(long aStart, String aStep) {
        // Example: a start of 1000 read at 1250 logs the step name followed by 250 ms.
        log(aStep + " " + (System.currentTimeMillis() - aStart) + " ms", Level.FINE);
    }

    // logs the message and shows it to the user in a dialog of the level's kind
    public static void showMessage(int level, String message) {
        log(level, message);
        // Without a display no dialog can be shown, so headless runs only log.
        if (GraphicsEnvironment.isHeadless()) return;
        int type = level >= 30 ? JOptionPane.ERROR_MESSAGE
                : level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        // The dialog is modal and parented to the main window, blocking the caller until closed;
        // its title is the look and feel's default message-dialog title.
        JOptionPane.showMessageDialog(AppContext.instance, message,
                UIManager.getString("OptionPane.messageDialogTitle"), type);
    }

    public static void showMessage(String message) {
        showMessage(10, message);
    }

    public static void showError(String message) {
        showMessage(30, message);
    }

    public static void alert(int level, String message) {
        showMessage(level, message);
    }

    public static void report(int level, String message) {
        showMessage(level, message);
    }

    public static void status(int level, String message) {
        showMessage(level, message);
    }
}
