/*
 * Checked exception for style data that parses to no component model.
 */
package com.ellaria.xid.manager;

public class XIDInitException extends Exception {
    public XIDInitException(String msg) {
        super(msg);
    }
}
