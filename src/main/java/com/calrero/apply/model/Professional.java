/*
 * ORMLite-mapped record of one profession name, whose id the database generates on insert.
 */
package com.calrero.apply.model;

import com.j256.ormlite.field.DatabaseField;

public class Professional {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    public String name;     //名字
}
