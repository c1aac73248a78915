/*
 * Value holder for a width and height pair. A 640 by 480 size prints as Size{width=640,
 * height=480}.
 */
package com.calrero.swift.emchat.message.body;

/**
 * Width and height of an image or video, in pixels.
 */
public class Size {
    private int width;
    private int height;

    /**
     * Both dimensions stay 0 until set.
     */
    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "Size{width=" + width + ", height=" + height + '}';
    }
}
