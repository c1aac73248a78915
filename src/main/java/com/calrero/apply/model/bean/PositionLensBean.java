package com.calrero.apply.model.bean;

import java.io.Serializable;

/**
 * A lens line of a job card (match text, puzzle text): the text and the part shown highlighted
 * after it.
 */
public class PositionLensBean implements Serializable {

    private String text;
    private String highlight;

    public String getText() {
        return text;
    }

    public String getHighlight() {
        return highlight;
    }
}
