/*
 * Wraps one QR code string, set at construction and read back through getCode.
 */
package com.calrero.passport.beans.model;

public class QRCodeModel {

    private String code;

    public QRCodeModel(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
