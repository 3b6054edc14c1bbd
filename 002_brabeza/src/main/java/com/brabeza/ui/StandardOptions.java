package com.brabeza.ui;

// The schedule files the program opens: MS Project (MPP), MPX and MS Project XML.
public class StandardOptions extends BaseItem {

    public StandardOptions() {
        aliases = new String[]{".mpp", ".mpx", ".xml"};
    }

    @Override
    public String getDescription() {
        StringBuilder text = new StringBuilder();
        for (String alias : aliases) {
            if (text.length() > 0) text.append(", ");
            text.append('*').append(alias);
        }
        return text.toString();
    }
}
