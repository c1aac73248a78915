package com.sellanor.request.entity;

import java.io.Serializable;

/** Width and height of an image in px. */
public class Size implements Serializable {

    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
