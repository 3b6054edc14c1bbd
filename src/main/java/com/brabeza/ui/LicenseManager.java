/*
 * Each option is a static SettingsEntry made of a key and a default, handed out by the static
 * accessors below; getStored and setStored read and write one shared Properties map and, with
 * initialize, are synchronized on the class. Every setStored saves the whole map at once, creating
 * the data folder when needed. The licence methods ask LicenseCheck on each call rather than
 * keeping an answer, and getInstance and getRecent return the same single object.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

// The settings store: typed options kept in a properties file in the user's data folder between runs (initialize() loads it).
// Its key and trial state is what the licence check finds.
public class LicenseManager {

    private static final String APP_NAME = "brabeza";

    private static final String FILE_NAME = "settings.properties";

    /**
     * initialize clears this map before loading, so keys no longer in the file do not linger from
     * an earlier load.
     */
    private static final Properties stored = new Properties();

    private static final LicenseManager instance = new LicenseManager();

    /**
     * The default locale's short date pattern, read once at class load; it seeds the date option
     * and, through firstSeparator, the separator option.
     */
    private static final String defaultPattern =
            ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();

    private static final SettingsEntry<String> mode = new SettingsEntry<String>("mode", "");
    private static final SettingsEntry<Integer> pages = new SettingsEntry<Integer>("pages", 1);
    private static final SettingsEntry<Integer> limit = new SettingsEntry<Integer>("limit", 1);
    private static final SettingsEntry<Integer> limitAlt = new SettingsEntry<Integer>("limitAlt", 1);
    private static final SettingsEntry<String> type = new SettingsEntry<String>("type", "");
    private static final SettingsEntry<Boolean> keep = new SettingsEntry<Boolean>("keep", false);
    private static final SettingsEntry<Boolean> generalFlag = new SettingsEntry<Boolean>("generalFlag", false);
    private static final SettingsEntry<String> style = new SettingsEntry<String>("style", "");
    private static final SettingsEntry<Boolean> enableStyle = new SettingsEntry<Boolean>("enableStyle", false);
    private static final SettingsEntry<Boolean> viewFlag = new SettingsEntry<Boolean>("viewFlag", false);
    private static final SettingsEntry<Boolean> documentDate = new SettingsEntry<Boolean>("documentDate", false);
    private static final SettingsEntry<String> date = new SettingsEntry<String>("date", defaultPattern);
    /**
     * The first non-letter of that pattern, so "M/d/yy" gives "/" and "dd.MM.yy" gives ".".
     */
    private static final SettingsEntry<String> separator = new SettingsEntry<String>("separator", firstSeparator(defaultPattern));
    private static final SettingsEntry<String> dateFormat = new SettingsEntry<String>("dateFormat", "");
    private static final SettingsEntry<String> userName = new SettingsEntry<String>("userName", "");
    private static final SettingsEntry<String> userKey = new SettingsEntry<String>("userKey", "");
    private static final SettingsEntry<Integer> pageSize = new SettingsEntry<Integer>("pageSize", 1);
    private static final SettingsEntry<String> password = new SettingsEntry<String>("password", "");
    private static final SettingsEntry<String> lastDirectory = new SettingsEntry<String>("lastDirectory", "");
    // first layout of the data tables (DataModel's columns): id, name, duration, % complete, start, finish, resources
    private static final SettingsEntry<String> columnIds = new SettingsEntry<String>("columnIds", String.join(File.pathSeparator, "0", "1", "2", "3", "4", "5", "6"));
    /**
     * Widths in the same order as the ids, so 220 belongs to the name column; both lists are
     * joined with File.pathSeparator, which is ':' on Unix-like systems and ';' on Windows.
     */
    private static final SettingsEntry<String> columnWidths = new SettingsEntry<String>("columnWidths", String.join(File.pathSeparator, "40", "220", "70", "70", "130", "130", "150"));

    // loads the stored settings; missing ones keep their defaults
    public static synchronized void initialize() {
        stored.clear();
        File file = getFile();
        // With no file yet, as on a first run, the cleared map leaves every option at its default.
        if (!file.isFile()) return;
        try (InputStream in = new FileInputStream(file)) {
            stored.load(in);
        } catch (IOException e) {
            // A read failure is only logged, so start-up carries on.
            Log.error(e.getMessage());
        }
    }

    static synchronized String getStored(String key) {
        return stored.getProperty(key);
    }

    static synchronized void setStored(String key, String value) {
        // Properties rejects null values, so null removes the key instead.
        if (value == null) stored.remove(key);
        else stored.setProperty(key, value);
        // Each change rewrites the whole file from the map; a write failure is only logged, and
        // the change then lives in memory alone.
        File file = getFile();
        // The result is not checked; if the folder cannot be made, opening the stream throws and
        // the error is logged.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A null comment leaves only the timestamp line Properties writes as a header.
            stored.store(out, null);
        } catch (IOException e) {
            Log.error(e.getMessage());
        }
    }

    private static File getFile() {
        // The file lies in the data path Stats reports for the user's home folder and the app
        // name.
        return new File(new Stats(getAppDir(), getAppName()).getDataPath(), FILE_NAME);
    }

    private static String firstSeparator(String pattern) {
        // Gives the first character that is not a letter; a pattern of letters only gives the
        // empty string.
        for (char c : pattern.toCharArray()) {
            if (!Character.isLetter(c)) return String.valueOf(c);
        }
        return "";
    }

    public static String getAppDir() {
        return System.getProperty("user.home");
    }

    public static String getAppName() {
        return APP_NAME;
    }

    public static LicenseManager getInstance() {
        return instance;
    }

    public static LicenseManager getRecent() {
        return instance;
    }

    // the key only when the key file holds a valid one (see LicenseCheck)
    public String getKey() {
        // Reads the key file again on each call; an absent or invalid key gives the empty string,
        // never null.
        String key = LicenseCheck.validKey();
        return key == null ? "" : key;
    }

    public boolean isTrial() {
        // Anything short of a full licence counts as trial, including no key at all.
        return !LicenseCheck.isFullLicense();
    }

    public String getSeparator() {
        return separator.getValue();
    }

    public String getDatePattern() {
        return date.getValue();
    }

    public String getLastDirectory() {
        return lastDirectory.getValue();
    }

    public void setLastDirectory(String path) {
        lastDirectory.setValue(path);
    }

    /**
     * Each accessor returns the shared static entry itself, so a value set through one caller's
     * entry is seen by every other caller.
     */
    public static SettingsEntry<String> modeOption() { return mode; }
    public static SettingsEntry<Integer> pagesOption() { return pages; }
    public static SettingsEntry<Integer> limitOption() { return limit; }
    public static SettingsEntry<Integer> limitAltOption() { return limitAlt; }
    public static SettingsEntry<String> typeOption() { return type; }
    public static SettingsEntry<Boolean> keepOption() { return keep; }
    public static SettingsEntry<Boolean> generalFlagOption() { return generalFlag; }
    public static SettingsEntry<String> styleOption() { return style; }
    public static SettingsEntry<Boolean> enableStyleOption() { return enableStyle; }
    public static SettingsEntry<Boolean> viewFlagOption() { return viewFlag; }
    public static SettingsEntry<Boolean> documentDateOption() { return documentDate; }
    public static SettingsEntry<String> dateOption() { return date; }
    public static SettingsEntry<String> separatorOption() { return separator; }
    public static SettingsEntry<String> dateFormatOption() { return dateFormat; }
    public static SettingsEntry<String> userNameOption() { return userName; }
    public static SettingsEntry<String> userKeyOption() { return userKey; }
    public static SettingsEntry<Integer> pageSizeOption() { return pageSize; }
    public static SettingsEntry<String> passwordOption() { return password; }
    public static SettingsEntry<String> columnIds() { return columnIds; }
    public static SettingsEntry<String> columnWidths() { return columnWidths; }

    // the date pattern, the date order (format) and the separator
    public static SettingsEntry<String> getSettings() { return date; }
    /**
     * getUserFormat and getFormatSetting hand out the same dateFormat entry, so a change made
     * through either one shows through both.
     */
    public static SettingsEntry<String> getUserFormat() { return dateFormat; }
    public static SettingsEntry<String> getFormatSetting() { return dateFormat; }
    public static SettingsEntry<String> getSeparatorSetting() { return separator; }
}
