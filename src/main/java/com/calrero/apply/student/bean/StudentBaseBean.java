/*
 * Empty common parent for the student position beans, with only a no-argument constructor.
 */
package com.calrero.apply.student.bean;

public class StudentBaseBean {

    public StudentBaseBean() {
    }
}
