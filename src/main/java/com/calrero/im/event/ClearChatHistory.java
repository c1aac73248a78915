/*
 * Holds no fields, so only the class type itself carries meaning.
 */
package com.calrero.im.event;

public class ClearChatHistory {
    public ClearChatHistory() {
    }
}
