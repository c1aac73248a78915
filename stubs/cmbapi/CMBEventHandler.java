// Stand-in for the CMB (China Merchants Bank) pay SDK, package cmbapi: receives pay results.
package cmbapi;

public interface CMBEventHandler {
    void onResp(CMBResponse response);
}
