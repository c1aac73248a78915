/*
 * Declares an empty builder class that holds no fields and no methods.
 */
package com.calrero.apply.student.fragment.builder;

public class StudentOnlineApplicationListFragmentBuilder {
}
