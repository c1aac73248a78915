/*
 * Reads a message's numeric extension type together with a nested body whose bizType is kept as a
 * string.
 */
package com.calrero.im.bean;

public class MsgExtType {
    private int extType;
    private ExtBody extBody;

    public int getExtType() {
        return extType;
    }

    public ExtBody getExtBody() {
        return extBody;
    }

    public static class ExtBody {
        private String bizType;

        public String getBizType() {
            return bizType;
        }
    }
}
