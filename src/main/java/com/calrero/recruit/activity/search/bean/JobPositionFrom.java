/*
 * Serializable holder for a name, a code and a selected flag.
 */
package com.calrero.recruit.activity.search.bean;

import java.io.Serializable;

public class JobPositionFrom implements Serializable {
    public String name;
    public String code;
    public boolean isSelelcted;
}
