/*
 * Holds a string in the public connect field, set by the constructor and writable directly.
 */
package com.calrero.im.event;

public class SendText {

    public String connect;

    public SendText(String connect){
        this.connect = connect;
    }

}
