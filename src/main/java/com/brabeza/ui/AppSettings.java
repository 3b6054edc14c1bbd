/*
 * One shared instance holds the timeline's state and the listener lists that are told of changes.
 * setOrientation, setShowRuler, setRange and applyTimelineItems each loop over one listener list
 * and pass on the new value. The static entries give stored settings by key with their defaults.
 * Listeners are only ever added, never removed.
 */
package com.brabeza.ui;

import java.util.Date;
import java.util.Vector;

import com.brabeza.TaskInfo;

// Shared view settings and their listener hub: timeline orientation, range, marker and items (the picker chooses them),
// and the stored window bounds, last page, recent files and linked view.
public class AppSettings {

    public static boolean flag; // false on the normal path

    public static boolean flowFlag; // false on the normal path

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final AppSettings instance = new AppSettings();

    /**
     * Each entry pairs a stored key with the default used when nothing is stored, for example a
     * 1024 by 768 window at 0,0.
     */
    private static final SettingsEntry<Boolean> linkedView = new SettingsEntry<Boolean>("linkedView", false);
    private static final SettingsEntry<Integer> lastPage = new SettingsEntry<Integer>("lastPageType", 0);
    private static final SettingsEntry<Double> windowWidth = new SettingsEntry<Double>("windowWidth", 1024.0);
    private static final SettingsEntry<Double> windowHeight = new SettingsEntry<Double>("windowHeight", 768.0);
    private static final SettingsEntry<Double> windowX = new SettingsEntry<Double>("windowX", 0.0);
    private static final SettingsEntry<Double> windowY = new SettingsEntry<Double>("windowY", 0.0);
    private static final SettingsEntry<Integer> divider = new SettingsEntry<Integer>("dividerLocation", -1);
    private static final SettingsEntry<String> recent = new SettingsEntry<String>("recentFiles", "");
    private static final SettingsEntry<String> search = new SettingsEntry<String>("search", "");

    /**
     * Vectors are synchronized, so adding a listener cannot corrupt a list; the loops below still
     * see any listener added mid-loop.
     */
    private final Vector<TimelineOrientationListener> orientationListeners = new Vector<TimelineOrientationListener>();
    private final Vector<RangeListener> rangeListeners = new Vector<RangeListener>();
    private final Vector<MarkerListener> markerListeners = new Vector<MarkerListener>();

    private Orientation orientation = Orientation.getDefaultOrientation();
    private Vector<TaskInfo> events = new Vector<TaskInfo>();
    /**
     * Both dates stay null until setRange is first called.
     */
    private Date startDate;
    private Date endDate;

    public static AppSettings getInstance() {
        return instance;
    }

    public static SettingsEntry<Boolean> linkedViewOption() { return linkedView; }
    public static SettingsEntry<Integer> lastPageType() { return lastPage; }
    public static SettingsEntry<Double> windowWidth() { return windowWidth; }
    public static SettingsEntry<Double> windowHeight() { return windowHeight; }
    public static SettingsEntry<Double> windowX() { return windowX; }
    public static SettingsEntry<Double> windowY() { return windowY; }
    public static SettingsEntry<Integer> dividerLocation() { return divider; }
    public static SettingsEntry<String> recentFiles() { return recent; }
    public static SettingsEntry<String> getSearchSetting() { return search; }
    public static SettingsEntry<String> getDateFormatSetting() { return LicenseManager.dateOption(); }

    public void addOrientationListener(TimelineOrientationListener listener) {
        orientationListeners.add(listener);
    }

    public void addRangeListener(RangeListener listener) {
        rangeListeners.add(listener);
    }

    public void addMarkerListener(MarkerListener listener) {
        markerListeners.add(listener);
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * With notify false the value is only stored, and listeners see it only when they next call
     * getOrientation.
     */
    public void setOrientation(Orientation orientation, boolean notify) {
        this.orientation = orientation;
        if (!notify) return;
        for (TimelineOrientationListener listener : orientationListeners) {
            listener.setOrientation(orientation);
        }
    }

    /**
     * The ruler flag is not stored; it only reaches the marker listeners registered so far.
     */
    public void setShowRuler(boolean showRuler) {
        for (MarkerListener listener : markerListeners) {
            listener.setMarkerVisible(showRuler);
        }
    }

    public void setRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        for (RangeListener listener : rangeListeners) {
            listener.setRange(startDate, endDate);
        }
    }

    public Vector<TaskInfo> getEvents() {
        return events;
    }

    /**
     * This replaces the list without telling listeners; applyTimelineItems is the path that also
     * redraws.
     */
    public void setEvents(Vector<TaskInfo> events) {
        this.events = events;
    }

    // the items the timeline shows: the ribbon hands them to the picker, which edits them in place
    public Vector<TaskInfo> getRecentFiles() {
        // This is the same vector that getEvents returns, so the picker's in-place edits show
        // there too.
        return events;
    }

    // the picker's choice of items (tried out or accepted); the range listeners redraw with them
    public void applyTimelineItems(Vector<TaskInfo> selection, boolean accepted) {
        // A null selection keeps the current items.
        if (selection != null) events = selection;
        // The stored range is sent again so range listeners redraw with the new items; before any
        // setRange, both dates go out as null.
        setRange(startDate, endDate);
    }
}
