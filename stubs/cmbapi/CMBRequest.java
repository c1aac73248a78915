// Stand-in for the CMB (China Merchants Bank) pay SDK, package cmbapi: a pay request.
package cmbapi;

public class CMBRequest {
    public String requestData;
    public String CMBJumpAppUrl;
    public String CMBH5Url;
    public String method;
    public boolean isShowNavigationBar = true;
}
