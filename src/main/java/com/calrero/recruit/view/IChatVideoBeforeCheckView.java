package com.calrero.recruit.view;

/**
 * Result of the check run before a video chat: proceed or close.
 */
public interface IChatVideoBeforeCheckView {

    void checkComplete();

    void close();
}
