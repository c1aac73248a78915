/*
 * Declares an empty common base type for several builder classes; it holds no state.
 */
package com.calrero.base.fragment.builder;

public class BaseFragmentBuilder {
}
