/*
 * Write-only payload of an extension type and body: it has setters but no getters.
 */
package com.calrero.im.bean;

public   class PayLoadBean {
    private int extType;
    private ExtBodyBean extBody;

    public void setExtType(int extType) {
        this.extType = extType;
    }

    public void setExtBody(ExtBodyBean extBody) {
        this.extBody = extBody;
    }
}
