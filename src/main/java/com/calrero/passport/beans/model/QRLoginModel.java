/*
 * Adds to the inherited QR code a string that the constructor takes as backUrl and stores as ext.
 */
package com.calrero.passport.beans.model;

public class QRLoginModel  extends QRCodeModel {

    private String ext;

    public QRLoginModel(String code, String backUrl) {
        super(code);
        this.ext = backUrl;
    }

    public String getExt() {
        return ext;
    }
}
