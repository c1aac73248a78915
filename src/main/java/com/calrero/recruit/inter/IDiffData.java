/*
 * Items report an int diff type through getDiffType.
 */
package com.calrero.recruit.inter;

public interface IDiffData {
    int getDiffType();
}
