// Stand-in for the CMB (China Merchants Bank) pay SDK, package cmbapi: a pay result.
// respCode 0 means paid, 8 means the payment was cancelled, anything else failed.
package cmbapi;

public class CMBResponse {
    public int respCode;
    public String respMsg;
}
