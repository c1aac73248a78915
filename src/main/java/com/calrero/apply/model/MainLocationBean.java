/*
 * Serializable pair of a dp code and its display name.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class MainLocationBean implements Serializable {
    public String dpCode;
    public String dpName;
}
