/*
 * Adds a job title to a name and code pair; the equality inherited from NameCodeModel ignores
 * jobTitle.
 */
package com.calrero.recruit.bean;

public class InputJobNameModel extends NameCodeModel {
    public String jobTitle;

    public InputJobNameModel(String name, String code, String jobTitle) {
        super(name, code);
        this.jobTitle = jobTitle;
    }

    public InputJobNameModel() {
    }
}
