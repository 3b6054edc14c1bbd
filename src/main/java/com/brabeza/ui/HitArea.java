package com.brabeza.ui;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

// The marker area of a labelled timeline item and the items grouped under it; equal when keyed on the same item.
public class HitArea {
    private final TimelineEvent key;
    private final List<TimelineEvent> events = new ArrayList<TimelineEvent>();
    private Rectangle bounds;

    public HitArea(TimelineEvent key) {
        this.key = key;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    // the panel lays its items out again on marker or format changes without new areas: keep each item once
    public void addEvent(TimelineEvent event) {
        if (!events.contains(event)) events.add(event);
    }

    public List<TimelineEvent> getEvents() {
        return events;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HitArea && key.equals(((HitArea) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
