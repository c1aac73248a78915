/*
 * Annotation type that only groups distinct integer load-state constants.
 */
package com.calrero.recruit.util.imwapper.core;

/**
 * loading status.
 */
public @interface LoadStatus {
    int NA = 0;
    int INVALID = -1;
    int LOADING = 1;
    int FAILED = 4;
    int SUCCESS = 2;
    int ERROR = 8;
}
