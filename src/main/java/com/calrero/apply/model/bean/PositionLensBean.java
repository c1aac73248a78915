package com.calrero.apply.model.bean;

import java.io.Serializable;

/**
 * A key and its value shown on a job card (match text, puzzle text).
 */
public class PositionLensBean implements Serializable {
    public String key;
    public String value;
}
