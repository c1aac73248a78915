package com.calrero.red;

/**
 * Which red-point counts a request asks for: the "my" tab or the connection list.
 */
public enum ModelType {
    MY,
    CONNECTION_NORMAL
}
