package com.calrero.widget.multiinput;

/**
 * Receives the entered text when input completes.
 */
public interface ICompleteListener {
    void complete(String content);
}
