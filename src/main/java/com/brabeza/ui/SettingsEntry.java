/*
 * Wraps one key in LicenseManager's string store. getValue parses the stored text by the type of
 * the default, and each write (setValue, reset, save, add) stores text and then calls every
 * listener with the new stored text. List options are packed into one string with the platform
 * path separator and read back by getItems, or as integers by load.
 */
package com.brabeza.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

// One stored option: a typed value with its default, kept in LicenseManager's store; tells its listeners when it changes.
public class SettingsEntry<T> extends Setting {

    /**
     * An item that contains this separator comes back from getItems split into two items.
     */
    private static final String LIST_SEPARATOR = File.pathSeparator;

    private static final int MAX_ITEMS = 10;

    private final String key;

    private final T defaultValue;

    private final Vector<DataListener> listeners = new Vector<DataListener>();

    public SettingsEntry(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getKey() {
        return key;
    }

    public T getDefault() {
        return defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        String text = LicenseManager.getStored(key);
        // With no stored text the default is returned; an Integer or Double that fails to parse
        // also falls back to it, while Boolean.valueOf turns any text other than "true" (in any
        // case) into false.
        if (text == null) return defaultValue;
        try {
            if (defaultValue instanceof Integer) return (T) Integer.valueOf(text);
            if (defaultValue instanceof Double) return (T) Double.valueOf(text);
            if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        // Any other default type, including a null default, gets the raw stored text cast to T.
        return (T) text;
    }

    public void setValue(T value) {
        // Storing null clears the key, so getValue then returns the default, just as after reset.
        LicenseManager.setStored(key, value == null ? null : String.valueOf(value));
        fireChanged();
    }

    public void reset() {
        LicenseManager.setStored(key, null);
        fireChanged();
    }

    public boolean isDefault() {
        T value = getValue();
        return value == null ? defaultValue == null : value.equals(defaultValue);
    }

    public boolean isEnabled() {
        return Boolean.TRUE.equals(getValue());
    }

    public void addListener(DataListener listener) {
        listeners.add(listener);
    }

    private void fireChanged() {
        String text = LicenseManager.getStored(key);
        // The loop runs over a copy, so a listener that adds a listener during the call does not
        // disturb it.
        for (DataListener listener : new Vector<DataListener>(listeners)) {
            listener.onSettingsChanged(this, key, text);
        }
    }

    // list options (column ids and widths, recent files) are kept as one value, the items joined by the path separator
    public Vector<String> getItems() {
        Vector<String> items = new Vector<String>();
        Object value = getValue();
        if (value != null) {
            for (String item : value.toString().split(LIST_SEPARATOR)) {
                if (item.length() > 0) items.add(item);
            }
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    public void save(List<?> values) {
        StringBuilder text = new StringBuilder();
        for (Object value : values) {
            if (text.length() > 0) text.append(LIST_SEPARATOR);
            text.append(value);
        }
        setValue((T) text.toString());
    }

    public ArrayList<Integer> load() {
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (String item : getItems()) {
            // An item that is not an integer makes Integer.valueOf throw NumberFormatException.
            values.add(Integer.valueOf(item.trim()));
        }
        return values;
    }

    // puts the item first, drops an older copy and keeps the newest few
    public void add(String item) {
        Vector<String> items = getItems();
        // For example, items a,b,c followed by add("b") give b,a,c, and an eleventh distinct item
        // drops the last one.
        items.remove(item);
        items.add(0, item);
        if (items.size() > MAX_ITEMS) items.setSize(MAX_ITEMS);
        save(items);
    }
}
