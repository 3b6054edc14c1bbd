package com.brabeza.ui;

import java.awt.Graphics2D;

// One graphics step kept in a DrawList and replayed on each paint.
public interface Drawable {
    void draw(Graphics2D g2);
}
