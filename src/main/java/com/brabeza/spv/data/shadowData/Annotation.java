package com.brabeza.spv.data.shadowData;

// One annotation on a task: its id (from 1; 0 means new), the task uid, the type (icon name) and the text.
public class Annotation {
    private final long id;
    private final int uid;
    private final String type;
    private final String text;

    Annotation(long id, int uid, String type, String text) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    int getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getIconId() {
        return type;
    }

    public String getText() {
        return text;
    }
}
