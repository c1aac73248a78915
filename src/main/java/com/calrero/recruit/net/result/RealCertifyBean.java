/*
 * Holds real-name certification state and identity details as strings, plus the flag
 * nextPublishJob.
 */
package com.calrero.recruit.net.result;

public class RealCertifyBean {
    public String idcardCertifyStatus;
    public String faceCertifyStatus;
    public String message;
    public String certIdtype;
    public String name;
    public String certNumber;
    public String certIdtypeText;
    public String tel;
    public boolean nextPublishJob;

    @Override
    public String toString() {
        // Lists six fields and wraps each value in single quotes, so a null shows as 'null'. tel,
        // certIdtypeText and nextPublishJob are not included in the output.
        return "RealCertifyBean{" +
                "idcardCertifyStatus='" + idcardCertifyStatus + '\'' +
                ", faceCertifyStatus='" + faceCertifyStatus + '\'' +
                ", message='" + message + '\'' +
                ", certIdtype='" + certIdtype + '\'' +
                ", name='" + name + '\'' +
                ", certNumber='" + certNumber + '\'' +
                '}';
    }
}
