/*
 * Declares an empty builder type that does not extend BaseFragmentBuilder.
 */
package com.calrero.base.fragment.builder;

public class TodayMatchFragmentBuilder {
}
