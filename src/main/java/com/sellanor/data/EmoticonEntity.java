/*
 * Exposes one emoticon's content string through a read-only getter.
 */
package com.sellanor.data;

public class EmoticonEntity {

    private String mContent;

    public String getContent() {
        return mContent;
    }
}
