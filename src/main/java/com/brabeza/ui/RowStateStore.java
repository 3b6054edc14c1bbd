/*
 * Keeps one state record per task entry, keyed by entry id, plus a separate list of ids that gives
 * the row order. addEntry appends an entry, while registerEntry places a new entry right after the
 * last one added or registered, so a subtree can be inserted by registering its parent first.
 * Callers change flags by id, and getVisibility and getColors read the states back as arrays
 * indexed by row position.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.TaskInfo;

// Per-entry row state of a task sheet, in entry order: shown by the filter, expanded, marked and colour.
public class RowStateStore {
    /**
     * level comes from entry value 8 (0 when unset), and getVisibility treats rows that follow a
     * row at a deeper level as below it.
     */
    private static class RowState {
        int level;
        boolean shown = true;
        boolean expanded;
        boolean marked;
        Color color;
    }

    private final Vector<Integer> order = new Vector<>();
    private final HashMap<Integer, RowState> states = new HashMap<>();
    /**
     * Position of the last added or registered entry; it is -1 before any, so a first
     * registerEntry inserts at position 0.
     */
    private int lastIndex = -1;

    public void addEntry(TaskInfo entry, boolean expanded) {
        RowState s = new RowState();
        Integer level = (Integer) entry.getValue(8);
        s.level = level == null ? 0 : level;
        s.expanded = expanded;
        order.add(entry.getId());
        states.put(entry.getId(), s);
        lastIndex = order.size() - 1;
    }

    // Adds an inserted entry after the one registered before it (a parent, then its subtree in order).
    public void registerEntry(TaskInfo entry) {
        int index = order.indexOf(entry.getId());
        // An id already in the list is not added again, but it becomes the anchor for the next
        // insert.
        if (index > -1) {
            lastIndex = index;
            return;
        }
        int after = lastIndex;
        addEntry(entry, entry.isExpanded());
        // addEntry appended the id at the end, so it is taken off there and put back one past the
        // previous anchor, clamped to the list size. For example, with order 5,7,9 and 5 just
        // registered (lastIndex 0), a new 8 gives 5,8,7,9 with lastIndex 1.
        order.remove(order.size() - 1);
        lastIndex = Math.min(after + 1, order.size());
        order.add(lastIndex, entry.getId());
    }

    // A row shows when the filter shows it and every entry above it is expanded.
    public boolean[] getVisibility() {
        boolean[] visible = new boolean[order.size()];
        // Holds the level of the nearest collapsed row above; rows deeper than it stay false, and
        // a row at that level or shallower resets it. With levels 0,1,2,1 and the second row
        // collapsed, the third row is false and the fourth is shown.
        int collapsedLevel = Integer.MAX_VALUE;
        for (int i = 0; i < visible.length; i++) {
            RowState s = states.get(order.elementAt(i));
            if (s.level > collapsedLevel) {
                continue;
            }
            collapsedLevel = s.expanded ? Integer.MAX_VALUE : s.level;
            // A row hidden by the filter still sets collapsedLevel above, so its collapsed state
            // still hides the rows below it.
            visible[i] = s.shown;
        }
        return visible;
    }

    public Color[] getColors() {
        Color[] colors = new Color[order.size()];
        for (int i = 0; i < colors.length; i++) {
            // An entry with no colour set gives null.
            colors[i] = states.get(order.elementAt(i)).color;
        }
        return colors;
    }

    public void setFlags(Integer id, boolean isVisible, boolean isExpanded) {
        RowState s = states.get(id);
        if (s != null) {
            s.shown = isVisible;
            s.expanded = isExpanded;
        }
    }

    public void setColor(Integer id, Color color) {
        RowState s = states.get(id);
        if (s != null) {
            s.color = color;
        }
    }

    public void selectAll() {
        for (RowState s : states.values()) {
            s.marked = true;
        }
    }

    public void deselectAll() {
        for (RowState s : states.values()) {
            s.marked = false;
        }
    }

    public void toggle(Integer id) {
        RowState s = states.get(id);
        if (s != null) {
            s.expanded = !s.expanded;
        }
    }

    public void setExpanded(Integer id, boolean expand) {
        RowState s = states.get(id);
        if (s != null) {
            s.expanded = expand;
        }
    }

    // The rows below the entry are hidden: it is collapsed.
    public boolean isCollapsed(Integer id) {
        RowState s = states.get(id);
        return s != null && !s.expanded;
    }

    public boolean isMarked(Integer id) {
        RowState s = states.get(id);
        return s != null && s.marked;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Integer id : order) {
            RowState s = states.get(id);
            sb.append(id).append('\t').append(s.level).append('\t').append(s.shown).append('\t')
                    .append(s.expanded).append('\t').append(s.marked).append('\n');
        }
        return sb.toString();
    }
}
